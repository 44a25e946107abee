/*
 * Converts session times that the server sends in a record's own zone into local date and time
 * strings on the device, and derives a live or coming-soon status from them. Each
 * setDataIfDigitalLocation overload takes one response type, joins its server date and start time
 * into a "date time" string and runs it through serverToLocal with DateFormat13 as the input
 * pattern. The results go into the record's digital* fields, and the same object it was given is
 * returned. A field is overwritten only when the conversion returns a non-empty string, so a
 * failed conversion keeps whatever was there. getLiveSessionStatus reads those digital* fields, so
 * a SessionInfo must go through its overload first.
 */
package com.solvilin.client.helpers

import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.calculateTimeDifference
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.serverToLocal
import java.time.LocalDate
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no state: every method works only on its arguments and the device's default time zone. All
 * changes are made on the caller's own objects.
 */
object SessionUtils {

     /**
      * The same string is converted twice, once to a date (DateFormat2) and once to a time
      * (TimeFormat1), both using session.timezone. Date, start time and zone label are written
      * together or not at all, so the three never come from different conversions.
      */
     fun setDataIfDigitalLocation(session: SessionInfo): SessionInfo {
        val dateTimeString = "${session.sessionDate} ${session.startTime}"
        val digitalDate = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.DateFormat2.value,
            session.timezone
        )
        val startTime = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.TimeFormat1.value,
            session.timezone
        )
        // This is the label shown beside local times: the English display name of the device's
        // default zone, passed through getAcronyms. It is read on every call, so a zone change on
        // the device shows up on the next conversion.
        val deviceTimeZone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH).getAcronyms()

        if (digitalDate.isNotEmpty() && startTime.isNotEmpty() && deviceTimeZone.isNotEmpty()) {
            session.digitalSessionDate = digitalDate
            session.digitalStartTime = startTime
            session.digitalTimeZone = deviceTimeZone
        }

        session.apply {
            // The end time is converted against sessionDate, not a separate end date, so an end
            // after midnight keeps the start's date here; getLiveSessionStatus later moves it to
            // the next day. When endTime is empty this step is skipped and digitalEndTime stays as
            // it was.
            if(endTime.isNotEmpty()) {
                val convertedEndTime = serverToLocal(
                    "${sessionDate} ${endTime}",
                    DateFormat.DateFormat13.value,
                    DateFormat.TimeFormat1.value,
                    session.timezone
                )
                if(convertedEndTime.isNotEmpty()){
                    digitalEndTime = convertedEndTime
                }
            }
        }

        return session
    }

     /**
      * Same steps as the SessionInfo overload, applied to a booking: date and start time from
      * myBooking.timezone are written only as a set, then the end time is converted on its own.
      */
     fun setDataIfDigitalLocation(myBooking: MyBookingInfo): MyBookingInfo {
        val dateTimeString = "${myBooking.sessionDate} ${myBooking.startTime}"
        val digitalDate = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.DateFormat2.value,
            myBooking.timezone
        )
        val startTime = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.TimeFormat1.value,
            myBooking.timezone
        )
        val deviceTimeZone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH).getAcronyms()

        if (digitalDate.isNotEmpty() && startTime.isNotEmpty() && deviceTimeZone.isNotEmpty()) {
            myBooking.digitalSessionDate = digitalDate
            myBooking.digitalStartTime = startTime
            myBooking.digitalTimeZone = deviceTimeZone
        }

        myBooking.apply {
            if(endTime.isNotEmpty()) {
                val convertedEndTime = serverToLocal(
                    "${sessionDate} ${endTime}",
                    DateFormat.DateFormat13.value,
                    DateFormat.TimeFormat1.value,
                    myBooking.timezone
                )
                if(convertedEndTime.isNotEmpty()){
                    digitalEndTime = convertedEndTime
                }
            }
        }

        return myBooking
    }

     fun setDataIfDigitalLocation(sessionDetailInfo: SessionDetailInfo): SessionDetailInfo {
        // Handle single session digital location logic
        val dateTimeString = "${sessionDetailInfo.sessionDate} ${sessionDetailInfo.startTime}"
        val digitalDate = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.DateFormat2.value,
            sessionDetailInfo.timezone
        )
        val startTime = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.TimeFormat1.value,
            sessionDetailInfo.timezone
        )
        val deviceTimeZone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH).getAcronyms()

        // For a continuous session, the series start is the schedule's startDate joined with the
        // session's startTime, and only a date comes out. A non-continuous session gets an empty
        // string, and its schedule is never touched.
        val startDateTimeString = if (sessionDetailInfo.continuousSession) {
            serverToLocal(
                "${sessionDetailInfo.continuousSchedule.startDate} ${sessionDetailInfo.startTime}",
                DateFormat.DateFormat13.value,
                DateFormat.DateFormat2.value,
                sessionDetailInfo.timezone
            )
        }else ""


        val endDateTimeString = if (sessionDetailInfo.continuousSession) {
            // The literal "Unending" is kept as it is instead of being converted. Because it is
            // non-empty, it passes the check below and is stored as digitalEndDate.
            if(sessionDetailInfo.continuousSchedule.endDate == "Unending") {
                "Unending"
            }else {
                // The end date is converted from endDate together with endTime rather than
                // startTime, so the local date follows the end moment.
                serverToLocal(
                    "${sessionDetailInfo.continuousSchedule.endDate} ${sessionDetailInfo.endTime}",
                    DateFormat.DateFormat13.value,
                    DateFormat.DateFormat2.value,
                    sessionDetailInfo.timezone
                )
            }
        }else ""

        if (digitalDate.isNotEmpty() && startTime.isNotEmpty() && deviceTimeZone.isNotEmpty()) {
            sessionDetailInfo.digitalSessionDate = digitalDate
            sessionDetailInfo.digitalStartTime = startTime
            sessionDetailInfo.digitalTimeZone = deviceTimeZone
        }

        sessionDetailInfo.apply {
            if(endTime.isNotEmpty()) {
                val convertedEndTime = serverToLocal(
                    "${sessionDate} ${endTime}",
                    DateFormat.DateFormat13.value,
                    DateFormat.TimeFormat1.value,
                    sessionDetailInfo.timezone
                )
                if(convertedEndTime.isNotEmpty()){
                    digitalEndTime = convertedEndTime
                }
            }
        }

        if (sessionDetailInfo.continuousSession) {
            // Both series dates are written only when both are non-empty; if the start failed, the
            // old pair stays even when the end succeeded.
            if (startDateTimeString.isNotEmpty() && endDateTimeString.isNotEmpty()) {
                sessionDetailInfo.continuousSchedule.apply {
                    digitalStartDate = startDateTimeString
                    digitalEndDate = endDateTimeString
                }
            }

            // Each entry in scheduleDetail is converted with the parent's timezone. Unlike the
            // parent, no zone label is stored on the entry.
            sessionDetailInfo.continuousSchedule.scheduleDetail.forEach { schedule ->
                // Handle schedule detail dates and times
                val scheduleDateTimeString = serverToLocal(
                    "${schedule.sessionDate} ${schedule.startTime}",
                    DateFormat.DateFormat13.value,
                    DateFormat.DateFormat2.value,
                    sessionDetailInfo.timezone
                )
                val scheduleStartTime = serverToLocal(
                    "${schedule.sessionDate} ${schedule.startTime}",
                    DateFormat.DateFormat13.value,
                    DateFormat.TimeFormat1.value,
                    sessionDetailInfo.timezone
                )

                if (scheduleDateTimeString.isNotEmpty() && scheduleStartTime.isNotEmpty()) {
                    schedule.digitalSessionDate = scheduleDateTimeString
                    schedule.digitalStartTime = scheduleStartTime
                }

                schedule.apply {
                    if(endTime.isNotEmpty()) {
                        val convertedEndTime = serverToLocal(
                            "${sessionDate} ${endTime}",
                            DateFormat.DateFormat13.value,
                            DateFormat.TimeFormat1.value,
                            sessionDetailInfo.timezone
                        )
                        if(convertedEndTime.isNotEmpty()){
                            digitalEndTime = convertedEndTime
                        }
                    }
                }
            }
        }


        return sessionDetailInfo
    }

     /**
      * The zone and start time come from the caller, not from the entry, and only the date is
      * converted. Because a date and time go in together, the local date can differ by a day from
      * sessionDate when the two zones are far apart.
      */
     fun setDataIfDigitalLocation(session: SessionSeriesInfo, siteTimezone: String,sessionStartTime: String): SessionSeriesInfo {
        val dateTimeString = "${session.sessionDate} ${sessionStartTime}"
        val digitalDate = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.DateFormat2.value,
            siteTimezone
        )

        if (digitalDate.isNotEmpty()) {
            session.digitalSessionDate = digitalDate
        }

        return session
    }

     /**
      * Visit history has a nullable timezone. When it is null, neither conversion runs, both
      * results stay null and no field is changed.
      */
     fun setDataIfDigitalLocation(visitHistoryInfo: VisitHistoryInfo): VisitHistoryInfo {
        val dateTimeString = "${visitHistoryInfo.date} ${visitHistoryInfo.time}"
         val timezone = visitHistoryInfo.timezone
        val digitalDate = timezone?.let {
            serverToLocal(
                dateTimeString,
                DateFormat.DateFormat13.value,
                DateFormat.DateFormat2.value,
                it
            )
        }
        val startTime = timezone?.let {
            serverToLocal( dateTimeString,
                DateFormat.DateFormat13.value,
                DateFormat.TimeFormat1.value,
                it
            )
        }

        val deviceTimeZone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH).getAcronyms()
        // The casts below hold because isNullOrEmpty().not() has already ruled out null for both
        // values.
        if(digitalDate.isNullOrEmpty().not() && startTime.isNullOrEmpty().not() && deviceTimeZone.isNotEmpty()){
            visitHistoryInfo.digitalSessionDate = digitalDate as String
            visitHistoryInfo.digitalStartTime = startTime as String
            visitHistoryInfo.digitalTimeZone = deviceTimeZone
        }
        if (digitalDate?.isNotEmpty() == true) {
            if (startTime != null) {
                if(startTime.isNotEmpty() && deviceTimeZone.isNotEmpty()){
                    visitHistoryInfo.digitalSessionDate = digitalDate
                    visitHistoryInfo.digitalStartTime = startTime
                    visitHistoryInfo.digitalTimeZone = deviceTimeZone
                }
            }
        }
        return visitHistoryInfo
    }

     /**
      * Feedback uses TimeFormat2 for the start time where the other overloads use TimeFormat1. It
      * has no end-time step, and its zone field is spelled timeZone.
      */
     fun setDataIfDigitalLocationFeedBack(lastAttendanceFeedbackInfo: LastAttendanceFeedbackInfo): LastAttendanceFeedbackInfo {
        val dateTimeString = "${lastAttendanceFeedbackInfo.sessionDate} ${lastAttendanceFeedbackInfo.startTime}"
        val digitalDate = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.DateFormat2.value,
            lastAttendanceFeedbackInfo.timeZone
        )
        val startTime = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.TimeFormat2.value,
            lastAttendanceFeedbackInfo.timeZone
        )
        val deviceTimeZone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH).getAcronyms()

        if (digitalDate.isNotEmpty() && startTime.isNotEmpty() && deviceTimeZone.isNotEmpty()) {
            lastAttendanceFeedbackInfo.digitalSessionDate = digitalDate
            lastAttendanceFeedbackInfo.digitalStartTime = startTime
            lastAttendanceFeedbackInfo.digitalTimeZone = deviceTimeZone
        }

        return lastAttendanceFeedbackInfo
    }

     /**
      * Upcoming instructor sessions go through the same steps as the SessionInfo overload,
      * including the separate end-time step.
      */
     fun setDataIfDigitalLocation(upcomingSession: UpcomingInstructorSessions): UpcomingInstructorSessions {
        val dateTimeString = "${upcomingSession.sessionDate} ${upcomingSession.startTime}"
        val digitalDate = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.DateFormat2.value,
            upcomingSession.timezone
        )
        val startTime = serverToLocal(
            dateTimeString,
            DateFormat.DateFormat13.value,
            DateFormat.TimeFormat1.value,
            upcomingSession.timezone
        )
        val deviceTimeZone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH).getAcronyms()

        if (digitalDate.isNotEmpty() && startTime.isNotEmpty() && deviceTimeZone.isNotEmpty()) {
            upcomingSession.digitalSessionDate = digitalDate
            upcomingSession.digitalStartTime = startTime
            upcomingSession.digitalTimeZone = deviceTimeZone
        }

        upcomingSession.apply {
            if(endTime.isNotEmpty()) {
                val convertedEndTime = serverToLocal(
                    "${sessionDate} ${endTime}",
                    DateFormat.DateFormat13.value,
                    DateFormat.TimeFormat1.value,
                    upcomingSession.timezone
                )
                if(convertedEndTime.isNotEmpty()){
                    digitalEndTime = convertedEndTime
                }
            }
        }

        return upcomingSession
    }

    /**
     * Returns (showZoomIcon, comingSoon, isLive) in that order, which is not the order of the
     * local variables, so callers must destructure by position. A start difference of 1 to 60
     * gives only comingSoon. A difference of 0 or less, while the end difference is still above 0,
     * gives isLive and showZoomIcon when zoomJoinURL is non-empty, and all false otherwise. Every
     * other case gives all false.
     */
    fun getLiveSessionStatus(session: SessionInfo): Triple<Boolean, Boolean, Boolean> {
        var isLive = false
        var comingSoon = false
        var showZoomIcon = false

        val sessionStartTime = "${session.digitalSessionDate} ${session.digitalStartTime}"
        // An end earlier in the day than the start falls on the next day.
        val sessionEndDate = if (session.digitalEndTime < session.digitalStartTime) {
            // The times are compared as strings, so this relies on a zero-padded format in which
            // text order matches clock order. For example, a start of 22:30 and an end of 00:15
            // make the end date the session date plus one day. LocalDate.parse needs
            // digitalSessionDate in ISO yyyy-MM-dd form and throws DateTimeParseException
            // otherwise.
            LocalDate.parse(session.digitalSessionDate).plusDays(1).toString()
        } else session.digitalSessionDate
        val sessionEndTime = "$sessionEndDate ${session.digitalEndTime}"
        // The difference is measured from the local start built from the digital fields, so
        // setDataIfDigitalLocation must have filled them first. The number returned is tested
        // against 1..60 below.
        val formattedCurrentTime = sessionStartTime.calculateTimeDifference(
            true,
            true,
            DateFormat.DateFormat13.value
        )
       // For example, a result of 45 falls in 1..60 and marks the session coming soon without the
       // join icon. A result of 61 or more falls through to the last branch and reports nothing.
       if(formattedCurrentTime in 1..60) {
           isLive = false
           comingSoon = true
           showZoomIcon = false
       } else if(formattedCurrentTime <= 0){
           // A session that ends after local midnight is measured against the next day.
           val formattedSessionEndTime = sessionEndTime.calculateTimeDifference(
               true,
               true,
               DateFormat.DateFormat13.value
           )

           // The session has started but not yet ended. It counts as live only when there is a
           // join URL, so a started session without one reports all three flags as false.
           if(formattedSessionEndTime > 0) {
               showZoomIcon = if(session.zoomJoinURL.isNotEmpty()) {
                   isLive = true
                   true
               } else {
                   isLive = false
                   comingSoon = false
                   false
               }
           }
           else {
               isLive = false
               comingSoon = false
           }
       } else {
           isLive = false
           comingSoon = false

       }
        return Triple(showZoomIcon, comingSoon, isLive)

    }

}
