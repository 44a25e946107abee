/*
 * Serializable bundle of designs and gift cards, plus whether a recipient is required.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class GiftCardTypeInfo(
    val recipientRequired: Boolean,
    val designs: ArrayList<CardDesigns>,
    val giftCards: ArrayList<GiftCards>
): Serializable
