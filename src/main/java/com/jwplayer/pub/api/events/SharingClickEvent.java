package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Fired when the media is shared to a specific network.
 */
public class SharingClickEvent extends Event {

    private final String method;

    /**
     * The method name is stored exactly as given, so a null or empty name reaches getMethod
     * unchanged.
     */
    public SharingClickEvent(JWPlayer player, String method) {
        super(player);

        this.method = method;
    }

    /**
     * Returns the name of the service through which the media is being shared.
     */
    public String getMethod() {
        return method;
    }
}
