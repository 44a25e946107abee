/*
 * New constants belong at the end, because reordering shifts stored ordinals.
 */
package com.solvilin.client.view.activity

/**
 * The action of the session detail's second button; the button's tag holds the ordinal.
 */
enum class BookMultipleStatus {
    BookMultiple,
    CancelBooking,
    CancelWaitlist,
    DeclineInvite
}
