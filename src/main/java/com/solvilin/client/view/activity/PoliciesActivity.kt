/*
 * Shows the site's policies as tappable rows with checkboxes, and moves on only after every row is
 * checked. onCreate reads the policy list (JSON) and the sign-up fields from the intent, wires the
 * shared loading and error observers to four view models, then builds one row per policy.
 * allCheckBoxStateList and allPolicyId are filled in row order, and each checkbox's tag indexes
 * the state list. In FromSignUp mode the button posts the sign-up. Success chains through referral
 * and site details to PropertiesActivity. In other modes it posts the joined policy ids, and
 * renderOnPolicySuccess picks the next screen from stored preferences.
 */
package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.data.network.MongoCollectionType
import com.solvilin.client.data.firebase.FirebaseRepository
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.AddReferralInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityTermsactivityScreenBinding
import com.solvilin.client.databinding.PoliciesRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.LogOutViewModel
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.SignUpViewModel
import com.onesignal.OneSignal
import java.util.Arrays

/**
 * PoliciesActivity
 * @Description:
 * This activity is used to display list of policies from site and show on list.
 * User has to check on all checkbox to enable Create Account button.
 */
class PoliciesActivity : AppCompatActivity() {

    /**
     * Sign-up form fields from the previous screen. They are only assigned when the extra exists
     * and are only used in FromSignUp mode, where postSignUp adds the accepted policy ids to them
     * before the post.
     */
    private lateinit var signUpPostFields: HashMap<String, String>
    private lateinit var signUpViewModel: SignUpViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    /**
     * Assigned in onCreate from the "policiesList" JSON extra. setupUI reads it unconditionally
     * through showPolicies, so that extra must be present.
     */
    private lateinit var policiesList: ArrayList<Policies>
    /**
     * Holds an ordinal of PolicyScreenType. It defaults to 0 when the extra is absent, and every
     * mode check compares it against an ordinal.
     */
    private var policyScreenType: Int = 0
    /**
     * Ids of every displayed policy, in row order, added by showPolicies. It is sent whole because
     * the button is enabled only once every row is checked.
     */
    internal lateinit var allPolicyId: ArrayList<String>
    private lateinit var bookingViewModel: BookingViewModel
    private lateinit var logOutViewModel: LogOutViewModel
    private lateinit var binding: ActivityTermsactivityScreenBinding
    /**
     * One entry per row, kept parallel to layoutPolicies' children. A checkbox's tag is its index
     * here, so rows must only be appended, never reordered.
     */
    private lateinit var allCheckBoxStateList: ArrayList<Boolean>
    private val fireBaseRepository: FirebaseRepository by lazy {
        FirebaseRepository()
    }
    /**
     * Refers to the MongoClient object itself; the lazy delegate only defers the first access.
     */
    private val mongoClient: MongoClient by lazy {
        MongoClient
    }


    companion object {
        const val TAG = "PoliciesActivity"
    }

