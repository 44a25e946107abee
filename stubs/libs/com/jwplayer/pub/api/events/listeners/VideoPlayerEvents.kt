/*
 * A stand-in for the JW Player SDK's event listener interfaces (com.jwplayer.pub.api.events.listeners),
 * which aren't served: one listener per event type the app listens to.
 */
package com.jwplayer.pub.api.events.listeners

import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.FullscreenEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.TimeEvent

/** What JWPlayer.addListener takes: any of the listeners below. */
interface EventListener

class VideoPlayerEvents private constructor() {
    interface OnReadyListener : EventListener { fun onReady(readyEvent: ReadyEvent) }
    interface OnPlayListener : EventListener { fun onPlay(playEvent: PlayEvent) }
    interface OnPauseListener : EventListener { fun onPause(pauseEvent: PauseEvent) }
    interface OnCompleteListener : EventListener { fun onComplete(completeEvent: CompleteEvent) }
    interface OnErrorListener : EventListener { fun onError(errorEvent: ErrorEvent) }
    interface OnTimeListener : EventListener { fun onTime(timeEvent: TimeEvent) }
    interface OnFullscreenListener : EventListener { fun onFullscreen(fullscreenEvent: FullscreenEvent) }
}
