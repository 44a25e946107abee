/*
 * Publishes whether the promo code may be applied. validDatePromoCode emits false for empty or
 * whitespace-only text and true otherwise; for example, two spaces give false, while the code A1
 * with spaces around it gives true.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Checks the promo code typed in the payment bottom sheet: it can be applied once it holds more
 * than blanks.
 */
class PaymentDialogViewModel(application: Application) : AndroidViewModel(application) {

    private val _onValidationPromoCode = MutableLiveData<Boolean>()
    val onValidationPromoCode: LiveData<Boolean>
        get() = _onValidationPromoCode

    fun validDatePromoCode(promoCode: String) {
        _onValidationPromoCode.value = promoCode.isNotBlank()
    }
}
