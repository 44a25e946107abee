package com.norvevik.mobileaccesscore;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android service that holds the signed-in user's reader, entry, card and controller state in
 * sparse maps keyed by numeric id, and tracks BLE, Wi-Fi, cloud and batch requests until they
 * finish or time out.
 */
public class OpenpathForegroundService extends Service {
    private AllegionApi allegionManager;
    Handler workerHandler;
    private OpenpathLogging logger;
    private MqttClientManager mqttClient;
    private LockdownManager readerManager;
    private GeofenceManager bleState;
    private ReaderController beaconTracker;
    private final String clientId;
    private LocalBinder binder;
    int rssiConnectThreshold;
    private SparseArray<String> readerNames;
    private SparseArray<String> orgNames;
    SparseIntArray readerAcuIds;
    SparseArray<ArrayList<Integer>> readerEntryIds;
    SparseBooleanArray entryEnabledFlags;
    SparseIntArray entryAcuIds;
    SparseBooleanArray entryUnlocked;
    SparseIntArray credentialIds;
    SparseArray<Boolean> readerActive;
    private ArrayList<Integer> entryIds;
    private SparseArray<String> entryParentIds;
    private SparseArray<String> entryNames;
    SparseIntArray cardIds;
    private SparseArray<String> cardNames;
    private SparseArray<String> cardCodes;
    SparseArray<Boolean> cardEnabled;
    private SparseArray<String> entryLockSerials;
    private SparseArray<ArrayList<Integer>> entryCameraIds;
    private ArrayList<Integer> acuIds;
    private SparseIntArray acuHeliumIds;
    SparseArray<String> acuHostNames;
    private SparseArray<ArrayList<Integer>> entryGroups;
    private SparseArray<ArrayList<Integer>> lockStates;
    private String activeUserName;
    private String activeUserId;
    private String activeUserEnv;
    private String activeUserEndpoint;
    private OpenpathUserSettings userSettings;
    private ArrayList<OpenpathItem> itemList;
    private HashMap<Integer, OpenpathCamera> cameraMap;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;
    private SparseArray<Runnable> pendingTasks;
    private SparseArray<JSONObject> acuConfigs;
    private SparseArray<JSONObject> acuTokens;
    private SparseArray<JSONObject> credentialPayloads;
    private long lastRefreshTime;
    private boolean isSaving;
    private boolean ignoreState;
    private boolean bleRetryPending;
    private HashMap<Integer, String> acuIpAddresses;
    HashMap<Integer, PendingRequest> bleRequests;
    private HashMap<Integer, PendingRequest> wifiRequests;
    private HashMap<Integer, PendingRequest> cloudRequests;
    private HashMap<Integer, ReaderSession> batchRequests;

    /**
     * Fires after a BLE request's timeout. The request is only handled if it is still in
     * bleRequests, so a request that already completed and was removed is left alone.
     */
    private class BleTimeoutTask implements Runnable {
        int mRequestId;

        BleTimeoutTask(int requestId) {
            mRequestId = requestId;
        }

        @Override
        public void run() {
            BleRequest bleRequest = (BleRequest) bleRequests.get(mRequestId);
            if (bleRequest != null) {
                OpenpathLogging.v("ble api " + bleRequest.requestId + " " + bleRequest.url + " timed out");
                // Removing the request before reporting it means a late reply from the reader can
                // no longer find it, so each request reaches onApiFinished at most once.
                bleRequests.remove(Integer.valueOf(mRequestId));

                BleReader reader = readerManager.getReader(bleRequest.readerId);
                if (reader != null) {
                    // Tells the reader to drop the request as well. If the reader is gone, the
                    // request is still reported as finished.
                    reader.cancelRequest(mRequestId);
                }

                // Code -1 with a null body marks the request as timed out instead of answered.
                onApiFinished(bleRequest, "ble", -1, null);
            }
        }
    }

    private class ApiRequest extends PendingRequest {
        String url;
        HashMap<String, String> headers;
        String body;

