/*
 * Loads a client's billing information and submits an account balance preference over Retrofit,
 * and exposes the results, a loading flag and error descriptions as LiveData for the UI. Both
 * public methods follow the same path: check connectivity, read the site and client IDs from
 * default shared preferences, turn loading on, enqueue a repository call, and in the callback turn
 * loading off before publishing either the payload or a NetworkErrorInfo. Failures come from three
 * sources: a body with success false, a non-2xx response whose error body is parsed with Gson, and
 * a transport failure. Each becomes a NetworkErrorType ordinal plus a message, and both requests
 * report through the same loading flag and error stream.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AccountBalancePreferenceRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AccountBalancePreferenceInfo
import com.solvilin.client.data.response.BillingInfo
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

/**
 * Takes an Application so it can build its repositories. Beyond the LiveData fields below it holds
 * no per-request state, so calls to both methods write into the same loading and error values.
 */
class BillingInfoViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "BillingInfoViewModel"
    }

    /**
     * Starts at null, so observers can tell that nothing has loaded yet. Only a response with
     * success true replaces it, and the server's data may itself be null.
     */
    private val billingInfoData = MutableLiveData<BillingInfo?>().apply { value = null }
    val billingInfoLiveData: LiveData<BillingInfo?> = billingInfoData

    /**
     * Follows the billing info pattern: it stays null until a preference post succeeds, then holds
     * whatever data the server returned.
     */
    private val accountBalancePreferenceInfoData =
        MutableLiveData<AccountBalancePreferenceInfo?>().apply { value = null }
    val accountBalancePreferenceInfoLiveData: LiveData<AccountBalancePreferenceInfo?> = accountBalancePreferenceInfoData

    /**
     * Set true when a request is enqueued and false in every outcome, including the offline branch
     * where it was never set true. It is written with postValue, so each change lands on a later
     * main-thread pass.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading
    /**
     * Pairs the error category, as a NetworkErrorType ordinal, with display text. An observer that
     * is not active receives only the most recent error.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()

    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    //repository
    private val getRepository = RepositoryProvider.provideGetRepository(application)
    /**
     * getRepository serves the billing read and postRepository the preference submit. Both are
     * built from the same Application at construction.
     */
    private val postRepository = RepositoryProvider.providePostRepository(application)

    /**
     * Fetches billing info for the stored site and client. A body with success true updates
     * billingInfoLiveData. Other outcomes go to onMessageError, except when the body, the error
     * body or the server message is missing, in which case nothing is emitted.
     */
    fun getBillingInformation() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing key falls back to an empty string, so the request is still sent rather
            // than skipped when no site or client is stored.
            val siteId = PreferenceHelper.get<String>(
                prefs,
                "recentSiteID",
                null
            ) ?: ""
            val clientId = PreferenceHelper.get<String>(
                prefs,
                "clientID",
                null
            ) ?: ""
            // enqueue is asynchronous, so this method returns at once. Results arrive through the
            // callback below, which Retrofit on Android runs on the main thread, the thread that
            // the direct .value writes require.
            getRepository.getBillingInformation(siteId, clientId)
                .enqueue(object : Callback<NetworkResponse<BillingInfo>> {
                    override fun onResponse(
                        call: Call<NetworkResponse<BillingInfo>>,
                        response: Response<NetworkResponse<BillingInfo>>
                    ) {
                        // Loading is cleared first, but postValue defers the change. Observers
                        // therefore see the data or error set below before isViewLoading turns
                        // false.
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            // A 2xx reply with a null body falls through silently: loading ends,
                            // but neither data nor an error is published.
                            response.body()?.let {
                                if (it.success) {
                                    billingInfoData.value = it.data
                                } else {
                                    // Server codes map to UI categories: 4000 becomes LogicError,
                                    // 4001 becomes NoDataLayout, and any other code, for example
                                    // 5003, becomes NoDataMessage.
                                    val errorType = when (it.errorCode) {
                                        4000 -> {
                                            NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            NetworkErrorType.NoDataLayout.ordinal
                                        }
                                        else -> {
                                            NetworkErrorType.NoDataMessage.ordinal
                                        }
                                    }
                                    // The inner it is the server message. When it is null, no
                                    // error is emitted even though the request did not succeed.
                                    it.message?.let {
                                        val networkErrorInfo = NetworkErrorInfo(errorType, it)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } else {
                            try {
                                // string() reads and closes the error stream, so it can be
                                // consumed only once per response. A null error body emits
                                // nothing.
                                val erorMessage = response.errorBody()
                                erorMessage?.let {
                                    val info = Gson().fromJson(
                                        erorMessage.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, info.message)
                                    // Only an exact match with an enum constant's name, for
                                    // example the message "RequestTimeOut", is treated as
                                    // NoResponse. Any other text, including a difference in case,
                                    // is reported as ServerError carrying the server's message.
                                    if (info.message == ServerErrorType.Cancelled.name ||
                                        info.message == ServerErrorType.RequestTimeOut.name
                                    ) {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            info.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            info.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            } catch (e: Exception) {
                                // Reached when the error body cannot be read or does not parse
                                // into ErrorInfo. The server's text is discarded and the fixed
                                // ServerNotResponding message is shown instead.
                                val networkErrorInfo = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }

                    // Retrofit calls this when no HTTP response was received, or when an exception
                    // occurred creating the request or processing the response.
                    override fun onFailure(call: Call<NetworkResponse<BillingInfo>>, t: Throwable) {
                        LogEx.e(TAG, "Inside OnError")
                        _isViewLoading.postValue(false)
                        val networkErrorInfo = when {
                            // Matching uses the throwable's string form, which by default begins
                            // with its class name. For example, "java.net.SocketTimeoutException:
                            // timeout" maps to RequestTimeOut, while a subclass with a different
                            // name falls through to UnknownError.
                            t.toString()
                                .contains("java.net.SocketTimeoutException") -> {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                            }
                            // A JsonSyntaxException means a body arrived but did not fit
                            // NetworkResponse<BillingInfo>. It is still categorised as NoResponse,
                            // with a parsing message.
                            t.toString()
                                .contains("com.google.gson.JsonSyntaxException") -> {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                            }
                            else -> {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                            }
                        }
                        _onMessageError.value = networkErrorInfo
                    }
                })
        } else {
            // Offline path: no request is made, loading is set false even though it was never set
            // true, and a NoInternetLayout error with fixed text is emitted synchronously.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
        }
    }



    /**
     * Sends the given preference string, unchecked, together with the stored site and client IDs.
     * Response handling mirrors getBillingInformation, except that success fills
     * accountBalancePreferenceInfoLiveData.
     */
    fun postAccountBalancePreference(accountBalancePreference: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            val siteId = PreferenceHelper.get<String>(
                prefs,
                "recentSiteID",
                null
            ) ?: ""
            val clientId = PreferenceHelper.get<String>(
                prefs,
                "clientID",
                null
            ) ?: ""
            // The request bundles the IDs read above with the caller's value, in that order.
            postRepository.postAccountBalancePreference(
                AccountBalancePreferenceRequest(
                    siteId,
                    clientId,
                    accountBalancePreference
                )
            )
                .enqueue(object : Callback<NetworkResponse<AccountBalancePreferenceInfo>> {
                    override fun onResponse(
                        call: Call<NetworkResponse<AccountBalancePreferenceInfo>>,
                        response: Response<NetworkResponse<AccountBalancePreferenceInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            // As with billing info, a null body on success publishes nothing and
                            // only clears loading.
                            response.body()?.let {
                                if (it.success) {
                                    accountBalancePreferenceInfoData.value = it.data
                                } else {
                                    // Uses the same code table as the billing call: 4000 is
                                    // LogicError, 4001 is NoDataLayout, and everything else is
                                    // NoDataMessage.
                                    val errorType = when (it.errorCode) {
                                        4000 -> {
                                            NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            NetworkErrorType.NoDataLayout.ordinal
                                        }
                                        else -> {
                                            NetworkErrorType.NoDataMessage.ordinal
                                        }
                                    }
                                    it.message?.let {
                                        val networkErrorInfo = NetworkErrorInfo(errorType, it)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } else {
                            try {
                                // The error body can be read only once. Parse or read failures
                                // drop to the catch below and become a ServerError with the
                                // ServerNotResponding text.
                                val erorMessage = response.errorBody()
                                erorMessage?.let {
                                    val info = Gson().fromJson(
                                        erorMessage.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, info.message)
                                    // The Cancelled and RequestTimeOut names are the only messages
                                    // classed as NoResponse. All other server messages become
                                    // ServerError.
                                    if (info.message == ServerErrorType.Cancelled.name ||
                                        info.message == ServerErrorType.RequestTimeOut.name
                                    ) {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            info.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            info.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            } catch (e: Exception) {
                                val networkErrorInfo = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }

                    // Handles transport or conversion failures for the preference post, classified
                    // by the same string match on the throwable as the billing call.
                    override fun onFailure(
                        call: Call<NetworkResponse<AccountBalancePreferenceInfo>>,
                        t: Throwable
                    ) {
                        LogEx.e(TAG, "Inside OnError")
                        _isViewLoading.postValue(false)
                        val networkErrorInfo = when {
                            t.toString()
                                .contains("java.net.SocketTimeoutException") -> {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                            }
                            t.toString()
                                .contains("com.google.gson.JsonSyntaxException") -> {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                            }
                            else -> {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                            }
                        }
                        _onMessageError.value = networkErrorInfo
                    }
                })
        } else {
            // Offline: nothing is posted, and nothing in this method keeps the preference value,
            // so the caller receives only the No Internet error.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
        }
    }
}
