/*
 * Drives the password-reset screen. resetPassword checks connectivity, sends the email through the
 * post repository and converts the Retrofit callback into LiveData updates. isViewLoading is
 * raised before the request and lowered in both callbacks. A successful result lands on
 * reSetPasswordInfoLiveData, and every failure lands on onMessageError as a NetworkErrorInfo. The
 * validate methods are synchronous form checks with no network use. Unlike login, nothing is
 * stored in preferences; the reset result is only published.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.ResetPasswordRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPassViewModel (application: Application) : AndroidViewModel(application){

    companion object {
        const val TAG = "ResetPassViewModel"
    }
    /**
     * Stays null until a successful reset response supplies its data.
     */
    private val reSetPasswordInfoData = MutableLiveData<ResetPasswordInfo?>().apply { value = null }
    val reSetPasswordInfoLiveData: LiveData<ResetPasswordInfo?> = reSetPasswordInfoData
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError
    private val _onValidateEmail = MutableLiveData<Boolean>()
    val onValidateEmail: LiveData<Boolean> = _onValidateEmail
    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    private val postRepository: PostRepository =
        RepositoryProvider.providePostRepository(application)

    /**
     * Returns at once, and outcomes arrive later through the LiveData fields.
     */
    fun resetPassword(userEmail: String){

        if(MethodHelper.isConnectingToInternet()) {

            _isViewLoading.postValue(true)

            postRepository.resetPassword(ResetPasswordRequest(userEmail)).enqueue(object :
                Callback<NetworkResponse<ResetPasswordInfo>> {

                override fun onFailure(
                    call: Call<NetworkResponse<ResetPasswordInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // Classified by the throwable's text, which starts with its class name. A
                    // socket timeout gives RequestTimeOut, a Gson syntax error gives
                    // JsonParsingError, and anything else gives UnknownError, all typed
                    // NoResponse.
                    if (t.toString().contains("java.net.SocketTimeoutException")) {
                        _onMessageError.value =
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                    } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                        _onMessageError.value =
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                    }  else {
                        _onMessageError.value =
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                    }
                }

                override fun onResponse(
                    call: Call<NetworkResponse<ResetPasswordInfo>>,
                    response: Response<NetworkResponse<ResetPasswordInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    //ResetPassword Request success
                    if (response.isSuccessful) {
                        // A null body publishes nothing beyond the end of loading.
                        response.body()?.let {
                            if (it.success) {
                                reSetPasswordInfoData.value = it.data
                            } else {
                                // Only error code 4000 is typed LogicError, and other failures
                                // reported by the server are typed NoDataMessage. A null message
                                // publishes no error.
                                val error = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    _onMessageError.value =
                                        NetworkErrorInfo(error, message)
                                }
                            }
                        }
                    } else {
                        try {
                            response.errorBody()?.let {
                                val err = Gson().fromJson(
                                    it.string(),
                                    ErrorInfo::class.java
                                )
                                LogEx.d(TAG, err.message)
                                // The message is compared with enum constant names, not their
                                // errorType values. A message equal to
                                // ServerErrorType.Cancelled.name or RequestTimeOut.name is typed
                                // NoResponse, and any other message is typed ServerError.
                                if(err.message == ServerErrorType.Cancelled.name || err.message == ServerErrorType.RequestTimeOut.name){
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        err.message
                                    )
                                }else {
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        err.message
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Reached when reading or parsing the error body throws, so the parsed
                            // message is replaced by ServerNotResponding.
                            _onMessageError.value =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                        }
                    }
                }
            })
        }else{
            // The offline branch publishes the error without touching isViewLoading, which was
            // never raised on this path.
            val errorInfo = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet"
            )
            _onMessageError.value = errorInfo
        }
    }

    /**
     * Publishes true only for non-empty text that fails the email pattern, so an empty field and a
     * valid address both give false.
     */
    fun validateEmailValidOrNot(userEmail: String) {
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            _onValidateEmail.value = false
        } else {
            _onValidateEmail.value = userEmail.isNotEmpty()
        }
    }
    /**
     * True only for text that matches the email pattern and is also non-empty.
     */
    fun validateButton(userEmail: String) {
        _onValidateButton.value =
            (android.util.Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()
                    && userEmail.isNotEmpty())
    }
}
