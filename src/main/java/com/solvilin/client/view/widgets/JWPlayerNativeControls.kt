/*
 * Custom playback controls for a JW Player, driven by the player's events. setJWView stores the
 * player, subscribes this view to the six events in events, and wires the buttons and seek bar to
 * player calls. From then on, the listeners keep isPlaying, isFullscreen, the button icon and the
 * time text in step and forward each event to the VideoPlayerActivity host.
 * unSubscribeFromJWEvents removes the same pairs from the same list.
 */
package com.solvilin.client.view.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.FullscreenEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.TimeEvent
import com.jwplayer.pub.api.events.listeners.EventListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.solvilin.client.databinding.NativeControlsBinding
import com.solvilin.client.view.activity.block.VideoPlayerActivity
import java.util.Locale

/**
 * The app's own player controls (play/pause, seek bar with time, fullscreen), laid over the
 * player view. They follow the player's events and pass play, pause, completion, errors, seeking
 * and fullscreen changes on to the hosting VideoPlayerActivity.
 */
class JWPlayerNativeControls(context: Context) : RelativeLayout(context),
    VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnTimeListener, VideoPlayerEvents.OnFullscreenListener {

    private val binding = NativeControlsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null when the view is not created with a VideoPlayerActivity context; every host call is
     * then skipped.
     */
    private val host = context as? VideoPlayerActivity
    private var player: JWPlayer? = null
    /**
     * Changed only by player events, not by taps, so the toggle follows what the player reports.
     */
    private var isPlaying = false
    private var isFullscreen = false

    private val events: List<Pair<EventType, EventListener>> = listOf(
        EventType.PLAY to this, EventType.PAUSE to this, EventType.COMPLETE to this,
        EventType.ERROR to this, EventType.TIME to this, EventType.FULLSCREEN to this
    )

    fun setJWView(player: JWPlayer?) {
        this.player = player
        // A null player clears the stored reference and stops here, so a later unsubscribe does
        // nothing.
        player ?: return
        events.forEach { (type, listener) -> player.addListener(type, listener) }
        // Starts on the play icon; onPlay switches it once the player actually plays.
        binding.playAndPauseButton.setImageResource(android.R.drawable.ic_media_play)
        binding.playAndPauseButton.setOnClickListener {
            if (isPlaying) player.pause() else player.play()
        }
        binding.fullScreenButton.setOnClickListener {
            // Asks for the opposite of the last state reported by onFullscreen.
            player.setFullscreen(!isFullscreen, true)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user reach the host; progress set in onTime comes with
                // fromUser false.
                if (fromUser) host?.onSeekBarChanged()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks once, when the finger lifts, in whole seconds, the same unit onTime writes
                // into the bar.
                player.seek(seekBar.progress.toDouble())
            }
        })
    }

    fun unSubscribeFromJWEvents() {
        val player = player ?: return
        events.forEach { (type, listener) -> player.removeListener(type, listener) }
    }

    override fun onPlay(playEvent: PlayEvent) {
        isPlaying = true
        binding.playAndPauseButton.setImageResource(android.R.drawable.ic_media_pause)
        host?.onJwPlay()
    }

    override fun onPause(pauseEvent: PauseEvent) {
        isPlaying = false
        binding.playAndPauseButton.setImageResource(android.R.drawable.ic_media_play)
        host?.onJwPause()
    }

    override fun onComplete(completeEvent: CompleteEvent) {
        isPlaying = false
        binding.playAndPauseButton.setImageResource(android.R.drawable.ic_media_play)
        host?.onJwComplete()
    }

    /**
     * Leaves the button icon as it was, unlike pause and complete.
     */
    override fun onError(errorEvent: ErrorEvent) {
        isPlaying = false
        host?.onError()
    }

    override fun onTime(timeEvent: TimeEvent) {
        // Duration and position are cut to whole seconds; a 95.7 second clip gives a max of 95.
        binding.seekBar.max = timeEvent.duration.toInt()
        binding.seekBar.progress = timeEvent.position.toInt()
        binding.seekbarTextview.text = "${clock(timeEvent.position)} / ${clock(timeEvent.duration)}"
    }

    override fun onFullscreen(fullscreenEvent: FullscreenEvent) {
        isFullscreen = fullscreenEvent.fullscreen
        host?.onFullscreen(fullscreenEvent)
    }

    private fun clock(seconds: Double): String {
        val total = seconds.toLong()
        // Minutes are not wrapped into hours, so 3725 seconds prints as 62:05; Locale.ROOT keeps
        // the digits ASCII.
        return String.format(Locale.ROOT, "%02d:%02d", total / 60, total % 60)
    }
}
