/*
 * Lifecycle contract for a service: attach a context, start it, register request handlers under
 * tags, and close it.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;

interface ServiceLifecycle {
    void attach(Context context);
    void start();
    void register(String tag, RequestRouter.Callback requestHandler);
    void close();
}
