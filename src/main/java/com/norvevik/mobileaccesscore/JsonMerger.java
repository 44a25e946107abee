package com.norvevik.mobileaccesscore;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper to merge two json objects.
 */
class JsonMerger {

    /**
     *
     * @param source base configuration
     * @param target overriden configuration to be applied on top of the base one [source]
     * @return the resulting JsonObject
     */
    static JSONObject mergeJson(JSONObject source, JSONObject target) throws JSONException
    {
        // With no overrides the base object is returned unchanged.
        if (target == null) {
            return source;
        }

        // Source values overwrite target values, except where both hold objects, which are merged
        // recursively; target keys missing from source are kept. The target is modified in place.
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            if (!target.has(key) || !(target.get(key) instanceof JSONObject)) {
                // new or non-object value for "key":
                target.put(key, value);
            } else {
                // existing object for "key" - recursively deep merge:
                if (value instanceof JSONObject) {
                    mergeJson((JSONObject) value, target.getJSONObject(key));
                } else {
                    target.put(key, value);
                }
            }
        }
        return target;
    }
}
