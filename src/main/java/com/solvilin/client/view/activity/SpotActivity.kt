/*
 * Shows a session's resource map image with a tappable button for each spot, and sends the chosen
 * spot either as a new booking or as a change to an existing one. onCreate runs setupIntent,
 * setupUI and setupViewModel in that order. The intent extras fill sessionInfo and the mode,
 * setupUI parses each spot's position string and wires the Continue button, and the view-model
 * observers react to loading, errors and success. addMapSpots builds the buttons from the parsed
 * spots, keeping spotAll and mapButton index-aligned so a button's tag finds its spot. A
 * successful booking or update sets reload flags in preferences and returns to the tabbed screen.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.UpdateResourceBookingRequest
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.Spot
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySpotScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel

/**
 * Holds the selection state itself: spotID and spotName are written only by a spot button's click
 * listener, and the Continue handler reads them to choose between an update request and one of the
 * booking paths picked by spotEvent.
 */
class SpotActivity : AppCompatActivity() {

    /**
     * Set in setupViewModel; the Continue and spot click listeners use it only when tapped, which
     * is after onCreate has finished all three setup steps.
     */
    private lateinit var viewModel: BookingViewModel
    lateinit var binding: ActivitySpotScreenBinding
    /**
     * Decoded from the "sessionDetailObject" JSON extra; while it is null no spots are parsed, and
     * the booking and update calls are skipped.
     */
    private var sessionInfo: SessionDetailInfo? = null
    /**
     * Decoded from the "selectedPackage" extra; the credit-based paths need it non-null and send
     * nothing otherwise.
     */
    private var selectedPackage: ValidCredit? = null
    private var siteID = ""
    /**
     * Stays empty unless a "buddyID" extra arrives; when set, it replaces the stored client ID in
     * spot updates and is passed along with most booking calls.
     */
    private var buddyID = ""
    /**
     * Read from the "spotEvent" extra and used by bookEvent as an index into SpotEvent.values(),
     * so outside edit mode the caller must supply a valid ordinal.
     */
    private var spotEvent = -1
    /**
     * Stays empty until a spot button is tapped; while it is empty, the Continue handler shows a
     * toast and sends nothing.
     */
    private var spotID = ""
    /**
     * Filled in setupUI from the display size in pixels and used by addMapSpots to turn percentage
     * positions into margins.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Spot buttons in the same order as spotAll, so index j in one matches index j in the other;
     * setupUI creates it empty and only addMapSpots fills it.
     */
    private var mapButton: ArrayList<Button>? = null
    /**
     * The spots of the session's resource map; setupUI writes each spot's parsed top, left, width
     * and height into it, and the click listener rewrites status to mark the locally picked spot
     * as Orange.
     */
    private var spotAll: ArrayList<Spot>? = null
    private var spotName = ""
    /**
     * Holds an ordinal of SpotState, compared with SpotState.EditSpot.ordinal to switch between
     * editing an existing booking and choosing a spot for a new one.
     */
    private var sessionSpotState = SpotState.SelectSpot.ordinal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpotScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // setupUI reads sessionInfo and sessionSpotState, so the intent must be parsed first.
        setupIntent()
        setupUI()
        setupViewModel()
    }

    /**
     * Copies the launch extras into fields; each JSON extra is read once for the null check and
     * again to decode, and a missing string extra leaves the field's default in place.
     */
    private fun setupIntent() {
        if (intent != null) {
            if (intent.getStringExtra("sessionDetailObject") != null) {
                val str = intent.getStringExtra("sessionDetailObject")
                sessionInfo = Gson().fromJson(str, SessionDetailInfo::class.java)
            }
            if (intent.getStringExtra("selectedPackage") != null) {
                val str = intent.getStringExtra("selectedPackage")
                selectedPackage = Gson().fromJson(str, ValidCredit::class.java)
            }
            val sId = intent.getStringExtra("siteID")
            if (sId != null) {
                siteID = sId
                LogEx.d(TAG, siteID)
            }
            // A missing extra yields 0, which setupUI then compares with the SpotState ordinals.
            sessionSpotState = intent.getIntExtra("SessionSpotState", 0)
            val buddy = intent.getStringExtra("buddyID")
            if (buddy != null) {
                buddyID = buddy
                LogEx.d(TAG, buddyID)
            }
            spotEvent = intent.getIntExtra("spotEvent", -1)
        }
    }

    /**
     * Sets the header and legend for the current mode, parses spot positions out of sessionInfo,
     * starts the map image load and attaches the Continue handler; it does not create the spot
     * buttons themselves.
     */
    private fun setupUI() {
        // Edit mode shows the extra legend entry for the user's current spot; otherwise INVISIBLE,
        // rather than GONE, keeps its space in the layout.
        if (sessionSpotState == SpotState.EditSpot.ordinal) {
            binding.spotTitle.text = resources.getString(R.string.labelEditYourSpot)
            binding.currentSpotView.visibility = View.VISIBLE
        } else {
            binding.spotTitle.text = resources.getString(R.string.labelSpotHeader)
            binding.currentSpotView.visibility = View.INVISIBLE
        }

        val density = resources.displayMetrics.densityDpi
        // Only at this one exact density value are the legend labels shrunk to the text_medium
        // dimension; every other density keeps the layout's sizes.
        if (density == 240) {
            binding.availableView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_medium))
            binding.bookedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_medium))
            binding.unAvailableView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_medium))
            binding.bookedByAnotherView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_medium))
            binding.currentSpotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_medium))
        }

        // Each legend swatch uses its status colour at alpha 35 out of 255, about 14% opacity,
        // with an 8 corner radius, echoing the solid colours addMapSpots gives the spot buttons.
        binding.availableView.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(getColorCompat(R.color.blue), 35),
                8f)
        binding.bookedView.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(getColorCompat(R.color.orange), 35),
                8f)
        binding.unAvailableView.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(getColorCompat(R.color.red), 35),
                8f)
        binding.bookedByAnotherView.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(getColorCompat(R.color.green), 35),
                8f)
        binding.currentSpotView.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(getColorCompat(R.color.purple), 35),
                8f)

        // Continue starts disabled; a spot tap enables it again through
        // viewModel.isButtonEnabled(true).
        this.setDisabledButton(binding.btnContinue)

        // Size of the default display in pixels; addMapSpots scales spot percentages against these
        // values.
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        screenHeight = size.y
        // Created empty before the null check so addMapSpots finds a list even when no session was
        // passed.
        mapButton = ArrayList()
        if (sessionInfo != null) {
            LogEx.d(TAG, sessionInfo!!.sessionName)
            val resourceImage = sessionInfo!!.resourceMap.resourceImage
            spotAll = sessionInfo!!.resourceMap.spots

            // CENTER_INSIDE with adjustViewBounds scales the map down to fit while keeping its
            // aspect ratio.
            binding.layoutImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.layoutImage.adjustViewBounds = true
            // A spinning progress circle fills the image view until Glide replaces it; the same
            // drawable goes to SpotImageLoadListener along with this activity.
            val progressCircle = CircularProgressDrawable(this)
            progressCircle.strokeWidth = 5f
            progressCircle.centerRadius = 25f
            progressCircle.start()

            val placeHolderDrawable = progressCircle

            val requestBuilder = Glide.with(this)
                .load(resourceImage)
                .placeholder(placeHolderDrawable)
                .listener(
                    SpotImageLoadListener(
                        progressCircle,
                        this
                    )
                )
            requestBuilder.into(binding.layoutImage)

            // get height, width & % of all spots
            if (spotAll != null && spotAll!!.size > 0) {
                // Each spotPosition is a style-like string. Example: "top: 20%; left: 30%; width:
                // 40px; height: 40px;" loses its last character and splits on ';' into four parts.
                // Each part then loses all spaces, so " left: 30%" becomes "left:30%", which
                // splits on ':' into key "left" and value "30%", and spotLeft becomes "30".
                for (i in spotAll!!) {
                    var spotPosition = i.spotPosition
                    // Drops the final character, which this format expects to be a trailing ';';
                    // the string must not be empty.
                    spotPosition = spotPosition.substring(0, spotPosition.length - 1)
                    val listOfSplits = spotPosition.split(";".toRegex()).toTypedArray()
                    for (j in listOfSplits) {
                        var k = j
                        k = k.replace(" ".toRegex(), "")
                        val listOfKeyVal = k.split(":".toRegex()).toTypedArray()

                        // Keys other than these four are ignored, and a recognised key needs a ':'
                        // with a value after it. Percent signs are stripped from top and left and
                        // "px" from width and height, leaving plain numbers as strings for
                        // addMapSpots to convert.
                        when (listOfKeyVal[0]) {
                            "top" -> {
                                // process the top
                                val replace = listOfKeyVal[1].replace("%".toRegex(), "")
                                // replace string value
                                i.spotTop = replace
                            }
                            "left" -> {
                                // process the left here
                                val left = listOfKeyVal[1].replace("%".toRegex(), "")
                                // replace string value
                                i.spotLeft = left
                            }
                            "width" -> {
                                // get width here
                                val width = listOfKeyVal[1].replace("px".toRegex(), "")
                                // replace string value
                                i.spotWidth = width
                            }
                            "height" -> {
                                // get height here
                                val height = listOfKeyVal[1].replace("px".toRegex(), "")
                                // replace string value
                                i.spotHeight = height
                            }
                        }
                    }
                }
            }
        }

        // Nothing is sent until a spot is picked. In edit mode the booking's spot is changed in
        // place; otherwise bookEvent picks the payment or confirm path from spotEvent.
        binding.btnContinue.setOnSingleClickListener {
            if (spotID.isEmpty()) {
                Toast.makeText(this, resources.getString(R.string.labelPleaseSelectSpot), Toast.LENGTH_SHORT).show()
            } else {
                if (sessionSpotState == SpotState.EditSpot.ordinal) {
                    val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                    // The client ID comes from default preferences, and a non-empty buddyID
                    // replaces it so the update targets the buddy's booking.
                    var clientID = prefs.get<String>("clientID") ?: ""
                    // Disabled before the request so a second tap cannot send it twice;
                    // onButtonEnabledObserver or a NoResponse error enables it again.
                    this.setDisabledButton(binding.btnContinue)
                    if(buddyID.isNotEmpty() && buddyID != "") {
                        clientID = buddyID
                    }

                    if(sessionInfo != null) {
                        // The update carries the client, the existing bookingID, the newly chosen
                        // spotID and the session's roomID.
                        viewModel.updateResourceBooking(
                            updateResourceBookingRequest = UpdateResourceBookingRequest(
                                clientID,
                                sessionInfo!!.bookingID,
                                spotID,
                                sessionInfo!!.roomID
                            )
                        )
                    }
                } else {
                    //Select new spot mode/book spot event mode
                    bookEvent()
                }
            }
        }
    }

    /**
     * Any non-null BookingInfo from onSessionBookingSuccess leads to postBtnAction; a null value
     * is ignored.
     */
    private val renderOnSuccess = Observer<BookingInfo?> {
        if (it != null) {
            postBtnAction()
        }
    }

    /**
     * Fires after updateResourceBooking in edit mode; any non-null response string triggers the
     * navigation.
     */
    private val renderUpdateResourceBookingSuccess = Observer<String> {
        if (it != null) {
            postUpdateResourceBookingAction()
        }
    }

    /**
     * Spot buttons are toggled during loading, so taps cannot change the selection mid-request.
     * Ending a load re-enables the buttons, except Unavailable, Enrolled and the selected Orange
     * one.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("SessionDetailActivity", "isViewLoading $it")
        if (it) {
            if (mapButton != null) {
                mapButton?.forEach { btn ->
                    btn.isEnabled = false
                }
            }
            // Spot buttons stay disabled and the progress bar shows while a view-model request is
            // loading.
            binding.progressBar.visibility = View.VISIBLE
        } else {
            if (mapButton != null) {
                mapButton?.forEach { btn ->
                    val status = spotAll?.getOrNull(btn.tag as Int)?.status
                    btn.isEnabled = status != SpotStatus.Unavailable.getValue() &&
                            status != SpotStatus.Enrolled.getValue() &&
                            status != SpotStatus.Orange.getValue()
                }
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("SpotActivity", "error $it")
        // errorType is used as the ordinal of NetworkErrorType. Only NoResponse also restores
        // Continue, so after the other errors the button keeps the disabled style the booking
        // method gave it.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.ServerError -> {
                // A server error shows the logout dialog from MethodHelper instead of a toast.
                MethodHelper.logoutDialog(this)
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
                this.setContainedButton(binding.btnContinue)
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {}
        }
    }

    /**
     * The view model drives Continue: true gives the contained style, false the disabled style.
     */
    private val onButtonEnabledObserver = Observer<Boolean> {
        if (it) {
            this.setContainedButton(binding.btnContinue)
        } else {
            this.setDisabledButton(binding.btnContinue)
        }
    }

    /**
     * The activity is the ViewModel store owner, so the same BookingViewModel instance is returned
     * across configuration changes of this screen; every observer is registered with this activity
     * as lifecycle owner.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get(BookingViewModel::class.java)

        viewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        viewModel.updateResourceBookingSuccess.observe(this, renderUpdateResourceBookingSuccess)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.isButtonEnabled.observe(this, onButtonEnabledObserver)

    }

    /**
     * Places one Button per spot on spotView, using the positions parsed in setupUI, so it must
     * run after onCreate. It should run only once, since each call appends to mapButton and would
     * break its pairing with spotAll. Nothing is added when the session had no spots.
     */
    fun addMapSpots(spotView: RelativeLayout) {

        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        val averta_semibold = getAvertaSemiBoldFont(this)


        if (this.spotAll != null && this.mapButton != null) {
            this.spotAll?.size?.let {
                for (i in 0 until it) { // loop to add the buttons at spot position

                    val btn = Button(this@SpotActivity)
                    // The tag is the spot's index; the click listener and the loading observer
                    // both use it to find the spot again.
                    btn.tag = i
                    spotAll!![i].spotTag = i
                    btn.text = spotAll!![i].spotLabel
                    btn.setTextColor(Color.WHITE)
                    btn.setPadding(0, 0, 0, -1)
                    btn.typeface = averta_semibold

                    // Status sets the starting colour and whether the button can be tapped: blue
                    // and enabled for Available, green and disabled for Enrolled, red and disabled
                    // for Unavailable. Any other status gets no custom background and keeps the
                    // default enabled state.
                    when {
                        spotAll!![i].status == SpotStatus.Available.getValue() -> {
                            setButtonShape(
                                btn,
                                this@SpotActivity.getColorCompat(R.color.blue),
                                false,
                                Color.DKGRAY
                            )
                            btn.isEnabled = true
                        }
                        spotAll!![i].status == SpotStatus.Enrolled.getValue() -> {
                            setButtonShape(
                                btn,
                                this@SpotActivity.getColorCompat(R.color.green),
                                false,
                                Color.DKGRAY
                            )
                            btn.isEnabled = false
                            // An enrolled spot matching the spot already held in sessionInfo is
                            // recoloured with primaryTextColor, so the user's current spot stands
                            // out from other enrolled spots.
                            if (sessionInfo?.spotID.toString() == spotAll!![i].spotID) {
                                setButtonShape(
                                    btn,
                                    this@SpotActivity.getColorCompat(R.color.primaryTextColor),
                                    false,
                                    Color.DKGRAY
                                )
                            }
                        }
                        spotAll!![i].status == SpotStatus.Unavailable.getValue() -> {
                            setButtonShape(
                                btn,
                                this@SpotActivity.getColorCompat(R.color.red),
                                false,
                                Color.DKGRAY
                            )
                            btn.isEnabled = false
                        }
                        else -> {

                        }
                    }

                    // do display metrics with spots y multiplication
                    var yValue = 140.0
                    var s_minus = -10f
                    var h_minus = -8f
                    var multiplier = 0.25
                    // The defaults are a 140 px top offset, 25% of the screen height as vertical
                    // scale, and trims of -10 dp on width and -8 dp on height. Each density bucket
                    // overrides some of these and sets the button text size in sp; XXHIGH and
                    // XXXHIGH keep the 140 offset.
                    when (resources.displayMetrics.densityDpi) {
                        DisplayMetrics.DENSITY_MEDIUM -> {
                            LogEx.e(TAG, "MDPI")
                            yValue = 40.0
                            s_minus = -5f
                            h_minus = -5f
                            btn.setTextSize(12.0f)
                            multiplier = 0.20
                        }
                        DisplayMetrics.DENSITY_HIGH -> {
                            LogEx.e(TAG, "HDPI")
                            yValue = 100.0
                            s_minus = -10f
                            h_minus = -10f
                            btn.setTextSize(10.0f)
                        }
                        DisplayMetrics.DENSITY_XHIGH -> {
                            LogEx.e(TAG, "XHDPI")
                            yValue = 85.0
                            s_minus = -8f
                            h_minus = -8f
                            btn.setTextSize(12.0f)
                        }
                        DisplayMetrics.DENSITY_400 -> {
                            LogEx.e(TAG, "400DPI")
                            yValue = 90.0
                            s_minus = -5f
                            h_minus = -5f
                            btn.setTextSize(14.0f)
                        }
                        DisplayMetrics.DENSITY_420 -> {
                            LogEx.e(TAG, "420DPI")
                            yValue = 80.0
                            s_minus = -5f
                            h_minus = -5f
                            multiplier = 0.28
                            btn.setTextSize(14.0f)
                        }
                        DisplayMetrics.DENSITY_440 -> {
                            LogEx.e(TAG, "440DPI")
                            yValue = 115.0
                            s_minus = -5f
                            h_minus = -5f
                            btn.setTextSize(14.0f)
                        }
                        DisplayMetrics.DENSITY_560 -> {
                            LogEx.e(TAG, "560DPI")
                            yValue = 108.0
                            s_minus = -5f
                            h_minus = -5f
                            btn.setTextSize(14.0f)
                            multiplier = 0.35

                        }
                        DisplayMetrics.DENSITY_XXHIGH -> {
                            LogEx.e(TAG, "XXHDPI")
                            s_minus = -8f
                            btn.setTextSize(12.0f)
                            multiplier = 0.33
                        }
                        DisplayMetrics.DENSITY_XXXHIGH -> {
                            LogEx.e(TAG, "XXXHDPI")
                            s_minus = -5f
                            h_minus = -5f
                            btn.setTextSize(12.0f)
                            multiplier = 0.33
                        }
                        else -> {
                            LogEx.e(TAG, "Unknown DPI")
                            yValue = 105.0
                            s_minus = -5f
                            h_minus = -5f
                            btn.setTextSize(12.0f)
                        }
                    }
                    // The left margin is the spot's left percentage of 90% of the screen width, in
                    // pixels. Example: screenWidth 1080 and spotLeft "30" give 1080 × 0.9 × 30 /
                    // 100 = 291.6, so leftMargin is 291. A missing value counts as 0.
                    var xValue: Double =
                        (((screenWidth * 0.9) * (spotAll!![i].spotLeft?.toDouble() ?: 0.0)) / 100.0)
                    var swidth: Double = spotAll!![i].spotWidth?.toDouble() ?: 0.0
                    var shieghth: Double = spotAll!![i].spotHeight?.toDouble() ?: 0.0
                    // The top margin is the top percentage of screenHeight × multiplier, plus the
                    // density offset. Example at XXHIGH: screenHeight 1920, multiplier 0.33 and
                    // spotTop "20" give 1920 × 0.33 × 20 / 100 = 126.72, plus 140 is 266.72, so
                    // topMargin is 266.
                    yValue = (screenHeight.times(multiplier) * (spotAll!![i].spotTop?.toDouble()
                        ?: 0.0) / 100.0) + yValue
                    // Width and height are treated as dp after the trim: at XXHIGH a width of 40
                    // becomes 32 dp, which dpToPx turns into 96 px at a density factor of 3.
                    swidth += s_minus
                    shieghth += h_minus
                    val swidthPx = this@SpotActivity.dpToPx(swidth)
                    val shieghthPx = this@SpotActivity.dpToPx(shieghth)
                    LogEx.e(TAG, xValue.toString())
                    LogEx.e(TAG, yValue.toString())
                    LogEx.e(TAG, swidthPx.toString())
                    LogEx.e(TAG, shieghthPx.toString())
                    // Sizes and margins are truncated to whole pixels by toInt.
                    val viewParams = RelativeLayout.LayoutParams(swidthPx.toInt(), shieghthPx.toInt())
                    viewParams.leftMargin = xValue.toInt()
                    viewParams.topMargin = yValue.toInt()
                    spotView.addView(btn, viewParams)
                    // Appended in loop order, which keeps mapButton[i] paired with spotAll[i].
                    mapButton!!.add(btn)
                    // Single selection: any spot marked Orange is reset to blue, Available and
                    // enabled, then the tapped one becomes Orange and disabled, and its label and
                    // ID become the current choice.
                    btn.setOnSingleClickListener {
                        // Enables Continue through the view model, so onButtonEnabledObserver
                        // restyles it.
                        viewModel.isButtonEnabled(true)
                        // A spot already marked Orange is disabled and cannot be tapped, so this
                        // loop only clears the previous choice, never the tapped one.
                        for (j in 0 until spotAll!!.size) {
                            if (spotAll!![j].status == SpotStatus.Orange.getValue()) {
                                setButtonShape(
                                    mapButton!![j], this@SpotActivity.getColorCompat(
                                        R.color.blue
                                    ), false, Color.DKGRAY
                                )
                                spotAll!![j].status = SpotStatus.Available.getValue()
                                mapButton!![j].isEnabled = true
                            }
                        }
                        setButtonShape(
                            btn,
                            this@SpotActivity.getColorCompat(R.color.orange),
                            false,
                            Color.DKGRAY
                        )
                        spotAll!![btn.tag as Int].status = SpotStatus.Orange.getValue()
                        btn.isEnabled = false

                        spotName = spotAll!![btn.tag as Int].spotLabel
                        spotID = spotAll!![btn.tag as Int].spotID
                    }
                }
            }
        }
    }

    /**
     * Gives the button a solid rounded rectangle with a 5 dp corner radius; the 1 dp border is
     * drawn only when border is true, and every call in this class passes false.
     */
    private fun setButtonShape(button: Button, color: Int, border: Boolean, borderColor: Int) {
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
        )
        val borderWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics
        )
        val gdDefault = GradientDrawable()
        gdDefault.cornerRadius = cornerRadius
        gdDefault.setColor(color)
        if (border) gdDefault.setStroke(borderWidth.toInt(), borderColor)
        button.background = gdDefault
    }

    /**
     * Converts dp to pixels with the display density; for example, 32 dp at a density factor of 3
     * gives 96 px. The Double is narrowed to Float first.
     */
    fun dpToPx(dpValue: Double): Float {
        val metrics = resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), metrics)
    }

    /**
     * The toolbar's home button closes the screen with the back animation; the super result is
     * still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After the default back handling, backPressed adds the custom back transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.backPressed()
    }

    /**
     * Closes this screen and plays activity_back_in and activity_back_out instead of the default
     * transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "SpotActivity"
    }

    /**
     * Runs only outside edit mode. spotEvent picks one of nine paths: the two casual-rate paths
     * open PaymentActivity with the chosen spot, and the other seven disable Continue and call the
     * view model.
     */
    private fun bookEvent() {
        when (SpotEvent.values()[spotEvent]) {
            SpotEvent.CasualRate -> {
                payCasualRate()
            }

            SpotEvent.PayWithCredits -> {
                bookWithCredits()
            }

            SpotEvent.FreeSession -> {
                bookFreeSession()
            }

            SpotEvent.ConfirmWaitlistCredits -> {
                confirmWaitlistWithCredits()
            }

            SpotEvent.ConfirmDeductCredits -> {
                confirmWithDeductCredits()
            }

            // Join & Pay later
            SpotEvent.JoinPay -> {
                spotJoinPay()
            }

            SpotEvent.AcceptInvitePayCredits -> {
                acceptInvitePayCredits()
            }

            SpotEvent.AcceptInviteCasualRate -> {
                acceptInviteCasualRate()
            }

            SpotEvent.AcceptInviteFreeSession -> {
                acceptInviteFreeSession()
            }
        }
    }

    /**
     * Invite paths use the booking's bookingID as checkoutID, while the plain session paths use
     * sessionID; free sessions apply no account credits.
     */
    private fun acceptInviteFreeSession() {
        setDisabledButton(binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePayment(
                payType = PaymentType.Invites,
                checkoutID = sessionInfo!!.bookingID,
                paymentMethod = PaymentModeType.FreeSession.value,
                sessionDate = sessionInfo!!.sessionDate,
                applyAccountCredits = 0,
                siteID = siteID,
                spotID = spotID,
                spotName = spotName,
                buddyID = buddyID
            )
        }
    }

    /**
     * Stores the session name under "sessionStatusName" before opening PaymentActivity.
     * PaymentActivity receives the payment type as an ordinal rather than an enum or value, and
     * unlike payCasualRate, no "CheckoutPrice" extra is sent.
     */
    private fun acceptInviteCasualRate() {
        if (sessionInfo != null) {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            prefs.set("sessionStatusName", sessionInfo!!.sessionName)
            val intent = Intent(this, PaymentActivity::class.java)
            intent.putExtra("checkoutID", sessionInfo!!.bookingID)
            intent.putExtra("paymentType", PaymentType.Invites.ordinal)
            intent.putExtra("sessionDate", sessionInfo!!.sessionDate)
            intent.putExtra("spotID", spotID)
            intent.putExtra("spotName", spotName)
            intent.putExtra("sessionLocationType", sessionInfo!!.sessionLocationType)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Needs both sessionInfo and a selected package, and skips the call otherwise; credit calls
     * take PaymentType.value rather than the enum.
     */
    private fun acceptInvitePayCredits() {
        setDisabledButton(binding.btnContinue)
        if (sessionInfo != null && selectedPackage != null) {
            viewModel.makePaymentUsingCredits(
                paymentType = PaymentType.Invites.value,
                packageSubscriptionID = selectedPackage!!.packageSubscriptionID,
                checkoutID = sessionInfo!!.bookingID,
                paymentMethod = PaymentModeType.ValidCredits.value,
                sessionDate = sessionInfo!!.sessionDate,
                siteID = siteID,
                spotID = spotID,
                spotName = spotName,
                buddyID = buddyID
            )
        }
    }

    /**
     * Join now, pay later: a Sessions payment against sessionID with no account credits; unlike
     * the other view-model booking paths, buddyID is not passed.
     */
    private fun spotJoinPay() {
        setDisabledButton(binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePayment(
                payType = PaymentType.Sessions,
                checkoutID = sessionInfo!!.sessionID,
                paymentMethod = PaymentModeType.JoinPayLater.value,
                sessionDate = sessionInfo!!.sessionDate,
                applyAccountCredits = 0,
                siteID = siteID,
                spotID = spotID,
                spotName = spotName
            )
        }
    }

    /**
     * Opens PaymentActivity for a session at its casual rate, passing the price as "CheckoutPrice"
     * along with the chosen spot and the session's date and location type.
     */
    private fun payCasualRate() {
        if (sessionInfo != null) {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            prefs.set("sessionStatusName", sessionInfo!!.sessionName)
            val intent = Intent(this, PaymentActivity::class.java)
            intent.putExtra("checkoutID", sessionInfo!!.sessionID)
            intent.putExtra("CheckoutPrice", sessionInfo!!.casualRate)
            intent.putExtra("paymentType", PaymentType.Sessions.ordinal)
            intent.putExtra("sessionDate", sessionInfo!!.sessionDate)
            intent.putExtra("spotID", spotID)
            intent.putExtra("spotName", spotName)
            intent.putExtra("sessionLocationType", sessionInfo!!.sessionLocationType)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * The same request as acceptInviteFreeSession, but as a Sessions payment against sessionID.
     */
    private fun bookFreeSession() {
        setDisabledButton(binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePayment(
                payType = PaymentType.Sessions,
                checkoutID = sessionInfo!!.sessionID,
                paymentMethod = PaymentModeType.FreeSession.value,
                sessionDate = sessionInfo!!.sessionDate,
                applyAccountCredits = 0,
                siteID = siteID,
                spotID = spotID,
                spotName = spotName,
                buddyID = buddyID
            )
        }
    }

    /**
     * Books with the selected package's packageSubscriptionID as a Sessions payment; skipped when
     * either the session or the package is missing.
     */
    private fun bookWithCredits() {
        setDisabledButton(binding.btnContinue)
        if (sessionInfo != null && selectedPackage != null) {
            viewModel.makePaymentUsingCredits(
                paymentType = PaymentType.Sessions.value,
                packageSubscriptionID = selectedPackage!!.packageSubscriptionID,
                checkoutID = sessionInfo!!.sessionID,
                paymentMethod = PaymentModeType.ValidCredits.value,
                sessionDate = sessionInfo!!.sessionDate,
                siteID = siteID,
                spotID = spotID,
                spotName = spotName,
                buddyID = buddyID
            )
        }
    }

    /**
     * Confirms the waitlist entry by waitlistID with an empty packageSubscriptionID, where
     * confirmWaitlistWithCredits passes the selected package.
     */
    private fun confirmWithDeductCredits() {
        setDisabledButton(binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.confirmWaitlist(
                waitListID = sessionInfo!!.waitlistID,
                packageSubscriptionID = "",
                spotID = spotID,
                spotName = spotName,
                buddyID = buddyID
            )
        }
    }

    /**
     * Confirms the waitlist entry with the selected package; both the package and sessionInfo must
     * be present.
     */
    private fun confirmWaitlistWithCredits() {
        setDisabledButton(binding.btnContinue)
        if (sessionInfo != null && selectedPackage != null) {
            viewModel.confirmWaitlist(
                waitListID = sessionInfo!!.waitlistID,
                packageSubscriptionID = selectedPackage!!.packageSubscriptionID,
                spotID = spotID,
                spotName = spotName,
                buddyID = buddyID
            )
        }
    }

    /**
     * @see: this should be called to initiate app reload screen from scratch.
     */
    private fun postBtnAction() {
        // Sets the three reload flags and a message in preferences; a session named "Swim" gives
        // "Swim booking confirmed". It then starts BottomMenuTabsActivity with CLEAR_TOP and
        // SINGLE_TOP, which removes activities above an existing instance, and asks it to show the
        // My Bookings tab.
        if (sessionInfo != null) {
            val sessionName = sessionInfo!!.sessionName
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            prefs.set("reloadMyBooking", true)
            prefs.set("reloadExplore", true)
            prefs.set("reloadHome", true)
            prefs.set("sessionStatusMsg", "$sessionName booking confirmed")
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
            startActivity(intent)
        }
    }

    /**
     * The same flags and navigation as postBtnAction, with the message "Spot updated for" followed
     * by the session name.
     */
    private fun postUpdateResourceBookingAction() {
        if (sessionInfo != null) {
            val sessionName = sessionInfo!!.sessionName
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            prefs.set("reloadMyBooking", true)
            prefs.set("reloadExplore", true)
            prefs.set("reloadHome", true)
            prefs.set("sessionStatusMsg", "Spot updated for $sessionName")
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
            startActivity(intent)
        }
    }
}
