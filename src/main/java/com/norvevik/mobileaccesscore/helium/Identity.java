/*
 * Reads a person's identity from a JSON object string.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

public class Identity {
    public int id;
    public String email;
    public String firstName;
    public String lastName;

    private Identity(int id, String email, String firstName, String lastName) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Identity fromJson(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);
        // id must be present as a number or JSONException is thrown. email and the names are
        // optional and become empty strings when absent, so callers cannot tell an absent value
        // from an empty one.
        return new Identity(jsonObject.getInt("id"), jsonObject.optString("email"),
                jsonObject.optString("firstName"), jsonObject.optString("lastName"));
    }
}
