package com.solvilin.client.challenges.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ChallengeStatsInfoCheckins
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.bson.BsonObjectId
import org.bson.Document
import org.bson.types.ObjectId

/**
 * The member's check-ins over a challenge period (challengeStats), from which the challenge lists
 * count attendance, and the write-back of that count to the challenge record.
 */
class MyChallengeViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val dataSource = MutableLiveData<ArrayList<ChallengeStatsInfoCheckins>?>()
    val onDataSourceLiveData: LiveData<ArrayList<ChallengeStatsInfoCheckins>?>
        get() = dataSource

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo?>()
    val onMessageError: LiveData<NetworkResponseErrorInfo?>
        get() = _onMessageError

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        LogEx.d(TAG, "$throwable")
        _isViewLoading.postValue(false)
    }

    /**
     * Check-ins of the logged-in member at the current site from [startDate] to [endDate]
     * (yyyy-MM-dd).
     */
    fun fetchChallengeStats(startDate: String, endDate: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.value = true
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID = prefs.getString("clientID", null) ?: ""
            val siteID = prefs.getString("recentSiteID", null) ?: ""
            viewModelScope.launch(exceptionHandler) {
                val data = getRepository.getChallengeStats(clientID, startDate, endDate, siteID)
                if (data.isSuccessful) {
                    data.body()?.let {
                        if (it.success) {
                            dataSource.value = it.data.checkins
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(code = it.errorCode ?: 0, message = "${it.message}")
                        }
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")
                }
                _isViewLoading.value = false
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
        }
    }

    /**
     * Stores the attendance counted for the challenge record [objectID]; the result is not waited
     * for.
     */
    fun updateAttendanceAchieved(objectID: ObjectId, attendanceAchieved: Int) {
        val filter = Document()
        filter["_id"] = BsonObjectId(objectID)
        MongoClient.updateRecord(filter, "attendence_achieved", attendanceAchieved) {
            LogEx.d(TAG, "attendance updated $it")
        }
    }

    companion object {
        const val TAG = "MyChallengeViewModel"
    }
}
