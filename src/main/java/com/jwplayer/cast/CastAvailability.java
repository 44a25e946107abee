/*
 * Decides whether casting can be used and caches the answer in a static field, so later calls skip
 * both the Play Services check and the Cast framework setup.
 */
package com.jwplayer.cast;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class CastAvailability {
    private static Boolean cachedAvailable;

    public static boolean isCastAvailable(Context context) {
        Boolean isAvailable;
        if ((isAvailable = cachedAvailable) != null) {
            return isAvailable;
        }

        try {
                isAvailable = GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            // Confirm that the Cast Framework can be properly initialized.
            CastContext.getSharedInstance(context);
            cachedAvailable = isAvailable;
            return isAvailable;
        } catch (RuntimeException e) {
            Log.w("JW Player", "Cast API not available");
            // Any RuntimeException, including one thrown while setting up the CastContext, caches
            // false, so availability is never checked again in this process.
            cachedAvailable = false;
            return false;
        }
    }
}
