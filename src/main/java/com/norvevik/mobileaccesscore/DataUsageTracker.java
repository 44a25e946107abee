/*
 * Keeps named counters in memory, and the one-line recorders all feed them through a synchronized
 * add. ensureLoaded folds the stored totals in once, flush writes the in-memory totals back, and
 * reset wipes both. Callers reach the tracker through getInstance, which returns the most recent
 * instance built with a context. Without a context the counting still works, but nothing is read
 * or written.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts what the SDK does (requests, events, bytes, storage writes, location use) for the
 * running service, and keeps the counts in the SDK's preferences until reset.
 */
class DataUsageTracker {
    /**
     * Starts as a context-less tracker, so getInstance never returns null and early recorders only
     * count in memory.
     */
    private static DataUsageTracker instance = new DataUsageTracker(null);

    private final Context context;
    private final HashMap<String, Long> counts = new HashMap<>();
    private boolean loaded;

    DataUsageTracker(Context context) {
        this.context = context;
        if (context != null) {
            // Only a tracker that has a context replaces the shared instance; a later one replaces
            // an earlier one.
            instance = this;
        }
    }

    static DataUsageTracker getInstance() {
        return instance;
    }

    private synchronized void add(String name, long amount) {
        Long count = counts.get(name);
        // A missing name counts from 0, so the first add of 1 stores 1.
        counts.put(name, (count == null ? 0 : count) + amount);
    }

    private SharedPreferences preferences() {
        // Same file name that flush and reset use; it holds one long per counter name.
        return context.getSharedPreferences(OpenpathForegroundService.appPrefix + "-usage", Context.MODE_PRIVATE);
    }

    /**
     * Drops the in-memory counts and lets the next ensureLoaded read the stored totals again;
     * nothing stored is touched.
     */
    void initialize() {
        counts.clear();
        loaded = false;
    }

    /**
     * Reads the stored counts once and adds them to those counted since.
     */
    synchronized void ensureLoaded() {
        if (loaded || context == null) return;
        // Adds the stored values on top of anything counted before loading, so no count is lost.
        // Values that are not longs are skipped.
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            if (entry.getValue() instanceof Long) add(entry.getKey(), (Long) entry.getValue());
        }
        loaded = true;
    }

    /**
     * Overwrites each stored name with its in-memory total. Unless ensureLoaded ran first, the
     * stored totals are replaced by only the counts made since start. apply writes to disk in the
     * background.
     */
    synchronized void flush() {
        if (context == null) return;
        SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    synchronized void reset() {
        counts.clear();
        // The in-memory and stored counts are cleared together, so a later ensureLoaded adds
        // nothing.
        if (context != null) preferences().edit().clear().apply();
    }

    void stop() {
        flush();
    }

    synchronized long get(String name) {
        Long count = counts.get(name);
        return count == null ? 0 : count;
    }

    /**
     * This recorder and recordBytesReceived both add to the same mqttBytes counter.
     */
    void addMqttBytes(int bytes) { add("mqttBytes", bytes); }
    void recordBytesReceived(int bytes) { add("mqttBytes", bytes); }
    void recordBytesSent(int bytes) { add("mqttBytesSent", bytes); }
    void recordBytes(int bytes) { add("apiBytes", bytes); }
    void recordShadowSize(int bytes) { add("shadowBytes", bytes); }
    void onMqttConnecting() { add("mqttConnects", 1); }
    void onMqttDisconnected() { add("mqttDisconnects", 1); }
    void onConfigReload() { add("configReloads", 1); }
    void onForeground() { add("foregroundStarts", 1); }
    void onNotificationSettingsChanged() { add("notificationSettings", 1); }
    void onRequestCompleted() { add("requestsCompleted", 1); }
    void onStatusChanged() { add("statusEvents", 1); }
    void recordCall() { add("calls", 1); }
    void recordCallback() { add("callbacks", 1); }
    void recordEvent() { add("events", 1); }
    void recordRefresh() { add("credentialRefreshes", 1); }
    void recordRequest() { add("requests", 1); }
    void recordResponse() { add("responses", 1); }
    void recordStart() { add("starts", 1); }
    void recordTokenCheck() { add("tokenChecks", 1); }
    void recordWrite() { add("writes", 1); }
    void syncSettings() { add("settingsWrites", 1); }
    void onLogFileWrite() { add("logWrites", 1); }
    void onLogUpload() { add("logUploads", 1); }
    void recordGeofenceStorageAccess() { add("geofenceStorage", 1); }
    void recordLocationUsage() { add("locationUses", 1); }
    void startLocationUpdates() { add("locationStarts", 1); }
}
