/*
 * Fetches the logged-in member's stats with one Retrofit call and publishes the outcome through
 * three LiveData streams: the stats, a loading flag and an error. getStats checks connectivity
 * first, then reads the client ID from default preferences and enqueues the request. The callback
 * lowers the loading flag before it sets either the stats or a NetworkErrorInfo. The first field
 * of that NetworkErrorInfo is the ordinal of a NetworkErrorType, which tells the screen which
 * error layout to show. Nothing is cached, so each call fetches again.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The member's visit stats (lifetime, last 30 days, the last twelve months and the count per
 * session template), which the stats screen and the milestone blocks read.
 */
class StatsViewModel(application: Application) : AndroidViewModel(application) {

    private val statsData = MutableLiveData<StatsInfo>()
    val statsLiveData: LiveData<StatsInfo> = statsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Exposed as a function rather than a property; every call returns the same LiveData object,
     * so observing it twice sees the same values.
     */
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    fun getStats() {
        if (!MethodHelper.isConnectingToInternet()) {
            // Offline returns before the loading flag is raised, so in this case the screen never
            // sees loading start.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            return
        }
        _isViewLoading.postValue(true)
        // A missing client ID is sent as an empty string; it does not stop the request.
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        getRepository.getStats(clientID, true).enqueue(object : Callback<NetworkResponse<StatsInfo>> {
            override fun onFailure(call: Call<NetworkResponse<StatsInfo>>, t: Throwable) {
                _isViewLoading.postValue(false)
                // The failure kind is found by matching the exception's class name in its
                // toString. For example, a SocketTimeoutException gives RequestTimeOut, and any
                // other throwable that is not a Gson syntax error falls to UnknownError.
                val type = when {
                    t.toString().contains("java.net.SocketTimeoutException") -> ServerErrorType.RequestTimeOut
                    t.toString().contains("com.google.gson.JsonSyntaxException") -> ServerErrorType.JsonParsingError
                    else -> ServerErrorType.UnknownError
                }
                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, type.errorType)
            }

            override fun onResponse(call: Call<NetworkResponse<StatsInfo>>, response: Response<NetworkResponse<StatsInfo>>) {
                _isViewLoading.postValue(false)
                val body = response.body()
                // A 2xx reply with no body is treated like an error reply and goes to the
                // error-body branch below.
                if (response.isSuccessful && body != null) {
                    if (body.success) {
                        statsData.value = body.data
                    } else {
                        // 4001 means the member has no visits to count yet.
                        val layout = if (body.errorCode == 4001) NetworkErrorType.NoDataLayout else NetworkErrorType.NoDataMessage
                        _onMessageError.value = NetworkErrorInfo(layout.ordinal, body.message)
                    }
                } else {
                    // A missing error body gives null, since Gson returns null for null input, and
                    // an unparseable one is caught as null. Both fall back to the
                    // ServerNotResponding text instead of throwing.
                    val error = try {
                        Gson().fromJson(response.errorBody()?.string(), ErrorInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    _onMessageError.value = NetworkErrorInfo(
                        NetworkErrorType.ServerError.ordinal,
                        error?.message ?: ServerErrorType.ServerNotResponding.errorType
                    )
                }
            }
        })
    }
}
