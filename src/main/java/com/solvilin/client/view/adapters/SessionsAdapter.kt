/*
 * Shows a list of SessionInfo records as RecyclerView rows, using one of two row layouts chosen by
 * the sessionDisplay integer resource: 0 picks the SessionListRowBinding row and any other value
 * picks the GrooSessionListRowBinding row. Each holder's bind fills the name, start time,
 * duration, time zone and instructor or image details, then branches on the lowercased session
 * status. Rows whose status is open, waitlist or full go on to bookedStatus or bookedStatusGroo,
 * which set the status text, colours and button from the booking status. Both paths read
 * siteDetailsInfo, parsed once in init from the stored site details JSON, which controls the
 * classic row's live-stream title icon and whether spot counts appear. A tap on the row goes to
 * ClassesClickHandler or GrooClassesClickHandler, and a tap on the status button is forwarded to
 * the row.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.solvilin.client.databinding.GrooSessionListRowBinding
import com.solvilin.client.databinding.SessionListRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BrandDisplayType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.Locale

/**
 * mContext supplies resources, colours and drawables for every row and is also the context for
 * image spans and the image stack. sessionsList is stored as the same list object that was passed
 * in, and every row reads it by position, so changes to that list only reach the screen after the
 * matching RecyclerView notify call.
 */
