/*
 * Holds one mutable unconfirmed payment ID string, with data class equality and copy.
 */
package com.solvilin.client.data.network

data class RefundRequest(
    var unConfirmedPaymentID: String
)
