/*
 * Holds a mobile credential's four card-emulation values and moves them to and from JSON, where
 * they sit in an object under the key "nfc". fromJS and toJson mirror each other, so toJson's
 * output, read back by fromJS, gives the same values.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card-emulation data of a mobile credential: the application id and read key (hex), and the
 * number and contents (hex) of the file a reader reads.
 */
public class MobileNfcCredential {
    public String appId;
    public String appReadKey;
    public int fileNumber;
    public String fileData;

    public MobileNfcCredential(String appId, String appReadKey, int fileNumber, String fileData) {
        this.appId = appId;
        this.appReadKey = appReadKey;
        this.fileNumber = fileNumber;
        this.fileData = fileData;
    }

    /**
     * Reads the "nfc" part of a mobile credential's JSON.
     */
    public static MobileNfcCredential fromJS(String jsonObj) throws JSONException {
        // Every key is required. A missing "nfc" object or field, or a fileNumber that can't be
        // read as a number, makes getJSONObject, getString or getInt throw JSONException.
        JSONObject nfc = new JSONObject(jsonObj).getJSONObject("nfc");
        return new MobileNfcCredential(nfc.getString("appId"), nfc.getString("appReadKey"),
                nfc.getInt("fileNumber"), nfc.getString("fileData"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject nfc = new JSONObject();
        nfc.put("appId", appId);
        nfc.put("appReadKey", appReadKey);
        nfc.put("fileNumber", fileNumber);
        nfc.put("fileData", fileData);
        // The fields are wrapped in an outer object under "nfc", which is the shape fromJS
        // expects.
        return new JSONObject().put("nfc", nfc);
    }
}
