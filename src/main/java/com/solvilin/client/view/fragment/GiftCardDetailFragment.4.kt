package com.solvilin.client.view.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.fragment.GiftCardConstants.Amount
import com.solvilin.client.view.fragment.GiftCardConstants.Value

class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {
    private var currencySymbol: String? = null
    private lateinit var binding: FragmentGiftCardDetailBinding
    private var selectGiftCards: GiftCards? = null
    private var giftProperties = hashMapOf<String, String>()

    // Formats the entered value as a currency amount; for variable gift cards the
    // amount field mirrors it. A lone "$" or an empty field clears both fields.
    private fun setUpClickEvents() {
        binding.valueTextInputEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                    // Only a bare "$" is treated as empty. If currencySymbol is some other sign, a
                    // field holding just that sign falls through to the parse below.
                    if (binding.valueTextInputEditText.text.toString().trim() == "$") {
                        binding.valueTextInputEditText.setText("")
                        // The Value and Amount keys are cleared together with the fields, so the
                        // map never keeps a number the screen no longer shows.
                        giftProperties[Value.value] = ""
                        binding.amountTextInputEditText.setText("")
                        giftProperties[Amount.value] = ""
                        // setButtonState() is called after every change to giftProperties, so the
                        // button reflects the current entries.
                        setButtonState()
                    } else {
                        // The amount field mirrors the value only for Variable cards. For other
                        // types the amount is left as it is and only the value field is
                        // reformatted.
                        if (selectGiftCards != null && selectGiftCards?.type == SelectedGiftCardType.Variable.value) {
                            val valueString = binding.valueTextInputEditText.text.toString()
                                .replace(currencySymbol!!, "").toDouble()
                            // "%.2f" rounds to two decimals with the default locale. For example,
                            // 12.5 becomes "12.50" and 3.456 becomes "3.46". In locales that use a
                            // comma decimal separator this gives "12,50".
                            val formattedAmount = String.format("%.2f", valueString)
                            val newText = "$currencySymbol$formattedAmount"
                            binding.amountTextInputEditText.setText(newText)
                            // giftProperties holds only the bare number, without the symbol, while
                            // the field shows symbol plus number.
                            giftProperties[Amount.value] = formattedAmount
                            setButtonState()
                        }
                        // This reads the value field again rather than reusing the number parsed
                        // above, so both fields are built from the same text.
                        val valueString =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val formattedAmount = String.format("%.2f", valueString)
                        val newText = "$currencySymbol$formattedAmount"
                        // The symbol is written back into the field, so the next parse depends on
                        // the replace above removing it.
                        binding.valueTextInputEditText.setText(newText)
                        giftProperties[Value.value] = formattedAmount
                        setButtonState()
                    }
                } else {
                    // An empty value clears the amount too, so a stale amount is never left
                    // behind.
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                }
                // Returning true consumes the Done action, so the keyboard's default handling for
                // it does not run.
                return@OnEditorActionListener true
            }
            false
        })

        // This reformats when the field gains focus, not when it loses it. Text typed while
        // focused is only formatted on Done or on the next time focus is gained.
        binding.valueTextInputEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                        if (binding.valueTextInputEditText.text.toString().trim() == "$") {
                            binding.valueTextInputEditText.setText("")
                            giftProperties[Value.value] = ""
                            binding.amountTextInputEditText.setText("")
                            giftProperties[Amount.value] = ""
                            setButtonState()
                        } else {
                            if (selectGiftCards != null && selectGiftCards?.type == SelectedGiftCardType.Variable.value) {
                                val valueString = binding.valueTextInputEditText.text.toString()
                                    .replace(currencySymbol!!, "").toDouble()
                                val formattedAmount = String.format("%.2f", valueString)
                                val newText = "$currencySymbol$formattedAmount"
                                binding.amountTextInputEditText.setText(newText)
                                giftProperties[Amount.value] = formattedAmount
                                setButtonState()
                            }
                            val valueString =
                                binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                            val formattedAmount = String.format("%.2f", valueString)
                            val newText = "$currencySymbol$formattedAmount"
                            binding.valueTextInputEditText.setText(newText)
                            giftProperties[Value.value] = formattedAmount
                            setButtonState()
                        }
                    } else {
                        binding.valueTextInputEditText.setText("")
                        giftProperties[Value.value] = ""
                        binding.amountTextInputEditText.setText("")
                        giftProperties[Amount.value] = ""
                        setButtonState()
                    }
                }
            }

        // This listener is on the layout and repeats the edit text's focus logic. The steps are
        // idempotent, so running both leaves the same result.
        binding.valueInputLayout.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                    if (binding.valueTextInputEditText.text.toString().trim() == "$") {
                        binding.valueTextInputEditText.setText("")
                        giftProperties[Value.value] = ""
                        binding.amountTextInputEditText.setText("")
                        giftProperties[Amount.value] = ""
                        setButtonState()
                    } else {
                        if (selectGiftCards != null && selectGiftCards?.type == SelectedGiftCardType.Variable.value) {
                            val valueString = binding.valueTextInputEditText.text.toString()
                                .replace(currencySymbol!!, "").toDouble()
                            val formattedAmount = String.format("%.2f", valueString)
                            val newText = "$currencySymbol$formattedAmount"
                            binding.amountTextInputEditText.setText(newText)
                            giftProperties[Amount.value] = formattedAmount
                            setButtonState()
                        }
                        val valueString =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val formattedAmount = String.format("%.2f", valueString)
                        val newText = "$currencySymbol$formattedAmount"
                        binding.valueTextInputEditText.setText(newText)
                        giftProperties[Value.value] = formattedAmount
                        setButtonState()
                    }
                } else {
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                }
            }
        }
    }
}
