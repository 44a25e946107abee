/*
 * Models a named key with an optional time window and an optional maximum duration, and converts
 * it to and from JSON using -1 for any value that is absent.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudKey {
    public int id;
    public String name;
    public long startTs;
    public long endTs;
    public long maxDurationSeconds;

    public CloudKey(int id, String name, long startTs, long endTs, long maxDurationSeconds) {
        this.id = id;
        this.name = name;
        this.startTs = startTs;
        this.endTs = endTs;
        this.maxDurationSeconds = maxDurationSeconds;
    }

    /**
     * id and name are required, and a missing one throws JSONException. Each long field falls back
     * to -1 when it is absent or not numeric, so {"id":3,"name":"x"} gives -1 for startTs, endTs
     * and maxDurationSeconds.
     */
    public static CloudKey fromJS(String jsonObj) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObj);
        int id = jsonObject.getInt("id");
        String name = jsonObject.getString("name");
        long startTs = jsonObject.has("startTs") ? jsonObject.optLong("startTs", -1) : -1;
        long endTs = jsonObject.has("endTs") ? jsonObject.optLong("endTs", -1) : -1;
        long maxDurationSeconds = jsonObject.has("maxDurationSeconds")
            ? jsonObject.optLong("maxDurationSeconds", -1) : -1;

        return new CloudKey(id, name, startTs, endTs, maxDurationSeconds);
    }

    /**
     * This overloads Object.equals rather than overriding it, so equals(Object) calls and
     * collections still compare by identity. A null argument throws NullPointerException.
     */
    public boolean equals(CloudKey cloudKey) {
        return id == cloudKey.id
               && name.equals(cloudKey.name)
               && startTs == cloudKey.startTs
               && endTs == cloudKey.endTs
               && maxDurationSeconds == cloudKey.maxDurationSeconds;
    }

    /**
     * Writes -1 for absent values as well, so parsing this output with fromJS gives fields equal
     * to the original ones.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("id", id);
        jsonObj.put("name", name);
        jsonObj.put("startTs", startTs);
        jsonObj.put("endTs", endTs);
        jsonObj.put("maxDurationSeconds", maxDurationSeconds);

        return jsonObj;
    }
}
