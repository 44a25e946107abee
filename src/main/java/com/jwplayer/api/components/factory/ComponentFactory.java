/*
 * Builds an AdvertisingConfigJsonConverter from a new EventBridge, ScriptBridge, AdBreakJson and
 * Logger on every call, so no converter or collaborator is shared between callers.
 */
package com.jwplayer.api.components.factory;

import com.jwplayer.api.json.AdBreakJson;
import com.jwplayer.api.json.AdvertisingConfigJsonConverter;
import com.jwplayer.api.json.EventBridge;
import com.jwplayer.api.json.Logger;
import com.jwplayer.api.json.ScriptBridge;

public final class ComponentFactory {

    public static AdvertisingConfigJsonConverter create() {
        EventBridge mEventBridge = new EventBridge();
        ScriptBridge mScriptBridge = new ScriptBridge();
        return new AdvertisingConfigJsonConverter(mEventBridge, mScriptBridge, new AdBreakJson(), new Logger());
    }

}
