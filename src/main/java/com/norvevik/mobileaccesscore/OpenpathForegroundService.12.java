package com.norvevik.mobileaccesscore;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseIntArray;
import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.operator.OperatorCreationException;

public class OpenpathForegroundService extends Service {
    static String appPrefix;
    private DataListener dataListener;
    private ServiceController controller;
    private int clientVersion;
    private String baseUrl;
    private HandlerThread backgroundThread;
    private HandlerThread workerThread;
    Handler mainHandler;
    Handler workerHandler;
    ValueCache<String> stringCache;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logger;
    private CredentialStore credentialStore;
    private MqttManager mqttClient;
    private ServiceModule serviceModule;
    private ApiStats apiStats;
    private ServiceState serviceState;
    private final String notificationChannelId;
    private final String notificationChannelName;
    int requestCounter;
    String userOpal;
    boolean connectionWanted;
    private SparseArray<String> cardNames;
    SparseIntArray entryAcuIds;
    private SparseArray<String> cardCodes;
    private SparseArray<String> cardLabels;
    SparseArray<Boolean> cardEnabled;
    private SparseArray<ArrayList<Integer>> acuEntryIds;
    private ArrayList<Integer> acuIds;
    SparseArray<String> acuHostNames;
    private JSONObject userSettings;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;
    private int batteryLevel;
    private long lastScanTime;
    private long lastRefreshTime;
    private boolean connected;
    private boolean isSaving;
    private boolean isStarted;
    private boolean isForeground;
    private Runnable internetCheckTask;
    private MqttManager.Callback mqttCallback;
    private Runnable fallbackTask;
    private final Object lock;

    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            // The request is looked up by id, so a timeout for a request that has already been
            // answered and removed does nothing.
            CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request
                    .apiName + " timed out for entry");
                // The request is removed before onApiFinished runs, so a late response can no
                // longer find it. A code of -1 with a null body signals a timeout.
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
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.url + " timed out");
                bleRequests.remove(requestId);
                // The reader's entry for this request is released so the reader does not stay
                // reserved after a timeout.
                ReaderState state = readerManager.getReaderState(request.readerId);
                if (state != null) {
                    state.releaseEntry(requestId);
                }
                onApiFinished(request, "ble", -1, null);
            }
        }
    }

    private class WifiApiRequest extends ApiRequest {
        int readerId;

        WifiApiRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    // a cloud api request and its parameters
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

    // an api request and its parameters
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

    // a pending api request
    class PendingRequest {
        int requestId;
        int timeout;
        Runnable timeoutTask;
        int responseCode;
        int attempts;

        boolean active;

        double latitude;
        double longitude;

        PendingRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            // Each request starts active with no attempts, no response code, and a 0,0 location.
            active = true;
            responseCode = 0;
            attempts = 0;
            latitude = 0.0;
            longitude = 0.0;
        }
    }

    private class AwsCredentialsRefresher implements Runnable {
        @Override
        public void run() {
            try {
                // apiToken comes from the token map keyed by userOpal. The URL embeds the org id,
                // the last colon-separated segment of the opal, and the client version.
                String opalPart = lastColonSegment(userOpal);
                String orgId = extractOrgId(userOpal);
                List<String> options = new ArrayList<>(
                    Arrays.asList("withoutThings", "ignoreClientId", "withAggregateTopics"));

                String url = "/orgs/" + orgId + "/users/" + opalPart + "/credentials/" + clientVersion + "/awsCredentials?options=" + Utils.join(
                    options, ",");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("method", "GET");
                headers.put("apiToken", (String) credentialStore.getApiTokens().get(userOpal));
                ApiResponse response = callHeliumApi(baseUrl, url, headers);

                int responseCode = response.getCode();
                String body = response.getBody();
                apiStats.recordBytes(body.length());
                JSONObject json = new JSONObject(body);

                // Any status below 400 counts as success. 400, 401, 403 and higher statuses all
                // fall through to the error branch.
                if (responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    if (userOpal != null) {
                        // The flag is read once so that both checks below see the same value.
                        // While a save is in progress, nothing is written and the MQTT client is
                        // not reconnected, but listeners are still told about the refresh.
                        boolean saving = isSaving;
                        if (!saving) {
                            String expiration = json.getJSONObject("data").getString("expiration");
                            Date expirationDate = parseIsoDate(expiration);
                            Date currentDate = new Date();

                            // Schedules the next refresh at three quarters of the remaining
                            // credential lifetime, so the refresh runs well before expiry. For
                            // example, 60 minutes left gives 2,700,000 ms. If the server sends an
                            // expiration that has already passed, the value is negative.
                            lastScanTime = (long)((expirationDate.getTime() - currentDate.getTime()) * 0.75);
                            String atsEndpoint = json.getJSONObject("data").getString("atsEndpoint");
                            String akey = json.getJSONObject("data").getString("accessKeyId");
                            String sakey = json.getJSONObject("data").getString("secretAccessKey");
                            String sToken = json.getJSONObject("data").getString("sessionToken");
                            saveAwsCredentials(userOpal, akey, sakey, sToken);
                            lastRefreshTime = System.currentTimeMillis();
                            apiStats.recordRefresh();
                            // saving refresh and expire time
                            getSharedPreferences(appPrefix + "-" + userOpal,
                                Context.MODE_PRIVATE).edit().putLong("userAwsCredentialsRefreshTime",
                                lastRefreshTime).putLong("userAwsCredentialsValidTime", lastScanTime)
                                                     .putString("awsAtsEndpoint", atsEndpoint).apply();
                            OpenpathLogging.v("refreshed aws credentials " + lastScanTime);
                            updateAtsEndpoint(atsEndpoint);
                            if (FeatureFlag.CLOUD_WATCH_LOGS.isEnabled()) {
                                updateCloudWatchCredentials();
                            }
                        }
                        onMqttCredentialsRefreshed();
                        if (!saving) {
                            mqttClient.reconnect();
                        }
                    }
                } else {
                    OpenpathLogging.e("refresh mqtt credentials helium error " + responseCode + " " + json
                        .toString());
                    // Only 401, 403, or a 400 with this exact message clears the user's
                    // credentials. Any other error keeps them and only bumps the counter below.
                    if (responseCode == HttpURLConnection.HTTP_FORBIDDEN
                        || responseCode == HttpURLConnection.HTTP_UNAUTHORIZED || (
                        responseCode == HttpURLConnection.HTTP_BAD_REQUEST && json
                        .getString("message").equals("Credential not found."))) {
                        OpenpathLogging.v("clearing acu configs and tokens");
                        // The fallback task is removed and the MQTT client stopped before the
                        // credentials are cleared, so neither runs with the old tokens. A
                        // lastRefreshTime of -1 marks that no valid refresh exists.
                        mainHandler.removeCallbacks(fallbackTask);
                        connected = false;
                        mqttClient.stop();
                        lastRefreshTime = -1;

                        logger.resetCloudWatch();
                        credentialStore.clearCredentials(userOpal);
                        loadUserSavedData();
                    }
                    // Both the error branch and the exception handler increment this field on
                    // every failed refresh.
                    batteryLevel += 1;
                }
            } catch (ParseException | UnrecoverableKeyException | IOException | JSONException |
                     InvalidKeyException | KeyStoreException | NoSuchAlgorithmException |
                     NoSuchProviderException | CertificateException | InvalidAlgorithmParameterException |
                     IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                batteryLevel += 1;
                OpenpathLogging.e("error while refreshing aws credentials", e);
            }
        }
    }

    private class PollTask implements Runnable {
        private final String token;

        PollTask(String token) {
            this.token = token;
        }

        /**
         * The response event and the stats reset happen only when a handler is registered.
         * Provisioning is always finished and the shadow state refreshed.
         */
        void notifyFailure(OpenpathError error, Exception e) {
            OpenpathProvisionResponse response = new OpenpathProvisionResponse(error);
            if (eventHandler != null) {
                apiStats.reset();
                eventHandler.onProvisionResponse(response);
            }
            connectionWanted = false;
            finishProvisioning();
            refreshShadowState();
        }

        /**
         * Provisioning runs in strict order: decode the JWT, validate the token, generate the CSR,
         * use the token, then save. Each step ends the run with its own error code through
         * notifyFailure.
         */
        @Override
        public void run() {
            OpenpathLogging.v("provisioning");
            // connectionWanted stays true for the whole provisioning run. It is reset by
            // notifyFailure on failure or at the end on success.
            connectionWanted = true;
            String userOpal;
            String userEmail;
            String baseUrl;

            try {
                // All three claims come from the token itself. A claim that is missing yields null
                // rather than an exception.
                JWT jwtToken = new JWT(token);
                userOpal = jwtToken.getClaim("userOpal").asString();
                userEmail = jwtToken.getClaim("email").asString();
                baseUrl = jwtToken.getClaim("heliumEndpoint").asString();
            } catch (DecodeException e) {
                OpenpathLogging.e("error parsing jwt token", e);
                notifyFailure(ErrorCode.TOKEN_PARSING_ERROR.toError(getApplicationContext(), e), e);
                return;
            }
            JSONObject validateJsonResponse;
            try {
                String validateUrl = "/tokens/setupMobileTokens/" + token + "/validate";
                HashMap<String, String> validateRequestHeaders = new HashMap<>();
                validateRequestHeaders.put("method", "POST");
                ApiResponse validateResponse = callHeliumApi(
                    baseUrl,
                    validateUrl,
                    validateRequestHeaders);
                validateJsonResponse = validateResponse.toJson();
                if (validateJsonResponse.has("error")) {
                    OpenpathLogging.e("setup mobile failed. validate token API call failed.");
                    OpenpathLogging.e(validateResponse.getBody());
                    notifyFailure(ErrorCode.TOKEN_VALIDATION_HELIUM_API_ERROR.toError(getApplicationContext(), null), null);
                    return;
                }
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                notifyFailure(ErrorCode.TOKEN_VALIDATION_NETWORK_CALL_ERROR.toError(getApplicationContext(), e), e);
                return;
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                notifyFailure(ErrorCode.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            try {
                // A missing "data" or "isValid" field is reported as a token JSON error, separate
                // from a token that is explicitly invalid.
                Boolean tokenIsValid = validateJsonResponse
                    .getJSONObject("data")
                    .getBoolean("isValid");
                if (!tokenIsValid) {
                    OpenpathLogging.e("setup mobile failed. token is invalid.");
                    notifyFailure(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.toError(getApplicationContext(), null), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                notifyFailure(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            String csr;

            try {
                csr = generateCsr(userOpal, userEmail);
            } catch (IOException | InvalidKeyException | InvalidAlgorithmParameterException |
                     KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException |
                     NoSuchPaddingException | UnrecoverableKeyException | CertificateException |
                     OperatorCreationException e) {
                OpenpathLogging.e("setup mobile failed during generate csr.", e);
                notifyFailure(ErrorCode.GENERATE_CERTIFICATE_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            JSONObject useJsonResponse;
            try {
                String withItems = "withFullCaChain,withNfcData";
                String useUrl = "/tokens/setupMobileTokens/" + token + "/use?options=" + withItems;
                JSONObject useBodyJson = new JSONObject();
                useBodyJson.put("csr", csr);
                HashMap<String, String> useRequestHeaders = new HashMap<>();
                useRequestHeaders.put("method", "POST");
                useRequestHeaders.put("body", useBodyJson.toString());
                ApiResponse useResponse = callHeliumApi(
                    baseUrl,
                    useUrl,
                    useRequestHeaders);
                useJsonResponse = useResponse.toJson();
                if (useJsonResponse.has("error")) {
                    OpenpathLogging.e("setup mobile failed. use token API call failed.");
                    // A 400 status code is reported as a suspended user, and any other error
                    // status as a generic API error. optInt returns 0 when the field is absent, so
                    // that case is also treated as generic.
                    if (useJsonResponse.optInt("statusCode") != 400) {
                        notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.toError(getApplicationContext(), null), null);
                    } else {
                        notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_USER_STATUS_SUSPENDED_ERROR.toError(getApplicationContext(), null), null);
                    }
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                return;
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            SharedPreferences credentials = getSharedPreferences(appPrefix, Context.MODE_PRIVATE);
            try {
                // If this opal is already stored, its old data is cleared and an unprovision event
                // is sent before the new setup is saved. If clearing fails, provisioning stops
                // without saving anything.
                for (String storedOpal : credentials
                    .getString("userOpals", "").split(",")) {
                    if (!storedOpal.isEmpty()) {
                        if (storedOpal.equals(userOpal)) {
                            // clear the data first
                            if (!clearUserData(userOpal)) {
                                OpenpathLogging.e("setup mobile failed at logout.");
                                notifyFailure(ErrorCode.CLEAR_USER_DATA_ERROR.toError(getApplicationContext(), null), null);
                                return;
                            }
                            apiStats.reset();
                            eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(
                                userOpal, LogoutReason.USER_INITIATED_LOGOUT
                                .code(), LogoutReason.USER_INITIATED_LOGOUT.description()));
                        }
                    }
                }
                String userOpals = credentials.getString("userOpals", "");
                // The opal is appended without removing an earlier copy, so a re-provisioned user
                // appears in the list more than once. A first user also gets a leading comma,
                // which the empty-segment check above tolerates.
                credentials.edit().putString("userOpals", userOpals + "," + userOpal)
                           .apply();

                JSONObject jsonData = useJsonResponse.getJSONObject("data");
                JSONObject environment = jsonData.getJSONObject("environment");
                JSONObject credential = jsonData.getJSONObject("credential");
                String opalEnv = environment.getString("opalEnv");
                int credentialId = credential.getInt("id");
                JSONObject mobileCredential = credential.getJSONObject("mobile");
                int mobileCredentialId = mobileCredential.getInt("id");
                String provisionedAt = mobileCredential.getString("provisionedAt");

                Date provisionedTime = Utils.parseDate(provisionedAt);
                // -1 stands for an unknown provisioning time when the date cannot be parsed.
                long provisionedTimestamp = -1;
                if (provisionedTime != null) {
                    provisionedTimestamp = provisionedTime.getTime();
                }
                saveUserInfo(opalEnv, userOpal, credentialId, mobileCredentialId, baseUrl, provisionedTimestamp);

                JSONObject accessToken = jsonData.getJSONObject("accessToken");
                String token = accessToken.getString("token");

                String cert = jsonData.getString("userCert");

                // "userIotCert" is read both as a string and as an object. getString returns the
                // object's JSON text, so both reads succeed when the field is an object.
                String userIotCert = jsonData.getString("userIotCert");

                String aws = jsonData.getString("aws");
                JSONObject iot = jsonData.getJSONObject("userIotCert");
                String thingName = iot.getString("thingName");

                saveUserCredentials(userOpal, token, cert);
                saveAwsIotCredentials(userOpal, userIotCert, aws, thingName);

                MobileNfcCredential cred = MobileNfcCredential.fromJS(mobileCredential.toString());
                credentialStore.saveCredential(userOpal, cred);

                if (dataListener != null) {
                    applyUserSettings(useJsonResponse.getJSONObject("data"));
                }
                OpenpathProvisionResponse response = OpenpathProvisionResponse.fromJson(jsonData.toString());
                apiStats.reset();
                eventHandler.onProvisionResponse(response);
            } catch (JSONException | IOException | NoSuchPaddingException | BadPaddingException |
                     InvalidKeyException | InvalidAlgorithmParameterException |
                     NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException |
                     UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                if (e instanceof JSONException) {
                    // A JSONException gets its own error code, and every crypto or storage
                    // exception shares a combined code.
                    OpenpathLogging.e("error parsing json", e);
                    notifyFailure(ErrorCode.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                } else {
                    OpenpathLogging.e("error saving data", e);
                    notifyFailure(ErrorCode.SAVING_USER_DATA_COMBINED_ERROR.toError(getApplicationContext(), e), e);
                }
                // Any failure after the user list has been updated unprovisions the user, so a
                // partly saved account is not left behind.
                unprovisionUser(userOpal, LogoutReason.FATAL_ERROR.code());
            }
            connectionWanted = false;
        }
    }

    private class LockdownPlanComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan a, OpenpathLockdownPlan b) {
            // Plans are ordered by name, case-sensitively. A null name throws.
            return a.name.compareTo(b.name);
        }
    }

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            // Return this instance so clients can call its methods
            return OpenpathForegroundService.this;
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
            return new JSONObject(body);
        }

        String getBody() {
            return this.body;
        }

        int getCode() {
            return this.code;
        }
    }

    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem a, OpenpathItem b) {
            // Items are ordered by name, case-sensitively. A null name throws.
            return a.name.compareTo(b.name);
        }
    }

    private class CancelNotificationTask implements Runnable {
        int notificationId;

        CancelNotificationTask(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            // cancel the notification
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // getSystemService can return null, and in that case there is nothing to cancel.
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    private class CertificateHostnameVerifier implements HostnameVerifier {

        private int key;

        /* Hostname we are trying to verify */
        private String expectedHost;

        CertificateHostnameVerifier(int key, String expectedHost) {
            this.key = key;
            this.expectedHost = expectedHost;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            /* Accept only the expected host, and only when the common name on its
               certificate matches the host name stored for this key. */
            String presentedHostname = ""; // hostname present on the cert

            // Any hostname other than the one given at construction is rejected before the
            // certificate is examined.
            if (!hostname.equals(this.expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + hostname);
                return false;
            }

            try {
                X509Certificate[] certs = session.getPeerCertificateChain();
                // Only the first (leaf) certificate is examined. Its subject is split on commas,
                // and the value of the first attribute starting with "cn=" is used.
                Principal principal = certs[0].getSubjectDN();
                String[] attrs = principal.getName().split(",");
                for (String attr : attrs) {
                    if (attr.toLowerCase().startsWith("cn=")) {
                        // split("=")[1] keeps only the text between the first and second '='
                        // signs. A value containing '=' is cut short, and an empty value throws an
                        // index exception.
                        presentedHostname = attr.split("=")[1];
                        break;
                    }
                }
                // If no CN is found, the empty string is compared with the host name stored for
                // this key. A null entry never matches.
                return presentedHostname.equals(acuHostNames.get(key));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
                return false;
            }
        }
    }

}
