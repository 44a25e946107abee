/*
 * Counts down in one-second ticks and reads and writes several VideoPlayerActivity fields
 * directly: leftMilliSeconds, videoSource, sessionInfo and packageSubscriptionID. The activity
 * must set these before the timer starts. The finishing action runs through the activity's own
 * update call or its booking view model.
 */
package com.solvilin.client.view.activity.block

import android.os.CountDownTimer
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BookingStatus
import com.solvilin.client.view.activity.PaymentModeType
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.cms.ContentStatus

/**
 * Counts down the watching time after which the player's video counts as attended. Each tick keeps
 * the time left on the activity, so a pause followed by play resumes the count from there. At the
 * end an on-demand Block video is marked completed, and a live session the user hasn't booked yet
 * is booked with the credits of the package chosen for it (the booking's success then marks it
 * completed).
 */
class BookingCountDownTimer(millisInFuture: Long, private val activity: VideoPlayerActivity) :
    CountDownTimer(millisInFuture, 1000) {

    /**
     * leftMilliSeconds is the resume point; with 1000 ms ticks it can lag the true remainder by up
     * to about a second.
     */
    override fun onTick(millisUntilFinished: Long) {
        activity.leftMilliSeconds = millisUntilFinished
    }

    override fun onFinish() {
        // Zero is set here explicitly, because the last onTick can come up to a second before the
        // end.
        activity.leftMilliSeconds = 0
        when (activity.videoSource) {
            VideoSource.IsBlockOnDemand.ordinal -> {
                if (!activity.isArticleCompleted) {
                    activity.postUpdateContentApiCall(ContentStatus.Completed.value)
                }
            }
            VideoSource.IsBlockLiveSession.ordinal -> {
                activity.sessionInfo?.let { session ->
                    val status = session.bookingStatus.lowercase()
                    if (status != BookingStatus.Booked.value && status != BookingStatus.CheckedIn.value &&
                        activity.packageSubscriptionID.isNotEmpty()
                    ) {
                        // A missing "recentSiteID" is sent as an empty site ID.
                        val siteID = PreferenceHelper.defaultPrefs(activity).getString("recentSiteID", null) ?: ""
                        activity.bookingViewModel.makePaymentUsingCredits(
                            PaymentType.Sessions.value,
                            session.sessionID,
                            PaymentModeType.ValidCredits.value,
                            session.sessionDate,
                            siteID,
                            activity.packageSubscriptionID
                        )
                    }
                }
            }
        }
    }
}
