/*
 * Parses a provisioned mobile device record from JSON, keeping provisionedAt as its raw string and
 * nesting an optional AllegionMobile.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

public class Mobile {
    public int id;
    public String name;
    public String provisionedAt;
    public AllegionMobile allegionMobile;

    private Mobile(int id, String name, String provisionedAt, AllegionMobile allegionMobile) {
        this.id = id;
        this.name = name;
        this.provisionedAt = provisionedAt;
        this.allegionMobile = allegionMobile;
    }

    public static Mobile fromJson(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);
        int id = jsonObject.getInt("id");
        String name = jsonObject.getString("name");
        String provisionedAt = jsonObject.getString("provisionedAt");
        // When this key is absent, AllegionMobile.fromJson cannot parse what it is given and
        // returns null, so allegionMobile may be null.
        AllegionMobile allegionMobile = AllegionMobile.fromJson(jsonObject.optString("allegionMobile"));

        return new Mobile(id, name, provisionedAt, allegionMobile);
    }
}
