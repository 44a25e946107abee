package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    static String appPrefix;
    private static String fixBleChannelId;

    private ApiClient apiClient;
    private AllegionManager allegionManager;
    private UdpClient udpClient;
    String deviceKey;
    private int apiVersion;
    private HandlerThread backgroundThread;
    Handler handler;
    ObservableValue<String> cardValue;
    ObservableValue<String> lockValue;
    private Runnable cleanupRunnable;
    Vibrator vibrator;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logger;
    private MobileCredentialLoader credentialStore;
    private BleReaderManager readerManager;
    private GeofenceManager geofenceManager;
    private ApiStats apiStats;
    private GeolocationService geolocationService;
    private LinkedList<String> pendingSsids;
    private BluetoothHelper bluetoothHelper;
    private final String clientId;
    private final String clientSecret;
    private ServiceHelper serviceHelper;
    String userOpal;
    private SparseArray<String> readerNames;
    SparseIntArray readerAcuIds;
    SparseArray<ArrayList<Integer>> readerEntryIds;
    private SparseArray<String> entryNames;
    SparseIntArray entryAcuIds;
    private SparseArray<String> entryLockSerials;
    private SparseArray<ArrayList<Integer>> entryGroups;
    private ArrayList<OpenpathItem> itemList;
    private SparseArray<Runnable> pendingTasks;
    private SparseArray<JSONObject> acuConfigs;
    private HashMap<Integer, String> acuIpAddresses;
    private HashMap<Integer, ReaderSession> batchRequests;
    private boolean autoOrgSwitchEnabled;
    private final BroadcastReceiver bluetoothStateReceiver;
    private MqttClientManager.MqttListener mqttCallback;
    private final Object lock;

    private class ReaderSession {

        int id;
        String key;
        String itemType;
        int itemId;
        ArrayList<PendingRequest> pendingRequests;
        final Object lock = new Object();

        ReaderSession(int id, String key, String itemType, int itemId) {
            pendingRequests = new ArrayList<>();
            this.id = id;
            this.key = key;
            this.itemType = itemType;
            this.itemId = itemId;
        }

    }

    class BleRequest extends ApiRequest {

        int readerId;

        BleRequest(int readerId, int requestId, int timeoutInSeconds) {
            super(requestId, timeoutInSeconds);
            this.readerId = readerId;
        }

    }

    private class CloudApiRequest extends PendingRequest {

        String url;
        String apiName;
        JSONObject body;

        CloudApiRequest(int requestId, int timeoutInSeconds) {
            super(requestId, timeoutInSeconds);
        }

        void setRequest(String url, String apiName, JSONObject body) {
            this.url = url;
            this.apiName = apiName;
            this.body = body;
        }

    }

    private class WifiApiRequest extends ApiRequest {

        int readerId;

        WifiApiRequest(int readerId, int requestId, int timeoutInSeconds) {
            super(requestId, timeoutInSeconds);
            this.readerId = readerId;
        }

    }

    private class CloudTimeoutTask implements Runnable {

        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {

            // A request that is still in cloudRequests has not finished yet; removing it before
            // onApiFinished means a late response finds nothing, and the result is reported only
            // once.
            CloudApiRequest request = (CloudApiRequest) OpenpathForegroundService.this.cloudRequests.get(requestId);

            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.apiName + " timed out for entry");
                OpenpathForegroundService.this.cloudRequests.remove(Integer.valueOf(requestId));
                OpenpathForegroundService.this.onApiFinished(request, "cloud", -1, null);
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

            // Same once-only rule as the cloud timeout; the reader controller's own timeout is
            // cancelled too, so it does not fire a second result.
            BleRequest request = (BleRequest) OpenpathForegroundService.this.bleRequests.get(requestId);

            if (request != null) {

                OpenpathLogging.v("ble api " + request.requestId + " " + request.url + " timed out");
                OpenpathForegroundService.this.bleRequests.remove(Integer.valueOf(requestId));
                ReaderController timeoutHandler = OpenpathForegroundService.this.readerManager.getReaderController(request.readerId);
                if (timeoutHandler != null) {
                    timeoutHandler.cancelTimeout(requestId);
                }

                OpenpathForegroundService.this.onApiFinished(request, "ble", -1, null);

            }

        }
    }

    private class CancelNotificationTask implements Runnable {

        int notificationId;

        CancelNotificationTask(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (mNotificationManager != null) {
                mNotificationManager.cancel(notificationId);
            }

        }
    }

    /**
     * If the entry needs a local unlock, or the cloud call errors, times out or throws, this falls
     * back to a local Allegion unlock; only an authorization error is reported straight away as
     * 1567.
     */
    void unlockViaCloud(final int entryId, final int requestId, final int itemId, final String itemType) {

        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }

        // the user id is the seventh field of the user opal
        int userId = Integer.valueOf(userOpal.split(":")[6]);

        try {

            JSONObject unlocks = getEntryObject(entryId);

            if (allegionManager.isLocalUnlockRequired(unlocks)) {

                unlockAllegionEntry(entryId, requestId, itemId, itemType);

            } else {

                allegionManager.requestCloudUnlock(deviceKey, entryId, userId, apiVersion, proximityScale(entryAcuIds.get(entryId), entryId), credentialStore.getFactorLabel(userOpal), apiClient, new TitaniumAllegionService.CloudUnlockRequestListener() {
                    @Override
                    public void onAuthorizationError() {
                        OpenpathLogging.d("got authorization error for cloud unlock");

                        reportItemResult(requestId, 400, 1567, itemId, itemType, ErrorMessages.getTitle(1567, getApplicationContext(), false), ErrorMessages.getTitle(1567, getApplicationContext(), true),
                                ErrorMessages.getMessage(1567, null, null, getApplicationContext(), false), ErrorMessages.getMessage(1567, null, null, getApplicationContext(), true),
                                ErrorMessages.getDescription(1567, null, null, getApplicationContext(), false), ErrorMessages.getDescription(1567, null, null, getApplicationContext(), true),
                                ErrorMessages.getName(1567, null, null));
                    }

                    @Override
                    public void onError() {

                        OpenpathLogging.e("got error for cloud unlock");
                        unlockAllegionEntry(entryId, requestId, itemId, itemType);
                    }

                    @Override
                    public void onSuccess() {

                        OpenpathLogging.d("Allegion cloud unlock success");
                        reportItemResult(requestId, 200, 200, itemId, itemType, "", "", "", "", "", "", "");

                    }

                    @Override
                    public void onTimeout() {

                        OpenpathLogging.e("got timeout for cloud unlock");
                        unlockAllegionEntry(entryId, requestId, itemId, itemType);
                    }
                });
            }

        } catch (Exception e) {
            OpenpathLogging.e("got error for cloud unlock", e);
            unlockAllegionEntry(entryId, requestId, itemId, itemType);
        }

    }

    void startUdpClient(String ip, int port) {

        try {

            OpenpathLogging.v("starting UDP on ip = " + ip + " port = " + port);

            if (FeatureFlag.UDP_DEBUG.isEnabled()) {
                UdpClient client = udpClient;
                if (client != null) {
                    client.start(ip, port);
                }
            }

        } catch (Exception e) {
            OpenpathLogging.e("could not start UDP client", e);
        }

    }

    private Date parseIsoDate(String isoDate) throws ParseException {

        // Accepts only UTC timestamps with millisecond precision and a literal 'Z', such as
        // 2020-01-02T03:04:05.678Z; a new formatter is made on each call because SimpleDateFormat
        // is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(isoDate);
    }

    private ArrayList<OpenpathCamera> parseCameras(JSONObject camList) {

        ArrayList<OpenpathCamera> cameras = new ArrayList<>();

        try {
            // A missing or empty "cameras" array gives an empty list; any parse error stops the
            // loop, and the cameras parsed so far are returned.
            JSONArray ja = camList.optJSONArray("cameras");
            if (ja != null && ja.length() != 0) {
                for (int i = 0; i < ja.length(); i++) {

                    OpenpathCamera openpathCamera = OpenpathCamera.fromJson(ja.get(i).toString());
                    cameras.add(openpathCamera);
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("error getting cameras", e);
        }

        return cameras;

    }

    private void gainAllegionAccess(final int entryId, final int requestId, final int itemId, final String itemType) {

        try {

            HashMap<String, String> ids = findAllegionDevices();
            // A null rightId or payload is passed on as is; any exception from the search is
            // reported as 2005.
            String keyId = ids.get("rightId");
            String payload = ids.get("payload");
            String lockSerial = entryLockSerials.get(entryId);
            allegionManager.gainAccess(keyId, payload, lockSerial, new TitaniumAllegionService.GainAccessRequestListener() {
                @Override
                public void onError() {

                    OpenpathLogging.e("got error gaining access to Allegion device");

                    reportItemResult(requestId, 400, 2003, itemId, itemType, ErrorMessages.getTitle(2003, getApplicationContext(), false), ErrorMessages.getTitle(2003, getApplicationContext(), true),
                            ErrorMessages.getMessage(2003, null, null, getApplicationContext(), false), ErrorMessages.getMessage(2003, null, null, getApplicationContext(), true),
                            ErrorMessages.getDescription(2003, null, null, getApplicationContext(), false), ErrorMessages.getDescription(2003, null, null, getApplicationContext(), true),
                            ErrorMessages.getName(2003, null, null));
                }

                @Override
                public void onSuccess() {
                    OpenpathLogging.d("unlock success");
                    reportItemResult(requestId, 200, 200, itemId, itemType, "", "", "", "", "", "", "");

                    sendLocation(entryId);
                }
            });

        } catch (Exception e) {
            OpenpathLogging.e("got error searching and gaining access to Allegion device", e);

            reportItemResult(requestId, 400, 2005, itemId, itemType, ErrorMessages.getTitle(2005, getApplicationContext(), false), ErrorMessages.getTitle(2005, getApplicationContext(), true),
                    ErrorMessages.getMessage(2005, null, null, getApplicationContext(), false), ErrorMessages.getMessage(2005, null, null, getApplicationContext(), true),
                    ErrorMessages.getDescription(2005, null, null, getApplicationContext(), false), ErrorMessages.getDescription(2005, null, null, getApplicationContext(), true),
                    ErrorMessages.getName(2005, null, null));
        }

    }

    /**
     * Removes the user's credentials, geofences, Allegion enrollment and per-user preferences,
     * then drops the opal from the comma-separated "userOpals" list. Returns false only on the
     * listed crypto, keystore or IO errors, and later steps are skipped if one is thrown.
     */
    boolean clearUserData(String userOpal) {

        OpenpathLogging.v("clearUserData " + userOpal);

        try {
            credentialStore.removeUserCredentials(userOpal);
            geofenceManager.clearGeofences(userOpal);
            PreferencesStore.setAllegionIsEnrolledForUser(this.getApplicationContext(), appPrefix, userOpal, false);
            apiStats.recordCall();
            SharedPreferences data = getSharedPreferences(appPrefix + "-" + userOpal, Context.MODE_PRIVATE);
            data.edit().clear().apply();

            SharedPreferences prefs = getSharedPreferences(appPrefix, Context.MODE_PRIVATE);
            String[] opalArray = prefs.getString("userOpals", "").split(",");

            String rebuiltOpals = "";

            // Rebuilding skips empty pieces, so a trailing comma or an empty stored list leaves no
            // blank opals; every copy of userOpal is dropped, and each kept opal is written back
            // followed by a comma.
            for (String opal : opalArray) {

                if (!opal.isEmpty() && !opal.equals(userOpal)) {
                    rebuiltOpals += opal + ",";
                }
            }

            prefs.edit().putString("userOpals", rebuiltOpals).apply();

            // Loaded data is cleared only when the removed user is the one currently loaded.
            if (userOpal.equals(this.userOpal)) {
                clearUserLoadedData();
                this.userOpal = null;
            }

            // An active user that is removed is reset to "", so it no longer points at a user that
            // was deleted.
            if (userOpal.equals(prefs.getString("activeUserOpal", ""))) {
                prefs.edit().putString("activeUserOpal", "").apply();

            }

            return true;

        } catch (NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | UnrecoverableKeyException | BadPaddingException
                | NoSuchProviderException | IllegalBlockSizeException | CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            OpenpathLogging.e("error removing user api token ", e);
            return false;
        }

    }

    void enableErrorNotifications(int entryId) {

        OpenpathLogging.v("enabling error notifications for entry " + entryId);
        apiStats.recordCall();
        PreferencesStore.enableEntryErrorNotification(this.getApplicationContext(), appPrefix + "-" + userOpal, entryId);

    }

    private void updateInternetStatus() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;

        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }

        // A network that is still connecting counts as connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        OpenpathLogging.v("isInternetConnected " + isConnected);
        if (eventHandler != null) {
            apiStats.recordEvent();
            eventHandler.onInternetStatusChanged(isConnected);
        }
    }

    private void sendLocation(int entryId) {

        try {

            apiClient.reportLocation(deviceKey, entryAcuIds.get(entryId), geolocationService.getValidLocationValues(), credentialStore.getFactorLabel(userOpal));

        } catch (Exception e) {
            OpenpathLogging.e("got error at sendLocationToOzone", e);
        }

    }

    /**
     * Returns the wireless lock serial for the entry, or "" when there is no wireless lock or the
     * JSON path is missing.
     */
    private String entryWirelessSerial(JSONObject entryData, String entryId) {

        String ret = "";

        try {

            JSONObject ent = entryData.getJSONObject("entryId").getJSONObject(entryId);

            JSONObject wirelessLock = ent.optJSONObject("wirelessLock");

            if (wirelessLock != null) {

                ret = wirelessLock.getString("serialNumber");

            }

        } catch (Exception e) {

            OpenpathLogging.e("got error processing isEntryWirelessLock", e);
            return "";
        }

        return ret;
    }

    /**
     * Each reader's camera ids are joined into a string, so lists count as equal only when they
     * hold the same ids in the same order.
     */
    private boolean readersHaveSameCameras(ArrayList<ArrayList<Integer>> readersCameras) {

        try {

            ArrayList<String> cameraStrs = new ArrayList<>();

            for (ArrayList<Integer> data : readersCameras) {

                cameraStrs.add(ListUtils.join(data, ","));

            }

            return ListUtils.allEqual(cameraStrs);

        } catch (Exception e) {
            OpenpathLogging.e("error at comparing entries camera ids for reader", e);
            return false;
        }

    }

    /**
     * Linear search matching both id and type, since entries and readers can share numeric ids;
     * returns null when nothing matches.
     */
    private OpenpathItem findItem(int id, String type) {

        for (OpenpathItem item : itemList) {

            if (item.id == id && item.type.equals(type)) {
                return item;
            }

        }

        return null;
    }

    private void onAcuShadowState(int acuId, JSONObject response) {

        try {

            OpenpathLogging.v("on acu shadow state");

            JSONObject shadowState = response.getJSONObject("state").getJSONObject("reported");

            if (shadowState.has("status")) {

                JSONObject status = shadowState.getJSONObject("status");

                JSONObject network;
                // eth0 is used over wlan0 when both exist; if neither exists a JSONException is
                // thrown and no address is stored.
                if (status.getJSONObject("network").has("eth0")) {
                    network =  status.getJSONObject("network").getJSONObject("eth0");
                } else {
                    network =  status.getJSONObject("network").getJSONObject("wlan0");

                }

                // IPv4 is used when present and non-empty, otherwise IPv6; an empty address leaves
                // the previously stored address in place.
                String addressKey = network.has("ipv4") && !network.getString("ipv4").isEmpty() ?
                        "ipv4" : "ipv6";

                String address = network.getString(addressKey);

                if (!address.isEmpty()) {
                    acuIpAddresses.put(acuId, address);
                }

            }

        } catch (JSONException e) {
            OpenpathLogging.v("json error", e);
        }

    }

    /**
     * Wraps the arguments as {"data": {...}} with requestId first; because apiArguments is a
     * TreeMap the remaining keys are written in sorted order, so the same payload always
     * serializes the same way.
     */
    String buildRequestBody(int requestId, TreeMap<String, Object> apiArguments) throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        // the request id is sent as an unsigned 32-bit value
        data.put("requestId", requestId & 0xFFFFFFFFL);
        for (String key : apiArguments.keySet()) {
            data.put(key, apiArguments.get(key));
        }
        root.put("data", data);
        return root.toString();
    }

    void batchRevertStateReader(int readerId, int requestId, int timeoutInSeconds) {

        OpenpathLogging.d("batchRevertStateReader " + readerId + " " + requestId);

        ReaderSession session = new ReaderSession(requestId, null, "reader", readerId);
        batchRequests.put(requestId, session);

        try {

            String endpoint = "/readers/" + readerId + "/revertState";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getRequestType(null));
            // The proximity proof uses the reader's first entry, so readerEntryIds must hold a
            // non-empty list for this reader or this line throws.
            payload.put("proximityProof", proximityScale(readerAcuIds.get(readerId), readerEntryIds.get(readerId).get(0)));

            HashMap<String, String> headers = new HashMap<>();

            // Unix time in whole seconds, taken when the request is built rather than when each
            // transport sends it.
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000);

            String otpCode = getOtpCode(readerId);

            if (otpCode != null) {
                payload.put("proximityOTP", otpCode);
            }

            // The same request id goes out over BLE, Wi-Fi and the cloud at once; all three share
            // one ReaderSession in batchRequests, so whichever path answers is matched back to the
            // same batch.
            enqueueBleRequest(endpoint, headers, buildRequestBody(requestId, payload), readerId, requestId, timeoutInSeconds);
            sendWifiApiRequest(endpoint, headers, buildRequestBody(requestId, payload), readerAcuIds.get(readerId), requestId, timeoutInSeconds);

            // readerId is added only after the BLE and Wi-Fi bodies are built, so it reaches the
            // cloud request alone; moving this line earlier would put it in the local bodies too.
            payload.put("readerId", readerId);
            enqueueCloudRequest("revert_state", payload, readerAcuIds.get(readerId), requestId, timeoutInSeconds);

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    void batchUnlockEntry(int entryId, int requestId, String source, int timeoutInSeconds) {

        OpenpathLogging.d("batchUnlockEntry " + entryId + " " + requestId);

        ReaderSession session = new ReaderSession(requestId, source, "entry", entryId);
        batchRequests.put(requestId, session);

        try {

            // When Allegion is enabled and the entry has a lock serial, the unlock goes through
            // the Allegion path and the BLE, Wi-Fi and cloud requests below are never sent, though
            // the session is already registered.
            if (FeatureFlag.ALLEGION.isEnabled()) {

                if (entryLockSerials.get(entryId) != null && allegionManager != null) {
                    unlockViaCloud(entryId, requestId, entryId, "entry");
                    return;
                }

            }

            String endpoint = "/entries/" + entryId + "/unlock";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getRequestType(source));

            HashMap<String, String> headers = new HashMap<>();

            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000);

            // The BLE target ACU can differ from the entry's own ACU; the Wi-Fi and cloud paths
            // and the proximity proof use entryAcuIds instead.
            int bleTargetAcuId = getEntryAcuId(entryId);
            int proximityAcuId = entryAcuIds.get(entryId);

            payload.put("proximityProof", proximityScale(proximityAcuId, entryId));

            String otpCode = getEntryOtpCode(entryId);

            if (otpCode != null) {
                payload.put("proximityOTP", otpCode);
            }

            enqueueBleRequest(endpoint, headers, buildRequestBody(requestId, payload), bleTargetAcuId, requestId, timeoutInSeconds);
            sendWifiApiRequest(endpoint, headers, buildRequestBody(requestId, payload), proximityAcuId, requestId, timeoutInSeconds);

            // entryId is added only after the BLE and Wi-Fi bodies are built, so only the cloud
            // request carries it.
            payload.put("entryId", entryId);
            enqueueCloudRequest("unlock", payload, proximityAcuId, requestId, timeoutInSeconds);

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);

        }

    }

    /**
     * Returns a location token scaled by the entry's effective location restriction, or "" when
     * the ACU has no restrictions, no id matches, no geolocation service is set, or any lookup
     * fails; a missing ACU config lands in the catch and also yields "".
     */
    String proximityScale(int proximityAcuId, int entryId) {

        String retVal = "";

        try {

            JSONObject server = acuConfigs.get(proximityAcuId);

            JSONArray locationRestrictions = server.optJSONArray("locationRestrictions");

            if (locationRestrictions == null) {
                return "";
            }

            int locationRestrictionId = server.getJSONObject("entryId").getJSONObject(String.valueOf(entryId)).getInt("effectiveLocationRestrictionId");

            // Only the first restriction whose id matches is used.
            for (int i = 0; i < locationRestrictions.length(); i++) {
                if (locationRestrictions.getJSONObject(i).getInt("id") == locationRestrictionId) {

                    double scaleFactor = locationRestrictions.getJSONObject(i).getDouble("scaleFactor");

                    if (geolocationService != null) {
                        retVal = geolocationService.getLocationToken(scaleFactor);
                    }

                    break;
                }
            }

        } catch (Exception e) {
            OpenpathLogging.e("error on proximity", e);
        }

        return retVal;
    }

    private void setBluetoothActivity(Activity activity) {

        if (bluetoothHelper != null) {
            bluetoothHelper.setActivity(activity);
        }

    }

    private void broadcastBluetoothStatus() {

        try {

            boolean isBluetoothOn = bluetoothHelper.isBluetoothOn();
            // Bluetooth counts as restarting only while the radio is actually off; once it is seen
            // off, the restarting flag is cleared after this status is computed.
            boolean isBluetoothRestarting = readerManager.isRestarting() && !isBluetoothOn;
            boolean hasBluetoothPermissions = bluetoothHelper.hasBluetoothPermissions(getApplicationContext());
            String bluetoothPermissionSetting = bluetoothHelper.getBluetoothPermissionSetting(getApplicationContext());
            String logMessage;

            logMessage = String.format("isBluetoothOn: %s, isBluetoothRestarting: %s, " +
                            "hasBluetoothPermissions: %s, bluetoothPermissionSetting: %s", isBluetoothOn,
                    isBluetoothRestarting, hasBluetoothPermissions, bluetoothPermissionSetting);

            OpenpathLogging.v(logMessage);

            if (!isBluetoothOn) {
                readerManager.setRestarting(false);
            }

            if (eventHandler != null) {
                apiStats.recordEvent();
                eventHandler.onBluetoothStatusChanged(new OpenpathBluetoothStatus(isBluetoothOn, isBluetoothRestarting, hasBluetoothPermissions, bluetoothPermissionSetting));
            }

        } catch (Exception e) {
            OpenpathLogging.e("got error broadcasting Bluetooth status", e);
        }

    }

    void batchUnlockReader(final int readerId, final int requestId, String source, int timeoutInSeconds) {

        OpenpathLogging.d("batchUnlockReader " + source + " " + readerId + " " + requestId);

        ReaderSession session = new ReaderSession(requestId, source, "reader", readerId);
        batchRequests.put(requestId, session);

        try {

            String endpoint = "/readers/" + readerId + "/unlock";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getRequestType(source));
            // As with revert, the reader's first entry decides the location restriction; an empty
            // or missing entry list throws here.
            payload.put("proximityProof", proximityScale(readerAcuIds.get(readerId), readerEntryIds.get(readerId).get(0)));

            HashMap<String, String> headers = new HashMap<>();

            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000);

            String otpCode = getOtpCode(readerId);

            if (otpCode != null) {
                payload.put("proximityOTP", otpCode);
            }

            enqueueBleRequest(endpoint, headers, buildRequestBody(requestId, payload), readerId, requestId, timeoutInSeconds);
            sendWifiApiRequest(endpoint, headers, buildRequestBody(requestId, payload), readerAcuIds.get(readerId), requestId, timeoutInSeconds);

            // readerId is added after the local bodies are serialized, so only the cloud request
            // carries it.
            payload.put("readerId", readerId);
            enqueueCloudRequest("unlock", payload, readerAcuIds.get(readerId), requestId, timeoutInSeconds);

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);

        }

    }

    private void onEvent(JSONObject data) {

        if (eventHandler != null) {
            apiStats.recordEvent();
            eventHandler.onEvent(data);
        }

    }

    private void showItemNotification(String type, int id) {

        Intent resultIntent = new Intent();

        String base = getPackageName();

        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(base);

        // Assumes the package has a launch activity; without one, launchIntent is null and this
        // throws.
        String main = launchIntent.getComponent().getClassName();

        resultIntent.setClassName(base, main);

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("notificationType", "item");
        bundle.putString("itemType", type);
        bundle.putInt("itemId", id);

        resultIntent.putExtra("op-notification", bundle);

        // readers use negative ids so they never collide with entries
        int notificationId = type.equals("entry") ? id : id * -1;

        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String name = type.equals("entry") ? entryNames.get(id) : readerNames.get(id);

        int drawableId = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());

        Notification.Builder mBuilder = new Notification.Builder(this)
                .setContentTitle(name)
                .setContentText(getString(R.string.op_item_notification_content_text))
                .setSmallIcon(drawableId)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        // Notification channels exist from Android O on; older versions ignore the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(fixBleChannelId);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            // Cancelling first reposts the notification instead of quietly updating one that is
            // already shown.
            mNotificationManager.cancel(notificationId);
            mNotificationManager.notify(notificationId, mBuilder.build());

            // Only one auto-cancel task per notification is kept: the older one is removed so it
            // cannot close the new notification early, and the new one clears it 60 seconds after
            // the latest post.
            Runnable pendingTask = pendingTasks.get(notificationId);

            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTasks.remove(notificationId);
            }

            CancelNotificationTask cancelTask = new CancelNotificationTask(notificationId);
            pendingTasks.put(notificationId, cancelTask);

            handler.postDelayed(cancelTask, 60000);

        }

    }

    void unlockAllegionEntry(final int entryId, final int requestId, final int itemId, final String itemType) {

        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }

        // With no bluetoothHelper the Bluetooth check is skipped and the access attempt goes
        // ahead.
        if (bluetoothHelper != null && !bluetoothHelper.isBluetoothOn()) {
            reportItemResult(requestId, 400, 2004, itemId, itemType, ErrorMessages.getTitle(2004, getApplicationContext(), false), ErrorMessages.getTitle(2004, getApplicationContext(), true),
                    ErrorMessages.getMessage(2004, null, null, getApplicationContext(), false), ErrorMessages.getMessage(2004, null, null, getApplicationContext(), true),
                    ErrorMessages.getDescription(2004, null, null, getApplicationContext(), false), ErrorMessages.getDescription(2004, null, null, getApplicationContext(), true),
                    ErrorMessages.getName(2004, null, null));

            return;
        }

        gainAllegionAccess(entryId, requestId, itemId, itemType);

    }

}
