/*
 * Asks for short audio focus with ducking on the notification stream and no listener, so other
 * audio lowers for a moment.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks for a short audio focus, so the unlock sound is heard over other audio.
 */
class AudioFocusHelper {
    void requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager nothing is requested; focus is never given back in this class, and
        // the request's result is ignored.
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
    }
}
