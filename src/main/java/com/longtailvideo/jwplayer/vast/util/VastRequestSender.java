package com.longtailvideo.jwplayer.vast.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jwplayer.player.factory.EventDispatcher;
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEvent;
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.utils.lifecycle.OnDestroyListener;

public final class VastRequestSender implements OnDestroyListener {
    private EventDispatcher requestFactory;
    private RequestQueue requestQueue;

    public VastRequestSender(Context context, EventDispatcher requestFactory, LifecycleEventDispatcher lifecycleEventDispatcher) {
        this.requestFactory = requestFactory;
        // Each sender owns its own queue, which is stopped when the lifecycle reports destroy.
        this.requestQueue = Volley.newRequestQueue(context);
        lifecycleEventDispatcher.addListener(LifecycleEvent.ON_DESTROY, this);
    }

    /**
     * Sends out a request to the given URL after substituting "[REASON]"
     * @param url URL to send out request to. Any "[REASON]" in it is replaced by the error code.
     * @param errorCode error code substituted for "[REASON]" in the given URL
     */
    public final void sendWithReason(String url, int errorCode) {
        // Clearing cached responses first means a repeated URL is fetched again rather than
        // answered from the cache.
        requestQueue.getCache().clear();
        // Every occurrence is replaced, e.g. "err=[REASON]" with code 402 becomes "err=402".
        String msg = url.replace("[REASON]", String.valueOf(errorCode));
        requestQueue.add(EventDispatcher.createRequest(msg));
    }

    @Override
    public final void onDestroy() {
        // Stops the queue's dispatchers, so requests still pending are not sent.
        requestQueue.stop();
    }
}
