package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.SparseArray;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    static String appPrefix;

    private static String notificationChannelId;

    private static OpenpathForegroundService instance;

    private final Object lock;

    private final String clientId;
    private final String clientSecret;

    private DeviceStatusProvider accessLog;
    private MqttClientManager mqttClient;
    private GeofenceManager bleState;
    private AllegionApi allegionManager;
    private MobileAccessApi apiClient;
    private MobileAccessStore eventListener;

    private final BroadcastReceiver alarmReceiver;

    private ReaderController beaconTracker;
    private LockdownManager readerManager;
    private UserSettingsParser dataListener;
    private HandlerThread workerThread;
    Handler workerHandler;
    private HandlerThread backgroundThread;
    Handler mainHandler;
    private HandlerThread ioThread;
    Handler ioHandler;
    private ReaderCallbacks configStore;
    private GeolocationService configManager;
    private CameraStore apiStats;
    private DeviceCredentialStore credentialStore;
    private OpenpathLogging logger;
    private ServiceLifecycle cardHelper;
    private LockHelper lockHelper;
    private WifiHelper resourceChecker;

    private final BroadcastReceiver batteryReceiver;

    private final BroadcastReceiver locationModeReceiver;

    private final BroadcastReceiver bluetoothStateReceiver;

    private final BroadcastReceiver commandReceiver;

    private MqttClientManager.Listener mqttCallback;

    private LocalBinder binder;

    private OpenpathUserSettings userSettings;

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    boolean inForeground;

    int requestCount;

    int requestTimeout;

    String userOpal;

    ObservableValue<String> bleQueue;

    ObservableValue<String> cardValue;

    ObservableValue<String> lockValue;

    Vibrator vibrator;

    private boolean locked;

    private Runnable refreshTask;

    private boolean bleActive;

    private boolean bleScanning;

    private boolean alarmScheduled;

    private boolean bleErrorHandled;

    private boolean mqttConnected;

    private Runnable cleanupRunnable;

    private LinkedList<String> pendingSsids;

    SparseIntArray readerAcuIds;

    private SparseArray<String> readerNames;

    SparseIntArray entryAcuIds2;

    SparseArray<Boolean> readerActive;
    private ArrayList<Integer> entryIds;
    SparseArray<ArrayList<Integer>> readerEntryIds;
    private SparseArray<String> entryLockSerials;
    SparseArray<Boolean> cardEnabled;
    SparseArray<String> acuHostNames;

    private boolean autoOrgSwitchEnabled;

    private HashMap<Integer, ReaderSession> batchRequests;

    BroadcastReceiver connectivityReceiver;

    class PendingRequest {
        int requestId;
        int timeout;
        boolean active;
        int responseCode;
        int attempts;
        double latitude;
        double longitude;
        Runnable timeoutTask;

        PendingRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            this.active = true;
            this.responseCode = 0;
            this.attempts = 0;
            this.latitude = 0.0d;
            this.longitude = 0.0d;
        }
    }

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private class ApiRequest extends PendingRequest {
        String body;
        String url;
        HashMap<String, String> headers;

        ApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setPayload(String url, HashMap<String, String> headers, String data) {
            this.url = url;
            this.headers = headers;
            this.body = data;
        }
    }

    private class CloudApiRequest extends PendingRequest {
        String apiName;
        JSONObject body;
        String url;

        CloudApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setRequest(String url, String apiName, JSONObject params) {
            this.url = url;
            this.apiName = apiName;
            this.body = params;
        }
    }

    private class ReaderSession {
        ArrayList<PendingRequest> pendingRequests;
        String itemType;
        String key;
        int id;
        final Object lock = new Object();
        int itemId;

        ReaderSession(int sessionId, String key, String itemType, int itemId) {
            this.pendingRequests = new ArrayList<>();
            this.id = sessionId;
            this.key = key;
            this.itemType = itemType;
            this.itemId = itemId;
        }
    }

    private class WifiApiRequest extends ApiRequest {
        int readerId;

        WifiApiRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private class CancelNotificationTask implements Runnable {
        int notificationId;

        CancelNotificationTask(int id) {
            this.notificationId = id;
        }

        @Override // java.lang.Runnable
        public void run() {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(this.notificationId);
            }
        }
    }

    /**
     * Only acts if the request is still pending. Removing it first means a late response or a
     * second timeout cannot finish it again. The -1 code marks the timeout.
     */
    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override // java.lang.Runnable
        public void run() {
            CloudApiRequest request = (CloudApiRequest) OpenpathForegroundService.this.cloudRequests.get(this.requestId);
            if (request != null) {
                OpenpathLogging.verbose("cloud api " + request.requestId + " " + request.apiName + " timed out for entry");
                OpenpathForegroundService.this.cloudRequests.remove(Integer.valueOf(this.requestId));
                OpenpathForegroundService.this.onApiFinished(request, "cloud", -1, null);
            }
        }
    }

    /**
     * True only when a secure lock (PIN, pattern, password or device credential) is set and the
     * keyguard is not currently showing. A secure device that is presently locked returns false,
     * and so does a device with no secure lock.
     */
    private boolean isDeviceLockedForUnlock() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        // From API 23 the system's isDeviceSecure answers directly. Older releases fall back to
        // the pattern-lock and keyguard-secure checks. On API 23 and up, a missing KeyguardManager
        // counts as not secure.
        boolean isKeyguardSecure = Build.VERSION.SDK_INT >= 23 ? keyguardManager != null && keyguardManager.isDeviceSecure() : isPatternLockEnabled(this) || isKeyguardSecure(this);
        // A null KeyguardManager cannot report restricted input mode, so it is treated as unlocked
        // here.
        return isKeyguardSecure && (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode());
    }

    private void closeAllegion() {
        AllegionApi allegionApi = this.allegionManager;
        if (allegionApi != null) {
            allegionApi.refreshCredentials();
        }
    }

    /**
     * Before API 23 there is no battery optimisation, so the answer is always true. A missing
     * PowerManager also gives true.
     */
    boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        String packageName = getPackageName();
        PowerManager powerManager = (PowerManager) getSystemService("power");
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }

    /**
     * Runs only when the Allegion feature flag is on. It saves credentials first and then
     * initialises the manager from the stored subscription key. Rights are fetched at once if this
     * user is already enrolled, otherwise after enrollment succeeds.
     */
    private void handleAllegion(JSONObject jSONObject) {
        if (FeatureFlag.ALLEGION.isEnabled()) {
            OpenpathLogging.debug("handleAllegion");
            final HashMap<String, String> allegionRequestParams = this.allegionManager.buildRequestParams(jSONObject, "idToken", "accessToken", "credentialId", "subscriptionKey", "integrationId");
            final String str = allegionRequestParams.get("accessToken");
            // Credentials must be saved before initialize and enrollDevice, because both read them
            // back through loadAllegionCredentials rather than from the request params.
            saveAllegionCredentials(allegionRequestParams.get("subscriptionKey"), allegionRequestParams.get("integrationId"), str);
            this.allegionManager.initialize(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
            if (!PreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), appPrefix, this.userOpal)) {
                this.allegionManager.enrollDevice(this.userOpal, allegionRequestParams.get("idToken"), loadAllegionCredentials().get("integrationId"), new TitaniumAllegionService.EnrollDeviceResultListener() {
                    @Override
                    public void onError() {
                        OpenpathLogging.debug("error enrolling Allegion");
                    }

                    @Override
                    public void onSuccess(String str2) {
                        OpenpathLogging.debug("Allegion enrolled for " + str2);
                        StringBuilder sb = new StringBuilder();
                        sb.append(str2);
                        sb.append(str2.equals(OpenpathForegroundService.this.userOpal) ? " is equal to " : " is not equal to ");
                        sb.append(OpenpathForegroundService.this.userOpal);
                        OpenpathLogging.debug(sb.toString());
                        // Enrollment is recorded against the id returned by the callback, not the
                        // current userOpal. A user who switched mid-enrollment is therefore still
                        // marked as enrolled.
                        PreferencesStore.setAllegionIsEnrolledForUser(OpenpathForegroundService.this.getApplicationContext(), OpenpathForegroundService.appPrefix, str2, true);
                        // userOpal can change while enrollment is in flight, so rights are fetched
                        // only if the enrolled id still matches the current user.
                        if (str2.equals(OpenpathForegroundService.this.userOpal)) {
                            OpenpathForegroundService.this.fetchAllegionRights(str);
                        } else {
                            OpenpathLogging.debug("userOpal changed after start of enrollment, wait for successful enrollment for current userOpal");
                        }
                    }
                });
            } else {
                fetchAllegionRights(str);
            }
        }
    }

    /**
     * Reports nothing until both accessLog and eventHandler are set.
     */
    private void notifyNotificationStatus() {
        if (this.accessLog != null && this.eventHandler != null) {
            boolean isNotificationOn = this.accessLog.isNotificationOn(getApplicationContext());
            boolean isNotificationPaused = this.accessLog.isNotificationPaused(getApplicationContext());
            String permissionSetting = this.accessLog.getNotificationPermissionSetting(getApplicationContext());
            OpenpathLogging.verbose("isNotificationOn " + isNotificationOn + " isNotificationPaused " + isNotificationPaused + " notificationPermissionSetting " + permissionSetting);
            OpenpathNotificationStatus openpathNotificationStatus = new OpenpathNotificationStatus(isNotificationOn, isNotificationPaused, permissionSetting);
            this.apiStats.onStatusChanged();
            this.eventHandler.onNotificationStatusChanged(openpathNotificationStatus);
        }
    }

    void triggerLockdownPlanBatch(int i, int i2, int i3) {
        ArrayList<Integer> entries = getLockdownPlanEntries(i);
        ArrayList<Integer> zoneAcus = getZoneAcus(i);
        int findActiveEntryId = findActiveEntryId(entries);
        int findAcuId = findAcuId(zoneAcus, findActiveEntryId);


        OpenpathLogging.debug("batchTriggerLockdownPlan " + i + " " + i2 + " " + findActiveEntryId + " " + findAcuId);


        // The batch session is registered under the request id before any request is sent.
        // Responses from the BLE, Wi-Fi and cloud paths can then find it. It carries no key or
        // item type, and its item id is -1.
        this.batchRequests.put(Integer.valueOf(i2), new ReaderSession(i2, null, null, -1));
        try {
            String lockdownPlanEndpoint = "/lockdownPlans/" + i + "/trigger";
            TreeMap<String, Object> m = new TreeMap<>();
            HashMap hashMap = new HashMap();

            // Timestamp in whole seconds since the epoch, not milliseconds. For example,
            // 1700000000123 ms becomes 1700000000.
            long currentTimeMillis = System.currentTimeMillis() / 1000;

            hashMap.put("X-OP-UNLOCK-TIMESTAMP", "" + currentTimeMillis);
            // The BLE path is attempted only when an active entry was found. Its failure to find
            // one does not stop the Wi-Fi and cloud attempts below.
            if (findActiveEntryId != -1) {
                enqueueBleRequest(lockdownPlanEndpoint, hashMap, buildRequestBody(i2, m), findActiveEntryId, i2, i3);
            }
            // Without an ACU id neither the Wi-Fi nor the cloud request can be addressed, so both
            // are skipped. A BLE request already queued above is left in place.
            if (findAcuId == -1) {
                OpenpathLogging.debug("could not find acu id");
                return;
            }
            // The body is built again rather than reused from the BLE call. The map is still empty
            // at this point, so both bodies come from the same empty parameter map.
            String buildRequestBody = buildRequestBody(i2, m);
            sendWifiApiRequest(lockdownPlanEndpoint, hashMap, buildRequestBody, findAcuId, i2, i3);
            // lockdownPlanId is added only after both local bodies are built. The BLE and Wi-Fi
            // payloads therefore never contain it, while the cloud request does.
            m.put("lockdownPlanId", i);
            enqueueCloudRequest("triggerLockdownPlan", m, findAcuId, i2, i3);
        } catch (JSONException e) {
            OpenpathLogging.error("json exception", e);
        }
    }

    void updateCredentialState() {
        ReaderCallbacks readerCallbacks = this.configStore;
        if (readerCallbacks != null) {
            GeolocationService geolocationService = this.configManager;
            if (geolocationService != null && this.bleState != null) {
                readerCallbacks.sendRequest(geolocationService.getName(), this.configManager.getListener());
                this.configStore.sendRequest(this.bleState.getTag(), this.bleState.getLocationListener());
            }
        }
    }

    /**
     * Reader names are filled in from readerNames by id, and any lookup miss sets a null name. Any
     * exception, including a missing reader manager, gives an empty list.
     */
    ArrayList<OpenpathReader> getReadersInRange(int i) {
        try {
            ArrayList<OpenpathReader> readers = this.readerManager.getReadersInRange(i);
            Iterator<OpenpathReader> it = readers.iterator();
            while (it.hasNext()) {
                OpenpathReader next = it.next();
                next.setName(this.readerNames.get(next.id));
            }
            OpenpathLogging.debug("got readers in range [size] = " + readers.size());
            return readers;
        } catch (Exception e) {
            OpenpathLogging.error("got error getting ble readers " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Uses fixed notification id 0, so a new unlock notice replaces the previous one instead of
     * stacking. The explicit cancel first re-posts it as fresh.
     */
    private void showUnlockNotification(String str) {
        int identifier = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("Touch (Openpath-Only Notification)")
                .setContentText("Your phone was used to unlock via " + str)
                .setSmallIcon(identifier)
                .setAutoCancel(true)
                .setPriority(0);
        // Notification channels exist only from API 26 (Android 8.0), so the channel id is set
        // only there.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(notificationChannelId);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancel(0);
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Defers the sync by 500 ms on the worker thread. A burst of triggers therefore posts several
     * tasks, and they are not merged.
     */
    private void postDelayedTask(SettingsRefreshMode settingsRefreshMode) {
        this.workerHandler.postDelayed(new SyncTask(settingsRefreshMode), 500L);
    }

    /**
     * Device search runs only while the service is in the foreground and at least one entry has a
     * lock serial.
     */
    private void startPeriodicDeviceSearch() {
        if (!this.inForeground) {
            OpenpathLogging.debug("cannot start periodic search for devices, foreground " + this.inForeground);
            return;
        }
        if (this.allegionManager != null) {
            SparseArray<String> serials = this.entryLockSerials;
            if (serials != null && serials.size() > 0) {
                this.allegionManager.startDeviceSearch();
            }
        }
    }

    void enableReaderErrorNotifications(int i) {
        OpenpathLogging.verbose("enabling error notifications for reader " + i);
        this.apiStats.onNotificationSettingsChanged();
        PreferencesStore.enableReaderErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, i);
    }

    /**
     * Returns true as soon as any scope contains a live or playback video provider name. It
     * matches by substring, not exact equality. Any error is logged and gives false.
     */
    private boolean hasVideoScope(JSONArray jSONArray) {
        try {
            int i = 0;
            while (true) {
                if (i >= jSONArray.length()) {
                    return false;
                }
                String optString = jSONArray.optString(i);
                if (optString.contains("videoProviderLive") || optString.contains("videoProviderPlayback")) {
                    return true;
                }
                i++;
            }
        } catch (Exception unused) {
            OpenpathLogging.error("got error while checking user scopes");
            return false;
        }
    }

    private void notifyForegroundChanged(boolean z) {
        MobileAccessStore store = this.eventListener;
        if (store != null) {
            store.setActive(z);
        }
    }

    /**
     * The permission counts as granted if coarse, fine or background location is held. Errors are
     * logged and nothing is broadcast.
     */
    private void broadcastLocationStatus() {
        try {
            boolean isGpsEnabled = isGpsEnabled();
            boolean hasPermission = this.accessLog.hasPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") || this.accessLog.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") || hasBackgroundLocation();
            boolean hasBackgroundLocation = hasBackgroundLocation();
            boolean isPreciseLocationOn = this.accessLog.isPreciseLocationOn(getApplicationContext());
            String permissionSetting = this.accessLog.getLocationPermissionSetting(hasPermission, hasBackgroundLocation);
            OpenpathLogging.verbose("isLocationOn " + isGpsEnabled + " hasLocationPermission " + hasPermission + " hasBackgroundLocationPermission " + hasBackgroundLocation + " isPreciseLocationOn " + isPreciseLocationOn + " locationPermissionSetting " + permissionSetting);
            if (this.eventHandler != null) {
                OpenpathLocationStatus openpathLocationStatus = new OpenpathLocationStatus(isGpsEnabled, hasPermission, hasBackgroundLocation, isPreciseLocationOn, permissionSetting);
                this.apiStats.onStatusChanged();
                this.eventHandler.onLocationStatusChanged(openpathLocationStatus);
            }
        } catch (Exception e) {
            OpenpathLogging.error("got error broadcasting location status", e);
        }
    }

    /**
     * Returns each entry whose reader list includes reader i, provided hasEntry accepts that
     * entry's ACU id with i. Each entry appears at most once. An empty list means no match.
     */
    ArrayList<Integer> findEntriesForReader(int i) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < this.readerEntryIds.size(); i2++) {
            int keyAt = this.readerEntryIds.keyAt(i2);
            // readerEntryIds is keyed by entry id, and each value holds the reader ids attached to
            // that entry.
            Iterator<Integer> it = this.readerEntryIds.get(keyAt).iterator();
            while (it.hasNext()) {
                if (it.next().intValue() == i) {
                    if (hasEntry(this.readerAcuIds.get(keyAt), i) && !arrayList.contains(Integer.valueOf(keyAt))) {
                        arrayList.add(Integer.valueOf(keyAt));
                    }
                    // Stops at the first matching reader id for this entry, even if hasEntry
                    // rejected it. Duplicate ids in the list are never rechecked.
                    break;
                }
            }
        }
        return arrayList;
    }

    /**
     * A null parse result leaves the previous settings in place and does not persist anything.
     */
    private void applyUserSettings(JSONObject jSONObject) {
        OpenpathUserSettings parseUserSettings = this.dataListener.parseUserSettings(jSONObject);
        if (parseUserSettings != null) {
            this.userSettings = parseUserSettings;
            PreferencesStore.setUserSettings(getApplicationContext(), appPrefix, this.userOpal, parseUserSettings);
            sendUserSettings();
        }
    }

    /**
     * Returns the text after the last colon, or the whole string if there is none. For example,
     * "a:b:c" gives "c". Null gives an empty string. A trailing colon such as "a:b:" gives "b",
     * because split drops trailing empty parts.
     */
    private String lastColonSegment(String str) {
        if (str == null) {
            return "";
        }
        String[] split = str.split(":");
        return split[split.length - 1];
    }

    /**
     * Re-hydration uses the same foreground and lock-serial conditions as device search. Any
     * exception, including a missing stored token, is logged and not rethrown.
     */
    private void startPeriodicCredentialRehydration() {
        if (!this.inForeground) {
            OpenpathLogging.debug("cannot start periodic credential re-hydration, foreground " + this.inForeground);
            return;
        }
        if (this.allegionManager != null) {
            SparseArray<String> serials = this.entryLockSerials;
            if (serials != null && serials.size() > 0) {
                try {
                    String str = (String) this.credentialStore.getAllegionCredentials(this.userOpal).get("accessToken");
                    this.allegionManager.rehydrateRightsAndCredentials(str, new TitaniumAllegionService.RehydrateRightsAndCredentialsListener() {
                        @Override
                        public void onError() {
                            OpenpathLogging.error("got error while periodic credential re-hydration");
                        }

                        @Override
                        public void onSuccess() {
                            OpenpathLogging.debug("got periodic credential re-hydration");
                        }

                        // Only this callback delivers new payloads, so it is the only path that
                        // stores anything.
                        @Override
                        public void onSuccess(String str, String str2) {
                            OpenpathLogging.debug("got updated credentials while periodic credential re-hydration");
                            OpenpathForegroundService.this.saveAllegionPayloads(str, str2);
                        }
                    });
                } catch (Exception e) {
                    OpenpathLogging.error("got error starting periodic credential re-hydration", e);
                }
            }
        }
    }

    /**
     * Tear-down order matters. Each receiver is unregistered only when its matching flag says it
     * was registered, because unregistering an unregistered receiver throws
     * IllegalArgumentException. Pending handler work is cleared and threads quit before the
     * observable values are cleared. instance is nulled last.
     */
    private void releaseResources() {
        this.userOpal = null;
        if (this.accessLog != null) {
            this.accessLog = null;
        }
        if (this.readerManager != null) {
            this.readerManager.stop();
        }
        // The flag names do not match their receivers. Each flag guards the receiver it was set
        // alongside, so keep the pairs together when editing.
        if (this.bleScanning) {
            unregisterReceiver(this.bluetoothStateReceiver);
        }
        if (this.mqttConnected) {
            unregisterReceiver(this.connectivityReceiver);
        }
        if (this.bleErrorHandled) {
            unregisterReceiver(this.locationModeReceiver);
        }
        if (this.alarmScheduled) {
            unregisterReceiver(this.alarmReceiver);
            this.alarmScheduled = false;
        }
        if (this.bleActive) {
            unregisterReceiver(this.batteryReceiver);
            this.bleActive = false;
        }
        if (this.locked) {
            unregisterReceiver(this.commandReceiver);
            this.locked = false;
        }
        if (this.beaconTracker != null) {
            this.beaconTracker.stop();
        }
        if (this.bleState != null) {
            this.bleState.stop();
        }
        if (this.mqttClient != null) {
            this.mqttClient.stop();
        }
        if (this.apiStats != null) {
            this.apiStats.stop();
        }
        if (this.logger != null) {
            this.logger.shutdown();
        }
        if (this.configManager != null) {
            this.configManager.close();
        }
        if (this.configStore != null) {
            this.configStore.close();
        }
        if (this.resourceChecker != null) {
            this.resourceChecker = null;
        }
        // The Allegion manager and the feature-flagged helpers are closed only when their feature
        // flag is on.
        if (FeatureFlag.ALLEGION.isEnabled() && this.allegionManager != null) {
            this.allegionManager.close();
        }
        if (this.apiClient != null) {
            this.apiClient.close();
        }
        if (this.eventListener != null) {
            this.eventListener.reset();
            this.eventListener = null;
        }
        if (FeatureFlag.AUDIO_FOCUS_LISTENER.isEnabled() && this.cardHelper != null) {
            this.cardHelper.close();
        }
        if (FeatureFlag.UDP_DEBUG.isEnabled() && this.lockHelper != null) {
            this.lockHelper.close();
        }
        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
        }
        if (this.ioThread != null) {
            this.ioThread.quit();
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.backgroundThread != null) {
            this.backgroundThread.quit();
        }
        if (this.ioHandler != null) {
            this.ioHandler.removeCallbacksAndMessages(null);
        }
        if (this.workerThread != null) {
            this.workerThread.quit();
        }
        if (this.bleQueue != null) {
            this.bleQueue.clear();
        }
        if (this.cardValue != null) {
            this.cardValue.clear();
        }
        if (this.lockValue != null) {
            this.lockValue.clear();
        }
        instance = null;
    }

    String getUserApiToken(final String str) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.verbose("getUserApiToken");
        return (String) this.credentialStore.getUserApiTokens().get(str);
    }

    private void saveAllegionCredentials(String str, String str2, String str3) {
        try {
            if (FeatureFlag.ALLEGION.isEnabled()) {
                this.credentialStore.saveAllegionCredentials(this.userOpal, str, str2, str3);
            } else {
                OpenpathLogging.debug("Allegion feature is not supported");
            }
        } catch (Exception e) {
            OpenpathLogging.error("got exception saving Allegion credentials for user", e);
        }

    }

    /**
     * When the flag is off it throws on purpose, so the shared catch logs "could not save". That
     * means a disabled feature and a storage failure produce the same log line.
     */
    private void saveAllegionPayloads(String str, String str2) {
        try {
            if (FeatureFlag.ALLEGION.isEnabled()) {
                this.credentialStore.saveAllegionPayloads(this.userOpal, str, str2);
                return;
            }
            throw new Exception("Allegion feature is not supported");
        } catch (Exception unused) {
            OpenpathLogging.debug("could not save Allegion payloads");
        }
    }

    /**
     * Per-reader settings are stored under the user-scoped preference file, named appPrefix + "-"
     * + userOpal. commit writes synchronously, so the value is on disk before returning.
     */
    void setReaderNotificationEnabled(boolean z, int i) {
        OpenpathLogging.verbose((z ? "enabling" : "disabling") + " notifications for reader " + i);
        this.readerActive.put(i, z);
        this.apiStats.onNotificationSettingsChanged();
        getSharedPreferences(appPrefix + "-" + this.userOpal, 0).edit().putBoolean("reader-notification-" + i, z).commit();
    }

    /**
     * The auto org switch is stored under appPrefix alone, so it is shared by all users. apply
     * writes asynchronously.
     */
    void setAutoOrgSwitchEnabled(boolean z) {
        getSharedPreferences(appPrefix, 0).edit().putBoolean("autoOrgSwitchEnabled", z).apply();
        this.autoOrgSwitchEnabled = z;
    }

    private void fetchAllegionCredentials(String str) {
        try {
            if (FeatureFlag.ALLEGION.isEnabled()) {
                this.allegionManager.fetchCredential(str, new TitaniumAllegionService.FetchCredentialResultListener() {
                    @Override
                    public void onSuccess(String str, String str2) {
                        OpenpathLogging.debug("got Allegion credential");
                        saveAllegionPayloads(str, str2);
                    }

                    @Override
                    public void onError() {
                        OpenpathLogging.error("got error fetching Allegion credentials");
                    }
                });
            } else {
                OpenpathLogging.debug("Allegion feature is not supported");
            }
        } catch (Exception unused) {
            OpenpathLogging.error("got exception fetching Allegion credentials");
        }
    }

    /**
     * Each permission name maps to its own settings screen. Unknown names do nothing.
     */
    void openPermissionSettings(Activity activity, String str) {
        if (str.equals("location")) {
            notifyActivityPaused(activity);
        }
        if (str.equals("microphone")) {
            notifyAllegionActivity(activity);
        }
        if (str.equals("bluetooth")) {
            notifyActivity(activity);
        }
        if (str.equals("notification")) {
            notifyActivityResumed(activity);
        }
    }

    /**
     * Returns true only when the reported schedule explicitly has waiting_first_unlock set to
     * false. A missing state, reported, entries or schedule node gives false, and so does any JSON
     * error. An absent entry key throws inside the try and is logged as an error.
     */
    private Boolean isEntryReadyForUnlock(int i, JSONObject jSONObject) {
        try {
            if (jSONObject == null || !jSONObject.has("state") || !jSONObject.getJSONObject("state").has("reported")) {
                return false;
            }
            if (!jSONObject.getJSONObject("state").getJSONObject("reported").has("entries")) {
                return false;
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject("" + i);
            if (!jSONObject2.has("schedule") || !jSONObject2.getJSONObject("schedule").has("waiting_first_unlock")) {
                return false;
            }
            return Boolean.valueOf(!jSONObject2.getJSONObject("schedule").getBoolean("waiting_first_unlock"));
        } catch (JSONException e) {
            OpenpathLogging.error("json error", e);
        }
        return false;
    }

    void disableEntryErrorNotifications(int i) {
        OpenpathLogging.verbose("disabling error notifications for entry " + i);
        this.apiStats.onNotificationSettingsChanged();
        PreferencesStore.disableEntryErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, i);
    }


    /**
     * Prefers currentEntryState and falls back to schedule.current_state. Missing nodes and JSON
     * errors both give an empty string, so callers cannot tell "no data" from a failure.
     */
    private String getEntryState(int i, JSONObject jSONObject) {
        try {
            if (jSONObject == null || !jSONObject.has("state") || !jSONObject.getJSONObject("state").has("reported")) {
                return "";
            }
            if (!jSONObject.getJSONObject("state").getJSONObject("reported").has("entries")) {
                return "";
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject("" + i);
            if (jSONObject2.has("currentEntryState")) {
                return jSONObject2.getString("currentEntryState");
            }
            if (jSONObject2.has("schedule") && jSONObject2.getJSONObject("schedule").has("current_state")) {
                return jSONObject2.getJSONObject("schedule").getString("current_state");
            }
            return "";
        } catch (JSONException e) {
            OpenpathLogging.error("json error", e);
        }
        return "";
    }

    void setEntryNotificationEnabled(boolean z, int i) {
        OpenpathLogging.verbose((z ? "enabling" : "disabling") + " notifications for entry " + i);
        this.cardEnabled.put(i, z);
        this.apiStats.onNotificationSettingsChanged();
        getSharedPreferences(appPrefix + "-" + this.userOpal, 0).edit().putBoolean("entry-notification-" + i, z).commit();
    }
}
