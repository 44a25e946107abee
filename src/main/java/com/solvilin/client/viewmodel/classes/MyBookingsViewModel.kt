/*
 * Loads the signed-in client's bookings over the network, aligns their times for display and
 * publishes only the upcoming ones through LiveData, alongside a loading flag and error details.
 * getMyBookings reads preferences, enqueues a Retrofit call, and its callbacks fill the three
 * LiveData streams. A separate group of methods maps bookings to CalEvent rows and hands back the
 * DAO's RxJava Single or Completable for the caller to subscribe to.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.database.CalEvent
import com.solvilin.client.database.CalEventDAO
import com.solvilin.client.database.NotificationDb
import com.solvilin.client.extensions.getCurrentDate
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.SessionUtils

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Locale
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyBookingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the processed booking list; getMyBookings replaces it whole on each successful
     * response.
     */
    private val myBookingData: MutableLiveData<ArrayList<MyBookingInfo>> = MutableLiveData()
    val myBookingLiveData: LiveData<ArrayList<MyBookingInfo>> = myBookingData

    /**
     * Updated with postValue, so it may be set from any thread.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Updated with setValue, which LiveData only accepts on the main thread.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /*Repository Instance*/
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val calDao: CalEventDAO = NotificationDb.getDatabase(application).calEventDao()

    companion object {
        const val TAG = "MyBookingsViewModel"
    }

    /**
     * Setting null here gives observers that attach before the first response an explicit null.
     */
    init {
        myBookingData.value = null
    }

    /**
     * The loading flag is cleared on every outcome, including the offline branch, before or
     * alongside any error being published.
     */
    fun getMyBookings() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            // With no stored clientID, the request is sent with an empty string.
            val clientId = preferences.get<String>("clientID", null) ?: ""
            // When this flag is true, every booking in a foreign time zone goes through the
            // digital conversion, whatever its own location type.
            val digitalLocation = preferences.get<Boolean>("digitalLocation", false) ?: false
            // A zone id such as "Europe/Berlin", compared as a plain string with each booking's
            // timezone.
            val localTZ = TimeZone.getDefault().id
            getRepository.getMyBookings(clientId)
                    .enqueue(object : Callback<NetworkResponseArray<MyBookingInfo>> {

                        override fun onFailure(call: Call<NetworkResponseArray<MyBookingInfo>>, t: Throwable) {
                            _isViewLoading.postValue(false)
                            val errorInfo: NetworkErrorInfo
                            // The failure is classified by searching the throwable's text, which
                            // starts with its class name.
                            if (t.toString().contains("java.net.SocketTimeoutException")) {
                                errorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                errorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                            } else {
                                errorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                            }
                            _onMessageError.value = errorInfo
                        }

                        override fun onResponse(call: Call<NetworkResponseArray<MyBookingInfo>>, response: Response<NetworkResponseArray<MyBookingInfo>>) {
                            if (response.isSuccessful) {
                                val networkResponse = response.body()
                                if (networkResponse != null) {
                                    if (networkResponse.success) {
                                        // If data is null, nothing is published, but the loading
                                        // flag is still cleared below.
                                        networkResponse.data?.let { data ->
                                            if(data.size > 0){
                                                val newList = arrayListOf<MyBookingInfo>()
                                                for (booking in data) {
                                                    // Example: a booking in "America/New_York" seen from
                                                    // "Europe/Berlin" is converted by SessionUtils when
                                                    // the location is digital; a booking in the local
                                                    // zone takes the else branch.
                                                    val bookingInfo = if (booking.timezone != localTZ && (digitalLocation || booking.sessionLocationType == "digital")) {
                                                        SessionUtils.setDataIfDigitalLocation(booking)
                                                    } else {
                                                        // The else branch copies the original date and times
                                                        // into the digital fields, so the filter, the sort
                                                        // and observers can read those fields for every
                                                        // booking.
                                                        val timeZoneShortName = TimeZone.getTimeZone(booking.timezone).getDisplayName(Locale.ENGLISH).getAcronyms()
                                                        booking.digitalSessionDate = booking.sessionDate
                                                        booking.digitalStartTime = booking.startTime
                                                        booking.digitalEndTime = booking.endTime
                                                        booking.digitalTimeZone = timeZoneShortName
                                                        booking
                                                    }
                                                    newList.add(bookingInfo)
                                                }
                                                // Keeps bookings whose date, parsed with
                                                // DateFormat2, is on or after the current date
                                                // parsed the same way.
                                                val filteredList = newList.filter { getDate(it.digitalSessionDate, DateFormat.DateFormat2.value) >= getCurrentDate(DateFormat.DateFormat2.value) }
                                                // Sorting is by the raw date string, so it follows
                                                // calendar order only when that string runs from
                                                // year to day.
                                                val upcomingBookingSort = filteredList.sortedBy { myBooking ->
                                                    myBooking.digitalSessionDate
                                                }
                                                // The list is reused to hold the sorted result
                                                // before it is published.
                                                newList.clear()
                                                newList.addAll(upcomingBookingSort)
                                                myBookingData.value = newList
                                            }else{
                                                // An empty list is published as it came, so
                                                // observers can tell "no bookings" from the initial
                                                // null.
                                                myBookingData.value = networkResponse.data
                                            }
                                        }
                                    } else {
                                        networkResponse.let {
                                            // Server code 4000 selects the logic-error layout,
                                            // 4001 the no-data layout, and any other code the
                                            // no-data message.
                                            val errorLayout = when (it.errorCode) {
                                                4000 -> NetworkErrorType.LogicError.ordinal
                                                4001 -> NetworkErrorType.NoDataLayout.ordinal
                                                else -> NetworkErrorType.NoDataMessage.ordinal
                                            }
                                            // If the server sends no message, no error is
                                            // published.
                                            it.message?.let { message ->
                                                _onMessageError.value = NetworkErrorInfo(errorLayout, message)
                                            }
                                        }
                                    }
                                }
                                _isViewLoading.postValue(false)
                            } else {
                                // error case
                                try {
                                    val responseBody = response.errorBody()
                                    if (responseBody != null) {
                                        val gson = Gson()
                                        // An empty or malformed error body makes this step or the
                                        // next one throw, which the catch turns into a
                                        // ServerNotResponding error.
                                        val errorResponse = gson.fromJson<ErrorInfo>(responseBody.string(), ErrorInfo::class.java)
                                        // Cancelled and RequestTimeOut are matched by enum name
                                        // and shown as a no-response error; any other message is
                                        // shown as a server error.
                                        if (errorResponse.message == ServerErrorType.Cancelled.name || errorResponse.message == ServerErrorType.RequestTimeOut.name) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
                                    }
                                    _isViewLoading.postValue(false)
                                } catch (e: Exception) {
                                    _isViewLoading.postValue(false)
                                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType)
                                }
                            }
                        }
                    })
        } else {
            // Offline, no request is made and the no-internet layout is requested instead.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    /**
     * Passes through the DAO's Single of all stored calendar events.
     */
    fun getCalEvents(): Single<List<CalEvent>> {
        return calDao.getAllCalenderList()
    }

    /**
     * Each CalEvent takes the booking's original date, times and timezone, not the digital fields,
     * so stored events keep the session's own zone.
     */
    fun insertAllEvent(events: List<MyBookingInfo>): Completable {

        val calEvents = arrayListOf<CalEvent>()

        events.forEach {
            val event = CalEvent()
            event.eventTitle = it.sessionName
            event.sessionDate = it.sessionDate
            event.startTime = it.startTime
            event.endTime = it.endTime
            event.timezone = it.timezone
            calEvents.add(event)
        }
        return calDao.insertAllEvents(calEvents)
    }

    /**
     * Passes through the DAO's Completable that removes all stored calendar events.
     */
    fun deleteEvents(): Completable {
        return calDao.removeAllCalenderEvents()
    }
}
