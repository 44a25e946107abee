/*
 * Parses a user record from JSON, handing identity and org to their own parsers and converting the
 * optional start and end dates through the inherited date helper.
 */
package com.norvevik.mobileaccesscore.helium;

import com.norvevik.mobileaccesscore.OpenpathDateUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends OpenpathDateUtil {
    public int id;
    public String opal;
    public String pictureUrl;
    public Identity identity;
    public Org org;
    public String status;
    public Date startDate;
    public Date endDate;

    private User(int id, String opal, String pictureUrl, Identity identity, Org org, String status, Date startDate, Date endDate) {
        this.id = id;
        this.opal = opal;
        this.pictureUrl = pictureUrl;
        this.identity = identity;
        this.org = org;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public static User fromJson(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);
        int id = jsonObject.getInt("id");
        String opal = jsonObject.getString("opal");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves pictureUrl null instead of throwing.
        String pictureUrl = null;
        if (!jsonObject.isNull("pictureUrl")) {
            pictureUrl = jsonObject.getString("pictureUrl");
        }
        // identity and org are required objects; a value that is missing or not an object throws
        // JSONException.
        Identity identity = Identity.fromJson(jsonObject.getJSONObject("identity").toString());
        Org org = Org.fromJson(jsonObject.getJSONObject("org").toString());
        // A missing status becomes an empty string, not null.
        String status = jsonObject.optString("status");

        Date startDate = parseStringToUTCDate(jsonObject.optString("startDate"));
        Date endDate = parseStringToUTCDate(jsonObject.optString("endDate"));

        return new User(id, opal, pictureUrl, identity, org, status, startDate, endDate);
    }
}
