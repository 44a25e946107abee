package com.longtailvideo.jwplayer.analytics;

/**
 * Listener sending notification of interesting timing events.
 */
public interface TimingListener {
    /**
     * Setup start begins "se" timing. A pause followed by resume pushes timed events back by the
     * pause length.
     */
    void onSetupStart();
    void onPauseStart();
    void onResume();
}
