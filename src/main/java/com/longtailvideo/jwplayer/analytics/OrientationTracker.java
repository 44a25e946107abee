/*
 * Listens for device motion through OrientationEventListener, but reports the screen orientation
 * derived from the activity's display rotation. It calls its listener only when that value
 * changes. The sensor listener is enabled at construction and disabled by
 * PrivateLifecycleObserverOl when the lifecycle is destroyed.
 */
package com.longtailvideo.jwplayer.analytics;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.OrientationEventListener;

import androidx.lifecycle.Lifecycle;

import com.longtailvideo.jwplayer.utils.ScreenUtils;

public final class OrientationTracker {
    
    /**
     * Starts at -1, so the first orientation other than -1 is reported.
     */
    int lastOrientation = -1;
    Context context;
    OrientationListener listener;
    OrientationEventListener orientationListener;

    private PrivateLifecycleObserverOl lifecycleObserver;
    
    public OrientationTracker(Context context, Lifecycle lifecycle, Handler handler, OrientationListener listener) {
        this.context = context;
        this.listener = listener;
        // The lifecycle observer is created later on the handler's thread, not during the
        // constructor call.
        handler.post(() -> lifecycleObserver = new PrivateLifecycleObserverOl(lifecycle, OrientationTracker.this));
        this.orientationListener = new OrientationEventListener(this.context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Non-Activity contexts never report, because the rotation is read from the
                // Activity.
                if (OrientationTracker.this.context instanceof Activity) {
                    int currentOrientation = ScreenUtils.toOrientation(ScreenUtils.getRotation((Activity) OrientationTracker.this.context));
                    if (currentOrientation != lastOrientation) {
                        lastOrientation = currentOrientation;
                        OrientationTracker.this.listener.onOrientationChanged(lastOrientation);
                    }
                }
            }
        };
        orientationListener.enable();
    }
}
