/*
 * A stand-in for the JW Player SDK's player (com.jwplayer.pub.api.JWPlayer), which isn't served and
 * is a renderer: it decodes and draws nothing. It holds the playlist it is set up with and plays its
 * first item on the main looper's clock: position runs from the last seek while playing, duration is
 * the length of the item's media, and it sends the SDK's events (ready, play, pause, time, complete,
 * error, fullscreen) to the app's listeners, after the call that caused them, as the SDK does.
 * As the SDK would, it refuses to set up without a licence key (LicenseUtil) and fails on media it
 * can't load: the media hosts the app names can't be reached here, so only media whose length was
 * given through serveMedia loads.
 */
package com.jwplayer.pub.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.FullscreenEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.TimeEvent
import com.jwplayer.pub.api.events.listeners.EventListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.api.fullscreen.FullscreenHandler
import com.jwplayer.pub.api.license.LicenseUtil
import com.jwplayer.pub.api.media.playlists.PlaylistItem

class JWPlayer(private val context: Context) {

    private enum class State { IDLE, READY, PLAYING, PAUSED, COMPLETE, ERROR }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashMap<EventType, MutableList<EventListener>>()
    private var state = State.IDLE
    private var fullscreenHandler: FullscreenHandler? = null
    private var fullscreen = false
    private var since = 0L
    private var base = 0.0

    var playlist: List<PlaylistItem> = emptyList()
        private set
    var controls = true
        private set

    /** Length in seconds of the media of the current item; 0 until it has loaded. */
    var duration = 0.0
        private set

    /** Playback position in seconds. */
    val position: Double
        get() = if (state == State.PLAYING) {
            minOf(duration, base + (SystemClock.uptimeMillis() - since) / 1000.0)
        } else base

    private val tick = object : Runnable {
        override fun run() {
            if (state != State.PLAYING) return
            if (position >= duration) {
                base = duration
                state = State.COMPLETE
                send(EventType.COMPLETE)
            } else {
                send(EventType.TIME)
                handler.postDelayed(this, minOf(1000L, ((duration - position) * 1000).toLong() + 1))
            }
        }
    }

    fun addListener(type: EventType, listener: EventListener): Boolean =
        listeners.getOrPut(type) { ArrayList() }.add(listener)

    fun removeListener(type: EventType, listener: EventListener): Boolean =
        listeners[type]?.remove(listener) ?: false

    fun setup(config: PlayerConfig) {
        stop()
        playlist = config.playlist
        handler.post {
            val file = playlist.firstOrNull()?.file
            val length = file?.let { served[it] }
            when {
                !LicenseUtil.isLicensed(context) -> fail("Invalid license key")
                length == null -> fail("Cannot load media: $file")
                else -> {
                    duration = length
                    state = State.READY
                    send(EventType.READY)
                    if (config.autostart) play()
                }
            }
        }
    }

    fun play() {
        when (state) {
            State.READY, State.PAUSED, State.COMPLETE -> {
                if (state == State.COMPLETE) base = 0.0
                since = SystemClock.uptimeMillis()
                state = State.PLAYING
                send(EventType.PLAY)
                handler.removeCallbacks(tick)
                handler.post(tick)
            }
            else -> Unit
        }
    }

    fun pause() {
        if (state != State.PLAYING) return
        base = position
        state = State.PAUSED
        handler.removeCallbacks(tick)
        send(EventType.PAUSE)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        base = 0.0
        if (state != State.IDLE && state != State.ERROR) state = State.READY
    }

    fun seek(position: Double) {
        if (state == State.IDLE || state == State.ERROR) return
        base = position.coerceIn(0.0, duration)
        since = SystemClock.uptimeMillis()
        if (state == State.COMPLETE) state = State.PAUSED
        // Sends only a time event; the SDK's player also sends seek and seeked events.
        send(EventType.TIME)
        if (state == State.PLAYING) {
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
    }

    fun setControls(controls: Boolean) {
        // Only records the flag; the SDK shows or hides its control bar.
        this.controls = controls
    }

    fun setFullscreenHandler(handler: FullscreenHandler) {
        fullscreenHandler = handler
    }

    fun setFullscreen(fullscreen: Boolean, allowRotation: Boolean) {
        // allowRotation is ignored and the orientation never changes; in the SDK it lets the
        // player rotate the screen.
        if (this.fullscreen == fullscreen) return
        this.fullscreen = fullscreen
        if (fullscreen) fullscreenHandler?.onFullscreenRequested() else fullscreenHandler?.onFullscreenExitRequested()
        send(EventType.FULLSCREEN)
    }

    private fun fail(message: String) {
        state = State.ERROR
        send(EventType.ERROR, message)
    }

    private fun send(type: EventType, message: String = "") {
        for (listener in listeners[type]?.toList().orEmpty()) {
            when (type) {
                EventType.READY -> (listener as? VideoPlayerEvents.OnReadyListener)?.onReady(ReadyEvent(this))
                EventType.PLAY -> (listener as? VideoPlayerEvents.OnPlayListener)?.onPlay(PlayEvent(this))
                EventType.PAUSE -> (listener as? VideoPlayerEvents.OnPauseListener)?.onPause(PauseEvent(this))
                EventType.COMPLETE -> (listener as? VideoPlayerEvents.OnCompleteListener)?.onComplete(CompleteEvent(this))
                EventType.ERROR -> (listener as? VideoPlayerEvents.OnErrorListener)?.onError(ErrorEvent(this, message))
                EventType.TIME -> (listener as? VideoPlayerEvents.OnTimeListener)?.onTime(TimeEvent(this, position, duration))
                EventType.FULLSCREEN ->
                    (listener as? VideoPlayerEvents.OnFullscreenListener)?.onFullscreen(FullscreenEvent(this, fullscreen))
            }
        }
    }

    companion object {
        private val served = HashMap<String, Double>()

        /** Makes the media at [file] loadable, [lengthSeconds] long (the stand-in's own API). */
        @JvmStatic
        fun serveMedia(file: String, lengthSeconds: Double) {
            served[file] = lengthSeconds
        }
    }
}
