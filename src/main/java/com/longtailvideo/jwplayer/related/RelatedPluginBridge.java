package com.longtailvideo.jwplayer.related;

import com.longtailvideo.jwplayer.core.ExternalCommander;
import com.longtailvideo.jwplayer.player.RelatedPluginCommands;

/**
 * Enables communication with the related plugin from other JW Player SDK components.
 */
public final class RelatedPluginBridge implements RelatedPluginCommands {

  /**
   * Every call runs JavaScript in the web player through this commander.
   */
  private final ExternalCommander core;

  /**
   * Creates a new bridge to the related plugin, talking via the externalCommander.
   */
  public RelatedPluginBridge(ExternalCommander core) {
    this.core = core;
  }

  @Override
  public final void togglePlugin(boolean open) {
    // Opens or closes the related plugin in the web player
    String method = open ? "open" : "close";
    // Checking for the plugin first makes the call a no-op when the related plugin is not loaded.
    String script = "var relatedPlugin = playerInstance.getPlugin('related');"
        + "if (relatedPlugin) relatedPlugin.%s();";
    core.execute(String.format(script, method), true, true);
  }

  @Override
  public final void triggerPluginEvent(String eventName, String eventData) {
    // eventData is spliced in as a raw JavaScript literal, so it must already be valid JSON text,
    // as RelatedEventSender produces.
    core.execute("playerInstance.plugins.related.trigger('" + eventName + "'," + eventData + ");", true,
        true);
  }

  @Override
  public final void notifyReady() {
    // Fired once per start() call so the web side knows the native controller is listening.
    core.execute("playerInstance.trigger('relatedReady', {});", true, true);
  }
}
