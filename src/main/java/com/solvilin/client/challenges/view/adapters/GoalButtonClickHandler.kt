/*
 * A click action holding a row binding, the adapter, a challenge and a day. When invoked, it reads
 * the goal button's tag, puts the challenge, that type and the day into an intent for the goals
 * screen, and starts it through the adapter's homeFragment. It then overrides the transition
 * animations. The tag is read at click time, so it reflects the row's latest bind.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Intent
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.activity.ChallengeGoalsActivity
import com.solvilin.client.databinding.HomeChallengesRowBinding
import java.io.Serializable

/**
 * Click action that opens the goals screen for one challenge, taking the goal button type from the
 * goal button's tag.
 */
internal class GoalButtonClickHandler(
    private val activeAndPendingChallengeHolder: HomeChallengesRowBinding,
    private val adapter: HomeChallengesRowAdapter,
    private val myChallengeInfo: MyChallengeInfo,
    private val day: Long
) : () -> Unit {
    override fun invoke() {
        // The tag must have been set to an Int beforehand; a missing or non-Int tag makes this
        // cast throw.
        val goalButtonType =
            activeAndPendingChallengeHolder.goalButton.tag as Int
        val intent = Intent(adapter.mContext, ChallengeGoalsActivity::class.java)
        // The extra keys match those MyChallengesRowAdapter sends to the same goals screen.
        intent.putExtra(
            "myChallengeInfo",
            myChallengeInfo as Serializable
        )
        intent.putExtra("goalButtonType", goalButtonType)
        // The day is sent as an Int, so values beyond the Int range are truncated.
        intent.putExtra("day", day.toInt())
        adapter.homeFragment.launch(intent)
        // Runs after launch so the custom enter and exit animations apply to the transition just
        // started.
        adapter.mContext
            .overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
    }
}
