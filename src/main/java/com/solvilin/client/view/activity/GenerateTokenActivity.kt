/*
 * Shows a web page for adding a payment method and reports back to the calling screen when that
 * page signals success. onCreate reads siteID from the intent before setupUI, since setupUI builds
 * the page address from the web host, the stored clientID and that siteID. setupUI then turns on
 * JavaScript, sets dark rendering and loads the page. MyWebViewClient takes over every navigation:
 * success=true returns RESULT_OK with requestCode EDIT_CARD and closes, cancel=true reloads the
 * start page, error=true shows a toast, "pdf" opens in another app, and anything else loads in
 * place.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityGenerateTokenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

class GenerateTokenActivity : AppCompatActivity() {

    // The studio's web host; the system property api.baseUrl points its pages at another address
    // (the back end's local stand-in), and without it the given address stays.
    private val WEB_HOST = System.getProperty("api.baseUrl") ?: "https://app.studio.example/"

    /**
     * The REST route prefix; GENERATE_TOKEN adds an action name and ends in "&", ready for further
     * query parameters.
     */
    private val CLIENTREG = WEB_HOST + "index.php?route=rest/clientreg/"

    val GENERATE_TOKEN = CLIENTREG + "addezypaymenttoken&"
    private lateinit var binding: ActivityGenerateTokenBinding
    /**
     * Set once in setupUI; the cancel branch reloads it to restart the form.
     */
    private lateinit var baseUrl: String
    private var tokenTitle: String? = null

    /**
     * Stays empty when the intent has no "siteID" extra, which gives an empty siteID parameter.
     */
    private var siteID = ""
    private var screenType = 0

    private lateinit var webSettings: WebSettings

    var IS_DEV = false

    var IS_GENERIC = false

    companion object {
        const val TAG = "GenerateTokenActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGenerateTokenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
    }

    private fun setupUI() {
        statusBarColor(this@GenerateTokenActivity, window)

        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.updateCardTitle)

        setSupportActionBar(binding.toolbar)

        val clientID: String? =
            PreferenceHelper.defaultPrefs(OFSApplication.context!!)["clientID", null]

        // Uri.encode escapes each value, so clientID "a b" is sent as clientID=a%20b after the
        // "?&" prefix.
        baseUrl =
            "${WEB_HOST}v2/client/addPaymentMethod?&clientID=${Uri.encode(clientID.toString())}&siteID=${Uri.encode(siteID)}"

        webSettings = binding.webContainer.settings
        webSettings.javaScriptEnabled = true
        binding.webContainer.webViewClient = MyWebViewClient()
        LogEx.d(TAG, baseUrl)
        binding.progressBar.visibility = View.VISIBLE
        // Algorithmic darkening exists only from API 33; on older devices the WebView keeps its
        // own behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (resources.getInteger(R.integer.isDarkLightTheme)) {
                0 -> {
                    // Force Light Mode
                    LogEx.d("SocialWebViewActivity", "Force Light Theme")
                    webSettings.isAlgorithmicDarkeningAllowed = false
                }
                1 -> {
                    // Force Dark Mode
                    LogEx.d("SocialWebViewActivity", "Force Dark Theme")
                    webSettings.isAlgorithmicDarkeningAllowed = true
                }
                2 -> {
                    // Default (System Default)
                    LogEx.d("SocialWebViewActivity", "Default System Theme")
                    // In the system-default case, only the definite night-no and night-yes modes
                    // change the setting; an undefined night mode leaves it unchanged.
                    when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_NO -> webSettings.isAlgorithmicDarkeningAllowed =
                            false
                        Configuration.UI_MODE_NIGHT_YES -> webSettings.isAlgorithmicDarkeningAllowed =
                            true
                    }
                }
            }
        }
        // Loaded after all settings and the client are in place, so the first page already uses
        // them.
        binding.webContainer.loadUrl(baseUrl)
        binding.webContainer.setBackgroundColor((this@GenerateTokenActivity.getColorCompat(R.color.bgColor1)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button closes through the same path as back, and then the default
            // handling still runs.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Shared by the home button and back; finishing with the reverse animation gives a backward
     * transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    private inner class MyWebViewClient : WebViewClient() {
        /**
         * Returning true stops the WebView from navigating by itself, so the last branch must load
         * the URL explicitly. The checks run in order on substrings anywhere in the URL, so a URL
         * containing both success=true and error=true counts as success.
         */
        override fun shouldOverrideUrlLoading(webview: WebView, url: String): Boolean {
            if (url.contains("success=true")) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("requestCode", IntentsConstants.EDIT_CARD)
                    })
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            } else if (url.contains("cancel=true")) {
                webview.loadUrl(baseUrl)
            } else if (url.contains("error=true")) {
                Toast.makeText(
                    this@GenerateTokenActivity,
                    "Problem in Updating Card. Please Check Details Again",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (url.contains("pdf")) {
                // Handed to whichever app handles the URL; the WebView stays on its current page.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                binding.progressBar.visibility = View.GONE
                webview.loadUrl(url)
            }
            return true
        }

        /**
         * Hides the spinner once loading ends and sets the background colour again after the page
         * has drawn.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.progressBar.visibility = View.GONE
            binding.webContainer.setBackgroundColor(this@GenerateTokenActivity.getColorCompat(R.color.bgColor1))
        }

    }
}
