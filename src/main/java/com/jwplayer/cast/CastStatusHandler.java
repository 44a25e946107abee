package com.jwplayer.cast;

import com.google.android.gms.cast.MediaStatus;

public class CastStatusHandler {

    private static final String TAG = "b";

    /**
     * Throws if status is null. Otherwise it changes nothing.
     */
    public static void onMediaStatus(MediaStatus status) {
        if (status.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            // The idle reason is read but not acted upon.
            status.getIdleReason();
        }
    }
}
