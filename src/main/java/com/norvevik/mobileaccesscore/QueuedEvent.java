/*
 * Pairs an event type with its JSON payload while the event waits to be delivered.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

/**
 * An event waiting in an EventQueue: its type and data.
 */
class QueuedEvent {
    String type;
    JSONObject data;

    QueuedEvent(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }
}
