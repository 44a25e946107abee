/*
 * Holds an integer error type plus an optional message and unconfirmed payment ID.
 */
package com.solvilin.client.data.response

data class RefundResponseInfo(val errorType: Int, val msg: String?, val unConfirmedPaymentID: String?)
