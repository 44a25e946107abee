/*
 * A click action that, when invoked, reads the setYourGoals view's tag at that moment and puts the
 * challenge, that type and the day into an intent for the goals screen. It starts the intent
 * through the adapter's homeFragment and then overrides the transition animations.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Intent
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.activity.ChallengeGoalsActivity
import com.solvilin.client.databinding.HomeChallengesRowBinding
import java.io.Serializable

/**
 * Same as the goal-button closure, except that the goal button type comes from the set-your-goals
 * view's tag.
 */
internal class SetYourGoalsClickHandler(
    private val activeAndPendingChallengeHolder: HomeChallengesRowBinding,
    private val adapter: HomeChallengesRowAdapter,
    private val myChallengeInfo: MyChallengeInfo,
    private val day: Long
) : () -> Unit {
    override fun invoke() {
        // The tag must hold an Int; otherwise this cast throws at click time.
        val goalButtonType =
            activeAndPendingChallengeHolder.setYourGoals.tag as Int
        val intent = Intent(adapter.mContext, ChallengeGoalsActivity::class.java)
        // Same extra keys as the goal-button handler, so the goals screen reads both the same way.
        intent.putExtra(
            "myChallengeInfo",
            myChallengeInfo as Serializable
        )
        intent.putExtra("goalButtonType", goalButtonType)
        // Narrowed to Int for the extra; Long values outside the Int range would wrap.
        intent.putExtra("day", day.toInt())
        // The animation override follows the launch so it applies to the transition just started.
        adapter.homeFragment.launch(intent)
        adapter.mContext
            .overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
    }
}
