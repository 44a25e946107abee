/*
 * Only the string values leave the app, so a case can be renamed but its value must stay.
 */
package com.solvilin.client.view.activity

/**
 * How a checkout is settled; the value is the payment method sent to the server.
 */
enum class PaymentModeType(val value: String) {
    Card("card"),
    AccountCredits("accountCredits"),
    ValidCredits("validCredits"),
    FreeSession("freeSession"),
    JoinPayLater("joinPayLater"),
    ReJoin("reJoin")
}
