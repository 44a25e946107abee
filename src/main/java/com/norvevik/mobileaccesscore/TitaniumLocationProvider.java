/*
 * Forwards GPS fixes to named listeners. start must come before connect. connect then checks the
 * fine location permission and that GPS is on before asking LocationManager for updates on the
 * main looper at the mode's interval. Each fix is wrapped once in a TimestampedLocation and handed
 * to every registered listener. close stops updates, drops all listeners and requires start again
 * before the next connect.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;

/**
 * Delivers the device's locations to the listeners registered by name, at the rate of the app's
 * mode (foreground, background, ...). Without the location permission nothing is delivered.
 */
class TitaniumLocationProvider implements ReaderCallbacks, LocationListener {
    private final HashMap<String, ConnectionEvents.MessageListener> listeners = new HashMap<>();
    private LocationManager locationManager;
    private boolean started;

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void connect(Context context, ConnectionEvents.ConnectionListener mode) {
        // Without start or the permission, connect returns quietly and no updates are requested.
        if (!started || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Removing first keeps a second connect, such as one on a mode change, from leaving
            // two registrations.
            locationManager.removeUpdates(this);
            // A minimum distance of 0 means fixes are paced by time alone.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mode.intervalMs, 0, this, Looper.getMainLooper());
        }
    }

    @Override
    public synchronized void sendRequest(String message, ConnectionEvents.MessageListener messageListener) {
        // A null listener is ignored, and a second listener under the same name replaces the
        // first.
        if (messageListener != null) {
            listeners.put(message, messageListener);
        }
    }

    @Override
    public void disconnect(Context context, ConnectionEvents.ConnectionListener mode) {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public synchronized void close() {
        // disconnect reads neither of its arguments, so nulls are passed.
        disconnect(null, null);
        listeners.clear();
        started = false;
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        TimestampedLocation value = new TimestampedLocation(location);
        for (ConnectionEvents.MessageListener listener : listeners.values()) {
            listener.onLocationUpdate(value);
        }
    }
}
