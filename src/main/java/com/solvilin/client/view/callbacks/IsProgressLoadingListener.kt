/*
 * Only the running state is passed, as one boolean.
 */
package com.solvilin.client.view.callbacks

/** A page tells its host activity whether a request is running. */
interface IsProgressLoadingListener {
    fun isProgressLoading(isProgressLoading: Boolean)
}
