/*
 * Loads policy text and the list of private policies from the server, and hands results, a loading
 * flag and error details to the UI as LiveData. Each public load method checks connectivity and
 * reads the site and client IDs from the default preferences. It then enqueues a repository call,
 * and its Retrofit callback turns the outcome into either a data value or a NetworkErrorInfo on
 * onMessageError. Both text loads write to the same policy-text LiveData, so whichever response
 * arrives last sets what observers see.
 */
package com.solvilin.client.viewmodel.start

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
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * An AndroidViewModel, so it receives the Application it needs to build the repository at
 * construction time.
 */
class PolicyViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * LiveData: policyDetailsTextInfoLiveData
     */
    private val policyDetailsTextInfoData = MutableLiveData<PolicyDetailsTextInfo>()
    /**
     * Read-only view for observers; only this class writes, through policyDetailsTextInfoData,
     * from either text-load method.
     */
    val policyDetailsTextInfoLiveData : LiveData<PolicyDetailsTextInfo> = policyDetailsTextInfoData

    /**
     * LiveData: privatePolicyLiveData
     */
    private val privatePolicyData = MutableLiveData<ArrayList<SessionDetailPolicy>>()
    /**
     * Read-only view of the private policy list, written only by getPrivatePolicies on a
     * successful body.
     */
    val privatePolicyLiveData : LiveData<ArrayList<SessionDetailPolicy>> = privatePolicyData

    /**
     * ********** Variable for network loader **********
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Set to true when a request is enqueued, and to false in every callback and on the offline
     * path.
     */
    val isViewLoading : LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * Carries the error kind as a NetworkErrorType ordinal plus a message text. Failure paths
     * write here and never touch the data LiveData, so the data keeps its last value.
     */
    val onMessageError : LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * ********** Get repository instance **********
     */
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)


    /**
     * ********** Initialise LiveData **********
     */
    init {

        // Seeding both with null means an observer attached before any load completes gets null
        // first and must handle it.
        policyDetailsTextInfoData.value = null
        privatePolicyData.value = null
    }

    /**
     * ********** Function: Get Policy Text **********
     */
    fun getPolicyDetailsText(policyID:String,sitePolicyID:String) {

        // When offline, no request is made and control goes straight to the else branch that
        // reports NoInternetLayout.
        if(MethodHelper.isConnectingToInternet())
        {
            _isViewLoading.postValue(true)

            //get site id from local
            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            // A missing key gives an empty string rather than null, so the request always gets a
            // non-null site ID.
            val siteID = sharedPref.get<String>("recentSiteID", null) ?: ""

            // the given site id wins over the stored one
            val ofsSiteIDRequest:String = if(sitePolicyID.isNotEmpty()){
                // For example, sitePolicyID "12" is sent as is. An empty sitePolicyID falls back
                // to the stored recentSiteID, or to "" if none is stored.
                sitePolicyID
            } else {
                siteID
            }

            //call api
            getRepository.getPolicyDetailsText(ofsSiteIDRequest,policyID)
                .enqueue(object: Callback<NetworkResponse<PolicyDetailsTextInfo>> {
                    override fun onFailure(call: Call<NetworkResponse<PolicyDetailsTextInfo>>, t: Throwable) {
                        // Every failure first logs the throwable, then clears the loading flag
                        // before an error is reported.
                        LogEx.d(TAG, "$t")
                        _isViewLoading.postValue(false)
                        // Throwable.toString begins with the fully qualified class name, so this
                        // substring test selects by exception type. A timeout maps to
                        // RequestTimeOut, a Gson syntax error to JsonParsingError, and anything
                        // else to UnknownError. All three use the NoResponse kind.
                        if (t.toString().contains("java.net.SocketTimeoutException"))
                            // Assigned with value instead of postValue, which LiveData permits
                            // only on the main thread.
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        else
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)

                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<PolicyDetailsTextInfo>>,
                        response: Response<NetworkResponse<PolicyDetailsTextInfo>>
                    ) {
                        // Loading is cleared before the body is inspected, so it ends even when
                        // nothing else gets posted.
                        _isViewLoading.postValue(false)
                        // isSuccessful means an HTTP code from 200 to 299. Within it, the body's
                        // own success flag still decides between data and error.
                        if (response.isSuccessful) {
                            val responseBody = response.body()
                            // A null body leaves both data and error untouched; only the loading
                            // flag changes.
                            responseBody?.let { it->

                                if (it.success)
                                {
                                    // data is passed through unchanged, so a successful response
                                    // without data sets the LiveData to null.
                                    policyDetailsTextInfoData.value = it.data
                                }
                                else
                                {

                                    // Starts as NoDataMessage, so any errorCode other than 4000 or
                                    // 4001 keeps it. For example, errorCode 500 is reported as
                                    // NoDataMessage.
                                    var msgType: Int = NetworkErrorType.NoDataMessage.ordinal

                                    when (it.errorCode) {
                                        4000 -> {
                                            msgType = NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            msgType = NetworkErrorType.NoDataLayout.ordinal
                                        }
                                    }
                                    // When the server sends no message, no error is posted at all.
                                    it.message?.let { msg-> _onMessageError.value = NetworkErrorInfo(msgType, msg) }
                                }
                            }


                        }
                        else
                        {
                            try {

                                // body.string() consumes the OkHttp error body, which can be read
                                // only once.
                                response.errorBody()?.let { body ->
                                    val objError = body.string()
                                    // A body that is not valid JSON makes Gson throw, which the
                                    // catch below turns into ServerNotResponding.
                                    val errorModel = Gson().fromJson(objError, ErrorInfo::class.java)

                                    LogEx.d(TAG, errorModel.message)

                                    // Compares the message with enum constant names. A message of
                                    // exactly "Cancelled" or "RequestTimeOut" is reported as
                                    // NoResponse. Any other text, such as "Forbidden", is reported
                                    // as ServerError with that text.
                                    if (errorModel.message == ServerErrorType.Cancelled.name || errorModel.message == ServerErrorType.RequestTimeOut.name)
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorModel.message)
                                    else
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorModel.message)
                                }

                            } catch (e: Exception) {
                                // Any exception while reading or parsing the error body ends up
                                // here, with a fixed ServerNotResponding message.
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,ServerErrorType.ServerNotResponding.errorType)
                            }

                        }
                    }
                })
        }
        else
        {
            // Loading is set to false even though it was never set to true on this path, which
            // hides an indicator still showing from an earlier call.
            _isViewLoading.postValue(false)
            // The kind is NoInternetLayout and the message is a fixed "No Internet".
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal,"No Internet")
        }
    }

    /**
     * Works the same way as getPolicyDetailsText, but also sends the stored clientID to the client
     * endpoint. Its result goes into the same policyDetailsTextInfoData, and it has the same error
     * mapping.
     */
    fun getClientPolicyDetailsText(policyID:String,sitePolicyID:String) {

        if(MethodHelper.isConnectingToInternet())
        {
            _isViewLoading.postValue(true)

            //get site id from local
            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val siteID = sharedPref.get<String>("recentSiteID", null) ?: ""
            // A missing clientID is sent as an empty string instead of null.
            val clientID = sharedPref.get<String>("clientID", null) ?: ""
            // The same override rule applies: a non-empty sitePolicyID wins over the stored
            // recentSiteID.
            val ofsSiteIDRequest:String = if(sitePolicyID.isNotEmpty()){
                sitePolicyID
            } else {
                siteID
            }


            //call api
            getRepository.getClientPolicyDetailsText(ofsSiteIDRequest,policyID,clientID)
                .enqueue(object: Callback<NetworkResponse<PolicyDetailsTextInfo>> {
                    override fun onFailure(call: Call<NetworkResponse<PolicyDetailsTextInfo>>, t: Throwable) {
                        LogEx.d(TAG, "$t")
                        _isViewLoading.postValue(false)
                        if (t.toString().contains("java.net.SocketTimeoutException"))
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        else
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)

                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<PolicyDetailsTextInfo>>,
                        response: Response<NetworkResponse<PolicyDetailsTextInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            val responseBody = response.body()
                            responseBody?.let { it->

                                if (it.success)
                                {
                                    policyDetailsTextInfoData.value = it.data
                                }
                                else
                                {

                                    var msgType: Int = NetworkErrorType.NoDataMessage.ordinal

                                    // Codes 4000 and 4001 map to LogicError and NoDataLayout;
                                    // every other code stays NoDataMessage.
                                    when (it.errorCode) {
                                        4000 -> {
                                            msgType = NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            msgType = NetworkErrorType.NoDataLayout.ordinal
                                        }
                                    }
                                    // As in the other text load, a failure flag without a message
                                    // leaves onMessageError unchanged.
                                    it.message?.let { msg-> _onMessageError.value = NetworkErrorInfo(msgType, msg) }
                                }
                            }


                        }
                        else
                        {
                            try {

                                // Error-body handling matches getPolicyDetailsText: Cancelled or
                                // RequestTimeOut messages become NoResponse, and all others become
                                // ServerError.
                                response.errorBody()?.let { body ->
                                    val objError = body.string()
                                    val errorModel = Gson().fromJson(objError, ErrorInfo::class.java)

                                    LogEx.d(TAG, errorModel.message)

                                    if (errorModel.message == ServerErrorType.Cancelled.name || errorModel.message == ServerErrorType.RequestTimeOut.name)
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorModel.message)
                                    else
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorModel.message)
                                }

                            } catch (e: Exception) {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,ServerErrorType.ServerNotResponding.errorType)
                            }

                        }
                    }
                })
        }
        else
        {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal,"No Internet")
        }
    }

    /**
     * ********** Function: Get Private Policies **********
     */
    fun getPrivatePolicies() {

        // Unlike the text loads, this load takes no parameters: both IDs come only from
        // preferences, and there is no site override.
        if(MethodHelper.isConnectingToInternet())
        {
            _isViewLoading.postValue(true)

            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Both IDs fall back to an empty string when their keys are missing.
            val clientIDRequest = sharedPref.get<String>("clientID", null) ?: ""

            //get site id from local
            val siteID = sharedPref.get<String>("recentSiteID", null) ?: ""


            //call api
            getRepository.getPrivatePolicies(clientIDRequest,siteID)
                .enqueue(object: Callback<NetworkResponseArray<SessionDetailPolicy>> {
                    override fun onFailure(call: Call<NetworkResponseArray<SessionDetailPolicy>>, t: Throwable) {
                        LogEx.d(TAG, "$t")
                        _isViewLoading.postValue(false)
                        // The failure mapping is the same as in the text loads, keyed on the
                        // exception class name in toString.
                        if (t.toString().contains("java.net.SocketTimeoutException"))
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        else
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)

                    }

                    override fun onResponse(
                        call: Call<NetworkResponseArray<SessionDetailPolicy>>,
                        response: Response<NetworkResponseArray<SessionDetailPolicy>>
                    ) {
                        // Loading is cleared first, so a null body or a failure flag still ends
                        // the loading state.
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            val responseBody = response.body()
                            responseBody?.let { it->

                                if (it.success)
                                {
                                    // The cast needs the parsed list to be an ArrayList, which
                                    // Gson produces for List fields by default. A null list passes
                                    // through as null.
                                    privatePolicyData.value = it.data as ArrayList<SessionDetailPolicy>?
                                }
                                else
                                {

                                    var msgType: Int = NetworkErrorType.NoDataMessage.ordinal

                                    when (it.errorCode) {
                                        4000 -> {
                                            msgType = NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            msgType = NetworkErrorType.NoDataMessage.ordinal
                                        }
                                    }
                                    // Here a false success flag only logs the server message.
                                    // Nothing is posted to onMessageError, so observers see no
                                    // change.
                                    it.message?.let { msg-> LogEx.e(TAG, msg) }
                                }
                            }


                        }
                        else
                        {
                            try {

                                // A non-2xx response posts to onMessageError just as in the text
                                // loads, unlike the false-flag case above.
                                response.errorBody()?.let { body ->
                                    val objError = body.string()
                                    val errorModel = Gson().fromJson(objError, ErrorInfo::class.java)

                                    LogEx.d(TAG, errorModel.message)

                                    if (errorModel.message == ServerErrorType.Cancelled.name || errorModel.message == ServerErrorType.RequestTimeOut.name)
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorModel.message)
                                    else
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorModel.message)
                                }

                            } catch (e: Exception) {
                                // Reading or parsing failures of the error body are reported as
                                // ServerError with the ServerNotResponding text.
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,ServerErrorType.ServerNotResponding.errorType)
                            }

                        }
                    }
                })
        }
        else
        {
            // The offline path clears loading and posts NoInternetLayout, just as the text loads
            // do.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal,"No Internet")
        }
    }


    companion object {
        /**
         * Tag passed to every LogEx call in this class.
         */
        const val TAG = "PolicyViewModel"
    }
}
