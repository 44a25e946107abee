/*
 * Converts VmapInfo to and from JSON. When parsing, the id and item are optional, while the break
 * id and time offset are required.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.media.ads.VmapInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VmapInfoJson {

  public static final String PARAM_ID = "id";
  public static final String PARAM_BREAK_ID = "breakid";
  public static final String PARAM_TIME_OFF_SET = "timeoffset";
  public static final String PARAM_ITEM = "item";

  public Object parseJson(String src) throws JSONException {
    return parseVmapInfo(src);
  }

  public Object parseJson(JSONObject jsonObject) throws JSONException {
    return parseVmapInfo(jsonObject);
  }

  public JSONObject toJson(final Object info) {
    return toJson((VmapInfo) info);
  }

  /**
   * putOpt leaves out a null id, item, break id or time offset.
   */
  public JSONObject toJson(final VmapInfo info) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt(PARAM_ID, info.mId);
      jsonObject.putOpt(PARAM_ITEM, info.mItem);
      jsonObject.putOpt(PARAM_BREAK_ID, info.mBreakId);
      jsonObject.putOpt(PARAM_TIME_OFF_SET, info.mTimeOffset);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public VmapInfo parseVmapInfo(String src) throws JSONException {
    return parseVmapInfo(new JSONObject(src));
  }

  public VmapInfo parseVmapInfo(JSONObject jsonObject) throws JSONException {
    final String id = jsonObject.optString(PARAM_ID, null);
    // The item is boxed, so an absent item stays null rather than becoming 0; a present but
    // non-numeric value throws JSONException.
    final Integer item = jsonObject.has(PARAM_ITEM) ? Integer.valueOf(jsonObject.getInt(PARAM_ITEM)) : null;
    // Both values are read with getString, so a missing break id or time offset makes the parse
    // throw JSONException. The time offset is kept as text.
    final String breakId = jsonObject.getString(PARAM_BREAK_ID);
    final String timeOffset = jsonObject.getString(PARAM_TIME_OFF_SET);

    return new VmapInfo(id, item, breakId, timeOffset);
  }
}
