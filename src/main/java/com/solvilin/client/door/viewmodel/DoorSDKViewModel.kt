/*
 * Fetches the door token for the stored client and recent site, and exposes it as LiveData
 * alongside a loading flag and an error channel. getAltaToken reads both ids from the default
 * preferences, launches the request in viewModelScope, and publishes either the token data or an
 * error. exceptionHandler covers thrown failures, so the loading flag is cleared on every path
 * that set it.
 */
package com.solvilin.client.door.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AltaTokenInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Gets the member's door token (the setup token the door SDK provisions the member's mobile
 * credential with) for the member's recent site.
 */
class DoorSDKViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "DoorSDKViewModel"
    }

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val altaTokenData = MutableLiveData<AltaTokenInfo?>()
    val altaTokenLiveData: LiveData<AltaTokenInfo?> = altaTokenData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    /**
     * Catches anything the request throws, such as a network failure, and reports the default
     * getNetworkErrorInfo() in place of a response.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo())
    }

    fun getAltaToken() {
        if (!MethodHelper.isConnectingToInternet()) {
            // When offline, the call returns before reading preferences or setting loading. The
            // error is set synchronously with value, so this method must be called on the main
            // thread.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        _isViewLoading.postValue(true)
        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // Missing keys fall back to empty strings, which are still sent in the request.
        val clientID = pref["clientID", ""] ?: ""
        val recentSiteID = pref["recentSiteID", ""] ?: ""
        viewModelScope.launch(exceptionHandler) {
            val response = getRepository.getAltaToken(clientID, recentSiteID)
            if (response.isSuccessful) {
                // A successful response with no body publishes nothing except the loading reset
                // below.
                response.body()?.let {
                    LogEx.d(TAG, "door token " + it.success)
                    if (it.success) {
                        altaTokenData.value = it.data
                    } else {
                        // A null errorCode becomes 0, and a null message becomes the text "null".
                        _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                }
            } else {
                // With no error body, the message is also the text "null".
                _onMessageError.value = getNetworkErrorInfo(message = response.errorBody()?.string().toString())
            }
            // viewModelScope runs on the main thread, so the value assignments above take effect
            // at once, while this postValue lands later. Observers therefore see the result or
            // error before loading turns false.
            _isViewLoading.postValue(false)
        }
    }
}
