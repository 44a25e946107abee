/*
 * A stand-in for the binder interfaces of kizitonwose CalendarView 0.3.x, which is not served.
 */
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth

/** Holds the views of one inflated cell or header. */
open class ViewContainer(val view: View)

/** Makes a container for a new day cell and binds a day into it. */
interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}

/** Makes a container for a month header (or footer) and binds a month into it. */
interface MonthHeaderFooterBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, month: CalendarMonth)
}
