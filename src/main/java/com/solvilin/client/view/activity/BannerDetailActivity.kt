/*
 * Shows a banner link in a WebView. onCreate inflates the layout, blocks touches on the window and
 * reads the link, screen type and title from the launching intent. setupUI then chooses how to
 * load the page and sets WebView darkening from a theme resource. MyWebViewClient keeps later
 * navigation inside the WebView and sends links containing "pdf" to a Custom Tab. The touch block
 * and the progress bar are shared between the activity and the client, and only onPageFinished
 * releases them.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityBannerDetailBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper

class BannerDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBannerDetailBinding
    /**
     * Gates back navigation in onBackPressed; it is true from the start of onCreate until setupUI
     * has issued its loadUrl call.
     */
    private var progressFlag = false
    private lateinit var webSettings: WebSettings

    /**
     * Each of these keeps its empty default when the launching intent has no extra of that name.
     */
    private var url : String = ""
    private var title : String = ""
    private var screenType : String = ""

    companion object {
        const val TAG = "BannerDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBannerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressFlag = true
        // The window ignores touches until MyWebViewClient.onPageFinished clears this flag, so the
        // page cannot be used while it is still loading.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Must run before setupUI, which reads url, title and screenType.
        setUpIntent()
        setupUI()
    }

    private fun setUpIntent() {
        intent.getStringExtra("bannerLink")?.let { url = it }
        intent.getStringExtra("screenType")?.let { screenType = it }
        intent.getStringExtra("title")?.let { title = it }

    }

    private fun setupUI() {
        binding.progressBar.setBackgroundColor((ContextCompat.getColor(this, R.color.bgColor1)))
        binding.progressBar.visibility = View.VISIBLE
        binding.toolBarTitle.text = title
        webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        binding.webView.webViewClient = MyWebViewClient(this, binding)
        binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.bgColor1))
        // "Infinity" screens send a ClientId header read from the default preferences, or an empty
        // value if none is stored, along with a fixed Method header of GET.
        if (screenType == "Infinity") {
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID = pref.getString("clientID", null) ?: ""
            val extraHeader: MutableMap<String, String> = HashMap()
            extraHeader["ClientId"] = clientID
            extraHeader["Method"] = "GET"
            binding.webView.loadUrl(url, extraHeader)
            progressFlag = false
        } else {
            when {
                url.contains("pdf") -> {
                    binding.webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$url")
                }

                else -> {
                    binding.webView.loadUrl(url)
                }
            }
            progressFlag = false
        }

        // isAlgorithmicDarkeningAllowed exists only from API 33, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Theme setting: 0 = force light, 1 = force dark, 2 = follow system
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
                    // Only explicit night yes or no is handled, so an undefined night mode leaves
                    // the setting unchanged.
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
        // The toolbar home arrow finishes with the back animation, and the result of super is
        // still returned.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onBackPressed() {
        // Back presses are ignored while progressFlag is true. Otherwise super handles back first,
        // and then backPressed finishes again and applies the reverse animation.
        if (!progressFlag) {
            super.onBackPressed()
            backPressed()
        }
    }

    fun backPressed() {
        finish()
        // Replaces the default exit transition and must follow finish.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    class MyWebViewClient(
        private val activity: Activity,
        private val binding: ActivityBannerDetailBinding
    ) : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Always returns true, so the WebView never loads a request on its own. Links containing
         * "pdf" open in a Custom Tab, other http or https links are reloaded through loadUrl, and
         * any other scheme is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()

            when {

                url.contains("pdf") -> {

                    val builder = CustomTabsIntent.Builder();
                    builder.setShowTitle(false);

                    val customTabsIntent = builder.build();
                    // Pins the Custom Tab to this one package, and the PDF link is wrapped in an
                    // embedded viewer URL.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    val cusomeUrl = "https://docs.google.com/gview?embedded=true&url=$url"
                    customTabsIntent.launchUrl(activity, Uri.parse(cusomeUrl));

                }

                url.contains("https://") || url.contains("http://") -> {

                    view?.loadUrl(url)

                }

            }
            return true
        }

        /**
         * The older String overload loads every url in the WebView, with no pdf or scheme check.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            webView.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Releases the touch block set in onCreate and hides the progress bar, once for every
            // page that finishes loading.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {

        }
    }
}