    /**
     * The extras are parsed before setupViewModel and setupUI run, because setupUI immediately
     * renders policiesList and the click handler relies on signUpPostFields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsactivityScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        policyScreenType = intent.getIntExtra("policyScreenType", 0)
        val policyString = intent.getStringExtra("policiesList")
        if (policyString != null) {
            // A TypeToken keeps the generic element type, so Gson builds Policies objects rather
            // than untyped maps.
            val type = object : TypeToken<ArrayList<Policies>>() {}.type
            policiesList = Gson().fromJson(policyString, type) as ArrayList<Policies>
        }
        // The fields arrive as a Serializable extra and are cast back to the HashMap they were put
        // in as.
        val signUpListString = intent.getSerializableExtra("signUpPostFields")
        if(signUpListString!=null) {
            signUpPostFields = signUpListString as HashMap<String, String>
        }
        setupViewModel()
        setupUI()
    }

    /**
     * All four view models share the same two observers for loading and errors. A loading change
     * from any of them toggles the same progress view and touch block.
     */
    private fun setupViewModel() {
        signUpViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(SignUpViewModel::class.java)
        signUpViewModel.signUpInfoLiveData.observe(this, renderSignUpInfoData)
        signUpViewModel.addReferralLiveData.observe(this, renderAddReferralData)
        signUpViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        signUpViewModel.onMessageError.observe(this, onMessageErrorObserver)
        siteDetailsViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(SiteDetailsViewModel::class.java)
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)
        bookingViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(BookingViewModel::class.java)
        bookingViewModel.onPolicySuccess.observe(this, renderOnPolicySuccess)
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserver)
        logOutViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(LogOutViewModel::class.java)
        logOutViewModel.logOutLiveData.observe(this, renderLogOutData)
        logOutViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        logOutViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * set all basic UI
     */
    private fun setupUI() {
        // FromLogin mode removes the back arrow and shows log out instead. onBackPressed also
        // ignores back in this mode, so the user can only accept the policies or log out.
        if (policyScreenType == PolicyScreenType.FromLogin.ordinal) {
            binding.toolbar.navigationIcon = null
            binding.logOut.visibility = View.VISIBLE
        } else {
            binding.toolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.ic_back)
            binding.logOut.visibility = View.GONE
        }
        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteName = pref.get<String>("siteName")
        // When no site name is stored, a fixed studio name stands in its place inside the prompt
        // text.
        if (siteName.isNullOrEmpty()) {
            binding.doYouAgreeText.text =
                "${resources.getString(R.string.labelDoYouAgree)}\nExampleStudio" +
                "${resources.getString(R.string.labelTerms)}"
        } else {
            binding.doYouAgreeText.text =
                "${resources.getString(R.string.labelDoYouAgree)}\n$siteName" +
                "${resources.getString(R.string.labelTerms)}"
        }
        binding.logOut.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // The button starts disabled. Only the checkbox listener re-enables it, once
        // isAllPolicyCheckedOrNot returns true.
        setDisabledButton(this, binding.btnCreateAccount)
        // Both lists are created fresh here, right before showPolicies fills them, so their
        // indices start at 0 together with the layout's children.
        allCheckBoxStateList = ArrayList()
        allPolicyId = ArrayList()
        binding.logOut.setOnSingleClickListener {
            logOutViewModel.logOut()
        }
        binding.btnCreateAccount.setOnSingleClickListener {
            //when user from signup screen (not loggedIn)
            if (policyScreenType == PolicyScreenType.FromSignUp.ordinal) {
                // postSignUp runs before the connectivity check, so the policy ids are merged into
                // signUpPostFields even when the post is not sent.
                postSignUp()
                if (MethodHelper.isConnectingToInternet()) {
                    signUpViewModel.postSignUp(signUpPostFields)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // With the default separator, three ids a, b, c give "a, b, c", the same format
                // postSignUp builds for sign-up.
                val session = allPolicyId.joinToString(transform = { it })
                bookingViewModel.postSessionPolicies(session)
            }
        }
        // In FromLogin mode the button reads as submit rather than create account.
        if (policyScreenType == PolicyScreenType.FromLogin.ordinal) {
            binding.btnCreateAccount.text = resources.getString(R.string.btnSubmit)
        }
        // Rows are built last, after the button and lists are ready, because each row's listener
        // touches both.
        showPolicies(policiesList)
    }

    /**
     * Register observer in LiveData of ViewModel
     */
    private val renderSignUpInfoData = Observer<SignUpInfo?> {
        // First step after a successful sign-up. It either applies pod colours and loads site
        // details, or adds a stored referral first, or loads site details directly. Each path ends
        // in renderSiteDetails.
        if (it != null) {
            val pref = PreferenceHelper.defaultPrefs(this)
            // For the EtfPod app type, stored pod site data is applied to ColorHelper before site
            // details are requested, and no connectivity check is made on this path.
            if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                val siteDataString = pref.get<String>("siteData")
                val podSiteType = object : TypeToken<PodSiteData>() {}.type
                if (!siteDataString.isNullOrEmpty()) {
                    val podSiteData =
                        Gson().fromJson(siteDataString, podSiteType) as PodSiteData
                    ColorHelper.setPodColors(podSiteData)
                }
                siteDetailsViewModel.getSiteDetails()
            } else {
                val referrer = pref.get<String>("referrerId")
                val referrerSiteId = pref.get<String>("referrerSiteId")
                // A referral is added only when both the referrer id and its site id are stored.
                // renderAddReferralData then continues with site details.
                if (!TextUtils.isEmpty(referrer) && !TextUtils.isEmpty(referrerSiteId)) {
                    if (MethodHelper.isConnectingToInternet()) {
                        signUpViewModel.addReferral(referrer)
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    if (MethodHelper.isConnectingToInternet()) {
                        siteDetailsViewModel.getSiteDetails()
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Register observer in LiveData of ViewModel
     */
    private val renderAddReferralData = Observer<AddReferralInfo?> {
        // Runs after a referral is added. It shows the server message only when showReferralMsg is
        // set, then continues the sign-up chain by loading site details.
        if (it != null) {
            if (it.showReferralMsg)
                Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
            if (MethodHelper.isConnectingToInternet()) {
                siteDetailsViewModel.getSiteDetails()
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Register observer in LiveData of ViewModel
     */
    private val renderSiteDetails = Observer<SiteDetailsInfo?> {
        // Final step of the sign-up chain: it tags the push user, records the sign-up and opens
        // PropertiesActivity in "signUp" mode. This activity is left on the back stack.
        if (it != null) {
            LogEx.d(TAG, "Site Details $it")
            // The collection type is set before login, so the login targets the challenges
            // collection.
            if (resources.getBoolean(R.bool.isChallenge)) {
                mongoClient.collectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES
                mongoClient.login()
            }
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val email = pref.get<String>("email")
            val siteID = pref.get<String>("recentSiteID")
            val region = pref.get<String>("siteRegion")
            // The tags come from preferences that earlier steps stored; any that are missing are
            // sent as null.
            OneSignal.sendTag("email",email)
            OneSignal.sendTag("siteID",siteID)
            OneSignal.sendTag("region",region)
            GTMLogger.logEvent(this, "Signup", "register", "Manual")
            // Flags that a sign-up finished, before the next screen starts.
            pref.set("isSignUp", true)
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", "signUp")
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Register observer in LiveData of ViewModel.For recalled to logout user.
     */
    private val renderLogOutData = Observer<String?> {
        if (it != null) {
            // Clears every default preference, including the session and site values that other
            // screens read.
            PreferenceHelper.defaultPrefs(application).edit().clear().apply()
            val intent: Intent = if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                Intent(this, BlockLandingActivity::class.java)
            } else {
                Intent(this, LandingActivity::class.java)
            }
            // NEW_TASK with CLEAR_TASK removes this activity and the whole back stack, so back
            // cannot return to a logged-in screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }

    /**
     * Get site data from firebase and store it in preferences
     */
    private fun getSiteDataFromFirebase(recentSiteID: String) {
        // Saves the Firebase site record into preferences as JSON plus its separate fields, with
        // siteCount fixed at 1, then requests site details. It does nothing when the callback
        // value is null.
        if (MethodHelper.isConnectingToInternet()) {
            fireBaseRepository.getSiteDataFromFirebase(recentSiteID) {
                if (it != null) {
                    LogEx.d("LoginActivity", "SiteData from Firebase = $it")
                    val pref = PreferenceHelper.defaultPrefs(this)
                    val siteDataString = Gson().toJson(it)
                    pref.set("siteData", siteDataString)
                    pref.set("recentSiteID", recentSiteID)
                    pref.set("siteName", it.siteName)
                    pref.set("siteCount", 1)
                    pref.set("podCode", it.podCode)
                    pref.set("siteRegion", it.regionName)
                    // Site details are requested only after the preferences are written, so the
                    // request and renderSiteDetails see the new site.
                    siteDetailsViewModel.getSiteDetails()
                }
            }
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Register observer in LiveData of ViewModel
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        // While loading, the Block app type shows an animated Glide loader and other types show
        // the progress bar. The window also stops taking touches, so nothing can be tapped twice
        // mid-request.
        if (it) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Both loaders are hidden whichever one was shown, and touches are restored.
            binding.progressBar.visibility = View.GONE
            binding.blockImageLoader.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Register observer in LiveData of ViewModel
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is read as an ordinal of NetworkErrorType. Both no-internet types show the
        // fixed text, and every other listed type shows the server's msg.
        when (NetworkErrorType.values()[it!!.errorType]) {
            NetworkErrorType.NoInternetMessage -> Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoInternetLayout -> Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.LogicError -> Toast.makeText(
                this,
                it.msg, Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoDataMessage -> Toast.makeText(
                this,
                it.msg, Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoDataLayout -> Toast.makeText(
                this,
                it.msg, Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoResponse -> Toast.makeText(
                this,
                it.msg, Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.ServerError -> Toast.makeText(
                this,
                it.msg, Toast.LENGTH_SHORT
            ).show()
            else -> {
                LogEx.d(TAG, "else case")
            }
        }
    }


    /**
     * Register observer in LiveData of ViewModel; after the policies are posted it opens the next screen.
     */
    private val renderOnPolicySuccess = Observer<String?> {
        // Runs on every emitted value, null included. The next screen is chosen in priority order:
        // password reset, then pending properties, then the redirect check, then the home tabs.
        // Both properties branches also need editProfile from the cached site details.
        val pref = PreferenceHelper.defaultPrefs(this)
        val passwordReset = pref.get<Boolean>("passwordReset") ?: false
        val pendingProperties = pref.get<Boolean>("pendingProperties") ?: false
        val isAllowEditProfile = MethodHelper.siteDetailsInfo?.editProfile ?: false
        // Stores an empty string for pendingPolicies, so other screens treat the policies as
        // accepted.
        pref.set("pendingPolicies", "")
        if (passwordReset) {
            val intent = Intent(this, CreateNewPassActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else if (pendingProperties && isAllowEditProfile) {
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", "customProperty")
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else if (MethodHelper.checkRedirectToPropertiesOrHome(this) && isAllowEditProfile) {
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", "customProperty")
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } else {
            // The home screen depends on the app type: Block tabs for Block, bottom-menu tabs
            // otherwise.
            if(resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                val intent = Intent(this, BlockTabsActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }else {
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * open backScreen
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through onBackPressed, so it obeys the same FromLogin rule.
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * on back key pressed
     */
    override fun onBackPressed() {
        // Back does nothing in FromLogin mode. Otherwise super closes the activity and backPressed
        // applies the reverse transition.
        if (policyScreenType != PolicyScreenType.FromLogin.ordinal) {
            super.onBackPressed()
            backPressed()
        }
    }

    /**
     * close the activity
     */
    fun backPressed() {
        // Also called directly from outside the class, since it is public.
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * if all policies check return true else return false
     */
    private fun isAllPolicyCheckedOrNot(): Boolean {
        // True when no entry is false. An empty list also gives true, and [true, false] gives
        // false.
        return (0 until allCheckBoxStateList.size).none { !allCheckBoxStateList[it] }
    }

    /**
     * this method is used to show policies and handle the policies click and its checkbox selection or unselection.
     */
    @SuppressLint("InflateParams")
    private fun showPolicies(policiesList: ArrayList<Policies>) {
        // With an empty list nothing is drawn, and the pending counter keeps its layout state.
        if (policiesList.size > 0) {
            val font = getAvertaSemiBoldFont(this)
            // Old rows are removed so child indices line up with the freshly created state list.
            binding.layoutPolicies.removeAllViews()
            val labelPolicyAgreeText = resources.getString(R.string.labelPolicyAgreeText)
            policiesList.forEach { policy ->
                val view = PoliciesRowBinding.inflate(layoutInflater)
                val text: String
                val policyText: String
                // A row's text is the agree label, a space, then the policy name. When that is
                // over 100 characters, at most the first 81 characters of the name are kept and "..."
                // is added. For example, a 25-character label and a 90-character name give 116, so
                // the row shows 81 name characters plus "...".
                if ("$labelPolicyAgreeText ${policy.policyName}".length > 100) {
                    policyText = " ${policy.policyName.take(81)}..."
                    text = "$labelPolicyAgreeText$policyText"
                } else {
                    policyText = " ${policy.policyName}"
                    text = "$labelPolicyAgreeText$policyText"
                }
                // The id is added in row order, keeping allPolicyId aligned with
                // allCheckBoxStateList.
                allPolicyId.add(policy.policyID)
                val spannable = SpannableStringBuilder(text)
                // Styles the space and policy name in the secondary colour with the semi-bold font
                // and no underline; tapping it does nothing.
                val clickablePolicySpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // the policy name is only styled
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.typeface = font
                        ds.color = Color.parseColor(ColorHelper.secondaryColor)
                        ds.isUnderlineText = false
                    }
                }
                // Tapping the agree label toggles the checkbox, which fires the checked-change
                // listener just like tapping the row.
                val iAgreeClickablePolicySpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        view.policyCheckBox.isChecked = !view.policyCheckBox.isChecked
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                // The name span runs from the first match of policyText, including its leading
                // space, to the end of the text.
                spannable.setSpan(
                    clickablePolicySpan,
                    text.indexOf(policyText),
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The label span runs from 0 to the label length, since the label always starts
                // the text.
                spannable.setSpan(
                    iAgreeClickablePolicySpan,
                    text.indexOf(labelPolicyAgreeText),
                    labelPolicyAgreeText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // LinkMovementMethod is needed for the ClickableSpans to receive taps.
                view.policyText.movementMethod = LinkMovementMethod.getInstance()
                view.policyText.setText(
                    spannable,
                    TextView.BufferType.SPANNABLE
                )
                view.policyLayout.setRectangleOutlinedDrawable(
                    4,
                    getColorCompat(this, R.color.grey12),
                    getColorCompat(this, R.color.bgColor1),
                    12f
                )
                binding.layoutPolicies.addView(view.root)
                // New rows start with the checkbox's current state, normally unchecked, so the
                // counter shows "0 of n" first.
                allCheckBoxStateList.add(view.policyCheckBox.isChecked)
                // The index is read right after addView, so it equals this row's slot in
                // allCheckBoxStateList.
                val pos = binding.layoutPolicies.indexOfChild(view.root)
                view.policyText.tag = pos
                view.policyCheckBox.tag = pos
                // Tapping anywhere on the row card toggles the checkbox.
                view.policyLayout.setOnSingleClickListener {
                    view.policyCheckBox.isChecked = !view.policyCheckBox.isChecked
                }
                // Updates the state slot through the tag, recolours the checkbox and border
                // (secondary colour when checked, grey when not), refreshes the counter and
                // enables or disables the button.
                view.policyCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    val position = buttonView.tag as Int
                    allCheckBoxStateList[position] = isChecked
                    if (isChecked) {
                        view.policyCheckBox.buttonTintList =
                            ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        view.policyLayout.setRectangleOutlinedDrawable(
                            4,
                            Color.parseColor(ColorHelper.secondaryColor),
                            getColorCompat(this, R.color.bgColor1),
                            12f
                        )
                    } else {
                        view.policyCheckBox.buttonTintList =
                            ColorStateList.valueOf(getColorCompat(this, R.color.grey40))
                        view.policyLayout.setRectangleOutlinedDrawable(
                            4,
                            getColorCompat(this, R.color.grey12),
                            getColorCompat(this, R.color.bgColor1),
                            12f
                        )
                    }
                    // The counter is refreshed before the button state, and both read
                    // allCheckBoxStateList after this row's slot has changed.
                    setPendingPoliciesText()
                    /**
                     *  if all policies are checked then set containedButton else  set disabled button.
                     */
                    if (isAllPolicyCheckedOrNot()) {
                        setContainedButton(this, binding.btnCreateAccount)
                    } else {
                        setDisabledButton(this, binding.btnCreateAccount)
                    }
                }
            }
            // Runs once after all rows exist, so the counter shows the full total.
            setPendingPoliciesText()
        }
    }

    /**
     * set Pending Policies Text when policy check state changed.
     */
    fun setPendingPoliciesText() {
        // Counts the unchecked rows. With 3 rows and 1 unchecked, the text reads "2", the
        // of-label, "3", then the selected-label.
        var uncheckedItem = 0
        allCheckBoxStateList.forEach {
            if (!it) {
                uncheckedItem++
            }
        }
        // The counter appears only for two or more policies. Otherwise it is INVISIBLE, which
        // still keeps its space in the layout.
        if (allCheckBoxStateList.size > 1) {
            binding.pendingPoliciesTextView.visibility = View.VISIBLE
            binding.pendingPoliciesTextView.text =
                "${allCheckBoxStateList.size - uncheckedItem} ${resources.getString(R.string.labelOf)} ${allCheckBoxStateList.size} ${
                    resources.getString(
                        R.string.labelPoliciesSelected
                    )
                }"
        } else {
            binding.pendingPoliciesTextView.visibility = View.INVISIBLE
        }
    }

    /**
     *  this method adds the accepted policy ids to the signUp fields.
     */
    private fun postSignUp() {
        // Arrays.toString turns ["a","b"] into "[a, b]", and removing the brackets leaves "a, b",
        // matching the ids string sent at login.
        val policies: Array<String> = allPolicyId.toTypedArray()
        val arrListStr = Arrays.toString(policies)
        // The result replaces any earlier value under the Policies key, so repeated taps do not
        // pile up ids.
        val str = arrListStr.replace("[", "").replace("]", "")
        signUpPostFields.put(SignUpFieldType.Policies.value,str)
    }
}
