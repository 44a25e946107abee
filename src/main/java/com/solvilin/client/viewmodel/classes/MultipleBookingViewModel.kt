/*
 * Loads the sessions of a booking series for one selected session and exposes them, a loading flag
 * and errors as LiveData for a UI to observe. getMultipleBooking checks connectivity, reads
 * client, site and digital-location settings from shared preferences, and sends an asynchronous
 * request through the GET repository. On success each returned session gets a display date, either
 * shifted for a digital session in another time zone or copied from its own date, and sessions
 * before the selected date are dropped. Every failure path, from no connection to unreadable error
 * bodies, ends as a NetworkErrorInfo on onMessageError.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.SessionUtils

import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both repositories are obtained once in init; only the GET repository is used by the request
 * below.
 */
class MultipleBookingViewModel(application: Application) : AndroidViewModel(application)  {

    /**
     * Static Companion variable
     */
    companion object{
        const val TAG = "MultipleBookingViewModel"
    }

    /**
     * Variable Declaration
     */
    private val multipleBookingData = MutableLiveData<ArrayList<SessionSeriesInfo>>()
    /**
     * Read-only view of the series list; it starts as null and is replaced as a whole on each
     * successful response.
     */
    val multipleBookingLiveData: LiveData<ArrayList<SessionSeriesInfo>> = multipleBookingData
    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * True while a request is in flight; it is set through postValue, so the change reaches
     * observers asynchronously on the main thread.
     */
    val isViewLoading : LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * Carries an error type as an ordinal of NetworkErrorType together with a message, so
     * observers can choose between a layout and a text.
     */
    val onMessageError : LiveData<NetworkErrorInfo> = _onMessageError

    private val repository : PostRepository
    private val getRepository : GetRepository

    /**
     * Runs before any call to getMultipleBooking, so both repositories exist when a request is
     * made.
     */
    init {
        multipleBookingData.value = null
        repository = RepositoryProvider.providePostRepository(application)
        getRepository = RepositoryProvider.provideGetRepository(application)
    }

    /**
     * Get Multiple Booking
     */

    fun getMultipleBooking(sessionID : String, sessionDate: String, sessionStartTime : String, sessionLocationType : String, timezone: String){
        // Without a connection no request is made and the else branch reports NoInternetLayout
        // instead.
        if (MethodHelper.isConnectingToInternet()){
            _isViewLoading.postValue(true)
            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Missing preferences fall back to an empty ID or false, so the request is still sent
            // with empty IDs.
            val siteID: String = sharedPref.get<String>("recentSiteID") ?: ""
            val clientID: String = sharedPref.get<String>("clientID") ?: ""
            val digitalLocation: Boolean = sharedPref.get<Boolean>("digitalLocation") ?: false
            // The device zone ID, compared with the timezone argument to decide whether session
            // dates must be shifted.
            val phoneTimeZone = TimeZone.getDefault().id

            getRepository.getMultipleBooking(clientID, siteID, sessionID, sessionDate
            ).enqueue(object : Callback<NetworkResponseArray<SessionSeriesInfo>> {
                override fun onFailure(call: Call<NetworkResponseArray<SessionSeriesInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    // The throwable is classified by its string form: a SocketTimeoutException
                    // gives RequestTimeOut, a Gson JsonSyntaxException gives JsonParsingError,
                    // anything else UnknownError; all three use the NoResponse type.
                    val error = if (t.toString().contains("java.net.SocketTimeoutException"))
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                    else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                    else
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                    _onMessageError.value = error
                }

                override fun onResponse(call: Call<NetworkResponseArray<SessionSeriesInfo>>, response: Response<NetworkResponseArray<SessionSeriesInfo>>) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        // A null body ends the callback without posting data or an error.
                        val data = response.body()?:return
                        LogEx.d("PaymentInfoViewModel", response.body().toString())
                        if (data.success) {
                            if (data.data!=null) {
                                // An empty list is published as is; a successful body with null
                                // data publishes nothing.
                                if (data.data.size > 0) {
                                    val sessionList = ArrayList<SessionSeriesInfo>()
                                    for (sessionValue in data.data) {
                                        var session = sessionValue
                                        // Digital sessions in another time zone get their date and time shifted
                                        if (timezone != phoneTimeZone && (digitalLocation || sessionLocationType == "digital")) {
                                            // For example, with timezone "Asia/Tokyo" on a phone
                                            // set to "Europe/London" and a digital session,
                                            // SessionUtils rewrites the session using the given
                                            // start time.
                                            session = SessionUtils.setDataIfDigitalLocation(session, timezone, sessionStartTime)
                                        } else {
                                            // digitalSessionDate is filled on every item because
                                            // the filter below compares it.
                                            session.digitalSessionDate = session.sessionDate
                                        }
                                        sessionList.add(session)
                                    }
                                    // Keep only sessions on or after the selected session date
                                    val upcomingSessions = sessionList.filter {
                                        // Both strings are parsed with DateFormat2 and compared as
                                        // dates, so a session on the same day as the selected one
                                        // stays in the list.
                                        getDate(it.digitalSessionDate, DateFormat.DateFormat2.value) >= getDate(sessionDate, DateFormat.DateFormat2.value)
                                    }
                                    // filter returns a new list, so the ArrayList is refilled to
                                    // keep the ArrayList type the LiveData holds.
                                    sessionList.clear()
                                    sessionList.addAll(upcomingSessions)
                                    multipleBookingData.value =
                                        sessionList
                                } else {
                                    multipleBookingData.value =
                                        data.data
                                }
                            }
                        }else {
                            // Errors reported inside a successful HTTP response: code 4000 maps to
                            // LogicError, 4001 to NoDataLayout and any other code to
                            // NoDataMessage.
                            val errorType = when (data.errorCode) {
                                4000 -> NetworkErrorType.LogicError.ordinal
                                4001 -> NetworkErrorType.NoDataLayout.ordinal
                                else -> NetworkErrorType.NoDataMessage.ordinal
                            }
                            // If the server sends no message, no error is posted and observers
                            // only see loading end.
                            data.message?.let {
                                val errorInfo = NetworkErrorInfo(errorType, it)
                                _onMessageError.value = errorInfo
                            }
                        }
                    } else {
                        try {
                            val jsonError = response.errorBody()
                            jsonError?.let {
                                // For a non-successful HTTP status the error body is parsed as
                                // JSON into ErrorInfo; reading or parsing failures fall to the
                                // catch below.
                                val error = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                // Cancelled and RequestTimeOut messages are reported like a
                                // missing response, any other message as a server error.
                                if (error.message == ServerErrorType.Cancelled.name || error.message == ServerErrorType.RequestTimeOut.name) {
                                    val errorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, error.message)
                                    _onMessageError.value = errorInfo
                                } else {
                                    val errorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, error.message)
                                    _onMessageError.value = errorInfo
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while reading or parsing the error body is reported as
                            // ServerNotResponding.
                            val errorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType)
                            _onMessageError.value = errorInfo
                        }
                    }
                }
            })
        }else{
            // Clears the loading state before reporting the offline error.
            _isViewLoading.postValue(false)
            val errorInfo = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = errorInfo
        }
    }



}
