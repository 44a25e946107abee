/*
 * Keeps per-reader connections, scan state, and auto-unlock and touch signal thresholds in
 * SparseArrays keyed by reader id. readerFound handles each advertisement: it creates the
 * connection and state on first sight, records the signal strength and posts the advertised and
 * discovered events to the sink's handler. send marks the manager busy, and onResponse clears that
 * flag and posts the answer. Scanning, restarting and readiness are plain flags set by calls here.
 * The TLS context lives in the callback and is dropped by refresh.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.SSLContext;

/**
 * Manages the door readers reached over Bluetooth: scanning, their configuration and the requests
 * sent to them. The readers are devices this build has none of: scanning finds nothing until a
 * reader is reported to it (readerFound), and a request to a reader is answered only by what the
 * reader sends back (ReaderConnection.onResponse).
 */
class LockdownManager {

    /**
     * What the manager needs from the service to talk to a reader.
     */
    abstract static class LockdownCallback {
        /**
         * Built lazily by getSslContext and then cached. The synchronized getter keeps two threads
         * from building it twice.
         */
        private SSLContext sslContext;

        public abstract int getApiVersion();

        public abstract String getUserAgent();

        public abstract SSLContext createSslContext();

        public abstract boolean hasPendingRequest(int readerId);

        public abstract String getHostName(int readerId);

        public abstract boolean canUnlock(int entryId);

        /**
         * The TLS context is made once and kept until the user's certificate changes.
         */
        synchronized SSLContext getSslContext() {
            if (sslContext == null) {
                sslContext = createSslContext();
            }
            return sslContext;
        }

        synchronized void resetSslContext() {
            sslContext = null;
        }

        /**
         * A reader counts as enabled exactly when the callback returns a host name for it.
         */
        boolean isReaderEnabled(int readerId) {
            return getHostName(readerId) != null;
        }
    }

    private final Context context;
    private final EventSink eventSink;
    private final LockdownCallback callback;
    private final SparseArray<ReaderConnection> readers = new SparseArray<>();
    private final SparseArray<ReaderState> readerStates = new SparseArray<>();
    /**
     * Per-reader auto-unlock switches and signal thresholds, filled by setReaderConfig.
     * readerFound reads only the threshold.
     */
    private final SparseArray<Boolean> autoUnlock = new SparseArray<>();
    private final SparseIntArray autoUnlockRssi = new SparseIntArray();
    private final SparseIntArray touchRssi = new SparseIntArray();
    /**
     * Latest signal per reader. It survives clearScanResults and clear, which drop only the states
     * and connections.
     */
    private final SparseIntArray lastRssi = new SparseIntArray();
    /**
     * isReady turns true once this is set to a non-null key.
     */
    private String deviceKey;
    private boolean scanning;
    private boolean restarting;
    /**
     * True from any send until any onResponse. It is not tied to a request id.
     */
    private boolean busy;

    LockdownManager(Context context, EventSink eventSink, LockdownCallback callback) {
        this.context = context;
        this.eventSink = eventSink;
        this.callback = callback;
    }

    void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    void setReaderConfig(int readerId, boolean autoUnlockEnabled, int rssi) {
        autoUnlock.put(readerId, autoUnlockEnabled);
        autoUnlockRssi.put(readerId, rssi);
    }

    void setReaderTouchRssi(int readerId, int rssi) {
        touchRssi.put(readerId, rssi);
    }

    boolean isReaderEnabled(int readerId) {
        return callback.isReaderEnabled(readerId);
    }

    ReaderConnection getReader(int readerId) {
        return readers.get(readerId);
    }

    ReaderState getReaderState(int readerId) {
        return readerStates.get(readerId);
    }

    /**
     * A reader's advertisement: it is added (or refreshed) and the service hears of it.
     */
    void readerFound(int readerId, int rssi, int otpCode, boolean hasGps) {
        ReaderConnection reader = readers.get(readerId);
        if (reader == null) {
            // The first advertisement from an id creates its connection, and later advertisements
            // reuse it.
            reader = new ReaderConnection(readerId, this);
            readers.put(readerId, reader);
        }
        reader.onAdvertisement(otpCode, hasGps);
        ReaderState state = readerStates.get(readerId);
        if (state == null) {
            state = new ReaderState();
            readerStates.put(readerId, state);
        }
        lastRssi.put(readerId, rssi);
        // Passes whether the signal reaches the auto-unlock threshold, which defaults to -100 when
        // none is set. For example, -80 passes that default but fails a configured -70.
        state.seen(rssi >= autoUnlockRssi.get(readerId, -100));
        // This copy is needed because the lambda can only capture an effectively final variable,
        // and reader is reassigned above.
        ReaderConnection found = reader;
        // Both events go in one post, so the sink always hears advertised before discovered.
        eventSink.getHandler().post(() -> {
            eventSink.onReaderAdvertised(found);
            eventSink.onReaderDiscovered(found);
        });
    }

    ArrayList<OpenpathReader> getReadersInRange(int minimumRssi) {
        ArrayList<OpenpathReader> inRange = new ArrayList<>();
        for (int i = 0; i < readerStates.size(); i++) {
            // SparseIntArray returns 0 for a missing id. readerFound always stores the signal
            // before it adds a state, so every state listed here has one.
            int readerRssi = lastRssi.get(readerStates.keyAt(i));
            // Both conditions must hold. With minimumRssi -90, an in-range reader at -85 is listed
            // and one at -95 is not.
            if (readerStates.valueAt(i).isInRange() && readerRssi >= minimumRssi) {
                inRange.add(new OpenpathReader(readerStates.keyAt(i), readerRssi));
            }
        }
        return inRange;
    }

    void send(ReaderConnection reader, String url, HashMap<String, String> headers, String body, int requestId) {
        busy = true;
        OpenpathLogging.v("reader " + reader.getReaderId() + " request " + requestId + " " + url);
    }

    void onResponse(ReaderConnection reader, int requestId, String response) {
        busy = false;
        // Posted to the sink's handler, so the response arrives on that thread rather than the
        // caller's.
        eventSink.getHandler().post(() -> eventSink.onApiResponse(reader, requestId, response));
    }

    boolean isBusy() {
        return busy;
    }

    boolean isReady() {
        return deviceKey != null;
    }

    boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    boolean hasLocationPermission() {
        // Only fine location counts; coarse permission alone gives false.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    boolean isScanning() {
        return scanning;
    }

    void startScanning() {
        scanning = true;
    }

    void stopScanning() {
        scanning = false;
    }

    void clearScanResults() {
        // Drops the states but keeps the connections, so getReadersInRange returns nothing until
        // new advertisements arrive.
        readerStates.clear();
    }

    void refresh() {
        callback.resetSslContext();
    }

    boolean isRestarting() {
        return restarting;
    }

    void setRestarting(boolean restarting) {
        this.restarting = restarting;
    }

    /**
     * Sets restarting and cycles the scan flag. restarting stays true until setRestarting(false)
     * is called.
     */
    void restartBluetooth() {
        restarting = true;
        stopScanning();
        startScanning();
    }

    void fixBle() {
        restartBluetooth();
    }

    /**
     * Stops scanning and drops connections and states, but keeps the device key, the thresholds
     * and the last signals.
     */
    void clear() {
        stopScanning();
        readers.clear();
        readerStates.clear();
    }

    void stop() {
        clear();
    }
}
