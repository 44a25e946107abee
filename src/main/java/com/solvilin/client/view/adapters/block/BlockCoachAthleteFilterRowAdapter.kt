/*
 * Shows instructors as selectable filter rows in a RecyclerView and keeps a running list of the
 * chosen ones for a single filter kind. Selection lives on each item's selectedInstructor flag,
 * which this adapter reads and writes in place. A matching entry is kept in coachesList or
 * athletesList. When blockFilterType equals the Coaches value, coachesList is used and reported as
 * Coaches. Any other value uses athletesList and is reported as Athletes. Each change, and each
 * bind of a selected row, passes the whole current list to BlockFilterListener.selectedInstructor.
 */
package com.solvilin.client.view.adapters.block

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.databinding.CoachFilterRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.BlockFilterListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The items in articleInstructorList are shown in list order, and their selectedInstructor flags
 * are changed directly as rows are bound and tapped.
 */
class BlockCoachAthleteFilterRowAdapter(
    private val mContext: Context,
    private val articleInstructorList: ArrayList<ArticleInstructorInfo>,
    var blockFilterListener: BlockFilterListener,
    private val blockFilterType:String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both lists start with the same items that are already selected, but each adapter only ever
     * changes and reports the one that matches blockFilterType.
     */
    private val coachesList = ArrayList<ArticleInstructorInfo>(articleInstructorList.filter { it.selectedInstructor })
    private val athletesList = ArrayList<ArticleInstructorInfo>(articleInstructorList.filter { it.selectedInstructor })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val coachFilterRowBinding = CoachFilterRowBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return BlockFilterRowViewHolder(coachFilterRowBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes articleInstructorList directly, which agrees with getItemCount.
        val articleInstructorInfo = articleInstructorList[position]
        (holder as BlockFilterRowViewHolder).apply {

            // A selected row re-adds its item if it is missing and calls the listener, so the list
            // is reported again every time a selected row is bound or rebound. For example,
            // scrolling three selected rows back into view produces three callbacks with the same
            // list.
            if(articleInstructorInfo.selectedInstructor){
                coachMainLayout.setRectangleOutlinedDrawable(2,mContext.getColorCompat(R.color.blockGreen), mContext.getColorCompat(R.color.blockBgColor1),75f)
                articleInstructorInfo.selectedInstructor = true
                val img: Drawable = mContext.resources.getDrawable(R.drawable.ic_block_check)
                // setCompoundDrawables only draws a drawable whose bounds are already set, so the
                // check icon is given a fixed 24 by 24 pixel box.
                img.setBounds( 0, 0, 24, 24)
                instructorName.setCompoundDrawables( null, null,img, null)
                when(blockFilterType){
                    BlockFilterType.Coaches.value->{
                        // The contains check stops the same item from being added twice, under
                        // whatever equality ArticleInstructorInfo defines.
                        if(!coachesList.contains(articleInstructorInfo)){
                            coachesList.add(articleInstructorInfo)
                        }
                        blockFilterListener.selectedInstructor(coachesList, BlockFilterType.Coaches.value)
                    }
                    else->{
                        if(!athletesList.contains(articleInstructorInfo)){
                            athletesList.add(articleInstructorInfo)
                        }
                        blockFilterListener.selectedInstructor(athletesList, BlockFilterType.Athletes.value)
                    }
                }
            }else{
                // Holders are reused, so an unselected row must reset the plain background and
                // clear the check icon a previous row may have left.
                coachMainLayout.setRectangleContainedDrawable(mContext.getColorCompat(R.color.blockBgColor1),75f)
                articleInstructorInfo.selectedInstructor = false
                instructorName.setCompoundDrawables( null, null,null, null)
            }

            instructorName.text = articleInstructorInfo.instructorName.trim()
            // An empty profileImage shows the bundled ic_block_none image instead of loading a
            // URL. In both branches the primary color fills the view while Glide loads.
            if(articleInstructorInfo.profileImage.isEmpty()){
                Glide
                    .with(mContext)
                    .load(R.drawable.ic_block_none)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(instructorImage)
            }else{
                Glide
                    .with(mContext)
                    .load(articleInstructorInfo.profileImage)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(instructorImage)
            }

            // Tapping a row toggles its selection and reports the updated list
            coachMainLayout.setOnSingleClickListener {
                // The branch depends on the item's flag at the time of the tap, and each tap flips
                // that flag, so repeated taps alternate between select and deselect.
                if(articleInstructorInfo.selectedInstructor){
                    coachMainLayout.setRectangleContainedDrawable(
                        mContext.getColorCompat(
                            R.color.blockBgColor1
                        ), 75f
                    )
                    articleInstructorInfo.selectedInstructor = false
                    instructorName.setCompoundDrawables(null, null, null, null)

                    when(blockFilterType){
                        BlockFilterType.Coaches.value->{
                            // Removal only happens when the item is present, and the listener is
                            // still called with the list after it shrinks.
                            if(coachesList.contains(articleInstructorInfo)){
                                coachesList.remove(articleInstructorInfo)
                            }
                            blockFilterListener.selectedInstructor(coachesList, BlockFilterType.Coaches.value)
                        }
                        else ->{
                            if(athletesList.contains(articleInstructorInfo)){
                                athletesList.remove(articleInstructorInfo)
                            }
                            blockFilterListener.selectedInstructor(athletesList, BlockFilterType.Athletes.value)
                        }
                    }

                }else{
                    coachMainLayout.setRectangleOutlinedDrawable(
                        2,
                        mContext.getColorCompat(R.color.blockGreen),
                        mContext.getColorCompat(
                            R.color.blockBgColor1
                        ), 75f
                    )
                    // The flag is set before the list is updated, so a later bind of this row
                    // takes the selected branch.
                    articleInstructorInfo.selectedInstructor = true
                    val img: Drawable = mContext.resources.getDrawable(R.drawable.ic_block_check)
                    img.setBounds(0, 0, 24, 24)
                    instructorName.setCompoundDrawables(null, null, img, null)
                    when(blockFilterType){
                        BlockFilterType.Coaches.value->{
                            if(!coachesList.contains(articleInstructorInfo)){
                                coachesList.add(articleInstructorInfo)
                            }
                            blockFilterListener.selectedInstructor(coachesList, BlockFilterType.Coaches.value)
                        }
                        else->{
                            if(!athletesList.contains(articleInstructorInfo)){
                                athletesList.add(articleInstructorInfo)
                            }
                            blockFilterListener.selectedInstructor(athletesList, BlockFilterType.Athletes.value)
                        }
                    }
                }

            }
        }
    }

    override fun getItemCount(): Int {
        // The count is the full instructor list, not just the selected ones.
        return articleInstructorList.size
    }

    /**
     * The holder only keeps the three bound views. All state stays on the items and in the
     * adapter's lists.
     */
    inner class BlockFilterRowViewHolder(coachFilterRowBinding: CoachFilterRowBinding) :  RecyclerView.ViewHolder(coachFilterRowBinding.root){
        val instructorName = coachFilterRowBinding.blockInstructorName
        val instructorImage = coachFilterRowBinding.blockInstructorImage
        val coachMainLayout = coachFilterRowBinding.coachLayout
    }

}
