/*
 * Constants must keep their order; inserting one in the middle shifts every later ordinal.
 */
package com.solvilin.client.view.activity

/**
 * The action of the payment screen's buy button; its ordinal is kept in the button's tag.
 */
enum class BuyButtonType {
    Activate,
    BuyPackage,
    Book,
    PaySecurely,
    BuyGiftCard,
    BookPrivate,
    AcceptInvite
}
