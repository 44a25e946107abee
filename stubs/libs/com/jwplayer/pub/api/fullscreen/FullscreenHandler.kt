/*
 * A stand-in for the JW Player SDK's FullscreenHandler (com.jwplayer.pub.api.fullscreen), which
 * isn't served: the app's handler, told when the player enters or leaves fullscreen.
 */
package com.jwplayer.pub.api.fullscreen

interface FullscreenHandler {
    fun onFullscreenRequested()
    fun onFullscreenExitRequested()
}
