/*
 * Formats Double amounts for display: two decimals in the default locale, with the currency symbol
 * from the default preferences read and prepended on every call, plus the chart's Y scaling
 * factor, which returns its input unchanged.
 */
package com.solvilin.client.extensions

import com.solvilin.client.OFSApplication
import com.solvilin.client.helpers.PreferenceHelper

/**
 * Two decimals in the default locale, for example 5.0 gives "5.00".
 */
fun Double.decimalTwoPoint(): String = String.format("%.2f", this)

/**
 * The price with the home site's currency symbol (saved as "currencySymbol" with the site
 * details) in front, for example "$5.00". With no saved symbol only the number is shown.
 */
fun Double.getPriceText(): String {
    val currencySymbol = PreferenceHelper.defaultPrefs(OFSApplication.instance)
        .getString("currencySymbol", null) ?: ""
    return currencySymbol + decimalTwoPoint()
}

/**
 * Renamed because the extension also compiles to a static getPriceText(double), and the two would
 * clash on the JVM.
 */
@JvmName("getPriceTextOf")
fun getPriceText(price: Double) = price.getPriceText()

/**
 * The graph divides its axis values by this factor and multiplies its labels by the padded
 * maximum it was given, so the factor is that maximum itself and the labels come back in the data's
 * units.
 */
fun getScalingFactorY(maxLabelValue: Double): Double = maxLabelValue
