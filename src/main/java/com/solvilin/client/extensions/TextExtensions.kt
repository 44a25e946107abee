/*
 * Turns time zone names, UTC offsets and person names into short display labels, and checks e-mail
 * syntax with the platform pattern. None of these functions keeps state, and blank names give
 * empty or unchanged strings rather than errors.
 */
package com.solvilin.client.extensions

import android.util.Patterns

import java.util.Locale
import kotlin.math.abs

/**
 * First letters of the words of a long time zone name, for example "Pacific Standard Time" gives
 * "PST". A one-word name, such as "GMT+05:30", is returned as it is.
 */
fun String.getAcronyms(): String {
    // Splitting on single spaces leaves empty pieces where spaces repeat, and the filter drops
    // them.
    val words = trim().split(" ").filter { it.isNotEmpty() }
    if (words.size < 2) return trim()
    return words.joinToString("") { it.first().uppercase() }
}

@JvmName("getAcronymsOf")
fun getAcronyms(timeZoneName: String) = timeZoneName.getAcronyms()

/**
 * A raw UTC offset in milliseconds as "GMT+hh:mm", for example 19800000 gives "GMT+05:30".
 */
fun getGmtOffSetString(offset: Int): String {
    // Trace: -12600000 gives 210 minutes, shown as "GMT-03:30"; seconds are dropped by the integer
    // division, and Locale.US keeps the digits ASCII.
    val minutes = abs(offset) / 60000
    val sign = if (offset < 0) "-" else "+"
    return String.format(Locale.US, "GMT%s%02d:%02d", sign, minutes / 60, minutes % 60)
}

/**
 * Initials for the profile circle, for example "Jane" and "doe" give "JD"; an empty name
 * contributes nothing.
 */
fun getUserShortName(firstName: String, lastName: String): String =
    (firstName.trim().take(1) + lastName.trim().take(1)).uppercase()

/**
 * Initials of the first and last words of a full name; a single word gives one letter.
 */
fun getInstructorShortName(instructorName: String): String {
    val words = instructorName.trim().split(" ").filter { it.isNotEmpty() }
    return getUserShortName(words.firstOrNull() ?: "", if (words.size > 1) words.last() else "")
}

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
