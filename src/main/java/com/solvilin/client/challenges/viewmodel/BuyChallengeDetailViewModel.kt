/*
 * Looks up one Contentful entry by sys.id and exposes it, a loading flag and any error through
 * LiveData. When offline the error is set at once and loading never changes. Otherwise the fetch
 * runs on the IO dispatcher, and the result or error is set back on the main thread before loading
 * is cleared. Every error carries the challenge id as its third value.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One Contentful challenge by its entry id, for screens opened with only the id (a deep link, or a
 * challenge the member's package activates).
 */
class BuyChallengeDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val dataSourceDetails = MutableLiveData<BuyChallengesInfo>()
    val onDataSourceLiveDataDetails: LiveData<BuyChallengesInfo>
        get() = dataSourceDetails

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError: LiveData<NetworkContentErrorInfo>
        get() = _onMessageError

    /**
     * Call from the main thread: LiveData values are set directly, both before and inside the
     * coroutine.
     */
    fun getChallengesDetails(activity: Activity, challengeId: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkContentErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal, activity.getString(R.string.noConnection), challengeId
            )
            return
        }
        _isViewLoading.value = true
        viewModelScope.launch {
            try {
                val entries = withContext(Dispatchers.IO) {
                    // The sys.id filter matches one entry at most, and include(2) has Contentful
                    // resolve linked entries up to two levels deep within the same response.
                    MethodHelper.createContentfulClient(activity).fetch(CDAEntry::class.java)
                        .where("sys.id", challengeId).include(2).all()
                }
                // An id with no entry gives NoDataLayout, not an exception.
                val entry = entries.items().firstOrNull() as CDAEntry?
                if (entry == null) {
                    _onMessageError.value = NetworkContentErrorInfo(
                        NetworkErrorType.NoDataLayout.ordinal, activity.getString(R.string.noDataFound), challengeId
                    )
                } else {
                    dataSourceDetails.value = BuyChallengesInfo(entry, entry.id(), entry.contentType().id())
                }
            } catch (e: Exception) {
                // Network, query and BuyChallengesInfo failures all land here; they are logged and
                // reported as NoResponse with the exception text.
                LogEx.d(TAG, "$e")
                _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, e.toString(), challengeId)
            }
            // Runs after the result or the error is set, on both paths.
            _isViewLoading.value = false
        }
    }

    companion object {
        const val TAG = "BuyChallengeDetailViewModel"
    }
}
