/*
 * Wraps a nullable ArrayList payload with a success flag, an optional error code and a message.
 */
package com.solvilin.client.data.response

data class NetworkResponseArray<T>(
    val success: Boolean,
    val data: ArrayList<@JvmSuppressWildcards T>?,
    val errorCode: Int?,
    val message: String?
)
