package com.solvilin.client.view.callbacks

/**
 * Marks a host of the Block library rows that keeps the user's list; the rows make no call
 * through it.
 */
interface BlockAddToListListener
