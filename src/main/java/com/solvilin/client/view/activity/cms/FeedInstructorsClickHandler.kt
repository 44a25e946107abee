/*
 * Builds the navigation for the instructors of a CMS feed item. The instance is used as a
 * no-argument function, so a view can call it directly as a click action. The handler picks the
 * screen from how many instructors there are. It attaches the instructors and the CmsFeedDetail
 * screen type, then starts the screen from the owning CMSDetailActivity with the app's slide
 * animation.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.activity.InstructorsActivity

/**
 * Opens instructor details for a CMS feed item: the full list when there are several instructors,
 * the profile page when there is one, and nothing when the list is empty.
 */
internal class FeedInstructorsClickHandler(
    private val feedInstList: ArrayList<ArticleInstructorInfo>,
    private val activity: CMSDetailActivity
) : () -> Unit {

    /**
     * Example: three instructors open the list screen with all three. One instructor opens that
     * instructor's profile. An empty list does nothing and shows no message.
     */
    override fun invoke() {
        if (feedInstList.isNotEmpty()) {
            if (feedInstList.size > 1) {
                val intentAllInstructorActivity: Intent =
                    Intent(activity, InstructorsActivity::class.java)
                // CLEAR_TOP reuses an existing instance in the back stack and removes any screens
                // above it, so repeated taps do not stack copies.
                intentAllInstructorActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The whole ArrayList goes in as one extra, so its elements must be parcelable or
                // serializable for the intent to carry them.
                intentAllInstructorActivity.putExtra(
                    "instructorList",
                    feedInstList
                )
                // The screen type tells the list screen it was opened from a CMS feed detail.
                intentAllInstructorActivity.putExtra(
                    "instructorScreenType",
                    InstructorScreenType.CmsFeedDetail.value
                )
                activity.startActivity(intentAllInstructorActivity)

                // Must follow startActivity so the custom enter and exit animations replace the
                // default transition.
                activity.overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
            } else if (feedInstList.size == 1) {
                // With exactly one instructor the list screen is skipped and that instructor's
                // profile opens directly.
                val intentInstructorProfileActivity: Intent =
                    Intent(activity, InstructorProfileActivity::class.java)
                // The same CLEAR_TOP rule as the list branch applies, so an existing profile
                // screen is brought forward rather than stacked.
                intentInstructorProfileActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Only the first and only element is sent, under a different key from the list
                // branch.
                intentInstructorProfileActivity.putExtra(
                    "instructorObject",
                    feedInstList[0]
                )
                intentInstructorProfileActivity.putExtra(
                    "instructorScreenType",
                    InstructorScreenType.CmsFeedDetail.value
                )
                activity.startActivity(intentInstructorProfileActivity)

                activity.overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
            }
        }
    }

}
