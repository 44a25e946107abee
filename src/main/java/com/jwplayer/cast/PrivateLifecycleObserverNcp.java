/*
 * Registers itself on the given lifecycle when constructed and passes resume, pause and stop to
 * the matching controller methods. On destroy it only removes the controller's session manager
 * listener from the Cast session manager, so session events stop reaching the controller.
 */
package com.jwplayer.cast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.cast.framework.CastSession;

public class PrivateLifecycleObserverNcp implements LifecycleObserver {

    private CastController controller;

    public PrivateLifecycleObserverNcp(Lifecycle lifecycle, CastController controller) {
        this.controller = controller;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {

        this.controller.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {

        this.controller.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void handleLifecycleStop() {

        this.controller.onStop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void handleLifecycleDestroy() {

        CastController controller = this.controller;
        controller.castContext.getSessionManager().removeSessionManagerListener(controller.sessionManagerListener, CastSession.class);
    }
}
