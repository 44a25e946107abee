/*
 * A stand-in for kizitonwose CalendarView 0.3.x (com.kizitonwose.calendarview.CalendarView), which
 * is not served here (2.x is a different API). It shows one month of the set-up range at a time,
 * in weeks of seven cells starting on the chosen first day of the week, with the neighbouring
 * months' dates filling the first and last week; cells come from the cv_dayViewResource layout
 * and are filled by dayBinder. Scrolling moves from month to month within the range.
 */
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var dayViewResource = 0
    var monthHeaderResource = 0

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            render()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            render()
        }

    /** Called with the month shown, when it changes (and at once when set). */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
        set(value) {
            field = value
            visibleMonth?.let { value?.invoke(monthOf(it)) }
        }

    /**
     * These three are kept but never read. In the library, the in-date style chooses which months
     * show the previous month's dates, the scroll mode chooses between continuous and paged
     * scrolling, and hasBoundaries chooses whether each month stays a separate block.
     */
    var inDateStyle = InDateStyle.ALL_MONTHS
    var scrollMode = ScrollMode.CONTINUOUS
    var hasBoundaries = true

    /** Cell size in pixels; 0 shares the width among the seven days and wraps the height. */
    var dayWidth = 0
        set(value) {
            field = value
            render()
        }
    var dayHeight = 0
        set(value) {
            field = value
            render()
        }

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.SUNDAY
    private var visibleMonth: YearMonth? = null
    private val cells = HashMap<LocalDate, MutableList<Pair<ViewContainer, CalendarDay>>>()

    init {
        orientation = VERTICAL
        if (attrs != null) {
            // Only these two attributes are read; the library's other cv_ attributes, such as
            // orientation, scroll mode and in-date style, have no effect when set in the layout.
            val names = arrayOf("cv_dayViewResource", "cv_monthHeaderResource")
            val ids = names.map { resources.getIdentifier(it, "attr", context.packageName) }.toIntArray()
            val values = context.obtainStyledAttributes(attrs, ids)
            dayViewResource = values.getResourceId(0, 0)
            monthHeaderResource = values.getResourceId(1, 0)
            values.recycle()
        }
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        visibleMonth = null
        scrollToMonth(startMonth)
    }

    fun scrollToMonth(month: YearMonth) {
        val start = startMonth ?: return
        val end = endMonth ?: return
        val target = if (month.isBefore(start)) start else if (month.isAfter(end)) end else month
        if (target == visibleMonth) return
        visibleMonth = target
        render()
        monthScrollListener?.invoke(monthOf(target))
    }

    /**
     * Jumps like scrollToMonth; the library animates the scroll.
     */
    fun smoothScrollToMonth(month: YearMonth) = scrollToMonth(month)

    fun scrollToDate(date: LocalDate) = scrollToMonth(YearMonth.from(date))

    fun findFirstVisibleMonth(): CalendarMonth? = visibleMonth?.let { monthOf(it) }

    /** Binds the cells showing [date] again. */
    fun notifyDateChanged(date: LocalDate) {
        cells[date]?.forEach { (container, day) -> bindDay(container, day) }
    }

    fun notifyCalendarChanged() = render()

    private fun monthOf(yearMonth: YearMonth): CalendarMonth {
        val first = yearMonth.atDay(1)
        val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        var date = first.minusDays(lead.toLong())
        val weeks = ArrayList<List<CalendarDay>>()
        do {
            val week = ArrayList<CalendarDay>()
            repeat(7) {
                val owner = when {
                    date.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    YearMonth.from(date) == yearMonth -> DayOwner.THIS_MONTH
                    else -> DayOwner.NEXT_MONTH
                }
                week.add(CalendarDay(date, owner))
                date = date.plusDays(1)
            }
            weeks.add(week)
        } while (YearMonth.from(date) == yearMonth)
        return CalendarMonth(yearMonth, weeks)
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindDay(container: ViewContainer, day: CalendarDay) {
        (dayBinder as DayBinder<ViewContainer>?)?.bind(container, day)
    }

    @Suppress("UNCHECKED_CAST")
    private fun render() {
        removeAllViews()
        cells.clear()
        val month = monthOf(visibleMonth ?: return)
        val inflater = LayoutInflater.from(context)
        val header = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
        if (monthHeaderResource != 0 && header != null) {
            val view = inflater.inflate(monthHeaderResource, this, false)
            header.bind(header.create(view), month)
            addView(view)
        }
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        if (dayViewResource == 0) return
        for (week in month.weekDays) {
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            for (day in week) {
                val view: View = inflater.inflate(dayViewResource, row, false)
                view.layoutParams = if (dayWidth > 0) {
                    LayoutParams(dayWidth, if (dayHeight > 0) dayHeight else LayoutParams.WRAP_CONTENT)
                } else {
                    LayoutParams(0, if (dayHeight > 0) dayHeight else LayoutParams.WRAP_CONTENT, 1f)
                }
                val container = binder.create(view)
                cells.getOrPut(day.date) { ArrayList() }.add(container to day)
                binder.bind(container, day)
                row.addView(view)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
