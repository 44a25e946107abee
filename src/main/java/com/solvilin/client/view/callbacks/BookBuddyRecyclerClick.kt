/*
 * Rows hand each Book tap to the host, together with the tapped account.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.LinkedAccountsInfo

/** A Book tap on a linked account's row. */
interface BookBuddyRecyclerClick {
    fun onClickLinkedAccountBook(itemName: LinkedAccountsInfo, isBookBuddyClicked: Boolean)
}
