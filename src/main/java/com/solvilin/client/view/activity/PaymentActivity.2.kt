package com.solvilin.client.view.activity

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: PaymentInfoViewModel
    lateinit var bookingViewModel: BookingViewModel
    private var siteID: String = ""
    private var checkoutID: String = ""
    private var paymentType: String = ""
    private var instructorID: String = ""
    private var sessionTime: String = ""
    private var sessionDate: String = ""
    private var checkoutAmount: Double = 0.0
    private var couponCode: String = ""
    private var paymentMode: String = ""
    private var payType: Int = 0
    private var packageAutoRenew: Boolean = false
    private var promoCodeAppliedStatus: Boolean = false
    private lateinit var paymentInfo: PaymentInfo

    private fun setClickEvents() {
        binding.btnBuy.setOnSingleClickListener {
            val buttonType = binding.btnBuy.tag as Int

            // A card payment (other than the free Activate button) or a package paid from account
            // credits needs a stored payment method; with none, show a toast and stop before the
            // button is disabled.
            if ((paymentMode == PaymentModeType.Card.value && buttonType != BuyButtonType.Activate.ordinal) ||
                (payType == PaymentType.Packages.ordinal && paymentMode == PaymentModeType.AccountCredits.value)
            ) {
                if (paymentInfo.paymentMethod.paymentMethodType.isEmpty()) {
                    Toast.makeText(
                        OFSApplication.context,
                        resources.getString(R.string.noCard),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnSingleClickListener
                }
            }

            // Disabled before dispatch so a second tap cannot start a second payment while the
            // request is in flight.
            setDisabledButton(this, binding.btnBuy)
            // The button's tag holds a BuyButtonType ordinal, so reordering that enum changes
            // which action each tag runs; a tag outside the range throws here.
            val btnType = BuyButtonType.values()[buttonType]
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

        // Retrying reloads payment info with the same stored arguments.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener { setupCall() }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application = application)
        ).get(PaymentInfoViewModel::class.java)

        bookingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application = application)
        ).get(BookingViewModel::class.java)

        // Both view models feed the same loading observer, so whichever emits last decides the
        // progress bar and touch blocking.
        viewModel.run {
            myPaymentLiveData.observe(this@PaymentActivity, renderPaymentInfo)
            addReferralSuccessLiveData.observe(this@PaymentActivity, renderReferralSuccess)
            isViewLoading().observe(this@PaymentActivity, isViewLoadingObserver)
            onMessageError.observe(this@PaymentActivity, onMessageErrorObserver)
        }

        bookingViewModel.run {
            onRefundSuccess.observe(this@PaymentActivity, renderRefundSuccess)
            onBookingSuccess.observe(this@PaymentActivity, renderOnSuccess)
            isViewLoading().observe(this@PaymentActivity, isViewLoadingObserver)
            onRefundResponseSuccess.observe(
                this@PaymentActivity,
                renderOnRefundResponseSuccess
            )
            onMessageError.observe(this@PaymentActivity, onMessageErrorObserverBookingViewModel)
        }
    }

    private fun setupCall() {
        // The two empty arguments are always passed as empty strings from this screen.
        viewModel.showPaymentInfo(
            siteID, checkoutID, paymentType, "", "", instructorID, sessionTime, sessionDate, checkoutAmount
        )
    }

    /**
     * Rendering Payment Info Live data with the [observe] method
     */
    private val renderPaymentInfo = Observer<PaymentInfo> {
        it?.let {
            LogEx.d("PaymentActivity", "Payment Info $it")
            // Stored for the click handlers, which read it without a check; a click before the
            // first payment info arrives would throw on the uninitialised property.
            paymentInfo = it

            // Only for packages with a promo code applied: a promo value of 0.0 means the code was
            // rejected, so the code is cleared and the screen is not redrawn with the rejected
            // code.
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

    private val renderOnSuccess = Observer<String> {
        LogEx.d("PaymentActivity", "Booking Action Info $it")
        it?.let {
            // The success message is shown and also passed to navigateScreen, which picks the next
            // screen from it.
            Toast.makeText(this@PaymentActivity, it, Toast.LENGTH_SHORT).show()
            navigateScreen(it)
        }
    }

    private val renderOnRefundResponseSuccess = Observer<RefundResponseInfo> { info ->
        when (NetworkErrorType.values()[info.errorType]) {
            NetworkErrorType.SessionFullWithWaitlist -> {
                // The waitlist dialog needs the unconfirmed payment ID; when it is null no dialog
                // is shown.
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

    private val renderRefundSuccess = Observer<String> {
        LogEx.d("PaymentActivity", "Refund Action Info $it")
        it?.let {
            Toast.makeText(this@PaymentActivity, it, Toast.LENGTH_SHORT).show()
            // Sets a flag in preferences so the explore tab reloads when it is shown again.
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            PreferenceHelper.set(prefs, "reloadExplore", true)
            val intent = Intent(this@PaymentActivity, BottomMenuTabsActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP returns to an existing tab activity and drops this screen
            // from the stack instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabExplore))
            startActivity(intent)

        }
    }

    private val renderReferralSuccess = Observer<String> {
        LogEx.d("PaymentActivity", "Referral Action Info $it")
        it?.let {
            LogEx.d("PaymentActivity", "Referral credited successfully")
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
    }

    private val onMessageErrorObserverBookingViewModel = Observer<NetworkErrorInfo> {
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("PaymentActivity", "isViewLoading $it")

        // GONE rather than INVISIBLE so the hidden bar takes no layout space.
        val visibility = if (it) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility

        // block touches while loading
        if (it) {
            // FLAG_NOT_TOUCHABLE stops the whole window from taking input, so it must be cleared
            // when loading ends or the screen stays frozen.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    companion object

}
