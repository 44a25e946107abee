/*
 * Answers the player's fullscreen requests only by adjusting the given controls view; with a null
 * view both calls do nothing.
 */
package com.solvilin.client.view.widgets

import android.view.View
import com.jwplayer.pub.api.fullscreen.FullscreenHandler

/**
 * The player's fullscreen handler: the native controls stay on screen in fullscreen and stay as
 * they were when fullscreen ends.
 */
class FullScreenHandler(private val controls: View?) : FullscreenHandler {

    override fun onFullscreenRequested() {
        controls?.visibility = View.VISIBLE
    }

    override fun onFullscreenExitRequested() {
        // bringToFront reorders the view within its parent so it draws above its siblings.
        controls?.bringToFront()
    }
}
