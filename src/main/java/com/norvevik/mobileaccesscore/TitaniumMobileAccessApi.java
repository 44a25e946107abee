/*
 * Runs helium and ozone cloud requests on one background thread. Calls that need an answer submit
 * the request and block on the Future, so they must not be made from that thread; reportLocation
 * only submits. Every call goes through start, so the executor is recreated even after close. The
 * two paged fetches share one shape: a credential URL with an optional next-page query, a body
 * listing the etag of every stored item by opal, and an ApiResult holding the status code and body
 * text.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The cloud calls the service makes outside provisioning and sync: acu state, remote
 * unprovisioning, the pages of phone configs and entry permission tokens (helium) and location
 * measurements (ozone). Calls run on the API's own thread; the ones with an answer wait for it.
 */
class TitaniumMobileAccessApi implements MobileAccessApi {
    private final HeliumApiClient helium = new HeliumApiClient();
    private final OzoneApiClient ozone = new OzoneApiClient();
    private ExecutorService executor;

    @Override
    public void start() {
        // The null check keeps one thread and its queued work across repeated starts.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void close() {
        if (executor != null) {
            // Drops queued requests that have not started and interrupts the running one. Nulling
            // the field lets the next call start a fresh thread.
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public void reportLocation(String stage, int siteId, ArrayList<Double> locationList, String authorization) {
        start();
        // The Future is discarded, so a failed report is never seen by the caller.
        executor.submit(ozone.createCallRequest(ozone.buildLocationMeasurementUrl(stage, siteId),
                ozone.buildLocationMeasurementBody(locationList), authorization));
    }

    @Override
    public HttpResponse requestAcuStatus(String stage, int siteId, String userId, int acuId, String authorization) {
        // Blocks until the GET finishes, and returns null if it failed or was interrupted.
        return call(helium.createGetRequest(helium.buildUserAcuUrl(stage, siteId, userId, acuId), authorization));
    }

    /**
     * Unprovisions the mobile credential (cardId) of the user's credential (acuId) in the cloud.
     */
    @Override
    public HttpResponse requestCredentialStatus(String stage, int siteId, int userId, int acuId, int cardId, String authorization) {
        // The body is {"mobileId": cardId}, and acuId in the path picks the credential.
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobileId", cardId);
        return call(helium.createPostRequest(helium.buildUnprovisionUrl(stage, siteId, userId, acuId),
                helium.toJsonBody(body), authorization));
    }

    /**
     * One page of the entry permission tokens of the user's credential: headers holds the acus'
     * tokens already stored (opal -> token JSON), credentialId the signed request token and
     * authorization the query of the next page.
     */
    @Override
    public ApiResult sendPostRequest(String stage, int siteId, int userId, int acuId, HashMap<String, String> headers, String credentialId, String authorization) {
        String url = credentialUrl(stage, siteId, userId, acuId, "/entryPermissionTokens", authorization);
        // The third argument of createPostRequest is the authorization slot. So credentialId
        // authorizes the request, and the authorization parameter only selects the page.
        return result(call(helium.createPostRequest(url, knownVersions(headers), credentialId)));
    }

    /**
     * One page of the phone configs (the acus' configurations): headers holds the configs already
     * stored (opal -> config JSON), cardId the user's API token and authorization the query of the
     * next page.
     */
    @Override
    public ApiResult sendPutRequest(String stage, int siteId, int userId, int acuId, HashMap<String, String> headers, String cardId, String authorization) {
        String url = credentialUrl(stage, siteId, userId, acuId, "/phoneConfigs", authorization);
        // As above, cardId fills the authorization slot.
        return result(call(helium.createPostRequest(url, knownVersions(headers), cardId)));
    }

    private String credentialUrl(String stage, int orgId, int userId, int credentialId, String path, String nextPage) {
        // Builds the base from the unprovision URL by swapping that segment, so both share stage,
        // site, user and credential. If the segment is absent, replace leaves the URL unchanged.
        String base = helium.buildUnprovisionUrl(stage, orgId, userId, credentialId).replace("/unprovisionMobile", path);
        // Example: nextPage "cursor=abc" gives base?cursor=abc, while null or empty gives the base
        // alone.
        return nextPage == null || nextPage.isEmpty() ? base : base + "?" + nextPage;
    }

    /**
     * The request names what the phone already has by opal and version, so only changes come.
     */
    private JSONObject knownVersions(HashMap<String, String> stored) {
        HashMap<String, Object> versions = new HashMap<>();
        for (String opal : stored.keySet()) {
            // Each stored JSON is reduced to its etag, so the body looks like {"known": {opal:
            // {"etag": ...}}}.
            versions.put(opal, new JSONObject(java.util.Collections.singletonMap("etag", etag(stored.get(opal)))));
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("known", helium.toJsonBody(versions));
        return helium.toJsonBody(body);
    }

    private static String etag(String json) {
        try {
            // optString gives an empty string when there is no etag, and unreadable JSON gives the
            // same, so one bad entry does not stop the request.
            return new JSONObject(json).optString("etag");
        } catch (Exception e) {
            return "";
        }
    }

    private HttpResponse call(java.util.concurrent.Callable<HttpResponse> request) {
        start();
        try {
            // Blocks the caller until the request finishes on the executor thread.
            return executor.submit(request).get();
        } catch (Exception e) {
            // Any failure, in the request or while waiting, becomes null, which result passes on.
            OpenpathLogging.e("cloud call failed", e);
            return null;
        }
    }

    private static ApiResult result(HttpResponse response) {
        // Null in gives null out, so callers must treat null as a failed call.
        if (response == null) {
            return null;
        }
        try {
            return new ApiResult(response.getCode(), response.getBody().toString());
        } catch (Exception e) {
            // If the body cannot be turned into text, the status code is kept with an empty JSON
            // object.
            return new ApiResult(response.getCode(), "{}");
        }
    }
}
