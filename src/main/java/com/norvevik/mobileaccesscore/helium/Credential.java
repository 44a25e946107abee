/*
 * Parses a credential from JSON, handing the nested credentialType and mobile objects to their own
 * parsers and converting the optional start and end dates through the inherited
 * parseStringToUTCDate.
 */
package com.norvevik.mobileaccesscore.helium;

import com.norvevik.mobileaccesscore.OpenpathDateUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Credential extends OpenpathDateUtil {
    public int id;
    public String opal;
    public CredentialType credentialType;
    public Mobile mobile;
    public Date startDate;
    public Date endDate;

    private Credential(int id, String opal, CredentialType credentialType, Mobile mobile, Date startDate, Date endDate) {
        this.id = id;
        this.opal = opal;
        this.credentialType = credentialType;
        this.mobile = mobile;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * id, opal, credentialType and mobile must all be present, or JSONException is thrown. The
     * nested objects are turned back into text because the nested parsers take strings. A missing
     * date reaches the date parser as an empty string.
     */
    public static Credential fromJson(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);
        int id = jsonObject.getInt("id");
        String opal = jsonObject.getString("opal");
        CredentialType credentialType = CredentialType.fromJson(jsonObject.getJSONObject("credentialType").toString());
        Mobile mobile = Mobile.fromJson(jsonObject.getJSONObject("mobile").toString());

        Date startDate = parseStringToUTCDate(jsonObject.optString("startDate"));
        Date endDate = parseStringToUTCDate(jsonObject.optString("endDate"));

        return new Credential(id, opal, credentialType, mobile, startDate, endDate);
    }
}
