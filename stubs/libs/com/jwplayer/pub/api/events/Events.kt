/*
 * A stand-in for the JW Player SDK's event types and events (com.jwplayer.pub.api.events), which
 * aren't served: the player events the app listens to, each carrying what its listener reads.
 */
package com.jwplayer.pub.api.events

import com.jwplayer.pub.api.JWPlayer

enum class EventType { READY, PLAY, PAUSE, COMPLETE, ERROR, TIME, FULLSCREEN }

class ReadyEvent(val player: JWPlayer)
class PlayEvent(val player: JWPlayer)
class PauseEvent(val player: JWPlayer)
class CompleteEvent(val player: JWPlayer)
/**
 * The SDK's ErrorEvent also carries an error code and exception.
 */
class ErrorEvent(val player: JWPlayer, val message: String)
class TimeEvent(val player: JWPlayer, val position: Double, val duration: Double)
class FullscreenEvent(val player: JWPlayer, val fullscreen: Boolean)
