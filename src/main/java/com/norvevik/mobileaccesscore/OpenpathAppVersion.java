/*
 * Holds the two version strings parsed from a cloud JSON reply.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app versions the cloud asks for: the newest one and the oldest one still allowed.
 */
public class OpenpathAppVersion {
    public String latestVersion;
    public String minimumVersion;

    private OpenpathAppVersion(String latestVersion, String minimumVersion) {
        this.latestVersion = latestVersion;
        this.minimumVersion = minimumVersion;
    }

    static OpenpathAppVersion parseJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // optString gives an empty string for a missing key, so neither field is null. Malformed
        // JSON throws JSONException from the JSONObject constructor.
        return new OpenpathAppVersion(jsonObject.optString("latestVersion"), jsonObject.optString("minimumVersion"));
    }
}
