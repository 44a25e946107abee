/*
 * Shows a review screen for a private-session booking and then drives that booking through policy
 * acceptance, a credit lookup and payment. onCreate reads the intent extras, fills the views,
 * wires the LiveData of three view models to observers, and then asks for the private policies.
 * The confirm button either opens the policy bottom sheet or fetches valid credits, and
 * bookSession turns the credit list into a bottom sheet or a direct booking call. The
 * privateSessionError field records which request is in flight, so the one shared error observer
 * can read a no-data message as "nothing to show, go on to the next step". A successful booking
 * sets reload flags in the default preferences and returns to the tab activity.
 */
package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkErrorType.LogicError
import com.solvilin.client.data.response.NetworkErrorType.NoDataLayout
import com.solvilin.client.data.response.NetworkErrorType.NoDataMessage
import com.solvilin.client.data.response.NetworkErrorType.NoInternetLayout
import com.solvilin.client.data.response.NetworkErrorType.NoInternetMessage
import com.solvilin.client.data.response.NetworkErrorType.NoResponse
import com.solvilin.client.data.response.NetworkErrorType.ServerError
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivityPrivateReviewBookingBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getInstructorShortName
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.PrivateSessionBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.start.PolicyViewModel

/**
 * Implements SessionCheckoutListener so the bottom sheet can call back into this activity for
 * policy submission, policy details, package purchase, casual payment, pay-later and
 * package-credit booking.
 */
