/*
 * Each case pairs a payment method kind with the lowercase string that names it in server data.
 */
package com.solvilin.client.view.activity

/**
 * The saved or used payment method kinds, as the server names them in paymentMethodType.
 */
enum class PaymentMethodType(val paymentMethodType: String) {
    Visa("visa"),
    Mastercard("mastercard"),
    Amex("amex"),
    Bank("bank"),
    Card("card"),
    Cash("cash"),
    Eftpos("eftpos")
}
