/*
 * Sends an account-deletion request made from stored site and client IDs plus user-entered text,
 * and reports the asynchronous outcome to the screen through LiveData. userDelete checks
 * connectivity first, raises a loading flag, enqueues the call, and then publishes either the
 * returned data or a NetworkErrorInfo built from a timeout, a parse failure, the server's message
 * or the HTTP error body. Two separate validation methods publish whether a personal message is
 * empty and whether a button should be enabled.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AccountDeleteRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.DeleteUserInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.fragment.GiftCardConstants

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteUserViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG: String = "DeleteUserViewModel"
    }
    private val repository: PostRepository =
        RepositoryProvider.providePostRepository(application)

    /**
     * Starts as null, so observers see null until a successful response with success set to true
     * assigns data.
     */
    private val deleteUserData = MutableLiveData<DeleteUserInfo>().apply { value = null }
    val deleteUserLiveData: LiveData<DeleteUserInfo> = deleteUserData

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onValidatePersonalMessage = MutableLiveData<Boolean>()
    val onValidatePersonalMessage: LiveData<Boolean> = _onValidatePersonalMessage

    private val _validateButton = MutableLiveData<Boolean>()
    val validateButton: LiveData<Boolean> = _validateButton

    /**
     * Missing stored IDs do not stop the request. The preference lookups fall back to empty
     * strings, and the request is still sent with those values.
     */
    fun userDelete(requestText : String) {
        if (MethodHelper.isConnectingToInternet()) {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val siteID = preferences.get<String>("recentSiteID", null) ?: ""
            val clientID = preferences.get<String>("clientID", null) ?: ""

            // The loading flag is posted before the call is enqueued. Every callback path and the
            // offline branch post false again.
            _isViewLoading.postValue(true)
            // Results and errors are assigned with value, which must happen on the main thread. On
            // Android, Retrofit's enqueue delivers callbacks there by default.
            repository.deleteUser(
                AccountDeleteRequest(
                    siteID,
                    clientID,
                    requestText
                )
            )
                .enqueue(object : Callback<NetworkResponse<DeleteUserInfo>> {
                    override fun onFailure(call: Call<NetworkResponse<DeleteUserInfo>>, t: Throwable) {
                        LogEx.e(TAG, "Inside OnError")
                        _isViewLoading.postValue(false)
                        // The failure is classified by a substring match on the throwable's
                        // toString, which includes its class name. A SocketTimeoutException gives
                        // RequestTimeOut, a Gson JsonSyntaxException gives JsonParsingError, and
                        // anything else gives UnknownError. All three use the NoResponse type.
                        val message = if (t.toString().contains("java.net.SocketTimeoutException"))
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            ) else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        else
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )

                        _onMessageError.value = message
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<DeleteUserInfo>>,
                        response: Response<NetworkResponse<DeleteUserInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        // isSuccessful means an HTTP 2xx status. If such a response has a null
                        // body, nothing is published beyond clearing the loading flag.
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (result != null) {
                                if (result.success) {
                                    LogEx.d(TAG, "data " + result.data)
                                    deleteUserData.value = result.data
                                } else {
                                    // An error code of 4006 switches the type from NoDataMessage
                                    // to LogicError. For example, success false, errorCode 4006
                                    // and message "x" publish NetworkErrorInfo(LogicError.ordinal,
                                    // "x"). With a null message, no error is published at all.
                                    var message = NetworkErrorType.NoDataMessage
                                    if (result.errorCode != null && result.errorCode == 4006) {
                                        message = NetworkErrorType.LogicError
                                    }
                                    result.message?.let {
                                        val onMessageError =
                                            NetworkErrorInfo(
                                                message.ordinal,
                                                it
                                            )
                                        _onMessageError.value = onMessageError
                                    }
                                }
                            }
                        } else {
                            // A non-2xx error body is parsed as ErrorInfo JSON, and its message is
                            // published with the NoResponse type. Any exception while reading or
                            // parsing the body, such as a body that is not JSON, falls through to
                            // ServerError with ServerNotResponding. A null error body publishes
                            // nothing.
                            try {
                                response.errorBody()?.let {
                                    val errorMessage: ErrorInfo = Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, errorMessage.message)
                                    val onMessageError = NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        errorMessage.message
                                    )
                                    _onMessageError.value = onMessageError
                                }
                            } catch (e: Exception) {
                                val message = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onMessageError.value = message
                            }
                        }
                    }

                })


        } else {
            // When offline, no request is made. The loading flag is cleared and a
            // NoInternetMessage error is published immediately.
            _isViewLoading.postValue(false)
            val onMessageError =
                NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _onMessageError.value = onMessageError
        }

    }

    /**
     * Publishes true when the message is empty and false otherwise. For example, "" gives true and
     * "hi" gives false.
     */
    fun validatePersonalMessageValidOrNot(personalMessage: String) {
        personalMessage.isEmpty().let { _onValidatePersonalMessage.value = it }
    }

    /**
     * Only the entry whose key equals the personal-message constant matters. Its value being empty
     * sets false and returns early. A missing key or a non-empty value leaves true. For example, a
     * map holding that key with "" gives false, and an empty map gives true.
     */
    fun validateButton(giftProperties: HashMap<String, String>){
        for (key in giftProperties.keys) {
            if (key == GiftCardConstants.PersonalMessage.value) {
                if (giftProperties[key]?.isEmpty() == true) {
                    _validateButton.value = false
                    return
                }
            }
        }
        _validateButton.value = true
    }
}
