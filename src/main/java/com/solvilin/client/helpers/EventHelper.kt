/*
 * Keeps device calendar entries in step with booked sessions through the platform calendar
 * provider. Each function joins a session date and a converted start or end time with SEPARATOR.
 * It turns that text into an instant with getCalenderDate, then inserts, finds or deletes Events
 * rows whose TITLE, DTSTART and DTEND match. Every provider call first needs
 * OFSApplication.context, a content resolver and the right calendar permission; without them the
 * functions do nothing or return false. Inserts go to the calendar picked by getCalendarId, and
 * exceptions are caught and printed instead of reaching callers.
 */
package com.solvilin.client.helpers

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.database.CalEvent
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertCalendarTimeToAmFormat
import com.solvilin.client.extensions.convertTime
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Sits between the session date and the converted time so the joined text can be parsed with the
 * DateFormat.CalendarDateFormat pattern used by getCalenderDate.
 */
private const val SEPARATOR = " "

/**
 * Deletes each event in the next 63 days whose title equals item.eventTitle and whose DTSTART and
 * DTEND equal the item's parsed start and end in epoch milliseconds. Nothing is deleted when the
 * item's date, start time, end time or timezone is empty.
 */
fun removeAllEvents(item: CalEvent) {
    try {
        val cr = OFSApplication.context?.contentResolver

        val today = Calendar.getInstance().time
        val c = Calendar.getInstance()
        c.time = today
        // The window runs from now to 63 days ahead, so a matching event that started in the past,
        // or ends after that, is never found or removed.
        c.add(Calendar.DATE, 63)
        val nextDayDate = c.time

        val EVENT_PROJECTION = arrayOf(
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND
        )

        // DTSTART and DTEND hold epoch milliseconds, so Date.time is put straight into the SQL
        // text; for example, now = 1700000000000 gives ( dtstart >= 1700000000000 ).
        val startTimeCondition: String =
            "( " + CalendarContract.Events.DTSTART + " >= " + today.time + " )"
        val endTimeCondition: String =
            "( " + CalendarContract.Events.DTEND + " <= " + nextDayDate.time + " )"
        val selection: String = (("($startTimeCondition AND $endTimeCondition)"))


        // The context, permission and resolver are checked only after the selection is built; a
        // missing READ_CALENDAR grant returns silently.
        val context = OFSApplication.context ?: return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED || cr == null
        ) return

        val cursor = cr.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, selection, null, null) ?: return

        cursor.use {
            if (it.moveToFirst()) {
                do {
                    // The item fields do not change between rows, so these checks and the two date
                    // parses repeat on every row; if any check fails, every row is skipped.
                    if (item.sessionDate.isNotEmpty() && item.startTime.isNotEmpty() && item.endTime.isNotEmpty()) {
                        val dateStartInput = "${item.sessionDate}${SEPARATOR}${item.startTime.convertCalendarTimeToAmFormat()}"
                        val dateEndInput = "${item.sessionDate}${SEPARATOR}${item.endTime.convertCalendarTimeToAmFormat()}"

                        if (item.timezone.isNotEmpty()) {
                            val start = getCalenderDate(dateStartInput, item.timezone)
                            val end = getCalenderDate(dateEndInput, item.timezone)

                            if (start != null && end != null && it.getString(1) != null && it.getString(2) != null && it.getString(3) != null) {
                                val title = it.getString(1)
                                val startTime = it.getString(2)
                                val endTime = it.getString(3)

                                // Columns 2 and 3 are read as text and compared with Long.toString
                                // of the parsed dates, so a match needs the exact millisecond: a
                                // stored 1700000000000 matches only a start of 1700000000000.
                                if (title == item.eventTitle && startTime == start.time.toString() && endTime == end.time.toString()) {
                                    val id = it.getString(0)
                                    LogEx.d("Remove Event - Id", id)
                                    // The row is removed through its _ID appended to the Events
                                    // URI; the number of rows removed is logged for tracing.
                                    val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id.toLong())
                                    val rows = cr.delete(deleteUri, null, null)
                                    LogEx.d("Remove Rows", rows.toString())
                                }
                            }
                        }
                    }
                } while (it.moveToNext())
            }
            it.close()
        }
    } catch (e: Exception) {
        // Any failure, such as a time parse error, stops the loop and is only printed; no error
        // reaches the caller.
        e.printStackTrace()
    }
}

