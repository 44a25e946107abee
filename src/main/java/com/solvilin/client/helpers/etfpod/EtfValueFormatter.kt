/*
 * Turns chart numbers into text by cutting the float to an Int, the same way for axis labels and
 * for the values drawn on entries.
 */
package com.solvilin.client.helpers.etfpod

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The pod charts count heart-rate samples, so axis labels and bar values show as whole numbers.
 */
class EtfValueFormatter : IAxisValueFormatter, IValueFormatter {

    /**
     * toInt drops the fraction toward zero, so 2.9 shows as 2 and -2.9 as -2, and NaN gives 0.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = value.toInt().toString()

    /**
     * The entry, data set index and viewport are ignored; only the value decides the text.
     */
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String =
        value.toInt().toString()
}
