package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.adapters.SessionDetailInstructorAdapter
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.io.Serializable

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {

    private lateinit var binding: ActivitySessionDetailBinding
    private lateinit var session: SessionDetailInfo
    private lateinit var sessionDetailInstructorAdapter: SessionDetailInstructorAdapter
    private val sessionDetailActivity: ActivityResultLauncher<Intent>

    private fun showInstructorView() {
        // An empty list leaves tvInstructorName with whatever text it already had.
        val showInstructorName: ArrayList<Any> = setInstructorName(session.instructor)
        //setting up instructor name
        if (showInstructorName.size != 0) {
            // Three or more names show the first two plus a count of the rest, e.g. five
            // instructors gives "A, B and 3 more".
            if (showInstructorName.size > 2) {
                binding.tvInstructorName.text =
                    "${showInstructorName[0]}, ${showInstructorName[1]} and ${showInstructorName.size - 2} more"
            } else if (showInstructorName.size == 2) {
                binding.tvInstructorName.text =
                    "${showInstructorName[0]}, ${showInstructorName[1]}"
            } else if (showInstructorName.size == 1) {
                binding.tvInstructorName.text = "${showInstructorName[0]}"
            }
        }

        //setting instructor profile view
        sessionDetailInstructorAdapter =
            SessionDetailInstructorAdapter(this, session.instructor)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recycleInstructorView.layoutManager = mLayoutManager
        binding.recycleInstructorView.itemAnimator = DefaultItemAnimator()
        binding.recycleInstructorView.adapter = sessionDetailInstructorAdapter

        //setting instructor stacked image view
        binding.stackImageView.setImageLists(setImageResources(session.instructor))
        // Only two avatars are drawn; setCountViewPosition(2) places the count badge after them
        // for any further instructors.
        binding.stackImageView.setMaxVisibleImage(2)
        // A negative gap makes the avatars overlap rather than sit side by side.
        binding.stackImageView.setImageGap(-15)
        binding.stackImageView.setImageDimen(35)
        binding.stackImageView.setImageBorderWidth(2)
        binding.stackImageView.setImageBorderColor(R.color.white)
        binding.stackImageView.setImageLoaderVisibility(false)
        binding.stackImageView.setImageLoaderDimen(16)
        binding.stackImageView.setImageLoaderColor(R.color.white)
        binding.stackImageView.setImagePHVisibility(true)
        binding.stackImageView.setImagePHDimen(24)
        binding.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable)
        binding.stackImageView.setImageBackgroundColor(R.color.grey12)
        binding.stackImageView.setCountDimen(35)
        binding.stackImageView.setCountBorderColor(R.color.white)
        binding.stackImageView.setCountViewPosition(2)
        binding.stackImageView.setCountBorderWidth(2)
        binding.stackImageView.setCountBgColor(R.color.grey40)
        binding.stackImageView.setCountTextSize(15)
        binding.stackImageView.setCountTextColor(ContextCompat.getColor(this, R.color.white))
        binding.stackImageView.setCountTextFont(R.font.averta_regular)
        binding.stackImageView.setCountImageDimen(30)
        binding.stackImageView.setCountImageInsteadOfText(false)
        binding.stackImageView.setOverlapType(4)

        // Both branches hide the view-more link, so the click handler below runs only if the view
        // is made visible elsewhere.
        if (resources.getBoolean(R.bool.isInstructorProfilesDisplay)) {
            binding.tvInstructorViewMore.visibility = View.GONE
        } else {
            binding.tvInstructorViewMore.visibility = View.GONE
        }


        binding.tvInstructorViewMore.setOnSingleClickListener {
            // Several instructors open the list screen; exactly one opens that instructor's
            // profile directly; an empty list does nothing.
            if (session.instructor.size > 1) {
                val intent = Intent(this, InstructorsActivity::class.java)
                // The list is passed as a Serializable extra, so its element type must be
                // serializable or putExtra fails at runtime.
                intent.putExtra("instructorList", session.instructor as Serializable)
                intent.putExtra(
                    "instructorScreenType",
                    InstructorScreenType.SessionDetail.value
                )
                sessionDetailActivity.launch(intent)
                (this as Activity).overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
                // This screen finishes right after launching, so any result sent back to
                // sessionDetailActivity arrives after it has closed.
                finish()
            } else if (session.instructor.size == 1) {
                val intent = Intent(this, InstructorProfileActivity::class.java)
                intent.putExtra(
                    "instructorID",
                    session.instructor[0].instructorID
                )
                intent.putExtra(
                    "instructorScreenType",
                    InstructorScreenType.SessionDetail.value
                )
                sessionDetailActivity.launch(intent)
                (this as Activity).overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
                finish()
            }
        }

        //setting up location
        if (session.sessionLocationType == "digital") {
            binding.locationAddress.text = resources.getString(R.string.labelLive)
            binding.locationAddress.isEnabled = false
        } else {
            // A physical session with no address hides the whole location row instead of showing
            // an empty line.
            if (session.siteAddress.isNotEmpty()) {
                binding.locationAddress.text = session.siteAddress
                // The address takes the secondary color only in this branch, where it is enabled.
                binding.locationAddress.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.locationAddress.isEnabled = true
            } else {
                binding.locationLayout.visibility = View.GONE
            }
        }

        // The room name is appended only when present, e.g. "Main Site • Studio 2", avoiding a
        // trailing separator.
        if (session.roomName.isNotEmpty()) {
            binding.locationName.text = "${session.siteName} • ${session.roomName}"
        } else {
            binding.locationName.text = session.siteName
        }
    }
}
