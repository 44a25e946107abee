/*
 * Names date and time pattern strings built from the standard Java pattern letters. HH is a 0–23
 * hour, h is a 1–12 hour and a is the AM/PM marker. MMM and EEE give short month and weekday
 * names, MMMM and EEEE give full ones, and those names follow the formatter's locale.
 */
package com.solvilin.client.extensions

enum class DateFormat(val value: String) {

    TimeFormat1("HH:mm:ss"),
    /**
     * There is no space before the marker, so 3:05 PM prints as 3:05PM.
     */
    TimeFormat2("h:mma"),
    TimeFormat3("hh:mm a"),
    TimeFormat4("h:mm a"),
    TimeFormat5("HH:mm"),

    DateFormat1("dd/MM/yyyy"),
    DateFormat2("yyyy-MM-dd"),
    DateFormat3("d MMM yyyy"),
    DateFormat4("MMM d, yyyy"),
    DateFormat5("MMM d"),
    DateFormat6("EEEE, MMM dd"),
    DateFormat7("EEEE, MMMM dd"),
    DateFormat11("EEEE, MMM d"),
    DateFormat14("EEEE, dd MMM"),
    DateFormat12("h:mm a, MMM d"),
    DateFormat13("yyyy-MM-dd HH:mm:ss"),
    DateFormat15("yyyy-MM-dd hh:mma"),
    DateFormat18("d MMM"),
    DateFormat19("MMM dd"),
    DateFormat20("MMM dd, yyyy"),
    DateFormat21("yyyy"),
    DateFormat22("d MMM yy"),
    DateFormat23("EEEE"),
    DateFormat25("MMMM d"),
    DateFormat26("MMMM d, yyyy"),
    /**
     * Lower-case 'yyyy' is the calendar year; upper-case 'YYYY' would be the week-based year,
     * which differs around the new year.
     */
    DateFormat29("EEE, MMM dd, yyyy"),
    DateFormat30("EEEE, MMM dd, yyyy"),
    DateFormat31("dd MMM yyyy"),
    /**
     * The quoted T is a literal letter placed between the date and the time, in ISO style.
     */
    DateFormat32("yyyy-MM-dd'T'HH:mm"),
    DateFormat33("yyyy-MM-dd HH:mm"),
    CalendarDateFormat("yyyy-MM-dd hh:mm a"),
    DateFormat34("MMMM dd, yyyy");
}
