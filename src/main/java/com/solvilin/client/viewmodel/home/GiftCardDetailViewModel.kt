/*
 * Turns raw gift card form input into LiveData signals the screen can observe. Each per-field
 * method checks one string and publishes either a Boolean error flag or a 0/1/2 state code.
 * validateButton checks the whole form map at once to decide whether submitting is allowed.
 * Delivery dates go through isValidFormat, which relies on the date extension helpers. The methods
 * share no state beyond the LiveData they write, so they can be called in any order.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.extensions.getCurrentDate
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.isDateValid
import com.solvilin.client.view.fragment.GiftCardConstants
import java.text.ParseException
import java.util.Date

class GiftCardDetailViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG: String = "GiftCardDetailViewModel"
    }

    /* ==========================================================================================
    ** LiveData Variables
    ** ==========================================================================================*/

    private val _onValidateSenderEmail: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True only when the sender email is non-empty and fails the email pattern; both an empty
     * field and a matching address give false, so an empty sender is not flagged here.
     */
    val onValidateSenderEmail: LiveData<Boolean>
        get() = _onValidateSenderEmail

    private val _onValidateRecipientName: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Like the personal message flag, true means the field is empty; isEmpty does not trim, so
     * whitespace-only text counts as filled.
     */
    val onValidateRecipientName: LiveData<Boolean>
        get() = _onValidateRecipientName

    /**
     * 0 means empty, 1 means text that fails the email pattern, 2 means a matching address.
     */
    private val _onValidateRecipientEmail: MutableLiveData<Int> = MutableLiveData()
    val onValidateRecipientEmail: LiveData<Int>
        get() = _onValidateRecipientEmail

    /**
     * 0 means empty, 1 means not an acceptable date, 2 means a date accepted by isValidFormat,
     * that is today or later.
     */
    private val _onValidateDeliveryDate: MutableLiveData<Int> = MutableLiveData()
    val onValidateDeliveryDate: LiveData<Int>
        get() = _onValidateDeliveryDate

    private val _onValidatePersonalMessage: MutableLiveData<Boolean> = MutableLiveData()
    val onValidatePersonalMessage: LiveData<Boolean>
        get() = _onValidatePersonalMessage

    private val _validateButton: MutableLiveData<Boolean> = MutableLiveData()
    val validateButton: LiveData<Boolean>
        get() = _validateButton

    /* ==========================================================================================
    ** Public Methods
    ** ==========================================================================================*/

    fun validateSenderEmailValidOrNot(senderEmail: String) {
        if (Patterns.EMAIL_ADDRESS.matcher(senderEmail).matches()) {
            _onValidateSenderEmail.value = false
        } else {
            _onValidateSenderEmail.value = senderEmail.isNotEmpty()
        }
    }

    fun validateRecipientNameValidOrNot(recipientName: String) {
        _onValidateRecipientName.value = recipientName.isEmpty()

    }

    fun validateRecipientEmailValidOrNot(recipientEmail: String) {
        when {
            // Emptiness is tested first, so an empty string reports 0 rather than 1.
            recipientEmail.isEmpty() -> _onValidateRecipientEmail.value = 0
            !Patterns.EMAIL_ADDRESS.matcher(recipientEmail).matches() -> _onValidateRecipientEmail.value =
                1
            else -> _onValidateRecipientEmail.value = 2

        }
    }

    fun validateDateFormat(format: String?, deliveryDate: String) {
        when {
            deliveryDate.isEmpty() -> _onValidateDeliveryDate.value = 0
            // A null format makes isValidFormat return false, so text that is present is still
            // reported as 1.
            isValidFormat(format, deliveryDate) -> _onValidateDeliveryDate.value = 2
            else -> _onValidateDeliveryDate.value = 1
        }
    }

    fun validatePersonalMessageValidOrNot(personalMessage: String) {
        _onValidatePersonalMessage.value = personalMessage.isEmpty()
    }

    /**
     * Returns true only if format is non-null, value has at least 10 characters, isDateValid
     * accepts it and the parsed date is not before getCurrentDate(format). For example, a
     * 9-character value returns false without any parsing. A ParseException from the helpers also
     * gives false.
     */
    fun isValidFormat(format: String?, value: String): Boolean {
        format?.let {
            try {
                if (value.length >= 10) {
                    if (isDateValid(value, format)) {
                        val time: Date = getCurrentDate(format)
                        val deliveryDate: Date = getDate(value, format)
                        // Equal counts as valid, so a delivery date equal to the current date
                        // passes.
                        return deliveryDate == time || deliveryDate > time
                    }
                }
                return false
            } catch (e: ParseException) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    /**
     * Stops at the first failing entry: the return inside forEach leaves validateButton itself
     * because forEach is inline, so false is published once and the final true is skipped. An
     * empty map publishes true. Email keys need a non-empty value matching the email pattern. The
     * delivery date key only needs at least 10 characters and is not parsed here, unlike
     * validateDateFormat. Every other key only needs to be non-empty.
     */
    fun validateButton(giftProperties: HashMap<String, String>) {
        giftProperties.keys.forEach { key ->
            when (key) {
                GiftCardConstants.SenderEmail.value -> {
                    giftProperties[key]?.let {
                        if (it.isEmpty()) {
                            _validateButton.value = false
                            return
                        } else {
                            if (!Patterns.EMAIL_ADDRESS.matcher(it).matches()) {
                                _validateButton.value = false
                                return
                            }
                        }
                    }
                }
                GiftCardConstants.RecipientEmail.value -> {
                    giftProperties[key]?.let {
                        if (it.isEmpty()) {
                            _validateButton.value = false
                            return
                        } else {
                            if (!Patterns.EMAIL_ADDRESS.matcher(it).matches()) {
                                _validateButton.value = false
                                return
                            }
                        }
                    }
                }
                GiftCardConstants.DeliveryDate.value -> {
                    giftProperties[key]?.let {
                        if (it.isEmpty()) {
                            _validateButton.value = false
                            return
                        } else {
                            if (it.length < 10) {
                                _validateButton.value = false
                                return
                            }
                        }
                    }
                }
                else -> {
                    giftProperties[key]?.let {
                        if (it.isEmpty()) {
                            _validateButton.value = false
                            return
                        }
                    }
                }
            }
        }
        _validateButton.value = true
    }
}
