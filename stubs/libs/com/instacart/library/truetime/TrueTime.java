/*
 * A stand-in for TrueTime (com.instacart.library.truetime), which isn't served: the door SDK asks
 * it for the time when it signs its MQTT URL. It has no time server to ask here, so it gives the
 * device's clock.
 */
package com.instacart.library.truetime;

import java.io.IOException;
import java.util.Date;

public class TrueTime {
    private static boolean initialized;
    private int serverResponseDelayMax;

    public static TrueTime build() {
        return new TrueTime();
    }

    public TrueTime withServerResponseDelayMax(int milliseconds) {
        serverResponseDelayMax = milliseconds;
        return this;
    }

    public void initialize() throws IOException {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Date now() {
        // Gives the clock even before initialize(); TrueTime throws IllegalStateException then.
        return new Date();
    }
}
