package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils.isEmpty
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.solvilin.client.BuildConfig
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.AmountDynamicLayoutBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setSecondaryColorOnSwitch
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchDisabledTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.getPrefValue
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.PackageFrom
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import java.math.BigDecimal
import java.util.TimeZone

/**
 * Payment screen. It also receives submissions from the payment bottom sheet through
 * PaymentBottomSheetSubmitListener: a promo code or account credit, each of which triggers a fresh
 * showPaymentInfo request.
 */
@SuppressLint("SetTextI18n")
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {
    /**
     * Supplies the quote. Every showPaymentInfo call goes through it: the first load, try again, a
     * card edit, and each promo or credit change. Its myPaymentLiveData drives
     * onPaymentInfoRendered.
     */
    private lateinit var viewModel: PaymentInfoViewModel
    private lateinit var binding: ActivityPaymentBinding
    /**
     * Bound to the activity's own root, so the no-internet and no-data views are looked up inside
     * the payment layout rather than inflated separately. setupUI hides them until an error
     * arrives.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Empty unless the intent carries one, in which case setupUI falls back to the recentSiteID
     * preference. The result goes to every quote request, every payment request and the token
     * screen.
     */
    private var siteID = String()
    //  Screen type, the ordinal of a [PaymentType].
    private var payType = 0
    /**
     * Text value of the same PaymentType that payType indexes. It is what the quote request
     * receives, and what the promo, auto renew and NoResponse branches compare against.
     */
    private var paymentType = String()

    /**
     * Performs the actual purchase or booking. Its success, refund and error LiveData are observed
     * separately from the quote view model's.
     */
    lateinit var bookingViewModel: BookingViewModel
    /**
     * Assigned only in onPaymentInfoRendered. The buy button and the cells become visible in
     * setData after that assignment, so the click and switch handlers that read this field rely on
     * the first quote having arrived.
     */
    private lateinit var paymentInfo: PaymentInfo
    private var checkoutID = String()

    //  Flag for checking whether credit is applied.
    private var isCreditApplied: Boolean = false

    /**
     * Promo code sent with each quote and payment request. submitPromoCode sets it; the remove
     * action clears it, and so does a quote that reports the code as worth zero.
     */
    private var couponCode: String = ""
    /**
     * Amount passed in with the intent, defaulting to 0.0. It is re-sent with every quote request
     * and logged as the checkout amount in purchase events, separately from the server's total.
     */
    private var checkoutAmount = 0.0
    /**
     * The session fields below come from the intent and are passed unchanged into quote and
     * booking requests.
     */
    private var sessionDate = String()
    private var sessionLocationType = String()
    private var signatureID = String()
    private var spotID = String()
    private var spotName = String()
    private var instructorID = String()
    private var sessionTime = String()
    private var autoRenewDescription = String()
    private var autoRenewControl = false
    private var autoRenewDefault = false
    private var autoRenew = false
    private var challengeScreenType = String()
    /**
     * Passed to ChallengeDetailActivity when a package purchase began from the challenge list.
     */
    private var challengeInfo: BuyChallengesInfo? = null
    /**
     * Non-empty when a challenge led here. It triggers the checkout log, is sent with package
     * payments and, for deep links, reopens that challenge.
     */
    private var challengeID = String()
    private var challengesFromDeeplink: Boolean = false
    /**
     * Either the Card or the AccountCredits value, chosen in setData from the payment type and the
     * quoted total. It decides whether a saved payment method is required on buy, and it is sent
     * with the payment.
     */
    private var paymentMode = String()
    /**
     * Marks that a newly submitted promo code went with the last quote request, so
     * onPaymentInfoRendered checks whether the code actually reduced the price.
     */
    private var promoCodeAppliedStatus: Boolean = false
    /**
     * Credit flag sent with the payment. It becomes 1 after credit is submitted, and 0 after
     * credit is removed, on a free activation, or when setData finds a zero total for a
     * booking-like type.
     */
    private var accountCreditStatus: Int = 0
    /**
     * Auto renew choice sent with package payments. The switch listener and
     * updatePaymentAutoRenewCell set it, and it is forced false while a promo code is applied.
     */
    private var packageAutoRenew = false
    /**
     * Ensures the default-on auto renew state is applied only on the first render where the user
     * may change it, so later quotes do not overwrite the user's choice.
     */
    private var autoRenewDefaultShown = false
    /**
     * Amount the bottom sheet submitted. The credit cell shows paymentInfo.accountCreditsUsed from
     * the quote, not this value.
     */
    private var accountCreditsUsed = 0.0
    /**
     * Gift parameters string from the intent, sent only with gift card payments.
     */
    private var giftCardInfo = String()

    private var callbackManager = CallbackManager.Factory.create()
    private var encCardNumber = ""
    private var tokenSmallNum = ""
    private var accessToken = ""
    private var fundInstructions = ""
    private var zCert = ""
    private var isLoadingProcess = false
    private var payPalMobileClientID = BuildConfig.PAYPAL_MOBILE_CLIENT_ID


    private var isBackPressed = false
    private var fromWaitlist = false
    private var isSameCardForAll = false
    private var claasTime = 0L

    private var isFromPurchaseSmartOption = false
    private var isSmartOptionOn = false
    private var isFixedSchedule = 0

    private var transactionID = ""

    private var paymentMethodId: Long = 0
    private var invoiceMethodId: Long = 0
    private var invoiceId: Long = 0
    private var giftMethodId: Long = 0
    private var membershipAmount: String = ""
    private var selectedMemberShipType = -1
    private var selectedPaymentCardId: String = ""


    /**
     * Order matters here. setupIntent fills payType and siteID, which setupUI reads.
     * setupViewModel must create the lateinit view models before setupCall issues the first quote
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        setupIntent()
        setupUI()
        setupViewModel()
        setupCall()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun setupIntent() {
        // A missing extra gives 0, the first PaymentType constant. Any value outside the enum's
        // range throws here, because it indexes values() directly, and every later
        // PaymentType.values()[payType] lookup relies on this.
        payType = intent.getIntExtra("paymentType", 0)
        paymentType = PaymentType.values()[payType].value
        // Each string extra overwrites its field only when present, so an absent extra leaves the
        // empty default.
        if (intent.getStringExtra("siteID") != null) {
            siteID = intent.getStringExtra("siteID")!!
        }
        if (intent.getStringExtra("checkoutID") != null) {
            checkoutID = intent.getStringExtra("checkoutID")!!
        }
        checkoutAmount = intent.getDoubleExtra("CheckoutPrice", 0.0)
        if (intent.getStringExtra("sessionDate") != null) {
            sessionDate = intent.getStringExtra("sessionDate")!!
        }
        if (intent.getStringExtra("sessionLocationType") != null) {
            sessionLocationType = intent.getStringExtra("sessionLocationType")!!
        }

        if (intent.getStringExtra("packageSignatureID") != null) {
            signatureID = intent.getStringExtra("packageSignatureID")!!
        }

        if (intent.getStringExtra("spotID") != null) {
            spotID = intent.getStringExtra("spotID")!!
        }

        if (intent.getStringExtra("spotName") != null) {
            spotName = intent.getStringExtra("spotName")!!
        }

        if (intent.getStringExtra("instructorID") != null) {
            instructorID = intent.getStringExtra("instructorID")!!
        }

        if (intent.getStringExtra("sessionTime") != null) {
            sessionTime = intent.getStringExtra("sessionTime")!!
        }
        if (intent.getStringExtra("giftParams") != null) {
            giftCardInfo = intent.getStringExtra("giftParams")!!
        }
        // Auto renew settings arrive as one serialized object. Without it, all four values stay
        // false or empty, which updatePaymentAutoRenewCell treats as the hidden case for package
        // payments with no promo applied.
        if (intent.getSerializableExtra("pkgAutoRenewInfo") != null) {
            val autoRenewInfo: AutoRenewInfo = intent.getSerializableExtra("pkgAutoRenewInfo") as AutoRenewInfo
            autoRenewDescription = autoRenewInfo.autoRenewDescription
            autoRenewControl = autoRenewInfo.autoRenewControl
            autoRenewDefault = autoRenewInfo.autoRenewDefault
            autoRenew = autoRenewInfo.autoRenew
            LogEx.d(TAG, "Autorenewcontrol $autoRenewControl")
            LogEx.d(TAG, "autoRenewDefault $autoRenewDefault")
            LogEx.d(TAG, "autoRenew $autoRenew")
        }
        if (intent.getStringExtra("challengeId") != null) {
            challengeID = intent.getStringExtra("challengeId")!!
        }
        if (intent.getStringExtra("screenType") != null) {
            challengeScreenType = intent.getStringExtra("screenType")!!
        }
        if (intent.getSerializableExtra("challengeInfo") != null) {
            challengeInfo = intent.getSerializableExtra("challengeInfo") as BuyChallengesInfo
        }
        if (intent.getStringExtra("challengeId") != null) {
            challengeID = intent.getStringExtra("challengeId")!!
        }
        // Read by navigateScreen to decide whether a successful package purchase reopens the
        // challenge detail screen by id.
        challengesFromDeeplink = intent.getBooleanExtra("challengesFromDeeplink",false)

    }

    private fun setupUI() {
        statusBarColor(this, window);
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Picks the toolbar title per type. The three package-like types share one title, and
        // sessions, invites and private requests share another.
        when (PaymentType.values()[payType]) {
            PaymentType.Packages, PaymentType.MasterOutstanding, PaymentType.MasterRecurring -> {
                binding.toolbarTitle.text = resources.getString(R.string.buyaPackageTitle)
            }

            PaymentType.Sessions, PaymentType.Invites, PaymentType.RequestBooking -> {
                binding.toolbarTitle.text = resources.getString(R.string.payCasualRateTitle)
            }
            PaymentType.RetryPayment -> {
                binding.toolbarTitle.text = resources.getString(R.string.retryPayTitle)
            }

            PaymentType.GiftCard -> {
                binding.toolbarTitle.text = resources.getString(R.string.checkoutTitle)
            }
        }
        // Falls back to the most recently used site, so the quote request has a site even when the
        // caller sent none.
        if(siteID.length == 0){
            siteID = PreferenceHelper.defaultPrefs(this)["recentSiteID"] ?: ""
        }
        binding.autoRenewSwitchButton.setSecondaryColorOnSwitch()
        binding.promoCodeLayout.setRectangleOutlinedDrawable(3, getColorCompat(this,com.solvilin.client.R.color.borderColor), getColorCompat(this,com.solvilin.client.R.color.bgColor1), 10f)
        binding.accountCreditLayout.setRectangleOutlinedDrawable(3, getColorCompat(this,com.solvilin.client.R.color.borderColor), getColorCompat(this,com.solvilin.client.R.color.bgColor1), 10f)
        // Listeners are attached before any data arrives, but the buy button stays hidden below
        // until setData shows it.
        setClickEvents()
        // The error layout, main layout and buy button all start hidden. The first quote or error
        // decides which of them appears.
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        binding.mainLayout.visibility = View.GONE
        binding.btnBuy.visibility = View.GONE
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts. The add card, edit card and update card paths all share this one launcher.
     */
    private val paymentActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                // The token screen reports which flow ended through a requestCode extra. Only the
                // EDIT_CARD value triggers a fresh quote, and that quote keeps the current coupon
                // and credit state. A result other than RESULT_OK changes nothing.
                var requestCode = intent?.getIntExtra("requestCode", 0)
                if (requestCode!= null && requestCode == IntentsConstants.EDIT_CARD) {
                 viewModel.showPaymentInfo(siteID, checkoutID, paymentType,isCreditApplied.toString(),couponCode,instructorID,sessionTime,sessionDate, checkoutAmount)
                }

            }
        } catch (e: Exception) {
            // Any exception while reading the result is printed and ignored, and the screen stays
            // as it was.
            e.printStackTrace()

        }

    }



    /**
     * Each observer is kept in a field, so each LiveData gets one stable instance. Each one
     * delegates to a named handler below.
     */
    private val renderPaymentInfo = Observer<PaymentInfo?> { response ->
        onPaymentInfoRendered(response)
    }

    private val renderOnSuccess = Observer<String?> { message ->
        onRenderSuccess(message)

    }

    private val renderOnRefundResponseSuccess = Observer<RefundResponseInfo> { response ->
        onRefundResponseSuccess(response)

    }


    /**
     * Refund and booking success both arrive from the booking view model as plain messages, with
     * null meaning nothing to show.
     */
    private val renderRefundSuccess = Observer<String?> { intentStatus ->
        onRefundSuccess(intentStatus)

    }

    private val renderReferralSuccess = Observer<String?> { message ->
        onReferralSuccess(message)
    }


    /**
     * Shared by both view models, so a loading flag from either the quote request or the payment
     * request shows the spinner and blocks touches.
     */
    private val isViewLoadingObserver = Observer<Boolean> { loadingStatus ->
        onViewLoadingChanged(loadingStatus)

    }

    /**
     * Quote errors go to handleMessageError. Payment errors go to handleNetworkError, which adds
     * the NoResponse navigation and the update card prompt.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { messageError ->
        handleMessageError(messageError)

    }

    private val onMessageErrorObserverBookingViewModel = Observer<NetworkErrorInfo> { messageError ->
        handleNetworkError(messageError)
    }


    private fun setClickEvents() {
        binding.btnBuy.setOnSingleClickListener {
            // The tag is the BuyButtonType ordinal stored by setData. The button is only visible
            // after setData runs, so the cast finds a value.
            val buttonType = binding.btnBuy.tag as Int

            // A saved payment method is required for card payments other than a free activation,
            // and for package payments in account credit mode. For example, a session whose total
            // is 0 runs in account credit mode and books without any card.
            if ((paymentMode == PaymentModeType.Card.value && buttonType != BuyButtonType.Activate.ordinal) ||
                (payType == PaymentType.Packages.ordinal && paymentMode == PaymentModeType.AccountCredits.value)
            ) {
                if (paymentInfo.paymentMethod.paymentMethodType.isEmpty()) {
                    Toast.makeText(
                        OFSApplication.context,
                        resources.getString(R.string.noCard),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Returns before the button is disabled, so the user can add a card and press
                    // again.
                    return@setOnSingleClickListener
                }
            }

            // Disabled before the request so that repeated presses cannot send a second payment.
            // It is re-enabled by setData's setContainedButton on the next quote, or by the
            // NoResponse branch for sessions.
            setDisabledButton(this, binding.btnBuy)
            val btnType = BuyButtonType.values()[buttonType]
            // Activate and BuyPackage both call makePackagePayment. What separates them is the
            // quote behind the button: Activate is set only when a promo code brought the total to
            // zero.
            when (btnType) {
                BuyButtonType.Activate -> {
                    LogEx.d("PaymentActivity", "Buy Free Package")
                    makePackagePayment()
                }
                BuyButtonType.BuyPackage -> {
                    LogEx.d("PaymentActivity", "Buy Paid Package")
                    makePackagePayment()
                }
                BuyButtonType.Book -> {
                    LogEx.d("PaymentActivity", "Pay Session and Private")
                    makeSessionPayment()
                }
                BuyButtonType.PaySecurely -> {
                    LogEx.d("PaymentActivity", "Retry Payment")
                    retryPayment()
                }
                BuyButtonType.BuyGiftCard -> {
                    LogEx.d("PaymentActivity", "Buy Gift card")
                    giftCardPayment()
                }
                BuyButtonType.BookPrivate -> {
                    LogEx.d("PaymentActivity", "Pay Private")
                    makePrivatePayment()
                }
                BuyButtonType.AcceptInvite -> {
                    LogEx.d("PaymentActivity", "Accept Invite")
                    makePendingPayment()
                }
                else -> {
                }
            }
        }

        // Fires both for user taps and for the isChecked changes made in
        // updatePaymentAutoRenewCell, so those programmatic changes also update packageAutoRenew
        // and the message visibility.
        binding.autoRenewSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                switchEnabledTrackColor(binding.autoRenewSwitchButton)
                binding.autoRenewMessage.visibility = View.VISIBLE
                packageAutoRenew = true
            } else {
                switchCheckedFalseTrackColor(binding.autoRenewSwitchButton)
                // keep the message visible while a promo code is applied
                if (!paymentInfo.promoCodeApplied) {
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                }
                packageAutoRenew = false
            }
        }

        // Try again repeats the initial quote request, which sends empty credit and coupon
        // arguments whatever the current fields hold.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener { setupCall() }
    }

    /**
     * Both view models come from the activity-scoped provider with the same factory, so they
     * outlive configuration changes and keep their LiveData values.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(PaymentInfoViewModel::class.java)

        bookingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(BookingViewModel::class.java)

        // Using the activity as the lifecycle owner limits delivery to when it is at least
        // started, and removes the observers when it is destroyed.
        viewModel.run {
            myPaymentLiveData.observe(this@PaymentActivity, renderPaymentInfo)
            addReferralSuccessLiveData.observe(this@PaymentActivity, renderReferralSuccess)
            isViewLoading.observe(this@PaymentActivity, isViewLoadingObserver)
            onMessageError.observe(this@PaymentActivity, onMessageErrorObserver)
        }

        bookingViewModel.run {
            onRefundSuccess.observe(this@PaymentActivity, renderRefundSuccess)
            onBookingSuccess.observe(this@PaymentActivity, renderOnSuccess)
            isViewLoading.observe(this@PaymentActivity, isViewLoadingObserver)
            onRefundResponseSuccess.observe(
                this@PaymentActivity,
                renderOnRefundResponseSuccess
            )
            onMessageError.observe(this@PaymentActivity, onMessageErrorObserverBookingViewModel)
        }
    }

    /**
     * First load. The credit flag and coupon go as empty strings, unlike later reloads, which send
     * isCreditApplied as "true" or "false" together with the current couponCode.
     */
    private fun setupCall() {
        viewModel.showPaymentInfo(
            siteID, checkoutID, paymentType, "", "", instructorID, sessionTime, sessionDate, checkoutAmount
        )
    }

    /**
     * Rendering Payment Info Live data with the [observe] method
     */
    private fun onPaymentInfoRendered(it: PaymentInfo?) {
        // A null quote is ignored, and the screen keeps what it showed before.
        it?.let {
            LogEx.d("PaymentActivity", "Payment Info $it")
            paymentInfo = it

            // Only a package checkout with a freshly submitted code is checked, and a promo value
            // of 0.0 means the code did not apply. In that case the toast shows, the code is
            // dropped locally and setData is skipped, so the previous render stays on screen.
            // Every other quote is drawn.
            if (paymentType == PaymentType.Packages.value && promoCodeAppliedStatus) {
                if (paymentInfo.promoCodeValue == 0.0) {
                    Toast.makeText(
                        OFSApplication.context,
                        resources.getString(R.string.placeHolderInvalidPromoCode),
                        Toast.LENGTH_SHORT
                    ).show()
                    promoCodeAppliedStatus = false
                    couponCode = ""
                } else {
                    setData()
                }
            } else {
                setData()
            }
        }
    }

    /**
     * The success message is both toasted and passed to navigateScreen, which picks the next
     * screen from the payment type. A null message does neither.
     */
    private fun onRenderSuccess(it: String?) {
        LogEx.d("PaymentActivity", "Booking Action Info $it")
        it?.let {
            Toast.makeText(this@PaymentActivity, it, Toast.LENGTH_SHORT).show()
            navigateScreen(it)
        }
    }

    private fun onRefundResponseSuccess(info: RefundResponseInfo) {
        // errorType is a NetworkErrorType ordinal and must be in range. A full session with a
        // waitlist shows the accept dialog only when an unconfirmed payment id came back. A full
        // session without a waitlist shows the OK dialog, which closes this screen.
        when (NetworkErrorType.values()[info.errorType]) {
            NetworkErrorType.SessionFullWithWaitlist -> {
                info.unConfirmedPaymentID?.let { id ->
                    customAlertDialog(
                        this,
                        info.msg,
                        1,
                        id
                    )
                }
            }
            NetworkErrorType.SessionFullNoWaitlist -> {
                customAlertDialog(
                    this,
                    info.msg,
                    2,
                    ""
                )
            }
            else -> {

            }
        }
    }

    private fun onRefundSuccess(it: String?) {
        LogEx.d("PaymentActivity", "Refund Action Info $it")
        it?.let {
            Toast.makeText(this@PaymentActivity, it, Toast.LENGTH_SHORT).show()
            // Sets reloadExplore so the Explore tab refetches, then returns to the tab activity.
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops the activities above
            // it, this one included.
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            PreferenceHelper.set(prefs, "reloadExplore", true)
            val intent = Intent(this@PaymentActivity, BottomMenuTabsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabExplore))
            startActivity(intent)

        }
    }

    private fun onReferralSuccess(it: String?) {
        LogEx.d("PaymentActivity", "Referral Action Info $it")
        // Only logs. A referral bonus result changes nothing on screen.
        it?.let {
            LogEx.d("PaymentActivity", "Referral credited successfully")
        }
    }

    private fun onViewLoadingChanged(it: Boolean) {
        LogEx.d("PaymentActivity", "isViewLoading $it")

        val visibility = if (it) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility

        // block touches while loading
        if (it) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so no cell or button can
            // start another request until loading reports false.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    // Shows the message or error layout that matches the reported network error.
    private fun handleMessageError(it: NetworkErrorInfo){
        LogEx.d("PaymentActivity", "error $it")
        // The error type is an ordinal and must be in range. Message types show a snackbar. Layout
        // types hide the main layout and buy button and fill the shared error layout. ServerError
        // opens the logout dialog.
        val networkError = NetworkErrorType.values()[it.errorType]
        when (networkError) {
            NetworkErrorType.NoInternetMessage -> MethodHelper.snackBarMessage(
                binding.root,
                resources.getString(R.string.noInternetLongText)
            )
            // Sets the text of the description and the try again button without changing their
            // visibility. If a NoDataLayout hid them earlier, they stay hidden.
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                resources.getString(R.string.noInternetLongText)
                this.setSecondaryColorContainedButton(
                noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.LogicError -> MethodHelper.snackBarMessage(
                binding.root,
                "${it.msg}"
            )
            NetworkErrorType.NoDataMessage -> MethodHelper.snackBarMessage(
                binding.root,
                "${it.msg}"
            )
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                // The logo size is set in pixels on its existing layout params before the image
                // loads, and it remains for any later error shown in the same layout.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                    ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.NoResponse -> MethodHelper.snackBarMessage(
                binding.root,
                "${it.msg}"
            )
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(
                this
            )
            else -> {}
        }
    }

    private fun handleNetworkError(error: NetworkErrorInfo) {
        LogEx.d("PaymentActivity", "error " + error)
        // Same mapping as handleMessageError for the shared types, except that NoDataLayout leaves
        // the logo size alone. Two extra branches act on the payment flow itself.
        val errorType = NetworkErrorType.values()[error.errorType]
        when (errorType) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarMessage(binding.root, resources.getString(R.string.noInternetLongText))
            }
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE

                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)

                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.LogicError -> {
                MethodHelper.snackBarMessage(binding.root, error.msg.toString())
            }
            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarMessage(binding.root, error.msg.toString())
            }
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.NoResponse -> {
                MethodHelper.snackBarMessage(binding.root, error.msg.toString())
                // After a failed payment, a package checkout moves on to the packages list, and a
                // session checkout re-enables the buy button so it can be pressed again. Other
                // types keep the button disabled until a new quote redraws it.
                if (paymentType == PaymentType.Packages.value) {
                    startActivity(Intent(this, MyPackagesActivity::class.java))
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else if (paymentType == PaymentType.Sessions.value) {
                    setContainedButton(this, binding.btnBuy)
                }
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            // The server asks for a new card. A null message shows no dialog.
            NetworkErrorType.RetryPaymentUpdateCard -> {
                error.msg?.let { updateCardDialog(it) }
            }
            else -> {}

        }
    }

    /**
     * The dialog cannot be dismissed without pressing OK. OK opens the token screen through the
     * shared launcher with the current site.
     */
    private fun updateCardDialog(message: String) {
        val builder = AlertDialog.Builder(this@PaymentActivity)
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            val intent = Intent(this, GenerateTokenActivity::class.java)
            intent.putExtra("siteID", siteID)
            // The token screen is launched through the registered result launcher, whose 3001
            // result reloads the payment info.
            paymentActivity.launch(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            dialog.dismiss()
        }
        builder.show()
    }

    private fun customAlertDialog(
        activity: Activity,
        getmessage: String?,
        dialogType: Int,
        unConfirmID: String
    ) {
        // Dialog type 1 is the waitlist offer, with accept and cancel actions. Any other type
        // shows only OK, which also finishes this activity.
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_checkout_dialog_layout)

        val message: TextView = dialog.findViewById(R.id.message)
        val title: TextView = dialog.findViewById(R.id.title)
        title.visibility = View.GONE
        val textNo: TextView = dialog.findViewById(R.id.textNo)
        val textYes: TextView = dialog.findViewById(R.id.textYes)

        textNo.text = resources.getString(R.string.labelCancelWaitlistCheckoutDialog)
        // Both actions take the app's secondary colour, parsed from the string ColorHelper holds.
        // parseColor throws on a malformed colour string.
        textNo.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        textYes.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        message.text = getmessage

        if (dialogType == 1) {
            textYes.text = resources.getString(R.string.labelAcceptCheckoutDialog)
            textNo.visibility = View.VISIBLE
        } else {
            textYes.text = resources.getString(R.string.labelOkCheckoutDialog)
            textNo.visibility = View.GONE
        }

        textNo.setOnSingleClickListener {
            dialog.dismiss()
        }
        // On a type 1 dialog, accept only dismisses. The OK of every other type closes the payment
        // screen.
        textYes.setOnSingleClickListener {
            dialog.dismiss()
            if (dialogType != 1) {
                finish()
            }
        }

        dialog.show()
        // The window background is made transparent after show, so the layout's own shape is what
        // appears. With no window, the method just returns.
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Fills the payment screen for the current payment type: sets the buy button's text,
    // tag and payment mode, then shows the main layout and styles the buy button.
    private fun setData() {
        // The cells are drawn first, so the auto renew and credit cells reflect the new quote
        // before the button's mode is chosen below.
        updatePaymentHeaderCell()
        updatePaymentCardCell()
        updatePaymentAmountCell()
        updatePaymentAutoRenewCell()
        updatePaymentPromoCodeCell()
        updatePaymentAccountCreditsCell()

        when (PaymentType.values()[payType]) {
            PaymentType.GiftCard -> {
                Log.d("", "Gift card checkout")
                binding.btnBuy.text = resources.getString(R.string.btnBuy)
                binding.btnBuy.tag = BuyButtonType.BuyGiftCard.ordinal
                paymentMode = PaymentModeType.Card.value
            }
            // Package types default to a card purchase. Only a zero total reached through a promo
            // code, with no credit applied, turns the button into a free activation. For example,
            // a 30.00 package with a 30.00 code gives total 0 and Activate. If credit brought the
            // total to zero instead, the button stays BuyPackage in card mode.
            PaymentType.Packages, PaymentType.MasterOutstanding, PaymentType.MasterRecurring -> {
                binding.btnBuy.text = resources.getString(R.string.btnBuy)
                binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                paymentMode = PaymentModeType.Card.value

                if (paymentInfo.total == 0.0) {
                    if (paymentInfo.promoCodeApplied && !isCreditApplied) {
                        binding.btnBuy.text = resources.getString(R.string.btnActivate)
                        binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                        accountCreditStatus = 0
                    }
                }
            }
            // Booking-like types switch to account credit mode and clear the credit flag when the
            // total is zero, for example when credit covers the full price. Any non-zero total is
            // paid by card.
            PaymentType.Sessions -> {
                binding.btnBuy.text = resources.getString(R.string.btnBook)
                binding.btnBuy.tag = BuyButtonType.Book.ordinal
                if (paymentInfo.total == 0.0) {
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else
                    paymentMode = PaymentModeType.Card.value
            }
            PaymentType.Invites -> {
                binding.btnBuy.text = resources.getString(R.string.btnPay)
                binding.btnBuy.tag = BuyButtonType.AcceptInvite.ordinal
                if (paymentInfo.total == 0.0) {
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else
                    paymentMode = PaymentModeType.Card.value
            }
            PaymentType.RequestBooking -> {
                binding.btnBuy.text = resources.getString(R.string.btnBook)
                binding.btnBuy.tag = BuyButtonType.BookPrivate.ordinal
                if (paymentInfo.total == 0.0) {
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else
                    paymentMode = PaymentModeType.Card.value
            }
            PaymentType.RetryPayment -> {
                binding.btnBuy.text = resources.getString(R.string.btnPaySecurely)
                binding.btnBuy.tag = BuyButtonType.PaySecurely.ordinal
                if (paymentInfo.total == 0.0) {
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else
                    paymentMode = PaymentModeType.Card.value
            }
            else -> {}
        }

        // The error layout is hidden and the button shown only after the texts and tag above are
        // in place.
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.isVisible = false
        binding.mainLayout.isVisible = true

        binding.btnBuy.isVisible = true
        setContainedButton(binding.btnBuy)
    }

    private fun updatePaymentHeaderCell() {
        // Branches are chosen by the ordinal of the payment type
        when (PaymentType.values()[payType].ordinal) {
            // Ordinal 0 uses the package name as the title and hides the subtitle. A membership
            // with both a billing cycle and a date gets the description "Billing every " plus the
            // cycle, in the custom font from index 14, the length of that prefix, to the end. Any
            // other type hides the description.
            0 -> {
                binding.paymentSubTitle.visibility = View.INVISIBLE
                binding.paymentTitle.text = paymentInfo.packageName

                if (paymentInfo.type == "membership") {
                    if (!isEmpty(paymentInfo.billingCycle)) {
                        if (!isEmpty(paymentInfo.billingDate)) {
                            val string = "Billing every " + paymentInfo.billingCycle
                            val customTypeface = Typeface.createFromAsset(this.assets, "fonts/averta_semibold.otf")
                            val str = SpannableString(string)
                            str.setSpan(
                                CustomTypefaceSpan("", customTypeface), 14,
                                string.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            binding.paymentDescription.text = str
                        }
                    }

                } else {
                    binding.paymentDescription.visibility = View.GONE
                }

            }

            // Ordinal 1 converts the session times when the stored site timezone differs from the
            // device's and the session is digital, either by preference or by the intent's
            // location type. The times are converted from that timezone to local time; otherwise
            // the server's date and times are shown as they are.
            1 -> {
                if (!isEmpty(paymentInfo.sessionName)) {
                    binding.paymentTitle.text = paymentInfo.sessionName
                }

                val defaultSharedPreferences = defaultPrefs(OFSApplication.context)
                val digitalLocation = defaultSharedPreferences.getPrefValue<Boolean>("digitalLocation")
                val timezone = defaultSharedPreferences.getPrefValue<String>("timezone") ?: ""

                if (timezone != TimeZone.getDefault().id) {
                    if (digitalLocation == true || sessionLocationType == "digital") {
                        // Date and time are joined with a space so they parse together in the
                        // calendar format. The end time reuses the session date.
                        val sessionTime = "${paymentInfo.sessionDate} ${paymentInfo.startTime}"
                        val sessionEndTime = "${paymentInfo.sessionDate} ${paymentInfo.endTime}"

                        val dt =
                            serverToLocal(sessionTime, DateFormat.CalendarDateFormat.value, DateFormat.DateFormat4.value, timezone)
                        // An empty result from serverToLocal leaves the previous description in
                        // place. The subtitle likewise changes only when both converted times are
                        // non-empty.
                        if (dt.isNotEmpty())
                            binding.paymentDescription.text =
                                dt

                        val time = serverToLocal(sessionTime, DateFormat.CalendarDateFormat.value, DateFormat.TimeFormat4.value, timezone)
                        val timeE = serverToLocal(sessionEndTime, DateFormat.CalendarDateFormat.value, DateFormat.TimeFormat4.value, timezone)

                        if (time.isNotEmpty() && timeE.isNotEmpty()) {
                            // The times are trimmed and lowercased, so " 9:00 AM" and "10:00 AM"
                            // become "9:00 am - 10:00 am". The bullet and instructor name are
                            // appended only when an instructor is given.
                            if (paymentInfo.instructor.isNotEmpty())
                                binding.paymentSubTitle.text =
                                    "${time.trim().lowercase()} - ${timeE.trim().lowercase()} • ${paymentInfo.instructor}"
                            else
                                binding.paymentSubTitle.text =
                                    "${time.trim().lowercase()} - ${timeE.trim().lowercase()}"
                        }

                    } else {
                        if (!isEmpty(paymentInfo.sessionDate))
                            binding.paymentDescription.text = convertDate(
                                paymentInfo.sessionDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat6.value
                            )
                        if (paymentInfo.instructor.isNotEmpty()) {
                            if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                                binding.paymentSubTitle.text =
                                    "${paymentInfo.startTime.trim().lowercase()} - ${paymentInfo.endTime.trim().lowercase()} • ${paymentInfo.instructor}"
                            }
                        } else {
                            if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                                binding.paymentSubTitle.text =
                                    "${paymentInfo.startTime.trim().lowercase()} - ${paymentInfo.endTime.trim().lowercase()}"
                            }
                        }
                    }

                } else {
                    if (!isEmpty(paymentInfo.sessionDate))
                        binding.paymentDescription.text =
                            convertDate(
                                paymentInfo.sessionDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat6.value
                            )
                    if (paymentInfo.instructor.isNotEmpty()) {
                        if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                            binding.paymentSubTitle.text =
                                "${paymentInfo.startTime.trim().lowercase()} - ${paymentInfo.endTime.trim().lowercase()} • ${paymentInfo.instructor}"

                        }
                    } else {
                        if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                            binding.paymentSubTitle.text =
                                "${paymentInfo.startTime.trim().lowercase()} - ${paymentInfo.endTime.trim().lowercase()}"

                        }
                    }
                }

            }

            // Ordinals 2 and 3 always show the server's date and times without any timezone
            // conversion.
            2, 3 -> {
                if (!isEmpty(paymentInfo.sessionName)) {
                    binding.paymentTitle.text = paymentInfo.sessionName
                }
                if (!isEmpty(paymentInfo.sessionDate)) {
                    binding.paymentDescription.text = convertDate(
                        paymentInfo.sessionDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat6.value
                    )
                }
                if (paymentInfo.instructor.isNotEmpty()) {
                    if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                        binding.paymentSubTitle.text =
                            "${paymentInfo.startTime.trim().lowercase()} - ${paymentInfo.endTime.trim().lowercase()} • ${paymentInfo.instructor}"
                    }
                } else {
                    if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                        binding.paymentSubTitle.text =
                            "${paymentInfo.startTime.trim().lowercase()} - ${paymentInfo.endTime.trim().lowercase()}"
                    }
                }
            }
            // Ordinal 4 shows the payment name, hides the description and, when an invoice date
            // exists, shows the date and site name in the subtitle.
            4 -> {
                if (!isEmpty(paymentInfo.paymentName)) {
                    binding.paymentTitle.text = paymentInfo.paymentName
                }
                binding.paymentDescription.visibility = View.GONE
                binding.paymentSubTitle.visibility = View.VISIBLE
                if (!isEmpty(paymentInfo.invoiceDate)) {
                    val date =
                        convertDate(
                            paymentInfo.invoiceDate,
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                    binding.paymentSubTitle.text = "$date • ${paymentInfo.siteName}"
                }
            }

            // Ordinal 7 shows the gift card name and formatted amount. Ordinals without a branch
            // leave the header as the layout or a previous render left it.
            7 -> {
                binding.paymentTitle.text = resources.getString(R.string.labelGiftCardPaymentActivity)
                binding.paymentDescription.text =
                    "${paymentInfo.giftCardName} • ${paymentInfo.giftCardAmount.getPriceText()}"
                binding.paymentSubTitle.visibility = View.GONE
            }
        }
    }


    private fun updatePaymentCardCell() {
        // An empty method type means there is no saved method, so the cell becomes an add-payment
        // prompt that opens the token screen. The same empty check blocks card payments in
        // setClickEvents.
        if (paymentInfo.paymentMethod.paymentMethodType.isEmpty()){
            binding.cardImage.setImageResource(R.drawable.ic_billing_history)
            binding.cardLastFourDigit.text = resources.getString(R.string.labelAddPaymentMethod)
            binding.tvEdit.visibility = View.GONE
            binding.arrowAddCard.visibility = View.VISIBLE

            binding.paymentLayout.setOnSingleClickListener {
                val intent = Intent(this, GenerateTokenActivity::class.java)
                intent.putExtra("siteID",siteID)
                paymentActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        }else {

            // A bank account shows its own last-four field and keeps the previous text when that
            // field is empty. Every other type uses the card's last four digits.
            if (paymentInfo.paymentMethod.paymentMethodType == "bank") {
                val last4 = paymentInfo.paymentMethod.banklast4
                if (last4.isNotEmpty()) {
                    binding.cardLastFourDigit.text = "•••• $last4"
                }
            } else {
                binding.cardLastFourDigit.text =
                    "•••• ${paymentInfo.paymentMethod.paymentMethodLast4}"

            }

            binding.tvEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.tvEdit.visibility = View.VISIBLE
            binding.arrowAddCard.visibility = View.GONE
            binding.tvEdit.text = resources.getString(R.string.btnEdit)

            val cardType = paymentInfo.paymentMethod.paymentMethodType
            // The icon is chosen by the type string. A type matching none of the five keeps the
            // icon from the layout or the previous render.
            when (cardType) {
                PaymentMethodType.Visa.paymentMethodType -> {
                    binding.cardImage.setImageResource(R.drawable.ic_img_visacard)
                }
                PaymentMethodType.Mastercard.paymentMethodType -> {
                    binding.cardImage.setImageResource(R.drawable.ic_img_mastercard)
                }
                PaymentMethodType.Amex.paymentMethodType -> {
                    binding.cardImage.setImageResource(R.drawable.img_amexcard)
                }

                PaymentMethodType.Bank.paymentMethodType -> {
                    binding.cardImage.setImageResource(R.drawable.bank)
                }

                PaymentMethodType.Card.paymentMethodType -> {
                    binding.cardImage.setImageResource(R.drawable.img_card)
                }

            }

            // Edit opens the same token screen, whose EDIT_CARD result reloads the quote through
            // the launcher.
            binding.tvEdit.setOnSingleClickListener {
                val intent = Intent(this, GenerateTokenActivity::class.java)
                intent.putExtra("siteID",siteID)
                paymentActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    private fun updatePaymentAmountCell() {

        // Rows are rebuilt from scratch on every quote, so redraws after a promo or credit change
        // do not pile up duplicates.
        binding.amountDetailLayout.removeAllViews()
        binding.totalAmountTitle.text = resources.getString(R.string.labelTotal)

        for (subTotal in paymentInfo.amountDetails) {

            val inflater = LayoutInflater.from(this)
            val rowBinding =
                AmountDynamicLayoutBinding.inflate(inflater, binding.amountDetailLayout, false)
            // A row with an empty key is still added, but keeps the row layout's default texts.
            if (subTotal.key.isNotEmpty()) {
                rowBinding.amountTitle.text =
                    MethodHelper.stringConvertToOtherLanguage(this, subTotal.key)

                // Account credit and promo code rows are deductions: shown green with a minus sign
                if (subTotal.key != resources.getString(R.string.labelAccountCredit) && subTotal.key != resources.getString(
                        R.string.labelPromoCode
                    )
                ) {
                    rowBinding.accountBalanceValue.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    rowBinding.accountBalanceValue.text = subTotal.value.getPriceText()
                } else {
                    rowBinding.accountBalanceValue.setTextColor(
                        getColorCompat(
                            this,
                            R.color.green
                        )
                    )
                    // For example, a promo row with value 5 shows in green as a minus sign
                    // followed by the formatted 5.
                    rowBinding.accountBalanceValue.text = "-" + subTotal.value.getPriceText()
                }
            }

            binding.amountDetailLayout.addView(rowBinding.amountLayout)
        }

        // The total comes from the quote, not from summing the rows above.
        binding.totalAmountValue.text = paymentInfo.total.getPriceText()
    }

    @SuppressLint("SetTextI18n")
    private fun updatePaymentPromoCodeCell() {
        // Only Packages and MasterOutstanding offer a promo code. Every other type hides the cell,
        // MasterRecurring included.
        if (paymentType == PaymentType.Packages.value || paymentType == PaymentType.MasterOutstanding.value) {
            binding.promoCodeLayout.visibility = View.VISIBLE

            // An applied code shows its value as a deduction, adds a remove action and hides the
            // arrow. The remove action's visibility is what the click handlers below test.
            if (paymentInfo.promoCodeApplied) {

                binding.promoCodeImage.setImageResource(R.drawable.ic_img_promocode)
                binding.promoCodeImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))

                binding.removePromoCode.visibility = View.VISIBLE
                binding.promoCodeSubtitle.visibility = View.VISIBLE
                binding.arrowPromoCode.visibility = View.GONE

                binding.promoCodeTitle.text = resources.getString(R.string.labelApplyPromoCode)
                binding.promoCodeSubtitle.text = "-" + paymentInfo.promoCodeValue.getPriceText()

                binding.promoCodeSubtitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.removePromoCode.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                val promoSubtitleFont: Typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                binding.promoCodeSubtitle.typeface = promoSubtitleFont

            } else {
                binding.promoCodeImage.setImageResource(R.drawable.ic_img_promocode)
                binding.promoCodeImage.setColorFilter(Color.GRAY)
                binding.removePromoCode.visibility = View.GONE
                binding.promoCodeSubtitle.visibility = View.GONE
                binding.arrowPromoCode.visibility = View.VISIBLE


                binding.promoCodeTitle.text = resources.getString(R.string.placeHolderEnterPromoCode)
            }
        } else binding.promoCodeLayout.visibility = View.GONE

        // Click action for promo code cell
        binding.promoCodeLayout.setOnSingleClickListener {
            // Opens the sheet only when no code is applied; its submitPromoCode callback then
            // requests a new quote. The sheet is created with 1 and zero amounts, unlike the
            // credit cell's 2 with balance and total.
            if (binding.removePromoCode.visibility != View.VISIBLE) {
                val bottomSheet: PaymentBottomSheetsDialogFragment =
                    PaymentBottomSheetsDialogFragment.newInstance(1, 0.0, 0.0)
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }
        }

        // Click action for remove promo code cell
        binding.removePromoCode.setOnSingleClickListener {
            // Clears the code locally and requests a quote that keeps the current credit choice.
            // The redraw brings back the enter-code state and frees the auto renew switch.
            LogEx.d("PaymentActivity", "Promo code removed")
            couponCode = ""
            promoCodeAppliedStatus = false

            viewModel.showPaymentInfo(siteID,
                checkoutID, paymentType, isCreditApplied.toString(),
                couponCode, instructorID, sessionTime, sessionDate,
                checkoutAmount)
        }
    }

    /**
     *  Updates the cell for applying account credit.
     */
    private fun updatePaymentAccountCreditsCell() {

        when (PaymentType.values()[payType]) {

            PaymentType.GiftCard -> {
                //  Hide account credit.
                binding.accountCreditLayout.visibility = View.GONE
            }

            else -> {

                // Credit state comes from the quote's accountCreditApplied, not from
                // isCreditApplied, so the cell shows what the server applied.
                if (paymentInfo.accountCreditApplied) {

                    binding.accountCreditLayout.visibility = View.VISIBLE
                    binding.accountCreditImage.setImageResource(R.drawable.ic_img_accountcredit)
                    binding.accountCreditImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))

                    binding.creditTitle.text = resources.getString(R.string.labelApplyAccountCredit)
                    // Shows the used amount from the quote, not the local accountCreditsUsed
                    // field.
                    binding.creditSubtitle.text = "-" + getPriceText(paymentInfo.accountCreditsUsed)
                    binding.creditSubtitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                    binding.removeAccountCredit.visibility = View.VISIBLE
                    binding.arrowAccountCredit.visibility = View.GONE
                    binding.accountCreditLayout.isClickable = false
                    binding.removeAccountCredit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.creditSubtitle.typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")

                } else {

                    // For retry payment through payment gateway 1 hide account credit.
                    if (paymentInfo.paymentMethod.paymentGatewayID == 1 &&
                        payType == PaymentType.RetryPayment.ordinal
                    ) {

                        binding.accountCreditLayout.visibility = View.GONE

                    } else {

                        binding.accountCreditLayout.visibility = View.VISIBLE
                        binding.accountCreditImage.setImageResource(R.drawable.ic_img_accountcredit)
                        binding.accountCreditImage.setColorFilter(Color.GRAY)

                        binding.creditTitle.text = resources.getString(R.string.labelUseUrAccountCredits)
                        // With no credit applied, the subtitle shows the available balance through
                        // the labelConcateString format.
                        binding.creditSubtitle.text = resources.getString(R.string.labelConcateString, getPriceText(paymentInfo.accountCredits))
                        binding.creditSubtitle.setTextColor(this.getColorCompat(R.color.grey64))

                        binding.removeAccountCredit.visibility = View.GONE
                        binding.arrowAccountCredit.visibility = View.VISIBLE
                        binding.accountCreditLayout.isClickable = true
                    }
                }

                // The listeners are replaced on each render, so they read the newest quote.
                binding.accountCreditLayout.setOnSingleClickListener {

                    if (binding.removeAccountCredit.visibility != View.VISIBLE) {

                        // The checks run in order. A zero total opens nothing, with a toast only
                        // when a promo code caused it. A zero balance shows a toast. Only
                        // otherwise does the sheet open, with the balance and the total.
                        when {
                            paymentInfo.total == 0.0 -> {
                                if (paymentInfo.promoCodeApplied) {
                                    Toast.makeText(OFSApplication.context, resources.getString(R.string.noPackageActivate), Toast.LENGTH_SHORT).show()
                                }
                            }

                            paymentInfo.accountCredits == 0.0 -> {
                                Toast.makeText(OFSApplication.context, resources.getString(R.string.noAccountCredits), Toast.LENGTH_SHORT).show()
                            }

                            else -> {
                                PaymentBottomSheetsDialogFragment
                                    .newInstance(2, paymentInfo.accountCredits, paymentInfo.total)
                                    .apply {
                                        show(supportFragmentManager, tag)
                                    }
                            }
                        }
                    }
                }

                binding.removeAccountCredit.setOnSingleClickListener {

                    // Removing credit resets both the request flag and the payment flag, then
                    // requests a new quote with the current coupon.
                    isCreditApplied = false
                    accountCreditStatus = 0
                    viewModel.showPaymentInfo(siteID, checkoutID, paymentType, isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate, checkoutAmount)
                }
            }
        }
    }

    /**
     * The toolbar's home arrow closes the screen like back does; super still runs for any other
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After the default back handling, backPressed applies the reverse slide animation.
     */
    override fun onBackPressed() { //* handle back click
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Bottom sheet callback. Setting promoCodeAppliedStatus makes the next quote be checked for a
     * zero promo value before it is drawn.
     */
    override fun submitPromoCode(couponValue: String) {
        LogEx.d("PaymentActivity","Promo code applied")
        couponCode = couponValue
        promoCodeAppliedStatus = true
        viewModel.showPaymentInfo(siteID, checkoutID, paymentType,isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate, checkoutAmount)
    }

    /**
     * Bottom sheet callback. The request only says that credit is on; the amount stays local, and
     * the server's quote decides what is applied.
     */
    override fun submitAccountCredit(accountCredits: Double) {
        LogEx.d("PaymentActivity","Account Credit applied")
        isCreditApplied = true
        accountCreditsUsed = accountCredits
        accountCreditStatus = 1
        viewModel.showPaymentInfo(siteID, checkoutID, paymentType,isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate, checkoutAmount)
    }


    /**
     * Used for every package type and for free activation, and each is sent as
     * PaymentType.Packages. When a challenge id came in, a challenge checkout click is logged
     * first.
     */
    private fun makePackagePayment(){
        //* logging the analytics events
        if(challengeID.isNotEmpty()){
            ChallengeUtils.logChallenge(Actions.CheckoutClick.value, AppScreen.Payment.value,paymentInfo.packageName,"")
        }
        bookingViewModel.makePayment(PaymentType.Packages, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,challengeId = challengeID,packageName = paymentInfo.packageName)

    }

    /**
     * Session payments add spot id, spot name, session time and instructor to the base arguments.
     */
    private fun makeSessionPayment(){
        bookingViewModel.makePayment(PaymentType.Sessions, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,sessionTime,instructorID)

    }

    /**
     * The gift card call passes the same session arguments, which may be empty here, plus the gift
     * parameters string.
     */
    private fun giftCardPayment(){
        bookingViewModel.makePayment(PaymentType.GiftCard, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,sessionTime,instructorID,giftCardInfo)

    }
    /**
     * Private requests send the same arguments as sessions, under the RequestBooking type.
     */
    private fun makePrivatePayment(){
        bookingViewModel.makePayment(PaymentType.RequestBooking, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,sessionTime,instructorID)
    }

    /**
     * A retry sends only the base arguments: no spot, time or instructor.
     */
    private fun retryPayment(){
        bookingViewModel.makePayment(PaymentType.RetryPayment, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID)
    }

    /**
     * Invite acceptance sends the session arguments under the Invites type.
     */
    private fun makePendingPayment(){
        bookingViewModel.makePayment(PaymentType.Invites, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,
            sessionTime,instructorID)
    }

    private fun updatePaymentAutoRenewCell() {
        LogEx.d("PaymentActivity", paymentType)
        // MasterRecurring is not counted here, so it gets no auto renew cell.
        val isPackagePaymentType = paymentType == PaymentType.Packages.value || paymentType == PaymentType.MasterOutstanding.value
        if (isPackagePaymentType) {
            // An applied promo code disables and unchecks the switch and shows the disable
            // message. If the switch was checked, unchecking it fires the switch listener, whose
            // promo check keeps the message visible.
            if (paymentInfo.promoCodeApplied) {
                binding.autoRenewSwitchButton.isEnabled = false
                binding.autoRenewSwitchButton.isChecked = false
                binding.autoRenewSwitchButton.switchCheckedFalseTrackColor()
                binding.autoRenewMessage.text =
                    resources.getString(R.string.labelDisableAutoRenewMsg)
                packageAutoRenew = false
            }else if(binding.autoRenewMessage.text.isNotEmpty() && binding.autoRenewSwitchButton.isChecked) {
                binding.autoRenewMessage.visibility = View.VISIBLE
                binding.autoRenewSwitchButton.switchEnabledTrackColor()
                return
            } else {
                //* Show auto renew cell
                binding.autoRenewLayout.visibility = View.VISIBLE
                binding.spaceLayout.visibility = View.VISIBLE
                if(resources.getBoolean(R.bool.changeAutoRenewMessage)){
                    // Use the app's own auto renew message instead of the description
                    val message = resources.getString(R.string.labelAutoRenewAutomaticallyRenew)
                    binding.autoRenewMessage.text = message
                }else {
                    binding.autoRenewMessage.text = autoRenewDescription
                }

                // Auto renew off hides the cell whatever the default. Auto renew on with default
                // off starts unchecked when the user may change it, and checked and locked when
                // not. Both on is handled below.
                if (!autoRenewDefault && autoRenew) {
                    if (autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = true
                        binding.autoRenewSwitchButton.isChecked = false
                        binding.autoRenewSwitchButton.switchCheckedFalseTrackColor()
                        binding.autoRenewMessage.visibility = View.INVISIBLE
                    } else
                        if (!autoRenewControl) {
                            binding.autoRenewSwitchButton.isEnabled = false
                            binding.autoRenewSwitchButton.isChecked = true
                            binding.autoRenewSwitchButton.switchEnabledTrackColor()
                            binding.autoRenewMessage.visibility = View.VISIBLE
                            packageAutoRenew = true
                        }
                } else if (!autoRenewDefault && !autoRenew) {
                    binding.autoRenewLayout.visibility = View.GONE
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                    binding.spaceLayout.visibility = View.GONE
                } else if (autoRenewDefault && autoRenew) {
                    // The track colour shows whether the user may change the switch.
                    if (autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = true
                        binding.autoRenewSwitchButton.switchEnabledTrackColor()
                    } else if (!autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = false
                        binding.autoRenewSwitchButton.switchDisabledTrackColor()
                    }
                    // In this branch the switch starts checked, whether or not the user may change
                    // it; a later redraw keeps what the user chose.
                    if (!autoRenewDefaultShown || !autoRenewControl) {
                        autoRenewDefaultShown = true
                        binding.autoRenewSwitchButton.isChecked = true
                        packageAutoRenew = true
                    }
                    // Message and colour follow the switch's current state, so a user who turned
                    // it off keeps it off across redraws.
                    if (binding.autoRenewSwitchButton.isChecked) {
                        if (autoRenewControl) binding.autoRenewSwitchButton.switchEnabledTrackColor() else binding.autoRenewSwitchButton.switchDisabledTrackColor()
                        binding.autoRenewMessage.visibility = View.VISIBLE
                    } else {
                        binding.autoRenewSwitchButton.switchCheckedFalseTrackColor()
                        binding.autoRenewMessage.visibility = View.INVISIBLE
                    }
                } else if (autoRenewDefault && !autoRenew) {
                    binding.autoRenewLayout.visibility = View.GONE
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                    binding.spaceLayout.visibility = View.GONE
                }
            }
        } else {
            // Auto renew only applies to package payments
            binding.autoRenewLayout.visibility = View.GONE
            binding.spaceLayout.visibility = View.GONE
        }
    }

    // After a payment: saves reload flags, logs the purchase and opens the screen
    // that matches the payment type.
    private fun navigateScreen(message: String) {

        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // This local payType shadows the field and holds its enum constant.
        val payType: PaymentType = PaymentType.values()[this.payType]

        // MasterOutstanding and MasterRecurring have no branch, so after success they get only the
        // toast from onRenderSuccess and stay on this screen.
        when (payType) {

            PaymentType.Packages -> {

                val firstPayment = paymentInfo.firstPayment
                val referralId = paymentInfo.referralID
                // Total as sent to the loggers. The BigDecimal is built from the text form, so a
                // total like 19.99 keeps that decimal value instead of its binary expansion.
                val packageTotal = paymentInfo.total.toDouble()
                val packageName = paymentInfo.packageName

                // Facebook logging runs only when its SDK is initialized.
                if (FacebookSdk.isInitialized()) {
                    FBLogger.purchased(
                        this,
                        BigDecimal(packageTotal.toString()),
                        packageName,
                        "Package"
                    )
                }

                val currencySymbol = PreferenceHelper.get<String>(pref, "currencySymbol", null) ?: ""

                // Logs both the intent's checkout amount and the quoted total.
                GTMLogger.logPurchaseEvent(
                    this,
                    packageName,
                    "Packages",
                    currencySymbol,
                    checkoutAmount,
                    packageTotal,
                    paymentInfo.packageID
                )

                // A referral bonus is requested only on the client's first payment, and only when
                // the quote carries a referral id. Its result is only logged by onReferralSuccess.
                if (firstPayment && referralId.isNotEmpty()) {
                    val clientID = PreferenceHelper.get<String>(pref, "clientID", null) ?: ""
                    viewModel.addReferralBonus(referralId, clientID)
                }

                // The parentBuyPackage preference holds the NavigatePackageType ordinal of the
                // screen that started the purchase. A missing value means 0, and an out-of-range
                // value throws.
                val parent = PreferenceHelper.get<Int>(pref, "parentBuyPackage", null) ?: 0
                val navigation = NavigatePackageType.values()[parent]
                when (navigation) {

                    NavigatePackageType.Home,
                    NavigatePackageType.More,
                    NavigatePackageType.PushNotification -> {

                        // A variant integer resource of 2 also sets reloadPurchase.
                        if (resources.getInteger(R.integer.variant) == 2) {
                            PreferenceHelper.set(pref, "reloadPurchase", true)
                        }

                        PreferenceHelper.set(pref, "reloadMyBooking", true)
                        PreferenceHelper.set(pref, "reloadExplore", true)
                        PreferenceHelper.set(pref, "reloadHome", true)

                        // A deep-linked challenge takes precedence and reopens by id. A purchase
                        // started from the challenge list reopens with the stored challenge info.
                        // Otherwise the packages list opens and the message is toasted again,
                        // after onRenderSuccess's toast.
                        if (challengesFromDeeplink) {
                            val intent =
                                Intent(this, ChallengeDetailActivity::class.java)
                            intent.putExtra(
                                "challengesFromDeeplink",
                                challengesFromDeeplink
                            )
                            intent.putExtra("challengeId", challengeID)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )

                        } else if (challengeScreenType == PackageFrom.fromChallenges.name) {
                            //Come from Challenge List
                            val intent =
                                Intent(this, ChallengeDetailActivity::class.java)
                            intent.putExtra("challengeInfo", challengeInfo)
                            intent.putExtra("isMoreClicked", true)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )

                        } else {
                            startActivity(Intent(this, MyPackagesActivity::class.java))
                            overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                            Toast.makeText(OFSApplication.context, message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    // Session and private origins bring their existing detail screen back to the
                    // front, clearing the activities above it, and set only reloadHome.
                    NavigatePackageType.Session -> {

                        PreferenceHelper.set(pref, "reloadHome", true)

                        val intent = Intent(this, SessionDetailActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }

                    NavigatePackageType.Private -> {

                        PreferenceHelper.set(pref, "reloadHome", true)

                        val intent = Intent(this, PrivateReviewBookingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }

                    NavigatePackageType.Digital -> {

                        PreferenceHelper.set(pref, "reloadDigital", true)
                        startActivity(Intent(this, MyPackagesActivity::class.java))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        Toast.makeText(OFSApplication.context, message, Toast.LENGTH_SHORT)
                            .show()
                    }

                    // Each of the four day types sets all four reload flags, not just the flag for
                    // the screen that started the purchase.
                    NavigatePackageType.TrainingDay,
                    NavigatePackageType.RecoveryDay,
                    NavigatePackageType.GameDay,
                    NavigatePackageType.Technique -> {

                        PreferenceHelper.set(pref, "reloadTrainingDay", true)
                        PreferenceHelper.set(pref, "reloadRecoveryDay", true)
                        PreferenceHelper.set(pref, "reloadGameDay", true)
                        PreferenceHelper.set(pref, "reloadTechnique", true)
                        startActivity(Intent(this, MyPackagesActivity::class.java))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        Toast.makeText(OFSApplication.context, message, Toast.LENGTH_SHORT)
                            .show()
                    }

                    else -> {}
                }

            }

            //PaymentType.Sessions or PaymentType.RequestBooking
            PaymentType.Sessions,
            PaymentType.RequestBooking -> {

                // Same referral rule as for packages.
                val firstPayment = paymentInfo.firstPayment
                val referralId = paymentInfo.referralID
                if (firstPayment && referralId.isNotEmpty()) {
                    val clientID = PreferenceHelper.get<String>(pref, "clientID", null) ?: ""
                    viewModel.addReferralBonus(referralId, clientID)
                }

                val sessionTotal = paymentInfo.total.toDouble()
                val sessionName = paymentInfo.sessionName

                if (FacebookSdk.isInitialized()) {
                    FBLogger.purchased(
                        this,
                        BigDecimal(sessionTotal.toString()),
                        sessionName,
                        "Session"
                    )
                }
                val currencySymbol = PreferenceHelper.get<String>(pref, "currencySymbol", null) ?: ""
                // Private booking requests are logged to Facebook but not to GTM.
                if (payType != PaymentType.RequestBooking) {

                    GTMLogger.logPurchaseEvent(
                        this,
                        sessionName,
                        "Session",
                        currencySymbol,
                        checkoutAmount,
                        sessionTotal,
                        paymentInfo.sessionID
                    )
                }

                PreferenceHelper.set(pref, "reloadMyBooking", true)
                PreferenceHelper.set(pref, "reloadExplore", true)
                PreferenceHelper.set(pref, "reloadHome", true)
                // Builds the confirmation from the stored status name, so "Yoga" gives "Yoga
                // booking confirmed". The name is then cleared, so the next booking starts empty;
                // with no name, the message starts with a space.
                val sessionStatusName = PreferenceHelper.get<String>(pref, "sessionStatusName", null) ?: ""
                PreferenceHelper.set(pref, "sessionStatusMsg", "$sessionStatusName booking confirmed")
                PreferenceHelper.set(pref, "sessionStatusName", "")
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                startActivity(intent)

            }

            // Accepted invites set the same flags and open the same tab as sessions, but log
            // nothing and request no referral bonus.
            PaymentType.Invites -> {

                PreferenceHelper.set(pref, "reloadMyBooking", true)
                PreferenceHelper.set(pref, "reloadExplore", true)
                PreferenceHelper.set(pref, "reloadHome", true)
                val sessionStatusName = PreferenceHelper.get<String>(pref, "sessionStatusName", null) ?: ""
                PreferenceHelper.set(pref, "sessionStatusMsg", "$sessionStatusName booking confirmed")
                PreferenceHelper.set(pref, "sessionStatusName", "")
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                startActivity(intent)
            }

            // Gift card purchases reload home, log to GTM only, and open billing history marked as
            // coming from home.
            PaymentType.GiftCard -> {

                PreferenceHelper.set(pref, "reloadHome", true)

                val currencySymbol = PreferenceHelper.get<String>(pref, "currencySymbol", null) ?: ""
                GTMLogger.logPurchaseEvent(
                    this,
                    paymentInfo.giftCardName,
                    "Giftcard",
                    currencySymbol,
                    checkoutAmount,
                    paymentInfo.total.toDouble(),
                    paymentInfo.giftCardID
                )

                //Navigate to Billing History Screen
                val intent =
                    Intent(this, BillingHistoryActivity::class.java)
                intent.putExtra("giftCardScreenType", "home")
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            PaymentType.RetryPayment -> {

                // A retried payment only refreshes home and opens the packages list, with no
                // logging or toast.
                PreferenceHelper.set(pref, "reloadHome", true)

                startActivity(Intent(this, MyPackagesActivity::class.java))
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            else -> {}
        }

    }

    companion object {
        /**
         * Log tag used in setupIntent; the other log calls pass the same text directly.
         */
        const val TAG = "PaymentActivity"
    }

}
