/*
 * Immutable, serializable gift card entry with separate value and amount Doubles, default design
 * ID and online-sale flag.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class GiftCards(
    val giftCardID: String,
    val type: String,
    val name: String,
    val value: Double,
    val amount: Double,
    val defaultDesignID: String,
    val soldOnline: Boolean
) : Serializable
