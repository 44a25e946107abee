/*
 * Items are identified by their shown text rather than by an id or position.
 */
package com.solvilin.client.view.activity

/** A tap on one of the view-profile menu items, named by its shown text. */
interface ViewProfileListener {
    fun onClickItem(itemName: String)
}
