/*
 * The whole current list of IDs is passed.
 */
package com.solvilin.client.view.callbacks

/** The chosen items of a list changed (their ids). */
interface RecyclerViewClickListener {
    fun onRecyclerClick(list: ArrayList<String>)
}
