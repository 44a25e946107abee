/*
 * Builds the location token sent with an unlock. Latitude and longitude multiplied by the
 * challenge, plus accuracy and the timestamp, go into JSON. That JSON is Base64url-encoded and
 * joined by a dot to the Base64url SHA-256 digest of the same bytes.
 */
package com.norvevik.mobileaccesscore;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location proof for an unlock: the position scaled by the site's challenge, with its time, as
 * Base64 JSON followed by a SHA-256 digest of that JSON.
 */
class SignedLocation {
    private final double latitude;
    private final double longitude;
    private final double accuracy;
    private final double challenge;

    SignedLocation(double latitude, double longitude, double accuracy, double challenge) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.challenge = challenge;
    }

    /**
     * An empty string when the token cannot be built.
     */
    String toToken(String timestamp) {
        try {
            JSONObject payload = new JSONObject();
            // Multiplying by the challenge ties the coordinates to this request: for example, 59.9
            // with challenge 2 is sent as 119.8.
            payload.put("lat", latitude * challenge);
            payload.put("lng", longitude * challenge);
            payload.put("acc", accuracy);
            payload.put("ts", timestamp);
            byte[] json = payload.toString().getBytes(StandardCharsets.UTF_8);
            // The digest covers the exact UTF-8 bytes that are encoded, so a receiver can
            // recompute it from the first part of the token.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json);
            // URL-safe, unwrapped and unpadded, so the token needs no escaping in a URL or header.
            int flags = Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING;
            return Base64.encodeToString(json, flags) + "." + Base64.encodeToString(digest, flags);
        } catch (JSONException | NoSuchAlgorithmException e) {
            OpenpathLogging.e("cannot build location token", e);
            return "";
        }
    }
}
