package com.solvilin.client.helpers.etfpod

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The pod charts count heart-rate samples, so values show as whole numbers.
 */
class EtfValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.toInt().toString()
}
