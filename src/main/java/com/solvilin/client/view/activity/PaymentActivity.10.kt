package com.solvilin.client.view.activity

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchDisabledTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

/**
 * Checkout screen; the bottom sheet reports a promo code or account credit through
 * PaymentBottomSheetSubmitListener, and each one triggers a fresh showPaymentInfo request.
 */
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    private lateinit var paymentInfo: PaymentInfo
    private var autoRenew: Boolean = false
    private var autoRenewControl: Boolean = false
    private var autoRenewDefault: Boolean = false
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var viewModel: PaymentInfoViewModel
    private var promoCodeAppliedStatus: Boolean = false
    private var isCreditApplied: Boolean = false
    private var accountCreditsUsed: Double = 0.0
    private var accountCreditStatus: Int = 0

    private var couponCode = ""
    private var paymentMode = ""
    private var siteID : String = ""
    private var paymentType : String = ""
    private var checkoutID : String = ""
    lateinit var bookingViewModel : BookingViewModel
    private var sessionDate : String = ""
    private var packageAutoRenew : Boolean = false
    private var signatureID : String = ""
    private var spotID : String = ""
    private var spotName : String = ""
    private var instructorID : String = ""
    private var sessionTime: String = ""
    private var autoRenewDescription : String = ""
    private var checkoutAmount : Double = 0.0
    private var challengeID:String = ""
    private var giftCardInfo:String =""


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        // Home is still passed to super after finish(), so the default handling also runs.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The super call and finish() both close the screen; backPressed() adds the back transition
     * animation.
     */
    override fun onBackPressed() { //* handle back click
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun submitPromoCode(couponValue: String) {
        LogEx.d("PaymentActivity","Promo code applied")
        couponCode = couponValue
        promoCodeAppliedStatus = true
        // Sends the current credit flag with the new coupon, so a credit applied earlier still
        // counts in the recalculated total.
        viewModel.showPaymentInfo(siteID, checkoutID, paymentType,isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate, checkoutAmount)
    }

    override fun submitAccountCredit(accountCredits: Double) {
        LogEx.d("PaymentActivity","Account Credit applied")
        isCreditApplied = true
        accountCreditsUsed = accountCredits
        // Sent as accountCreditStatus in makePayment; 1 marks that credit was applied, and the
        // value is never reset to 0 here.
        accountCreditStatus = 1
        // Resends the current couponCode, so a promo applied earlier stays in the recalculated
        // total.
        viewModel.showPaymentInfo(siteID, checkoutID, paymentType,isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate, checkoutAmount)
    }


    private fun makePackagePayment(){
        //* logging the analytics events
        if(challengeID.isNotEmpty()){
            ChallengeUtils.logChallenge(Actions.CheckoutClick.value, AppScreen.Payment.value,paymentInfo.packageName,"")
        }
        // Named arguments skip the spot and session parameters, which package payments do not
        // send.
        bookingViewModel.makePayment(PaymentType.Packages, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,challengeID = challengeID,packageName = paymentInfo.packageName)

    }

    private fun makeSessionPayment(){
        bookingViewModel.makePayment(PaymentType.Sessions, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,sessionTime,instructorID)

    }

    private fun giftCardPayment(){
        // Same as a session payment, plus giftCardInfo appended at the end.
        bookingViewModel.makePayment(PaymentType.GiftCard, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,sessionTime,instructorID,giftCardInfo)

    }
    private fun makePrivatePayment(){
        bookingViewModel.makePayment(PaymentType.RequestBooking, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,sessionTime,instructorID)
    }

    private fun retryPayment(){
        // Retry sends only the base checkout fields, with no spot, session or instructor details.
        bookingViewModel.makePayment(PaymentType.RetryPayment, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID)
    }

    private fun makePendingPayment(){
        bookingViewModel.makePayment(PaymentType.Invites, checkoutID, paymentMode, sessionDate,
            packageAutoRenew,accountCreditStatus, couponCode,signatureID,siteID,spotID,spotName,
            sessionTime,instructorID)
    }

    private fun updatePaymentAutoRenewCell() {
        LogEx.d("PaymentActivity", paymentType)
        // Packages and MasterOutstanding are the only types that can show the auto renew cell;
        // every other type hides it in the final else branch.
        val isPackagePaymentType = paymentType == PaymentType.Packages.value || paymentType == PaymentType.MasterOutstanding.value
        if (isPackagePaymentType) {
            // A promo code turns auto renew off and locks the switch, and it also clears
            // packageAutoRenew so the payment request does not ask for renewal.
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

                // The four autoRenewDefault/autoRenew pairs are checked separately; autoRenew
                // false always hides the cell, whatever the default is.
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
                    if (autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = true
                        binding.autoRenewSwitchButton.switchEnabledTrackColor()
                    } else if (!autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = false
                        binding.autoRenewSwitchButton.switchDisabledTrackColor()
                    }
                    // In this branch the switch always starts unchecked, whether or not the user
                    // may change it.
                    binding.autoRenewSwitchButton.isChecked = false
                    binding.autoRenewSwitchButton.switchCheckedFalseTrackColor()
                    binding.autoRenewMessage.visibility = View.INVISIBLE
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

}
