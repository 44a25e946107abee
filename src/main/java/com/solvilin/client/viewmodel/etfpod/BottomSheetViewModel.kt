/*
 * Exposes, as read-only LiveData, whether an entered pod code may be validated.
 */
package com.solvilin.client.viewmodel.etfpod

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class BottomSheetViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    fun isValidateButton(podCode: String) {
        // Set synchronously, so call on the main thread; "abc" gives false, "abcd" true.
        _onValidateButton.value = podCode.isNotEmpty() && podCode.length >= 4
    }
}
