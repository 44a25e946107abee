/*
 * Plays one video URL in an embedded JW Player with a custom overlay of native controls, and the
 * integer "videoSource" extra is compared against VideoSource ordinals to pick how the screen
 * behaves. onCreate reads the intent, builds the UI and, for every source except IsNextBooking,
 * observes BookingViewModel and BlockVideoDetailViewModel; it then sets up the player and, for a
 * live block session, starts a check-in or feed request whose LiveData replies chain into
 * content-status and update-content calls. The playback callbacks onJwPlay, onJwPause,
 * onJwComplete, onSeekBarChanged and onError drive the controls fade timer, the block seek
 * overlay, a booking countdown and progress reporting. Cast session callbacks are registered only
 * between onResume and onPause. backPressed ends any Cast session and returns the completion flag
 * to the caller for on-demand and CMS sources.
 */
package com.solvilin.client.view.activity.block

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.UiConfig
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.FullscreenEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.api.license.LicenseUtil
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.ActivityVideoPlayerBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getDrawableCompat
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.BookingStatus
import com.solvilin.client.view.activity.cms.ContentStatus
import com.solvilin.client.view.adapters.SessionBookStatus
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.video.KeepScreenOnHandler
import com.solvilin.client.view.widgets.FullScreenHandler
import com.solvilin.client.view.widgets.JWPlayerNativeControls
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockVideoDetailViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import java.util.concurrent.TimeUnit

/**
 * The activity also serves as the player's READY listener and as the listener for Cast session
 * lifecycle changes.
 */
