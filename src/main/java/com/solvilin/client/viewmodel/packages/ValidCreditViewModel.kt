/*
 * Fetches the credits a client can use for a session type and date, and verifies credits for a
 * given session, publishing the results as LiveData for a view to observe. Each request first
 * checks connectivity and reads the client and site IDs from default preferences. It then enqueues
 * an asynchronous Retrofit call and sorts the outcome: successful data goes to the list LiveData
 * for that request, while server-reported failures, HTTP error bodies and transport failures
 * become NetworkErrorInfo values. Both requests share one loading flag and one error LiveData, so
 * with calls in flight together, their flag changes and errors interleave on the same streams.
 */
package com.solvilin.client.viewmodel.packages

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
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The application passed in is handed to RepositoryProvider to build the repository that both
 * requests use.
 */
class ValidCreditViewModel(application: Application) : AndroidViewModel(application) {


    /*
      Variable to get access the get repository
     */
    private val getRepository: GetRepository

    /**
     * Holds the result of getValidCredits; it is null from construction until the first successful
     * response, and the nullable element type allows that.
     */
    private val privateValidCreditsData = MutableLiveData<ArrayList<ValidCredit>?>()
    /**
     * Read-only view of the valid-credits list; despite the prefix it is public and is the stream
     * the view observes.
     */
    val privateValidCreditsLiveData: LiveData<ArrayList<ValidCredit>?>
        get() = privateValidCreditsData

    /**
     * Holds the result of getVerifyCredits; a server-reported failure that carries a message sets
     * it to an empty list instead of posting an error.
     */
    private val _verifyCreditsData: MutableLiveData<ArrayList<ValidCredit>> =
            MutableLiveData<ArrayList<ValidCredit>>()
    val verifyCreditsData: LiveData<ArrayList<ValidCredit>>
        get() = _verifyCreditsData

    /*
     Variable hold boolean value if there is call progress
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Set to true through postValue when a request starts and to false in every response, failure
     * and offline path, so a spinner bound to it always gets cleared.
     */
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    /*
     Variable to hold value if there is error
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * Shared error channel for both requests; the first field of NetworkErrorInfo is a
     * NetworkErrorType ordinal that tells the view how to present the message.
     */
    val onMessageError: LiveData<NetworkErrorInfo>
        get() = _onMessageError

    /**
     * Both list LiveData start with an explicit null value, so an observer that attaches before
     * any request completes is called once with null.
     */
    init {
        privateValidCreditsData.value = null
        _verifyCreditsData.value = null
        getRepository = RepositoryProvider.provideGetRepository(application)
    }


