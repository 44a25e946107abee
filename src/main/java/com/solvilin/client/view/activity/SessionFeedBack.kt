/*
 * Maps each session feedback state to its lowercase string value.
 */
package com.solvilin.client.view.activity

enum class SessionFeedBack(val value: String) {
    Unavailable("unavailable"), Pending("pending"), Complete("complete")
}
