/*
 * Plays one video URL in a landscape JW Player while showing live cycling power, crank cadence,
 * heart rate and calories from a view model built on the app's BLE coordinator. onCreate inflates
 * the binding, locks the orientation and calls setUp. setUp configures the player and its overlay
 * controls, then subscribes the text views to the view model's LiveData streams. Each metric
 * setter shows a not-available label for a null reading. The two error setters share one extension
 * that shows or hides an error line for each device type, and tapping the player toggles the
 * custom controls overlay, which starts hidden.
 */
package com.solvilin.client.infinitecycle.presentation.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import com.renmeto.prototypeapp.util.lazyViewModel
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.UiConfig
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.api.license.LicenseUtil
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.solvilin.client.R
import com.solvilin.client.databinding.ViewVideoClassBinding
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.infinitecycle.infrastructure.sdk.video.VideoClassDeviceError
import com.solvilin.client.infinitecycle.infrastructure.sdk.video.VideoClassViewModel
import com.solvilin.client.infinitecycle.presentation.common.getVideoUrl
import com.solvilin.client.view.video.KeepScreenOnHandler
import com.solvilin.client.view.widgets.JWPlayerNativeControls

import kotlin.math.roundToInt

class VideoActivity : AppCompatActivity(), VideoPlayerEvents.OnReadyListener {

    /**
     * Read once on first use; the !! throws if the launching intent carries no video URL, so the
     * activity must be started with one.
     */
    private val videoUrl: String by lazy { intent.getVideoUrl()!! }

    /**
     * The view model is built with the BLE coordinator taken from the app component.
     */
    private val viewModel: VideoClassViewModel by lazyViewModel {
        VideoClassViewModel(getAppComponent().bleCoordinator)
    }

    private lateinit var binding: ViewVideoClassBinding

