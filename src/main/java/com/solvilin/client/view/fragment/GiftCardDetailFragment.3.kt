package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.GiftParams
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.extensions.isValidEmail
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel

class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {
    private lateinit var binding: FragmentGiftCardDetailBinding
    private lateinit var giftCardDetailViewModel: GiftCardDetailViewModel
    private var selectGiftCards: GiftCards? = null

    /*Values*/
    private var currencySymbol: String = ""
    private var value: String = ""
    private var dateFormatterSite: String = ""
    /*this parameter not required initial*/
    private var recipientRequired: Boolean = false
    /**
     * Keyed by GiftCardConstants values and filled from the text watchers; setButtonState reads
     * the form state from here.
     */
    private val giftProperties = hashMapOf<String, String>()

    /*data send to giftSelectDesignFragment*/
    private var giftParams: GiftParams? = null
    private var giftCardTypeInfo: GiftCardTypeInfo? = null

    /**
     * Each row has both an arrow layout and a text label wired to the same handler, so tapping
     * either one expands the same block.
     */
    private fun setUpClickEvents(context: Activity) {
        binding.addRecipientArrowLayout.setOnSingleClickListener {
            addRecipientBlockListener(context)
        }
        binding.addRecipientText.setOnSingleClickListener {
            addRecipientBlockListener(context)
        }
        binding.scheduleEmailDeliveryDateArrowLayout.setOnSingleClickListener {
            scheduleEmailDeliveryDateBlockListener(context)
        }
        binding.scheduleEmailDeliveryDateText.setOnSingleClickListener {
            scheduleEmailDeliveryDateBlockListener(context)
        }
        binding.personalMessageArrowLayout.setOnSingleClickListener {
            addPersonalMessageLayoutBlockListener(context)
        }
        binding.addAPersonalMessageText.setOnSingleClickListener {
            addPersonalMessageLayoutBlockListener(context)
        }
        // The calendar icon's click handler is empty, so tapping it does nothing.
        binding.scheduleEmailDeliveryDateCalenderIcon.setOnSingleClickListener {
        }
        binding.btContinueButton.setOnSingleClickListener {
            // Nothing happens on tap until a gift card has been selected.
            this.selectGiftCards?.let { selectGiftCards ->
                if (!recipientRequired) {
                    if (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().length > 0) {
                        if (!binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isValidEmail()) {
                            Toast.makeText(context, resources.getString(R.string.noReceipentEmail), Toast.LENGTH_LONG).show()
                            return@setOnSingleClickListener
                        }
                    }
                    if (binding.scheduleEmailDeliveryDateExpendEditText.text.toString().length > 0) {
                        // The delivery date must match dateFormatterSite, the same pattern shown
                        // as the field hint while it has focus.
                        if (!giftCardDetailViewModel.isValidFormat(dateFormatterSite, binding.scheduleEmailDeliveryDateExpendEditText.text.toString())) {
                            Toast.makeText(context, resources.getString(R.string.noDeliveryDate), Toast.LENGTH_LONG).show()
                            return@setOnSingleClickListener
                        }
                    }
                    val formattedValue = String.format("%.2f", binding.valueTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    val formattedAmount = String.format("%.2f", binding.amountTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    // designFile is left empty because the design is chosen on the next screen,
                    // which receives these params.
                    giftParams = GiftParams(
                        giftCardId = selectGiftCards.giftCardID,
                        type = selectGiftCards.type,
                        designFile = "",
                        value = formattedValue.toDouble(),
                        amount = formattedAmount.toDouble(),
                        senderName = binding.senderNameTextInputEditText.text.toString(),
                        senderEmail = binding.senderEmailTextInputEditText.text.toString(),
                        receipientName = binding.addRecipientInfoExpendRecipientNameEditText.text.toString(),
                        recipientEmail = binding.addRecipientInfoExpendRecipientEmailEditText.text.toString(),
                        delieveryDate = binding.scheduleEmailDeliveryDateExpendEditText.text.toString(),
                        personalMessage = binding.personalMessageExpandEditText.text.toString()
                    )

                    /*For Redirection*/
                    val giftCardDesignSelectFragment = GiftCardDesignSelectFragment()
                    val bundle = Bundle()
                    // The next fragment reads these three JSON strings by these exact keys, so the
                    // key names must not change on one side only.
                    bundle.putString("selectGiftCards", Gson().toJson(selectGiftCards))
                    bundle.putString("giftParams", Gson().toJson(giftParams))
                    // giftCardTypeInfo may still be null; Gson writes null for it and the next
                    // screen has to cope with that.
                    bundle.putString("giftCardInfo", Gson().toJson(giftCardTypeInfo))
                    giftCardDesignSelectFragment.arguments = bundle
                    // add() keeps this fragment alive under the new one, and addToBackStack lets
                    // Back return here with the entered values intact; everything is skipped if
                    // the fragment is not attached to an activity.
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.fragmentContainer, giftCardDesignSelectFragment, "GiftCardDesignSelectFragment")?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.addToBackStack(null)?.commit()
                } else {

                    // In this branch the recipient fields are not checked on tap; their validation
                    // runs in the text watchers, which feed setButtonState.
                    val formattedValue = String.format("%.2f", binding.valueTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    val formattedAmount = String.format("%.2f", binding.amountTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    giftParams = GiftParams(
                        giftCardId = selectGiftCards.giftCardID,
                        type = selectGiftCards.type,
                        designFile = "",
                        value = formattedValue.toDouble(),
                        amount = formattedAmount.toDouble(),
                        senderName = binding.senderNameTextInputEditText.text.toString(),
                        senderEmail = binding.senderEmailTextInputEditText.text.toString(),
                        receipientName = binding.addRecipientInfoExpendRecipientNameEditText.text.toString(),
                        recipientEmail = binding.addRecipientInfoExpendRecipientEmailEditText.text.toString(),
                        delieveryDate = binding.scheduleEmailDeliveryDateExpendEditText.text.toString(),
                        personalMessage = binding.personalMessageExpandEditText.text.toString()
                    )

                    /*For Redirection*/
                    val giftCardDesignSelectFragment = GiftCardDesignSelectFragment()
                    val bundle = Bundle()
                    bundle.putString("selectGiftCards", Gson().toJson(selectGiftCards))
                    bundle.putString("giftParams", Gson().toJson(giftParams))
                    bundle.putString("giftCardInfo", Gson().toJson(giftCardTypeInfo))
                    giftCardDesignSelectFragment.arguments = bundle
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.fragmentContainer, giftCardDesignSelectFragment, "GiftCardDesignSelectFragment")?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.addToBackStack(null)?.commit()
                }
            }
        }
        // The Done key on the value field only closes the keyboard; returning true consumes the
        // action so no other handling runs.
        binding.valueTextInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                var inputMethodManager: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(binding.valueTextInputEditText.windowToken, 0)
                true
            } else {
                false
            }
        }
        // While a field has focus the floating title is shown and the inner hint cleared so the
        // two do not overlap; on blur the hint comes back only if the field is empty.
        binding.senderNameTextInputEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleResapmSenderName.visibility = VISIBLE
                binding.senderNameTextInputLayout.hint = ""
            } else {
                if (binding.senderNameTextInputEditText.text.toString().isEmpty()) {
                    binding.titleResapmSenderName.visibility = GONE
                    binding.senderNameTextInputLayout.hint = resources.getString(R.string.senderName)
                } else {
                    binding.titleResapmSenderName.visibility = VISIBLE
                    binding.senderNameTextInputLayout.hint = ""
                }
            }
        }
        binding.senderEmailTextInputEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleResapmSenderEmail.visibility = VISIBLE
                binding.senderEmailTextInputLayout.hint = ""
            } else {
                if (binding.senderEmailTextInputEditText.text.toString().isEmpty()) {
                    binding.titleResapmSenderEmail.visibility = GONE
                    // The sender email field gets the recipientRequiredField text as its hint when
                    // empty, not an email label.
                    binding.senderEmailTextInputLayout.hint = resources.getString(R.string.recipientRequiredField)
                } else {
                    binding.titleResapmSenderEmail.visibility = VISIBLE
                    binding.senderEmailTextInputLayout.hint = ""
                }
            }
        }
        binding.addRecipientInfoExpendRecipientNameEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleRecipientName.visibility = VISIBLE
                binding.addRecipientInfoExpendRecipientNameEditTextLayout.hint = ""
            } else {
                if (binding.addRecipientInfoExpendRecipientNameEditText.text.toString().isEmpty()) {
                    binding.titleRecipientName.visibility = GONE
                    binding.addRecipientInfoExpendRecipientNameEditTextLayout.hint = resources.getString(R.string.recipientName)
                } else {
                    binding.titleRecipientName.visibility = VISIBLE
                    binding.addRecipientInfoExpendRecipientNameEditTextLayout.hint = ""
                }
            }
        }
        binding.addRecipientInfoExpendRecipientEmailEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleRecipientEmail.visibility = VISIBLE
                binding.addRecipientInfoExpendRecipientEmailEditTextLayout.hint = ""
            } else {
                if (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isEmpty()) {
                    binding.titleRecipientEmail.visibility = GONE
                    binding.addRecipientInfoExpendRecipientEmailEditTextLayout.hint = resources.getString(R.string.recipientEmail)
                } else {
                    binding.titleRecipientEmail.visibility = VISIBLE
                    binding.addRecipientInfoExpendRecipientEmailEditTextLayout.hint = ""
                }
            }
        }
        binding.personalMessageExpandEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleResapmPersonalMessage.visibility = VISIBLE
                binding.personalMessageExpandEditTextLayout.hint = ""
            } else {
                if (binding.personalMessageExpandEditText.text.toString().isEmpty()) {
                    binding.titleResapmPersonalMessage.visibility = GONE
                    binding.personalMessageExpandEditTextLayout.hint = resources.getString(R.string.personalMessage)
                } else {
                    binding.titleResapmPersonalMessage.visibility = VISIBLE
                    binding.personalMessageExpandEditTextLayout.hint = ""
                }
            }
        }
        // The delivery date field shows the site date pattern as its hint while focused or filled,
        // so the user sees the format to type.
        binding.scheduleEmailDeliveryDateExpendEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleCheckoutRespamScheduleEmailDeliveryDate.visibility = VISIBLE
                binding.scheduleEmailDeliveryDateExpendEditTextLayout.hint = dateFormatterSite
            } else {
                if (binding.scheduleEmailDeliveryDateExpendEditText.text.toString().isEmpty()) {
                    binding.titleCheckoutRespamScheduleEmailDeliveryDate.visibility = GONE
                    binding.scheduleEmailDeliveryDateExpendEditTextLayout.hint = resources.getString(R.string.scheduleEmailDelivery)
                } else {
                    binding.titleCheckoutRespamScheduleEmailDeliveryDate.visibility = VISIBLE
                    binding.scheduleEmailDeliveryDateExpendEditTextLayout.hint = dateFormatterSite
                }
            }
        }
        // Each watcher stores the latest text under its GiftCardConstants key and then calls
        // setButtonState, so the continue button state follows giftProperties.
        binding.valueTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                giftProperties[GiftCardConstants.Value.value] = binding.valueTextInputEditText.text.toString()
                setButtonState()
            }
        })
        binding.senderNameTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                giftProperties[GiftCardConstants.SenderName.value] = binding.senderNameTextInputEditText.text.toString()
                setButtonState()
            }
        })
        binding.senderEmailTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The sender email is validated on every keystroke before it is stored.
                giftCardDetailViewModel.validateSenderEmailValidOrNot(binding.senderEmailTextInputEditText.text.toString())
                giftProperties[GiftCardConstants.SenderEmail.value] = binding.senderEmailTextInputEditText.text.toString()
                setButtonState()
            }
        })
        binding.addRecipientInfoExpendRecipientNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            // The recipient name is stored and counted toward the button state only when a
            // recipient is required; otherwise typing here changes nothing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    giftCardDetailViewModel.validateRecipientNameValidOrNot(binding.addRecipientInfoExpendRecipientNameEditText.text.toString())
                    giftProperties[GiftCardConstants.RecipientName.value] = binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                    setButtonState()
                }
            }
        })
        binding.addRecipientInfoExpendRecipientEmailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            // The recipient email is always validated for feedback, but it is stored in
            // giftProperties and updates the button only when a recipient is required.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    giftCardDetailViewModel.validateRecipientEmailValidOrNot(binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                    giftProperties[GiftCardConstants.RecipientEmail.value] = binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                    setButtonState()
                } else {
                    giftCardDetailViewModel.validateRecipientEmailValidOrNot(binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                }
            }
        })
        binding.scheduleEmailDeliveryDateExpendEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            // Both branches validate the date the same way; the date is never written to
            // giftProperties, so it never affects the button state.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    giftCardDetailViewModel.validateDateFormat(dateFormatterSite, binding.scheduleEmailDeliveryDateExpendEditText.text.toString())
                } else {
                    giftCardDetailViewModel.validateDateFormat(dateFormatterSite, binding.scheduleEmailDeliveryDateExpendEditText.text.toString())
                }
            }
        })
        binding.personalMessageExpandEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            // The character counter is updated in both branches; the message is stored and
            // validated only when a recipient is required.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    giftCardDetailViewModel.validatePersonalMessageValidOrNot(binding.personalMessageExpandEditText.text.toString())
                    // The count is s.length, the number of characters now in the field, followed
                    // by the labelCharLimit text.
                    binding.personalMessageCount.text = "${s.length}" + context.resources.getString(R.string.labelCharLimit)
                    giftProperties[GiftCardConstants.PersonalMessage.value] = binding.personalMessageExpandEditText.text.toString()
                    setButtonState()
                } else {
                    binding.personalMessageCount.text = "${s.length}" + context.resources.getString(R.string.labelCharLimit)
                }
            }
        })
    }
}
