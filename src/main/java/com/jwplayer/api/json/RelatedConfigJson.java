/*
 * Converts RelatedConfig to and from JSON, and can put a media id into the file value while
 * parsing. toJson writes the five fields with putOpt. The parse overloads that take no media id
 * pass null, which leaves the file value as given.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.configuration.RelatedConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedConfigJson {

  public static final String PARAM_FILE = "file";
  public static final String PARAM_ON_COMPLETE = "oncomplete";
  public static final String PARAM_ON_CLICK = "onclick";
  public static final String PARAM_AUTO_PLAY_TIMER = "autoplaytimer";
  public static final String PARAM_AUTO_PLAY_MESSAGE = "autoplaymessage";

  public Object parseJson(String src) throws JSONException {
    return parseRelatedConfig(src);
  }

  public Object parseJson(JSONObject jsonObject) throws JSONException {
    return parseRelatedConfig(jsonObject);
  }

  public Object parseJson(JSONObject jsonObject, String mediaId) throws JSONException {
    return parseRelatedConfig(jsonObject, mediaId);
  }

  public JSONObject toJson(final Object relatedConfig) {
    return toJson((RelatedConfig) relatedConfig);
  }

  /**
   * Null fields are left out by putOpt; a null config throws NullPointerException.
   */
  public JSONObject toJson(final RelatedConfig relatedConfig) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt(PARAM_FILE, relatedConfig.mFile);
      jsonObject.putOpt(PARAM_ON_COMPLETE, relatedConfig.mOnComplete);
      jsonObject.putOpt(PARAM_ON_CLICK, relatedConfig.mOnClick);
      jsonObject.putOpt(PARAM_AUTO_PLAY_TIMER, relatedConfig.mAutoPlayTimer);
      jsonObject.putOpt(PARAM_AUTO_PLAY_MESSAGE, relatedConfig.mAutoPlayMessage);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public RelatedConfig parseRelatedConfig(String src) throws JSONException {
    return parseRelatedConfig(new JSONObject(src));
  }

  public RelatedConfig parseRelatedConfig(JSONObject jsonObject) throws JSONException {
    return parseRelatedConfig(jsonObject, null);
  }

  public RelatedConfig parseRelatedConfig(JSONObject jsonObject, String mediaId) throws JSONException {
    RelatedConfig.Builder builder = new RelatedConfig.Builder();

    String file = jsonObject.optString(RelatedConfigJson.PARAM_FILE, null);
    if (file != null) {
      // Replace the first "mediaid" placeholder (any case) with the given media id
      final String searchString = "mediaid";
      // The search runs on a lowercased copy and the splice on the original, so only the first
      // match is replaced and the rest keeps its case. For example, "related/MEDIAID.json" with
      // media id "abc123" becomes "related/abc123.json".
      int idx = file.toLowerCase(Locale.US).indexOf(searchString);
      if (idx >= 0 && mediaId != null) {
        file = file.substring(0, idx) + mediaId + file.substring(idx + searchString.length());
      }
    }

    builder.file(file);
    builder.onComplete(jsonObject.optString(RelatedConfigJson.PARAM_ON_COMPLETE, null));
    builder.onClick(jsonObject.optString(RelatedConfigJson.PARAM_ON_CLICK, null));
    builder.autoPlayMessage(jsonObject.optString(RelatedConfigJson.PARAM_AUTO_PLAY_MESSAGE, null));
    // The timer is set only when the key exists. The 10 applies when the key exists but is not a
    // number; when the key is absent, the builder keeps its own default.
    if (jsonObject.has(RelatedConfigJson.PARAM_AUTO_PLAY_TIMER)) {
      builder.autoPlayTimer(jsonObject.optInt(RelatedConfigJson.PARAM_AUTO_PLAY_TIMER, 10));
    }
    return builder.build();
  }
}
