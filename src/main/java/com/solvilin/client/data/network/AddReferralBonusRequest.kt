/*
 * Holds three nullable ids for site, referral and receiver, so each may be null.
 */
package com.solvilin.client.data.network

data class AddReferralBonusRequest (
    var siteID: String?,
    var referralID: String?,
    var receiverID: String?
)
