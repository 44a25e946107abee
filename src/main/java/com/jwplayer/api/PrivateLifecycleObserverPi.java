/*
 * Ties a player's listener and analytics wiring to an Android Lifecycle, reading everything from
 * the LifecycleHost passed in. The constructor subscribes to the lifecycle, and the androidx
 * lifecycle machinery then calls the annotated private methods. Resume attaches the host's state
 * and event listeners to the player and resumes each analytics handler. Pause pauses analytics
 * unless the host's pip state is active. Destroy undoes the resume wiring, releases the view
 * models and detaches the analytics tracker.
 */
package com.jwplayer.api;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.jwplayer.ui.ViewModule;
import com.jwplayer.ui.viewmodels.BaseViewModel;
import com.longtailvideo.jwplayer.analytics.AnalyticsLifecycleHandler;
import com.longtailvideo.jwplayer.core.listeners.player.PlaybackListener;
import com.longtailvideo.jwplayer.media.analytics.AnalyticsTracker;
import com.longtailvideo.jwplayer.player.VideoPlayer;

/**
 * Observes lifecycle states & holds the logic for them.
 */
public class PrivateLifecycleObserverPi implements LifecycleObserver {

    private LifecycleHost host;

    public PrivateLifecycleObserverPi(Lifecycle lifecycle, LifecycleHost host) {
        this.host = host;
        // The host is assigned before addObserver because a lifecycle that is already past its
        // initial state replays the missed events to a new observer, and those handlers read the
        // host.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        LifecycleHost target = this.host;
        VideoPlayer player = target.player;
        PlaybackListener stateListener = target.stateListener;
        player.listeners.add(stateListener);
        PlaybackListener eventListener = target.eventListener;
        player.listeners.add(eventListener);
        for (AnalyticsLifecycleHandler analyticsListener : target.analyticsListeners) {
            analyticsListener.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        LifecycleHost target = this.host;
        // While the pip state is active the analytics handlers are not paused, so analytics keep
        // running when the activity pauses.
        if (!target.pipState.isActive()) {
            for (AnalyticsLifecycleHandler analyticsListener : target.analyticsListeners) {
                analyticsListener.onPause();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        LifecycleHost target = this.host;
        target.deregisterActivityForPip();
        VideoPlayer player = target.player;
        PlaybackListener stateListener = target.stateListener;
        player.listeners.remove(stateListener);
        PlaybackListener eventListener = target.eventListener;
        player.listeners.remove(eventListener);
        ViewModule viewModule = target.uiHolder.viewModule;
        // Each controller is released before the map is cleared, since clearing first would drop
        // the controllers without releasing them.
        for (BaseViewModel controller : viewModule.controllers.values()) {
            controller.release();
        }
        viewModule.controllers.clear();
        AnalyticsTracker analyticsTracker = target.analyticsTracker;
        // The session's analytics listener is cleared while the session reference still exists,
        // because the session field is set to null a few steps later.
        if (analyticsTracker.session != null) {
            analyticsTracker.session.getAnalyticsComponent().setAnalyticsListener((AnalyticsListener) null);
        }
        // The tracker unsubscribes before providerSource is set to null, because the removal call
        // needs that reference.
        analyticsTracker.providerSource.removeListener(analyticsTracker);
        analyticsTracker.providerSource = null;
        analyticsTracker.session = null;
        analyticsTracker.handler = null;
    }
}
