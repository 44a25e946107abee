/*
 * A stand-in for the JW Player SDK's PlayerConfig and UiConfig (com.jwplayer.pub.api.configuration),
 * which aren't served: what a player is set up with, built as the app builds it.
 */
package com.jwplayer.pub.api.configuration

import com.jwplayer.pub.api.media.playlists.PlaylistItem

class PlayerConfig private constructor(
    val playlist: List<PlaylistItem>,
    val autostart: Boolean,
    val uiConfig: UiConfig?
) {
    class Builder {
        private var playlist: List<PlaylistItem> = emptyList()
        private var autostart = false
        private var uiConfig: UiConfig? = null

        fun playlist(playlist: List<PlaylistItem>): Builder = apply { this.playlist = ArrayList(playlist) }

        fun autostart(autostart: Boolean): Builder = apply { this.autostart = autostart }

        fun uiConfig(uiConfig: UiConfig): Builder = apply { this.uiConfig = uiConfig }

        fun build(): PlayerConfig = PlayerConfig(playlist, autostart, uiConfig)
    }
}

/** Which of the SDK's own controls are shown; the stand-in draws none either way. */
class UiConfig private constructor(val controlsHidden: Boolean) {
    class Builder {
        private var hidden = false

        fun hideAllControls(): Builder = apply { hidden = true }

        fun build(): UiConfig = UiConfig(hidden)
    }
}
