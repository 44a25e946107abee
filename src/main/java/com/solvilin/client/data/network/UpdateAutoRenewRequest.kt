/*
 * Bundles four ID strings and an autoRenew value, itself stored as a String.
 */
package com.solvilin.client.data.network

data class UpdateAutoRenewRequest(
    var clientID: String,
    var siteID: String,
    var autoRenew: String,
    var packageID: String,
    var masterPaymentID: String
)
