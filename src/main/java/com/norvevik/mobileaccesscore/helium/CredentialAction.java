/*
 * Parses a JSON array of administrator requests into CredentialAction objects, each with its type,
 * the identity that asked, and an optional reason. Parsing is all or nothing: a missing id, type
 * object or requestedByIdentity throws JSONException for the whole array.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Something an administrator asked of this credential (type 1: send feedback with the logs).
 */
public class CredentialAction {
    public int id;
    public CredentialActionType credentialActionType;
    public Identity requestedByIdentity;
    public String reason;

    private CredentialAction(int id, CredentialActionType credentialActionType, Identity requestedByIdentity, String reason) {
        this.id = id;
        this.credentialActionType = credentialActionType;
        this.requestedByIdentity = requestedByIdentity;
        this.reason = reason;
    }

    public static CredentialAction[] fromJsonArray(String jsonArray) throws JSONException {
        JSONArray array = new JSONArray(jsonArray);
        CredentialAction[] actions = new CredentialAction[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject action = array.getJSONObject(i);
            JSONObject type = action.getJSONObject("credentialActionType");
            // The type's name is optional. requestedByIdentity is re-serialized and parsed by
            // Identity.fromJson.
            actions[i] = new CredentialAction(action.getInt("id"),
                    new CredentialActionType(type.getInt("id"), type.optString("name")),
                    Identity.fromJson(action.getJSONObject("requestedByIdentity").toString()),
                    action.isNull("reason") ? null : action.optString("reason"));
        }
        return actions;
    }

    public static class CredentialActionType {
        public int id;
        public String name;

        CredentialActionType(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
