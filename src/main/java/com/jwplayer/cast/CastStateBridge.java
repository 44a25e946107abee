/*
 * Sends player states to the casting plugin as JavaScript, so PlayerState.PAUSED becomes
 * playerInstance.plugins.casting.setState('paused'); run through the JsExecutor.
 */
package com.jwplayer.cast;

import com.jwplayer.pub.api.PlayerState;
import com.longtailvideo.jwplayer.core.JsExecutor;

import java.util.Locale;

public final class CastStateBridge {

    final JsExecutor player;

    public CastStateBridge(JsExecutor player) {
        this.player = player;
    }

    public final void sendState(PlayerState state) {
        String instruction = "setState('" + state.name().toLowerCase(Locale.US) + "');";
        JsExecutor executor = player;
        executor.executeJavascript("playerInstance.plugins.casting." + instruction, true, true);
    }
}
