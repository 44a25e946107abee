/*
 * Declares the contract for a lock-access backend: lifecycle calls, rights and credential
 * retrieval, device enrollment, unlock and access requests, and response checks. Asynchronous
 * operations report through listener interfaces nested in TitaniumAllegionService rather than
 * through return values. Only the two response checks, isLocalUnlockRequired and
 * buildRequestParams return results directly.
 */
package com.norvevik.mobileaccesscore;

import android.app.Application;

import java.util.HashMap;

import org.json.JSONObject;

interface AllegionApi {

    void reset();

    void initialize(Application application, String eventLoggingUrl);

    void fetchRights(TitaniumAllegionService.FetchRightsResultListener fetchRightsResultListener);

    void requestCloudUnlock(String siteId, int readerId, int lockId, int credentialId, String locationToken, String mobileToken, MobileAccessApi mobileAccess,
                            TitaniumAllegionService.CloudUnlockRequestListener cloudUnlockRequestListener);

    void fetchCredential(String url, TitaniumAllegionService.FetchCredentialResultListener fetchCredentialResultListener);

    void rehydrateRightsAndCredentials(String action, TitaniumAllegionService.RehydrateRightsAndCredentialsListener rehydrateRightsAndCredentialsListener);

    void enrollDevice(String deviceDescription, String enrollmentOption, String inviteCode, TitaniumAllegionService.EnrollDeviceResultListener enrollmentResultListener);

    void gainAccess(String siteId,String content, String token, TitaniumAllegionService.GainAccessRequestListener gainAccessRequestListener);

    boolean verifyResponse(JSONObject stuffToSign);

    boolean isValidResponse(JSONObject stuffToSign);

    void disconnect();

    void connect();

    void close();

    void clearCredentials();

    void refreshCredentials();

    boolean isLocalUnlockRequired(JSONObject unlocks);

    void startDeviceSearch();

    /**
     * Builds a string-to-string request map from the payload to sign and the request identifiers;
     * the implementation in TitaniumAllegionService returns null, so callers must handle a null
     * map.
     */
    HashMap<String, String> buildRequestParams(JSONObject stuffToSign, String siteId, String deviceId, String bleMac, String locationToken, String timestamp);
}
