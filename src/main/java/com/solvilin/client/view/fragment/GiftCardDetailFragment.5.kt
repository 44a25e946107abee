package com.solvilin.client.view.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.fragment.GiftCardConstants.Amount
import com.solvilin.client.view.fragment.GiftCardConstants.Value

class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {
    private lateinit var binding: FragmentGiftCardDetailBinding
    private var selectGiftCards: GiftCards? = null
    /**
     * Keys come from GiftCardConstants; Value and Amount hold two-decimal strings without the
     * currency symbol, or "" when cleared.
     */
    private var giftProperties = HashMap<String, String>()
    private var currencySymbol: String? = null


    // Focus-change handlers for the value field: they clear or format the entered amount
    // and then refresh the button state.
    private fun onFocusChange12(view: View, hasFocus: Boolean) {
    // Only gaining focus does any work; losing focus leaves the fields and giftProperties
    // unchanged.
    if (hasFocus){
        if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
            if (binding.valueTextInputEditText.text.toString().trim() == "$"
            ) {
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                // setButtonState runs after each change to giftProperties so the button reflects
                // the stored values, not the field text alone.
                setButtonState()
            }else{
                if (selectGiftCards != null
                    && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                ) {
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    // "%.2f" rounds to two decimals using the default locale, so 12.5 becomes
                    // "12.50"; in a locale with a comma decimal mark the stored string would be
                    // "12,50", which this same parser cannot read back.
                    val amount = String.format("%.2f", valueStr)
                    binding.amountTextInputEditText.setText(
                        "${currencySymbol}$amount"
                    )
                    // For a variable card the amount mirrors the value, so both fields always hold
                    // the same formatted number after this branch.
                    giftProperties[Amount.value] = amount
                    setButtonState()

                }
                // The value is reparsed here, after the variable-card branch, so the value field
                // is reformatted for every card type; the amount field is touched only for
                // variable cards.
                val valueStr =
                    binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                val valuevalue = String.format("%.2f",valueStr)
                // Writing the formatted text back means a later focus event parses
                // "${currencySymbol}12.50", which is why the symbol is stripped before parsing.
                binding.valueTextInputEditText.setText(
                    "${currencySymbol}$valuevalue"
                )
                giftProperties[Value.value] = valuevalue
                setButtonState()
            }}else{
            binding.valueTextInputEditText.setText("")
            giftProperties[Value.value] = ""
            binding.amountTextInputEditText.setText("")
            giftProperties[Amount.value] = ""
            setButtonState()
        }


    }
}


/**
 * Same steps as onFocusChange12: a lone "$" or empty field clears both fields, otherwise the value
 * is formatted to two decimals and copied to the amount for variable cards.
 */
private fun onFocusChange14(view: View, hasFocus: Boolean) {
    if (hasFocus) {
        if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
            if (binding.valueTextInputEditText.text.toString().trim() == "$"
            ) {
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                setButtonState()
            } else {
                if (selectGiftCards != null
                    && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                ) {
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    val amount = String.format("%.2f", valueStr)
                    binding.amountTextInputEditText.setText(
                        "${currencySymbol}$amount"
                    )
                    giftProperties[Amount.value] = amount
                    setButtonState()

                }
                val valueStr =
                    binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                val valuevalue = String.format("%.2f", valueStr)
                binding.valueTextInputEditText.setText(
                    "${currencySymbol}$valuevalue"
                )
                giftProperties[Value.value] = valuevalue
                setButtonState()
            }
        }else{
            binding.valueTextInputEditText.setText("")
            giftProperties[Value.value] = ""
            binding.amountTextInputEditText.setText("")
            giftProperties[Amount.value] = ""
            setButtonState()
        }


    }
}


/**
 * Same steps as onFocusChange12, applied to the value and amount fields of this binding.
 */
private fun onFocusChange16(view: View, hasFocus: Boolean) {
    if (hasFocus){
        if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
            if (binding.valueTextInputEditText.text.toString().trim() == "$"
            ) {
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                setButtonState()
            }else{
                if (selectGiftCards != null
                    && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                ) {
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    val amount = String.format("%.2f", valueStr)
                    binding.amountTextInputEditText.setText(
                        "${currencySymbol}$amount"
                    )
                    giftProperties[Amount.value] = amount
                    setButtonState()

                }
                val valueStr =
                    binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                val valuevalue = String.format("%.2f",valueStr)
                binding.valueTextInputEditText.setText(
                    "${currencySymbol}$valuevalue"
                )
                giftProperties[Value.value] = valuevalue
                setButtonState()
            }}else{
            binding.valueTextInputEditText.setText("")
            giftProperties[Value.value] = ""
            binding.amountTextInputEditText.setText("")
            giftProperties[Amount.value] = ""
            setButtonState()
        }


    }
}


/**
 * Same steps as onFocusChange12; any change to parsing or formatting must be made in all four
 * handlers to keep them consistent.
 */
private fun onFocusChange18(view: View, hasFocus: Boolean) {
    if (hasFocus){
        if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
            if (binding.valueTextInputEditText.text.toString().trim() == "$"
            ) {
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                setButtonState()
            }else{
                if (selectGiftCards != null
                    && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                ) {
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    val amount = String.format("%.2f", valueStr)
                    binding.amountTextInputEditText.setText(
                        "${currencySymbol}$amount"
                    )
                    giftProperties[Amount.value] = amount
                    setButtonState()

                }
                val valueStr =
                    binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                val valuevalue = String.format("%.2f",valueStr)
                binding.valueTextInputEditText.setText(
                    "${currencySymbol}$valuevalue"
                )
                giftProperties[Value.value] = valuevalue
                setButtonState()
            }}else{
            binding.valueTextInputEditText.setText("")
            giftProperties[Value.value] = ""
            binding.amountTextInputEditText.setText("")
            giftProperties[Amount.value] = ""
            setButtonState()
        }


    }
}


}
