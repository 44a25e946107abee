/*
 * Binds a list of visit history records to RecyclerView rows and picks one of two row designs from
 * the integer resource sessionDisplay. onCreateViewHolder inflates the binding for that design,
 * and onBindViewHolder sends each record through initLayout to normalLayout or grooLayout. Those
 * methods fill in the date, time, site, status styling and feedback controls, and the second
 * design also fills in price, images and a time zone abbreviation. Site details are parsed from
 * shared preferences once, when the adapter is built. Each rate button opens RateSessionActivity
 * through the caller's launcher and passes the record as the "selectVisitHistory" extra.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.GrooVisitHistoryRowBinding
import com.solvilin.client.databinding.VisitHistoryRowBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.AttendancesType
import com.solvilin.client.view.activity.BrandDisplayType
import com.solvilin.client.view.activity.RateSessionActivity
import com.solvilin.client.view.activity.SessionFeedBack
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * mContext must be an Activity because the click handlers call overridePendingTransition on it.
 * visitHistoryActivity is the caller's registered launcher, so RateSessionActivity's result goes
 * back to the caller's own callback.
 */
class VisitHistoryAdapter(
    private val mContext: Activity,
    private var visitHistoryList: ArrayList<VisitHistoryInfo>,
    private var visitHistoryActivity: ActivityResultLauncher<Intent>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val prefs: SharedPreferences =
        PreferenceHelper.defaultPrefs(mContext)
    /**
     * The indexing get imported from PreferenceHelper reads this key as a nullable String.
     */
    val siteDetailsResponse: String? = prefs["siteDetailsResponse"]
    /**
     * The anonymous TypeToken subclass keeps the generic type at runtime so Gson knows which class
     * to build.
     */
    val siteType: Type = object : TypeToken<SiteDetailsInfo>() {}.type
    /**
     * This runs when the adapter is constructed. Gson returns null for a null string, and the cast
     * to the non-null SiteDetailsInfo would then throw, so construction relies on the preference
     * already holding SiteDetailsInfo JSON.
     */
    val siteDetailsInfo = Gson().fromJson<Any>(siteDetailsResponse, siteType) as SiteDetailsInfo

    /**
     * viewType is ignored. The holder class comes only from the resource, so every row of one
     * adapter uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0 selects the standard row layout, anything else the Groo layout
        val holder = when (mContext.resources.getInteger(R.integer.sessionDisplay)) {
            0 -> {
                val binding = VisitHistoryRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ChildViewHolder(binding)
            }
            else -> {
                val binding = GrooVisitHistoryRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                GrooChildViewHolder(binding)
            }
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Looks up the record by adapter position on every bind. That position must be within
        // visitHistoryList, whose size getItemCount reports.
        initLayout(
            holder,
            visitHistoryList[position],
        )
    }

    private fun initLayout(
        holder: RecyclerView.ViewHolder,
        itemName: VisitHistoryInfo,
    ) {
        // The holder casts below only hold if this value picks the same branch that
        // onCreateViewHolder used when it created the holder from this resource.
        val displayId = mContext.resources.getInteger(R.integer.sessionDisplay)
        when {
            displayId == BrandDisplayType.Normal.ordinal -> {
                normalLayout(
                    holder as ChildViewHolder,
                    itemName
                )
            }
            else -> {
                // displayId is passed on as bookingTypes, and grooLayout uses it to choose between
                // a session image and instructor images.
                grooLayout(
                    holder as GrooChildViewHolder,
                    itemName,
                    displayId
                )
            }
        }
    }

    private fun normalLayout(
        itemControllerChild: ChildViewHolder,
        itemName: VisitHistoryInfo,
    ) {
        // Today's date is formatted with the DateFormat20 pattern in Locale.US and the device's
        // default time zone, then compared as a string. The record therefore shows as today only
        // if its date text uses exactly that pattern.
        if (itemName.date == SimpleDateFormat(
                DateFormat.DateFormat20.value,
                Locale.US
            ).format(Date())
        ) {
            itemControllerChild.date.text =
                mContext.resources.getString(R.string.labelToday)
        } else {
            // Any other date is reformatted from the DateFormat4 pattern to the DateFormat5
            // pattern.
            itemControllerChild.date.text =
                convertDate(
                    itemName.date,
                    DateFormat.DateFormat4.value,
                    DateFormat.DateFormat5.value,
                )
        }
        itemControllerChild.time.text = itemName.time
        itemControllerChild.visitDescription.text = itemName.visitDescription

        if (itemName.roomName.isNotEmpty()) {
            // For example, siteName "North" with roomName "Studio 1" shows as "North • Studio 1".
            itemControllerChild.siteName.text =
                itemName.siteName + " \u2022 " + itemName.roomName
        } else {
            itemControllerChild.siteName.text =
                itemName.siteName
        }

        // Every branch assigns the text, so a recycled row never keeps the previous record's
        // instructor or status.
        if (itemName.instructorName.isNotEmpty()) {
            itemControllerChild.instructorName.text = itemName.instructorName
        } else {
            itemControllerChild.instructorName.text = ""
        }

        if (itemName.attendanceStatus.isNotEmpty()) {
            itemControllerChild.status.text = itemName.attendanceStatus
        } else {
            itemControllerChild.status.text = ""
        }

        // An empty or unmatched attendanceType leaves visibility, colour and alpha as the previous
        // binding of this row set them.
        if (itemName.attendanceType.isNotEmpty()) {
            when (itemName.attendanceType) {
                AttendancesType.Session.value -> {
                    itemControllerChild.instructorName.visibility = View.VISIBLE
                    itemControllerChild.status.visibility = View.VISIBLE

                    // The match is exact and case-sensitive, so a status such as "No Show" takes
                    // the blue branch.
                    if (itemName.attendanceStatus == "Late cancel" ||
                        itemName.attendanceStatus == "No show"
                    ) {
                        itemControllerChild.status.setTextColor(
                            mContext.getColorCompat(
                                R.color.red
                            )
                        )
                        // The alpha is lowered only on this path and restored to full in the blue
                        // branch below.
                        itemControllerChild.visitHistoryLayout.alpha = .7f
                        itemControllerChild.status.alpha = .7f
                    } else {
                        itemControllerChild.status.setTextColor(
                            mContext.getColorCompat(
                                R.color.blue
                            )
                        )
                        itemControllerChild.visitHistoryLayout.alpha = 1f
                        itemControllerChild.status.alpha = 1f
                    }
                }
                AttendancesType.GeneralCheckIn.value -> {
                    itemControllerChild.instructorName.visibility = View.GONE
                    itemControllerChild.status.visibility = View.GONE
                }
            }
        }

        // An empty sessionFeedback hides both the rate button and the received feedback marker.
        if (itemName.sessionFeedback.isNotEmpty()) {
            // Pending shows the outlined rate button with a border width of 4, grey12 stroke,
            // bgColor1 fill and radius 75f. Complete shows the received marker, and any other
            // value hides both.
            when (itemName.sessionFeedback) {
                SessionFeedBack.Pending.value -> {
                    itemControllerChild.btnRateSession.visibility = View.VISIBLE
                    itemControllerChild.receivedFeedbackLayout.visibility = View.GONE
                    setRectangleOutlinedDrawable(
                        itemControllerChild.btnRateSession,
                        4,
                        mContext.getColorCompat(
                            R.color.grey12
                        ),
                        mContext.getColorCompat(
                            R.color.bgColor1
                        ),
                        75f
                    )
                    // ColorHelper.secondaryColor must be a string that Color.parseColor accepts,
                    // such as "#RRGGBB", or parsing throws IllegalArgumentException.
                    itemControllerChild.btnRateSession.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                }
                SessionFeedBack.Complete.value -> {
                    itemControllerChild.btnRateSession.visibility = View.GONE
                    itemControllerChild.receivedFeedbackLayout.visibility = View.VISIBLE
                }
                else -> {
                    itemControllerChild.btnRateSession.visibility = View.GONE
                    itemControllerChild.receivedFeedbackLayout.visibility = View.GONE
                }
            }
        } else {
            itemControllerChild.btnRateSession.visibility = View.GONE
            itemControllerChild.receivedFeedbackLayout.visibility = View.GONE
        }
        // The checkbox is disabled, so it only shows that feedback was received and cannot be
        // toggled.
        itemControllerChild.receivedFeedbackCheckBox.isEnabled = false
        // The listener is set again on every bind, so the lambda captures the record now in this
        // row and not one from an earlier binding.
        itemControllerChild.btnRateSession.setOnSingleClickListener {
            val intent = Intent(mContext, RateSessionActivity::class.java)
            intent.putExtra(
                "selectVisitHistory",
                itemName
            )
            visitHistoryActivity.launch(intent)
            // Called right after launch so the custom enter and exit animations replace the
            // default transition.
            mContext.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }
    }

    /**
     * Fills the second row design. Unlike normalLayout, it adds price, icons, images and a time
     * zone label, and it has no instructor name or feedback checkbox.
     */
    private fun grooLayout(
        itemControllerChild: GrooChildViewHolder,
        itemName: VisitHistoryInfo,
        bookingTypes: Int
    ) {
        if (itemName.date == SimpleDateFormat(
                DateFormat.DateFormat20.value,
                Locale.US
            ).format(Date())
        ) {
            itemControllerChild.date.text =
                mContext.resources.getString(R.string.labelToday)
        } else {
            // This design converts the date into the DateFormat20 pattern instead of DateFormat5.
            itemControllerChild.date.text =
                convertDate(
                    itemName.date,
                    DateFormat.DateFormat4.value,
                    DateFormat.DateFormat20.value,
                )
        }
        itemControllerChild.sessionTitle.text = itemName.visitDescription
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val currencySymbol: String? = preferences["currencySymbol"]
        // Credits come first, then casual rate, then free. For example, creditsRequired 2 shows
        // the credit label followed by " 2". creditsRequired 0 with casualRate 12.5 shows
        // getPriceText(12.5), and both at zero show the free label.
        if (itemName.creditsRequired > 0) {
            itemControllerChild.credit.text =
                mContext.resources.getString(R.string.labelPriceCredit) + " " + itemName.creditsRequired
        } else if (itemName.casualRate > 0.00) {
            itemControllerChild.credit.text = getPriceText(itemName.casualRate)
        } else {
            itemControllerChild.credit.text =
                mContext.resources.getString(R.string.labelSessionPriceFree)
        }
        // Removes every space and lowercases, so "6:00 PM" becomes "6:00pm". Kotlin's lowercase()
        // uses the invariant locale.
        itemControllerChild.time.text = itemName.time.replace(" ", "").lowercase()
        itemControllerChild.siteName.text = itemName.siteName

        if (itemName.attendanceStatus.isNotEmpty()) {
            itemControllerChild.status.text = itemName.attendanceStatus
            // The font is loaded from assets on each bind that has a status. An empty status keeps
            // whatever typeface the row last had.
            val typeface = Typeface.createFromAsset(
                mContext.assets,
                "fonts/averta_semibold.otf"
            )
            itemControllerChild.status.typeface = typeface
        } else {
            itemControllerChild.status.text = ""
        }
        if (itemName.attendanceType.isNotEmpty()) {
            when (itemName.attendanceType) {
                AttendancesType.Session.value -> {
                    itemControllerChild.status.visibility = View.VISIBLE
                    // Late cancel and No show share the red text and 0.7 alpha and differ only in
                    // their icon. Each branch sets its own icon and tint, so a recycled row never
                    // shows another status's icon.
                    if (itemName.attendanceStatus == "Late cancel") {
                        itemControllerChild.status.setTextColor(
                            mContext.getColorCompat(
                                R.color.red
                            )
                        )
                        itemControllerChild.visitHistoryLayout.alpha = .7f
                        itemControllerChild.status.alpha = .7f
                        // The icon goes in the start slot only, with zeros clearing the top, end
                        // and bottom slots.
                        itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_ineligible, 0, 0, 0
                        )
                        TextViewCompat.setCompoundDrawableTintList(
                            itemControllerChild.status,
                            ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.red))
                        )
                    } else if (itemName.attendanceStatus == "No show") {
                        itemControllerChild.status.setTextColor(
                            mContext.getColorCompat(
                                R.color.red
                            )
                        )
                        itemControllerChild.visitHistoryLayout.alpha = .7f
                        itemControllerChild.status.alpha = .7f
                        itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_groo_noshow_img, 0, 0, 0
                        )
                        TextViewCompat.setCompoundDrawableTintList(
                            itemControllerChild.status,
                            ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.red))
                        )
                    } else {
                        itemControllerChild.status.setTextColor(
                            mContext.getColorCompat(
                                R.color.blue
                            )
                        )
                        itemControllerChild.visitHistoryLayout.alpha = 1f
                        itemControllerChild.status.alpha = 1f
                        itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.booked, 0, 0, 0
                        )
                        TextViewCompat.setCompoundDrawableTintList(
                            itemControllerChild.status,
                            ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.blue))
                        )
                    }
                }
                // This design has no instructor name view, so only the status is hidden.
                AttendancesType.GeneralCheckIn.value -> {
                    itemControllerChild.status.visibility = View.GONE
                }
            }
        }

        if (itemName.sessionFeedback.isNotEmpty()) {
            when (itemName.sessionFeedback) {
                SessionFeedBack.Pending.value -> {
                    itemControllerChild.btnRate.visibility = View.VISIBLE
                    itemControllerChild.rateStatus.visibility = View.GONE
                    // Uses a border width of 2 with borderColor, where normalLayout uses 4 with
                    // grey12.
                    setRectangleOutlinedDrawable(
                        itemControllerChild.btnRate,
                        2,
                        mContext.getColorCompat(
                            R.color.borderColor
                        ),
                        mContext.getColorCompat(
                            R.color.bgColor1
                        ),
                        75f
                    )
                    itemControllerChild.btnRate.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                }
                SessionFeedBack.Complete.value -> {
                    itemControllerChild.btnRate.visibility = View.GONE
                    itemControllerChild.rateStatus.visibility = View.VISIBLE
                }
                else -> {
                    itemControllerChild.btnRate.visibility = View.GONE
                    itemControllerChild.rateStatus.visibility = View.GONE
                }
            }
        } else {
            itemControllerChild.btnRate.visibility = View.GONE
            itemControllerChild.rateStatus.visibility = View.GONE
        }
        itemControllerChild.btnRate.setOnSingleClickListener {
            val intent = Intent(mContext, RateSessionActivity::class.java)
            intent.putExtra(
                "selectVisitHistory",
                itemName
            )
            // Goes through the caller's launcher so the rating result reaches the screen that owns
            // this adapter.
            visitHistoryActivity.launch(intent)
            mContext.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }

        // In the Class display the stack gets one image, the session image, with an empty name.
        if (bookingTypes == BrandDisplayType.Class.ordinal) {
            val imageList = arrayListOf<ImageInfo>()
            val imageInfo = ImageInfo(itemName.sessionImage, "")
            imageList.add(imageInfo)
            MethodHelper.setStackImageView(
                mContext,
                itemControllerChild.stackImageLayout,
                imageList
            )
        } else {
            val imageList = arrayListOf<ImageInfo>()
            // Only the first two instructors are shown. With no instructors the layout is cleared,
            // so it keeps no images from its previous binding.
            if (itemName.instructorData.size == 1) {
                imageList.add(
                    ImageInfo(
                        itemName.instructorData[0].instructorProfile,
                        itemName.instructorData[0].instructorName
                    )
                )
                MethodHelper.setStackImageView(
                    mContext,
                    itemControllerChild.stackImageLayout,
                    imageList
                )
            } else if (itemName.instructorData.size >= 2) {
                imageList.add(
                    ImageInfo(
                        itemName.instructorData[0].instructorProfile,
                        itemName.instructorData[0].instructorName
                    )
                )
                imageList.add(
                    ImageInfo(
                        itemName.instructorData[1].instructorProfile,
                        itemName.instructorData[1].instructorName
                    )
                )
                MethodHelper.setStackImageView(
                    mContext,
                    itemControllerChild.stackImageLayout,
                    imageList
                )
            } else {
                itemControllerChild.stackImageLayout.removeAllViews()
            }
        }

        // TimeZone.getTimeZone falls back to GMT for an unknown ID. getDisplayName with only a
        // locale returns the long standard-time name in English, which getAcronyms then reduces
        // for the label.
        val time_zone =
            TimeZone.getTimeZone(itemName.timezone).getDisplayName(
                Locale.ENGLISH
            )
        val acronym = time_zone.getAcronyms()
        LogEx.d("SessionsViewModel", "getAcronyms ==$acronym")
        itemControllerChild.timeZoneShortName.text = acronym
        itemControllerChild.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
    }

    override fun getItemCount(): Int {
        // Counts the list as it was given. The adapter has no method here to replace or change it.
        return visitHistoryList.size
    }

    /**
     * Caches the views of a standard row once per holder so binding does not look them up again.
     */
    inner class ChildViewHolder(visitHistoryRowBinding: VisitHistoryRowBinding) :
        RecyclerView.ViewHolder(visitHistoryRowBinding.root) {
        val date = visitHistoryRowBinding.date
        val visitDescription = visitHistoryRowBinding.visitDescription
        val status = visitHistoryRowBinding.status
        val time = visitHistoryRowBinding.time
        val instructorName = visitHistoryRowBinding.instructorName
        val siteName = visitHistoryRowBinding.siteName
        val visitHistoryLayout = visitHistoryRowBinding.visitHistoryLayout
        val receivedFeedbackCheckBox = visitHistoryRowBinding.receivedFeedbackCheckBox
        val btnRateSession = visitHistoryRowBinding.btnRateSession
        val receivedFeedbackLayout = visitHistoryRowBinding.receivedFeedbackLayout
    }

    /**
     * Caches the views of the second design's row. Field names that match ChildViewHolder, such as
     * date, time and status, let both layout methods use the same code shape.
     */
    inner class GrooChildViewHolder(grooVisitHistoryRowBinding: GrooVisitHistoryRowBinding) :
        RecyclerView.ViewHolder(grooVisitHistoryRowBinding.root) {
        val sessionTitle = grooVisitHistoryRowBinding.sessionTitle
        val credit = grooVisitHistoryRowBinding.credit
        val date = grooVisitHistoryRowBinding.date
        val time = grooVisitHistoryRowBinding.time
        val siteName = grooVisitHistoryRowBinding.siteName
        val status = grooVisitHistoryRowBinding.status
        val rateStatus = grooVisitHistoryRowBinding.rateStatus
        val btnRate = grooVisitHistoryRowBinding.btnRate
        val stackImageLayout = grooVisitHistoryRowBinding.stackImageLayout
        /**
         * The binding's grooVisitHistoryLayout is exposed as visitHistoryLayout, the root whose
         * alpha grooLayout dims for Late cancel and No show.
         */
        val visitHistoryLayout = grooVisitHistoryRowBinding.grooVisitHistoryLayout
        val timeZoneShortName = grooVisitHistoryRowBinding.timeZoneShortName
    }

    companion object {
        const val TAG = "VisitHistoryAdapter"
    }
}
