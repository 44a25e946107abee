/*
 * Holds an integer error type, a nullable message and an API type given as a string.
 */
package com.solvilin.client.data.response

data class NetworkContentErrorInfo(
    val errorType: Int,
    val msg: String?,
    val apiType: String
)
