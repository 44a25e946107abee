/*
 * Renders one dated group of PrivateInfo sessions as a Section of a sectioned RecyclerView: a
 * header row holding the date and one row per list item. Each row's layout depends on the integer
 * resource sessionDisplay, which is compared with BrandDisplayType ordinals. ItemViewHolder looks
 * up only the views that mode's layout holds, and onBindItemViewHolder fills the matching set: a
 * timezone note, instructor and spot badge for Normal, or an image stack and price for the other
 * modes. It then sets a booking-status label whose text, colour, icon and line breaks follow
 * bookingStatus. Because holders are recycled, each bind resets dimming, enabled state and status
 * visibility before the per-status changes, and it attaches a click that opens
 * SessionDetailActivity.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.data.response.PrivateInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.tomorrowDate
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getGmtOffSetString
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BrandDisplayType
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import java.util.Locale
import java.util.TimeZone

/**
 * header is the date string shown by onBindHeaderViewHolder, and list supplies one row per element
 * in order.
 */
class PrivateAdapter(private val mContext: Activity, internal val header: String, private var list: List<PrivateInfo>,
        sectionParameters: SectionParameters) :
    Section(sectionParameters) {

    /**
     * The section's row count is the list size, so an empty list gives a section with only its
     * header.
     */
    override fun getContentItemsTotal(): Int {
        return list.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because getItemViewHolder always builds an ItemViewHolder for this
        // section.
        val itemHolder = holder as ItemViewHolder
        // The mode is compared with enum ordinals, so reordering BrandDisplayType would change
        // which branch each resource value selects. The same value also picks which views
        // ItemViewHolder looked up.
        val displayMode = mContext.resources.getInteger(R.integer.sessionDisplay)

        val array = list[position]
        // The formatted start time fills the time label and is also joined to sessionDate below to
        // build the full start moment.
        val dateAndTime = convertTime(array.startTime, DateFormat.TimeFormat1.value,
                DateFormat.TimeFormat2.value)
        if (displayMode == BrandDisplayType.Normal.ordinal) {
            // Only digital sessions can show a start time in another zone. Every other row clears
            // the label, so a recycled holder does not keep an earlier row's text.
            if (array.sessionLocationType == "digital") {
                val sessionTimeZone = TimeZone.getTimeZone(array.timezone)
                // rawOffset is the zone's standard offset without daylight saving. The note
                // therefore shows only when the session's and the device's standard offsets, as
                // formatted by getGmtOffSetString, differ.
                val sessionOffset = sessionTimeZone.rawOffset
                val sessionGmtOffset = getGmtOffSetString(sessionOffset)
                val deviceTimeZone = TimeZone.getDefault()
                val deviceOffset = deviceTimeZone.rawOffset
                val deviceGmtOffset = getGmtOffSetString(deviceOffset)
                if (sessionGmtOffset == deviceGmtOffset) {
                    itemHolder.sessionTimeTableLabel.text = ""
                } else {
                    val buffer = StringBuffer()
                    // Builds "sessionDate startTime" as one string, parsed with DateFormat15 in
                    // the session's own timezone and reformatted to DateFormat12.
                    buffer.append(array.sessionDate).append(" ").append(dateAndTime)
                    val date = convertTime(buffer.toString(),
                            DateFormat.DateFormat15.value,
                            DateFormat.DateFormat12.value,
                            array.timezone)
                    itemHolder.sessionTimeTableLabel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    // The device zone's English long name decides the suffix. If the name contains
                    // "GMT", the zone has no proper name, so the generic labelTimeZone text is
                    // used; otherwise the name's acronym from getAcronyms is appended after a
                    // space.
                    val timeZone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH)
                    if (timeZone != null) {
                        if (timeZone.contains("GMT"))
                            itemHolder.sessionTimeTableLabel.text = mContext.resources.getString(
                                    R.string.labelSessionStarts) + date + mContext.resources.getString(
                                    R.string.labelTimeZone)
                        else
                            itemHolder.sessionTimeTableLabel.text = mContext.resources.getString(
                                    R.string.labelSessionStarts) + date + " " + timeZone.getAcronyms()
                    } else
                        itemHolder.sessionTimeTableLabel.text = mContext.resources.getString(
                                R.string.labelSessionStarts) + date + mContext.resources.getString(
                                R.string.labelTimeZone)
                }
            } else {
                itemHolder.sessionTimeTableLabel.text = ""
            }

            itemHolder.instructorName.text = array.instructor
            // Hidden by default here; only the Booked branch below shows it again, when a spot is
            // assigned.
            itemHolder.spotNumber.visibility = View.GONE
            // With a room, the location reads "site • room"; with an empty room name it is the
            // site alone.
            if (array.roomName.isNotEmpty()) {
                itemHolder.location.text = array.siteName + " • " + array.roomName
            } else {
                itemHolder.location.text = array.siteName
            }
        } else {
            PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Class mode shows the session's own image with an empty name. The other non-Normal
            // modes show instructor images instead.
            if (displayMode == BrandDisplayType.Class.ordinal) {
                val imageList: MutableList<ImageInfo> = ArrayList()
                imageList.add(ImageInfo(array.sessionImage, ""))
                MethodHelper.setStackImageView(mContext, itemHolder.stackImageLayout, imageList)
            } else {
                val imageList: MutableList<ImageInfo> = ArrayList()
                // At most two instructor images are shown. With no instructorData the stack is
                // cleared for this row.
                if (array.instructorData.size == 1) {
                    imageList.add(ImageInfo(array.instructorData[0].instructorProfile,
                            array.instructorData[0].instructorName))
                    MethodHelper.setStackImageView(mContext, itemHolder.stackImageLayout, imageList)
                } else if (array.instructorData.size >= 2) {
                    imageList.add(ImageInfo(array.instructorData[0].instructorProfile,
                            array.instructorData[0].instructorName))
                    imageList.add(ImageInfo(array.instructorData[1].instructorProfile,
                            array.instructorData[1].instructorName))
                    MethodHelper.setStackImageView(mContext, itemHolder.stackImageLayout, imageList)
                } else {
                    itemHolder.stackImageLayout.removeAllViews()
                }
            }

            // Price text takes the first case that applies: required credits, then a positive
            // casual rate formatted by getPriceText, then the free label in Class or Instructor
            // mode. Otherwise the field is hidden, which is reached only for a mode that is not
            // Normal, Class or Instructor. For example, creditsRequired 2 with casualRate 15 shows
            // the credit label followed by 2.
            if (array.creditsRequired > 0)
                itemHolder.sessionCredits.text = "${mContext.resources.getString(
                        R.string.labelPriceCredit)} ${array.creditsRequired}"
            else if (array.casualRate > 0) {
                itemHolder.sessionCredits.text = array.casualRate.getPriceText()
            } else if (displayMode == BrandDisplayType.Class.ordinal || displayMode == BrandDisplayType.Instructor.ordinal) {
                itemHolder.sessionCredits.text = mContext.resources.getString(
                        R.string.labelSessionPriceFree)
            } else {
                itemHolder.sessionCredits.visibility = View.GONE
            }
            // Outside Normal mode the location is always the site name alone, without the room.
            itemHolder.location.text = array.siteName
        }

        itemHolder.time.text = dateAndTime
        itemHolder.title.text = array.sessionName
        itemHolder.duration.text = array.duration
        // Cancelled rows are dimmed to 0.7 and disabled below, so every bind first restores full
        // opacity and enabled state. Without this, a recycled holder would stay dimmed for any
        // other status.
        itemHolder.myBookingLayout.alpha = 1f
        itemHolder.status.alpha = 1f
        itemHolder.myBookingLayout.isEnabled = true

        // An empty status hides the label and strips any icon left from a previous binding.
        if (array.bookingStatus.isEmpty()) {
            itemHolder.status.visibility = View.GONE
            itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            itemHolder.status.visibility = View.VISIBLE

            // Each branch matches the raw status string against a BookingStatusType value.
            when (array.bookingStatus) {
                BookingStatusType.Booked.value -> {
                    itemHolder.status.setTextColor(ContextCompat.getColor(mContext,
                            R.color.green))
                    itemHolder.status.text = mContext.resources.getString(R.string.bookStatusBooked)
                    itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.booked, 0, 0, 0)
                    if (displayMode == BrandDisplayType.Normal.ordinal) {
                        // A positive spotID shows the spot name as white text in a circle of the
                        // primary colour. The badge is disabled, so it only displays the spot and
                        // does not respond to taps.
                        if (array.spotID > 0) {
                            itemHolder.spotNumber.visibility = View.VISIBLE
                            itemHolder.spotNumber.text = array.spotName
                            itemHolder.spotNumber.setTextColor(Color.WHITE)
                            setCircleContainedDrawable(itemHolder.spotNumber,
                                    Color.parseColor(ColorHelper.primaryColor))
                            itemHolder.spotNumber.isEnabled = false
                        } else
                            itemHolder.spotNumber.visibility = View.GONE
                    }
                }
                BookingStatusType.Invite.value -> {
                    // When no payment is pending, the invite reads as the confirm label with the
                    // waitlist icon. When payment is pending, the invite label is shown without an
                    // icon.
                    if (!array.paymentPending) {
                        var status = mContext.resources.getString(R.string.bookStatusConfirm)
                        // This span is used only on the two-line path, where the icon is drawn
                        // inline in place of the text's first character.
                        val dra = ImageSpan(mContext, R.drawable.waitlist)
                        // The label stays on one line in Class and Instructor modes, or when
                        // isStatusOneLineOrNot accepts the title; the icon is then a left compound
                        // drawable. Otherwise the status words are split over two lines.
                        if (displayMode == BrandDisplayType.Class.ordinal || displayMode == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                                        itemHolder.title.text.toString())) {
                            itemHolder.status.text = status
                            itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.waitlist, 0, 0, 0)
                        } else {
                            // Break the status over two lines with the icon placed inline
                            val strArray = status.split(" ")
                            if (strArray.isNotEmpty()) {
                                if (strArray.size == 1) {
                                    var singleWord = strArray[0]
                                    var words = SpannableStringBuilder(singleWord)
                                    // The span covers character 0. With a single word, the icon is
                                    // therefore drawn over that word's first letter.
                                    words.setSpan(dra, 0, 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    itemHolder.status.text = words
                                } else if (strArray.size == 2) {
                                    // With two words "X Y", the text becomes "  X\nY". The icon
                                    // replaces the first of the two leading spaces, and the second
                                    // space stays as a gap before X.
                                    status = "  ${strArray[0]}\n${strArray[1]}"
                                    val words = SpannableStringBuilder(status)
                                    words.setSpan(dra, 0, 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    itemHolder.status.text = words
                                }
                            }
                        }
                        // The colour is set after the text, so it applies to both the one-line and
                        // the two-line forms.
                        setTextColorRes(itemHolder.status, R.color.orange)
                    } else {
                        setTextColorRes(itemHolder.status, R.color.orange)
                        if (displayMode == BrandDisplayType.Class.ordinal || displayMode == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                                        itemHolder.title.text.toString()))
                            itemHolder.status.text = mContext.resources.getString(
                                    R.string.bookStatusInvite)
                        else {
                            // Same split as above, but with no icon, the two words are simply
                            // joined with a newline.
                            val status = mContext.resources.getString(R.string.bookStatusInvite)
                            val strArray = status.split(" ")
                            if (strArray.isNotEmpty()) {
                                if (strArray.size == 1) {
                                    val singleWord = strArray[0]
                                    itemHolder.status.text = singleWord
                                } else if (strArray.size == 2) {
                                    val firstWord = strArray[0]
                                    val secondWord = strArray[1]
                                    itemHolder.status.text = "$firstWord\n$secondWord"
                                }
                            }
                        }
                    }
                }
                BookingStatusType.WaitList.value -> {
                    itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.waitlist, 0, 0, 0)
                    itemHolder.status.setTextColor(
                            ContextCompat.getColor(mContext, R.color.orange))
                    // Shows the waitlist label followed by the queue position, for example
                    // "<label> • #3" for waitlistNumber 3.
                    itemHolder.status.text = "${mContext.resources.getString(
                            R.string.bookStatusWaitlist)} • #${array.waitlistNumber}"
                }
                BookingStatusType.Cancelled.value -> {
                    // Dims the row and status and disables the row layout; the reset above undoes
                    // this on the next bind. The icon is removed and the text turned red.
                    itemHolder.myBookingLayout.alpha = 0.7f
                    itemHolder.status.alpha = 0.7f
                    itemHolder.myBookingLayout.isEnabled = false
                    itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    itemHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                    itemHolder.status.text = "${mContext.resources.getString(
                            R.string.bookStatusCancelled)}"
                }
                BookingStatusType.AwaitingConfirmation.value -> {
                    var status = mContext.resources.getString(R.string.bookStatusAwaiting)
                    val dra = ImageSpan(mContext, R.drawable.waitlist)
                    if (displayMode == BrandDisplayType.Class.ordinal || displayMode == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                                    itemHolder.title.text.toString())) {
                        itemHolder.status.text = status
                        itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist,
                                0,
                                0,
                                0)
                        // Of all the status branches, only this one tints its compound icon
                        // orange, and only on the one-line path.
                        TextViewCompat.setCompoundDrawableTintList(itemHolder.status,
                                ColorStateList.valueOf(ContextCompat.getColor(mContext,
                                        R.color.orange)))
                    } else {
                        // The two-line layout uses the same inline-icon trick as the invite
                        // branch, with the awaiting label's words.
                        val strArray = status.split(" ")
                        if (strArray.isNotEmpty()) {
                            if (strArray.size == 1) {
                                val singleWord = strArray[0]
                                val words = SpannableStringBuilder(singleWord)
                                words.setSpan(dra, 0, 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemHolder.status.text = words
                            } else if (strArray.size == 2) {
                                status = "  ${strArray[0]}\n${strArray[1]}"
                                val words = SpannableStringBuilder(status)
                                words.setSpan(dra, 0, 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemHolder.status.text = words
                            }
                        }
                    }
                    setTextColorRes(itemHolder.status, R.color.orange)
                }
                BookingStatusType.WaitListConfirmation.value -> {
                    // Same text, icon and layout rules as an invite with no pending payment.
                    var status = mContext.resources.getString(R.string.bookStatusConfirm)
                    val dra = ImageSpan(mContext, R.drawable.waitlist)
                    if (displayMode == BrandDisplayType.Class.ordinal || displayMode == BrandDisplayType.Instructor.ordinal || MethodHelper.isStatusOneLineOrNot(
                                    itemHolder.title.text.toString())) {
                        itemHolder.status.text = status
                        itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.waitlist, 0, 0, 0)
                    } else {
                        val strArray = status.split(" ")
                        if (strArray.isNotEmpty()) {
                            if (strArray.size == 1) {
                                var singleWord = strArray[0]
                                var words = SpannableStringBuilder(singleWord)
                                words.setSpan(dra, 0, 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemHolder.status.text = words
                            } else if (strArray.size == 2) {
                                status = "  ${strArray[0]}\n${strArray[1]}"
                                val words = SpannableStringBuilder(status)
                                words.setSpan(dra, 0, 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemHolder.status.text = words
                            }
                        }
                    }
                    setTextColorRes(itemHolder.status, R.color.orange)
                }
                BookingStatusType.CheckedIn.value -> {
                    // Checked-in uses the same green tick styling as Booked but shows no spot
                    // badge.
                    itemHolder.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.booked, 0, 0, 0)
                    itemHolder.status.setTextColor(ContextCompat.getColor(mContext,
                            R.color.green))
                    itemHolder.status.text = "${mContext.resources.getString(
                            R.string.bookStatusCheckedin)}"
                }
            }
        }
        // A new listener is set on every bind and captures this row's item, so a recycled holder
        // opens the session it currently shows. The extras carry the session ID, the session date
        // and the site ID, and the custom transition replaces the default activity animation.
        itemHolder.myBookingLayout.setOnSingleClickListener {
            val intent = Intent(mContext, SessionDetailActivity::class.java)
            intent.putExtra("sessionID", array.sessionID)
            intent.putExtra("sessionDate", array.sessionDate)
            intent.putExtra("siteID", array.siteID)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * The match is a plain string comparison, so header must use the same format that
     * currentDate() and tomorrowDate() return. Any other date is reformatted from DateFormat2 to
     * DateFormat7.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val headerHolder = holder as HeaderViewHolder
        if (header == currentDate())
            headerHolder.header.text = mContext.resources.getString(R.string.labelToday)
        else if (header == tomorrowDate())
            headerHolder.header.text = mContext.resources.getString(R.string.labelTomorrow)
        else
            headerHolder.header.text = convertDate(header, DateFormat.DateFormat2.value,
                    DateFormat.DateFormat7.value)
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header = view.findViewById<TextView>(R.id.header)
    }

    /**
     * The lateinit views exist only in the layout of one mode. Class and Instructor bind
     * stackImageLayout and sessionCredits, while every other mode binds instructorName, spotNumber
     * and sessionTimeTableLabel. Reading a field the current mode did not assign throws
     * UninitializedPropertyAccessException. onBindItemViewHolder keeps to this: its Normal branch
     * touches only the second set, and its other branches only the first.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var instructorName: TextView
        lateinit var stackImageLayout: LinearLayout
        lateinit var sessionCredits: TextView
        lateinit var spotNumber: Button
        lateinit var sessionTimeTableLabel: TextView

        /**
         * The init block runs before the property initializers declared below it. It must
         * therefore not read time, title, status, duration, location or myBookingLayout, which are
         * still null at this point.
         */
        init {
            val displayMode = mContext.resources.getInteger(R.integer.sessionDisplay)
            if (displayMode == BrandDisplayType.Class.ordinal || displayMode == BrandDisplayType.Instructor.ordinal) {
                stackImageLayout = itemView.findViewById(R.id.stackImageLayout)
                sessionCredits = itemView.findViewById(R.id.sessionCredits)
            } else {
                instructorName = itemView.findViewById(R.id.instructorName)
                spotNumber = itemView.findViewById(R.id.spotNumber)
                sessionTimeTableLabel = itemView.findViewById(R.id.sessionTimeTableLabel)
            }
        }

        /**
         * Every layout variant has these views, so they are looked up for all modes.
         */
        val time = itemView.findViewById<TextView>(R.id.time)
        val title = itemView.findViewById<TextView>(R.id.title)
        val status = itemView.findViewById<TextView>(R.id.status)
        val duration = itemView.findViewById<TextView>(R.id.duration)
        val location = itemView.findViewById<TextView>(R.id.location)
        val myBookingLayout = itemView.findViewById<LinearLayout>(R.id.myBookingLayout)
    }

    companion object {
        const val TAG = "PrivateAdapter"
    }
}
