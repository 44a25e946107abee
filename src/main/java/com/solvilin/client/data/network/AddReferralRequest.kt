/*
 * Has the same three nullable id fields as AddReferralBonusRequest, but is a separate type.
 */
package com.solvilin.client.data.network

data class AddReferralRequest (
    var siteID: String?,
    var referralID: String?,
    var receiverID: String?
)