        ApiRequest(int mRequestId, int mTimeout) {
            super(mRequestId, mTimeout);
        }

        void setPayload(String url, HashMap<String, String> headers, String body) {
            this.url = url;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * API request sent over BLE through one reader. readerId selects the reader used to cancel it
     * on timeout.
     */
    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    /**
     * Groups requests that belong to one batch. The lock object lets callers guard
     * pendingRequests, which is a plain ArrayList.
     */
    private class ReaderSession {
        final Object lock = new Object();
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
        int id;
        String key;
        String itemType;
        int itemId;

        ReaderSession(int id, String key, String itemType, int itemId) {
            this.id = id;
            this.key = key;
            this.itemType = itemType;
            this.itemId = itemId;
        }
    }

    /**
     * Common state for every tracked request. Each one starts active with no response code, zero
     * attempts and a 0,0 location until filled in.
     */
    class PendingRequest {
        Runnable timeoutTask;
        int requestId;
        int timeout;
        boolean active;
        int responseCode;
        int attempts;
        double latitude;
        double longitude;

        PendingRequest(int mRequestId, int mTimeout) {
            this.requestId = mRequestId;
            this.timeout = mTimeout;
            this.active = true;
            this.responseCode = 0;
            this.attempts = 0;
            this.latitude = 0d;
            this.longitude = 0d;
        }
    }

    /**
     * Wi-Fi counterpart of BleTimeoutTask. There is no reader to cancel, so it only removes the
     * request and reports it with code -1.
     */
    private class WifiTimeoutTask implements Runnable {
        private int mRequestId;

        WifiTimeoutTask(int requestId) {
            mRequestId = requestId;
        }

        @Override
        public void run() {
            WifiApiRequest wifiRequest = (WifiApiRequest) wifiRequests.get(mRequestId);
            if (wifiRequest != null) {
                OpenpathLogging.v("wifi api " + wifiRequest.requestId + " " + wifiRequest.url + " timed out");
                wifiRequests.remove(Integer.valueOf(mRequestId));
                onApiFinished(wifiRequest, "wifi", -1, null);
            }
        }
    }

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    /**
     * Sorts items by name. A null name on the left-hand item throws NullPointerException.
     */
    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem lhs, OpenpathItem rhs) {
            return lhs.name.compareTo(rhs.name);
        }
    }

    private class ApiResponse {
        private int code;
        private String body;

        ApiResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * Throws JSONException if the body is not a JSON object.
         */
        JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }

        String getBody() {
            return body;
        }

