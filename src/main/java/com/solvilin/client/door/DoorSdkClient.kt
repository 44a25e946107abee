/*
 * Connects the app to the OpenpathMobileAccessCore singleton and serves as its event handler,
 * keeping one door user signed in across launches. After init registers this object, onInit either
 * switches to the user id saved under the "doorClient" preference or starts provisioning with the
 * token that provision stored. A provision response saves that id and switches to it, and a
 * successful switch triggers a user sync whose response saves the id again. Settings, items, item
 * states, location and Bluetooth status go to a view model, while the remaining callbacks only
 * log.
 */
package com.solvilin.client.door

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.OFSApplication
import com.solvilin.client.door.viewmodel.DoorSdkClientViewModel
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.PreferenceHelper
import com.norvevik.mobileaccesscore.OpenpathAudioDeviceStatus
import com.norvevik.mobileaccesscore.OpenpathBluetoothStatus
import com.norvevik.mobileaccesscore.OpenpathCamera
import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathItemState
import com.norvevik.mobileaccesscore.OpenpathLocationStatus
import com.norvevik.mobileaccesscore.OpenpathLockdownPlan
import com.norvevik.mobileaccesscore.OpenpathLogging
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import com.norvevik.mobileaccesscore.OpenpathNotificationStatus
import com.norvevik.mobileaccesscore.OpenpathOrderingItem
import com.norvevik.mobileaccesscore.OpenpathProvisionResponse
import com.norvevik.mobileaccesscore.OpenpathRequestResponse
import com.norvevik.mobileaccesscore.OpenpathResponse
import com.norvevik.mobileaccesscore.OpenpathSoundStatus
import com.norvevik.mobileaccesscore.OpenpathSwitchUserResponse
import com.norvevik.mobileaccesscore.OpenpathSyncUserResponse
import com.norvevik.mobileaccesscore.OpenpathUnprovisionResponse
import com.norvevik.mobileaccesscore.OpenpathUserSettings
import org.json.JSONObject

class DoorSdkClient(activity: Activity) : OpenpathMobileAccessCore.OpenpathEventHandler {

    /**
     * Token read by onInit when no user id is saved. It stays empty until provision receives a
     * non-empty value, and an empty argument never overwrites an earlier token.
     */
    private var alta_Token = ""
    /**
     * create is called on the factory directly, so each DoorSdkClient holds its own view model
     * instance rather than one shared through a ViewModelStore.
     */
    private var doorSdkClientViewModel: DoorSdkClientViewModel =
        ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
            .create(DoorSdkClientViewModel::class.java)


    /**
     * Passes the application and this handler to the core, whose callbacks arrive at the overrides
     * below. Because onInit reads alta_Token, provision has to be called before init for the token
     * to be available there.
     */
    fun init(activity: Activity) {
        OpenpathMobileAccessCore.getInstance().init(
            activity.application,
            this
        )
    }

    /**
     * Only stores the token; the provisioning request itself is made later, from onInit.
     */
    fun provision(altaToken: String, activity: Activity) {
        if (altaToken.isNotEmpty()) this.alta_Token = altaToken
    }

    /**
     * Reached after onProvisionResponse or onInit switches user. On success a sync follows,
     * handled in onSyncUserResponse. On error only the user id is logged and nothing is retried.
     */
    override fun onSwitchUserResponse(response: OpenpathSwitchUserResponse) {
        if (response.hasError()) {
            LogEx.d("HomeFragment", response.userOpal)
        } else {
            OpenpathMobileAccessCore.getInstance().syncUser()
        }
    }

    fun setClientSwitchUser(opal: String) {
        OpenpathMobileAccessCore.getInstance().switchUser(opal)
    }


    /**
     * On success the returned id is saved under "doorClient", so later launches switch to it in
     * onInit instead of provisioning again, and a switch to that user is then requested. A null id
     * skips both steps.
     */
    override fun onProvisionResponse(response: OpenpathProvisionResponse) {
        if (response.hasError()) {
            LogEx.d("HomeFragment", response.error.code + " " + response.error.message)
        } else {
            LogEx.d("HomeFragment", response.user.status + " " + response.user.opal)
            if (response.user.opal != null) {
                val defaultPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
                PreferenceHelper.set(
                    defaultPref,
                    "doorClient",
                    response.user.opal
                )
                setClientSwitchUser(response.user.opal)
            }
        }
    }

    override fun onUnprovisionResponse(response: OpenpathUnprovisionResponse) {
        LogEx.d("HomeFragment", response.toString())
        OpenpathLogging.d(response.toString())
    }

    /**
     * Last step of the sign-in chain: a successful sync writes the user's id under "doorClient"
     * again, replacing whatever provisioning stored. Errors are only logged.
     */
    override fun onSyncUserResponse(response: OpenpathSyncUserResponse) {
        if (response.hasError()) {
            LogEx.d("HomeFragment", response.error.code + " " + response.error.message)
        } else {
            val defaultPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            PreferenceHelper.set(
                defaultPref,
                "doorClient",
                response.user.opal
            )
        }
    }

    override fun onUnlockResponse(response: OpenpathRequestResponse) {
        LogEx.d("HomeFragment", response.toString())
        OpenpathLogging.d(response.toString())
    }

