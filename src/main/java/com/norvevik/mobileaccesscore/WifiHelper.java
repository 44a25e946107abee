/*
 * Looks up a resource by name, type and package. getIdentifier returns 0 when there is none, which
 * makes the check false.
 */
package com.norvevik.mobileaccesscore;

import android.content.res.Resources;

/**
 * Checks that a resource the notification names exists in the app.
 */
class WifiHelper {
    boolean verifyResource(Resources res, String name, String defType, String packageName) {
        return res.getIdentifier(name, defType, packageName) != 0;
    }
}
