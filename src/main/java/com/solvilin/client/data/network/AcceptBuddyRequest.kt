package com.solvilin.client.data.network

/**
 * Request body accepting a buddy's link request for a client at a site.
 */
data class AcceptBuddyRequest(
    var siteID: String,
    var clientID: String,
    var buddyID: String
)
