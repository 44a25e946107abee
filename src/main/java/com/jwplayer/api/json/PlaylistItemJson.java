/*
 * Converts a PlaylistItem to and from a JSONObject, and lists of them to and from a JSONArray.
 * Nested parts go to the five converters passed to the constructor: sources, caption tracks, ad
 * breaks, IMA DAI settings and external metadata, each used in both directions. parsePlaylistItem
 * reads optional keys with defaults, gathers the ad schedule from either of two keys in array or
 * object form, then builds the item through PlaylistItem.Builder. toJson reads the item's fields
 * directly and leaves out null values. listFromJson drops items that fail to parse rather than
 * failing the whole list.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.media.ads.AdBreak;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistItemJson {

  /**
   * Typed as EventBridge, but used here only for toJson and parseImaDaiSettings of the item's IMA
   * DAI settings.
   */
  private final EventBridge imaDaiSettingsJson;
  private final PlaylistSourceJson sourcesJson;
  private final CaptionJsonConverter tracksJson;
  private final ExternalMetadataJson externalMetadataJson;
  private final AdBreakJson adBreakJson;

  public static final String PARAM_FILE = "file";
  public static final String PARAM_IMAGE = "image";
  public static final String PARAM_TITLE = "title";
  public static final String PARAM_DESCRIPTION = "description";
  public static final String PARAM_MEDIAID = "mediaid";
  public static final String PARAM_FEEDID = "feedid";
  public static final String PARAM_RECOMMENDATIONS = "recommendations";
  public static final String PARAM_USESWIDEVINE = "useswidevine";
  public static final String PARAM_SOURCES = "sources";
  public static final String PARAM_TRACKS = "tracks";
  public static final String PARAM_ADSCHEDULE = "adschedule";
  public static final String PARAM_HTTPHEADERS = "httpheaders";
  public static final String PARAM_IMA_DAI_SETTINGS = "imaDaiSettings";
  public static final String PARAM_START_TIME = "starttime";
  public static final String PARAM_DURATION = "duration";
  public static final String PARAM_EXTERNAL_METADATA = "externalMetadata";

  /**
   * The parser reads this only as a second key for the ad schedule; toJson always writes the
   * schedule under PARAM_ADSCHEDULE.
   */
  public static final String PARAM_SCHEDULE = "schedule";
  public static final String PARAM_SKIPPABLE_TIME_RANGES = "skippableTimeRanges";

  /**
   * The converters are kept by reference and shared by toJson and parsePlaylistItem. A null
   * converter fails with a NullPointerException when its part of an item is first written or read.
   */
  public PlaylistItemJson(EventBridge imaDaiSettingsJson, PlaylistSourceJson sourcesJson,
                          CaptionJsonConverter tracksJson, ExternalMetadataJson externalMetadataJson, AdBreakJson adBreakJson) {
    this.imaDaiSettingsJson = imaDaiSettingsJson;
    this.sourcesJson = sourcesJson;
    this.tracksJson = tracksJson;
    this.externalMetadataJson = externalMetadataJson;
    this.adBreakJson = adBreakJson;
  }

  public Object parseJson(String src) throws JSONException {
    return parsePlaylistItem(src);
  }

  public Object parseJson(JSONObject jsonObject) throws JSONException {
    return parsePlaylistItem(jsonObject);
  }

  /**
   * Untyped entry point; an argument that is not a PlaylistItem throws ClassCastException before
   * any JSON is built.
   */
  public JSONObject toJson(final Object item) {
    return toJson((PlaylistItem) item);
  }

  /**
   * putOpt skips null values, so absent fields are missing from the output rather than written as
   * JSON null. A JSONException stops the filling, and the keys added so far are still returned.
   */
  public JSONObject toJson(final PlaylistItem item) {
    final JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.putOpt(PARAM_TITLE, item.mTitle);
      jsonObject.putOpt(PARAM_DESCRIPTION, item.mDescription);
      jsonObject.putOpt(PARAM_FILE, item.mFile);
      jsonObject.putOpt(PARAM_IMAGE, item.mImage);
      jsonObject.putOpt(PARAM_MEDIAID, item.mMediaId);
      jsonObject.putOpt(PARAM_FEEDID, item.mFeedId);
      jsonObject.putOpt(PARAM_START_TIME, item.mStartTime);
      jsonObject.putOpt(PARAM_DURATION, item.mDuration);
      jsonObject.putOpt(PARAM_RECOMMENDATIONS, item.mRecommendations);

      // The nested converters' results also go through putOpt, so a null array from one of them
      // leaves its key out.
      jsonObject.putOpt(PARAM_SOURCES, sourcesJson.toJsonArray(item.mSources));
      jsonObject.putOpt(PARAM_TRACKS, tracksJson.listToJson(item.mTracks));
      jsonObject.putOpt(PARAM_ADSCHEDULE, adBreakJson.toJsonArray(item.mAdSchedule));

      if (item.mHttpHeaders != null) {
        jsonObject.put(PARAM_HTTPHEADERS, new JSONObject(item.mHttpHeaders));
      }

      // Always written, and true only when a DRM callback is set; parsePlaylistItem does not read
      // this key back.
      jsonObject.put(PARAM_USESWIDEVINE, item.mMediaDrmCallback != null);

      if (item.mImaDaiSettings != null) {
        jsonObject.putOpt(PARAM_IMA_DAI_SETTINGS, imaDaiSettingsJson.toJson(item.mImaDaiSettings));
      }

      // An empty metadata list is left out just like a null one.
      if (item.mExternalMetadata != null && item.mExternalMetadata.size() > 0) {
        jsonObject.putOpt(PARAM_EXTERNAL_METADATA, externalMetadataJson.toJsonArray(item.mExternalMetadata));
      }
    } catch (final JSONException e) {
      e.printStackTrace();
    }

    return jsonObject;
  }

  public PlaylistItem parsePlaylistItem(String src) throws JSONException {
    return parsePlaylistItem(new JSONObject(src));
  }

  /**
   * Missing string keys give null, and missing start time and duration give 0. Tracks, sources,
   * external metadata, IMA DAI settings and headers are read with getJSONArray or getJSONObject
   * when their key exists, so a key holding the wrong type throws JSONException for the whole
   * item.
   */
  public PlaylistItem parsePlaylistItem(JSONObject jsonObject) throws JSONException {

    final String title = jsonObject.optString(PARAM_TITLE, null);
    final String description = jsonObject.optString(PARAM_DESCRIPTION, null);
    final String file = jsonObject.optString(PARAM_FILE, null);
    final String image = jsonObject.optString(PARAM_IMAGE, null);
    final String mediaId = jsonObject.optString(PARAM_MEDIAID, null);
    final String feedId = jsonObject.optString(PARAM_FEEDID, null);
    final String recommendations = jsonObject.optString(PARAM_RECOMMENDATIONS, null);
    double startTime = jsonObject.optDouble(PARAM_START_TIME, 0);
    final int duration = jsonObject.optInt(PARAM_DURATION, 0);

    final List tracks = jsonObject.has(PlaylistItemJson.PARAM_TRACKS) ?
            tracksJson.listFromJson(jsonObject.getJSONArray(PlaylistItemJson.PARAM_TRACKS)) : null;

    final List sources = jsonObject.has(PlaylistItemJson.PARAM_SOURCES) ?
            sourcesJson.listFromJson(jsonObject.getJSONArray(PlaylistItemJson.PARAM_SOURCES)) : null;

    final List<ExternalMetadata> externalMetadataSet = jsonObject.has(PlaylistItemJson.PARAM_EXTERNAL_METADATA) ?
            externalMetadataJson.listFromJson(jsonObject.getJSONArray(PlaylistItemJson.PARAM_EXTERNAL_METADATA)) : null;

    final List<AdBreak> adSchedule;
    // The list stays null only when neither key exists; a key holding something other than an
    // array or object yields an empty list.
    if (jsonObject.has(PlaylistItemJson.PARAM_ADSCHEDULE) || jsonObject.has(PlaylistItemJson.PARAM_SCHEDULE)) {
      adSchedule = new ArrayList<>();

      // The schedule may be given either as an array or as an object keyed by break
      JSONArray array = jsonObject.optJSONArray(PlaylistItemJson.PARAM_ADSCHEDULE);
      array = array == null ? jsonObject.optJSONArray(PlaylistItemJson.PARAM_SCHEDULE) : array;

      // Both forms may be present at once. For example, with "adschedule" as an array of two
      // breaks and "schedule" as an object with one, the result holds the two array breaks
      // followed by the object's break.
      JSONObject object = jsonObject.optJSONObject(PlaylistItemJson.PARAM_ADSCHEDULE);
      object = object == null ? jsonObject.optJSONObject(PlaylistItemJson.PARAM_SCHEDULE) : object;

      if (array != null) {
        for (int i = 0; i < array.length(); i++) {
          adSchedule.add(adBreakJson.parseAdBreak(array.getJSONObject(i)));
        }
      }

      if (object != null) {
        // Breaks from the object are appended in the order the key iterator returns, and the keys
        // themselves are discarded.
        final Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
          final String key = iterator.next();
          adSchedule.add(adBreakJson.parseAdBreak(object.getJSONObject(key)));
        }
      }

    } else {
      adSchedule = null;
    }

    final ImaDaiSettings imaDaiSettings = jsonObject.has(PlaylistItemJson.PARAM_IMA_DAI_SETTINGS)
            ? imaDaiSettingsJson.parseImaDaiSettings(
            jsonObject.getJSONObject(PlaylistItemJson.PARAM_IMA_DAI_SETTINGS)) : null;

    final Map<String, String> httpHeaders;
    if (jsonObject.has(PlaylistItemJson.PARAM_HTTPHEADERS)) {
      httpHeaders = new HashMap<>();
      final JSONObject httpHeadersObj = jsonObject.getJSONObject(PlaylistItemJson.PARAM_HTTPHEADERS);
      final Iterator<String> iterator = httpHeadersObj.keys();
      while (iterator.hasNext()) {
        final String key = iterator.next();
        // Each header value is read with getString, so a failing value throws and the whole item
        // fails to parse.
        httpHeaders.put(key, httpHeadersObj.getString(key));
      }
    } else {
      httpHeaders = null;
    }

    return new PlaylistItem.Builder()
            .title(title)
            .description(description)
            .file(file)
            .image(image)
            .mediaId(mediaId)
            .feedId(feedId)
            .sources(sources)
            .tracks(tracks)
            .adSchedule(adSchedule)
            .httpHeaders(httpHeaders)
            .recommendations(recommendations)
            .imaDaiSettings(imaDaiSettings)
            .startTime(startTime)
            .externalMetadata(externalMetadataSet)
            .duration(duration)
            .build();
  }

  /**
   * A null string returns null, but text that is not a JSON array still throws.
   */
  public List<PlaylistItem> listFromJson(String src) throws JSONException {
    if (src == null)
      return null;
    return listFromJson(new JSONArray(src));
  }

  public List<PlaylistItem> listFromJson(JSONArray jsonArray) throws JSONException {
    if (jsonArray == null)
      return null;

    final List<PlaylistItem> rv = new ArrayList<>();
    // An element that is not an object, or that fails parsePlaylistItem, is printed and skipped.
    // The result can therefore be shorter than the input: three entries with one bad entry yield
    // two items.
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        rv.add(parsePlaylistItem(jsonArray.getJSONObject(i)));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return rv;
  }

  /**
   * A null list gives null. Each element goes through toJson, which dereferences it, so elements
   * must be non-null.
   */
  public JSONArray toJsonArray(final List<PlaylistItem> list) {
    if (list == null)
      return null;

    final JSONArray jsonArray = new JSONArray();
    for (final PlaylistItem item : list) {
      jsonArray.put(toJson(item));
    }

    return jsonArray;
  }
}
