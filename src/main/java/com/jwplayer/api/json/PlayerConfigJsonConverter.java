/*
 * Converts a PlayerConfig to and from a JSON object, passing the playlist item, related, sharing,
 * advertising and UI sections to the converters given to the constructor. toJson writes fixed
 * defaults first, then optional fields that are skipped when null, then the nested sections.
 * parseJson reads only the keys that are present and feeds them to a PlayerConfig.Builder, so
 * absent keys keep the builder's own defaults. The playlist is read before the related section
 * because the media id of its last item is passed to the related converter. Most JSON errors
 * during parsing end in a null result rather than an exception.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep the five sub-converters for their whole life and hold no other state.
 */
public class PlayerConfigJsonConverter {

  /**
   * Arguments are stored without null checks; a null converter fails only when its section is
   * converted.
   */
  public PlayerConfigJsonConverter(PlaylistItemJson playlistItemJson,
                                   RelatedConfigJson relatedConfigJson,
                                   SharingConfigJson sharingConfigJson,
                                   AdvertisingConfigJsonConverter advertisingConfigJsonConverter,
                                   UiConfigJson uiConfigJson) {
    playlistItemConverter = playlistItemJson;
    relatedConfigConverter = relatedConfigJson;
    sharingConfigConverter = sharingConfigJson;
    advertisingConfigConverter = advertisingConfigJsonConverter;
    uiConfigConverter = uiConfigJson;
  }

