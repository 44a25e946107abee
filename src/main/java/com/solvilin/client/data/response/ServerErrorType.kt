/*
 * Lists the kinds of server failure, each carrying a fixed message string in errorType.
 */
package com.solvilin.client.data.response

enum class ServerErrorType(val errorType: String) {
    RequestTimeOut("The request timed out."),
    JsonParsingError("json parsing error"),
    Cancelled("Cancelled"),
    UnknownError("Unknown error"),
    ServerNotResponding("Server not responding"),
    NetWorkFailure("Network Failure")
}
