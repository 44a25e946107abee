/*
 * Carries client, site and gift card number for PostRepository.redeemGiftCard.
 */
package com.solvilin.client.data.network

data class RedeemGiftCardRequest(
    var clientID: String,
    var siteID: String,
    var giftCardNumber: String)
