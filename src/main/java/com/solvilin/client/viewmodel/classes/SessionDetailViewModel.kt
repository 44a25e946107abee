/*
 * Loads one session's detail from the get-repository and exposes it to the UI through three
 * LiveData streams: the detail itself, a loading flag and an error value. A caller invokes
 * getSessionDetail, which checks connectivity, reads the stored client ID and digital-location
 * flag, and then enqueues an asynchronous request. The Retrofit callback first clears the loading
 * flag. It then either fills the digital date, time and time-zone fields of the returned detail
 * and publishes it, or maps the failure to a NetworkErrorInfo on onMessageError. All three streams
 * are shared by every call, so each call overwrites what the previous one set.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.SessionUtils

import java.util.Locale
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SessionDetailViewModel(application: Application) :
    AndroidViewModel(application) {

    companion object {
        const val TAG = "SessionDetailViewModel"
    }

    /**
     * Starts as null, so observers see no detail until a successful response arrives. It is only
     * ever set to non-null values afterwards, so a later failed call leaves the previous detail in
     * place.
     */
    private val sessionDetailData: MutableLiveData<SessionDetailInfo?>

    val sessionDetailLiveData: LiveData<SessionDetailInfo?>

    /**
     * Built once per view model from the application, and reused by every call to
     * getSessionDetail.
     */
    private val getRepository =
        RepositoryProvider.provideGetRepository(getApplication())

    /**
     * Set to true when a request starts and set back to false in every outcome: offline, transport
     * failure, or any HTTP response.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading
    /**
     * The type is nullable, but this class only ever assigns non-null NetworkErrorInfo values to
     * it.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo?>()
    val onMessageError: LiveData<NetworkErrorInfo?> get() = _onMessageError

    init {
        sessionDetailData = MutableLiveData<SessionDetailInfo?>().apply { value = null }
        sessionDetailLiveData = sessionDetailData
    }

    /**
     * buddyID defaults to empty, which makes the request use the stored client ID instead.
     */
    fun getSessionDetail(
        sessionID: String,
        sessionDate: String,
        siteID: String,
        buddyID: String = ""
    ) {

        // When offline, no request is made and only the NoInternetLayout error is emitted.
        if (MethodHelper.isConnectingToInternet()) {

            _isViewLoading.postValue(true)
            val preferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing preference becomes an empty string rather than null.
            val clientID =
                with(PreferenceHelper) { preferences.get<String>("clientID") } ?: ""
            // A missing preference counts as false. When true, it forces the digital path whenever
            // the session's zone differs from the device's zone.
            val digitalLocationPref =
                with(PreferenceHelper) { preferences.get<Boolean>("digitalLocation") } ?: false

            // Compared later with the session's timezone as an ID string, for example
            // "Europe/London" against "America/New_York".
            val cTimeZone = TimeZone.getDefault().id

            // Example: with buddyID "" and a stored clientID "c1", the request uses "c1". Any
            // non-empty buddyID replaces it.
            val cId = if (buddyID.isNotEmpty()) buddyID else clientID
            getRepository.getSessionDetail(
                cId,
                siteID,
                sessionID,
                sessionDate,
                ""
            )
                .enqueue(object :
                    Callback<NetworkResponse<SessionDetailInfo>> {
                    override fun onFailure(
                        call: Call<NetworkResponse<SessionDetailInfo>>,
                        t: Throwable
                    ) {
                        // The loading flag is cleared before the failure is classified, so the UI
                        // stops loading even if classification emits nothing unusual.
                        _isViewLoading.postValue(false)
                        var networkError: NetworkErrorInfo?

                        when {
                            // The failure is classified by searching the Throwable's string form,
                            // which begins with its fully qualified class name. A subclass with a
                            // different name therefore falls through to the else branch.
                            t.toString().contains("java.net.SocketTimeoutException") -> {
                                networkError = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                                _onMessageError.value = networkError
                            }

                            // This case covers a response body that Gson could not parse into
                            // NetworkResponse.
                            t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                                networkError = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                                _onMessageError.value = networkError
                            }

                            else -> {
                                // Any other failure, such as an unresolved host, is reported as
                                // UnknownError.
                                networkError = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                                _onMessageError.value = networkError
                            }
                        }
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<SessionDetailInfo>>,
                        response: Response<NetworkResponse<SessionDetailInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        // isSuccessful means an HTTP status in the 2xx range. Every other status
                        // goes to the error-body branch below.
                        if (response.isSuccessful) {
                            val body = response.body()
                            // A null body emits nothing beyond clearing the loading flag.
                            if (body != null) {
                                if (body.success) {
                                    // A null data field also emits nothing, even when success is
                                    // true.
                                    body.data?.let {
                                        // There are three cases. If the zone differs and the
                                        // session is digital, the detail goes through
                                        // SessionUtils. If the zone differs and it is not digital,
                                        // the fields are copied. If the zone is the same, the
                                        // fields are copied as well. So the digital check only
                                        // matters when the zones differ.
                                        if (it.timezone != cTimeZone) {
                                            // Either the stored preference or the session's own
                                            // location type of "digital" selects this path.
                                            if (digitalLocationPref || it.sessionLocationType == "digital") {
                                                sessionDetailData.value =
                                                    SessionUtils.setDataIfDigitalLocation(it)
                                            } else {
                                                // java.util.TimeZone returns GMT for an unrecognised
                                                // ID, so an unknown timezone yields GMT's English
                                                // display name.
                                                val abbreviated =
                                                    TimeZone.getTimeZone(it.timezone)
                                                        .getDisplayName(Locale.ENGLISH)
                                                val tz = abbreviated.getAcronyms()
                                                // The digital fields are filled with the session's
                                                // own date and times unchanged, with no zone
                                                // conversion; only the zone label comes from
                                                // getAcronyms.
                                                it.digitalSessionDate = it.sessionDate
                                                it.digitalStartTime = it.startTime
                                                it.digitalEndTime = it.endTime
                                                it.digitalTimeZone = tz

                                                // Only continuous sessions have their schedule
                                                // copied. The start and end dates are copied, and so
                                                // are each schedule entry's date, start time and end
                                                // time.
                                                if (it.continuousSession) {
                                                    it.continuousSchedule.digitalStartDate =
                                                        it.continuousSchedule.startDate
                                                    it.continuousSchedule.digitalEndDate =
                                                        it.continuousSchedule.endDate
                                                    it.continuousSchedule.scheduleDetail.forEach { detail ->
                                                        detail.digitalSessionDate =
                                                            detail.sessionDate
                                                        detail.digitalStartTime = detail.startTime
                                                        detail.digitalEndTime = detail.endTime
                                                    }
                                                }
                                                // The response object is changed in place and then
                                                // published as is.
                                                sessionDetailData.value = it
                                            }
                                        } else {
                                            // This branch copies the same fields as the
                                            // differing-zone, non-digital branch, because the
                                            // zones match.
                                            val abbreviated =
                                                TimeZone.getTimeZone(it.timezone)
                                                    .getDisplayName(Locale.ENGLISH)
                                            val tz = abbreviated.getAcronyms()
                                            it.digitalSessionDate = it.sessionDate
                                            it.digitalStartTime = it.startTime
                                            it.digitalEndTime = it.endTime
                                            it.digitalTimeZone = tz

                                            if (it.continuousSession) {
                                                it.continuousSchedule.digitalStartDate =
                                                    it.continuousSchedule.startDate
                                                it.continuousSchedule.digitalEndDate =
                                                    it.continuousSchedule.endDate
                                                it.continuousSchedule.scheduleDetail.forEach { detail ->
                                                    detail.digitalSessionDate = detail.sessionDate
                                                    detail.digitalStartTime = detail.startTime
                                                    detail.digitalEndTime = detail.endTime
                                                }
                                            }
                                            sessionDetailData.value = it
                                        }
                                    }
                                } else {
                                    // The body's errorCode is mapped to a NetworkErrorType
                                    // ordinal: 4000 gives LogicError, 4001 gives NoDataLayout, and
                                    // any other code, including duplicates or unknown ones, gives
                                    // NoDataMessage.
                                    val errorType: Int
                                    when (body.errorCode) {
                                        4000 -> {
                                            errorType = NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            errorType = NetworkErrorType.NoDataLayout.ordinal
                                        }
                                        else -> {
                                            errorType = NetworkErrorType.NoDataMessage.ordinal
                                        }
                                    }
                                    // If the message is null, no error is emitted at all, so only
                                    // the loading flag changes.
                                    body.message?.let {
                                        val networkError = NetworkErrorInfo(errorType, it)
                                        _onMessageError.value = networkError
                                    }
                                }
                            }
                        } else {
                            // A non-2xx response is expected to carry a JSON ErrorInfo in its
                            // error body.
                            try {
                                LogEx.d(TAG, response.errorBody().toString())
                                response.errorBody()?.let {
                                    // OkHttp's string() reads the whole body and closes it, so the
                                    // body can only be read once here.
                                    val errorObj: ErrorInfo = Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, errorObj.message)
                                    // A message equal to the enum name Cancelled or RequestTimeOut
                                    // is reported as NoResponse. Any other message is reported as
                                    // ServerError. Both carry the server's message text.
                                    val networkError: NetworkErrorInfo?

                                    if (errorObj.message == ServerErrorType.Cancelled.name || errorObj.message == ServerErrorType.RequestTimeOut.name) {
                                        networkError = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorObj.message
                                        )
                                        _onMessageError.value = networkError
                                    } else {
                                        networkError = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorObj.message
                                        )
                                        _onMessageError.value = networkError
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception while reading or parsing the error body, or while
                                // using the parsed object, falls back to ServerNotResponding.
                                val networkError = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onMessageError.value = networkError
                            }
                        }
                    }
                })
        } else {
            // The loading flag is still posted false here so observers get a consistent end state
            // even though no request ran.
            _isViewLoading.postValue(false)
            val networkError = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
            _onMessageError.value = networkError
        }

    }

}
