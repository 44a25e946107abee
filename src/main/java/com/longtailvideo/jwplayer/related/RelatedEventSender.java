package com.longtailvideo.jwplayer.related;

import com.jwplayer.api.parsing.json.JsonHelperProvider;
import com.jwplayer.api.parsing.json.PlaylistItemJsonHelper;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.player.RelatedPluginCommands;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends external interface API calls to notify on feed interaction events.
 */
public final class RelatedEventSender {

  // Strings used below
  private static final String OPEN = "open";
  private static final String CLOSE = "close";
  private static final String VISIBLE = "visible";
  private static final String METHOD = "method";
  private static final String FEED_SHOWN_ID = "feedShownId";
  private static final String FEED = "feed";
  private static final String ITEMS = "items";
  private static final String AUTOPLAY = "autoplay";
  private static final String FEED_DATA = "feedData";
  private static final String RELATED_FILE = "relatedFile";
  private static final String ONCLICK = "onclick";
  private static final String REASON = "reason";
  private static final String ITEMS_SHOWN = "itemsShown";
  private static final String TARGET = "target";
  private static final String AUTOTIMER = "autoTimer";
  private static final String VIEWABLE = "viewable";
  private static final String INDEX = "index";
  private static final String UI = "ui";
  private static final String PAGE = "page";
  private static final String MODE = "mode";

  /**
   * Public so RelatedController can reach notifyReady and triggerPluginEvent directly.
   */
  public RelatedPluginCommands player;

  /**
   * Constructor
   *
   * @param p The related plugin commands of the player
   */
  public RelatedEventSender(RelatedPluginCommands p) {
    this.player = p;
  }

  /**
   * Sends the event indicating that the related plugin is opened or closed.
   */
  public final void sendFeedVisibility(String method, List<PlaylistItem> items,
      JSONObject feedData, String relatedFile, boolean visible, boolean autoplay) {

    JSONObject json = new JSONObject();
    try {
      json.put(VISIBLE, visible);
      json.put(METHOD, method);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // A close event carries only visible and method; feed, items, autoplay and feed data are added
    // only when opening.
    if (visible) {
      PlaylistItemJsonHelper jsonHelper =
          JsonHelperProvider.providePlaylistItemJsonHelperInstance();
      try {
        json.put(FEED, relatedFile);
        // Items are serialized at send time, so later changes to the list do not reach the plugin.
        json.put(ITEMS, jsonHelper.toJsonArray(items));
        json.put(AUTOPLAY, autoplay);
        json.put(FEED_DATA, feedData);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // buildClickJson also adds relatedFile when it is non-null and always sets onclick to "play".
    String newJson = RelatedEventSender.buildClickJson(json, relatedFile);
    // The event name follows the visibility flag, not the method argument.
    this.player.triggerPluginEvent(visible ? OPEN : CLOSE, newJson);
  }

  /**
   * Sends the event indicating that the related plugin item is shown.
   *
   * @param reason Reason that the callout transpired
   * @param mode Type of related mode used
   * @param ui Type of UI showing related elements
   * @param page Page number shown
   * @param items Result items displayed in the plugin's UI
   * @param viewable Indicates whether the player is considered viewable
   * @param feedData Feed data as a JSON object
   * @param relatedFile The URL of the feed used
   * @param feedShownId Unique string to associate actions in the player with this feed instance
   * @param autoTimer Value sent as the auto timer
   */
  public final void sendFeedShown(String reason, String mode, String ui, int page,
      List<PlaylistItem> items, boolean viewable, JSONObject feedData, String relatedFile,
      String feedShownId, int autoTimer) {
    JSONObject json = new JSONObject();
    PlaylistItemJsonHelper jsonHelper =
        JsonHelperProvider.providePlaylistItemJsonHelperInstance();
    String newJson;
    try {
      json.put(MODE, mode);
      json.put(FEED_DATA, feedData);
      json.put(FEED_SHOWN_ID, feedShownId);
      // The whole list shown goes under itemsShown, not just the visible page.
      json.put(ITEMS_SHOWN, jsonHelper.toJsonArray(items));
      json.put(PAGE, page);
      json.put(REASON, reason);
      json.put(AUTOTIMER, autoTimer);
      json.put(UI, ui);
      json.put(VIEWABLE, viewable);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Any put that failed above leaves the remaining keys unset, but the event is still sent with
    // whatever was added.
    newJson = RelatedEventSender.buildClickJson(json, relatedFile);
    this.player.triggerPluginEvent("feedShown", newJson);
  }

  /**
   * Sends the event indicating that the related plugin item is clicked.
   *
   * @param reason Reason that the callout transpired
   * @param mode Type of related mode used
   * @param ui Type of UI showing related element
   * @param page Page number of the item clicked
   * @param items Result items displayed in the plugin's UI
   * @param item PlaylistItem clicked
   * @param viewable Value sent as the viewable flag
   * @param feedData Feed data as a JSON object
   * @param relatedFile The URL of the feed used
   * @param feedShownId Unique string to associate actions in the player with this feed instance
   */
  public final void sendFeedClick(String reason, String mode, String ui, int page,
      List<PlaylistItem> items,
      PlaylistItem item, boolean viewable, JSONObject feedData, String relatedFile,
      String feedShownId) {
    JSONObject json = new JSONObject();
    PlaylistItemJsonHelper jsonHelper =
        JsonHelperProvider.providePlaylistItemJsonHelperInstance();
    String newJson;
    try {
      json.put(MODE, mode);
      json.put(FEED_DATA, feedData);
      json.put(FEED_SHOWN_ID, feedShownId);
      json.put(ITEMS_SHOWN, jsonHelper.toJsonArray(items));
      json.put(PAGE, page);
      json.put(REASON, reason);
      json.put(UI, ui);
      json.put(VIEWABLE, viewable);
      json.put(TARGET, jsonHelper.toJson(item));
      // The index is 1-based; an item not in the list gives 0, since indexOf returns -1.
      json.put(INDEX, items.indexOf(item) + 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    newJson = RelatedEventSender.buildClickJson(json, relatedFile);
    this.player.triggerPluginEvent("feedClick", newJson);
  }

  /**
   * Build the json string
   */
  public static String buildClickJson(JSONObject json, String relatedFile) {
    try {
      if (relatedFile != null) {
        json.put(RELATED_FILE, relatedFile);
      }
      json.put(ONCLICK, "play");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json.toString();
  }
}