class PrivateReviewBookingActivity : AppCompatActivity(),
    SessionCheckoutListener{

    private lateinit var binding : ActivityPrivateReviewBookingBinding
    private lateinit var policyViewModel: PolicyViewModel
    private lateinit var privateValidCreditViewModel : ValidCreditViewModel
    private lateinit var bookingViewModel : BookingViewModel
    /**
     * Set only when the "privateSessionTypeInfo" extra is present, but setUpUI and every booking
     * path read it, so callers must always pass that JSON extra.
     */
    private lateinit var privateSessionTypeInfo : PrivateSessionTypeInfo
    /**
     * Holds the raw extra, and only the exact string "true" counts as any available instructor.
     */
    private var anyAvailableInstructor = ""
    /**
     * Left uninitialized when the "instructorInfoData" extra is missing; selectedInstructorID
     * checks isInitialized before reading it.
     */
    private lateinit var privateInstructorsInfo : InstructorInfo
    private var selectedDate = ""
    private var slotDuration = ""
    /**
     * The string "true" makes the header show step three of four instead of four of four.
     */
    private var skipActivity = ""

    /**
     * Filled by the policy observer; if this list is non-empty and policiesAccepted is false, the
     * confirm button opens the policy sheet instead of fetching credits.
     */
    private var policesList : ArrayList<SessionDetailPolicy> = arrayListOf()
    /**
     * Becomes true only after the policy post succeeds, so later confirm taps skip the policy
     * sheet.
     */
    private var policiesAccepted = false

    /**
     * Holds an ordinal of PrivateSessionError naming the request now in flight.
     * onMessageErrorObserver indexes PrivateSessionError.values() with it, so it must be set
     * before each request, as setUpCall and every getValidCredits call site do.
     */
    private var privateSessionError : Int = -1

    /**
     * Refers to the most recently shown sheet, because each show method replaces it; onNewIntent
     * and joinPayLater dismiss it through this reference.
     */
    private var privateSessionBottomSheetsDialogFragment : PrivateSessionBottomSheetsDialogFragment? = null

    companion object {
        const val TAG = "PrivateReviewActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before setUpUI writes to its views.
        binding = ActivityPrivateReviewBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before setUpUI because the UI reads the fields that the extras fill.
        setUpIntent()
        setUpUI()
        // Runs before setUpCall, which uses the lateinit policyViewModel and needs its observers
        // attached so the response is not missed.
        setUpViewModel()
        setUpCall()

    }

    /**
     * Each extra is read only when present, so string fields keep their "" default otherwise. The
     * two JSON extras are decoded with Gson through a TypeToken of the target class.
     */
    private fun setUpIntent() {
        if (intent.getStringExtra("privateSessionTypeInfo") != null) {
            val privateSessionTypeInfoData  =   intent.getStringExtra("privateSessionTypeInfo")
            val type = object: TypeToken<PrivateSessionTypeInfo>(){}.type
            privateSessionTypeInfo =   Gson().fromJson(privateSessionTypeInfoData, type)
        }
        if (intent.getStringExtra("anyAvailableInstructor") != null) {
            anyAvailableInstructor  =   intent.getStringExtra("anyAvailableInstructor")!!
        }
        if (intent.getStringExtra("instructorInfoData") != null) {
            val instructorDataString  =   intent.getStringExtra("instructorInfoData")
            val type = object: TypeToken<InstructorInfo>(){}.type
            privateInstructorsInfo =   Gson().fromJson(instructorDataString, type)
        }
        if (intent.getStringExtra("selectedDate") != null) {
            selectedDate  =   intent.getStringExtra("selectedDate")!!
        }
        if (intent.getStringExtra("slotDuration") != null) {
            slotDuration  =   intent.getStringExtra("slotDuration")!!
        }
        if (intent.getStringExtra("skipInstructorActivity") != null) {
            skipActivity  =   intent.getStringExtra("skipInstructorActivity")!!
        }
    }

    /**
     * Fills the toolbar, the step header, the date, the slot, the instructor block and the session
     * and location text from the fields set by setUpIntent, and then attaches the click handler.
     */
    private fun setUpUI() {
        statusBarColor(this, window)
        // hide default title of toolbar
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.newPrivateTitle)
        binding.instructorTitle.text = resources.getString(R.string.labelInstructor)
        setSupportActionBar(binding.toolbar)
        if (skipActivity == "true"){
            binding.reviewBookingHeaderValue.text  = resources.getString(R.string.labelThreeOfFour)
        }
        else {
            binding.reviewBookingHeaderValue.text  = resources.getString(R.string.labelFourOfFour)
        }
        setContainedButton(this, binding.btnConfirmAndBook)
        // Reformats the selected date from the DateFormat2 pattern into the DateFormat7 pattern
        // for display.
        binding.reviewBookingSelectedDateValue.text  = convertDate(selectedDate, DateFormat.DateFormat2.value, DateFormat.DateFormat7.value)
        binding.reviewBookingSlotDurationValue.text  = slotDuration
        // This local shadows the field with a Boolean for the visibility choice below.
        val anyAvailableInstructor = anyAvailableInstructor == "true"
        if (anyAvailableInstructor) {
            binding.privateProfileLayout.visibility = View.GONE
        }
        else {
            binding.privateProfileLayout.visibility = View.VISIBLE
            binding.instructorName.text = privateInstructorsInfo.instructorName
            //Add image from api
            if (privateInstructorsInfo.instructorProfile.isNotEmpty()) {
                binding.circleLayout.visibility = View.GONE
                binding.instructorImage.visibility = View.VISIBLE
                Glide.with(this)
                    .load(privateInstructorsInfo.instructorProfile)
                    .placeholder(R.drawable.no_img)
                    .into(binding.instructorImage)

            } else {
                binding.circleLayout.visibility = View.VISIBLE
                setCircleContainedDrawable(binding.circleLayout, Color.parseColor(ColorHelper.secondaryColor))
                binding.instructorImage.visibility = View.GONE
                binding.instructorShortName.text = getInstructorShortName(privateInstructorsInfo.instructorName)
            }
        }
        binding.sessionTypeName.text = privateSessionTypeInfo.sessionName
        // The room is appended in parentheses only when it is non-empty: site "Main" with room
        // "Studio 2" gives "Main (Studio 2)", and with an empty room gives "Main".
        if (privateSessionTypeInfo.roomName.isNotEmpty()) {
            binding.locationName.text = "${privateSessionTypeInfo.siteName}" + " (${privateSessionTypeInfo.roomName})"
        } else {
            binding.locationName.text = "${privateSessionTypeInfo.siteName}"
        }
        setUpClickEvents()
    }


    private fun setUpCall() {
        // Marks the policy stage so that a no-data error from this request moves the flow straight
        // to the credit lookup.
        privateSessionError = PrivateSessionError.Policy.ordinal
        policyViewModel.getPrivatePolicies()
    }

    /**
     * A null list is ignored and the previous policesList is kept.
     */
    private val renderPrivatePolicyData = Observer<ArrayList<SessionDetailPolicy>?> {
        if (it != null) {
            policesList = it
        }
    }

    /**
     * The stage moves to CheckOut before bookSession, so a no-data message from the booking
     * request that follows shows a toast instead of restarting the flow.
     */
    private val renderPrivateValidCreditsData = Observer<ArrayList<ValidCredit>?> {
        if (it != null) {
            privateSessionError = PrivateSessionError.CheckOut.ordinal
            bookSession(it)
        }
    }

    /**
     * Fires after submitPolicy's post succeeds. It records acceptance and continues to the credit
     * lookup that the confirm button would otherwise start.
     */
    private val renderOnPolicySuccess = Observer<String> {
        policiesAccepted = true
        privateSessionError = PrivateSessionError.ValidCredits.ordinal
        privateValidCreditViewModel.getValidCredits(privateSessionTypeInfo.sessionTypeName, selectedDate)
    }

    /**
     * A non-null booking result hands off to postBtnAction, which leaves the screen.
     */
    private val renderOnSuccess = Observer<BookingInfo> {
        if (it != null) {
            postBtnAction(it)
        }
    }

    /**
     * Shared by all three view models. While loading, it shows the spinner and makes the window
     * ignore touches; any view model posting false hides the spinner and clears the flag.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        // The errorType integer is used as an ordinal into NetworkErrorType.
        when (NetworkErrorType.values()[it.errorType]) {
            NoDataMessage -> {
                // A no-data message means different things at each stage. With no credits,
                // bookSession runs with an empty list, which leads to the payment-method sheet or
                // a free booking. With no policies, the flow goes on to fetch credits.
                when(PrivateSessionError.values()[privateSessionError]) {
                    PrivateSessionError.ValidCredits -> {
                        bookSession(arrayListOf())
                    }
                    PrivateSessionError.CheckOut -> {
                        Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                    }
                    PrivateSessionError.Policy -> {
                        privateSessionError = PrivateSessionError.ValidCredits.ordinal
                        privateValidCreditViewModel.getValidCredits(privateSessionTypeInfo.sessionTypeName, selectedDate)
                    }
                }
            }
            // A server error opens the logout dialog from MethodHelper.
            ServerError -> MethodHelper.logoutDialog(this)

            NoInternetMessage -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }

            NoInternetLayout -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }

            LogicError -> {
                // Show Toast here
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                // Turns the confirm button back on, because the booking calls disable it before
                // posting.
                setContainedButton(this, binding.btnConfirmAndBook)
            }
            NoDataLayout -> {
                LogEx.d(TAG, "This case is not applicable " )
            }
            else -> {
                LogEx.d(TAG, "else")
            }
        }
    }

    /**
     * All three view models come from the same factory and lifecycle owner. They share the loading
     * and error observers, so one error handler serves policies, credits and booking.
     */
    private fun setUpViewModel() {
        policyViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(PolicyViewModel::class.java).apply {
            privatePolicyLiveData.observe(this@PrivateReviewBookingActivity, renderPrivatePolicyData)
            isViewLoading.observe(this@PrivateReviewBookingActivity, isViewLoadingObserver)
            onMessageError.observe(this@PrivateReviewBookingActivity, onMessageErrorObserver)
        }
        privateValidCreditViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(ValidCreditViewModel::class.java).apply {
            privateValidCreditsLiveData.observe(this@PrivateReviewBookingActivity, renderPrivateValidCreditsData)
            isViewLoading.observe(this@PrivateReviewBookingActivity, isViewLoadingObserver)
            onMessageError.observe(this@PrivateReviewBookingActivity, onMessageErrorObserver)
        }
        bookingViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(BookingViewModel::class.java).apply {
            onSessionBookingSuccess.observe(this@PrivateReviewBookingActivity, renderOnSuccess)
            onPolicySuccess.observe(this@PrivateReviewBookingActivity, renderOnPolicySuccess)
            isViewLoading.observe(this@PrivateReviewBookingActivity, isViewLoadingObserver)
            onMessageError.observe(this@PrivateReviewBookingActivity, onMessageErrorObserver)
        }
    }

    /**
     * Dismisses any open sheet and fetches the credits again, so bookSession runs on a fresh list.
     * The new intent's extras are not read, and the fields from the first launch stay in use.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        LogEx.d(TAG, "Private Review Activity onNewIntent called")
        privateSessionBottomSheetsDialogFragment?.dismiss()
        privateSessionError = PrivateSessionError.ValidCredits.ordinal
        privateValidCreditViewModel.getValidCredits(privateSessionTypeInfo.sessionTypeName, selectedDate)
    }

    private fun setUpClickEvents() {
        // Uses the single-click listener to trigger the policy check or the credit lookup for each
        // confirm tap.
        binding.btnConfirmAndBook.setOnSingleClickListener {
            if(policesList.isNotEmpty() && !policiesAccepted) {
                // Opens the sheet in mode 0 with no credits, for the policy step.
                showPoliciesModal(arrayListOf())
            }
            else {
                // Same stage marking and credit request as the other getValidCredits call sites,
                // so a no-data reply leads to bookSession with an empty list.
                privateSessionError = PrivateSessionError.ValidCredits.ordinal
                privateValidCreditViewModel.getValidCredits(privateSessionTypeInfo.sessionTypeName, selectedDate)
            }
        }
    }

    /**
     * Closes the screen with the back animation; the toolbar home button and the system back both
     * come here.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home){
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Called from the sheet with the accepted policies. Success comes back through
     * renderOnPolicySuccess and failure through onMessageErrorObserver.
     */
    override fun submitPolicy(policyString: String) {
         bookingViewModel.postSessionPolicies(policyString)
    }

    /**
     * Opens the policy detail screen with the policy ID and the "recentSiteID" preference, which
     * falls back to "" when null.
     */
    override fun getPolicy(policyID: String) {
        val pref = defaultPrefs(this)
        val siteID = pref["recentSiteID", ""] ?: ""
        val intent = Intent(this, PolicyDetailsActivity::class.java)
        intent.putExtra("policyID", policyID)
        intent.putExtra("siteID", siteID)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Launcher for the package agreement screen. On RESULT_OK with a "packageValidCredit" extra,
     * the JSON is decoded back into a ValidCredit and booked with credits. Any exception in this
     * handling is only printed.
     */
    @SuppressLint("SuspiciousIndentation")
    private val privateReviewBookingActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        try {
            if (result!!.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.getStringExtra("packageValidCredit") != null) {
                val sessionPackageData = Gson().fromJson(result.data!!.getStringExtra("packageValidCredit"), ValidCredit::class.java)
                payWithValidCredits(sessionPackageData)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Handles the same "packageValidCredit" result for request code 3001, and only when the result
     * is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if(resultCode == Activity.RESULT_OK && requestCode == 3001) {
            try {
                if (intent != null) {
                    if (intent.getStringExtra("packageValidCredit") != null) {
                        val sessionPackageData = Gson().fromJson(intent.getStringExtra("packageValidCredit"), ValidCredit::class.java)
                        payWithValidCredits(sessionPackageData)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun bookWithBuddyCredits(packageData: ValidCredit, buddyID: String) {

    }

    /**
     * Saves the Private ordinal of NavigatePackageType under "parentBuyPackage" before opening the
     * package purchase screen for this session type ID.
     */
    override fun buyPackage() {
        val pref = defaultPrefs(OFSApplication.context)
        pref["parentBuyPackage"] = NavigatePackageType.Private.ordinal
        val intent = Intent(this, BuyPackageActivity::class.java)
        intent.putExtra("sessionTypeID", privateSessionTypeInfo.sessionTypeID)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    override fun payCasualRate() {
        val pref = defaultPrefs(OFSApplication.context)
        // Stores the session name under "sessionStatusName" and opens the payment screen for a
        // request-booking at the casual rate, with the date, the instructor and the start time
        // taken from the slot.
        pref["sessionStatusName"] = privateSessionTypeInfo.sessionName
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("checkoutID", privateSessionTypeInfo.templateID)
        intent.putExtra("CheckoutPrice", privateSessionTypeInfo.casualRate)
        intent.putExtra("paymentType", PaymentType.RequestBooking.ordinal)
        intent.putExtra("sessionDate", selectedDate)
        intent.putExtra("instructorID", privateInstructorsInfo.instructorID)
        intent.putExtra("sessionTime",getSessionTime())
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    override fun joinPayLater() {
        // Disables confirm before the request; only a NoResponse error turns it back on in this
        // class. The sheet is dismissed, and the booking is posted in JoinPayLater mode with zero
        // or empty values for the unused arguments.
        setDisabledButton(this, binding.btnConfirmAndBook)
        val pref = defaultPrefs(this)
        val siteID = pref["recentSiteID", ""] ?: ""
        privateSessionBottomSheetsDialogFragment?.dismiss()
        bookingViewModel.makePayment(PaymentType.RequestBooking, privateSessionTypeInfo.templateID, PaymentModeType.JoinPayLater.value, selectedDate, false, 0,
            "", "", siteID, "", "", getSessionTime(),  privateInstructorsInfo.instructorID)
    }

    /**
     * Mode 0 is the one the confirm button uses when policies still need acceptance.
     */
    private fun showPoliciesModal(validCredits: ArrayList<ValidCredit>) {
        privateSessionBottomSheetsDialogFragment =
            PrivateSessionBottomSheetsDialogFragment.newInstance(0, privateSessionTypeInfo,
                privateInstructorsInfo, selectedDate, slotDuration, policesList, validCredits)
        privateSessionBottomSheetsDialogFragment?.show(supportFragmentManager, privateSessionBottomSheetsDialogFragment?.tag)
    }

    /**
     * Mode 1 is used when credits cannot cover the session or a casual rate must be paid.
     */
    private fun selectPaymentMethod(validCredits: ArrayList<ValidCredit>) {
        privateSessionBottomSheetsDialogFragment =
            PrivateSessionBottomSheetsDialogFragment.newInstance(1, privateSessionTypeInfo,
                privateInstructorsInfo, selectedDate, slotDuration, policesList, validCredits)
        privateSessionBottomSheetsDialogFragment?.show(supportFragmentManager, privateSessionBottomSheetsDialogFragment?.tag)
    }

    /**
     * Mode 2 is used when more than one package has enough credits.
     */
    private fun selectPackages(validCredits: ArrayList<ValidCredit>) {
        privateSessionBottomSheetsDialogFragment =
            PrivateSessionBottomSheetsDialogFragment.newInstance(2, privateSessionTypeInfo,
                privateInstructorsInfo, selectedDate, slotDuration, policesList, validCredits)
        privateSessionBottomSheetsDialogFragment?.show(supportFragmentManager, privateSessionBottomSheetsDialogFragment?.tag)
    }

    /**
     * Picks the next step from the credits required, the casual rate and the count of qualifying
     * packages. The if blocks are mutually exclusive, so at most one runs, and each pair that
     * differs only in paymentRequired takes the same action. A negative credit count or rate
     * matches no branch, so nothing happens. Example: 2 credits required and packages with 1, 2
     * and 5 remaining give two packages, so the package sheet opens.
     */
    private fun bookSession(allValidCredits: ArrayList<ValidCredit>) {
        val creditRequired = privateSessionTypeInfo.creditsRequired
        val casualRate = privateSessionTypeInfo.casualRate
        val joinPayLater = privateSessionTypeInfo.paymentRequired
        // Keeps only the packages with at least the required credits; with 0 required, every
        // package qualifies.
        val filterSessionPackage : List<ValidCredit> = allValidCredits.filter { it.creditsRemaining >= creditRequired }
        val sessionPackages = ArrayList<ValidCredit>()
        sessionPackages.addAll(filterSessionPackage)

        if (joinPayLater && creditRequired > 0 && sessionPackages.size > 1) {
            selectPackages(sessionPackages)
        }
        if (joinPayLater && creditRequired > 0 && sessionPackages.size == 1) {
            // A single qualifying package that is on hold gets the on-hold toast and no booking;
            // any other single package goes to payWithCredits.
            if(sessionPackages[0].packageStatus == resources.getString(R.string.labelOnHold)) {
                Toast.makeText(this, resources.getString(R.string.labelOnHoldMessage), Toast.LENGTH_LONG).show()
            }
            else {
                payWithCredits(sessionPackages[0])
            }
        }
        if (joinPayLater && creditRequired > 0 && sessionPackages.size == 0) {
            selectPaymentMethod(sessionPackages)
        }
        if (joinPayLater && creditRequired == 0 && casualRate > 0) {
            selectPaymentMethod(sessionPackages)
        }
        // Free session: no credits and a rate of exactly 0.0 book at once without a sheet.
        if (joinPayLater && creditRequired == 0 && casualRate == 0.0) {
            // book
            bookFreeSession()
        }
        if (!joinPayLater && creditRequired == 0 && casualRate == 0.0) {
            // book
            bookFreeSession()
        }
        if (!joinPayLater && creditRequired == 0 && casualRate > 0) {
            selectPaymentMethod(sessionPackages)
        }
        if (!joinPayLater && creditRequired > 0 && sessionPackages.size > 1) {
            selectPackages(sessionPackages)
        }
        if (!joinPayLater && creditRequired > 0 && sessionPackages.size == 1) {
            if(sessionPackages[0].packageStatus == resources.getString(R.string.labelOnHold)) {
                Toast.makeText(this, resources.getString(R.string.labelOnHoldMessage), Toast.LENGTH_LONG).show()
            }
            else {
                payWithCredits(sessionPackages[0])
            }
        }
        if (!joinPayLater && creditRequired > 0 && sessionPackages.size == 0) {
            selectPaymentMethod(sessionPackages)
        }
    }

    private fun bookFreeSession() {
        // Disables confirm and posts a FreeSession booking with the recent site, the slot start
        // time and the instructor ID, or "" for any instructor.
        setDisabledButton(this, binding.btnConfirmAndBook)
        val pref = defaultPrefs(this)
        val siteID = pref["recentSiteID", ""] ?: ""
        bookingViewModel.makePayment(PaymentType.RequestBooking, privateSessionTypeInfo.templateID, PaymentModeType.FreeSession.value, selectedDate, false, 0,
            "", "", siteID, "", "", getSessionTime(),  selectedInstructorID())
    }

    /**
     * Returns "" when no instructor data arrived, so booking with any available instructor still
     * passes an ID string.
     */
    private fun selectedInstructorID() =
        if (::privateInstructorsInfo.isInitialized) privateInstructorsInfo.instructorID else ""

    /**
     * Called from the package sheet once the user picks a package.
     */
    override fun payWithPackageCredits(packageData: ValidCredit) {
        payWithCredits(packageData)
    }

    /**
     * An on-hold package shows its own status message. A package whose agreement is accepted is
     * booked at once. Otherwise the agreement screen opens with the package as JSON, and that JSON
     * comes back in the result for booking.
     */
    private fun payWithCredits(sessionPackage: ValidCredit) {
        if(sessionPackage.packageStatus == resources.getString(R.string.labelOnHold)) {
            Toast.makeText(this, " ${sessionPackage.packageStatusMsg}", Toast.LENGTH_SHORT).show()
        }
        else {
            if(sessionPackage.packageAgreementAccepted) {
                // Consume Credits
                payWithValidCredits(sessionPackage)
            }
            else {
                // Navigate to Accept Agreement
                val pref = defaultPrefs(this)
                val siteID = pref["recentSiteID", ""] ?: ""
                val packageScreenMode = PackageAgreementMode.Session.ordinal
                val intent = Intent(this, PkgAgreementActivity::class.java)
                intent.putExtra("packageID", sessionPackage.packageID)
                intent.putExtra("packageSubscriptionID", sessionPackage.packageSubscriptionID)
                intent.putExtra("siteID", siteID)
                intent.putExtra("pkgScreenMode", packageScreenMode)
                intent.putExtra("packageValidCredit", Gson().toJson(sessionPackage))
                privateReviewBookingActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    private fun payWithValidCredits(sessionPackage: ValidCredit) {
        // Disables confirm, then books with the chosen package's subscription ID in ValidCredits
        // mode, using the recent site ID and the slot start time.
        setDisabledButton(this, binding.btnConfirmAndBook)
        val pref = defaultPrefs(this)
        val siteID = pref["recentSiteID", ""] ?: ""
        bookingViewModel.makePaymentUsingCredits(PaymentType.RequestBooking.value, privateSessionTypeInfo.templateID, PaymentModeType.ValidCredits.value,
            selectedDate, siteID, sessionPackage.packageSubscriptionID,
            "", "", "", getSessionTime(), selectedInstructorID())
    }

    /**
     * Takes the start of a slot written as "A - B" and converts it from TimeFormat4 to
     * TimeFormat5. With no " - " separator the whole string is used, and an empty slot gives "".
     */
    private fun getSessionTime() : String {
        val parts: List<String> = slotDuration.split(" - ")
        val startTime = parts.getOrElse(0) { "" }
        return convertTime(startTime, DateFormat.TimeFormat4.value, DateFormat.TimeFormat5.value)
    }

    /**
     * Sets the reload flags for bookings, explore and home, and stores "<session name> booking
     * confirmed" as the status message. CLEAR_TOP with SINGLE_TOP reuses an existing tab activity
     * and finishes the activities above it, opening the My Bookings tab through "reload_screen".
     */
    private fun postBtnAction(value: BookingInfo) {
        val sessionName = privateSessionTypeInfo.sessionName
        val pref = defaultPrefs(OFSApplication.context)
        pref["reloadMyBooking"] = true
        pref["reloadExplore"] = true
        pref["reloadHome"] = true
        pref["sessionStatusMsg"] = "$sessionName booking confirmed"
        val intent = Intent(this, BottomMenuTabsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
        startActivity(intent)
    }

    override fun payWithVerifyCredits(selectedPkgSubscriptionIDString: String) {

    }
    override fun showBuddyList() {

    }
}
