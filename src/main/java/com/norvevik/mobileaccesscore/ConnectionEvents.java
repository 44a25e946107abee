/*
 * Pairs each location-update mode with its interval and supplies a listener base whose
 * onLocationUpdate does nothing until a subclass overrides it.
 */
package com.norvevik.mobileaccesscore;

/**
 * The modes location updates run in, and the listener that hears of new locations.
 */
class ConnectionEvents {
    enum ConnectionListener {
        FOREGROUND(5000),
        BACKGROUND(60000),
        BACKGROUND_IN_GEOFENCE(15000),
        BACKGROUND_NO_MOTION(300000);

        /**
         * Milliseconds: 5 s in the foreground, 15 s in a geofence, 60 s in the background and 5
         * min without motion.
         */
        final long intervalMs;

        ConnectionListener(long intervalMs) {
            this.intervalMs = intervalMs;
        }
    }

    abstract static class MessageListener {
        public void onLocationUpdate(TimestampedLocation value) {
        }
    }
}