/**
 * Uses the DateFormat.CalendarDateFormat pattern both as the input and output format of
 * convertTime, which gets the given timezone. It then parses with the US locale, so any
 * locale-dependent text in the pattern is read in English; text that doesn't fit the pattern
 * throws ParseException.
 */
@Throws(ParseException::class)
fun getCalenderDate(dateString: String, timeZone: String): Date? {
    val calenderFormat = DateFormat.CalendarDateFormat.value
    val sdf = SimpleDateFormat(calenderFormat, Locale.US)
    return sdf.parse(dateString.convertTime(calenderFormat, calenderFormat, timeZone))
}

/**
 * Inserts one event for a session detail without looking for an existing match;
 * checkEventInCalendar is the function here that tests for one.
 */
fun addSessionDetailEvents(item: SessionDetailInfo) {
    try {
        val dateString = "${item.sessionDate}${SEPARATOR}${item.startTime.convertCalendarTimeToAmFormat()}"
        val dateEndString = "${item.sessionDate}${SEPARATOR}${item.endTime.convertCalendarTimeToAmFormat()}"
        val title = item.sessionName
        val start = getCalenderDate(dateString, item.timezone)
        val end = getCalenderDate(dateEndString, item.timezone)
        if (start == null || end == null) return
        val cr = OFSApplication.context?.contentResolver

        val values = ContentValues()
        values.put(CalendarContract.Events.DTSTART, start.time)
        values.put(CalendarContract.Events.DTEND, end.time)
        values.put(CalendarContract.Events.TITLE, title)
        val descriptionText = StringBuilder()

        // Each non-empty field adds one labelled line ending in a newline; when both are empty,
        // the description is an empty string.
        if (item.roomName.isNotEmpty()) descriptionText.append("Room: ${item.roomName}\n")
        if (item.sessionDescription.isNotEmpty()) descriptionText.append("Description: ${item.sessionDescription}\n")
        values.put(CalendarContract.Events.DESCRIPTION, descriptionText.toString())

        // getCalendarId runs before the WRITE_CALENDAR check and needs READ_CALENDAR to look up
        // the primary calendar; without it, the fallback id is used.
        values.put(CalendarContract.Events.CALENDAR_ID, getCalendarId())
        values.put(CalendarContract.Events.EVENT_TIMEZONE, item.timezone)

        val context = OFSApplication.context ?: return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED || cr == null
        ) return
        cr.insert(CalendarContract.Events.CONTENT_URI, values)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns true for the first event whose title matches sessionName ignoring case and whose DTSTART
 * and DTEND text equals the parsed start and end milliseconds. The query returns only events lying
 * wholly inside that span. A missing context, permission or resolver, or a parse error, gives
 * false.
 */
fun checkEventInCalendar(item: SessionDetailInfo): Boolean {
    try {
        val cr = OFSApplication.context?.contentResolver

        val title = item.sessionName

        val dateString = "${item.sessionDate}${SEPARATOR}${item.startTime.convertCalendarTimeToAmFormat()}"
        val dateEndString = "${item.sessionDate}${SEPARATOR}${item.endTime.convertCalendarTimeToAmFormat()}"

        val start = getCalenderDate(dateString, item.timezone) ?: return false
        val end = getCalenderDate(dateEndString, item.timezone) ?: return false

        val EVENT_PROJECTION = arrayOf(
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND
        )

        val startTimeCondition: String =
            "( " + CalendarContract.Events.DTSTART + " >= " + start.time + " )"
        val endTimeCondition: String =
            "( " + CalendarContract.Events.DTEND + " <= " + end.time + " )"
        val selection: String = (("($startTimeCondition AND $endTimeCondition)"))

        val context = OFSApplication.context ?: return false
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED || cr == null
        ) return false

        val cursor = cr.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, selection, null, null)
            ?: return false

        cursor.use {
            if (it.moveToFirst()) {
                do {
                    if (it.getString(1) != null && it.getString(2) != null && it.getString(3) != null) {
                        val name = it.getString(1)
                        val startDate = it.getString(2)
                        val endDate = it.getString(3)

                        // Ignoring case only matters for the title, since the millisecond strings
                        // are digits; returning from inside use still closes the cursor.
                        if (title.equals(name, true) && startDate.equals(start.time.toString(), true) && endDate.equals(end.time.toString(), true)) {
                            return true
                        }
                    }
                } while (it.moveToNext())
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Runs the same search as checkEventInCalendar but for a booking, and compares the title
 * case-sensitively, so "Yoga" and "yoga" do not match.
 */
fun checkMyBookingEventExistsInCalender(item: MyBookingInfo): Boolean {
    try {
        val cr = OFSApplication.context?.contentResolver

        val title = item.sessionName

        val dateString = "${item.sessionDate}${SEPARATOR}${item.startTime.convertCalendarTimeToAmFormat()}"
        val dateEndString = "${item.sessionDate}${SEPARATOR}${item.endTime.convertCalendarTimeToAmFormat()}"

        val start = getCalenderDate(dateString, item.timezone) ?: return false
        val end = getCalenderDate(dateEndString, item.timezone) ?: return false

        val EVENT_PROJECTION = arrayOf(
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND
        )

        val startTimeCondition: String =
            "( " + CalendarContract.Events.DTSTART + " >= " + start.time + " )"
        val endTimeCondition: String =
            "( " + CalendarContract.Events.DTEND + " <= " + end.time + " )"
        val selection: String = (("($startTimeCondition AND $endTimeCondition)"))

        val context = OFSApplication.context ?: return false
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED || cr == null
        ) return false

        val cursor = cr.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, selection, null, null)
            ?: return false

        cursor.use {
            if (it.moveToFirst()) {
                do {
                    if (it.getString(1) != null && it.getString(2) != null && it.getString(3) != null) {
                        val name = it.getString(1)
                        val startDate = it.getString(2)
                        val endDate = it.getString(3)

                        if (title == name && startDate == start.time.toString() && endDate == end.time.toString()) {
                            return true
                        }
                    }
                } while (it.moveToNext())
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Adds a booking as a new event and never changes or removes an existing row, so calling it twice
 * for the same booking leaves two events.
 */
fun updateDashboardEvents(item: MyBookingInfo) {
    try {
        val dateString = "${item.sessionDate}${SEPARATOR}${item.startTime.convertCalendarTimeToAmFormat()}"
        val dateEndString = "${item.sessionDate}${SEPARATOR}${item.endTime.convertCalendarTimeToAmFormat()}"
        val title = item.sessionName
        LogEx.d("Event Update Event", title)
        val start = getCalenderDate(dateString, item.timezone)
        val end = getCalenderDate(dateEndString, item.timezone)
        if (start == null || end == null) return
        val cr = OFSApplication.context?.contentResolver

        val values = ContentValues()
        values.put(CalendarContract.Events.TITLE, title)
        values.put(CalendarContract.Events.DTSTART, start.time)
        values.put(CalendarContract.Events.DTEND, end.time)
        val descriptionText = StringBuilder()

        if (item.roomName.isNotEmpty()) descriptionText.append("Room: ${item.roomName}\n")
        if (item.instructor.isNotEmpty()) descriptionText.append("Instructor: ${item.instructor}\n")
        // URL() throws on a malformed join link, and the outer catch then drops the whole insert,
        // not just the Zoom line.
        if (item.zoomJoinURL.isNotEmpty()) descriptionText.append("Zoom: ${URL(item.zoomJoinURL)}\n")
        values.put(CalendarContract.Events.DESCRIPTION, descriptionText.toString())

        values.put(CalendarContract.Events.CALENDAR_ID, getCalendarId())
        values.put(CalendarContract.Events.EVENT_TIMEZONE, item.timezone)

        // Location is set only for a non-empty address; otherwise the column is left to the
        // provider's default.
        if (item.address.isNotEmpty()) values.put(CalendarContract.Events.EVENT_LOCATION, item.address)

        val context = OFSApplication.context ?: return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED || cr == null
        ) return
        cr.insert(CalendarContract.Events.CONTENT_URI, values)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Falls back to calendar id 3 when no visible primary calendar can be read.
private fun getCalendarId(): Long {
    var calId: Long = 3
    try {
        val cr = OFSApplication.context?.contentResolver
        val calendarUri = CalendarContract.Calendars.CONTENT_URI
        var cursor: Cursor? = null
        val context = OFSApplication.context ?: return calId
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) return calId

        // Reads all columns of calendars that are both visible and primary; when several match,
        // only the first row's _ID is used, and a null resolver leaves the fallback.
        cursor = cr?.query(calendarUri, null, "visible = 1 AND isPrimary = 1", null, null)
        if (cursor?.moveToFirst() == true) {
            // getColumnIndex returns -1 if _ID is absent, which makes getLong throw; the catch
            // then keeps the fallback id.
            calId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID))
        }
        cursor?.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return calId
}
