package com.solvilin.client.view.activity

/**
 * The kind of booking action that succeeded; BookingInfo carries its ordinal.
 */
enum class BookingType {
    Book,
    WaitList,
    ConfirmWaitList,
    Cancel
}
