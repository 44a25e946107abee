/*
 * Wraps one payload of type T with a success flag, an optional error code and message, and an
 * unconfirmed payment ID.
 */
package com.solvilin.client.data.response

/**
 * Because T is declared out, a response of a subtype can be used wherever a response of its
 * supertype is expected.
 */
data class NetworkResponse<out T>(
    val success: Boolean,
    val data: T,
    val errorCode: Int?,
    val message: String?,
    val unConfirmedPaymentID: String?
)
