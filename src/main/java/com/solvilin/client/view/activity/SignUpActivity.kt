/*
 * Runs the account sign-up screen, where the user enters a name, email, password and, when the
 * site asks for one, a phone number. PropertiesViewModel loads the site's field setup and
 * policies. The policies set the Next button's label, and the label decides the path on submit:
 * the typed fields go to PoliciesActivity, or they are posted here through SignUpViewModel.
 * SignUpViewModel also checks each field as the user types, and its results colour the underlines,
 * show error text and turn the button on or off. A successful post with no policies fetches site
 * details, then tags push notifications, logs the event and either adds referral credits or opens
 * PropertiesActivity. The state shared between these paths is policiesList, postFields, the two
 * phone flags and referFriend.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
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
import com.solvilin.client.data.response.PrimaryInfoValue
import com.solvilin.client.data.response.SignUpDataInfo
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivitySignupScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.SignUpViewModel
import com.onesignal.OneSignal
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class SignUpActivity : AppCompatActivity() {
    companion object {
        const val TAG = "SignUpActivity"
    }

    private lateinit var binding: ActivitySignupScreenBinding
    /**
     * Field values keyed by SignUpFieldType values. postSignUp rebuilds the map on every Next tap,
     * and then it is either passed on as a Serializable extra or posted.
     */
    private lateinit var postFields: HashMap<String, String>
    /**
     * Filled by renderSignUpData. Whether it is empty decides the Next button label, and therefore
     * the submit path, and also whether a sign-up result leads to a site-details fetch here.
     */
    private lateinit var policiesList: ArrayList<Policies>
    /**
     * Set to true by setData when the primary info lists a "phone" field. It decides whether the
     * phone row is shown and whether postSignUp builds a phone value.
     */
    private var phoneFieldAvailable = false
    /**
     * Taken from the phone field's required flag, with null read as false. It is passed to every
     * validateButton call and read by postSignUp.
     */
    private var phoneFieldRequired = false
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    private lateinit var signUpViewModel: SignUpViewModel
    private lateinit var viewModel: PropertiesViewModel
    /**
     * Set in onCreate when the stored deep-link type is the referral one. It is read once site
     * details arrive and is cleared by addReferralCredits.
     */
    private var referFriend = false
    /**
     * Country name from the launching intent. Empty leaves the phone country picker on "au".
     */
    private var siteCountryName = ""
    private val fireBaseRepository: FirebaseRepository by lazy(FirebaseRepositoryFactory)
    private val mongoClient: MongoClient by lazy(SignUpMongoClientSupplier)

    /**
     * Applies the primary sign-up data, and a null payload is ignored. Showing Next and hiding
     * both error layouts reverses the state set by setupUI or by a network error.
     */
    private val renderSignUpData = Observer<SignUpDataInfo?> { signUpData ->
        signUpData?.let {
            binding.btnNext.visibility = View.VISIBLE
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE

            signUpData.primaryInfo?.let {
                setData(it)
            }

            signUpData.policies?.let {
                // Clearing first means a reload after Try again replaces the list instead of
                // adding to it.
                policiesList.clear()
                policiesList.addAll(it)
                // The label is the switch read by the Next click handler. For example, 2 policies
                // give the btnNext text, so the tap opens PoliciesActivity, and 0 policies give
                // btnCreateAccount, so the tap posts sign-up directly.
                if (it.size > 0) {
                    binding.btnNext.text = resources.getString(R.string.btnNext)
                } else {
                    binding.btnNext.text = resources.getString(R.string.btnCreateAccount)
                }
            }
        }
    }

    /**
     * Runs when SignUpViewModel reports a sign-up result. Only the no-policies path goes on from
     * here, and with policies present this observer does nothing.
     */
    private val renderSignUpInfoData = Observer<SignUpInfo> { signUpInfo ->
        signUpInfo?.let {
            if (policiesList.isEmpty()) {
                // For the EtfPod app type, stored site colours are reapplied from the JSON saved
                // under "siteData". A null or empty value skips this step, and Gson with the
                // TypeToken turns the text back into PodSiteData.
                if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                    val defaultPrefs = defaultPrefs(OFSApplication.context)
                    val gsonPodSiteData: String? = defaultPrefs["siteData", null]

                    val type = object : TypeToken<PodSiteData?>() {}.type
                    if (gsonPodSiteData!=null && gsonPodSiteData.isNotEmpty()) {
                        val podSiteData = Gson().fromJson<PodSiteData>(gsonPodSiteData, type)
                        ColorHelper.setPodColors(podSiteData)
                    }
                }
                // The response arrives in renderSiteDetails, which finishes the sign-up flow.
                siteDetailsViewModel.getSiteDetails()
            }
        }
    }

    /**
     * Handles the result of addReferral. It shows the server message only when showReferralMsg is
     * set, then marks isSignUp and opens PropertiesActivity the same way as the non-referral path
     * in renderSiteDetails.
     */
    private val renderAddReferralData = Observer<AddReferralInfo> { referralData ->
        referralData?.let {
            if (referralData.showReferralMsg) {
                Toast.makeText(this, referralData.message, Toast.LENGTH_SHORT).show()
            }
            val preferences = defaultPrefs(OFSApplication.context)
            preferences["isSignUp"] = true
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", "signUp")
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Final step after a direct sign-up. A null payload is ignored. When the isChallenge resource
     * flag is true, the client gets its collection type and logs in. Then the stored email, site
     * ID and region are sent as push tags, even if they are null, and the manual register event is
     * logged.
     */
    private val renderSiteDetails = Observer<SiteDetailsInfo?> { siteDetailsData ->
        siteDetailsData?.let {
            LogEx.d(TAG, "Site Details $siteDetailsData")
            if (resources.getBoolean(R.bool.isChallenge)) {
                mongoClient.collectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES
                mongoClient.login()
            }
            val preferences = defaultPrefs(OFSApplication.context)
            val email: String? = preferences["email", null]
            val siteID: String? = preferences["recentSiteID", null]
            val region: String? = preferences["siteRegion", null]

            // Set Tags
            OneSignal.sendTag("email", email)
            OneSignal.sendTag("siteID", siteID)
            OneSignal.sendTag("region", region)
            GTMLogger.logEvent(this, "Signup", "register", "Manual")

            // On the referral path, navigation waits until renderAddReferralData receives the
            // referral result, so the user leaves the screen only once.
            if (referFriend) {
                addReferralCredits()
            } else {
                preferences["isSignUp"] = true
                val intent = Intent(this, PropertiesActivity::class.java)
                intent.putExtra("screenType", "signUp")
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }

    }

    /**
     * Shared by all three view models. True shows the progress bar with either the animated block
     * loader (Block app type, loaded with Glide) or the normal loader. False hides progressBar and
     * makes the window accept touches again.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this)
                    .load(R.drawable.ic_block_loader)
                    .into(binding.blockImageLoader)
            } else
                binding.normalProgressBarLoader.visibility = View.VISIBLE

            // FLAG_NOT_TOUCHABLE keeps the window from getting touch events, so fields and buttons
            // can't be used while a request is running.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * errorType is an ordinal into NetworkErrorType. A value outside the enum's range makes
     * values()[...] throw an ArrayIndexOutOfBoundsException. Message types show a toast. Layout
     * types swap the visible layouts and hide Next.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            // With Next hidden, the Try again button in this layout is the way to reload, as wired
            // up in setupUI.
            NetworkErrorType.NoInternetLayout -> {
                binding.btnNext.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.GONE
                binding.noInternetLayout.visibility = View.VISIBLE
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataLayout -> {
                // Raises the toolbar (no elevation for the Block app type, 8 otherwise) and shows
                // the title text, because the not-found layout takes the place of the scrolling
                // form.
                if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal)
                    binding.toolbar.elevation = 0f
                else
                    binding.toolbar.elevation = 8f
                binding.signUpTextView.visibility = View.VISIBLE

                binding.btnNext.visibility = View.GONE
                binding.noInternetLayout.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.VISIBLE
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }

    //Validation Observers
    private val renderValidateFirstName = Observer<Boolean> {
        // All the validation observers use one rule: true means the field failed, so the underline
        // turns red and the message is shown, and false brings back the grey16 line and hides the
        // message.
        LogEx.d(TAG, "ValidateFirstName $it")
        if (it) {
            binding.fNameViewLine.setBackgroundColor(getColorCompat(R.color.red))
            binding.fNameErrorTextview.visibility = View.VISIBLE
            binding.fNameErrorTextview.text = resources.getString(R.string.firstNameErrorMsg)
        } else {
            binding.fNameViewLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.fNameErrorTextview.visibility = View.GONE
        }
    }

    private val renderValidateEmail = Observer<Boolean> {
        LogEx.d(TAG, "ValidateEmail $it")
        if (it) {
            binding.emailLine.setBackgroundColor(getColorCompat(R.color.red))
            binding.emailErrorTextview.visibility = View.VISIBLE
            binding.emailErrorTextview.text = resources.getString(R.string.invalidEmailId)
        } else {
            binding.emailLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.emailErrorTextview.visibility = View.GONE
        }
    }

    private val renderValidatePhone = Observer<Boolean> {
        LogEx.d(TAG, "ValidatePhone $it")
        if (it) {
            binding.phoneLine.setBackgroundColor(getColorCompat(R.color.red))
            binding.phoneErrorTextview.visibility = View.VISIBLE
            // The message text names a seven-digit minimum, but the check itself runs inside
            // validatePhoneValidOrNot.
            binding.phoneErrorTextview.text = resources.getString(R.string.phoneNumberMinimumSevenDigits)
        } else {
            binding.phoneLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.phoneErrorTextview.visibility = View.GONE
        }
    }

    private val renderValidateNewPasswordError = Observer<Boolean> {
        LogEx.d(TAG, "ValidateNewPasswordError $it")
        // The red set here is kept only in the true branch. The false branch changes it to grey64,
        // so the eight-character rule stays on screen as a grey hint until the password breaks it.
        binding.createNewPasswordLengthError.setTextColor(getColorCompat(R.color.red))
        if (it) {
            binding.createPasswordLine.setBackgroundColor(getColorCompat(R.color.red))

            binding.createNewPasswordLengthError.visibility = View.VISIBLE
            binding.createNewPasswordLengthError.text = resources.getString(R.string.passMustBeAtLeastEightChar)
        } else {
            binding.createPasswordLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.createNewPasswordLengthError.visibility = View.VISIBLE
            binding.createNewPasswordLengthError.text = resources.getString(R.string.passMustBeAtLeastEightChar)
            binding.createNewPasswordLengthError.setTextColor(getColorCompat(R.color.grey64))
        }
    }

    /**
     * Acts only on true, and then the hint is hidden completely. False is ignored and leaves
     * whatever renderValidateNewPasswordError last showed.
     */
    private val renderValidateNewPassword = Observer<Boolean> {
        LogEx.d(TAG, "ValidateNewPassword $it")
        if (it) {
            binding.createPasswordLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.createNewPasswordLengthError.visibility = View.GONE
        }
    }

    private val renderValidateConfirmNewPasswordError = Observer<Boolean> {
        LogEx.d(TAG, "ValidateConfirmNewPasswordError $it")
        if (it) {
            binding.confirmPasswordLine.setBackgroundColor(getColorCompat(R.color.red))
            binding.confirmNewPasswordLengthError.visibility = View.VISIBLE
            binding.confirmNewPasswordLengthError.text = resources.getString(R.string.passNotMatch)
        } else {
            binding.confirmPasswordLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.confirmNewPasswordLengthError.visibility = View.GONE
        }
    }

    /**
     * Same one-sided rule as renderValidateNewPassword: only true clears the confirm field's
     * error.
     */
    private val renderValidateConfirmNewPassword = Observer<Boolean> {
        LogEx.d(TAG, "ValidateConfirmNewPassword $it")
        if (it) {
            binding.confirmPasswordLine.setBackgroundColor(getColorCompat(R.color.grey16))
            binding.confirmNewPasswordLengthError.visibility = View.GONE
        }
    }

    /**
     * Follows the overall result of validateButton, so Next can be tapped only while every field
     * check passes.
     */
    private val renderValidateButton = Observer<Boolean> {
        LogEx.d(TAG, "ValidateButton $it")
        if (it) {
            setContainedButton(this, binding.btnNext)
        } else {
            setDisabledButton(this, binding.btnNext)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setupUI, which reads siteCountryName to pick the phone country.
        setUpIntent()
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Created before the view models are wired up, because renderSignUpData clears and refills
        // policiesList and the Next handler reads postFields.
        policiesList = ArrayList()
        postFields = HashMap()
        setupViewModel()
        setupUI()
        // Observers are registered in setupViewModel before this request is made, so its loading,
        // error and data results all reach this screen.
        viewModel.getPrimaryInfoSignUpData()
        val preferences = defaultPrefs(OFSApplication.context)
        // A missing key is read as "", so no deep-link handling happens.
        val deepLinkType: String = preferences["deepLinkType", null] ?: ""
        if (deepLinkType.isNotEmpty()) {
            // A referral keeps its stored type and only sets referFriend. An EtfLanding type is
            // cleared to "" so later reads skip it. Any other value is left unchanged.
            if (deepLinkType == LandingDeepLink.Referral.value) {
                referFriend = true
            } else if (deepLinkType == LandingDeepLink.EtfLanding.value) {
                preferences["deepLinkType"] = ""
            }
        }
    }

    private fun setUpIntent() {
        intent.getStringExtra("selectedSiteCountry")?.let {
            siteCountryName = it
        }
    }

    /**
     * All three view models come from the same factory and are tied to this activity's lifecycle.
     * Each one's isViewLoading and onMessageError feed the same two observers, so the loader and
     * error handling are the same whichever request is running.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(this.application)
        ).get(PropertiesViewModel::class.java)
        viewModel.signUpLiveData.observe(this, renderSignUpData)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)

        signUpViewModel = ViewModelProvider(
            this, MyViewModelFactory(this.application)
        ).get(SignUpViewModel::class.java)

        signUpViewModel.signUpInfoLiveData.observe(this, renderSignUpInfoData)
        signUpViewModel.addReferralLiveData.observe(this, renderAddReferralData)
        signUpViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        signUpViewModel.onMessageError.observe(this, onMessageErrorObserver)
        // Validations
        signUpViewModel.onValidateFirstName.observe(this, renderValidateFirstName)
        signUpViewModel.onValidateEmail.observe(this, renderValidateEmail)
        signUpViewModel.onValidatePhone.observe(this, renderValidatePhone)
        signUpViewModel.onValidateNewPasswordError.observe(this, renderValidateNewPasswordError)
        signUpViewModel.onValidateNewPassword.observe(this, renderValidateNewPassword)
        signUpViewModel.onValidateConfirmNewPasswordError.observe(this, renderValidateConfirmNewPasswordError)
        signUpViewModel.onValidateConfirmNewPassword.observe(this, renderValidateConfirmNewPassword)
        signUpViewModel.onValidateButton.observe(this, renderValidateButton)

        siteDetailsViewModel = ViewModelProvider(
            this, MyViewModelFactory(this.application)
        ).get(SiteDetailsViewModel::class.java)
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        setSecondaryColorContainedButton(this, binding.btnTryagain)
        // The form starts with Next and both error layouts hidden until renderSignUpData or an
        // error observer decides what to show.
        binding.btnNext.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = View.GONE
        // Try again puts the screen back in its starting state and asks for the primary info
        // again, so a successful reply runs renderSignUpData once more.
        binding.btnTryagain.setOnSingleClickListener {
            binding.btnNext.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE
            viewModel.getPrimaryInfoSignUpData()
        }
        // Picks the phone country. An empty name or a name not in the list falls back to "au". A
        // listed name goes through getCountryCode, so "Canada" gives the code whose display name
        // is "Canada".
        if (siteCountryName.isEmpty()) {
            binding.ccp.setCountryForNameCode("au")
        } else {
            when (siteCountryName) {
                "United States" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "United Kingdom" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "South Korea" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "New Zealand" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "China" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "Japan" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "Singapore" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "Indonesia" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                "Canada" -> binding.ccp.setCountryForNameCode(getCountryCode(siteCountryName))
                else -> binding.ccp.setCountryForNameCode("au")
            }
        }



        // The password rule is shown in grey from the start, in the same state
        // renderValidateNewPasswordError uses for a valid password.
        binding.createNewPasswordLengthError.visibility = View.VISIBLE
        binding.createNewPasswordLengthError.text = resources.getString(R.string.passMustBeAtLeastEightChar)
        binding.createNewPasswordLengthError.setTextColor(ContextCompat.getColor(this, R.color.grey64))
        binding.createPasswordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.confirmPasswordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // Stays disabled until the first validateButton result of true reaches
        // renderValidateButton.
        setDisabledButton(this, binding.btnNext)
        binding.btnNext.setOnSingleClickListener {
            // Called first on both paths, because both the PoliciesActivity extras and the direct
            // post read postFields.
            postSignUp()
            if (binding.btnNext.text.toString() == resources.getString(R.string.btnNext)) {
                binding.progressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                val gson = Gson()
                // Policies go as a JSON string and the fields as a Serializable HashMap, so
                // PoliciesActivity gets both without a new request.
                val polices = gson.toJson(policiesList)
                val intent = Intent(this, PoliciesActivity::class.java)
                intent.putExtra("policyScreenType", PolicyScreenType.FromSignUp.ordinal)
                intent.putExtra("signUpPostFields", postFields as Serializable)
                intent.putExtra("policiesList", polices)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                binding.progressBar.setBackgroundColor(Color.TRANSPARENT)
                // The direct post runs only when a connection is present. Otherwise only a toast
                // is shown, and postFields stays ready for the next tap.
                if (MethodHelper.isConnectingToInternet())
                    signUpViewModel.postSignUp(postFields)
                else
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
        }

        // Two thresholds with a gap between them: above 170 the toolbar is raised and the title is
        // shown, below 90 both are undone, and in between nothing changes. For example, scrolling
        // to 200 shows the title, returning to 120 keeps it, and going to 80 hides it.
        binding.nestedScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            LogEx.d(TAG, scrollY.toString())
            if (scrollY > 170) {
                binding.toolbar.elevation = 8f
                binding.signUpTextView.visibility = View.VISIBLE
            }
            if (scrollY < 90) {
                binding.toolbar.elevation = 0f
                binding.signUpTextView.visibility = View.GONE
            }
        }

        binding.ccp.setOnCountryChangeListener {
            LogEx.d(TAG, binding.ccp.selectedCountryCode)
        }

        // For the Block app type, every field's keyboard action is Done instead of moving to the
        // next field.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.firstNameTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.lastNameTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.emailAddressTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.phoneNumberInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.createPasswordTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.confirmPasswordTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        }


        //Validations
        binding.firstNameTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Checks this field, then works out the button state again from all six values. First
            // and last names are trimmed for validation, and the other fields are passed as typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                signUpViewModel.validateFirstNameValidOrNot(binding.firstNameTextInputEditText.text.toString().trim())
                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString().trim(),
                    binding.lastNameTextInputEditText.text.toString().trim(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(), phoneFieldRequired
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.lastNameTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The last name has no check of its own and only affects whether the button is
                // enabled.
                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString().trim(),
                    binding.lastNameTextInputEditText.text.toString().trim(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(), phoneFieldRequired
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.emailAddressTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The email is checked without trimming, so spaces around it count toward the
                // result.
                signUpViewModel.validateEmailValidOrNot(binding.emailAddressTextInputEditText.text.toString())
                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString().trim(),
                    binding.lastNameTextInputEditText.text.toString().trim(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(), phoneFieldRequired
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.phoneNumberInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // phoneFieldRequired is passed only to validateButton, so this per-field check
                // runs even when the phone is optional.
                signUpViewModel.validatePhoneValidOrNot(binding.phoneNumberInputEditText.text.toString())
                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString().trim(),
                    binding.lastNameTextInputEditText.text.toString().trim(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(), phoneFieldRequired
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.createPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both password values are passed, so the new-password check can take the confirm
                // field into account as well.
                signUpViewModel.validateNewPassword(
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString()
                )
                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString().trim(),
                    binding.lastNameTextInputEditText.text.toString().trim(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(), phoneFieldRequired
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.confirmPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on edits to the confirm field. Changes to the first password field go
                // through validateNewPassword instead.
                signUpViewModel.validateConfirmNewPassword(
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString()
                )
                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString().trim(),
                    binding.lastNameTextInputEditText.text.toString().trim(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(), phoneFieldRequired
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen with the back animation, and then the item
            // also goes to the superclass.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Clears referFriend before asking, so this sign-up asks for referral credits only once. A
     * missing referrerId is passed on as null. The result arrives in renderAddReferralData.
     */
    fun addReferralCredits() {
        referFriend = false
        val defaultPrefs = defaultPrefs(OFSApplication.context)
        val referrerId: String? = defaultPrefs["referrerId", null]
        signUpViewModel.addReferral(referrerId)
    }

    private fun postSignUp() {
        // Built from scratch each time, so no value from an earlier tap is left behind. The site
        // ID comes from preferences, or "" if absent. Names here are not trimmed, unlike in
        // validation.
        postFields.clear()
        val preferences = defaultPrefs(OFSApplication.context)
        postFields[SignUpFieldType.SiteID.value] = preferences.get<String>("recentSiteID", null) ?: ""
        postFields[SignUpFieldType.FirstName.value] = binding.firstNameTextInputEditText.text.toString()
        postFields[SignUpFieldType.LastName.value] = binding.lastNameTextInputEditText.text.toString()
        postFields[SignUpFieldType.Email.value] = binding.emailAddressTextInputEditText.text.toString()
        // The phone is sent when the field exists and is either required or filled in. An
        // optional phone left blank is sent empty. Example: country code 61 and input
        // 412345678 give "+61412345678".
        if (phoneFieldAvailable && (phoneFieldRequired || binding.phoneNumberInputEditText.text.toString().isNotEmpty())) {
            postFields[SignUpFieldType.Phone.value] =
                "+" + binding.ccp.selectedCountryCode + binding.phoneNumberInputEditText.text
        } else {
            postFields[SignUpFieldType.Phone.value] = ""
        }
        postFields[SignUpFieldType.Password.value] = binding.createPasswordTextInputEditText.text.toString()
        postFields[SignUpFieldType.ConfirmPassword.value] = binding.confirmPasswordTextInputEditText.text.toString()
    }

    /**
     * Scans for the first entry named "phone" and stops there. Its required flag decides whether
     * the phone row shows the required hint or the optional hint. If no entry has that name, the
     * row is hidden.
     */
    private fun setData(primaryInfoValueList: ArrayList<PrimaryInfoValue>) {
        for (keyName in primaryInfoValueList) {
            if (keyName.fieldName.equals("phone")) {
                phoneFieldAvailable = true
                phoneFieldRequired = keyName.required ?: false
                break
            }
        }
        if (phoneFieldAvailable) {
            binding.phoneLayout.visibility = View.VISIBLE
            if (phoneFieldRequired)
                binding.phoneNumberInputLayout.hint = resources.getString(R.string.placeHolderPhoneNumber)
            else
                binding.phoneNumberInputLayout.hint = resources.getString(R.string.placeHolderPhoneNumberOptional)
        } else
            binding.phoneLayout.visibility = View.GONE
    }

    /**
     * Closes the screen with the back animation, used by the toolbar up arrow and the system back
     * press.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Goes through every ISO country code, builds a Locale for each and compares its display name
     * in the device's default language. So "Japan" returns "JP" only when the display language
     * renders it as "Japan". With no match the result is null.
     */
    private fun getCountryCode(countryName: String): String? {
        val locales = Locale.getISOCountries()
        for (countryCode in locales) {
            val locale = Locale("", countryCode)
            if (locale.displayCountry == countryName) {
                return countryCode
            }
        }
        return null
    }

}
