/*
 * Loads the open start times of a private session on a date and holds the Next button state for
 * that screen. getPrivateInstructorTimesList checks connectivity and calls GetRepository on
 * viewModelScope. It publishes the times, an error or the loading flag. buttonEnable only relays
 * the screen's choice to isButtonEnable. Uncaught exceptions in the request reach
 * exceptionHandler, which clears loading and posts the throwable's text.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The free start times of a private session type on one day, with one instructor or any, and
 * whether the Next button is enabled.
 */
class PrivateInstructorTimesViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val privateInstructorTimesData = MutableLiveData<ArrayList<PrivateInstructorTimesInfo>>()
    val privateInstructorTimesLiveData: LiveData<ArrayList<PrivateInstructorTimesInfo>> = privateInstructorTimesData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val _isButtonEnable = MutableLiveData<Boolean>()
    val isButtonEnable: LiveData<Boolean> = _isButtonEnable

    /**
     * postValue works from whatever thread the handler runs on.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo(message = throwable.toString()))
    }

    /** Loads the start times on [sessionDate] (an empty [instructorID]: any instructor). */
    fun getPrivateInstructorTimesList(templateID: String, instructorID: String, sessionDate: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            // Offline calls stop before loading starts, so no spinner appears.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        _isViewLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            val response = getRepository.getPrivateInstructorTimesList(templateID, instructorID, sessionDate)
            val body = response.body()
            // A successful body with null data leaves the previous list in place, and observers
            // get nothing new.
            if (response.isSuccessful && body != null && body.success) {
                body.data?.let { privateInstructorTimesData.value = it }
            } else if (body != null) {
                // A failed body reports its errorCode, 0 when missing, with its message as text.
                _onMessageError.value = getNetworkErrorInfo(body.errorCode ?: 0, body.message.toString())
            } else {
                // With no parsed body, the raw error text is used, or an empty string.
                _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string() ?: "")
            }
            // Skipped when an exception is thrown; exceptionHandler clears loading then.
            _isViewLoading.value = false
        }
    }

    fun buttonEnable(isButtonEnable: Boolean) {
        // Set synchronously with setValue, so this must be called on the main thread.
        _isButtonEnable.value = isButtonEnable
    }
}
