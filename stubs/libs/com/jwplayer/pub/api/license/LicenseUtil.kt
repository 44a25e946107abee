/*
 * A stand-in for the JW Player SDK's LicenseUtil (com.jwplayer.pub.api.license), which isn't served.
 * The SDK keeps the licence key an app gives it and refuses to set up a player without one; this
 * does the same: the key is kept in the app's preferences, and a blank key sets nothing (there is
 * no key to keep). It checks no key against a licence server: any key set here licenses the player.
 */
package com.jwplayer.pub.api.license

import android.content.Context

class LicenseUtil {

    fun setLicenseKey(context: Context, licenseKey: String?) {
        if (licenseKey.isNullOrBlank()) return
        prefs(context).edit().putString(KEY, licenseKey).apply()
    }

    companion object {
        private const val KEY = "licenseKey"

        private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences("jwplayer_license", Context.MODE_PRIVATE)

        /** Whether a licence key has been set for this app. */
        fun isLicensed(context: Context): Boolean = !prefs(context).getString(KEY, null).isNullOrBlank()
    }
}
