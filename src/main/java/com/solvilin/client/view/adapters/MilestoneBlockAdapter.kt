/*
 * Shows a list of milestones as rows, each with a title and an image. Each row is styled as
 * reached or not reached by comparing the lifetime count given to the constructor with the
 * milestone's totalAttended. onCreateViewHolder builds a ChildViewHolder for each row,
 * onBindViewHolder hands it the item at that position, and bind sets the text, colour, image and
 * click handling. A click on a reached row that has a banner and an achieved image serialises that
 * milestone to JSON and opens MilestoneDialogFragment with it and the lifetime count.
 */
package com.solvilin.client.view.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.databinding.MilestoneRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.fragment.MilestoneDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The list and the lifetime count are private and only read here, so the same count decides the
 * reached state of every row for the life of the adapter.
 */
class MilestoneBlockAdapter(
    val mContext: FragmentActivity,
    private var milestoneList: ArrayList<MilestonesInfo>,
    private val statsLifetime: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "MilestoneBlockAdapter"
    }

    inner class ChildViewHolder(private val milestoneBlockRowBinding: MilestoneRowBinding) :
        RecyclerView.ViewHolder(milestoneBlockRowBinding.root) {
        fun bind(milestoneData: MilestonesInfo) {
            // A null or empty title is written as blank text, so a recycled row never keeps the
            // title of the milestone it showed before.
            if (TextUtils.isEmpty(milestoneData.title)) {
                milestoneBlockRowBinding.milestoneTitle.text = ""
            } else {
                milestoneBlockRowBinding.milestoneTitle.text = milestoneData.title
            }
            // The threshold is inclusive: with statsLifetime 50, a milestone with totalAttended 50
            // counts as reached and one with 51 does not. Reached rows get grey80 text and the
            // achieved image, others get grey56 and the pending image.
            if (statsLifetime >= milestoneData.totalAttended.toInt()) {
                milestoneBlockRowBinding.milestoneTitle.setTextColor(
                    getColorCompat(
                        mContext,
                        R.color.grey80
                    )
                )
                // With no achieved image URL the bundled no_img drawable is loaded instead; either
                // way the primary colour fills the view while loading and corners are rounded by
                // 20 pixels.
                if (milestoneData.imageAchieved.isEmpty()) {
                    Glide.with(mContext).load(R.drawable.no_img).placeholder(
                        ColorDrawable(
                            Color.parseColor(ColorHelper.primaryColor)
                        )
                    ).transform(RoundedCorners(20))
                        .into(milestoneBlockRowBinding.milestoneImage)
                } else {
                    Glide.with(mContext).load(milestoneData.imageAchieved).placeholder(
                        ColorDrawable(
                            Color.parseColor(ColorHelper.primaryColor)
                        )
                    ).transform(RoundedCorners(20))
                        .into(milestoneBlockRowBinding.milestoneImage)
                }
            } else {
                milestoneBlockRowBinding.milestoneTitle.setTextColor(
                    getColorCompat(
                        mContext,
                        R.color.grey56
                    )
                )
                // Same fallback as the reached branch, keyed on the pending image instead.
                if (milestoneData.imagePending.isEmpty()) {
                    Glide.with(mContext).load(R.drawable.no_img).placeholder(
                        ColorDrawable(
                            Color.parseColor(ColorHelper.primaryColor)
                        )
                    ).transform(RoundedCorners(20))
                        .into(milestoneBlockRowBinding.milestoneImage)
                } else {
                    Glide.with(mContext).load(milestoneData.imagePending).placeholder(
                        ColorDrawable(
                            Color.parseColor(ColorHelper.primaryColor)
                        )
                    ).transform(RoundedCorners(20))
                        .into(milestoneBlockRowBinding.milestoneImage)
                }
            }
            // Only achieved milestones with a banner and an image open the detail dialog
            milestoneBlockRowBinding.milestoneRow.setOnSingleClickListener {
                // The reached test is repeated at click time against the milestoneData captured
                // when this row was last bound, not against whatever the row shows later.
                if (statsLifetime >= milestoneData.totalAttended.toInt() && milestoneData.openBanner.isNotEmpty() && milestoneData.imageAchieved.isNotEmpty()) {
                    milestoneFragmentDialog(mContext, milestoneData)
                }
            }
        }
    }

    /**
     * The row is inflated without attaching it to parent, since RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val milestoneBlockRowBinding =
            MilestoneRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(milestoneBlockRowBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val milestoneData = milestoneList[position]
        // The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
        val viewHolder: ChildViewHolder = holder as ChildViewHolder
        viewHolder.bind(milestoneData)
    }

    override fun getItemCount(): Int {
        return milestoneList.size
    }

    /**
     * The dialog gets its data only through arguments: the milestone as a JSON string under
     * "MileStoneData" and the lifetime count under "StatsLifetime".
     */
    fun milestoneFragmentDialog(mContext: FragmentActivity, milestoneData: MilestonesInfo) {
        val bundle = Bundle()
        val data = Gson().toJson(milestoneData)
        bundle.putString("MileStoneData", data)
        bundle.putInt("StatsLifetime", statsLifetime)

        val milestoneDialogFragment = MilestoneDialogFragment()
        milestoneDialogFragment.arguments = bundle
        // A fragment already tagged "dialog" is removed in the same transaction that shows the new
        // one, so a second click replaces the open dialog rather than stacking another on top.
        val ft: FragmentTransaction = mContext.supportFragmentManager.beginTransaction()
        val prev =
            mContext.supportFragmentManager.findFragmentByTag("dialog")
        prev?.let { ft?.remove(it) }
        // Adding to the back stack lets Back undo the whole transaction, and show(transaction,
        // tag) adds the dialog and commits it.
        ft?.addToBackStack(null)
        ft?.let {
            milestoneDialogFragment.show(
                it,
                "dialog"
            )
        }
    }
}
