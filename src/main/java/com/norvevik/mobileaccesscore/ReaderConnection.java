/*
 * Keeps per-reader bookkeeping for the manager. The latest advertisement updates the one-time code
 * and the GPS flag. sendRequest marks the reader connected and records the request id, and
 * onResponse forwards an answer only for an id that is still pending. Requests go out and answers
 * come back through LockdownManager, so this class holds state and never talks to the radio
 * itself.
 */
package com.norvevik.mobileaccesscore;

import java.util.HashMap;

/**
 * One door reader seen over Bluetooth: its id, signal, one-time code and the API requests sent
 * to it. No radio is used here: a reader only exists once the manager has been told of it, and
 * what it answers reaches the service through the manager's EventSink.
 */
class ReaderConnection {
    static final int STATE_DISCONNECTED = 0;
    static final int STATE_CONNECTED = 2;

    private final int readerId;
    private final LockdownManager manager;
    /**
     * Starts disconnected. Only sendRequest moves it to connected, and only disconnect with
     * nothing pending moves it back.
     */
    private int state = STATE_DISCONNECTED;
    private int otpCode;
    private long otpTime;
    private boolean hasGps;
    private boolean authenticated;
    private boolean used;
    /**
     * Maps request id to url for requests that were sent and not yet answered or cancelled.
     */
    private final HashMap<Integer, String> pendingRequests = new HashMap<>();

    ReaderConnection(int readerId, LockdownManager manager) {
        this.readerId = readerId;
        this.manager = manager;
    }

    int getReaderId() {
        return readerId;
    }

    int getState() {
        return state;
    }

    boolean isEnabled() {
        return manager.isReaderEnabled(readerId);
    }

    boolean hasGps() {
        return hasGps;
    }

    boolean isAuthenticated() {
        return authenticated;
    }

    boolean isUsed() {
        return used;
    }

    int getOtpCode() {
        return otpCode;
    }

    long getOtpAgeMs() {
        // otpTime starts at 0, so before any advertisement this returns the whole clock value and
        // a code that was never set looks very old.
        return System.currentTimeMillis() - otpTime;
    }

    /**
     * The advertisement carries the reader's current one-time code and whether it knows where it
     * is.
     */
    void onAdvertisement(int otpCode, boolean hasGps) {
        this.otpCode = otpCode;
        this.otpTime = System.currentTimeMillis();
        this.hasGps = hasGps;
    }

    void sendRequest(String url, HashMap<String, String> headers, String body, int requestId, int timeout) {
        state = STATE_CONNECTED;
        authenticated = true;
        used = true;
        // The request is recorded before it is handed to the manager, so an answer that arrives
        // during send is still matched.
        pendingRequests.put(requestId, url);
        manager.send(this, url, headers, body, requestId);
    }

    void cancelRequest(int requestId) {
        pendingRequests.remove(requestId);
    }

    void onResponse(int requestId, String response) {
        // An answer for a cancelled, unknown or already answered id is dropped, so each request
        // reaches the manager at most once.
        if (pendingRequests.remove(requestId) != null) {
            manager.onResponse(this, requestId, response);
        }
    }

    void disconnect() {
        // With requests still pending this does nothing, so the reader stays connected until they
        // are answered or cancelled.
        if (pendingRequests.isEmpty()) {
            state = STATE_DISCONNECTED;
        }
    }
}
