/*
 * Keeps notification actions and a map of requested items under the object's lock. startSession
 * clears only the requested items, stopSession clears both, and reset also clears the active flag.
 * Getters return copies, so callers can read them while new entries arrive.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds what waits for the app to come to the foreground: notification actions and the items
 * whose nearby notification was tapped (item id -> type), for one session at a time.
 */
class TitaniumMobileAccessStore implements MobileAccessStore {
    private final ArrayList<NotificationAction> actions = new ArrayList<>();
    private final HashMap<Integer, String> requestedItems = new HashMap<>();
    private boolean active;

    @Override
    public synchronized void addCredential(NotificationAction action) {
        actions.add(action);
    }

    @Override
    public synchronized ArrayList<NotificationAction> getCredentials() {
        return new ArrayList<>(actions);
    }

    @Override
    public synchronized void startSession() {
        // Actions added before a session starts survive into it.
        requestedItems.clear();
    }

    @Override
    public synchronized void stopSession() {
        actions.clear();
        requestedItems.clear();
    }

    @Override
    public synchronized void setStatus(int itemId, String itemType) {
        // A second call for the same id replaces its type.
        requestedItems.put(itemId, itemType);
    }

    @Override
    public synchronized void reset() {
        stopSession();
        active = false;
    }

    @Override
    public synchronized HashMap<Integer, String> getErrorCodes() {
        return new HashMap<>(requestedItems);
    }

    @Override
    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public synchronized boolean isActive() {
        return active;
    }
}
