/*
 * Loads a site's sessions for one client through a repository, rewrites each session's date, times
 * and timezone label into its "digital" fields, then filters and sorts the result and publishes it
 * through LiveData, along with a loading flag and error messages. getSessionsList and
 * getWorkShopsList follow the same steps. They check connectivity, read preferences, and widen the
 * date range by one day on each side when the stored timezone differs from the device's. They then
 * launch a coroutine on viewModelScope and convert each session before filtering.
 * fetchSessionFilters publishes the available filter options, and getFilterData narrows a list
 * passed in by the caller, publishing the result separately. A failed HTTP call, a false success
 * flag, no connectivity or a thrown exception each end as a value on onMessageError.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SessionFilterInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getNextDateFromADate
import com.solvilin.client.extensions.getNextSixMonthsDate
import com.solvilin.client.extensions.getPreviousDateFromADate
import com.solvilin.client.extensions.getTime
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.SessionUtils
import com.solvilin.client.view.fragment.SessionFilterType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.TimeZone

class SessionsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared by all three fetch methods; every request goes through this one instance.
     */
    private val getRepository: GetRepository =
        RepositoryProvider.provideGetRepository(application)

    /**
     * Written by both getSessionsList and getWorkShopsList. When both are in flight, the response
     * that is handled last decides what observers see.
     */
    private val sessionsListData: MutableLiveData<ArrayList<SessionInfo>?> = MutableLiveData()
    val sessionsListLiveData: LiveData<ArrayList<SessionInfo>?> = sessionsListData

    /**
     * Filter options published by fetchSessionFilters. It may be set to null when a successful
     * response has no data.
     */
    private val sessionFilterData: MutableLiveData<SessionFilterInfo?> = MutableLiveData()
    val sessionFilterLiveData: LiveData<SessionFilterInfo?> = sessionFilterData

    /**
     * Written only by getFilterData. Filter results therefore never overwrite the fetched list in
     * sessionsListData.
     */
    private val _onGrooFilterData: MutableLiveData<ArrayList<SessionInfo>?> = MutableLiveData()
    val onGrooFilterLiveData: LiveData<ArrayList<SessionInfo>?> = _onGrooFilterData


    /**
     * Set to true when a request starts and back to false on every exit path. It uses postValue,
     * so the change can reach observers after values that were set directly with .value.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Receives errors from every method: the offline case, a non-2xx response, a false success
     * flag and exceptions caught by exceptionHandler.
     */
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    /**
     * Assigning null starts a real value, so observers that attach get an initial null emission.
     * Without it they would get nothing until the first response.
     */
    init {
        sessionsListData.value = null
        sessionFilterData.value = null
    }

    /**
     * Any exception thrown inside a launched request ends up here. It clears the loading flag
     * and posts an error message; the list keeps its previous value.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            _isViewLoading.postValue(false)
            _onMessageError.postValue(getNetworkErrorInfo(message = throwable.toString()))
        }

    /**
     * Fetches the sessions for one calendar day. selectedCalendarDate is later compared as a
     * string with each session's digitalSessionDate, so it must use the same text format as those
     * fields. When it is null and the timezones match, empty strings are sent as the range.
     */
    fun getSessionsList(sessionCategory: String, selectedCalendarDate: String?) {
        // When offline, no request is made. The error is set at once and the loading flag is
        // cleared.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Missing preferences fall back to an empty string or false. The request then goes out
            // with those defaults rather than failing.
            val recentSiteID = pref["recentSiteID", ""] ?: ""
            val clientID = pref["clientID", ""] ?: ""
            val digitalLocation = pref["digitalLocation", false] ?: false
            val selectedTimeZoneId = pref["timezone", ""] ?: ""
            // The device's timezone ID. It is compared with the stored timezone here and with each
            // session's timezone below.
            val calendarID = TimeZone.getDefault().id
            var nextDate: String? = selectedCalendarDate
            var preDate: String? = selectedCalendarDate
            // When the stored timezone differs from the device's, the request covers the day
            // before through the day after. For a selected date D the range is D-1 to D+1. The
            // date filter below still keeps only sessions whose digital date equals D, so the
            // extra days matter only when conversion moves a session onto D.
            if (selectedTimeZoneId != calendarID) {
                preDate = getPreviousDateFromADate(selectedCalendarDate ?: "")
                nextDate = getNextDateFromADate(selectedCalendarDate ?: "")
            }

            // viewModelScope runs on the main thread and is cancelled when the ViewModel is
            // cleared. This is why the LiveData values below can be assigned directly with .value.
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getSessionsList(
                    sessionCategory,
                    recentSiteID,
                    clientID,
                    preDate ?: "",
                    nextDate ?: ""
                )

                // Three outcomes. A successful body with success true publishes the list, a body
                // with success false publishes its error code and message, and a non-2xx response
                // publishes the error body text.
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // When data is null nothing is published, and the list keeps its
                            // previous value.
                            it.data?.let { sessionList ->
                                if (sessionList.size > 0) {
                                    val filterSessionData: ArrayList<SessionInfo> = ArrayList()
                                    sessionList.forEach { data ->
                                        val mData: SessionInfo =
                                            if ((data.timezone != calendarID) && (digitalLocation || data.sessionLocationType == "digital")) {
                                                SessionUtils.setDataIfDigitalLocation(data)
                                            } else {
                                                // Gets the English display name of the session's
                                                // timezone. getAcronyms then shortens it into the
                                                // label stored in digitalTimeZone.
                                                val timeZone =
                                                    TimeZone.getTimeZone(data.timezone)
                                                        .getDisplayName(Locale.ENGLISH)
                                                val getAcronyms = getAcronyms(timeZone)
                                                LogEx.d(
                                                    TAG,
                                                    "getAcronyms ==" + getAcronyms
                                                )
                                                // Copying the original values here means the digital
                                                // fields are filled on both branches. Filtering and
                                                // sorting below can then read only the digital
                                                // fields.
                                                data.digitalSessionDate = data.sessionDate
                                                data.digitalStartTime = data.startTime
                                                data.digitalEndTime = data.endTime
                                                data.digitalTimeZone = getAcronyms
                                                data
                                            }
                                        filterSessionData.add(mData)
                                    }
                                    // Exact string equality, so a date in a different format never
                                    // matches. Sessions pulled in from the widened neighbouring
                                    // days drop out here unless conversion moved them onto the
                                    // selected date.
                                    val newList: List<SessionInfo> = filterSessionData.filter {
                                        it.digitalSessionDate == selectedCalendarDate
                                    }
                                    // Order the day's sessions by start time
                                    val filteredPostList = newList.sortedWith(
                                        Comparator<SessionInfo> { first, second ->
                                            getTime(first.digitalStartTime).compareTo(getTime(second.digitalStartTime))
                                        }
                                    )
                                    // Reuses the same ArrayList for the sorted result before
                                    // publishing it.
                                    filterSessionData.clear()
                                    filterSessionData.addAll(filteredPostList)
                                    sessionsListData.value = filterSessionData
                                } else {
                                    // An empty list from the server is published as it is, an
                                    // empty list rather than null. This keeps it distinct from the
                                    // null that init sets.
                                    sessionsListData.value = it.data
                                }
                            }
                        } else {
                            // A missing error code becomes 0. A null message becomes the text
                            // "null", because toString is called on a nullable value.
                            val networkResponseErrorInfo = getNetworkErrorInfo(
                                it.errorCode ?: 0,
                                it.message.toString()
                            )
                            _onMessageError.value = networkResponseErrorInfo
                        }
                    }

                } else {
                    // The error body is read as text. If there is no error body, the message
                    // becomes "null".
                    val networkErrorInfo =
                        getNetworkErrorInfo(message = response.errorBody()?.string().toString())
                    _onMessageError.value = networkErrorInfo
                }

                // Reached after every handled response, including a null body. When an exception
                // is thrown, exceptionHandler clears the flag instead.
                _isViewLoading.postValue(false)
            }
        } else {
            // Same offline path as in getSessionsList: no request is made and the error is
            // published at once.
            val networkErrorInfo =
                getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = networkErrorInfo
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Fetches workshops from today through six months ahead. It then keeps only those dated today
     * or later and orders them by date and then start time. Its session conversion is the same as
     * in getSessionsList.
     */
    fun getWorkShopsList(sessionCategory: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val recentSiteID = pref["recentSiteID", ""] ?: ""
            val clientID = pref["clientID", ""] ?: ""
            val digitalLocation = pref["digitalLocation", false] ?: false
            val selectedTimeZoneId = pref["timezone", ""] ?: ""
            val calendarID = TimeZone.getDefault().id
            // The default range runs from today to six months ahead. When the timezones differ,
            // each end is pushed out by one day, in the same way as getSessionsList.
            var nextDate: String? = getNextSixMonthsDate()
            var preDate: String? = currentDate()
            if (selectedTimeZoneId != calendarID) {
                preDate = currentDate().let { getPreviousDateFromADate(it) }
                nextDate = getNextDateFromADate(getNextSixMonthsDate())
            }

            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getSessionsList(
                    sessionCategory,
                    recentSiteID,
                    clientID,
                    preDate ?: "",
                    nextDate ?: ""
                )

                if (response.isSuccessful) {
                    response.body()?.let {
                        // Logs the whole response body before the success flag is checked.
                        LogEx.d(TAG, response.body().toString())

                        if (it.success) {
                            it.data?.let { sessionList ->
                                if (sessionList.size > 0) {
                                    val filterSessionData: ArrayList<SessionInfo> = ArrayList()
                                    sessionList.forEach { data ->
                                        val mData: SessionInfo =
                                            if ((data.timezone != calendarID) && (digitalLocation || data.sessionLocationType == "digital")) {
                                                SessionUtils.setDataIfDigitalLocation(data)
                                            } else {
                                                val timeZone =
                                                    TimeZone.getTimeZone(data.timezone)
                                                        .getDisplayName(Locale.ENGLISH)
                                                val getAcronyms = getAcronyms(timeZone)
                                                data.digitalSessionDate = data.sessionDate
                                                data.digitalStartTime = data.startTime
                                                data.digitalEndTime = data.endTime
                                                data.digitalTimeZone = getAcronyms
                                                data
                                            }
                                        filterSessionData.add(mData)
                                    }
                                    // Parses both dates with DateFormat2 and compares them as
                                    // dates, not strings. For example, with today D the request
                                    // may start at D-1. A session whose converted date is D-1 is
                                    // dropped, and one converted onto D is kept.
                                    val upcomingSessions: List<SessionInfo> =
                                        filterSessionData.filter {
                                            (getDate(
                                                it.digitalSessionDate,
                                                DateFormat.DateFormat2.value
                                            ) >= getDate(
                                                currentDate(), DateFormat.DateFormat2.value
                                            )
                                                    )
                                        }
                                    // Order workshops by date, then by start time
                                    val sortedSessions =
                                        upcomingSessions.sortedWith(
                                            Comparator<SessionInfo> { first, second ->
                                                val dateCompare = getDate(
                                                    first.digitalSessionDate,
                                                    DateFormat.DateFormat2.value
                                                ).compareTo(
                                                    getDate(
                                                        second.digitalSessionDate,
                                                        DateFormat.DateFormat2.value
                                                    )
                                                )
                                                // Compares start times only when the dates are
                                                // equal. Two sessions on the same day are therefore
                                                // ordered by getTime of digitalStartTime, and
                                                // sessions on different days by date alone.
                                                if (dateCompare != 0) dateCompare
                                                else getTime(first.digitalStartTime).compareTo(getTime(second.digitalStartTime))
                                            }
                                        )
                                    filterSessionData.clear()
                                    filterSessionData.addAll(sortedSessions)
                                    sessionsListData.value = filterSessionData
                                } else {
                                    // An empty list is published as it is, as in getSessionsList.
                                    sessionsListData.value = it.data
                                }
                            }
                        } else {
                            val networkResponseErrorInfo = getNetworkErrorInfo(
                                it.errorCode ?: 0,
                                it.message.toString()
                            )
                            _onMessageError.value = networkResponseErrorInfo
                        }
                    }

                } else {
                    val networkErrorInfo =
                        getNetworkErrorInfo(message = response.errorBody()?.string().toString())
                    _onMessageError.value = networkErrorInfo
                }

                _isViewLoading.postValue(false)
            }
        } else {
            val networkErrorInfo =
                getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = networkErrorInfo
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Fetch session's filter list
     * @param filterTypes filter types to fetch
     * @see SessionFilterType
     */
    fun fetchSessionFilters(filterTypes: String) {
        // Same connectivity check and loading-flag handling as the two session fetches.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val recentSiteID = pref["recentSiteID", ""] ?: ""
            val clientID = pref["clientID", ""] ?: ""

            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getSessionsFiltersList(
                    clientID,
                    recentSiteID,
                    filterTypes
                )

                if (response.isSuccessful) {
                    response.body()?.let {
                        LogEx.d(TAG, "Session Filter Info " + it.data)

                        if (it.success) {
                            // Publishes the data as it is. A null data field on a successful
                            // response sets sessionFilterLiveData to null.
                            sessionFilterData.value = it.data
                        } else {
                            _onMessageError.value =
                                getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
                    val networkErrorInfo =
                        getNetworkErrorInfo(message = response.errorBody()?.string().toString())
                    _onMessageError.value = networkErrorInfo
                }

                // Cleared after both a success and a reported failure. exceptionHandler covers
                // thrown exceptions.
                _isViewLoading.postValue(false)
            }
        } else {
            val networkErrorInfo =
                getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = networkErrorInfo
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Filters a list passed in by the caller, in this order: rooms, session templates,
     * instructors, then day-time ranges. Values inside one category match any session that has one
     * of them. Each category then narrows the result of the one before, so the categories combine
     * as AND. A key that is missing or an empty list skips that category. A category that matches
     * nothing empties the list for all later ones. When filterHashMap is null, nothing is
     * published and the loading flag is left unchanged.
     */
    fun getFilterData(
        filterHashMap: HashMap<String, ArrayList<String>>?,
        sessionList: ArrayList<SessionInfo>
    ) {

        //Create new list based on sessionList.
        val mList = ArrayList<SessionInfo>()
        // Works on a copy, so the caller's list is never cleared or reordered. The SessionInfo
        // objects inside it are the same ones.
        mList.addAll(sessionList)
        filterHashMap?.let { mHashMap ->

            //Get Rooms filter list
            mHashMap[SessionFilterType.Rooms.value]?.let { roomList ->
                if (roomList.isNotEmpty()) {
                    val mFilterList = ArrayList<SessionInfo>()
                    // The result follows the order of the room IDs, not the original order. With
                    // rooms [B, A], every session in room B comes before every session in room A,
                    // so earlier time sorting can be lost.
                    roomList.forEach { roomID ->
                        val filter = mList.filter { session ->
                            session.roomID == roomID
                        }
                        for (data in filter) {
                            // contains relies on equals. It prevents a session from being added
                            // twice when the same room ID appears more than once in roomList.
                            if (!mFilterList.contains(data))
                                mFilterList.add(data)
                        }
                    }

                    // A non-empty match replaces mList. No match empties mList, which then leaves
                    // every later category with nothing to match.
                    if (mFilterList.isNotEmpty()) {
                        mList.clear()
                        mList.addAll(mFilterList)
                        mFilterList.clear()
                    } else {
                        mList.clear()
                    }
                }
            }

            //Get SessionTemplates filter list
            mHashMap[SessionFilterType.SessionTemplates.value]?.let { sessionTemplateList ->
                if (sessionTemplateList.isNotEmpty()) {
                    val mFilterList = ArrayList<SessionInfo>()
                    // Narrows by template ID in the same way as rooms, grouped in the order of the
                    // template IDs.
                    sessionTemplateList.forEach { sessionTemplateID ->
                        val filter = mList.filter { session ->
                            session.sessionTemplateID == sessionTemplateID
                        }
                        for (data in filter) {
                            if (!mFilterList.contains(data))
                                mFilterList.add(data)

                        }
                    }

                    if (mFilterList.isNotEmpty()) {
                        mList.clear()
                        mList.addAll(mFilterList)
                        mFilterList.clear()
                    } else {
                        mList.clear()
                    }
                }
            }

            //Get SessionInstructors filter list
            mHashMap[SessionFilterType.SessionInstructors.value]?.let { sessionInstructorsList ->
                if (sessionInstructorsList.isNotEmpty()) {
                    val mFilterList = ArrayList<SessionInfo>()
                    // A session is kept when any of its instructors has one of the selected IDs.
                    // Results are grouped by the order of the instructor IDs.
                    sessionInstructorsList.forEach { instructorID ->

                        mList.forEach { info ->
                            val filter = info.instructorData.filter {
                                it.instructorID == instructorID
                            }
                            if (filter.isNotEmpty()) {
                                // De-duplicates by sessionID rather than by equals. A session with
                                // two selected instructors is therefore added only once.
                                val matchingSessions = mFilterList.filter { sessionInfo ->
                                    sessionInfo.sessionID == info.sessionID
                                }

                                if (matchingSessions.isEmpty())
                                    mFilterList.add(info)
                            }
                        }
                    }

                    if (mFilterList.isNotEmpty()) {
                        mList.clear()
                        mList.addAll(mFilterList)
                        mFilterList.clear()
                    } else {
                        mList.clear()
                    }
                }
            }

            //Get SessionDayTime filter list
            val morningTime =
                OFSApplication.context?.resources?.getString(R.string.labelFilterValueMorning)
            val lunchTime =
                OFSApplication.context?.resources?.getString(R.string.labelFilterValueLunch)
            val eveningTime =
                OFSApplication.context?.resources?.getString(R.string.labelFilterValueEvening)

            // The day-time filter compares the start time held in the digital fields, which is
            // the converted one or the session's own.
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val digitalLocation = pref["digitalLocation", false] ?: false
            mHashMap[SessionFilterType.SessionDayTime.value]?.let { sessionDayTimeList ->
                if (sessionDayTimeList.isNotEmpty()) {
                    val mFilterList = ArrayList<SessionInfo>()
                    sessionDayTimeList.forEach { sessionDayItem ->

                        val fromTime: String
                        val toTime: String

                        // Each range label holds "from–to", split on the en dash
                        if (sessionDayItem == OFSApplication.context?.resources?.getString(R.string.labelFilterStrMorning)) {
                            val splitTimeRange = morningTime.toString().split("–")
                            fromTime = splitTimeRange[0]
                            toTime = splitTimeRange[1]
                        } else if (sessionDayItem == OFSApplication.context?.resources?.getString(R.string.labelFilterStrLunch)) {
                            val splitTimeRange = lunchTime.toString().split("–")
                            fromTime = splitTimeRange[0]
                            toTime = splitTimeRange[1]
                        } else {
                            val splitTimeRange = eveningTime.toString().split("–")
                            fromTime = splitTimeRange[0]
                            toTime = splitTimeRange[1]
                        }
                        // Both ends of the range are inclusive. A session starting exactly at
                        // toTime is kept. A session on the boundary between two selected buckets
                        // matches both but is added only once.
                        val fromTimeDate = getTime(fromTime)
                        val toTimeDate = getTime(toTime)

                        mList.forEach { sessionItem ->
                            val filter = ArrayList<SessionInfo>()
                            if (digitalLocation) {
                                if (getTime(sessionItem.digitalStartTime) >= fromTimeDate && getTime(
                                        sessionItem.digitalStartTime
                                    ) <= toTimeDate
                                ) {
                                    if (!filter.contains(sessionItem))
                                        filter.add(sessionItem)
                                }
                            } else {
                                if (getTime(sessionItem.digitalStartTime) >= fromTimeDate && getTime(
                                        sessionItem.digitalStartTime
                                    ) <= toTimeDate
                                ) {
                                    if (!filter.contains(sessionItem))
                                        filter.add(sessionItem)
                                }
                            }
                            if (filter.isNotEmpty()) {
                                filter.forEach {
                                    // De-duplicates across buckets, so a session that falls in two
                                    // selected ranges appears once, in the position of the first
                                    // bucket it matched.
                                    if (!mFilterList.contains(it))
                                        mFilterList.add(it)
                                }
                            }
                        }
                    }

                    if (mFilterList.isNotEmpty()) {
                        mList.clear()
                        mList.addAll(mFilterList)
                        mFilterList.clear()
                    } else {
                        mList.clear()
                    }
                }
            }


            // Publishes the narrowed list. It also clears the loading flag, although this method
            // never sets it.
            _onGrooFilterData.value = mList
            _isViewLoading.postValue(false)
        }

    }

    /**
     * Holds the log tag used by LogEx in this class.
     */
    companion object {
        const val TAG = "SessionsViewModel"
    }
}
