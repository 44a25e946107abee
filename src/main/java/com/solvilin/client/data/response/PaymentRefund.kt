/*
 * Serializable, mutable refund record: amount as a Double, and date kept as an unparsed String.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PaymentRefund(
    var amount: Double,
    var date: String
) : Serializable
