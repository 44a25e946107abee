/*
 * Keeps queued events in a list. getEvents returns a new array, so a later clear leaves that array
 * intact.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/**
 * Events kept until a listener is there to hear them.
 */
class EventQueue<T> {
    private final ArrayList<QueuedEvent> events = new ArrayList<>();

    QueuedEvent[] getEvents() {
        return events.toArray(new QueuedEvent[0]);
    }

    void clear() {
        events.clear();
    }
}
