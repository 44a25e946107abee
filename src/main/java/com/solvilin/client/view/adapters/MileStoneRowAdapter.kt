/*
 * Shows milestones as rows of a title and a square image sized from the screen width, choosing the
 * achieved or pending image by each milestone's isAchieved flag. onBindViewHolder hands the
 * milestone at the position to ChildViewHolder.bind, which sets the size, text, color, image and a
 * tap handler. A tap on an achieved milestone that has both a banner and an achieved image opens a
 * MileStoneBottomSheetDialogFragment through showBottomSheet. showBottomSheet stores the sheet in
 * a shared field, so later taps from any row can see whether one is still attached.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.CoreMilestonesInfo
import com.solvilin.client.databinding.MilestoneRowBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.fragment.MileStoneBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

class MileStoneRowAdapter(
    val mContext: FragmentActivity,
    private var milestoneList: ArrayList<CoreMilestonesInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Shared by all rows. It is null until the first sheet is shown, then holds the most recently
     * shown one.
     */
    private var mileStoneBottomSheetsDialogFragment: BottomSheetDialogFragment? = null

    companion object {

        const val TAG = "MileStoneRowAdapter"

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view: MilestoneRowBinding =

            MilestoneRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ChildViewHolder(view);

    }


    override fun getItemCount(): Int {
        return milestoneList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val milestoneList: CoreMilestonesInfo = milestoneList[position]
        // The cast holds because onCreateViewHolder only creates ChildViewHolder instances.
        val viewHolder: ChildViewHolder = holder as ChildViewHolder
        viewHolder.bind(milestoneList)

    }


    inner class ChildViewHolder(private val milestoneBlockRowBinding: MilestoneRowBinding) :
        RecyclerView.ViewHolder(milestoneBlockRowBinding.root) {


        fun bind(milestoneData: CoreMilestonesInfo) {


            val screenWidth = MethodHelper.getScreenWidth()
            LogEx.d("BlockTabsActivity", "ScreenWidth $screenWidth")


            // Four milestone images per row, minus spacing
            val px: Int = (screenWidth / 4) - 50;

            // Example: a screen width of 1080 gives 1080 / 4 - 50 = 220 with integer division, so
            // the image becomes 220 by 220 pixels.
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(px, px)
            milestoneBlockRowBinding.milestoneImage.layoutParams = params
            LogEx.d("Milestone Title", "Title ${milestoneData.title}")
            milestoneBlockRowBinding.milestoneTitle.text = milestoneData.title
            LogEx.d("Milestone isAchieved", "isAchieved ${milestoneData.isAchieved}")


            // A pending milestone loads imagePending and an achieved one loads imageAchieved, both
            // rounded with a 20-pixel radius.
            if (!milestoneData.isAchieved) {
                milestoneBlockRowBinding.milestoneTitle.setTextColor(mContext.getColorCompat(R.color.grey80))
                Glide.with(mContext).load(milestoneData.imagePending)
                    .transform(RoundedCorners(20))
                    .into(milestoneBlockRowBinding.milestoneImage)
            } else {
                milestoneBlockRowBinding.milestoneTitle.setTextColor(mContext.getColorCompat(R.color.grey80))
                Glide.with(mContext).load(milestoneData.imageAchieved)
                    .transform(RoundedCorners(20))
                    .into(milestoneBlockRowBinding.milestoneImage)
            }

            milestoneBlockRowBinding.milestoneRow.setOnSingleClickListener {
                // The sheet opens only for an achieved milestone when both the banner text and the
                // achieved image are present. Otherwise the tap does nothing.
                if (milestoneData.isAchieved && !milestoneData.openBanner.isNullOrEmpty() && !milestoneData.imageAchieved.isNullOrEmpty()) {
                    // Skips opening another sheet while the last one is still added to the
                    // fragment manager, so repeated taps do not stack sheets.
                    if (mileStoneBottomSheetsDialogFragment == null || !mileStoneBottomSheetsDialogFragment!!.isAdded())
                        showBottomSheet(mContext, milestoneData)
                }

            }
        }
    }

    private fun showBottomSheet(
        mContext: FragmentActivity,
        milestoneData: CoreMilestonesInfo
    ) {
        // The milestone is serialised to a JSON string with Gson and passed to newInstance, which
        // builds the sheet from that string.
        mileStoneBottomSheetsDialogFragment =
            MileStoneBottomSheetDialogFragment.newInstance(Gson().toJson(milestoneData))
        mileStoneBottomSheetsDialogFragment?.show(
            mContext.supportFragmentManager,
            mileStoneBottomSheetsDialogFragment?.tag
        )
    }


}
