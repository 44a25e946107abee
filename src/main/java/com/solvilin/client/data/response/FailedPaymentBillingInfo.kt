/*
 * Carries the billing fields of FailedPayment without PaymentMethod, and is not Serializable.
 */
package com.solvilin.client.data.response

data class FailedPaymentBillingInfo(
    var invoiceID: String,
    var siteName: String,
    var siteID: String,
    var paymentDate: String,
    var paymentAmount: Double,
    var paymentDescription: String
)
