/*
 * Shows one card per ChallengeArticlesInfo with the challenge name as title and the challenge
 * image as cover. onCreateViewHolder inflates the row binding, and onBindViewHolder casts the
 * holder and calls bind with the item at that position. Images load through Glide scoped to the
 * FragmentActivity, so requests follow that activity's lifecycle. A flat primary-color placeholder
 * shows while an image loads, and the image is drawn with rounded corners. No click handling is
 * attached here, and the list is held by reference and read only.
 */
package com.solvilin.client.challenges.view.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.data.response.ChallengeArticlesInfo
import com.solvilin.client.databinding.ChallengesAvailableArticleRowBinding
import com.solvilin.client.extensions.ColorHelper

import java.util.ArrayList

class ChallengesAvailableArticleAdapter(
    private val mContext: FragmentActivity,
    private var challengeArticleList: ArrayList<ChallengeArticlesInfo>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "ChallengesAvailableArticleAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rowChallengeMembershipCollNamesBinding =
            ChallengesAvailableArticleRowBinding.inflate(inflater, parent, false)
        return ChildViewHolder(rowChallengeMembershipCollNamesBinding)
    }

    override fun getItemCount(): Int {
        return challengeArticleList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = challengeArticleList[position]
        // Safe to cast because onCreateViewHolder creates only ChildViewHolder.
        val childHolder: ChildViewHolder = holder as ChildViewHolder
        childHolder.bind(currentItem)
    }

    inner class ChildViewHolder(private val challengesAvailableArticleRowBinding: ChallengesAvailableArticleRowBinding) :
        RecyclerView.ViewHolder(challengesAvailableArticleRowBinding.root) {

        fun bind(challengeArticlesInfo: ChallengeArticlesInfo) {
            challengesAvailableArticleRowBinding.articleTitle.text =
                challengeArticlesInfo.challengeName

            // The placeholder is a solid drawable of the parsed primary color, and
            // Color.parseColor throws if that string is not a valid color. RoundedCorners takes
            // its radius in pixels, so 20 gives a smaller visual curve on denser screens.
            Glide.with(mContext).load(challengeArticlesInfo.challengeImage)
                .placeholder(
                    ColorDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                ).transform(RoundedCorners(20))
                .into(challengesAvailableArticleRowBinding.articleCover)
        }
    }
}
