/*
 * Because screens send the ordinal, a new case belongs at the end; inserting one earlier shifts
 * every later ordinal, e.g. GiftCard from 7 to 8.
 */
package com.solvilin.client.view.activity

/**
 * What a checkout pays for. Screens pass the ordinal to PaymentActivity as the "paymentType" extra,
 * so the order of the cases is part of that contract; the value is the type sent to the server.
 */
enum class PaymentType(val value: String) {
    Packages("package"),
    Sessions("session"),
    Invites("invite"),
    RequestBooking("requestBooking"),
    RetryPayment("retryPayment"),
    MasterOutstanding("masterOutstanding"),
    MasterRecurring("masterRecurring"),
    GiftCard("giftCard")
}
