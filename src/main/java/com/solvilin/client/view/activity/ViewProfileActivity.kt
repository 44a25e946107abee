/*
 * Shows the signed-in user's profile header and a list of settings entries, and acts on taps on
 * those entries. onCreate styles the toolbar by app type, then setupViewModel attaches LiveData
 * observers before setupUI builds the screen, so a site-details request started in setupUI reports
 * back through renderSiteDetails. The entry labels live in viewProfileArrayList: either the Block
 * branch or siteChangedParam fills it, and loadData gives it to a new ViewProfileAdapter, which
 * calls onClickItem with the tapped label. Header values are read from default shared preferences,
 * both at startup and whenever a local "ProfileImage" broadcast arrives. Logout wipes those
 * preferences and restarts the task at a landing screen.
 */
package com.solvilin.client.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityProfileScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getUserShortName
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.adapters.ViewProfileAdapter
import com.solvilin.client.viewmodel.LogOutViewModel
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore

/**
 * Implements ViewProfileListener so the adapter built in loadData can pass this activity as its
 * listener and call onClickItem.
 */
class ViewProfileActivity : AppCompatActivity(), ViewProfileListener {

    companion object {
        /**
         * Tag for every LogEx.d call in this class.
         */
        const val TAG = "ViewProfileActivity"
    }

    private lateinit var binding: ActivityProfileScreenBinding