class SessionsAdapter(val mContext: Activity, private val sessionsList: ArrayList<SessionInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null when no stored site details exist. A null value turns off the site-wide
     * live-stream icon on classic rows and hides spot counts in both layouts. It is declared above
     * the init block, so the init assignment runs after this null initializer; if init were moved
     * above this line, this initializer would set the value back to null.
     */
    var siteDetailsInfo: SiteDetailsInfo? = null


    /**
     * Every position becomes its own view type. RecyclerView pools holders by type, so a holder is
     * only reused for the same position. onCreateViewHolder ignores this value and picks the
     * layout from a resource instead.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Resource integers are fixed for the current configuration, so every holder this adapter
        // creates uses the same layout.
        val displayLayout = mContext.resources.getInteger(R.integer.sessionDisplay)

        // Only the exact value 0 selects the classic row; every other value, negative ones
        // included, selects the Groo row.
        return if (displayLayout == 0) {
            val binding: SessionListRowBinding = SessionListRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ChildViewHolder(binding)
        } else {
            val binding: GrooSessionListRowBinding = GrooSessionListRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            GrooSessionListRowViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder types read the same list index, so position must lie between 0 and
        // getItemCount() - 1.
        if (holder is GrooSessionListRowViewHolder) {
            val sessionInfo: SessionInfo = sessionsList[position]
            holder.bind(sessionInfo)

        } else if (holder is ChildViewHolder) {
            val sessionInfo: SessionInfo = sessionsList[position]
            holder.bind(sessionInfo)
        }
    }

    override fun getItemCount(): Int {
        // getItemViewType and onBindViewHolder both rely on positions staying below this size.
        return sessionsList.size
    }

    /**
     * Holder for the classic row layout. Its bind fills the fixed fields first and the status
     * fields last. Views that no branch touches keep their values from the layout or from an
     * earlier bind of this holder.
     */
    inner class ChildViewHolder(private val itemControllerChild: SessionListRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.getRoot()) {

        /**
         * The title must be set before the status switch, because bookedStatus measures the title
         * text to decide how to lay out the status label.
         */
        fun bind(itemName: SessionInfo) {

            // A 4-pixel border with a 75-pixel corner radius gives the status button a pill
            // outline; it is applied even when a later branch hides the button.
            itemControllerChild.btnStatus.setRectangleOutlinedDrawable(
                strokeWidth = 4,
                strokeColor = mContext.getColorCompat(R.color.borderColor),
                fillColor = mContext.getColorCompat(R.color.bgColor1),
                cornerRadius = 75F
            )

            // The trimmed name is a first value; the live-stream branch below may replace it with
            // a spanned version.
            itemControllerChild.title.text = itemName.sessionName.trim()
            // digitalStartTime is parsed with the TimeFormat1 pattern and shown in the TimeFormat2
            // pattern.
            itemControllerChild.time.text =
                convertTime(itemName.digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)
            itemControllerChild.duration.text = itemName.duration
            itemControllerChild.timeZoneShortName.text = itemName.digitalTimeZone
            // setAlphaComponent takes an alpha from 0 to 255, so 25 gives a badge background at
            // about 10% opacity of the secondary colour. The badge text uses the same colour at
            // full opacity. Color.parseColor throws IllegalArgumentException if
            // ColorHelper.secondaryColor is not a colour string it can parse.
            itemControllerChild.timeZoneShortNameLayout.setRectangleContainedDrawable(
                fillColor = ColorUtils.setAlphaComponent(
                    Color.parseColor(ColorHelper.secondaryColor),
                    25
                ), radius = 75F
            )
            itemControllerChild.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // The null check guards the !! on siteDetailsInfo. The session's own location type
            // only matches the exact lowercase text "digital".
            if ((siteDetailsInfo != null && siteDetailsInfo!!.digitalLocation) || itemName.sessionLocationType=="digital") {

                val oImageSpan = ImageSpan(mContext, R.drawable.ic_live_stream)
                // Two leading spaces are added so the ImageSpan over index 0 to 1 replaces the
                // first space with the live-stream icon and the second space leaves a gap. For
                // example, "Yoga" becomes "  Yoga" with the icon at index 0. This uses sessionName
                // without the trim applied above.
                val spannableString = SpannableStringBuilder("  " + itemName.sessionName)
                spannableString.setSpan(oImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemControllerChild.title.text = spannableString
            }

            // With a room name the line reads instructor, bullet, room. For example, instructor
            // "Lead " and room "Room 2" give "Lead • Room 2". Only the instructor is trimmed.
            if (itemName.roomName.isNotEmpty()) {
                itemControllerChild.instructor.text =
                    itemName.instructor.trim() + " \u2022 " + itemName.roomName
            } else {
                itemControllerChild.instructor.text = itemName.instructor.trim()

            }
            if (itemName.sessionStatus.isNotEmpty()) {
                // The lowercased value is compared with the SessionStatus values. A status that
                // matches none of them goes to the else branch.
                val sessionStatus = itemName.sessionStatus.lowercase(Locale.getDefault())

                when (sessionStatus) {

                    // Open, waitlist and full follow one path: the row is clickable and
                    // bookedStatus sets the rest of the row from the booking status.
                    SessionStatus.Open.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        bookedStatus(itemName, itemControllerChild)
                    }
                    SessionStatus.Waitlist.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        bookedStatus(itemName, itemControllerChild)

                    }
                    SessionStatus.Full.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        bookedStatus(itemName, itemControllerChild)

                    }
                    // For a closed session the row stays clickable and the action button is
                    // hidden. What the status shows depends on whether the user already holds a
                    // booking or a waitlist place.
                    SessionStatus.Closed.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        itemControllerChild.btnStatus.visibility = View.GONE

                        if (itemName.bookingStatus == SessionBookStatus.Booked.value) {
                            itemControllerChild.status.text =
                                mContext.resources.getString(R.string.bookStatusBooked)
                            itemControllerChild.status.setTextColorRes(R.color.green)
                            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.booked, 0, 0, 0
                            )
                            // The spot badge appears only for a positive spotID: white spotName
                            // text on a circle filled with the primary colour, disabled so it
                            // takes no taps.
                            if(itemName.spotID>0){
                                itemControllerChild.spotNumber.visibility =View.VISIBLE
                                itemControllerChild.spotNumber.text =  itemName.spotName
                                itemControllerChild.spotNumber.setTextColor(Color.WHITE)
                                itemControllerChild.spotNumber.setCircleContainedDrawable(Color.parseColor(ColorHelper.primaryColor))
                                itemControllerChild.spotNumber.isEnabled = false
                            }else{
                                itemControllerChild.spotNumber.visibility =View.GONE
                            }
                        } else if (itemName.bookingStatus == SessionBookStatus.WaitList.value) {
                            // For example, waitlistNumber 3 gives the waitlist label followed by "
                            // • #3".
                            itemControllerChild.status.text =
                                mContext.resources.getString(R.string.bookStatusWaitlist) + " \u2022 #" + itemName.waitlistNumber
                            itemControllerChild.status.setTextColorRes(R.color.orange)
                            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.waitlist, 0, 0, 0
                            )
                        } else {
                            // A closed session with no booking or waitlist place is dimmed to 70%
                            // opacity and its row can't be clicked.
                            itemControllerChild.btnStatus.visibility = View.GONE
                            itemControllerChild.status.text =
                                mContext.resources.getString(R.string.bookStatusClosed)
                            itemControllerChild.status.setTextColorRes(R.color.red)
                            itemControllerChild.classesLayout.alpha = 0.7F
                            itemControllerChild.status.alpha = 0.7F
                            itemControllerChild.classesLayout.isEnabled = false
                        }
                    }
                    // Cancelled rows lose the button and are dimmed and disabled like closed ones.
                    SessionStatus.Cancelled.value -> {
                        itemControllerChild.btnStatus.visibility = View.GONE
                        itemControllerChild.status.text =
                            mContext.resources.getString(R.string.bookStatusCancelled)
                        itemControllerChild.status.setTextColorRes(R.color.red)
                        itemControllerChild.classesLayout.alpha = 0.7F
                        itemControllerChild.status.alpha = 0.7F
                        itemControllerChild.classesLayout.isEnabled = false
                    }
                    // Completed sessions use the same red label and dimming as cancelled ones.
                    SessionStatus.Complete.value -> {
                        itemControllerChild.btnStatus.visibility = View.GONE
                        itemControllerChild.status.text =
                            mContext.resources.getString(R.string.bookStatusComplete)
                        itemControllerChild.status.setTextColorRes(R.color.red)
                        itemControllerChild.classesLayout.alpha = 0.7F
                        itemControllerChild.status.alpha = 0.7F
                        itemControllerChild.classesLayout.isEnabled = false
                    }
                    else -> {
                        // An unrecognised status shows no text and has its button disabled, and
                        // the row is dimmed and can't be clicked.
                        itemControllerChild.btnStatus.visibility = View.GONE
                        itemControllerChild.btnStatus.isEnabled = false
                        itemControllerChild.status.text = ""
                        itemControllerChild.classesLayout.alpha = 0.7F
                        itemControllerChild.status.alpha = 0.7F
                        itemControllerChild.classesLayout.isEnabled = false
                    }

                }
            } else {
                // An empty status hides both the label and the button and removes any icon that an
                // earlier bind set on the label.
                itemControllerChild.status.visibility = View.GONE
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7F
                itemControllerChild.status.alpha = 0.7F
                itemControllerChild.classesLayout.isEnabled = false
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // The status button acts like a tap on the whole row
            itemControllerChild.btnStatus.setOnSingleClickListener {
                // The forwarded click reaches the listener set on classesLayout just below. That
                // listener is replaced on every bind, so it always carries this bind's session.
                itemControllerChild.classesLayout.performClick()
            }
            // ClassesClickHandler receives the adapter and the session shown in this row.
            itemControllerChild.classesLayout.setOnSingleClickListener(
                ClassesClickHandler(
                    this@SessionsAdapter, itemName
                )
            )
        }
    }

    /**
     * Holder for the Groo row layout. Its bind fills an image stack, a price line, the time fields
     * and a live-stream label, then sets status fields through the same kind of switch as the
     * classic row, dimming to 50% rather than 70%.
     */
    inner class GrooSessionListRowViewHolder(private val itemControllerChild: GrooSessionListRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {

        fun bind(itemName: SessionInfo) {

            // This holder is only created when sessionDisplay is not 0, so the session-image
            // branch below can run only if BrandDisplayType.Class has a non-zero ordinal.
            val displayLayout = mContext.resources.getInteger(R.integer.sessionDisplay)

            // The same pill outline as the classic status button: 4-pixel border, 75-pixel corner
            // radius.
            itemControllerChild.grooBtnStatus.setRectangleOutlinedDrawable(
                strokeWidth = 4,
                strokeColor = mContext.getColorCompat(R.color.borderColor),
                fillColor = mContext.getColorCompat(R.color.bgColor1),
                cornerRadius = 75F
            )

            // Preferences are read through the application context. The same object is passed to
            // GrooClassesClickHandler below.
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing siteName gives an empty string, so the text view never receives null.
            val siteName: String =
                preferences.getString("siteName", null) ?: ""

            // The Class display type shows only the session image. Other types show up to two
            // instructor images, and rows with no instructors get an empty stack.
            if (displayLayout == BrandDisplayType.Class.ordinal) {
                val listImage: ArrayList<ImageInfo> = ArrayList()
                // The session image gets an empty name, because a session picture has no
                // instructor label.
                listImage.add(ImageInfo(itemName.sessionImage, ""))
                MethodHelper.setStackImageView(
                    mContext,
                    itemControllerChild.stackImageLayout,
                    listImage
                )
            } else {
                val listImage: ArrayList<ImageInfo> = ArrayList()
                // Exactly one instructor puts one image and name into the stack.
                if (itemName.instructorData.size == 1) {
                    listImage.add(
                        ImageInfo(
                            itemName.instructorData[0].instructorProfile,
                            itemName.instructorData[0].instructorName
                        )
                    )
                    MethodHelper.setStackImageView(
                        mContext,
                        itemControllerChild.stackImageLayout,
                        listImage
                    )

                } else if (itemName.instructorData.size >= 2) {
                    // With two or more instructors only indices 0 and 1 are shown; for three
                    // instructors the third is left out.
                    listImage.add(
                        ImageInfo(
                            itemName.instructorData[0].instructorProfile,
                            itemName.instructorData[0].instructorName
                        )
                    )
                    listImage.add(
                        ImageInfo(
                            itemName.instructorData[1].instructorProfile,
                            itemName.instructorData[1].instructorName
                        )
                    )
                    MethodHelper.setStackImageView(
                        mContext,
                        itemControllerChild.stackImageLayout,
                        listImage
                    )
                } else {
                    // With no instructors, the stack's child views from an earlier bind are
                    // removed, leaving the stack empty.
                    itemControllerChild.stackImageLayout.removeAllViews()
                }
            }

            // The time zone text is shown in the secondary colour, parsed with the same
            // Color.parseColor rule as in the classic row.
            itemControllerChild.grooTimeZoneShortName.text =
                itemName.digitalTimeZone
            itemControllerChild.grooTimeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

            itemControllerChild.grooSessionName.text = itemName.sessionName
            // Credits take priority over money, and the free label is the last case. For example,
            // creditsRequired 2 shows the credit label followed by " 2"; 0 credits with casualRate
            // 15 shows 15 formatted by getPriceText; both 0 shows the free label. Values of 0 or
            // below fall through to the next check.
            if (itemName.creditsRequired > 0) {
                itemControllerChild.sessionCredits.text =
                    mContext.resources.getString(R.string.labelPriceCredit) + " " + itemName.creditsRequired
            } else {
                if (itemName.casualRate > 0) {
                    itemControllerChild.sessionCredits.text = itemName.casualRate.getPriceText()
                } else {
                    itemControllerChild.sessionCredits.text =
                        mContext.resources.getString(R.string.labelSessionPriceFree)
                }
            }
            // The site name is filled in but the view is hidden straight away, so it never shows
            // in this layout.
            itemControllerChild.grooSiteName.text = siteName
            itemControllerChild.grooSiteName.visibility = View.GONE
            // The same status routing as the classic row, except that dimmed rows use 50% opacity.
            if (itemName.sessionStatus.isNotEmpty()) {
                val sessionStatus = itemName.sessionStatus.lowercase(Locale.getDefault())

                when (sessionStatus) {

                    SessionStatus.Open.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        bookedStatusGroo(itemName, itemControllerChild)
                    }
                    SessionStatus.Waitlist.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        bookedStatusGroo(itemName, itemControllerChild)

                    }
                    SessionStatus.Full.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        bookedStatusGroo(itemName, itemControllerChild)

                    }
                    // Closed rows in this layout have no spot badge, even when a spot is booked.
                    SessionStatus.Closed.value -> {
                        itemControllerChild.classesLayout.isEnabled = true
                        itemControllerChild.grooBtnStatus.visibility = View.GONE

                        if (itemName.bookingStatus == SessionBookStatus.Booked.value) {
                            itemControllerChild.grooStatus.text =
                                mContext.resources.getString(R.string.bookStatusBooked)
                            itemControllerChild.grooStatus.setTextColorRes(R.color.green)
                            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.booked, 0, 0, 0
                            )
                        } else if (itemName.bookingStatus == SessionBookStatus.WaitList.value) {
                            itemControllerChild.grooStatus.text =
                                mContext.resources.getString(R.string.bookStatusWaitlist) + " \u2022 #" + itemName.waitlistNumber
                            itemControllerChild.grooStatus.setTextColorRes(R.color.orange)
                            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.waitlist, 0, 0, 0
                            )
                        } else {
                            // A closed session without a booking or waitlist place is dimmed to
                            // 50% and can't be clicked.
                            itemControllerChild.grooBtnStatus.visibility = View.GONE
                            itemControllerChild.grooStatus.text =
                                mContext.resources.getString(R.string.bookStatusClosed)
                            itemControllerChild.grooStatus.setTextColorRes(R.color.red)
                            itemControllerChild.classesLayout.alpha = 0.5F
                            itemControllerChild.grooStatus.alpha = 0.5F
                            itemControllerChild.classesLayout.isEnabled = false
                        }
                    }
                    // Cancelled rows also get a cross icon, tinted with the same red as the text.
                    SessionStatus.Cancelled.value -> {
                        itemControllerChild.grooBtnStatus.visibility = View.GONE
                        itemControllerChild.grooStatus.text =
                            mContext.resources.getString(R.string.bookStatusCancelled)
                        itemControllerChild.grooStatus.setTextColorRes(R.color.red)
                        itemControllerChild.classesLayout.alpha = 0.5F
                        itemControllerChild.grooStatus.alpha = 0.5F
                        itemControllerChild.classesLayout.isEnabled = false
                        itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_cross_groo, 0, 0, 0
                        )
                        // The tint list recolours the compound drawable set just above; it stays
                        // on the label until another branch sets a new tint.
                        TextViewCompat.setCompoundDrawableTintList(
                            itemControllerChild.grooStatus,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.red
                                )
                            )
                        )
                    }
                    SessionStatus.Complete.value -> {
                        // Completed sessions get the red label and 50% dimming, with no icon
                        // change.
                        itemControllerChild.grooBtnStatus.visibility = View.GONE
                        itemControllerChild.grooStatus.text =
                            mContext.resources.getString(R.string.bookStatusComplete)
                        itemControllerChild.grooStatus.setTextColorRes(R.color.red)
                        itemControllerChild.classesLayout.alpha = 0.5F
                        itemControllerChild.grooStatus.alpha = 0.5F
                        itemControllerChild.classesLayout.isEnabled = false
                    }
                    else -> {
                        // An unrecognised status shows no text, disables the button, and dims the
                        // row so it can't be clicked.
                        itemControllerChild.grooBtnStatus.visibility = View.GONE
                        itemControllerChild.grooBtnStatus.isEnabled = false
                        itemControllerChild.grooStatus.text = ""
                        itemControllerChild.classesLayout.alpha = 0.5F
                        itemControllerChild.grooStatus.alpha = 0.5F
                        itemControllerChild.classesLayout.isEnabled = false
                    }
                }
            } else {
                // An empty status hides the label and button and removes any icon left from an
                // earlier bind.
                itemControllerChild.grooStatus.visibility = View.GONE
                itemControllerChild.grooBtnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.5F
                itemControllerChild.grooStatus.alpha = 0.5F
                itemControllerChild.classesLayout.isEnabled = false
                itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // This uses the session's own digitalLocation flag, not the site-wide flag the classic
            // row checks. The label is only ever made visible here; when the test fails, it keeps
            // the visibility from the layout or an earlier bind.
            if (itemName.digitalLocation || itemName.sessionLocationType=="digital")
            {
                itemControllerChild.liveStream.visibility = View.VISIBLE

                // The label text is the live-stream label, a bullet, and the session timezone as
                // converted by MethodHelper.convertTimeZoneData.
                itemControllerChild.liveStream.text = mContext.resources.getString(R.string.labelLiveStream) + " \u2022 " + MethodHelper.convertTimeZoneData(itemName.timezone)
            }

            // The same TimeFormat1 to TimeFormat2 conversion as the classic row.
            itemControllerChild.grooStartTime.text =
                convertTime(itemName.digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)
            // The grooSessionDate view shows the session duration.
            itemControllerChild.grooSessionDate.text = itemName.duration
            // The status button acts like a tap on the whole row
            itemControllerChild.grooBtnStatus.setOnSingleClickListener {
                // Forwards to the listener set just below, which this bind replaces each time so
                // it matches the current session.
                itemControllerChild.classesLayout.performClick()
            }
            // GrooClassesClickHandler receives the shared preferences, the session and the
            // adapter.
            itemControllerChild.classesLayout.setOnSingleClickListener(
                GrooClassesClickHandler(
                    preferences, itemName, this@SessionsAdapter
                )
            )
        }
    }

    /**
     * Called only from bind's open, waitlist and full branches, after the title has been set. It
     * first hides the action button, then compares bookingStatus exactly with each
     * SessionBookStatus value in turn. Each branch sets only the label, button and dimming it
     * needs, so every other property keeps its earlier value.
     */
    private fun bookedStatus(sessionInfo: SessionInfo, itemControllerChild: SessionListRowBinding) {

        // Hiding the button first means only the branches that offer an action (rejoin, join
        // waitlist, book) need to show it again.
        itemControllerChild.btnStatus.visibility = View.GONE
        if (sessionInfo.bookingStatus == SessionBookStatus.Booked.value) {
            itemControllerChild.status.text =
                mContext.resources.getString(R.string.bookStatusBooked)
            itemControllerChild.status.setTextColorRes(R.color.green)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.booked, 0, 0, 0
            )
            // The same spot badge rule as the closed-session branch in bind: shown only for a
            // positive spotID.
            if(sessionInfo.spotID>0){
                itemControllerChild.spotNumber.visibility =View.VISIBLE
                itemControllerChild.spotNumber.text =  sessionInfo.spotName
                itemControllerChild.spotNumber.setTextColor(Color.WHITE)
                itemControllerChild.spotNumber.setCircleContainedDrawable(Color.parseColor(ColorHelper.primaryColor))
                itemControllerChild.spotNumber.isEnabled = false
            }else{
                itemControllerChild.spotNumber.visibility =View.GONE
            }
        } else if (sessionInfo.bookingStatus == SessionBookStatus.Invite.value) {
            // An invite without a pending payment shows the confirm label with the waitlist icon.
            // An invite with a payment pending shows the invite label with no icon.
            if (!sessionInfo.paymentPending) {
                val strStatus = mContext.resources.getString(R.string.bookStatusConfirm)
                val oImageSpan = ImageSpan(mContext, R.drawable.waitlist)
                // The check uses the title's final text, which on live-stream rows includes the
                // two leading spaces and the icon placeholder, because bind sets the title before
                // calling this method.
                if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.title.text.toString())) {
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusConfirm)
                    itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist,
                        0,
                        0,
                        0
                    )
                } else {
                    // When the title may wrap, the label is split at single spaces. A one-word
                    // label gets the icon span over its first character, so the icon replaces that
                    // letter. A two-word label becomes two lines with the icon on a leading space.
                    // A label of three or more words matches neither case, so the status text is
                    // left unchanged.
                    val arrStatus = strStatus.split(" ")
                    if (arrStatus.isNotEmpty()) {
                        if (arrStatus.size == 1) {

                            // No padding is added here, so the ImageSpan over index 0 to 1 covers
                            // the first letter of the word.
                            val spannableString = SpannableStringBuilder(arrStatus[0])
                            spannableString.setSpan(
                                oImageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            itemControllerChild.status.text = spannableString
                        } else if (arrStatus.size == 2) {

                            // For example, a label "a b" becomes "  a\nb": index 0 shows the icon,
                            // index 1 stays a space, and the second word moves to a new line.
                            val spannableString =
                                SpannableStringBuilder("  " + arrStatus[0] + "\n" + arrStatus[1])
                            spannableString.setSpan(
                                oImageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            itemControllerChild.status.text = spannableString

                        }
                    }
                }
                // Orange is set after the text so it applies to both the one-line and the split
                // forms.
                itemControllerChild.status.setTextColorRes(R.color.orange)
            } else {
                // A pending payment uses the invite wording and no icon, only the orange text
                // colour.
                itemControllerChild.status.setTextColorRes(R.color.orange)
                if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.title.text.toString())) {
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusInvite)
                } else {
                    val strInvite = mContext.resources.getString(R.string.bookStatusInvite)
                    // A two-word invite label "a b" becomes "a\nb"; a label of three or more words
                    // leaves the status text unchanged.
                    val arrInvite = strInvite.split(" ")
                    if (arrInvite.isNotEmpty()) {
                        if (arrInvite.size == 1) {
                            itemControllerChild.status.text = arrInvite[0]

                        } else if (arrInvite.size == 2) {
                            itemControllerChild.status.text = arrInvite[0] + "\n" + arrInvite[1]

                        }
                    }
                }
            }
        } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitList.value) {
            // For example, waitlistNumber 7 shows the waitlist label followed by " • #7", with the
            // waitlist icon.
            itemControllerChild.status.text =
                "${mContext.resources.getString(R.string.bookStatusWaitlist)} \u2022 #${sessionInfo.waitlistNumber}"
            itemControllerChild.status.setTextColorRes(R.color.orange)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.waitlist,
                0,
                0,
                0
            )
        } else if (sessionInfo.bookingStatus == SessionBookStatus.AwaitingConfirmation.value) {
            // Awaiting confirmation follows the same one-line or split layout as the invite
            // confirm label, using the awaiting string.
            val strAwaiting = mContext.resources.getString(R.string.bookStatusAwaiting)
            val oImageSpan = ImageSpan(mContext, R.drawable.waitlist)
            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.title.text.toString())) {
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusAwaiting)
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist,
                    0,
                    0,
                    0
                )
            } else {
                val arrAwaiting = strAwaiting.split(" ")
                if (arrAwaiting.isNotEmpty()) {
                    if (arrAwaiting.size == 1) {

                        val spannableString = SpannableStringBuilder(arrAwaiting[0])
                        spannableString.setSpan(
                            oImageSpan,
                            0,
                            1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemControllerChild.status.text = spannableString

                    } else if (arrAwaiting.size == 2) {
                        val spannableString =
                            SpannableStringBuilder("  " + arrAwaiting[0] + "\n" + arrAwaiting[1])
                        spannableString.setSpan(
                            oImageSpan,
                            0,
                            1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemControllerChild.status.text = spannableString

                    }
                }
            }
            itemControllerChild.status.setTextColorRes(R.color.orange)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitListConfirmation.value) {
            // A waitlist confirmation reuses the confirm string and the same split rules as the
            // invite case.
            val strStatus = mContext.resources.getString(R.string.bookStatusConfirm)
            val oImageSpan = ImageSpan(mContext, R.drawable.waitlist)


            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.title.text.toString())) {
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusConfirm)
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist,
                    0,
                    0,
                    0
                )
            } else {
                val arrStatus = strStatus.split(" ")
                if (arrStatus.isNotEmpty()) {
                    if (arrStatus.size == 1) {

                        val spannableString = SpannableStringBuilder(arrStatus[0])
                        spannableString.setSpan(oImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        itemControllerChild.status.text = spannableString

                    } else if (arrStatus.size == 2) {
                        val spannableString =
                            SpannableStringBuilder("  " + arrStatus[0] + "\n" + arrStatus[1])
                        spannableString.setSpan(
                            oImageSpan,
                            0,
                            1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemControllerChild.status.text = spannableString

                    }
                }
            }
            itemControllerChild.status.setTextColorRes(R.color.orange)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.CheckedIn.value) {
            // A checked-in booking uses the same green text and booked icon as a plain booking,
            // without a spot badge.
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
            // The ineligible notice goes in the separate textStatus view, which leaves the status
            // view free for the spot count.
            itemControllerChild.textStatus.visibility = View.VISIBLE
            itemControllerChild.textStatus.text =
                mContext.resources.getString(R.string.bookStatusIneligible)
            itemControllerChild.textStatus.setTextColorRes(R.color.red)
            if (siteDetailsInfo != null && siteDetailsInfo!!.displaySessionSize) {
                itemControllerChild.status.visibility = View.VISIBLE
                // For example, remaining 4 shows "4" followed by the spots-left label, in grey.
                itemControllerChild.status.text = "${sessionInfo.remaining} ${
                    mContext.resources.getString(R.string.labelSpotsLeft)
                }"
            } else {
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
            }
            itemControllerChild.status.setTextColorRes(R.color.grey64)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.LateCancel.value) {

            // These comparisons are case-sensitive, unlike the ignoreCase checks in the
            // empty-booking branch below. A late-cancelled user is offered rejoin for "open" or
            // join waitlist for "waitlist"; any other text shows the full label and dims the row.
            if (sessionInfo.sessionStatus == "open") {
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnReJoin)
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else if (sessionInfo.sessionStatus == "waitlist") {
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnJoinWaitlist)
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else {
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusFull)
                itemControllerChild.status.setTextColorRes(R.color.red)
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7F
                itemControllerChild.status.alpha = 0.7F
                itemControllerChild.classesLayout.isEnabled = false
            }
        } else {
            // With no booking at all, the session status decides the offer: book, join waitlist,
            // or a dimmed full or closed row. Any other session status leaves the row unchanged
            // apart from the hidden button.
            if (sessionInfo.bookingStatus.isEmpty()) {

                if (sessionInfo.sessionStatus.equals("open", ignoreCase = true)) {
                    itemControllerChild.btnStatus.text =
                        mContext.resources.getString(R.string.btnBook)
                    itemControllerChild.btnStatus.visibility = View.VISIBLE
                    // The spots-left count appears only when the site details allow showing
                    // session size. Otherwise the label is made invisible but still takes up its
                    // space.
                    if (siteDetailsInfo != null && siteDetailsInfo!!.displaySessionSize) {
                        itemControllerChild.status.visibility = View.VISIBLE
                        itemControllerChild.status.text = "${sessionInfo.remaining} ${
                            mContext.resources.getString(R.string.labelSpotsLeft)
                        }"
                    } else {
                        itemControllerChild.status.visibility = View.INVISIBLE
                        itemControllerChild.status.text = ""
                    }
                    itemControllerChild.status.setTextColorRes(R.color.grey64)
                } else if (sessionInfo.sessionStatus.equals("waitlist", ignoreCase = true)) {
                    itemControllerChild.btnStatus.text =
                        mContext.resources.getString(R.string.btnJoinWaitlist)
                    itemControllerChild.btnStatus.visibility = View.VISIBLE
                    itemControllerChild.status.visibility = View.INVISIBLE
                    itemControllerChild.status.text = ""
                    itemControllerChild.status.setTextColorRes(R.color.grey64)
                } else if (sessionInfo.sessionStatus.equals("full", ignoreCase = true)) {
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusFull)
                    itemControllerChild.status.setTextColorRes(R.color.red)
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.classesLayout.alpha = 0.7F
                    itemControllerChild.status.alpha = 0.7F
                    itemControllerChild.classesLayout.isEnabled = false
                } else if (sessionInfo.sessionStatus == "closed") {
                    // This closed check is case-sensitive, unlike the three checks above it.
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusClosed)
                    itemControllerChild.status.setTextColorRes(R.color.red)
                    itemControllerChild.classesLayout.alpha = 0.7F
                    itemControllerChild.status.alpha = 0.7F
                    itemControllerChild.classesLayout.isEnabled = false
                }
            } else {
                // A booking status that matches none of the known values clears the label and dims
                // and disables the row.
                itemControllerChild.status.text = ""
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7F
                itemControllerChild.status.alpha = 0.7F
                itemControllerChild.classesLayout.isEnabled = false
            }

        }
    }

    /**
     * The Groo counterpart of bookedStatus, called from the same three session statuses. It never
     * splits labels across lines, and it tints the status icons with the text colour. For
     * ineligible and open sessions it shows a limited-spots notice instead of an exact count.
     */
    private fun bookedStatusGroo(
        sessionInfo: SessionInfo,
        itemControllerChild: GrooSessionListRowBinding
    ) {
        // The button starts hidden; only the late-cancel and empty-booking branches show it again.
        itemControllerChild.grooBtnStatus.visibility = View.GONE
        if (sessionInfo.bookingStatus == SessionBookStatus.Booked.value) {
            itemControllerChild.grooStatus.text =
                mContext.resources.getString(R.string.bookStatusBooked)
            itemControllerChild.grooStatus.setTextColorRes(R.color.green)
            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.booked,
                0,
                0,
                0
            )
        } else if (sessionInfo.bookingStatus == SessionBookStatus.Invite.value) {
            // Without a pending payment the confirm label gets an orange-tinted waitlist icon.
            // With a payment pending only the invite text and orange colour are set.
            if (!sessionInfo.paymentPending) {
                val strStatus = mContext.resources.getString(R.string.bookStatusConfirm)
                itemControllerChild.grooStatus.text = strStatus
                itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist,
                    0,
                    0,
                    0
                )
                itemControllerChild.grooStatus.setTextColorRes(R.color.orange)
                TextViewCompat.setCompoundDrawableTintList(itemControllerChild.grooStatus, ColorStateList.valueOf( ContextCompat.getColor(mContext, R.color.orange)))

            } else {
                itemControllerChild.grooStatus.setTextColorRes(R.color.orange)
                itemControllerChild.grooStatus.text =
                    mContext.resources.getString(R.string.bookStatusInvite)
            }
        } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitList.value) {
            // The same waitlist text as the classic row, for example " • #3" after the label for
            // waitlistNumber 3.
            itemControllerChild.grooStatus.text =
                "${mContext.resources.getString(R.string.bookStatusWaitlist)} \u2022 #${sessionInfo.waitlistNumber}"
            itemControllerChild.grooStatus.setTextColorRes(R.color.orange)
            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.waitlist,
                0,
                0,
                0
            )
        } else if (sessionInfo.bookingStatus == SessionBookStatus.AwaitingConfirmation.value) {
            // No tint is set here, so the icon keeps whatever tint the label last had.
            val strStatus = mContext.resources.getString(R.string.bookStatusAwaiting)
            itemControllerChild.grooStatus.text = strStatus
            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.waitlist,
                0,
                0,
                0
            )
            itemControllerChild.grooStatus.setTextColorRes(R.color.orange)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitListConfirmation.value) {
            // Uses the same confirm string and orange tint as the invite case.
            val strStatus = mContext.resources.getString(R.string.bookStatusConfirm)
            itemControllerChild.grooStatus.text = strStatus
            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.waitlist,
                0,
                0,
                0
            )
            itemControllerChild.grooStatus.setTextColorRes(R.color.orange)
            TextViewCompat.setCompoundDrawableTintList(itemControllerChild.grooStatus, ColorStateList.valueOf( ContextCompat.getColor(mContext, R.color.orange)))

        } else if (sessionInfo.bookingStatus == SessionBookStatus.CheckedIn.value) {
            // Checked in matches a plain booking: green text and the booked icon.
            itemControllerChild.grooStatus.text =
                mContext.resources.getString(R.string.bookStatusCheckedin)
            itemControllerChild.grooStatus.setTextColorRes(R.color.green)
            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.booked,
                0,
                0,
                0
            )
        } else if (sessionInfo.bookingStatus == SessionBookStatus.InEligible.value) {
            // The ineligible icon is tinted red to match the text.
            itemControllerChild.grooStatus.visibility = View.VISIBLE
            itemControllerChild.grooStatus.text =
                mContext.resources.getString(R.string.bookStatusIneligible)
            itemControllerChild.grooStatus.setTextColorRes(R.color.red)
            itemControllerChild.grooStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_ineligible,
                0,
                0,
                0
            )
            TextViewCompat.setCompoundDrawableTintList(itemControllerChild.grooStatus, ColorStateList.valueOf( ContextCompat.getColor(mContext, R.color.red)))

            // The limited-spots notice appears only when remaining is 5 or fewer: remaining 5
            // shows it, remaining 6 leaves grooSessionLimites unchanged. When session size display
            // is off, the view is hidden.
            if (siteDetailsInfo != null && siteDetailsInfo!!.displaySessionSize) {
                if (sessionInfo.remaining <= 5) {
                    itemControllerChild.grooSessionLimites.text =
                        mContext.resources.getString(R.string.labelLimitedSpots)
                    itemControllerChild.grooSessionLimites.setTextColorRes(R.color.orange)
                }
            } else {
                itemControllerChild.grooSessionLimites.visibility = View.GONE
            }
        } else if (sessionInfo.bookingStatus == SessionBookStatus.LateCancel.value) {
            // Case-sensitive checks as in the classic row; the offer buttons are recoloured with
            // the secondary colour.
            if (sessionInfo.sessionStatus == "open") {
                itemControllerChild.grooBtnStatus.text =
                    mContext.resources.getString(R.string.btnReJoin)
                itemControllerChild.grooBtnStatus.visibility = View.VISIBLE
                // Color.parseColor throws IllegalArgumentException if secondaryColor is not a
                // colour string it can parse.
                itemControllerChild.grooBtnStatus.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                itemControllerChild.grooStatus.visibility = View.INVISIBLE
                itemControllerChild.grooStatus.text = ""
                itemControllerChild.grooStatus.setTextColorRes(R.color.grey64)
            } else if (sessionInfo.sessionStatus == "waitlist") {
                itemControllerChild.grooBtnStatus.text =
                    mContext.resources.getString(R.string.btnJoinWaitlist)
                itemControllerChild.grooBtnStatus.visibility = View.VISIBLE
                itemControllerChild.grooBtnStatus.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                itemControllerChild.grooStatus.visibility = View.INVISIBLE
                itemControllerChild.grooStatus.text = ""
                itemControllerChild.grooStatus.setTextColorRes(R.color.grey64)
            } else {
                itemControllerChild.grooStatus.text =
                    mContext.resources.getString(R.string.bookStatusFull)
                itemControllerChild.grooStatus.setTextColorRes(R.color.red)
                itemControllerChild.grooBtnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.5F
                itemControllerChild.grooStatus.alpha = 0.5F
                itemControllerChild.classesLayout.isEnabled = false
            }
        } else {
            if (sessionInfo.bookingStatus.isEmpty()) {
                // An open session without a booking offers the book button and resets the label to
                // visible grey before the spot check below.
                if (sessionInfo.sessionStatus.equals("open", ignoreCase = true)) {
                    itemControllerChild.grooBtnStatus.text =
                        mContext.resources.getString(R.string.btnBook)
                    itemControllerChild.grooBtnStatus.visibility = View.VISIBLE
                    itemControllerChild.grooBtnStatus.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    itemControllerChild.grooStatus.visibility = View.VISIBLE
                    itemControllerChild.grooStatus.setTextColor(mContext.getColorCompat(R.color.grey64))

                    // With session size display on, remaining 5 or fewer shows the orange
                    // limited-spots text. Above 5 the label stays visible and grey but keeps its
                    // earlier text.
                    if (siteDetailsInfo != null && siteDetailsInfo!!.displaySessionSize) {
                        if (sessionInfo.remaining <= 5) {
                            itemControllerChild.grooStatus.text =
                                mContext.resources.getString(R.string.labelLimitedSpots)
                            itemControllerChild.grooStatus.setTextColorRes(R.color.orange)
                        }
                    } else {
                        // With session size display off, the label is removed from the layout
                        // entirely.
                        itemControllerChild.grooStatus.visibility = View.GONE
                    }

                } else if (sessionInfo.sessionStatus.equals("waitlist", ignoreCase = true)) {
                    itemControllerChild.grooBtnStatus.text =
                        mContext.resources.getString(R.string.btnJoinWaitlist)
                    itemControllerChild.grooBtnStatus.visibility = View.VISIBLE
                    itemControllerChild.grooBtnStatus.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    // Join-waitlist rows show only the button; the status label is removed.
                    itemControllerChild.grooStatus.visibility = View.GONE
                } else if (sessionInfo.sessionStatus.equals("full", ignoreCase = true)) {
                    // Full rows are dimmed to 50% and can't be clicked.
                    itemControllerChild.grooStatus.text =
                        mContext.resources.getString(R.string.bookStatusFull)
                    itemControllerChild.grooStatus.setTextColorRes(R.color.red)
                    itemControllerChild.grooBtnStatus.visibility = View.GONE
                    itemControllerChild.classesLayout.alpha = 0.5F
                    itemControllerChild.grooStatus.alpha = 0.5F
                    itemControllerChild.classesLayout.isEnabled = false
                } else if (sessionInfo.sessionStatus == "closed") {
                    // Like the classic row, this closed check is case-sensitive.
                    itemControllerChild.grooBtnStatus.visibility = View.GONE
                    itemControllerChild.grooStatus.text =
                        mContext.resources.getString(R.string.bookStatusClosed)
                    itemControllerChild.grooStatus.setTextColorRes(R.color.red)
                    itemControllerChild.classesLayout.alpha = 0.5F
                    itemControllerChild.grooStatus.alpha = 0.5F
                    itemControllerChild.classesLayout.isEnabled = false
                }
            } else {
                // An unrecognised booking status clears the label and dims and disables the row.
                itemControllerChild.grooStatus.text = ""
                itemControllerChild.grooBtnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.5F
                itemControllerChild.grooStatus.alpha = 0.5F
                itemControllerChild.classesLayout.isEnabled = false
            }
        }
    }

    companion object {
        /**
         * Constant tag string, not used anywhere in this class.
         */
        const val TAG = "SessionsAdapter"
    }

    /**
     * Runs when each adapter is created, after the siteDetailsInfo initializer above, so the
     * parsed value is the one that remains.
     */
    init {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteDetailsResponse: String? =
            preferences.getString("siteDetailsResponse", null)

        val type = object : TypeToken<SiteDetailsInfo?>() {}.type
        // A missing or empty stored response skips parsing and leaves siteDetailsInfo null.
        if (siteDetailsResponse != null && siteDetailsResponse.isNotEmpty()) {
            // Gson builds the object from the stored JSON using the TypeToken type, and the result
            // is cast to a non-null SiteDetailsInfo.
            siteDetailsInfo = Gson().fromJson<SiteDetailsInfo?>(siteDetailsResponse, type) as SiteDetailsInfo
        }

    }
}
