/*
 * Fills a RecyclerView with the instructors of a session, one row each. Every row shows a
 * shortened name, plus either a Glide-loaded profile photo or a colored circle with initials.
 * Tapping a row opens InstructorProfileActivity. onCreateViewHolder always builds a
 * ChildViewHolder, and onBindViewHolder hands it the list item at that position. bind derives a
 * first and last name, which feed both the displayed title and getSortName when the profile URL is
 * the no-image path.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.databinding.SessionDetailsInstructorRowBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.widgets.setOnSingleClickListener

class SessionDetailInstructorAdapter(val mContext: Activity, private var instructorsList: ArrayList<InstructorInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        const val TAG = "sessionDetailsInstructorsAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = SessionDetailsInstructorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(inflate)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ChildViewHolder).bind(instructorsList[position])

    override fun getItemCount(): Int = instructorsList.size

    inner class ChildViewHolder(private val instructorRowBinding: SessionDetailsInstructorRowBinding) : RecyclerView.ViewHolder(instructorRowBinding.root){

        fun bind(itemName: InstructorInfo){
            //set Title to the widgets
            var instFirstname:String = ""
            var instLastname:String = ""
            // Splits on single spaces after trimming, so "Abc  Def" gives ["Abc", "", "Def"]; only
            // the first two non-empty tokens are considered and any further words are dropped.
            val title = itemName.instructorName.trim().split(" ")
            if (title.isNotEmpty()) {
                if (title.size == 1) {
                    instFirstname = title[0]
                } else if (title.size > 1) {
                    instFirstname = title[0]
                    // An empty second token can only come from a doubled space, and trim has
                    // removed trailing spaces, so a third token exists whenever title[1] is empty.
                    instLastname = if (title[1].isNotEmpty()) title[1] else title[2]
                }
                // Keeps at most six letters plus a dot, e.g. "Abcdefgh" becomes "Abcdef."; a name
                // of exactly six letters is left without a dot.
                if (instFirstname.length > 6) {
                    val firstName = instFirstname.substring(0, 6)
                    instFirstname = "$firstName."
                }
            }
            var fullName = instFirstname
            if (instLastname.isNotEmpty()) {
                // Shows only the last-name initial, e.g. "Abcdef." and "def" give "Abcdef. D.";
                // without a last name the title is just the first name.
                fullName = "$instFirstname ${instLastname.first().toString().uppercase()}."
            }
            instructorRowBinding.instructorTitle.text = fullName

            // Both branches set the visibility of the circle and the image because rows are
            // recycled and may still hold the state from a previous instructor.
            if (itemName.instructorProfile.contains("/image/no_image.jpg")) {
                instructorRowBinding.circleLayout.visibility = View.VISIBLE
                instructorRowBinding.circleLayout.setCircleContainedDrawable(mContext.getColorCompat(R.color.sessionInstructorGroo))
                instructorRowBinding.instructorImage.visibility = View.GONE
                // Receives the already truncated first name, which does not matter since only its
                // first character is used.
                val shortName = getSortName(instFirstname, instLastname)
                instructorRowBinding.instructorShortName.text = shortName
            } else {
                // INVISIBLE rather than GONE keeps the circle's space in the layout while the
                // photo is shown.
                instructorRowBinding.circleLayout.visibility = View.INVISIBLE
                instructorRowBinding.instructorImage.visibility = View.VISIBLE
                Glide.with(mContext)
                    .load(itemName.instructorProfile)
                    .placeholder(com.solvilin.client.R.drawable.no_img)
                    .into(instructorRowBinding.instructorImage)
            }

            instructorRowBinding.instructorRow.setOnSingleClickListener {
                //Instructor Profile Activity to show the instructor details
                val intent = Intent(mContext, InstructorProfileActivity::class.java)
                // If an InstructorProfileActivity is already on the back stack, the activities
                // above it are finished and that instance is reused.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("instructorID", itemName.instructorID)
                intent.putExtra("instructorScreenType", InstructorScreenType.SessionDetail.value)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        }
    }

    /**
     * Builds up to two uppercase initials, e.g. ("Abcdef.", "def") gives "AD" and ("abc", "")
     * gives "A".
     */
    private fun getSortName(instFirstname: String, instLastname: String): String {
        // Initials; a missing first or last name contributes nothing
        val first = instFirstname.firstOrNull()?.toString()?.uppercase() ?: ""
        val last = instLastname.firstOrNull()?.toString()?.uppercase() ?: ""
        return first + last
    }
}
