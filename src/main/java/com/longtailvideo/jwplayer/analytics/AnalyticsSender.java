/*
 * Holds the Handler given at construction, a WebView that AnalyticsEventListener.setWebView
 * assigns, and a list for pending events.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsSender {
    private final Handler handler;
    WebView webView;
    private final List<AnalyticsEvent> pendingEvents;

    public AnalyticsSender(Handler handler) {
        this.pendingEvents = new ArrayList<>();
        this.handler = handler;
    }
}
