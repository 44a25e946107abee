/*
 * Pairs an authorization type name with an integer status and turns them into a JSON object,
 * returning null and logging if the conversion fails.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathAuthorizationStatus {
    public String type;
    public int status;

    /**
     * Package-private, so only code in this package can create instances.
     */
    OpenpathAuthorizationStatus(String curType, int curStatus) {
        type = curType;
        status = curStatus;
    }

    public static JSONObject toJson(OpenpathAuthorizationStatus authorizationStatus) {
        try {
            JSONObject output = new JSONObject();
            output.put("type", authorizationStatus.type);
            output.put("status", authorizationStatus.status);
            return output;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert authorizationStatus object", e);
        }

        return null;
    }
}
