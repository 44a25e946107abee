/*
 * Drives the login screen. postLogin checks connectivity, sends the credentials through the post
 * repository and turns the asynchronous Retrofit result into LiveData updates, while the two
 * validate methods are synchronous form checks. Each request raises isViewLoading, and whichever
 * callback fires lowers it again before publishing either the user on userLiveData or an error on
 * onMessageError. On success the user fields are written to the default preferences before
 * userLiveData changes. Every error is a NetworkErrorInfo that pairs a NetworkErrorType ordinal
 * with a message text.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.LoginRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "LoginViewModel"
    }

    /**
     * Starts as null, so observers see null until a successful login delivers the user.
     */
    private val userData = MutableLiveData<UserInfo?>().apply { value = null }
    val userLiveData: LiveData<UserInfo?> = userData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    /**
     * This is the single channel for every failure path below, and observers tell the cases apart
     * by the ordinal type inside NetworkErrorInfo.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError
    private val _onValidateEmail = MutableLiveData<Boolean>()
    val onValidateEmail: LiveData<Boolean> = _onValidateEmail
    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton
    private val repository: PostRepository =
        RepositoryProvider.providePostRepository(application)

    /**
     * Returns at once, and results arrive later through the LiveData fields. When there is no
     * connection, no request is made and only the "No Internet" error is published.
     */
    fun postLogin(userName: String, password: String) {

        if (MethodHelper.isConnectingToInternet()) {
            // postValue works from any thread. Both callbacks switch loading off on every path.
            _isViewLoading.postValue(true)
            repository.postLogin(LoginRequest(userName, password))
                .enqueue(object : Callback<NetworkResponse<UserInfo>> {
                    override fun onFailure(
                        call: Call<NetworkResponse<UserInfo>>, t: Throwable
                    ) {
                        LogEx.e(TAG, "Inside OnError")
                        _isViewLoading.postValue(false)
                        // Transport failures are classified by the throwable's text, which begins
                        // with its class name. For example, "java.net.SocketTimeoutException:
                        // timeout" maps to RequestTimeOut, a Gson syntax error to
                        // JsonParsingError, and anything else to UnknownError, all typed
                        // NoResponse.
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            // setValue must run on the main thread, which holds because Retrofit
                            // on Android delivers enqueue callbacks there by default.
                            _onMessageError.value = NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            _onMessageError.value = NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            _onMessageError.value = NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<UserInfo>>,
                        response: Response<NetworkResponse<UserInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        //login success
                        if (response.isSuccessful) {
                            // A null body publishes nothing, so the screen only sees loading end.
                            response.body()?.let {
                                if (it.success) {
                                    LogEx.d(TAG, "login data received")
                                    // The !! throws if OFSApplication.context has not been set.
                                    val pref = PreferenceHelper.defaultPrefs(
                                        OFSApplication.context!!
                                    )
                                    PreferenceHelper.set(pref, "clientID", it.data?.clientID)
                                    PreferenceHelper.set(pref,"firstName", it.data?.firstName)
                                    PreferenceHelper.set(pref, "lastName", it.data?.lastName)
                                    // Joined with one space, so "Ann" and "Lee" give "Ann Lee".
                                    PreferenceHelper.set(pref, "fullName", "${it.data?.firstName} ${it.data?.lastName}")
                                    PreferenceHelper.set(pref, "email", it.data?.email)
                                    PreferenceHelper.set(pref, "recentSiteID", it.data?.recentSiteID)
                                    PreferenceHelper.set(pref, "pendingProperties", it.data?.pendingProperties)
                                    PreferenceHelper.set(pref, "profileImage", it.data?.profileImage)
                                    PreferenceHelper.set(pref, "helpEnabled", it.data?.helpEnabled)
                                    PreferenceHelper.set(pref, "accessToken", it.data?.accessToken)
                                    PreferenceHelper.set(pref, "passwordReset", it.data?.passwordReset)
                                    PreferenceHelper.set(pref, "siteCount", it.data?.siteCount)
                                    val gson = Gson()
                                    // The policies are stored as Gson JSON text, so readers must
                                    // parse them back with Gson.
                                    val pendingPolicies = gson.toJson(it.data?.pendingPolicies)
                                    PreferenceHelper.set(pref, "pendingPolicies", pendingPolicies)
                                    PreferenceHelper.set(pref, "userLoggedIn", true)
                                    // Published after every preference write, so observers that
                                    // react to the user already find the stored fields.
                                    userData.value = it.data
                                } else {
                                    // Only error code 4006 is typed LogicError, and any other
                                    // server-reported failure is typed NoDataMessage. If the
                                    // message is null, nothing is published.
                                    val error = if (it.errorCode == 4006) {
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
                            //some error in log-in api call
                            try {
                                // For a non-2xx status, the error body is parsed as ErrorInfo and
                                // its message is shown, typed NoResponse. A null error body
                                // publishes nothing.
                                response.errorBody()?.let {
                                    val err = Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, err.message)
                                    _onMessageError.value =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            err.message
                                        )
                                }
                            } catch (e: Exception) {
                                // If reading or parsing the error body throws, this falls back to
                                // ServerNotResponding, typed ServerError.
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.ServerNotResponding.errorType
                                    )
                            }
                        }
                    }
                })
        } else {
            // Clears any loading state, because no request is started here.
            _isViewLoading.postValue(false)
            val errorInfo = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet"
            )
            _onMessageError.value = errorInfo
        }

    }

    fun validateEmailValidOrNot(userEmail: String) {
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            _onValidateEmail.value = false
        } else {
            _onValidateEmail.value = userEmail.isNotEmpty()
        }
    }

    /**
     * True only when the email matches the pattern and the password has at least one character; a
     * password of spaces still counts.
     */
    fun validateButton(userEmail: String, password: String) {
        _onValidateButton.value =
            (android.util.Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()
                    && password.isNotEmpty())
    }
}
