/*
 * Serializable gift order details covering card ID, type, design, value, amount, sender,
 * recipient, delivery date and message; every field is a non-null var.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class GiftParams(
    var ID: String,
    var type: String,
    var designID: String,
    var value: Double,
    var amount: Double,
    var fromName: String,
    var fromEmail: String,
    var recipientName: String,
    var recipientEmail: String,
    var deliveryDate: String,
    var personalMessage: String
) : Serializable
