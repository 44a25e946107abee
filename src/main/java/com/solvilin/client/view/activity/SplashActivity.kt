/*
 * Shows a full-screen splash, records the screen size and applies the night-mode resource, then
 * opens the next screen after a pause. One coroutine starts on the IO dispatcher and registers the
 * dynamic-link listener. It then switches to the main thread, waits splashTime milliseconds, reads
 * the login flag and picks the target activity. The job is kept in splashJob so that onDestroy can
 * cancel it during the wait.
 */
package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivitySplashScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.block.BlockLandingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashScreenBinding

    /**
     * Holds the splash coroutine so that it can be cancelled when the activity is destroyed.
     */
    private var splashJob: Job? = null

    /**
     * Pause in milliseconds: 3000 by default, set to 2250 in onCreate when the app type resource
     * equals the Block ordinal.
     */
    var splashTime: Int = 3000
    companion object{
        const val TAG = "SplashActivity"
    }
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)

        setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        setContentView(binding.root)

        val appType = resources.getInteger(R.integer.appType)
        // The resource integer is compared with the enum ordinal, so it must equal Block's
        // position in AppType.
        if (appType == AppType.Block.ordinal ) {
            splashTime = 2250
        }

        // Getting window size
        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        MethodHelper.setScreenWidth(metrics.widthPixels)
        MethodHelper.setScreenHeight(metrics.heightPixels)

        LogEx.d("density", MethodHelper.getDensityName(this))

        // Setting theme
        when(resources.getInteger(R.integer.isDarkLightTheme)) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                LogEx.d(TAG, "Force Light Theme")
            }
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                LogEx.d(TAG, "Force Dark Theme")
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                LogEx.d(TAG, "Default System Theme")
            }
        }

        splashJob = CoroutineScope(Dispatchers.IO).launch {
            handleDynamicLink()

            // The delay, preference read and startActivity all run on the main thread, and delay
            // is cancellable, so cancelling splashJob during the wait skips navigation.
            withContext(Dispatchers.Main) {
                // Wait for seconds according to the type of app
                delay(splashTime.toLong())

                val prefs = PreferenceHelper.defaultPrefs(applicationContext)
                val isUserLoggedIn: Boolean = !prefs.getBoolean("userLoggedIn", false)

                var homeScreen : Intent? = null
                // When isUserLoggedIn is true, the target is BlockLandingActivity for the Block
                // type and LandingActivity for any other type; otherwise it is NavigateActivity.
                if (isUserLoggedIn) {
                    if(appType == AppType.Block.ordinal) {
                        homeScreen = Intent(this@SplashActivity, BlockLandingActivity::class.java)
                    } else {
                        homeScreen = Intent(this@SplashActivity, LandingActivity::class.java)
                    }
                } else {
                    homeScreen = Intent(this@SplashActivity, NavigateActivity::class.java)
                }

                startActivity(homeScreen)
                finish()
            }
        }
    }

    override fun onDestroy() {
        splashJob?.cancel()
        super.onDestroy()
    }

    /**
     * The success listener is bound to this activity and acts only when a pending link exists,
     * passing it to DeepLinkManager.
     */
    private fun handleDynamicLink() {
        // Extracts the dynamic link values from the referring app, such as the referrer link
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                pendingDynamicLinkData?.let {
                    DeepLinkManager.handleDynamicLink(this, it, true)
                    LogEx.d(TAG, pendingDynamicLinkData.link.toString())
                }
            }
    }
}
