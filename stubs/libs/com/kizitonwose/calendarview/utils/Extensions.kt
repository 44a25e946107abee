/*
 * A stand-in for the YearMonth helpers of kizitonwose CalendarView 0.3.x, which is not served.
 */
package com.kizitonwose.calendarview.utils

import org.threeten.bp.YearMonth

val YearMonth.next: YearMonth get() = plusMonths(1)

val YearMonth.previous: YearMonth get() = minusMonths(1)
