/*
 * Turns player lifecycle callbacks into AnalyticsTracker timing and error events. startTtff opens
 * a raw-ttff timer and recordStartupSuccess closes it and sends a startup event. Pause and resume
 * callbacks push paused time into every tracked timer, and each playlist item sets the tracker's
 * session id.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.SystemClock;
import android.webkit.WebView;

import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

import java.util.Map;

/**
 * Event listener which listens to a variety of internal JW Player Lifecycle events.
 */
public final class AnalyticsEventListener implements VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnSetupErrorListener, TimingListener,
        com.longtailvideo.jwplayer.core.player.PlayerController.Listener, com.longtailvideo.jwplayer.core.providers.ProviderController.Listener {
    public final AnalyticsTracker tracker;

    /**
     * Guards recordStartupSuccess so that startup is sent once per startTtff.
     */
    private boolean startupSent;

    /**
     * Set only by onPauseStart; zero means no pause has been seen yet.
     */
    private long pauseStartTime;

    public AnalyticsEventListener(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void startTtff() {
        startupSent = false;
        this.tracker.timedEvents.put("raw-ttff", new TimedEvent("raw-ttff"));
        // Drop any earlier ad exclusion timing.
        this.tracker.timedEvents.remove("ima-ttff-exclusion");
    }

    @Override
    public final void recordStartupSuccess() {
        if (startupSent) {
            return;
        }
        final AnalyticsTracker tracker = this.tracker;
        tracker.finishEvent("raw-ttff");
        final TimedEvent rawTtff = tracker.timedEvents.get("raw-ttff");
        final TimedEvent imaExclusion = tracker.timedEvents.get("ima-ttff-exclusion");
        // Startup time is the raw time minus the exclusion's duration plus its paused time: a raw
        // 1500 ms with an exclusion of 400 plus 100 paused gives 1000.
        final long exclusion = imaExclusion != null ? imaExclusion.durationMs + imaExclusion.pausedDuration : 0;
        final TimedEvent ttffEvent = new TimedEvent("ss");
        ttffEvent.setDurationMs((rawTtff != null ? rawTtff.durationMs : 0) - exclusion);
        tracker.sendEvent(ttffEvent);
        startupSent = true;
    }

    @Override
    public void onError(Exception exception) {
        tracker.reportException(exception);
    }

    @Override
    public void onSetupStart() {
        final TimedEvent setupEvent = new TimedEvent("se");
        tracker.timedEvents.put("se", setupEvent);
    }

    @Override
    public void onPauseStart() {
        pauseStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        // Each resume adds the time since the last pause start to every tracked timer, whether
        // finished or not.
        if (pauseStartTime > 0) {
            final long delta = SystemClock.elapsedRealtime() - pauseStartTime;
            for (Map.Entry<String, TimedEvent> entry : tracker.timedEvents.entrySet()) {
                entry.getValue().pausedDuration += delta;
            }
        }
    }

    @Override
    public void setWebView(WebView webView) {
        tracker.sender.webView = webView;
    }
    @Override
    public void onSetupError(SetupErrorEvent event) {
        // Setup errors go out as "sse" with the fixed code 300 and the event's message.
        tracker.reportError("sse", 300, event.getMessage());
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // set mediaId
        final String mediaId = event.getPlaylistItem().getMediaId();
        // Becomes the "id" parameter on later events and error reports.
        tracker.sessionId = mediaId;
    }
}
