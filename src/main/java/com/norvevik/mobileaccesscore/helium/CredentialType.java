/*
 * Reads a credential type from a JSON object string.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

public class CredentialType {
    public int id;
    public String name;
    public String modelName;

    private CredentialType(int id, String name, String modelName) {
        this.id = id;
        this.name = name;
        this.modelName = modelName;
    }

    public static CredentialType fromJson(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);
        // Only id is required; it throws JSONException when missing. name and modelName fall back
        // to empty strings through optString.
        return new CredentialType(jsonObject.getInt("id"), jsonObject.optString("name"), jsonObject.optString("modelName"));
    }
}
