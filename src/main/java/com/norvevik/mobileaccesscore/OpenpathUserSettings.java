/*
 * Holds a user's access settings, two feature flags and a list of cloud keys, and converts them to
 * and from JSON. fromJson reads the shape that toJson writes and delegates each key to
 * CloudKey.fromJS, while equals compares the flags and the keys position by position.
 */
package com.norvevik.mobileaccesscore;

import com.norvevik.mobileaccesscore.helium.CloudKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenpathUserSettings {

    public boolean hasRemoteUnlock;
    public boolean hasOverride;
    public ArrayList<CloudKey> cloudKeys;

    OpenpathUserSettings(boolean hasRemoteUnlock, boolean hasOverride, ArrayList<CloudKey> cloudKeys) {
        this.hasRemoteUnlock = hasRemoteUnlock;
        this.hasOverride = hasOverride;
        this.cloudKeys = cloudKeys;
    }

    /**
     * Both flags are required, so a missing or non-boolean flag throws. cloudKeys is optional and
     * gives an empty list when absent. Any exception, including one from CloudKey.fromJS, is
     * logged and turns the whole result into null.
     */
    public static OpenpathUserSettings fromJson(String jsonString) {
        try {

            JSONObject jsonResult = new JSONObject(jsonString);
            boolean hasRemoteUnlock = jsonResult.getBoolean("hasRemoteUnlock");
            boolean hasOverride = jsonResult.getBoolean("hasOverride");
            ArrayList<CloudKey> cloudKeys = new ArrayList<>();
            JSONArray jsonCloudKeys = jsonResult.optJSONArray("cloudKeys");
            if (jsonCloudKeys != null) {
                for (int i = 0; i < jsonCloudKeys.length(); i++) {
                    JSONObject jsonCloudKey = jsonCloudKeys.getJSONObject(i);
                    cloudKeys.add(CloudKey.fromJS(jsonCloudKey.toString()));
                }
            }

            return new OpenpathUserSettings(hasRemoteUnlock, hasOverride, cloudKeys);


        } catch (Exception e) {
            OpenpathLogging.e("OpenpathUserSettings fromJson error", e);
            return null;
        }
    }

    /**
     * Overloads Object.equals rather than overriding it, so collections and Objects.equals still
     * compare by identity. Keys are compared in order, so the same keys in another order count as
     * unequal, and other and its list must be non-null.
     */
    public boolean equals(OpenpathUserSettings other) {
        boolean sameNumberOfCloudKeys = cloudKeys.size() == other.cloudKeys.size();
        boolean cloudKeysEqual = false;

        if (sameNumberOfCloudKeys) {
            cloudKeysEqual = true;
            for (int i = 0; i < cloudKeys.size(); i++) {
                CloudKey thisKey = cloudKeys.get(i);
                CloudKey otherKey = other.cloudKeys.get(i);
                if (!thisKey.equals(otherKey)) {
                    cloudKeysEqual = false;
                }
            }
        }

        return hasRemoteUnlock == other.hasRemoteUnlock &&
                hasOverride == other.hasOverride &&
                cloudKeysEqual;
    }

    /**
     * Uses the field names that fromJson reads, so its output parses back. On an exception the
     * error is logged and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasRemoteUnlock", hasRemoteUnlock);
            jsonObject.put("hasOverride", hasOverride);
            JSONArray jsonCloudKeys = new JSONArray();
            for (CloudKey cloudKey : cloudKeys) {
                jsonCloudKeys.put(cloudKey.toJSON());
            }
            jsonObject.put("cloudKeys", jsonCloudKeys);
        } catch (Exception e) {
            OpenpathLogging.e("OpenpathUserSettings toJSON error", e);
        }

        return jsonObject;
    }

}
