/*
 * Routes debug, info and error logs to android.util.Log under a tag the caller supplies.
 */
package com.solvilin.client.extensions

import android.util.Log

/**
 * Thin wrapper over android.util.Log. Messages may be null (e.g. an exception's message); they are
 * logged as the text "null" rather than failing.
 */
object LogEx {

    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    /**
     * When tr is omitted, only the message is logged.
     */
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tag, msg.toString(), tr)
    }
}
