/*
 * Maps UiConfig's sixteen visibility flags to and from a JSON object of booleans under fixed
 * "has..." keys. toJson reads each display getter. parseUiConfig reads the same keys, pairs each
 * with its UiGroup, and calls show on a new UiConfig.Builder only for the groups whose flag is
 * true. A key absent from the input counts as false.
 */
package com.jwplayer.api.json;

import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.UiConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiConfigJson {

  public Object parseJson(String src) throws JSONException {
    return parseUiConfig(src);
  }

  public Object parseJson(JSONObject jsonObject) throws JSONException {
    return parseUiConfig(jsonObject);
  }

  public JSONObject toJson(final Object uiConfig) {
    return toJson((UiConfig) uiConfig);
  }

  /**
   * put is enough here rather than putOpt, because booleans are never null, so all sixteen keys
   * are written every time. A null config throws NullPointerException.
   */
  public JSONObject toJson(final UiConfig uiConfig) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("hasOverlay", uiConfig.isOverlayDisplayed());
      jsonObject.put("hasControlbar", uiConfig.isControlbarDisplayed());
      jsonObject.put("hasCenterControls", uiConfig.isCenterControlsDisplayed());
      jsonObject.put("hasNextUp", uiConfig.isNextUpDisplayed());
      jsonObject.put("hasSideSeek", uiConfig.isSideSeekDisplayed());
      jsonObject.put("hasError", uiConfig.isErrorDisplayed());
      jsonObject.put("hasPlaylist", uiConfig.isPlaylistDisplayed());
      jsonObject.put("hasQualitySubMenu", uiConfig.isQualitySubMenuDisplayed());
      jsonObject.put("hasCaptionsSubMenu", uiConfig.isCaptionSubMenuDisplayed());
      jsonObject.put("hasPlaybackRatesSubMenu", uiConfig.isPlaybackRatesSubMenuDisplayed());
      jsonObject.put("hasAudiotracksSubMenu", uiConfig.isAudiotracksSubMenuDisplayed());
      jsonObject.put("hasMenu", uiConfig.isMenuDisplayed());
      jsonObject.put("hasPlayerControlsContainer", uiConfig.isPlayerControlsContainerDisplayed());
      jsonObject.put("hasCastingMenu", uiConfig.isCastingMenuDisplayed());
      // Key names do not all follow the getter names: "hasChapters" comes from
      // isChapterMenuDisplayed and "hasAds" from isAdsControlsDisplayed, and parseUiConfig reads
      // these same spellings.
      jsonObject.put("hasChapters", uiConfig.isChapterMenuDisplayed());
      jsonObject.put("hasAds", uiConfig.isAdsControlsDisplayed());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public UiConfig parseUiConfig(String src) throws JSONException {
    return parseUiConfig(new JSONObject(src));
  }

  public UiConfig parseUiConfig(JSONObject jsonObject) throws JSONException {
    // Any missing or non-boolean value becomes false. For example, {} yields a config built with
    // no show call at all.
    final boolean hasOverlay = jsonObject.optBoolean("hasOverlay", false);
    final boolean hasControlbar = jsonObject.optBoolean("hasControlbar", false);
    final boolean hasCenterControls = jsonObject.optBoolean("hasCenterControls", false);
    final boolean hasNextUp = jsonObject.optBoolean("hasNextUp", false);
    final boolean hasSideSeek = jsonObject.optBoolean("hasSideSeek", false);
    final boolean hasError = jsonObject.optBoolean("hasError", false);
    final boolean hasPlaylist = jsonObject.optBoolean("hasPlaylist", false);
    final boolean hasQualitySubMenu = jsonObject.optBoolean("hasQualitySubMenu", false);
    final boolean hasCaptionsSubMenu = jsonObject.optBoolean("hasCaptionsSubMenu", false);
    final boolean hasPlaybackRatesSubMenu = jsonObject.optBoolean("hasPlaybackRatesSubMenu", false);
    final boolean hasAudiotracksSubMenu = jsonObject.optBoolean("hasAudiotracksSubMenu", false);
    final boolean hasMenu = jsonObject.optBoolean("hasMenu", false);
    final boolean hasPlayerControlsContainer = jsonObject.optBoolean("hasPlayerControlsContainer", false);
    final boolean hasCastingMenu = jsonObject.optBoolean("hasCastingMenu", false);
    final boolean hasChapter = jsonObject.optBoolean("hasChapters", false);
    final boolean hasAds = jsonObject.optBoolean("hasAds", false);

    // Each of the sixteen groups is a separate key, so no flag overwrites another. Adding a group
    // means adding its key here, in toJson and in the reads above.
    final Map<UiGroup, Boolean> viewMap = new HashMap<>();
    viewMap.put(UiGroup.PLAYER_CONTROLS_CONTAINER, hasPlayerControlsContainer);
    viewMap.put(UiGroup.OVERLAY, hasOverlay);
    viewMap.put(UiGroup.CONTROLBAR, hasControlbar);
    viewMap.put(UiGroup.CENTER_CONTROLS, hasCenterControls);
    viewMap.put(UiGroup.NEXT_UP, hasNextUp);
    viewMap.put(UiGroup.SIDE_SEEK, hasSideSeek);
    viewMap.put(UiGroup.ERROR, hasError);
    viewMap.put(UiGroup.PLAYLIST, hasPlaylist);
    viewMap.put(UiGroup.SETTINGS_QUALITY_SUBMENU, hasQualitySubMenu);
    viewMap.put(UiGroup.SETTINGS_CAPTIONS_SUBMENU, hasCaptionsSubMenu);
    viewMap.put(UiGroup.SETTINGS_PLAYBACK_SUBMENU, hasPlaybackRatesSubMenu);
    viewMap.put(UiGroup.SETTINGS_AUDIOTRACKS_SUBMENU, hasAudiotracksSubMenu);
    viewMap.put(UiGroup.SETTINGS_MENU, hasMenu);
    viewMap.put(UiGroup.CASTING_MENU, hasCastingMenu);
    viewMap.put(UiGroup.CHAPTERS, hasChapter);
    viewMap.put(UiGroup.ADS_CONTROL, hasAds);

    UiConfig.Builder builder = new UiConfig.Builder();
    // The order of the show calls follows the map's iteration order, not the order listed above. A
    // group with a false flag gets no call, so it keeps whatever state a new builder gives it.
    for (UiGroup uiGroup: viewMap.keySet()) {
      if (viewMap.get(uiGroup)) {
        builder.show(uiGroup);
      }
    }
    return builder.build();
  }
}
