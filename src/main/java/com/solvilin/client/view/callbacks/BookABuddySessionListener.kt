package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.ValidCredit

/**
 * How the book-a-buddy sheet asks the session screen to book the chosen buddy: on the waitlist,
 * by showing the buddy's credits, or by paying with a credit (or for a free session).
 */
interface BookABuddySessionListener {
    fun joinWaitListForBuddy(buddyID: String)
    fun showBuddyCredits(packages: ArrayList<ValidCredit>, buddyInfo: LinkedAccountsInfo)
    fun payWithBuddyCredits(packageObj: ValidCredit?, buddyInfo: LinkedAccountsInfo, checkoutType: String)
}
