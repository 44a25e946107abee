/*
 * Posts JSON to ozone HTTPS endpoints with a "Mutual" authorization header built from a shared
 * secret. The URL and body builders produce the inputs, and createCallRequest wraps sendRequest in
 * a Callable for an executor. sendRequest uses openConnection to get a connection with headers and
 * timeouts set, writes the body, and reads the reply into an HttpResponse. Failures come back as
 * null rather than as exceptions.
 */
package com.norvevik.mobileaccesscore;

import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class OzoneApiClient {
    private final String apiName = "TitaniumOzoneApi";
    /**
     * openConnection uses 2 s for connect and read when the URL contains "/unlock", and 10 s for
     * every other URL.
     */
    private final int unlockTimeoutMs = 2000;
    private final int defaultTimeoutMs = 10000;
    private final String postMethod = "POST";
    private final String userIdKey = "userId";
    private final String mobileIdKey = "mobileId";
    private final String proximityProofKey = "proximityProof";
    private final String proxKey = "prox";

    private final String ozoneUrlPrefix = "https://ozone.";
    private final String entryPathSuffix = ".norvevik.com/entry/";
    private final String unlockPath = "/unlock";

    private final String aculPathPrefix = ".norvevik.com/acu/";
    private final String locationMeasurementPath = "/locationMeasurement";

    /**
     * Concatenates the prefix, region, acu path, id and suffix. An acuId of 7 gives a URL ending
     * in "/acu/7/locationMeasurement".
     */
    public String buildLocationMeasurementUrl(String region, int acuId) {
        return ozoneUrlPrefix + region + aculPathPrefix + acuId + locationMeasurementPath;
    }

    /**
     * Produces {"prox":[...]} from the list. If building fails, an empty object is returned.
     */
    public JSONObject buildLocationMeasurementBody(ArrayList<Double> proximities) {
        JSONObject body = new JSONObject();
        try {
            body.put(proxKey, new JSONArray(proximities));
        } catch (Exception e) {
            OpenpathLogging.e("error creating location measurement request body", e);
        }
        return body;
    }

    /**
     * Always issues a POST. The Callable yields null on failure instead of throwing.
     */
    public Callable<HttpResponse> createCallRequest(final String url,  final JSONObject body, final String secret) {
        return new Callable<HttpResponse>() {
            @Override
            public HttpResponse call() throws Exception {
                try {
                    return sendRequest(url, body, secret, postMethod);
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }

    HttpResponse sendRequest(String url, JSONObject body, String secret, String method) {
        try {
            OpenpathLogging.d("calling ozone api " + url);
            HttpsURLConnection conn = openConnection(url, method, secret);

            // The body is written for every method, encoded with the platform default charset.
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());
            out.write(body.toString().getBytes());
            out.flush();
            out.close();

            int responseCode = conn.getResponseCode();

            // Status codes below 400 are read from the input stream, others from the error stream.
            // A missing error stream yields an empty body.
            InputStream inStream = responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (inStream == null) {
                return new HttpResponse(responseCode, "");
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
            StringBuilder response = new StringBuilder();

            String currentLine;
            while ((currentLine = in.readLine()) != null) {
                // Lines are joined without separators, so newlines in the response are lost.
                response.append(currentLine);
            }

            in.close();

            return new HttpResponse(responseCode, response.toString());
        } catch(Exception e) {
            OpenpathLogging.e("got error calling ozone api" + e);
            return null;
        }
    }

    public HttpsURLConnection openConnection(String url, String method, String secret) {
        HttpsURLConnection conn = null;
        try {
            // The timeout is chosen from the URL as passed in, not from the resolved one.
            URL serverURL = new URL(CloudEndpoints.resolve(url));
            int timeout = url.contains(unlockPath) ? unlockTimeoutMs : defaultTimeoutMs;

            conn = (HttpsURLConnection) serverURL.openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag());
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            String authorizationHeader = buildAuthorizationHeader(secret);

            if (method.equals(postMethod)) {
                conn.setDoOutput(true);
            }

            conn.setRequestProperty("Authorization", authorizationHeader);
        } catch (IOException e) {
            // On IOException the method returns null, or a connection that is only partly set up.
            e.printStackTrace();
        }
        return conn;
    }

    public String buildAuthorizationHeader(String secret) {
        // NO_WRAP keeps the Base64 text on one line, as a header value needs. For example, secret
        // "ab" gives "Mutual YWI=".
        return "Mutual " + Base64.encodeToString(secret.getBytes(), Base64.NO_WRAP);
    }
}
