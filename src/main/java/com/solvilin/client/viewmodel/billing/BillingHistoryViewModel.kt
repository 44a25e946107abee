/*
 * Loads a client's billing history for a date range and publishes it, along with a fixed list of
 * period choices, a loading flag and error details, as LiveData for a screen to observe.
 * getBillingHistory checks connectivity, reads the stored client ID and enqueues a Retrofit call.
 * Its callback turns each outcome into either new billing data or one NetworkErrorInfo: a
 * transport failure, a false success flag, an HTTP error body, or an unreadable error body. The
 * loading flag is set true before the request and cleared on both callback paths and when offline.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.PeriodItem
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BillingHistoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Obtained once per ViewModel from the provider and reused for every request.
     */
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Mutable holder kept private so observers can only read through billingHistoryLiveData; it
     * holds null until the first successful response.
     */
    private val billingHistoryData = MutableLiveData<ArrayList<BillingHistoryInfo>>()
    val billingHistoryLiveData: LiveData<ArrayList<BillingHistoryInfo>> = billingHistoryData

    private val periodsData = MutableLiveData<List<PeriodItem>>()
    val periodsLiveData: LiveData<List<PeriodItem>> = periodsData

    /**
     * Written with postValue, so it can be updated from any thread.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    /**
     * Unlike the loading flag, this is assigned through value, which LiveData only accepts on the
     * main thread.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo>
        get() = _onMessageError

    init {
        // Starting at null lets observers tell "not loaded yet" apart from an empty list returned
        // by the server.
        billingHistoryData.value = null
        // The four labels are published in this fixed order: ninety days, thirty days, last week,
        // then choose date.
        periodsData.value = arrayListOf<PeriodItem>(
            PeriodItem(application.resources.getString(R.string.labelLastNinetyDays)),
            PeriodItem(application.resources.getString(R.string.labelLastThirtyDays)),
            PeriodItem(application.resources.getString(R.string.labelLastWeek)),
            PeriodItem(application.resources.getString(R.string.labelChooseDate))
        )
    }

    /**
     * Only logs the index and changes no state.
     */
    fun onSelectedTabChanged(selectedIndex: Int) {
        LogEx.d(TAG, "$selectedIndex")
    }

    /**
     * The date strings are passed to the repository unchanged, so their format must match what the
     * endpoint expects.
     */
    fun getBillingHistory(startDate: String, endDate: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing client ID becomes an empty string, and the request is still sent with it.
            val clientId = preferences.get<String>("clientID") ?: ""
            getRepository.getBillingHistory(clientId, startDate, endDate)
                .enqueue(object : Callback<NetworkResponseArray<BillingHistoryInfo>> {
                    override fun onFailure(
                        call: Call<NetworkResponseArray<BillingHistoryInfo>>,
                        t: Throwable
                    ) {
                        _isViewLoading.postValue(false)
                        val networkErrorInfo: NetworkErrorInfo?
                        when {
                            // Failures are matched by the exception class name inside toString()
                            // and checked in order. For example, a SocketTimeoutException yields
                            // RequestTimeOut.
                            t.toString().contains("java.net.SocketTimeoutException") -> {
                                networkErrorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                            }
                            t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                                networkErrorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                            }
                            else -> {
                                networkErrorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                            }
                        }
                        // All three branches share the NoResponse ordinal; only the message type
                        // tells them apart.
                        _onMessageError.value = networkErrorInfo
                    }

                    override fun onResponse(
                        call: Call<NetworkResponseArray<BillingHistoryInfo>>,
                        response: Response<NetworkResponseArray<BillingHistoryInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        // A 2xx status with a null body emits nothing, leaving only the cleared
                        // loading flag.
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // Replaces the whole list rather than appending to it.
                                    billingHistoryData.value = (it.data)
                                } else {
                                    // Server error codes: 4000 is a logic error, 4001 means no data layout
                                    val type = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataLayout.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    // When the server sends no message, no error is emitted, so
                                    // the failure reaches observers only through the loading flag.
                                    it.message?.let { message ->
                                        _onMessageError.value = NetworkErrorInfo(type, message)
                                    }
                                }
                            }
                        } else {
                            try {
                                response.errorBody()?.let {
                                    val errorInfo =
                                        Gson().fromJson<ErrorInfo>(
                                            it.string(),
                                            ErrorInfo::class.java
                                        )
                                    // The parsed message is compared with enum constant names. A
                                    // message equal to "Cancelled" or "RequestTimeOut" maps to
                                    // NoResponse, and any other text maps to ServerError.
                                    when (errorInfo.message) {
                                        ServerErrorType.Cancelled.name, ServerErrorType.RequestTimeOut.name -> {
                                            _onMessageError.value = NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal, errorInfo.message
                                            )
                                        }
                                        else -> {
                                            _onMessageError.value = NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal, errorInfo.message
                                            )
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception while reading or parsing the error body, such as a
                                // non-JSON body, is reported as ServerNotResponding.
                                _onMessageError.value = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            }
                        }
                    }
                })
        } else {
            // Offline, no request is made; observers get the NoInternetLayout type with a fixed
            // message.
            _isViewLoading.postValue(false)
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    companion object {
        const val TAG = "BillingHistoryViewModel"
    }
}