class VideoPlayerActivity : AppCompatActivity(),
        VideoPlayerEvents.OnReadyListener,
        SessionManagerListener<CastSession> {

    /**
     * Taken from the layout's player view in setJwPlayerView; it stays null until then, which is
     * why every use is a safe call.
     */
    private var mPlayer: JWPlayer? = null
    private lateinit var binding: ActivityVideoPlayerBinding
    /**
     * Custom control overlay placed on top of the player view. It is kept INVISIBLE unless the
     * player is tapped or paused, and controlsFadingTimer hides it again.
     */
    private var mNativePlayerControls: JWPlayerNativeControls? = null
    /**
     * Initialised only in setUpViewModel, which onCreate skips for IsNextBooking, so this must not
     * be read for that source.
     */
    internal lateinit var bookingViewModel: BookingViewModel
    private lateinit var blockVideoDetailViewModel: BlockVideoDetailViewModel
    /**
     * Block entry holding up to six seek offsets, block1 to block6, where 0 means the block is
     * absent. It comes from the intent and, for live sessions, renderDataSource replaces it with
     * the first feed item.
     */
    private var blockArticleInfo: BlockArticleInfo? = null
    private var articleInfo: ArticleInfo? = null
    /**
     * Decoded from a JSON string extra; its sessionID and bookingStatus decide in onCreate whether
     * to check in first or fetch the feed directly.
     */
    internal var sessionInfo: SessionInfo? = null
    /**
     * setUpIntent overwrites this default with the "videoSource" extra, which falls back to 0 when
     * the extra is absent.
     */
    internal var videoSource = VideoSource.IsNextBooking.ordinal
    /**
     * Paired with seekTime: while this is true, the next onJwPlay for a CMS video seeks to
     * seekTime in whole seconds and clears the flag.
     */
    private var isSeeking = false
    private var seekTime: Int = 0
    /**
     * Whether the content counts as finished. It is returned to the caller as "articleStatus",
     * stops on-demand play from restarting the booking countdown, and skips the InProgress report
     * on exit.
     */
    internal var isArticleCompleted = false
    /**
     * True until the first pause of an on-demand block video while the activity is in the
     * foreground; onCreateOptionsMenu reads it to choose the Cast button state.
     */
    private var firstTimePlay: Boolean = true
    /**
     * Set whenever the activity leaves the foreground or exits, so a pause caused by leaving does
     * not bring up the block overlay.
     */
    private var isBackPressed = false
    /**
     * Follows the play, pause and complete callbacks. While it is true, tapping shows the controls
     * without restarting the fade timer, so they stay up.
     */
    private var isJwPlayerPaused = false
    private var videoUrl = ""
    internal var packageSubscriptionID: String = ""
    private var coreSessionId: String = ""
    /**
     * Remaining booking countdown time in milliseconds; when it is 0 or less,
     * setBookingCountDownTimer picks a default based on the source.
     */
    internal var leftMilliSeconds: Long = 0
    /**
     * At most one countdown runs at a time: each start cancels the previous one, and both a pause
     * and onDestroy cancel it.
     */
    private var bookingCountDownTimer: CountDownTimer? = null
    private lateinit var mCastContext: CastContext
    private lateinit var sessionManager: SessionManager
    /**
     * Set once a Cast session starts, so onSessionEnded resumes local playback only after a
     * session has actually started.
     */
    private var checkChromeCastConnection = false
    /**
     * Created in onCreate by setControlsFadingTimer; any click or playback callback that calls
     * cancel or start relies on it already existing.
     */
    private lateinit var controlsFadingTimer: CountDownTimer

    companion object {
        const val TAG = "VideoPlayerActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves orientation to the system so the video can switch between portrait and landscape.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The order matters. setUpIntent fills videoSource and the info objects that the
        // view-model gate, the click listeners and the player setup below all read.
        setUpIntent()
        setUpUI()
        // The IsNextBooking source plays without view models, so both lateinit view models stay
        // uninitialised for it.
        if (videoSource != VideoSource.IsNextBooking.ordinal) {
            setUpViewModel()
        }
        setUpClickEvents()

        // Block sources show an animated loader image and the other sources show the progress bar;
        // onJwPlay or onError hides both.
        if (videoSource == VideoSource.IsBlockLiveSession.ordinal ||
                videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            binding.blockImageLoader.visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
        } else {
            binding.progressBar.visibility = View.VISIBLE
        }

        // onResume, onPause and backPressed all use the Cast session manager, so it is fetched
        // here before any of them can run.
        mCastContext = CastContext.getSharedInstance(this)
        sessionManager = mCastContext.sessionManager

        // Every branch sets up the player. A live session also starts the data chain, and an
        // on-demand block also styles and filters the seek buttons.
        when (videoSource) {
            VideoSource.IsBlockLiveSession.ordinal -> {
                setJwPlayerView()
                sessionInfo?.let {
                    coreSessionId = it.sessionID
                    // The status is lowercased before the comparison. A booked session checks in
                    // first, and renderCheckInInfo then requests the feed; any other status
                    // requests the feed straight away.
                    if (it.bookingStatus.lowercase() == SessionBookStatus.Booked.value) {
                        bookingViewModel.postCheckIn(it.bookingID)
                    } else {
                        blockVideoDetailViewModel.getFeedWithSessionId(this, it.sessionID)
                    }
                }
            }
            VideoSource.IsBlockOnDemand.ordinal -> {
                setJwPlayerView()
                showBlockControls()
            }
            else -> {
                setJwPlayerView()
            }
        }

        // Must run before any tap or play event touches controlsFadingTimer.
        setControlsFadingTimer()

        // Only shows a warning; the player setup above has already run and is not undone.
        if (!MethodHelper.isConnectingToInternet()) {
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Copies launch extras into fields. A missing extra leaves the field at its default, except
     * videoSource and seekTime, which fall back to 0.
     */
    private fun setUpIntent() {
        videoSource = intent.getIntExtra("videoSource", 0)

        intent.getSerializableExtra("blockArticleInfo")?.let {
            blockArticleInfo = it as BlockArticleInfo
        }
        intent.getStringExtra("playerUrl")?.let {
            videoUrl = it
        }

        // Session info arrives as a JSON string and is parsed with Gson, unlike the block and
        // article objects, which arrive as Serializable extras.
        intent.getStringExtra("sessionInfo")?.let {
            sessionInfo = Gson().fromJson<SessionInfo>(
                    it,
                    object : TypeToken<SessionInfo>() {}.type
            ) as SessionInfo
        }
        intent.getSerializableExtra("newsFeedObj")?.let {
            articleInfo = it as ArticleInfo
        }
        intent.getStringExtra("packageSubscriptionID")?.let {
            packageSubscriptionID = it
        }
        isArticleCompleted = intent.getBooleanExtra("articleStatus", false)

        // A positive start offset arms a one-time seek; for example, seekTime 90 makes the first
        // CMS onJwPlay jump to 90 seconds.
        seekTime = intent.getIntExtra("seekTime", 0)
        if (seekTime > 0) {
            isSeeking = true
        }
    }

    /**
     * Turns the action bar into a transparent overlay with an empty title and a white back arrow
     * that stays hidden until the controls appear.
     */
    private fun setUpUI() {
        supportActionBar?.title = ""
        supportActionBar?.show()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(this.getColorCompat(android.R.color.transparent)))
        val backArrow = this.getDrawableCompat(R.drawable.ic_back)
        backArrow?.setTint(this.getColorCompat(R.color.white))
        supportActionBar?.setHomeAsUpIndicator(backArrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Both view models come from the same factory. Each LiveData is observed with this activity as
     * lifecycle owner, so callbacks arrive only while it is started and stop once it is destroyed.
     */
    private fun setUpViewModel() {
        bookingViewModel = ViewModelProvider(this@VideoPlayerActivity,
                MyViewModelFactory(application)).get(BookingViewModel::class.java)
        bookingViewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        bookingViewModel.checkInLiveData.observe(this, renderCheckInInfo)

        blockVideoDetailViewModel = ViewModelProvider(this@VideoPlayerActivity,
                MyViewModelFactory(application)).get(BlockVideoDetailViewModel::class.java)
        blockVideoDetailViewModel.onBlockDetailArticleSource.observe(this, renderDataSource)
        blockVideoDetailViewModel.contentStatusInfoLiveData.observe(this, renderContentStatusInfo)
        blockVideoDetailViewModel.updateContentLiveData.observe(this, renderUpdateContent)
        blockVideoDetailViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setUpClickEvents() {
        // Tapping the player toggles the native controls.
        binding.jwplayer.setOnClickListener {
            // If the controls exist and are hidden, they are shown; in every other case, including
            // when they have not been created yet, they are hidden and the fade timer is stopped.
            if (mNativePlayerControls != null && (mNativePlayerControls?.visibility == View.INVISIBLE)) {
                // A paused on-demand video brings the block seek overlay back together with the
                // controls.
                if (isJwPlayerPaused && videoSource == VideoSource.IsBlockOnDemand.ordinal) {
                    binding.blockLayoutOverlay.visibility = View.VISIBLE
                }

                mNativePlayerControls?.visibility = View.VISIBLE
                // An alpha of 102 out of 255 gives a black scrim of about 40% opacity behind the
                // controls.
                mNativePlayerControls?.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 102))
                // Show the back arrow in the action bar together with the controls.
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // While the video is playing, the controls hide themselves after the 5-second fade
                // timer; while it is paused, they stay until tapped again.
                if (!isJwPlayerPaused) {
                    controlsFadingTimer.cancel()
                    controlsFadingTimer.start()
                }
            } else {
                if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
                    binding.blockLayoutOverlay.visibility = View.GONE
                }
                controlsFadingTimer.cancel()
                mNativePlayerControls?.visibility = View.INVISIBLE
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }

        // on click of seek buttons.
        blockArticleInfo?.let { info ->
            binding.btnBlock1.setOnClickListener {
                // Each button seeks to its block's offset in seconds and resumes playback. An
                // offset of 0 marks a missing block, so the tap does nothing; the info used is the
                // one present when the listeners were set.
                if (info.block1 > 0) {
                    mPlayer?.seek(info.block1.toDouble())
                    mPlayer?.play()
                }
            }
            binding.btnBlock2.setOnClickListener {
                if (info.block2 > 0) {
                    mPlayer?.seek(info.block2.toDouble())
                    mPlayer?.play()
                }
            }
            binding.btnBlock3.setOnClickListener {
                if (info.block3 > 0) {
                    mPlayer?.seek(info.block3.toDouble())
                    mPlayer?.play()
                }
            }
            binding.btnBlock4.setOnClickListener {
                if (info.block4 > 0) {
                    mPlayer?.seek(info.block4.toDouble())
                    mPlayer?.play()
                }
            }
            binding.btnBlock5.setOnClickListener {
                if (info.block5 > 0) {
                    mPlayer?.seek(info.block5.toDouble())
                    mPlayer?.play()
                }
            }
            binding.btnBlock6.setOnClickListener {
                if (info.block6 > 0) {
                    mPlayer?.seek(info.block6.toDouble())
                    mPlayer?.play()
                }
            }
        }
    }

    /**
     * The license key is set before the player is touched. The player then gets a one-item
     * playlist of videoUrl, the built-in UI is hidden so only the native overlay shows, and
     * playback starts automatically. The error observer can call this again for CMS videos.
     */
    private fun setJwPlayerView() {
        LicenseUtil().setLicenseKey(this, resources.getString(R.string.JWLicenseKey))

        mPlayer = binding.jwplayer.player
        // Add Ready event listener
        mPlayer?.addListener(EventType.READY, this)

        // Add native custom controls.
        mNativePlayerControls = JWPlayerNativeControls(this)
        mNativePlayerControls?.setJWView(mPlayer)
        // The controls are added as a child of the player view so they draw over the video.
        binding.jwplayer.addView(mNativePlayerControls)

        mNativePlayerControls?.visibility = View.INVISIBLE
        // Set the fullscreen handler
        mPlayer?.setFullscreenHandler(FullScreenHandler(mNativePlayerControls))
        // Ties the window's keep-screen-on behaviour to the player view.
        KeepScreenOnHandler(binding.jwplayer, this.window)

        // The playlist has a single item, so this screen only ever plays videoUrl.
        val item = PlaylistItem.Builder().file(videoUrl).build()
        val list: MutableList<PlaylistItem> = ArrayList<PlaylistItem>()
        list.add(item)
        val uiConfig = UiConfig.Builder().hideAllControls().build()
        //shows custom control only
        val configBuilder = PlayerConfig.Builder().uiConfig(uiConfig).playlist(list).autostart(true).build()

        // Set up JW Player with PlayerConfig instance.
        mPlayer?.setup(configBuilder)
        if (MethodHelper.isGoogleApiAvailable(this)) {
            mCastContext = CastContext.getSharedInstance(applicationContext)
        }

        // Turns the player's own controls off after setup, leaving only the native overlay.
        mPlayer?.setControls(false)
    }

    /**
     * Gives the six seek buttons a width-3 white outline over black at alpha 60 of 255 (about 24%)
     * with corner value 3. Any button whose offset is 0 is then removed from the layout.
     */
    private fun showBlockControls() {
        binding.btnBlock1.setRectangleOutlinedDrawable(strokeWidth = 3, strokeColor = this.getColorCompat(R.color.white),
                fillColor = ColorUtils.setAlphaComponent((this.getColorCompat(R.color.black)), 60), 3f)
        binding.btnBlock2.setRectangleOutlinedDrawable(strokeWidth = 3, strokeColor = this.getColorCompat(R.color.white),
                fillColor = ColorUtils.setAlphaComponent((this.getColorCompat(R.color.black)), 60), 3f)
        binding.btnBlock3.setRectangleOutlinedDrawable(strokeWidth = 3, strokeColor = this.getColorCompat(R.color.white),
                fillColor = ColorUtils.setAlphaComponent((this.getColorCompat(R.color.black)), 60), 3f)
        binding.btnBlock4.setRectangleOutlinedDrawable(strokeWidth = 3, strokeColor = this.getColorCompat(R.color.white),
                fillColor = ColorUtils.setAlphaComponent((this.getColorCompat(R.color.black)), 60), 3f)
        binding.btnBlock5.setRectangleOutlinedDrawable(strokeWidth = 3, strokeColor = this.getColorCompat(R.color.white),
                fillColor = ColorUtils.setAlphaComponent((this.getColorCompat(R.color.black)), 60), 3f)
        binding.btnBlock6.setRectangleOutlinedDrawable(strokeWidth = 3, strokeColor = this.getColorCompat(R.color.white),
                fillColor = ColorUtils.setAlphaComponent((this.getColorCompat(R.color.black)), 60), 3f)
        binding.blockLayout.setRectangleContainedDrawable(ColorUtils.setAlphaComponent((this.getColorCompat(R.color.black)), 60), 3f)

        blockArticleInfo?.let { info ->
            if (info.block1 == 0) {
                binding.btnBlock1.visibility = View.GONE
            }
            if (info.block2 == 0) {
                binding.btnBlock2.visibility = View.GONE
            }
            if (info.block3 == 0) {
                binding.btnBlock3.visibility = View.GONE
            }
            if (info.block4 == 0) {
                binding.btnBlock4.visibility = View.GONE
            }
            if (info.block5 == 0) {
                binding.btnBlock5.visibility = View.GONE
            }
            if (info.block6 == 0) {
                binding.btnBlock6.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Adding the Cast listener here pairs with removing it in onPause, so session callbacks arrive
     * only while the activity is in the foreground. Clearing isBackPressed lets later pauses show
     * the block overlay again.
     */
    override fun onResume() {
        super.onResume()
        // Cast Framework
        sessionManager.addSessionManagerListener(this, CastSession::class.java)
        isBackPressed = false
        mPlayer?.play()
    }

    /**
     * Records the position rounded to whole seconds and arms a resume seek; for example, a
     * position of 12.6 becomes seekTime 13.
     */
    override fun onPause() {
        // Cast Framework
        sessionManager.removeSessionManagerListener(this, CastSession::class.java)
        super.onPause()
        seekTime = String.format("%.0f", mPlayer?.position).toInt()
        isSeeking = true
        isBackPressed = true
        if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            binding.blockLayoutOverlay.visibility = View.GONE
        }
    }

    /**
     * Takes the position again at stop time, so seekTime holds the latest value before the
     * activity is hidden.
     */
    override fun onStop() {
        super.onStop()
        seekTime = String.format("%.0f", mPlayer?.position).toInt()
        isSeeking = true
        isBackPressed = true
        if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            binding.blockLayoutOverlay.visibility = View.GONE
        }
    }

    /**
     * Unsubscribes the controls from player events before stopping the player, and cancels the
     * booking countdown so it cannot fire after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mNativePlayerControls?.unSubscribeFromJWEvents()
        mPlayer?.stop()
        bookingCountDownTimer?.cancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps orientation unlocked after every configuration change.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar back arrow takes the same exit path as the system back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        backPressed()
    }

    /**
     * Ends any Cast session with remote playback stopped, then leaves. On-demand block and CMS
     * sources finish with RESULT_OK and "articleStatus" set to isArticleCompleted, and an
     * unfinished CMS video first reports InProgress with its current position. Other sources
     * finish without setting a result.
     */
    fun backPressed() {
        mCastContext.sessionManager.endCurrentSession(true)
        isBackPressed = true
        if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            val returnIntent = Intent()
            returnIntent.putExtra("articleStatus", isArticleCompleted)
            setResult(android.app.Activity.RESULT_OK, returnIntent)
            finish()
            super.onBackPressed()
        } else if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
            if (!isArticleCompleted) {
                postUpdateContentApiCall(ContentStatus.InProgress.value)
            }
            val returnIntent = Intent()
            returnIntent.putExtra("articleStatus", isArticleCompleted)
            setResult(android.app.Activity.RESULT_OK, returnIntent)
            finish()
            super.onBackPressed()
        } else {
            finish()
            super.onBackPressed()
        }
    }

    /** Jw player listeners and callbacks.  */
    override fun onReady(readyEvent: ReadyEvent) {}

    /**
     * For on-demand blocks, a pause not caused by leaving shows the seek overlay and back arrow
     * and ends the first-play state. For every source except IsNextBooking, the booking countdown
     * is cancelled.
     */
    fun onJwPause() {
        controlsFadingTimer.cancel()
        isJwPlayerPaused = true

        if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            if (!isBackPressed) {
                firstTimePlay = false
                binding.blockLayoutOverlay.visibility = View.VISIBLE
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        if (videoSource != VideoSource.IsNextBooking.ordinal) {
            bookingCountDownTimer?.cancel()
        }
    }

    /**
     * Hides the loaders, leaves fullscreen and restarts the fade timer, then acts by source.
     * On-demand blocks hide the overlay and start the countdown unless already completed; live
     * sessions always start it; CMS videos apply any pending seek once and log a play event.
     */
    fun onJwPlay() {
        controlsFadingTimer.cancel()
        controlsFadingTimer.start()

        binding.blockImageLoader.visibility = View.GONE
        binding.progressBar.visibility = View.GONE

        mPlayer?.setFullscreen(false, true)
        isJwPlayerPaused = false

        if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            binding.blockLayoutOverlay.visibility = View.GONE
            if (!isArticleCompleted) {
                setBookingCountDownTimer()
            }
        } else if (videoSource == VideoSource.IsBlockLiveSession.ordinal) {
            setBookingCountDownTimer()
        } else if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
            if (isSeeking) {
                isSeeking = false
                mPlayer?.seek(seekTime.toDouble())
            }

            // The label is the last path segment of the URL; for example, a URL ending in
            // /videos/intro.m3u8 is logged as intro.m3u8.
            GTMLogger.logEvent(activity = this, category = "CMS Videos",
                    action = "play_video", label = Uri.parse(videoUrl).lastPathSegment.toString())
        }
    }

    /**
     * Only removes the loading indicators; no message is shown to the user.
     */
    fun onError() {
        binding.blockImageLoader.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    fun onFullscreen(fullscreenEvent: FullscreenEvent) {
    }

    /**
     * Any seek-bar interaction restarts the full five-second countdown, so the controls stay up
     * while they are in use.
     */
    fun onSeekBarChanged() {
        controlsFadingTimer.cancel()
        controlsFadingTimer.start()
    }

    /**
     * Pauses and marks the player paused. For CMS videos it also sets completion and reports
     * Completed with the final position and duration.
     */
    fun onJwComplete() {
        binding.jwplayer.player.pause()
        isJwPlayerPaused = true

        if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
            isArticleCompleted = true
            postUpdateContentApiCall(ContentStatus.Completed.value)
        }
    }

    /**
     * Adds the Cast route button with a white icon. For on-demand blocks, while paused or before
     * the first pause, the button is visible only when all six offsets are 0, and null info hides
     * it; after a pause it is hidden during playback. Other sources keep the default visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_jwplayerview, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        val mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item)
        mediaRouteMenuItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_chrome_cast)
        mediaRouteMenuItem.icon?.setTint(ContextCompat.getColor(this, R.color.white))

        if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            if (isJwPlayerPaused) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                mediaRouteMenuItem.isVisible = blockArticleInfo?.let {
                    it.block1 == 0 && it.block2 == 0 && it.block3 == 0 && it.block4 == 0 && it.block5 == 0 && it.block6 == 0
                } ?: (false)
            } else if (firstTimePlay) {
                mediaRouteMenuItem.isVisible = blockArticleInfo?.let {
                    it.block1 == 0 && it.block2 == 0 && it.block3 == 0 && it.block4 == 0 && it.block5 == 0 && it.block6 == 0
                } ?: (false)
            } else {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                mediaRouteMenuItem.isVisible = false
            }
        }
        return true
    }

    //Native Controls Fading Timer
    private fun setControlsFadingTimer() {
        // Five-second timer that ticks once a second. Only onFinish does anything, hiding the
        // controls and the back arrow; calling cancel followed by start restarts the full five
        // seconds.
        controlsFadingTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(5), 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                mNativePlayerControls?.visibility = View.INVISIBLE
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }
    }

    //Booking Timer
    private fun setBookingCountDownTimer() {
        // In milliseconds
        var mNotificationTime = leftMilliSeconds

        // A positive leftMilliSeconds is used as is. Otherwise a live session gets 120 s (120000
        // ms), an on-demand block gets a quarter of the duration, and any other source gets 0.
        if (leftMilliSeconds <= 0) {
            mNotificationTime = if (videoSource == VideoSource.IsBlockLiveSession.ordinal) {
                TimeUnit.SECONDS.toMillis(120)
            } else if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
                // The duration is rounded to whole seconds and then integer-divided by 4; for
                // example, 601 s gives 150 s, which is 150000 ms.
                TimeUnit.SECONDS.toMillis((String.format("%.0f", binding.jwplayer.player.duration).toInt() / 4).toLong())
            } else {
                0
            }
        }

        // The previous timer is cancelled first, so only the new countdown runs; the timer
        // receives this activity.
        bookingCountDownTimer?.cancel()
        bookingCountDownTimer = BookingCountDownTimer(mNotificationTime, this)
        bookingCountDownTimer?.start()
    }

    // Event Listener
    override fun onSessionStarting(session: CastSession) {
        // Most session callbacks here only print a trace line to standard output.
        println("onSessionStarting ---------")
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        // Once set, this stays true for the rest of the activity's life, so every later session
        // end also resumes local playback.
        checkChromeCastConnection = true
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        println("onSessionStartFailed ---------")
    }

    override fun onSessionEnding(session: CastSession) {
        println("onSessionEnding ---------")
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        println("onSessionEnded ---------")
        // After casting ends, captures the local player's position as a pending seek and resumes
        // local playback.
        if (checkChromeCastConnection) {
            seekTime = String.format("%.0f", mPlayer?.position).toInt()
            isSeeking = true
            mPlayer?.play()
        }
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        println("onSessionResuming ---------")
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        println("onSessionResumed ---------")
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        println("onSessionResumeFailed ---------")
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        println("onSessionSuspended ---------")
    }

    internal fun postUpdateContentApiCall(contentStatus: String) {
        // Position and duration are sent in whole seconds, rounded; for example, 95.5 s of a 300.2
        // s video sends 96 and 300.
        val position = String.format("%.0f", binding.jwplayer.player.position).toInt()
        val duration = String.format("%.0f", binding.jwplayer.player.duration).toInt()

        // Block sources send the Gson-serialised block entry together with coreSessionId, and skip
        // the call when entryID is null. CMS sources send the article JSON without a session id.
        // IsNextBooking sends nothing.
        if (videoSource == VideoSource.IsBlockLiveSession.ordinal || videoSource == VideoSource.IsBlockOnDemand.ordinal) {
            blockArticleInfo?.let {
                val jsonStr = Gson().toJson(blockArticleInfo)

                it.entryID?.let { entryID ->
                    blockVideoDetailViewModel.updateContent(
                            entryID, ContentType.Video.value,
                            it.title.toString(),
                            contentStatus, it.image.toString(), position,
                            jsonStr, duration, coreSessionId
                    )
                }
            }
        } else if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
            articleInfo?.let {
                val jsonStr = MethodHelper.convertArticleInfoIntoJson(it)
                blockVideoDetailViewModel.updateContent(
                        it.entryID, ContentType.Video.value,
                        it.title,
                        contentStatus, it.image, position,
                        jsonStr, duration
                )
            }
        }
    }

    //Observers...
    private val renderUpdateContent = Observer<String?> { message ->
        message?.let {
            // A non-null success message for an on-demand block marks it completed, which stops
            // onJwPlay from starting the booking countdown again.
            LogEx.d(TAG, it)
            if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
                isArticleCompleted = true
            }
        }
    }

    private val renderOnSuccess = Observer<BookingInfo?> { bookingInfo ->
        bookingInfo?.let {
            LogEx.d(TAG, it.toString())
            // A successful booking during a live session reports the content as Completed.
            if (videoSource == VideoSource.IsBlockLiveSession.ordinal) {
                postUpdateContentApiCall(ContentStatus.Completed.value)
            }
        }
    }

    private val renderCheckInInfo = Observer<CheckInInfo?> { checkInInfo ->
        checkInInfo?.let {
            LogEx.d(TAG, it.message)
            // For a live session, a successful check-in is the step that fetches the feed, using
            // the session id saved in onCreate.
            if (videoSource == VideoSource.IsBlockLiveSession.ordinal) {
                // get the block track for streaming
                blockVideoDetailViewModel.getFeedWithSessionId(this, coreSessionId)
            }
        }
    }

    private val renderContentStatusInfo = Observer<ContentStatusInfo?> { contentStatusInfo ->
        contentStatusInfo?.let {
            // For a live session, completion comes from the server reply. If the content is not
            // completed and the booking status, lowercased, is booked or checked in, Completed is
            // reported right away.
            if (videoSource == VideoSource.IsBlockLiveSession.ordinal) {
                isArticleCompleted = it.completed

                if (!it.completed) {
                    sessionInfo?.let { info ->
                        if (info.bookingStatus.lowercase() == BookingStatus.Booked.value || info.bookingStatus.lowercase() == BookingStatus.CheckedIn.value) {
                            postUpdateContentApiCall(ContentStatus.Completed.value)
                        }
                    }
                } else {
                    isArticleCompleted = true
                }
            }
        }
    }

    private val renderDataSource = Observer<ArrayList<BlockArticleInfo>?> { responseItems ->
        responseItems?.let {
            LogEx.d(TAG, it.toString())
            // Expects at least one item and takes only the first as the block info. It then
            // requests that entry's content status, whose reply reaches renderContentStatusInfo.
            if (videoSource == VideoSource.IsBlockLiveSession.ordinal) {
                blockArticleInfo = it[0]
                blockArticleInfo?.entryID?.let { id ->
                    blockVideoDetailViewModel.getContentStatus(id)
                }
            }
        }
    }

    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> { contentErrorInfo ->
        LogEx.d(TAG, "error $contentErrorInfo")
        // errorType must be a valid index into NetworkErrorType.values(). For CMS videos, most
        // failures of the getContentStatus call still lead to a player setup, so playback can go
        // on.
        when (NetworkErrorType.values()[contentErrorInfo.errorType]) {
            NetworkErrorType.NoResponse -> {
                if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
                    if (contentErrorInfo.apiType == "getContentStatus") {
                        setJwPlayerView()
                    }
                }
            }
            // When there is no data, a live session reports Completed. For the CMS
            // getContentStatus call, the video is treated as new: it is marked not completed and
            // reported as Viewed before the player is set up.
            NetworkErrorType.NoDataMessage -> {
                LogEx.d(TAG, contentErrorInfo.msg)
                if (videoSource == VideoSource.IsBlockLiveSession.ordinal) {
                    postUpdateContentApiCall(ContentStatus.Completed.value)
                }

                if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
                    if (contentErrorInfo.apiType == "getContentStatus") {
                        isArticleCompleted = false
                        postUpdateContentApiCall(ContentStatus.Viewed.value)
                        setJwPlayerView()
                    }
                }

            }
            NetworkErrorType.ServerError -> {
                if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
                    if (contentErrorInfo.apiType == "getContentStatus") {
                        setJwPlayerView()
                    }
                }
            }
            // Without internet, on-demand blocks show a short toast, and a failed CMS
            // getContentStatus call still sets up the player.
            NetworkErrorType.NoInternetMessage -> {
                if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
                if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
                    if (contentErrorInfo.apiType == "getContentStatus") {
                        setJwPlayerView()
                    }
                }
            }
            NetworkErrorType.LogicError -> {
                if (videoSource == VideoSource.IsCmsJwPlayer.ordinal) {
                    if (contentErrorInfo.apiType == "getContentStatus") {
                        setJwPlayerView()
                    }
                }
            }
            // Only a failed getFeeds call for an on-demand block shows the no-internet toast here;
            // any other error type is ignored.
            NetworkErrorType.NoInternetLayout -> {
                if (videoSource == VideoSource.IsBlockOnDemand.ordinal) {
                    if (contentErrorInfo.apiType == "getFeeds") {
                        Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
            }
        }
    }

}
