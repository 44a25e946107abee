/*
 * Receives orientation values from OrientationTracker, which calls it only when the value changes.
 */
package com.longtailvideo.jwplayer.analytics;

public abstract class OrientationListener {
    public abstract void onOrientationChanged(int orientation);
}