    override fun onUserSettingsSet(response: OpenpathUserSettings) {
        OpenpathLogging.d("got user settings")
        doorSdkClientViewModel.setOpenpathUserSettings(response)
    }

    /**
     * Only the items list reaches the view model; ordering items and cameras are dropped here.
     */
    override fun onItemsSet(
        items: ArrayList<OpenpathItem>,
        orderingItems: ArrayList<OpenpathOrderingItem>,
        openpathCameras: ArrayList<OpenpathCamera>
    ) {
        doorSdkClientViewModel.setOpenpathItems(items)
    }

    /**
     * Partial updates use a different view model method from the full replacement done in
     * onItemsSet.
     */
    override fun onItemsUpdated(items: ArrayList<OpenpathItem>) {
        doorSdkClientViewModel.updateOpenpathItems(items)
    }

    override fun onItemStatesUpdated(openpathItemState: OpenpathItemState) {
        doorSdkClientViewModel.setItemState(openpathItemState)
    }

    /**
     * Chooses between resuming a known user and first-time provisioning, based only on whether a
     * saved id exists.
     */
    override fun onInit() {
        try {
            val defaultPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing preference becomes an empty string, so an absent value and an empty one
            // both lead to provisioning.
            val opal = defaultPref.getString("doorClient", null) ?: ""
            LogEx.d("HomeFragment", opal)
            // A stored user is switched to; otherwise a new provisioning is started with the token
            if (opal.isNotEmpty()) {
                OpenpathMobileAccessCore.getInstance().switchUser(opal)
            } else {
                OpenpathMobileAccessCore.getInstance().provision("", alta_Token)
            }
        } catch (e: Exception) {
            // Any exception from reading preferences or calling the core is printed and swallowed.
            // In that case neither a switch nor provisioning happens, and nothing here retries.
            e.printStackTrace()
        }
    }


    /**
     * Location status is passed straight to the view model for observers.
     */
    override fun onLocationStatusChanged(locationStatus: OpenpathLocationStatus) {

        doorSdkClientViewModel.setLocationStatus(locationStatus)
    }

    override fun onBatteryOptimizationStatusChanged(isBatteryOptimizationOn: Boolean) {
        OpenpathLogging.d(isBatteryOptimizationOn.toString())
    }

    /**
     * Both Bluetooth flags go to the view model before the refresh below, so observers see the new
     * state first.
     */
    override fun onBluetoothStatusChanged(bluetoothStatus: OpenpathBluetoothStatus) {
        OpenpathLogging.d("is bluetoothOn: " + bluetoothStatus.isBluetoothOn + " is bluetoothRestarting: " + bluetoothStatus.isBluetoothRestarting)
        doorSdkClientViewModel.setIsBluetoothEnabled(
            bluetoothStatus.isBluetoothOn,
            bluetoothStatus.isBluetoothRestarting
        )
        // A soft refresh is requested on every Bluetooth status change, including while Bluetooth
        // is still restarting.
        OpenpathMobileAccessCore.getInstance().softRefresh()
    }


    override fun onInternetStatusChanged(hasInternet: Boolean) {
        OpenpathLogging.d(hasInternet.toString())
    }

    override fun onSoundStatusChanged(soundStatus: OpenpathSoundStatus) {
        OpenpathLogging.d(soundStatus.toString())
    }

    override fun onNotificationStatusChanged(notificationStatus: OpenpathNotificationStatus) {
        OpenpathLogging.d(notificationStatus.toString())
    }

    override fun onAudioDeviceStatusChanged(audioDeviceStatus: OpenpathAudioDeviceStatus) {
        OpenpathLogging.d(audioDeviceStatus.toString())
    }

    override fun onFeedbackResponse(feedbackResponse: OpenpathResponse) {
        OpenpathLogging.d(feedbackResponse.toString())
    }

    override fun onRevertResponse(revertResponse: OpenpathRequestResponse) {
        OpenpathLogging.d(revertResponse.toString())
    }

    override fun onOverrideResponse(overrideResponse: OpenpathRequestResponse) {
        OpenpathLogging.d(overrideResponse.toString())
    }

    override fun onTriggerLockdownPlanResponse(response: OpenpathRequestResponse) {
        OpenpathLogging.d(response.toString())
    }

    override fun onRevertLockdownPlanResponse(revertResponse: OpenpathRequestResponse) {
        OpenpathLogging.d(revertResponse.toString())
    }

    /**
     * Only the item string is logged; no unlock is performed from this callback.
     */
    override fun onItemUnlockRequest(item: String, itemId: Int, userOpal: String) {
        OpenpathLogging.d(item)
    }


    override fun onNotificationActionClicked(actionType: String) {
        OpenpathLogging.d(actionType)
    }

    override fun onBluetoothError(response: OpenpathResponse) {
       OpenpathLogging.d(response.toString())
    }

    override fun onLockdownPlansSet(lockdownPlans: ArrayList<OpenpathLockdownPlan>) {
        OpenpathLogging.d(lockdownPlans.toString())
    }

    /**
     * Raw events from the core are only written to the Openpath log.
     */
    override fun onEvent(event: JSONObject) {
        OpenpathLogging.d(event.toString())
    }
}
