package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.LinkedAccountsInfo

/**
 * What a buddy list or the book-a-buddy sheet hands back to its host: accepting a buddy's session
 * invite and unlinking a buddy.
 */
interface BookABuddyListener {
    fun acceptButtonClick(buddySiteID: String, buddyID: String, sessionID: String, sessionDate: String)
    fun cancelBuddyClick(itemName: LinkedAccountsInfo)
}
