/*
 * A stand-in for the model classes of kizitonwose CalendarView 0.3.x (the ThreeTen-era API), which
 * is not served (2.x is a different API). Only what the app calls.
 */
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import java.io.Serializable

/** Which month a cell's date belongs to, seen from the month being shown. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

/** Whether months show the dates of the previous month that fill their first week. */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

/** Whether the calendar scrolls freely or a month at a time. */
enum class ScrollMode { CONTINUOUS, PAGED }

/** One cell: a date and the month it belongs to. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner) : Serializable {
    val day: Int get() = date.dayOfMonth
}

/** One month as shown: its weeks of seven cells each. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) : Serializable {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue
}
