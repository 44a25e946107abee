/*
 * Matching goes through value, because each constant's name differs in case from its string.
 */
package com.solvilin.client.view.fragment

/**
 * Gift card kinds as the server names them in type: a fixed card has a set value and price, a
 * variable one takes the value the buyer enters.
 */
enum class SelectedGiftCardType(val value: String) {
    Fixed("fixed"),
    Variable("variable")
}
