/*
 * Lists four API operations: auto-renew update, membership cancel, log-in and sign-up.
 */
package com.solvilin.client.data.response

enum class ApiType {
    UpdateAutoRenew,
    CancelMembership,
    LogIn,
    SignUp
}
