/*
 * Records the latest sighting of a reader. Each call to seen stamps the time and sets in-range and
 * active to the same value.
 */
package com.norvevik.mobileaccesscore;

/**
 * What the reader manager knows of a reader (or entry) over time: when it was last seen and
 * whether it is in range and active.
 */
class ReaderState {
    /**
     * -1 means the reader has never been seen.
     */
    private long lastSeenTime = -1;
    private boolean inRange;
    private boolean active;

    void seen(boolean inRange) {
        this.lastSeenTime = System.currentTimeMillis();
        this.inRange = inRange;
        this.active = inRange;
    }

    long getLastSeenTime() {
        return lastSeenTime;
    }

    boolean isInRange() {
        return inRange;
    }

    boolean isActive() {
        return active;
    }
}
