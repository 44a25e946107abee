/*
 * Builds a user agent of the form Titanium/<sdk version> (Android <release>; <manufacturer>
 * <model>) from Build fields read at call time.
 */
package com.norvevik.mobileaccesscore;

import android.os.Build;

/**
 * The user agent the SDK sends to the readers: the SDK, the OS and the device.
 */
class UserAgent {
    static String create() {
        return "Titanium/" + "0.4.1" + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}
