/*
 * Loads the linked buddy accounts for the stored client and unlinks a buddy account, using
 * Retrofit calls queued on the get and delete repositories. Each public method checks
 * connectivity, turns the loading flag on, reads ids from the default SharedPreferences and
 * enqueues a call. Its callback turns loading off, then either publishes the decoded data or maps
 * the failure to a NetworkErrorInfo. Both operations share the loading and error LiveData, so an
 * observer cannot tell which request an error came from. Loading is cleared with postValue while
 * results and errors are set directly, so observers can see the error before the loading change
 * arrives.
 */
package com.solvilin.client.viewmodel.linkedAccount

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookABuddyViewModel(application: Application) : AndroidViewModel(application){

    /**
     * Stays null until a successful response brings non-null data; a later failure leaves the last
     * list in place.
     */
    private val linkedBuddysData=MutableLiveData<ArrayList<LinkedAccountsInfo>?>()
    val linkedBuddyLiveData:LiveData<ArrayList<LinkedAccountsInfo>?> get() = linkedBuddysData

    /**
     * Holds the data of the last successful unlink, which may itself be null.
     */
    private val unLinkedBuddyAccountInfo=MutableLiveData<UnLinkedBuddyAccountInfo?>()
    val unLinkedBuddyAccountLiveInfo:LiveData<UnLinkedBuddyAccountInfo?> get() = unLinkedBuddyAccountInfo

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Both repositories are obtained once per ViewModel instance and reused by every call.
     */
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val deleteRepository: DeleteRepository = RepositoryProvider.provideDeleteRepository(application)

    /**
     * Setting null explicitly marks both LiveData as having a value, so an observer attached
     * before any response still receives a first emission of null.
     */
    init {
        linkedBuddysData.value=null
        unLinkedBuddyAccountInfo.value=null
    }

    companion object {
        /**
         * Only the unlink path's response logging uses this tag; the other log calls pass their
         * own literal tags.
         */
        const val TAG: String = "LinkedAccountViewModel"
    }

    /**
     * sessionID and sessionDate default to empty strings, and a missing "clientID" preference is
     * sent as an empty string rather than stopping the request.
     */
    fun getLinkedBuddyAccountList(
        sessionID: String = "",
        sessionDate: String = "",
        siteId:String
    ) {

        // When there is no connection, nothing is enqueued and the NoInternetLayout branch at the
        // end runs instead.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientId = preferences.getString("clientID", null)
            getRepository.getLinkedAccounts(
                clientId ?: "",
                siteId,
                sessionID,
                sessionDate
            ).enqueue(object : Callback<NetworkResponseArray<LinkedAccountsInfo>> {
                override fun onFailure(
                    call: Call<NetworkResponseArray<LinkedAccountsInfo>>,
                    error: Throwable
                ) {
                    _isViewLoading.postValue(false)
                    // The failure is classified by substring match on Throwable.toString(), which
                    // starts with the class name; for example "java.net.SocketTimeoutException:
                    // timeout" maps to RequestTimeOut. A wrapped cause appears only if its name is
                    // in the outer message. Every branch uses NoResponse as the type.
                    _onMessageError.value = if (error.toString()
                            .contains(SocketTimeoutException::class.java.name)
                    )
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    else if (error.toString()
                            .contains(JsonSyntaxException::class.java.name)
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

                override fun onResponse(
                    call: Call<NetworkResponseArray<LinkedAccountsInfo>>,
                    response: Response<NetworkResponseArray<LinkedAccountsInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    // isSuccessful covers HTTP 200 to 299; a 2xx response with a null body posts
                    // nothing beyond clearing the loading flag.
                    if (response.isSuccessful) {
                        // If success is true but data is null, neither the list nor an error is
                        // posted.
                        response.body()?.let { linkedBuddyList ->
                            if (linkedBuddyList.success)
                            { linkedBuddyList.data?.let { linkedBuddyData->
                                linkedBuddysData.value=linkedBuddyData
                            } }
                            else {
                                // Server error codes map as follows: 4000 gives LogicError, 4001
                                // gives NoDataLayout, and any other code, such as 5000, gives
                                // NoDataMessage.
                                val errorType = when (linkedBuddyList.errorCode) {
                                    4000 ->
                                        NetworkErrorType.LogicError.ordinal
                                    4001 ->
                                        NetworkErrorType.NoDataLayout.ordinal
                                    else ->
                                        NetworkErrorType.NoDataMessage.ordinal
                                }
                                // A failed response without a message posts no error, so the
                                // screen only sees loading turn off.
                                linkedBuddyList.message?.let {
                                    _onMessageError.value = NetworkErrorInfo(
                                        errorType,
                                        it
                                    )
                                }
                            }
                        }
                    } else {
                        // This passes the ResponseBody object to the logger, not its text, so the
                        // string() call below still reads an unread body.
                        LogEx.d("SessionDetailViewModel","${response.errorBody()}")
                        response.errorBody()?.let { errorResponse ->
                            val gson = Gson()
                            // The error body is read once with string(), which consumes it; a body
                            // that is empty or not valid JSON posts a parsing error instead.
                            val message: ErrorInfo =
                                try {
                                    gson.fromJson(
                                        errorResponse.string(),
                                        ErrorInfo::class.java
                                    )
                                } catch (e: Exception) {
                                    null
                                } ?: run {
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.JsonParsingError.errorType
                                    )
                                    // return@let leaves only the errorBody let block; the message
                                    // checks below are skipped and the callback ends.
                                    return@let
                                }
                            LogEx.d("SessionDetailViewModel",message.message)
                            // The server message is compared with the enum constant names, so the
                            // exact text "Cancelled" or "RequestTimeOut" is reported as
                            // NoResponse. Any other text, for example "Invalid site", is reported
                            // as ServerError with that text.
                            if (message.message == ServerErrorType.Cancelled.name
                                || message.message == ServerErrorType.RequestTimeOut.name
                            ) {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        message.message
                                    )
                            } else {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        message.message
                                    )
                            }
                        }
                    }
                }
            })
        } else {
            // The offline case uses NoInternetLayout, while the unlink path uses NoInternetMessage
            // for the same condition.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
        }
    }

    /**
     * The site comes from the "recentSiteID" preference, not from a parameter, and the business id
     * comes from "clientID"; either one, if missing, is sent as an empty string.
     */
    fun postUnlinkBuddyAccount(buddyID: String){
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val siteId = preferences.getString("recentSiteID", null)
            val businessId = preferences.getString("clientID", null)
            // The arguments are passed in the order site, business, buddy, and this must match the
            // repository's parameter order because all three are plain strings.
            deleteRepository.unlinkBuddyAccount(siteId?:"",businessId?:"",buddyID).enqueue(object :
                Callback<NetworkResponse<UnLinkedBuddyAccountInfo>> {
                override fun onFailure(call: Call<NetworkResponse<UnLinkedBuddyAccountInfo>>, error: Throwable) {
                    // This path logs under a fixed literal tag, not TAG.
                    LogEx.e("BillingInfoViewModel","Inside OnError")
                    _isViewLoading.postValue(false)
                    // The failure is classified by exception class name in the same way as in the
                    // list request, so a timeout becomes RequestTimeOut and a Gson syntax failure
                    // becomes JsonParsingError.
                    _onMessageError.value = if (error.toString()
                            .contains(SocketTimeoutException::class.java.name)
                    )
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    else if (error.toString()
                            .contains(JsonSyntaxException::class.java.name)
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

                override fun onResponse(call: Call<NetworkResponse<UnLinkedBuddyAccountInfo>>, response: Response<NetworkResponse<UnLinkedBuddyAccountInfo>>) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        // The lambda parameter shadows the Retrofit response, so inside this block
                        // success, data and message are read from the decoded body.
                        response.body()?.let { response ->
                            if (response.success) {
                                // A successful unlink whose data is null sets null, which
                                // observers cannot tell apart from the initial null.
                                unLinkedBuddyAccountInfo.value = response.data
                            } else {
                                // Code 4001 and every unlisted code both give NoDataMessage; only
                                // 4000 gives a different type.
                                val errorType = when (response.errorCode) {
                                    4000 ->
                                        NetworkErrorType.LogicError.ordinal
                                    4001 ->
                                        NetworkErrorType.NoDataMessage.ordinal
                                    else ->
                                        NetworkErrorType.NoDataMessage.ordinal
                                }
                                response.message?.let {
                                    _onMessageError.value = NetworkErrorInfo(
                                        errorType,
                                        it
                                    )
                                }
                            }
                        }
                    } else {
                        // The body is consumed by string() here; a body that is empty or cannot be
                        // parsed falls into the run block and posts a JsonParsingError.
                        response.errorBody()?.let { errorResponse ->
                            val gson = Gson()
                            val message: ErrorInfo =
                                try {
                                    gson.fromJson(
                                        errorResponse.string(),
                                        ErrorInfo::class.java
                                    )
                                } catch (e: Exception) {
                                    null
                                } ?: run {
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.JsonParsingError.errorType
                                    )
                                    // This exits only the let block, so no message-based error is
                                    // posted after the parsing error.
                                    return@let
                                }

                            LogEx.d(TAG, message.message)
                            // The same rule applies here: only the exact texts "Cancelled" and
                            // "RequestTimeOut" become NoResponse, and any other text becomes
                            // ServerError.
                            if (message.message == ServerErrorType.Cancelled.name
                                || message.message == ServerErrorType.RequestTimeOut.name
                            ) {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        message.message
                                    )
                            } else {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        message.message
                                    )
                            }

                        }
                    }
                }
            })

        } else {
            _isViewLoading.postValue(false)
            // The loading flag is posted false even though it was never set true in this branch,
            // so a spinner left on by an earlier request is cleared.
            _onMessageError.value= NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

}
