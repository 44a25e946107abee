/*
 * Immutable, non-Serializable billing details that add a gateway ID; banklast4 is non-null here.
 */
package com.solvilin.client.data.response

data class PaymentMethodBillingInfo(
    val paymentMethodLast4: String,
    val paymentMethodType: String,
    val paymentGatewayID: String,
    val paymentMethodExpiry: String,
    val banklast4: String
)
