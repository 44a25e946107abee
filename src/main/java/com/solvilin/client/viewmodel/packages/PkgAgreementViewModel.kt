/*
 * Backs a package agreement screen: it uploads a signature file together with client, site,
 * package and subscription ids as one multipart request, and it loads an agreement either by
 * package subscription id or by agreement id. Each public method first checks connectivity, raises
 * the loading flag, reads the client id from default preferences, then launches the request in
 * viewModelScope with the shared exception handler. Results reach the UI through LiveData: a
 * signature result, an agreement result shared by both fetch methods, the loading flag and an
 * error channel. Because both fetches write the same agreement LiveData, the last successful
 * response to arrive wins.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PackageAgreementInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PkgAgreementViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "PkgAgreementViewModel"
    }

    /**
     * Both repositories are built from the constructor's application; the post repository serves
     * the upload and the get repository serves both fetches.
     */
    private val postRepository = RepositoryProvider.providePostRepository(application)
    private val getRepository = RepositoryProvider.provideGetRepository(application)

    // Stops the loading state and reports the failure of a launched request
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo(errorBody = exception.localizedMessage.toString()))
    }

    /**
     * Setting null inside apply gives an observer attaching before any response a null emission
     * first; afterwards it holds the last successful data.
     */
    private val _isImageSuccess = MutableLiveData<SignatureInfo?>().apply { value = null }
    val isImageSuccessLiveData: LiveData<SignatureInfo?> = _isImageSuccess

    private val _isFetchAgreementSuccess = MutableLiveData<PackageAgreementInfo?>().apply { value = null }
    val isFetchAgreementSuccessLiveData: LiveData<PackageAgreementInfo?> = _isFetchAgreementSuccess

    /**
     * Has no initial value, so observers receive nothing until the first request posts to it.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Errors come from four paths: no connection, a non-2xx status (raw error body), a body with
     * success false (errorCode defaulting to 0), and exceptions caught by the handler.
     */
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    fun postAgreement(packageID: String, siteID: String, signature: File?, packageSubscriptionID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing client id becomes an empty string, so the clientID form part is still
            // sent, empty; the fetch methods pass null through instead.
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null).orEmpty()

            // With a null signature nothing is sent and no error is reported; the loading flag
            // set above is then cleared after the block.
            signature?.let {
                val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
                // The file is sent under the field name signature with its own file name, so a
                // file sign.png arrives with filename sign.png.
                val body = MultipartBody.Part.createFormData(
                    "signature",
                    it.name,
                    requestFile
                )

                val clientIdBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), clientID)
                val siteIDBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), siteID)
                val packageIDBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), packageID)
                val subscriptionIDBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), packageSubscriptionID)

                // viewModelScope cancels this request when the ViewModel is cleared, and it runs
                // on the main dispatcher, which is why value can be assigned directly below.
                viewModelScope.launch(exceptionHandler) {
                    val response = postRepository.postAgreement(body, clientIdBody, siteIDBody, packageIDBody, subscriptionIDBody)
                    if (response.isSuccessful) {
                        // A successful status with a null body reports neither data nor an error;
                        // only the loading flag is cleared.
                        response.body()?.let {
                            if (it.success)
                                _isImageSuccess.value = it.data
                            else
                                _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    } else {
                        // If there is no error body, the null result of the safe call becomes the
                        // literal string "null" through toString.
                        _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                    }
                    // Runs after both handled outcomes; if the request throws, this line is
                    // skipped and the exception handler clears the flag instead.
                    _isViewLoading.postValue(false)
                }
            } ?: _isViewLoading.postValue(false)
        } else {
            // setValue is used here on the caller's thread, so this method must be called from the
            // main thread.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    fun fetchPackageAgreement(siteID: String, packageSubscriptionID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing client id stays null and is handed to the repository as is.
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null)
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.fetchPackageAgreement(siteID, packageSubscriptionID, clientID)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success)
                            // Writes the same LiveData as fetchClientPackageAgreement, so
                            // observers cannot tell which fetch produced the value.
                            _isFetchAgreementSuccess.value = it.data
                        else
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Mirrors fetchPackageAgreement step for step, but looks the agreement up by agreement id
     * instead of package subscription id.
     */
    fun fetchClientPackageAgreement(siteID: String, agreementID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null)
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.fetchClientPackageAgreement(siteID, agreementID, clientID)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success)
                            _isFetchAgreementSuccess.value = it.data
                        else
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
