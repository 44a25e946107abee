/*
 * Loads the member's visits for a date range and offers the period choices, which are filled once
 * at construction from string resources. getVisitHistory reads clientID from preferences and calls
 * GetRepository on viewModelScope. It publishes the visits, an error or the loading flag through
 * LiveData. Exceptions in the request go to exceptionHandler, which ends loading and reports the
 * throwable's text.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PeriodItem
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The member's past visits in a date range, with the periods to choose the range
 * from (the same four as the billing history: 90 days, 30 days, a week, a chosen range).
 */
class VisitHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val visitHistoryData = MutableLiveData<ArrayList<VisitHistoryInfo>>()
    val visitHistoryLiveData: LiveData<ArrayList<VisitHistoryInfo>> = visitHistoryData

    private val periodsData = MutableLiveData<List<PeriodItem>>()
    val periodsLiveData: LiveData<List<PeriodItem>> = periodsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    /**
     * Uses postValue, which works from whatever thread the handler runs on.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo(message = throwable.toString()))
    }

    init {
        // Set directly in init, so periodsLiveData already holds its value when the first observer
        // attaches.
        periodsData.value = arrayListOf(
            PeriodItem(application.resources.getString(R.string.labelLastNinetyDays)),
            PeriodItem(application.resources.getString(R.string.labelLastThirtyDays)),
            PeriodItem(application.resources.getString(R.string.labelLastWeek)),
            PeriodItem(application.resources.getString(R.string.labelChooseDate))
        )
    }

    fun getVisitHistory(startDate: String, endDate: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            // Returns before loading is set, so an offline call shows the error without a spinner.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        _isViewLoading.value = true
        // A missing clientID is sent as an empty string; the request is still made.
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context)["clientID", ""] ?: ""
        viewModelScope.launch(exceptionHandler) {
            val response = getRepository.getVisitHistory(clientID, startDate, endDate)
            val body = response.body()
            // Success needs an HTTP success, a parsed body and the body's own success flag; a null
            // data list is published as an empty list.
            if (response.isSuccessful && body != null && body.success) {
                // the visits' dates come as shown (MMM d, yyyy), so there is no zone conversion to do
                visitHistoryData.value = body.data ?: arrayListOf()
            } else if (body != null) {
                // A body that reports failure gives its errorCode, 0 when absent, and its message.
                _onMessageError.value = getNetworkErrorInfo(body.errorCode ?: 0, body.message.toString())
            } else {
                // With no parsed body, the raw error text is passed on, or an empty string if
                // there is none.
                _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string() ?: "")
            }
            // Reached on every path that finishes normally; an exception skips it, and
            // exceptionHandler clears loading instead.
            _isViewLoading.value = false
        }
    }
}
