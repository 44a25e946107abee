/*
 * Shows one session's details and lets the user check in by dragging a slider to its end, which
 * sends a check-in request through BookingViewModel. onCreate reads the session and buddy extras,
 * fills the views, registers three LiveData observers and then wires the slider and close
 * listeners. setupIntent must run before setupUI, because setupUI reads sessionCheckInData. A
 * successful response sets reload flags in shared preferences and opens BottomMenuTabsActivity on
 * the bookings tab. An error response re-enables and resets the slider and reacts by error type,
 * while a loading state makes the window ignore touches.
 */
package com.solvilin.client.view.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionCheckInData
import com.solvilin.client.databinding.ActivitySlidecheckinBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColored
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel
import java.util.Locale

class SlideCheckInActivity : AppCompatActivity() {
    /**
     * Latest slider progress. onProgressChanged writes it, and onStopTrackingTouch reads it to
     * decide whether the slider snaps back.
     */
    var progressVal: Int = 0
    private lateinit var binding: ActivitySlidecheckinBinding
    private lateinit var viewModel: BookingViewModel
    /**
     * Stays empty when the "buddyID" extra is absent, and is then sent to postCheckIn as an empty
     * string.
     */
    private var buddyID = ""
    /**
     * Assigned only when the "sessionCheckInData" extra is present; without it, the first read in
     * setupUI throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionCheckInData: SessionCheckInData
    companion object {
        const val TAG = "SlideCheckInActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySlidecheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColored(this, window) // Status bar color
        setupIntent()
        setupUI()
        setupViewModel()
        setUpClickEvents()
    }

    private fun setupIntent() {
        intent.getSerializableExtra("sessionCheckInData")
            ?.let { sessionCheckInData = it as SessionCheckInData }
        intent.getStringExtra("buddyID")?.let {
            buddyID = it
        }
    }

    private fun setupUI() {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val isDigital = preferences.getBoolean("digitalLocation", false)
        binding.mainView.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))

        binding.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        binding.sliderLayout.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))

        binding.sessionName.text = sessionCheckInData.sessionName
        binding.instructorName.text = sessionCheckInData.instructorName

        // An empty room shows only the site; otherwise site and room are joined by a bullet, as
        // "siteName • roomName".
        if (sessionCheckInData.roomName.isEmpty()) {
            binding.locationName.text = sessionCheckInData.siteName.toString()
        } else {
            binding.locationName.text =
                "" + sessionCheckInData.siteName + " " + '\u2022' + " " + sessionCheckInData.roomName
        }

        // The "digitalLocation" preference picks which time string to show. Lowercasing with
        // Locale.ROOT turns "10:00 AM" into "10:00 am" whatever the device locale.
        if (isDigital) {
            binding.timeText.text = sessionCheckInData.digitalSessionTime.lowercase(Locale.ROOT)
        } else {
            binding.timeText.text = sessionCheckInData.sessionTime.lowercase(Locale.ROOT)
        }

        binding.duration.text = sessionCheckInData.duration
        // Assumes the layout gives the seek bar a LayerDrawable whose background layer is a
        // GradientDrawable; any other drawable makes these casts throw ClassCastException.
        val progressdrawable =
            binding.sliderCheckInBtn.progressDrawable as LayerDrawable // cast to (LayerDrawable)
        var dB = (progressdrawable.findDrawableByLayerId(android.R.id.background) //Get a drawable by ID
                as GradientDrawable)
        // Tints the track white with alpha 20 of 255, so it shows as a faint band over the primary
        // color.
        dB.setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.white), 20))
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application
            )
        )[BookingViewModel::class.java]
        // Observers are bound to this activity's lifecycle, so they stop receiving updates once it
        // is destroyed.
        viewModel.checkInLiveData.observe(this, renderCheckInInfo)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setUpClickEvents() {
        binding.sliderCheckInBtn.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seek: SeekBar,
                progress: Int, fromUser: Boolean
            ) {
                progressVal = progress
                // The label switches at the halfway mark: progress 49 shows the slide prompt in
                // white, and 50 shows the checking-in text in the secondary color.
                if (progressVal < 50) {
                    binding.sliderCheckInMsg.text =
                        resources.getString(R.string.labelSlideToCheckIn)
                    binding.sliderCheckInMsg.setTextColor(
                        ContextCompat.getColor(
                            this@SlideCheckInActivity,
                            R.color.white
                        )
                    )
                } else if (progressVal >= 50) {
                    binding.sliderCheckInMsg.text = resources.getString(R.string.labelCheckingIn)
                    binding.sliderCheckInMsg.setTextColor(
                        Color.parseColor(
                            ColorHelper.secondaryColor
                        )
                    )
                }
                // Reaching 100 fires the check-in request. The touch listener then swallows every
                // later touch until an error response resets the slider, so a second request is
                // not sent from this slider while one is pending.
                if (progressVal == 100) {
                    // Block further touches once the slider is fully dragged
                    seek.setOnTouchListener { _, _ -> true }
                    // The outcome arrives asynchronously, through renderCheckInInfo on success or
                    // onMessageErrorObserver on failure.
                    viewModel.postCheckIn(sessionCheckInData.bookingID, buddyID)
                }
            }

            override fun onStartTrackingTouch(seek: SeekBar) {}
            override fun onStopTrackingTouch(seek: SeekBar) {
                // Releasing the slider short of the end, for example at 80, returns it to 0. At
                // 100 no reset happens, so the slider stays full while the request is pending.
                if (progressVal <= 99) {
                    // A one-millisecond animator whose update listener sets progress to 0, so the
                    // reset runs on an animation frame after this callback returns.
                    val anim = ValueAnimator.ofInt(0)
                    anim.duration = 1
                    anim.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                        binding.sliderCheckInBtn.progress = 0
                    })
                    anim.start()
                }
            }
        })

        binding.backBtn.setOnSingleClickListener {
            backPressed()
        }

        binding.close.setOnSingleClickListener {
            backPressed()
        }
    }

    /**
     * Null values are ignored. On success, three reload flags and a status message are stored in
     * the default preferences, and the tabs activity is started with the bookings tab named in
     * "reload_screen".
     */
    private val renderCheckInInfo = Observer<CheckInInfo?> {
        if (it != null) {
            LogEx.d(TAG, "CheckIn Info ${it.message}")
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()

            val sharedPrefBookmark = PreferenceHelper.defaultPrefs(this)
            PreferenceHelper.set(
                sharedPrefBookmark,
                "reloadMyBooking",
                true
            )

            PreferenceHelper.set(
                sharedPrefBookmark,
                "reloadExplore",
                true
            )

            PreferenceHelper.set(
                sharedPrefBookmark,
                "reloadHome",
                true
            )

            PreferenceHelper.set(
                sharedPrefBookmark,
                "sessionStatusMsg",
                resources.getString(R.string.labelCheckInComplete)
            )

            val resultIntent = Intent(this, BottomMenuTabsActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing BottomMenuTabsActivity in the task and
            // clears the activities above it, instead of stacking a new copy.
            resultIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            resultIntent.putExtra(
                "reload_screen",
                resources.getString(R.string.tabMyBookings)
            )
            startActivity(resultIntent)
        }
    }


    /**
     * While loading is true, a spinner shows and FLAG_NOT_TOUCHABLE makes the window ignore all
     * touches; they come back only when false arrives.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // Removing the touch listener undoes the touch block set at progress 100, and resetting
        // the progress lets the user try again.
        binding.sliderCheckInBtn.setOnTouchListener(null)
        binding.sliderCheckInBtn.progress = 0

        // errorType is used as an ordinal index into NetworkErrorType.values(), so 0 maps to the
        // first declared constant and an index out of range throws ArrayIndexOutOfBoundsException.
        val errorType = NetworkErrorType.values()[it.errorType]
        when (errorType) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            // A server error opens the logout dialog instead of showing a toast.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {}
        }
    }


    /**
     * After the default back handling, backPressed applies the back transition animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Shared by the back arrow, the close button and system back. overridePendingTransition
     * follows finish so that the exit plays activity_back_in and activity_back_out.
     */
    fun backPressed() {
        this.finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
