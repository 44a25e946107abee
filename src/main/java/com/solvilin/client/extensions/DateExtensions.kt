/*
 * Top-level helpers and String/Date extensions that read the device clock, shift dates by days or
 * months, rewrite text from one date or time pattern to another and move instants between time
 * zones. Most string work builds a new SimpleDateFormat in Locale.US on each call, so no formatter
 * is shared between calls or threads, while the clock helpers use the threeten LocalDate and
 * LocalDateTime types. Zone conversions parse text in one zone, then change the same formatter's
 * pattern and zone before formatting. Some converters catch ParseException and return an empty
 * string, which checkDateFormat relies on to try patterns in turn; others let the exception reach
 * the caller.
 */
package com.solvilin.client.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.WeekFields

/**
 * Reads the device clock in its default zone and formats it with the DateFormat21 pattern.
 */
fun currentYear(): String {
    val currentDate = LocalDateTime.now()
    return currentDate.format(DateTimeFormatter.ofPattern(DateFormat.DateFormat21.value))
}


fun currentDate(): String {
    val currentDate = LocalDateTime.now()
    return currentDate.format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))

}


fun currentTime(): String {
    val currentTime = LocalDateTime.now()
    return currentTime.format(DateTimeFormatter.ofPattern(DateFormat.TimeFormat1.value))
}


/**
 * LocalDateTime.plus with MONTHS keeps the day of month unless the target month is shorter, in
 * which case it clamps to that month's last day, so the 31st plus six months landing in a 30-day
 * month gives the 30th.
 */
fun getNextSixMonthsDate(): String {
    val currentDate = LocalDateTime.now()
    val futureDate = currentDate.plus(6, ChronoUnit.MONTHS)
    return futureDate.format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))
}


fun tomorrowDate(): String {
    val tomorrow = LocalDate.now().plus(1, ChronoUnit.DAYS)
    return tomorrow.format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))
}


fun yesterdayDate(): String {
    val yesterday = LocalDate.now().minus(1, ChronoUnit.DAYS)
    return yesterday.format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))
}


/**
 * Parses with DateFormat2 and writes back with the same pattern, so input and output share one
 * format; Calendar.add rolls back across month and year, so the first day of a month gives the
 * last day of the previous one. A string that does not match throws ParseException.
 */
fun getPreviousDateFromADate(dateString: String): String {
    val c = Calendar.getInstance()
    val sdf = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
    c.time = sdf.parse(dateString)
    c.add(Calendar.DATE, -1)  // number of days to add
    return sdf.format(c.time)
}

/**
 * Formatting the current instant and parsing it back drops every field the pattern lacks, so a
 * pattern with only date fields yields midnight of today in the device zone.
 */
fun getCurrentDate(format: String): Date {
    val currentDate = Calendar.getInstance().time
    val sdf = SimpleDateFormat(format, Locale.US)
    val formattedDate = sdf.format(currentDate)
    return sdf.parse(formattedDate)
}

/**
 * A negative numOfDays moves backwards; Calendar.add carries into the month and year, so adding 1
 * to the last day of a month gives the first of the next.
 */
fun getNextDateFromADate(dateString : String, numOfDays: Int = 1): String {
    val c = Calendar.getInstance()
    val dateSdf = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
    c.time = dateSdf.parse(dateString)
    c.add(Calendar.DATE, numOfDays)  // number of days to add
    return dateSdf.format(c.time);
}


fun getPreviousDate(days: Long): String {
    // LocalDateTime.toString puts a 'T' between the date and the time, so cutting before it leaves
    // only the date part; days = 0 gives today.
    val previousDate = LocalDateTime.now().minusDays(days).toString()
    return previousDate.substringBefore("T")
}


/**
 * DayOfWeek.values() runs MONDAY to SUNDAY with ordinals 0 to 6, so a Monday-first locale needs no
 * reordering.
 */
fun daysOfWeekFromLocale(): Array<DayOfWeek> {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val daysOfWeek = DayOfWeek.values()
    // Order `daysOfWeek` array so that firstDayOfWeek is at index 0.
    if (firstDayOfWeek != DayOfWeek.MONDAY) {
        // For a Sunday-first locale the ordinal is 6: rhs is [SUNDAY] and lhs is MONDAY through
        // SATURDAY, giving SUNDAY first.
        val rhs = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)
        val lhs = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
        return rhs + lhs
    }
    return daysOfWeek
}


/**
 * Parses with the TimeFormat1 pattern in the device's zone; text that does not match throws
 * ParseException.
 */
fun getTime(dateString: String?): Date {
    val sdf = SimpleDateFormat(DateFormat.TimeFormat1.value, Locale.US)
    return sdf.parse(dateString)
}

