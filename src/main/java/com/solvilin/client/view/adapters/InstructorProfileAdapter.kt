/*
 * Binds an instructor's upcoming sessions to RecyclerView rows, using one of two row layouts
 * chosen by the sessionDisplay integer resource: 0 gives the standard row and any other value
 * gives the Groo row. onBindViewHolder passes each row to initLayoutUpComingSession or
 * initLayoutGrooUpComingSession. Each of these fills in text, dates, price or images, wires the
 * click handlers, and then switches on the session status. Open, waitlist and full sessions go on
 * to bookedStatus or bookedStatusGroo, which style the row by the user's booking status. All
 * binders share the site details parsed once from shared preferences when the adapter is built,
 * and every navigation path opens SessionDetailActivity with the same three extras and then
 * finishes the hosting activity.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.databinding.GrooLayoutUpcomingsessionsRowBinding
import com.solvilin.client.databinding.LayoutUpcomingsessionsRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BrandDisplayType
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.lang.reflect.Type
import java.util.Locale

/**
 * The hosting Activity is used as a Context for resources and drawables, and also to start the
 * detail screen and finish itself. The session list is read by position on every bind, so its size
 * must match what the RecyclerView was last told.
 */
class InstructorProfileAdapter(
    private val mContext: Activity,
    private var upcomingSessionsList: ArrayList<UpcomingInstructorSessions>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "InstructorProfileAdapter"
    }

    /**
     * The default preferences are read once, at construction, so siteDetailsInfo below is a
     * snapshot; later changes to the stored JSON are not seen by rows bound afterwards.
     */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(mContext)
    /**
     * This holds the JSON for the site's settings, stored under this key by other code; it is null
     * when the key is absent.
     */
    val siteDetailsResponse: String? = prefs.getString("siteDetailsResponse", null)
    /**
     * The TypeToken captures SiteDetailsInfo as a reflective Type for Gson; for a non-generic
     * class this gives the same result as passing the class itself.
     */
    val siteType: Type = object : TypeToken<SiteDetailsInfo>() {}.type
    /**
     * Precondition: the stored JSON must exist and parse, because the result is held in a non-null
     * property. Its displaySessionSize flag later decides whether rows show how many spots remain.
     */
    val siteDetailsInfo: SiteDetailsInfo = Gson().fromJson(siteDetailsResponse, siteType)


    /**
     * The row layout comes from the sessionDisplay resource rather than from viewType, so all rows
     * of the list share one layout. The holder class created here is what onBindViewHolder later
     * switches on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (mContext.resources.getInteger(R.integer.sessionDisplay) == 0) {
            // inflate is called with attachToRoot false because RecyclerView adds the row itself;
            // the parent is passed only so the row's layout params resolve against it.
            val binding = LayoutUpcomingsessionsRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            UpComingSessionViewHolder(binding)
        } else {
            val binding = GrooLayoutUpcomingsessionsRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            GrooUpComingSessionViewHolder(binding)
        }
    }

    /**
     * Caches the standard row's views from its view binding so the binders reach them without
     * lookups. timeZoneShortNameLayout is the pill behind the time-zone label, spotNumber is the
     * reserved-spot badge, and txtStatus is a second status line used only for ineligible
     * bookings.
     */
    inner class UpComingSessionViewHolder(
        upcomingSessionsRowBinding: LayoutUpcomingsessionsRowBinding,
    ) :
        RecyclerView.ViewHolder(upcomingSessionsRowBinding.root) {
        val sessionDate: TextView = upcomingSessionsRowBinding.sessionDate
        val startTime: TextView = upcomingSessionsRowBinding.startTime
        val sessionName: TextView = upcomingSessionsRowBinding.sessionName
        val sessionSiteName: TextView = upcomingSessionsRowBinding.sessionSiteName
        val sessionStatus: TextView = upcomingSessionsRowBinding.sessionStatus
        val txtStatus: TextView = upcomingSessionsRowBinding.textStatus
        val timeZoneShortName: TextView = upcomingSessionsRowBinding.timeZoneShortName
        val btnBook: Button = upcomingSessionsRowBinding.btnBook
        val spotNumber: Button = upcomingSessionsRowBinding.spotNumber
        val sessionRowLayout: LinearLayout = upcomingSessionsRowBinding.sessionRowLayout
        val timeZoneShortNameLayout: RelativeLayout = upcomingSessionsRowBinding.timeZoneShortNameLayout
    }

    /**
     * Caches the Groo row's views. Unlike the standard row, it has an image stack, a live-stream
     * line and a price line, but no spot badge, no room name and no time-zone pill.
     */
    inner class GrooUpComingSessionViewHolder(
        grooLayoutUpcomingsessionsRowBinding: GrooLayoutUpcomingsessionsRowBinding,
    ) :
        RecyclerView.ViewHolder(grooLayoutUpcomingsessionsRowBinding.root) {
        val stackImageLayout: LinearLayout = grooLayoutUpcomingsessionsRowBinding.stackImageLayout
        val liveStream: TextView = grooLayoutUpcomingsessionsRowBinding.liveStream
        val grooTimeZoneShortName: TextView = grooLayoutUpcomingsessionsRowBinding.grooTimeZoneShortName
        val sessionStatus: TextView = grooLayoutUpcomingsessionsRowBinding.sessionStatus
        val txtStatus: TextView = grooLayoutUpcomingsessionsRowBinding.textStatus
        val sessionRowLayout: LinearLayout = grooLayoutUpcomingsessionsRowBinding.sessionRowLayout
        val btnBook: Button = grooLayoutUpcomingsessionsRowBinding.btnBook
        val sessionCredits: TextView = grooLayoutUpcomingsessionsRowBinding.sessionCredits
        val siteName: TextView = grooLayoutUpcomingsessionsRowBinding.siteName
        val sessionDate: TextView = grooLayoutUpcomingsessionsRowBinding.sessionDate
        val startTime: TextView = grooLayoutUpcomingsessionsRowBinding.startTime
        val sessionName: TextView = grooLayoutUpcomingsessionsRowBinding.sessionName
    }

    /**
     * Gives one row per session; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return upcomingSessionsList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int,
    ) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the resource. Both
        // branches read the session at the same position and hand it to the matching binder.
        when (holder) {
            is UpComingSessionViewHolder ->
                run {
                    // The local name is misleading: this is the session model at this position,
                    // not a view binding.
                    val upcomingSessionsRowBinding = upcomingSessionsList[position]
                    initLayoutUpComingSession(holder, upcomingSessionsRowBinding)
                }
            is GrooUpComingSessionViewHolder ->
                run {
                    val upcomingSessionsRowBinding = upcomingSessionsList[position]
                    initLayoutGrooUpComingSession(holder, upcomingSessionsRowBinding)
                }
        }
    }

    /**
     * Returns the position itself, so every row is its own view type and a holder is only rebound
     * to the position it was created for; onCreateViewHolder ignores the value when picking the
     * layout. As a result, styling a binder leaves on a holder, such as a hidden view, a lowered
     * alpha or a disabled row, is only seen again by the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Fills a standard row for one session. Name, time, time zone and date are set first, because
     * the status step at the end reads the name's current text back through bookedStatus. The
     * final when block then shows, hides or dims views according to sessionStatus and, for
     * bookable sessions, bookingStatus.
     */
    private fun initLayoutUpComingSession(
        upComingSessionViewHolder: UpComingSessionViewHolder,
        upcomingInstructorSessions: UpcomingInstructorSessions,
    ) {
        upComingSessionViewHolder.sessionName.text = upcomingInstructorSessions.sessionName
        // Reformats the digital start time from the TimeFormat1 pattern to the TimeFormat2
        // pattern; both patterns are defined in DateFormat.
        upComingSessionViewHolder.startTime.text =
            convertTime(
                upcomingInstructorSessions.digitalStartTime,
                DateFormat.TimeFormat1.value,
                DateFormat.TimeFormat2.value
            )
        upComingSessionViewHolder.timeZoneShortName.text =
            upcomingInstructorSessions.digitalTimeZone

        // Pill behind the time-zone label: the secondary brand colour with an alpha of 25 out of
        // 255 (about 10% opaque) and a corner radius of 75. The label text below uses the same
        // colour at full opacity.
        upComingSessionViewHolder.timeZoneShortNameLayout.setRectangleContainedDrawable(
            ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25), 75.0f
        )
        upComingSessionViewHolder.timeZoneShortName.setTextColor(
            Color.parseColor(
                ColorHelper.secondaryColor
            )
        )
        // Either the digitalLocation flag or a location type of exactly "digital" (a
        // case-sensitive match) marks a streamed session. The name set above is then replaced with
        // the same text carrying a leading icon.
        if (upcomingInstructorSessions.digitalLocation || upcomingInstructorSessions.sessionLocationType == "digital") {
            val drawable = ImageSpan(mContext, R.drawable.ic_live_stream)
            // the first leading space is replaced by the live stream icon
            val myStr = "  ${upcomingInstructorSessions.sessionName}"
            val builder = SpannableStringBuilder(myStr)
            // The span covers only index 0 and the second space stays as the gap, so a name "Yoga"
            // becomes "  Yoga" and is drawn as icon, space, "Yoga". Exclusive flags stop text
            // later inserted at the span's edges from joining it.
            builder.setSpan(drawable, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            upComingSessionViewHolder.sessionName.text = builder
        }
        // The raw digital date string is compared with currentDate(), so both must use the same
        // format for the Today label to appear. Any other date is reformatted from DateFormat2 to
        // DateFormat5.
        if (upcomingInstructorSessions.digitalSessionDate == currentDate()) {
            upComingSessionViewHolder.sessionDate.text = mContext.resources.getString(R.string.labelToday)
        } else {
            upComingSessionViewHolder.sessionDate.text = convertDate(
                upcomingInstructorSessions.digitalSessionDate,
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat5.value
            )
        }
        // Without a room, only the site is shown. With one, site and room are joined by a bullet
        // with no space before it; for example, site "Main Studio" and room "Room 2" give "Main
        // Studio• Room 2".
        if (upcomingInstructorSessions.roomName.isEmpty()) {
            upComingSessionViewHolder.sessionSiteName.text = upcomingInstructorSessions.siteName
        } else {
            upComingSessionViewHolder.sessionSiteName.text = "${upcomingInstructorSessions.siteName}• ${upcomingInstructorSessions.roomName}"
        }
        // Outlined pill: stroke width 4, the border colour, a bgColor1 fill and a corner radius of
        // 50. bookedStatus later decides whether the button is visible and what it says.
        upComingSessionViewHolder.btnBook.setRectangleOutlinedDrawable(4, mContext.getColorCompat(R.color.borderColor), ContextCompat.getColor(mContext, R.color.bgColor1), 50.0f)
        // The button opens the detail screen without any eligibility check, unlike the row click
        // below. It passes sessionDate rather than digitalSessionDate, and it finishes this
        // activity, so Back does not return to it.
        upComingSessionViewHolder.btnBook.setOnSingleClickListener {
            val edit = Intent(mContext, SessionDetailActivity::class.java)
            edit.putExtra("sessionID", upcomingInstructorSessions.sessionID)
            edit.putExtra("sessionDate", upcomingInstructorSessions.sessionDate)
            edit.putExtra("siteID", upcomingInstructorSessions.siteID)
            mContext.startActivity(edit)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            mContext.finish()
        }
        // The bookABuddy flag is read at click time, not at bind time. When the flag is false, an
        // ineligible booking only shows a short toast. In every other case the row opens the
        // detail screen with the same extras and transition as the button.
        upComingSessionViewHolder.sessionRowLayout.setOnSingleClickListener {
            val prefs = PreferenceHelper.defaultPrefs(mContext)
            if (!prefs.getBoolean("bookABuddy", false)) {
                if (upcomingInstructorSessions.bookingStatus == SessionBookStatus.InEligible.value) {
                    Toast.makeText(
                        mContext, mContext.resources.getString(R.string.errorIneligiblityMessage), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val edit = Intent(mContext, SessionDetailActivity::class.java)
                    edit.putExtra("sessionID", upcomingInstructorSessions.sessionID)
                    edit.putExtra("sessionDate", upcomingInstructorSessions.sessionDate)
                    edit.putExtra("siteID", upcomingInstructorSessions.siteID)
                    mContext.startActivity(edit)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    mContext.finish()
                }
            } else {
                val edit = Intent(mContext, SessionDetailActivity::class.java)
                edit.putExtra("sessionID", upcomingInstructorSessions.sessionID)
                edit.putExtra("sessionDate", upcomingInstructorSessions.sessionDate)
                edit.putExtra("siteID", upcomingInstructorSessions.siteID)
                mContext.startActivity(edit)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                mContext.finish()
            }
        }
        // Only the incoming status is lowercased, using the device locale, before it is matched
        // against the SessionStatus values as they stand. So "Open" and "open" reach the same
        // branch.
        when (upcomingInstructorSessions.sessionStatus.lowercase(Locale.getDefault())) {
            // Open, waitlist and full sessions stay enabled and leave all status text and button
            // handling to bookedStatus.
            SessionStatus.Open.value -> run {
                upComingSessionViewHolder.sessionRowLayout.isEnabled = true
                bookedStatus(
                    upComingSessionViewHolder, upcomingInstructorSessions
                )
            }
            SessionStatus.Waitlist.value -> run {
                upComingSessionViewHolder.sessionRowLayout.isEnabled = true
                bookedStatus(
                    upComingSessionViewHolder, upcomingInstructorSessions
                )
            }
            // Closed, cancelled and complete sessions get one shared treatment: no button, the
            // status word in dark red, the row and status at 70% opacity, and the row disabled.
            SessionStatus.Closed.value -> run {
                upComingSessionViewHolder.btnBook.visibility = View.GONE
                upComingSessionViewHolder.sessionStatus.text = mContext.resources.getString(R.string.bookStatusClosed)
                upComingSessionViewHolder.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
                upComingSessionViewHolder.sessionRowLayout.alpha = .7F
                upComingSessionViewHolder.sessionStatus.alpha = .7F
                upComingSessionViewHolder.sessionRowLayout.isEnabled = false
            }

            SessionStatus.Cancelled.value -> run {
                upComingSessionViewHolder.btnBook.visibility = View.GONE
                upComingSessionViewHolder.sessionStatus.text = mContext.resources.getString(R.string.bookStatusCancelled)
                upComingSessionViewHolder.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
                upComingSessionViewHolder.sessionRowLayout.alpha = .7F
                upComingSessionViewHolder.sessionStatus.alpha = .7F
                upComingSessionViewHolder.sessionRowLayout.isEnabled = false
            }
            SessionStatus.Complete.value -> run {
                upComingSessionViewHolder.btnBook.visibility = View.GONE
                upComingSessionViewHolder.sessionStatus.text = mContext.resources.getString(R.string.bookStatusComplete)
                upComingSessionViewHolder.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
                upComingSessionViewHolder.sessionRowLayout.alpha = .7F
                upComingSessionViewHolder.sessionStatus.alpha = .7F
                upComingSessionViewHolder.sessionRowLayout.isEnabled = false
            }
            SessionStatus.Full.value -> run {
                upComingSessionViewHolder.sessionRowLayout.isEnabled = true
                bookedStatus(
                    upComingSessionViewHolder, upcomingInstructorSessions
                )
            }
            else -> run {
                // Any status not listed above hides the status text, dims the row to 70% and
                // disables it.
                upComingSessionViewHolder.sessionStatus.visibility = View.GONE
                upComingSessionViewHolder.sessionRowLayout.alpha = .7F
                upComingSessionViewHolder.sessionStatus.alpha = .7F
                upComingSessionViewHolder.sessionRowLayout.isEnabled = false
            }
        }

    }

    /**
     * Fills a Groo row in the same order as initLayoutUpComingSession. It also adds a live-stream
     * line, a price line and an image stack, and it uses bookedStatusGroo for bookable sessions.
     * It is only reached when sessionDisplay is non-zero, because that is when onCreateViewHolder
     * builds this holder.
     */
    private fun initLayoutGrooUpComingSession(
        grooUpComingSessionViewHolder: GrooUpComingSessionViewHolder,
        upcomingInstructorSessions: UpcomingInstructorSessions,
    ) {
        // This is the same resource that chose this layout; here it also decides whether the image
        // stack shows the session or its instructors.
        val displayType = mContext.resources.getInteger(R.integer.sessionDisplay)
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val currencySymbol = prefs.getString("currencySymbol", null)
        grooUpComingSessionViewHolder.sessionName.text = upcomingInstructorSessions.sessionName
        grooUpComingSessionViewHolder.startTime.text =
            convertTime(
                upcomingInstructorSessions.digitalStartTime,
                DateFormat.TimeFormat1.value,
                DateFormat.TimeFormat2.value
            )
        // The Groo row shows the time zone as coloured text only, with no tinted pill behind it.
        grooUpComingSessionViewHolder.grooTimeZoneShortName.text =
            upcomingInstructorSessions.digitalTimeZone

        grooUpComingSessionViewHolder.grooTimeZoneShortName.setTextColor(
            Color.parseColor(
                ColorHelper.secondaryColor
            )
        )
        // Streamed sessions reveal the live-stream line, for example "<live stream label> •
        // <zone>". The zone is taken from MethodHelper.convertTimeZoneData applied to the
        // session's timezone field, not to digitalTimeZone.
        if (upcomingInstructorSessions.digitalLocation || upcomingInstructorSessions.sessionLocationType == "digital") {
            grooUpComingSessionViewHolder.liveStream.visibility = View.VISIBLE
            grooUpComingSessionViewHolder.liveStream.text = "${mContext.resources.getString(R.string.labelLiveStream)} • ${
                MethodHelper.convertTimeZoneData(upcomingInstructorSessions.timezone)
            }"
        }
        // Same Today test and date reformatting as in the standard row.
        if (upcomingInstructorSessions.digitalSessionDate == currentDate()) {
            grooUpComingSessionViewHolder.sessionDate.text = mContext.resources.getString(R.string.labelToday)
        } else {
            grooUpComingSessionViewHolder.sessionDate.text = convertDate(
                upcomingInstructorSessions.digitalSessionDate,
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat5.value
            )
        }
        grooUpComingSessionViewHolder.siteName.text = upcomingInstructorSessions.siteName
        // Price precedence is credits first, then a positive casual rate, then the free label. A
        // session with creditsRequired 3 and casualRate 12.5 shows the credit label followed by 3.
        // With 0 credits and 12.5 it shows getPriceText(12.5), and with both at zero it shows the
        // free label.
        if (upcomingInstructorSessions.creditsRequired > 0) {
            grooUpComingSessionViewHolder.sessionCredits.text =
                "${mContext.resources.getString(R.string.labelPriceCredit)} ${upcomingInstructorSessions.creditsRequired}"
        } else if (upcomingInstructorSessions.casualRate > 0.0) {
            grooUpComingSessionViewHolder.sessionCredits.text = getPriceText(upcomingInstructorSessions.casualRate)
        } else {
            grooUpComingSessionViewHolder.sessionCredits.text = mContext.resources.getString(R.string.labelSessionPriceFree)
        }
        // When sessionDisplay equals the ordinal of BrandDisplayType.Class, the stack holds just
        // the session image with an empty caption. Otherwise it holds instructor profile images
        // with their names.
        if (displayType == BrandDisplayType.Class.ordinal) {
            val stackImageDataList = ArrayList<ImageInfo>()
            stackImageDataList.add(ImageInfo(upcomingInstructorSessions.sessionImage, ""))
            MethodHelper.setStackImageView(mContext, grooUpComingSessionViewHolder.stackImageLayout, stackImageDataList)
        } else {
            val stackImageDataList = ArrayList<ImageInfo>()
            // At most two instructors are shown: one instructor gives one image, and two or more
            // give the first two in list order. With no instructors, setStackImageView is not
            // called.
            if (upcomingInstructorSessions.instructorData.size == 1) {
                stackImageDataList.add(
                    ImageInfo(upcomingInstructorSessions.instructorData[0].instructorProfile, upcomingInstructorSessions.instructorData[0].instructorName)
                )
                MethodHelper.setStackImageView(mContext, grooUpComingSessionViewHolder.stackImageLayout, stackImageDataList)
            } else if (upcomingInstructorSessions.instructorData.size >= 2) {
                stackImageDataList.add(
                    ImageInfo(upcomingInstructorSessions.instructorData[0].instructorProfile, upcomingInstructorSessions.instructorData[0].instructorName)
                )
                stackImageDataList.add(
                    ImageInfo(upcomingInstructorSessions.instructorData[1].instructorProfile, upcomingInstructorSessions.instructorData[1].instructorName)
                )
                MethodHelper.setStackImageView(mContext, grooUpComingSessionViewHolder.stackImageLayout, stackImageDataList)
            }
        }

        // The button first shows the raw sessionStatus string in the secondary colour.
        // bookedStatusGroo and the status branches below may then hide the button or replace its
        // text.
        grooUpComingSessionViewHolder.btnBook.text = upcomingInstructorSessions.sessionStatus
        grooUpComingSessionViewHolder.btnBook.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        grooUpComingSessionViewHolder.btnBook.setRectangleOutlinedDrawable(4, mContext.getColorCompat(R.color.borderColor), ContextCompat.getColor(mContext, R.color.bgColor1), 50.0f)
        // Same navigation as the standard row's button: three extras, the slide transition, then
        // this activity is finished.
        grooUpComingSessionViewHolder.btnBook.setOnSingleClickListener {
            val edit = Intent(mContext, SessionDetailActivity::class.java)
            edit.putExtra("sessionID", upcomingInstructorSessions.sessionID)
            edit.putExtra("sessionDate", upcomingInstructorSessions.sessionDate)
            edit.putExtra("siteID", upcomingInstructorSessions.siteID)
            mContext.startActivity(edit)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            mContext.finish()
        }
        // The bookABuddy flag is checked when the row is clicked. The ineligible toast and the
        // navigation fallback match the standard row.
        grooUpComingSessionViewHolder.sessionRowLayout.setOnSingleClickListener {
            if (!prefs.getBoolean("bookABuddy", false)) {
                if (upcomingInstructorSessions.bookingStatus == SessionBookStatus.InEligible.value) {
                    Toast.makeText(
                        mContext, mContext.resources.getString(R.string.errorIneligiblityMessage), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val edit = Intent(mContext, SessionDetailActivity::class.java)
                    edit.putExtra("sessionID", upcomingInstructorSessions.sessionID)
                    edit.putExtra("sessionDate", upcomingInstructorSessions.sessionDate)
                    edit.putExtra("siteID", upcomingInstructorSessions.siteID)
                    mContext.startActivity(edit)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    mContext.finish()
                }
            } else {
                val edit = Intent(mContext, SessionDetailActivity::class.java)
                edit.putExtra("sessionID", upcomingInstructorSessions.sessionID)
                edit.putExtra("sessionDate", upcomingInstructorSessions.sessionDate)
                edit.putExtra("siteID", upcomingInstructorSessions.siteID)
                mContext.startActivity(edit)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                mContext.finish()
            }
        }
        // Same status switch as the standard row, with bookedStatusGroo handling open, waitlist
        // and full sessions.
        when (upcomingInstructorSessions.sessionStatus.lowercase(Locale.getDefault())) {
            SessionStatus.Open.value -> run {
                grooUpComingSessionViewHolder.sessionRowLayout.isEnabled = true
                bookedStatusGroo(
                    grooUpComingSessionViewHolder, upcomingInstructorSessions
                )
            }
            SessionStatus.Waitlist.value -> run {
                grooUpComingSessionViewHolder.sessionRowLayout.isEnabled = true
                bookedStatusGroo(
                    grooUpComingSessionViewHolder, upcomingInstructorSessions
                )
            }
            SessionStatus.Closed.value -> run {
                grooUpComingSessionViewHolder.btnBook.visibility = View.GONE
                grooUpComingSessionViewHolder.sessionStatus.text = mContext.resources.getString(R.string.bookStatusClosed)
                grooUpComingSessionViewHolder.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
                grooUpComingSessionViewHolder.sessionRowLayout.alpha = .7F
                grooUpComingSessionViewHolder.sessionStatus.alpha = .7F
                grooUpComingSessionViewHolder.sessionRowLayout.isEnabled = false
            }

            // Cancelled differs from the standard row: a cross icon is placed left of the status
            // text and tinted red through TextViewCompat, which also applies the tint on API
            // levels without native compound-drawable tinting.
            SessionStatus.Cancelled.value -> run {
                grooUpComingSessionViewHolder.btnBook.visibility = View.GONE
                grooUpComingSessionViewHolder.sessionStatus.text = mContext.resources.getString(R.string.bookStatusCancelled)
                grooUpComingSessionViewHolder.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
                grooUpComingSessionViewHolder.sessionRowLayout.alpha = .7F
                grooUpComingSessionViewHolder.sessionStatus.alpha = .7F
                grooUpComingSessionViewHolder.sessionRowLayout.isEnabled = false
                grooUpComingSessionViewHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_cross_groo, 0, 0, 0
                )
                TextViewCompat.setCompoundDrawableTintList(
                    grooUpComingSessionViewHolder.sessionStatus, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.red))
                )

            }
            SessionStatus.Complete.value -> run {
                grooUpComingSessionViewHolder.btnBook.visibility = View.GONE
                grooUpComingSessionViewHolder.sessionStatus.text = mContext.resources.getString(R.string.bookStatusComplete)
                grooUpComingSessionViewHolder.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
                grooUpComingSessionViewHolder.sessionRowLayout.alpha = .7F
                grooUpComingSessionViewHolder.sessionStatus.alpha = .7F
                grooUpComingSessionViewHolder.sessionRowLayout.isEnabled = false
            }
            SessionStatus.Full.value -> run {
                grooUpComingSessionViewHolder.sessionRowLayout.isEnabled = true
                bookedStatusGroo(
                    grooUpComingSessionViewHolder, upcomingInstructorSessions
                )
            }
            else -> run {
                // Any status not listed above hides the status text, dims the row to 70% and
                // disables it.
                grooUpComingSessionViewHolder.sessionStatus.visibility = View.GONE
                grooUpComingSessionViewHolder.sessionRowLayout.alpha = .7F
                grooUpComingSessionViewHolder.sessionStatus.alpha = .7F
                grooUpComingSessionViewHolder.sessionRowLayout.isEnabled = false
            }
        }

    }


    /**
     * Styles a standard row by its bookingStatus, for sessions that are open, waitlisted or full.
     * Each branch sets the status text, colour and usually a left icon. Late-cancel and
     * not-yet-booked rows may offer a button again, while full or unknown cases dim and disable
     * the row.
     */
    private fun bookedStatus(
        itemControllerChild: UpComingSessionViewHolder, itemName: UpcomingInstructorSessions,
    ) {
        // The button is hidden first so that only the late-cancel and no-booking branches, which
        // set its text, show it again.
        itemControllerChild.btnBook.visibility = View.GONE
        var bookStatus = itemName.bookingStatus
        when (bookStatus) {
            SessionBookStatus.Booked.value -> {
                itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusBooked)
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.green)
                )
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.booked, 0, 0, 0
                )
                // A positive spotID means a specific spot was reserved. Its name is shown in a
                // white-on-primary circle badge, which is disabled so it is display-only; a spotID
                // of zero or less hides the badge.
                if (itemName.spotID > 0) {
                    itemControllerChild.spotNumber.visibility = View.VISIBLE
                    itemControllerChild.spotNumber.text = itemName.spotName
                    itemControllerChild.spotNumber.setTextColor(Color.WHITE)
                    itemControllerChild.spotNumber.setCircleContainedDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                    itemControllerChild.spotNumber.isEnabled = false
                } else {
                    itemControllerChild.spotNumber.visibility = View.GONE
                }
            }
            SessionBookStatus.Invite.value -> {
                // Without a pending payment, the invite is shown as the confirm label with the
                // waitlist icon. With a payment pending, it shows the invite label with no icon.
                if (!itemName.paymentPending) {
                    val preConfirm = mContext.resources.getString(R.string.bookStatusConfirm)
                    val drawable = ImageSpan(mContext, R.drawable.waitlist)
                    // When MethodHelper.isStatusOneLineOrNot returns true for the session name's
                    // current text, the label is used whole with a compound icon. That text may
                    // include the live-stream icon spaces. Otherwise the label is split on single
                    // spaces.
                    if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.sessionName.text.toString())) {
                        itemControllerChild.sessionStatus.text = preConfirm
                        itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.waitlist, 0, 0, 0
                        )
                    } else {
                        // long session names: wrap the status onto two lines
                        val words = preConfirm.split(" ")
                        // Only one-word and two-word labels are rewritten here; a label of three
                        // or more words leaves the status text as it was.
                        if (words.isNotEmpty()) {
                            if (words.size == 1) {
                                val builder = SpannableStringBuilder(words[0])
                                builder.setSpan(drawable, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemControllerChild.sessionStatus.text = builder
                            } else if (words.size == 2) {
                                // Two words become two lines behind the same two-space prefix used
                                // for live names. For example, "Please confirm" becomes "
                                // Please\nconfirm", drawn as the waitlist icon, a space, "Please",
                                // then "confirm" below.
                                val myStr = "  ${words[0]}\n${words[1]}"
                                val builder = SpannableStringBuilder(myStr)
                                builder.setSpan(drawable, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                                itemControllerChild.sessionStatus.text = builder
                            }
                        }
                    }
                    // Orange is applied after the text, so it covers both the whole-label and
                    // split forms.
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
                } else {
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
                    // Same one-line test and word split as the branch above, but no icon is added,
                    // so a two-word invite label simply becomes "first\nsecond".
                    if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.sessionName.text.toString())) {
                        itemControllerChild.sessionStatus.text =
                            mContext.resources.getString(R.string.bookStatusInvite)
                    } else {
                        val preInvite = mContext.resources.getString(R.string.bookStatusInvite)
                        val words = preInvite.split(" ")
                        if (words.isNotEmpty()) {
                            if (words.size == 1) {
                                itemControllerChild.sessionStatus.text = words[0]
                            } else if (words.size == 2) {
                                itemControllerChild.sessionStatus.text = "${words[0]}\n${words[1]}"
                            }
                        }
                    }
                }
            }
            SessionBookStatus.WaitList.value -> {
                // Shows the waitlist label plus the queue position; for example, waitlistNumber 3
                // gives "<waitlist label> • #3" in orange with the waitlist icon.
                itemControllerChild.sessionStatus.text = "${
                    mContext.resources.getString(
                        R.string.bookStatusWaitlist
                    )
                } • #${itemName.waitlistNumber}"
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.orange)
                )
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist, 0, 0, 0
                )
            }
            // Awaiting confirmation uses the same one-line test, word split and icon placement as
            // the unpaid-invite branch, with its own label.
            SessionBookStatus.AwaitingConfirmation.value -> {
                val preAwaiting = mContext.resources.getString(R.string.bookStatusAwaiting)
                val drawable = ImageSpan(mContext, R.drawable.waitlist)
                if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.sessionName.text.toString())) {
                    itemControllerChild.sessionStatus.text = preAwaiting
                    itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )
                } else {
                    val words = preAwaiting.split(" ")
                    if (words.isNotEmpty()) {
                        if (words.size == 1) {
                            val builder = SpannableStringBuilder(words[0])
                            builder.setSpan(drawable, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                            itemControllerChild.sessionStatus.text = builder
                        } else if (words.size == 2) {
                            val myStr = "  ${words[0]}\n${words[1]}"
                            val builder = SpannableStringBuilder(myStr)
                            builder.setSpan(drawable, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                            itemControllerChild.sessionStatus.text = builder
                        }
                    }
                }
                itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
            }
            // A waitlist confirmation is rendered exactly like an unpaid invite: confirm label,
            // waitlist icon, orange text.
            SessionBookStatus.WaitListConfirmation.value -> {
                val preConfirm = mContext.resources.getString(R.string.bookStatusConfirm)
                val drawable = ImageSpan(mContext, R.drawable.waitlist)
                if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.sessionName.text.toString())) {
                    itemControllerChild.sessionStatus.text = preConfirm
                    itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )
                } else {
                    val words = preConfirm.split(" ")
                    if (words.isNotEmpty()) {
                        if (words.size == 1) {
                            val builder = SpannableStringBuilder(words[0])
                            builder.setSpan(drawable, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                            itemControllerChild.sessionStatus.text = builder
                        } else if (words.size == 2) {
                            val myStr = "  ${words[0]}\n${words[1]}"
                            val builder = SpannableStringBuilder(myStr)
                            builder.setSpan(drawable, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                            itemControllerChild.sessionStatus.text = builder
                        }
                    }
                }
                itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
            }
            // A checked-in booking looks like a booked one, with green text and the booked icon,
            // but shows no spot badge.
            SessionBookStatus.CheckedIn.value -> {
                itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusCheckedin)
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.green)
                )
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.booked, 0, 0, 0
                )
            }
            // A cancelled booking only changes the text and colour; no icon is set here.
            SessionBookStatus.Cancelled.value -> {
                itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusCancelled)
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
            }
            // Ineligible users get a red ineligible label on txtStatus, while sessionStatus still
            // reports capacity. With remaining 0 it shows the waitlist label in orange; otherwise,
            // for example, remaining 4 gives "4 <spots left>" in grey. This branch does not
            // consult displaySessionSize.
            SessionBookStatus.InEligible.value -> {
                itemControllerChild.txtStatus.visibility = View.VISIBLE
                itemControllerChild.txtStatus.text = mContext.resources.getString(R.string.bookStatusIneligible)
                itemControllerChild.txtStatus.setTextColorRes(R.color.red)
                itemControllerChild.sessionStatus.visibility = View.VISIBLE
                if (itemName.remaining == 0) {
                    itemControllerChild.sessionStatus.text =
                        mContext.resources.getString(
                            R.string.bookStatusWaitlist
                        ).toString()
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
                } else {
                    itemControllerChild.sessionStatus.text = "${itemName.remaining} ${
                        mContext.resources.getString(
                            R.string.labelSpotsLeft
                        )
                    }"
                    itemControllerChild.sessionStatus.setTextColor(
                        mContext.getColorCompat(R.color.grey64)
                    )
                }
            }
            SessionBookStatus.LateCancel.value -> {
                // After a late cancellation the user may book again. An exact, case-sensitive
                // "open" offers Rejoin, "waitlist" offers Join Waitlist, and anything else is
                // shown as full with the row dimmed and disabled. INVISIBLE keeps the empty
                // status's space in the layout.
                if (itemName.sessionStatus == "open") {
                    itemControllerChild.btnBook.text =
                        mContext.resources.getString(R.string.btnReJoin)
                    itemControllerChild.btnBook.visibility = View.VISIBLE
                    itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                    itemControllerChild.sessionStatus.text = ""
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                } else if (itemName.sessionStatus == "waitlist") {
                    itemControllerChild.btnBook.text =
                        mContext.resources.getString(R.string.btnJoinWaitlist)
                    itemControllerChild.btnBook.visibility = View.VISIBLE
                    itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                    itemControllerChild.sessionStatus.text = ""
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                } else {
                    itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusFull)
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.red)
                    itemControllerChild.btnBook.visibility = View.GONE
                    itemControllerChild.sessionRowLayout.alpha = .7F
                    itemControllerChild.sessionStatus.alpha = .7F
                    itemControllerChild.sessionRowLayout.isEnabled = false
                }
            }
            else -> {
                // No booking yet: the action offered follows sessionStatus, compared
                // case-insensitively. Open shows Book and, when displaySessionSize is on, the
                // count (remaining 6 gives "6 <spots left>"). Waitlist shows Join Waitlist, and
                // full dims and disables the row. Any other session status sets nothing here, so
                // the button stays hidden.
                if (itemName.bookingStatus.isEmpty()) {
                    if (itemName.sessionStatus.equals("open", ignoreCase = true)) {
                        itemControllerChild.btnBook.text =
                            mContext.resources.getString(R.string.btnBook)
                        itemControllerChild.btnBook.visibility = View.VISIBLE
                        if (siteDetailsInfo.displaySessionSize) {
                            itemControllerChild.sessionStatus.visibility = View.VISIBLE
                            itemControllerChild.sessionStatus.text = "${itemName.remaining} ${
                                mContext.resources.getString(
                                    R.string.labelSpotsLeft
                                )
                            }"
                        } else {
                            itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                            itemControllerChild.sessionStatus.text = ""
                        }
                        itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                    } else if (itemName.sessionStatus.equals("waitlist", ignoreCase = true)) {
                        itemControllerChild.btnBook.text =
                            mContext.resources.getString(R.string.btnJoinWaitlist)
                        itemControllerChild.btnBook.visibility = View.VISIBLE
                        itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                        itemControllerChild.sessionStatus.text = ""
                        itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                    } else if (itemName.sessionStatus.equals("full", ignoreCase = true)) {
                        itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusFull)
                        itemControllerChild.sessionStatus.setTextColorRes(R.color.red)
                        itemControllerChild.btnBook.visibility = View.GONE
                        itemControllerChild.sessionRowLayout.alpha = .7F
                        itemControllerChild.sessionStatus.alpha = .7F
                        itemControllerChild.sessionRowLayout.isEnabled = false
                    }
                } else {
                    // A non-empty bookingStatus that matches none of the cases above clears the
                    // status and dims and disables the row.
                    itemControllerChild.sessionStatus.text = ""
                    itemControllerChild.btnBook.visibility = View.GONE
                    itemControllerChild.sessionRowLayout.alpha = .7F
                    itemControllerChild.sessionStatus.alpha = .7F
                    itemControllerChild.sessionRowLayout.isEnabled = false
                }
            }
        }
    }

    /**
     * Groo counterpart of bookedStatus, with the same bookingStatus cases and simpler rendering.
     * It does no word splitting and shows no spot badge, tints icons with the brand colour or red,
     * and replaces spot counts with a limited-spots warning.
     */
    private fun bookedStatusGroo(
        itemControllerChild: GrooUpComingSessionViewHolder,
        itemName: UpcomingInstructorSessions,
    ) {
        // The button is hidden first, so only the late-cancel and no-booking branches show it
        // again with their own text.
        itemControllerChild.btnBook.visibility = View.GONE
        val displayType = mContext.resources.getInteger(R.integer.sessionDisplay)
        var bookStatus = itemName.bookingStatus
        when (bookStatus) {
            SessionBookStatus.Booked.value -> {
                itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusBooked)
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.green)
                )
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.booked, 0, 0, 0
                )

            }
            SessionBookStatus.Invite.value -> {
                // Unpaid invites show the confirm label with the waitlist icon tinted in the
                // secondary brand colour. When payment is pending, only the invite label is shown,
                // in orange and with no icon set.
                if (!itemName.paymentPending) {
                    val preConfirm = mContext.resources.getString(R.string.bookStatusConfirm)
                    itemControllerChild.sessionStatus.text = preConfirm
                    itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )
                    itemControllerChild.sessionStatus.compoundDrawableTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
                } else {
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
                    itemControllerChild.sessionStatus.text =
                        mContext.resources.getString(R.string.bookStatusInvite)
                }
            }
            SessionBookStatus.WaitList.value -> {
                // For example, waitlistNumber 2 gives "<waitlist label> • #2" in orange with the
                // waitlist icon, which stays untinted here.
                itemControllerChild.sessionStatus.text = "${mContext.resources.getString(R.string.bookStatusWaitlist)} • #${itemName.waitlistNumber}"
                itemControllerChild.sessionStatus.setTextColor(mContext.getColorCompat(R.color.orange))
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist, 0, 0, 0
                )

            }
            // Awaiting confirmation shows its label whole with the untinted waitlist icon; the
            // Groo row does no line splitting.
            SessionBookStatus.AwaitingConfirmation.value -> {
                val preAwaiting = mContext.resources.getString(R.string.bookStatusAwaiting)
                itemControllerChild.sessionStatus.text = preAwaiting
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist, 0, 0, 0
                )
                itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
            }
            // Rendered the same way as an unpaid invite, including the secondary-colour icon tint.
            SessionBookStatus.WaitListConfirmation.value -> {
                val preConfirm = mContext.resources.getString(R.string.bookStatusConfirm)
                itemControllerChild.sessionStatus.text = preConfirm
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist, 0, 0, 0
                )
                itemControllerChild.sessionStatus.compoundDrawableTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
            }
            SessionBookStatus.CheckedIn.value -> {
                itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusCheckedin)
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.green)
                )
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.booked, 0, 0, 0
                )
            }
            // Same cross icon and red tint as the cancelled session status in
            // initLayoutGrooUpComingSession.
            SessionBookStatus.Cancelled.value -> {
                itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusCancelled)
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.bpDarker_red)
                )
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_cross_groo, 0, 0, 0
                )
                TextViewCompat.setCompoundDrawableTintList(
                    itemControllerChild.sessionStatus, ColorStateList.valueOf(
                        ContextCompat.getColor(mContext, R.color.red)
                    )
                )
            }
            // Grey is the starting colour and is overridden below; when displaySessionSize is off,
            // the status is hidden entirely. When it is on, remaining 0 shows the ineligible label
            // in red with a red-tinted ineligible icon. Remaining 3, for example, shows the
            // limited-spots label in orange, while remaining 8 only gets the semibold typeface.
            SessionBookStatus.InEligible.value -> {
                itemControllerChild.sessionStatus.visibility = View.VISIBLE
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(R.color.grey64)
                )
                if (siteDetailsInfo.displaySessionSize) {
                    if (itemName.remaining == 0) {
                        itemControllerChild.sessionStatus.text =
                            mContext.resources.getString(
                                R.string.bookStatusIneligible
                            )
                        itemControllerChild.sessionStatus.setTextColorRes(R.color.red)
                        itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_ineligible, 0, 0, 0
                        )
                        TextViewCompat.setCompoundDrawableTintList(
                            itemControllerChild.sessionStatus, ColorStateList.valueOf(
                                ContextCompat.getColor(mContext, R.color.red)
                            )
                        )
                    } else {
                        // The semibold face is loaded from the app's assets on every call; this
                        // asset path must exist or createFromAsset throws.
                        val typefaceAverta_semibold = Typeface.createFromAsset(
                            mContext.assets,
                            "fonts/averta_semibold.otf"
                        )
                        itemControllerChild.sessionStatus.typeface = typefaceAverta_semibold
                        if (itemName.remaining <= 5) {
                            itemControllerChild.sessionStatus.text =
                                "${mContext.resources.getString(R.string.labelLimitedSpots)}"
                            itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
                        }
                    }
                } else {
                    itemControllerChild.sessionStatus.visibility = View.GONE
                }
            }
            // Same late-cancel choices as the standard row, except that the waitlist case hides
            // the status with GONE, collapsing its space, while the open case keeps INVISIBLE.
            SessionBookStatus.LateCancel.value -> {
                if (itemName.sessionStatus == "open") {
                    itemControllerChild.btnBook.text =
                        mContext.resources.getString(R.string.btnReJoin)
                    itemControllerChild.btnBook.visibility = View.VISIBLE
                    itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                    itemControllerChild.sessionStatus.text = ""
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                } else if (itemName.sessionStatus == "waitlist") {
                    itemControllerChild.btnBook.text =
                        mContext.resources.getString(R.string.btnJoinWaitlist)
                    itemControllerChild.btnBook.visibility = View.VISIBLE
                    itemControllerChild.sessionStatus.visibility = View.GONE
                    itemControllerChild.sessionStatus.text = ""
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                } else {
                    itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusFull)
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.red)
                    itemControllerChild.btnBook.visibility = View.GONE
                    itemControllerChild.sessionRowLayout.alpha = .7F
                    itemControllerChild.sessionStatus.alpha = .7F
                    itemControllerChild.sessionRowLayout.isEnabled = false
                }
            }

            else -> {
                // No booking yet: open shows Book and, with displaySessionSize on, switches the
                // status to the semibold face. It shows the limited-spots warning only at five or
                // fewer remaining. Waitlist shows Join Waitlist with the status gone, and full
                // dims and disables the row.
                if (itemName.bookingStatus.isEmpty()) {
                    if (itemName.sessionStatus.equals("open", ignoreCase = true)) {
                        itemControllerChild.btnBook.text =
                            mContext.resources.getString(R.string.btnBook)
                        itemControllerChild.btnBook.visibility = View.VISIBLE
                        if (siteDetailsInfo.displaySessionSize) {
                            itemControllerChild.sessionStatus.visibility = View.VISIBLE

                            val typefaceAverta_semibold = Typeface.createFromAsset(
                                mContext.assets,
                                "fonts/averta_semibold.otf"
                            )
                            itemControllerChild.sessionStatus.typeface = typefaceAverta_semibold
                            if (itemName.remaining <= 5) {
                                itemControllerChild.sessionStatus.text =
                                    "${
                                        mContext.resources.getString(
                                            R.string.labelLimitedSpots

                                        )
                                    }"
                                itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
                            }
                        } else {
                            itemControllerChild.sessionStatus.visibility = View.GONE
                        }
                    } else if (itemName.sessionStatus.equals("waitlist", ignoreCase = true)) {
                        itemControllerChild.btnBook.text =
                            mContext.resources.getString(R.string.btnJoinWaitlist)
                        itemControllerChild.btnBook.visibility = View.VISIBLE
                        itemControllerChild.sessionStatus.visibility = View.GONE
                        itemControllerChild.sessionStatus.text = ""
                        itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                    } else if (itemName.sessionStatus.equals("full", ignoreCase = true)) {
                        itemControllerChild.sessionStatus.text = mContext.resources.getString(R.string.bookStatusFull)
                        itemControllerChild.sessionStatus.setTextColorRes(R.color.red)
                        itemControllerChild.btnBook.visibility = View.GONE
                        itemControllerChild.sessionRowLayout.alpha = .7F
                        itemControllerChild.sessionStatus.alpha = .7F
                        itemControllerChild.sessionRowLayout.isEnabled = false
                    }
                } else {
                    // A non-empty bookingStatus that matches no case above gets an empty status
                    // and no button, and the row is dimmed and disabled.
                    itemControllerChild.sessionStatus.text = ""
                    itemControllerChild.btnBook.visibility = View.GONE
                    itemControllerChild.sessionRowLayout.alpha = .7F
                    itemControllerChild.sessionStatus.alpha = .7F
                    itemControllerChild.sessionRowLayout.isEnabled = false
                }
            }
        }
    }

}
