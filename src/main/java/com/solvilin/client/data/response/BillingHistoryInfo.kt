/*
 * Java-serializable record for one billing history entry, with its payment methods and refunds
 * held as lists.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * All fields are var, so equals and hashCode change if an instance is modified after it goes into
 * a hash-based collection.
 */
data class BillingHistoryInfo(
        var description: String,
        var paymentDate: String,
        var amount: Double,
        var status: String,
        var siteName: String,
        var accountCredit: Double,
        var paymentMethod: ArrayList<PaymentMethod>,
        var refund: ArrayList<PaymentRefund>
): Serializable
