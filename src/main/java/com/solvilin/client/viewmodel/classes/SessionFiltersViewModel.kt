/*
 * Fetches the instructors for the stored site and client and publishes them, with a loading flag
 * and error info, as LiveData; a separate flag tells the screen whether its Apply and Reset
 * buttons are enabled. getInstructorList checks connectivity, raises the loading flag, calls the
 * repository on viewModelScope and lowers the flag after handling the response. Thrown exceptions
 * go through exceptionHandler instead. getFilterSelectedOrNot only reads the map it is given and
 * does not touch the fetched list.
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
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The filters screen: the site's instructors to filter by, and whether anything is chosen (which
 * enables Apply and Reset).
 */
class SessionFiltersViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val instructorListData = MutableLiveData<ArrayList<InstructorListInfo>?>()
    val instructorListLiveData: LiveData<ArrayList<InstructorListInfo>?> = instructorListData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    /**
     * Holds no value until getFilterSelectedOrNot is first called, so an observer receives nothing
     * before then.
     */
    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo(message = throwable.toString()))
    }

    fun getInstructorList() {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        _isViewLoading.value = true
        // Both ids come from the same preferences; either one missing becomes an empty string and
        // the request is still sent.
        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteID = pref["recentSiteID", ""] ?: ""
        val clientID = pref["clientID", ""] ?: ""
        viewModelScope.launch(exceptionHandler) {
            val response = getRepository.getInstructorList(siteID, clientID)
            val body = response.body()
            // A body reporting failure gives its errorCode, or 0, and its message; no body at all,
            // as on an HTTP error, gives the raw error body text.
            if (response.isSuccessful && body != null && body.success) {
                instructorListData.value = body.data
            } else if (body != null) {
                _onMessageError.value = getNetworkErrorInfo(body.errorCode ?: 0, body.message.toString())
            } else {
                _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string() ?: "")
            }
            _isViewLoading.value = false
        }
    }

    /** Apply and Reset are enabled while at least one filter is chosen. */
    fun getFilterSelectedOrNot(selectedFilters: LinkedHashMap<String, String>) {
        // Only whether the map has entries counts: a key whose value is an empty string still
        // enables the buttons.
        _onValidateButton.value = selectedFilters.isNotEmpty()
    }
}
