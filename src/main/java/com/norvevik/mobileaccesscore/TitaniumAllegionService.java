/*
 * Implements AllegionApi with bodies that do nothing. No void method calls its listener,
 * verifyResponse, isValidResponse and isLocalUnlockRequired return false, and buildRequestParams
 * returns null. The nested interfaces are the callback types that AllegionApi methods use to
 * report asynchronous results. Each offers success and error outcomes, and
 * CloudUnlockRequestListener adds timeout and authorization-error outcomes.
 */
package com.norvevik.mobileaccesscore;

import android.app.Application;

import java.util.HashMap;

import org.json.JSONObject;

class TitaniumAllegionService implements AllegionApi {
    private final Object lock = new Object();

    @Override
    public void reset() {

    }

    @Override
    public void initialize(Application application, String eventLoggingUrl) {

    }

    @Override
    public void fetchRights(FetchRightsResultListener listener) {

    }

    @Override
    public void requestCloudUnlock(String siteId, int readerId, int lockId, int credentialId, String locationToken, String mobileToken, MobileAccessApi mobileAccess, CloudUnlockRequestListener listener) {

    }

    @Override
    public void fetchCredential(String url, FetchCredentialResultListener listener) {

    }

    @Override
    public void rehydrateRightsAndCredentials(String action, RehydrateRightsAndCredentialsListener listener) {

    }

    @Override
    public void enrollDevice(String deviceDescription, String enrollmentOption, String inviteCode, EnrollDeviceResultListener listener) {

    }

    @Override
    public void gainAccess(String siteId, String locationToken, String mobileToken, GainAccessRequestListener listener) {

    }

    /**
     * Returns false for any input, so a caller that requires a verified response treats every
     * response as unverified.
     */
    @Override
    public boolean verifyResponse(JSONObject jsonObject) {
        return false;
    }

    @Override
    public boolean isValidResponse(JSONObject stuffToSign) {
        return false;
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void connect() {

    }

    @Override
    public void close() {

    }

    @Override
    public void clearCredentials() {

    }

    @Override
    public void refreshCredentials() {

    }

    /**
     * Reports for any input that no local unlock is required.
     */
    @Override
    public boolean isLocalUnlockRequired(JSONObject unlocks) {
        return false;
    }

    @Override
    public void startDeviceSearch() {

    }

    /**
     * Returns null, so callers that build requests here must handle a missing map.
     */
    @Override
    public HashMap<String, String> buildRequestParams(JSONObject stuffToSign, String timestamp, String bleMac, String accessToken, String siteId, String enrollmentType) {
        return null;
    }

    public interface DeviceSearchListener {
        void onDeviceFound();

        void onDeviceNotFound();

        void onError();
    }

    public interface DevicesSearchListener {
        void onDevicesFound(int deviceCount);

        void onError();
    }

    public interface UnlockRequestListener {
        void onSuccess();

        void onError();
    }

    public interface FetchRightsResultListener {
        void onSuccess();

        void onError();
    }

    /**
     * On success, passes back a right id together with an access token.
     */
    public interface FetchCredentialResultListener {
        void onSuccess(String rightId, String accessToken);
        void onError();
    }

    public interface EnrollDeviceResultListener {
        void onSuccess(String jsonCredential);
        void onError();
    }


    public interface GainAccessRequestListener {
        void onSuccess();

        void onError();
    }


    /**
     * Has two success overloads: one carries rights as an XML string with a JSON credential, and
     * the other carries no data.
     */
    public interface RehydrateRightsAndCredentialsListener {
        void onSuccess(String xmlRights, String jsonCredential);

        void onSuccess();
        void onError();
    }

    /**
     * Separates a timeout and an authorization failure from a general error, so callers can react
     * to each one differently.
     */
    public interface CloudUnlockRequestListener {
        void onSuccess();

        void onTimeout();

        void onError();

        void onAuthorizationError();
    }

}
