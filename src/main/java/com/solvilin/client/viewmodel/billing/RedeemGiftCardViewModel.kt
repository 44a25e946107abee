/*
 * Redeems a gift card code through the post repository and reports the outcome to a screen through
 * LiveData: the redeemed info, a loading flag, an error description and whether the entered code
 * is non-empty. redeemGiftCard first checks connectivity, then reads the client and recent site
 * ids from default preferences and enqueues an asynchronous request. Its callback clears the
 * loading flag and sends the result either to the data stream or to the error stream. Every error
 * becomes a NetworkErrorInfo holding a category ordinal and a message. validateButton is
 * independent of the request flow.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.RedeemGiftCardRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RedeemGiftCardViewModel (application: Application) : AndroidViewModel(application)
{
    companion object
    {
        const val TAG: String = "RedeemGiftCardViewModel"
    }
    //region ========================== Observable Properties ===========================
    private val redeemGiftCardData = MutableLiveData<RedeemGiftCardInfo>()
    /**
     * Init sets this to null, so observers see null before any redemption. Callbacks assign it
     * with value, which works because Retrofit on Android delivers callbacks on the main thread.
     */
    val redeemGiftCardLiveData: LiveData<RedeemGiftCardInfo> = redeemGiftCardData

    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Set true before the request and cleared in each branch of the outcome. postValue lets it be
     * written from any thread.
     */
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * Shared by every failure path: offline, transport failure, an unsuccessful body and a non-2xx
     * error body.
     */
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    //endregion ====================================================================

    private  val repository = RepositoryProvider.providePostRepository(application)

    //region ============================== Properties and Init ========================

    init
    {
        redeemGiftCardData.value = null
    }
    //endregion ====================================================================


    fun redeemGiftCard(giftCardCode:String)
    {
        if(MethodHelper.isConnectingToInternet())
        {
            _isViewLoading.postValue(true)

            val androidSharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing preference becomes an empty string rather than null, so the request is
            // always built, even when no client or site id has been stored.
            val recentSiteId = androidSharedPref.getString("recentSiteID", null) ?: ""
            val clientId = androidSharedPref.getString("clientID", null) ?: ""

            // enqueue returns at once, so this method sets no result itself; everything after this
            // point happens later, inside the callback.
            repository.redeemGiftCard(RedeemGiftCardRequest(clientId, recentSiteId, giftCardCode)).enqueue(object : Callback<NetworkResponse<RedeemGiftCardInfo>>
            {
                override fun onFailure(
                    call: Call<NetworkResponse<RedeemGiftCardInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")

                    _isViewLoading.postValue(false)

                    // Classifies the failure by searching the throwable's text for a class name.
                    // For example, a socket timeout gives NoResponse with the RequestTimeOut
                    // errorType, and anything unmatched falls through to UnknownError.
                    val error =
                        if (t.toString().contains("java.net.SocketTimeoutException"))
                        {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        }
                        else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
                        {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        }
                        else
                        {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                    _onMessageError.value = error
                }

                override fun onResponse(
                    call: Call<NetworkResponse<RedeemGiftCardInfo>>,
                    response: Response<NetworkResponse<RedeemGiftCardInfo>>
                ) {
                    _isViewLoading.postValue(false)

                    if (response.isSuccessful) {
                        // A 2xx reply with a null body emits neither data nor an error. Only the
                        // loading flag changes.
                        response.body()
                            ?.let {response ->
                                if(response.success)
                                {
                                    //Call back has actual data, get result.
                                    redeemGiftCardData.value = response.data
                                }
                                else {

                                    // Only 4000 maps to LogicError. Code 4001 and every other
                                    // code, for example 4005, give NoDataMessage.
                                    val networkError = when(response.errorCode)
                                    {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataMessage.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal

                                    }

                                    // When success is false but the message is null, no error is
                                    // emitted, so the screen only sees loading stop.
                                    response.message?.let { message ->
                                        val errorInfo = NetworkErrorInfo(networkError, message)
                                        _onMessageError.value = errorInfo
                                    }

                                }
                            }
                    }
                    else
                    {
                        // error response, no access to resource?
                        try
                        {
                            response.errorBody()
                                ?.let {
                                    // Parses the non-2xx body as ErrorInfo. string() consumes the
                                    // body, so it can be read only once.
                                    val errResponse = Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, errResponse.message)

                                    // The message is compared with the enum constant names, not
                                    // their errorType values. A Cancelled or RequestTimeOut
                                    // message is reported as no response, and any other message as
                                    // a server error.
                                    val errorInfo =
                                        if (errResponse.message == ServerErrorType.Cancelled.name || errResponse.message == ServerErrorType.RequestTimeOut.name)
                                        {
                                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errResponse.message)
                                        }
                                        else
                                        {
                                            NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errResponse.message)
                                        }
                                    _onMessageError.value = errorInfo
                                }
                        }
                        catch (error: Exception)
                        {
                            // Any exception while reading or parsing the error body, such as
                            // malformed JSON, collapses into the ServerNotResponding error.
                            val errorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType)
                            _onMessageError.value = errorInfo
                        }
                    }
                }
            })
        }
        else
        {
            // Internet Connection is not available, Please check your network connection.
            _isViewLoading.postValue(false)

            // The offline branch never calls the repository. It reports the NoInternetLayout
            // category with a fixed message.
            val errorInfo = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = errorInfo
        }
    }

    /**
     * Only emptiness is checked, so a code made only of spaces still enables the button.
     */
    fun validateButton(giftCardCode: String)
    {
        _onValidateButton.value = giftCardCode.isNotEmpty()
    }

}//class
