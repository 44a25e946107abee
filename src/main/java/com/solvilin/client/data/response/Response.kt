/*
 * Turns a failed network call into a NetworkResponseErrorInfo that classifies the failure and
 * carries a description for the user. A non-empty error body is first parsed with Gson into
 * ErrorInfo, and its values replace the code and message that were passed in. A missing connection
 * then takes priority over every code. Otherwise the error code picks the error type. Several
 * descriptions are read from string resources through OFSApplication.context rather than taken
 * from the server.
 */
package com.solvilin.client.data.response

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvilin.client.OFSApplication
import com.solvilin.client.R

/**
 * Every parameter has a default, so callers pass only what they know. An apiType of -1 matches no
 * ApiType ordinal, so the sign-up messages apply only when a real apiType is passed.
 */
fun getNetworkErrorInfo(
    code: Int = 0, message: String = "",
    isInternet: Boolean = true, apiType: Int = -1, errorBody: String = ""
): NetworkResponseErrorInfo {
    var errCode = code
    var errorMessage = message
    // A non-empty JSON error body overrides both the passed code and message, so its errorCode decides
    // the branch below; a body that is not JSON leaves them as passed.
    if (errorBody.isNotEmpty()) {
        try {
            val errorInfo = Gson().fromJson(errorBody, ErrorInfo::class.java)
            errCode = errorInfo.errorCode
            errorMessage = errorInfo.message
        } catch (e: JsonParseException) {
        }
    }
    // This check runs after the body is parsed but before the code is examined, so offline always
    // gives NoConnection with apiType and no description, whatever the code.
    if (isInternet.not()) {
        return NetworkResponseErrorInfo(NetworkResponseErrorType.NoConnection.ordinal, apiType = apiType)
    } else {
        when (errCode) {
            // Both 401 and 4003 force logout, but 4003 replaces the server message with the
            // localized session-expired text.
            401 -> return NetworkResponseErrorInfo(NetworkResponseErrorType.LogOut.ordinal, errorDescription = errorMessage)
            4003 -> return NetworkResponseErrorInfo(NetworkResponseErrorType.LogOut.ordinal, errorDescription = OFSApplication.context?.resources?.getString(
                R.string.errorSessionExpired).toString())
            // Server errors are reported as maintenance, like a gateway timeout
            500, 501, 502, 504 -> return NetworkResponseErrorInfo(NetworkResponseErrorType.LogOut.ordinal, errorDescription = OFSApplication.context?.resources?.getString(
                R.string.errorMaintenanceOnlineSoon).toString())
            // Only this branch and NoConnection pass apiType through to the result.
            4001 -> return NetworkResponseErrorInfo(NetworkResponseErrorType.NoData.ordinal, errorDescription = errorMessage, apiType = apiType)
            4006 -> {
                var msg: String? = errorMessage
                // For sign-up calls, 4006 and 4007 each get their own localized text, while other
                // APIs keep the server message.
                if(apiType == ApiType.SignUp.ordinal) msg = OFSApplication.context?.resources?.getString(R.string.noSignUpError1)
                return NetworkResponseErrorInfo(NetworkResponseErrorType.LogicalError.ordinal, errorDescription = msg.toString())
            }
            4007 -> {
                var msg: String? = errorMessage
                if(apiType == ApiType.SignUp.ordinal) msg = OFSApplication.context?.resources?.getString(R.string.noSignUpError2)
                return NetworkResponseErrorInfo(NetworkResponseErrorType.LogicalError.ordinal, errorDescription = msg.toString())
            }
            else -> {
                // This tests the message parameter, not errorMessage. For example, code 0 with a
                // message containing java.net.UnknownHostException gives the timed-out text.
                if (message.contains("java.net.SocketTimeoutException") || message.contains("java.net.ConnectException")
                    || message.contains("java.net.UnknownHostException")
                ) {
                    return NetworkResponseErrorInfo(
                        NetworkResponseErrorType.LogicalError.ordinal,
                        errorDescription = OFSApplication.context?.resources?.getString(R.string.errorRequestTimedOut)
                            .toString()
                    )
                } else if (message.contains("com.google.gson.JsonSyntaxException"))
                    return NetworkResponseErrorInfo(
                        NetworkResponseErrorType.LogicalError.ordinal,
                        errorDescription = OFSApplication.context?.resources?.getString(R.string.errorJsonParsing)
                            .toString()
                    )
                else return NetworkResponseErrorInfo(
                    NetworkResponseErrorType.LogicalError.ordinal,
                    errorDescription = errorMessage
                )
            }
        }

    }
}
