/*
 * Turns an incoming deep link into an https URL built from its host and path. That URL goes to
 * DeepLinkManager.handleContentfulDeepLink together with the activity and an empty string. The
 * activity then finishes without setting any layout of its own.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.solvilin.client.extensions.LogEx
import com.solvilin.client.onesignal.DeepLinkManager

class ParseDeepLinkActivity : AppCompatActivity() {

    companion object {
        const val TAG: String = "ParseDeepLinkActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate ParseDeepLinkActivity ")
        getDeepLinkMessage(this)
    }

    private fun getDeepLinkMessage(activity: Activity) {
        intent?.data?.run {
            LogEx.d(TAG, "Scheme $scheme")
            LogEx.d(TAG, "Host $host")
            LogEx.d(TAG, "Path $path")
            val hostValue = host.orEmpty()
            val pathValue = path.orEmpty()
            if (hostValue.isNotEmpty() || pathValue.isNotEmpty()) {
                val url = "https://${hostValue}${pathValue}"
                LogEx.d(TAG, url)
                DeepLinkManager.handleContentfulDeepLink(activity, url, "")
            }
        }
        // Runs whether or not the intent carried data, so the activity always closes after
        // onCreate.
        this.finish()
    }
}
