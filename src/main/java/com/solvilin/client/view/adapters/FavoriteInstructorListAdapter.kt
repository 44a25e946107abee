/*
 * Binds InstructorListInfo rows to a generated row binding and leaves every state change to other
 * code. A star tap only reports the wanted flag to FavoriteInstructorListener, and a row tap
 * launches the profile through the caller's ActivityResultLauncher. The adapter only reads
 * instructorList, so a changed favourite shows only after the owner updates the list and notifies
 * the adapter.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.databinding.GrooFavoriteInstructorListRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.callbacks.FavoriteInstructorListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * One row per instructor: photo (or initials), name and a star; the star asks the listener to
 * make the instructor a favourite or not, the row opens the profile for a result.
 */
class FavoriteInstructorListAdapter(
    private val mContext: Activity,
    private val favoriteInstructorListener: FavoriteInstructorListener,
    private val instructorList: ArrayList<InstructorListInfo>,
    private val profileLauncher: ActivityResultLauncher<Intent>
) : RecyclerView.Adapter<FavoriteInstructorListAdapter.ChildViewHolder>() {

    /**
     * Inner so that bind can reach the adapter's activity, listener and launcher without passing
     * them in.
     */
    inner class ChildViewHolder(private val rowBinding: GrooFavoriteInstructorListRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {
        fun bind(instructor: InstructorListInfo) = with(rowBinding) {
            favoriteInstructorName.text = instructor.instructorName
            // An empty profile string, or one containing "no_image", counts as having no photo. In
            // that case the image is hidden and a secondaryColor circle shows the text that
            // MethodHelper.getSortName makes from the name.
            if (instructor.instructorProfile.isEmpty() || instructor.instructorProfile.contains("no_image")) {
                favoriteInstructorImage.visibility = View.GONE
                oneInstCircleLayout.visibility = View.VISIBLE
                oneInstCircleLayout.setCircleContainedDrawable(Color.parseColor(ColorHelper.secondaryColor))
                instructorShortName.text = MethodHelper.getSortName(instructor.instructorName)
            } else {
                // Each branch sets both visibilities because a recycled row may still show the
                // other branch's views from an earlier instructor.
                favoriteInstructorImage.visibility = View.VISIBLE
                oneInstCircleLayout.visibility = View.GONE
                // Glide shows a plain secondaryColor drawable until the photo has loaded.
                Glide.with(mContext).load(instructor.instructorProfile)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                    .into(favoriteInstructorImage)
            }
            favoriteStarImage.setImageResource(
                if (instructor.isFavourite) R.drawable.ic_greyfullstar else R.drawable.ic_greyemptystar
            )
            favoriteStarImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
            favoriteStarImage.setOnSingleClickListener {
                // Sends the negation of the current flag: a full star (true) asks for false, an
                // empty star asks for true. The row keeps its old star until the list is changed
                // and rebound.
                favoriteInstructorListener.onSetFavoriteInstructor(
                    instructor.instructorID, !instructor.isFavourite, instructor.siteID
                )
            }
            root.setOnSingleClickListener {
                // The profile gets the instructor and site IDs and the FavoriteInstructor screen
                // type. It is launched through profileLauncher, so its result goes to whoever
                // registered that launcher.
                val intent = Intent(mContext, InstructorProfileActivity::class.java)
                intent.putExtra("instructorID", instructor.instructorID)
                intent.putExtra("siteID", instructor.siteID)
                intent.putExtra("instructorScreenType", InstructorScreenType.FavoriteInstructor.value)
                profileLauncher.launch(intent)
                // Called right after the launch so the custom enter and exit animations replace
                // the default transition.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        GrooFavoriteInstructorListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(instructorList[position])

    override fun getItemCount() = instructorList.size
}
