/*
 * Tracks whether the device is near any reader where the user has unlocked before, and calls back
 * only when the device first enters or finally leaves all such areas. Reader positions are stored
 * per user in SharedPreferences named "geofences-" plus the user scope, as "latitude,longitude"
 * strings keyed by reader id, and refreshGeofences mirrors them into the geofences map.
 * startMonitoring must run first: it sets the scope, moves entries out of the older shared file
 * once, starts a thread that posts checkGeofenceTransitions every three minutes, and creates the
 * listener that feeds lastLocation. addGeofence records the current fix for a reader, and stop
 * ends the periodic thread.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class GeofenceManager {
    private final String tag = getTag();
    private String userScope;
    private Context context;
    /**
     * Latest fix delivered through locationListener. It is null until the first update, which
     * makes addGeofence return early and makes checkGeofenceTransitions treat every geofence as
     * entered.
     */
    private Location lastLocation = null;
    private Handler handler;
    private DataUsageTracker usageTracker;
    private boolean locationUpdatesStarted = false;
    /**
     * Keyed by reader id and rebuilt from storage by refreshGeofences, which keeps the inside flag
     * of readers that are still stored.
     */
    private HashMap<Integer, GeofenceState> geofences;
    /**
     * Cleared by stop; the monitor loop reads it on every pass and after an interrupt to decide
     * whether to keep going.
     */
    private boolean running;
    private GeofenceCallback callback;
    private Thread monitorThread;
    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            OpenpathLogging.v("geofence thread started");
            while (running && !Thread.interrupted()) {
                try {
                    // 180000 ms is three minutes; the check is posted so that it runs on the
                    // handler's thread rather than on this one.
                    Thread.sleep(180000);
                    handler.post(() -> checkGeofenceTransitions());
                } catch (InterruptedException e) {
                    // An interrupt while running is still true is treated as unexpected, and a
                    // fresh monitor thread is posted. After stop clears running, the loop
                    // condition fails instead, because the exception reset the interrupt flag and
                    // running is now false.
                    if (running) {
                        OpenpathLogging.e("geofence thread was interrupted", e);
                        handler.post(() -> {
                            monitorThread = new Thread(monitorTask);
                            monitorThread.start();
                        });
                    }
                }
            }
            OpenpathLogging.v("geofence thread stopped");
        }
    };

    /**
     * Created by createLocationListener and handed out by getLocationListener; lastLocation
     * changes only when updates arrive through this listener.
     */
    private ConnectionEvents.MessageListener locationListener;


    GeofenceManager(Context context, Handler handler, GeofenceCallback callback) {
        this.handler = handler;
        this.context = context;
        this.callback = callback;
        this.usageTracker = DataUsageTracker.getInstance();
        this.geofences = new HashMap<>();
    }

    String getTag() {
        return "TitaniumGeofence";
    }

    /**
     * Checks fine location only, so coarse permission alone makes every location step here skip.
     */
    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isInsideAnyGeofence() {
        for (GeofenceState geofenceState : geofences.values()) {
            if (geofenceState.inside) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every entry of the shared "geofences" file into the user-scoped file, clears the old
     * file, and sets the flag that isStorageMigrated reads so this runs once. Values are cast to
     * String, matching the "latitude,longitude" form that addGeofence writes.
     */
    private void migrateGeofenceData() {
        OpenpathLogging.v("migrating geofence data");
        SharedPreferences oldPrefs = context.getSharedPreferences("geofences", Context.MODE_PRIVATE);
        Map<String, ?> keys = oldPrefs.getAll();
        SharedPreferences prefs = context.getSharedPreferences("geofences-" + userScope, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys.keySet()) {
            editor.putString(key, (String) keys.get(key));
        }
        editor.apply();
        oldPrefs.edit().clear().apply();
        SharedPreferences settingsPrefs = context.getSharedPreferences(OpenpathForegroundService.appPrefix, Context.MODE_PRIVATE);
        settingsPrefs.edit().putBoolean("geofence-user-specific-storage-mirgated", true).apply();
    }

    /**
     * Syncs the in-memory map with storage: each stored reader gets its location updated, or a new
     * GeofenceState that starts outside, and ids no longer stored are dropped before transitions
     * are rechecked. Keys must parse as integers; for example key "12" with "59.9,10.7" becomes
     * reader 12 at latitude 59.9, longitude 10.7.
     */
    private void refreshGeofences() {
        OpenpathLogging.v("refreshing geofences");
        usageTracker.recordGeofenceStorageAccess();
        SharedPreferences prefs = context.getSharedPreferences("geofences-" + userScope, Context.MODE_PRIVATE);
        Map<String, ?> keys = prefs.getAll();
        for (String key : keys.keySet()) {
            // stored as "latitude,longitude"
            String latLng = (String) keys.get(key);
            float lat = Float.parseFloat(latLng.split(",")[0]);
            float lng = Float.parseFloat(latLng.split(",")[1]);
            OpenpathLogging.v("refreshed geofence for reader " + key);
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
            // Updating the location in place keeps the existing inside flag and enteredAt, so a
            // refresh alone does not re-enter a geofence.
            if (geofences.containsKey(Integer.parseInt(key))) {
                geofences.get(Integer.parseInt(key)).location = location;
            } else {
                geofences.put(Integer.parseInt(key), new GeofenceState(location));
            }
        }
        // Removes through the iterator so the map can shrink while it is walked; ids are turned
        // into strings because stored keys are strings.
        Iterator<Integer> ids = geofences.keySet().iterator();
        while (ids.hasNext()) {
            if (!keys.containsKey(ids.next() + "")) {
                ids.remove();
            }
        }
        checkGeofenceTransitions();

    }

    /**
     * Reads the same flag key that migrateGeofenceData writes; changing the spelling in only one
     * place would make the migration run on every startMonitoring.
     */
    private boolean isStorageMigrated() {
        SharedPreferences settingsPrefs = context.getSharedPreferences(OpenpathForegroundService.appPrefix, Context.MODE_PRIVATE);
        return settingsPrefs.getBoolean("geofence-user-specific-storage-mirgated", false);
    }

    /**
     * Saves the current fix as readerId's position, but only with fine location permission and a
     * fix younger than three minutes. An existing entry is replaced only when the fix is more than
     * 804 m from it, so repeated use near a reader keeps its stored point. For example, a fix 300
     * m away changes nothing, while one 1 km away overwrites the entry and refreshes the map.
     */
    void addGeofence(int readerId) {
        usageTracker.recordGeofenceStorageAccess();
        SharedPreferences prefs = context.getSharedPreferences("geofences-" + userScope, Context.MODE_PRIVATE);
        if (!hasLocationPermission() || lastLocation == null) {
            return;
        }
        // Clamped to 0 when the fix time is ahead of the system clock, so a fix dated in the
        // future counts as fresh.
        long millisSinceFix = System.currentTimeMillis() > lastLocation.getTime() ? System.currentTimeMillis() - lastLocation.getTime() : 0;
        if (millisSinceFix >= 180000) {
            OpenpathLogging.v("not adding geofence for reader " + readerId + ", location is to old");
            return;
        }
        Map<String, ?> keys = prefs.getAll();
        Location readerLocation = null;
        if (keys.containsKey(readerId + "")) {
            String latLng = (String) keys.get(readerId + "");
            float lat = Float.parseFloat(latLng.split(",")[0]);
            float lng = Float.parseFloat(latLng.split(",")[1]);
            readerLocation = new Location("");
            readerLocation.setLatitude(lat);
            readerLocation.setLongitude(lng);
        }
        if (readerLocation == null || lastLocation.distanceTo(readerLocation) > 804.0f) {
            OpenpathLogging.v("adding geofence for reader " + readerId);
            String latLng = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
            prefs.edit().putString(readerId + "", latLng).apply();
            refreshGeofences();
        }
    }

    /**
     * Wipes the stored geofences for the given scope, which need not be the active one; the
     * in-memory map is rebuilt only when it is the active scope.
     */
    void clearGeofences(String userScope) {

        usageTracker.recordGeofenceStorageAccess();
        SharedPreferences prefs = context.getSharedPreferences("geofences-" + userScope, Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
        if (this.userScope != null && this.userScope.equals(userScope)) {
            refreshGeofences();
        }
    }

    /**
     * The scope is set first because migration and refresh both name their preferences file from
     * it. The monitor thread is started through the handler, refreshGeofences runs at once on the
     * caller's thread, and the listener is created last, so lastLocation stays null until updates
     * arrive through it.
     */
    void startMonitoring(String userScope) {
        this.userScope = userScope;
        if (!isStorageMigrated()) {
            migrateGeofenceData();
        }
        running = true;
        handler.post(() -> {
            monitorThread = new Thread(monitorTask);
            monitorThread.start();
        });
        refreshGeofences();
        startLocationUpdates();
        createLocationListener();
    }

    /**
     * Clears running before interrupting, so the monitor loop exits instead of starting a
     * replacement. locationUpdatesStarted stays set, so a later startLocationUpdates call does
     * nothing.
     */
    void stop() {
        running = false;
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
    }


    Location getLastLocation() {
        return lastLocation;
    }

    ConnectionEvents.MessageListener getLocationListener() {
        return locationListener;
    }

    /**
     * Each call replaces locationListener. A listener handed out earlier still updates
     * lastLocation but is no longer the one getLocationListener returns.
     */
    void createLocationListener() {
        locationListener = new ConnectionEvents.MessageListener() {
            @Override
            public void onLocationUpdate(final TimestampedLocation value) {
                lastLocation = value;
                usageTracker.recordLocationUsage();
            }
        };
    }

    /**
     * Starts updates through DataUsageTracker at most once per instance and only with fine
     * location permission; when permission is missing, a later call can try again.
     */
    void startLocationUpdates() {
        if (hasLocationPermission() && !locationUpdatesStarted) {
            OpenpathLogging.v("starting location updates");
            usageTracker.startLocationUpdates();
            locationUpdatesStarted = true;
        }
    }

    /**
     * Compares each geofence with the latest fix and reports only changes in the overall
     * inside/outside state, not per reader. Entry is at 8047 m or less and exit is beyond 9656 m,
     * so at 9000 m each geofence keeps its current state. With no fix, or a fix three minutes old
     * or more, every outside geofence is marked inside, so a lost fix errs toward entered.
     */
    private void checkGeofenceTransitions() {

        usageTracker.recordLocationUsage();
        if (!hasLocationPermission()) {
            return;
        }
        // Stays 0 when there is no fix; the null check on lastLocation inside the loop then
        // decides the branch.
        long millisSinceFix = 0;
        if (lastLocation != null) {
            millisSinceFix = System.currentTimeMillis() > lastLocation.getTime() ? System.currentTimeMillis() - lastLocation.getTime() : 0;
        }

        // Captured before the loop so that, for example, entering a second geofence while already
        // inside another fires no callback.
        boolean previouslyInside = isInsideAnyGeofence();
        for (int readerId : geofences.keySet()) {
            GeofenceState geofenceState = geofences.get(readerId);
            if (lastLocation != null && millisSinceFix < 180000) {
                // the exit radius is larger than the entry radius
                float distanceToGeofence = lastLocation.distanceTo(geofenceState.location);
                if (distanceToGeofence <= 8047.0f && !geofenceState.inside) {
                    OpenpathLogging.v("entered geofence for reader " + readerId);
                    geofenceState.inside = true;
                    geofenceState.enteredAt = System.currentTimeMillis();
                } else if (distanceToGeofence > 9656.0f && geofenceState.inside) {
                    OpenpathLogging.v("exited geofence for reader " + readerId);
                    geofenceState.inside = false;
                    geofenceState.enteredAt = System.currentTimeMillis();
                }
            } else {
                if (!geofenceState.inside) {
                    OpenpathLogging.v("location is to old, to be safe entering geofence for reader " + readerId);
                    geofenceState.inside = true;
                    geofenceState.enteredAt = System.currentTimeMillis();
                }
            }
        }
        if (isInsideAnyGeofence() && !previouslyInside) {
            callback.onEntered();
        } else if (!isInsideAnyGeofence() && previouslyInside) {
            callback.onExited();
        }
    }

    /**
     * Per-reader state that starts outside. enteredAt is set at creation and reset on every enter
     * or exit, so it holds the time of the last transition in either direction.
     */
    class GeofenceState {
        long enteredAt = System.currentTimeMillis();
        boolean inside = false;
        Location location;

        GeofenceState(Location location) {
            this.location = location;
        }
    }

    /**
     * Receives aggregate transitions from checkGeofenceTransitions: onEntered when no geofence was
     * inside before and one is now, onExited for the reverse.
     */
    static abstract class GeofenceCallback {
        abstract void onEntered();

        abstract void onExited();
    }


}
