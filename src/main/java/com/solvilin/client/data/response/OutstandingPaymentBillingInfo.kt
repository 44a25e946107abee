/*
 * Holds one invoice's immutable billing details, with the date kept as text and the amount as a
 * Double.
 */
package com.solvilin.client.data.response

data class OutstandingPaymentBillingInfo(val invoiceID: String,
                                         val invoiceDescription: String,
                                         val invoiceDate: String,
                                         val invoiceAmount: Double)
