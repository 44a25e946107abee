/*
 * Builds an organisation from a JSON object string, and only through fromJson, since the
 * constructor is private.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

public class Org {
    public int id;
    public String name;

    private Org(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Org fromJson(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);
        // A missing id throws JSONException, while a missing name becomes an empty string.
        return new Org(jsonObject.getInt("id"), jsonObject.optString("name"));
    }
}
