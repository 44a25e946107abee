/*
 * Declares four response error kinds as plain constants.
 */
package com.solvilin.client.data.response

enum class NetworkResponseErrorType {
    NoConnection, NoData, LogicalError, LogOut
}
