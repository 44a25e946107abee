/*
 * Shows a review screen for booking one session on one or more chosen dates, and sends the booking
 * request. onCreate reads the session JSON and the date list from the intent, binds the view
 * model's LiveData, and then fills in the session, time, location, instructor and date views.
 * Pressing confirm leads to one of four outcomes: a free booking, an error toast, a direct credit
 * payment, or a package picker whose callback comes back into payWithCredits. A credit payment may
 * first go through the package agreement screen, then passes expiry, suspension and cancellation
 * checks before makePaymentUsingCredits runs. Success sends the user back to the tab screen.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkErrorType.LogicError
import com.solvilin.client.data.response.NetworkErrorType.NoDataMessage
import com.solvilin.client.data.response.NetworkErrorType.NoInternetMessage
import com.solvilin.client.data.response.NetworkErrorType.NoResponse
import com.solvilin.client.data.response.NetworkErrorType.ServerError
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivityReviewurbokingScreenBinding
import com.solvilin.client.extensions.DateFormat.DateFormat14
import com.solvilin.client.extensions.DateFormat.DateFormat2
import com.solvilin.client.extensions.DateFormat.TimeFormat1
import com.solvilin.client.extensions.DateFormat.TimeFormat2
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.ReviewUrBookingAdapter
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.SessionBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements SessionCheckoutListener so the package bottom sheet can call back into this screen.
 * Of its overrides, only payWithPackageCredits moves the booking forward.
 */
class ReviewUrBookingActivity : AppCompatActivity(), SessionCheckoutListener {

    /* Variables */

    var sessionDetailInfo: SessionDetailInfo? = null
    /**
     * Date strings that are parsed with DateFormat2 throughout. setupIntent replaces the whole
     * list. Its size multiplies the per-session credits and is passed to the package bottom sheet.
     */
    private var selectedItems: ArrayList<String> = arrayListOf()
    /**
     * Assigned in onCreate before any other method reads it. Every observer and dialog below
     * reaches views through it.
     */
    lateinit var binding: ActivityReviewurbokingScreenBinding
    /**
     * Assigned in setupViewModel, which runs before the confirm button gets its listener, so every
     * booking call finds it set.
     */
    lateinit var bookingViewModel: BookingViewModel

    /* Instance */

    private lateinit var sessionBottomSheetsDialogFragment: BottomSheetDialogFragment

    /* Activity result manager */

