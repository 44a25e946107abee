package com.solvilin.client.data.network

/**
 * Saves the member's choice for using the account balance at checkout at one site.
 */
data class AccountBalancePreferenceRequest(
    var siteID: String,
    var clientID: String,
    var accountBalancePreference: String
)
