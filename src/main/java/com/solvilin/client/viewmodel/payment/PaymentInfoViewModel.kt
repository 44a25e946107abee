/*
 * Holds the view state for a payment-details screen and a referral-bonus action, and fills it from
 * two network calls. Each public method first checks connectivity, raises the loading flag,
 * enqueues a Retrofit call and lowers the flag in every callback. Results go to a payment or
 * referral-message LiveData. Every failure is turned into a NetworkErrorInfo on one shared error
 * LiveData. Both methods share that error channel and loading flag, so an observer cannot tell
 * which call produced a given error.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AddReferralBonusRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AddReferralInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import retrofit2.Call
import retrofit2.Callback

/**
 * Each mutable LiveData below is private and exposed only through a read-only LiveData, so only
 * this class can push values.
 */
class PaymentInfoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts at null, so an observer that attaches before any response receives null first and
     * must handle it.
     */
    private val myPaymentData = MutableLiveData<PaymentInfo>().apply { value = null }
    val myPaymentLiveData: LiveData<PaymentInfo> = myPaymentData

    /**
     * Holds the server's confirmation text after a successful referral. It may be set to null when
     * the response data or its message is missing.
     */
    private val addReferralSuccess = MutableLiveData<String>().apply { value = null }
    val addReferralSuccessLiveData: LiveData<String> = addReferralSuccess

    /**
     * Raised before a request is enqueued and lowered on every exit path: success, HTTP error,
     * transport failure, missing clientID and no connectivity.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Set on every failure path and read by the screen to pick a layout or message. Its first
     * field is the ordinal of a NetworkErrorType constant, so reordering that enum changes what
     * observers receive.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * The POST repository is used only by addReferralBonus; the GET repository is used only by
     * showPaymentInfo.
     */
    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * The clientID is read from preferences, not passed in. The other arguments are forwarded
     * unchanged in the same order. giftCardAmount is the only numeric value.
     */
    fun showPaymentInfo(
        siteID: String,
        checkoutID: String,
        paymentType: String,
        applyAccountCredits: String,
        couponCode: String,
        instructorID: String,
        sessionTime: String,
        sessionDate: String,
        giftCardAmount: Double
    ) {
        // Offline, no request is made and a NoInternetLayout error is emitted instead.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing preference becomes an empty string through the elvis operator, which
            // selects the silent branch below.
            val clientID: String =
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
            // This branch clears the loading flag through the callbacks. With an empty
            // clientID the flag is cleared directly.
            if (clientID.isNotEmpty()) {
                getRepository.showPaymentInfo(
                    clientID,
                    siteID,
                    checkoutID,
                    paymentType,
                    applyAccountCredits,
                    couponCode,
                    instructorID,
                    sessionTime,
                    sessionDate,
                    giftCardAmount
                ).enqueue(object :
                    Callback<NetworkResponse<PaymentInfo>> {

                    override fun onResponse(call: Call<NetworkResponse<PaymentInfo>>,
                                            response: retrofit2.Response<NetworkResponse<PaymentInfo>>
                    ) {
                        // Lowered first, so the flag clears even when the body is null and nothing
                        // else is emitted.
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let { it ->
                                LogEx.d(TAG, response.body().toString())
                                // A body with success true sets the payment data, even when data
                                // is null. A false success routes to the error mapping.
                                if (it.success) {
                                    myPaymentData.value = it.data
                                } else {
                                    // Server error codes map to screen states: 4000 gives
                                    // LogicError, 4001 gives NoDataLayout, and any other code
                                    // gives NoDataMessage. For example, errorCode 4001 produces
                                    // NoDataLayout.
                                    val errorType = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataLayout.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    // When the body carries no message, no error is emitted, so
                                    // the screen only sees the loading flag clear.
                                    it.message?.let { message ->
                                        _onMessageError.value = NetworkErrorInfo(
                                            errorType,
                                            message
                                        )
                                    }
                                }
                            }
                        } else {
                            // A non-2xx response is expected to carry a JSON ErrorInfo. Any
                            // exception while reading or parsing it, including a null result from
                            // Gson on an empty body, lands in the catch and becomes
                            // ServerNotResponding.
                            try {
                                LogEx.d(TAG, response.errorBody().toString())
                                response.errorBody()?.let {
                                    val errorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    LogEx.d(TAG, errorInfo.message)
                                    // The server message is compared to the enum constant names. A
                                    // message equal to "Cancelled" or "RequestTimeOut" is treated
                                    // as no response, and any other text is shown as a server
                                    // error.
                                    if (errorInfo.message != ServerErrorType.Cancelled.name && errorInfo.message != ServerErrorType.RequestTimeOut.name) {
                                        val serverErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                        _onMessageError.value = serverErrorInfo
                                    } else {
                                        val noServerErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                        _onMessageError.value = noServerErrorInfo
                                    }
                                }
                            } catch (e: Exception) {
                                val noServerRespErrorInfo = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onMessageError.value = noServerRespErrorInfo
                            }
                        }
                    }

                    // Transport-level failures are classified by searching the throwable's text
                    // for a class name. For example, "java.net.SocketTimeoutException: timeout"
                    // gives RequestTimeOut, and anything unmatched gives UnknownError. All three
                    // cases use the NoResponse type.
                    override fun onFailure(
                        call: Call<NetworkResponse<PaymentInfo>>,
                        t: Throwable
                    ) {
                        LogEx.e("PaymentInfoViewModel", "Inside OnError")
                        _isViewLoading.postValue(false)
                        if (t.toString()
                                .contains("java.net.SocketTimeoutException")
                        ) {
                            val errorInfo = NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                            _onMessageError.value = errorInfo
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            val errorInfo = NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                            _onMessageError.value = errorInfo
                        } else {
                            val errorInfo = NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                            _onMessageError.value = errorInfo
                        }
                    }
                })
            } else {
                _isViewLoading.postValue(false)
            }
        } else {
            // Unlike addReferralBonus, which uses NoInternetMessage, this path requests the full
            // no-internet layout.
            _isViewLoading.postValue(false)
            val errorInfo =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = errorInfo
        }
    }

    /**
     * Sends a referral bonus request built from the stored recent site ID and the two given IDs.
     * It reports success through addReferralSuccessLiveData and failures through the shared error
     * LiveData.
     */
    fun addReferralBonus(
        referralID: String,
        receiverID: String
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // The preference may be absent, so siteID can be null and is passed to the request as
            // is. The context is force-unwrapped here, unlike in showPaymentInfo.
            val siteID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).getString("recentSiteID", null)
            repository.addReferralBonus(AddReferralBonusRequest(siteID, referralID, receiverID)).enqueue(object :
                Callback<NetworkResponse<AddReferralInfo>> {

                override fun onResponse(
                    call: Call<NetworkResponse<AddReferralInfo>>,
                    response: retrofit2.Response<NetworkResponse<AddReferralInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                addReferralSuccess.value = it.data?.message
                            } else {
                                // Here both 4001 and unmatched codes give NoDataMessage, so only
                                // 4000 differs (LogicError). This differs from showPaymentInfo,
                                // where 4001 gives NoDataLayout.
                                val errorType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataMessage.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    _onMessageError.value = NetworkErrorInfo(
                                        errorType,
                                        message
                                    )
                                }
                            }
                        }
                    } else {
                        try {
                            // Same parsing and classification as the payment call: a Cancelled or
                            // RequestTimeOut message becomes NoResponse, any other message becomes
                            // ServerError, and a parse failure becomes ServerNotResponding.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(it.string(), ErrorInfo::class.java)
                                LogEx.d(TAG, errorInfo.message)
                                if (errorInfo.message != ServerErrorType.Cancelled.name && errorInfo.message != ServerErrorType.RequestTimeOut.name) {
                                    val serverErrorInfo = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        errorInfo.message
                                    )
                                    _onMessageError.value = serverErrorInfo
                                } else {
                                    val noServerErrorInfo = NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        errorInfo.message
                                    )
                                    _onMessageError.value = noServerErrorInfo
                                }
                            }
                        } catch (e: Exception) {
                            val noServerRespErrorInfo = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                            _onMessageError.value = noServerRespErrorInfo
                        }
                    }
                }

                override fun onFailure(
                    call: Call<NetworkResponse<AddReferralInfo>>,
                    t: Throwable
                ) {
                    LogEx.e("PaymentInfoViewModel", "Inside OnError")
                    _isViewLoading.postValue(false)
                    // The throwable is classified the same way as in showPaymentInfo: timeout,
                    // JSON syntax error, or unknown, all with the NoResponse type.
                    if (t.toString()
                            .contains("java.net.SocketTimeoutException")
                    ) {
                        val errorInfo = NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                        _onMessageError.value = errorInfo
                    } else if (t.toString()
                            .contains("com.google.gson.JsonSyntaxException")
                    ) {
                        val errorInfo = NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.JsonParsingError.errorType
                        )
                        _onMessageError.value = errorInfo
                    } else {
                        val errorInfo = NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.UnknownError.errorType
                        )
                        _onMessageError.value = errorInfo
                    }
                }
            })
        } else {
            // Offline, no request is made, and only an inline message type is requested rather
            // than a full layout.
            _isViewLoading.postValue(false)
            val errorInfo =
                NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _onMessageError.value = errorInfo
        }
    }

    companion object {
        /**
         * Used as the log tag by the debug calls. The onFailure error logs pass the same literal
         * text directly.
         */
        const val TAG = "PaymentInfoViewModel"
    }
}
