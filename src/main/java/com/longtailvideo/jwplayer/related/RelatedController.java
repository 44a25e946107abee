package com.longtailvideo.jwplayer.related;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jwplayer.api.parsing.json.JsonHelperProvider;
import com.jwplayer.api.parsing.json.PlaylistItemJsonHelper;
import com.jwplayer.helpers.json.JsonHelper;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.core.events.errors.ErrorReporter;
import com.longtailvideo.jwplayer.core.events.routers.PlayerEventRouter;
import com.longtailvideo.jwplayer.core.events.routers.PlaylistEventRouter;
import com.longtailvideo.jwplayer.core.events.types.PlayerEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.related.events.FocusEvent;
import com.longtailvideo.jwplayer.related.events.PlaylistChangeEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles requests to view and use related and discovery functionality.  Emits changes to the
 * displayed set of related media to its listeners.
 */
public final class RelatedController implements VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnPlaylistListener,
    RelatedFeedListener {

  // configurations
  public final List<ItemListener> listeners;

  // Imported interfaces
  private final PlayerEventRouter playerEvents;
  /**
   * Handlers are added in start() and removed in onError() and before each re-add.
   */
  private final PlaylistEventRouter playlistEvents;

  // Current playlist item
  public PlaylistItem currentItem;
  // The chosen list of recommended or shown
  public List<PlaylistItem> relatedItems = new ArrayList<>();
  // A list of seen ids to filter out discovery video already shown
  private final Set<String> seenIds = new HashSet<>();
  // Helper class to send event trigger for related or discovery feature
  public RelatedEventSender eventSender;
  // Helper class to handle networking task for related or discovery feature
  private RelatedRequestFactory requestBuilder;
  // JSON helper
  private JsonHelper jsonHelper;
  // Error Reporting
  private ErrorReporter errorReporter;

  // Related plugin config
  public RelatedConfig config;
  // Current playlist
  private List<PlaylistItem> playlist;
  // The recommendation url for when there is no recommended uri in the current playlist item
  private String configFile;
  // Remember file type of the current playlist or discovery feed
  public String feedType;
  // Reason of the last feed shown, sent again with click events
  private String mode;
  // Storing inbound feed data
  public JSONObject feedData;
  // Remember the latest relatedFile uri as it changes with each call of onPlaylistItem
  public String relatedFile;
  // Last unique ID for a click event
  public String feedShownId = "";
  // Context for volley Request Queue
  private final Context context;
  // Remember that a remote request is in-progress, so we don't launch more than one
  private boolean requestInFlight = false;
  // Remember to show discovery as soon as the requested feed arrives
  private boolean pendingLoad = false;

  /**
   * Constructor
   *
   * @param context The Android app context
   * @param playerEvents Router for player events
   */
  public RelatedController(Context context, PlayerEventRouter playerEvents,
      PlaylistEventRouter playlistEvents, ErrorReporter errorReporter,
      RelatedEventSender eventSender, JsonHelper jsonHelper) {
    this.context = context;
    this.playerEvents = playerEvents;
    this.playlistEvents = playlistEvents;
    this.errorReporter = errorReporter;
    this.eventSender = eventSender;
    this.listeners = new ArrayList<>();
    this.feedType = "playlist";
    this.jsonHelper = jsonHelper;
    this.requestBuilder = new RelatedRequestFactory(this, this.errorReporter);
  }

  public final void start(RelatedConfig config) {
    // The ready signal goes out before the config is stored and listeners are registered.
    this.eventSender.player.notifyReady();
    this.config = config;
    // If file is defined, store it
    this.relatedFile = this.configFile = config.getFile();
    // Register unregister again to not duplicate listener

    playerEvents.removeListener(PlayerEventType.ERROR, this);
    playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);

    playerEvents.addListener(PlayerEventType.ERROR, this);
    playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);

    this.pendingLoad = false;
  }

  ////EVENT HANDLERS////////////////////////////////////////////////////////////////////////////////

  /**
   * Event handler for onPlaylistItem events.
   *
   * @param event onPlaylistItem event
   */
  @Override
  public final void onPlaylistItem(PlaylistItemEvent event) {
    // Remember a unique ID for every media we played so we don't show their recommendation
    if (event.getPlaylistItem().getMediaId() != null) {
      this.seenIds.add(event.getPlaylistItem().getMediaId());
    } else {
      this.seenIds.add(event.getPlaylistItem().getFile());
    }
    // Default to relatedConfig uri - try to use file specified in the playlist item, if defined
    if (event.getPlaylistItem().getRecommendations() == null && this.config == null) {
      return;
    }
    String recommendations = event.getPlaylistItem().getRecommendations();
    if (recommendations == null) {
      recommendations = this.config.getFile();
    }

    // Throws if no playlist event has arrived yet.
    int playlistSize = this.playlist.size();
    // On the last item, if a fetch has already begun the current relatedItems are shown now;
    // otherwise the feed is shown when it arrives.
    if (event.getIndex() == playlistSize - 1) {
      // We're on the last item - show discovery feature
      if (this.requestInFlight) {
        this.showDiscovery(this.relatedItems);
      } else {
        this.pendingLoad = true;
      }
    } else {
      try {
        // Focus moves to the next playlist item; failures such as an out-of-range index are
        // ignored.
        this.currentItem = this.playlist.get(event.getIndex() + 1);
        this.feedType = "playlist";
        FocusEvent focusEvent =
            new FocusEvent(this.currentItem, "playlist");
        for (ItemListener listener : this.listeners) {
          listener.onFocusItem(focusEvent);
        }
      } catch (Exception e) {
        // Do nothing
      }
    }
    // Bail if a request is already in flight.
    if (this.requestInFlight) {
      return;
    }
    // Prefer the recommendations feed of the playlist item
    if (recommendations != null && !recommendations.isEmpty()) {
      fetchRelated(recommendations.startsWith("//") ? "https:" + recommendations : recommendations);
    } else {
      // Otherwise the file of the related settings must be set
      if (this.configFile == null || this.configFile.isEmpty()) {
        this.requestBuilder.errorReporter
            .reportWarning("Related file URI unavailable");
        return;
      }
      // Request the related_uri set in the configurations by default
      fetchRelated(this.configFile.startsWith("//") ? "https:" + this.configFile : this.configFile);
    }
  }

  /**
   * Any kind of error - stop listening for player and playlist events.
   */
  @Override
  public final void onError(ErrorEvent event) {
    // Once any error arrives the controller stays detached until start() is called again.
    this.playerEvents.removeListener(PlayerEventType.ERROR, this);
    this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
  }

  /**
   * Event handler for onPlaylist events.
   *
   * @param event onPlaylist event
   */
  @Override
  public final void onPlaylist(PlaylistEvent event) {
    this.playlist = event.getPlaylist();
    // A new playlist allows a fresh fetch on the next item.
    this.requestInFlight = false;
    this.pendingLoad = false;
  }

  ////FEED TYPES///////////////////////////////////////////////////////////////////////////////////

  /**
   * Fetches the related feed from the given URI, as XML or JSON.
   */
  private void fetchRelated(final String uri) {
    this.relatedFile = uri;
    this.requestInFlight = true;
    // Each fetch creates its own queue; the request callbacks stop it once they finish.
    RequestQueue queue = Volley.newRequestQueue(this.context);

    // The choice between XML and JSON rests only on the URL extension.
    if (UrlUtils.isXmlUrl(uri)) {
      queue.add(this.requestBuilder.createXmlRequest(uri, queue));
    } else {
      queue.add(this.requestBuilder.createJsonRequest(uri, queue));
    }
  }

  /**
   * Switch playlist type to discovery if the player reached the end of playlist and send the
   * playlist JSON object to the related plugin.
   */
  public final void showDiscovery(List<PlaylistItem> items) {
    List<PlaylistItem> filteredItems = filterSeen(items);
    this.relatedItems = filteredItems;
    // Validate the discovery playlist data first before we shown them
    if (this.relatedItems != null && this.relatedItems.size() > 0) {
      // Notify the listeners with the new filtered item
      this.currentItem = this.relatedItems.get(0);
      this.feedType = "discovery";
      FocusEvent focusEvent =
          new FocusEvent(this.currentItem, "discovery");
      PlaylistChangeEvent playlistChangeEvent =
          new PlaylistChangeEvent(this.relatedItems);
      JSONObject playlistJson = new JSONObject();
      PlaylistItemJsonHelper itemJsonHelper =
          JsonHelperProvider.providePlaylistItemJsonHelperInstance();
      try {
        playlistJson.put("playlist", itemJsonHelper.toJsonArray(this.relatedItems));
        playlistJson.put("feedData", this.feedData);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The null relatedFile keeps relatedFile out of this payload; onclick is still added.
      this.eventSender.player.triggerPluginEvent("playlist",
          RelatedEventSender.buildClickJson(playlistJson, null));
      for (ItemListener listener : this.listeners) {
        listener.onPlaylistChanged(playlistChangeEvent);
        listener.onFocusItem(focusEvent);
      }
    } else {
      this.requestBuilder.errorReporter
          .reportError("Error code: 302602 Related playlist returned is empty", 302602);
    }
  }

  private List<PlaylistItem> filterSeen(List<PlaylistItem> items) {
    // With no seen ids the input list is returned unchanged, not copied.
    if (items == null || this.seenIds.isEmpty()) {
      return items;
    }
    List<PlaylistItem> itemList = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      PlaylistItem currentItem = items.get(i);
      // Items are matched by media id when present, else by file, the same keys onPlaylistItem
      // records.
      if ((currentItem.getMediaId() != null && !this.seenIds.contains(currentItem.getMediaId()))
          || (currentItem.getMediaId() == null && !this.seenIds.contains(currentItem.getFile()))) {
        itemList.add(currentItem);
      }
    }
    // Reset seen Ids if all items are seen or used up
    if (itemList.isEmpty()) {
      this.seenIds.clear();
      return items;
    }
    return itemList;
  }


  /**
   * Sends the event if related plugin is shown or hidden
   *
   * @param visibility Visibility of the plugin
   */
  public final void setVisible(boolean visibility, String method) {
    // Throws if the config's onComplete value is null.
    boolean autoplay = this.config != null && this.config.getOnComplete().equals("autoplay");
    if (!visibility) {
      feedShownId = "";
    }
    this.eventSender
        .sendFeedVisibility(method, this.relatedItems, this.feedData, this.relatedFile, visibility,
            autoplay);
  }

  /**
   * Send the event when playlist or discovery is shown
   *
   * @param reason Reason that the callout transpired
   * @param ui Type of UI showing related elements (playlist or discovery)
   * @param page Page number shown
   * @param items The complete set of results shown in the plugin's UI
   * @param viewable Indicates whether the player is considered viewable
   * @param timer Value sent as the auto timer
   */
  public final void showFeed(String reason, String ui, int page, List<PlaylistItem> items,
      boolean viewable, int timer) {
    // The reason is kept so later click events report the same mode.
    this.mode = reason;
    // A 12-character hex id; a UUID has 32 hex digits after the dashes are removed.
    String finalString = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 12);
    this.feedShownId = finalString;
    this.eventSender.sendFeedShown(this.mode, this.feedType, ui, page, items, viewable, this.feedData,
        this.relatedFile, finalString, timer);
  }

  /**
   * Send the event when user actively select an item
   *
   * @param ui Type of UI showing related elements (playlist or discovery)
   * @param page Page number of the item clicked
   * @param items The complete set of results shown in the plugin's UI
   * @param item PlaylistItem clicked
   * @param mouse Value sent as the viewable flag
   */
  public final void clickFeed(String ui, int page, List<PlaylistItem> items, PlaylistItem item,
      boolean mouse) {
    // mode and feedShownId come from the last showFeed call, which ties the click to that feed
    // display.
    this.eventSender.sendFeedClick(this.mode, this.feedType, ui, page, items, item, mouse,
        this.feedData, this.relatedFile, this.feedShownId);
  }

  @Override
  public final void onItems(List<PlaylistItem> list) {
    // A pending last-item request is shown as discovery at once instead of being stored.
    if (this.pendingLoad) {
      this.pendingLoad = false;
      this.showDiscovery(list);
    } else {
      // Don't show just yet
      if (this.relatedItems != null) {
        // Clearing and then adding is replaced right away by the filtered list on the next line.
        this.relatedItems.clear();
      }
      this.relatedItems.addAll(list);
      this.relatedItems = filterSeen(list);
      PlaylistChangeEvent playlistChangeEvent =
          new PlaylistChangeEvent(this.relatedItems);
      for (ItemListener listener : listeners) {
        // notify discovery listeners only
        if (listener instanceof DiscoveryListener) {
          ((DiscoveryListener) listener).onDiscoveryPlaylist(playlistChangeEvent);
        }
      }
    }
  }

  @Override public final void onFeedData(JSONObject obj) {
    this.feedData = obj;
  }

  /**
   * All plugin notifications are multicast to all listeners.
   */
  public interface ItemListener {

    /**
     * Alerts the listener to the need to update the "focused" item in the playlist display.
     *
     * @param focusEvent Object identifying item of interest
     */
    void onFocusItem(FocusEvent focusEvent);

    /**
     * Alerts the listener to update their list of playlist items.
     *
     * @param playlistEvent onPlaylist event
     */
    void onPlaylistChanged(PlaylistChangeEvent playlistEvent);
  }

  /**
   * Listener that also receives discovery playlists.
   */
  public interface DiscoveryListener extends ItemListener {

    /**
     * Alerts the listener when completed fetching a discovery playlist to display to the user.
     */
    void onDiscoveryPlaylist(PlaylistChangeEvent playlistEvent);
  }
}
