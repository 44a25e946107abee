/*
 * Builds a VerificationVendor from a JSON object that must hold vendor, verificationParameters, a
 * trackers.verificationNotExecuted array and javaScriptResource.url. A null object, or a missing
 * part, gives null instead of an exception.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.configuration.ads.VerificationVendor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VerificationVendorJson {

  public static VerificationVendor parseVerificationVendor(JSONObject jsonObject) throws JSONException {
    if (jsonObject == null)
      return null;

    VerificationVendor vendor = null;
    try {
      final String vendorKey = jsonObject.getString("vendor");
      final String verificationParameters = jsonObject.getString("verificationParameters");
      final List<String> verificationNotExecutedTrackers = new ArrayList<>();
      final JSONArray jsonArray = jsonObject.getJSONObject("trackers").getJSONArray("verificationNotExecuted");
      for (int i = 0; i < jsonArray.length(); i++) {
        // A tracker entry that is not a string throws ClassCastException, which the JSONException
        // handler below does not catch.
        verificationNotExecutedTrackers.add((String) jsonArray.get(i));
      }
      final String url = jsonObject.getJSONObject("javaScriptResource").getString("url");

      vendor = new VerificationVendor(vendorKey, url, verificationNotExecutedTrackers, verificationParameters);
    } catch (JSONException e) {
      // An incomplete vendor entry yields null
    }

    return vendor;
  }
}
