package com.solvilin.client.data.response

/**
 * One choice of the history screens' period strip (its label).
 */
data class PeriodItem(
    val title: String
)
