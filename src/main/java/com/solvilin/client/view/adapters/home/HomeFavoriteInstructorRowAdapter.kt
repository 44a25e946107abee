/*
 * Lists favorite instructors from a constructor-supplied list, reading its size and elements
 * directly on each call. Any change to that list therefore needs a notify call before rows
 * refresh. Each bind sets the title to a shortened name and then picks the avatar. A profile
 * string containing "no_image" gets either an initials circle (when a name exists) or a fallback
 * drawable; any other profile string is loaded as a circle-cropped image. Tapping a row opens
 * InstructorProfileActivity for that instructor.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.databinding.HomeFavoriteInstructorRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.Locale

class HomeFavoriteInstructorRowAdapter(
    internal val mContext: FragmentActivity,
    private var favoriteInstructorList: ArrayList<InstructorListInfo>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        const val TAG = "HomeFavoriteInstructorRowAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding: HomeFavoriteInstructorRowBinding = HomeFavoriteInstructorRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ChildViewHolder(binding)
    }

    override fun getItemCount() = favoriteInstructorList.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes straight into the list, so it must stay in step with the size
        // reported by getItemCount.
        val favoriteInstructorData = favoriteInstructorList[position]
        (holder as ChildViewHolder).bind(favoriteInstructorData)
    }

    /**
     * Builds two uppercase initials, for example "anna" and "lee" give "AL". first() throws on an
     * empty string, so both parts must be non-empty.
     */
    private fun getSortName(instFirstname: String, instLastname: String): String {
        return instFirstname.first().toString().uppercase(Locale.ROOT) + instLastname.first()
            .toString().uppercase(
                Locale.ROOT
            )
    }

    inner class ChildViewHolder(
        private val homeFavoriteInstructorRowBinding: HomeFavoriteInstructorRowBinding
    ) : RecyclerView.ViewHolder(homeFavoriteInstructorRowBinding.root) {

        fun bind(favoriteInstructorData: InstructorListInfo) {

            // Worked examples: "Alexandra Smith" gives "Alexan. S." and "Tom  Lee" gives "Tom L.".
            if (favoriteInstructorData.instructorName.isNotEmpty()) {

                // Title is the first name (cut to six letters if long) followed by the last name's initial
                val splitInstName = favoriteInstructorData.instructorName.split(" ")
                var instFirstName = ""
                var instLastName = ""
                if (splitInstName.isEmpty()) {

                } else if (splitInstName.size == 1) {
                    instFirstName = splitInstName[0]

                } else if (splitInstName.size > 1) {
                    instFirstName = splitInstName[0]
                    // An empty second token comes from two spaces in a row ("Tom  Lee" splits to
                    // ["Tom", "", "Lee"]). In that case the third token's initial is used, or
                    // nothing if there is none.
                    instLastName = if (splitInstName[1].isNotEmpty()) {
                        splitInstName[1].first().toString().uppercase(
                            Locale.ROOT
                        )
                    } else {
                        splitInstName.getOrNull(2)?.firstOrNull()?.toString()?.uppercase(
                            Locale.ROOT
                        ) ?: ""
                    }
                }

                var instFnameLastName: String
                // Names of seven or more letters are cut. "Robert" (6) stays whole as "Robert L.",
                // while "Michael" (7) becomes "Michae. L.".
                if (instFirstName.length >= 7) {
                    instFnameLastName =
                        instFirstName.substring(0, 6) + ". " + instLastName + "."
                } else {
                    instFnameLastName = "$instFirstName $instLastName."
                }

                // Only the first character is uppercased. A lowercase first name such as "anna"
                // still shows as "Anna", but the rest keeps its case.
                homeFavoriteInstructorRowBinding.favoriteInstructorTitle.text =
                    instFnameLastName.replaceFirstChar { it.uppercase() }
            } else {
                // The title is set on every bind, including an empty name, so a recycled row never
                // shows a previous instructor's name.
                homeFavoriteInstructorRowBinding.favoriteInstructorTitle.text =
                    ""
            }


            // The placeholder check matches any profile string that contains "no_image" anywhere,
            // not only an exact value.
            if (favoriteInstructorData.instructorProfile.contains("no_image")) {
                if (favoriteInstructorData.instructorName.isNotEmpty()) {
                    // Visibility is set here and set back in the other branches, so a recycled
                    // row shows the view that matches its instructor.
                    homeFavoriteInstructorRowBinding.favoriteInstructorImage.visibility = View.GONE
                    homeFavoriteInstructorRowBinding.oneInstCircleLayout.visibility = View.VISIBLE
                    homeFavoriteInstructorRowBinding.oneInstCircleLayout.setCircleContainedDrawable(
                        mContext.getColorCompat(R.color.sessionInstructorGroo)
                    )
                    // The initials shown in the colored circle come from the full instructorName,
                    // not from the shortened title.
                    homeFavoriteInstructorRowBinding.instructorShortName.text = MethodHelper.getSortName(
                            favoriteInstructorData.instructorName
                        )

                } else {
                    // With no name there are no initials to draw, so the bundled no-image drawable
                    // is shown instead of the circle.
                    homeFavoriteInstructorRowBinding.favoriteInstructorImage.visibility = View.VISIBLE
                    homeFavoriteInstructorRowBinding.oneInstCircleLayout.visibility = View.GONE
                    homeFavoriteInstructorRowBinding.favoriteInstructorImage.setImageResource(R.drawable.ic_no_image_groo)
                }

            } else {
                homeFavoriteInstructorRowBinding.favoriteInstructorImage.visibility = View.VISIBLE
                homeFavoriteInstructorRowBinding.oneInstCircleLayout.visibility = View.GONE
                // The secondary-color placeholder fills the view while Glide loads, and CircleCrop
                // gives it the same round shape as the initials circle.
                Glide.with(mContext).load(favoriteInstructorData.instructorProfile)
                    .placeholder(
                        ColorDrawable(
                            Color
                                .parseColor(ColorHelper.secondaryColor)
                        )
                    )
                    .transform(CircleCrop())
                    .into(
                        homeFavoriteInstructorRowBinding.favoriteInstructorImage
                    )
            }

            // The click handler captures this bind's item, so a recycled row opens the instructor
            // it currently shows.
            homeFavoriteInstructorRowBinding.favoriteMainLayout.setOnSingleClickListener {

                val intent = Intent(mContext, InstructorProfileActivity::class.java)
                // If the profile screen is already in the task, CLEAR_TOP with SINGLE_TOP removes
                // the activities above it and hands this intent to that existing instance rather
                // than stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("instructorID", favoriteInstructorData.instructorID)
                intent.putExtra("siteID", favoriteInstructorData.siteID)
                // The screen type tells the profile activity it was opened from Home.
                intent.putExtra("instructorScreenType", InstructorScreenType.Home.value)
                mContext.startActivity(intent)
                // Must come right after startActivity so the custom enter and exit animations
                // apply to this transition.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }


}
