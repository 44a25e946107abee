/*
 * Pairs an integer error type with a nullable message.
 */
package com.solvilin.client.data.response

data class NetworkErrorInfo(
    val errorType: Int,
    val msg: String?
)
