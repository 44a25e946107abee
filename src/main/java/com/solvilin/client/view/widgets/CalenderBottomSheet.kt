/*
 * Builds and shows a bottom-sheet calendar dialog where the user picks either one date from today
 * onward or a range of dates up to today, then reports the choice through a
 * CalenderItemSelectListener. The selection lives in two captured locals, startDate and endDate.
 * The day cells' click handler writes them, the day binder reads them (and in one case writes
 * startDate) to paint each cell, and the save button reads them to decide which listener call to
 * make. After each click the calendar is asked to rebind its days, so cell styling follows the
 * current pair. Two private helpers tint a view's shape background with the secondary color.
 */
package com.solvilin.client.view.widgets

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.BottomSheetCalendarLayoutBinding
import com.solvilin.client.extensions.ColorHelper.secondaryColor
import com.solvilin.client.extensions.dateDifferenceInDays
import com.solvilin.client.extensions.daysOfWeekFromLocale
import com.solvilin.client.extensions.makeInVisible
import com.solvilin.client.extensions.makeVisible
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.view.callbacks.CalenderItemSelectListener

import java.util.Locale

import kotlin.collections.first

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

/**
 * Only when selectSingleDate and selectFutureDate are both true does the sheet pick one date from
 * today forward. Any other combination picks a past range, though selectFutureDate alone still
 * switches the day palette used in bind. The returned dialog is already showing.
 */
