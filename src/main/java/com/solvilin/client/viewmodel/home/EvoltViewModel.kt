/*
 * Looks up the member's body scans by the email saved in preferences. The request goes through a
 * generic Retrofit service built once per view model, with a base URL that a system property can
 * replace. A successful response with at least one scan is published with its loading flag
 * cleared. Any other outcome becomes a scan-service error on onMessageError.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.RestApiService
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.GenericAPIType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The member's Evolt body scans, looked up by their email on the Evolt API (an outside service,
 * reached through RestApiService.createGeneric; the system property evolt.baseUrl points it
 * elsewhere).
 */
class EvoltViewModel(application: Application) : AndroidViewModel(application) {

    private val evoltData = MutableLiveData<EvoltScanInfo?>()
    val evoltLiveData: LiveData<EvoltScanInfo?> = evoltData

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * The service is created when the view model is, so the base URL property only takes effect if
     * it is set before then.
     */
    private val evoltService: RestApiService = RestApiService.createGeneric(
        application, GenericAPIType.Evolt.value,
        System.getProperty("evolt.baseUrl") ?: "https://evolt.example/"
    )

    fun getEvoltRecords() {
        if (!MethodHelper.isConnectingToInternet()) {
            // When offline, only the no-internet message is set and no request is made; this model
            // has no loading live data to clear.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            return
        }
        // A missing email is sent as an empty string.
        val email = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("email", null) ?: ""
        evoltService.getEvoltRecords(email).enqueue(object : Callback<EvoltScanInfo?> {
            override fun onFailure(call: Call<EvoltScanInfo?>, t: Throwable) {
                // t.message can be null, and is passed on as it is.
                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EvoltError.ordinal, t.message)
            }

            override fun onResponse(call: Call<EvoltScanInfo?>, response: Response<EvoltScanInfo?>) {
                val scans = response.body()
                // A member without scans (or unknown to Evolt) has no banner.
                if (response.isSuccessful && scans != null && !scans.data.isNullOrEmpty()) {
                    // isLoading is cleared on the received object before it is published, so
                    // observers get it already out of the loading state.
                    scans.isLoading = false
                    evoltData.value = scans
                } else {
                    // An empty scan list and an HTTP error both reach observers as the same error
                    // type. For an empty list, the text is the status message of a successful
                    // response.
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EvoltError.ordinal, response.message())
                }
            }
        })
    }
}
