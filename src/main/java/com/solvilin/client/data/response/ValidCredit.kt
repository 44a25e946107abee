/*
 * Describes one package subscription's credits, status, dates and suspension periods as a
 * serializable value.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Only isSelected is mutable, yet it counts in equals and hashCode, so toggling it changes
 * equality. creditsDetails defaults to an empty list.
 */
data class ValidCredit(
    val packageName: String,
    val packageID: String,
    val packageSubscriptionID: String,
    val packageType: String,
    val creditsRemaining: Int,
    val expiryDate: String,
    val packageAgreementAccepted: Boolean,
    val packageStatus: String,
    val packageStatusMsg: String,
    val cancellationDate: String,
    val suspensionPeriod: ArrayList<SuspensionPeriodData>,
    val creditsDetails: ArrayList<CreditDetails> = arrayListOf(),
    var isSelected: Boolean = false
): Serializable
