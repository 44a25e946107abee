/*
 * Watches the accelerometer and turns its readings into moving and still transitions for a
 * ReaderCallback. startTracking registers the listener once. onSensorChanged stamps
 * lastMovementTime on each strong reading and fires onMovementDetected when motion begins.
 * onMovementStopped fires only on a later quiet reading that arrives once 60 s have passed since
 * the last movement. isInMotion answers from the same timestamp and is false while not tracking.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells whether the phone is moving, from its significant-motion sensor: the service scans for
 * readers only while it moves. Without the sensor the phone counts as still.
 */
class ReaderController implements SensorEventListener {
    interface ReaderCallback {
        void onMovementStopped();

        void onMovementDetected();
    }

    /**
     * Milliseconds without movement after which the phone counts as still.
     */
    private static final long stillAfterMs = 60000;
    private final Context context;
    private final ReaderCallback callback;
    private boolean tracking;
    private long lastMovementTime;
    private boolean moving;

    ReaderController(Context context, ReaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    void startTracking() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The tracking check keeps repeated calls from registering the listener twice. tracking is
        // set even when there is no sensor; lastMovementTime then stays 0 and isInMotion stays
        // false.
        if (sensor != null && !tracking) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        tracking = true;
    }

    void stopTracking() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        tracking = false;
        moving = false;
    }

    boolean isInMotion() {
        return tracking && System.currentTimeMillis() - lastMovementTime < stillAfterMs;
    }

    void reset() {
        // Zero makes isInMotion false, because the elapsed time is then the whole clock value.
        lastMovementTime = 0;
        moving = false;
    }

    void stop() {
        stopTracking();
        reset();
    }

    /**
     * A change of more than 1.5 m/s² from gravity counts as movement.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Magnitude of the acceleration minus gravity. A reading of (0, 0, 11.5) gives 11.5 - 9.81
        // = 1.69, which passes the threshold. A phone lying still reads about 9.81 and gives about
        // 0.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        boolean wasMoving = moving;
        if (Math.abs(force) > 1.5) {
            lastMovementTime = System.currentTimeMillis();
            moving = true;
            if (!wasMoving) callback.onMovementDetected();
        } else if (wasMoving && !isInMotion()) {
            moving = false;
            callback.onMovementStopped();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
