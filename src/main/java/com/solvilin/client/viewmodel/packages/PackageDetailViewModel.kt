/*
 * Android ViewModel that loads a package subscription's details, loads a purchasable package's
 * details, switches auto-renew and cancels a membership through the GET and POST repositories, and
 * puts each result on its own LiveData. Each public call checks connectivity, raises the shared
 * loading flag, and reads the client ID from default preferences unless the caller passes it in.
 * It then launches a coroutine in viewModelScope. A response with success true fills the matching
 * data LiveData. A false success flag, an HTTP error or a missing connection goes to the single
 * onMessageError stream, and loading is cleared afterwards.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.CancelMembershipRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.UpdateAutoRenewRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PackageDetailViewModel(application: Application) : AndroidViewModel(application) {


    private val getRepository: GetRepository
    private val postRepository: PostRepository

    /**
     * Starts as null, so observers get a null before any fetch and must handle it; only
     * getPackageDetail fills it.
     */
    private val packageDetailedData: MutableLiveData<PackageDetailedInfo?> =
        MutableLiveData<PackageDetailedInfo?>().apply { value = null }
    val packageDetailedLiveData: LiveData<PackageDetailedInfo?>
        get() = packageDetailedData

    private val autorenewDetailedData: MutableLiveData<MessageInfo?> =
        MutableLiveData<MessageInfo?>().apply { value = null }
    val autorenewDetailedLiveData: LiveData<MessageInfo?>
        get() = autorenewDetailedData

    /**
     * Kept apart from packageDetailedData so a buy-package lookup never overwrites the
     * subscription detail, even though both hold PackageDetailedInfo.
     */
    private val buyPackageDetailedData: MutableLiveData<PackageDetailedInfo?> =
        MutableLiveData<PackageDetailedInfo?>().apply { value = null }
    val buyPackageDetailedLiveData: LiveData<PackageDetailedInfo?>
        get() = buyPackageDetailedData

    private val cancelMembershipData: MutableLiveData<CancelMembershipInfo?> =
        MutableLiveData<CancelMembershipInfo?>().apply { value = null }
    val cancelMembershipLiveData: LiveData<CancelMembershipInfo?>
        get() = cancelMembershipData

    private val exceptionHandler: CoroutineExceptionHandler

    /**
     * One flag is shared by all four requests, and each request sets it to false when it finishes,
     * whether or not another is still running.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    /**
     * The one error stream for every request. Only auto-renew and cancel failures carry an
     * apiType, and only for the no-internet and success-false cases; HTTP error bodies carry none.
     */
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageError

    init {
        this.getRepository = RepositoryProvider.provideGetRepository(application)
        this.postRepository = RepositoryProvider.providePostRepository(application)
        // Runs when a launched request throws, for example when the repository call fails on I/O.
        // It only clears loading and posts nothing to onMessageError.
        this.exceptionHandler = CoroutineExceptionHandler { _, _ ->
            _isViewLoading.postValue(false)
        }
    }

    fun getPackageDetail(packageSubscriptionID: String, siteID: String) {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            // A missing clientID preference falls back to an empty string, and the request is
            // still sent.
            val clientID: String = prefs["clientID", null] ?: ""

            // viewModelScope runs on the main thread, which is why results are set with value
            // rather than postValue. The scope is cancelled when the ViewModel is cleared.
            viewModelScope.launch(exceptionHandler) {
                val data =
                    getRepository.getPackageDetail(clientID, siteID, packageSubscriptionID)
                if (data.isSuccessful) {
                    // A successful HTTP response with a null body sets neither data nor error; it
                    // only clears loading below.
                    data.body()?.let {
                        if (it.success) {
                            packageDetailedData.value = it.data
                        } else {
                            // A null errorCode becomes 0, and string interpolation turns a null
                            // message into the text "null".
                            _onMessageError.value=getNetworkErrorInfo(code = it.errorCode ?: 0,message = "${it.message}")
                        }
                    }
                } else
                    _onMessageError.value=getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")
                _isViewLoading.postValue(false)
            }

        } else {
            // Runs on the caller's thread, and setting value off the main thread throws, so this
            // method must be called from the main thread.
            _onMessageError.value=getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
    fun getBuyPackageDetail(packageID: String, deepLinkSiteID: String, clientID: String) {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Without a deep-link site, fall back to the most recently used site
            val siteID = if (deepLinkSiteID.length > 0) {
                deepLinkSiteID
            } else {
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                // If deepLinkSiteID is empty and no recentSiteID was saved, siteID ends up as an
                // empty string.
                val savedSiteId: String? = prefs["recentSiteID", null]
                savedSiteId ?: ""
            }


            viewModelScope.launch(exceptionHandler) {
                // The arguments go in the order site, package, client, which differs from
                // getPackageDetail's client, site, subscription order.
                val data = getRepository.getBuyPackageDetail(

                    siteID,
                    packageID,
                    clientID.toString()
                )
                if (data.isSuccessful) {
                    data.body()?.let {
                        // Logs the whole response body at debug level under TAG.
                        LogEx.d(TAG,"${data.body()}")
                        if (it.success) {
                            buyPackageDetailedData.value = it.data
                        } else {
                            _onMessageError.value=getNetworkErrorInfo(code = it.errorCode ?: 0,message = "${it.message}")
                        }
                    }
                } else
                    _onMessageError.value=getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")


                _isViewLoading.postValue(false)
            }

        } else {
            _onMessageError.value=getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    fun getAutoRenew(
        packageSubscriptionID: String, packageID: String, siteID: String,
        autoRenewStatus: Boolean
    ) {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String = prefs["clientID", null] ?: ""
            // The Boolean is sent as the string "true" or "false".
            val autoRenew = autoRenewStatus.toString()
            // The positional order is client, site, auto-renew, package, subscription, and it must
            // match the request constructor.
            val autoRenewMembershipRequest = UpdateAutoRenewRequest(
                clientID, siteID, autoRenew, packageID,
                packageSubscriptionID
            )
            viewModelScope.launch(exceptionHandler) {
                val data = postRepository.updateAutoRenew(autoRenewMembershipRequest)
                if (data.isSuccessful) {
                    data.body()?.let {
                        LogEx.d(TAG,"${data.body()}")
                        if (it.success) {
                            // Auto-renew returns a MessageInfo rather than package details, so its
                            // result has a LiveData of its own.
                            autorenewDetailedData.value = it.data
                        } else {
                            _onMessageError.value=getNetworkErrorInfo(code = it.errorCode ?: 0,message = "${it.message}", apiType = ApiType.UpdateAutoRenew.ordinal)
                        }
                    }
                } else
                    _onMessageError.value=getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")

                _isViewLoading.postValue(false)
            }

        } else {
            // Tagging with the UpdateAutoRenew ordinal lets observers tell this connectivity
            // failure from those of the other calls.
            _onMessageError.value=getNetworkErrorInfo(isInternet = false, apiType = ApiType.UpdateAutoRenew.ordinal)

            _isViewLoading.postValue(false)
        }
    }
    //cancelMembership

    fun cancelMembership(
        packageSubscriptionID: String, siteID: String
    ) {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String = prefs["clientID", null] ?: ""
            viewModelScope.launch(exceptionHandler) {
                // This request takes site, client, subscription, a different order from
                // UpdateAutoRenewRequest, and it is sent through the GET repository instance.
                val cancelMembershipRequest = CancelMembershipRequest(siteID, clientID, packageSubscriptionID)

                val data = getRepository.cancelMembership(cancelMembershipRequest)

                if (data.isSuccessful) {
                    data.body()?.let {
                        LogEx.d(TAG,"${data.body()}")
                        if (it.success) {
                            cancelMembershipData.value = it.data
                        } else {

                            _onMessageError.value=getNetworkErrorInfo(code = it.errorCode ?: 0,message = "${it.message}", apiType = ApiType.CancelMembership.ordinal)
                        }
                    }
                } else
                    _onMessageError.value=getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")


                // Clears loading after success or a handled failure. If the call throws, this line
                // is skipped and the exception handler clears loading instead.
                _isViewLoading.postValue(false)
            }

        } else {
            _onMessageError.value=getNetworkErrorInfo(isInternet = false, apiType = ApiType.CancelMembership.ordinal)

            _isViewLoading.postValue(false)
        }
    }

    companion object {
        /**
         * Tag for the LogEx debug lines in the request callbacks.
         */
        const val TAG = "PackageDetailViewModel"
    }
}
