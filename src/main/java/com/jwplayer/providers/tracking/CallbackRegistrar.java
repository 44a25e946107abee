/*
 * Accepts a Callback for registration; when it runs is left to implementations.
 */
package com.jwplayer.providers.tracking;

public interface CallbackRegistrar {
    void register(Callback callback);
}