    private val reviewYourBookingActivity =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            try {
                // Registered in a property initializer so registration happens before the activity
                // starts, as the Activity Result API requires. A result is used only when it is OK
                // and carries packageValidCredit, the package JSON that payWithCredits sent to the
                // agreement screen.
                if (result.resultCode == Activity.RESULT_OK) {
                    // There are no request codes
                    if (result.data?.getStringExtra("packageValidCredit") != null) {
                        // The JSON is turned back into a ValidCredit and goes through the same
                        // expiry check as a package whose agreement was already accepted.
                        val packageValidCredit = Gson().fromJson(
                            result.data?.getStringExtra("packageValidCredit"),
                            ValidCredit::class.java
                        )
                        packageExpirePopUp(packageValidCredit)
                    }
                }
            } catch (e: Exception) {
                // Parse or popup failures are only printed. The screen stays open with the confirm
                // button unchanged.
                e.printStackTrace()
            }
        }

    /* Live data object */

    private val renderOnSuccess = Observer<BookingInfo> { booking ->
        booking?.let {
            // Any non-null BookingInfo counts as success. Its fields are not read; only the
            // navigation in postBtnAction follows.
            postBtnAction()
        }
    }

    /**
     * Follows the view model's loading state. It shows a progress bar and blocks touch input while
     * a request is in flight.
     */
    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")
        when (isLoading) {
            true -> {
                binding.progressBar.visibility = View.VISIBLE
                // FLAG_NOT_TOUCHABLE makes the window ignore touches, so no button or list can be
                // tapped until loading reports false.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            false -> {
                binding.progressBar.visibility = View.GONE
                // Touch input comes back only here. If loading never reports false, the window
                // stays untouchable.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal index into NetworkErrorType.values(). A value outside 0
        // until values().size throws instead of reaching any branch.
        when (NetworkErrorType.values()[it.errorType]) {

            NoInternetMessage ->
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()

            LogicError ->
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()

            NoDataMessage ->
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()

            // Only this branch turns the confirm button back on. The booking paths disable it
            // before sending, so after the other error types it stays disabled.
            NoResponse -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
                setContainedButton(this, binding.btnConfirmAndBook)
            }

            // A server error shows the logout dialog instead of a toast.
            ServerError -> MethodHelper.logoutDialog(this)

            else -> {}
        }
    }

    /**
     * The order matters. setupIntent fills sessionDetailInfo and selectedItems, and setupUI reads
     * both. setupViewModel must run before the confirm button can trigger a booking call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewurbokingScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
    }

    /* Private local section */

    private fun setupIntent() {
        // The list is cleared first so that, when there are no extras, the screen works with an
        // empty date list rather than stale data.
        selectedItems.clear()
        intent.extras?.let {
            val sessionDetailString = intent.getStringExtra("sessionDetailObject")
            sessionDetailInfo = Gson().fromJson(sessionDetailString, SessionDetailInfo::class.java)
            // The extra is cast to ArrayList<String> without a check. When extras exist,
            // selectedItemsList must be present and must hold strings, or the cast or later use
            // fails.
            val selectedItemsArrayList = intent.getSerializableExtra("selectedItemsList")
            selectedItems = selectedItemsArrayList as ArrayList<String>
        }
    }

    private fun setupViewModel() {
        // The factory gets the application and an empty argument array. The provider keeps the
        // same BookingViewModel across configuration changes of this activity.
        bookingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application, arrayOf<Any>())
        )[BookingViewModel::class.java]

        // Live data observers
        bookingViewModel.run {
            // All three observers are tied to this activity's lifecycle, so they stop receiving
            // once it is destroyed.
            onSessionBookingSuccess.observe(this@ReviewUrBookingActivity, renderOnSuccess)
            isViewLoading.observe(this@ReviewUrBookingActivity, isViewLoadingObserver)
            onMessageError.observe(this@ReviewUrBookingActivity, onMessageErrorObserver)
        }
    }

    private fun setupUI() {
        statusBarColor(this@ReviewUrBookingActivity, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.reviewUrBookingTitle)
        setSupportActionBar(binding.toolbar)

        binding.btnConfirmAndBook.run {
            // The button starts in its contained (enabled) style. The booking paths switch it to
            // the disabled style, and a NoResponse error switches it back.
            setContainedButton(this@ReviewUrBookingActivity, this)
            setOnSingleClickListener {
                confirmBookingBtnAction()
            }
        }

        sessionDetailInfo?.let {
            binding.sessionName.text = it.sessionName
            // endTime decides whether a range is shown. Start and end are converted from
            // TimeFormat1 to TimeFormat2 and joined with " - "; when endTime is empty, only the
            // start time is shown.
            if (it.endTime.isNotEmpty()) {
                binding.timeRange.text = convertTime(
                    it.digitalStartTime,
                    TimeFormat1.value,
                    TimeFormat2.value
                ) + " - " + convertTime(
                    it.digitalEndTime,
                    TimeFormat1.value,
                    TimeFormat2.value
                )
            } else {
                binding.timeRange.text = "${
                    convertTime(
                        it.digitalStartTime,
                        TimeFormat1.value,
                        TimeFormat2.value
                    )
                }"
            }
            // With a room, the text is site then room in parentheses, for example "Site A (Room
            // 1)". Without a room, it is just the site name.
            if (it.roomName.isNotEmpty()) {
                binding.locationName.text = "${it.siteName} (${it.roomName})"
            } else {
                binding.locationName.text = "${it.siteName}"
            }
            // Names are listed in the same order as the instructor list.
            val instructorName = setInstructorName(it.instructor)
            if (instructorName.isNotEmpty()) {
                // For four names A, B, C, D the text becomes "A,B and 2 more". Two names give
                // "A,B", one name gives "A", and an empty list leaves the text as it is.
                if (instructorName.size > 2) {
                    binding.instructorName.text =
                        (instructorName[0].toString() + "," + instructorName[1].toString() + " and " + (instructorName.size - 2) + " more")
                } else if (instructorName.size == 2) {
                    binding.instructorName.text =
                        (instructorName[0].toString() + "," + instructorName[1].toString())
                } else if (instructorName.size == 1) {
                    binding.instructorName.text = "${instructorName[0]}"
                }
            }
            // The image list holds each instructor's instructorProfile value, in instructor order,
            // matching the name list above.
            binding.stackImageView.run {
                setImageLists(setImageResources(it.instructor)) // implicitly pass List<string> type objects to load them in the circular imageview
                setMaxVisibleImage(2) // max count number of imageviews wants to show
                setImageGap(-15) // gap between images (allowed both negative and positive)
                setImageDimen(56) // each stack circular imageview dimen
                setImageBorderWidth(2) // each stack circular imageview borderwidth
                setImageBorderColor(R.color.white)
                //each stack circular imageview border color
                setImageLoaderVisibility(false) //set image loader view visibility
                setImageLoaderDimen(16) //set image loader dimen
                setImageLoaderColor(R.color.white) //set image loader color
                setImagePHVisibility(true) //set image place holder visibility (in case of image loading failed)
                setImagePHDimen(24) // set image place holder dimen
                setImagePlaceHolder(R.drawable.policiesdrawable) // set image place holder image id
                setImageBackgroundColor(R.color.grey12) // set each circular imageview background color
                setCountDimen(35) // set count text/image dimen
                setCountBorderColor(R.color.white) // set count border color
                setCountViewPosition(2) // set where you need to add count textview/imageview from the total count
                setCountBorderWidth(2) // set count border width
                setCountBgColor(R.color.grey40)  // set count background color
                setCountTextSize(15) // set count textsize
                setCountTextColor(Color.parseColor("#FFFFFF")) // set count text color
                setCountTextFont(R.font.averta_regular) // set count text font
                setCountImageDimen(30) // set count image dimen
                setCountImageInsteadOfText(false) // set count either type image / text
                setOverlapType(4) // set overlap type
            }
        }

        // A single date is shown in a plain text row, converted from DateFormat2 to DateFormat14.
        // Any other count, including zero, uses the two-column grid instead.
        if (selectedItems.size == 1) {
            binding.recyclerViewReviewBooking.visibility = View.GONE
            binding.dateLayout.visibility = View.VISIBLE
            binding.date.text = convertDate(
                selectedItems[0],
                DateFormat2.value,
                DateFormat14.value
            )
        } else {
            // The dates are sorted as strings, not as parsed dates, and copied into an ArrayList
            // for the adapter.
            val selectedDatesSorted = selectedItems.sortedBy { it }
            val sortedList = ArrayList(selectedDatesSorted)
            binding.recyclerViewReviewBooking.visibility = View.VISIBLE
            binding.dateLayout.visibility = View.GONE
            // SpacesItemDecoration(25) puts 12 pixels on each side of every cell, because 25 / 2
            // is rounded down by integer division.
            val spacesItemDecoration = SpacesItemDecoration(25)
            binding.recyclerViewReviewBooking.addItemDecoration(spacesItemDecoration)
            val adapter = ReviewUrBookingAdapter(this@ReviewUrBookingActivity, sortedList)
            // GridLayoutManager with span count 2, so the dates fill two columns row by row.
            val layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewReviewBooking.layoutManager = layoutManager
            binding.recyclerViewReviewBooking.adapter = adapter
        }
    }

    /**
     * Chooses how to pay for every selected date, based on the session's credit cost, casual rate
     * and the user's valid packages.
     */
    private fun confirmBookingBtnAction() {
        sessionDetailInfo?.let {
            val credits: Int = it.creditsRequired
            // Total credits needed for all dates. For example, 3 dates at 2 credits each need 6.
            val requiredCredits = selectedItems.size.times(credits)
            val validCredits: ArrayList<ValidCredit> = it.validCredits
            val casualRate: Double = it.casualRate

            // A session counts as free only when it costs no credits and has a casual rate of
            // zero. It is then booked without any package check.
            if (credits == 0 && casualRate == 0.0) {
                // Free session
                bookFreeSession(it)
            } else {
                // No packages/ one package/ more packages
                if (validCredits.size == 0) {
                    // No valid package means the booking cannot be paid with credits. Only a toast
                    // is shown, and the button stays enabled.
                    Toast.makeText(
                        this,
                        resources.getString(R.string.errorMultipleBooking), Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    if (validCredits.size == 1) {
                        val packageCredits = validCredits[0].creditsRemaining
                        // With a single package, it is used directly only when its remaining
                        // credits cover every selected date.
                        if (packageCredits >= requiredCredits) {
                            payWithCredits(validCredits[0])
                        } else {
                            // How many dates the package could still pay for. For example, 5
                            // credits remaining at 2 per session gives 5 / 2 = 2, so the toast
                            // uses the plural wording (errorMultipleBooking3). Exactly 1 uses
                            // errorMultipleBooking2.
                            val exactBookings = packageCredits.div(credits)
                            if (exactBookings == 1)
                                Toast.makeText(
                                    this,
                                    "${
                                    resources.getString(R.string.errorMultipleBooking1)
                                    } $exactBookings ${
                                    resources.getString(R.string.errorMultipleBooking2)
                                    }", Toast.LENGTH_SHORT
                                )
                                    .show()
                            else
                                Toast.makeText(
                                    this,
                                    "${
                                    resources.getString(R.string.errorMultipleBooking1)
                                    } $exactBookings ${
                                    resources.getString(R.string.errorMultipleBooking3)
                                    }", Toast.LENGTH_SHORT
                                )
                                    .show()
                        }
                    } else {
                        // With two or more packages, the user picks one in the bottom sheet, which
                        // calls back into payWithPackageCredits.
                        selectPackages()
                    }
                }
            }
        }
    }

    /**
     * Runs after a successful booking. It sets flags that other screens read to reload, stores a
     * status message, and returns to the tab screen.
     */
    private fun postBtnAction() {
        val sharedPreferences = defaultPrefs(OFSApplication.context)
        // A missing first or last name becomes an empty string, so the message can contain only
        // one name or just a space.
        val className =
            "${
                sharedPreferences.getString(
                    "firstName",
                    null
                ) ?: ""
            } ${
                sharedPreferences.getString(
                    "lastName",
                    null
                ) ?: ""
            }"
        // These reload flags are left in preferences for the booking, explore and home screens to
        // pick up.
        sharedPreferences.set("reloadMyBooking", true)
        sharedPreferences.set("reloadExplore", true)
        sharedPreferences.set("reloadHome", true)
        sharedPreferences.set("sessionStatusMsg", "Class booked for $className")
        val intent = Intent(this, BottomMenuTabsActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing BottomMenuTabsActivity in the task. It
        // removes the activities above it, this one included, and hands it the new intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // reload_screen carries the my-bookings tab label, which names the tab to show.
        intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
        startActivity(intent)
    }

    /* Public method section */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's home (up) arrow closes the screen with the same back animation as the back
        // key.
        if (id == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
        // backPressed also applies the reverse transition animation.
        backPressed()
    }

    fun backPressed() {
        finish()
        // Must come right after finish() so the back-in/back-out animations replace the default
        // exit transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Returns each instructor's name in list order. The list is typed as Any so callers call
     * toString() on its elements when building text.
     */
    private fun setInstructorName(instructor: ArrayList<InstructorInfo>): ArrayList<Any> {
        val list = ArrayList<Any>()
        for (i in 0 until instructor.size) {
            list.add(instructor[i].instructorName)
        }
        return list
    }

    /**
     * Collects each instructor's profile value, in list order, as the image source list for the
     * stacked image view.
     */
    private fun setImageResources(instructor: ArrayList<InstructorInfo>): ArrayList<Any> {
        val list = ArrayList<Any>()
        for (element in instructor) {
            list.add(element.instructorProfile)
        }
        return list
    }

    fun selectPackages() {
        sessionDetailInfo?.let {

            // Opens the package picker for the current session and the number of selected dates.
            // Nothing happens if sessionDetailInfo is null.
            sessionBottomSheetsDialogFragment = SessionBottomSheetsDialogFragment.newInstance(
                2,
                it,
                selectedItems.size,
                true
            )

            sessionBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sessionBottomSheetsDialogFragment.tag
            )
        }
    }

    /**
     * Books a free session for every selected date with the FreeSession payment mode and no
     * account credits applied.
     */
    private fun bookFreeSession(sessionDetailInfo: SessionDetailInfo) {
        // The button is disabled before the request. It becomes active again only on a NoResponse
        // error, or the screen is left on success.
        setDisabledButton(this@ReviewUrBookingActivity, binding.btnConfirmAndBook)
        // Joins the dates with ", ". For example, a list d1, d2 gives "[d1, d2]" from
        // contentToString, and removing the brackets leaves "d1, d2".
        val selectedDates: String =
            selectedItems.toTypedArray().contentToString().replace("[", "")
                .replace("]", "")
        // The site id comes from the recentSiteID preference. When it is missing, an empty string
        // is sent.
        val siteId = defaultPrefs(OFSApplication.context).getString(
            "recentSiteID",
            null
        ) ?: ""
        bookingViewModel.makePayment(
            payType = PaymentType.Sessions,
            checkoutID = sessionDetailInfo.sessionID,
            paymentMethod = PaymentModeType.FreeSession.value,
            sessionDate = selectedDates,
            applyAccountCredits = 0,
            siteID = siteId
        )
    }

    /**
     * Starts paying with one package. An accepted agreement goes straight to the expiry check;
     * otherwise the agreement screen opens first and its result comes back through
     * reviewYourBookingActivity.
     */
    private fun payWithCredits(sessionPackage: ValidCredit) {
        val siteId = defaultPrefs(OFSApplication.context).getString(
            "recentSiteID",
            null
        ) ?: ""
        if (sessionPackage.packageAgreementAccepted) {
            packageExpirePopUp(sessionPackage)
        } else {
            val packageAgreementMode: Int = PackageAgreementMode.Session.ordinal
            val i = Intent(this, PkgAgreementActivity::class.java)
            i.putExtra("packageID", sessionPackage.packageID)
            i.putExtra("packageSubscriptionID", sessionPackage.packageSubscriptionID)
            i.putExtra("siteID", siteId)
            i.putExtra("pkgScreenMode", packageAgreementMode)
            // The whole package is passed as JSON so it can be returned unchanged in the agreement
            // result and checked without another lookup.
            i.putExtra("packageValidCredit", Gson().toJson(sessionPackage))
            reviewYourBookingActivity.launch(i)
            // Called right after launch so the forward slide animation is used for the agreement
            // screen.
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Refuses a package that expires before the latest selected date. Otherwise it moves on to the
     * suspension and cancellation checks.
     */
    private fun packageExpirePopUp(sessionPackage: ValidCredit) {
        val simpleDateFormat = SimpleDateFormat(DateFormat2.value, Locale.US)
        // The dates are parsed with DateFormat2 and Locale.US, so every selected date must match
        // that pattern.
        val finaldates = selectedItems.map {
            simpleDateFormat.parse(it)
        }
        // The latest parsed date is formatted back into DateFormat2 text so it can be compared
        // with expiryDate.
        val maxDate = simpleDateFormat.format(finaldates.maxOrNull())
        // The comparison is between plain strings (lexicographic order), not parsed dates. A
        // smaller expiryDate string blocks the booking with a long toast.
        if (sessionPackage.expiryDate < maxDate) {
            val toast = Toast.makeText(
                this, "${
                resources.getString(R.string.labelPackageExpiryString)
                } ${sessionPackage.expiryDate}.", Toast.LENGTH_LONG
            )
            // The toast is placed 200 pixels above the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 200)
            toast.show()
        } else {
            getSuspensionPeriodPopUp(sessionPackage)
        }
    }

    /**
     * Picks one of three outcomes. If a selected date falls inside a suspension period, a dialog
     * offers the dates outside it. Otherwise, if a selected date is on or after the cancellation
     * date, a dialog offers the earlier dates. Otherwise every selected date is booked with the
     * package.
     */
    private fun getSuspensionPeriodPopUp(sessionPackage: ValidCredit) {
        // The suspension check runs first. When both conditions hold, only the suspension dialog
        // is shown.
        if (sessionPackage.suspensionPeriod.size > 0 && isDatesInsideSuspensionPeriod(
                sessionPackage
            )
        ) {
            // Is inside and available
            val availableDates = getAvailableDates(sessionPackage)
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog cannot be cancelled, so it closes only through its own buttons, and each
            // of them either books or finishes the screen.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.layout_suspension_alert)

            val titlePop: TextView = dialog.findViewById(R.id.title)
            val recyclerViewDates: RecyclerView = dialog.findViewById(R.id.recyclerViewDates)
            val singleDateLayout: LinearLayout = dialog.findViewById(R.id.singleDateLayout)
            val singleDate: TextView = dialog.findViewById(R.id.date)
            val btnPositive: TextView = dialog.findViewById(R.id.btnPositive)
            val btnNegative: TextView = dialog.findViewById(R.id.btnNegative)

            // When some dates remain bookable, the dialog lists them with Continue and Cancel.
            // When none remain, it shows only an OK button, which closes the screen.
            if (availableDates.size > 0) {
                // Sorted as strings, the same way as the main date grid.
                val sortedDates = availableDates.sortedBy { it }
                val availableDatesList = ArrayList(sortedDates)

                titlePop.text = resources.getString(R.string.labelSuspensionTextOne)
                btnPositive.visibility = View.VISIBLE
                btnNegative.visibility = View.VISIBLE

                btnPositive.text = resources.getString(R.string.btnContinue)
                btnNegative.text = resources.getString(R.string.btnCancel)

                // One remaining date uses the single-date row, converted from DateFormat2 to
                // DateFormat14. Two or more use the grid.
                if (availableDatesList.size == 1) {
                    recyclerViewDates.visibility = View.GONE
                    singleDateLayout.visibility = View.VISIBLE
                    singleDate.text =
                        convertDate(
                            availableDatesList[0],
                            DateFormat2.value,
                            DateFormat14.value
                        )
                } else {

                    // The list height is set in pixels by row count, 150 per row of the two-column
                    // grid. For example, 3 or 4 dates make 2 rows, so 300. From 5 dates on, the
                    // height stays at 450.
                    if (availableDatesList.size == 2) {
                        val params: ViewGroup.LayoutParams = recyclerViewDates.layoutParams
                        params.height = 150
                        recyclerViewDates.layoutParams = params
                    } else if (availableDatesList.size == 3 || availableDatesList.size == 4) {
                        val params: ViewGroup.LayoutParams = recyclerViewDates.layoutParams
                        params.height = 300
                        recyclerViewDates.layoutParams = params
                    } else if (availableDatesList.size == 5 || availableDatesList.size == 6) {
                        val params: ViewGroup.LayoutParams = recyclerViewDates.layoutParams
                        params.height = 450
                        recyclerViewDates.layoutParams = params
                    } else {
                        val params: ViewGroup.LayoutParams = recyclerViewDates.layoutParams
                        params.height = 450
                        recyclerViewDates.layoutParams = params
                    }

                    recyclerViewDates.visibility = View.VISIBLE
                    singleDateLayout.visibility = View.GONE
                    // A new decoration instance is added to the dialog's own RecyclerView, so
                    // cells get 12 pixels per side just like the main grid.
                    val spacesItemDecoration = SpacesItemDecoration(25)
                    recyclerViewDates.addItemDecoration(spacesItemDecoration)

                    val adapter = ReviewUrBookingAdapter(this, availableDatesList)
                    val layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
                    recyclerViewDates.layoutManager = layoutManager
                    recyclerViewDates.adapter = adapter
                }
            } else {
                titlePop.text = resources.getString(R.string.labelSuspensionTextThree)
                btnPositive.text = resources.getString(R.string.btnOk)
                btnNegative.visibility = View.GONE
                recyclerViewDates.visibility = View.GONE
                singleDateLayout.visibility = View.GONE
            }

            btnPositive.setOnSingleClickListener {
                dialog.dismiss()
                // The button's current text tells the two states apart. OK means nothing can be
                // booked, so the screen is closed without a request.
                if (btnPositive.text.toString() == resources.getString(R.string.btnOk)) {
                    finish()
                } else {
                    // Book only the dates outside the suspension period
                    setDisabledButton(this@ReviewUrBookingActivity, binding.btnConfirmAndBook)
                    // Only the dates outside every suspension period, and before any cancellation
                    // date, are sent. For example, if d2 of d1, d2 is suspended, only "d1" is
                    // sent.
                    val dates = availableDates.toTypedArray().contentToString().replace("[", "")
                        .replace("]", "")
                    val siteId = defaultPrefs(OFSApplication.context).getString(
                        "recentSiteID",
                        null
                    ) ?: ""
                    // The payment is charged to the chosen package through its
                    // packageSubscriptionID.
                    sessionDetailInfo?.let {
                        bookingViewModel.makePaymentUsingCredits(
                            PaymentType.Sessions.value,
                            it.sessionID,
                            PaymentModeType.ValidCredits.value,
                            dates,
                            siteId,
                            sessionPackage.packageSubscriptionID
                        )
                    }
                }
            }
            // Cancel closes both the dialog and the review screen, so nothing is booked.
            btnNegative.setOnSingleClickListener {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        } else if (sessionPackage.cancellationDate.isNotEmpty() && isDatesInsideCancellationDate(
                sessionPackage
            )
        ) {
            //  Is before and available
            val availableDates = getAvailableDates(sessionPackage)
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.layout_suspension_alert)

            val titlePop: TextView = dialog.findViewById(R.id.title)
            val recyclerViewDates: RecyclerView = dialog.findViewById(R.id.recyclerViewDates)
            val singleDateLayout: LinearLayout = dialog.findViewById(R.id.singleDateLayout)
            val singleDate: TextView = dialog.findViewById(R.id.date)
            val btnPositive: TextView = dialog.findViewById(R.id.btnPositive)
            val btnNegative: TextView = dialog.findViewById(R.id.btnNegative)

            // This dialog shows the cancellation date itself in the single-date row, not the list
            // of bookable dates. Those dates are still what Continue sends.
            if (availableDates.size > 0) {
                titlePop.text = resources.getString(R.string.labelSuspensionTextTwo)
                btnPositive.visibility = View.VISIBLE
                btnNegative.visibility = View.VISIBLE

                btnPositive.text = resources.getString(R.string.btnContinue)
                btnNegative.text = resources.getString(R.string.btnCancel)

                recyclerViewDates.visibility = View.GONE
                singleDateLayout.visibility = View.VISIBLE
                // Converted from DateFormat2 to DateFormat14, like the other shown dates.
                singleDate.text = convertDate(
                    sessionPackage.cancellationDate,
                    DateFormat2.value,
                    DateFormat14.value
                )
            } else {
                // No date falls before the cancellation date, so only OK is shown, and it finishes
                // the screen.
                titlePop.text = resources.getString(R.string.labelSuspensionTextThree)
                btnPositive.text = resources.getString(R.string.btnOk)
                btnNegative.visibility = View.GONE
                recyclerViewDates.visibility = View.GONE
                singleDateLayout.visibility = View.GONE
            }

            btnPositive.setOnSingleClickListener {
                dialog.dismiss()
                if (btnPositive.text.toString() == resources.getString(R.string.btnOk)) {
                    finish()
                } else {
                    // Book only the dates before the cancellation date
                    setDisabledButton(this@ReviewUrBookingActivity, binding.btnConfirmAndBook)
                    // These are the selected dates strictly before the cancellation date, and
                    // before any suspension period if one exists, joined with ", ".
                    val dates = availableDates.toTypedArray().contentToString().replace("[", "")
                        .replace("]", "")
                    val siteId = defaultPrefs(OFSApplication.context).getString(
                        "recentSiteID",
                        null
                    ) ?: ""
                    sessionDetailInfo?.let {
                        bookingViewModel.makePaymentUsingCredits(
                            PaymentType.Sessions.value,
                            it.sessionID,
                            PaymentModeType.ValidCredits.value,
                            dates,
                            siteId,
                            sessionPackage.packageSubscriptionID
                        )
                    }
                }
            }
            btnNegative.setOnSingleClickListener {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        } else {
            // No suspension or cancellation conflict, so all selected dates are booked with the
            // package right away.
            setDisabledButton(this@ReviewUrBookingActivity, binding.btnConfirmAndBook)
            val selectedDates =
                selectedItems.toTypedArray().contentToString().replace("[", "")
                    .replace("]", "")
            val siteId = defaultPrefs(OFSApplication.context).getString(
                "recentSiteID",
                null
            ) ?: ""
            // The request is skipped when sessionDetailInfo is null. The button is still left
            // disabled in that case.
            val sessionId = sessionDetailInfo?.sessionID
            sessionId?.let {
                bookingViewModel.makePaymentUsingCredits(
                    PaymentType.Sessions.value,
                    it,
                    PaymentModeType.ValidCredits.value,
                    selectedDates,
                    siteId,
                    sessionPackage.packageSubscriptionID
                )
            }
        }
    }

    /**
     * Returns true as soon as any selected date falls in any suspension period, and false when
     * there are no periods.
     */
    private fun isDatesInsideSuspensionPeriod(sessionPackage: ValidCredit): Boolean {
        val simpleDateFormat = SimpleDateFormat(DateFormat2.value, Locale.US)
        val selectedDates = selectedItems.map {
            simpleDateFormat.parse(it)
        }
        for (period in sessionPackage.suspensionPeriod) {
            val startDate = simpleDateFormat.parse(period.startDate)
            val endDate = simpleDateFormat.parse(period.endDate)

            // Both ends count as inside. A date equal to the start or the end matches, as does any
            // date strictly between them.
            val dates = selectedDates.filter { selectedDate ->
                selectedDate in listOf(startDate, endDate) || selectedDate.after(
                    startDate
                ) && selectedDate.before(endDate)
            }
            if (dates.isNotEmpty()) return true
        }
        return false
    }

    /**
     * True when at least one selected date is on or after the cancellation date. cancellationDate
     * must be parseable with DateFormat2.
     */
    private fun isDatesInsideCancellationDate(sessionPackage: ValidCredit): Boolean {
        val simpleDateFormat = SimpleDateFormat(DateFormat2.value, Locale.US)
        val selectedDates = selectedItems.map {
            simpleDateFormat.parse(it)
        }
        val cancellationDate = simpleDateFormat.parse(sessionPackage.cancellationDate)
        // Matching the date itself covers the equal case, since after() alone is strict.
        val dates = selectedDates.filter { date ->
            date in listOf(cancellationDate) || date.after(cancellationDate)
        }
        return dates.isNotEmpty()
    }

    /**
     * Returns the selected dates that can still be booked with this package, formatted in
     * DateFormat2. With neither suspension periods nor a cancellation date, it returns an empty
     * list.
     */
    private fun getAvailableDates(sessionPackage: ValidCredit): ArrayList<String> {
        var availableDates = arrayListOf<String>()
        val simpleDateFormat = SimpleDateFormat(DateFormat2.value, Locale.US)
        var selectedDates = selectedItems.map {
            simpleDateFormat.parse(it)
        }
        val suspensionPeriodCount = sessionPackage.suspensionPeriod.size
        if (suspensionPeriodCount > 0) {
            for (pack in sessionPackage.suspensionPeriod) {
                val startDate = simpleDateFormat.parse(pack.startDate)
                val endDate = simpleDateFormat.parse(pack.endDate)
                // Each period removes the dates from its start to its end, both ends included.
                // Only dates strictly before the start or strictly after the end survive each
                // pass.
                selectedDates = selectedDates.filter { selectedDate ->
                    selectedDate.before(startDate) || selectedDate.after(endDate)
                }
            }
            // Then only dates strictly before the cancellation date are kept. For example, with a
            // period from S to E, selected dates S-1, S and E+1, and cancellation on E+1, only S-1
            // is left.
            if (sessionPackage.cancellationDate.isNotEmpty()) {
                val cancellationDate = simpleDateFormat.parse(sessionPackage.cancellationDate)
                selectedDates = selectedDates.filter {
                    it.before(cancellationDate)
                }
            }
            // Dates are formatted back into DateFormat2 strings, so they match the format the
            // booking request and the grid adapter receive.
            availableDates =
                ArrayList(selectedDates.map { simpleDateFormat.format(it).toString() })
        } else if (sessionPackage.cancellationDate.isNotEmpty()) {
            // Without suspension periods, only the cancellation rule applies, again keeping dates
            // strictly before it.
            val cancellationDate = simpleDateFormat.parse(sessionPackage.cancellationDate)
            val datesBeforeCancellation = selectedDates.filter { date ->
                date.before(cancellationDate)
            }
            availableDates = ArrayList(datesBeforeCancellation.map { simpleDateFormat.format(it).toString() })
        }
        return availableDates
    }

    /**
     * Handles results from the older startActivityForResult API. Only request code 3001 with
     * RESULT_OK and data is acted on, in the same way as the launcher callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                3001 -> {
                    try {
                        if (data.getStringExtra("packageValidCredit") != null) {
                            val packageValidCredit = Gson().fromJson(
                                data.getStringExtra("packageValidCredit"),
                                ValidCredit::class.java
                            )
                            packageExpirePopUp(packageValidCredit)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun joinPayLater() {
        LogEx.e("", "")
    }

    /**
     * The package the user picked in the bottom sheet goes down the same agreement and expiry path
     * as a single valid package.
     */
    override fun payWithPackageCredits(packageData: ValidCredit) {
        payWithCredits(packageData)
    }

    override fun payWithVerifyCredits(selectedPkgSubscriptionIDString: String) {
    }

    override fun bookWithBuddyCredits(packageData: ValidCredit, buddyID: String) {
    }

    override fun buyPackage() {
        LogEx.e("", "")
    }

    override fun payCasualRate() {
        LogEx.e("Not", " implemented")
    }

    override fun showBuddyList() {
    }

    override fun getPolicy(policyID: String) {
        LogEx.e("", "")
    }

    override fun submitPolicy(policyString: String) {
        LogEx.e("", "")
    }

    /**
     * Gives every grid cell the same padding on all four sides, so two neighbouring cells end up a
     * full space apart.
     */
    inner class SpacesItemDecoration(space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Rounded down by integer division: 25 gives 12, so two neighbours are 24 pixels apart.
         */
        private val halfSpace: Int = space / 2

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            with(outRect) {
                top = halfSpace
                bottom = halfSpace
                left = halfSpace
                right = halfSpace
            }
        }
    }

    /* Companion object */

    companion object {
        /**
         * Log tag for the LogEx.d calls in the loading and error observers.
         */
        const val TAG = "ReviewUrBookingActivity"
    }
}
