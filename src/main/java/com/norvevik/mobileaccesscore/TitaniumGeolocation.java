/*
 * Keeps the latest location pushed to its listener and derives either a signed token for a server
 * challenge or a latitude, longitude and accuracy triple. start creates a background HandlerThread
 * and posts the listener's creation to it, so getListener returns null until that task has run;
 * close drops pending work and quits the thread. A fix older than one hour, measured from
 * TimestampedLocation's copy time, counts as absent.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;

class TitaniumGeolocation implements GeolocationService {
    private final String name = "TitaniumGeolocationService";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    private final int maxAgeMillis = 60 * 60 * 1000;
    /**
     * Accuracy radius in metres above which getValidLocationValues rejects a fix; getLocationToken
     * does not apply this limit.
     */
    private final float maxAccuracy = 500.0f;
    private TimestampedLocation lastLocation = null;
    private ConnectionEvents.MessageListener locationListener;
    private final Object lock = new Object();
    private Handler handler;
    private HandlerThread handlerThread;


    /**
     * Returns an empty string when there is no fix or the fix is stale. Otherwise it signs
     * latitude, longitude, accuracy and the challenge through SignedLocation, and passes the
     * current time in milliseconds to toToken.
     */
    @Override
    public String getLocationToken(double challenge) {
        if (lastLocation == null) {
            return "";
        }
        long millisSinceFix = System.currentTimeMillis() - lastLocation.getFixTime();
        boolean staleLocation = millisSinceFix > maxAgeMillis;
        if (staleLocation) {
            return "";
        }
        SignedLocation signedLocation = new SignedLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy(), challenge);
        return signedLocation.toToken(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns [latitude, longitude, accuracy] or an empty list. For example, a 20-minute-old fix
     * with 600 m accuracy gives an empty list, while the same fix with 30 m accuracy gives all
     * three values.
     */
    @Override
    public ArrayList<Double> getValidLocationValues() {
        ArrayList<Double> validProx = new ArrayList<>();
        if (lastLocation == null) {
            return validProx;
        }
        long millisSinceFix = System.currentTimeMillis() - lastLocation.getFixTime();
        boolean staleLocation = millisSinceFix > maxAgeMillis;
        if (staleLocation) {
            return validProx;
        }
        boolean invalidLocation = lastLocation.getAccuracy() > maxAccuracy;
        if (invalidLocation) {
            return validProx;
        }
        validProx.add(lastLocation.getLatitude());
        validProx.add(lastLocation.getLongitude());
        validProx.add((double) lastLocation.getAccuracy());
        OpenpathLogging.d("valid prox " + (validProx.size() == 3));
        return validProx;
    }

    /**
     * Clears queued messages under lock before quitting, so a pending listener-creation task does
     * not run after close. The log shows quitSafely's result, and closed stays false when start
     * was never called.
     */
    @Override
    public void close() {
        boolean closed = false;
        synchronized (lock) {

            if(handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                closed = handlerThread.quitSafely();
                handlerThread.interrupt();
            }
            handler = null;
            handlerThread = null;
        }
        OpenpathLogging.d(name + " closed " + closed);
    }

    void createLocationListener() {
        locationListener = new ConnectionEvents.MessageListener() {
            @Override
            public void onLocationUpdate(final TimestampedLocation value) {
                lastLocation = value;
            }
        };
    }

    @Override
    public void start() {
        synchronized (lock) {
            handlerThread = new HandlerThread("geolocation", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            // Posted to the new thread, so locationListener exists only after this task runs.
            handler.post(() -> createLocationListener());
        }
        OpenpathLogging.d(getName() + " started");
    }

    @Override
    public ConnectionEvents.MessageListener getListener() {
        return locationListener;
    }

    @Override
    public String getName() {
        return name;
    }
}