    /**
     * Both view models are created in setupViewModel, so any use before onCreate reaches it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logOutViewModel: LogOutViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel

    /**
     * Labels shown in the recycler list, in display order; each path that fills it clears it
     * first, so repeated calls do not duplicate entries.
     */
    private val viewProfileArrayList = ArrayList<String>()
    /**
     * Assigned only in the non-Block branch of setupUI, and only when the stored JSON is
     * non-empty, which is why it is checked with isInitialized before use.
     */
    private lateinit var siteDetailsInfo: SiteDetailsInfo
    /**
     * Holds the "credentialSaveDialog" value across the preference wipe in renderLogOutData.
     */
    private var saveDialogFlagValue = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, window)

        // The app type comes from an integer resource compared with AppType ordinals, so the
        // resource value has to match the enum's declaration order.
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }
        // Empty title so the action bar shows no text of its own.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // setupViewModel must run first, because setupUI may call
        // siteDetailsViewModel.getSiteDetails and its result needs an observer already attached.
        setupViewModel()
        setupUI()
    }

    private fun setupViewModel() {
        // Both view models share isViewLoadingObserver and onMessageErrorObserver, so loading and
        // errors from logout and site details are shown the same way.
        logOutViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get(LogOutViewModel::class.java)

        logOutViewModel.logOutLiveData.observe(this, renderLogOutData)
        logOutViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        logOutViewModel.onMessageError.observe(this, onMessageErrorObserver)

        siteDetailsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get(SiteDetailsViewModel::class.java)
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {

        // The Block app type gets a fixed five-entry list and a hidden header, and it neither
        // registers the broadcast receiver nor looks up site details.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0f
            binding.profile.text = resources.getString(R.string.blockSettings)
            binding.profileLayout.visibility = View.GONE

            viewProfileArrayList.clear()
            viewProfileArrayList.add(resources.getString(R.string.labelEditProfile))
            viewProfileArrayList.add(resources.getString(R.string.membershipInquiriesTitle))
            viewProfileArrayList.add(resources.getString(R.string.policiesAgreementTitle))
            viewProfileArrayList.add(resources.getString(R.string.changePasswordTitle))
            viewProfileArrayList.add(resources.getString(R.string.btnLogOut))
            loadData()
        } else {
            // The receiver is registered only in this branch, but onDestroy unregisters it for
            // every app type.
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(
                    profileImageReceiver, IntentFilter("ProfileImage")
                )
            val preferences = PreferenceHelper.defaultPrefs(this)
            val firstName = preferences.getString("firstName", null) ?: ""
            val lastName = preferences.getString("lastName", null) ?: ""
            val email = preferences.getString("email", null) ?: ""
            val profileImage = preferences.getString("profileImage", null) ?: ""
            val recentSite = preferences.getString("recentSiteID", null) ?: ""
            val siteDetail = preferences.getString("siteDetailsResponse", null)
            // The TypeToken gives Gson the full target type for deserialization.
            val itemType = object : TypeToken<SiteDetailsInfo>() {}.type
            // A null or empty stored string leaves siteDetailsInfo uninitialized.
            if (siteDetail != null) {
                if (siteDetail.isNotEmpty()) siteDetailsInfo =
                    Gson().fromJson(siteDetail, itemType) as SiteDetailsInfo
            }
            // A real image is shown only when the URL is non-empty and does not contain the
            // server's no-image path; otherwise a coloured circle with initials is shown.
            if (!TextUtils.isEmpty(profileImage) && !profileImage.contains("/image/no_image.jpg")) {
                binding.profileImageView.visibility = View.VISIBLE
                binding.noProfileImageLayout.visibility = View.GONE
                // The load uses the application context; if that context is null, glide stays null
                // and nothing is loaded into the view.
                val glide = OFSApplication.context?.let {
                    Glide.with(it).load(profileImage)
                        .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                }
                glide?.into(binding.profileImageView)
            } else {
                binding.profileImageView.visibility = View.GONE
                binding.noProfileImageLayout.visibility = View.VISIBLE
                binding.noProfileImageLayout.setCircleContainedDrawable(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    )
                )
                // Initials are set only in the no-image branch, where the initials layout is
                // visible.
                binding.userName.text = getUserShortName(firstName, lastName)
            }

            // With firstName "Ana" and an empty lastName this shows "Ana " with a trailing space,
            // because both values default to "".
            binding.fullName.text = "$firstName $lastName"
            binding.email.text = email.trim()

            viewProfileArrayList.clear()

            // Example: stored details with editProfile true build the list at once. With
            // editProfile false and recentSiteID "12", details are fetched and the list is built
            // later in renderSiteDetails. With no stored details and no recent site, the list is
            // built straight away.
            if (::siteDetailsInfo.isInitialized && siteDetailsInfo.editProfile) {
                siteChangedParam()
            } else if (recentSite.isNotEmpty()) {
                siteDetailsViewModel.getSiteDetails()
            } else {
                siteChangedParam()
            }
        }
    }

    /**
     * Rereads name and image from preferences rather than from intent extras and repeats the
     * header logic of setupUI, but leaves the email text unchanged.
     */
    private val profileImageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val firstName = preferences.getString("firstName", null) ?: ""
            val lastName = preferences.getString("lastName", null) ?: ""
            binding.fullName.text = "$firstName $lastName"
            val profileImage = preferences.getString("profileImage", null) ?: ""
            if (!TextUtils.isEmpty(profileImage) && !profileImage.contains("/image/no_image.jpg")) {
                binding.profileImageView.visibility = View.VISIBLE
                binding.noProfileImageLayout.visibility = View.GONE
                val glide = OFSApplication.context?.let {
                    Glide.with(it).load(profileImage)
                        .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                }
                glide?.into(binding.profileImageView)
            } else {
                binding.profileImageView.visibility = View.GONE
                binding.noProfileImageLayout.visibility = View.VISIBLE
                binding.noProfileImageLayout.setCircleContainedDrawable(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    )
                )
                binding.userName.text = getUserShortName(firstName, lastName)
            }
        }
    }

    //
    // Observer to check if LogOut is successful or not
    //
    private val renderLogOutData = Observer { response: String? ->
        if (response != null) {
            // Uses the application's default preferences, the same store that the wipe below
            // clears.
            val preferences = PreferenceHelper.defaultPrefs(this.application)
            // Wipes every stored preference, including the saved "credentialSaveDialog" flag, so
            // that flag is read first and later passed to saveDialogFlag to be written back.
            saveDialogFlagValue = preferences.getBoolean("credentialSaveDialog", false)
            preferences.edit().clear().apply()
            // For the Groo app type, after the wipe "doorClient" is set to an empty string and the
            // mobile access core singleton is unprovisioned.
            if (resources.getInteger(R.integer.appType) == AppType.Groo.ordinal) {
                PreferenceHelper.set(preferences, "doorClient", "")
                val core = OpenpathMobileAccessCore.getInstance()
                core.unprovision(null)
            }
            var i = Intent(this, LandingActivity::class.java)
            // For the Block app type the intent is replaced below, and the replacement gets the
            // same cleared task and new task flags.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // The Block path skips both the cyclic-power clearing and the restore of the
            // credential dialog flag, so after a Block logout that flag stays wiped.
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                i = Intent(this, BlockLandingActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                // When the isCyclicPower resource is true, the separate "ic_ble_devices"
                // preference file is cleared as well.
                if(resources.getBoolean(R.bool.isCyclicPower)){
                    OFSApplication.context?.getSharedPreferences("ic_ble_devices", 0)?.edit()?.clear()?.apply()
                }
                saveDialogFlag(saveDialogFlagValue)
            }

            // The clear-task and new-task flags make the landing screen the only activity left in
            // the task.
            startActivity(i)
        }
    }

    //
    //  Observe Site Details
    private val renderSiteDetails = Observer { response: SiteDetailsInfo? ->
        if (response != null) {
            LogEx.d(TAG, "Site Details $response")
            siteChangedParam()
        }
    }

    /**
     * Called after the wipe to write the saved flag back under the same key.
     */
    private fun saveDialogFlag(saveDialogFlagValue: Boolean) {
        LogEx.d(TAG, "Site Details $saveDialogFlagValue")
        val preferences = PreferenceHelper.defaultPrefs(this.application)
        PreferenceHelper.set(preferences, "credentialSaveDialog", saveDialogFlagValue)
    }

    /**
     * Example: the Etf type with editProfile true gives seven entries (Edit Profile, Billing
     * History, Visit History, Policies, HR Monitor Id, Change Password, Log Out); EtfPod with
     * editProfile false gives four (Visit History, Policies, Change Password, Log Out).
     */
    private fun siteChangedParam() {
        viewProfileArrayList.clear()
        val preferences = PreferenceHelper.defaultPrefs(this)
        val siteDetails = preferences.getString("siteDetailsResponse", null)
        val siteDetailsType = object : TypeToken<SiteDetailsInfo?>() {}.type
        if (siteDetails != null) {
            if (siteDetails.isNotEmpty()) {
                val siteDetail: SiteDetailsInfo = Gson().fromJson(siteDetails, siteDetailsType)
                if (siteDetail.editProfile) viewProfileArrayList.add(resources.getString(R.string.labelEditProfile))
            }
        }
        if (resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
            viewProfileArrayList.add(resources.getString(R.string.labelBillingHistory))
        }
        viewProfileArrayList.add(resources.getString(R.string.visitHistoryTitle))
        viewProfileArrayList.add(resources.getString(R.string.policiesAgreementTitle))
        if (resources.getInteger(R.integer.appType) == AppType.Etf.ordinal) {
            viewProfileArrayList.add(resources.getString(R.string.labelHRMonitorId))
        }
        viewProfileArrayList.add(resources.getString(R.string.changePasswordTitle))
        viewProfileArrayList.add(resources.getString(R.string.btnLogOut))
        loadData()
    }

    /**
     * Each call builds a new adapter, layout manager and animator, replacing whatever the recycler
     * showed before.
     */
    private fun loadData() {
        val viewProfileAdapter =
            ViewProfileAdapter(this, viewProfileArrayList, this)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        binding.viewProfileRecyclerView.layoutManager = mLayoutManager
        binding.viewProfileRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.viewProfileRecyclerView.adapter = viewProfileAdapter
    }

    // Observe if loading is in progress
    private val isViewLoadingObserver = Observer { isViewLoading: Boolean? ->
        LogEx.d(TAG, "isViewLoading $isViewLoading")
        if (isViewLoading!!) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                val loader = Glide.with(this).load(R.drawable.ic_block_loader)
                loader.into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            // Prevent user from taking any action until loading is in progress
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            binding.blockImageLoader.visibility = View.GONE
            // Allow User to take actions again once loading is finished
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    // Observer to check any Network Error
    private val onMessageErrorObserver = Observer { networkErrorInfo: NetworkErrorInfo? ->
        LogEx.d(TAG, "error $networkErrorInfo")
        when (NetworkErrorType.values()[networkErrorInfo!!.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this, resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }

            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(
                    this, resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }

            NetworkErrorType.LogicError -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }

            else -> {
            }
        }
    }

    /**
     * The home arrow runs backPressed, which finishes the activity; the call to super still runs
     * afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) backPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Unregisters the local receiver registered in setupUI.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileImageReceiver)
        super.onDestroy()
    }

    /**
     * backPressed finishes the activity and sets the result or sends the broadcast before the
     * default back handling runs.
     */
    override fun onBackPressed() {
        backPressed()
        super.onBackPressed()
    }

    /**
     * Block returns the stored profile image URL to the caller as result code 1 under
     * "blockUserProfile"; other types send the "ProfileImage" broadcast to any receiver registered
     * for that action.
     */
    fun backPressed() {
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val profileImage = preferences.getString("profileImage", null) ?: ""
            val result = Intent()
            result.putExtra("blockUserProfile", profileImage)
            setResult(1, result)
            finish()
        } else {
            val intent = Intent("ProfileImage")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            finish()
        }
        // The back animation is applied after finish, for both branches.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /*
          When Profile item is clicked
       */
    override fun onClickItem(itemName: String) {
        if (itemName == resources.getString(R.string.labelEditProfile)) {
            val preferences = PreferenceHelper.defaultPrefs(this)
            // The stored "countryList" is reset to empty before PropertiesActivity opens in
            // "editProfile" mode.
            PreferenceHelper.set(preferences, "countryList", "")
            val startTestActivity = Intent(this, PropertiesActivity::class.java)
            startTestActivity.putExtra("screenType", "editProfile")
            startActivity(startTestActivity)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else if (itemName == resources.getString(R.string.membershipInquiriesTitle)) {
            // Send Membership Inquiries
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:") // only email apps should handle this
            intent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("membership@studio.example")
            ) // recipients
            // Starts the mail intent only when some activity can handle it, so a device with no
            // mail app gets no crash and no action.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        } else if (itemName == resources.getString(R.string.labelBillingHistory)) {
            val startTestActivity = Intent(this, BillingHistoryActivity::class.java)
            startActivity(startTestActivity)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else if (itemName == resources.getString(R.string.visitHistoryTitle)) {
            val startTestActivity = Intent(this, VisitHistoryActivity::class.java)
            startActivity(startTestActivity)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else if (itemName == resources.getString(R.string.policiesAgreementTitle)) {
            val startTestActivity = Intent(this, PoliciesAndAgreementsActivity::class.java)
            startActivity(startTestActivity)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else if (itemName == resources.getString(R.string.labelHRMonitorId)) {

        } else if (itemName == resources.getString(R.string.changePasswordTitle)) {
            val startTestActivity = Intent(this, ChangePasswordActivity::class.java)
            startActivity(startTestActivity)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else if (itemName == resources.getString(R.string.btnLogOut)) {
            // The outcome arrives through renderLogOutData, and errors and loading state arrive
            // through the shared observers.
            logOutViewModel.logOut()

        }
    }
}
