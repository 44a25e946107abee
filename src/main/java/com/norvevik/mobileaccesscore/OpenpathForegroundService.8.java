package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    static String appPrefix;
    private ApiClient apiClient;
    private ItemEventListener eventListener;
    String userAgent;
    String deviceKey;
    private HandlerThread handlerThread;
    Handler mainHandler;
    com.norvevik.mobileaccesscore.ItemCache<String> readerCache;
    Handler workerHandler;
    com.norvevik.mobileaccesscore.ItemCache<String> entryCache;
    Handler ioHandler;
    private Runnable scheduledTask;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private CredentialStore credentialStore;
    private MqttClient mqttClient;
    private ReaderManager readerManager;
    private com.norvevik.mobileaccesscore.AccessController accessController;
    private com.norvevik.mobileaccesscore.ApiStats apiStats;
    private ConfigManager configManager;
    private AccessLog accessLog;
    private final String channelId;
    private final String channelName;
    private EventDispatcher eventDispatcher;
    int nextRequestId;
    int pendingRequestCount;
    String userOpal;
    SparseIntArray readerAcuIds;
    SparseArray<ArrayList<Integer>> readerEntryIds;
    SparseIntArray readerStates;
    SparseBooleanArray entryUnlocked;
    SparseIntArray entryAcuIds2;
    private SparseArray<String> entryLockSerials;
    private SparseArray<ArrayList<Integer>> entryReaderIds;
    private String lastMessage;
    private SparseArray<Runnable> pendingTasks;
    private SparseArray<JSONObject> acuConfigs;
    private SparseArray<JSONObject> acuTokens;
    private SparseArray<JSONObject> credentialPayloads;
    HashMap<Integer, PendingRequest> bleRequests;
    private HashMap<Integer, PendingRequest> cloudRequests;
    private HashMap<Integer, ReaderSession> batchRequests;
    private boolean isStarted;
    private boolean isBound;
    private final BroadcastReceiver stateReceiver;
    private final BroadcastReceiver notificationReceiver;
    private MqttClient.Listener mqttListener;
    private NetworkMonitor networkMonitor;
    private final Object stateLock;

    private class CloudApiRequest extends PendingRequest {
        String apiName;
        JSONObject body;
        String url;

        CloudApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setRequest(String requestUrl, String name, JSONObject payload) {
            this.url = requestUrl;
            this.apiName = name;
            this.body = payload;
        }
    }

    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int id) {
            this.requestId = id;
        }

        @Override
        public void run() {
            // The request is removed before onApiFinished is called, so a late reply for this id
            // no longer finds it and the result is reported only once.
            CloudApiRequest request = (CloudApiRequest) OpenpathForegroundService.this.cloudRequests.get(this.requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.apiName + " timed out for entry");
                OpenpathForegroundService.this.cloudRequests.remove(this.requestId);
                // A timeout is reported with status -1 and no response body.
                OpenpathForegroundService.this.onApiFinished(request, "cloud", -1, null);
            }
        }
    }

    private class ReaderSession {
        final Object lock = new Object();
        ArrayList<PendingRequest> requests = new ArrayList<>();
        int requestId;
        String id;
        String itemType;
        int itemId;

        ReaderSession(int session, String reader, String itemType, int itemId) {
            this.requestId = session;
            this.id = reader;
            this.itemType = itemType;
            this.itemId = itemId;
        }
    }

    class PendingRequest {
        Runnable timeoutTask;
        int requestId;
        int timeout;
        boolean active;
        int retryCount;
        int errorCount;
        double latitude;
        double longitude;

        PendingRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            this.active = true;
            this.retryCount = 0;
            this.errorCount = 0;
            this.latitude = 0.0;
            this.longitude = 0.0;
        }
    }

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int id, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = id;
        }
    }

    private class WifiApiRequest extends ApiRequest {
        int readerId;

        WifiApiRequest(int id, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = id;
        }
    }

    private class CancelNotificationTask implements Runnable {
        int notificationId;

        CancelNotificationTask(int id) {
            this.notificationId = id;
        }

        @Override
        public void run() {
            // getSystemService can return null for this name, so cancel is skipped when no manager
            // is available.
            NotificationManager manager = (NotificationManager) OpenpathForegroundService.this.getSystemService("notification");
            if (manager != null) {
                manager.cancel(this.notificationId);
            }
        }
    }

    private void notifyActivityPaused(Activity activity) {
        if (this.accessLog != null) {
            this.accessLog.disableForegroundDispatch(activity);
        }
    }

    private void notifyActivityResumed(Activity activity) {
        if (this.accessLog != null) {
            this.accessLog.resumeNfc(activity);
        }
    }

    private int findAcuId(ArrayList<Integer> entryIds, int readerId) {
        int acuIdTemp = -1;
        // A reader id of -1 means no specific reader: the first entry whose acu config has status
        // "A" is chosen, in list order. If none matches, -1 is returned.
        if (readerId == -1) {
            Iterator it = entryIds.iterator();
            while (it.hasNext()) {
                Integer entryId = (Integer) it.next();
                JSONObject acu = (JSONObject) this.acuConfigs.get(entryId.intValue());
                OpenpathLogging.d("OPAC-7763 acu = " + acu + " readerId = " + readerId);
                if (acu != null && acu.optString("status").equals("A")) {
                    acuIdTemp = entryId.intValue();
                    OpenpathLogging.d("OPAC-7763 acuIdTemp = " + acuIdTemp + " readerId = " + readerId);
                    break;
                }
            }
        } else {
            // SparseIntArray.get returns 0 for an unknown reader, not -1, so callers cannot tell
            // an unmapped reader apart from acu 0.
            acuIdTemp = this.readerAcuIds.get(readerId);
            OpenpathLogging.d("OPAC-7763 based on reader acuId = " + acuIdTemp + " readerId = " + readerId);
        }
        return acuIdTemp;
    }

    private void notifyUnlockResponse(int requestId, int readerId, int entryId, int status, String name, String location, String userName, String userImage, String areaName, String address, String locationImage, String errorMessage) {
        OpenpathRequestResponse requestResponse = new OpenpathRequestResponse(requestId, readerId, entryId, status, name, location, userName, userImage, areaName, address, locationImage, errorMessage);
        if (this.eventHandler != null) {
            this.eventHandler.onUnlockResponse(requestResponse);
        } else {
            OpenpathLogging.e("mEventHandler is null");
        }
    }

    private void fetchEntryPermissionToken(String itemType, int itemId, int userId, String readerId, int acuId) {
        try {
            ApiResponse response = null;
            if (this.apiClient != null) {
                response = this.apiClient.requestAcuStatus(this.deviceKey, userId, readerId, acuId, getUserApiToken(this.userOpal));
                // The shadow is processed only for statuses below 400 that carry data.shadow; any
                // other response is silently ignored. A null response from requestAcuStatus ends
                // up in the catch block.
                if (response.getStatusCode() < 400 && response.getBody().optJSONObject("data") != null && response.getBody().getJSONObject("data").optJSONObject("shadow") != null) {
                    processShadowState(response.getBody().getJSONObject("data").getJSONObject("shadow"), itemType, itemId, acuId);
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("error at getting entries permission tokens", e);
        }
    }

    void refreshItemState(String itemType, int itemId) {
        try {
            OpenpathLogging.v("refreshing item state " + itemType + " " + itemId);
            if (this.apiClient != null) {
                // Entries and readers are looked up in separate acu maps; any item type other than
                // "entry" is treated as a reader.
                int acuId = (itemType.equals("entry") ? this.entryAcuIds2 : this.readerAcuIds).get(itemId);
                fetchEntryPermissionToken(itemType, itemId, Integer.parseInt(getUserId(this.userOpal)), getUserNamespace(this.userOpal), acuId);
            }
        } catch (Exception e) {
            OpenpathLogging.e("could not refresh item", e);
        }
    }

    private void processShadowState(JSONObject shadowState, String itemType, int itemId, int acuId) {
        if (shadowState != null) {
            try {
                OpenpathLogging.v("received shadow state");
                // Statistics use the length of the raw shadow text before merging.
                this.apiStats.recordShadowSize(shadowState.toString().length());
                updateScheduleFromShadow(shadowState, itemType, itemId);
                // The new shadow is merged onto the last stored payload for this acu, and the
                // merged result is both passed on and stored, so fields missing from a partial
                // update keep their earlier values.
                JSONObject shadow = JsonMerger.mergeJson(shadowState, this.credentialPayloads.get(acuId));
                onAcuShadowState(acuId, shadow);
                this.credentialPayloads.put(acuId, shadow);
            } catch (Exception e2) {
                OpenpathLogging.e("error processing shadow state");
            }
        }
    }

    void saveUserCredentials(String user, String token, String key) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, JSONException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        OpenpathLogging.v("saveUserCredentials");
        this.credentialStore.saveUserPrivateKey(user, key);
        // The private key is saved, then stored under the USER key type, then the token is saved.
        // An exception partway through leaves the earlier steps applied.
        this.credentialStore.storeKey(user, key, CredentialStore.KeyType.USER);
        this.credentialStore.saveUserToken(user, token);
    }

    void saveAwsIotCredentials(String user, String privateKey, String caChain, String certificate) {
        OpenpathLogging.v("saving user's AWS IoT credentials");
        try {
            // Any failure is logged and swallowed, so the caller cannot tell whether all four
            // items were saved.
            this.credentialStore.saveAwsPrivateKey(user, privateKey);
            this.credentialStore.storeKey(user, privateKey, CredentialStore.KeyType.AWS);
            this.credentialStore.saveAwsCaChain(user, caChain);
            this.credentialStore.saveAwsCertificate(user, certificate);
        } catch (Exception e) {
            OpenpathLogging.e("cannot save user's AWS IoT credentials", e);
        }
    }

    private void notifyBatteryOptimizationStatus() {
        boolean isBatteryOptimizationDisabled = isBatteryOptimizationIgnored();
        OpenpathLogging.v("isBatteryOptimizationDisabled " + isBatteryOptimizationDisabled);
        if (this.eventHandler != null) {
            this.apiStats.recordCallback();
            this.eventHandler.onBatteryOptimizationStatusChanged(isBatteryOptimizationDisabled);
        }
    }

    private void notifyAudioDeviceStatus() {
        if (this.accessLog != null && this.eventHandler != null) {
            OpenpathAudioDeviceStatus status = this.accessLog.getAudioStatus(getApplicationContext());
            OpenpathLogging.v("isAudioJackDeviceConnected " + status.isAudioJackDeviceConnected + " isBluetoothDeviceConnected " + status.isBluetoothDeviceConnected);
            this.apiStats.recordCallback();
            this.eventHandler.onAudioDeviceStatusChanged(status);
        }
    }

    private boolean isTokenSent(int acuId) {
        try {
            // A missing token for this acu counts as not sent, and a token lacking
            // token.time.issue is caught as a JSON error and also counts as not sent.
            if (this.acuTokens.indexOfKey(acuId) >= 0) {
                this.apiStats.recordTokenCheck();
                // The stored value is a float and the issue time is cast down to float before
                // comparing, so two issue times that differ only past float precision compare as
                // equal.
                return getSharedPreferences(appPrefix + "-" + this.userOpal, 0).getFloat("token-sent-" + acuId, 0.0f) == ((float) this.acuTokens.get(acuId).getJSONObject("token").getJSONObject("time").getDouble("issue"));
            } else {
                return false;
            }
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
            return false;
        }
    }

    private void notifyNotificationAction(Credential2 card) {
        OpenpathLogging.d(card.getActionType() + " notification action is triggered");
        if (this.eventHandler != null) {
            this.eventHandler.onNotificationActionClicked(card.getActionType());
        }
    }

    void notifyDebugMessage(String message) {
        try {
            JSONObject params = new JSONObject();
            params.put("message", message);
            sendEvent("onDebug", params);
        } catch (JSONException ex) {
            OpenpathLogging.e("json exception", ex);
        }
    }

    void notifyItemStateUpdated(OpenpathItemState state) {
        if (state == null) {
            OpenpathLogging.v("update item states is not available");
            return;
        }
        if (this.eventHandler != null) {
            OpenpathLogging.v("update item state");
            this.apiStats.recordCallback();
            this.eventHandler.onItemStatesUpdated(state);
        }
    }

    String addProximityData(String message) {
        try {
            JSONObject obj = new JSONObject(message);
            if (this.configManager != null) {
                // The "prox" array is added to the message's "data" object; if "data" is missing,
                // the original message is returned unchanged.
                obj.getJSONObject("data").put("prox", new JSONArray(this.configManager.getValidLocationValues()));
            }
            return obj.toString();
        } catch (JSONException ex) {
            OpenpathLogging.e("json exception", ex);
            return message;
        }
    }

    private void handleNotificationIntent(Intent intent) {
        if (intent.hasExtra("op-notification")) {
            Bundle notification = intent.getBundleExtra("op-notification");
            String notificationType = notification.getString("notificationType");
            if (notificationType.equals("item")) {
                String itemType = notification.getString("itemType");
                int itemId = notification.getInt("itemId");
                // readers are keyed by their negated id
                int key = itemType.equals("entry") ? itemId : -itemId;
                OpenpathLogging.v("received notification click for " + itemType + " " + itemId + " " + (this.eventHandler != null));
                // Removing the queued runnable from mainHandler before dropping it from
                // pendingTasks stops it running after the user has already acted on the
                // notification.
                if (this.pendingTasks.get(key) != null) {
                    this.mainHandler.removeCallbacks(this.pendingTasks.get(key));
                    this.pendingTasks.remove(key);
                }
                if (this.eventListener != null) {
                    this.eventListener.setStatus(itemId, itemType);
                }
            } else if (notificationType.equals("fixBle")) {
                this.readerManager.fixBle();
            }
        }
    }

    private void logReaderEntries(SparseArray<ArrayList<Integer>> readerEntryIds) {
        for (int i = 0; i < readerEntryIds.size(); i++) {
            int key = readerEntryIds.keyAt(i);
            ArrayList<Integer> value = readerEntryIds.get(key);
            for (int j = 0; j < value.size(); j++) {
                OpenpathLogging.d("OPAC-7763 Key: " + key + ", Value: " + value.get(j).intValue());
            }
        }
    }

    private void postCloudApiRequest(CloudApiRequest request) {
        OpenpathLogging.v("cloudApi " + request.apiName + ", requestId: " + request.requestId);
        // A retry with the same request id reuses the registered request, so only one timeout task
        // is ever scheduled per id and the start time is not reset.
        if (!this.cloudRequests.containsKey(Integer.valueOf(request.requestId))) {
            this.cloudRequests.put(Integer.valueOf(request.requestId), request);
            CloudTimeoutTask timeoutTask = new CloudTimeoutTask(request.requestId);
            request.timeoutTask = timeoutTask;
            this.mainHandler.postDelayed(timeoutTask, request.timeout);
            // The send start time is kept in the longitude field, in seconds.
            request.longitude = currentTimeSeconds();
        }
        if (this.mqttClient.isConnected()) {
            try {
                String certificate = this.credentialStore.getAwsCertificate(this.userOpal);
                ArrayList<String> caChain = this.credentialStore.getAwsCaChain(this.userOpal);
                OpenpathLogging.v("cloud api " + request.apiName);
                JSONArray chainJsonArray = new JSONArray();
                Iterator it = caChain.iterator();
                while (it.hasNext()) {
                    String caChainCert = (String) it.next();
                    JSONObject caChainObj = new JSONObject();
                    caChainObj.put("pem", caChainCert);
                    chainJsonArray.put(caChainObj);
                }
                JSONObject innerData = new JSONObject();
                innerData.put("certificate", certificate);
                innerData.put("caChain", chainJsonArray);
                innerData.put("data", request.body);
                // The signature covers the body with every backslash removed, while the body sent
                // under "data" keeps them; the two differ whenever the JSON text contains escapes
                // such as "\/".
                innerData.put("auth", this.credentialStore.signPayload(this.userOpal, request.body.toString().replace("\\", "")));
                JSONObject cloudRequest = new JSONObject();
                cloudRequest.put("command", request.apiName);
                cloudRequest.put("data", innerData);
                // The request stays active unless publish returns true; if MQTT is disconnected or
                // signing fails, it waits for CloudTimeoutTask to report failure.
                if (this.mqttClient.publish(request.url, cloudRequest.toString())) {
                    request.active = false;
                }
            } catch (CertificateException | UnrecoverableKeyException | InvalidKeyException | InvalidAlgorithmParameterException | IOException | JSONException | NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException | SignatureException | KeyStoreException ex) {
                OpenpathLogging.e("error cloud unlocking", ex);
            }
        } else {
            OpenpathLogging.v("mqtt is disconnected");
        }
    }

    private HashMap<Integer, OpenpathItemState> parseEntryStates(JSONObject jsonObj, JSONObject entryPermissions) {
        HashMap<Integer, OpenpathItemState> entryStates = new HashMap<>();
        try {
            JSONObject entriesJsonObject = jsonObj.getJSONObject("state").getJSONObject("reported").getJSONObject("entries");
            Iterator<String> iterator = entriesJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Entry keys must be numeric strings; one bad key throws, and the catch then
                // discards every state parsed so far.
                int entryId = Integer.parseInt(key);
                JSONObject scheduleJsonObj = entriesJsonObject.getJSONObject(key);
                if (scheduleJsonObj.has("schedule")) {
                    String stateId = getEntryState(entryId, jsonObj);
                    // Entries whose state id has no permission record are left out and do not
                    // count as an error.
                    if (entryPermissions.has(stateId)) {
                        JSONObject state = entryPermissions.getJSONObject(stateId);
                        boolean isScheduledUnlocked = state != null ? state.getBoolean("isUnlocked") : false;
                        boolean isScheduledNoAccess = state != null ? state.getBoolean("isNoAccess") : false;
                        boolean isScheduledRemoteUnlockAllowed = state != null ? state.getBoolean("allowsRemoteUnlock") : false;
                        boolean isScheduledTouchAllowed = state != null ? state.getBoolean("allowsTouch") : false;
                        boolean isScheduledOverrideAllowed = state != null ? state.getBoolean("allowsOverride") : false;
                        boolean isEntryReadyForUnlock = isEntryReadyForUnlock(entryId, jsonObj).booleanValue();
                        OpenpathItemState openpathItemState = new OpenpathItemState(entryId, "entry", isScheduledUnlocked, isScheduledNoAccess, isScheduledRemoteUnlockAllowed, isScheduledTouchAllowed, isScheduledOverrideAllowed, isEntryReadyForUnlock);
                        entryStates.put(Integer.valueOf(entryId), openpathItemState);
                    }
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("error getting item states from shadow state", e);
            entryStates = new HashMap<>();
        }
        return entryStates;
    }

    private void updateScheduleFromShadow(JSONObject shadow, String itemType, int itemId) {
        int acuId;
        try {
            if (itemType.equals("entry")) {
                acuId = this.entryAcuIds2.get(itemId);
            } else {
                acuId = this.readerAcuIds.get(itemId);
            }
            HashMap<Integer, String> entryIds = getDefaultEntryStates(acuId);
            HashMap<Integer, OpenpathItemState> entryStates = new HashMap<>();
            JSONObject entryPermissions = getEntryStatePermissions();
            if (shadow.has("state") && shadow.getJSONObject("state").getJSONObject("reported").has("entries")) {
                entryStates = parseEntryStates(shadow, entryPermissions);
            }
            // The default states from getDefaultEntryStates are used only when the shadow gave no
            // state for the requested item.
            if (!entryStates.containsKey(Integer.valueOf(itemId))) {
                for (Map.Entry<Integer, String> entry : entryIds.entrySet()) {
                    int entryId = entry.getKey().intValue();
                    OpenpathItemState state = buildItemState(entryId, entry.getValue(), entryPermissions);
                    if (state != null) {
                        entryStates.put(Integer.valueOf(entryId), state);
                    }
                }
            }
            // Entry items report their own state, which may be null and is then only logged.
            // Reader items report a combined state built from all of their entries.
            if (itemType.equals("entry") && entryStates.size() > 0) {
                notifyItemStateUpdated(entryStates.get(Integer.valueOf(itemId)));
            } else if (itemType.equals("reader") && entryStates.size() > 0) {
                notifyItemStateUpdated(buildReaderItemState(entryStates, itemId));
            }
        } catch (Exception e) {
            OpenpathLogging.e("error updating schedule for item", e);
        }
    }

    private OpenpathItemState buildReaderItemState(HashMap<Integer, OpenpathItemState> itemStateMap, int itemId) {
        try {
            // An empty map is reported through the catch as an error, and null is returned.
            if (itemStateMap == null || itemStateMap.size() == 0) {
                throw new Exception("reader " + itemId + " does not have entries");
            }
            ArrayList<Integer> entryIds = this.readerEntryIds.get(itemId);
            OpenpathItemState retItemState = null;
            for (int index = 0; index < entryIds.size(); index++) {
                OpenpathItemState state = itemStateMap.get(entryIds.get(index));
                // An entry id missing from the map gives a null state; the NullPointerException is
                // caught and makes the whole result null.
                OpenpathLogging.d(state.toString());
                if (retItemState == null) {
                    // The first entry supplies the starting values. After that, unlocked and
                    // no-access must hold for every entry, while the remote-unlock, touch and
                    // override permissions need only one entry. For example, entries {unlocked,
                    // locked} give a reader that is not unlocked.
                    retItemState = new OpenpathItemState(itemId, "reader", state.isScheduledUnlocked, state.isScheduledNoAccess, state.isScheduledRemoteUnlockAllowed, state.isScheduledTouchAllowed, state.isScheduledOverrideAllowed, false);
                } else {
                    retItemState.isScheduledUnlocked &= state.isScheduledUnlocked;
                    retItemState.isScheduledNoAccess &= state.isScheduledNoAccess;
                    retItemState.isScheduledRemoteUnlockAllowed |= state.isScheduledRemoteUnlockAllowed;
                    retItemState.isScheduledTouchAllowed |= state.isScheduledTouchAllowed;
                    retItemState.isScheduledOverrideAllowed |= state.isScheduledOverrideAllowed;
                }
            }
            if (retItemState != null) {
                // Touch is allowed on the reader only if entryUnlocked is set for the reader's own
                // id; an unknown id reads as false.
                retItemState.isScheduledTouchAllowed &= this.entryUnlocked.get(itemId);
            }
            return retItemState;
        } catch (Exception e) {
            OpenpathLogging.e("error getting item state from shadow state for reader item", e);
            return null;
        }
    }

    private OpenpathItemState buildItemState(int itemId, String stateId, JSONObject entryPermissions) {
        OpenpathItemState openpathItemState = null;
        try {
            boolean isActive = false;
            Iterator it = findEntriesForReader(itemId).iterator();
            while (it.hasNext()) {
                if (this.entryUnlocked.get(((Integer) it.next()).intValue())) {
                    isActive = true;
                }
            }
            // The entry counts as ready only when it has a non-empty lock serial. The last
            // constructor argument receives the inverse of that.
            boolean isReady = (this.entryLockSerials.get(itemId) == null || this.entryLockSerials.get(itemId).isEmpty()) ? false : true;
            JSONObject state = entryPermissions.getJSONObject(stateId);
            boolean isScheduledUnlocked = state != null ? state.getBoolean("isUnlocked") : false;
            boolean isScheduledNoAccess = state != null ? state.getBoolean("isNoAccess") : false;
            boolean isScheduledRemoteUnlockAllowed = state != null ? state.getBoolean("allowsRemoteUnlock") : false;
            // Touch also requires at least one linked entry to be marked unlocked in
            // entryUnlocked.
            boolean isScheduledTouchAllowed = state != null ? state.getBoolean("allowsTouch") && isActive : false;
            boolean isScheduledOverrideAllowed = state != null ? state.getBoolean("allowsOverride") : false;
            openpathItemState = new OpenpathItemState(itemId, "entry", isScheduledUnlocked, isScheduledNoAccess, isScheduledRemoteUnlockAllowed, isScheduledTouchAllowed, isScheduledOverrideAllowed, !isReady);
        } catch (Exception e) {
            OpenpathLogging.e("error getting itemState");
        }
        return openpathItemState;
    }

    private int findActiveEntryId(ArrayList<Integer> entryIds) {
        Iterator it = entryIds.iterator();
        while (it.hasNext()) {
            Integer entryId = (Integer) it.next();
            LockdownEntry entry = this.readerManager.getEntry(entryId.intValue());
            if (entry != null && entry.isActive()) {
                return entryId.intValue();
            }
        }
        return -1;
    }

    void revertEntryState(int entryId, int requestId, int timeout) {
        OpenpathLogging.d("batchRevertStateEntry " + entryId + " " + requestId);
        // The session is registered before any request is sent, so sendWifiApiRequest and the
        // other senders can add their requests to it under its lock.
        this.batchRequests.put(Integer.valueOf(requestId), new ReaderSession(requestId, null, "entry", entryId));
        try {
            String request = "/entries/" + entryId + "/revertState";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getFactorLabel(null));
            HashMap<String, String> headers = new HashMap<>();
            // The header carries the current time in whole seconds.
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));
            int id = findReaderForEntry(entryId);
            int acuId = this.entryAcuIds2.get(entryId);
            payload.put("proximityProof", proximityScale(acuId, entryId));
            String proximityOTP = getProximityOtp(entryId);
            if (proximityOTP != null) {
                payload.put("proximityOTP", proximityOTP);
            }
            // The same action is sent over BLE to the reader, over Wi-Fi to the acu, and through
            // the cloud, all under one request id. The first two get identical bodies built before
            // entryId is added.
            enqueueBleRequest(request, headers, buildRequestBody(requestId, payload), id, requestId, timeout);
            sendWifiApiRequest(request, headers, buildRequestBody(requestId, payload), acuId, requestId, timeout);
            // Only the cloud payload carries entryId, since its command has no URL path to take it
            // from.
            payload.put("entryId", Integer.valueOf(entryId));
            enqueueCloudRequest("revert_state", payload, acuId, requestId, timeout);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private void postWifiApiRequest(WifiApiRequest request) {
        OpenpathLogging.v("wifiApi " + request.url + ", requestId: " + request.requestId);
        this.ioHandler.post(new ScanTask(request));
    }

    boolean isDuplicateBleRequest(BleRequest request) {
        boolean duplicate = false;
        for (PendingRequest pending : this.bleRequests.values()) {
            BleRequest other = (BleRequest) pending;
            // Duplicates are matched on URL and reader only, so the same call to the same reader
            // is dropped even under a different request id. Every value in bleRequests must be a
            // BleRequest, or the cast fails.
            if (other.url.equals(request.url) && other.readerId == request.readerId) {
                duplicate = true;
            }
        }
        return duplicate;
    }

    void sendWifiApiRequest(String url, HashMap<String, String> headers, String body, int acuId, int requestId, int timeout) {
        notifyDebugMessage("wifi api request " + url + " " + acuId + " " + requestId);
        WifiApiRequest request = new WifiApiRequest(acuId, requestId, timeout);
        request.setRequest(url, headers, body);
        // A request is attached to its batch session only when one exists for its id. Requests
        // sent without a session are still posted.
        if (!isDuplicateWifiRequest(request)) {
            if (this.batchRequests.containsKey(requestId)) {
                ReaderSession session = this.batchRequests.get(requestId);
                synchronized (session.lock) {
                    session.requests.add(request);
                }
            }
            postWifiApiRequest(request);
        } else {
            OpenpathLogging.v("ignoring duplicate wifi api request " + requestId);
        }
    }

    private static boolean isPatternLockEnabled(Context c) {
        try {
            // A missing setting reads as disabled.
            if (Settings.Secure.getInt(c.getContentResolver(), "lock_pattern_autolock") == 1) {
                return true;
            }
            return false;
        } catch (Settings.SettingNotFoundException e) {
            OpenpathLogging.e("error checking pattern set", e);
            return false;
        }
    }

    private JSONObject buildRequestBody2(int requestId, TreeMap<String, Object> messageContent) throws JSONException {
        // request ids are sent as unsigned 32-bit values
        messageContent.put("requestId", Long.valueOf(((long) requestId) & 4294967295L));
        messageContent.put("timestamp", Long.valueOf(System.currentTimeMillis() / 1000));
        messageContent.put("userAgent", this.userAgent);
        messageContent.put("userOpal", this.userOpal);
        JSONObject content = new JSONObject();
        for (String key : messageContent.keySet()) {
            content.put(key, messageContent.get(key));
        }
        return content;
    }

    private boolean isBatchStored(ReaderSession batch) {
        String itemType = batch.itemType;
        // An item id of -1, a missing type or an unknown type means no flag is stored, and false
        // is returned.
        if (itemType != null && batch.itemId != -1) {
            if (itemType.equals("reader")) {
                return PreferencesStore.getReaderErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, batch.itemId);
            } else if (itemType.equals("entry")) {
                return PreferencesStore.getEntryErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, batch.itemId);
            }
        }
        return false;
    }
}
