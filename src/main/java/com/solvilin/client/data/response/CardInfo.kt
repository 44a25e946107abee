/*
 * Serializable data class carrying payment-method display details and an integer gateway ID.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class CardInfo(var paymentMethodType: String, var paymentMethodLast4: String, var paymentMethodExpiry: String, var banklast4: String, var paymentGatewayID: Int):Serializable
