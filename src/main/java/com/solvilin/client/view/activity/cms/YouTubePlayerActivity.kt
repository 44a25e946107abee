/*
 * Plays a video in one of two ways, chosen by the launch extras. When the "videoId" extra is
 * non-empty, an embedded YouTube player loads it from the given seek time. Otherwise a
 * JavaScript-enabled WebView loads the article's video URL. On the YouTube path, player state
 * changes decide whether the up arrow is shown, and a progress update is posted through
 * CMSDetailViewModel when the video ends or is left early, using the position and duration read
 * from a YouTubePlayerTracker. setupIntent must run before setVideo, and setupViewModel before any
 * update call, because the later steps read the extras and the lateinit viewModel.
 */
package com.solvilin.client.view.activity.cms

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityYoutubePlayerBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getDrawableCompat
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker

class YouTubePlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityYoutubePlayerBinding
    private var articleInfo: ArticleInfo? = null
    /**
     * Assigned only in onReady, so it is null until the player is ready and onResume's play() does
     * nothing before then.
     */
    private var mYouTubePlayer: YouTubePlayer? = null
    /**
     * Set to true only when the player reports ENDED. It decides whether leaving sends an
     * InProgress update, and it is returned to the caller as "articleStatus".
     */
    private var isArticleCompleted: Boolean = false
    private var videoUrl: String = ""
    private var videoId: String = ""
    /**
     * Start position in seconds passed to loadVideo; it is 0 when the extra is absent.
     */
    private var seekTime: Int = 0
    private var isBackPressed: Boolean = false
    private lateinit var viewModel: CMSDetailViewModel
    /**
     * Registered as a player listener in onReady; its currentSecond and videoDuration feed every
     * progress update.
     */
    private val tracker = YouTubePlayerTracker()

    companion object {
        const val TAG = "YouTubePlayerActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        setContentView(binding.root)
        // The spinner stays visible until the player is ready or fails, or until 1500 ms after the
        // web page load starts.
        binding.progressBar.visibility = View.VISIBLE
        setupIntent()
        setUpUI()
        setupViewModel()
        setVideo()

        // Only warns the user; the video setup above has already run and is not stopped.
        if (!MethodHelper.isConnectingToInternet()) {
            Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText),
                Toast.LENGTH_LONG
            )
                .show()
        }
    }


    private fun setupIntent() {
        // Missing extras become empty strings or 0. An empty videoId selects the WebView path in
        // setVideo and backPressed.
        videoUrl = intent.getStringExtra("playerUrl") ?: ""
        videoId = intent.getStringExtra("videoId") ?: ""
        // articleInfo stays null when the extra is absent. That blocks both progress updates and
        // the WebView load.
        intent.getSerializableExtra("newsFeedObj")?.let { articleInfo = it as ArticleInfo }
        seekTime = intent.getIntExtra("seekTime", 0)
    }

    /**
     * Makes the action bar transparent with a white back arrow and starts with the arrow hidden.
     * Player states or a successful web load show it later.
     */
    private fun setUpUI() {
        statusBarColor(this, window)
        supportActionBar?.title = ""
        supportActionBar?.show()
        val colorDrawable = ColorDrawable(getColorCompat(this, android.R.color.transparent))
        supportActionBar?.setBackgroundDrawable(colorDrawable)
        val upArrow =
            getDrawableCompat(this, R.drawable.ic_back)
        upArrow?.setTint(getColorCompat(this, R.color.white))
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application
            )
        )[CMSDetailViewModel::class.java]
        // Both observers only log or toast; the update result does not change the screen.
        viewModel.updateContentLiveData.observe(this, renderUpdateContent)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setVideo() {
        // A non-empty videoId selects the YouTube player; any other case falls back to the WebView
        // with the article's videoUrl.
        if (videoId.isNotEmpty()) {
            binding.youTubePlayerView.visibility = View.VISIBLE
            lifecycle.addObserver(binding.youTubePlayerView)
            binding.youTubePlayerView.addYouTubePlayerListener(object :
                AbstractYouTubePlayerListener() {

                override fun onStateChange(
                    youTubePlayer: YouTubePlayer,
                    state: PlayerConstants.PlayerState
                ) {
                    super.onStateChange(youTubePlayer, state)
                    // playerStatus already shows the arrow for ENDED. This branch also marks the
                    // article complete and posts a Completed update with the tracker's final
                    // position.
                    playerStatus(state)
                    if (state == PlayerConstants.PlayerState.ENDED) {

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        isArticleCompleted = true
                        postUpdateContentApiCall(ContentStatus.Completed.value)
                    }
                }

                override fun onReady(
                    youTubePlayer: YouTubePlayer
                ) {
                    // The player is kept for onResume, and the tracker is attached before
                    // loadVideo so it receives this video's events.
                    mYouTubePlayer = youTubePlayer
                    youTubePlayer.addListener(tracker)
                    youTubePlayer.loadVideo(videoId, seekTime.toFloat())
                    // The label is the last path segment of the article URL; for example,
                    // ".../videos/abc" gives "abc". When articleInfo or its videoUrl is null, the
                    // template produces the text "null".
                    GTMLogger.logEvent(
                        this@YouTubePlayerActivity,
                        "CMS Videos",
                        "play_video",
                        "${articleInfo?.videoUrl?.let { Uri.parse(it).lastPathSegment }}"
                    )
                    binding.progressBar.visibility = View.GONE
                }

                override fun onError(
                    youTubePlayer: YouTubePlayer,
                    error: PlayerConstants.PlayerError
                ) {
                    // Only hides the spinner; no message is shown and the up arrow keeps its last
                    // state.
                    super.onError(youTubePlayer, error)
                    binding.progressBar.visibility = View.GONE
                }

            })

        } else {
            val webSettings: WebSettings = binding.vimeoWebView.settings
            webSettings.javaScriptEnabled = true
            binding.vimeoWebView.webViewClient = WebViewClient()
            binding.vimeoWebView.webChromeClient = WebChromeClient()

            // Set initial scale and fit width
            binding.vimeoWebView.settings.loadWithOverviewMode = true
            binding.vimeoWebView.settings.useWideViewPort = true

            // When the URL is null, nothing loads, the spinner stays visible and the up arrow
            // stays hidden.
            articleInfo?.videoUrl?.let { webViewUrl ->
                binding.vimeoWebView.setBackgroundColor(Color.BLACK)
                binding.vimeoWebView.visibility = View.VISIBLE
                binding.vimeoWebView.loadUrl(webViewUrl)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // The spinner is hidden after a fixed 1500 ms, not when the page finishes loading.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.progressBar.visibility = View.GONE
                }, 1500)
                GTMLogger.logEvent(
                    this@YouTubePlayerActivity,
                    "CMS Videos",
                    "play_video",
                    "${Uri.parse(webViewUrl).lastPathSegment}"
                )
                // Algorithmic darkening needs API 33 or higher. R.integer.isDarkLightTheme selects
                // forced light (0), forced dark (1) or the system setting (2). In case 2 an
                // undefined night mode leaves the setting unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val currentNightMode = resources.getInteger(R.integer.isDarkLightTheme)
                    when (currentNightMode) {
                        0 -> {  // Light theme forced
                            LogEx.d(TAG, "Force Light Theme")
                            webSettings.isAlgorithmicDarkeningAllowed = false
                        }

                        1 -> { // Dark theme forced
                            LogEx.d(TAG, "Force Dark Theme")
                            webSettings.isAlgorithmicDarkeningAllowed = true
                        }

                        2 -> { // Follow the system theme
                            LogEx.d(TAG, "Default System Theme")
                            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                                Configuration.UI_MODE_NIGHT_NO ->
                                    webSettings.isAlgorithmicDarkeningAllowed =
                                        false

                                Configuration.UI_MODE_NIGHT_YES ->
                                    webSettings.isAlgorithmicDarkeningAllowed =
                                        true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the up arrow only while PLAYING and shows it for PAUSED, BUFFERING, UNSTARTED and
     * ENDED. Any other state leaves the arrow as it was.
     */
    @SuppressLint("SwitchIntDef")
    private fun playerStatus(state: PlayerConstants.PlayerState?) {

        /**
         * Paused
         * Playing
         * Buffering
         * UnStarted
         * Ended
         */
        when (state) {
            PlayerConstants.PlayerState.PAUSED -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }

            PlayerConstants.PlayerState.PLAYING -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }

            PlayerConstants.PlayerState.BUFFERING -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }

            PlayerConstants.PlayerState.UNSTARTED -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }

            PlayerConstants.PlayerState.ENDED -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback whenever the activity returns to the foreground, once the player
        // exists.
        mYouTubePlayer?.play()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on both paths, because the player view is part of the layout even when it is
        // hidden.
        binding.youTubePlayerView.release()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar arrow takes the same path as the system back button, through
            // backPressed.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        backPressed()
    }


    /**
     * On the YouTube path, an unfinished video first posts InProgress with the current position,
     * then returns RESULT_OK with the completion flag. The WebView path finishes with no result
     * and no update.
     */
    fun backPressed() {
        isBackPressed = true
        if (videoId.isNotEmpty()) {
            if (!isArticleCompleted) {
                postUpdateContentApiCall(ContentStatus.InProgress.value)
            }
            val newIntent = Intent()
            newIntent.putExtra("articleStatus", isArticleCompleted)
            setResult(RESULT_OK, newIntent)
            finish()
            super.onBackPressed()
        } else {
            finish()
            super.onBackPressed()
        }
    }


    /**
     * Each tracker value in seconds is rounded to a whole number with "%.0f"; for example, 12.6
     * becomes "13", which becomes 13. The same rounding gives the duration sent with the update.
     */
    @SuppressLint("DefaultLocale")
    private fun postUpdateContentApiCall(contentStatus: String) {
        // Getting the current play position of the video
        val currentPosition =
            String.format("%.0f", tracker.currentSecond).toInt()
        // Getting the total duration of the video.
        val videoDuration = String.format("%.0f", tracker.videoDuration).toInt()

        // No request is made without a videoId or articleInfo. The whole article is also sent as
        // JSON along with its ID, title and image.
        if (videoId.isNotEmpty()) {
            articleInfo?.let { videoDetail ->
                val articleInfoToString = MethodHelper.convertArticleInfoIntoJson(videoDetail)
                viewModel.updateContent(
                    videoDetail.entryID,
                    ContentType.Video.value,
                    videoDetail.title,
                    contentStatus,
                    videoDetail.image,
                    currentPosition,
                    articleInfoToString,
                    videoDuration
                )
            }
        }
    }

    /**
     * Logs the update response only; a null value is skipped.
     */
    private val renderUpdateContent = Observer<String> {
        it?.let {
            LogEx.d(TAG, it)
        }
    }

    /**
     * errorType is used as an index into NetworkErrorType.values(). Only NoInternetMessage reaches
     * the user as a toast; the other types are only logged.
     */
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        LogEx.d(TAG, "error $it")
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.LogicError -> {
                LogEx.d(TAG, it.msg)

            }
            NetworkErrorType.NoDataMessage -> {
                LogEx.d(TAG, it.msg)

            }
            NetworkErrorType.NoResponse -> {
                LogEx.d(TAG, it.msg)
            }
            NetworkErrorType.ServerError -> {
                LogEx.d(TAG, it.msg)
            }
            else -> {}
        }
    }
}