  /**
   * putOpt leaves a key out when its value is null, so an unset Boolean such as mute is absent
   * from the output rather than false.
   */
  public JSONObject toJson(PlayerConfig playerConfig) {
    JSONObject jsonPlayerConfig = new JSONObject();
    try {
      // These seven entries are written on every call, whatever the config holds, and parseJson
      // never reads them back.
      jsonPlayerConfig.put(PARAM_MOBILE_SDK, DEFAULT_MOBILE_SDK_VALUE);
      jsonPlayerConfig.put(PARAM_BACKGROUND_LOADING, DEFAULT_BACKGROUND_LOADING_VALUE);
      jsonPlayerConfig.put(PARAM_BASE, DEFAULT_BASE_VALUE);
      jsonPlayerConfig.put(PARAM_SDK_PLATFORM, DEFAULT_SDK_PLATFORM_VALUE);
      jsonPlayerConfig.put(PARAM_HEIGHT, DEFAULT_HEIGHT_VALUE);
      jsonPlayerConfig.put(PARAM_WIDTH, DEFAULT_WIDTH_VALUE);
      jsonPlayerConfig.put(PARAM_COOKIES, DEFAULT_COOKIES_VALUE);
      jsonPlayerConfig.putOpt(PARAM_MUTE, playerConfig.mMute);
      jsonPlayerConfig.putOpt(PARAM_AUTO_START, playerConfig.mAutostart);
      // A percentage takes priority over the plain offset. For example, a percentage of 25 is
      // written as the string "25%", which parseJson turns back into a percentage.
      if (playerConfig.mNextUpOffsetPercentage == null) {
        jsonPlayerConfig.putOpt(PARAM_NEXT_UP_OFFSET, playerConfig.mNextUpOffset);
      } else {
        jsonPlayerConfig.putOpt(PARAM_NEXT_UP_OFFSET,
            String.valueOf(playerConfig.mNextUpOffsetPercentage).concat("%"));
      }
      jsonPlayerConfig.putOpt(PARAM_REPEAT, playerConfig.mRepeat);
      jsonPlayerConfig.putOpt(PARAM_DISPLAY_TITLE, playerConfig.mDisplayTitle);
      jsonPlayerConfig.putOpt(PARAM_DISPLAY_DESCRIPTION, playerConfig.mDisplayDescription);
      jsonPlayerConfig.putOpt(PARAM_STRETCHING, playerConfig.mStretching);
      jsonPlayerConfig.putOpt(PARAM_THUMBNAIL_PREVIEW, playerConfig.mThumbnailPreview);
      // Preload is always written: null or true gives "auto", and false gives "none".
      final String preload = (playerConfig.mPreload == null || playerConfig.mPreload)
          ? PARAM_AUTO
          : PARAM_NONE;
      jsonPlayerConfig.put(PARAM_PRELOAD, preload);

      // The item array is written first and then replaced by the URL when one is set, because put
      // on an existing key overwrites it; a config with both ends up with only the URL string.
      jsonPlayerConfig.putOpt(PARAM_PLAYLIST, playlistItemConverter.toJsonArray(playerConfig.mPlaylist));
      if (playerConfig.mPlaylistUrl != null) {
        jsonPlayerConfig.putOpt(PARAM_PLAYLIST, playerConfig.mPlaylistUrl);
      }
      jsonPlayerConfig.putOpt(PARAM_PLAYLIST_INDEX, playerConfig.mPlaylistIndex);
      jsonPlayerConfig.put(PARAM_USE_TEXTURE_VIEW, playerConfig.useTextureView());
      // Each rate is copied as a double into a new array; null rates leave the key absent.
      if (playerConfig.mPlaybackRates != null) {
        JSONArray playbackRates = new JSONArray();
        for (double selectablePlaybackRate : playerConfig.mPlaybackRates) {
          playbackRates.put(selectablePlaybackRate);
        }
        jsonPlayerConfig.putOpt(PARAM_PLAYBACK_RATES, playbackRates);
      }

      // Each nested section is added only when its converter produced at least one key, so an
      // empty sub-config leaves no empty object behind.
      if (playerConfig.mRelatedConfig != null) {
        JSONObject jsonRelated = relatedConfigConverter.toJson(playerConfig.mRelatedConfig);
        if (jsonRelated.length() > 0) {
          jsonPlayerConfig.putOpt(PARAM_RELATED, jsonRelated);
        }
      }
      if (playerConfig.mSharingConfig != null) {
        JSONObject jsonSharing = sharingConfigConverter.toJson(playerConfig.mSharingConfig);
        if (jsonSharing.length() > 0) {
          jsonPlayerConfig.putOpt(PARAM_SHARING, jsonSharing);
        }
      }
      if (playerConfig.mUiConfig != null) {
        JSONObject jsonUiConfig = uiConfigConverter.toJson(playerConfig.mUiConfig);
        if (jsonUiConfig.length() > 0) {
          jsonPlayerConfig.putOpt(PARAM_UI_CONFIG, jsonUiConfig);
        }
      }
      // The key is skipped when the config has no advertising, since putOpt ignores a null value.
      jsonPlayerConfig.putOpt(PARAM_ADVERTISING, playerConfig.mAdvertisingConfig != null
          ? advertisingConfigConverter.toJson(playerConfig.mAdvertisingConfig)
          : null);
      jsonPlayerConfig.putOpt(PARAM_ALLOW_CROSS_PROTOCOL_REDIRECTS_SUPPORT, playerConfig.mAllowCrossProtocolRedirects);
    } catch (JSONException e) {
      // The partly filled object is still returned.
      e.printStackTrace();
    }
    return jsonPlayerConfig;
  }

