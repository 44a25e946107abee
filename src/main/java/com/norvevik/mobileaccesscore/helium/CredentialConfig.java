/*
 * Holds per-credential display and logging settings and converts them to and from JSON, filling in
 * defaults for the two optional flags when reading.
 */
package com.norvevik.mobileaccesscore.helium;

import com.norvevik.mobileaccesscore.OpenpathLogging;

import org.json.JSONException;
import org.json.JSONObject;

public class CredentialConfig {
    public boolean isDeveloperToolsEnabled;
    public boolean isReaderDetailEnabled;
    public boolean isBadgeViewEnabled;
    public boolean isRatingPromptEnabled;
    public String logLevel;

    private CredentialConfig(
            boolean isDeveloperToolsEnabled,
            boolean isReaderDetailEnabled,
            boolean isBadgeViewEnabled,
            boolean isRatingPromptEnabled,
            String logLevel
    ) {
        this.isDeveloperToolsEnabled = isDeveloperToolsEnabled;
        this.isReaderDetailEnabled = isReaderDetailEnabled;
        this.isBadgeViewEnabled = isBadgeViewEnabled;
        this.isRatingPromptEnabled = isRatingPromptEnabled;
        this.logLevel = logLevel;
    }

    /**
     * isDeveloperToolsEnabled, isReaderDetailEnabled and logLevel are required, and a missing
     * value or one of the wrong type throws JSONException.
     */
    public static CredentialConfig fromJson(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);

        boolean isDeveloperToolsEnabled = jsonObject.getBoolean("isDeveloperToolsEnabled");
        boolean isReaderDetailEnabled = jsonObject.getBoolean("isReaderDetailEnabled");
        // A missing badge flag reads as false.
        boolean isBadgeViewEnabled = jsonObject.optBoolean("isBadgeViewEnabled");
        // A missing rating flag reads as true, so {} gives true while an explicit false stays
        // false. A value that is present but neither a boolean nor a boolean string throws.
        boolean isRatingPromptEnabled = !jsonObject.has("isRatingPromptEnabled") || jsonObject.getBoolean("isRatingPromptEnabled");
        String logLevel = jsonObject.getString("logLevel");

        return new CredentialConfig(
            isDeveloperToolsEnabled,
            isReaderDetailEnabled,
            isBadgeViewEnabled,
            isRatingPromptEnabled,
            logLevel
        );
    }

    /**
     * Always writes all five keys, so a config built by fromJson can be read back by it. A null
     * config is logged and gives null.
     */
    public static JSONObject toJson(CredentialConfig credentialConfig) {
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("isDeveloperToolsEnabled", credentialConfig.isDeveloperToolsEnabled);
            jsonObj.put("isReaderDetailEnabled", credentialConfig.isReaderDetailEnabled);
            jsonObj.put("isBadgeViewEnabled", credentialConfig.isBadgeViewEnabled);
            jsonObj.put("isRatingPromptEnabled", credentialConfig.isRatingPromptEnabled);
            jsonObj.put("logLevel", credentialConfig.logLevel);

            return jsonObj;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert credentialConfig object", e);
            return null;
        }
    }
}
