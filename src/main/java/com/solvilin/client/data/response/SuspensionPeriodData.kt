package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A period in which a package is suspended; both dates come in the booking screens' DateFormat2
 * pattern and both ends count as inside the period.
 */
data class SuspensionPeriodData(
    val startDate: String,
    val endDate: String
) : Serializable
