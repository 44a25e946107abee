/*
 * Immutable serializable record of four strings describing a cancelled package subscription.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class CancelMembershipInfo(
    val packageSubscriptionID: String,
    val packageName: String,
    val cancellationDate: String,
    val message: String
) : Serializable
