/*
 * Binds each ArticleInstructorInfo to InstructorBlockRowBinding: its name, a circle-cropped photo
 * loaded through Glide, and a click that opens the profile. The profile is started with plain
 * startActivity, so no result comes back to this screen. The host must be a FragmentActivity.
 */
package com.solvilin.client.view.adapters

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.databinding.InstructorBlockRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/** The studio's instructors from Contentful, one round photo and name each; a tap opens the profile. */
class InstructorBlockAdapter(
    private val mContext: FragmentActivity,
    private val instructorList: ArrayList<ArticleInstructorInfo>
) : RecyclerView.Adapter<InstructorBlockAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(private val rowBinding: InstructorBlockRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {
        fun bind(instructor: ArticleInstructorInfo) {
            rowBinding.instructorName.text = instructor.instructorName
            // An empty profileImage makes Glide load the no_img resource instead of a URL. The
            // secondaryColor placeholder shows while either one loads, and CircleCrop rounds the
            // result.
            Glide.with(mContext).load(instructor.profileImage.ifEmpty { R.drawable.no_img })
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                .transform(CircleCrop())
                .into(rowBinding.instructorImage)
            rowBinding.instructorBlockRowLayout.setOnSingleClickListener {
                val intent = Intent(mContext, InstructorProfileActivity::class.java)
                // Sends both the instructor ID and the entry's entryID (as cmsInstructorID), with
                // the CmsFeedDetail screen type, to the profile.
                intent.putExtra("instructorID", instructor.instructorID)
                intent.putExtra("cmsInstructorID", instructor.entryID)
                intent.putExtra("instructorScreenType", InstructorScreenType.CmsFeedDetail.value)
                mContext.startActivity(intent)
                // Replaces the default transition with the app's enter and exit animations.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        InstructorBlockRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(instructorList[position])

    override fun getItemCount() = instructorList.size
}
