/*
 * Adding or reordering constants shifts the ordinals kept in tags.
 */
package com.solvilin.client.view.activity

/**
 * The action of the session detail's main button; the button's tag holds the ordinal.
 */
enum class BookButtonStatus {
    Book,
    JoinWaitist,
    ConfirmBooking,
    AcceptInvite,
    ReJoin
}