fun openCalenderBottomSheet(
    activity: Activity,
    listener: CalenderItemSelectListener,
    selectSingleDate: Boolean,
    selectFutureDate: Boolean
): BottomSheetDialog {
    // Full month name, used by the scroll listener to build the title above the grid.
    val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM")
    // Only read and cleared by the scroll listener below; if it holds a date, that date is redrawn
    // and the field is reset to null.
    var selectedDate: LocalDate? = null
    // Captured once when the sheet opens, so every click and bind compares against the same day
    // while the sheet stays open.
    val today = LocalDate.now()
    // startDate alone means a single pick or a half-built range. startDate with endDate is a
    // finished range. The click handler only sets endDate to a later date than startDate.
    var startDate: LocalDate? = null
    var endDate: LocalDate? = null
    // Inflated from the activity's inflater so the layout picks up the activity theme.
    val binding: BottomSheetCalendarLayoutBinding =
        BottomSheetCalendarLayoutBinding.inflate(activity.layoutInflater)
    binding.tvCancel.setTextColor(Color.parseColor(secondaryColor))
    val mBottomSheetDialog = BottomSheetDialog(activity)
    mBottomSheetDialog.setContentView(binding.root)
    // Tapping outside does not close the sheet. Only tvCancel or a successful save dismisses it.
    mBottomSheetDialog.setCanceledOnTouchOutside(false)
    // The behavior belongs to the sheet container that wraps binding.root. That parent exists only
    // after setContentView, so this lookup must stay after it.
    val mBehavior: BottomSheetBehavior<*> =
        BottomSheetBehavior.from(binding.root.parent as View)
    // Peek height is in pixels; a value this large lets the sheet open at or near its full content
    // height instead of half collapsed.
    mBehavior.setPeekHeight(2500)
    mBottomSheetDialog.show()
    mBottomSheetDialog.create()

    binding.tvCancel.setOnSingleClickListener {
        mBottomSheetDialog.dismiss()
    }
    // The save handler acts only on a complete selection for the current mode. In range mode with
    // only a start picked, or in single mode with no date, it does nothing and the sheet stays
    // open.
    binding.exFourSaveButton.setOnSingleClickListener {
        val start = startDate
        val end = endDate
        // In single-date future mode the click handler always clears endDate, so this branch is
        // for range mode only.
        if (start != null && end != null && !(selectFutureDate
            && selectSingleDate)
        ) {
            // The spaces around MMM are part of the label. For example, a start on day 5 of one
            // month renders as a space, the short month name, a space, then 5.
            val startFormatter =
                DateTimeFormatter.ofPattern(" MMM ")
            val startDateValue = startFormatter.format(start)
            val endFormatter =
                DateTimeFormatter.ofPattern(" MMM ")
            val endDateValue = endFormatter.format(end)
            // ISO style yyyy-MM-dd strings are what dateDifferenceInDays and viewModelApiCall
            // receive.
            val strtDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(start)
            val endDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(end)
            // When the day gap that dateDifferenceInDays reports for the two strings exceeds 90,
            // the user gets a toast and the sheet stays open with the selection intact.
            if (dateDifferenceInDays(strtDate, endDateStr) > 90) {
                Toast.makeText(
                    OFSApplication.context,
                    activity.resources.getString(R.string.labelDateShouldBeEqual),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Label is " MMM " plus start day, " - ", " MMM " plus end day. Both month parts
                // carry their own leading space, so a space appears twice after the dash.
                listener.dateRange(startDateValue + start.dayOfMonth + " - " + endDateValue + end.dayOfMonth)
                // The label is delivered first, then the raw dates for the request, then the sheet
                // closes.
                listener.viewModelApiCall(strtDate, endDateStr)
                mBottomSheetDialog.dismiss()
            }
        } else if (start != null && end == null && selectFutureDate && selectSingleDate) {
            val strtDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(start)
            listener.singleDateSelection(strtDate)
            mBottomSheetDialog.dismiss()
        }
    }

    // Weekday order comes from daysOfWeekFromLocale, and its first entry is also passed to setup
    // as the first day of the week, so the legend and grid columns line up.
    val weekButtons = daysOfWeekFromLocale()
    // Children are matched to weekdays by position. Each child must be a TextView, and there must
    // be no more children than entries in weekButtons, or the cast or the index fails.
    for ((index, tv) in binding.legendLayout.children.withIndex()) {
        tv as TextView
        // Short names are always in English, whatever the device locale.
        tv.text = weekButtons[index].getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        tv.setTextColorRes(R.color.grey80)
    }
    val currentMonth = YearMonth.now()

    // Single future mode spans the current month plus 180 months ahead. Every other mode spans 180
    // months back through the current month, so both grids cover the current month.
    if (selectFutureDate && selectSingleDate) {
        binding.exFourCalendar.setup(
            currentMonth.minusMonths(0), currentMonth.plusMonths(180), weekButtons.first()
        )
        // The current month is the first month of this range.
        binding.exFourCalendar.scrollToMonth(currentMonth)
    } else {
        binding.exFourCalendar.setup(
            currentMonth.minusMonths(180), currentMonth.plusMonths(0), weekButtons.first()
        )
        // Here the current month is the last month of the range.
        binding.exFourCalendar.scrollToMonth(currentMonth)
    }

    // Declared inside the function so its click handler can read and assign the captured
    // startDate, endDate, today and mode flags directly.
    class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay // Will be set when this container is bound.
        /**
         * The four views are looked up once per recycled cell. The round view marks a picked day,
         * and the two rectangles join it to the band on either side.
         */
        val textView = view.findViewById<TextView>(R.id.exFourDayText)
        val roundBgView = view.findViewById<View>(R.id.exFourRoundBgView)
        val leftRectBgView = view.findViewById<View>(R.id.exFourLeftRectBgView)
        val rightRectBgView = view.findViewById<View>(R.id.exFourRightRectBgView)

        init {
            view.setOnClickListener {
                // Padding days from the neighbouring months are display only and cannot be picked.
                if (day.owner != DayOwner.THIS_MONTH) return@setOnClickListener
                val date = day.date
                // Single future mode rejects days before today. Any other tap replaces the pick
                // and clears endDate.
                if (selectFutureDate && selectSingleDate) {
                    if (date.isBefore(today)) return@setOnClickListener
                    startDate = date
                    endDate = null
                } else {
                    // Range mode rejects days after today, so a range can end today at the latest.
                    if (date.isAfter(today)) return@setOnClickListener
                    val start = startDate
                    // A tap restarts the range when nothing is picked, when the day is before the
                    // current start, or when a range is already complete. For example, with start
                    // 5 and end 12, tapping 14 gives start 14 and no end.
                    if (start == null || date < start || endDate != null) {
                        startDate = date
                        endDate = null
                    } else if (date != start) {
                        endDate = date
                    }
                }
                // Rebinds the days so the old and new selection are both repainted, not just the
                // tapped cell.
                binding.exFourCalendar.notifyCalendarChanged()
            }
        }
    }
    binding.exFourCalendar.dayBinder = object : DayBinder<DayViewContainer> {
        override fun create(view: View) = DayViewContainer(view)
        override fun bind(container: DayViewContainer, day: CalendarDay) {
            // Stored first so the click handler sees the day this recycled container now shows.
            container.day = day
            val textView = container.textView
            val roundBgView = container.roundBgView
            val leftRectBgView = container.leftRectBgView
            val rightRectBgView = container.rightRectBgView

            // Containers are reused across cells and months, so text, background and overlay views
            // are cleared before each paint. Without this, a selection highlight would leak onto
            // other days.
            textView.text = null
            textView.background = null
            roundBgView.makeInVisible()
            leftRectBgView.makeInVisible()
            rightRectBgView.makeInVisible()

            // The kizitonwose grid also binds padding days from the previous and next month, and
            // these get no number.
            when (day.owner) {
                DayOwner.THIS_MONTH -> {
                    textView.text = day.day.toString()
                    // In the future palette, days before today are greyed out and today onward
                    // look enabled. The past palette below is the reverse.
                    if (selectFutureDate) {
                        if (day.date.isBefore(today)) {
                            textView.setTextColorRes(R.color.grey40)
                            when {
                                // Branch order matters. A lone start must be caught before the
                                // general start match, which otherwise adds the left joining bar
                                // meant for a finished range.
                                startDate == day.date && endDate == null -> {
                                    textView.setTextColorRes(R.color.white)
                                    roundBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    setRoundBgViewDynamicColor(roundBgView)
                                }
                                day.date == startDate -> {
                                    textView.setTextColorRes(R.color.white)
                                    roundBgView.makeVisible()
                                    leftRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    leftRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_start)
                                    setRoundBgViewDynamicColor(roundBgView)
                                    (leftRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                }
                                day.date == endDate -> {
                                    textView.setTextColorRes(R.color.white)
                                    roundBgView.makeVisible()
                                    rightRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    rightRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_end)
                                    setRoundBgViewDynamicColor(roundBgView)
                                    (rightRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                }
                                // Days strictly between start and end get the pale middle band,
                                // not the round marker.
                                startDate != null && endDate != null && day.date > startDate!! && day.date < endDate!! -> {
                                    textView.setTextColor(Color.parseColor(secondaryColor))
                                    textView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_middle)
                                    setDateRangeDynamicColor(textView)
                                }
                                day.date == today -> {
                                    textView.setTextColorRes(R.color.grey80)
                                }
                                else -> textView.setTextColorRes(R.color.grey40)
                            }
                        } else {
                            // Today and later days in the future palette are drawn as selectable.
                            textView.setTextColorRes(R.color.grey80)
                            when {
                                startDate == day.date && endDate == null -> {
                                    textView.setTextColorRes(R.color.white)
                                    roundBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    setRoundBgViewDynamicColor(roundBgView)
                                }
                                day.date == startDate -> {
                                    textView.setTextColorRes(R.color.white)
                                    roundBgView.makeVisible()
                                    leftRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    leftRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_start)
                                    (leftRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                    setRoundBgViewDynamicColor(roundBgView)
                                }
                                startDate != null && endDate != null && day.date > startDate!! && day.date < endDate!! -> {
                                    textView.setTextColor(Color.parseColor(secondaryColor))
                                    textView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_middle)
                                    setDateRangeDynamicColor(textView)
                                }
                                day.date == endDate -> {
                                    textView.setTextColorRes(R.color.white)
                                    roundBgView.makeVisible()
                                    rightRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    rightRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_end)
                                    setRoundBgViewDynamicColor(roundBgView)
                                    (rightRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                }
                                // The binder writes state here. If nothing is selected when
                                // today's cell is bound, today becomes startDate and is drawn as
                                // picked, which lets single-date save succeed without a tap.
                                day.date == today -> {
                                    if (startDate == null) {
                                        textView.setTextColorRes(R.color.white)
                                        startDate = day.date
                                        Log.d("startDate 1", startDate.toString())
                                        roundBgView.makeVisible()
                                        roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                        setRoundBgViewDynamicColor(roundBgView)
                                    } else {
                                        roundBgView.makeInVisible()
                                        textView.setTextColorRes(R.color.grey80)
                                    }
                                    // setContainedButton is applied to the save button each time
                                    // today's cell is bound in this branch.
                                    setContainedButton(activity, binding.exFourSaveButton)
                                }
                                else -> textView.setTextColorRes(R.color.grey80)
                            }
                        }
                    } else {
                        // In the past palette, days before today are selectable and use the darker
                        // grey.
                        if (day.date.isBefore(today)) {
                            textView.setTextColorRes(R.color.grey80)
                            when {
                                startDate == day.date && endDate == null -> {
                                    // Selected text uses bgColor1 here, where the future palette
                                    // uses white.
                                    textView.setTextColorRes(R.color.bgColor1)
                                    roundBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    setRoundBgViewDynamicColor(roundBgView)
                                }
                                day.date == startDate -> {
                                    textView.setTextColorRes(R.color.bgColor1)
                                    roundBgView.makeVisible()
                                    leftRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    leftRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_start)
                                    setRoundBgViewDynamicColor(roundBgView)
                                    (leftRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                }
                                day.date == endDate -> {
                                    textView.setTextColorRes(R.color.bgColor1)
                                    roundBgView.makeVisible()
                                    rightRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    rightRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_end)
                                    setRoundBgViewDynamicColor(roundBgView)
                                    (rightRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                }
                                startDate != null && endDate != null && day.date > startDate!! && day.date < endDate!! -> {
                                    textView.setTextColor(Color.parseColor(secondaryColor))
                                    textView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_middle)
                                    setDateRangeDynamicColor(textView)
                                }
                                day.date == today -> {
                                    textView.setTextColorRes(R.color.grey80)
                                }
                                else -> textView.setTextColorRes(R.color.grey80)
                            }
                        } else {
                            // Days after today cannot be tapped in range mode, so they default to
                            // the light grey. The today branch below restores the darker grey
                            // because today can be picked.
                            textView.setTextColorRes(R.color.grey40)
                            when {
                                startDate == day.date && endDate == null -> {
                                    textView.setTextColorRes(R.color.bgColor1)
                                    roundBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    setRoundBgViewDynamicColor(roundBgView)
                                }
                                day.date == startDate -> {
                                    textView.setTextColorRes(R.color.bgColor1)
                                    roundBgView.makeVisible()
                                    leftRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    leftRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_start)
                                    (leftRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                    setRoundBgViewDynamicColor(roundBgView)
                                }
                                startDate != null && endDate != null && day.date > startDate!! && day.date < endDate!! -> {
                                    textView.setTextColor(Color.parseColor(secondaryColor))
                                    textView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_middle)
                                    setDateRangeDynamicColor(textView)
                                }
                                day.date == endDate -> {
                                    textView.setTextColorRes(R.color.bgColor1)
                                    roundBgView.makeVisible()
                                    rightRectBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    rightRectBgView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_end)
                                    setRoundBgViewDynamicColor(roundBgView)
                                    (rightRectBgView.background.mutate() as GradientDrawable).apply {
                                        alpha = 20
                                        setColor(Color.parseColor(secondaryColor))
                                    }
                                }
                                day.date == today -> {
                                    textView.setTextColorRes(R.color.grey80)
                                }
                                else -> textView.setTextColorRes(R.color.grey40)
                            }
                        }
                    }
                }
                // Padding days show no number but can carry the middle band when a finished range
                // continues across the visible month edge.
                DayOwner.PREVIOUS_MONTH, DayOwner.NEXT_MONTH -> {
                    val start = startDate
                    val end = endDate
                    if (start != null && end != null) {
                        // These checks compare month numbers only, not years. For example, with
                        // start on day 28 of month 1 and end in month 2, a month-1 padding day 30
                        // shown in month 2's grid gets the band. The third check covers days
                        // inside a range whose start and end both fall in other months.
                        if ((day.owner == DayOwner.PREVIOUS_MONTH && start.monthValue == day.date.monthValue && end.monthValue != day.date.monthValue)
                            || (day.owner == DayOwner.NEXT_MONTH && start.monthValue != day.date.monthValue && end.monthValue == day.date.monthValue)
                            || (start < day.date && end > day.date && start.monthValue != day.date.monthValue && end.monthValue != day.date.monthValue)
                        ) {
                            textView.setBackgroundResource(R.drawable.example_4_continuous_selected_bg_middle)
                            setDateRangeDynamicColor(textView)
                        }
                    }
                }
            }
        }
    }

    // Header cells need no per-month data, so the container and the empty bind only satisfy the
    // binder API. The title is set by the scroll listener instead.
    class MonthViewContainer(view: View) : ViewContainer(view)
    binding.exFourCalendar.monthHeaderBinder =
        object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
            }
        }

    // The title is the full month name, a space, then the year, refreshed whenever the visible
    // month changes.
    binding.exFourCalendar.monthScrollListener = {
        val title =
            monthTitleFormatter.format(it.yearMonth) + " " + it.yearMonth.year
        binding.exFourMonthYearText.setText(title)
        selectedDate?.let { clickedDate ->
            // Clear the selection and refresh the previously selected date.
            selectedDate = null
            binding.exFourCalendar.notifyDateChanged(clickedDate)
        }
    }

    // Steps back one month from the first visible month. If no month is visible yet, nothing
    // happens.
    binding.exFourPreviousMonthImage.setOnSingleClickListener {
        binding.exFourCalendar.findFirstVisibleMonth()?.let {
            binding.exFourCalendar.smoothScrollToMonth(it.yearMonth.previous)
        }
    }

    // Steps forward one month in the same way.
    binding.exFourNextMonthImage.setOnSingleClickListener {
        binding.exFourCalendar.findFirstVisibleMonth()?.let {
            binding.exFourCalendar.smoothScrollToMonth(it.yearMonth.next)
        }
    }
    // The dialog is already shown. Callers may keep it to dismiss it themselves.
    return mBottomSheetDialog
}

/**
 * Needs a GradientDrawable background already set on the view, so it must follow
 * setBackgroundResource with a shape drawable. The tint is fully opaque, unlike the joining bars.
 */
private fun setRoundBgViewDynamicColor(roundBgView: View) {
    (roundBgView.background.mutate() as GradientDrawable).apply {
        setColor(Color.parseColor(secondaryColor))
    }
}

/**
 * Same requirement as above, but it also lowers alpha to 20 so the range band stays pale behind
 * the day number.
 */
private fun setDateRangeDynamicColor(textView: TextView) {
    (textView.background.mutate() as GradientDrawable).apply {
        alpha = 20
        setColor(Color.parseColor(secondaryColor))
    }
}
