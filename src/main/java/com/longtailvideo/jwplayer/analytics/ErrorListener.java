/*
 * A single callback that takes an exception; AnalyticsTracker implements it by reporting the
 * exception.
 */
package com.longtailvideo.jwplayer.analytics;

public interface ErrorListener {
    void onError(Exception exception);
}
