package com.solvilin.client.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.isPermissionGranted
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.checkEventInCalendar
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {
    private lateinit var binding: ActivitySessionDetailBinding
    private lateinit var session: SessionDetailInfo

    companion object

    // Fills the session detail screen: cover image, session info, price, dates and the
    // continuous session list, and wires up the view-all action.
    private fun showSessionView() {
        val currency = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("currencySymbol", null)

        // An empty image URL or one containing "no_image" hides the cover entirely rather than
        // loading a placeholder.
        if (session.sessionImage != "" && !session.sessionImage.contains("no_image")) {
            binding.coverImage.visibility = View.VISIBLE
            binding.coverImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.coverImage.adjustViewBounds = true
            Glide.with(this)
                .load(session.sessionImage)
                .into(binding.coverImage)
        } else {
            binding.coverImage.visibility = View.GONE
        }
        val sessionDisplay = resources.getInteger(R.integer.sessionDisplay)
        // The resource integer is compared with enum ordinals, so reordering the BrandDisplayType
        // entries changes which layout each build shows.
        if (sessionDisplay == BrandDisplayType.Class.ordinal
            || sessionDisplay == BrandDisplayType.Instructor.ordinal
        ) {

            binding.sessionInfoLayout.visibility = View.VISIBLE
            binding.sessionStatusLayout.visibility = View.VISIBLE
            binding.timeZoneShortNameLayout.visibility = View.GONE
            binding.priceLayout.visibility = View.VISIBLE
            binding.grooStartTime.visibility = View.VISIBLE
            binding.tvStartTime.visibility = View.GONE
            (binding.sessionInfoLayout.layoutParams as LinearLayout.LayoutParams).weight = 5.5f
            (binding.sessionStatusLayout.layoutParams as LinearLayout.LayoutParams).weight = 4.5f
            binding.tvSessionName.text = session.sessionName.trim()
            binding.tvSessionDate.text = convertDate(
                session.digitalSessionDate,
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat6.value
            )

            binding.grooStartTime.text = "${session.digitalTimeZone} • ${
                convertTime(
                    session.digitalStartTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            } - ${
                convertTime(
                    session.digitalEndTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            }"


            // Credits take precedence over the cash rate: a session with both a credit cost and a
            // casual rate shows only the credits. Zero for both is shown as free.
            when {
                session.creditsRequired > 0 -> {
                    binding.priceValue.text = "${resources.getString(R.string.labelPriceCredit)} ${session.creditsRequired}"
                }
                session.casualRate > 0.0 -> {
                    binding.priceValue.text = getPriceText(session.casualRate)
                }
                else -> {
                    binding.priceValue.text = resources.getString(R.string.labelSessionPriceFree)
                }
            }
            // A session counts as digital when either the flag is set or the location type equals
            // "digital"; only then is the live label shown with a bottom margin of 30 pixels under
            // the date block.
            if (session.digitalLocation || session.sessionLocationType == "digital") {
                binding.tvStartTime.visibility = View.VISIBLE

                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, 0, 30)
                binding.sessionDateTimeLayout.layoutParams = params

                val imageSpan = ImageSpan(this, R.drawable.groo_livestream)
                // provide the specific text of the drawable to append in TextView
                val ss = SpannableStringBuilder("  " + resources.getString(R.string.labelLiveClass))
                // apply the image span on the spannable text and specify the start and end positions
                ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvStartTime.text = ss
                val type = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                binding.tvStartTime.typeface = type
                binding.tvStartTime.setTextColor(ContextCompat.getColor(this, R.color.grooLiveClassesDark))
            } else {
                // The layout params are replaced in both branches so a zero margin is set
                // explicitly for non-digital sessions.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, 0, 0)
                binding.sessionDateTimeLayout.layoutParams = params
                val type = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")
                binding.tvStartTime.typeface = type
            }
        } else {
            binding.sessionInfoLayout.visibility = View.VISIBLE
            binding.sessionStatusLayout.visibility = View.VISIBLE
            binding.timeZoneShortNameLayout.visibility = View.VISIBLE
            binding.priceLayout.visibility = View.GONE
            binding.grooStartTime.visibility = View.GONE
            binding.tvSessionName.text = session.sessionName.trim()
            binding.tvSessionDate.text = convertDate(
                session.digitalSessionDate,
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat6.value
            )

            binding.tvStartTime.text = "${
                convertTime(
                    session.digitalStartTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            }  - ${
                convertTime(
                    session.digitalEndTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            }"
            binding.timeZoneShortName.text = session.digitalTimeZone
            // Alpha 25 out of 255 gives roughly a 10% tint of the secondary colour behind the time
            // zone badge, while the text uses the full colour.
            binding.timeZoneShortNameLayout.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25), 75f
            )
            binding.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // Here the live icon is prefixed to the session name itself, replacing the trimmed
            // name set above with the untrimmed one after two spaces.
            if (session.digitalLocation || session.sessionLocationType == "digital") {
                val imageSpan = ImageSpan(this, R.drawable.ic_live_stream)
                // provide the specific text of the drawable to append in TextView
                val ss = SpannableStringBuilder("  ${session.sessionName}")
                // apply the image span on the spannable text and specify the start and end positions
                ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvSessionName.text = ss
            }
        }
        // Booking status is applied after the common fields so it can act on views set above.
        bookedStatus(session)
        if (session.continuousSession) {
            binding.continuousSessionLayout.visibility = View.VISIBLE
            binding.sessionDateTimeLayout.visibility = View.GONE

            // The literal "Unending" marks an open-ended schedule, so only the start date is
            // formatted and the end is shown as the localized unending label instead of being
            // passed to convertDate.
            if (session.continuousSchedule.digitalEndDate == "Unending") {
                val startDate = convertDate(
                    session.continuousSchedule.digitalStartDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat20.value
                )
                binding.dateRange.text =
                    "$startDate" + " - " + "${resources.getString(R.string.lableUnending)}"
            } else {
                var startDate = convertDate(
                    session.continuousSchedule.digitalStartDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat21.value
                )
                var endDate = convertDate(
                    session.continuousSchedule.digitalEndDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat21.value
                )
                // Start and end are first compared in DateFormat21; when they match under that
                // format, both are reformatted with DateFormat19, otherwise with DateFormat20, so
                // the range text shows only the detail needed to tell the two dates apart.
                if (startDate == endDate) {
                    startDate = convertDate(
                        session.continuousSchedule.digitalStartDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat19.value
                    )
                    endDate = convertDate(
                        session.continuousSchedule.digitalEndDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat19.value
                    )
                } else {
                    startDate = convertDate(
                        session.continuousSchedule.digitalStartDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat20.value
                    )
                    endDate = convertDate(
                        session.continuousSchedule.digitalEndDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat20.value
                    )
                }
                binding.dateRange.text = "$startDate" + " - " + endDate
            }
            binding.viewAll.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // View all appears only when there are more rows than the three previewed below.
            if (session.continuousSchedule.scheduleDetail.size > 3) {
                binding.viewAll.visibility = View.VISIBLE
            } else {
                binding.viewAll.visibility = View.GONE
            }
            val inflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Clearing first keeps rows from piling up if this method runs again for the same
            // activity.
            binding.continuousSessionList.removeAllViews()
            var thumbCount = 0
            // At most three rows are inflated, matching the view-all rule above: a schedule of
            // five entries shows its first three here and the full list on the next screen; an
            // empty schedule leaves the list empty and hides view-all.
            if (session.continuousSchedule.scheduleDetail.size > 0) {
                session.continuousSchedule.scheduleDetail.forEach { thumbData ->
                    if (thumbCount < 3) {
                        val rowView =
                            inflater.inflate(R.layout.continuous_session_block_item, null)
                        val sessionDay = rowView.findViewById(R.id.sessionDay) as TextView
                        val timeRange = rowView.findViewById(R.id.timeRange) as TextView
                        sessionDay.text =
                            convertDate(
                                thumbData.digitalSessionDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat23.value
                            )
                        timeRange.text = "${
                            convertTime(
                                thumbData.digitalStartTime,
                                DateFormat.TimeFormat1.value,
                                DateFormat.TimeFormat2.value
                            )
                        } - ${
                            convertTime(
                                thumbData.digitalEndTime,
                                DateFormat.TimeFormat1.value,
                                DateFormat.TimeFormat2.value
                            )
                        }"
                        binding.continuousSessionList.addView(rowView)
                        thumbCount += 1
                    }
                }
            }
        } else {
            binding.continuousSessionLayout.visibility = View.GONE
            binding.sessionDateTimeLayout.visibility = View.VISIBLE
        }
        // The full schedule, not just the three previews, is serialized with Gson and passed as a
        // string extra, so the receiving screen must parse it back as the same list type.
        binding.viewAll.setOnSingleClickListener {
            val gson = Gson()
            val scheduleDetailContinueSession = gson.toJson(session.continuousSchedule.scheduleDetail)
            startActivity(
                Intent(
                    this@SessionDetailActivity,
                    ContinuousSessionTimesActivity::class.java
                )
                    .putExtra("scheduleDetailContinueSession", scheduleDetailContinueSession)
                    .putExtra("sessionName", session.sessionName.trim())
            )
            this@SessionDetailActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        // The add-to-calendar button is only touched for booked sessions. Without calendar read
        // permission the event cannot be looked up, so the button stays visible; with permission
        // it is shown only when no matching event is found.
        if(session.bookingStatus == "booked"){
            if (isPermissionGranted(Manifest.permission.READ_CALENDAR,this@SessionDetailActivity)) {
                if(!checkEventInCalendar(session)){
                    binding.addToCalendarBtn.visibility = View.VISIBLE
                }else{
                    binding.addToCalendarBtn.visibility = View.GONE
                }
            }else{
                binding.addToCalendarBtn.visibility = View.VISIBLE
            }
        }
    }

}
