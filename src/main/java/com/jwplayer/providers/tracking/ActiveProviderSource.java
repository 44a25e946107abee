/*
 * Lets callers read the currently active Provider and subscribe or unsubscribe for changes to it.
 */
package com.jwplayer.providers.tracking;

import com.longtailvideo.jwplayer.core.providers.Provider;

public interface ActiveProviderSource {
    interface ActiveProviderListener {
        void onActiveProviderChanged(Provider newProvider);
    }
    Provider getActiveProvider();
    void addListener(ActiveProviderListener listener);
    void removeListener(ActiveProviderListener listener);
}