  /**
   * Malformed text is printed here and turned into null rather than thrown.
   */
  public PlayerConfig parseJson(String jsonData) {
    try {
      JSONObject dataObject = new JSONObject(jsonData);
      return parseJson(dataObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Although JSONException is declared, the body catches it and returns null, so the only
   * exceptions callers can see are of other types.
   */
  public PlayerConfig parseJson(JSONObject jsonPlayerConfig) throws JSONException {
    PlayerConfig playerConfig;
    try {
      PlayerConfig.Builder playerConfigBuilder = new PlayerConfig.Builder();
      // A top-level file with a title or a description is treated as one playlist item parsed from
      // the whole object, for example {"file":"a.mp4","title":"A"}. A file with neither goes to
      // the builder's file and image instead, each null when absent.
      if (jsonPlayerConfig.has(PARAM_FILE) && (jsonPlayerConfig.has(PARAM_TITLE) || jsonPlayerConfig.has(PARAM_DESCRIPTION))) {
        List<PlaylistItem> playlistItems = new ArrayList<>();
        playlistItems.add(playlistItemConverter.parseJson(jsonPlayerConfig));
        playerConfigBuilder.playlist(playlistItems);
      } else {
        playerConfigBuilder.file(jsonPlayerConfig.optString(PARAM_FILE, null));
        playerConfigBuilder.image(jsonPlayerConfig.optString(PARAM_IMAGE, null));
      }
      // getBoolean accepts a boolean or the strings "true" and "false"; any other value throws and
      // the whole parse returns null. The same holds for the boolean keys below.
      if (jsonPlayerConfig.has(PARAM_MUTE)) {
        playerConfigBuilder.mute(jsonPlayerConfig.getBoolean(PARAM_MUTE));
      }
      if (jsonPlayerConfig.has(PARAM_USE_TEXTURE_VIEW)) {
        playerConfigBuilder.useTextureView(jsonPlayerConfig.optBoolean(PARAM_USE_TEXTURE_VIEW, false));
      }
      if (jsonPlayerConfig.has(PARAM_AUTO_START)) {
        playerConfigBuilder.autostart(jsonPlayerConfig.getBoolean(PARAM_AUTO_START));
      }
      if (jsonPlayerConfig.has(PARAM_NEXT_UP_OFFSET)) {
        // getString also accepts a number, so 10 and "10" both work. With a percent sign, the
        // digits before it become the percentage, so "25%" gives 25. A prefix that is not an
        // integer, such as "12.5%", throws NumberFormatException, which the JSONException handler
        // below does not catch.
        String nextUpOffset = jsonPlayerConfig.getString(PARAM_NEXT_UP_OFFSET);
        if(nextUpOffset.contains("%")) {
          // Handle the case where next up offset is being set as a percentage
          int percentXIndex = nextUpOffset.indexOf("%");
          playerConfigBuilder.nextUpOffsetPercentage(Integer.parseInt(nextUpOffset.substring(0, percentXIndex)));
        } else {
          playerConfigBuilder.nextUpOffset(jsonPlayerConfig.getInt(PARAM_NEXT_UP_OFFSET));
        }
      }
      if (jsonPlayerConfig.has(PARAM_REPEAT)) {
        playerConfigBuilder.repeat(jsonPlayerConfig.getBoolean(PARAM_REPEAT));
      }
      if (jsonPlayerConfig.has(PARAM_ALLOW_CROSS_PROTOCOL_REDIRECTS_SUPPORT)) {
        playerConfigBuilder.allowCrossProtocolRedirects(jsonPlayerConfig.getBoolean(PARAM_ALLOW_CROSS_PROTOCOL_REDIRECTS_SUPPORT));
      }
      if (jsonPlayerConfig.has(PARAM_DISPLAY_TITLE)) {
        playerConfigBuilder.displayTitle(jsonPlayerConfig.getBoolean(PARAM_DISPLAY_TITLE));
      }
      if (jsonPlayerConfig.has(PARAM_DISPLAY_DESCRIPTION)) {
        playerConfigBuilder.displayDescription(jsonPlayerConfig.getBoolean(PARAM_DISPLAY_DESCRIPTION));
      }
      if (jsonPlayerConfig.has(PARAM_STRETCHING)) {
        playerConfigBuilder.stretching(jsonPlayerConfig.optString(PARAM_STRETCHING, null));
      }
      if (jsonPlayerConfig.has(PARAM_THUMBNAIL_PREVIEW)) {
        // A value that cannot be read as a number falls back to 103.
        playerConfigBuilder.thumbnailPreview(jsonPlayerConfig.optInt(PARAM_THUMBNAIL_PREVIEW, 103));
      }
      if (jsonPlayerConfig.has(PARAM_PRELOAD)) {
        String preload = jsonPlayerConfig.optString(PARAM_PRELOAD, PARAM_AUTO);
        // Any value other than "none" turns preload on, including "auto" and unrecognised strings.
        playerConfigBuilder.preload(!preload.equals(PARAM_NONE));
      }
      // Holds the media id of the last item of an array playlist. It stays null for a URL
      // playlist, an empty array or no playlist, and is handed to the related converter below.
      String mostRecentSliceTag = null;
      if (jsonPlayerConfig.has(PARAM_PLAYLIST)) {
        // A string is taken as a playlist URL; anything else must be an array, or getJSONArray
        // throws and the parse returns null.
        if (jsonPlayerConfig.get(PARAM_PLAYLIST) instanceof String) {
          playerConfigBuilder.playlistUrl(jsonPlayerConfig.getString(PARAM_PLAYLIST));
        } else {
          List<PlaylistItem> playlist = playlistItemConverter.listFromJson(jsonPlayerConfig.getJSONArray(PARAM_PLAYLIST));
          if (playlist.size() > 0) {
            PlaylistItem lastItem = playlist.get(playlist.size() - 1);
            mostRecentSliceTag = lastItem.getMediaId();
          }
          playerConfigBuilder.playlist(playlist);
        }
      }
      // A top-level sources array, used only when there is no playlist key, becomes the single
      // item of a new playlist. This writes "playlist" into the caller's JSONObject and removes
      // "sources" from it, so the input is changed after the call; the slice tag is not set on
      // this path.
      if (jsonPlayerConfig.has(PARAM_SOURCES) && !jsonPlayerConfig.has(PARAM_PLAYLIST)) {
        // Create a JSONObject to hold the sources
        JSONObject playlistItem = new JSONObject();
        playlistItem.put(PARAM_SOURCES, jsonPlayerConfig.getJSONArray(PARAM_SOURCES));

        // Create a JSONArray to hold the object
        JSONArray sourcesPlaylistArray = new JSONArray();
        sourcesPlaylistArray.put(playlistItem);

        // add the JSONArray to the player config JSONObject
        jsonPlayerConfig.put(PARAM_PLAYLIST, sourcesPlaylistArray);
        jsonPlayerConfig.remove(PARAM_SOURCES);

        playerConfigBuilder.playlist(playlistItemConverter.listFromJson(jsonPlayerConfig.getJSONArray(PARAM_PLAYLIST)));
      }
      if (jsonPlayerConfig.has(PARAM_PLAYLIST_INDEX)) {
        playerConfigBuilder.playlistIndex(jsonPlayerConfig.getInt(PARAM_PLAYLIST_INDEX));
      }
      if (jsonPlayerConfig.has(PARAM_RELATED)) {
        // The related converter receives the slice tag found above, which is null unless an array
        // playlist had items.
        playerConfigBuilder.relatedConfig(relatedConfigConverter.parseJson(jsonPlayerConfig.getJSONObject(PARAM_RELATED), mostRecentSliceTag));
      }
      if (jsonPlayerConfig.has(PARAM_SHARING)) {
        playerConfigBuilder.sharingConfig(sharingConfigConverter.parseJson(jsonPlayerConfig.getJSONObject(PARAM_SHARING)));
      }
      if (jsonPlayerConfig.has(PARAM_UI_CONFIG)) {
        playerConfigBuilder.uiConfig(uiConfigConverter.parseJson(jsonPlayerConfig.getJSONObject(PARAM_UI_CONFIG)));
      }
      // optJSONObject returns null both when the key is missing and when it holds something other
      // than an object, so a non-object value is ignored instead of failing the parse.
      JSONObject advertisingObject = jsonPlayerConfig.optJSONObject(PARAM_ADVERTISING);
      if (advertisingObject != null) {
        playerConfigBuilder.advertisingConfig(advertisingConfigConverter.parseJson(advertisingObject));
      }
      List<Float> playbackRates = null;
      if (jsonPlayerConfig.has(PARAM_PLAYBACK_RATES)) {
        JSONArray playbackRatesArray = jsonPlayerConfig.getJSONArray(PARAM_PLAYBACK_RATES);
        playbackRates = parsePlaybackRates(playbackRatesArray);
      }
      // Rates pass through a Float list and are widened back to double, so 1.1 arrives as about
      // 1.100000023841858 rather than exactly 1.1.
      if (playbackRates != null) {
        double[] playbackRateArray = new double[playbackRates.size()];
        for (int i = 0; i < playbackRates.size(); i++) playbackRateArray[i] = playbackRates.get(i);
        playerConfigBuilder.playbackRates(playbackRateArray);
      }
      playerConfig = playerConfigBuilder.build();
    } catch (JSONException e) {
      e.printStackTrace();
      // Any JSON error drops every field already set on the builder.
      return null;
    }
    return playerConfig;
  }

  private static List<Float> parsePlaybackRates(JSONArray jsonArray) throws JSONException {
    // Keep only numeric rates between 0.25 and 4, skipping the others
    List<Float> values = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      // Each element is checked by its runtime type, so a Long or a numeric string such as "1.5"
      // is skipped. The range test runs on the float value and includes both ends; for example,
      // [0.25, 4, 5, "1"] gives [0.25, 4.0].
      Object object = jsonArray.get(i);
      if ((object instanceof Double || object instanceof Integer) &&
              (float) jsonArray.getDouble(i) <= 4 && (float) jsonArray.getDouble(i) >= 0.25)
        values.add((float) jsonArray.getDouble(i));
    }
    return values;
  }

  /**
   * Set once by the constructor and used by both conversion directions.
   */
  private PlaylistItemJson playlistItemConverter;
  private RelatedConfigJson relatedConfigConverter;
  private SharingConfigJson sharingConfigConverter;
  private AdvertisingConfigJsonConverter advertisingConfigConverter;
  private UiConfigJson uiConfigConverter;

  /**
   * Key names used by both toJson and parseJson; PARAM_AUTO and PARAM_NONE are values of the
   * preload key rather than keys.
   */
  public static final String PARAM_FILE = "file";
  public static final String PARAM_IMAGE = "image";
  public static final String PARAM_TITLE = "title";
  public static final String PARAM_DESCRIPTION = "description";
  public static final String PARAM_MUTE = "mute";
  public static final String PARAM_AUTO_START = "autostart";
  public static final String PARAM_NEXT_UP_OFFSET = "nextupoffset";
  public static final String PARAM_REPEAT = "repeat";
  public static final String PARAM_BACKGROUND_LOADING = "backgroundLoading";
  public static final String PARAM_DISPLAY_TITLE = "displaytitle";
  public static final String PARAM_DISPLAY_DESCRIPTION = "displaydescription";
  public static final String PARAM_STRETCHING = "stretching";
  public static final String PARAM_THUMBNAIL_PREVIEW = "thumbnailPreview";
  public static final String PARAM_AUTO = "auto";
  public static final String PARAM_NONE = "none";
  public static final String PARAM_USE_TEXTURE_VIEW = "useTextureView";
  public static final String PARAM_PRELOAD = "preload";
  public static final String PARAM_PLAYLIST = "playlist";
  public static final String PARAM_PLAYLIST_INDEX = "playlistIndex";
  public static final String PARAM_PLAYBACK_RATES = "playbackRates";
  public static final String PARAM_RELATED = "related";
  public static final String PARAM_SHARING = "sharing";
  public static final String PARAM_SOURCES = "sources";
  public static final String PARAM_MOBILE_SDK = "mobileSdk";
  public static final String PARAM_BASE = "base";
  public static final String PARAM_SDK_PLATFORM = "sdkplatform";
  public static final String PARAM_HEIGHT = "height";
  public static final String PARAM_WIDTH = "width";
  public static final String PARAM_COOKIES = "cookies";
  public static final String PARAM_UI_CONFIG = "uiConfig";
  public static final String PARAM_ADVERTISING = "advertising";
  public static final String PARAM_ALLOW_CROSS_PROTOCOL_REDIRECTS_SUPPORT = "allowCrossProtocolRedirectsSupport";
  public static final boolean DEFAULT_MOBILE_SDK_VALUE = true;
  public static final boolean DEFAULT_BACKGROUND_LOADING_VALUE = true;
  public static final String DEFAULT_BASE_VALUE = ".";
  public static final String DEFAULT_SDK_PLATFORM_VALUE = "1";
  /**
   * The height and width defaults are percentage strings, not numbers.
   */
  public static final String DEFAULT_HEIGHT_VALUE = "100%";
  public static final String DEFAULT_WIDTH_VALUE = "100%";
  public static final boolean DEFAULT_COOKIES_VALUE = false;
}
