package com.solvilin.client.view.callbacks

/**
 * Implemented by a host activity so its fragments can tell it while a request is loading.
 */
interface IsProgressLoadingListener {
    fun isProgressLoading(isProgressLoading: Boolean)
}
