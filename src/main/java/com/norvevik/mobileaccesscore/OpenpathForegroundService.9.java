package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.operator.OperatorCreationException;

public class OpenpathForegroundService extends Service {
    static String appPrefix;
    private static String channelId;
    private static int foregroundNotificationId;
    private static String fixBleChannelId;
    private WifiHelper resourceChecker;
    private MobileAccessStore eventListener;
    String deviceKey;
    private HandlerThread backgroundThread;
    private HandlerThread workerThread;
    Handler mainHandler;
    EventQueue<String> pendingEvents;
    Handler handler;
    EventQueue<String> pendingLogs;
    private OpenpathMobileAccessCore.OpenpathEventHandler openpathEventHandler;
    private DeviceCredentialStore credentialStore;
    private MqttClientManager mqttClient;
    private LockdownManager readerManager;
    private GeofenceManager bleState;
    private ReaderController beaconTracker;
    private CameraStore apiStats;
    private Intent lastIntent;
    private GeolocationService locationProvider;
    private ReaderCallbacks configStore;
    private DeviceStatusProvider accessLog;
    private final String clientId;
    private final String clientSecret;
    int connectionState;
    int bluetoothState;
    String userOpal;
    SparseIntArray userAcuIds;
    SparseBooleanArray readerOnline;
    SparseIntArray readerRssi;
    private SparseArray<String> readerNames;
    private SparseIntArray acuHeliumIds;
    boolean inForeground;
    private HashMap<Integer, String> acuIpAddresses;
    HashMap<Integer, PendingRequest> bleRequests;
    private HashMap<Integer, PendingRequest> wifiRequests;
    private HashMap<Integer, PendingRequest> cloudRequests;
    private HashMap<Integer, ReaderSession> batchRequests;

    //auto-org-switch
    private boolean autoOrgSwitchEnabled;
    private long lastSwitchUserTime;

    //ble scanning
    private boolean alwaysScan;

    private Runnable internetCheckTask;
    private final BroadcastReceiver bluetoothStateReceiver;
    private final BroadcastReceiver locationStateReceiver;
    private MqttClientManager.MqttListener mqttCallback;
    private EventSink eventSink;
    private boolean receiversRegistered;
    private final Object stateLock;

    class PendingRequest {
        int requestId;
        int statusCode;
        int errorCode;
        double finishedAt;
        double startedAt;
        int timeout;
        Runnable timeoutTask;

        boolean active;

        PendingRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            this.active = true;
            this.errorCode = 0;
            this.statusCode = 0;
            this.finishedAt = 0;
            this.startedAt = 0;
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
        String apiName;
        JSONObject body;
        String url;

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
        final Object lock = new Object();
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
        int requestId;
        String key;
        String itemType;
        int itemId;

        ReaderSession(int requestId, String key, String itemType, int itemId) {
            this.requestId = requestId;
            this.key = key;
            this.itemType = itemType;
            this.itemId = itemId;
        }
    }

