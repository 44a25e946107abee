/*
 * Groups session, package, invoice, gift-card, credit, promo-code and total fields into one
 * mutable value that can go through Java serialization.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Every property is a required constructor var, and equals and hashCode cover all of them. With no
 * serialVersionUID, the JVM derives one from the class shape, so changing fields breaks reading
 * older serialized copies. Serializing also fails unless AmountInfo and CardInfo are serializable.
 */
data class PaymentInfo(
        var paymentType: String,
        var sessionID: String,
        var sessionName: String,
        var sessionDate: String,
        var startTime: String,
        var endTime: String,
        var instructor: String,
        var packageID: String,
        var packageName: String,
        var type: String,
        var billingDate: String,
        var billingCycle: String,
        var paymentID: String,
        var paymentName: String,
        var invoiceID: String,
        var invoiceName: String,
        var invoiceDate: String,
        var siteName: String,
        var giftCardID: String,
        var giftCardName: String,
        var giftCardAmount: Double,
        var amountDetails: ArrayList<AmountInfo>,
        var accountCredits: Double,
        var accountCreditApplied: Boolean,
        var accountCreditsUsed: Double,
        var promoCodeApplied: Boolean,
        var promoCodeValue: Double,
        var total: Double,
        var paymentMethod: CardInfo,
        var referralID: String,
        var firstPayment: Boolean) : Serializable
