package com.solvilin.client.view.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

/**
 * A [AppCompatActivity] class which is used for payment process.
 */
class PaymentActivity() : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    companion object

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var viewModel: PaymentInfoViewModel
    private lateinit var paymentInfo: PaymentInfo

    //  Screen type, the ordinal of a [PaymentType].
    private var payType: Int = 0
    private var accountCreditStatus = 0
    private var checkoutID = ""
    private var couponCode = ""
    private var siteID = ""
    private var paymentType = ""
    private var checkoutAmount = 0.0
    private var instructorID = ""
    private var sessionDate = ""
    private var sessionTime = ""

    //  Flag for checking whether credit is applied.
    private var isCreditApplied: Boolean = false

    /**
     *  Updates the cell for applying account credit.
     */
    private fun updatePaymentAccountCreditsCell() {

        // payType indexes PaymentType.values() directly, so it must be a valid ordinal; an
        // out-of-range value throws before any cell is updated.
        when (PaymentType.values()[payType]) {

            PaymentType.GiftCard -> {
                //  Hide account credit.
                binding.accountCreditLayout.visibility = View.GONE
            }

            else -> {

                // Applied credit is always shown with a remove action, even on a retry through
                // gateway 1, which hides only the unapplied cell.
                if (paymentInfo.accountCreditApplied) {

                    binding.accountCreditLayout.visibility = View.VISIBLE
                    binding.accountCreditImage.setImageResource(R.drawable.ic_img_accountcredit)
                    binding.accountCreditImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))

                    binding.creditTitle.text = resources.getString(R.string.labelApplyAccountCredit)
                    // Shown with a leading minus because the used credit is deducted from the
                    // total.
                    binding.creditSubtitle.text = "-" + getPriceText(paymentInfo.accountCreditsUsed)
                    binding.creditSubtitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                    binding.removeAccountCredit.visibility = View.VISIBLE
                    binding.arrowAccountCredit.visibility = View.GONE
                    binding.accountCreditLayout.isClickable = false
                    binding.removeAccountCredit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    // The font asset is loaded again on every update while credit is applied.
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
                        binding.creditSubtitle.text = resources.getString(R.string.labelConcateString, getPriceText(paymentInfo.accountCredits))
                        binding.creditSubtitle.setTextColor(this.getColorCompat(R.color.grey64))

                        binding.removeAccountCredit.visibility = View.GONE
                        binding.arrowAccountCredit.visibility = View.VISIBLE
                        binding.accountCreditLayout.isClickable = true
                    }
                }

                binding.accountCreditLayout.setOnSingleClickListener {

                    // The remove link is visible only while credit is applied, so a tap on the
                    // cell does nothing until credit has been removed; isClickable = false alone
                    // does not stop this listener.
                    if (binding.removeAccountCredit.visibility != View.VISIBLE) {

                        when {
                            // With a zero total there is nothing to pay with credit; the toast is
                            // shown only when a promo code brought the total to zero, otherwise
                            // the tap is silently ignored.
                            paymentInfo.total == 0.0 -> {
                                if (paymentInfo.promoCodeApplied) {
                                    Toast.makeText(OFSApplication.context, resources.getString(R.string.noPackageActivate), Toast.LENGTH_SHORT).show()
                                }
                            }

                            // Exact comparison with 0.0: any positive balance, however small,
                            // opens the sheet.
                            paymentInfo.accountCredits == 0.0 -> {
                                Toast.makeText(OFSApplication.context, resources.getString(R.string.noAccountCredits), Toast.LENGTH_SHORT).show()
                            }

                            else -> {
                                // The sheet receives both the available credits and the total, for
                                // example 50.0 credits against a 30.0 total, and reports back
                                // through the PaymentBottomSheetSubmitListener this activity
                                // implements.
                                PaymentBottomSheetsDialogFragment
                                    .newInstance(2, paymentInfo.accountCredits, paymentInfo.total)
                                    .apply {
                                        show(supportFragmentManager, tag)
                                    }
                            }
                        }
                    }
                }

                // Removing credit re-requests the payment info with the flag reset to "false"; the
                // cell is redrawn only when that new result is shown.
                binding.removeAccountCredit.setOnSingleClickListener {

                    isCreditApplied = false
                    // Reset together with isCreditApplied so later requests do not apply credit
                    // again.
                    accountCreditStatus = 0
                    viewModel.showPaymentInfo(siteID, checkoutID, paymentType, isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate, checkoutAmount)
                }
            }
        }
    }
}
