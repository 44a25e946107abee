/*
 * Billing summary in which the three payment lists may be null, while the account credit amount
 * and recurring flag must always be present.
 */
package com.solvilin.client.data.response

/**
 * Unlike the other response records, this one does not implement Serializable.
 */
data class BillingInfo(
        val outstandingPayment: ArrayList<OutstandingPaymentBillingInfo>?,
        val paymentMethod: ArrayList<PaymentMethodBillingInfo>?,
        val accountCreditRecurring: Boolean,
        val accountCredit: Double,
        val failedPayment: ArrayList<FailedPaymentBillingInfo>?
)
