/*
 * Decides what a tap on a class row does. Two handler classes, one per row layout, are used as
 * no-argument functions, and both call openSessionDetail. They differ only in where the shared
 * preferences come from.
 */
package com.solvilin.client.view.adapters

import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.SessionDetailActivity

/**
 * A tap on a class row: opens the class's detail, unless the member is ineligible for it (then a
 * message says so, except where booking for a buddy is on, as the buddy may be eligible).
 */
class ClassesClickHandler(private val adapter: SessionsAdapter, private val sessionInfo: SessionInfo) : Function0<Unit> {
    override fun invoke() {
        // Preferences are looked up on each tap from the adapter's context. The Groo variant is
        // given them instead.
        openSessionDetail(adapter, PreferenceHelper.defaultPrefs(adapter.mContext), sessionInfo)
    }
}

/** The same tap on a row of the Groo layout. */
class GrooClassesClickHandler(
    private val preferences: SharedPreferences,
    private val sessionInfo: SessionInfo,
    private val adapter: SessionsAdapter
) : Function0<Unit> {
    override fun invoke() {
        openSessionDetail(adapter, preferences, sessionInfo)
    }
}

/**
 * The message is shown only when buddy booking is off and the session is marked InEligible.
 * Example: an ineligible session with bookABuddy true still opens the detail.
 */
private fun openSessionDetail(adapter: SessionsAdapter, preferences: SharedPreferences, sessionInfo: SessionInfo) {
    val context = adapter.mContext
    if (!preferences.getBoolean("bookABuddy", false) && sessionInfo.bookingStatus == SessionBookStatus.InEligible.value) {
        Toast.makeText(context, context.resources.getString(R.string.errorIneligiblityMessage), Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent(context, SessionDetailActivity::class.java)
    intent.putExtra("sessionID", sessionInfo.sessionID)
    intent.putExtra("sessionDate", sessionInfo.sessionDate)
    // The site comes from the stored recent site, or is an empty string when none is saved.
    intent.putExtra("siteID", preferences.getString("recentSiteID", null) ?: "")
    context.startActivity(intent)
    context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
}
