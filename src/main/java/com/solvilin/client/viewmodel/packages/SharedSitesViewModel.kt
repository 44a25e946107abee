/*
 * Fetches the sites where a given package can be used and publishes them, a loading flag and any
 * error through LiveData. getLocations checks connectivity, reads the member's client ID from
 * default preferences and calls the repository's suspending getLocations in viewModelScope, so the
 * request is cancelled with the ViewModel. Success sets the site list, and a failed body or
 * non-2xx reply becomes a NetworkResponseErrorInfo. An exception only stops the loading flag.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SharedSitesInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Loads the sites where a package can be used.
 */
class SharedSitesViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val shareSitesData = MutableLiveData<ArrayList<SharedSitesInfo>>()
    val shareSitesLiveData: LiveData<ArrayList<SharedSitesInfo>>
        get() = shareSitesData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageError

    // A failed request only stops the loading indicator.
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _isViewLoading.postValue(false)
    }

    /**
     * packageID selects which package's sites are listed; together with the client ID, it is all
     * the request carries.
     */
    fun getLocations(packageID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String = prefs["clientID", null] ?: ""
            // The handler receives whatever the suspend call throws, such as a network failure, so
            // the coroutine ends after only lowering the flag.
            viewModelScope.launch(exceptionHandler) {
                val data = getRepository.getLocations(clientID, packageID)
                if (data.isSuccessful) {
                    data.body()?.let {
                        if (it.success) {
                            // Setting value directly is allowed because viewModelScope resumes on
                            // the main thread after the suspend call.
                            shareSitesData.value = it.data
                        } else {
                            // A null errorCode becomes 0, and the message is turned into a string
                            // for getNetworkErrorInfo.
                            _onMessageError.value = getNetworkErrorInfo(code = it.errorCode ?: 0, message = "${it.message}")
                        }
                    }
                } else
                    _onMessageError.value = getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")
                // Runs after either branch, including when the body is null.
                _isViewLoading.postValue(false)
            }
        } else {
            // No request is made offline; the no-internet error is published and the flag cleared
            // at once.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
