/*
 * Converts QualityLevel to and from JSON objects and arrays, writing the getters under fixed keys
 * and reading them back through QualityLevel.Builder. The "index" key carries the track index in
 * both directions. A null input at any of the public methods gives null rather than an exception.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualityLevelJson {

  public static final String PARAM_LABEL = "label";
  public static final String PARAM_BITRATE = "bitrate";
  public static final String PARAM_HEIGHT = "height";
  public static final String PARAM_WIDTH = "width";
  public static final String PARAM_INDEX = "index";
  public static final String PARAM_PLAYLIST_POSITION = "playlistPosition";

  public Object parseJson(String src) throws JSONException {
    return parseQualityLevel(src);
  }

  public Object parseJson(JSONObject jsonObject) throws JSONException {
    return parseQualityLevel(jsonObject);
  }

  public JSONObject toJson(final Object qualityLevel) {
    return toJson((QualityLevel) qualityLevel);
  }

  /**
   * A null level returns null instead of an empty object, and putOpt leaves out any getter value
   * that is null.
   */
  public JSONObject toJson(final QualityLevel qualityLevel) {
    if (qualityLevel == null)
      return null;

    final JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt(QualityLevelJson.PARAM_LABEL, qualityLevel.getLabel());
      jsonObject.putOpt(QualityLevelJson.PARAM_BITRATE, qualityLevel.getBitrate());
      jsonObject.putOpt(QualityLevelJson.PARAM_HEIGHT, qualityLevel.getHeight());
      jsonObject.putOpt(QualityLevelJson.PARAM_WIDTH, qualityLevel.getWidth());
      jsonObject.putOpt(QualityLevelJson.PARAM_INDEX, qualityLevel.getTrackIndex());
      jsonObject.putOpt(QualityLevelJson.PARAM_PLAYLIST_POSITION, qualityLevel.getPlaylistPosition());
    } catch (final JSONException e) {
      e.printStackTrace();
    }

    return jsonObject;
  }

  public QualityLevel parseQualityLevel(String src) throws JSONException {
    if (src == null)
      return null;

    return parseQualityLevel(new JSONObject(src));
  }

  public QualityLevel parseQualityLevel(JSONObject jsonObject) throws JSONException {
    if (jsonObject == null)
      return null;

    // optString without a default yields an empty string, not null, when the label is missing.
    final String label = jsonObject.optString(PARAM_LABEL);
    // Each missing or non-numeric integer field becomes -1. For example, {"bitrate": 800000} gives
    // a width, height, index and playlistPosition of -1.
    final int bitrate = jsonObject.optInt(PARAM_BITRATE, -1);
    final int width = jsonObject.optInt(PARAM_WIDTH, -1);
    final int height = jsonObject.optInt(PARAM_HEIGHT, -1);
    final int index = jsonObject.optInt(PARAM_INDEX, -1);
    final int playlistPosition = jsonObject.optInt(PARAM_PLAYLIST_POSITION, -1);

    return new QualityLevel.Builder()
            .bitrate(bitrate)
            .height(height)
            .width(width)
            .trackIndex(index)
            .playlistPosition(playlistPosition)
            .label(label)
            .build();
  }

  public List<QualityLevel> listFromJson(String src) throws JSONException {
    if (src == null)
      return null;

    return listFromJson(new JSONArray(src));
  }

  public List<QualityLevel> listFromJson(JSONArray jsonArray) throws JSONException {
    if (jsonArray == null)
      return null;

    final List<QualityLevel> rv = new ArrayList<>();
    // Unlike the playlist item list, no element is skipped here: a non-object entry throws
    // JSONException and the whole list fails.
    for (int i = 0; i < jsonArray.length(); i++) {
      rv.add(parseQualityLevel(jsonArray.getJSONObject(i)));
    }
    return rv;
  }

  public JSONArray toJsonArray(final List<QualityLevel> list) {
    if (list == null)
      return null;

    final JSONArray jsonArray = new JSONArray();
    for (final QualityLevel qualityLevel : list) {
      jsonArray.put(toJson(qualityLevel));
    }

    return jsonArray;
  }
}
