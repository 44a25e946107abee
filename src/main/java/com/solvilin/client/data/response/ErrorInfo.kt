/*
 * Error result holding a success flag, numeric error code and message.
 */
package com.solvilin.client.data.response

data class ErrorInfo(
    val success: Boolean,
    val errorCode: Int,
    val message: String
)