        int getCode() {
            return code;
        }
    }

    /**
     * Posted so that a notification can be removed later on a handler, instead of straight away.
     */
    private class CancelNotificationTask implements Runnable {
        int mNotificationId;

        CancelNotificationTask(int mNotificationId) {
            this.mNotificationId = mNotificationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(mNotificationId);
            }
        }
    }

    /**
     * Drops everything loaded for the current user, such as on sign-out or a user switch. Live
     * clients (MQTT, readers, geofence, beacons, log upload) are stopped before the maps they read
     * from are emptied.
     */
    private void clearUserLoadedData() {
        OpenpathLogging.v("clearUserLoadedData");

        // A refresh time of 0 makes the next refresh check treat the data as stale.
        lastRefreshTime = 0L;

        credentialPayloads.clear();

        if (mqttClient != null) {
            mqttClient.stop();
        }

        if (readerManager != null) {
            readerManager.clear();
        }

        if (bleState != null) {
            bleState.stop();
        }

        if (beaconTracker != null) {
            beaconTracker.reset();
        }

        if (logger != null) {
            logger.resetCloudWatch();
        }

        acuTokens.clear();
        acuConfigs.clear();
        readerNames.clear();
        orgNames.clear();
        readerAcuIds.clear();
        readerEntryIds.clear();
        entryEnabledFlags.clear();
        entryAcuIds.clear();
        entryUnlocked.clear();
        credentialIds.clear();
        readerActive.clear();
        entryIds.clear();
        entryParentIds.clear();
        entryNames.clear();
        cardIds.clear();
        cardNames.clear();
        cardCodes.clear();
        cardEnabled.clear();
        entryLockSerials.clear();

        // The Allegion connection is only opened when its feature flag is on, so it is only torn
        // down in that case.
        if (FeatureFlag.ALLEGION.isEnabled()) {
            if (allegionManager != null) {
                allegionManager.disconnect();
            }
        }

        entryCameraIds.clear();
        acuIds.clear();
        acuHeliumIds.clear();
        acuHostNames.clear();
        entryGroups.clear();
        lockStates.clear();

        // Identity fields are reset to empty strings rather than null, so later string checks do
        // not need a null guard.
        activeUserId = "";
        activeUserEnv = "";
        activeUserName = "";
        activeUserEndpoint = "";
        userSettings = null;
        itemList.clear();
        cameraMap.clear();
        lockdownPlans.clear();
        bleRequests.clear();
        cloudRequests.clear();
        wifiRequests.clear();
        batchRequests.clear();
        acuConfigs.clear();
        acuTokens.clear();
        acuIpAddresses.clear();
        bleRetryPending = false;

        // Leaves foreground state and removes the ongoing notification, because no user is left to
        // serve.
        stopForeground(true);
        cancelAlarm();
    }

    /**
     * Synchronized together with forceRefreshMqttCredentials, so isSaving and the credential
     * refresh cannot interleave. isSaving is set true only when no user credentials are stored.
     */
    private synchronized void refreshShadowState() {
        OpenpathLogging.v("refresh shadow state");

        if (hasMqttClient()) {
            isSaving = !hasUserCredentials();
            refreshMqttCredentials();
        }
    }

    /**
     * Debug helper that shows a nearby notification for a random reader, or for a random entry if
     * no reader flags exist.
     */
    void triggerDebugNearbyNotification() {
        try {
            SparseArray<Boolean> readerFlags = readerActive;
            int readerId;
            int entryId;
            if (readerFlags != null && readerFlags.size() > 0) {
                boolean enabled;
                // pick random readers until one with notifications enabled comes up
                do {
                    int index = new Random().nextInt(readerActive.size());
                    enabled = readerActive.valueAt(index).booleanValue();
                    readerId = readerActive.keyAt(index);
                } while (!enabled);
                entryId = -1;
            } else {
                SparseArray<Boolean> entryFlags = cardEnabled;
                if (entryFlags != null && entryFlags.size() > 0) {
                    boolean enabled;
                    // pick random entries until one with notifications enabled comes up
                    do {
                        int index = new Random().nextInt(cardEnabled.size());
                        enabled = cardEnabled.valueAt(index).booleanValue();
                        entryId = cardEnabled.keyAt(index);
                    } while (!enabled);
                    readerId = -1;
                } else {
                    entryId = -1;
                    readerId = -1;
                }
            }

            if (entryId != -1) {
                // Takes the first id returned for the chosen entry. An empty list throws here, and
                // the catch below swallows it.
                readerId = (Integer) findEntriesForReader(entryId).get(0);
            }

            OpenpathLogging.d("debug triggering nearby notification");

            ArrayList<Integer> readers = readerEntryIds.get(readerId);
            if (readers != null) {
                // A reader that serves more than one entry gets a reader notification. A reader
                // with exactly one entry gets that entry's notification, subject to the entry's
                // own flag.
                if (readers.size() > 1) {
                    if (readerActive.indexOfKey(readerId) >= 0 && readerActive.get(readerId).booleanValue()) {
                        OpenpathLogging.d("debug nearby notification for reader " + readerId);
                        showItemNotification("reader", readerId);
                    }
                } else if (readers.size() > 0) {
                    int firstEntryId = readerEntryIds.get(readerId).get(0).intValue();
                    if (cardEnabled.indexOfKey(firstEntryId) >= 0 && cardEnabled.get(firstEntryId).booleanValue()) {
                        OpenpathLogging.d("debug nearby notification for entry " + firstEntryId);
                        showItemNotification("entry", firstEntryId);
                    }
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error debug triggering nearby notification", e);
        }
    }

    /**
     * Adds a soft refresh to the call queue, with at most 2 waiting. Further requests are dropped,
     * because a refresh already queued will pick up the same changes.
     */
    void queueSoftRefresh() {
        OpenpathLogging.d("adding softRefresh call");
        synchronized (lock) {
            if (pendingSsids == null) {
                pendingSsids = new LinkedList<>();
            }

            if (pendingSsids.size() < 2) {
                pendingSsids.add("softRefresh");
                // Processing starts only when no fetch is running. Otherwise the running fetch is
                // expected to drain the queue.
                if (!isFetching) {
                    processCallQueue();
                }
            }

            OpenpathLogging.d("softRefresh queue size " + pendingSsids.size());
        }
    }

    synchronized void forceRefreshMqttCredentials() {
        OpenpathLogging.v("force refresh mqtt credentials");
        if (hasMqttClient()) {
            isSaving = false;
            refreshMqttCredentials();
        } else if (lastRefreshTime != -1L) {
            lastRefreshTime = 0L;
        }
    }

    void requestAudioFocus() {
        try {
            OpenpathLogging.v("requesting audio focus");
            if (FeatureFlag.AUDIO_FOCUS_LISTENER.isEnabled()) {
                AudioFocusHelper helper = audioFocusHelper;
                if (helper != null) {
                    helper.requestAudioFocus(getApplicationContext());
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("could not request audio focus", e);
        }
    }

    void updateHeliumEndpoint() {
        apiStats.ensureLoaded();
        baseUrl = "https://helium." + deviceKey + ".vendor.example";
        // commit() writes synchronously, so the endpoint is on disk before this method returns.
        getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE).edit().putString("heliumEndpoint", baseUrl).commit();
    }

    void restartBluetooth() {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Clears notification id 1 before Bluetooth is restarted.
                notificationManager.cancel(1);
            }
            readerManager.restartBluetooth();
        } catch (Exception e) {
            OpenpathLogging.e("error while restarting bluetooth");
        }
    }

    /**
     * Returns 1 for a granted permission and -1 otherwise. The list is empty when no permission
     * checker exists.
     */
    ArrayList<OpenpathAuthorizationStatus> getAuthorizationStatuses() {
        ArrayList<OpenpathAuthorizationStatus> statuses = new ArrayList<>();
        PermissionChecker permissionChecker = this.permissionChecker;
        if (permissionChecker != null) {
            statuses.add(new OpenpathAuthorizationStatus("location",
                    permissionChecker.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") ? 1 : -1));
            statuses.add(new OpenpathAuthorizationStatus("microphone",
                    this.permissionChecker.hasPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") ? 1 : -1));
            statuses.add(new OpenpathAuthorizationStatus("bluetooth",
                    !this.permissionChecker.hasPermission(getApplicationContext(), "android.permission.BLUETOOTH_SCAN") ? -1 : 1));
        }
        return statuses;
    }

    boolean isAutoOrgSwitchEnabled() {
        return getSharedPreferences(appPrefix, MODE_PRIVATE).getBoolean("autoOrgSwitchEnabled", false);
    }

    boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    boolean stopsWithTask() {
        return isStopWithTask();
    }

    HashMap<String, String> readLogs() throws IOException {
        return logger.readLogs();
    }

    /**
     * A refresh time of -1 is first cleared to 0 so that forceRefreshMqttCredentials resets it,
     * then phone configs are fetched if an API client exists.
     */
    void runSoftRefresh2() {
        OpenpathLogging.d("softRefresh");
        if (lastRefreshTime == -1L) {
            lastRefreshTime = 0L;
            forceRefreshMqttCredentials();
        }

        if (apiClient != null) {
            fetchPhoneConfigs();
        }
    }

    boolean isRefreshRecent() {
        // True when less than lastScanTime milliseconds have passed since the last refresh. With
        // lastRefreshTime at 0 this is false unless the window is larger than the current epoch
        // time.
        return System.currentTimeMillis() - lastRefreshTime < lastScanTime;
    }

    OpenpathNfcStatus getNfcStatus() {
        PermissionChecker permissionChecker = this.permissionChecker;
        if (permissionChecker != null) {
            return permissionChecker.getNfcStatus(getApplicationContext());
        }
        return new OpenpathNfcStatus(ErrorType.HARDWARE_SERVICE_NFC_ERROR.toError(getApplicationContext(), null));
    }

    void stopUdpClient() {
        try {
            OpenpathLogging.v("stopping UDP client");
            if (FeatureFlag.UDP_DEBUG.isEnabled()) {
                UdpClient client = udpClient;
                if (client != null) {
                    client.stop();
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("could not stop UDP client", e);
        }
    }

    /**
     * Replays the current state to a newly attached listener. Settings, items and plans are sent
     * only when present, while the status events are always sent.
     */
    void resendState() {
        if (userSettings != null) {
            sendUserSettings();
        }
        if (itemList.size() > 0) {
            sendItems();
        }
        if (lockdownPlans.size() > 0) {
            sendLockdownPlans();
        }
        sendConnectionStatus();
        sendBluetoothStatus();
        sendLocationStatus();
        sendNetworkStatus();
        sendNotificationStatus();
        sendNfcStatus();
        sendSoundStatus();
        Intent intent = this.pendingIntent;
        if (intent != null) {
            // A held intent is handled once and then cleared so it is not replayed.
            handleIntent(intent);
            this.pendingIntent = null;
        }
        EventQueue queue = pendingEvents;
        // Queued events are dispatched in order, then cleared, before the service state and
        // notification are updated.
        if (queue != null) {
            for (QueuedEvent event : queue.getEvents()) {
                dispatchEvent(event);
            }
            pendingEvents.clear();
            updateServiceState(true);
            updateNotification();
        }
        applyRefreshMode(RefreshMode.REGULAR);
    }

    OpenpathSdkVersion getSdkVersion() {
        return new OpenpathSdkVersion("0.4.1");
    }

    boolean isStopWithTask() {
        apiStats.ensureLoaded();
        return getSharedPreferences(appPrefix, MODE_PRIVATE).getBoolean("stop-with-task", false);
    }

    double currentTimeSeconds() {
        return System.currentTimeMillis() / 1000.0;
    }

    ArrayList<OpenpathError> getErrors() {
        ArrayList<OpenpathError> errors = new ArrayList<>();
        try {
            for (ErrorType errorType : ErrorType.values()) {
                if (errorType.isPublic()) {
                    errors.add(errorType.toError(getApplicationContext(), null));
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error getting Titanium errors " + e.getMessage());
        }
        return errors;
    }

    HashMap<String, String> getUserApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.v("getUserApiTokens");
        return credentialStore.getUserApiTokens();
    }

    boolean hasBackgroundLocationPermission() {
        // From API 29 onward, background location is its own runtime permission, and 0 is
        // PERMISSION_GRANTED. Older versions fall back to the reader manager's check.
        if (Build.VERSION.SDK_INT >= 29) {
            return checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
        }
        return readerManager.hasLocationPermission();
    }

    boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService("location");
        if (locationManager != null) {
            return locationManager.isProviderEnabled("gps");
        }
        return false;
    }

    boolean isNfcDataPresent() {
        try {
            return credentialStore.getNfcData(userOpal) != null;
        } catch (BadPaddingException | IllegalBlockSizeException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error nfc data present", e);
            return false;
        }
    }

    void postNetworkTask(String first, String second) {
        workerHandler.post(new NetworkTask(first, second));
    }

    /**
     * Provisioned means a non-empty active user id is held.
     */
    boolean isProvisioned() {
        String opal = userOpal;
        return opal != null && !opal.equals("");
    }

    /**
     * Removes one user's data, or every stored user's data when opal is null. If remote
     * unprovisioning is enabled and fails for a user-initiated logout, an error is reported and
     * nothing more is deleted.
     */
    void unprovision(String opal, int reasonCode) {
        try {
            if (opal != null) {
                if (FeatureFlag.REMOTE_UNPROVISION.isEnabled()
                        && reasonCode == UnprovisionReason.USER_INITIATED_LOGOUT.code() && !unprovisionRemotely(opal)) {
                    OpenpathError error = ErrorType.UNPROVISION_MOBILE_HELIUM_API_ERROR.toError(getApplicationContext(), null);
                    eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(error));
                    return;
                }
                deleteUserOpal(opal);
                apiStats.reset();
                eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(opal, reasonCode, UnprovisionReason.getDescription(reasonCode)));
            } else {
                SharedPreferences preferences = getSharedPreferences(appPrefix, MODE_PRIVATE);
                // userOpals is a comma-separated list. Empty pieces, including the result of
                // splitting an empty string, are skipped.
                for (String storedOpal : preferences.getString("userOpals", "").split(",")) {
                    if (!storedOpal.isEmpty()) {
                        if (FeatureFlag.REMOTE_UNPROVISION.isEnabled()
                                && reasonCode == UnprovisionReason.USER_INITIATED_LOGOUT.code() && !unprovisionRemotely(storedOpal)) {
                            OpenpathError error = ErrorType.UNPROVISION_MOBILE_HELIUM_API_ERROR.toError(getApplicationContext(), null);
                            eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(error));
                            // Returning here leaves any users later in the list still provisioned,
                            // and the stored list and credential store are left unchanged.
                            return;
                        }
                        deleteUserOpal(storedOpal);
                        apiStats.reset();
                        eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(storedOpal, reasonCode, UnprovisionReason.getDescription(reasonCode)));
                    }
                }
                // apply() writes asynchronously. The list is cleared only after every user was
                // deleted.
                preferences.edit().putString("userOpals", "").putString("activeUserOpal", "").apply();
                try {
                    credentialStore.clearAll();
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                    OpenpathLogging.e("failed to clear app data", e);
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("failed to unprovision userOpal " + opal + " reasonCode " + reasonCode, e);
            OpenpathError error = ErrorType.UNPROVISION_MOBILE_GENERAL_ERROR.toError(getApplicationContext(), e);
            eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(error));
        }
    }

    /**
     * Returns "override" unchanged. Otherwise it gives, for example, "card-one-factor", or
     * "two-factor" when type is null and two-factor is on.
     */
    String getFactorLabel(String type) {
        if (type != null && type.equals("override")) {
            return type;
        }
        return new StringBuilder().append(type != null ? type + "-" : "").append(isTwoFactor() ? "two" : "one").append("-factor")
                .toString();
    }

    HashMap<String, String> getAllegionDevices() {
        try {
            return credentialStore.getAllegionDevices(userOpal);
        } catch (Exception e) {
            OpenpathLogging.e("got error searching for Allegion device");
            return new HashMap<>();
        }
    }

    String getOtpCode(int readerId) {
        BleReader reader = readerManager.getReader(readerId);
        // A code of 0 or below counts as no code. Codes are padded to 7 digits, for example 4521
        // becomes "0004521".
        if (reader != null && reader.getOtpCode() > 0) {
            OpenpathLogging.v("reader " + readerId + " otp code is " + reader.getOtpAgeMs() + "ms old");
            String code;
            // left-pad the code with zeros to seven digits
            for (code = "" + reader.getOtpCode(); code.length() < 7; code = "0" + code) {}
            return code;
        }
        return null;
    }

    void loadUserInfo() {
        apiStats.ensureLoaded();
        SharedPreferences pref = getSharedPreferences(appPrefix, MODE_PRIVATE);

        // Nothing is loaded until an active user has been stored. Per-user values live in a
        // preferences file named appPrefix-userOpal.
        if (pref.contains("activeUserOpal")) {
            String userOpal = pref.getString("activeUserOpal", "");

            SharedPreferences userPref = getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE);

            deviceKey = userPref.getString("env", null);
            this.userOpal = userPref.getString("userOpal", null);

            baseUrl = userPref.getString("heliumEndpoint", null);
            // An endpoint that was never saved is rebuilt from the environment key and then
            // persisted.
            if (baseUrl == null) {
                updateHeliumEndpoint();
            }

            clientVersion = userPref.getInt("credentialId", -1);
            apiVersion = userPref.getInt("mobileId", -1);
            keyBytes = loadKeyBytes();

            OpenpathLogging.v("loaded user info " + deviceKey + " " + this.userOpal + " " + clientVersion + " " + apiVersion);

            for (String key : userPref.getAll().keySet()) {
                if (key.startsWith("entry-notification-")) {
                    // Keys look like "entry-notification-12". A non-numeric suffix throws
                    // NumberFormatException.
                    int entryId = Integer.parseInt(key.replace("entry-notification-", ""));
                    cardEnabled.put(entryId, userPref.getBoolean(key, false));
                } else if (key.startsWith("reader-notification-")) {
                    int readerId = Integer.parseInt(key.replace("reader-notification-", ""));
                    readerActive.put(readerId, userPref.getBoolean(key, false));
                }
            }

            // Both thresholds read the same "connect-rssi" key, each keeping its current value
            // when the key is absent.
            rssiConnectThreshold = userPref.getInt("connect-rssi", rssiConnectThreshold);
            rssiThreshold = userPref.getInt("connect-rssi", rssiThreshold);
            alwaysScan = userPref.getBoolean("alwaysScan", false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        OpenpathLogging.v("service bound");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Service start time in seconds.
        defaultDelay = System.currentTimeMillis() / 1000.0;

        apiStats = new DataUsageTracker(this);
        apiStats.initialize();
        apiStats.ensureLoaded();

        String appName = getSharedPreferences(appPrefix, MODE_PRIVATE).getString("app-name", "AccessApp");

        // Three background threads: the "service" one backs mainHandler, "network" backs
        // workerHandler and "wifi" backs ioHandler.
        backgroundThread = new HandlerThread("service", Process.THREAD_PRIORITY_BACKGROUND);
        backgroundThread.start();

        ioThread = new HandlerThread("network", Process.THREAD_PRIORITY_BACKGROUND);
        ioThread.start();

        workerThread = new HandlerThread("wifi", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();

        mainHandler = new Handler(backgroundThread.getLooper());
        workerHandler = new Handler(ioThread.getLooper());
        ioHandler = new Handler(workerThread.getLooper());

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        userAgent = UserAgent.create();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, "Foreground Service Notification", "Foreground Service Notification",
                    NotificationManager.IMPORTANCE_MIN, false);
            createNotificationChannel(fixBleChannelId, appName + " Notifications", appName + " Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT, true);
        }

        // A reload request cancels any pending refresh and schedules a new one 500 ms later, so
        // bursts of requests collapse into one refresh.
        bleQueue = new ObservableValue<>(event -> {
            if (event.equals("reloadTokensAndAcuConfigs")) {
                mainHandler.removeCallbacks(refreshTask);
                mainHandler.postDelayed(refreshTask, 500L);
            }
        }, 1000);

        cardValue = new ObservableValue<>(event -> {
            // Batch saves run only once a credential store exists. An event that arrives before
            // that is ignored.
            if (event.equals("saveBatchUserAcuConfigs") && credentialStore != null) {
                saveAcuConfigs();
            }
        }, 1000);

        lockValue = new ObservableValue<>(event -> {
            if (event.equals("saveBatchUserAccessTokens") && credentialStore != null) {
                saveAcuTokens();
            }
        }, 1000);

        OpenpathLogging.v("onCreate is called in foreground service");
    }

    @Override
    public void onDestroy() {
        OpenpathLogging.v("service destroy");
        releaseResources();
    }
}
