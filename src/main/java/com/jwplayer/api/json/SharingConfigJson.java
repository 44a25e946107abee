/*
 * Converts SharingConfig to and from JSON, with the site list written and read as a JSON array of
 * strings.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.configuration.SharingConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharingConfigJson {

  public static final String PARAM_LINK = "link";
  public static final String PARAM_CODE = "code";
  public static final String PARAM_HEADING = "heading";
  public static final String PARAM_SITES = "sites";

  public Object parseJson(String src) throws JSONException {
    return parseSharingConfig(src);
  }

  public Object parseJson(JSONObject jsonObject) throws JSONException {
    return parseSharingConfig(jsonObject);
  }

  public JSONObject toJson(final Object sharingConfig) {
    return toJson((SharingConfig) sharingConfig);
  }

  public JSONObject toJson(final SharingConfig sharingConfig) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt(PARAM_LINK, sharingConfig.mLink);
      jsonObject.putOpt(PARAM_CODE, sharingConfig.mCode);
      jsonObject.putOpt(PARAM_HEADING, sharingConfig.mHeading);
      // Unlike the other fields, the site collection is wrapped in a new JSONArray before it goes
      // through putOpt.
      jsonObject.putOpt(PARAM_SITES, new JSONArray(sharingConfig.mSites));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public SharingConfig parseSharingConfig(String src) throws JSONException {
    return parseSharingConfig(new JSONObject(src));
  }

  public SharingConfig parseSharingConfig(JSONObject jsonObject) throws JSONException {
    SharingConfig.Builder builder = new SharingConfig.Builder();

    builder.link(jsonObject.optString(SharingConfigJson.PARAM_LINK, null));
    builder.code(jsonObject.optString(SharingConfigJson.PARAM_CODE, null));
    // No default is given here, so a missing heading becomes an empty string, while a missing link
    // or code becomes null.
    builder.heading(jsonObject.optString(SharingConfigJson.PARAM_HEADING));
    final JSONArray jsonArray = jsonObject.optJSONArray(SharingConfigJson.PARAM_SITES);
    // Sites are set only when the key holds an array; otherwise the builder keeps its own value.
    // Each entry is read with getString, and a failing entry makes the whole parse throw.
    if (jsonArray != null) {
      final List<String> sites = new ArrayList<>();
      for (int i = 0; i < jsonArray.length(); i++) {
        sites.add(jsonArray.getString(i));
      }
      builder.sites(sites);
    }
    return builder.build();
  }
}
