/*
 * An analytics event that times itself from creation using elapsedRealtime and subtracts paused
 * time. It writes its duration as a parameter whose key depends on the event name.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.Build;
import android.os.SystemClock;

public final class TimedEvent extends AnalyticsEvent {

    long durationMs;
    long pausedDuration;
    private long startTime;
    private long endTime;

    public TimedEvent(String eventName) {
        this(eventName, SystemClock.elapsedRealtime());
    }

    private TimedEvent(String eventName, long startTime) {
        super(eventName);
        this.startTime = startTime;
    }

    public final void finish(long endTime) {
        this.endTime = endTime;
        // For example, an event started at 1000 and finished at 4000 with 500 paused gives 2500
        // ms.
        setDurationMs(endTime - startTime - pausedDuration);
    }

    public final void setDurationMs(long duration) {
        this.durationMs = duration;
        // "se" records the duration as "sst" plus the OS release, and "ss" records it as "sff";
        // other names only store the field.
        switch (name) {
            case "se":
                putParam("sst", Long.toString(durationMs));
                putParam("sov", Build.VERSION.RELEASE);
                break;
            case "ss":
                putParam("sff", Long.toString(durationMs));
                break;
            default:
                break;
        }
    }
}
