/*
 * Inflates its layout once in init, then setup subscribes it to six LiveData streams of the view
 * model. Four of the streams carry measurements, which are written into TextViews as formatted
 * strings, or as the "na" string when the value is null. The other two carry per-device errors,
 * which show or hide an error label and fill it through the shared setError. Each update looks up
 * its TextView by id, so the inflated layout must contain every id used here.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.solvilin.client.R

import kotlin.math.roundToInt

// View that wraps the JW Player and overlays it with real-time measurements from the cycling power and heart rate devices.
class VideoClassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Passing this as the root attaches the layout's children directly to this FrameLayout, which
     * lets the findViewById calls below find them.
     */
    init {
        inflate(context, R.layout.view_video_class, this)
    }

    fun setup(
        lifecyclerOwner: LifecycleOwner,
        file: String,
        viewModel: VideoClassViewModel
    ) {
        val lifecycle = lifecyclerOwner.lifecycle
        setupJWPlayer(lifecycle, file)
        observeViewModel(lifecyclerOwner, viewModel)
    }

    @Suppress("UNUSED_VARIABLE")
    private fun setupJWPlayer(lifecycle: Lifecycle, file: String) {
        // Set up the plug-in video player.
        val playlistItem = PlaylistItem.Builder()
            .file(file)
            .build()
        val playlist = listOf(playlistItem)
        val playerConfig = PlayerConfig.Builder()
            .playlist(playlist)
            .autostart(true)
            .build()
    }

    @Suppress("unused")
    private fun onPlayerControlVisibilityChanged(visible: Boolean) {
        findViewById<LinearLayout>(R.id.linearLayoutMeasurements).visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    /**
     * LiveData delivers values only while the owner is at least STARTED and drops these observers
     * when it is destroyed; each call to setup registers a further set.
     */
    private fun observeViewModel(lifecycleOwner: LifecycleOwner, viewModel: VideoClassViewModel) {
        viewModel.instantaneousPowerLiveData.observe(lifecycleOwner, ::setCyclingPower)
        viewModel.crankRpmLiveData.observe(lifecycleOwner, ::setCrankRpm)
        viewModel.heartRateLiveData.observe(lifecycleOwner, ::setHeartRate)
        viewModel.caloriesLiveData.observe(lifecycleOwner, ::setCalories)
        viewModel.cyclingPowerErrorLiveData.observe(lifecycleOwner, ::setCyclingPowerError)
        viewModel.heartRateErrorLiveData.observe(lifecycleOwner, ::setHeartRateError)
    }

    /**
     * A null value shows "na"; for example, 250 is passed as the argument of the n_w format
     * string.
     */
    private fun setCyclingPower(powerWatts: Int?) {
        findViewById<TextView>(R.id.textViewCyclingPower).text = powerWatts?.let {
            context.getString(
                R.string.n_w,
                it
            )
        } ?: context.getString(R.string.na)
    }

    /**
     * roundToInt rounds ties upward, so 89.5 shows as 90, and a NaN value would throw
     * IllegalArgumentException.
     */
    private fun setCrankRpm(crankRpm: Double?) {
        findViewById<TextView>(R.id.textViewCrankRpm).text = crankRpm?.let {
            context.getString(R.string.n_rpm, it.roundToInt())
        } ?: context.getString(R.string.na)
    }

    private fun setHeartRate(heartRateBpm: Int?) {
        findViewById<TextView>(R.id.textViewHeartRate).text = heartRateBpm?.let {
            context.getString(R.string.n_bpm, it)
        } ?: context.getString(R.string.na)
    }

    /**
     * Rounded the same way as the crank rate, so 120.4 shows as 120.
     */
    private fun setCalories(calories: Double?) {
        findViewById<TextView>(R.id.textViewCalories).text = calories?.let {
            context.getString(R.string.n_cal, it.roundToInt())
        } ?: context.getString(R.string.na)
    }

    /**
     * Fills the cycling power error label with the three cycling power messages; setHeartRateError
     * does the same for the heart rate label.
     */
    private fun setCyclingPowerError(error: VideoClassDeviceError?) {
        val textView = findViewById<TextView>(R.id.textViewCpError)
        setError(
            error,
            textView,
            R.string.cycling_power_device_disconnected,
            R.string.cycling_power_service_unavailable,
            R.string.cycling_power_measurement_unavailable
        )
    }

    private fun setHeartRateError(error: VideoClassDeviceError?) {
        val textView = findViewById<TextView>(R.id.textViewHrError)
        setError(
            error,
            textView,
            R.string.heart_rate_device_disconnected,
            R.string.heart_rate_service_unavailable,
            R.string.heart_rate_measurement_unavailable
        )
    }

    /**
     * Each error value picks the matching resource; for example, SERVICE_UNAVAILABLE on the heart
     * rate label shows heart_rate_service_unavailable.
     */
    private fun setError(
        error: VideoClassDeviceError?,
        textView: TextView,
        deviceDisconnectedRes: Int,
        serviceUnavailableRes: Int,
        measurementUnavailableRes: Int
    ) {
        // A null error only hides the label and leaves its last text in place, which is replaced
        // the next time an error arrives.
        textView.visibility = if (error == null) View.GONE else View.VISIBLE
        error?.let {
            var stringResId = deviceDisconnectedRes
            when (it) {
                VideoClassDeviceError.DEVICE_DISCONNECTED -> stringResId = deviceDisconnectedRes
                VideoClassDeviceError.SERVICE_UNAVAILABLE -> stringResId = serviceUnavailableRes
                VideoClassDeviceError.MEASUREMENT_UNAVAILABLE -> stringResId =
                    measurementUnavailableRes
            }
            textView.setText(stringResId)
        }
    }

}
