/*
 * Shows the web page named by the "url" extra in a WebView with JavaScript enabled.
 * MyWebViewClient lets http and https navigation proceed in the WebView and blocks other schemes,
 * except that an intent URL carrying a browser fallback URL loads that fallback instead. From API
 * 33, whether the page may be darkened follows the isDarkLightTheme integer resource or, for value
 * 2, the system night mode. The toolbar's home arrow and the system back both finish the activity
 * with the back animations.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivitySocialwebviewScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import java.net.URISyntaxException

class SocialWebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySocialwebviewScreenBinding
    /**
     * Stays "" when the intent has no "url" extra, and that empty string is still passed to
     * loadUrl.
     */
    private var url = ""
    private lateinit var webSettings: WebSettings

    companion object {
        const val TAG = "SocialWebViewActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySocialwebviewScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setupUI()
    }

    private fun setupUI() {
        intent.getStringExtra("url")?.let { url = it }
        webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        // The client is attached before loadUrl so navigations started by the loaded page go
        // through it.
        binding.webView.webViewClient = MyWebViewClient(this)
        binding.webView.loadUrl(url)

        // isAlgorithmicDarkeningAllowed needs API 33 (TIRAMISU); older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 0 forces light, 1 forces dark, 2 follows the system; any other value changes
            // nothing.
            when (resources.getInteger(R.integer.isDarkLightTheme)) {
                0 -> {
                    LogEx.d(TAG, "Force Light Theme")
                    webSettings.isAlgorithmicDarkeningAllowed = false
                }
                1 -> {
                    LogEx.d(TAG, "Force Dark Theme")
                    webSettings.isAlgorithmicDarkeningAllowed = true
                }
                2 -> {
                    LogEx.d(TAG, "Default System Theme")
                    // Only NIGHT_NO and NIGHT_YES are matched; UI_MODE_NIGHT_UNDEFINED leaves the
                    // setting as it was.
                    when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_NO -> {
                            webSettings.isAlgorithmicDarkeningAllowed = false
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            webSettings.isAlgorithmicDarkeningAllowed = true
                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Chooses for each navigation whether the WebView loads it itself or the client handles it.
     */
    class MyWebViewClient(private val activity: Activity) : WebViewClient() {

        override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {

            // A null request gives the string "null", which matches no prefix and is blocked
            // below.
            val url = request?.url.toString()

            if (!url.startsWith("http") && !url.startsWith("https")) {
                // Non-web schemes: only an intent's browser fallback URL is loaded
                if (url.startsWith("intent")) {
                    try {
                        // URI_INTENT_SCHEME parses the intent URL's extras; without a
                        // browser_fallback_url extra nothing loads, and a malformed URI is
                        // ignored.
                        val fallbackUrl = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            webView?.loadUrl(fallbackUrl)
                        }
                    } catch (_: URISyntaxException) {
                    }
                }
                // Returning true stops the WebView from loading any non-web URL itself, handled or
                // not.
                return true
            } else return false
        }

        /**
         * The older String overload always loads the URL in the same WebView and reports it
         * handled, with no scheme check.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        /**
         * No super call, so load errors cause no action from this client.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        }
    }
}
