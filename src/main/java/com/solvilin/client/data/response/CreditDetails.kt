/*
 * Serializable, read-only record of a credit period and the credits left in it.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class CreditDetails(val startDate: String, val endDate: String, val totalCreditsRemaining: Int) : Serializable
