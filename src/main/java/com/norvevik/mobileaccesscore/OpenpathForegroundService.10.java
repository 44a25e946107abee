package com.norvevik.mobileaccesscore;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    class BleRequest extends ApiRequest {
        int readerId;
        BleRequest(int readerId, int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
            this.readerId = readerId;
        }
    }
    private class ApiResponse {
        private int code;
        private String body;
        ApiResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }
        JSONObject toJson() throws JSONException {
            return new JSONObject(this.body);
        }
        String getBody() {
            return body;
        }
        int getCode() {
            return code;
        }
    }
    private class WifiApiRequest extends ApiRequest {
        int readerId;
        WifiApiRequest(int readerId, int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
            this.readerId = readerId;
        }
    }

    private class ApiRequest extends PendingRequest {
        String url;
        HashMap<String, String> headers;
        String body;
        ApiRequest(int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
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
        CloudApiRequest(int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
        }
        void setRequest(String url, String apiName, JSONObject body) {
            this.url = url;
            this.apiName = apiName;
            this.body = body;
        }
    }
    /**
     * Common state for a queued request; it starts active with no attempts, response code 0 and
     * send times 0.
     */
    class PendingRequest {
        int requestId;
        int timeout;
        Runnable timeoutTask;
        boolean active;
        int responseCode;
        int attempts;
        /**
         * Send times in seconds, set when the request goes out; 0 means not yet sent over that
         * channel.
         */
        double bleSentAt;
        double wifiSentAt;
        PendingRequest(int requestId, int timeoutMs) {
            this.requestId = requestId;
            this.timeout = timeoutMs;
            this.active = true;
            this.responseCode = 0;
            this.attempts = 0;
            this.bleSentAt = 0;
            this.wifiSentAt = 0;
        }
    }

    String userAgent;
    Handler mainHandler;
    ValueQueue<String> primaryQueue;
    ValueQueue<String> secondaryQueue;
    ValueQueue<String> tertiaryQueue;
    Vibrator vibrator;
    private MqttClientManager mqttClient;
    private GeofenceManager geofenceManager;
    private AwsCredentialsRefresher credentialsRefresher;
    private GeolocationService geolocationService;
    private ReaderController readerController;

    int primaryCount;
    int secondaryCount;

    SparseArray<ArrayList<Integer>> readerEntryIds;
    SparseIntArray readerAcuIds;
    SparseIntArray entryAcuIds;

    private ApiResponse callHeliumApi(String baseUrl, String path, HashMap<String, String> options) throws IOException {
        final String url = baseUrl + path;

        OpenpathLogging.v("calling helium api " + url);
        final HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();
        urlConnection.setRequestMethod(options.get("method"));
        urlConnection.setRequestProperty("Accept", "application/json");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag());

        // The token is sent as the full Authorization value, so any scheme prefix must already be
        // in it.
        if (options.containsKey("apiToken")) {
            urlConnection.setRequestProperty("Authorization", options.get("apiToken"));
        }
        // Connect and read each time out after 30 seconds.
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        // Writing a body opens the connection implicitly; the explicit connect is needed only when
        // there is no body.
        if (options.containsKey("body")) {
            final OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
            // getBytes uses the platform default charset.
            out.write(options.get("body").getBytes());
            out.flush();
            out.close();
        } else {
            urlConnection.connect();
        }
        final int responseCode = urlConnection.getResponseCode();
        final InputStream inputStream;
        // Codes below 400 are read from the input stream, others from the error stream, so error
        // bodies still reach the caller.
        if (responseCode < 400) {
            inputStream = urlConnection.getInputStream();
        } else {
            inputStream = urlConnection.getErrorStream();
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder responseStr = new StringBuilder();
        String inputStr;
        while ((inputStr = reader.readLine()) != null) {
            responseStr.append(inputStr);
        }

        // Lines are joined without separators, so the body loses its newlines; JSON parsing in
        // toJson still works.
        reader.close();
        return new ApiResponse(responseCode, responseStr.toString());
    }

    private LockdownManager readerManager;
    private HandlerThread workerThread;

    private static boolean isKeyguardSecure(Context ctx) {
        final KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    private SparseArray<String> cardNames;
    private SparseArray<String> cardCodes;
    private final String clientId;
    private final String clientSecret;

    private SparseArray<ArrayList<Integer>> entryCameraIds;
    private SparseArray<ArrayList<Integer>> entryGroups;
    private SparseArray<JSONObject> acuTokens;
    private HashMap<Integer, String> acuIpAddresses;
    private SparseArray<ArrayList<Integer>> lockStates;
    private Runnable refreshTask;
    private HandlerThread backgroundThread;
    private Runnable internetCheckTask;

    private final BroadcastReceiver bluetoothStateReceiver;

    private final BroadcastReceiver locationModeReceiver;

    HashMap<Integer, PendingRequest> bleRequests;
    private HashMap<Integer, PendingRequest> cloudRequests;
    private HashMap<Integer, PendingRequest> wifiRequests;

    private Runnable cleanupRunnable;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private boolean autoOrgSwitchEnabled;
    private final Object lock;
    private LinkedList<String> pendingSsids;
    private GeofenceManager.GeofenceCallback geofenceCallback;
    private Runnable fallbackTask;
    private MqttClientManager.MqttListener mqttCallback;
    private LockdownManager.LockdownCallback httpClientCallback;

    private class ReaderSession {
        int id;
        ArrayList<PendingRequest> pendingRequests;
        final Object lock = new Object();
        String key;
        String itemType;
        int itemId;

        ReaderSession(int id, String key, String itemType, int itemId) {
            this.pendingRequests = new ArrayList<>();
            this.id = id;
            this.key = key;
            this.itemType = itemType;
            this.itemId = itemId;
        }
    }

    private void removeSession(ReaderSession session) {

    }

    private boolean hasCommandForEntry(int lockId) {
        // An unmapped lock gives ACU id 0.
        int acuId = readerAcuIds.get(lockId);
        // True only if at least one entry mapped to this lock appears among the ACU token's
        // commands.
        if (readerEntryIds.indexOfKey(lockId) >= 0) {
            for (Integer entryId : readerEntryIds.get(lockId)) {
                if (hasEntry(acuId, entryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendEvent(String eventType, JSONObject data) {
        try {
            final JSONObject event = new JSONObject();
            event.put("type", eventType);
            final JSONObject content = new JSONObject();
            // The payload is nested as content.data under the event type.
            content.put("data", data);
            event.put("content", content);
            onEvent(event);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private class CertificateHostnameVerifier implements HostnameVerifier {
        private String expectedHost;
        private int key;

        CertificateHostnameVerifier(int key, String expectedHost) {
            this.key = key;
            this.expectedHost = expectedHost;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The URL host must match the address the connection was opened with; for IPv6 the URL
            // carries brackets, so whether they appear in hostname decides whether this comparison
            // can pass.
            if (!hostname.equals(expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + hostname);
                return false;
            }

            try {
                String cn = "";
                // Only the leaf certificate of the chain, index 0, is inspected; the subject
                // string is split on every comma, so a comma inside a quoted value splits that
                // value too.
                for (String dn : session.getPeerCertificateChain()[0].getSubjectDN().getName().split(",")) {
                    // Only the first component starting with "cn=" (case-insensitive) is used; a
                    // subject with no CN leaves cn empty, so the check then fails unless the
                    // stored host name for this key is also empty.
                    if (dn.toLowerCase().startsWith("cn=")) {
                        // Takes the text between the first and second '='; a CN value that itself
                        // contains '=' is cut at that point, and "cn=" with nothing after it
                        // throws ArrayIndexOutOfBoundsException, which the catch below does not
                        // handle.
                        cn = dn.split("=")[1];
                        break;
                    }
                }
                // The certificate CN is matched against the host name recorded for this reader
                // key, not against the IP address; any other CN is rejected.
                return cn.equals(acuHostNames.get(key));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
            }
            return false;
        }
    }

    private class CloudTimeoutTask implements Runnable {
        int requestId;
        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }
        @Override
        public void run() {
            // Runs on the handler after the delay; a null lookup means the response already
            // arrived and removed the entry, so nothing is reported.
            final CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.apiName + " timed out for entry");
                // Removed before the -1 callback so a late response for this id finds no pending
                // entry.
                cloudRequests.remove(requestId);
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
            final BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.url + " timed out");
                bleRequests.remove(requestId);
                // Also detaches the request from its reader's state so the reader does not keep
                // waiting on it.
                final ReaderLockState readerState = readerManager.getReader(request.readerId);
                if (readerState != null) {
                    readerState.removeRequest(requestId);
                }
                onApiFinished(request, "ble", -1, null);
            }
        }
    }
    private class WifiTimeoutTask implements Runnable {
        private int requestId;
        WifiTimeoutTask(int requestId) {
            this.requestId = requestId;
        }
        @Override
        public void run() {
            final WifiApiRequest request = (WifiApiRequest) wifiRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.url + " timed out");
                wifiRequests.remove(requestId);
                onApiFinished(request, "wifi", -1, null);
            }
        }
    }
    private class ScanTask implements Runnable {
        WifiApiRequest request;
        ScanTask(WifiApiRequest request) {
            this.request = request;
        }
        @Override
        public void run() {
            // First run only: registers the request and arms its timeout. A rerun for an id
            // already present keeps the original timeout and send time.
            if (!wifiRequests.containsKey(request.requestId)) {
                request.timeoutTask = new WifiTimeoutTask(request.requestId);
                wifiRequests.put(request.requestId, request);
                mainHandler.postDelayed(request.timeoutTask, request.timeout);
                request.wifiSentAt = currentTimeSeconds();
            }

            final String ipAddress;
            if (acuIpAddresses.containsKey(request.readerId)) {
                ipAddress = acuIpAddresses.get(request.readerId);
            } else {
                ipAddress = null;
            }
            OpenpathLogging.v("wifi api with ip " + ipAddress);
            // With no known address for the reader nothing is sent; the request is left for its
            // timeout task to finish.
            if (ipAddress != null) {
                final SSLContext sslContext = httpClientCallback.getSslContext();

                if (sslContext != null) {
                    try {
                        // The request is marked inactive before the network call starts, so it
                        // stays inactive even when the call throws.
                        request.active = false;
                        final String url;
                        // A colon marks an IPv6 literal, which must be bracketed in a URL so its
                        // colons are not read as a port separator.
                        if (ipAddress.indexOf(':') < 0) {
                            url = "https://" + ipAddress + request.url;
                        } else {
                            // IPV6
                            url = "https://[" + ipAddress + "]" + request.url;
                        }
                        final HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();
                        urlConnection.setConnectTimeout(request.timeout);
                        urlConnection.setReadTimeout(request.timeout);
                        urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                        urlConnection.setHostnameVerifier(new CertificateHostnameVerifier(request.readerId, ipAddress));
                        urlConnection.setDoOutput(true);
                        urlConnection.setRequestProperty("User-Agent", userAgent);
                        urlConnection.setRequestProperty("Accept", "*/*");
                        urlConnection.setRequestProperty("Content-Type", "application/json");

                        if(request.headers != null) {
                            for (String headerKey : request.headers.keySet()) {
                                urlConnection.setRequestProperty(headerKey, request.headers.get(headerKey));
                            }
                        }
                        OpenpathLogging.v("wifi api request " + request.requestId + ":");
                        OpenpathLogging.v(url);
                        for (String line : request.body.split("\n")) {
                            OpenpathLogging.v(line);
                        }

                        final OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                        out.write(request.body.getBytes());
                        out.flush();
                        out.close();

                        // The numeric status picks the stream: codes of 400 and above are read
                        // from the error stream.
                        final int responseCode = urlConnection.getResponseCode();
                        InputStream in;
                        if (responseCode >= 400) {
                            in = urlConnection.getErrorStream();
                        } else {
                            in = urlConnection.getInputStream();
                        }

                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder responseStr = new StringBuilder();
                        String inputStr;
                        // readLine drops line terminators, so the joined body has no newlines and
                        // the line-by-line log below prints one line.
                        while ((inputStr = reader.readLine()) != null) {
                            responseStr.append(inputStr);
                        }

                        reader.close();
                        OpenpathLogging.v("wifi api response:");
                        for (String line : responseStr.toString().split("\n")) {
                            OpenpathLogging.v(line);
                        }

                        // Removed before onApiFinished so the timeout task, if it runs later,
                        // finds nothing and does not report the request twice.
                        wifiRequests.remove(request.requestId);
                        onApiFinished(request, "wifi", responseCode, responseStr.toString());
                    } catch (IOException e) {
                        OpenpathLogging.e("wifi api failed", e);
                        return;
                    }
                } else {
                    OpenpathLogging.e("unable to create ssl context");
                    // No SSL context means no attempt is made: the result is reported as -1 at
                    // once, but the entry stays in wifiRequests, so the timeout task may report
                    // the same request a second time.
                    onApiFinished(request, "wifi", -1, null);
                }
            }
        }
    }

    private void sendTokenToReader(ReaderLockState readerState) {
        if (readerState != null) {
            // Any pending BLE request already queued for this reader is rescheduled instead, and
            // no new token is sent; only the first match found in map iteration order is used.
            for (int requestId : bleRequests.keySet()) {
                BleRequest request = (BleRequest) bleRequests.get(requestId);
                // Requests carrying reader id -1 belong to no reader and are never matched here.
                if (request.readerId != -1 && request.readerId == readerState.getReaderId()) {
                    scheduleBleRequest(request);
                    return;
                }
            }
            // SparseIntArray.get yields 0 for a reader with no ACU mapping, so such a reader is
            // looked up under ACU 0.
            int acuId = readerAcuIds.get(readerState.getReaderId());
            boolean tokenExists = acuTokens.indexOfKey(acuId) >= 0;
            boolean tokenSent = isTokenSent(acuId);
            boolean isAuthenticated = readerState.isAuthenticated();
            boolean isUsed = readerState.isUsed();
            // A token is sent only when one exists for the reader's ACU, it has not been sent
            // already, and the reader is neither authenticated nor used.
            if (tokenExists && !tokenSent && !isAuthenticated && !isUsed) {
                OpenpathLogging.v("sending token for acu " + readerAcuIds.get(readerState.getReaderId()) + " to reader " + readerState.getReaderId());
                // request id is a non-negative random number
                enqueueBleRequest("/tokens/addOne", null, acuTokens.get(readerAcuIds.get(readerState.getReaderId())).toString(), readerState.getReaderId(), new Random().nextInt() & 0x7FFFFFFF, 8000);
            } else {
                OpenpathLogging.v("skipping sending token for acu " + readerAcuIds.get(readerState.getReaderId()) + " to reader " + readerState.getReaderId() + " " + tokenExists + " " + tokenSent + " " + isAuthenticated + " " + isUsed);
            }
        }
    }

    boolean hasEntry(int acuId, int entryId) {
        if (acuTokens.get(acuId) != null) {
            try {
                // Missing "token" or "command" keys raise JSONException, which is logged and gives
                // false.
                final JSONArray commands = acuTokens.get(acuId).getJSONObject("token").getJSONArray("command");
                for (int i = 0; i < commands.length(); i++) {
                    // Only commands carrying "entryOpal" count; the entry id is parsed from it,
                    // and a non-numeric value throws NumberFormatException, which the JSON catch
                    // below does not handle.
                    if (commands.getJSONObject(i).has("entryOpal")
                              && entryId == Integer.parseInt(lastColonSegment(commands.getJSONObject(i).getString("entryOpal")))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return false;
    }

    void setEventHandler(OpenpathMobileAccessCore.OpenpathEventHandler handler) {
        OpenpathLogging.v("set event handler " + handler);
        eventHandler = handler;
    }

    ArrayList<Integer> getEntryIds(int lockId, boolean includeOffline) {
        // The list for the lock is returned only when offline entries are wanted; otherwise an
        // empty new list, also used when the lock has none. The returned list is the stored one,
        // so changes to it reach the map.
        if (entryCameraIds.get(lockId) != null && includeOffline) {
            return entryCameraIds.get(lockId);
        }
        return new ArrayList<>();
    }
}
