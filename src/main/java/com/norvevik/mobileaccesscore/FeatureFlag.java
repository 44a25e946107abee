/*
 * Fixes each feature switch at build time: every constant sets its own on or off value, and
 * because there is no setter, isEnabled never changes at run time.
 */
package com.norvevik.mobileaccesscore;

enum FeatureFlag {
    FOREGROUND_SERVICE_ACTION_BUTTONS(true),
    CLOUD_WATCH_LOGS(false),
    REMOTE_UNPROVISION(true),
    ALNP_AWS(true),
    AUDIO_FOCUS_LISTENER(false),
    NO_TOUR_DEBUG(false),
    UDP_DEBUG(false),
    LIMIT_NUMBER_OF_CONNECTED_READERS(false),
    ALLEGION(false);

    private boolean isEnabled;

    FeatureFlag(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    boolean isEnabled() {
        return isEnabled;
    }
}
