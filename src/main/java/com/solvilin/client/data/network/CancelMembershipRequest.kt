/*
 * Bundles non-null site, client and package subscription ids as mutable Strings.
 */
package com.solvilin.client.data.network

data class CancelMembershipRequest (
    var siteID: String,
    var clientID: String,
    var packageSubscriptionID: String
)
