package com.jwplayer.pub.api.events;

/**
 * Fired when a custom button click occurs.
 */
public class CustomButtonClickEvent {

    private final String id;

    /**
     * Unlike the sharing events, this does not extend Event and carries no player reference.
     */
    public CustomButtonClickEvent(String id) {
        this.id = id;
    }

    /**
     * Returns the id of the button clicked.
     *
     * @return a string containing the {id} provided in the custom button configuration.
     */
    public String getId() {
        return id;
    }
}
