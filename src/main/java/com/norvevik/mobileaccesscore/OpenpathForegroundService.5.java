package com.norvevik.mobileaccesscore;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.format.Time;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    static String appPrefix;

    int requestCounter;
    String userOpal;
    String deviceKey;
    boolean inForeground;
    private boolean locked;
    private boolean lockdownPending;
    private boolean alarmScheduled;

    private final String clientId;
    private final String clientSecret;

    private LockHelper lockHelper;
    private GeolocationService configManager;
    private AppStateTracker appStateTracker;

    private MobileAccessApi apiClient;
    private DeviceCredentialStore credentialStore;
    private MobileAccessStore eventListener;
    private ReaderCallbacks configStore;
    private Runnable cleanupRunnable;
    private Intent lastIntent;
    Handler workerHandler;
    Handler mainHandler;

    SparseArray<ArrayList<Integer>> readerEntryIds;
    SparseBooleanArray entryEnabledFlags;

    private SparseArray<String> readerNames;
    private SparseArray<String> cardNames;
    private SparseArray<String> cardLabels;
    SparseArray<String> acuHostNames;
    private SparseArray<ArrayList<Integer>> entryGroups;

    private JSONObject cachedConfig;
    private ArrayList<OpenpathItem> itemList;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;

    private AllegionApi allegionManager;
    private MqttClientManager mqttClient;
    private OpenpathLogging logger;
    private ServiceLifecycle cardHelper;
    private GeofenceManager bleState;
    private ReaderController beaconTracker;
    private CameraStore apiStats;
    private LockdownManager readerManager;
    ObservableValue<String> acuConfigValue;
    ObservableValue<String> tokenReloadValue;
    private OpenpathUserSettings userSettings;

    private String activeUserEnv;
    private long lastRefreshTime;
    private long lastScanTime;
    long lastMovementTime;
    private long lastSwitchUserTime;

    private boolean bleRetryPending;
    private boolean autoOrgSwitchEnabled;
    private boolean userLoaded;
    private boolean alwaysScan;

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private Runnable internetCheckTask;
    private LockdownManager.LockdownCallback httpClientCallback;
    private Runnable geofenceExitTask;

    private class CloudTimeoutTask implements Runnable {
        int requestId;
        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }
        @Override
        public void run() {
            // The request is removed before the callback, so a late response cannot finish it
            // twice. -1 marks the timeout.
            CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.apiName + " timed out for entry");
                cloudRequests.remove(Integer.valueOf(requestId));
                onApiFinished(request, "cloud", -1, null);
            }
        }
    }

    private class BleTimeoutTask implements Runnable {
        int requestId;
        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }
        @Override
        public void run() {
            // A BLE timeout also cancels the request in the reader's state before it reports -1.
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.apiName + " timed out");
                bleRequests.remove(Integer.valueOf(requestId));
                ReaderState readerState = readerManager.getReaderState(request.readerId);
                if (readerState != null) readerState.cancelRequest(requestId);
                onApiFinished(request, "ble", -1, null);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OpenpathLogging.v("service on start");
        apiStats.recordStart();
        initialize();
        // With stop-with-task set, the service is not restarted after being killed. Otherwise it
        // is restarted and the last intent is redelivered.
        if (readStopWithTaskPref()) {
            OpenpathLogging.v("service starting not sticky");
            return START_NOT_STICKY;
        } else {
            OpenpathLogging.v("service starting sticky");
            return START_REDELIVER_INTENT;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        OpenpathLogging.v("service task removed " + hasUserOpal() + " " + readStopWithTaskPref());
        scheduleBackgroundTransition();
        notifyForegroundChanged(false);
        // The service is stopped only when no user is loaded or stop-with-task is set. Otherwise
        // it keeps running in the background.
        if (!hasUserOpal() || readStopWithTaskPref()) {
            OpenpathLogging.v("stopping service");
            bleRetryPending = false;
            stopForeground(true);
            cancelAlarm();
            stopSelf();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        OpenpathLogging.v("service unbound");
        scheduleBackgroundTransition();
        notifyForegroundChanged(false);
        return super.onUnbind(intent);
    }

    void updateItemsInRange(int readerId) {
        ReaderState readerState = readerManager.getReaderState(readerId);
        ArrayList<OpenpathItem> updatedItems = new ArrayList<>();
        // A reader that serves more than one entry also has its own item, which is updated
        // alongside the entries' items.
        if (readerEntryIds.indexOfKey(readerId) >= 0) {
            if (readerEntryIds.get(readerId).size() > 1) {
                OpenpathItem item = findItem(readerId, "reader");
                // Only items whose range state changed are reported. Nothing is sent if none
                // changed or no handler is set.
                if (item != null && item.isInRange != readerState.isInRange()) {
                    item.isInRange = readerState.isInRange();
                    updatedItems.add(item);
                }
            }
            for (Integer entryId: readerEntryIds.get(readerId)) {
                OpenpathItem item = findItem(entryId, "entry");
                if (item != null && item.isInRange != readerState.isInRange()) {
                    item.isInRange = readerState.isInRange();
                    updatedItems.add(item);
                }
            }
        }
        if (updatedItems.size() > 0 && eventHandler != null) {
            OpenpathLogging.v("update items in range");
            apiStats.recordEvent();
            eventHandler.onItemsUpdated(updatedItems);
        }
    }

    void setDeviceToken(String deviceToken) {
        // Only the token's length is logged. Null or empty tokens are ignored and not saved.
        int length = deviceToken != null ? deviceToken.length() : 0;
        OpenpathLogging.v("setting deviceToken " + length);
        if (deviceToken != null && !deviceToken.isEmpty()) {
            PreferencesStore.saveDeviceToken(getApplicationContext(), appPrefix, deviceToken);
        }
    }

    void scheduleInternetCheck() {
        checkWifi();
        // Repeated calls restart the 3 s timer, so only the last call's check runs.
        mainHandler.removeCallbacks(internetCheckTask);
        mainHandler.postDelayed(internetCheckTask, 3000);
    }

    void applyLogLevel(String level) {
        logger.setLogLevel(level);
    }

    /**
     * The 250 ms delay lets a pause followed quickly by a resume cancel each other. Each call
     * first removes the pending transition.
     */
    void scheduleBackgroundTransition() {
        OpenpathLogging.v("activity paused " + inForeground);
        if (cleanupRunnable != null) {
            mainHandler.removeCallbacks(cleanupRunnable);
        }
        if (inForeground) {
            cleanupRunnable = () -> onBackground();
            mainHandler.postDelayed(cleanupRunnable, 250);
        }
    }

    /**
     * Pairs with scheduleBackgroundTransition and shares the same runnable slot, so only the most
     * recent transition runs.
     */
    void scheduleForegroundTransition() {
        OpenpathLogging.v("activity resume " + inForeground);
        if (cleanupRunnable != null) {
            mainHandler.removeCallbacks(cleanupRunnable);
        }
        if (!inForeground) {
            cleanupRunnable = () -> {
                maybeConnect();
                onForeground();
            };
            mainHandler.postDelayed(cleanupRunnable, 250);
        }
    }

    void switchUser(String newUserOpal) {
        OpenpathLogging.v("switch user to " + newUserOpal);
        // The user counts as already loaded only when both the stored active user and the
        // in-memory user equal the new one. A null newUserOpal throws here.
        boolean isLoaded = PreferencesStore.getActiveUserOpal(getApplicationContext(), appPrefix).equals(newUserOpal) &&
                newUserOpal.equals(userOpal);
        OpenpathError errorResponse = null;
        if (!PreferencesStore.containsUserOpal(getApplicationContext(), appPrefix, newUserOpal)) {
            errorResponse = ErrorCode.USER_SWITCH_USER_NOT_FOUND_ERROR.toError(getApplicationContext(), null);
        }
        // Data is reloaded only for a known user who is not already loaded. An unknown user yields
        // an error response and leaves the current user in place.
        if (errorResponse == null && !isLoaded) {
            clearUserLoadedData();
            loadUser(newUserOpal);
            runSoftRefresh();
            isLoaded = true;
        }
        if (eventHandler != null) {
            apiStats.recordEvent();
            OpenpathSwitchUserResponse response;
            if (isLoaded) {
                response = new OpenpathSwitchUserResponse(newUserOpal);
            } else {
                response = new OpenpathSwitchUserResponse(errorResponse);
                response.setUserOpal(newUserOpal);
            }
            eventHandler.onSwitchUserResponse(response);
        }
    }

    /**
     * The lockdown-pending flag keeps scanning alive. The exit task fires 120 s after the last
     * call.
     */
    void startGeofenceExitTimer() {
        lockdownPending = true;
        mainHandler.removeCallbacks(geofenceExitTask);
        mainHandler.postDelayed(geofenceExitTask, 120000);
    }
    
    boolean isAlwaysScan() {
        return alwaysScan;
    }

    void refreshUserSettings() {
        try {
            OpenpathLogging.v("refreshing user settings");
            postDelayedTask(SettingsRefreshMode.REFRESH_USER_SETTINGS);
        } catch (Exception e) {
            OpenpathLogging.e("could not refresh user settings", e);
        }
    }

    private void saveReaderIds() {
        // Trailing comma format, for example readers 4 and 9 give "4,9,". Only enabled readers are
        // kept, saved per user.
        String readerIdString = "";
        for (int i = 0; i < readerNames.size(); i++) {
            if (httpClientCallback.isReaderEnabled(readerNames.keyAt(i))) {
                readerIdString += readerNames.keyAt(i) + ",";
            }
        }
        getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE).edit().putString("readerIds", readerIdString).commit();
    }

    private void stopPeriodicCredentialRehydration() {
        if (allegionManager != null) {
            try {
                allegionManager.reset();
            } catch (Exception e) {
                OpenpathLogging.e("got error stopping periodic credential re-hydration", e);
            }
        }
    }

    void disableReaderErrorNotifications(int readerId) {
        OpenpathLogging.v("disabling error notifications for reader " + readerId);
        apiStats.recordWrite();
        PreferencesStore.disableReaderErrorNotification(getApplicationContext(), appPrefix + "-" + userOpal, readerId);
    }

    private void sendNearbyItemUnlocks() {
        try {
            if (eventHandler == null || eventListener == null) return;
            if (!eventListener.isActive()) {
                OpenpathLogging.d("not ready to send nearby item unlock notifications yet");
                return;
            }
            HashMap<Integer, String> errorCodes = eventListener.getErrorCodes();
            for (Integer entryId : errorCodes.keySet()) {
                apiStats.recordEvent();
                // One unlock request per entry with a stored error code. The session restarts
                // after all are sent.
                eventHandler.onItemUnlockRequest(errorCodes.get(entryId), entryId, "batch");
            }
            eventListener.startSession();
        } catch (Exception e) {
            OpenpathLogging.e("error check sending nearby item unlock notification", e);
        }
    }

    private void loadUser(String newUserOpal) {
        // The active user is persisted before loading, so the info read by loadUserInfo refers to
        // this user.
        lastSwitchUserTime = System.currentTimeMillis();
        getSharedPreferences(appPrefix, MODE_PRIVATE).edit().putString("activeUserOpal", newUserOpal).apply();
        OpenpathLogging.v("loading user " + newUserOpal);
        loadUserInfo();
        // Every service below starts only when a user identity is present after loading.
        if (hasUserOpal()) {
            loadUserSavedData();
            readerManager.setDeviceKey(deviceKey);
            mqttClient.reset();
            beaconTracker.startTracking();
            bleState.startMonitoring(userOpal);
            configStore.start();
            appStateTracker.update(this,
                    inForeground ? AppStateMonitor.AppState.FOREGROUND : AppStateMonitor.AppState.BACKGROUND);
            startUserServices();
            if (FeatureFlag.ALLEGION.isEnabled()) {
                allegionManager.connect();
                // The stored credentials are read twice. The Allegion setup and device search run
                // only when a subscription key exists.
                if (loadAllegionCredentials().get("subscriptionKey") != null) {
                    allegionManager.initialize(getApplication(), (String) loadAllegionCredentials().get("subscriptionKey"));
                    startPeriodicDeviceSearch();
                }
            }
            apiClient.start();
            if (FeatureFlag.AUDIO_FOCUS_LISTENER.isEnabled()) {
                cardHelper.start();
                cardHelper.register(OpenpathForegroundService.class.getName(), new AudioFocusMonitor.AudioFocusListener() {
                    @Override
                    public void onAudioFocusChanged(String info) {
                        OpenpathLogging.v("audio focus changed " + info);
                    }
                });
            }
            if (FeatureFlag.UDP_DEBUG.isEnabled()) {
                lockHelper.start();
            }
            maybeConnect();
            scheduleInternetCheck();
            if (!isCredentialPresent(DeviceCredentialStore.CredentialScope.USER)) {
                postDelayedTask(SettingsRefreshMode.REGULAR);
            }
            apiStats.recordWrite();
            SharedPreferences sharedPreferences = getSharedPreferences(
                    appPrefix + "-" + userOpal, MODE_PRIVATE);
            lastRefreshTime = sharedPreferences.getLong("userAwsCredentialsRefreshTime", 0);
            lastScanTime = sharedPreferences.getLong("userAwsCredentialsValidTime", 0);
            OpenpathLogging.v("loaded mqtt times " + lastRefreshTime + " " + lastScanTime);
            String atsEndpoint = sharedPreferences.getString("awsAtsEndpoint", "");
            // Credentials are applied straight away only when a stored ATS endpoint exists and
            // hasUserCredentials() is false. Otherwise the refresh check decides.
            if (!hasUserCredentials() && !atsEndpoint.equals("")) {
                updateMqttCredentials(atsEndpoint);
                if (FeatureFlag.CLOUD_WATCH_LOGS.isEnabled()) {
                    updateCloudWatchCredentials();
                }
                onMqttCredentialsRefreshed();
                mqttClient.connect();
            } else {
                checkMqttRefresh();
            }
        }
    }

    String getTimezone() {
        String timezone;
        try {
            // java.time ZoneId exists only from API 26 (O). Older devices use the deprecated Time
            // API.
            timezone = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ZoneId.systemDefault().toString() : Time.getCurrentTimezone();
        } catch (Exception e) {
            OpenpathLogging.e("got error getting timezone " + e.getMessage());
            timezone = "unknown timezone";
        }
        return timezone;
    }

    String getOtpForEntry(int entryId) {
        ArrayList<Integer> readerIds = new ArrayList<>();
        // Collects every reader whose entry list contains entryId, each reader once.
        for (int i = 0; i < readerEntryIds.size(); i++) {
            int readerId = readerEntryIds.keyAt(i);
            for (Integer otherId : readerEntryIds.get(readerId)) {
                // otherId is an Integer compared with an int, so it is unboxed and compared by
                // value.
                if (otherId == entryId) {
                    if (!readerIds.contains(readerId)) readerIds.add(readerId);
                    break;
                }
            }
        }
        // -1 means the reader was never seen. The loop keeps the smallest seen time among the
        // readers that serve this entry. Example: readers seen at 500 and 300 give reader 300's
        // OTP.
        long lastSeenTime = -1;
        int bestReaderId = -1;
        for (Integer readerId : readerIds) {
            ReaderState readerState = readerManager.getReaderState(readerId);
            // The first seen reader is always taken, because lastSeenTime starts at -1.
            if (readerState.getLastSeenTime() != -1 && (lastSeenTime == -1 || readerState.getLastSeenTime() < lastSeenTime)) {
                lastSeenTime = readerState.getLastSeenTime();
                bestReaderId = readerId;
            }
        }
        // If no reader was ever seen, bestReaderId stays -1 and that value goes to getOtpCode.
        return getOtpCode(bestReaderId);
    }

    void checkScanning() {
        OpenpathLogging.v("checkScanning ble enabled " + readerManager.isBleEnabled());
        if (!readerManager.isBleEnabled()) return;
        boolean canBleScan = accessLog.isBluetoothEnabled(getApplicationContext()) &&
                isCredentialPresent(DeviceCredentialStore.CredentialScope.USER) &&
                userOpal != null &&
                !unprovisioned;
        // Scanning needs the basic capability. It then runs when the app is in the foreground,
        // when alwaysScan is set, or inside the geofence while moving or while a lockdown is
        // pending.
        boolean shouldScan = canBleScan && ((beaconTracker.isInMotion() || lockdownPending) && geofenceInside ||
                inForeground || alwaysScan);
        OpenpathLogging.v("in motion " + beaconTracker.isInMotion() + " foreground " + inForeground +
                " ble active " + lockdownPending + " in geofence " + geofenceInside +
                " can scan " + canBleScan + " always scan " + alwaysScan);
        OpenpathLogging.v("scanning " + readerManager.isScanning() + " should scan " + shouldScan);
        if (shouldScan) startPeriodicDeviceSearch();
        // The start and stop calls are issued only on a state change. Stopping also clears results
        // and closes Allegion.
        if (shouldScan && !readerManager.isScanning()) {
            notifyDebugMessage("start scanning");
            readerManager.startScanning();
        } else if (!shouldScan && readerManager.isScanning()) {
            notifyDebugMessage("stop scanning");
            readerManager.stopScanning();
            readerManager.clearScanResults();
            closeAllegion();
        }
    }

    private synchronized void fetchEntryPermissionTokens() {
        try {
            HashMap<String, String> credentials = credentialStore.getCredentialMap(userOpal);
            String token = getPulsarApiToken(userOpal);
            int orgId = Integer.parseInt(getSerialSegment(userOpal));
            int appId = Integer.parseInt(getAppSegment(userOpal));
            String linkQueryString = "";
            int page = 0;
            int totalPages;
            // Paged fetch. Only the first request carries the credential map; later pages send an
            // empty map and follow nextLinkQueryString.
            do {
                ApiResponse response = apiClient.sendPostRequest(deviceKey,
                        orgId, appId, clientVersion, (page > 0) ? new HashMap<>() : credentials,
                        token,
                        linkQueryString);
                page++;
                // Any status of 400 or above throws and aborts the whole fetch. Pages already
                // stored stay saved, but the reload signal at the end is not sent.
                if (response.getCode() >= 400) {
                    throw new Exception("got error response code getting entries permission tokens " + response.getCode());
                }
                JSONArray data = response.getBody().optJSONArray("data");
                linkQueryString = response.getBody().optString("nextLinkQueryString");
                totalPages = response.getBody().optInt("totalShardsCount", 0);
                // The page count is capped at 100. A missing totalShardsCount reads as 0, so only
                // one request is made.
                totalPages = Math.min(totalPages, 100);
                if (data == null) {
                    throw new Exception("entry permission tokens are null");
                }
                for (int i = 0; i < data.length(); i++) {
                    String item = data.optJSONObject(i).toString();
                    updateAcuToken(item);
                }
                // Tokens are saved page by page, and only when the page has data.
                if (data.length() > 0) saveAcuTokens(data);
            } while (page < totalPages);
            // Signals listeners once, after all pages were stored.
            tokenReloadValue.setValue("reloadTokensAndAcuConfigs");
        } catch (Exception e) {
            OpenpathLogging.e("error at getting entries permission tokens", e);
        }
    }

    private byte[] buildPacketHeader() {
        // The header is 6 bytes: the magic byte, the packet type, then apiVersion as a 4-byte
        // big-endian int. The first factor evaluates to 1.
        byte[] header = new byte[(Byte.SIZE / Byte.SIZE) * 6];
        byte magicByte = (byte) 0x01;
        byte packetType = (byte) 0x70;
        header[0] = magicByte;
        header[1] = packetType;
        // ByteBuffer writes big-endian by default, so version 3 is stored as 00 00 00 03 at
        // offsets 2 to 5.
        byte[] versionBytes = ByteBuffer.allocate(4).putInt(apiVersion).array();
        System.arraycopy(versionBytes, 0, header, 2, versionBytes.length);
        return header;
    }

    private synchronized void checkMqttRefresh() {
        OpenpathLogging.v("check refresh mqtt credentials " + userOpal + " " + mqttConnected + " " + lastRefreshTime);
        // A refresh requires both canRefreshMqtt and hasUserCredentials.
        if (canRefreshMqtt() && hasUserCredentials()) {
            isSaving = false;
            refreshMqttCredentials();
        }
    }

    private void postPendingSsidsRefresh() {
        if (!isFetching && pendingSsids.size() > 0) mainHandler.post(this::runSoftRefresh);
    }

    private int parseIntCode(String intCode) {
        if (intCode != null && !intCode.equals("")) {
            try {
                return(new JSONObject(intCode)).getInt("intCode");
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return -1;
    }

    /**
     * readerAcuIds.get returns Integer and entryId is Integer, so == compares references, not
     * values.
     */
    private ArrayList<Integer> getAcuIdsForEntries(int readerId) {
        ArrayList<Integer> entryIds = getZoneAcus(readerId);
        ArrayList<Integer> acuIds = new ArrayList<>();
        for (Integer entryId : entryIds) {
            for (int i = 0; i < readerAcuIds.size(); i++) {
                int acuId = readerAcuIds.keyAt(i);
                if (readerAcuIds.get(acuId) == entryId && !acuIds.contains(acuId)) acuIds.add(acuId);
            }
        }
        return acuIds;
    }

    void setStopWithTask(boolean stop) {
        OpenpathLogging.v("stop with task set " + stop);
        apiStats.recordWrite();
        // commit is synchronous so the flag is written before the foreground stop or reconnect
        // below.
        getSharedPreferences(appPrefix, MODE_PRIVATE).edit().putBoolean("stop-with-task", stop).commit();
        if (stop) {
            bleRetryPending = false;
            stopForeground(true);
            cancelAlarm();
        } else {
            maybeConnect();
        }
    }

    private PendingIntent buildActionIntent(NotificationAction action) {
        Intent intent = new Intent(action.getIntentFilter());
        intent.putExtra("action", action.getActionType());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The disable action opens the launcher activity. Other actions broadcast, each using its
        // ordinal as the request code so their PendingIntents stay distinct.
        if (action.equals(NotificationAction.DISABLE_SERVICE)) {
            String packageName = getPackageName();
            intent.setClassName(packageName, getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
            return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(getApplicationContext(), action.ordinal(), intent, PendingIntent.FLAG_IMMUTABLE);
        }
    }

    int findReaderIdForEntry(int entryId) {
        for (int i = 0; i < readerEntryIds.size(); i++) {
            int readerId = readerEntryIds.keyAt(i);
            for (Integer otherId : readerEntryIds.get(readerId)) {
                if (otherId == entryId) {
                    // Returns the first reader listing the entry, but only if that reader's ACU
                    // mapping also has it. Otherwise it returns -1 without checking later readers.
                    return hasEntry(readerAcuIds.get(readerId), entryId) ? readerId : -1;
                }
            }
        }
        return -1;
    }

    private void updateMqttCredentials(String atsEndpoint) {
        OpenpathLogging.v("update mqtt credentials");
        try {
            // retrieve user credentials and check for nulls
            ArrayList<String> userCredentials = (ArrayList<String>) this.credentialStore.getAllCredentials().get(this.userOpal);
            if (userCredentials != null) {
                // use the user credentials to refresh MQTT credentials
                BasicSessionCredentials userCredentialsValue = new BasicSessionCredentials(
                        userCredentials.get(0), userCredentials.get(1), userCredentials.get(2));
                StaticCredentialsProvider credentialProvider = new StaticCredentialsProvider(userCredentialsValue);
                this.mqttClient.updateCredentials(atsEndpoint, credentialProvider);
            } else {
                OpenpathLogging.e("error updating mqtt credentials, user credentials are null");
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                 KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException |
                 NoSuchProviderException | NoSuchPaddingException | BadPaddingException | IOException e) {
            OpenpathLogging.e("error connecting to mqtt", e);
        }
    }

    String getPulsarApiToken(String userOpal) {
        OpenpathLogging.v("getUserPulsarApiToken");
        // The app segment is taken from the field userOpal, not from the parameter.
        String rawToken = credentialStore.createApiToken(deviceKey, getSerialSegment(userOpal), getAppSegment(this.userOpal), String.valueOf(apiVersion));
        return credentialStore.signRequest(userOpal, rawToken);
    }

    private boolean checkRemoteUnprovisioning(String userOpal) {
        try {
            OpenpathLogging.d("check remote unprovisioning");
            String environment = PreferencesStore.getUserEnvironment(getApplicationContext(), appPrefix, userOpal);
            int credentialId = PreferencesStore.getCredentialId(getApplicationContext(), appPrefix, userOpal);
            int orgId = Integer.parseInt(getSerialSegment(userOpal));
            int appId = Integer.parseInt(getAppSegment(userOpal));
            int mobileId = PreferencesStore.getMobileId(getApplicationContext(), appPrefix, userOpal);
            ApiResponse response = apiClient.requestCredentialStatus(environment, orgId, appId, credentialId, mobileId, getUserApiToken(userOpal));
            OpenpathLogging.d("remote unprovisioning response code " + response.getCode());
            // Only status codes from 1 to 399 count as success. A thrown error also returns false.
            return (response.getCode() < 400 && response.getCode() > 0);
        } catch (Exception e) {
            OpenpathLogging.e("got error at remote unprovisioning " + e.getMessage());
        }
        return false;
    }

    void setAppName(String appName, String serialNumber) {
        apiStats.recordWrite();
        getSharedPreferences(appPrefix, MODE_PRIVATE).edit().putString("app-name", appName).commit();
        workerHandler.post(new PollTask(serialNumber));
    }

    private void notifySoundStatus() {
        if (accessLog == null || eventHandler == null) return;
        boolean micOn = accessLog.isMicrophoneOn(getApplicationContext());
        String setting = accessLog.getMicrophoneSetting(getApplicationContext());
        OpenpathLogging.v("isMicrophoneOn " + micOn + " microphonePermissionSetting " + setting);
        OpenpathSoundStatus soundStatus = new OpenpathSoundStatus(micOn, setting);
        apiStats.recordEvent();
        eventHandler.onSoundStatusChanged(soundStatus);
    }

    /**
     * lastRefreshTime of -1 blocks a refresh. Refresh also needs an initialized, provisioned,
     * not-yet-connected user who is in the foreground or inside the geofence.
     */
    private boolean canRefreshMqtt() {
        return initialized && userOpal != null && !unprovisioned &&
                !mqttConnected && (inForeground || geofenceInside) &&
                lastRefreshTime != -1;
    }

    /**
     * The user id is split on ':'. Only a 7-part id yields a segment, the fifth part, and anything
     * else gives "". Integer.parseInt on that empty string throws, and the callers catch it.
     */
    private String getSerialSegment(String userOpal) {
        if (userOpal != null) {
            String[] parts = userOpal.split(":");
            if (parts.length == 7) return parts[4];
        }
        return "";
    }

    /**
     * Orders by name. A null name throws.
     */
    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem a, OpenpathItem b) {
            return a.name.compareTo(b.name);
        }
    }

    private class ApiRequest extends PendingRequest {
        String url;
        HashMap<String, String> headers;
        String body;
        ApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }
        void setPayload(String url, HashMap<String, String> headers, String body) {
            this.url = url;
            this.headers = headers;
            this.body = body;
        }
    }

    private class CloudApiRequest extends PendingRequest {
        String url;
        JSONObject body;
        String apiName;
        CloudApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }
        void setRequest(String url, String apiName, JSONObject body) {
            this.url = url;
            this.apiName = apiName;
            this.body = body;
        }
    }

    private class WifiApiRequest extends ApiRequest {
        int readerId;
        WifiApiRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private class ReaderSession {
        int id;
        String key;
        String itemType;
        int itemId;
        ArrayList<PendingRequest> pendingRequests;
        final Object lock = new Object();
        ReaderSession(int readerId, String key, String itemType, int itemId) {
            this.pendingRequests = new ArrayList<>();
            this.id = readerId;
            this.key = key;
            this.itemType = itemType;
            this.itemId = itemId;
        }
    }

    class PendingRequest {
        boolean active;
        int requestId;
        int responseCode;
        int attempts;
        double latitude;
        double longitude;
        int timeout;
        Runnable timeoutTask;
        /**
         * New requests start active, with no response code, no attempts and zero coordinates.
         */
        PendingRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            this.active = true;
            this.responseCode = 0;
            this.attempts = 0;
            this.latitude = 0;
            this.longitude = 0;
        }
    }

    /**
     * Accepts a host only if it matches the expected host and the peer certificate's
     * common name matches the ACU host name stored for the given key.
     */
    private class CertificateHostnameVerifier implements HostnameVerifier {
        private String expectedHost;
        private int key;
        CertificateHostnameVerifier(int key, String host) {
            this.key = key;
            this.expectedHost = host;
        }
        @Override
        public boolean verify(String host, SSLSession session) {
            // Rejects before looking at the certificate: the peer's common name is compared only
            // for the exact host this verifier was built with.
            if (!host.equals(expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + host);
                return false;
            }
            try {
                // Only the first certificate in the peer chain, the leaf, is checked. An
                // unverified peer throws and falls through to return false.
                javax.security.cert.X509Certificate certificate = session.getPeerCertificateChain()[0];
                String dnName = certificate.getSubjectDN().getName();
                String commonName = "";
                // Takes the first RDN whose type is "cn" in any letter case. The value is the text
                // after the first '='. Because the DN is split on plain commas, a value with an
                // escaped comma is cut short.
                for (String valueSet : dnName.split(",")) {
                    if (valueSet.toLowerCase().startsWith("cn=")) {
                        commonName = valueSet.split("=")[1];
                        break;
                    }
                }
                // Passes only when the common name equals the ACU host name stored under this
                // verifier's key. If no name is stored, get returns null and the match fails.
                return commonName.equals(acuHostNames.get(key));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
            }
            return false;
        }
    }
}
