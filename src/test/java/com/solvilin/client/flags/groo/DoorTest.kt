package com.solvilin.client.door

import android.app.Activity
import android.content.ComponentName
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import com.solvilin.client.AppDriver
import com.solvilin.client.door.viewmodel.DoorSDKViewModel
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.stubs.backend.Backend
import com.solvilin.stubs.door.DoorCloud
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** D4: the member's door token from the back end provisions their mobile credential. */
@RunWith(RobolectricTestRunner::class)
class DoorTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceHelper.defaultPrefs(app)

    /** Logged in as [clientID]; then what Home does: the door token, then DoorSdkClient. */
    private fun provisionAs(clientID: String, siteID: String = "S100"): DoorSDKViewModel {
        backend.tokens["door-$clientID"] = clientID
        prefs.edit().putString("accessToken", "door-$clientID").putString("clientID", clientID)
            .putString("recentSiteID", siteID).apply()
        // Android starts the SDK's service and binds it for the app
        val service = Robolectric.buildService(OpenpathForegroundService::class.java).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OpenpathForegroundService::class.java), service.onBind(null))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val doorSDKViewModel = DoorSDKViewModel(app)
        doorSDKViewModel.getAltaToken()
        AppDriver.until { doorSDKViewModel.altaTokenLiveData.value != null || doorSDKViewModel.onMessageError.value != null }
        val client = DoorSdkClient(activity)
        client.provision(doorSDKViewModel.altaTokenLiveData.value?.setupMobileToken ?: "", activity)
        client.init(activity)
        return doorSDKViewModel
    }

    private fun logged(text: String) = ShadowLog.getLogsForTag("HomeFragment").any { it.msg.contains(text) }

    @Test
    fun provisioningReachesTheCallbackWithTheMembersUser() {
        provisionAs("C1001")
        assertTrue(AppDriver.until(30_000) { !prefs.getString("doorClient", "").isNullOrEmpty() })
        val opal = prefs.getString("doorClient", "")!!
        assertTrue(opal.startsWith("oprn:dev:helium:org:7:user:"))
        assertTrue(DoorCloud.start().isProvisioned(opal))

        // logout unprovisions the member's credential (what ViewProfile/Properties call)
        OpenpathMobileAccessCore.getInstance().unprovision(null)
        assertTrue(AppDriver.until(20_000) { !DoorCloud.start().isProvisioned(opal) })
    }

    @Test
    fun noTokenAndFailedProvisionReportErrors() {
        // a site without doors gives no token: provisioning with none fails to read it
        val noDoors = provisionAs("C1004", "S200")
        assertNull(noDoors.altaTokenLiveData.value)
        assertTrue(noDoors.onMessageError.value != null)
        assertTrue(AppDriver.until(20_000) { logged("1-101") })
        // a member the door cloud has suspended can't use their token
        provisionAs("C1003")
        assertTrue(AppDriver.until(30_000) { logged("1-114") })
        assertNull(prefs.getString("doorClient", null))
    }
}