    /**
     * Runs on mainHandler once a BLE request's timeout elapses. If the request already finished or
     * was cancelled, its map entry is gone and nothing happens.
     */
    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            // This cast assumes bleRequests holds only BleRequest values, which scheduleBleRequest
            // ensures.
            BleRequest r = (BleRequest) bleRequests.get(requestId);
            if (r != null) {
                OpenpathLogging.v("ble api " + r.requestId + " " + r.url + " timed out");
                bleRequests.remove(requestId);

                //stop event processing
                ReaderConnection reader = readerManager.getReader(r.readerId);
                if (reader != null) {
                    reader.cancelRequest(requestId);
                }

                // -1 as the response code marks a timeout, and the batch logic above relies on
                // that value.
                onApiFinished(r, "ble", -1, null);
            }
        }
    }

    /**
     * Sends one lockdown revert by BLE, Wi-Fi and cloud under the same requestId. The first
     * conclusive reply ends the batch for all three.
     */
    void revertLockdownPlanBatch(int lockdownPlanId, int requestId, int timeout) {
        ArrayList<Integer> entryIds = getLockdownEntryIds(lockdownPlanId);
        ArrayList<Integer> acuIds = getZoneAcus(lockdownPlanId);
        int entryId = findActiveEntryId(entryIds);
        int acuId = findAcuId(acuIds, entryId);

        OpenpathLogging.d("batchRevertLockdownPlan " + lockdownPlanId + " " + requestId + " " + entryId + " " + acuId);

        // The session must be registered before any enqueue call, because those calls add members
        // only when the requestId is already in batchRequests.
        ReaderSession session = new ReaderSession(requestId, null, null, -1);
        batchRequests.put(requestId, session);

        try {
            String url = "/lockdownPlans/" + lockdownPlanId + "/revert";
            TreeMap<String, Object> body = new TreeMap<String, Object>();

            HashMap<String, String> headers = new HashMap<String, String>();
            // Unix time in whole seconds, for example 1700000000123 ms becomes "1700000000".
            String unlockTimestamp = "" + System.currentTimeMillis() / 1000;
            headers.put("X-OP-UNLOCK-TIMESTAMP", unlockTimestamp);

            //local ble request
            if (!(entryId == -1)) {
                enqueueBleRequest(url, headers, buildRequestBody(requestId, body), entryId, requestId, timeout);
            }

            //local request
            if (acuId == -1) {
                OpenpathLogging.d("could not find acu id");
                return;
            }

            sendWifiApiRequest(url, headers, buildRequestBody(requestId, body), acuId, requestId, timeout);

            // lockdownPlanId is added only after the local bodies are built, so only the cloud
            // body carries it. isDuplicateCloudRequest keys on it.
            body.put("lockdownPlanId", lockdownPlanId);
            enqueueCloudRequest("revertLockdownPlan", body, acuId, requestId, timeout);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Any failure, including an unverifiable icon resource or a null resourceChecker, is logged
     * and leaves the current notification unchanged.
     */
    void updateForegroundNotification(String subtitle, int icon, Resources res, String defType, String packageName) {
        try {
            OpenpathLogging.v("updating foreground notification");
            if (resourceChecker == null || !resourceChecker.verifyResource(res, defType, "drawable", packageName)) {
                throw new Exception("could not verify resource");
            }

            //NOTE: on android 8.0 must create the notification channel before calling startForeground()
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(channelId, "Foreground Service Notification", "Foreground Service Notification", NotificationManager.IMPORTANCE_MIN, false);
            }

            Notification notification = buildForegroundNotification(subtitle, icon);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(foregroundNotificationId, notification);
        } catch (Exception e) {
            OpenpathLogging.e("could not update foreground notification", e);
        }
    }

	Notification buildForegroundNotification(String subtitle, int icon) {
        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder =
                new Notification.Builder(this)
                        .setContentTitle(subtitle)
                        .setContentText("Tap to open")
                        .setSmallIcon(icon)
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setOngoing(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id here is a literal. It must match the channelId created in
            // updateForegroundNotification, or the notification will not post on Android 8.0 and
            // later.
            builder.setChannelId("openpath-foreground");
        }

        return builder.build();
    }

    String generateCsr(String alias, String subjectDN) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, OperatorCreationException, KeyStoreException {
        OpenpathLogging.v("generateCsr " + subjectDN);
        String csr = credentialStore.generateCsr(alias, subjectDN);
        return csr;
    }

    /**
     * Preferences are scoped per user as "<appPrefix>-<username>". commit() writes synchronously,
     * so the values are stored before maybeConnect and refresh read them.
     */
    void saveUserInfo(String env, String username, int acuId, int heliumId, String mqttEndpoint, long orgId) {
        OpenpathLogging.v("save user info " + env + " " + username + " " + acuId + " " + heliumId + " " + orgId);

        apiStats.syncSettings();
        getSharedPreferences(appPrefix + "-" + username, Context.MODE_PRIVATE).edit()
                .putString("env", env)
                .putString("userOpal", username)
                .putInt("credentialId", acuId)
                .putInt("mobileId", heliumId)
                .putString("heliumEndpoint", mqttEndpoint)
                .putLong("provisionedAt", orgId)
                .commit();

        OpenpathLogging.v("saved user info");

        // The service connects only when the stop-with-task preference is off.
        if (!readStopWithTaskPref()) {
            maybeConnect();
        }

        readerManager.refresh();
    }

    void setAlwaysScan(boolean alwaysScan) {
        this.alwaysScan = alwaysScan;

        apiStats.syncSettings();
        getSharedPreferences(appPrefix + "-" + userOpal, Context.MODE_PRIVATE).edit()
                .putBoolean("alwaysScan", alwaysScan)
                .apply();

        refreshState();
    }

    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 51363:
                prepareServiceAfterPermission();

                configStore.disconnect(this, inForeground ? ConnectionEvents.ConnectionListener.FOREGROUND : ConnectionEvents.ConnectionListener.BACKGROUND);
                bleState.startLocationUpdates();
                updateCredentialState();
                refreshState();
                break;
            case 21764:
                broadcastBluetoothStatus();
                break;
            case 21765:
                notifyNotificationStatus();
                break;
            case 21766:
                onLocationPermissionResult();
                break;
            default:
                break;
        }
    }

    /**
     * A notification extra takes precedence over an action extra. The action extra is removed once
     * handled, so the same intent is not acted on twice.
     */
    void handleIntent(Intent intent) {
        if (intent == null) return;

        if (intent.hasExtra("op-notification")) {
            handleNotificationIntent(intent);
        } else if(intent.hasExtra("action")) {
            String action = intent.getAction();

            if (action.equals(Credential2.DISABLE_SERVICE.getIntentFilter()) &&
                    intent.getStringExtra("action").equals(Credential2.DISABLE_SERVICE.getActionType())) {
                intent.removeExtra("action");

                if (inForeground) {
                    notifyNotificationAction(Credential2.DISABLE_SERVICE);
                } else {
                    if (eventListener != null) {
                        eventListener.addCredential(Credential2.DISABLE_SERVICE);
                    }
                }
            }
        }
    }

    /**
     * Prefers the IPv4 address and falls back to IPv6. An empty result leaves any earlier stored
     * address in place.
     */
    private void storeIpAddress(int acuId, JSONObject response) {
        try {
            OpenpathLogging.v("on phone config [acuId] " + acuId);

            String addrKey = "ipv4Address";
            String ip;
            if (!response.optString(addrKey).isEmpty()) {
                ip = response.optString(addrKey);
            } else {
                addrKey = "ipv6Address";
                ip = response.optString(addrKey);
            }

            if (!ip.isEmpty()) {
                acuIpAddresses.put(acuId, ip);
            }

        } catch (Exception e) {
            OpenpathLogging.e("error getting ip address");
        }
    }

    private void saveAwsCredentials(String userId, String accessKey, String secretKey, String sessionToken) {
        OpenpathLogging.v("saveUserAwsCredentials " + userId);

        // A null or empty user id skips storing, because the credentials are keyed by user id.
        if (userId == null || userId.equals("")) {
            return;
        }

        try {
            credentialStore.storeAwsCredentials(userId, accessKey, secretKey, sessionToken);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchProviderException | KeyStoreException | BadPaddingException | IllegalBlockSizeException | UnrecoverableKeyException e) {
            OpenpathLogging.e("error saving user aws credentials", e);
        }
    }

    private void applyMode(ConnectionEvents.ConnectionListener connectionType) {
        if (configStore == null) return;

        configStore.connect(this, connectionType);
        updateCredentialState();
    }

    /**
     * Adds the request and arms its timeout once only. A requestId already present in bleRequests
     * is neither re-added nor given a second timer. The send is still attempted every time,
     * provided the reader manager is ready and Bluetooth is on.
     */
    private void scheduleBleRequest(BleRequest r) {
        Iterator<Integer> iterator = bleRequests.keySet().iterator();
        boolean start = true;

        while (iterator.hasNext()) {
            int requestId = iterator.next();

            if (r.requestId == requestId) {
                start = false;
                break;
            }
        }

        //add ble request, a request already in progress is not restarted
        if (start) {
            bleRequests.put(r.requestId, r);

            // A timeout of zero or less never arms a timer, so such a request stays in bleRequests
            // until a response or a cancel arrives.
            if (r.timeout > 0) {
                BleTimeoutTask task = new BleTimeoutTask(r.requestId);
                r.timeoutTask = task;
                mainHandler.postDelayed(task, r.timeout);
            }

            r.startedAt = currentTimeSeconds();
        }

        if (readerManager.isReady() && accessLog.isBluetoothEnabled(getApplicationContext())) {
            OpenpathLogging.v("bleApi " + r.url + ", requestId: " + r.requestId);

            processLastIntent();
            refreshState();

            ReaderConnection reader = readerManager.getReader(r.readerId);
            if (reader != null) {
                int state = reader.getState();
                boolean enabled = reader.isEnabled();

                OpenpathLogging.v("reader state " + state + " " + enabled);

                // active is cleared only when the request is actually handed to an enabled reader.
                // Otherwise it stays queued in bleRequests.
                if (enabled) {
                    r.active = false;
                    reader.sendRequest(r.url, r.headers, r.body, r.requestId, r.timeout);
                }
            }
        }
    }

    /**
     * Builds a BLE request, optionally adds proximity data and a raw location header, and then
     * queues it unless an equivalent cloud or BLE request is judged a duplicate.
     */
    void enqueueBleRequest(String url, HashMap<String, String> headers, String body, int readerId, int requestId, int timeout) {
        logDebug("ble api request " + url + " " + readerId + " " + requestId);

        //add location info
        {
            try {
                ReaderConnection reader = readerManager.getReader(readerId);
                // A missing reader throws here and is caught below, so the request still goes out
                // without proximity data.
                boolean gpsExists = reader.hasGps();

                if (gpsExists && inForeground) {
                    body = addProximityData(body);
                }
            } catch (Exception e) {
                OpenpathLogging.d("failed to add proximity data, [error] " + e);
            }
        }

        BleRequest r = new BleRequest(readerId, requestId, timeout);
        String rev = getHardwareRevision(userOpal);

        {
            // The raw location header is sent only for hardware revision "302" with a known last
            // location. Its format is "longitude,latitude", in that order.
            if (rev.equals("302")) {
                Location loc = bleState.getLastLocation();

                if (loc != null) {
                    if (headers == null) {
                        headers = new HashMap<>();
                    }

                    headers.put("X-OP-UNLOCK-GEOHASH-RAW", "" + loc.getLongitude() + "," + loc.getLatitude());
                }
            }
        }

        r.setPayload(url, headers, body);

        // Only non-duplicates join the batch. A duplicate is dropped, so it never counts toward
        // the batch's finished check.
        if (!isDuplicateApiRequest(r)) {
            if (batchRequests.containsKey(requestId)) {
                ReaderSession session = batchRequests.get(requestId);
                synchronized (session.lock) {
                    session.pendingRequests.add(r);
                }
            }
            scheduleBleRequest(r);
        } else {
            OpenpathLogging.v("ignoring duplicate ble api request " + requestId);
        }
    }

    /**
     * Treats a Wi-Fi request as a duplicate when an in-flight one has the same url and readerId,
     * whatever its body.
     */
    boolean isDuplicateWifiRequest(WifiApiRequest newRequest) {
        boolean duplicate = false;
        Collection<PendingRequest> requests = wifiRequests.values();

        for (PendingRequest r1 : requests) {
            WifiApiRequest r = (WifiApiRequest) r1;

            if (r.url.equals(newRequest.url)) {
                if (r.readerId == newRequest.readerId) {
                    duplicate = true;
                }
            }
        }

        return duplicate;
    }

    /**
     * Treats a cloud request as a duplicate when it has the same apiName and matches on any one of
     * readerId, entryId or lockdownPlanId that both bodies contain.
     */
    boolean isDuplicateCloudRequest(CloudApiRequest newRequest) throws JSONException {
        boolean duplicate = false;
        Collection<PendingRequest> requests = cloudRequests.values();

        for (PendingRequest r1 : requests) {
            CloudApiRequest r = (CloudApiRequest) r1;

            if (r.apiName.equals(newRequest.apiName)) {
                if (r.body.has("readerId") && newRequest.body.has("readerId")) {
                    if (r.body.getInt("readerId") == newRequest.body.getInt("readerId")) {
                        duplicate = true;
                    }
                }

                if (r.body.has("entryId") && newRequest.body.has("entryId")) {
                    if (r.body.getInt("entryId") == newRequest.body.getInt("entryId")) {
                        duplicate = true;
                    }
                }

                if (r.body.has("lockdownPlanId") && newRequest.body.has("lockdownPlanId")) {
                    if (r.body.getInt("lockdownPlanId") == newRequest.body.getInt("lockdownPlanId")) {
                        duplicate = true;
                    }
                }
            }
        }

        return duplicate;
    }

    void enqueueCloudRequest(String apiName, TreeMap<String, Object> body, int acuId, int requestId, int timeout) throws JSONException {
        logDebug("cloud api request " + apiName + " " + acuId + " " + requestId);

        CloudApiRequest r = new CloudApiRequest(requestId, timeout);
        // SparseIntArray returns 0 for an unknown acuId, so the topic then contains helium id 0.
        int heliumId = acuHeliumIds.get(acuId);
        r.setRequest("opal/" + deviceKey + "/helium/alpha/" + heliumId + "/acu/" + acuId + "/notify", apiName, buildRequestBody2(requestId, body));

        if (!isDuplicateCloudRequest(r)) {
            if (batchRequests.containsKey(requestId)) {
                ReaderSession session = batchRequests.get(requestId);
                synchronized (session.lock) {
                    session.pendingRequests.add(r);
                }
            }
            postCloudApiRequest(r);
        } else {
            OpenpathLogging.v("ignoring duplicate cloud api request " + requestId);
        }
    }

    /**
     * Removes the request from its type's map and drops its pending timeout so the timeout cannot
     * fire later.
     */
    private void cancelRequest(PendingRequest r) {
        if (r instanceof BleRequest) {
            OpenpathLogging.v("canceling ble api " + ((BleRequest) r).url + " " + r.requestId);

            bleRequests.remove(r.requestId);

            if (r.timeoutTask != null) {
                mainHandler.removeCallbacks(r.timeoutTask);
            }
        } else if (r instanceof WifiApiRequest) {
            OpenpathLogging.v("canceling wifi api " + ((WifiApiRequest) r).url + " " + r.requestId);

            wifiRequests.remove(r.requestId);

            if (r.timeoutTask != null) {
                mainHandler.removeCallbacks(r.timeoutTask);
            }
        } else if (r instanceof CloudApiRequest) {
            OpenpathLogging.v("canceling cloud api " + ((CloudApiRequest) r).apiName + " " + r.requestId);

            cloudRequests.remove(r.requestId);

            if (r.timeoutTask != null) {
                mainHandler.removeCallbacks(r.timeoutTask);
            }
        }
    }

    /**
     * Records a finished or timed-out request (responseCode -1) and, if it belongs to a batch,
     * decides whether the whole batch is done. Requests outside a batch are only logged. Because
     * of the ordering checks below, the batch ends on the first success or listed error code, or
     * once every member has a nonzero status code.
     */
    private synchronized void onApiFinished(PendingRequest r, String type, int responseCode, String response) {
        // Only ApiRequest carries a url, so cloud requests are identified by apiName. Any other
        // PendingRequest subtype would fail this cast.
        String url = (r instanceof ApiRequest) ? ((ApiRequest) r).url : ((CloudApiRequest) r).apiName;
        int errorCode = parseErrorCode(response);

        logDebug("**" + type + " api " + url + " finished with response "
                + responseCode + " " + errorCode + " **");
        OpenpathLogging.v(type + " api for request " + r.requestId + " response finished with " + responseCode + " " + errorCode);

        ReaderSession session = batchRequests.get(r.requestId);
        if (session == null) {
            return;
        }

        synchronized (session.lock) {
            //a success or one of these error codes ends the batch at once
            boolean attempted = true;
            {
                if (responseCode == 200) {
                } else if (errorCode == 476 ||
                        errorCode == 492 ||
                        errorCode == 474 ||
                        errorCode == 486 ||
                        errorCode == 487) {
                } else {
                    attempted = false;
                }
            }

            r.statusCode = responseCode;
            r.errorCode = errorCode;
            r.finishedAt = currentTimeSeconds();

            {
                // A member with statusCode 0 has not reported yet. Timed-out members count as
                // reported, because the timeout path passes -1 as the status code.
                boolean finished = true;
                Iterator<PendingRequest> iterator = session.pendingRequests.iterator();
                while (iterator.hasNext()) {
                    PendingRequest r2 = iterator.next();

                    if (r2.statusCode == 0) {
                        finished = false;
                    }
                }

                if (attempted || finished) {
                    //send rsp back to mobile access web, batch api complete
                    OpenpathLogging.d("batch api finished for request " + r.requestId + ", sending event to js");

                    //prefer the first error code of the batch that is not a timeout or 473
                    int mErrorCode = errorCode;
                    {
                        // A timeout (-1) or 473 is replaced by the first other error code in the
                        // batch, in insertion order. For example, members with codes [-1, 473, 0,
                        // 486] give 0, not 486, because 0 is the first code that is neither -1 nor
                        // 473.
                        if (mErrorCode == -1 || mErrorCode == 473) {
                            Iterator<PendingRequest> iterator2 = session.pendingRequests.iterator();
                            while (iterator2.hasNext()) {
                                PendingRequest r2 = iterator2.next();

                                if (r2.errorCode != -1 && !(r2.errorCode == 473)) {
                                    mErrorCode = r2.errorCode;
                                    break;
                                }
                            }
                        }
                    }

                    // Stays true only when every member ended with errorCode -1. It also stays
                    // true for an empty list.
                    boolean allTimedOut = true;
                    {
                        Iterator<PendingRequest> iterator2 = session.pendingRequests.iterator();
                        while (iterator2.hasNext()) {
                            PendingRequest r2 = iterator2.next();

                            if (r2.errorCode != -1) {
                                allTimedOut = false;
                            }
                        }
                    }

                    // Set only when there is at least one non-timeout code and every code is
                    // either -1 or 473.
                    boolean errorState = false;
                    if (!allTimedOut) {
                        errorState = true;
                        Iterator<PendingRequest> iterator2 = session.pendingRequests.iterator();
                        while (iterator2.hasNext()) {
                            PendingRequest r2 = iterator2.next();

                            if (r2.errorCode != -1 && r2.errorCode != 473) {
                                errorState = false;
                            }
                        }
                    }

                    // Unlock responses are matched both by a local path ending in /unlock and by
                    // the cloud apiName "unlock".
                    boolean pending = url.endsWith("/unlock") || url.equals("unlock");
                    if (errorState) {
                        pending = false;
                    }

                    if (pending) {
                        finishBatch(session);
                    }

                    // The session is removed before its members are cancelled. Late results for
                    // this requestId then find no session and return early.
                    batchRequests.remove(r.requestId);

                    //stop other event session
                    {
                        // This cancels every member, including the one that just finished. Its map
                        // entry and timeout callback are removed.
                        Iterator<PendingRequest> iterator2 = session.pendingRequests.iterator();
                        while (iterator2.hasNext()) {
                            PendingRequest r2 = iterator2.next();
                            cancelRequest(r2);
                        }
                    }

                    if (openpathEventHandler != null) {
                        OpenpathLogging.v("sending response to js " + allTimedOut + " " + errorState);

                        OpenpathRequestResponse rsp;
                        {
                            boolean expired = isUserSettingsExpired();

                            rsp = new OpenpathRequestResponse(
                                r.requestId,
                                responseCode,
                                mErrorCode,
                                session.itemId,
                                session.itemType,
                                ErrorMessages.getTitle(mErrorCode, getApplicationContext(), false),
                                ErrorMessages.getTitle(mErrorCode, getApplicationContext(), true),
                                ErrorMessages.getMessage(mErrorCode, session.key, expired, getApplicationContext(), false),
                                ErrorMessages.getMessage(mErrorCode, session.key, expired, getApplicationContext(), true),
                                ErrorMessages.getResolution(mErrorCode, session.key, expired, getApplicationContext(), false),
                                ErrorMessages.getResolution(mErrorCode, session.key, expired, getApplicationContext(), true),
                                ErrorMessages.getDescription(mErrorCode, null, expired)
                            );
                        }

                        // Override and ordinary unlock share one response path, told apart only by
                        // the session key.
                        if (pending) {
                            apiStats.onRequestCompleted();

                            if (session.key != null && session.key.equals("override")) {
                                openpathEventHandler.onOverrideResponse(rsp);
                            } else {
                                openpathEventHandler.onUnlockResponse(rsp);
                            }
                        } else if (url.equals("revert_state") || url.endsWith("/revertState")) {
                            apiStats.onRequestCompleted();

                            openpathEventHandler.onRevertResponse(rsp);
                        } else if (url.equals("triggerLockdownPlan") || (url.startsWith("/lockdownPlans") && url.endsWith("trigger"))) {
                            apiStats.onRequestCompleted();

                            openpathEventHandler.onTriggerLockdownPlanResponse(rsp);
                        } else if (url.equals("revertLockdownPlan") || (url.startsWith("/lockdownPlans") && url.endsWith("revert"))) {
                            apiStats.onRequestCompleted();

                            openpathEventHandler.onRevertLockdownPlanResponse(rsp);
                        }
                    }

                    //send message to device
                    if (responseCode != 200) {
                        if (session.key != null && pending) {
                            if (!inForeground && isBatchStored(session)) {
                                showUnlockFailedNotification(session.key, responseCode, mErrorCode);
                            }
                        }
                    } else {
                        // A success notification needs deviceKey "dev" or hardware revision "302".
                        // Touch and auto keys are the only ones that show it.
                        if (session.key != null && (deviceKey.equals("dev") || getHardwareRevision(userOpal).equals("302"))) {
                            if (session.key.equals("touch") || session.key.equals("auto")) {
                                showUnlockNotification(session.key);
                            }
                        }
                    }
                }
            }
        }
    }

    private void showUnlockFailedNotification(String key, int responseCode, int errorCode) {
        // Capitalises the first letter of the key. An empty key would make substring throw.
        String title = key.substring(0, 1).toUpperCase() + key.substring(1) + " unlock failed with error 3-" + errorCode;

        int res = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(getString(R.string.op_foreground_service_content_text))
                .setSmallIcon(res)
                .setStyle(new Notification.BigTextStyle().bigText(ErrorMessages.getMessage(errorCode, key, isUserSettingsExpired(), getApplicationContext(), true)))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(fixBleChannelId);
        }

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            // The notification uses fixed id 0, so each failure replaces the previous one.
            nm.cancel(0);
            nm.notify(0, builder.build());
        }
    }

    /**
     * Reports whether a CA chain is stored for the current user. Any keystore or crypto error
     * counts as absent.
     */
    boolean isCredentialPresent(DeviceCredentialStore.CredentialType credType) {
        boolean present;
        try {
            switch(credType) {
                case USER:
                    present = credentialStore.getUserCaChain(userOpal).length > 0;
                    break;
                case AWS:
                    present = credentialStore.getAwsCaChain(userOpal).length > 0;
                    break;
                default:
                    present = false;
                    break;
            }
        } catch (KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error checking ca chain present", e);
            present = false;
        }

        return present;
    }

    private void notifyActivity(Activity activity) {
        if (accessLog != null) {
            accessLog.pauseNfc(activity);
        }
    }

    private void storeTokenIssueTime(ReaderConnection reader, String rsp) {
        try {
            // SparseIntArray returns 0 for an unknown reader, so the issue time would then be
            // stored under "token-sent-0".
            int acuId = userAcuIds.get(reader.getReaderId());
            JSONObject o = new JSONObject(rsp);
            o = o.getJSONObject("token").getJSONObject("time");
            // The issue time is narrowed to float, which keeps only about 7 significant digits. A
            // seconds timestamp such as 1700000000.5 loses its fractional part.
            float issueTime = (float) o.getDouble("issue");
            apiStats.syncSettings();
            getSharedPreferences(appPrefix + "-" + userOpal, Context.MODE_PRIVATE).edit()
                    .putFloat("token-sent-" + acuId, issueTime)
                    .commit();
            OpenpathLogging.v("token updated for acu " + acuId);
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
    }
}
