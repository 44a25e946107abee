package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.solvilin.client.R
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorOnSwitch
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {
    private lateinit var viewModel: PaymentInfoViewModel
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private var siteID = String()
    private var payType = 0
    private var paymentType = String()

    lateinit var bookingViewModel: BookingViewModel
    private var paymentInfo: PaymentInfo? = null
    private var checkoutID = String()

    private var isCreditApplied: Boolean = false

    private var couponCode: String = ""
    private var checkoutAmount = 0.0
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
    private var challengeInfo: BuyChallengesInfo? = null
    private var challengeID = String()
    private var challengesFromDeeplink: Boolean = false
    private var paymentMode = String()
    private var promoCodeAppliedStatus: Boolean = false
    private var accountCreditStatus: Int = 0
    private var packageAutoRenew = false
    private var accountCreditsUsed = 0.0
    private var giftCardInfo = String()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        // The no-internet/no-data views live inside the payment layout, so they are bound from the
        // same root rather than inflated separately.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Order matters: setupUI reads payType and siteID filled by setupIntent, and the view
        // model must exist before setupCall issues requests.
        setupIntent()
        setupUI()
        setupViewModel()
        setupCall()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun setupIntent() {
        payType = intent.getIntExtra("paymentType", 0)
        // The "paymentType" extra is an ordinal into PaymentType; a value outside its range throws
        // here before any view is set up, and a missing extra falls back to the first entry.
        paymentType = PaymentType.values()[payType].value
        if (intent.getStringExtra("siteID") != null) {
            siteID = intent.getStringExtra("siteID")!!
        }
        if (intent.getStringExtra("checkoutID") != null) {
            checkoutID = intent.getStringExtra("checkoutID")!!
        }
        // Zero when the caller sends no price; it is forwarded unchanged to showPaymentInfo.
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
        // Copies the package auto-renew settings field by field; without this extra all four stay
        // false and the description stays empty.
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
        // Reads the same extra a second time; the result cannot differ from the earlier read.
        if (intent.getStringExtra("challengeId") != null) {
            challengeID = intent.getStringExtra("challengeId")!!
        }
        // Defaults to false so a normal in-app launch is not treated as coming from a deeplink.
        challengesFromDeeplink = intent.getBooleanExtra("challengesFromDeeplink",false)

    }

    private fun setupUI() {
        statusBarColor(this, window);
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Uses the same ordinal as setupIntent; every PaymentType entry needs a branch here
        // because the when is exhaustive over the enum.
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
        // With no site passed in, the most recently used site from preferences is used, or an
        // empty string if none was stored.
        if(siteID.length == 0){
            siteID = PreferenceHelper.defaultPrefs(this)["recentSiteID"] ?: ""
        }
        binding.autoRenewSwitchButton.setSecondaryColorOnSwitch()
        binding.promoCodeLayout.setRectangleOutlinedDrawable(3, getColorCompat(this,com.solvilin.client.R.color.borderColor), getColorCompat(this,com.solvilin.client.R.color.bgColor1), 10f)
        binding.accountCreditLayout.setRectangleOutlinedDrawable(3, getColorCompat(this,com.solvilin.client.R.color.borderColor), getColorCompat(this,com.solvilin.client.R.color.bgColor1), 10f)
        setClickEvents()
        // Error, content and buy button all start hidden so nothing half-filled shows before the
        // payment info arrives.
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        binding.mainLayout.visibility = View.GONE
        binding.btnBuy.visibility = View.GONE
    }

    /**
     * Must be registered as a property initializer, before the activity is started, as the
     * Activity Result API requires.
     */
    private val paymentActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                var requestCode = intent?.getIntExtra("requestCode", 0)
                // Only a result carrying request code 3001 reloads the payment info, using the
                // current credit, coupon and session values; other OK results are ignored.
                if (requestCode!= null && requestCode == 3001) {
                 // isCreditApplied is sent as the string "true" or "false".
                 viewModel.showPaymentInfo(siteID, checkoutID, paymentType,isCreditApplied.toString(),couponCode,instructorID,sessionTime,sessionDate, checkoutAmount)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }



    /**
     * Each observer forwards to a named handler so the LiveData registrations stay one-line and
     * the handling logic can be read on its own.
     */
    private val renderPaymentInfo = Observer<PaymentInfo> { response ->
        onPaymentInfoRendered(response)
    }

    private val renderOnSuccess = Observer<String> { message ->
        onRenderSuccess(message)

    }

    private val renderOnRefundResponseSuccess = Observer<RefundResponseInfo> { response ->
        onRefundResponseSuccess(response)

    }


    private val renderRefundSuccess = Observer<String> { intentStatus ->
        onRefundSuccess(intentStatus)

    }

    private val renderReferralSuccess = Observer<String> { message ->
        onReferralSuccess(message)
    }


    private val isViewLoadingObserver = Observer<Boolean> { loadingStatus ->
        onViewLoadingChanged(loadingStatus)

    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { messageError ->
        onMessageError(messageError)

    }

    /**
     * Booking errors get their own observer because they come from BookingViewModel and are
     * handled separately from PaymentInfoViewModel errors.
     */
    private val onMessageErrorObserverBookingViewModel = Observer<NetworkErrorInfo> { messageError ->
        onBookingMessageError(messageError)
    }

    companion object {
        const val TAG = "PaymentActivity"
    }

}
