/*
 * Reordering constants changes which value a stored ordinal maps to.
 */
package com.solvilin.client.view.activity

/**
 * What a successful booking call did; BookingInfo carries the ordinal.
 */
enum class BookingType {
    Book,
    WaitList,
    ConfirmWaitList,
    Cancel
}
