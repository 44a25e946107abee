/*
 * Describes one active package subscription: its IDs, name, category, status, optional site,
 * session type, agreement flag and remaining credits.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Only siteName is nullable; the subscription ID, agreement flag and credits are val, and the rest
 * are var.
 */
data class ActivePackages(
    var packageID: String,
    var packageName: String,
    val packageSubscriptionID: String,
    var packageCategory: String,
    var packageStatus: String,
    val packageAgreementAccepted: Boolean,
    var siteName: String?,
    var sessionType: String,
    val creditsRemaining: Int,
) : Serializable
