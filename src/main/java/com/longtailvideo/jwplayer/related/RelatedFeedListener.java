package com.longtailvideo.jwplayer.related;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Interface to send out fetch request results to listener.
 */
public interface RelatedFeedListener {
  /**
   * Alerts the listener when finished fetching and parsing a feed.
   * @param items List of PlaylistItems parsed from the feed request
   */
  void onItems(List<PlaylistItem> items);

  /**
   * Alerts the listener when finished fetching a feed to store and pass to the event sender.
   * @param obj The JSON object response from the get call
   */
  void onFeedData(JSONObject obj);
}
