/*
 * Being a Function0, it can be passed wherever a no-argument lambda is expected. Invoking it
 * removes the saved buddy map from the given preferences, then dismisses the given sheet.
 */
package com.solvilin.client.view.fragment

import android.content.SharedPreferences

/** Clears the stored buddy selection and closes the bottom sheet. */
class BuddyRequestDeclineClickHandler(private val prefs: SharedPreferences,
                              private val fragment: BookABuddyBottomSheetsDialogFragment) : Function0<Unit> {
    /**
     * Runs when the bottom sheet is closed from its close control.
     */
    override fun invoke() {
        clearAndDismiss()
    }

    private fun clearAndDismiss()
    {
        // The stored buddy selection is removed before dismissing, so a reopened sheet starts
        // empty; apply() writes asynchronously.
        with(prefs.edit()) {
            // Only the buddyHashMap key is removed; other preferences stay.
            remove("buddyHashMap")
            apply()
        }
        fragment.dismiss()
    }
}
