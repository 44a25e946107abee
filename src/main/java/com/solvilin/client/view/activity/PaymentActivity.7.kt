package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.AmountDynamicLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var paymentInfo: PaymentInfo
    private var siteID: String = ""

    private fun updatePaymentCardCell() {
        // An empty type means no saved method. The whole row then acts as an "add" button, with no
        // edit label.
        if (paymentInfo.paymentMethod.paymentMethodType.isEmpty()){
            binding.cardImage.setImageResource(R.drawable.ic_billing_history)
            binding.cardLastFourDigit.text = resources.getString(R.string.labelAddPaymentMethod)
            binding.tvEdit.visibility = View.GONE
            binding.arrowAddCard.visibility = View.VISIBLE

            binding.paymentLayout.setOnSingleClickListener {
                val intent = Intent(this, GenerateTokenActivity::class.java)
                intent.putExtra("siteID",siteID)
                // The siteID extra goes to GenerateTokenActivity. The result comes back through
                // the paymentActivity launcher.
                paymentActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        }else {

            // Bank methods take their digits from banklast4. If that is empty, the text keeps
            // whatever it showed before.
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
            // A type that matches no case leaves the previous image in place.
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

            // With a saved method, the edit label opens the same token screen as the add path.
            binding.tvEdit.setOnSingleClickListener {
                val intent = Intent(this, GenerateTokenActivity::class.java)
                intent.putExtra("siteID",siteID)
                paymentActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    private fun updatePaymentAmountCell() {

        // Clears the rows first so that each call rebuilds the breakdown. Without this, rows from
        // earlier calls would pile up.
        binding.amountDetailLayout.removeAllViews()
        binding.totalAmountTitle.text = resources.getString(R.string.labelTotal)

        for (subTotal in paymentInfo.amountDetails) {

            val inflater = LayoutInflater.from(this)
            // The row is inflated with attachToRoot set to false so it can be added explicitly
            // below, once per entry.
            val binding0 =
                AmountDynamicLayoutBinding.inflate(inflater, binding.amountDetailLayout, false)
            // A row with an empty key is still added below, but its title and value stay blank.
            if (subTotal.key.isNotEmpty()) {
                binding0.amountTitle.text =
                    MethodHelper.stringConvertToOtherLanguage(this, subTotal.key)

                // Account credit and promo code rows are deductions: shown green with a minus sign
                if (subTotal.key != resources.getString(R.string.labelAccountCredit) && subTotal.key != resources.getString(
                        R.string.labelPromoCode
                    )
                ) {
                    binding0.accountBalanceValue.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding0.accountBalanceValue.text = subTotal.value.getPriceText()
                } else {
                    binding0.accountBalanceValue.setTextColor(
                        getColorCompat(
                            this,
                            R.color.green
                        )
                    )
                    // Deduction rows get a "-" prefix. For example, a value that prints as 5.00
                    // shows as -5.00.
                    binding0.accountBalanceValue.text = "-" + subTotal.value.getPriceText()
                }
            }

            binding.amountDetailLayout.addView(binding0.amountLayout)
        }

        // The total comes from paymentInfo.total and is not summed from the rows above.
        binding.totalAmountValue.text = paymentInfo.total.getPriceText()
    }
}