    private var mPlayer: JWPlayer? = null
    private var mNativePlayerControls: JWPlayerNativeControls? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewVideoClassBinding.inflate(layoutInflater)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        setContentView(binding.root)
        // The activity itself is passed as the lifecycle owner, so the LiveData observers follow
        // this activity's lifecycle.
        setUp(this)
    }

    fun setUp(
        lifeCycleOwner: LifecycleOwner
    ) {
        setupJWPlayer()
        observeViewModel(lifeCycleOwner)

        binding.jwplayer.setOnClickListener {
            when {
                // Only INVISIBLE becomes VISIBLE; VISIBLE or GONE both become INVISIBLE. Because
                // the controls start INVISIBLE, the first tap shows them.
                mNativePlayerControls?.visibility == View.INVISIBLE -> {
                    mNativePlayerControls?.visibility = View.VISIBLE
                }
                else -> {
                    mNativePlayerControls?.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun setupJWPlayer() {
        setJwPlayerView()
    }

    private fun setJwPlayerView() {
        // The license key is registered before the player is read from the view and configured.
        LicenseUtil().setLicenseKey(this, resources.getString(R.string.JWLicenseKey))
        mPlayer = binding.jwplayer.player

        mPlayer?.addListener(EventType.READY, this)

        // The custom controls are bound to the player and added as a child of the player view, so
        // they draw on top of the video.
        mNativePlayerControls = JWPlayerNativeControls(this)
        mNativePlayerControls!!.setJWView(mPlayer)
        binding.jwplayer.addView(mNativePlayerControls)

        mNativePlayerControls?.visibility = View.INVISIBLE
        KeepScreenOnHandler(binding.jwplayer, window)

        val onePlaylistItem: PlaylistItem =
            PlaylistItem.Builder()
                .file(videoUrl).build()

        val playlist: MutableList<PlaylistItem> = ArrayList()
        playlist.add(onePlaylistItem)

        // The built-in UI is hidden here and again by setControls(false), leaving only the custom
        // overlay; autostart begins the single-item playlist without any user action.
        val config: PlayerConfig = PlayerConfig.Builder()
            .uiConfig(UiConfig.Builder().hideAllControls().build())
            .playlist(playlist)
            .autostart(true)
            .build()

        mPlayer?.setup(config)
        mPlayer?.setControls(false)
    }

    private fun observeViewModel(lifeCycleOwner: LifecycleOwner) {
        viewModel.instantaneousPowerLiveData.observe(lifeCycleOwner, ::setCyclingPower)
        viewModel.crankRpmLiveData.observe(lifeCycleOwner, ::setCrankRpm)
        viewModel.heartRateLiveData.observe(lifeCycleOwner, ::setHeartRate)
        viewModel.caloriesLiveData.observe(lifeCycleOwner, ::setCalories)
        viewModel.cyclingPowerErrorLiveData.observe(lifeCycleOwner, ::setCyclingPowerError)
        viewModel.heartRateErrorLiveData.observe(lifeCycleOwner, ::setHeartRateError)
    }

    /**
     * A null value means there is no reading and shows the not-available string; otherwise the
     * watts go into the n_w format string unchanged.
     */
    private fun setCyclingPower(powerWatts: Int?) {
        binding.textViewCyclingPower.text = when (powerWatts) {
            null -> getString(R.string.na)
            else -> getString(R.string.n_w, powerWatts)
        }
    }

    /**
     * Cadence is rounded to the nearest whole number before formatting, so 87.5 becomes 88 and
     * 87.4 becomes 87.
     */
    private fun setCrankRpm(crankRpm: Double?) {
        binding.textViewCrankRpm.text = when (crankRpm) {
            null -> getString(R.string.na)
            else -> getString(R.string.n_rpm, crankRpm.roundToInt())
        }
    }

    /**
     * Beats per minute are formatted as given, with null again falling back to the not-available
     * string.
     */
    private fun setHeartRate(heartRateBpm: Int?) {
        binding.textViewHeartRate.text = when (heartRateBpm) {
            null -> getString(R.string.na)
            else -> getString(R.string.n_bpm, heartRateBpm)
        }
    }

    /**
     * Calories are rounded the same way, so 12.5 shows as 13.
     */
    private fun setCalories(calories: Double?) {
        binding.textViewCalories.text = when (calories) {
            null -> getString(R.string.na)
            else -> getString(R.string.n_cal, calories.roundToInt())
        }
    }

    /**
     * Each device type passes its own three messages, so one shared extension serves both the
     * power and heart-rate error lines.
     */
    private fun setCyclingPowerError(error: VideoClassDeviceError?) {
        binding.textViewCpError.setError(
            error = error,
            deviceDisconnectedRes = R.string.cycling_power_device_disconnected,
            serviceUnavailableRes = R.string.cycling_power_service_unavailable,
            measurementUnavailableRes = R.string.cycling_power_measurement_unavailable,
        )
    }

    private fun setHeartRateError(error: VideoClassDeviceError?) {
        binding.textViewHrError.setError(
            error = error,
            deviceDisconnectedRes = R.string.heart_rate_device_disconnected,
            serviceUnavailableRes = R.string.heart_rate_service_unavailable,
            measurementUnavailableRes = R.string.heart_rate_measurement_unavailable,
        )
    }

    /**
     * Visibility is set before the null check, so a null error hides the view but leaves its last
     * text in place; a non-null error shows it and picks the matching resource. The when needs no
     * else branch because these three constants cover the whole enum.
     */
    private fun TextView.setError(
        error: VideoClassDeviceError?,
        @StringRes deviceDisconnectedRes: Int,
        @StringRes serviceUnavailableRes: Int,
        @StringRes measurementUnavailableRes: Int,
    ) {
        isVisible = error != null

        val textRes = when (error ?: return) {
            VideoClassDeviceError.DEVICE_DISCONNECTED -> deviceDisconnectedRes
            VideoClassDeviceError.SERVICE_UNAVAILABLE -> serviceUnavailableRes
            VideoClassDeviceError.MEASUREMENT_UNAVAILABLE -> measurementUnavailableRes
        }

        setText(textRes)
    }

    override fun onReady(readyEvent: ReadyEvent) {}

    fun onJwPlay() {
        mNativePlayerControls?.visibility = View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keep the activity in landscape after every configuration change
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    }
}
