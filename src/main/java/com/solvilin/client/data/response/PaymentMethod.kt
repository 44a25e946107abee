/*
 * Mutable, Serializable card or bank details; only banklast4 may be null, unlike the other fields.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PaymentMethod(
    var paymentMethodType: String,
    var paymentMethodLast4 : String,
    var paymentMethodExpiry:String,
    var banklast4 : String?) : Serializable