/**
 * To get date from string using specified format.
 */
fun getDate(dateString: String?, format: String): Date {
    val sdf = SimpleDateFormat(format, Locale.US)
    return sdf.parse(dateString)
}

/**
 * Extension to convert one date format to another.
 */
fun String.convertDate(fromDateFormat: String, toDateFormat: String): String {
    val fromDateFormat = SimpleDateFormat(fromDateFormat, Locale.US)
    val toDateFormat = SimpleDateFormat(toDateFormat, Locale.US)
    var dateFormatted = ""
    try {
        // On a ParseException the result stays the empty string, which callers such as
        // checkDateFormat read as "this pattern did not fit".
        dateFormatted = toDateFormat.format(fromDateFormat.parse(this))
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return dateFormatted

}


/**
 * Method to convert one time format to another.
 */
fun String.convertTime(fromTimeFormat: String, toTimeFormat: String): String {
    val fromTimeFormat = SimpleDateFormat(fromTimeFormat, Locale.US)
    val toTimeFormat = SimpleDateFormat(toTimeFormat, Locale.US)
    var timeFormatted = ""
    try {
        // The output is lowercased, so an "a" marker in the target pattern comes out as "am" or
        // "pm" rather than "AM" or "PM".
        timeFormatted = toTimeFormat.format(fromTimeFormat.parse(this)).lowercase(Locale.getDefault())
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return timeFormatted

}

/**
 *  To covert time to AM PM format
 */
fun String.convertCalendarTimeToAmFormat(): String {
    val sdf = SimpleDateFormat("HH:mm:ss", Locale.US)
    var time = ""
    try {
        val dt = sdf.parse(this)
        // The same formatter is reused with a new pattern, so "14:05:00" parses and is written as
        // "2:05 PM"; unparseable input gives an empty string.
        sdf.applyPattern("h:mm a")
        time = sdf.format(dt)

    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return time
}

fun dateDifferenceInDays(startdate: String, enddate: String): Long {
    // LocalDate.parse expects ISO-8601 text; the result is negative when enddate comes before
    // startdate, and days 3 and 10 of one month give 7.
    val start = LocalDate.parse(startdate)
    val end = LocalDate.parse(enddate)
    return ChronoUnit.DAYS.between(start, end)
}


/**
 * When isBlock is true the formatter keeps the device's zone and siteDetailTimezone is not used;
 * otherwise both the target and the current time are read in siteDetailTimezone.
 */
fun String.calculateTimeDifference(isBlock: Boolean = false, isMinutes: Boolean, format: String, siteDetailTimezone: String = ""): Long  {
    val sdf = SimpleDateFormat(format, Locale.US)
    if (!isBlock) {
        sdf.timeZone = TimeZone.getTimeZone(siteDetailTimezone)
    }
    val targetTime: Date = sdf.parse(this)
    // Reformatting "now" and parsing it back cuts it to the precision of the pattern and reads it
    // in the same zone as targetTime. Both values are then compared field for field, and seconds that the
    // pattern drops do not count.
    val now: Date = sdf.parse(sdf.format(Date()))
    var difference: Long = 0
    // Only a target still in the future counts; a past or equal target returns 0.
    if (now < targetTime) {
        difference = targetTime.time - now.time
        // Whole units, truncated: a target 30 minutes and 40 seconds ahead gives 30 with isMinutes
        // and 1840 without, if the pattern keeps seconds.
        difference = if (isMinutes) TimeUnit.MILLISECONDS.toMinutes(difference) else TimeUnit.MILLISECONDS.toSeconds(difference)
    }
    return difference
}


/**
 * Calculates  difference between current time and database time stamp
 */
fun getTimeAgoSinceNow(currentDate: Date, databaseDate: Date) : String{
    // currentDate before databaseDate makes every derived value zero or negative, so none of the
    // checks below pass and the result is "a moment ago".
    val diff: Long = currentDate.time - databaseDate.time
    val seconds = diff / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = hours / 24
    val calculatedHours = hours % 24
    val totalDays = days % 30
    val calculatedMinutes = minutes % 60
    val calculatedSeconds = seconds % 60
    // A month is counted as 30 days
    val months = (days / 30)
    // The largest non-zero unit wins: a gap of 1 day, 1 hour, 1 minute and 1 second (90061000 ms)
    // gives "1 d", and 45 days gives "1 mon".
    if (months.toInt() > 0) {
        return "$months mon"
    }else if (totalDays.toInt() > 0) {
        return "$totalDays d"
    } else if (calculatedHours.toInt() > 0) {
        return "$calculatedHours h"
    } else if (calculatedMinutes.toInt() > 0) {
        return "$calculatedMinutes m"
    } else if (calculatedSeconds.toInt() > 0) {
        return "$calculatedSeconds s"
    }
    return "a moment ago"
}

/**
 * To convert time from the given time zone to the device's time zone.
 */
fun String.serverToLocal(fromFormat: String, toFormat: String, timeZone: String): String  {
    var timeFormatted = ""
    val sdf = SimpleDateFormat(fromFormat, Locale.US)
    // The text is read as a wall-clock time in timeZone; after the pattern switch the same instant
    // is written in the device's default zone, and parse failure returns the empty string.
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    try {
        val localDate = sdf.parse(this)
        sdf.applyPattern(toFormat)
        sdf.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
        timeFormatted = sdf.format(localDate)
    } catch (ex: ParseException) {
        ex.printStackTrace()
    }
    return timeFormatted
}

/**
 *
 * Method to validate the date
 */
fun isDateValid(typeDate: String, format: String): Boolean {
    val rangeMonth: IntRange = 1..12
    val rangeDate: IntRange = 1..31
    // Only the first two slash-separated fields are matched, by string equality against two-digit
    // forms 01 to 09 and plain 10 to 12 or 10 to 31; the third field is not compared.
    if (format == "MM/dd/yyyy") {
        val arr =
            typeDate.split("/")
        if (arr.size == 3) {
            val mm = arr[0]
            val dd = arr[1]
            // Tracing "07/04/2020": mm "07" equals "0" + 7 and dd "04" equals "0" + 4, so the loop
            // returns true.
            for (mnt in rangeMonth) {
                if (mnt in 1..9) {
                    if (("0$mnt") == mm) {
                        for (dt in rangeDate) {
                            if (dt in 1..9) {
                                if (("0$dt") == dd) return true
                            } else if (dt.toString() == dd) return true
                        }
                    }
                } else if (mnt.toString() == mm) {
                    for (dt in rangeDate) {
                        if (dt in 1..9) {
                            if (("0$dt") == dd) return true
                        } else if (dt.toString() == dd) return true
                    }
                }
            }
        } else {
            return false
        }
    } else if (format == "dd/MM/yyyy") {
        // In this branch the second field is matched against months 1 to 12 and the first against
        // days 1 to 31, so "25/12/2020" gives true.
        val arr =
            typeDate.split("/")
        if (arr.size == 3) {
            val mm = arr[0]
            val dd = arr[1]
            for (mnt in rangeMonth) {
                if (mnt in 1..9) {
                    if (("0$mnt") == dd) {
                        for (dt in rangeDate) {
                            if (dt in 1..9) {
                                if (("0$dt") == mm) return true
                            } else if (dt.toString() == mm) return true
                        }
                    }
                } else if (mnt.toString() == dd) {
                    for (dt in rangeDate) {
                        if (dt in 1..9) {
                            if (("0$dt") == mm) return true
                        } else if (dt.toString() == mm) return true
                    }
                }
            }
        }
    }
    return false
}

/**
 * Fun to convert Long time to string format of given format type.
 */
fun convertLongTimeToString(workoutStartTime: Long, dateFormatString: String): String {
    val simpleDateFormat = SimpleDateFormat(dateFormatString)
    // The input counts seconds, so it is multiplied by 1000 for Date; the formatter uses the
    // device's default locale and zone, and 1 gives one second past the epoch.
    return simpleDateFormat.format(Date(Date(workoutStartTime * 1000).time))
}

/**
 * Fun to get the current date in the given timezone.
 */
fun getCurrentDateByTimeZone(format: String, timezone: String): String {
    // Formats the current instant as it reads in the given zone, whatever the device's own zone.
    val dateFormat = SimpleDateFormat(format, Locale.US)
    dateFormat.timeZone = TimeZone.getTimeZone(timezone)
    return dateFormat.format(Date())
}


/**
 * Method to try the following formats on a date and return it in DateFormat2
 * 1. yyyy-MM-dd
 * 2. yyyy-MM-dd'T'HH:mm:ss.SSSXXX
 * 3. yyyy-MM-dd'T'HH:mmXXX
 * 4. yyyy-MM-dd'T'HH:mm:ssZZZZZ
 */
fun checkDateFormat(startDate: String): String {
    var dateString = ""
    val list = mutableListOf<String>()
    list.add(0, "yyyy-MM-dd")
    list.add(1, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    list.add(2, "yyyy-MM-dd'T'HH:mmXXX")
    list.add(3, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
    // DateFormat.parse(String) need not consume the whole text, so the first pattern succeeds for
    // any input that starts with a full date; later patterns are tried only when the earlier ones
    // fail, and all failing gives an empty string.
    for (format in list) {
        dateString = startDate.convertDate(format, DateFormat.DateFormat2.value)
        if (dateString.isNotEmpty()) {
            break
        }
    }
    return dateString
}

/**
 * Same day arithmetic as getNextDateFromADate, but the text is parsed and written with the
 * DateFormat33 pattern.
 */
fun challengesGetNextDateFromADate(dateString : String, numOfDays: Int = 1): String {
    val c = Calendar.getInstance()
    val dateSdf = SimpleDateFormat(DateFormat.DateFormat33.value, Locale.US)
    c.time = dateSdf.parse(dateString)
    c.add(Calendar.DATE, numOfDays)  // number of days to add
    return dateSdf.format(c.time);
}


fun Date.getCurrentDate(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.US)
    return sdf.format(this)
}

/**
 *To Convert a date time to UTC [String]
 */
fun String.convertTimeZoneToUTC(fromDateFormat: String, toDateFormat: String, timeZone: String): String {
    // A ParseException is not caught here and reaches the caller; on success the instant read in
    // timeZone is written in UTC with the new pattern.
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    val date = sdf.parse(this)
    return if (date != null) {
        sdf.applyPattern(toDateFormat)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        sdf.format(date)
    } else ""
}


/**
 * To convert UTC date to the given time zone
 */
fun String.getDateInLocalFormatFromUTC(fromDateFormat: String, timezone: String): String {
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val date = sdf.parse(this)
    return if (date != null) {
        // The pattern stays fromDateFormat, so only the zone changes: a UTC time is rewritten as
        // the same instant in timezone.
        sdf.applyPattern(fromDateFormat)
        sdf.timeZone = TimeZone.getTimeZone(timezone)
        sdf.format(date)
    } else ""
}

/**
 *To Convert date to UTC [String]
 */
fun Date.getDateStringInUTC(dateFormat: String = DateFormat.DateFormat2.value): String {
    // Writes the instant as it reads in UTC, not in the device's zone.
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

/**
 *To Convert a device date time to the site's time zone
 */
fun String.convertTimeLocalToSite(fromDateFormat: String, toDateFormat: String, timeZone: String): String {
    // Reads the text in the device's zone, then writes that instant in timeZone with the target
    // pattern; parse failure throws.
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
    val date = sdf.parse(this)
    sdf.applyPattern(toDateFormat)
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    return sdf.format(date)
}

/**
 *To Convert date to string
 */
fun String.getDateString(dateFormat: String = DateFormat.DateFormat2.value): String = SimpleDateFormat(dateFormat).let { it.format(it.parse(this)) }


/**
 * Performs the same steps as convertTimeLocalToSite: device-zone parse, then format in timeZone
 * with toDateFormat.
 */
fun String.convertMobileTimeToTimezoneTime(
    fromDateFormat: String,
    toDateFormat: String,
    timeZone: String
): String {
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
    val date = sdf.parse(this)
    sdf.applyPattern(toDateFormat)
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    return sdf.format(date)
}

/**
 *To Convert a date time to UTC [String]
 */
fun String.getTimeZoneDateInUTC(
    dateFormat: String = DateFormat.DateFormat2.value,
    timeZone: String
): String {
    // The pattern is not changed, so the output keeps the input's layout and only the zone moves
    // from timeZone to UTC.
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    val date = sdf.parse(this)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(date)
}

/**
 *To Convert date to string
 */
fun Date.getDateString(dateFormat: String = DateFormat.DateFormat2.value): String = SimpleDateFormat(dateFormat, Locale.US).format(this)

/** The call forms the screens use: date first. */
@JvmName("convertDateOf")
fun convertDate(date: String, fromDateFormat: String, toDateFormat: String): String =
    date.convertDate(fromDateFormat, toDateFormat)

@JvmName("convertTimeOf")
fun convertTime(time: String, fromTimeFormat: String, toTimeFormat: String): String =
    time.convertTime(fromTimeFormat, toTimeFormat)

/** A time written in [timeZone], converted from one format to another in the device's zone. */
@JvmName("convertTimeIn")
fun String.convertTime(fromTimeFormat: String, toTimeFormat: String, timeZone: String): String =
    serverToLocal(fromTimeFormat, toTimeFormat, timeZone)

/**
 * Both this and the String extension with a zone compile to four String parameters, so each needs
 * its own JVM name.
 */
@JvmName("convertTimeOfIn")
fun convertTime(time: String, fromTimeFormat: String, toTimeFormat: String, timeZone: String): String =
    time.convertTime(fromTimeFormat, toTimeFormat, timeZone)

/**
 * Delegates to the String extension, which also compiles to four String parameters, hence the
 * distinct JVM name.
 */
@JvmName("serverToLocalOf")
fun serverToLocal(date: String, fromFormat: String, toFormat: String, timeZone: String): String =
    date.serverToLocal(fromFormat, toFormat, timeZone)
