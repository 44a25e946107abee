/*
 * Carries an integer error type. Its header and description default to empty strings, and apiType
 * defaults to -1.
 */
package com.solvilin.client.data.response

data class NetworkResponseErrorInfo(
    val errorType: Int,
    val errorHeader: String = "",
    val errorDescription: String = "",
    val apiType: Int = -1
)
