/*
 * Builds request URLs for the access-control server and runs JSON requests over HTTPS with a
 * ten-second connect and read timeout. A caller builds a URL with one of the build methods and,
 * optionally, a body with toJsonBody. It then calls executeRequest directly, or wraps the call
 * with createGetRequest or createPostRequest to run on an executor. executeRequest gets a
 * configured connection from openConnection, writes any body, and reads the full response text
 * into an HttpResponse. Neither executeRequest nor the callables throw; a failure comes back as
 * null.
 */
package com.norvevik.mobileaccesscore;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

class HeliumApiClient {

    /**
     * In milliseconds. Applied to both connecting and reading, so a stalled call takes at most
     * about 10 s per phase.
     */
    private final int timeoutMillis = 10000;
    private final String postMethod = "POST";
    private final String getMethod = "GET";
    private final String heliumBaseUrl = "https://helium.";
    private final String domainSuffix = ".doorvendor.example";
    /**
     * The user segment is %s because the ACU call takes a String userId, while every id in the
     * unprovision path is an int.
     */
    private final String userAcuPathFormat = "/orgs/%d/users/%s/acus/%d?options=withShadows";
    private final String unprovisionPathFormat = "/orgs/%d/users/%d/credentials/%d/unprovisionMobile";

    /**
     * The stage sits between the base and the suffix in the host name. For example, siteId 5,
     * userId "u1" and acuId 7 fill the org, user and acu segments in that order.
     */
    String buildUserAcuUrl(String stage, int siteId, String userId, int acuId) {
        return heliumBaseUrl
                + stage
                + domainSuffix
                + String.format(userAcuPathFormat,
                siteId,
                userId,
                acuId);
    }

    String buildUnprovisionUrl(String stage, int siteId, int userId, int credentialId) {
        return heliumBaseUrl
                + stage
                + domainSuffix
                + String.format(unprovisionPathFormat, siteId, userId, credentialId);
    }

    JSONObject toJsonBody(HashMap<String, Object> values) {
        JSONObject bodyJson = new JSONObject();
        try {
            // Each entry is copied in turn. If a put throws, the loop stops, keys copied earlier
            // remain, and the partly filled object is still returned.
            for (String key : values.keySet()) {
                bodyJson.put(key, values.get(key));
            }
        } catch (Exception e) {
            OpenpathLogging.e("error creating request body", e);
        }

        return bodyJson;
    }

    public Callable<HttpResponse> createGetRequest(final String url, final String authorization) {

        return new Callable<HttpResponse>() {
            @Override
            public HttpResponse call() throws Exception {
                HttpResponse response = null;
                try {
                    // call() never throws despite its signature. Any failure becomes null, so
                    // whoever reads the Future's result must check for null.
                    response = executeRequest(url, null, getMethod, authorization);
                } catch (Exception ex) {
                    response = null;
                }
                return response;
            }
        };
    }

    public Callable<HttpResponse> createPostRequest(final String url, final JSONObject body, final String authorization) {

        return new Callable<HttpResponse>() {
            @Override
            public HttpResponse call() throws Exception {
                HttpResponse response = null;
                try {
                    response = executeRequest(url, body, postMethod, authorization);
                } catch (Exception ex) {
                    response = null;
                }
                return response;
            }
        };
    }


    HttpResponse executeRequest(
            String url,
            final JSONObject body,
            final String method,
            final String authorization)  {
        try {

            OpenpathLogging.d("calling helium api " + url);
            HttpsURLConnection urlConnection = openConnection(url, method, authorization);

            if (body != null) {
                OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
                os.write(body.toString().getBytes());
                os.flush();
                os.close();
            }
            BufferedReader br;
            StringBuilder sb = new StringBuilder();
            String line;
            // Reading the response code sends the request if it has not been sent yet, and blocks
            // for up to the timeouts.
            int responseCode = urlConnection.getResponseCode();

            // For 400 and above, getInputStream would throw. Reading the error stream instead
            // returns error bodies together with their status code.
            if (responseCode < 400) {
                br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            }
            else {
                br = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
            }

            // Lines are appended without separators, so any newlines in the response body are
            // dropped.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            br.close();
            return new HttpResponse(responseCode, sb.toString());
        }
        catch (Exception e) {
            OpenpathLogging.e("got error calling helium api" + e);
            // Covers every failure, including timeouts and a null connection from openConnection.
            return null;
        }
    }

    public HttpsURLConnection openConnection(String urlString, String method, String authorization) {
        HttpsURLConnection urlConnection = null;
        try {
            // The URL string passes through CloudEndpoints.resolve before it is parsed, so the
            // host actually contacted is whatever that returns.
            URL url = new URL(CloudEndpoints.resolve(urlString));
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod(method);
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Authorization", authorization);
            // Sends the device locale as a language tag, for example "en-US".
            urlConnection.setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag());
            urlConnection.setConnectTimeout(timeoutMillis);
            urlConnection.setReadTimeout(timeoutMillis);

            // Only POST enables output, which executeRequest needs in order to write a body.
            if (method.equals(postMethod)) {
                urlConnection.setDoOutput(true);
            }
        } catch (IOException e) {
            // If the failure happens after the connection was opened, the connection is returned
            // with only the earlier settings applied. If it happens before, null is returned.
            e.printStackTrace();
        }

        return urlConnection;
    }


}
