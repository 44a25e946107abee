/*
 * A stand-in for the JW Player SDK's PlaylistItem (com.jwplayer.pub.api.media.playlists), which
 * isn't served: one media file of a playlist, built as the app builds it (Builder().file().build()).
 */
package com.jwplayer.pub.api.media.playlists

class PlaylistItem private constructor(val file: String?) {

    class Builder {
        private var file: String? = null

        fun file(file: String?): Builder = apply { this.file = file }

        fun build(): PlaylistItem = PlaylistItem(file)
    }
}
