/*
 * Ties the window's keep-screen-on flag to the JW Player's playback state. The constructor
 * subscribes this object to play, pause, complete and error events on the view's player. Play sets
 * FLAG_KEEP_SCREEN_ON and the other three clear it through release. Adding a flag that is already
 * set, or clearing one that is not, changes nothing, so repeated events leave the same state.
 */
package com.solvilin.client.view.video

import android.view.Window
import android.view.WindowManager
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.view.JWPlayerView

/**
 * Keeps the screen on while the player of [playerView] plays, and lets it turn off again when
 * playback pauses, completes or fails. It registers itself on the player when created.
 */
class KeepScreenOnHandler(playerView: JWPlayerView, private val window: Window) :
    VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnErrorListener {

    /**
     * Registration happens in the constructor, so creating the handler is all a caller does; the
     * view's player must already exist.
     */
    init {
        val player = playerView.player
        player.addListener(EventType.PLAY, this)
        player.addListener(EventType.PAUSE, this)
        player.addListener(EventType.COMPLETE, this)
        player.addListener(EventType.ERROR, this)
    }

    override fun onPlay(playEvent: PlayEvent) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause(pauseEvent: PauseEvent) = release()

    override fun onComplete(completeEvent: CompleteEvent) = release()

    override fun onError(errorEvent: ErrorEvent) = release()

    private fun release() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
