/*
 * Loads one site's details through the repository, caches many of its fields in shared
 * preferences, and reports the outcome through three LiveData streams. A call to getSiteDetails
 * sets loading to true and resolves the site and client IDs from its argument or from stored
 * preferences. It then enqueues an asynchronous request. The callback clears loading and then does
 * one of two things. On success it writes preferences and publishes the site info. On failure it
 * turns the problem into a NetworkErrorInfo on onMessageError.
 */
package com.solvilin.client.viewmodel.sites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AppType
import retrofit2.Call
import retrofit2.Callback

/**
 * AndroidViewModel supplies the Application, which the repository needs and which the class passes
 * to its constructor.
 */
class SiteDetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only this view model writes the mutable holder. Observers get the read-only
     * siteDetailsLiveData view of it.
     */
    private val siteDetailsData = MutableLiveData<SiteDetailsInfo?>()
    val siteDetailsLiveData: LiveData<SiteDetailsInfo?> = siteDetailsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Each error pairs an ordinal of NetworkErrorType, which tells the observer what kind of
     * failure occurred, with message text.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val getRepository = RepositoryProvider.provideGetRepository(application)

    init {
        siteDetailsData.value = null    // Starting the live data with null
    }

    /**
     * An empty siteID means the stored recentSiteID is used instead. For example, getSiteDetails()
     * with recentSiteID "s1" stored requests "s1". If neither is set, an empty ID is sent.
     */
    fun getSiteDetails(siteID: String = "") {
        // When the device is offline, no request is made and only the no-internet error below is
        // emitted.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            var recentSiteID = siteID
            if (siteID.isEmpty()) {
                recentSiteID = PreferenceHelper.get<String>(sharedPref, "recentSiteID", null) ?: ""
            }
            // A missing clientID becomes an empty string, and the request is still sent with it.
            val clientID = PreferenceHelper.get<String>(sharedPref, "clientID", null) ?: ""

            getRepository.getSiteDetails(recentSiteID, clientID).enqueue(object : Callback<NetworkResponse<SiteDetailsInfo>> {
                override fun onResponse(call: Call<NetworkResponse<SiteDetailsInfo>>, response: retrofit2.Response<NetworkResponse<SiteDetailsInfo>>) {
                    // Loading is cleared before the result is examined, so every response branch
                    // stops the loader. If the body is successful but null, this is the only
                    // update.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                LogEx.d(TAG, "Site Details info ${it.data}")

                                // For the EtfPod app type, the stored site ID, name and region are
                                // left untouched. All the later fields are still written for every
                                // app type.
                                if (OFSApplication.context?.resources?.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
                                    PreferenceHelper.set(sharedPref, "recentSiteID", recentSiteID)
                                    PreferenceHelper.set(sharedPref, "siteName", it.data?.siteName)
                                    PreferenceHelper.set(sharedPref, "siteRegion", it.data?.siteRegion)
                                }
                                PreferenceHelper.set(sharedPref, "currencySymbol", it.data?.currencySymbol)
                                PreferenceHelper.set(sharedPref, "currencyCode", it.data?.currencyCode)
                                PreferenceHelper.set(sharedPref, "digitalLocation", it.data?.digitalLocation)
                                PreferenceHelper.set(sharedPref, "timezone", it.data?.timezone)
                                PreferenceHelper.set(sharedPref, "decimalFormat", it.data?.decimalFormat)
                                PreferenceHelper.set(sharedPref, "bookABuddy", it.data?.bookaBuddy)
                                PreferenceHelper.set(sharedPref, "countryName", it.data?.siteCountry)
                                // The safe-call chain stores null when accuroFit or the
                                // integrations block is absent.
                                PreferenceHelper.set(sharedPref, "etfClientId", it.data?.integrations?.accuroFit?.clientId)

                                if (OFSApplication.context?.resources?.getBoolean(R.bool.isChallenge) == true) {
                                    // The challenge values are trimmed before storage and are only
                                    // written when the isChallenge flag is true.
                                    PreferenceHelper.set(sharedPref, "challengesKey", it.data?.integrations?.Challenges?.challenges_key?.trim())
                                    PreferenceHelper.set(sharedPref, "challengesAppId", it.data?.integrations?.Challenges?.challenges_app_id?.trim())
                                }
                                val gson = Gson()
                                val gsonStr = gson.toJson(it.data)
                                // The whole site info is also kept as one JSON string under
                                // siteDetailsResponse.
                                PreferenceHelper.set(sharedPref, "siteDetailsResponse", gsonStr)

                                // The value is published after all preferences are written, so an
                                // observer reacting to it sees the new stored values.
                                siteDetailsData.value = it.data
                            } else {
                                // An errorCode of 4000 maps to LogicError, and any other code maps
                                // to NoDataMessage. If message is null, no error is emitted at
                                // all.
                                val errorType = if (it.errorCode == 4000) NetworkErrorType.LogicError.ordinal else NetworkErrorType.NoDataMessage.ordinal
                                it.message?.let { message ->
                                    _onMessageError.value = NetworkErrorInfo(
                                        errorType,
                                        message
                                    )
                                }
                            }
                        }
                    } else {
                        try {
                            response.errorBody()?.let {
                                val gson = Gson()
                                // Calling string() reads the error body once. Parsing it yields an
                                // ErrorInfo whose message field decides the category.
                                val errorInfo = gson.fromJson(it.string(), ErrorInfo::class.java)
                                LogEx.d(TAG, errorInfo.message)
                                // A message equal to the enum name Cancelled or RequestTimeOut is
                                // reported as NoResponse. Every other message is reported as
                                // ServerError.
                                if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name
                                ) {
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        errorInfo.message
                                    )
                                } else {
                                    _onMessageError.value = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        errorInfo.message
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while reading or parsing the error body, such as
                            // malformed JSON, falls back to a generic ServerNotResponding message.
                            _onMessageError.value = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                        }
                    }
                }

                // This path runs when no HTTP response was obtained or the body could not be
                // converted.
                override fun onFailure(call: Call<NetworkResponse<SiteDetailsInfo>>, t: Throwable) {
                    LogEx.d(TAG, t.toString())

                    _isViewLoading.postValue(false)
                    // The throwable is classified by its string form, which begins with the class
                    // name. For example, "java.net.SocketTimeoutException: timeout" maps to
                    // RequestTimeOut, a Gson syntax error maps to JsonParsingError, and anything
                    // else maps to UnknownError. All three are reported as NoResponse.
                    if (t.toString().contains("java.net.SocketTimeoutException")) {
                        _onMessageError.value = NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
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
            })
        } else {
            // Loading is reset here too, so a spinner left on by an earlier call is stopped.
            _isViewLoading.postValue(false)
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    companion object {
        /**
         * This tag labels every LogEx debug line written by this view model.
         */
        const val TAG = "SiteDetailsViewModel"
    }
}
