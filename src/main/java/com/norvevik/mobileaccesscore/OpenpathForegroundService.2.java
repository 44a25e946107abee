package com.norvevik.mobileaccesscore;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private ServiceHelper serviceHelper;
    private ServiceMonitor serviceMonitor;
    private int clientVersion;
    private int apiVersion;
    Vibrator vibrator;
    private HandlerThread backgroundThread;
    private HandlerThread workerThread;
    Handler workerHandler;
    ObservableValue<String> notificationStatus;
    ObservableValue<String> internetStatus;
    Handler mainHandler;
    private Runnable cleanupRunnable;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logging;
    private DeviceCredentialStore credentialStore;
    private MqttClientManager mqttClient;
    private LockdownManager readerManager;
    private GeofenceManager bleState;
    private ReaderController beaconTracker;
    private DataUsageTracker apiStats;
    private final String clientId = "0.4.1";
    private final String clientSecret = "entry";
    private final String clientName = "reader";
    private boolean initialized = false;
    String deviceKey;
    private LocalBinder binder = new LocalBinder();
    int defaultRssi = -80;
    int defaultTouchRssi = -95;
    String userOpal = null;
    boolean connectionWanted = false;
    private SparseArray<String> readerNames = new SparseArray<>();
    private SparseArray<String> orgNames = new SparseArray<>();
    SparseIntArray readerAcuIds = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntryIds = new SparseArray<>();
    SparseBooleanArray entryEnabledFlags = new SparseBooleanArray();
    SparseIntArray entryAcuIds = new SparseIntArray();
    SparseBooleanArray entryUnlocked = new SparseBooleanArray();
    SparseIntArray credentialIds = new SparseIntArray();
    SparseArray<Boolean> readerActive = new SparseArray<>();
    private ArrayList<Integer> entryIds = new ArrayList<>();
    private SparseArray<String> entryNames = new SparseArray<>();
    private SparseArray<String> cardNames = new SparseArray<>();
    SparseIntArray entryAcuIds2 = new SparseIntArray();
    private SparseArray<String> cardCodes = new SparseArray<>();
    private SparseArray<String> cardLabels = new SparseArray<>();
    SparseArray<Boolean> cardEnabled = new SparseArray<>();
    private SparseArray<String> entryLockSerials = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> entryCameraIds = new SparseArray<>();
    private ArrayList<Integer> acuIds = new ArrayList<>();
    private SparseIntArray acuHeliumIds = new SparseIntArray();
    SparseArray<String> acuHostNames = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> entryGroups = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> lockStates = new SparseArray<>();
    private JSONObject cachedConfig = null;
    private String activeUserName = "";
    private String activeUserId = "";
    private String activeUserEnv = "";
    private String activeUserEndpoint = "";
    private OpenpathUserSettings userSettings = null;
    private ArrayList<OpenpathItem> itemList = new ArrayList<>();
    private HashMap<Integer, OpenpathCamera> cameraMap = new HashMap<>();
    private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    private SparseArray<Runnable> pendingTasks = new SparseArray<>();
    private boolean acuConfigsLoaded = false;
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    private SparseArray<JSONObject> acuTokens = new SparseArray<>();
    private SparseArray<JSONObject> credentialPayloads = new SparseArray<>();
    private int batteryLevel = 0;
    private long lastScanTime = 0L;
    private long lastRefreshTime = 0L;
    private boolean connected = false;
    private boolean isSaving = false;
    long lastMovementTime = 0L;
    boolean inForeground = false;
    boolean geofenceInside = true;
    private boolean bleScanning = false;
    private boolean bleErrorHandled = false;
    private boolean mqttConnected = false;
    private boolean alarmScheduled = false;
    private boolean bleActive = false;
    private boolean locked = false;
    private boolean lockdownPending = false;
    private boolean bleScanErrorReported = false;
    private boolean bleConnectErrorPending = false;
    private int bleConnectErrorReader = -1;
    private boolean bleRetryPending = false;
    BroadcastReceiver connectivityReceiver = null;
    private String lastSsid = null;
    private boolean keyStoreReady = false;
    private HashMap<Integer, String> acuIpAddresses = new HashMap<>();
    HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();
    private HashMap<Integer, PendingRequest> wifiRequests = new HashMap<>();
    private HashMap<Integer, PendingRequest> cloudRequests = new HashMap<>();
    private HashMap<Integer, ReaderSession> batchRequests = new HashMap<>();
    private HashMap<Integer, String> batchNames = new HashMap<>();
    private boolean autoOrgSwitchEnabled = false;
    private long lastSwitchUserTime = 0L;
    private boolean alwaysScan = false;
    private Runnable refreshTask = () -> {
        OpenpathLogging.v("reload tokens and acu configs");
        apiStats.onConfigReload();
        SparseArray<String> newReaderNames = new SparseArray<>();
        SparseArray<String> newOrgNames = new SparseArray<>();
        SparseBooleanArray newReaderAutoUnlock = new SparseBooleanArray();
        SparseIntArray newReaderRssi = new SparseIntArray();
        SparseBooleanArray newReaderCapTouch = new SparseBooleanArray();
        SparseIntArray newReaderTouchRssi = new SparseIntArray();
        SparseIntArray newReaderAcuIds = new SparseIntArray();
        SparseArray<ArrayList<Integer>> newReaderEntryIds = new SparseArray<>();
        new SparseArray<>();
        ArrayList<Integer> newEntryIds = new ArrayList<>();
        SparseArray<String> newEntryNames = new SparseArray<>();
        SparseArray<String> newCardNames = new SparseArray<>();
        SparseArray<String> newCardCodes = new SparseArray<>();
        SparseArray<String> newCardLabels = new SparseArray<>();
        SparseIntArray newEntryAcuIds = new SparseIntArray();
        SparseArray<ArrayList<Integer>> newEntryCameraIds = new SparseArray<>();
        SparseArray<String> newEntryLockSerials = new SparseArray<>();
        HashMap<Integer, OpenpathCamera> newCameraMap = new HashMap<>();
        ArrayList<Integer> newAcuIds = new ArrayList<>();
        SparseIntArray newAcuHeliumIds = new SparseIntArray();
        SparseArray<String> newAcuHostNames = new SparseArray<>();
        SparseArray<ArrayList<Integer>> newEntryGroups = new SparseArray<>();
        SparseArray<ArrayList<Integer>> newLockStates = new SparseArray<>();
        ArrayList<OpenpathLockdownPlan> newLockdownPlans = new ArrayList<>();
        String acuMappingLog = "";
        String entryMappingLog = "";
        String readerLog = "";
        // Each ACU config is parsed on its own inside a try, so one malformed config is logged and
        // skipped while the rest still fill the new maps.
        for (int index = 0; index < acuConfigs.size(); index++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(index));
                int acuId = acuConfig.getInt("acuId");
                int orgId = acuConfig.getJSONObject("org").getInt("id");
                String orgName = acuConfig.getJSONObject("org").getString("name");
                Iterator<String> entryKeyIter = acuConfig.getJSONObject("entryId").keys();
                while (entryKeyIter.hasNext()) {
                    String entryKey = entryKeyIter.next();
                    int entryId = Integer.parseInt(entryKey);
                    // Only entries that pass hasEntry for this ACU are mapped; other entries in
                    // the config get no name, reader link or lock serial.
                    if (hasEntry(acuId, entryId)) {
                        try {
                            ArrayList<OpenpathCamera> cameras = parseCameras(acuConfig);
                            // Cameras are sorted by id so that the deepEquals comparison below
                            // sees the same order when the set of cameras has not changed.
                            Collections.sort(cameras, (camera1, camera2) -> camera1.id - camera2.id);
                            for (OpenpathCamera camera : cameras) {
                                newCameraMap.put(camera.id, camera);
                            }
                        }
                        catch(Exception ex) {
                            OpenpathLogging.e("error at getting camera objects", ex);
                        }
                        // An ACU is added once, on its first mapped entry, so an ACU with no
                        // mapped entries gets no host name and readers cannot resolve one for it.
                        if (!newAcuIds.contains(acuId)) {
                            newAcuIds.add(acuId);
                            newAcuHeliumIds.put(acuId, orgId);
                            // Example: acuId 12 in orgId 3 gives
                            // "acu12.org3.<deviceKey>.devices.example", so deviceKey must be set
                            // before this task runs.
                            String hostName = "acu" + acuId + ".org" + orgId + "." + deviceKey + ".devices.example";
                            newAcuHostNames.put(acuId, hostName);
                            // This log string is also the change marker compared against
                            // activeUserName below, so its content decides whether the ACU maps
                            // are replaced.
                            acuMappingLog = acuMappingLog + "acu mapping acuId " + acuId + " orgId " + orgId + " hostName " + hostName + "\n";
                        }
                        String entryName = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getString("name");
                        String entryState = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getString("defaultEntryState");
                        String colorLabel = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getString("color");
                        JSONArray readerPortArray = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getJSONArray("readerPortNumbers");
                        ArrayList<Integer> readerIds = new ArrayList<>();
                        for (int portIndex = 0; portIndex < readerPortArray.length(); portIndex++) {
                            // Each port number listed on the entry is looked up under
                            // reader.portNumber; a port with no reader object throws and drops the
                            // rest of this ACU config.
                            JSONObject portObj = acuConfig.getJSONObject("reader").getJSONObject("portNumber");
                            readerIds.add(portObj.getJSONObject("" + readerPortArray.getLong(portIndex)).getInt("readerId"));
                        }
                        if (!newEntryIds.contains(entryId)) {
                            newEntryIds.add(entryId);
                        }
                        ArrayList<Integer> cameraIds = IdLists.fromJsonArray(acuConfig.getJSONObject("entryId").getJSONObject(entryKey).optJSONArray("cameraIds"));
                        newEntryNames.put(entryId, entryName);
                        newCardNames.put(entryId, orgName);
                        newCardCodes.put(entryId, entryState);
                        newCardLabels.put(entryId, colorLabel);
                        newEntryAcuIds.put(entryId, acuId);
                        newEntryCameraIds.put(entryId, cameraIds);
                        String readerIdList = "";
                        for (int ri = 0; ri < readerIds.size(); ri++) {
                            int readerId = readerIds.get(ri);
                            // A reader id of -1 is skipped and never linked to the entry.
                            if (readerId != -1) {
                                if (newReaderEntryIds.indexOfKey(readerId) < 0) {
                                    newReaderEntryIds.put(readerId, new ArrayList<>());
                                }
                                ArrayList<Integer> entryIds = newReaderEntryIds.get(readerId);
                                if (!entryIds.contains(entryId)) {
                                    entryIds.add(entryId);
                                }
                                newReaderAcuIds.put(readerId, acuId);
                                // The list fetched above is the same object already stored, so
                                // this put only confirms the mapping.
                                newReaderEntryIds.put(readerId, entryIds);
                                if (!readerIdList.equals("")) {
                                    readerIdList = readerIdList + ",";
                                }
                                readerIdList = readerIdList + readerId;
                            }
                        }
                        // An empty serial means the entry has no wireless lock, and no serial is
                        // stored for it.
                        String lckSn = parseEntryWirelessSerial(acuConfig, entryKey);
                        if (!lckSn.isEmpty()) {
                            newEntryLockSerials.put(entryId, lckSn);
                        }
                        // Like the ACU log, this string doubles as the change marker held in
                        // activeUserId.
                        entryMappingLog = entryMappingLog + "entry mapping entryName " + entryName + " entryId " + entryKey + " readerIds " + readerIdList + " acuId " + acuId + " orgId " + orgId + " lckSn " + lckSn + " entryState " + entryState + "cameraIds " + IdLists.join(cameraIds, ",") + "\n";
                    }
                }
                // All readers on the ACU get their settings, including those not linked to any
                // mapped entry.
                for (Iterator<String> readerKeyIter = acuConfig.getJSONObject("reader").getJSONObject("portNumber").keys(); readerKeyIter.hasNext(); ) {
                    String portKey = readerKeyIter.next();
                    JSONObject readerObj = acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(portKey);
                    int readerId = readerObj.getInt("readerId");
                    String readerName = readerObj.getString("name");
                    boolean autoUnlockEnabled = false;
                    if (readerObj.has("autoUnlockEnabled")) {
                        autoUnlockEnabled = readerObj.getBoolean("autoUnlockEnabled");
                    }
                    int autoUnlockRssi = -1;
                    if (readerObj.has("autoUnlockEnabled")) {
                        autoUnlockRssi = readerObj.getInt("autoUnlockRssi");
                    }
                    boolean touchUnlockEnabled = false;
                    if (readerObj.has("capTouchEnabled")) {
                        touchUnlockEnabled = readerObj.getBoolean("capTouchEnabled");
                    }
                    int touchUnlockRssi = -1;
                    // The touch threshold is read only when touch unlock is on; otherwise it stays
                    // -1.
                    if (touchUnlockEnabled) {
                        touchUnlockRssi = readerObj.getInt("capTouchRssi");
                    }
                    newReaderNames.put(readerId, readerName);
                    newOrgNames.put(readerId, orgName);
                    newReaderAutoUnlock.put(readerId, autoUnlockEnabled);
                    newReaderRssi.put(readerId, autoUnlockRssi);
                    newReaderCapTouch.put(readerId, touchUnlockEnabled);
                    newReaderTouchRssi.put(readerId, touchUnlockRssi);
                    // This string is kept in activeUserEnv and compared on the next run to detect
                    // reader changes.
                    readerLog = readerLog + "readerName " + readerName + " readerId " + readerId + " autoUnlockEnabled " + autoUnlockEnabled + " autoUnlockRssi " + autoUnlockRssi + " touchUnlockEnabled " + touchUnlockEnabled + " touchUnlockRssi " + touchUnlockRssi + "\n";
                }
            }
            catch(JSONException ex) {
                OpenpathLogging.e("error reloading entries and readers", ex);
            }
        }
        // deepEquals compares cameras element by element in value order, so a changed camera set
        // or a changed camera triggers the reload below.
        boolean itemsChanged = !Arrays.deepEquals(newCameraMap.values().toArray(), cameraMap.values().toArray());
        for (int i = 0; i < newReaderNames.size(); i++) {
            int rid = newReaderNames.keyAt(i);
            // Reader settings are pushed on every run, even when nothing else has changed.
            readerManager.setReaderConfig(rid, newReaderAutoUnlock.get(rid), newReaderRssi.get(rid));
            readerManager.setReaderTouchRssi(rid, newReaderTouchRssi.get(rid));
        }
        // Maps each lockdown plan opal to its "trigger" and "revert" flags; both start false and
        // are set true only by an "allow" command.
        HashMap<String, HashMap<String, Boolean>> lockdownPermissions = new HashMap<>();
        try {
            // A token without a command array throws and ends the scan of all remaining tokens,
            // leaving only the permissions gathered so far.
            for (int i = 0; i < acuTokens.size(); i++) {
                JSONArray tokenCommands = acuTokens.get(acuTokens.keyAt(i)).getJSONObject("token").getJSONArray("command");
                for (int j = 0; j < tokenCommands.length(); j++) {
                    JSONObject cmd = tokenCommands.getJSONObject(j);
                    if (cmd.has("lockdownPlanOpal")) {
                        String planOpal = cmd.getString("lockdownPlanOpal");
                        if (!lockdownPermissions.containsKey(planOpal)) {
                            HashMap<String, Boolean> perms = new HashMap<>();
                            perms.put("trigger", false);
                            perms.put("revert", false);
                            lockdownPermissions.put(planOpal, perms);
                        }
                        if (cmd.get("access").equals("allow")) {
                            if (cmd.get("action").equals("lockdown")) {
                                lockdownPermissions.get(planOpal).put("trigger", true);
                            }
                            else if (cmd.get("action").equals("revertLockdown")) {
                                lockdownPermissions.get(planOpal).put("revert", true);
                            }
                        }
                    }
                }
            }
        }
        catch(JSONException ex) {
            OpenpathLogging.e("error reloading lockdown plan permissions", ex);
        }
        String lockdownPlanLog = "";
        for (int i = 0; i < acuConfigs.size(); i++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(i));
                int acuId = acuConfig.getInt("acuId");
                // ACUs without lockdownPlans are skipped entirely, including their zones.
                if (!acuConfig.has("lockdownPlans")) {
                    continue;
                }
                JSONArray zones = acuConfig.getJSONArray("zones");
                for (int z = 0; z < zones.length(); z++) {
                    int zoneId = zones.getJSONObject(z).getInt("id");
                    // Each zone id collects the ACU ids that carry it, with no duplicates.
                    if (newEntryGroups.get(zoneId) == null) {
                        newEntryGroups.put(zones.getJSONObject(z).getInt("id"), new ArrayList<>());
                    }
                    if (!newEntryGroups.get(zones.getJSONObject(z).getInt("id")).contains(acuId)) {
                        newEntryGroups.get(zones.getJSONObject(z).getInt("id")).add(acuId);
                    }
                }
                JSONArray planArray = acuConfig.getJSONArray("lockdownPlans");
                for (int p = 0; p < planArray.length(); p++) {
                    JSONObject planObj = planArray.getJSONObject(p);
                    String planOpal = planObj.getString("opal");
                    boolean planExists = false;
                    // A plan shared by several ACUs is added to the list only once, but its zone
                    // ids are still gathered from every ACU before the skip below.
                    for (OpenpathLockdownPlan existingPlan : newLockdownPlans) {
                        if (existingPlan.opal.equals(planOpal)) {
                            planExists = true;
                        }
                    }
                    if (lockdownPermissions.containsKey(planOpal)) {
                        boolean canTrigger = lockdownPermissions.get(planOpal).get("trigger");
                        boolean canRevert = lockdownPermissions.get(planOpal).get("revert");
                        // Plans the user can neither trigger nor revert are left out of the list.
                        if (canTrigger || canRevert) {
                            int planId = planObj.getInt("id");
                            String planName = planObj.getString("name");
                            int planOrdinal = planObj.getInt("ordinal");
                            boolean isActive = planObj.getBoolean("isActive");
                            String activeUntilStr = null;
                            if (planObj.has("activeUntil")) {
                                activeUntilStr = planObj.getString("activeUntil");
                            }
                            Date activeUntil = null;
                            if (activeUntilStr != null) {
                                activeUntil = parseIsoDate(activeUntilStr);
                            }
                            String stateChangedAtStr = null;
                            if (planObj.has("stateChangedAt")) {
                                stateChangedAtStr = planObj.getString("stateChangedAt");
                            }
                            Date stateChangedAt = null;
                            if (stateChangedAtStr != null) {
                                stateChangedAt = parseIsoDate(stateChangedAtStr);
                            }
                            // The zone list is created once per plan id and then extended by each
                            // ACU that holds the plan.
                            if (newLockStates.indexOfKey(planId) < 0) {
                                newLockStates.put(planId, new ArrayList<>());
                            }
                            JSONArray zoneStateArray = planObj.getJSONArray("zoneStates");
                            for (int zs = 0; zs < zoneStateArray.length(); zs++) {
                                newLockStates.get(planId).add(zoneStateArray.getJSONObject(zs).getInt("zoneId"));
                            }
                            if (planExists) {
                                continue;
                            }
                            OpenpathLockdownPlan plan = new OpenpathLockdownPlan(planId, planName, planOpal, planOrdinal, isActive, activeUntil, stateChangedAt, canTrigger, canRevert);
                            newLockdownPlans.add(plan);
                            lockdownPlanLog = lockdownPlanLog + "lockdownPlanName " + planName + " lockdownPlanId " + planId + " lockdownPlanOpal " + planOpal + " ordinal " + planOrdinal + " isActive " + isActive + " canTrigger " + canTrigger + " canRevert " + canRevert + "\n";
                        }
                    }
                }
            }
            catch(JSONException | ParseException ex) {
                OpenpathLogging.e("error reloading lockdown plans", ex);
            }
        }
        // Fields are replaced only when the rebuilt log differs from the one saved last run;
        // identical configs leave the current maps untouched.
        if (!activeUserName.equals(acuMappingLog)) {
            OpenpathLogging.v("acus have changed");
            OpenpathLogging.v(acuMappingLog);
            acuIds = newAcuIds;
            acuHeliumIds = newAcuHeliumIds;
            acuHostNames = newAcuHostNames;
            // The ACU change callback is held back on the first load so startup does not count as
            // a change.
            if (acuConfigsLoaded) {
                onAcuMappingChanged();
            }
        }
        // The new log is stored whether or not it changed, ready for the next comparison.
        activeUserName = acuMappingLog;
        // A change in entries, readers or cameras swaps every entry and reader map at once, then
        // rebuilds the items and states that depend on them.
        if (!activeUserId.equals(entryMappingLog) || !activeUserEnv.equals(readerLog) || itemsChanged) {
            notifyDebugMessage("updated items");
            OpenpathLogging.v("entries/readers/cameras have changed");
            OpenpathLogging.v(entryMappingLog);
            OpenpathLogging.v(readerLog);
            readerNames = newReaderNames;
            orgNames = newOrgNames;
            entryEnabledFlags = newReaderAutoUnlock;
            entryAcuIds = newReaderRssi;
            entryUnlocked = newReaderCapTouch;
            credentialIds = newReaderTouchRssi;
            readerAcuIds = newReaderAcuIds;
            readerEntryIds = newReaderEntryIds;
            entryIds = newEntryIds;
            entryNames = newEntryNames;
            cardNames = newCardNames;
            cardCodes = newCardCodes;
            cardLabels = newCardLabels;
            entryAcuIds2 = newEntryAcuIds;
            entryLockSerials = newEntryLockSerials;
            entryCameraIds = newEntryCameraIds;
            cameraMap = newCameraMap;
            // The cached config is cleared so it is rebuilt from the new maps.
            cachedConfig = null;
            reloadItems();
            loadEntryStates();
            loadReaderOpals();
            startPeriodicCredentialRehydration();
        }
        activeUserId = entryMappingLog;
        activeUserEnv = readerLog;
        // Lockdown data is replaced and sent out only when the plan log differs from last time.
        if (!activeUserEndpoint.equals(lockdownPlanLog)) {
            OpenpathLogging.v("lockdown plans have changed");
            OpenpathLogging.v(lockdownPlanLog);
            entryGroups = newEntryGroups;
            lockStates = newLockStates;
            lockdownPlans = newLockdownPlans;
            sendLockdownPlans();
        }
        activeUserEndpoint = lockdownPlanLog;
        reloadUserSettings();
        // Set after the first full pass so later runs report ACU mapping changes.
        if (!acuConfigsLoaded) {
            acuConfigsLoaded = true;
        }
    };
    /**
     * On reconnect, the connection is restarted before subscribing, and the status is refreshed in
     * both cases.
     */
    private Runnable internetCheckTask = () -> {
        if (isNetworkConnected()) {
            OpenpathLogging.v("internet connected");
            restartConnection();
            subscribeIfReady();
        } else {
            OpenpathLogging.v("internet disconnected");
        }
        updateInternetStatus();
    };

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
        String apiName;
        JSONObject body;

        CloudApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setRequest(String url, String apiName, JSONObject body) {
            this.url = url;
            this.apiName = apiName;
            this.body = body;
        }
    }

    /**
     * Fires when a BLE request gets no answer in time, dropping it and reporting status -1 to the
     * caller.
     */
    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest request = (BleRequest) OpenpathForegroundService.this.bleRequests.get(requestId);
            // A null request means the response already arrived and removed it, so a late timeout
            // does nothing.
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.url + " timed out");
                OpenpathForegroundService.this.bleRequests.remove(requestId);
                ReaderConnection reader = OpenpathForegroundService.this.readerManager.getReader(request.readerId);
                if (reader != null) {
                    // The reader may be gone already; the request is cancelled only if it is still
                    // known.
                    reader.cancelRequest(requestId);
                }
                OpenpathForegroundService.this.onApiFinished(request, "ble", -1, null);
            }
        }
    }

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                broadcastBluetoothStatus();
            }
        }
    };
    private final BroadcastReceiver locationModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcastLocationStatus();
        }
    };
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NotificationAction learnAction = NotificationAction.LEARN_MORE;
            // Only the LEARN_MORE action with the matching "action" extra opens the article.
            if (action.equals(learnAction.getIntentFilter()) && intent.hasExtra("action") && intent.getStringExtra("action").equals(learnAction.getActionType())) {
                try {
                    Intent browser = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_BROWSER");
                    browser.setData(Uri.parse("https://support.example/servicedesk/customer/portal/16/article/760185468?src=1204631277"));
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a
                    // non-activity context.
                    browser.addFlags(268435456);
                    OpenpathForegroundService.this.getApplicationContext().startActivity(browser);
                    // Closes the notification shade so the browser shows in front.
                    OpenpathForegroundService.this.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                }
                catch(Exception ex) {
                    OpenpathLogging.e("error opening support article", ex);
                }
            }
        }
    };
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBatteryStatus();
        }
    };
    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyAudioDeviceStatus();
        }
    };
    private GeofenceManager.GeofenceCallback cameraCallback = new GeofenceManager.GeofenceCallback() {
        @Override
        void onEntered() {
            OpenpathLogging.d("geofence enter");
            OpenpathForegroundService.this.notifyDebugMessage("entered geofence");
            OpenpathForegroundService.this.geofenceInside = true;
            // Entering the geofence resumes tracking and the connection; the background mode is
            // changed only while the app is not in the foreground.
            OpenpathForegroundService.this.beaconTracker.startTracking();
            refreshBackgroundState();
            OpenpathForegroundService.this.restartConnection();
            OpenpathForegroundService.this.subscribeIfReady();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionListener.Mode.BACKGROUND_IN_GEOFENCE);
            }
        }

        @Override
        void onExited() {
            OpenpathLogging.d("geofence exit");
            OpenpathForegroundService.this.notifyDebugMessage("exited geofence");
            OpenpathForegroundService.this.geofenceInside = false;
            OpenpathForegroundService.this.beaconTracker.stopTracking();
            // Leaving the geofence stops tracking and drops the MQTT link until the next entry.
            mqttClient.disconnect();
            refreshBackgroundState();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionListener.Mode.BACKGROUND);
            }
        }
    };
    private MqttClientManager.MqttListener mqttCallback = new MqttClientManager.MqttListener() {
        @Override
        void onConnectionStateChanged(MqttClientManager.MqttConnectionState state) {
            if (state.equals(MqttClientManager.MqttConnectionState.Connected)) {
                OpenpathLogging.d("connected to mqtt");
                subscribeMqttTopics();
                // After a reconnect, every cloud request still marked active is sent again so none
                // is lost with the old connection.
                for (int id : cloudRequests.keySet()) {
                    CloudApiRequest request = (CloudApiRequest) cloudRequests.get(id);
                    if (request.active) {
                        postCloudApiRequest(request);
                    }
                }
            }
            else if (state.equals(MqttClientManager.MqttConnectionState.ConnectionLost)) {
                OpenpathLogging.d("disconnected from mqtt");
            }
        }

        @Override
        void onMessage(String topic, String message) {
            OpenpathLogging.v("mqtt received message on topic: " + topic);
            // Topics come from the user opal with ':' turned into '/'; e.g. "a:b" gives
            // "a/b/notify". userOpal must be set before messages arrive.
            String notifyTopic = userOpal.replace(":", "/") + "/notify";
            String commandTopic = userOpal.replace(':', '/') + "/mobileCommand";
            try {
                JSONObject payload = new JSONObject(message);
                if (topic.equals(notifyTopic)) {
                    if (payload.get("command").equals("notification") || payload.get("command").equals("unlock_notification")) {
                        OpenpathLogging.v("mqtt received unlock notification " + payload.toString());
                        apiStats.addMqttBytes(message.length());
                        // The request id is sent as a string and may exceed int range, so it is
                        // parsed as a long and cut to int to match the key used when sending.
                        int requestId = (int) Long.parseLong(payload.getJSONObject("data").getString("requestId"));
                        int status = payload.getJSONObject("data").getInt("responseStatus");
                        // Replies for unknown or already timed-out requests are ignored.
                        if (cloudRequests.containsKey(requestId)) {
                            PendingRequest pending = cloudRequests.get(requestId);
                            mainHandler.removeCallbacks(pending.timeoutTask);
                            cloudRequests.remove(requestId);
                            onApiFinished(pending, "cloud", status, payload.getJSONObject("data").getString("responseMessage"));
                        }
                    }
                }
                else if (topic.equals(commandTopic)) {
                    OpenpathLogging.v("received command: " + payload.get("command"));
                    if (payload.get("command").equals("sync_mobile")) {
                        // A sync command schedules a regular settings refresh rather than running
                        // one at once.
                        postDelayedTask(SettingsRefreshMode.REGULAR);
                    }
                }
            }
            catch(JSONException ex) {
                OpenpathLogging.e("json exception", ex);
            }
        }

        @Override
        void onError(Throwable ex) {
            ex.getMessage().toLowerCase().contains("incorrect upgrade");
        }
    };
    private EventSink eventSink = new EventSink() {
        @Override
        public Handler getHandler() {
            return mainHandler;
        }

        @Override
        public void onTlsConnected(ReaderConnection reader) {
            notifyDebugMessage("TLS connected for reader " + reader.getReaderId());
            OpenpathLogging.d("tls session formed with reader " + reader.getReaderId());
            // A successful TLS session with the reader that caused the connect error clears that
            // error, so a later failure can notify again.
            if (reader.getReaderId() == bleConnectErrorReader) {
                bleConnectErrorPending = false;
                bleConnectErrorReader = -1;
            }
            releaseReader(reader);
            bleState.onReaderConnected(reader.getReaderId());
        }

        @Override
        public void onTouch(ReaderConnection reader, int movement) {
            if (hasCommandForEntry(reader.getReaderId())) {
                notifyDebugMessage("reader " + reader.getReaderId() + " touched " + movement);
                // A reader that passes hasCommandForEntry must have an entry list; an empty list
                // skips the unlock.
                if (readerEntryIds.get(reader.getReaderId()).size() > 0) {
                    // The last argument is the request timeout in milliseconds.
                    batchUnlockReader(reader.getReaderId(), movement, "touch", 8000);
                }
            }
        }

        @Override
        public void onReaderDiscovered(ReaderConnection reader) {
            notifyDebugMessage("discovered reader " + reader.getReaderId());
            bleScanErrorReported = false;
            int readerId = reader.getReaderId();
            // Notifications are shown only in the background and only if the last movement was
            // more than 5 seconds ago.
            if (!OpenpathForegroundService.this.inForeground && System.currentTimeMillis() - lastMovementTime > 5000L) {
                ArrayList<Integer> entryIds = readerEntryIds.get(readerId);
                if (entryIds != null) {
                    // A reader with several entries gets a reader notification; one with a single
                    // entry gets a notification for that entry, each only when flagged active.
                    if (entryIds.size() > 1) {
                        if (readerActive.indexOfKey(readerId) >= 0 && readerActive.get(readerId).booleanValue()) {
                            showItemNotification("reader", readerId);
                        }
                    }
                    else if (entryIds.size() > 0) {
                        int entryId = readerEntryIds.get(readerId).get(0);
                        if (cardEnabled.indexOfKey(entryId) >= 0 && cardEnabled.get(entryId).booleanValue()) {
                            showItemNotification("entry", entryId);
                        }
                    }
                }
            }
            handleReaderLost(readerId);
        }

        @Override
        public void onReaderLost(ReaderConnection reader) {
            notifyDebugMessage("lost reader " + reader.getReaderId());
            handleReaderLost(reader.getReaderId());
        }

        @Override
        public void onAutoUnlock(ReaderConnection reader, int movement) {
            if (hasCommandForEntry(reader.getReaderId())) {
                notifyDebugMessage("reader " + reader.getReaderId() + " auto unlock " + movement);
                if (readerEntryIds.get(reader.getReaderId()).size() > 0) {
                    batchUnlockReader(reader.getReaderId(), movement, "auto", 8000);
                }
            }
        }

        // Only responses to known requests are handled, but the reader is released in every case.
        @Override
        public void onApiResponse(ReaderConnection reader, int requestId, String response) {
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api call finished " + requestId);
                bleRequests.remove(requestId);
                mainHandler.removeCallbacks(request.timeoutTask);
                if (request.url.equals("/tokens/addOne")) {
                    String body = "";
                    if (response == null) {
                        body = null;
                    } else if (response.split("\r\n\r\n").length == 2) {
                        body = response.split("\r\n\r\n")[1];
                    }
                    int status = -1;
                    if (response != null) {
                        // The status is the second space-separated word of the status line, e.g.
                        // 201 from "HTTP/1.1 201 Created".
                        status = Integer.parseInt(response.split(" ")[1]);
                    }
                    // A 400 with error code 458 is counted as success along with 201, so the token
                    // issue time is still stored.
                    boolean success = status == 201 || status == 400 && extractErrorCode(body) == 458;
                    if (success) {
                        storeTokenIssueTime(reader, request.body);
                    }
                }
                else {
                    String body = "";
                    if (response == null) {
                        body = null;
                    } else if (response.split("\r\n\r\n").length == 2) {
                        body = response.split("\r\n\r\n")[1];
                    }
                    int status = -1;
                    if (response != null) {
                        status = Integer.parseInt(response.split(" ")[1]);
                    }
                    onApiFinished(request, "ble", status, body);
                }
            }
            releaseReader(reader);
        }

        @Override
        void onReaderAdvertised(ReaderConnection reader) {
            // Auto org switching needs the app in the background, the reader idle, a known batch
            // for this reader, a handler, and at least two minutes since the last switch.
            if (autoOrgSwitchEnabled && !inForeground && !readerManager.isBusy() && System.currentTimeMillis() - lastSwitchUserTime > 120000L && batchNames.containsKey(reader.getReaderId()) && eventHandler != null) {
                String batchName = batchNames.get(reader.getReaderId());
                eventHandler.onSwitchUserResponse(new OpenpathSwitchUserResponse(batchName));
                resetUserSwitch(batchName);
            }
        }

        @Override
        void onConnectError(ReaderConnection reader) {
            OpenpathLogging.d("handle ble connect error " + bleConnectErrorPending);
            // Only the first connect error is reported until a TLS connection to that reader
            // clears it.
            if (!bleConnectErrorPending) {
                bleConnectErrorReader = reader.getReaderId();
                bleConnectErrorPending = true;
                showFixBleNotification();
            }
        }

        @Override
        void onScanError() {
            OpenpathLogging.d("handle ble scan error " + bleScanErrorReported + " " + (eventHandler != null));
            // The scan error is reported once; discovering any reader resets the flag.
            if (!bleScanErrorReported && eventHandler != null) {
                bleScanErrorReported = true;
                eventHandler.onBluetoothError(new OpenpathResponse(ErrorCode.BLE_SCAN_ERROR.toError(OpenpathForegroundService.this.getApplicationContext(), null)));
                showFixBleNotification();
            }
        }
    };
    private LockdownManager.LockdownCallback httpClientCallback = new LockdownManager.LockdownCallback() {
        @Override
        public int getApiVersion() {
            return OpenpathForegroundService.this.apiVersion;
        }

        @Override
        public String getUserAgent() {
            try {
                String httpAgent = System.getProperty("http.agent");
                PackageInfo info = OpenpathForegroundService.this.getPackageManager().getPackageInfo(OpenpathForegroundService.this.getPackageName(), 0);
                // Example: versionName 1.2 and versionCode 34 give "Titanium/1.2 (34)" followed by
                // the system http agent.
                String version = info.versionName + " (" + info.versionCode + ")";
                String product = "Titanium/" + version;
                return product + " " + httpAgent;
            }
            catch(PackageManager.NameNotFoundException | NullPointerException ex) {
                OpenpathLogging.e("error getting user agent", ex);
                return "";
            }
        }

        @Override
        public SSLContext createSslContext() {
            OpenpathLogging.v("creating new ssl context");
            SSLContext sslContext = null;
            // With no user credential present, null is returned and no TLS context is made.
            if (isCredentialPresent(DeviceCredentialStore.Scope.USER)) {
                try {
                    KeyStore trustStore = credentialStore.getTrustStore(deviceKey, userOpal);
                    KeyStore keyStore = credentialStore.getKeyStore(userOpal);
                    OpenpathLogging.d(TrustManagerFactory.getDefaultAlgorithm());
                    TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustFactory.init(trustStore);
                    KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    keyFactory.init(keyStore, null);
                    // The context is pinned to TLS 1.2 and uses the user's key store and the
                    // device/user trust store.
                    sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(keyFactory.getKeyManagers(), trustFactory.getTrustManagers(), new SecureRandom());
                }
                catch(NoSuchAlgorithmException | NoSuchProviderException | IOException | CertificateException | KeyStoreException | KeyManagementException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | UnrecoverableEntryException ex) {
                    OpenpathLogging.e("error creating ssl context", ex);
                }
            }
            return sslContext;
        }

        @Override
        public boolean hasPendingRequest(int readerId) {
            // Only readers linked to an entry are checked for pending BLE requests.
            if (readerEntryIds.indexOfKey(readerId) >= 0) {
                for (int requestId : bleRequests.keySet()) {
                    BleRequest request = (BleRequest) bleRequests.get(requestId);
                    if (request.readerId == readerId) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public String getHostName(int readerId) {
            String hostName = "";
            try {
                hostName = acuHostNames.get(readerAcuIds.get(readerId));
                // A missing host name is logged with all known host names to help trace the
                // mapping; the method then returns null.
                if (hostName == null) {
                    OpenpathLogging.e("error hostname is null for reader " + readerId);
                    // keyAt(0) throws when no host names exist; the catch below logs it and the
                    // empty default is returned.
                    String hostNames = acuHostNames.get(acuHostNames.keyAt(0));
                    for (int i = 1; i < acuHostNames.size(); i++) {
                        hostNames = hostNames + "," + acuHostNames.get(acuHostNames.keyAt(i));
                    }
                    OpenpathLogging.e("hostnames " + hostNames);
                }
            }
            catch(Exception ex) {
                OpenpathLogging.e("got exception at getting hostname for reader", ex);
            }
            return hostName;
        }

        @Override
        public boolean canUnlock(int entryId) {
            return hasCommandForEntry(entryId);
        }
    };
    private ReaderController.ReaderCallback movementListener = new ReaderController.ReaderCallback() {
        @Override
        public void onMovementStopped() {
            OpenpathForegroundService.this.notifyDebugMessage("movement stopped");
            refreshBackgroundState();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionListener.Mode.BACKGROUND_NO_MOTION);
            }
        }

        @Override
        public void onMovementDetected() {
            OpenpathForegroundService.this.notifyDebugMessage("movement detected");
            OpenpathForegroundService.this.lastMovementTime = System.currentTimeMillis();
            refreshBackgroundState();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionListener.Mode.BACKGROUND);
            }
        }
    };
    /**
     * Runs when the MQTT credential refresh does not finish in time, resetting the connected flag
     * and retrying by the path that matches the saving state.
     */
    private Runnable fallbackTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        connected = false;
        if (isSaving) {
            refreshShadowState();
        } else {
            restartConnection();
        }
    };
    private boolean isFetching = false;
    private final Object lock = new Object();
    /**
     * Clears the pending lockdown flag and recalculates background state.
     */
    private Runnable geofenceExitTask = () -> {
        lockdownPending = false;
        refreshBackgroundState();
    };

}
