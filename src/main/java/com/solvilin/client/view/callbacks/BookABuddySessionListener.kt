/*
 * Three steps are offered, from showing credits to paying or joining a wait list.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.ValidCredit

/**
 * How the linked-accounts sheet books a session for a buddy through its host screen.
 */
interface BookABuddySessionListener {
    /**
     * Empty by default; only joinWaitListForBuddy must be implemented.
     */
    fun showBuddyCredits(packages: ArrayList<ValidCredit>, buddyInfo: LinkedAccountsInfo) {}
    /**
     * packageObj may be null.
     */
    fun payWithBuddyCredits(packageObj: ValidCredit?, buddyInfo: LinkedAccountsInfo, checkoutType: String) {}
    fun joinWaitListForBuddy(buddyId: String)
}
