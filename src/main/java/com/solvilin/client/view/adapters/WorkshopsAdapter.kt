/*
 * Binds one date's group of sessions into a sectioned RecyclerView: a header row showing a today
 * or tomorrow label or a formatted date, then one row per SessionInfo with time, title, duration,
 * time zone, price or instructor details, and a booking-status label or action button. The
 * sessionDisplay integer resource picks the row variant. The view holder looks up only the views
 * that variant uses, so binding code must touch only those views. Site settings parsed from a
 * cached JSON preference decide the digital-location icon and the spot-count display. The status
 * is chosen first from the session status and then, for Open, Waitlist and Full sessions, from the
 * booking status in bookedStatus; tapping the row or its button opens the session detail screen.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.tomorrowDate
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BrandDisplayType
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import java.lang.reflect.Type

/**
 * One instance covers one section: section is the date key shown in the header, and workshopsList
 * holds that date's sessions, read by position. mContext must be an Activity because row taps
 * start another activity and set its transition animation through it.
 */
class WorkshopsAdapter(
    val mContext: Activity,
    internal val section: String,
    private val workshopsList: ArrayList<SessionInfo>,
    sectionParameters: SectionParameters
) : Section(sectionParameters) {

    /**
     * Read once when the adapter is built, so later changes to the preference are not seen by
     * these fields; bookedStatus reads the same key again on each call.
     */
    val prefs = PreferenceHelper.defaultPrefs(mContext)
    val siteDetailsResponse = prefs.getString(
        "siteDetailsResponse",
        null
    )
    val siteType: Type = object : TypeToken<SiteDetailsInfo>() {}.type
    /**
     * Gson turns the cached JSON into SiteDetailsInfo. The preference must hold that JSON before
     * the adapter is created: with no stored value, fromJson returns null and the cast to the
     * non-null type throws during construction.
     */
    val siteDetailsInfo = Gson().fromJson<Any>(
        siteDetailsResponse,
        siteType
    ) as SiteDetailsInfo

    /**
     * Row count for this section is exactly the list size, one row per session.
     */
    override fun getContentItemsTotal(): Int {
        return workshopsList.size
    }

    /**
     * The library inflates the item layout named in SectionParameters and passes the view here.
     * ItemViewHolder then resolves only the views for the current display mode.
     */
    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * Fills one row. Holders are recycled across sessions, so the status block below first
     * restores alpha and visibility before applying the new session's state.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemControllerChild = holder as ItemViewHolder

        val sessionInfo = workshopsList[position]
        // This integer resource is compared against BrandDisplayType ordinals. Normal uses the
        // instructor, spot and time-zone chip views; Class and Instructor use the stack-image,
        // credits and live-stream views. On every bind the status button is also given an outlined
        // background with border width 4 and corner value 75f.
        val sessionDisplay =
            mContext.resources.getInteger(R.integer.sessionDisplay)
        /*Button*/itemControllerChild.btnStatus.setRectangleOutlinedDrawable(
            4, mContext.getColorCompat(R.color.borderColor),
            mContext.getColorCompat(R.color.bgColor1),
            75f
        )

        // The plain trimmed name is the default. The Normal digital case below replaces it with a
        // spannable that carries a live-stream icon.
        itemControllerChild.title.text = sessionInfo.sessionName.trim()
        // digitalStartTime is reformatted from the TimeFormat1 pattern to the TimeFormat2 pattern
        // by the convertTime extension.
        itemControllerChild.time.text = sessionInfo.digitalStartTime
            .convertTime(
                DateFormat.TimeFormat1.value,
                DateFormat.TimeFormat2.value
            )
        itemControllerChild.duration.text = sessionInfo.duration
        // The short time-zone label is drawn in the brand's secondary colour, which is parsed from
        // ColorHelper's colour string on each bind.
        itemControllerChild.timeZoneShortName.text = sessionInfo.digitalTimeZone
        itemControllerChild.timeZoneShortName.setTextColor(
            Color.parseColor(
                ColorHelper.secondaryColor
            )
        )

        // Normal layout: a tinted time-zone chip, an optional live-stream icon in the title, and
        // an instructor/room line.
        if (sessionDisplay == BrandDisplayType.Normal.ordinal) {
            // The chip background is the secondary colour with alpha 25 out of 255, roughly 10%
            // opacity, and a corner value of 75f.
            itemControllerChild.timeZoneShortNameLayout.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(
                    Color.parseColor(ColorHelper.secondaryColor),
                    25
                ), 75f
            )

            // Shown when the whole site is digital, or when this session's location type equals
            // "digital" exactly; that comparison is case-sensitive.
            if (siteDetailsInfo.digitalLocation || sessionInfo.sessionLocationType == "digital") {
                val icon = ImageSpan(mContext, R.drawable.ic_live_stream)
                // The string gets two leading spaces. The ImageSpan covers index 0 to 1, so the
                // first space is drawn as the icon and the second leaves a gap. Example: the name
                // "Yoga" becomes "  Yoga", with the icon at position 0. Here the name is used
                // untrimmed.
                val str =
                    "  " + sessionInfo.sessionName
                val spannable = SpannableStringBuilder(str)
                spannable.setSpan(icon, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemControllerChild.title.text = spannable
            }

            // Example: instructor " X " and room "Room 1" give "X • Room 1". An empty room name
            // leaves only the trimmed instructor.
            if (sessionInfo.roomName.isNotEmpty()) {
                itemControllerChild.instructor.text =
                    sessionInfo.instructor.trim() + " • " + sessionInfo.roomName
            } else {
                itemControllerChild.instructor.text = sessionInfo.instructor.trim()
            }

        } else {
            // Way To Set Stack Image View
            if (sessionDisplay == BrandDisplayType.Class.ordinal) {
                // Class mode shows the session image on its own. The second ImageInfo argument is
                // left empty here, while the instructor branch below passes the instructor's name.
                val urlList = ArrayList<ImageInfo>()
                urlList.add(
                    ImageInfo(
                        sessionInfo.sessionImage,
                        ""
                    )
                )
                MethodHelper.setStackImageView(
                    mContext,
                    itemControllerChild.stackImageLayout,
                    urlList
                )
            } else {
                val urlList = ArrayList<ImageInfo>()
                // At most the first two instructors are shown. With no instructors,
                // setStackImageView is not called and the layout is cleared instead.
                if (sessionInfo.instructorData.size == 1) {
                    urlList.add(
                        ImageInfo(
                            sessionInfo.instructorData[0].instructorProfile,
                            sessionInfo.instructorData[0].instructorName
                        )
                    )
                    MethodHelper.setStackImageView(
                        mContext,
                        itemControllerChild.stackImageLayout,
                        urlList
                    )
                } else if (sessionInfo.instructorData.size >= 2) {
                    // Instructors beyond the second are never added, so the order of
                    // instructorData decides which two pictures appear.
                    urlList.add(
                        ImageInfo(
                            sessionInfo.instructorData[0].instructorProfile,
                            sessionInfo.instructorData[0].instructorName
                        )
                    )
                    urlList.add(
                        ImageInfo(
                            sessionInfo.instructorData[1].instructorProfile,
                            sessionInfo.instructorData[1].instructorName
                        )
                    )
                    MethodHelper.setStackImageView(
                        mContext,
                        itemControllerChild.stackImageLayout,
                        urlList
                    )
                } else {
                    itemControllerChild.stackImageLayout.removeAllViews()
                }
            }

            // The price label follows a precedence: credits first, then the casual rate, then
            // free. Example: creditsRequired 2 shows the credit label followed by " 2", even if
            // casualRate is also above 0.
            if (sessionInfo.creditsRequired > 0) {
                itemControllerChild.sessionCredits.text =
                    mContext.resources.getString(R.string.labelPriceCredit) + " " + sessionInfo.creditsRequired
            } else if (sessionInfo.casualRate > 0) {
                itemControllerChild.sessionCredits.text =
                    sessionInfo.casualRate.getPriceText()
            } else {
                // With neither credits nor a rate, Class and Instructor show the free label. Any
                // other mode reaching this branch hides the credits view instead.
                if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                    itemControllerChild.sessionCredits.text =
                        mContext.resources.getString(R.string.labelSessionPriceFree)
                } else {
                    itemControllerChild.sessionCredits.visibility = View.GONE
                }
            }

            // Live-stream text is set only for digital sessions. Other sessions hide the view.
            if (siteDetailsInfo.digitalLocation || sessionInfo.sessionLocationType == "digital") {
                // The text joins the live-stream label, " • ", and the session's timezone value
                // converted by MethodHelper.convertTimeZoneData.
                itemControllerChild.liveStream.visibility = View.VISIBLE
                val str =
                    mContext.resources.getString(R.string.labelLiveStream) + " • " + MethodHelper.convertTimeZoneData(sessionInfo.timezone)
                itemControllerChild.liveStream.text = str
            } else {
                itemControllerChild.liveStream.visibility = View.GONE
            }
        }

        // Restored before the status is chosen, because a recycled holder may still be dimmed or
        // hiding its status from the session it showed before.
        itemControllerChild.classesLayout.alpha = 1f
        itemControllerChild.status.alpha = 1f
        itemControllerChild.status.visibility = View.VISIBLE
        // With no session status at all, the row is dimmed to 0.7 alpha and disabled, and it shows
        // neither a status label nor a button.
        if (sessionInfo.sessionStatus.isEmpty()) {
            itemControllerChild.status.visibility = View.GONE
            itemControllerChild.btnStatus.visibility = View.GONE
            itemControllerChild.classesLayout.alpha = 0.7f
            itemControllerChild.status.alpha = 0.7f
            itemControllerChild.classesLayout.isEnabled = false
            // Clears any left drawable that an earlier bind put on the status label, so no stale
            // icon remains.
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        } else {
            // Matching ignores case for the outer session status. In bookedStatus only the
            // late-cancel branch compares sessionStatus to lowercase literals such as "open"
            // exactly.
            when (sessionInfo.sessionStatus.lowercase()) {
                // Open, Waitlist and Full rows stay enabled, and bookedStatus picks the label or
                // button from the booking status.
                SessionStatus.Open.value -> {
                    itemControllerChild.classesLayout.isEnabled = true
                    bookedStatus(sessionInfo, itemControllerChild)
                }
                SessionStatus.Waitlist.value -> {
                    itemControllerChild.classesLayout.isEnabled = true
                    bookedStatus(sessionInfo, itemControllerChild)
                }
                // Closed sessions never get an action button. An existing booking or waitlist
                // place is still shown and keeps the row enabled. Only a closed session with
                // neither is dimmed and disabled.
                SessionStatus.Closed.value -> {
                    itemControllerChild.classesLayout.isEnabled = true

                    /*Button*/itemControllerChild.btnStatus.visibility = View.GONE

                    // A booking that survives closure shows the green booked label with the booked
                    // icon.
                    if (sessionInfo.bookingStatus == SessionBookStatus.Booked.value) {
                        itemControllerChild.status.text =
                            mContext.resources.getString(R.string.bookStatusBooked)
                        itemControllerChild.status.setTextColorRes(R.color.green)
                        itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.booked,
                            0,
                            0,
                            0
                        )

                        if (sessionDisplay == BrandDisplayType.Normal.ordinal) {
                            // The spot badge appears only when a spot was assigned (spotID above
                            // 0). It shows the spot name in white inside a circle of the primary
                            // colour, and it is disabled so it only displays.
                            if (sessionInfo.spotID > 0) {
                                itemControllerChild.spotNumber.visibility = View.VISIBLE
                                itemControllerChild.spotNumber.text = sessionInfo.spotName
                                itemControllerChild.spotNumber.setTextColor(
                                    Color.parseColor(
                                        "#FFFFFF"
                                    )
                                )
                                itemControllerChild.spotNumber.setCircleContainedDrawable(Color.parseColor(
                                    ColorHelper.primaryColor))
                                itemControllerChild.spotNumber.isEnabled = false
                            } else {
                                itemControllerChild.spotNumber.visibility = View.GONE
                            }
                        }
                    } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitList.value) {
                        // Example: waitlistNumber 3 gives the waitlist label followed by " • #3",
                        // drawn in orange with the waitlist icon.
                        itemControllerChild.status.text =
                            mContext.resources.getString(R.string.bookStatusWaitlist) + " • #" + sessionInfo.waitlistNumber
                        itemControllerChild.status.setTextColorRes(R.color.orange)
                        itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.waitlist,
                            0,
                            0,
                            0
                        )

                    } else {
                        // Closed with no booking or waitlist place: red closed label, and the row
                        // is dimmed and disabled.
                        itemControllerChild.btnStatus.visibility = View.GONE
                        itemControllerChild.status.text =
                            mContext.resources.getString(R.string.bookStatusClosed)
                        itemControllerChild.status.setTextColorRes(R.color.red)
                        itemControllerChild.classesLayout.alpha = 0.7f
                        itemControllerChild.status.alpha = 0.7f
                        itemControllerChild.classesLayout.isEnabled = false
                    }
                }
                // Cancelled sessions are always dimmed and disabled, with a red cancelled label
                // and no button.
                SessionStatus.Cancelled.value -> {
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusCancelled)
                    itemControllerChild.status.setTextColorRes(R.color.red)
                    itemControllerChild.classesLayout.alpha = 0.7f
                    itemControllerChild.status.alpha = 0.7f
                    itemControllerChild.classesLayout.isEnabled = false

                    // Only Class and Instructor modes add the cross icon. It is tinted red through
                    // TextViewCompat.setCompoundDrawableTintList.
                    if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                        itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_cross_groo,
                            0,
                            0,
                            0
                        )
                        TextViewCompat.setCompoundDrawableTintList(
                            itemControllerChild.status, ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext, R.color.red
                                )
                            )
                        )
                    }
                }
                // Completed sessions get the same dimmed, disabled treatment, with the complete
                // label in red.
                SessionStatus.Complete.value -> {
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusComplete)
                    itemControllerChild.status.setTextColorRes(R.color.red)
                    itemControllerChild.classesLayout.alpha = 0.7f
                    itemControllerChild.status.alpha = 0.7f
                    itemControllerChild.classesLayout.isEnabled = false
                }
                // Handled like Open and Waitlist. When there is no booking, bookedStatus matches
                // "full" without regard to case, shows the full label and disables the row.
                SessionStatus.Full.value -> {
                    itemControllerChild.classesLayout.isEnabled = true
                    bookedStatus(sessionInfo, itemControllerChild)
                }
                else -> {
                    // Any status not matched above gets a blank label, a hidden and disabled
                    // button, and a dimmed, disabled row.
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.btnStatus.isEnabled = false
                    itemControllerChild.status.text = ""
                    itemControllerChild.classesLayout.alpha = 0.7f
                    itemControllerChild.status.alpha = 0.7f
                    itemControllerChild.classesLayout.isEnabled = false
                }
            }
        }

        // A row tap opens the detail screen for this session. The listener closes over this bind's
        // sessionInfo, and rebinding the holder replaces it.
        itemControllerChild.classesLayout.setOnSingleClickListener {

            val pref = PreferenceHelper.defaultPrefs(mContext)

            // Read at tap time rather than bind time, so a change to this flag applies to rows
            // already on screen.
            val bookABuddy = pref.getBoolean("bookABuddy", false)

            if (!bookABuddy) {
                // Ineligible sessions are blocked with a short toast unless bookABuddy is true;
                // when it is true, the detail screen opens anyway.
                if (sessionInfo.bookingStatus == SessionBookStatus.InEligible.value) {
                    Toast.makeText(mContext, mContext.resources.getString(R.string.errorIneligiblityMessage) , Toast.LENGTH_SHORT).show()
                    return@setOnSingleClickListener
                }
            }

            // With no recent site stored, siteID falls back to an empty string, so the extra is
            // always a non-null String.
            var siteID = pref.getString("recentSiteID", null)
            if (siteID == null) {
                siteID = ""
            }

            // The detail screen receives the session ID, its date and the site ID as extras under
            // these exact keys, so both sides must agree on them.
            val intent = Intent(mContext, SessionDetailActivity::class.java)
            intent.putExtra("sessionID", sessionInfo.sessionID)
            intent.putExtra("sessionDate", sessionInfo.sessionDate)
            intent.putExtra("siteID", siteID)
            mContext.startActivity(intent)
            // The custom enter and exit animations are applied right after startActivity, which is
            // when overridePendingTransition affects this transition.
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // The status button opens the same detail screen as the row
        itemControllerChild.btnStatus.setOnSingleClickListener {
            // Reusing the row's click keeps the ineligibility check and the intent extras in one
            // place for both tap targets.
            itemControllerChild.classesLayout.performClick()
        }
    }

    /**
     * The header view comes from the header layout in SectionParameters and holds a single
     * TextView looked up by id.
     */
    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val headerViewHolder = holder as HeaderViewHolder
        // section is compared as a raw string with currentDate() and tomorrowDate(), so it gets
        // the relative labels only when it uses the same format those helpers produce.
        if (section == currentDate()) {
            headerViewHolder.header.text = mContext.resources.getString(R.string.labelToday)
        } else if (section == tomorrowDate()) {
            headerViewHolder.header.text = mContext.resources.getString(R.string.labelTomorrow)
        } else {
            // Any other date is read with the DateFormat2 pattern and shown in the DateFormat7
            // pattern through the convertDate extension.
            val date = section.convertDate(
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat7.value
            )
            headerViewHolder.header.text = date
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val header: TextView = view.findViewById<View>(R.id.header) as TextView

    }

    /**
     * These views exist in every layout variant and are looked up eagerly. The lateinit views
     * below are set only for the variant in use; reading one from the other variant throws
     * UninitializedPropertyAccessException.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById<View>(R.id.time) as TextView
        val title: TextView = itemView.findViewById<View>(R.id.title) as TextView
        val status: TextView = itemView.findViewById<View>(R.id.status) as TextView
        val duration: TextView = itemView.findViewById<View>(R.id.duration) as TextView
        val timeZoneShortName: TextView = itemView.findViewById<View>(R.id.timeZoneShortName) as TextView
        val btnStatus: Button = itemView.findViewById<View>(R.id.btnStatus) as Button
        val classesLayout: LinearLayout = itemView.findViewById<View>(R.id.classesLayout) as LinearLayout
        lateinit var stackImageLayout: LinearLayout
        lateinit var txtStatus: TextView
        lateinit var spotNumber: Button
        lateinit var sessionCredits: TextView
        lateinit var liveStream: TextView
        lateinit var instructor: TextView
        /**
         * grooSessionLimites carries the limited-spots hint and is assigned only in Class and
         * Instructor modes.
         */
        lateinit var grooSessionLimites: TextView
        lateinit var timeZoneShortNameLayout: RelativeLayout

        init {
            // Same resource check as in onBindItemViewHolder and bookedStatus. All three must
            // agree on which views exist.
            val sessionDisplay = mContext.resources.getInteger(R.integer.sessionDisplay)

            // Class and Instructor: the image stack, price, live-stream and spot-limit views.
            if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                stackImageLayout =
                    itemView.findViewById<View>(R.id.stackImageLayout) as LinearLayout
                sessionCredits = itemView.findViewById<View>(R.id.sessionCredits) as TextView
                liveStream = itemView.findViewById<View>(R.id.liveStream) as TextView
                grooSessionLimites =
                    itemView.findViewById<View>(R.id.grooSessionLimites) as TextView
            } else {
                // Every other mode, Normal included: secondary status text, instructor line, spot
                // badge and time-zone chip.
                txtStatus = itemView.findViewById<View>(R.id.textStatus) as TextView
                instructor = itemView.findViewById<View>(R.id.instructor) as TextView
                spotNumber = itemView.findViewById<View>(R.id.spotNumber) as Button
                timeZoneShortNameLayout =
                    itemView.findViewById<View>(R.id.timeZoneShortNameLayout) as RelativeLayout
            }
        }
    }

    /**
     * Sets the status label, or the action button, for Open, Waitlist and Full sessions from the
     * booking status. The button starts hidden and is shown only where a booking action applies;
     * several branches also dim and disable the row. It relies on the holder having the views of
     * the current display mode.
     */
    private fun bookedStatus(sessionInfo: SessionInfo, itemControllerChild: ItemViewHolder) {

        val sessionDisplay =
            mContext.resources.getInteger(R.integer.sessionDisplay)

        itemControllerChild.btnStatus.visibility = View.GONE
        // Site details are parsed again here from the same preference, through the application
        // context, and the local value shadows the class field of the same name. The same non-null
        // precondition applies.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        val siteDetailsResponse = prefs.getString(
            "siteDetailsResponse",
            null
        )
        val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailsInfo = Gson().fromJson<Any>(
            siteDetailsResponse,
            siteType
        ) as SiteDetailsInfo

        // Confirmed booking: green booked label and icon, plus the spot badge in Normal mode.
        if (sessionInfo.bookingStatus == SessionBookStatus.Booked.value) {
            itemControllerChild.status.text =
                mContext.resources.getString(R.string.bookStatusBooked)
            itemControllerChild.status.setTextColorRes(R.color.green)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.booked,
                0,
                0,
                0
            )

            if (sessionDisplay == BrandDisplayType.Normal.ordinal) {
                if (sessionInfo.spotID > 0) {
                    itemControllerChild.spotNumber.visibility = View.VISIBLE
                    itemControllerChild.spotNumber.text = sessionInfo.spotName
                    itemControllerChild.spotNumber.setTextColor(
                        Color.parseColor(
                            "#FFFFFF"
                        )
                    )
                    itemControllerChild.spotNumber.setCircleContainedDrawable(Color.parseColor(
                        ColorHelper.primaryColor))
                    itemControllerChild.spotNumber.isEnabled = false
                } else {
                    itemControllerChild.spotNumber.visibility = View.GONE
                }
            }

        } else if (sessionInfo.bookingStatus == SessionBookStatus.Invite.value) {

            // An invite without a pending payment asks the user to confirm, drawn in orange.
            if (!sessionInfo.paymentPending) {
                var inviteText = mContext.resources.getString(R.string.bookStatusConfirm)
                var iconInvite = ImageSpan(mContext, R.drawable.waitlist)

                // The whole label stays on one line in Class and Instructor modes, or when
                // MethodHelper.isStatusOneLineOrNot accepts the current title text. Otherwise the
                // label is broken into lines with an inline icon.
                if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                        itemControllerChild.title.text.toString()
                    )
                ) {
                    itemControllerChild.status.text = inviteText
                    itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist,
                        0,
                        0,
                        0
                    )
                    TextViewCompat.setCompoundDrawableTintList(
                        itemControllerChild.status, ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext, R.color.orange
                            )
                        )
                    )
                } else {
                    // Split on single spaces. Only one- or two-word labels are written in this
                    // branch.
                    val str = inviteText.split(" ")
                    if (str.size > 0) {
                        if (str.size == 1) {
                            val spannable = SpannableStringBuilder(str[0])
                            spannable.setSpan(
                                iconInvite,
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            itemControllerChild.status.text = spannable
                        } else if (str.size == 2) {
                            // Example: a two-word label "A B" becomes "  A\nB". The icon span
                            // covers the first space, and the second space separates the icon from
                            // the first word.
                            val twoLineText =
                                "  " + str[0] + "\n" + str[1]
                            val spannable = SpannableStringBuilder(twoLineText)
                            spannable.setSpan(
                                iconInvite,
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            itemControllerChild.status.text = spannable
                        }
                    }
                }
                itemControllerChild.status.setTextColorRes(R.color.orange)
            } else {
                // With a payment still pending, the invite label is orange and has no icon, either
                // kept whole or broken after its first word.
                itemControllerChild.status.setTextColorRes(R.color.orange)
                if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                        itemControllerChild.title.text.toString()
                    )
                ) {
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusInvite)
                } else {
                    // The same one- or two-word split as the branch above, but as plain text with
                    // no span.
                    var inviteText = mContext.resources.getString(R.string.bookStatusInvite)
                    val str = inviteText.split(" ")
                    if (str.size > 0) {
                        if (str.size == 1) {
                            itemControllerChild.status.text = str[0]
                        } else if (str.size == 2) {
                            itemControllerChild.status.text = str[0] + "\n" + str[1]
                        }
                    }
                }
            }
        } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitList.value) {
            // Waitlisted: the orange label carries the place number, for example waitlistNumber 7
            // gives the waitlist label plus " • #7", and the waitlist icon is tinted orange.
            itemControllerChild.status.text =
                mContext.resources.getString(R.string.bookStatusWaitlist) + " • #" + sessionInfo.waitlistNumber
            itemControllerChild.status.setTextColorRes(R.color.orange)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.waitlist,
                0,
                0,
                0
            )
            TextViewCompat.setCompoundDrawableTintList(
                itemControllerChild.status, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext, R.color.orange
                    )
                )
            )
        } else if (sessionInfo.bookingStatus == SessionBookStatus.AwaitingConfirmation.value) {
            // Awaiting confirmation follows the same one-line or split layout as the unpaid
            // invite, using the awaiting label.
            var inviteText = mContext.resources.getString(R.string.bookStatusAwaiting)
            var iconInvite = ImageSpan(mContext, R.drawable.waitlist)

            if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                    itemControllerChild.title.text.toString()
                )
            ) {
                itemControllerChild.status.text = inviteText
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist,
                    0,
                    0,
                    0
                )
            } else {
                val str = inviteText.split(" ")
                if (str.size > 0) {
                    if (str.size == 1) {
                        val spannable = SpannableStringBuilder(str[0])
                        spannable.setSpan(
                            iconInvite,
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemControllerChild.status.text = spannable
                    } else if (str.size == 2) {
                        val twoLineText =
                            "  " + str[0] + "\n" + str[1]
                        val spannable =
                            SpannableStringBuilder(twoLineText)
                        spannable.setSpan(
                            iconInvite,
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemControllerChild.status.text = spannable
                    }
                }
            }
            itemControllerChild.status.setTextColorRes(R.color.orange)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitListConfirmation.value) {
            // An offered waitlist place uses the same layout as the unpaid invite, with the
            // confirm label.
            var inviteText = mContext.resources.getString(R.string.bookStatusConfirm)
            var iconInvite = ImageSpan(mContext, R.drawable.waitlist)

            if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                    itemControllerChild.title.text.toString()
                )
            ) {
                itemControllerChild.status.text = inviteText
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist,
                    0,
                    0,
                    0
                )
            } else {
                val str = inviteText.split(" ")
                if (str.size > 0) {
                    if (str.size == 1) {
                        val spannable =
                            SpannableStringBuilder(str[0])
                        spannable.setSpan(
                            iconInvite,
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemControllerChild.status.text = spannable
                    } else if (str.size == 2) {
                        val twoLineText =
                            "  " + str[0] + "\n" + str[1]
                        val spannable = SpannableStringBuilder(twoLineText)
                        spannable.setSpan(
                            iconInvite,
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemControllerChild.status.text = spannable
                    }
                }
            }
            itemControllerChild.status.setTextColorRes(R.color.orange)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.CheckedIn.value) {
            // Checked in: green label with the booked icon, as for a confirmed booking but without
            // the spot badge.
            itemControllerChild.status.text =
                mContext.resources.getString(R.string.bookStatusCheckedin)
            itemControllerChild.status.setTextColorRes(R.color.green)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.booked,
                0,
                0,
                0
            )
        } else if (sessionInfo.bookingStatus == SessionBookStatus.InEligible.value) {

            // Ineligible in Class and Instructor modes: red label on the status view with a
            // red-tinted ineligible icon.
            if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                itemControllerChild.status.visibility = View.VISIBLE
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusIneligible)
                itemControllerChild.status.setTextColorRes(R.color.red)
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_ineligible,
                    0,
                    0,
                    0
                )

                TextViewCompat.setCompoundDrawableTintList(
                    itemControllerChild.status, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            mContext, R.color.red
                        )
                    )
                )

                if (siteDetailsInfo.displaySessionSize) {
                    // The threshold is inclusive: remaining 5 shows the limited-spots hint in
                    // orange, while remaining 6 does not set it.
                    if (sessionInfo.remaining <= 5) {
                        itemControllerChild.grooSessionLimites.text =
                            mContext.resources.getString(R.string.labelLimitedSpots)
                        itemControllerChild.grooSessionLimites.setTextColorRes(R.color.orange)
                    }
                } else {
                    itemControllerChild.grooSessionLimites.visibility = View.GONE
                }
            } else {
                // Normal mode puts the ineligibility text in txtStatus, leaving the status view
                // free for the spot count.
                itemControllerChild.txtStatus.visibility = View.VISIBLE
                itemControllerChild.txtStatus.text =
                    mContext.resources.getString(R.string.bookStatusIneligible)

                // Example: remaining 3 shows "3 " followed by the spots-left label in grey.
                if (siteDetailsInfo.displaySessionSize) {
                    itemControllerChild.status.visibility = View.VISIBLE
                    itemControllerChild.status.text =
                        sessionInfo.remaining.toString() + " " + mContext.resources.getString(R.string.labelSpotsLeft)
                    itemControllerChild.status.setTextColorRes(R.color.grey64)
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so the row layout does
                    // not shift.
                    itemControllerChild.status.visibility = View.INVISIBLE
                    itemControllerChild.status.text = ""
                    itemControllerChild.status.setTextColorRes(R.color.grey64)
                }
            }

        } else if (sessionInfo.bookingStatus == SessionBookStatus.LateCancel.value) {
            // Late cancellation: an open session offers the rejoin button and a waitlist session
            // offers the join-waitlist button. Any other session status is shown as full.
            if (sessionInfo.sessionStatus == "open") {
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnReJoin)
                itemControllerChild.btnStatus.visibility = View.VISIBLE

                if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                    itemControllerChild.btnStatus.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                }

                // The status label is hidden but keeps its space while the button carries the
                // action.
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else if (sessionInfo.sessionStatus == "waitlist") {
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnJoinWaitlist)
                if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                    itemControllerChild.btnStatus.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                }
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else {
                // For any other session status here, the full label is shown in red and the row is
                // dimmed and disabled.
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusFull)
                itemControllerChild.status.setTextColorRes(R.color.red)
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7f
                itemControllerChild.status.alpha = 0.7f
                itemControllerChild.classesLayout.isEnabled = false
            }
        } else if (sessionInfo.bookingStatus.isEmpty()) {
            // No booking yet: the session status picks the Book button, the Join waitlist button,
            // the full label or the closed label.
            if (sessionInfo.sessionStatus.equals("open", ignoreCase = true)) {
                itemControllerChild.btnStatus.text = mContext.resources.getString(R.string.btnBook)
                itemControllerChild.btnStatus.visibility = View.VISIBLE

                // Class and Instructor tint the button text with the secondary colour and may add
                // a limited-spots hint. Normal shows the remaining count instead.
                if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                    itemControllerChild.btnStatus.setTextColor(
                        Color.parseColor(
                            ColorHelper.secondaryColor
                        )
                    )

                    if (siteDetailsInfo.displaySessionSize) {
                        // The same inclusive threshold of 5: for example, remaining 2 shows the
                        // limited-spots hint in orange.
                        if (sessionInfo.remaining <= 5) {
                            itemControllerChild.status.text =
                                mContext.resources.getString(R.string.labelLimitedSpots)
                            itemControllerChild.status.setTextColorRes(R.color.orange)
                        }
                    } else {
                        itemControllerChild.status.visibility = View.GONE
                    }
                } else {
                    // Example: remaining 12 shows "12 " followed by the spots-left label in grey.
                    if (siteDetailsInfo.displaySessionSize) {
                        itemControllerChild.status.visibility = View.VISIBLE
                        itemControllerChild.status.text =
                            sessionInfo.remaining.toString() + " " + mContext.resources.getString(R.string.labelSpotsLeft)
                        itemControllerChild.status.setTextColorRes(R.color.grey64)
                    } else {
                        itemControllerChild.status.visibility = View.INVISIBLE
                        itemControllerChild.status.text = ""
                    }
                }
            } else if (sessionInfo.sessionStatus.equals("waitlist", ignoreCase = true)) {
                // The waitlist is open for joining: the button is shown, and the status label is
                // hidden but still takes its space.
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnJoinWaitlist)
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""

                if (sessionDisplay == BrandDisplayType.Class.ordinal || sessionDisplay == BrandDisplayType.Instructor.ordinal) {
                    itemControllerChild.btnStatus.setTextColor(
                        Color.parseColor(
                            ColorHelper.secondaryColor
                        )
                    )
                }
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else if (sessionInfo.sessionStatus.equals("full", ignoreCase = true)) {
                // Full: no button, a red full label, and the row is dimmed and disabled.
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusFull)
                itemControllerChild.status.setTextColorRes(R.color.red)
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7f
                itemControllerChild.status.alpha = 0.7f
                itemControllerChild.classesLayout.isEnabled = false
            } else if (sessionInfo.sessionStatus == "closed") {
                // Closed is matched case-sensitively here and gets the same dimmed, disabled
                // treatment with the closed label.
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusClosed)
                itemControllerChild.status.setTextColorRes(R.color.red)
                itemControllerChild.classesLayout.alpha = 0.7f
                itemControllerChild.status.alpha = 0.7f
                itemControllerChild.classesLayout.isEnabled = false
            }
        } else {
            // An unrecognised booking status gets a blank label and no button, and the row is
            // dimmed and disabled.
            itemControllerChild.status.text = ""
            itemControllerChild.btnStatus.visibility = View.GONE
            itemControllerChild.classesLayout.alpha = 0.7f
            itemControllerChild.status.alpha = 0.7f
            itemControllerChild.classesLayout.isEnabled = false
        }
    }

    companion object {
        /**
         * Fixed tag string naming this adapter.
         */
        const val TAG = "WorkshopsAdapter"
    }
}
