/*
 * A named analytics event that holds string parameters; putting an existing key replaces its
 * value.
 */
package com.longtailvideo.jwplayer.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {
    protected String name;
    protected Map<String, String> params;

    public AnalyticsEvent(String name) {
        this.name = name;
        this.params = new HashMap<>();
    }

    public final void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Numbers are stored as decimal strings, so 300 becomes "300".
     */
    public final void putIntParam(String key, int value) {
        String str = String.valueOf(value);
        putParam(key, str);
    }

    public final String getName() {
        return name;
    }
}
