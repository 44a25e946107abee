/*
 * Wraps a mutable PlaybackStateCompat and offers a builder that starts from the held state when
 * there is one.
 */
package com.jwplayer.api.playback;

import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackStateHolder {
    public PlaybackStateCompat playbackState;

    public PlaybackStateHolder(PlaybackStateCompat playbackState) {
        this.playbackState = playbackState;
    }

    public static final class PlaybackStateBuilder {
        public PlaybackStateCompat.Builder builder;

        public PlaybackStateBuilder(PlaybackStateHolder playbackStateHolder) {
            // A null holder, or a holder whose state is null, gives an empty builder, so a missing
            // state never fails here.
            if (playbackStateHolder != null && playbackStateHolder.playbackState != null) {
                this.builder = new PlaybackStateCompat.Builder(playbackStateHolder.playbackState);
            } else {
                this.builder = new PlaybackStateCompat.Builder();
            }
        }
    }
}
