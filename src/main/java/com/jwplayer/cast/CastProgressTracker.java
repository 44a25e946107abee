/*
 * Groups the Cast provider, caption mapper and progress source; lastPositions starts null and
 * lastIndex starts at -1, and the constructor sets only the three collaborators.
 */
package com.jwplayer.cast;

import android.util.SparseLongArray;

import com.longtailvideo.jwplayer.core.providers.ProgressSource;

public final class CastProgressTracker {

    final NativeCastProvider channel;
    final CaptionTrackMapper trackMapper;
    final ProgressSource eventSink;
    SparseLongArray lastPositions;
    int lastIndex = -1;

    public CastProgressTracker(NativeCastProvider channel,
                               CaptionTrackMapper trackMapper,
                               ProgressSource eventSink) {
        this.channel = channel;
        this.trackMapper = trackMapper;
        this.eventSink = eventSink;
    }
}
