package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Fired when the share panel is closed.
 */
public class SharingCloseEvent extends Event {

    /**
     * Carries only the player; there is no other payload to read.
     */
    public SharingCloseEvent(JWPlayer player) {
        super(player);
    }
}
