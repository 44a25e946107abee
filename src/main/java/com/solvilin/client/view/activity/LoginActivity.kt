/*
 * Runs the sign-in screen. Text watchers feed the email and password fields into LoginViewModel,
 * which reports validation, loading, errors and the logged-in user through LiveData observed here.
 * When a user arrives, site details are requested, either directly or, for the EtfPod app type,
 * only after the recent site's Firebase data has been cached in preferences. When the site details
 * arrive, push tags are sent and the autofill check either shows a save-password dialog or goes
 * straight to gotoDashboard, which picks the next screen from flags stored in preferences.
 * onCreate runs setupViewModel before setupUI because the listeners installed in setupUI call the
 * view model.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.autofill.AutofillManager
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.data.network.MongoCollectionType
import com.solvilin.client.data.firebase.FirebaseRepository
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.databinding.ActivityLoginScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.LoginViewModel
import com.onesignal.OneSignal

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginScreenBinding
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    /**
     * Assigned in setupUI only when the system returns the service. The error observer and
     * checkAutoFillEnable use it without a check, so they depend on that assignment having
     * happened.
     */
    private lateinit var autoFillManager: AutofillManager

    /**
     * Wraps the MongoClient object. It is only used when the build's isChallenge flag is set.
     */
    private val mongoClient by lazy {
        MongoClient
    }
    private val fireBaseRepository by lazy {
        FirebaseRepository()
    }
    /**
     * Result of the system autofill-settings screen opened from the save-password dialog. The user
     * is already logged in, so whether or not a service was picked, login continues to the dashboard.
     */
    private val loginActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        gotoDashboard()
    }

    /**
     * A null user is ignored. For EtfPod, a missing recentSiteID means neither Firebase nor site
     * details are requested, so the flow stops here.
     */
    private val renderUser = Observer<UserInfo?> {
        it?.let {
            // Compares an integer resource with an enum ordinal, so the resource value must follow
            // the declaration order of AppType.
            if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                val pref = PreferenceHelper.defaultPrefs(this)
                val recentSiteID = pref.getString("recentSiteID", null)
                recentSiteID?.let {
                    getSiteDataFromFirebase(it)
                }
            } else {
                siteDetailsViewModel.getSiteDetails()
            }
        }
    }

    /**
     * Runs after site details load. It prepares colors and push tags, then hands control to the
     * autofill check, which ends in navigation.
     */
    private val renderSiteDetails = Observer<SiteDetailsInfo?> {
        it?.let {
            LogEx.d(TAG, "Site Details ${it}")
            if (resources.getBoolean(R.bool.isChallenge)) {
                // The collection type is set before login is called.
                mongoClient.collectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES
                mongoClient.login()
            }
            val pref = PreferenceHelper.defaultPrefs(applicationContext)

            if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                // Reads the JSON cached by getSiteDataFromFirebase. A null or empty string skips
                // the pod colour setup, and the default colours stay in place.
                val siteDataListString = pref.getString("siteData", null)
                val type = object : TypeToken<PodSiteData?>() {
                }.type
                if (siteDataListString != null) {
                    if (siteDataListString.isNotEmpty()) {
                        val ownSiteData: PodSiteData = Gson().fromJson(siteDataListString, type)
                        ColorHelper.setPodColors(ownSiteData)
                    }
                }
            }

            // Each of these values may be null if preferences never received it. The values are
            // sent to OneSignal as they are.
            val userEmail = pref.getString("email", null)
            val siteID = pref.getString("recentSiteID", null)
            val region = pref.getString("siteRegion", null)
            OneSignal.sendTag("email", userEmail)
            OneSignal.sendTag("siteID", siteID)
            OneSignal.sendTag("region", region)
            checkAutoFillEnable()
        }
    }
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading ${it}")
        // Both view models share this observer, so whichever posts last decides whether the
        // progress bar is shown.
        val visibility = if (it) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility
    }
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error ${it}")
        // errorType is used as an ordinal into NetworkErrorType. It must be non-null and within
        // range, or the lookup throws.
        val errorType = NetworkErrorType.values()[it.errorType!!]
        when (errorType) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                // Cancels the current autofill session, so the credentials from this failed
                // attempt are not offered for saving.
                autoFillManager.cancel()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                autoFillManager.cancel()
            }
            else -> {}
        }
    }
    /**
     * true means the email is invalid. The underline turns red and the error text is shown; false
     * restores the grey line and hides the text.
     */
    private val onValidateEmailObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateEmail ${it}")
        if (it) {
            binding.emailLine.setBackgroundColor(getColorCompat(R.color.red))
            binding.emailErrorTextview.visibility = View.VISIBLE
            binding.emailErrorTextview.text =
                resources.getString(R.string.invalidEmailId)
        } else {
            binding.emailLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.emailErrorTextview.visibility = View.GONE
        }
    }
    /**
     * true enables the login button, and false disables it again.
     */
    private val onValidateButtonObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateButton ${it}")
        if (it) {
            setContainedButton(this, binding.btnLogin)
        } else {
            setDisabledButton(this, binding.btnLogin)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        // The title is cleared before the toolbar becomes the action bar, so no title text is
        // shown.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setupViewModel()
        setupUI()
    }

    private fun setupUI() {
        // Masks the password field.
        binding.passwordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.resetPasswordTextview.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // The button starts disabled and is enabled only once onValidateButton posts true.
        setDisabledButton(this, binding.btnLogin)
        getSystemService(AutofillManager::class.java)?.let {
            autoFillManager = it
        }
        // Sends the current field text. The outcome returns through userLiveData, or through
        // onMessageError on failure.
        binding.btnLogin.setOnSingleClickListener {
            loginViewModel.postLogin(
                binding.emailAddressTextInputEditText.text.toString(),
                binding.passwordTextInputEditText.text.toString()
            )
        }
        binding.resetPasswordTextview.setOnSingleClickListener {
            val intent = Intent(this, ResetPasswordActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        // Each email edit re-checks the email format and re-evaluates the button. The password
        // watcher below only re-evaluates the button.
        binding.emailAddressTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                loginViewModel.validateEmailValidOrNot(binding.emailAddressTextInputEditText.text.toString())
                val email = binding.emailAddressTextInputEditText.text.toString()
                val password = binding.passwordTextInputEditText.text.toString()
                loginViewModel.validateButton(email, password)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.passwordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val email = binding.emailAddressTextInputEditText.text.toString()
                val password = binding.passwordTextInputEditText.text.toString()
                loginViewModel.validateButton(email, password)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    private fun setupViewModel() {
        loginViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(this.application)
            )[LoginViewModel::class.java]
        // Observers are bound to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        loginViewModel.also { loginViewModel ->
            loginViewModel.userLiveData.observe(this, renderUser)
            loginViewModel.isViewLoading.observe(this, isViewLoadingObserver)
            loginViewModel.onMessageError.observe(this, onMessageErrorObserver)
            loginViewModel.onValidateEmail.observe(this, onValidateEmailObserver)
            loginViewModel.onValidateButton.observe(this, onValidateButtonObserver)
        }
        siteDetailsViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(this.application)
            )[SiteDetailsViewModel::class.java]
        siteDetailsViewModel.also { siteDetailsViewModel ->
            siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
            // Loading and errors from site details reuse the login observers, so both requests
            // drive the same progress bar and toasts.
            siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
            siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)
        }
    }

    private fun checkAutoFillEnable() {
        // The dialog is only considered when the device supports autofill but no service is
        // enabled. Otherwise the user goes straight to gotoDashboard.
        if (!autoFillManager.isEnabled && autoFillManager.isAutofillSupported) {
            val prefs = PreferenceHelper.defaultPrefs(this.application)
            val isCredentialSaveDialogShown = prefs.getBoolean("credentialSaveDialog", false)
            // Once the user has declined with the remember checkbox ticked, this flag is true and
            // the dialog is skipped.
            if (!isCredentialSaveDialogShown) {
                val getTitle = resources.getString(R.string.labelAutofillEnableTitle)
                val getMessage = resources.getString(R.string.labelAutofillEnableMessage)
                showAlertdialog(this, getTitle, getMessage)
            } else {
                gotoDashboard()
            }
        } else {
            gotoDashboard()
        }
        // Runs in every branch, right after the dialog is shown or navigation starts. It ends the
        // autofill session for the entered credentials.
        autoFillManager.commit()
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick No or Yes, and each choice leads to
     * gotoDashboard.
     */
    private  fun showAlertdialog(activity: Activity, gettitle: String, getmessage: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_save_password_dialog_layout)
        (dialog.findViewById<View>(R.id.title) as TextView).text = gettitle
        val btnNo = dialog.findViewById<View>(R.id.textNo) as TextView
        val btnYes = dialog.findViewById<View>(R.id.textYes) as TextView
        (dialog.findViewById<View>(R.id.message) as TextView).text = getmessage
        val rememberMe = dialog.findViewById<View>(R.id.rememberMe) as CheckBox

        btnNo.setOnSingleClickListener {
            val prefs = PreferenceHelper.defaultPrefs(this)
            // Stores the checkbox state. Ticked suppresses the dialog on later logins; unticked
            // stores false, so it is offered again.
            prefs["credentialSaveDialog"] = rememberMe.isChecked
            dialog.dismiss()
            gotoDashboard()
        }
        btnYes.setOnSingleClickListener {
            try {
                // Asks the system to pick an autofill service for this package. The result returns
                // to the loginActivity launcher, which navigates on. If launching throws, for
                // example when no activity handles the intent, the catch navigates directly.
                val intent = Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE)
                intent.data = Uri.parse("package:${applicationContext.packageName}")
                loginActivity.launch(intent)
                dialog.dismiss()
            } catch (e: Exception) {
                dialog.dismiss()
                gotoDashboard()
            }
        }
        dialog.show()
    }

    companion object {
        const val TAG = "LoginActivity"
    }


    //Fetch siteData from Firebase
    private fun getSiteDataFromFirebase(recentSiteID: String) {
        // When offline, only a toast is shown. Site details are never requested, so the user stays
        // on this screen.
        if (MethodHelper.isConnectingToInternet()) {
            fireBaseRepository.getSiteDataFromFirebase(recentSiteID) {
                // A null result from Firebase is ignored, which also leaves the login flow
                // stopped.
                it?.let {
                    LogEx.d(TAG, "SiteData from Firebase = $it")
                    it.apply {
                        val spf = PreferenceHelper.defaultPrefs(this@LoginActivity)
                        // These entries are read later: siteData by renderSiteDetails for the pod
                        // colours, and recentSiteID and siteRegion for the OneSignal tags.
                        // siteCount is always written as 1 here.
                        spf["siteData"] = Gson().toJson(it)
                        spf["recentSiteID"] = recentSiteID
                        spf["siteName"] = siteName
                        spf["siteCount"] = 1
                        spf["podCode"] = podCode
                        spf["siteRegion"] = regionName
                    }
                    // Site details are requested only after the preference writes are issued, so
                    // renderSiteDetails can read them.
                    siteDetailsViewModel.getSiteDetails()
                }
            }
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        // The home button finishes the activity through backPressed. The result of the default
        // handling is still returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Adds the reverse slide transition after the default back handling.
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Chooses the next screen in priority order: password reset, then pending policies, then the
     * two properties checks, then the main tabs. This activity is not finished here. For example,
     * passwordReset false with pendingPolicies "[]" parses to an empty list, so the policies
     * branch is skipped.
     */
    private fun gotoDashboard() {
        val spf = PreferenceHelper.defaultPrefs(this)
        // A missing preference becomes an empty string, which skips the JSON parsing below.
        val policiesWithPendingSign = spf.getString("pendingPolicies", null) ?: ""
        val isfromCreateNew = spf.getBoolean("passwordReset", false)
        val isPendingProperties = spf.getBoolean("pendingProperties", false)
        val siteDetailsInfo = MethodHelper.siteDetailsInfo
        // Without loaded site details, editProfile is false, which rules out both properties
        // branches.
        var editProfile = siteDetailsInfo?.editProfile ?: false
        var policiesWithPendingSignList = ArrayList<Policies>()
        if (policiesWithPendingSign.isNotEmpty()) {
            val policyType = object : TypeToken<ArrayList<Policies>>() {}.type
            policiesWithPendingSignList = Gson().fromJson(
                policiesWithPendingSign,
                policyType
            )
        }
        // The password-reset flag takes precedence over every other pending step.
        if (isfromCreateNew) {
            startActivity(Intent(this, CreateNewPassActivity::class.java))
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else {
            when {
                policiesWithPendingSignList.isNotEmpty() -> {
                    val intent = Intent(this, PoliciesActivity::class.java)
                    intent.putExtra("policyScreenType", PolicyScreenType.FromLogin.ordinal)
                    // Passes the original JSON string rather than the parsed list.
                    intent.putExtra("policiesList", policiesWithPendingSign)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
                isPendingProperties == true && editProfile == true -> {
                    val intent = Intent(this, PropertiesActivity::class.java)
                    intent.putExtra("screenType", "customProperty")
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
                // Only reached when pendingProperties is false or editProfile is false. The
                // helper's answer still needs editProfile to be true.
                MethodHelper.checkRedirectToPropertiesOrHome(this) == true && editProfile == true -> {
                    val intent = Intent(this, PropertiesActivity::class.java)
                    intent.putExtra("screenType", "customProperty")
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
                else -> {
                    // The fallback when nothing else is pending or allowed.
                    val dashboardIntent = Intent(this, BottomMenuTabsActivity::class.java)
                    startActivity(dashboardIntent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            }
        }
    }
}
