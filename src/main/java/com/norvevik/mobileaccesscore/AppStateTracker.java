/*
 * Holds the last app state it was told, starting as BACKGROUND until the first update; update logs
 * the change and ignores the context.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;

/**
 * Keeps whether the app is in the foreground, for the parts that scan less in the background.
 */
class AppStateTracker {
    enum AppState {
        FOREGROUND, BACKGROUND
    }

    private AppState state = AppState.BACKGROUND;

    void update(Context context, AppState state) {
        OpenpathLogging.v("app state " + this.state + " -> " + state);
        this.state = state;
    }
}
