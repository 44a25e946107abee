package com.solvilin.client.view.activity

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    private var paymentMode: String = ""
    private var payType: Int = 0

    private lateinit var paymentInfo: PaymentInfo

    private var accountCreditStatus = 0

    private var isCreditApplied: Boolean = false

    // Fills the payment screen for the current payment type: sets the buy button's text,
    // tag and payment mode, then shows the main layout and styles the buy button.
    private fun setData() {
        // The cells are refreshed before the switch, so the button state below is set after the
        // cells are redrawn.
        updatePaymentHeaderCell()
        updatePaymentCardCell()
        updatePaymentAmountCell()
        updatePaymentAutoRenewCell()
        updatePaymentPromoCodeCell()
        updatePaymentAccountCreditsCell()

        // payType is used as an ordinal into PaymentType.values(), so it must be between 0 and the
        // entry count minus one, or this throws. Reordering the enum entries changes which type a
        // stored value selects.
        when (PaymentType.values()[payType]) {
            PaymentType.GiftCard -> {
                Log.d("", "Gift card checkout")
                binding.btnBuy.text = resources.getString(R.string.btnBuy)
                // The tag holds the BuyButtonType ordinal, so whatever reads it must map it back
                // with the same enum order.
                binding.btnBuy.tag = BuyButtonType.BuyGiftCard.ordinal
                paymentMode = PaymentModeType.Card.value
            }
            PaymentType.Packages, PaymentType.MasterOutstanding, PaymentType.MasterRecurring -> {
                binding.btnBuy.text = resources.getString(R.string.btnBuy)
                binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                paymentMode = PaymentModeType.Card.value

                // An exact 0.0 comparison on a Double: only a total of exactly zero switches the
                // button to Activate. A leftover such as 0.0000001 keeps the Buy label.
                if (paymentInfo.total == 0.0) {
                    // A free total from a promo code becomes Activate only when account credit is
                    // not what brought the total to zero. Otherwise Buy stays, with card mode.
                    if (paymentInfo.promoCodeApplied && !isCreditApplied) {
                        binding.btnBuy.text = resources.getString(R.string.btnActivate)
                        binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                        accountCreditStatus = 0
                    }
                }
            }
            PaymentType.Sessions -> {
                binding.btnBuy.text = resources.getString(R.string.btnBook)
                binding.btnBuy.tag = BuyButtonType.Book.ordinal
                // When the total is zero, the booking is settled through account credits rather
                // than the card, and accountCreditStatus is reset to 0.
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

        // The error layout is hidden before the main layout is shown, so the two never appear
        // together after data loads.
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.isVisible = false
        binding.mainLayout.isVisible = true

        binding.btnBuy.isVisible = true
        setContainedButton(binding.btnBuy)
    }


}
