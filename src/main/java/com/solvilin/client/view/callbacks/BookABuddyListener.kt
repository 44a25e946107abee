/*
 * Buddy sheets report their outcome to the host screen through these calls.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.LinkedAccountsInfo

/**
 * Answers of the buddy sheets: a buddy request accepted, or a linked buddy to unlink. Hosts that
 * only accept requests need not handle the unlink.
 */
interface BookABuddyListener {
    /**
     * Passes the buddy's site and ID, together with the session and date the request is for.
     */
    fun acceptButtonClick(buddySiteID: String, buddyID: String, sessionID: String, sessionDate: String)
    /**
     * The body is empty by default, so overriding is optional.
     */
    fun cancelBuddyClick(itemName: LinkedAccountsInfo) {}
}
