/*
 * Binds one dated section of a sectioned RecyclerView list of the user's bookings: a header row
 * for the date and one row per MyBookingInfo. Each item row is filled by one of two layouts,
 * chosen by the integer resource sessionDisplay. The same resource decides which child views
 * ItemViewHolder looks up, so the holder and the layout methods must stay in step. Both layout
 * methods set the row's title, time and status from the booking, and read shared preferences while
 * binding to decide whether to show the name of a booked buddy. Tapping a row opens
 * SessionDetailActivity for that booking.
 */
package com.solvilin.client.view.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.tomorrowDate
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.BrandDisplayType
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale

/**
 * One Section for one date; header is the date text shown above this section's rows, and list
 * holds the bookings for it, read by position on every bind.
 */
class MyBookingsAdapter(private val mContext: Activity, internal val header: String, private var list: List<MyBookingInfo>, sectionParameters: SectionParameters) :
        Section(sectionParameters) {

    /**
     * Preferences are read once here, when the adapter is built, and the site details stored as a
     * JSON string under "siteDetailsResponse" are parsed with Gson.
     */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(mContext)
    val siteDetailsResponse = prefs.get<String>("siteDetailsResponse")
    val siteType: Type = object : TypeToken<SiteDetailsInfo>() {}.type
    /**
     * Gson returns null for missing JSON, and the cast to the non-null SiteDetailsInfo then
     * throws, so this preference must hold parsable JSON before any instance of this adapter is
     * built.
     */
    val siteDetailsInfo = Gson().fromJson<SiteDetailsInfo?>(siteDetailsResponse, siteType) as SiteDetailsInfo

    companion object {
        const val TAG = "MyBookingsAdapter"
    }

    /**
     * The Section shows one content row per booking; the header row is counted by the library, not
     * here.
     */
    override fun getContentItemsTotal(): Int {
        return list.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * Rows are recycled, so the dimming and disabling that a Cancelled booking applies in the
     * layout methods are undone below before the new booking is drawn; without this reset a reused
     * row would stay faded and disabled.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val myBookingsInfo = list[position]

        itemViewHolder.myBookingLayout.alpha = 1f
        itemViewHolder.status.alpha = 1f
        itemViewHolder.myBookingLayout.isEnabled = true
        initLayout(itemViewHolder, myBookingsInfo)

        // The listener captures this position's booking, so each row opens the detail screen for
        // its own session, date and site.
        itemViewHolder.myBookingLayout.setOnSingleClickListener {
            val intent = Intent(mContext, SessionDetailActivity::class.java)
            intent.putExtra("sessionID", myBookingsInfo.sessionID)
            intent.putExtra("sessionDate", myBookingsInfo.sessionDate)
            intent.putExtra("siteID", myBookingsInfo.siteID)
            // buddyID is sent only when non-empty, so the detail screen receives no "buddyID"
            // extra at all for bookings without a buddy.
            if (myBookingsInfo.buddyID.isNotEmpty()) {
                intent.putExtra("buddyID", myBookingsInfo.buddyID)
            }
            mContext.startActivity(intent)
            // The custom enter and exit animations must be set right after startActivity to apply
            // to this transition.
            mContext.overridePendingTransition(R.anim.activity_in,
                    R.anim.activity_out)
        }
    }

    /**
     * Chooses a layout from the integer resource sessionDisplay, compared with BrandDisplayType
     * ordinals.
     */
    private fun initLayout(itemChild: ItemViewHolder, myBookingsInfo: MyBookingInfo) {
        val sessionDisplay = mContext.resources.getInteger(R.integer.sessionDisplay)
        when (sessionDisplay) {
            // Only the Normal ordinal uses normalLayout; every other value goes to grooLayout,
            // which also gets the value so it can tell Class from the other displays.
            BrandDisplayType.Normal.ordinal -> normalLayout(itemChild, myBookingsInfo)
            else -> grooLayout(itemChild, myBookingsInfo, sessionDisplay)
        }
    }

    /**
     * Fills the standard row: title with an optional live stream icon, time, duration, time zone
     * pill, instructor and room, site, booking status with icon, seat badge and a pill naming the
     * buddy. It relies on instructorName, spotNumber, bookedBuddyNameLayout and
     * timeZoneShortNameLayout, which ItemViewHolder only looks up for displays other than Class
     * and Instructor.
     */
    @SuppressLint("SetTextI18n")
    private fun normalLayout(itemChild: ItemViewHolder, myBookingsInfo: MyBookingInfo) {
        itemChild.normalLayout.visibility = View.VISIBLE
        // The seat badge starts hidden and is shown again only for a Booked status with a positive
        // spotID.
        itemChild.spotNumber.visibility = View.GONE
        itemChild.title.text = myBookingsInfo.sessionName
        itemChild.time.text = convertTime(myBookingsInfo.digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)
        itemChild.duration.text = myBookingsInfo.duration
        itemChild.timeZoneShortName.text = myBookingsInfo.digitalTimeZone
        // The time zone pill uses the secondary brand color at alpha 25 out of 255, roughly 10%
        // opaque, while the text below uses the same color fully opaque.
        setRectangleContainedDrawable(itemChild.timeZoneShortNameLayout, ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25), 75f)
        itemChild.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        // A booking counts as digital when either digitalLocation is set or sessionLocationType
        // equals "digital".
        if (myBookingsInfo.digitalLocation || myBookingsInfo.sessionLocationType == "digital") {
            val image = ImageSpan(mContext, R.drawable.ic_live_stream)
            // Two leading spaces are added: the ImageSpan below replaces the first one with the
            // icon and the second keeps a gap before the name. The status checks further down read
            // title's text, so this prefix is part of what they measure.
            val string = "  ${myBookingsInfo.sessionName}"
            val builder = SpannableStringBuilder(string)
            builder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemChild.title.text = builder
        }

        // With a room the instructor line reads "instructor • room"; with an empty roomName it is
        // just the instructor. The location line below follows the same rule with the site name.
        if (myBookingsInfo.roomName.isEmpty()) {
            itemChild.instructorName.text = myBookingsInfo.instructor
        } else {
            itemChild.instructorName.text = "${myBookingsInfo.instructor} • ${myBookingsInfo.roomName}"
        }

        if (myBookingsInfo.roomName.isNotEmpty()) {
            itemChild.location.text = "${myBookingsInfo.siteName} • ${myBookingsInfo.roomName}"
        } else {
            itemChild.location.text = myBookingsInfo.siteName
        }

        // An empty status hides the status view and clears its left icon, so a recycled row shows
        // no icon left from the booking it showed before.
        if (myBookingsInfo.bookingStatus.isEmpty()) {
            itemChild.status.visibility = View.GONE
            itemChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            itemChild.status.visibility = View.VISIBLE
            when {
                myBookingsInfo.bookingStatus == BookingStatusType.Booked.value -> {
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.green))
                    itemChild.status.text = mContext.resources.getString(R.string.bookStatusBooked)
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.booked, 0, 0, 0)
                    // Only a positive spotID shows the seat badge, a white label in a circle of
                    // the primary brand color; the badge is disabled so it cannot be pressed.
                    if (myBookingsInfo.spotID > 0) {
                        itemChild.spotNumber.visibility = View.VISIBLE
                        itemChild.spotNumber.text = myBookingsInfo.spotName
                        itemChild.spotNumber.setTextColor(Color.WHITE)
                        setCircleContainedDrawable(itemChild.spotNumber, Color.parseColor(ColorHelper.primaryColor))
                        itemChild.spotNumber.isEnabled = false
                    } else {
                        itemChild.spotNumber.visibility = View.GONE
                    }
                }
                myBookingsInfo.bookingStatus == BookingStatusType.Invite.value -> {
                    // An Invite with pending payment or no bookingID yet shows the invite label in
                    // orange with no icon; otherwise the invite is shown with the confirm label
                    // and the waitlist icon.
                    if (myBookingsInfo.paymentPending || myBookingsInfo.bookingID.isEmpty()) {
                        setTextColorRes(itemChild.status, R.color.orange)
                        // When isStatusOneLineOrNot returns false for the title's text, the label
                        // is split on spaces: a one-word label is shown as is, and a two-word
                        // label is put on two lines; labels of three or more words get neither
                        // branch.
                        if (MethodHelper.isStatusOneLineOrNot(itemChild.title.text.toString())) {
                            itemChild.status.text = mContext.resources.getString(R.string.bookStatusInvite)
                        } else {
                            val string = mContext.resources.getString(R.string.bookStatusInvite)
                            val items = string.split(" ")
                            if (items.isNotEmpty()) {
                                if (items.size == 1) {
                                    itemChild.status.text = items[0]
                                } else if (items.size == 2) {
                                    itemChild.status.text = "${items[0]}" + "\n" + "${items[1]}"
                                }
                            }
                        }
                        itemChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        // The waitlist icon goes in as a compound drawable on the one-line path,
                        // or as an ImageSpan inside the text on the split path.
                        val string = mContext.resources.getString(R.string.bookStatusConfirm)
                        val image = ImageSpan(mContext, R.drawable.waitlist)
                        if (MethodHelper.isStatusOneLineOrNot(itemChild.title.text.toString())) {
                            itemChild.status.text = string
                            itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                        } else {
                            val items = string.split(" ")
                            if (items.isNotEmpty()) {
                                if (items.size == 1) {
                                    val builder = SpannableStringBuilder(items[0])
                                    builder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    itemChild.status.text = builder
                                } else if (items.size == 2) {
                                    // As with the title, two leading spaces make room for the
                                    // icon: the span covers the first space, so the icon sits on
                                    // the first line beside the first word.
                                    val string = "  ${items[0]}" + "\n" + "${items[1]}"
                                    val builder = SpannableStringBuilder(string)
                                    builder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    itemChild.status.text = builder
                                }
                            }
                        }
                        setTextColorRes(itemChild.status, R.color.orange)
                    }
                }
                myBookingsInfo.bookingStatus == BookingStatusType.WaitList.value -> {
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.orange))
                    // The waitlist position follows the label; for waitlistNumber 3 the text ends
                    // in "• #3".
                    itemChild.status.text = "${mContext.resources.getString(R.string.bookStatusWaitlist)} " + "• #${myBookingsInfo.waitlistNumber}"
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                }
                myBookingsInfo.bookingStatus == BookingStatusType.Cancelled.value -> {
                    // Cancelled rows are faded to 70% and disabled; onBindItemViewHolder restores
                    // alpha 1 and enabled before the next bind of this holder.
                    itemChild.myBookingLayout.alpha = 0.7f
                    itemChild.status.alpha = 0.7f
                    itemChild.myBookingLayout.isEnabled = false
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                    itemChild.status.text = mContext.resources.getString(R.string.bookStatusCancelled)
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // Awaiting confirmation uses the same one-line or two-line handling as the confirm
                // label, with its own text resource.
                myBookingsInfo.bookingStatus == BookingStatusType.AwaitingConfirmation.value -> {
                    val string = mContext.resources.getString(R.string.bookStatusAwaiting)
                    val image = ImageSpan(mContext, R.drawable.waitlist)
                    if (MethodHelper.isStatusOneLineOrNot(itemChild.title.text.toString())) {
                        itemChild.status.text = string
                        itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                    } else {
                        val items = string.split(" ")
                        if (items.isNotEmpty()) {
                            if (items.size == 1) {
                                val builder = SpannableStringBuilder(items[0])
                                builder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemChild.status.text = builder
                            } else if (items.size == 2) {
                                val string = "  ${items[0]}" + "\n" + "${items[1]}"
                                val builder = SpannableStringBuilder(string)
                                builder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemChild.status.text = builder
                            }
                        }
                    }
                    setTextColorRes(itemChild.status, R.color.orange)
                }
                myBookingsInfo.bookingStatus == BookingStatusType.WaitListConfirmation.value -> {
                    val string = mContext.resources.getString(R.string.bookStatusConfirm)
                    val image = ImageSpan(mContext, R.drawable.waitlist)
                    if (MethodHelper.isStatusOneLineOrNot(itemChild.title.text.toString())) {
                        itemChild.status.text = string
                        itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                    } else {
                        val items = string.split(" ")
                        if (items.isNotEmpty()) {
                            if (items.size == 1) {
                                val builder = SpannableStringBuilder(items[0])
                                builder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemChild.status.text = builder
                            } else if (items.size == 2) {
                                val string = "  ${items[0]}" + "\n" + "${items[1]}"
                                val builder = SpannableStringBuilder(string)
                                builder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemChild.status.text = builder
                            }
                        }
                    }
                    setTextColorRes(itemChild.status, R.color.orange)
                }
                myBookingsInfo.bookingStatus == BookingStatusType.CheckedIn.value -> {
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.green))
                    itemChild.status.text = mContext.resources.getString(R.string.bookStatusCheckedin)
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.booked, 0, 0, 0)
                }
            }

            // These preferences are read again on each bind, and only for rows with a non-empty
            // status; rows without a status leave the buddy pill as it was.
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID = prefs.get<String>("clientID") ?: ""
            val bookABuddy = prefs.get<Boolean>("bookABuddy")

            if (bookABuddy == true) {
                // The pill shows only when the booking names a buddy and its buddyID differs from
                // the signed-in clientID; a missing clientID is compared as the empty string.
                if (myBookingsInfo.buddyName.isNotEmpty() && clientID != myBookingsInfo.buddyID) {
                    itemChild.bookedBuddyNameLayout.visibility = View.VISIBLE
                    setRectangleContainedDrawable(itemChild.bookedBuddyNameLayout, Color.parseColor(ColorHelper.secondaryColor), 6f)
                    // mutate gives this row's background its own drawable state, so the alpha of
                    // 25 set next changes only this pill and not other views built from the same
                    // drawable. The color is then set again on the mutated copy.
                    val bookedBuddyNameLayoutDrawable = (itemChild.bookedBuddyNameLayout.background as GradientDrawable).mutate()
                    bookedBuddyNameLayoutDrawable.alpha = 25
                    (bookedBuddyNameLayoutDrawable as GradientDrawable).setColor(Color.parseColor(ColorHelper.secondaryColor))
                    itemChild.bookedBuddyName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    itemChild.bookedBuddyName.text = "Booked for ${myBookingsInfo.buddyName}"
                } else {
                    itemChild.bookedBuddyNameLayout.visibility = View.GONE
                }
            } else {
                itemChild.bookedBuddyNameLayout.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun grooLayout(itemChild: ItemViewHolder, myBookingsInfo: MyBookingInfo, sessionDisplay: Int) {
        itemChild.normalLayout.visibility = View.VISIBLE

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val currencySymbol = prefs.get<String>("currencySymbol")

        // The Class display shows the session image. Other groo displays show up to two instructor
        // images. With no instructors the layout is cleared, so it keeps nothing from its previous
        // binding.
        if (sessionDisplay == BrandDisplayType.Class.ordinal) {
            val list = ArrayList<ImageInfo>()
            list.add(ImageInfo(myBookingsInfo.sessionImage, ""))
            MethodHelper.setStackImageView(mContext, itemChild.stackImageLayout, list)
        } else {
            val list = ArrayList<ImageInfo>()
            if (myBookingsInfo.instructorData.size == 1) {
                list.add(ImageInfo(myBookingsInfo.instructorData[0].instructorProfile, myBookingsInfo.instructorData[0].instructorName))
                MethodHelper.setStackImageView(mContext, itemChild.stackImageLayout, list)
            } else if (myBookingsInfo.instructorData.size >= 2) {
                list.add(ImageInfo(myBookingsInfo.instructorData[0].instructorProfile, myBookingsInfo.instructorData[0].instructorName))
                list.add(ImageInfo(myBookingsInfo.instructorData[1].instructorProfile, myBookingsInfo.instructorData[1].instructorName))
                MethodHelper.setStackImageView(mContext, itemChild.stackImageLayout, list)
            } else {
                itemChild.stackImageLayout.removeAllViews()
            }
        }

        itemChild.timeZoneShortName.text = myBookingsInfo.digitalTimeZone
        itemChild.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        itemChild.title.text = myBookingsInfo.sessionName

        // Price text picks the first case that holds: credits when creditsRequired is above zero,
        // for 5 credits the credit label followed by " 5"; else the casual rate through
        // getPriceText when above 0.0; else the free label.
        if (myBookingsInfo.creditsRequired > 0) {
            itemChild.sessionCredits.text = mContext.resources.getString(R.string.labelPriceCredit) + " ${myBookingsInfo.creditsRequired}"
        } else {
            if (myBookingsInfo.casualRate.toDouble() > 0.0) {
                itemChild.sessionCredits.text = getPriceText(myBookingsInfo.casualRate.toDouble())
            } else {
                itemChild.sessionCredits.text = mContext.resources.getString(R.string.labelSessionPriceFree)
            }
        }
        itemChild.location.text = myBookingsInfo.siteName

        if (myBookingsInfo.bookingStatus.isEmpty()) {
            itemChild.status.visibility = View.GONE
            itemChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            itemChild.status.visibility = View.VISIBLE
            when {
                myBookingsInfo.bookingStatus == BookingStatusType.Booked.value -> {
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.green))
                    // Each status sets both text color and compound drawable tint to the same
                    // color, so the icon matches the label.
                    TextViewCompat.setCompoundDrawableTintList(itemChild.status, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)))

                    var status = mContext.resources.getString(R.string.bookStatusBooked)
                    // The buddy check uses the same clientID and bookABuddy preferences as
                    // normalLayout, but here the buddy name goes into bookedBuddyName as text
                    // instead of a pill.
                    val clientID = prefs.get<String>("clientID") ?: ""

                    itemChild.status.text = status

                    val bookABuddy = prefs.get<Boolean>("bookABuddy")

                    if (bookABuddy == true) {
                        if (myBookingsInfo.buddyName.isNotEmpty() && clientID != myBookingsInfo.buddyID) {
                            // The name is shortened to first word plus initial: "First Last"
                            // becomes "First L.". A doubled space leaves an empty second word, so
                            // the third word is used: "First  Last" also becomes "First L.". A
                            // one-word name is shown unchanged.
                            val buddyList = myBookingsInfo.buddyName.split(" ")
                            var buddyName = ""
                            var lastName = ""
                            if (buddyList.isNotEmpty()) {
                                if (buddyList.size == 1) {
                                    buddyName = buddyList[0]
                                } else if (buddyList.size > 1) {
                                    buddyName = buddyList[0]
                                    lastName = if (buddyList[1].isNotEmpty()) buddyList[1] else buddyList.getOrElse(2) { "" }
                                }
                            }
                            if (lastName.isNotEmpty()) {
                                // Only the first character of the last name is kept, upper-cased
                                // with Locale.ROOT so the result does not depend on the device
                                // locale.
                                lastName = lastName.first().toString().uppercase(Locale.ROOT)
                                buddyName = "$buddyName $lastName."
                            }

                            // With a buddy, the status becomes the booked label followed by " •"
                            // so it runs on into the buddy name shown beside it.
                            status = "${mContext.resources.getString(R.string.bookStatusBooked)}" + " •"
                            val spannable: Spannable = SpannableString(status)
                            itemChild.bookedBuddyName.visibility = View.VISIBLE
                            // The span covers only the character at index 7; for a six-character
                            // label that is the bullet, which is greyed while the label keeps the
                            // status color.
                            spannable.setSpan(ForegroundColorSpan(getColorCompat(mContext, R.color.grey40)), 7, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            itemChild.bookedBuddyName.text = buddyName
                            itemChild.status.text = spannable
                        } else {
                            itemChild.bookedBuddyName.visibility = View.GONE
                        }
                    } else {
                        itemChild.bookedBuddyName.visibility = View.GONE
                    }
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.booked, 0, 0, 0)
                }
                myBookingsInfo.bookingStatus == BookingStatusType.Invite.value -> {
                    // Same rule as normalLayout: pending payment or an empty bookingID shows the
                    // plain invite label with no icon, otherwise the confirm label with an orange
                    // waitlist icon. This layout never splits labels over two lines.
                    if (myBookingsInfo.paymentPending || myBookingsInfo.bookingID.isEmpty()) {
                        setTextColorRes(itemChild.status, R.color.orange)
                        itemChild.status.text = mContext.resources.getString(R.string.bookStatusInvite)
                        itemChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        val string = mContext.resources.getString(R.string.bookStatusConfirm)
                        itemChild.status.text = string
                        itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                        setTextColorRes(itemChild.status, R.color.orange)
                        TextViewCompat.setCompoundDrawableTintList(itemChild.status, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.orange)))
                    }
                }
                myBookingsInfo.bookingStatus == BookingStatusType.WaitList.value -> {
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.orange))
                    TextViewCompat.setCompoundDrawableTintList(itemChild.status, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.orange)))
                    itemChild.status.text = "${mContext.resources.getString(R.string.bookStatusWaitlist)} " + "• #${myBookingsInfo.waitlistNumber}"
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                }
                myBookingsInfo.bookingStatus == BookingStatusType.Cancelled.value -> {
                    // Cancelled rows fade further here, to 50%, and get a red cross icon; the
                    // reset in onBindItemViewHolder undoes the fade and disabling on rebind.
                    itemChild.myBookingLayout.alpha = 0.5f
                    itemChild.status.alpha = 0.5f
                    itemChild.myBookingLayout.isEnabled = false
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                    itemChild.status.text = mContext.resources.getString(R.string.bookStatusCancelled)
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cross_groo, 0, 0, 0)
                    TextViewCompat.setCompoundDrawableTintList(itemChild.status, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.red)))
                }
                myBookingsInfo.bookingStatus == BookingStatusType.AwaitingConfirmation.value -> {
                    val string = mContext.resources.getString(R.string.bookStatusAwaiting)
                    itemChild.status.text = string
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                    setTextColorRes(itemChild.status, R.color.orange)
                    TextViewCompat.setCompoundDrawableTintList(itemChild.status, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.orange)))
                }
                myBookingsInfo.bookingStatus == BookingStatusType.WaitListConfirmation.value -> {
                    val string = mContext.resources.getString(R.string.bookStatusConfirm)
                    itemChild.status.text = string
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
                    TextViewCompat.setCompoundDrawableTintList(itemChild.status, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.orange)))
                    setTextColorRes(itemChild.status, R.color.orange)
                }
                myBookingsInfo.bookingStatus == BookingStatusType.CheckedIn.value -> {
                    itemChild.status.setTextColor(ContextCompat.getColor(mContext, R.color.green))
                    TextViewCompat.setCompoundDrawableTintList(itemChild.status, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)))
                    itemChild.status.text = mContext.resources.getString(R.string.bookStatusCheckedin)
                    itemChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.booked, 0, 0, 0)
                }
            }
        }

        // Digital sessions use the same test as normalLayout but show a separate line: the live
        // stream label, a bullet, and the session's timezone as returned by
        // MethodHelper.convertTimeZoneData.
        if (myBookingsInfo.digitalLocation || myBookingsInfo.sessionLocationType == "digital") {
            itemChild.liveStream.visibility = View.VISIBLE
            itemChild.liveStream.text = "${mContext.resources.getString(R.string.labelLiveStream)} • ${MethodHelper.convertTimeZoneData(myBookingsInfo.timezone)}"
        } else {
            itemChild.liveStream.visibility = View.GONE
        }
        // The start time text is reformatted from the TimeFormat1 pattern to TimeFormat2, as in
        // normalLayout.
        itemChild.time.text = convertTime(myBookingsInfo.digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)
        itemChild.duration.text = myBookingsInfo.duration
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * Today's and tomorrow's sections get the words for today and tomorrow; any other date is
     * reformatted from DateFormat2 to DateFormat7. The equality checks only match when header is
     * in the same text form that currentDate and tomorrowDate return.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val headerViewHolder = holder as HeaderViewHolder
        if (header == currentDate())
            headerViewHolder.header.text = mContext.resources.getString(R.string.labelToday)
        else if (header == tomorrowDate())
            headerViewHolder.header.text = mContext.resources.getString(R.string.labelTomorrow)
        else
            headerViewHolder.header.text = convertDate(header, DateFormat.DateFormat2.value, DateFormat.DateFormat7.value)
    }

    /**
     * Looks up each child view once per holder. Which optional views exist depends on
     * sessionDisplay: Class and Instructor look up the image stack, credits and live stream views;
     * any other value looks up the instructor, seat, buddy pill and time zone pill views. The
     * lateinit fields of the branch not taken stay unset, and reading one throws
     * UninitializedPropertyAccessException.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val normalLayout: RelativeLayout
        lateinit var stackImageLayout: LinearLayout
        lateinit var timeZoneShortNameLayout: RelativeLayout
        val time: TextView
        val title: TextView
        val status: TextView
        lateinit var instructorName: TextView
        val duration: TextView
        val location: TextView
        val timeZoneShortName: TextView
        lateinit var spotNumber: Button
        lateinit var bookedBuddyNameLayout: RelativeLayout
        val bookedBuddyName: TextView
        lateinit var sessionCredits: TextView
        lateinit var liveStream: TextView
        val myBookingLayout: LinearLayout
        /**
         * Read from the same resource as initLayout, so the views looked up here match the layout
         * method that will use them.
         */
        val sessionDisplay: Int = mContext.resources.getInteger(R.integer.sessionDisplay)

        init {
            normalLayout = itemView.findViewById(R.id.normalLayout)

            when (sessionDisplay) {
                BrandDisplayType.Class.ordinal, BrandDisplayType.Instructor.ordinal -> {
                    stackImageLayout = itemView.findViewById(R.id.stackImageLayout)
                    sessionCredits = itemView.findViewById(R.id.sessionCredits)
                    liveStream = itemView.findViewById(R.id.liveStream)
                }
                else -> {
                    instructorName = itemView.findViewById(R.id.instructorName)
                    spotNumber = itemView.findViewById(R.id.spotNumber)
                    bookedBuddyNameLayout = itemView.findViewById(R.id.bookedBuddyNameLayout)
                    timeZoneShortNameLayout = itemView.findViewById(R.id.timeZoneShortNameLayout)
                }
            }
            time = itemView.findViewById(R.id.time)
            title = itemView.findViewById(R.id.title)
            status = itemView.findViewById(R.id.status)
            duration = itemView.findViewById(R.id.duration)
            location = itemView.findViewById(R.id.location)
            timeZoneShortName = itemView.findViewById(R.id.timeZoneShortName)
            bookedBuddyName = itemView.findViewById(R.id.bookedBuddyName)
            myBookingLayout = itemView.findViewById(R.id.myBookingLayout)
        }
    }

    /**
     * Holds the single header text view filled by onBindHeaderViewHolder.
     */
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.header)
    }
}
