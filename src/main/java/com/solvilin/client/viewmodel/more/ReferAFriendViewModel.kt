/*
 * Fetches refer-a-friend data for the most recently stored site ID and gives it, a loading flag
 * and error descriptors to the UI through LiveData. getRefer checks connectivity, raises the
 * loading flag and queues an asynchronous repository request. Its callbacks lower the flag again
 * on every path. A successful body with success set publishes its data. Failures are turned into
 * NetworkErrorInfo values pairing a NetworkErrorType ordinal with a message, and transport
 * failures and parsed server messages are also logged under TAG. The repository instance is
 * created once in init and shared by every call.
 */
package com.solvilin.client.viewmodel.more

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
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferAFriendViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Log tag passed to LogEx.d for transport failures and for parsed server error messages.
         */
        const val TAG = "ReferAFriendViewModel"

    }

    private val getRepository: GetRepository
    /**
     * Posted rather than assigned, so delivery waits for the main thread, and back-to-back true
     * and false posts may reach observers as only the last value.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError


    /**
     * Only this class writes the data; the UI observes the read-only view exposed below it.
     */
    private val referAFriendData = MutableLiveData<ReferAFriendDataInfo>()
    val referAFriendLiveData: LiveData<ReferAFriendDataInfo> get() = referAFriendData
    
    init {
        // Giving the LiveData an explicit null value means a new observer immediately receives
        // null before any response arrives.
        referAFriendData.value = null
        getRepository = RepositoryProvider.provideGetRepository(application)
        
    }

    fun getRefer() {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            // Reads recentSiteID from the default preferences and turns a missing entry into an
            // empty string. The application context is force-unwrapped, so a null context throws
            // before any request is queued.
            val siteID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("recentSiteID", null).orEmpty()

            getRepository.getRefer(siteID).enqueue(object :
                Callback<NetworkResponse<ReferAFriendDataInfo>>{


                override fun onFailure(
                    call: Call<NetworkResponse<ReferAFriendDataInfo>>,
                    t: Throwable
                ) {

                    // The throwable text is logged first and then matched by substring. A Gson
                    // JsonSyntaxException from the response converter lands here, not in
                    // onResponse, and is reported as JsonParsingError.
                    LogEx.d(TAG,t.toString())
                    _isViewLoading.postValue(false)
                    val errorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            // Timeout, JSON and unknown failures all use NoResponse.ordinal, so
                            // only the second field distinguishes them. Ordinal values shift if
                            // NetworkErrorType is reordered.
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    _onMessageError.value = errorInfo
            }

                override fun onResponse(
                    call: Call<NetworkResponse<ReferAFriendDataInfo>>,
                    response: Response<NetworkResponse<ReferAFriendDataInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    // Only HTTP 2xx enters this branch. If body() is null, nothing is emitted
                    // beyond the cleared loading flag.
                    if (response.isSuccessful) {

                        response.body()?.let {
                            if (it.success) {
                                referAFriendData.value = it.data

                            } else when (it.errorCode) {

                                // The body reports success false with an errorCode. 4000 becomes
                                // LogicError, 4001 becomes NoDataLayout and any other code becomes
                                // NoDataMessage. No error is emitted when message is null.
                                4000 -> {
                                    it.message?.let { message ->
                                        val errorInfo = NetworkErrorInfo(
                                            NetworkErrorType.LogicError.ordinal,
                                            message
                                        )
                                        _onMessageError.value = errorInfo
                                    }
                                }
                                4001 -> {
                                    it.message?.let { message ->
                                        val errorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoDataLayout.ordinal,
                                            message
                                        )

                                        _onMessageError.value = errorInfo
                                    }
                                }
                                else -> {
                                    it.message?.let { message ->
                                        val errorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoDataMessage.ordinal,
                                            message
                                        )

                                        _onMessageError.value = errorInfo
                                    }


                                }
                            }

                        }
                    } else {
                        try {

                            // The error body, when present, is read once as a string and parsed
                            // into ErrorInfo. A read or parse exception jumps to the catch block.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(it.string(), ErrorInfo::class.java)
                                // Logging happens before classification, so each parsed message is
                                // recorded whichever error type it becomes.
                                LogEx.d(TAG,errorInfo.message)
                                // This is an exact, case-sensitive match against enum names:
                                // "RequestTimeOut" gives NoResponse, while "requesttimeout" or any
                                // other text gives ServerError with the raw message.
                                if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo

                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo

                                }
                            }

                        } catch (e: Exception) {

                            // Reached when the error body cannot be read or is not valid ErrorInfo
                            // JSON. The HTTP status code itself is not passed on.
                            val errorInfo = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                            _onMessageError.value = errorInfo

                        }
                    }
                }


            })

        } else {
            // The offline branch skips the request entirely and emits NoInternetLayout with the
            // literal "No Internet" text.
            _isViewLoading.postValue(false)
            val errorInfo =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = errorInfo
        }


    }
}
