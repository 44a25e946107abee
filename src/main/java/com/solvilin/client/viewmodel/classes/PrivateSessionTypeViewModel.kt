/*
 * Fetches the session types of the site saved under "recentSiteID" and exposes them, a loading
 * flag, error info and a Next-button flag as LiveData for the screen to observe. A fetch checks
 * connectivity first, raises the loading flag, runs the repository call on viewModelScope and
 * lowers the flag once the response has been handled. Exceptions thrown by the call skip that step
 * and go to exceptionHandler, which lowers the flag instead. The button flag is set only through
 * buttonEnable and is unrelated to the fetch.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The site's private session types, first step of booking a private session, and whether its Next
 * button is enabled.
 */
class PrivateSessionTypeViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val privateSessionTypeData = MutableLiveData<ArrayList<PrivateSessionTypeInfo>?>()
    val privateSessionTypeLiveData: LiveData<ArrayList<PrivateSessionTypeInfo>?> = privateSessionTypeData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val _isButtonEnable = MutableLiveData<Boolean>()
    val isButtonEnable: LiveData<Boolean> = _isButtonEnable

    /**
     * Catches what the launched coroutine throws, such as a failed network call, so the block's
     * own loading reset never runs; postValue is used because the handler is not assumed to run on
     * the main thread.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo(message = throwable.toString()))
    }

    /** Loads the session types of the member's site that can be requested ("1") or booked. */
    fun getPrivateSessionTypeList(requestBooking: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        _isViewLoading.value = true
        // A missing preference gives an empty site id, and the request is still sent with it.
        val siteID = PreferenceHelper.defaultPrefs(OFSApplication.context)["recentSiteID", ""] ?: ""
        viewModelScope.launch(exceptionHandler) {
            val response = getRepository.getPrivateSessionTypeList(siteID, requestBooking)
            val body = response.body()
            // An HTTP success whose body reports success as false falls to the next branch and
            // reports the body's errorCode, or 0 when null, with its message.
            if (response.isSuccessful && body != null && body.success) {
                privateSessionTypeData.value = body.data
            } else if (body != null) {
                _onMessageError.value = getNetworkErrorInfo(body.errorCode ?: 0, body.message.toString())
            } else {
                // With no parsed body, as on an HTTP error, only the raw error body text remains,
                // or an empty string when there is none.
                _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string() ?: "")
            }
            _isViewLoading.value = false
        }
    }

    fun buttonEnable(isButtonEnable: Boolean) {
        _isButtonEnable.value = isButtonEnable
    }
}
