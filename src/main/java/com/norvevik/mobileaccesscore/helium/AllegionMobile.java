/*
 * Holds the external identifiers and card number of one mobile credential and converts them to and
 * from JSON, returning null instead of throwing on failure.
 */
package com.norvevik.mobileaccesscore.helium;

import com.norvevik.mobileaccesscore.OpenpathLogging;

import org.json.JSONObject;

public class AllegionMobile {
    public String credentialIdExt;
    public String userIdExt;
    public int cardNumber;

    private AllegionMobile (String credentialIdExt, String userIdExt, int cardNumber) {
        this.credentialIdExt = credentialIdExt;
        this.userIdExt = userIdExt;
        this.cardNumber = cardNumber;
    }

    /**
     * Missing keys become an empty string or 0 rather than causing a failure. Any parse error,
     * such as input that is not a JSON object, is logged and gives null, so callers such as
     * Mobile.fromJson must accept a null result.
     */
    public static AllegionMobile fromJson(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);

            String credentialIdExt = jsonObj.optString("credentialIdExt");
            String userIdExt = jsonObj.optString("userIdExt");
            int cardNumber = jsonObj.optInt("cardNumber");

            return new AllegionMobile(credentialIdExt, userIdExt, cardNumber);
        } catch (Exception e) {
            OpenpathLogging.e("cannot parse allegionMobile object", e);
            return null;
        }
    }

    /**
     * A null argument or a failed put is logged and gives null rather than throwing.
     */
    public static JSONObject toJson(AllegionMobile allegionMobile) {
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("credentialIdExt", allegionMobile.credentialIdExt);
            jsonObj.put("userIdExt", allegionMobile.userIdExt);
            jsonObj.put("cardNumber", allegionMobile.cardNumber);

            return jsonObj;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert allegionMobile object", e);
            return null;
        }
    }

}
