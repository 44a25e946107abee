package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {
    private lateinit var viewModel: PaymentInfoViewModel
    private lateinit var paymentInfo: PaymentInfo

    private lateinit var binding: ActivityPaymentBinding

    private var checkoutAmount: Double = 0.0
    private var checkoutID: String = ""
    private var paymentType: String = ""
    private var siteID: String = ""
    private var instructorID: String = ""

    @SuppressLint("SetTextI18n")
    private fun updatePaymentPromoCodeCell() {
        // Promo codes are offered only for package and master outstanding payments; every other
        // payment type hides the whole row.
        if (paymentType == PaymentType.Packages.value || paymentType == PaymentType.MasterOutstanding.value) {
            binding.promoCodeLayout.visibility = View.VISIBLE

            if (paymentInfo.promoCodeApplied) {

                binding.promoCodeImage.setImageResource(R.drawable.ic_img_promocode)
                binding.promoCodeImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))

                binding.removePromoCode.visibility = View.VISIBLE
                binding.promoCodeSubtitle.visibility = View.VISIBLE
                binding.arrowPromoCode.visibility = View.GONE

                binding.promoCodeTitle.text = resources.getString(R.string.labelApplyPromoCode)
                // The subtitle shows the discount as a negative price, so a promo value of 5.0
                // reads as "-" followed by its formatted price.
                binding.promoCodeSubtitle.text = "-" + paymentInfo.promoCodeValue.getPriceText()

                binding.promoCodeSubtitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.removePromoCode.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                // The font is loaded from assets each time the cell is refreshed with a code
                // applied.
                val promoSubtitleFont: Typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                binding.promoCodeSubtitle.typeface = promoSubtitleFont

            } else {
                binding.promoCodeImage.setImageResource(R.drawable.ic_img_promocode)
                // Grey tint and the arrow mark the row as an empty entry field rather than an
                // applied discount.
                binding.promoCodeImage.setColorFilter(Color.GRAY)
                binding.removePromoCode.visibility = View.GONE
                binding.promoCodeSubtitle.visibility = View.GONE
                binding.arrowPromoCode.visibility = View.VISIBLE


                binding.promoCodeTitle.text = resources.getString(R.string.placeHolderEnterPromoCode)
            }
        } else binding.promoCodeLayout.visibility = View.GONE

        // Click action for promo code cell
        binding.promoCodeLayout.setOnSingleClickListener {
            // The remove button is visible only while a promo code is applied, so the entry sheet
            // opens only when no code is active; tapping the row with a code applied does nothing.
            if (binding.removePromoCode.visibility != View.VISIBLE) {
                val bottomSheet: PaymentBottomSheetsDialogFragment =
                    PaymentBottomSheetsDialogFragment.newInstance(1, 0.0, 0.0)
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }
        }

        // Click action for remove promo code cell
        binding.removePromoCode.setOnSingleClickListener {
            LogEx.d("PaymentActivity", "Promo code removed")
            // Clearing the coupon and flag before the request makes the reload price the checkout
            // without a promo code; the cell is redrawn from the returned payment info, not from
            // these fields.
            couponCode = ""
            promoCodeAppliedStatus = false

            viewModel.showPaymentInfo(siteID,
                checkoutID, paymentType, isCreditApplied.toString(),
                couponCode, instructorID, sessionTime, sessionDate,
                checkoutAmount)
        }
    }

    private var isCreditApplied: Boolean = false
    private var promoCodeAppliedStatus: Boolean = false
    private var couponCode: String = ""
    private var sessionDate: String = ""
    private var sessionTime: String = ""

    companion object
}
