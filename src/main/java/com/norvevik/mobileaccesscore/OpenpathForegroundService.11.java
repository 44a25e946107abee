package com.norvevik.mobileaccesscore;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import com.norvevik.mobileaccesscore.helium.CredentialAction;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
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
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    private class ReaderSession {
        final Object lock = new Object();

        int id;
        String key;
        String itemType;
        int itemId;
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();

        ReaderSession(int readerId, String readerKey, String siteDeviceType, int siteDeviceId) {
            id = readerId;
            key = readerKey;
            itemType = siteDeviceType;
            itemId = siteDeviceId;
        }
    }

    /**
     * The request starts active with no attempts, code 0 and coordinates 0,0 until a caller sets
     * them.
     */
    class PendingRequest {
        int requestId;
        int timeout;
        boolean active;
        int attempts;
        double latitude;
        double longitude;
        int responseCode;
        Runnable timeoutTask;

        PendingRequest(int id, int time) {
            requestId = id;
            timeout = time;
            active = true;
            responseCode = 0;
            attempts = 0;
            latitude = 0;
            longitude = 0;
        }
    }

    private class ApiRequest extends PendingRequest {
        String url;
        HashMap<String,String> headers;
        String body;

        ApiRequest(int id, int time) {
            super(id, time);
        }

        void setPayload(String u, HashMap<String,String> h, String b) {
            url = u;
            headers = h;
            body = b;
        }
    }

    private class WifiApiRequest extends ApiRequest {
        int readerId;

        WifiApiRequest(int reader, int id, int time) {
            super(id, time);
            readerId = reader;
        }
    }

    private class CloudApiRequest extends PendingRequest {
        String url;
        String apiName;
        JSONObject body;

        CloudApiRequest(int id, int time) {
            super(id, time);
        }

        void setRequest(String u, String name, JSONObject data) {
            url = u;
            apiName = name;
            body = data;
        }
    }

    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int id) {
            requestId = id;
        }

        @Override
        public void run() {
            // The request is removed from the map before it is failed, so a late reply that looks
            // up this id finds nothing and cannot complete it a second time.
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.apiName + " timed out");
                bleRequests.remove(Integer.valueOf(requestId));
                ReaderState reader = readerManager.getReaderState(request.readerId);
                if (reader != null) {
                    // The request is also detached from its reader's queue; if the reader state is
                    // gone only the map entry is cleared.
                    reader.removeRequest(requestId);
                }
                failRequest(request, "ble", -1, null);
            }
        }
    }

    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int id) {
            requestId = id;
        }

        @Override
        public void run() {
            // A missing entry means the request already completed or was failed, and the timeout
            // does nothing.
            CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.apiName + " timed out for entry");
                cloudRequests.remove(Integer.valueOf(requestId));
                // Timeouts are failed with code -1 and no payload, which separates them from
                // server responses.
                failRequest(request, "cloud", -1, null);
            }
        }
    }

    private class ApiResponse {
        private int code;
        private String body;

        ApiResponse(int responseCode, String responseBody) {
            code = responseCode;
            body = responseBody;
        }

        /**
         * Throws JSONException when the body is not a JSON object, for example an empty or HTML
         * body.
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

    static String appPrefix;
    private final String clientId;
    private final String clientSecret;

    private int clientVersion;
    private int apiVersion;
    private String baseUrl;

    private HandlerThread backgroundThread;
    private HandlerThread workerThread;
    Handler mainHandler;
    Handler workerHandler;
    String userAgent;
    String userOpal;

    int counter;
    private ArrayList<Integer> entryIds;
    private SparseArray<String> cardCodes;
    SparseArray<String> namesById;
    private ArrayList<OpenpathItem> itemList;
    private ArrayList<OpenpathOrderingItem> orderingItems;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;
    private boolean bleScanning;
    private boolean autoOrgSwitchEnabled;
    private boolean isFetching;

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logger;
    private DeviceCredentialStore credentialStore;
    private MqttClientManager mqttClient;
    private LockdownManager readerManager;
    private ReaderController beaconTracker;

    private UserSettingsParser dataListener;
    private CameraStore apiStats;
    private GeolocationService configManager;
    private LockHelper lockHelper;
    private AllegionApi allegionManager;

    private final BroadcastReceiver locationModeReceiver;

    private MqttClientManager.Listener mqttCallback;

    private class SyncTask implements Runnable {
        private SettingsRefreshMode action;

        SyncTask(SettingsRefreshMode direction) {
            action = direction;
        }

        /**
         * Both error overloads count a response only when a handler is registered, so request and
         * response counts can differ when no handler is set.
         */
        private void reportError(String code, String message, String localizedMessage, Exception exception) {
            OpenpathError error = new OpenpathError(code, message, localizedMessage, exception);
            OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);
            if(eventHandler != null) {
                apiStats.recordResponse();

                switch(action) {
                    case REGULAR:
                        eventHandler.onSyncUserResponse(response);
                        break;
                    case REFRESH_USER_SETTINGS:
                        sendUserSettings();
                        break;
                }
            }
        }

        private void reportError(OpenpathError error, Exception exception) {
            OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);
            if(eventHandler != null) {
                apiStats.recordResponse();

                switch(action) {
                    case REGULAR:
                        eventHandler.onSyncUserResponse(response);
                        break;
                    case REFRESH_USER_SETTINGS:
                        sendUserSettings();
                        break;
                }
            }
        }

        @Override
        public void run() {
            OpenpathLogging.v("sync mobile");
            apiStats.recordRequest();
            // The app name is read before the try so every catch block can format its error
            // message with it.
            SharedPreferences sharedPrefs = getSharedPreferences(appPrefix, Context.MODE_PRIVATE);
            String appName = sharedPrefs.getString("app-name", "Openpath");
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String orgName = getOrgId(userOpal);
                String url = "/orgs/" + orgName +
                        "/users/" + lastColonSegment(userOpal) +
                        "/credentials/" + clientVersion + "/syncMobile";
                // Each option is requested only when the matching local data is missing, and the
                // response fields are read back only under the same flags, so a field sent by the
                // server is ignored when its flag was false.
                boolean getCert = !isCredentialPresent(DeviceCredentialStore.CredentialScope.USER);
                boolean getCredentials = !hasNfcData();
                boolean getIotCert = !credentialStore.hasUserIotCert(userOpal);
                ArrayList<String> options = new ArrayList<>();
                if(getCert)
                    options.add("withFullCaChain");
                if(getCredentials)
                    options.add("withNfcData");
                if(getIotCert)
                    options.add("withUserIotCert");
                // Options are comma-joined into a single query parameter, e.g.
                // "?options=withFullCaChain,withNfcData"; with nothing missing no query string is
                // added.
                if(!options.isEmpty())
                    url += "?options=" + ListUtils.join(options, ",");
                OpenpathLogging.v("debug - syncMobile url: " + url);
                JSONObject data = new JSONObject();
                data.put("httpUserAgent", userAgent);
                data.put("version", packageInfo.versionName);
                data.put("build", packageInfo.versionCode);
                data.put("os", "Android");
                data.put("mobileId", apiVersion);
                String token = PreferencesStore.getDeviceToken(getApplicationContext(), appPrefix);
                if (!token.isEmpty()) {
                    OpenpathLogging.d("adding device token");
                    data.put("deviceToken", token);
                }
                HashMap<String, String> metadata = new HashMap<>();
                metadata.put("method", "POST");
                metadata.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                metadata.put("body", data.toString());
                ApiResponse apiResponse = callHeliumApi(baseUrl, url, metadata);
                // The body length is recorded before parsing, so a malformed body is still
                // counted.
                apiStats.recordBytes(apiResponse.getBody().length());
                JSONObject jsonResponse = apiResponse.toJson();
                // A response body carrying an "error" key is treated as failure regardless of the
                // HTTP code; the message text is checked before the status code, so a reprovision
                // message wins over 400, 401 or 403.
                if (jsonResponse.has("error")) {
                    OpenpathLogging.e("sync mobile failed " + jsonResponse.toString());
                    String errorMessage = jsonResponse.getString("message");
                    int errorCode = jsonResponse.optInt("statusCode");
                    // On a reprovision message the error is reported first and then the user is
                    // unprovisioned, so the handler sees the error before local credentials
                    // change.
                    if(errorMessage.toLowerCase().contains("reprovision") || errorMessage.toLowerCase().contains("re-provision")) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                        unprovisionUser(userOpal, LogoutReason.CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.code());
                    } else if (errorCode == 400) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_CREDENTIAL_NOT_FOUND_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                    } else if (errorCode == 401) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_USER_HARD_DELETED_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                    } else if (errorCode == 403) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_USER_STATUS_SUSPENDED_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                    } else {
                        ErrorCode errorReason = ErrorCode.SYNC_MOBILE_HELIUM_API_ERROR;
                        // The generic error strings are format templates filled with the app name
                        // read from preferences, defaulting to "Openpath".
                        this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), null);
                    }
                } else {
                    if (getCert && jsonResponse.getJSONObject("data").has("userCert")) {
                        String userCert = jsonResponse.getJSONObject("data").getString("userCert");
                        credentialStore.saveUserCert(userOpal, userCert, DeviceCredentialStore.CredentialScope.USER);
                        refreshUserCredentials();
                    }
                    OpenpathLogging.v("got syncMobile response");
                    if (getCredentials && jsonResponse.getJSONObject("data").has("credential")) {
                        MobileNfcCredential credential = MobileNfcCredential.fromJS(jsonResponse.getJSONObject("data").getJSONObject("credential").getJSONObject("mobile").toString());
                        credentialStore.saveCredential(userOpal, credential);
                    }
                    // Saving IoT credentials needs both "userIotCert" and "aws"; if either is
                    // absent nothing is saved and the request will be repeated on the next sync.
                    if (getIotCert && jsonResponse.getJSONObject("data").has("userIotCert") && jsonResponse.getJSONObject("data").has("aws")) {
                        String certId = jsonResponse.getJSONObject("data").getString("userIotCert");
                        String certData = jsonResponse.getJSONObject("data").getString("aws");
                        String pemData = jsonResponse.getJSONObject("data").getJSONObject("userIotCert").getString("thingName");
                        saveAwsIotCredentials(userOpal, certId, certData, pemData);
                    }
                    // When the credential is not a valid Allegion response and the user was
                    // enrolled, the client is disconnected and its data cleared before the
                    // enrolled flag is reset, so a failure midway leaves the flag set and the
                    // cleanup runs again next sync.
                    if(FeatureFlag.ALLEGION.isEnabled() && jsonResponse.getJSONObject("data").has("credential") && allegionManager != null) {
                        if(allegionManager.isValidResponse(jsonResponse.getJSONObject("data").getJSONObject("credential"))) {
                            handleAllegion(jsonResponse.getJSONObject("data").getJSONObject("credential"));
                        } else if(PreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), appPrefix, userOpal)) {
                            OpenpathLogging.d("disenroll Allegion");
                            allegionManager.disconnect();
                            clearAllegionData();
                            PreferencesStore.setAllegionIsEnrolledForUser(getApplicationContext(), appPrefix, userOpal, false);
                        }
                    }
                    if (jsonResponse.getJSONObject("data").has("userScopes")) {
                        boolean hasVideoScopes = hasVideoScope(jsonResponse.getJSONObject("data").getJSONArray("userScopes"));
                        PreferencesStore.setHasVideoScopesForUser(getApplicationContext(), appPrefix, userOpal, hasVideoScopes);
                    }

                    if(dataListener!= null) {
                        applyUserSettings(jsonResponse.getJSONObject("data"));
                    }

                    OpenpathSyncUserResponse response = OpenpathSyncUserResponse.parseJson(jsonResponse.getJSONObject("data").toString());

                    if(response.credentialConfig != null) {
                        logger.setLogLevel(response.credentialConfig.logLevel);
                    }

                    // Only action type id 1 builds an automated feedback report; other action
                    // types are ignored here.
                    if(response.credentialActions != null) {
                        for(CredentialAction action : response.credentialActions) {
                            if (action.credentialActionType.id == 1) {
                                String debugEmail = action.requestedByIdentity.email;
                                String identityId = String.valueOf(action.requestedByIdentity.id);

                                String issueTemplate;
                                String formattedNeededFeedback;
                                String formattedState;
                                String formattedAreaList;
                                String formattedItemOrdering;
                                String formattedLockdownPlans;
                                String formattedLocationPermissionSetting;
                                String formattedTimezone;
                                String formattedDeviceBrand;
                                String formattedDeviceId;
                                String formattedDeviceModel;
                                String formattedDeviceOS;

                                String userAgent = packageInfo.versionName + "." + packageInfo.versionCode;

                                // The subject falls back to "[no reason]" when the action reason
                                // is null or empty.
                                String subject = "Android(" + userAgent + "): AUTOMATED: " + ((action.reason != null && action.reason.length() > 0) ? action.reason : "[no reason]");
                                issueTemplate = subject + "\nAutomated feedback requested by " + debugEmail + " (identityId " + identityId + ")";
                                //////// Persistent State ////////
                                SharedPreferences stateSP = getSharedPreferences("redux-persist-storage", Context.MODE_PRIVATE);
                                String stateString = stateSP.getString("reduxPersist", "");

                                // The three replacements below strip escaping layers so the nested
                                // serialized state parses as one JSON object; removing any of them
                                // can make the JSONObject constructor below throw, which aborts
                                // the whole sync through the JSONException handler.
                                stateString = stateString.replace("\\\\\\", "");
                                stateString = stateString.replace("\"\\\"", "");
                                stateString = stateString.replace("\\\"\"", "");
                                stateString = stateString.replace("\\/", "/");
                                // Serialization type markers are removed so the state prints as
                                // plain objects and arrays; the leading comma is part of the
                                // match, so only non-first keys are stripped.
                                stateString = stateString.replace(",\"__serializedType__\":\"ImmutableList\"", "");
                                stateString = stateString.replace(",\"__serializedType__\":\"ImmutableMap\"", "");

                                OpenpathLogging.v(stateString );


                                // An empty stored state, or one without "app"."data", throws
                                // JSONException here, and the sync then reports
                                // SYNC_MOBILE_JSON_EXCEPTION_ERROR instead of a success response.
                                JSONObject state = new JSONObject(stateString);
                                formattedState = "<br/><br/><b>Persistent State</b>:<br/>" +
                                        "<pre>" +
                                        state.getJSONObject("app").getJSONObject("data").toString(2).replace("\\", "") +
                                        "</pre>";
                                //////// Items ////////
                                JSONArray items = new JSONArray();
                                for(OpenpathItem item : itemList) {
                                    items.put(item.type + "-" + item.id);
                                }
                                formattedAreaList = "<br/><br/><b>Transient State</b>:<br/>" +
                                        "items (all items, including nested items): " +
                                        "<br/><pre>" +
                                        items.toString() +
                                        "</pre>";
                                //////// Ordering ////////
                                JSONArray ordering = new JSONArray();
                                for(OpenpathOrderingItem item : orderingItems) {
                                    ordering.put(item.type + "-" + item.id);
                                }
                                formattedItemOrdering = "itemOrdering (all visible items, not including nested items): " +
                                        "<br/>" +
                                        "<pre>" +
                                        ordering.toString() +
                                        "</pre>";
                                //////// Plans ////////
                                JSONArray plans = new JSONArray();
                                for(OpenpathLockdownPlan plan : lockdownPlans) {
                                    plans.put(plan.toJSON());
                                }
                                formattedLockdownPlans = "lockdownPlans: " +
                                        "<br/>" +
                                        "<pre>" +
                                        plans.toString() +
                                        "</pre>";
                                //////// Location Permission ///////
                                LockdownManager lockdownManager = readerManager;
                                // Permission levels escalate: off by default, when-in-use if
                                // location is granted, and on only if background location is also
                                // granted.
                                String locationPermissionSetting = "android_location_off";
                                if (lockdownManager.hasLocationPermission()) {
                                    locationPermissionSetting = "android_location_onWhenInUse";
                                    if (hasBackgroundLocation()) {
                                        locationPermissionSetting = "android_location_on";
                                    } 
                                }
                                formattedLocationPermissionSetting = "<b>locationPermissionSetting: </b>" + locationPermissionSetting + "<br/><br/>";
                                //////// Timezone ///////
                                TimeZone timeZone = TimeZone.getDefault();
                                formattedTimezone = "<b>Timezone: </b>" + timeZone.getDisplayName() + "<br/><br/>";
                                //////// Android Data ///////
                                formattedDeviceBrand = "<b>DeviceBrand: </b>" + android.os.Build.BRAND + "<br/><br/>";
                                // The "DeviceId" label carries Build.BOARD, not a per-device
                                // identifier.
                                formattedDeviceId = "<b>DeviceId: </b>" + android.os.Build.BOARD + "<br/><br/>";
                                formattedDeviceModel = "<b>DeviceModel: </b>" + android.os.Build.MODEL + "<br/><br/>";
                                formattedDeviceOS = "<b>DeviceOS: </b>" + "Android " + android.os.Build.VERSION.RELEASE + "<br/>";

                                String ios = issueTemplate + formattedState + formattedAreaList + formattedItemOrdering + formattedLockdownPlans + formattedLocationPermissionSetting + formattedTimezone + formattedDeviceBrand + formattedDeviceId + formattedDeviceModel + formattedDeviceOS;
                                postMessage(subject, ios);
                            }
                        }
                    }


                    // Success is delivered only for REGULAR syncs; REFRESH_USER_SETTINGS gets no
                    // callback on success here, unlike the error path, which sends user settings.
                    if(eventHandler != null) {
                        apiStats.recordResponse();
                        switch(action) {
                            case REGULAR:
                                eventHandler.onSyncUserResponse(response);
                                break;
                        }
                    }
                }
            } catch (IOException e) {
                OpenpathLogging.e("error calling helium api", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_NETWORK_CALL_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_JSON_EXCEPTION_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            } catch (NoSuchPaddingException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                OpenpathLogging.e("error getting api token", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_COMBINED_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            } catch (PackageManager.NameNotFoundException e) {
                OpenpathLogging.e("error getting version info", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            }
        }
    }

    private class SendFeedbackTask implements Runnable {
        private String subject;
        private String message;

        SendFeedbackTask(String mailSubject, String mailMessage) {
            subject = mailSubject;
            message = mailMessage;
        }

        private void reportFeedbackError(OpenpathError error, Exception exception) {
            OpenpathLogging.v("error sending feedback", exception);
            OpenpathResponse response = new OpenpathResponse(error);

            if(eventHandler != null) {
                apiStats.recordResponse();
                eventHandler.onFeedbackResponse(response);
            }
        }

        @Override
        public void run() {
            OpenpathLogging.v("send feedback");
            try {
                HashMap<String, String> compressedLogs = logger.getCompressedLogs();
                String orgName = getOrgId(userOpal);
                String url = "/orgs/" + orgName +
                        "/users/" + lastColonSegment(userOpal) +
                        "/sendFeedback";
                JSONObject data = new JSONObject();
                data.put("subject", subject);
                data.put("message", message);
                data.put("userAgent", userAgent);
                JSONArray logList = new JSONArray();
                // Each compressed log becomes a base64 zip attachment named after its key plus
                // ".zip".
                for (String title : compressedLogs.keySet()) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", title + ".zip");
                    obj.put("contents", compressedLogs.get(title));
                    obj.put("contentEncoding", "base64");
                    obj.put("contentType", "application/zip");
                    logList.put(obj);
                }
                data.put("attachments", logList);
                HashMap<String, String> metadata = new HashMap<>();
                metadata.put("method", "POST");
                metadata.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                metadata.put("body", data.toString());
                ApiResponse apiResponse = callHeliumApi(baseUrl, url, metadata);
                OpenpathResponse result;
                // Any code below 400 counts as success, including redirects.
                if(apiResponse.getCode() < 400) {
                    result = new OpenpathResponse();
                } else {
                    OpenpathLogging.v("error sending feedback, helium response: " + apiResponse.getBody());
                    OpenpathError error = ErrorCode.SEND_FEEDBACK_HELIUM_API_ERROR.toError(getApplicationContext(), null);
                    result = new OpenpathResponse(error);
                }

                apiStats.recordResponse();
                // Unlike the error path, this call is not guarded by a null check on eventHandler.
                eventHandler.onFeedbackResponse(result);
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | UnrecoverableKeyException | JSONException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                this.reportFeedbackError(ErrorCode.SEND_FEEDBACK_COMBINED_ERROR.toError(getApplicationContext(), e), e);
            } catch (IOException e) {
                this.reportFeedbackError(ErrorCode.SEND_FEEDBACK_NETWORK_CALL_ERROR.toError(getApplicationContext(), e), e);
            }
        }
    }

}
