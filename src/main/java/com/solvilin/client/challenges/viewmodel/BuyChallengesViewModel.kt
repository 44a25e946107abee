/*
 * Fetches every Contentful entry of one content type, wraps each in a BuyChallengesInfo stamped
 * with the stored site id, and keeps those the member can join at the stored site. Results, a
 * loading flag and errors go out through LiveData. A filtered list that ends up empty is reported
 * as a NoDataLayout error rather than posted. Preferences are read after the fetch completes, so
 * they reflect the site stored at that moment.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChType
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getCurrentDateByTimeZone
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The challenges a member can join at the current site: the Contentful challenges aimed at the
 * site's region and location ("All" aims at every one), rolling ones or fixed ones that have not
 * ended, that the member has not joined yet.
 */
class BuyChallengesViewModel(application: Application) : AndroidViewModel(application) {

    private val dataSource = MutableLiveData<ArrayList<BuyChallengesInfo>>()
    val onDataSourceLiveData: LiveData<ArrayList<BuyChallengesInfo>>
        get() = dataSource

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError: LiveData<NetworkContentErrorInfo>
        get() = _onMessageError

    /**
     * Fetches the entries of [contentType], leaving out those whose id is in [joinedChallengeIds].
     */
    fun getChallenges(activity: Activity, contentType: String, joinedChallengeIds: ArrayList<String>) {
        // Offline is reported at once, with the content type as the error's third value, and
        // loading is never set.
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkContentErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal, activity.getString(R.string.noConnection), contentType
            )
            return
        }
        _isViewLoading.value = true
        viewModelScope.launch {
            try {
                val entries = withContext(Dispatchers.IO) {
                    // include(2) has Contentful resolve linked entries up to two levels deep in
                    // the same response.
                    MethodHelper.createContentfulClient(activity).fetch(CDAEntry::class.java)
                        .where("content_type", contentType).include(2).all()
                }
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                val region = prefs.getString("siteRegion", null) ?: ""
                val siteName = prefs.getString("siteName", null) ?: ""
                val siteId = prefs.getString("recentSiteID", null) ?: ""
                // Today's date in the site timezone, formatted with DateFormat2; fixed challenges
                // are compared with it through endDate >= today, so endDate must be in the same
                // form.
                val today = getCurrentDateByTimeZone(DateFormat.DateFormat2.value, prefs.getString("timezone", null) ?: "")
                val challenges = ArrayList<BuyChallengesInfo>()
                for (resource in entries.items()) {
                    val entry = resource as CDAEntry
                    val challenge = BuyChallengesInfo(entry, entry.id(), entry.contentType().id())
                    // Every wrapped entry gets the current site id, whether or not it is kept.
                    challenge.siteId = siteId
                    // Kept only when all four hold: not joined; a region of All or the stored
                    // region; a location of All or the stored site name; and not fixed, or ending
                    // today or later. Null arrays count as empty and drop the challenge, e.g.
                    // regions [All] with locations [] is left out.
                    if (challenge.entryID !in joinedChallengeIds
                        && challenge.regionsArray.orEmpty().any { it == "All" || it == region }
                        && challenge.locationsArray.orEmpty().any { it == "All" || it == siteName }
                        && (challenge.startType != ChType.Fixed.value || challenge.endDate >= today)
                    ) {
                        challenges.add(challenge)
                    }
                }
                if (challenges.isEmpty()) {
                    _onMessageError.value = NetworkContentErrorInfo(
                        NetworkErrorType.NoDataLayout.ordinal, activity.getString(R.string.noDataFound), contentType
                    )
                } else {
                    dataSource.value = challenges
                }
            } catch (e: Exception) {
                // Failures from the fetch, the preferences or BuyChallengesInfo are logged and
                // reported as NoResponse with the exception text.
                LogEx.d(TAG, "$e")
                _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, e.toString(), contentType)
            }
            // Cleared after the result or error is set, on every path inside the coroutine.
            _isViewLoading.value = false
        }
    }

    companion object {
        const val TAG = "BuyChallengesViewModel"
    }
}
