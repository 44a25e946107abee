/*
 * Card types and designs have separate calls. In both, isSelected false means the pick was undone.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.CardDesigns
import com.solvilin.client.data.response.GiftCards

/**
 * Tells the gift card screens which card or design the member picked, or that the pick was undone.
 */
interface GiftCardTypeListener {
    fun onGiftCardTypeRecyclerClick(isSelected: Boolean, giftCardInfo: GiftCards)
    fun onGiftCardDesignsRecyclerClick(isSelected: Boolean, giftCardDesignsInfo: CardDesigns)
}
