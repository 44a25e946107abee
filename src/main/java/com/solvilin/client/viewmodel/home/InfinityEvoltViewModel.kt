/*
 * Fetches the member's latest scan and heart-rate data by the client id saved in preferences. The
 * request goes through a generic Retrofit service created once per view model, whose base URL a
 * system property can replace. Any non-null successful body is published as it is. A transport
 * failure or an HTTP error becomes a scan-service error on onMessageError.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.RestApiService
import com.solvilin.client.data.response.InfinityEvoltMHRDataInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.GenericAPIType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The member's latest Infinity Evolt scan and heart-rate zone, looked up by client id on the
 * Infinity API (an outside service, reached through RestApiService.createGeneric; the system
 * property infinityEvolt.baseUrl points it elsewhere).
 */
class InfinityEvoltViewModel(application: Application) : AndroidViewModel(application) {

    private val infinityEvoltData = MutableLiveData<InfinityEvoltMHRDataInfo?>()
    val infinityEvoltInfoLiveData: LiveData<InfinityEvoltMHRDataInfo?> = infinityEvoltData

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Built together with the view model, so the base URL property is read only then; later
     * changes to it do not affect this instance.
     */
    private val infinityService: RestApiService = RestApiService.createGeneric(
        application, GenericAPIType.Infinity.value,
        System.getProperty("infinityEvolt.baseUrl") ?: "https://infinity-evolt.example/"
    )

    fun getInfinityEvoltData() {
        if (!MethodHelper.isConnectingToInternet()) {
            // When offline, only the no-internet message is set and no request is sent; there is
            // no loading flag to clear.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            return
        }
        // A missing client id is sent as an empty string.
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        infinityService.getInfinityEvoltData(clientID).enqueue(object : Callback<InfinityEvoltMHRDataInfo> {
            override fun onFailure(call: Call<InfinityEvoltMHRDataInfo>, t: Throwable) {
                // t.message may be null and is passed on unchanged.
                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.InfinityEvoltError.ordinal, t.message)
            }

            override fun onResponse(call: Call<InfinityEvoltMHRDataInfo>, response: Response<InfinityEvoltMHRDataInfo>) {
                val info = response.body()
                // A body with empty fields still counts as data here; only a null body or an
                // unsuccessful status is treated as an error.
                if (response.isSuccessful && info != null) {
                    infinityEvoltData.value = info
                } else {
                    // response.message() is the HTTP status message, so this error text comes from
                    // the status line rather than the body.
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.InfinityEvoltError.ordinal, response.message())
                }
            }
        })
    }
}
