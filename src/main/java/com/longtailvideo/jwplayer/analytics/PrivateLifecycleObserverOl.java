/*
 * Ties an OrientationTracker to a Lifecycle. It registers itself on construction and disables the
 * tracker's sensor listener when the lifecycle reaches ON_DESTROY, so sensor callbacks stop with
 * their owner.
 */
package com.longtailvideo.jwplayer.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PrivateLifecycleObserverOl implements LifecycleObserver {
    private OrientationTracker orientationTracker;
    
    public PrivateLifecycleObserverOl(Lifecycle lifecycle, OrientationTracker orientationTracker) {
        this.orientationTracker = orientationTracker;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        orientationTracker.orientationListener.disable();
    }
}
