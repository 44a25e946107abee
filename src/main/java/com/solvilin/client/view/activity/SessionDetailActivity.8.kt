package com.solvilin.client.view.activity

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.calculateTimeDifference
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {
    private lateinit var binding: ActivitySessionDetailBinding

    private fun showCheckIn(session: SessionDetailInfo) {
        // Only sessions with both times set and no Zoom join URL get the check-in panel. Otherwise
        // the panel's views are left exactly as they were.
        if (session.startTime.isNotEmpty() && session.endTime.isNotEmpty() && session.zoomJoinURL.isEmpty()) {
            val checkInButton: Button = binding.btnCheckIn

            setContainedButton(checkInButton)

            val siteDetailsResponse =
                PreferenceHelper.defaultPrefs(this).get<String>("siteDetailsResponse")

            val siteType = object : TypeToken<SiteDetailsInfo?>() {}.type

            // This needs "siteDetailsResponse" to be stored in preferences. If it is missing or
            // parses to null, the non-null cast throws here.
            val siteDetailsInfo = Gson().fromJson<SiteDetailsInfo?>(siteDetailsResponse, siteType) as SiteDetailsInfo

            var sessionStartDate = "${session.sessionDate} ${session.startTime}"

            val sessionEndDate = "${session.sessionDate} ${session.endTime}"

            sessionStartDate = sessionStartDate.convertDate(
                DateFormat.DateFormat13.value,
                DateFormat.CalendarDateFormat.value
            )

            val sessionEndDateForTimeDiff = sessionEndDate.convertDate(
                DateFormat.DateFormat13.value,
                DateFormat.CalendarDateFormat.value
            )

            // Minutes from now until the session starts, measured in the site's timezone rather
            // than the device's. A positive value means the start is still ahead.
            var timeDifference = sessionStartDate.calculateTimeDifference(
                isMinutes = true,
                dateFormat = DateFormat.CalendarDateFormat.value,
                timeZone = siteDetailsInfo.timezone
            )

            // When checkinStatus is false, the panel is always hidden, whatever the timing.
            if (session.checkinStatus) {
                var classStartTimeInMin = 0

                var classEndTimeInMin: Long = 0

                // The countdown shows only within 120 minutes before the start. Earlier than that,
                // classStartTimeInMin stays 0 and the panel is hidden below.
                if (timeDifference > 0 && timeDifference.toInt() <= 120) {
                    classStartTimeInMin = timeDifference.toInt()
                } else if (timeDifference <= 0) {
                    // Class already started: count down to its end instead
                    timeDifference = sessionEndDateForTimeDiff.calculateTimeDifference(
                        isMinutes = true,
                        dateFormat = DateFormat.CalendarDateFormat.value,
                        timeZone = siteDetailsInfo.timezone
                    )
                    // Once the end time has passed too, both values stay 0, so the panel is
                    // hidden.
                    if (timeDifference > 0) {
                        classEndTimeInMin = timeDifference
                        classStartTimeInMin = timeDifference.toInt()
                    }
                }
                // classStartTimeInMin is positive only for the pre-start window or for a session
                // still running.
                if (classStartTimeInMin > 0) {
                    binding.checkInLayout.visibility = View.VISIBLE
                    binding.view2.visibility = View.VISIBLE

                    // A positive classEndTimeInMin marks a session in progress. It shows the
                    // part-two label with no time value.
                    if (classEndTimeInMin > 0) {
                        binding.tvClassStartTimeValue.visibility = View.GONE
                        binding.tvClassStartTimeTitle.text =
                            resources.getString(R.string.labelSessionCheckPart2)
                    } else {
                        // For example, 45 minutes gives hr 0 and shows " 45 …". 120 minutes gives
                        // hr 2 and min 60, so it falls through to " 2 hr".
                        var hr = classStartTimeInMin / 60
                        val min = classStartTimeInMin - 60
                        if (hr == 0) {
                            binding.tvClassStartTimeValue.text =

                                " $classStartTimeInMin ${resources.getString(R.string.labelSessionCheckPart3)}"
                        } else if (min >= 1 && min < 60) {
                            hr = 1
                            binding.tvClassStartTimeValue.text =

                                " $hr hr $min ${resources.getString(R.string.labelSessionCheckPart3)}"
                        } else {

                            binding.tvClassStartTimeValue.text =

                                " $hr hr"
                        }

                        binding.tvClassStartTimeTitle.text =
                            resources.getString(R.string.labelSessionCheckPart1)
                    }
                } else {
                    binding.view2.visibility = View.GONE
                    binding.checkInLayout.visibility = View.GONE
                }
            } else {
                binding.view2.visibility = View.GONE
                binding.checkInLayout.visibility = View.GONE
            }
        }
    }
}
