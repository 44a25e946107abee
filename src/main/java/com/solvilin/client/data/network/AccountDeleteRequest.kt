package com.solvilin.client.data.network

/**
 * Asks the site to delete the member's account; requestText is the member's own message.
 */
data class AccountDeleteRequest(
    var siteID: String,
    var clientID: String,
    var requestText: String
)
