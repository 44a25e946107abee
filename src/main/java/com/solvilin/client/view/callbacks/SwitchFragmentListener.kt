/*
 * The title must match the host's tab title exactly.
 */
package com.solvilin.client.view.callbacks

/** Lets a tab ask the tab host to show another tab, named by its title. */
interface SwitchFragmentListener {
    fun switchTab(title: String)
}
