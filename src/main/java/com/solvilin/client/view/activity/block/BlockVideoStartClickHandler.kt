/*
 * Runs when the start button is tapped and works directly on BlockVideoDetailActivity's fields. It
 * writes the chosen stream URL into videoUrl, may set isArticleCompleted, and then launches the
 * player through the activity's result launcher. The checks go in order: connectivity, then a
 * non-null media ID, then a non-empty one. Each failing branch ends without launching anything.
 */
package com.solvilin.client.view.activity.block

import android.content.Intent
import android.widget.Toast
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper

/**
 * Click handler for the block video start button; builds the stream URL from the article's media
 * ID and opens VideoPlayerActivity. A null media ID does nothing at all, with no toast shown.
 */
internal class BlockVideoStartClickHandler(
    private val newsItem: BlockArticleInfo,
    private val activity: BlockVideoDetailActivity
) : () -> Unit {
    /**
     * Implementing () -> Unit lets the handler be passed anywhere a plain function is expected.
     */
    override fun invoke() {
        if (MethodHelper.isConnectingToInternet()) {

            // liveStream picks the URL form below; for example, media ID abc gives a path ending
            // abc.m3u8?DVR when live and abc-<player ID>.mp4 otherwise.
            val isJwLive = newsItem.liveStream
            val jwmediaID = newsItem.mediaID
            if (jwmediaID != null) {
                if (jwmediaID.isNotEmpty()) {
                    // Live streams use the HLS live-events URL with DVR enabled; on-demand media
                    // use an MP4 URL that joins the media ID and the player ID from resources.
                    if (isJwLive) {
                        activity.videoUrl = "https://cdn.jwplayer.com/live/events/$jwmediaID.m3u8?DVR"
                        LogEx.d("CMSDetailActivity", "videoUrl=${activity.videoUrl}")
                    } else {
                        val jWPlayerID = activity.resources.getString(R.string.JWPlayerID)
                        activity.videoUrl =
                            "https://content.jwplatform.com/videos/$jwmediaID-$jWPlayerID.mp4"
                        LogEx.d(
                            "BlockVideoDetailActivity",
                            "videoUrl=${activity.videoUrl}"
                        )
                    }
                    //Technique articles are marked as completed
                    if (activity.fragmentType == BlockFeature.Technique.value) {
                        // This is set before the intent is built, so the player gets articleStatus
                        // true for technique articles even before watching; other features keep
                        // the activity's current value.
                        activity.isArticleCompleted = true
                    }

                    // BookingCountDownTimer, inside the player, treats the IsBlockOnDemand source
                    // as an on-demand Block video and posts completion when its time runs out.
                    val blockIntent = Intent(activity, VideoPlayerActivity::class.java)
                    blockIntent.putExtra(
                        "videoSource",
                        VideoSource.IsBlockOnDemand.ordinal
                    )
                    blockIntent.putExtra("blockArticleInfo", newsItem)
                    blockIntent.putExtra(
                        "playerUrl",
                        activity.videoUrl
                    )
                    blockIntent.putExtra(
                        "articleStatus",
                        activity.isArticleCompleted
                    )
                    // Launched through the activity's result launcher rather than startActivity,
                    // so the detail screen gets the player's result back.
                    activity.blockVideoDetailActivity.launch(blockIntent)

                    // Called right after launch so the forward slide replaces the default
                    // transition.
                    activity.overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )

                } else {
                    // An empty media ID gets this toast, unlike a null one.
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.labelPleaseCheckMediaID),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        } else {
            // When offline, only a toast is shown and no URL is built.
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.noInternetLongText),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
