package com.solvilin.client.view.activity

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener, BookABuddySessionListener {

    private var isPackagePurchased = false
    private var currentTag = -1
    private lateinit var binding: ActivitySessionDetailBinding
    private var siteID = ""
    private var isPolicyAccepted = true
    private var buddyAccepted = ""
    private var sessionID = ""
    private lateinit var session: SessionDetailInfo
    private lateinit var linkedAccountViewModel: BookABuddyViewModel
    /**
     * Must run before the show* methods, because they read the lateinit session property set here.
     */
    private fun loadData(sessionDetail: SessionDetailInfo) {
        this.session = sessionDetail
        setContainedButton(this, binding.btnCheckIn)
        // Any policy on the session forces acceptance again; with no policies the earlier value is
        // kept.
        if (sessionDetail.policies.isNotEmpty()) isPolicyAccepted = false
        showSessionView()
        showInstructorView()
        showBookABuddy()
        showDescView()
        showSpotView()
        showButtonView()
        // A package bought before this reload re-applies the last booking button state once, then
        // clears the flag so later reloads don't repeat it.
        if (isPackagePurchased) {
            isPackagePurchased = false
            setBookButtonStatus(currentTag)
        }
        // The buddy list is fetched only when buddyAccepted is exactly "true"; an empty value or
        // any other text skips the request.
        if (buddyAccepted.isNotEmpty() && buddyAccepted == "true") {
            linkedAccountViewModel.getLinkedBuddyAccountList(
                    session.sessionID,
                    session.sessionDate,
                    siteID
            )
        }
    }

    /**
     * Keeps the order of the instructor list so names line up with images by index.
     */
    private fun setContentInstructorName(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any?> {
        val instructorname = ArrayList<Any?>()
        for (ins in instructor) {
            instructorname.add(ins.instructorName)
        }
        return instructorname
    }

    private fun setContentImageResources(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any?> {
        val instructorImages = ArrayList<Any?>()
        for (ins in instructor) {
            instructorImages.add(ins.profileImage)
        }
        return instructorImages
    }

    /**
     * Shows the buddy option only when the "bookABuddy" preference is set and the session is
     * "open" or "waitlist". Any other status leaves both views as the layout set them.
     */
    private fun showBookABuddy() {
        val isBookABuddy = PreferenceHelper.defaultPrefs(this).getBoolean("bookABuddy", false)
        // Sessions that need no credits but charge a casual rate hide the buddy option
        if (isBookABuddy &&
                (session.sessionStatus == "open" || session.sessionStatus == "waitlist") &&
                session.creditsRequired == 0 && session.casualRate > 0.00
        ) {
            binding.bookBuddyLayout.visibility = View.GONE
            binding.viewBookABuddy.visibility = View.GONE
        } else if (isBookABuddy && (session.sessionStatus == "open" ||
                        session.sessionStatus == "waitlist")
        ) {
            binding.bookBuddyLayout.visibility = View.VISIBLE
            binding.viewBookABuddy.visibility = View.VISIBLE
        }
        // Colors are applied on every call, even when the buddy views end up hidden.
        // Color.parseColor throws if the helper's color string is not a valid color.
        binding.tvBookBuddy.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.bookBuddyImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
        setCircleContainedDrawable(
                binding.bookBuddyImageLayout,
                Color.parseColor(ColorHelper.primaryColor)
        )
    }

}
