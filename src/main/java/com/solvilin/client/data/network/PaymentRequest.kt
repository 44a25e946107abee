/*
 * Carries the fields of a payment as one mutable value: three identifiers and the payment type and
 * method are required, and every other field has a default, so callers set only what applies.
 */
package com.solvilin.client.data.network

/**
 * applyAccountCredits defaults to 0 and the other optional fields to empty strings; only
 * giftCardInfo and buddyBookedBy may also hold null.
 */
data class PaymentRequest(var clientID: String, var siteID: String, var checkoutID: String,
                          var paymentType: String, var paymentMethod: String,
                          var applyAccountCredits : Int = 0, var autoRenew: String = "",
                          var couponCode: String = "", var signatureID: String = "",
                          var sessionDate: String = "", var packageSubscriptionID: String = "",
                          var doCheckin: String = "", var spotID: String = "", var spotName: String = "",
                          var sessionTime: String = "", var instructorID: String = "",
                          var giftCardInfo: String? = "", var buddyBookedBy: String? = "")
