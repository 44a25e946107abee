package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Fired when the share panel is opened.
 */
public class SharingOpenEvent extends Event {

    /**
     * Carries only the player; there is no other payload to read.
     */
    public SharingOpenEvent(JWPlayer player) {
        super(player);
    }
}
