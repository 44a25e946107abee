/*
 * Holds one credit package's status, dates and remaining credits as a Serializable data class,
 * with its list of credit details.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Dates and statuses are kept as raw strings, and nothing here parses or checks them.
 */
data class VerifyCredits(
    val packageName: String,
    val packageID: String,
    val expiryDate: String,
    val packageStatus: String,
    val packageStatusMsg: String,
    val packageType: String,
    val creditsRemaining: Int,
    val packageSubscriptionID: String,
    val packageAgreementAccepted: Boolean,
    val cancellationDate: String,
    val creditsDetails: ArrayList<CreditDetails>
) : Serializable
