/*
 * Tracks which Provider is active by letting page JavaScript in a WebView report a media element
 * id. The object registers itself on the WebView under the name activeProviderTracker.
 * setActiveProvider matches the reported id against each provider's id and then posts listener
 * notification to the given handler.
 */
package com.jwplayer.providers.tracking;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.providers.Provider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActiveProviderTracker implements ActiveProviderSource {

    private final List<Provider> providers;
    private final Handler handler;
    private final CopyOnWriteArraySet<ActiveProviderSource.ActiveProviderListener> listeners = new CopyOnWriteArraySet<>();

    private Provider activeProvider;

    public ActiveProviderTracker(List<Provider> providers, Handler handler, WebView webView) {
        this.providers = providers;
        this.handler = handler;
        // Set the first provider as the default active provider, in case the setActiveProvider is never triggered.
        activeProvider = providers.get(0);
        // addJavascriptInterface is posted to the handler, so it runs on that handler's thread
        // rather than on the constructor's calling thread.
        handler.post(() -> webView.addJavascriptInterface(ActiveProviderTracker.this, "activeProviderTracker"));
    }

    /** Called from JavaScript to report which provider is the active one. */
    @JavascriptInterface
    public final void setActiveProvider(final String activeMediaElementId) {
        // The loop never exits early, so if several providers share the id the last match wins. If
        // none matches, the previous provider stays active and listeners are still notified.
        for (Provider provider : providers) {
            final String providerMediaElementId = provider.getProviderId();
            if (providerMediaElementId != null && providerMediaElementId.equals(activeMediaElementId)) {
                activeProvider = provider;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // activeProvider is read when the runnable runs, not when it was posted, so two
                // quick reports can deliver the later provider twice.
                for (ActiveProviderSource.ActiveProviderListener listener : listeners) {
                    listener.onActiveProviderChanged(activeProvider);
                }
            }
        });
    }

    @Override
    public final void addListener(ActiveProviderListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(ActiveProviderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final Provider getActiveProvider() {
        return activeProvider;
    }
}
