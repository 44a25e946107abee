/*
 * Backs a screen for changing the password. It checks the two new-password fields as the user
 * types and sends the change request to the server. Each outcome is published through its own
 * LiveData for the view to observe, and the private mutable holders are exposed read-only through
 * getters. createNewPassword checks connectivity, shows loading, reads the stored client ID and
 * enqueues the request through the post repository. The callback then clears loading and routes
 * the result either to the success message or to a NetworkErrorInfo, while the validate methods
 * only set flags.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.CreateNewPasswordRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateNewPassViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the server's message after a successful change. The init block sets it to null, so
     * observers see null until a success arrives.
     */
    private val createNewPasswordInfoData = MutableLiveData<String>()
    val createNewPasswordInfoLiveData: LiveData<String>
        get() = createNewPasswordInfoData

    init {
        createNewPasswordInfoData.value = null
    }

    /**
     * True while a request is in flight. It is set back to false in onResponse, in onFailure and
     * when there is no connection.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    /**
     * Single channel for every failure. Its type field is the ordinal of a NetworkErrorType, so
     * reordering that enum changes the numbers observers receive.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo>
        get() = _onMessageError

    private val _validateNewPasswordError = MutableLiveData<Boolean>()
    val onValidateNewPasswordError: LiveData<Boolean>
        get() = _validateNewPasswordError

    private val _validateNewPassword = MutableLiveData<Boolean>()
    val onValidateNewPassword: LiveData<Boolean>
        get() = _validateNewPassword

    private val _validateConfirmNewPasswordError = MutableLiveData<Boolean>()
    val onValidateConfirmNewPasswordError: LiveData<Boolean>
        get() = _validateConfirmNewPasswordError

    private val _validateConfirmNewPassword = MutableLiveData<Boolean>()
    val onValidateConfirmNewPassword: LiveData<Boolean>
        get() = _validateConfirmNewPassword

    private val _validateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean>
        get() = _validateButton

    /**
     * Obtained once per ViewModel from the provider, using the application.
     */
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    fun createNewPassword(oldPassword: String, confirmPassword: String, newPassword: String) {
        // Without a connection no request is made, and the else branch reports NoInternetMessage
        // instead.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing clientID becomes an empty string rather than null, so the request is still
            // built and sent.
            val clientID = preferences.getString("clientID", null) ?: ""
            // The old password is sent along with the new one.
            postRepository.createNewPassword(
                CreateNewPasswordRequest(
                    oldPassword,
                    clientID,
                    confirmPassword,
                    newPassword
                )
            ).enqueue(object : Callback<NetworkResponse<String>> {
                override fun onResponse(
                    call: Call<NetworkResponse<String>>,
                    response: Response<NetworkResponse<String>>
                ) {
                    // Loading is cleared before any branch, so it is reset even when the body is
                    // null and nothing else is posted.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        val responseBodyString = response.body()

                        // An HTTP success with a null body posts nothing beyond the loading flag.
                        if (responseBodyString != null) {
                            // Branches are checked in order, so success wins over any errorCode.
                            // Code 4000 maps to LogicError, while 4001 and every other code map to
                            // NoDataMessage. In each error branch a null message means no error is
                            // posted.
                            when {
                                responseBodyString.success -> {
                                    // setValue here relies on Retrofit delivering enqueue
                                    // callbacks on the Android main thread.
                                    createNewPasswordInfoData.value = responseBodyString.message
                                }
                                with(responseBodyString.errorCode) {
                                    this == 4000
                                } -> {
                                    responseBodyString.message?.let {
                                        val err = NetworkErrorInfo(
                                            NetworkErrorType.LogicError.ordinal,
                                            it
                                        )
                                        _onMessageError.value = err
                                    }
                                }
                                with(responseBodyString.errorCode) {
                                    this == 4001
                                } -> {
                                    responseBodyString.message?.let {
                                        val err = NetworkErrorInfo(
                                            NetworkErrorType.NoDataMessage.ordinal,
                                            it
                                        )
                                        _onMessageError.value = err
                                    }
                                }
                                else -> {
                                    responseBodyString.message?.let {
                                        val err = NetworkErrorInfo(
                                            NetworkErrorType.NoDataMessage.ordinal,
                                            it
                                        )
                                        _onMessageError.value = err
                                    }
                                }
                            }
                        }
                    } else {
                        // Non-2xx responses have their error body parsed as ErrorInfo JSON. Any
                        // exception while reading or parsing falls to the catch and is reported as
                        // a ServerError with ServerNotResponding.
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            response.errorBody()?.let {
                                // string() consumes the body stream, so the body can be read only
                                // this once.
                                val errorInfo: ErrorInfo = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                LogEx.d(TAG, errorInfo.message)
                                // A message equal to the name Cancelled or RequestTimeOut is typed
                                // NoResponse. Any other server message is passed through unchanged
                                // as a ServerError.
                                if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                    val err = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorInfo.message)
                                    _onMessageError.value = err
                                } else {
                                    val err = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        errorInfo.message
                                    )
                                    _onMessageError.value = err
                                }
                            }
                        } catch (ex: Exception) {
                            val err = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                            _onMessageError.value = err
                        }
                    }
                }

                // Runs when no HTTP response was received, so every branch here reports
                // NoResponse.
                override fun onFailure(call: Call<NetworkResponse<String>>, t: Throwable) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    when {
                        // Matching uses t.toString(), which begins with the exception's class
                        // name. A SocketTimeoutException yields RequestTimeOut, a Gson
                        // JsonSyntaxException yields JsonParsingError, and anything else yields
                        // UnknownError.
                        t.toString().contains("java.net.SocketTimeoutException") -> {
                            val err =
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                            _onMessageError.value = err
                        }
                        t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                            val err =
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                            _onMessageError.value = err
                        }
                        else -> {
                            val err =
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                            _onMessageError.value = err
                        }
                    }
                }
            })
        } else {
            _isViewLoading.postValue(false)
            val err =
                NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _onMessageError.value = err
        }
    }

    /**
     * Below 8 characters the error flag is true only when text exists, so "abc" gives true and ""
     * gives false. At 8 or more only the valid flag is set to true, and the error flag keeps its
     * last value.
     */
    fun validateNewPassword(newPassword: String) {
        if (newPassword.length < 8) {
            _validateNewPasswordError.value = newPassword.isNotEmpty()
        } else {
            _validateNewPassword.value = true
        }
    }

    /**
     * A mismatch is flagged only once the new password reaches 8 characters. For example, new
     * "abcdefgh" with confirm "abc" gives true, while new "abc" with confirm "abd" gives false. An
     * empty confirm field sets only the valid flag and leaves the error flag unchanged.
     */
    fun validateConfirmNewPassword(newPassword: String, confirmNewPassword: String) {
        if (confirmNewPassword.isNotEmpty()) {
            if (newPassword != confirmNewPassword) {
                _validateConfirmNewPasswordError.value = newPassword.length >= 8
            } else {
                _validateConfirmNewPasswordError.value = false
            }
        } else {
            _validateConfirmNewPassword.value = true
        }
    }

    /**
     * The button is enabled only for two non-empty, equal strings. Length is not checked here, so
     * "ab" with "ab" gives true.
     */
    fun validateButton(newPassword: String, confirmNewPassword: String) {
        if (newPassword.isNotEmpty() && confirmNewPassword.isNotEmpty()) {
            _validateButton.value = (newPassword == confirmNewPassword)
        } else {
            _validateButton.value = false
        }
    }

    companion object {
        /**
         * Tag passed to every LogEx call in this class.
         */
        const val TAG = "CreateNewPassViewModel"
    }
}
