/*
 * Copies a Location and stamps it with the wall-clock time of the copy; TitaniumGeolocation reads
 * that stamp through getFixTime to judge freshness, instead of the fix's own time.
 */
package com.norvevik.mobileaccesscore;

import android.location.Location;

class TimestampedLocation extends Location {
    private long fixTime;

    public TimestampedLocation(Location value) {
        super(value);
        this.fixTime = System.currentTimeMillis();
    }

    public long getFixTime() {
        return fixTime;
    }
}
