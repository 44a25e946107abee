/*
 * Describes one failed invoice payment with its site, date, amount and PaymentMethod; every field
 * is required and mutable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class FailedPayment(
    var invoiceID: String,
    var siteName: String,
    var siteID: String,
    var paymentDate: String,
    var paymentAmount: Double,
    var paymentDescription: String,
    var paymentMethod: PaymentMethod
) : Serializable
