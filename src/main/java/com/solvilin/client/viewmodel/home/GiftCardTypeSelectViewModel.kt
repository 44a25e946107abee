/*
 * Loads the gift card types for the current site and client and exposes the result, a loading flag
 * and a classified error as LiveData for the selection screen. getGiftCardTypeList checks
 * connectivity, reads the ids from default shared preferences and enqueues an asynchronous
 * repository call. Its callback either stores the data or maps the failure onto a NetworkErrorInfo
 * that pairs a NetworkErrorType ordinal with a message. buttonEnable is independent and only
 * relays the screen's choice into isButtonEnable.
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
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftCardTypeSelectViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG: String = "GiftCardTypeSelectViewModel"
    }

    /* ==========================================================================================
    ** LiveData Variables
    ** ==========================================================================================*/

    private val giftCardTypeData: MutableLiveData<GiftCardTypeInfo?> = MutableLiveData<GiftCardTypeInfo?>().apply { value = null }
    /**
     * Starts as null, so observers receive null before any load; it is replaced only when the
     * server reports success.
     */
    val giftCardTypeLiveData: LiveData<GiftCardTypeInfo?>
        get() = giftCardTypeData

    private val _isViewLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError: MutableLiveData<NetworkErrorInfo> = MutableLiveData()
    val onMessageError: LiveData<NetworkErrorInfo>
        get() = _onMessageError

    private val _isButtonEnable: MutableLiveData<Boolean> = MutableLiveData()
    val isButtonEnable: LiveData<Boolean>
        get() = _isButtonEnable

    /* ==========================================================================================
    ** Private Variables
    ** ==========================================================================================*/

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /* ==========================================================================================
    ** Public Methods
    ** ==========================================================================================*/

    fun getGiftCardTypeList() {
        // Without connectivity no request is made; the else branch reports NoInternetLayout
        // instead.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val mSharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Missing preference values fall back to empty strings, so the request is still sent
            // with empty ids.
            val siteId = mSharedPreferences.getString("recentSiteID", null) ?: ""
            val clientId = mSharedPreferences.getString("clientID", null) ?: ""
            // The callbacks assign LiveData.value directly, which LiveData allows only on the main
            // thread, so this depends on the call delivering its callbacks there.
            getRepository.getGiftCardTypeList(siteId, clientId).enqueue(object : Callback<NetworkResponse<GiftCardTypeInfo>> {
                override fun onFailure(call: Call<NetworkResponse<GiftCardTypeInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    when {
                        // Classifies the failure by the throwable's text: a socket timeout maps to
                        // RequestTimeOut, a Gson syntax error to JsonParsingError and anything
                        // else to UnknownError. All three use the NoResponse type.
                        t.toString().contains("java.net.SocketTimeoutException") -> _onMessageError.value = NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                        t.toString().contains("com.google.gson.JsonSyntaxException") -> _onMessageError.value = NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.JsonParsingError.errorType
                        )
                        else -> _onMessageError.value = NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.UnknownError.errorType
                        )
                    }
                }

                override fun onResponse(call: Call<NetworkResponse<GiftCardTypeInfo>>, response: Response<NetworkResponse<GiftCardTypeInfo>>) {
                    _isViewLoading.postValue(false)
                    // An HTTP success with a null body publishes nothing beyond loading false,
                    // with neither data nor error.
                    if (response.isSuccessful) {
                        response.body()?.let { giftCardTypeInfo ->
                            if (giftCardTypeInfo.success) {
                                // Only this path changes the type data; every failure leaves the
                                // previous value in place.
                                giftCardTypeData.value = giftCardTypeInfo.data
                            } else {
                                // A failed logical result is routed by errorCode: 4000 gives
                                // LogicError, 4001 gives NoDataLayout and any other code gives
                                // NoDataMessage. In every branch a null message means no error is
                                // published.
                                when (giftCardTypeInfo.errorCode) {
                                    4000 -> giftCardTypeInfo.message?.let {
                                        _onMessageError.value =
                                            NetworkErrorInfo(
                                                NetworkErrorType.LogicError.ordinal,
                                                it
                                            )
                                    }
                                    4001 -> giftCardTypeInfo.message?.let {
                                        _onMessageError.value =
                                            NetworkErrorInfo(
                                                NetworkErrorType.NoDataLayout.ordinal,
                                                it
                                            )
                                    }
                                    else -> {
                                        giftCardTypeInfo.message?.let {
                                            _onMessageError.value =
                                                NetworkErrorInfo(
                                                    NetworkErrorType.NoDataMessage.ordinal,
                                                    it
                                                )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The error body is parsed as ErrorInfo JSON. A null body publishes
                        // nothing. Any exception here, such as malformed JSON, falls to the catch
                        // and is reported as ServerNotResponding.
                        try {
                            response.errorBody()?.let { responseBody ->
                                val errorInfo: ErrorInfo =
                                    Gson().fromJson(responseBody.string(), ErrorInfo::class.java)
                                // A message equal to the Cancelled or RequestTimeOut enum name is
                                // treated as no response; any other message is shown as a server
                                // error.
                                if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        errorInfo.message
                                    )
                                } else {
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        errorInfo.message
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            _onMessageError.value = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                        }
                    }
                }
            })
        } else {
            // postValue is delivered later on the main thread while the error below is set at
            // once, so observers can see the error before loading turns false.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    fun buttonEnable(isButtonEnable: Boolean) {
        _isButtonEnable.value = isButtonEnable
    }
}
