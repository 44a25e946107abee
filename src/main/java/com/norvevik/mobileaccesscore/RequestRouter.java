/*
 * Declares the callback through which audio focus changes are reported as text.
 */
package com.norvevik.mobileaccesscore;

/**
 * Routes the changes a service watches to the handlers registered for them.
 */
interface RequestRouter {
    interface Callback {
        void onAudioFocusChanged(String info);
    }
}
