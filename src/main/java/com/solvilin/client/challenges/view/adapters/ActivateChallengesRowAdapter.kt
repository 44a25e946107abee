/*
 * Shows one row per BuyChallengesInfo with a title, a line naming the matched package, and an
 * activate button. onCreateViewHolder inflates the row binding, and onBindViewHolder passes the
 * item to ChildViewHolder.bind, which fills the texts and wires the button. When the device is
 * online, pressing the button logs the click, writes the Activate source type to default
 * preferences under "chSourceType", and then opens ChallengeDetailActivity with the entry id and
 * an activate flag. The list is kept by reference, and nothing here changes it, so getItemCount
 * reflects whatever the caller's list holds.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.SourceType
import com.solvilin.client.challenges.helpers.ChallengeUtils.logChallenge
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.databinding.ActivateChallengeRowLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setContainedButtons
import com.solvilin.client.helpers.MethodHelper.isConnectingToInternet
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.util.ArrayList

class ActivateChallengesRowAdapter(
    val mContext: FragmentActivity,
    private var buyChallengeList: ArrayList<BuyChallengesInfo>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "HomeActivateChallengesRowAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rowChallengeMembershipCollNamesBinding =
            ActivateChallengeRowLayoutBinding.inflate(inflater, parent, false)
        return ChildViewHolder(rowChallengeMembershipCollNamesBinding)
    }

    override fun getItemCount(): Int {
        return buyChallengeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The posted block runs after layout, and so after bind below has filled the texts.
        // itemView.width is then the laid-out width, and the row is remeasured at that exact width
        // with no height limit. The height is only ever raised, never lowered. For example, with a
        // width of 1080, a height of 200 and a measured height of 260, the height becomes 260; a
        // measured height of 180 leaves it at 200.
        holder.itemView.post {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                holder.itemView.width, View.MeasureSpec.EXACTLY
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            holder.itemView.measure(widthSpec, heightSpec)
            if (holder.itemView.measuredHeight > holder.itemView.height) {
                holder.itemView.layoutParams.let {
                    it.height = holder.itemView.measuredHeight
                    holder.itemView.layoutParams = it
                }
            }

        }
        val currentItem = buyChallengeList[position]
        // The cast holds because onCreateViewHolder only ever creates ChildViewHolder, as there is
        // a single view type.
        val childHolder: ChildViewHolder = holder as ChildViewHolder
        childHolder.bind(currentItem)
    }

    inner class ChildViewHolder(private val activateChallengesRowAdapter: ActivateChallengeRowLayoutBinding) :
        RecyclerView.ViewHolder(activateChallengesRowAdapter.root) {

        fun bind(buyChallengeInfo: BuyChallengesInfo) {
            activateChallengesRowAdapter.challengeTitle.text = buyChallengeInfo.title

            buyChallengeInfo.matchedPackage?.let {
                // The line reads labelYour, the package name and labelGrantsYouaccess joined by
                // single spaces. It is set only when matchedPackage is non-null.
                activateChallengesRowAdapter.challengeMembershipName.text =
                    mContext.resources.getString(R.string.labelYour) + " " + it + " " + mContext.resources.getString(
                        R.string.labelGrantsYouaccess
                    )
            }

            setContainedButtons(
                mContext, false, activateChallengesRowAdapter.btnActivateChallenges,
                Color.parseColor(ColorHelper.secondaryColor)
            )
            activateChallengesRowAdapter.btnActivateChallenges.setOnSingleClickListener {
                // Offline, the press only shows a toast; nothing is logged, stored or launched.
                if (!isConnectingToInternet()) Toast.makeText(
                    mContext, mContext.resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                ).show()
                else {
                    // The click is logged against the Home screen only when a package name exists,
                    // with an empty final argument.
                    buyChallengeInfo.matchedPackage?.let { it1 ->
                        logChallenge(
                            Actions.ActivateChallengeClick.value,
                            AppScreen.Home.value,
                            it1,
                            ""
                        )
                    }
                    // The preference is written before startActivity, so it is already stored when
                    // the detail activity is launched.
                    defaultPrefs(OFSApplication.context).set("chSourceType", SourceType.Activate.value)
                    val intent = Intent(mContext, ChallengeDetailActivity::class.java)
                    intent.putExtra("challengeId", buyChallengeInfo.entryID)
                    intent.putExtra("isActivateChallenge", true)
                    mContext.startActivity(intent)
                    // Called right after startActivity so the custom in and out animations apply
                    // to this transition.
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            }

        }
    }
}
