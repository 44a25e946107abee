/*
 * Serves one of two lists, chosen once at construction by comparing screenType with SessionDetail.
 * It uses instructorsList in that case and articleInstructorsList otherwise, and never reads the
 * other list. Both kinds of item are reduced to an id, name and image triple, so a single binding
 * path handles them. screenType is passed on to the profile unchanged.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.databinding.InstructorBlockRowBinding
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The instructors of a session (or of a content article, by [screenType]); a tap opens the
 * instructor's profile, whose chosen session comes back to the host (request code 1).
 */
class InstructorsAdapter(
    private val mContext: Activity,
    private val screenType: String,
    private val instructorsList: ArrayList<InstructorInfo>,
    private val articleInstructorsList: ArrayList<ArticleInstructorInfo>
) : RecyclerView.Adapter<InstructorsAdapter.ViewHolder>() {

    /**
     * Fixed for the adapter's life. For example, SessionDetail selects instructorsList and any
     * other value selects articleInstructorsList.
     */
    private val fromSession = screenType == InstructorScreenType.SessionDetail.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(InstructorBlockRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Counts the same list that onBindViewHolder reads, so positions never run past it.
     */
    override fun getItemCount(): Int = if (fromSession) instructorsList.size else articleInstructorsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The session list's instructorProfile and the article list's profileImage both become the
        // image.
        val (id, name, image) = if (fromSession) {
            instructorsList[position].let { Triple(it.instructorID, it.instructorName, it.instructorProfile) }
        } else {
            articleInstructorsList[position].let { Triple(it.instructorID, it.instructorName, it.profileImage) }
        }
        holder.row.instructorName.text = name
        // no_img shows while the image loads, and circleCrop rounds it.
        Glide.with(mContext).load(image).placeholder(R.drawable.no_img).circleCrop().into(holder.row.instructorImage)
        holder.row.instructorBlockRowLayout.setOnSingleClickListener {
            val intent = Intent(mContext, InstructorProfileActivity::class.java)
            intent.putExtra("instructorID", id)
            intent.putExtra("instructorScreenType", screenType)
            @Suppress("DEPRECATION")
            mContext.startActivityForResult(intent, 1)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    class ViewHolder(val row: InstructorBlockRowBinding) : RecyclerView.ViewHolder(row.root)
}
