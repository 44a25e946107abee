/*
 * Immutable start and end pair; origin is always 0.
 */
package com.jwplayer.timing;

public final class TimeSpan {

    public final long origin;
    public final long start;
    public final long end;

    public TimeSpan(long start, long end) {
        this.origin = 0;
        this.start = start;
        this.end = end;
    }
}
