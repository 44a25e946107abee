/*
 * Routes the user from a loading screen to the next screen, based on site details from the server
 * and on flags stored in the default preferences. onCreate picks a path from the appType resource:
 * for EtfPod with a stored recent site ID it first refreshes cached site data from Firebase, and
 * otherwise it applies colours from cached settings JSON. Both paths then call
 * SiteDetailsViewModel.getSiteDetails(). Results come back through three LiveData observers, which
 * setupViewModel must register before any request is made. renderSiteDetails either shows the
 * update dialog or calls gotoDashboard, while some errors clear the preferences and restart at a
 * landing screen.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.firebase.FirebaseRepository
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityNavigateBinding
import com.solvilin.client.databinding.UpdatAppDialogFragmentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButtons
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import java.util.ArrayList

class NavigateActivity : AppCompatActivity() {
    /**
     * Created lazily, so only the EtfPod path that reads Firebase ever builds the repository.
     */
    private val fireBaseRepository by lazy { FirebaseRepository() }
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    private lateinit var binding: ActivityNavigateBinding
    /**
     * Assigned only in renderSiteDetails; the update dialog's buttons read it, and that dialog is
     * shown only after the assignment.
     */
    private lateinit var siteDetailsInfo: SiteDetailsInfo

    companion object {
        const val TAG = "NavigateActivity"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigateBinding.inflate(layoutInflater)
        setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        setContentView(binding.root)
        // Must come before either branch below, because both use the lateinit siteDetailsViewModel
        // that this call assigns.
        setupViewModel()
        // The appType resource integer is compared with enum ordinals, so its value must match the
        // declaration order of AppType.
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            val defaultPreference = defaultPrefs(applicationContext)
            val recentSiteID = defaultPreference.getString("recentSiteID", null)
            // With no stored recent site ID, neither Firebase nor getSiteDetails is called, so no
            // observer fires and this screen does not navigate on.
            if (recentSiteID != null) {
                getSiteDataFromFirebase(recentSiteID)
            }
        } else {
            val defaultPreference = defaultPrefs(applicationContext)
            val settingsResponse = defaultPreference.getString("settingsResponse", null)
            val type = object : TypeToken<SettingsInfo?>() {}.type
            // A missing or empty cached response skips this step, and ColorHelper keeps whatever
            // colours it already holds.
            if (!settingsResponse.isNullOrEmpty()) {
                val data = Gson().fromJson<SettingsInfo?>(settingsResponse, type) as SettingsInfo
                ColorHelper.setColors(data, this)
            }
            siteDetailsViewModel.getSiteDetails()
        }

    }

    /**
     * Caches one site's Firebase record into the preferences and updates the pod colours, then
     * starts the site details request whether or not the device is online.
     */
    private fun getSiteDataFromFirebase(recentSiteID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            // The callback runs asynchronously; a null result writes nothing, so the previously
            // stored site values stay in place.
            fireBaseRepository.getSiteDataFromFirebase(recentSiteID) {
                if (it != null) {
                    LogEx.d(TAG, "SiteData from Firebase = $it")
                    val defaultPreference = defaultPrefs(this)
                    val data = Gson().toJson(it)
                    defaultPreference["siteData"] = data
                    ColorHelper.setPodColors(it)
                    defaultPreference["recentSiteID"] = recentSiteID
                    defaultPreference["siteName"] = it.siteName
                    defaultPreference["siteCount"] = 1
                    defaultPreference["podCode"] = it.podCode
                    defaultPreference["siteRegion"] = it.regionName


                }
            }
        } else {
            // When offline only a toast is shown, and the stored site data is left unchanged.
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
        }
        // Called in both branches and outside the Firebase callback, so the request starts at once
        // without waiting for the Firebase result.
        siteDetailsViewModel.getSiteDetails()
    }

    //region Api Call
    private fun setupViewModel() {
        // The factory gets an empty argument array; the provider keeps the same ViewModel across
        // configuration changes of this activity.
        siteDetailsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application, arrayOf<Any>()
            )
        )[SiteDetailsViewModel::class.java]
        // All three observers are bound to this activity's lifecycle, so they stop receiving
        // updates once it is destroyed.
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)

    }
    //endregion


    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        if (isLoading) {
        // Block apps show only progressBar, while other app types also show
        // normalProgressBarLoader.
        binding.progressBar.visibility = View.VISIBLE
        if (resources.getInteger(R.integer.appType) != AppType.Block.ordinal){
            binding.normalProgressBarLoader.visibility = View.VISIBLE
        }
        } else {
            // Only progressBar is hidden here.
            binding.progressBar.visibility = View.GONE
        }

    }
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        // errorType is used as an index into the enum's ordinals; a value outside that range makes
        // values() throw ArrayIndexOutOfBoundsException.
        when (NetworkErrorType.values()[it.errorType]) {

            // Both no-internet types skip the update check and every redirect in gotoDashboard,
            // going straight to the main tabs screen and finishing this one.
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                    startActivity(Intent(this, BlockTabsActivity::class.java))
                    finish()
                }
                else {
                    startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                    finish()
                }
            }

            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()

                if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                    startActivity(Intent(this, BlockTabsActivity::class.java))
                    finish()
                }
                else{
                    startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                    finish()
                }
            }

            // These three types only toast the server message and do not navigate, so the user
            // stays on this screen.
            NetworkErrorType.LogicError -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoDataMessage -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoDataLayout -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            // NoResponse and ServerError both end the session the same way.
            NetworkErrorType.NoResponse -> {
                logOut()
            }

            NetworkErrorType.ServerError -> {
                logOut()
            }
            else -> {}
        }
    }

    /**
     * Wipes every stored preference, including recentSiteID, settingsResponse and pendingPolicies,
     * then opens the landing screen that matches the app type.
     */
    private fun logOut() {
        defaultPrefs(application).edit().clear().apply()
        val intent = if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
            Intent(this, BlockLandingActivity::class.java)
        }
        else{
            Intent(this, LandingActivity::class.java)
        }
        // CLEAR_TASK together with NEW_TASK removes this activity and the rest of the task, so no
        // finish() call is needed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * A null value is ignored and leaves siteDetailsInfo unassigned.
     */
    private val renderSiteDetails = Observer<SiteDetailsInfo?> {
        if (it != null) {
            siteDetailsInfo = it
            val isForceUpdate = it.appSettings.androidForceUpdate
            val message = it.appSettings.updateMessage
            val androidVersion = it.appSettings.androidVersion
            // Only equality is tested: "2.0" or "" goes to the dashboard, while any other
            // non-empty value, such as "2.1" or "1.9", opens the dialog.
            if (androidVersion != "2.0" && androidVersion.isNotEmpty()) {
                showUpdateAlert(isForceUpdate, message)
            } else {
                gotoDashboard(siteDetailsInfo)
            }

        }
    }

    /**
     * Checks run in a fixed priority order: sign-up needing properties, then password reset, then
     * pending policies, then pending properties, then the helper check, and finally the main tabs.
     */
    private fun gotoDashboard(siteDetailsInfo: SiteDetailsInfo) {
        val defaultPreference = defaultPrefs(this)
        // A missing key becomes "", so no policy JSON is parsed and the list stays empty.
        val pendingPoliciesString = defaultPreference.getString("pendingPolicies", null) ?: ""
        val isSignUp = defaultPreference.getBoolean("isSignUp", false)
        val isPasswordReset = defaultPreference.getBoolean("passwordReset", false)
        val pendingProperties = siteDetailsInfo.pendingProperties
        val mandatoryProperties = siteDetailsInfo.editProfile
        var policies = ArrayList<Policies>()
        if (pendingPoliciesString.isNotEmpty()) {
            val type = object : TypeToken<ArrayList<Policies>?>() {}.type
            // The parsed list is only tested for emptiness; the raw JSON string is what gets
            // passed to PoliciesActivity.
            policies = Gson().fromJson<ArrayList<Policies>?>(pendingPoliciesString, type) as ArrayList<Policies>
        }

        // For example, isSignUp true with editProfile true opens properties in sign-up mode, even
        // if a password reset or policies are also pending.
        if (isSignUp && mandatoryProperties) {
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", "signUp")
            startActivity(intent)
        }
        else if (isPasswordReset){
            startActivity(Intent(this, CreateNewPassActivity::class.java))
        }
        else if (policies.isNotEmpty()) {
            val intent = Intent(this, PoliciesActivity::class.java)
            intent.putExtra("policyScreenType", PolicyScreenType.FromLogin.ordinal)
            intent.putExtra("policiesList", pendingPoliciesString)
            startActivity(intent)
        } else if (pendingProperties && mandatoryProperties) {
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", "customProperty")
            startActivity(intent)
        } else if (MethodHelper.checkRedirectToPropertiesOrHome(this) && mandatoryProperties) {
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", "customProperty")
            startActivity(intent)
        } else {
            // Only this last branch calls finish(); every earlier branch leaves this activity on
            // the back stack.
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                startActivity(Intent(this, BlockTabsActivity::class.java))
                finish()
            }
            else {
                startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, coloured from ColorHelper, with an update button
     * and an optional continue action that resumes normal routing.
     */
    private fun showUpdateAlert(isForceUpdate: Boolean, message: String?) {
        val binding = UpdatAppDialogFragmentBinding.inflate(LayoutInflater.from(this))
        val alertDialog = AlertDialog
            .Builder(this)
            .setView(binding.root)
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed.
        setContainedButtons(this, false, binding.btnUpdate, Color.parseColor(ColorHelper.primaryColor))
        binding.tvContinue.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // An alpha of 20 out of 255 gives the circle a faint tint of the secondary colour.
        binding.circleLayout.setCircleContainedDrawable(
            ColorUtils.setAlphaComponent(
                Color.parseColor(
                    ColorHelper.secondaryColor
                ), 20
            )
        )
        binding.updateIcon.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
        binding.tvContinue.setOnSingleClickListener {
            gotoDashboard(siteDetailsInfo)
        }

        // Opens the store page with ACTION_VIEW; the dialog stays open, so returning to the app
        // shows it again.
        binding.btnUpdate.setOnSingleClickListener {
            val playStoreLink = "https://play.google.com/store/apps/details?id=" + "com.example.studioapp"
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreLink))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }

        // Because the dialog cannot be cancelled, back presses and taps outside it do nothing, and
        // the user must pick a button.
        val dialog = alertDialog.setCancelable(false).show()
        // For a forced update tvContinue is left at its layout visibility, so update remains the
        // main action.
        if (!isForceUpdate) {
            binding.tvContinue.visibility = View.VISIBLE
        }
        binding.updateMessageTv.text = message
        // Clearing the window background lets the rounded shape of the layout show without the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        binding.tvContinue.setOnSingleClickListener {
            gotoDashboard(siteDetailsInfo)
        }
    }
}
