/*
 * Receives a session checkout's choices: booking with buddy, package or verified credits, casual
 * rate, pay-later, buying a package, and fetching or submitting a policy.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ValidCredit

interface SessionCheckoutListener {
    fun showBuddyList()
    fun bookWithBuddyCredits(packageData: ValidCredit, buddyID: String)
    fun payWithPackageCredits(packageData: ValidCredit)
    fun payWithVerifyCredits(selectedPkgSubscriptionIDString: String)
    fun getPolicy(policyID: String)
    fun submitPolicy(policyString: String)
    fun payCasualRate()
    fun buyPackage()
    fun joinPayLater()
}
