/*
 * Describes a camera by its id, external id, names, intercom support, video provider id and time
 * zone id. It converts to and from JSON with the same seven keys, and equals compares all seven
 * fields. The two JSON helpers log failures and return null rather than throwing.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathCamera {
    public int id;
    public String idExt;
    public String name;
    public String nameExt;
    public boolean supportsIntercom;
    public int videoProviderId;
    public String timeZoneId;

    public OpenpathCamera(int curId, String curIdExt, String curName, String curNameExt, boolean curSupportsIntercom, int curVideoProviderId, String curTimeZoneId) {
        id = curId;
        idExt = curIdExt;
        name = curName;
        nameExt = curNameExt;
        supportsIntercom = curSupportsIntercom;
        videoProviderId = curVideoProviderId;
        timeZoneId = curTimeZoneId;
    }

    /**
     * Missing keys fall back to the org.json defaults: 0 for the ints, false for supportsIntercom
     * and an empty string for the strings. Malformed JSON is logged and gives null.
     */
    public static OpenpathCamera fromJson(String input){
        try {
            JSONObject json = new JSONObject(input);
            int id = json.optInt("id");
            String idExt = json.optString("idExt");
            String name = json.optString("name");
            String nameExt = json.optString("nameExt");
            boolean supportsIntercom = json.optBoolean("supportsIntercom");
            int videoProviderId = json.optInt("videoProviderId");
            String timeZoneId = json.optString("timeZoneId");
            return new OpenpathCamera(id, idExt, name, nameExt, supportsIntercom, videoProviderId, timeZoneId);
        } catch (Exception e) {
            OpenpathLogging.e("cannot parse camera object", e);
        }

        return null;
    }

    /**
     * A null string field is left out of the output, because org.json removes keys put with null;
     * fromJson then reads that key back as an empty string, not null.
     */
    public static JSONObject toJson(OpenpathCamera camera) {
        try {
            JSONObject output = new JSONObject();
            output.put("id", camera.id);
            output.put("idExt", camera.idExt);
            output.put("name", camera.name);
            output.put("nameExt", camera.nameExt);
            output.put("supportsIntercom", camera.supportsIntercom);
            output.put("videoProviderId", camera.videoProviderId);
            output.put("timeZoneId", camera.timeZoneId);
            return output;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert openpathCamera object", e);
        }

        return null;
    }

    /**
     * Checks the fields in order and stops at the first difference. The string fields are compared
     * by calling equals on this object's values, so they must be non-null here.
     */
    @Override
    public boolean equals (Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof OpenpathCamera) {
            OpenpathCamera otherCamera = (OpenpathCamera)o;
            if (id != otherCamera.id) {
                return false;
            } else if (!idExt.equals(otherCamera.idExt)) {
                return false;
            } else if (!name.equals(otherCamera.name)) {
                return false;
            } else if (!nameExt.equals(otherCamera.nameExt)) {
                return false;
            } else if (supportsIntercom != otherCamera.supportsIntercom) {
                return false;
            } else if (videoProviderId != otherCamera.videoProviderId) {
                return false;
            } else if (!timeZoneId.equals(otherCamera.timeZoneId)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
