/*
 * Forwards each ad event to the player's JavaScript side. Each method builds a call to
 * playerInstance.trigger with the event name quoted and the session inserted as written, then
 * hands that script to the JsExecutor. The methods differ only in the event name, and all of them
 * pass the same two true flags to runJavascript.
 */
package com.longtailvideo.jwplayer.ads;

import com.longtailvideo.jwplayer.core.JsExecutor;

public final class JsAdEventDispatcher implements AdEventDispatcher {
    /**
     * Runs each built script; it is set once in the constructor.
     */
    private final JsExecutor playerCore;

    public JsAdEventDispatcher(JsExecutor playerCore) {
        this.playerCore = playerCore;
    }

    @Override
    public final void adComplete(String session) {
        // The session is placed into the script unquoted, so it must already be valid JavaScript
        // such as an object literal. A session of {"id":1} yields
        // playerInstance.trigger('adComplete', {"id":1});
        String eventCall = String.format("trigger(%s, %s);", "'adComplete'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adPlay(String session) {
        // Same script shape as adComplete, with 'adPlay' as the event name.
        String eventCall = String.format("trigger(%s, %s);", "'adPlay'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adPause(String session) {
        String eventCall = String.format("trigger(%s, %s);", "'adPause'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adClick(String session) {
        String eventCall = String.format("trigger(%s, %s);", "'adClick'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adSkipped(String session) {
        String eventCall = String.format("trigger(%s, %s);", "'adSkipped'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adImpression(String session) {
        // Impressions use 'adImpression'; viewable impressions below go out under their own event
        // name.
        String eventCall = String.format("trigger(%s, %s);", "'adImpression'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adViewableImpression(String session) {
        String eventCall = String.format("trigger(%s, %s);", "'adViewableImpression'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }


    @Override
    public final void adTime(String session) {
        // Each time update builds and runs a fresh script string.
        String eventCall = String.format("trigger(%s, %s);", "'adTime'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adError(String session) {
        // Errors go through the same trigger call, and nothing here checks whether the script ran.
        String eventCall = String.format("trigger(%s, %s);", "'adError'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adRequest(String session) {
        String eventCall = String.format("trigger(%s, %s);", "'adRequest'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adBreakStart(String session) {
        // Break start and break end are separate trigger events, 'adBreakStart' and 'adBreakEnd'.
        String eventCall = String.format("trigger(%s, %s);", "'adBreakStart'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }

    @Override
    public final void adBreakEnd(String session) {
        String eventCall = String.format("trigger(%s, %s);", "'adBreakEnd'", session);
        playerCore.runJavascript(String.format("playerInstance.%s", eventCall), true, true);
    }
}
