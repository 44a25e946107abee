/*
 * Fetches the member's packages for one status in a viewModelScope coroutine and publishes the
 * list, a loading flag and errors through LiveData. getMyPackages checks connectivity, reads the
 * client ID from default preferences and calls the suspending repository method. A reply is either
 * published as data or turned into a NetworkResponseErrorInfo by getNetworkErrorInfo. A thrown
 * exception only lowers the loading flag, through the handler.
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
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Loads the packages the member holds, optionally only those with one status ("" for all).
 */
class MyPackagesViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val myPackagesData = MutableLiveData<ArrayList<MyPackagesInfo>>()
    val myPackagesLiveData: LiveData<ArrayList<MyPackagesInfo>>
        get() = myPackagesData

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
     * Each call starts a new coroutine and results are set as they complete, so when calls
     * overlap, the last reply to arrive is the one shown.
     */
    fun getMyPackages(packageStatus: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // The non-null assertion requires the application context to be set before this runs.
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String = prefs["clientID", null] ?: ""
            viewModelScope.launch(exceptionHandler) {
                // packageStatus is passed as given; an empty string is the all-statuses case.
                val data = getRepository.getMyPackages(clientID, packageStatus)
                if (data.isSuccessful) {
                    data.body()?.let {
                        if (it.success) {
                            // Published as received, with no sorting or filtering on the device.
                            myPackagesData.value = it.data
                        } else {
                            // A missing errorCode is passed to getNetworkErrorInfo as 0.
                            _onMessageError.value = getNetworkErrorInfo(code = it.errorCode ?: 0, message = "${it.message}")
                        }
                    }
                } else
                    _onMessageError.value = getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")
                // Lowers the flag after every completed reply. A 2xx reply with no body publishes
                // nothing else.
                _isViewLoading.postValue(false)
            }
        } else {
            // Offline reports the no-internet error at once and sends no request.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
