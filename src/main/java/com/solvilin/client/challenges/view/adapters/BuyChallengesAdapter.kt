/*
 * Shows one row per challenge on offer, with its title, its description and a line giving its
 * length and, for a fixed challenge, its start date. Tapping a row logs the tap, then starts
 * BuyPackageActivity with the whole challenge, marked as coming from challenges. Nothing here
 * changes the list after construction, so the rows always reflect the list as it was passed in.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.ChType
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.databinding.BuyChallengesRowBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.fragment.PackageFrom
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The challenges a member can join; tapping one opens the packages that give access to it.
 */
class BuyChallengesAdapter(
    private val mContext: FragmentActivity,
    private var buyChallengeList: ArrayList<BuyChallengesInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "BuyChallengesAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(BuyChallengesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return buyChallengeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildViewHolder).bind(buyChallengeList[position])
    }

    inner class ChildViewHolder(private val buyChallengesRowBinding: BuyChallengesRowBinding) :
        RecyclerView.ViewHolder(buyChallengesRowBinding.root) {

        fun bind(buyChallengeInfo: BuyChallengesInfo) {
            buyChallengesRowBinding.challengeName.text = buyChallengeInfo.title
            buyChallengesRowBinding.challengeDesc.text = buyChallengeInfo.description
            // The duration is made a whole number before the label, so 30 reads as 30 followed by
            // the labelDayChallenge text. A fixed challenge puts its DateFormat2 start date, shown
            // in DateFormat4, and a bullet before this text.
            val duration = "${buyChallengeInfo.duration.toInt()} ${mContext.resources.getString(R.string.labelDayChallenge)}"
            // A fixed challenge shows the day it starts; a rolling one starts when it is joined.
            buyChallengesRowBinding.challengeEarliestCancel.text =
                if (buyChallengeInfo.startType == ChType.Fixed.value && buyChallengeInfo.startDate.isNotEmpty()) {
                    "${buyChallengeInfo.startDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat4.value)} • $duration"
                } else {
                    duration
                }
            buyChallengesRowBinding.buyChallengesMainLayout.setOnSingleClickListener {
                // The tap is logged with the challenge title as its parameter before the package
                // screen opens, and the logging doesn't wait for the insert.
                ChallengeUtils.logChallenge(
                    Actions.ChallengeClick.value,
                    AppScreen.BuyChallenge.value,
                    buyChallengeInfo.title,
                    ""
                )
                val intent = Intent(mContext, BuyPackageActivity::class.java)
                // screenType tells BuyPackageActivity the request comes from the challenge list.
                // The challenge itself travels as an extra, which Intent allows only for a
                // Serializable or Parcelable type.
                intent.putExtra("screenType", PackageFrom.fromChallenges.name)
                intent.putExtra("challengeInfo", buyChallengeInfo)
                mContext.startActivity(intent)
                // The transition override follows startActivity so that it applies to the screen
                // just started.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }
}
