/*
 * Builds a PlayerConfigJsonConverter. Each call creates new playlist item, related, sharing and UI
 * converters and takes the advertising converter from ComponentFactory.create().
 */
package com.jwplayer.api.json;

import com.jwplayer.api.components.factory.ComponentFactory;

public class PlayerConfigJsonFactory {
  public static PlayerConfigJsonConverter providePlayerConfigJsonHelperInstance() {
    return new PlayerConfigJsonConverter(new PlaylistItemJson(new EventBridge(), new PlaylistSourceJson(), new CaptionJsonConverter(), new ExternalMetadataJson(), new AdBreakJson()),
            new RelatedConfigJson(), new SharingConfigJson(), ComponentFactory.create(), new UiConfigJson());
  }
}
