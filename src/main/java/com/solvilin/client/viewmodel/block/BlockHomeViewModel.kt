/*
 * Fetches the Block home data and today's live sessions, and records content access from the home
 * response. getBlockHome reads clientID and recentSiteID from preferences and loads the home. It
 * stores access through saveContentAccess, then fetches the day's class sessions. It posts the
 * home together with the digital sessions as one pair. Failures go to onMessageError with a
 * NetworkErrorType ordinal, and exceptions are also recorded in Crashlytics.
 */
package com.solvilin.client.viewmodel.block

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.SessionUtils
import kotlinx.coroutines.launch

/**
 * The Block library tab's home data: the member's dashboard (active packages, pending policies)
 * and today's digital sessions at the home site, which the tab shows as live cards. The dashboard's
 * CMS packages decide which Block and CMS content is unlocked: their categories are stored as the
 * "tags" preference (with "All"), their names as "activePackageNames".
 */
class BlockHomeViewModel(application: Application) : AndroidViewModel(application) {

    private val _blockHome = MutableLiveData<Pair<HomeInfo, ArrayList<SessionInfo>>>()
    val blockHomeLiveData: LiveData<Pair<HomeInfo, ArrayList<SessionInfo>>> = _blockHome

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    fun getBlockHome() {
        if (!MethodHelper.isConnectingToInternet()) {
            // Offline callers get the NoInternetMessage type and loading never starts.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            return
        }
        // Posted rather than set, so observers receive it on the main thread's next pass rather
        // than at once.
        _isViewLoading.postValue(true)
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // Missing IDs become empty strings and the request is still made.
        val clientID = prefs.getString("clientID", null) ?: ""
        val siteID = prefs.getString("recentSiteID", null) ?: ""
        viewModelScope.launch {
            try {
                val response = getRepository.getHome(clientID, siteID, null)
                val body = response.body()
                if (response.isSuccessful && body != null && body.success) {
                    val homeInfo = body.data
                    // Stored from the home response alone, before the sessions request is made.
                    saveContentAccess(homeInfo)
                    // today is passed in both date positions, and the times 00:00:00 and 23:59:59
                    // span the whole day.
                    val today = currentDate()
                    // The library still shows when today's sessions can't be had.
                    val sessions = runCatching {
                        // Any failure here becomes an empty list, and so does a null data list.
                        getRepository.getNextUpLiveUpComingSessions(
                            "00:00:00", "", "23:59:59", "classes", siteID, false,
                            today, true, clientID, today, ""
                        ).data.orEmpty()
                    }.getOrDefault(emptyList())
                    // Keeps only sessions typed "digital", each passed through
                    // SessionUtils.setDataIfDigitalLocation; of three sessions typed digital,
                    // something else and digital, two remain.
                    val liveSessions = ArrayList(
                        sessions.filter { it.sessionLocationType == "digital" }
                            .map { SessionUtils.setDataIfDigitalLocation(it) }
                    )
                    _blockHome.value = Pair(homeInfo, liveSessions)
                } else {
                    // A failed response reports the body's message, or the HTTP status message
                    // when there is no body.
                    _onMessageError.value = NetworkErrorInfo(
                        NetworkErrorType.LogicError.ordinal, body?.message ?: response.message()
                    )
                }
            } catch (e: Exception) {
                // Exceptions from the home call or saveContentAccess land here; the sessions call
                // cannot reach it, because runCatching holds its failures.
                FirebaseCrashlytics.getInstance().recordException(e)
                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, e.toString())
            }
            // Runs after both success and failure, since the catch does not return.
            _isViewLoading.postValue(false)
        }
    }

    private fun saveContentAccess(homeInfo: HomeInfo) {
        // A null package list counts as empty, in which case tags is just ["All"].
        val packages = homeInfo.cmsActivePackages.orEmpty()
        // Each category appears once, in first-seen order, with "All" last; packages in Yoga,
        // Strength and Yoga give [Yoga, Strength, All].
        val tags = ArrayList(packages.map { it.packageCategory }.distinct())
        tags.add("All")
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        PreferenceHelper.set(prefs, "tags", Gson().toJson(tags))
        // activePackageNames is written only when there are packages, so with none the names from
        // an earlier call stay in preferences.
        if (packages.isNotEmpty()) {
            PreferenceHelper.set(prefs, "activePackageNames", Gson().toJson(packages.map { it.packageName }.distinct()))
        }
    }
}