    /**
     * An empty buddyId means the signed-in client's own credits; a non-empty one queries that ID
     * instead of the stored client ID.
     */
    fun getValidCredits(
            sessionTypeName: String,
            sessionDate: String,
            buddyId: String = ""
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            // postValue queues the change on the main thread, so this method can be called from
            // any thread while online.
            _isViewLoading.postValue(true)
            val defaultPreferences =
                    PreferenceHelper.defaultPrefs(OFSApplication.context)
            // The elvis fallback only applies to the stored value: with buddyId "" and no stored
            // clientID the request is sent with an empty client ID, while buddyId "42" always wins
            // regardless of preferences.
            val clientID =
                    if (buddyId.isNotEmpty()) buddyId else defaultPreferences["clientID"]
                            ?: ""
            val siteId = defaultPreferences["recentSiteID"] ?: ""

            getRepository.getValidCredits(clientID, sessionTypeName, sessionDate, siteId)
                    .enqueue(object : Callback<NetworkResponseArray<ValidCredit>> {
                        override fun onResponse(
                                call: Call<NetworkResponseArray<ValidCredit>>,
                                response: Response<NetworkResponseArray<ValidCredit>>
                        ) {
                            // The loading flag is posted, but the data and errors below are set
                            // directly, so observers see the result before the flag turns false.
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                val getValidCreditsResponse = response.body()
                                // Comparing with true also covers a null body, which falls into
                                // the failure branch with a null errorCode.
                                if (getValidCreditsResponse?.success == true) {
                                    privateValidCreditsData.value = getValidCreditsResponse.data
                                } else {
                                    // Error code 4000 maps to LogicError; 4001, any other code and
                                    // a null body all map to NoDataMessage.
                                    val noDataMessage=when (getValidCreditsResponse?.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataMessage.ordinal
                                        else -> {
                                            NetworkErrorType.NoDataMessage.ordinal
                                        }
                                    }

                                    // Without a server message nothing is published, so the view
                                    // only sees loading end, with neither data nor error.
                                    if(getValidCreditsResponse?.message!=null)
                                        _onMessageError.value =
                                            NetworkErrorInfo(noDataMessage,getValidCreditsResponse.message )
                                }
                            } else {
                                // The HTTP error body is parsed as ErrorInfo; any exception thrown
                                // while reading or parsing it ends in the catch below with a
                                // ServerNotResponding message.
                                try {
                                    response.errorBody()?.let { error ->
                                        val errorInfo =
                                                Gson().fromJson(
                                                        error.string(),
                                                        ErrorInfo::class.java
                                                )
                                        when {
                                            // The message is compared with the enum constant
                                            // names, so only a body whose message is exactly
                                            // "Cancelled" or "RequestTimeOut" is reported as
                                            // NoResponse; anything else counts as a server error.
                                            errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name -> {
                                                _onMessageError.value =
                                                        NetworkErrorInfo(
                                                                NetworkErrorType.NoResponse.ordinal,
                                                                errorInfo.message
                                                        )
                                            }
                                            else -> {
                                                _onMessageError.value =
                                                        NetworkErrorInfo(
                                                                NetworkErrorType.ServerError.ordinal,
                                                                errorInfo.message
                                                        )
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    _onMessageError.value =
                                            NetworkErrorInfo(
                                                    NetworkErrorType.ServerError.ordinal,
                                                    ServerErrorType.ServerNotResponding.errorType
                                            )
                                }
                            }
                        }

                        // Called for transport-level failures where no HTTP response was received,
                        // including parse failures of the response body.
                        override fun onFailure(
                                call: Call<NetworkResponseArray<ValidCredit>>,
                                t: Throwable
                        ) {
                            _isViewLoading.postValue(false)
                            _onMessageError.value =
                                    if (t.toString().contains("java.net.SocketTimeoutException")) {
                                        NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                ServerErrorType.RequestTimeOut.errorType
                                        )
                                    } else if (t.toString()
                                                    .contains("com.google.gson.JsonSyntaxException")
                                    ) {
                                        NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                ServerErrorType.JsonParsingError.errorType
                                        )
                                    } else {
                                        // Every other failure, such as a refused connection, still
                                        // reports NoResponse, but with the UnknownError text.
                                        NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                ServerErrorType.UnknownError.errorType
                                        )
                                    }
                        }
                    })
        } else {
            // Offline, no call is made and the error goes through postValue with the
            // NoInternetLayout type, which the view can use to show a full no-internet screen.
            _isViewLoading.postValue(false)
            _onMessageError.postValue(NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet"))
        }
    }

    /**
     * Unlike getValidCredits, this always uses the stored client ID and cannot target a buddy; the
     * session ID is sent as an extra parameter.
     */
    fun getVerifyCredits(
            sessionID: String,
            sessionTypeID: String,
            sessionDate: String
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            // The start of the call mirrors getValidCredits: flag on, then client and site IDs
            // read from default preferences with empty-string fallbacks.
            _isViewLoading.postValue(true)
            val defaultPreferences =
                    PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID = defaultPreferences["clientID"] ?: ""
            val siteId = defaultPreferences["recentSiteID"] ?: ""
            getRepository.verifyCredits(
                    sessionID,
                    clientID,
                    sessionTypeID,
                    sessionDate,
                    siteId
            ).enqueue(object : Callback<NetworkResponseArray<ValidCredit>> {
                override fun onResponse(
                        call: Call<NetworkResponseArray<ValidCredit>>,
                        response: Response<NetworkResponseArray<ValidCredit>>
                ) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        val getValidCreditsResponse = response.body()
                        // On success the returned list replaces any earlier verification result,
                        // and no error is published.
                        if (getValidCreditsResponse?.success == true) {
                            _verifyCreditsData.value = getValidCreditsResponse.data
                        } else {
                            when (getValidCreditsResponse?.errorCode) {
                                4000 -> NetworkErrorType.LogicError.ordinal
                                4001 -> NetworkErrorType.NoDataMessage.ordinal
                                else -> {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                            }
                            // A failed verification with a server message publishes an empty list,
                            // so observers of verifyCreditsData must treat an empty list as a
                            // rejection; without a message nothing is published.
                            if (getValidCreditsResponse?.message != null)
                                _verifyCreditsData.value = arrayListOf()
                        }
                    } else {
                        // HTTP errors are handled the same way as in getValidCredits and go to the
                        // shared error LiveData, not to verifyCreditsData.
                        try {
                            response.errorBody()?.let { error ->
                                val errorInfo =
                                        Gson().fromJson(
                                                error.string(),
                                                ErrorInfo::class.java
                                        )
                                when {
                                    errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name -> {
                                        _onMessageError.value =
                                                NetworkErrorInfo(
                                                        NetworkErrorType.NoResponse.ordinal,
                                                        errorInfo.message
                                                )
                                    }
                                    else -> {
                                        _onMessageError.value =
                                                NetworkErrorInfo(
                                                        NetworkErrorType.ServerError.ordinal,
                                                        errorInfo.message
                                                )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            _onMessageError.value =
                                    NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            ServerErrorType.ServerNotResponding.errorType
                                    )
                        }
                    }
                }

                override fun onFailure(
                        call: Call<NetworkResponseArray<ValidCredit>>,
                        t: Throwable
                ) {
                    _isViewLoading.postValue(false)
                    // The class-name matching here is the same as in getValidCredits' onFailure,
                    // so both requests report identical error types for identical failures.
                    _onMessageError.value =
                            if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        ServerErrorType.RequestTimeOut.errorType
                                )
                            } else if (t.toString()
                                            .contains("com.google.gson.JsonSyntaxException")
                            ) {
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
                }
            })
        } else {
            _isViewLoading.postValue(false)
            // Offline, this path uses setValue with the NoInternetMessage type, so this method
            // must be called on the main thread; the view can show it as a short message rather
            // than a full layout.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    companion object {
        /**
         * Constant tag string named after the class.
         */
        const val TAG = "ValidCreditViewModel"
    }
}
