/*
 * Final class with no declared members; only the implicit constructor exists.
 */
package com.jwplayer.api.playback;

public final class PlaybackConstants {
}
