/*
 * Fetches the private sessions of the member saved under "clientID", keeps those dated today or
 * later and publishes them sorted, with a loading flag and error info. getMyPrivate checks
 * connectivity, raises the loading flag, calls the repository on viewModelScope, handles one of
 * three outcomes and lowers the flag. Thrown exceptions go to exceptionHandler, which lowers the
 * flag and posts the error text.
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
import com.solvilin.client.data.response.PrivateInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The member's upcoming private sessions (booked or requested), in date and time order.
 */
class PrivateViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val myPrivateData = MutableLiveData<ArrayList<PrivateInfo>?>()
    val myPrivateLiveData: LiveData<ArrayList<PrivateInfo>?> = myPrivateData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo(message = throwable.toString()))
    }

    fun getMyPrivate() {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        _isViewLoading.value = true
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context)["clientID", ""] ?: ""
        viewModelScope.launch(exceptionHandler) {
            val response = getRepository.getMyPrivate(clientID, "private")
            val body = response.body()
            if (response.isSuccessful && body != null && body.success) {
                // Today is run through getDate with the same DateFormat2 pattern as the session
                // dates, so both sides of the filter are compared in one form.
                val today = getDate(currentDate(), DateFormat.DateFormat2.value)
                // A success with null data yields an empty list, so observers then get an empty
                // list rather than null.
                val upcoming = (body.data ?: arrayListOf())
                    .filter { getDate(it.sessionDate, DateFormat.DateFormat2.value) >= today }
                    .sortedWith(compareBy({ it.sessionDate }, { it.startTime }))
                // filter and sortedWith return a List, so the result is copied into the ArrayList
                // type the LiveData holds.
                myPrivateData.value = ArrayList(upcoming)
            } else if (body != null) {
                _onMessageError.value = getNetworkErrorInfo(body.errorCode ?: 0, body.message.toString())
            } else {
                _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string() ?: "")
            }
            _isViewLoading.value = false
        }
    }
}
