/*
 * Shows one class session, loaded with ids from the intent, and runs the actions a user can take
 * on it: booking, waitlists, invites, cancelling, multiple booking, spot edits and check-in. Four
 * view models deliver their results through Observer fields. handleSessionDetailInfo stores the
 * session, and loadData rebuilds each section from it. The booking buttons carry enum ordinals in
 * their tags: a click saves the ordinal in currentTag, optional policy and credit round trips run,
 * and setBookButtonStatus then resumes with that tag to choose a payment route. Bottom sheets and
 * launched screens call back through the listener methods, and a successful booking ends in
 * postBtnAction.
 */
package com.solvilin.client.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.CustomDescription
import com.solvilin.client.data.response.CustomProperty
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionCheckInData
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.calculateTimeDifference
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.isPermissionGranted
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setOutlinedButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.helpers.addSessionDetailEvents
import com.solvilin.client.helpers.checkEventInCalendar
import com.solvilin.client.view.adapters.SessionDetailInstructorAdapter
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.BookABuddyBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.BuddyBottomSheetType
import com.solvilin.client.view.fragment.SessionBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import java.io.Serializable
import java.util.Locale
import java.util.TimeZone

/**
 * Implements SessionCheckoutListener and BookABuddySessionListener so the bottom sheets it opens
 * can call back with the user's choice. These choices include policy submission, package or
 * casual-rate payment, buddy credit payments and showing the buddy list again.
 */
class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {

    /** Ui variables of the class. */
    private lateinit var sessionDetailInstructorAdapter: SessionDetailInstructorAdapter
    /**
     * Root binding inflated in onCreate. It must be set before setupUI or any click handler
     * touches a view.
     */
    private lateinit var binding: ActivitySessionDetailBinding
    /**
     * Bound onto the same root view, so the no-internet and no-data overlay lives inside the main
     * layout. It is toggled against mainLayout rather than shown as a separate screen.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    /** View models */
    private lateinit var viewModel: SessionDetailViewModel
    /**
     * Sends the booking, payment, policy, waitlist and cancel requests. Its booking success
     * LiveData ends in postBtnAction, which leaves this screen.
     */
    private lateinit var bookingViewModel: BookingViewModel
    /**
     * Loads the user's linked buddy accounts. Its errors go to handleMessageLinkedAccountError, so
     * an empty or failed lookup still opens the buddy sheet.
     */
    private lateinit var linkedAccountViewModel: BookABuddyViewModel
    /**
     * Fetches the credits that can pay for this session. Results land in verifyCreditsInfo and
     * resume the pending button action.
     */
    private lateinit var validCreditViewModel: ValidCreditViewModel

    /** Arrays variables of the class. */
    private var sessionDetailInstructorList = ArrayList<InstructorInfo>()

    /** Data variables of the class. */
    private lateinit var session: SessionDetailInfo
    private var bookingID: String = ""
    /**
     * Non-empty when the screen acts for a linked buddy. It skips the policy sheet before booking,
     * switches the package chooser to buddy mode, and is forwarded to the booking, cancel and
     * waitlist requests that accept it.
     */
    private var buddyID = ""
    /**
     * Together with sessionID, siteID and buddyID, these intent values are the request key for
     * getSessionDetail. A missing extra leaves the empty string, which is then sent as is.
     */
    private var sessionDate: String = ""
    private var sessionID: String = ""
    private var siteID: String = ""
    /**
     * True while any view model reports loading. onBackPressed ignores the back key while it is
     * set.
     */
    private var progressFlag = false
    /**
     * Compared with the literal text "true". When it matches, loadData fetches the linked buddy
     * list, so the buddy sheet opens right after the session loads.
     */
    private var buddyAccepted = ""

    /** Boolean variables of the class. */
    private var isBookSessionClicked = false
    /**
     * Set when a tap on the buddy layout started the linked account fetch. A NoDataLayout error
     * then opens an empty buddy sheet instead of replacing the screen, and the flag is cleared
     * afterwards.
     */
    private var isBookABuddyClicked = false
    /**
     * Reset to false in loadData when the session has policies. It is set back to true when a
     * policy submission succeeds.
     */
    private var isPolicyAccepted = true
    /**
     * Ordinal of the BookButtonStatus for the action in progress, or -1 when none has been chosen.
     * setBookButtonStatus and payWithSubscriptionID do nothing while it is -1.
     */
    private var currentTag = -1
    /**
     * Set by onNewIntent so that the reload it starts ends with loadData resuming the pending
     * button action. loadData clears it after that one use.
     */
    private var isPackagePurchased = false
    /**
     * Set once a verify-credits response arrives. With it set, an empty verifyCreditsInfo means
     * there are no usable credits and the action goes ahead; without it, the action first requests
     * credits. This keeps setBookButtonStatus and handleVerifyCreditsData from calling each other
     * forever.
     */
    private var isVerifyCreditApiCalled = false
    /**
     * True when the current action draws on verifyCreditsInfo instead of session.validCredits.
     * setBookButtonStatus and bookMultipleBtnAction reset it; bookSession and the bottom sheets
     * read it.
     */
    private var isFromVerifyCredit = false
    /**
     * Tells handleOnPolicySuccess that the multiple-booking button opened the policy sheet. In
     * that case it opens MultipleBookingActivity instead of resuming currentTag.
     */
    private var isMultipleBookClicked = false

    /**
     * Cached linked accounts. The buddy layout refetches only while this list is empty; otherwise
     * it shows the sheet straight from the cache.
     */
    private var bookBuddyAccountLinkedList = ArrayList<LinkedAccountsInfo>()
    /**
     * Latest verify-credits result, replaced in full by handleVerifyCreditsData.
     */
    private var verifyCreditsInfo = ArrayList<ValidCredit>()
    /**
     * Nullable so the code can test whether a buddy sheet exists. A new sheet is created only when
     * none is currently added, which keeps duplicate sheets from stacking.
     */
    private var bookABuddyBottomSheetsDialogFragment: BottomSheetDialogFragment? = null

    /**
     * Holds the session bottom sheet shown most recently. It stays uninitialized until the first
     * sheet is shown, which is why onNewIntent checks isInitialized before dismissing it.
     */
    private lateinit var sessionBottomSheetsDialogFragment: BottomSheetDialogFragment

    /**
     * Receives the credit of a purchased package and pays the session with it.
     */
    private val sessionDetailActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
                // Only a successful result that carries the serialized credit goes on; a cancel or
                // a result without the extra does nothing. The launcher is registered as a field
                // initializer, so registration happens before onCreate, as the Activity Result API
                // requires.
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data?.getStringExtra("packageValidCredit") != null) {
                        // The credit comes back as JSON and is paid according to the current
                        // currentTag. The tag chosen before the launch must therefore still hold
                        // when the result arrives.
                        payWithSubscriptionID(
                            Gson().fromJson(
                                result.data?.getStringExtra("packageValidCredit"),
                                ValidCredit::class.java
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from parsing the JSON or paying is printed and dropped, and the
                // screen stays as it was.
                e.printStackTrace()
            }
        }

    /**
     * setupIntent must run before setupCall, because the request uses the ids it reads.
     * setupViewModel must also come before setupCall, since the result is delivered only through
     * the observers it registers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySessionDetailBinding.inflate(layoutInflater)
        // Binds the error layout included inside the same root view rather than inflating a second
        // copy.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        setupIntent()
        setupUI()
        setupViewModel()
        setupCall()
    }

    /**
     * Gets current activity intent data and init associated variables to current data.
     */
    private fun setupIntent() {
        // Each extra is copied only when present. A missing one keeps its empty default, and the
        // detail request is then sent with that empty value.
        intent.getStringExtra("sessionID")?.let { sessionID = it }
        intent.getStringExtra("sessionDate")?.let { sessionDate = it }
        intent.getStringExtra("siteID")?.let { siteID = it }
        intent.getStringExtra("buddyID")?.let { buddyID = it }
        intent.getStringExtra("buddyAccepted")?.let { buddyAccepted = it }
    }

    /**
     * Setting up the User Interface according to the current activity.
     */
    private fun setupUI() {
        // Applies the app's status bar color to this window before the toolbar is installed.
        statusBarColor(this, window)
        binding.toolbar.title = ""
        // The title is cleared before the toolbar becomes the action bar, so no default title
        // appears. Home-button taps are handled in onOptionsItemSelected.
        setSupportActionBar(binding.toolbar)
        setClickEvents()

        // Runs on every layout pass. Whenever content extends below the viewport, the arrow is
        // reset to point down; the up arrow is set only by the scroll listener below.
        binding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.nestedScrollView.canScrollVertically(1)) {
                binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
            }
        }
        // The arrow flips up only when the user scrolls downward and reaches the bottom. Example:
        // a child 2000 high in a scroll view 800 high gives a bottom threshold of 1200, so scrollY
        // 1200 after 1150 shows the up arrow. Any other scroll, including upward, shows the down
        // arrow.
        binding.nestedScrollView.setOnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            if (binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1) != null) {
                val viewHeight =
                    binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1).measuredHeight
                if (scrollY >= (viewHeight - binding.nestedScrollView.measuredHeight) && scrollY > oldScrollY) {
                    LogEx.i("MyPackageDetailActivity", "onScrollChange Bottom")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowup)
                } else {
                    LogEx.i("MyPackageDetailActivity", "onScrollChange Top")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
                }
            }
        }
    }

    private fun setupCall() {
        // Sends the detail request, whose result arrives at handleSessionDetailInfo and whose
        // errors arrive at handleMessageError. The try-again button sends the same request.
        viewModel.getSessionDetail(sessionID, sessionDate, siteID,buddyID)
    }

    /**
     * Called when an Intent is delivered to this existing instance. It closes any open session
     * sheet, marks a purchase as done, forces credits to be fetched again, and reloads so loadData
     * can resume the action kept in currentTag. The new intent's extras are not read, so the
     * reload reuses the original ids.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogEx.d(TAG, "Session Detail Activity onNewIntent called")
        if (this::sessionBottomSheetsDialogFragment.isInitialized) {
            sessionBottomSheetsDialogFragment.dismiss()
        }
        isPackagePurchased = true
        // Cleared so the next credit-dependent action requests credits again instead of trusting
        // the result from before the purchase.
        isVerifyCreditApiCalled = false
        setupCall()
    }

    private fun setClickEvents() {
        // Retries the same detail request with the current ids.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            viewModel.getSessionDetail(sessionID, sessionDate, siteID, buddyID)
        }

        // The tag is the BookButtonStatus ordinal set by showButtonView. A plain Book click clears
        // the multiple-booking flag, so a later policy acceptance resumes this action instead.
        binding.btnBook.setOnSingleClickListener {
            isMultipleBookClicked = false
            val tag = binding.btnBook.tag as Int
            bookBtnAction(tag)
        }

        // The tag holds a BookMultipleStatus ordinal; the same button serves book multiple,
        // cancel, cancel waitlist and decline roles.
        binding.btnBookMultiple.setOnSingleClickListener {
            val tag = binding.btnBookMultiple.tag as Int
            bookMultipleBtnAction(tag)
        }

        // Geocoding can block, so it runs on a new thread, and showLocationInMap switches back to
        // the UI thread before starting the map. Reading session here requires the detail to have
        // loaded.
        binding.locationAddress.setOnSingleClickListener {
            val address = session.siteAddress
            Thread { showLocationInMap(address) }.start()
        }

        // Inserting the event needs WRITE_CALENDAR. Hiding the button and showing the toast also
        // need READ_CALENDAR, because confirming that the event exists reads the calendar. Without
        // WRITE_CALENDAR, the user is sent to this app's system settings page, since no runtime
        // permission request is made here.
        binding.addToCalendarBtn.setOnSingleClickListener {
            val isGranted =
                Manifest.permission.WRITE_CALENDAR.isPermissionGranted(this)
            if (isGranted) {
                LogEx.d("SessionDetailActivity", "permission Accepted")
                addSessionDetailEvents(session)
                if (Manifest.permission.READ_CALENDAR.isPermissionGranted(this)) {
                    if (checkEventInCalendar(session)) {
                        binding.addToCalendarBtn.visibility = View.GONE
                        Toast.makeText(
                            this,
                            resources.getString(R.string.labelEventAdded),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else if (!isGranted) {
                // Send the user to the app settings so the calendar permission can be granted
                val intent =   Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName")
                )
                // The default category and NEW_TASK flag are added before the settings screen is
                // started.
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        }
        // Uses a plain click listener, unlike the other buttons. The first instructor's name fills
        // the value named bookingtype, or it is empty when there are no instructors. Both start
        // times are converted from TimeFormat1 to TimeFormat4 before SlideCheckInActivity receives
        // the data.
        binding.btnCheckIn.setOnClickListener {
            val bookingtype = if (session.instructor.isNotEmpty()) {
                session.instructor[0].instructorName
            } else {
                ""
            }
            val sessionCheckInData =
                SessionCheckInData(
                    session.sessionName,
                    bookingtype,
                    session.bookingID,
                    session.siteName,
                    session.roomName,
                    convertDate(session.startTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat4.value),
                    convertDate(
                        session.digitalStartTime,
                        DateFormat.TimeFormat1.value,
                        DateFormat.TimeFormat4.value
                    ),
                    session.duration
                )
            val intent = Intent(this, SlideCheckInActivity::class.java)
            intent.putExtra("sessionCheckInData", sessionCheckInData)
            intent.putExtra("buddyID", buddyID)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // The edit-spot action proceeds only when at least one spot is Available. For a session
        // without resource booking, the tap does nothing even when spots are free.
        binding.tvSpotCountEdit.setOnSingleClickListener {
            if (isSpotAvailable()) {
                if (session.resourceBooking) {
                    // SpotActivity receives the whole session as JSON, together with the EditSpot
                    // state ordinal, the site and the buddy id.
                    val intent = Intent(this, SpotActivity::class.java).apply {

                        putExtra("SessionSpotState", SpotState.EditSpot.ordinal)
                        val gson = Gson()
                        putExtra("sessionDetailObject", gson.toJson(session))
                        putExtra("siteID", siteID)
                        putExtra("buddyID", buddyID)
                    }
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            } else {
                Toast.makeText(
                    this@SessionDetailActivity,
                    resources.getString(R.string.noSpotsAvailableForChange),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }
        // The first tap fetches linked accounts, and handleBuddyListInfo opens the sheet when they
        // arrive. Later taps reuse the cached list without a request.
        binding.bookBuddyLayout.setOnSingleClickListener {
            if (bookBuddyAccountLinkedList.isEmpty()) {
                isBookABuddyClicked = true
                linkedAccountViewModel.getLinkedBuddyAccountList(
                    session.sessionID,
                    session.sessionDate,
                    siteID
                )
            } else {
                // Only one buddy sheet at a time. A new one is made when none exists or when the
                // previous one is no longer added.
                if (bookABuddyBottomSheetsDialogFragment == null || bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                    bookABuddyBottomSheetsDialogFragment =
                        BookABuddyBottomSheetsDialogFragment.newInstance(
                            BuddyBottomSheetType.LinkedAccounts.ordinal,
                            bookBuddyAccountLinkedList,
                            session,
                            this
                        ) as BottomSheetDialogFragment
                    bookABuddyBottomSheetsDialogFragment?.show(
                        supportFragmentManager,
                        bookABuddyBottomSheetsDialogFragment?.tag
                    )
                }
            }
        }

    }

    /**
     * The observers are kept in fields so one instance can be registered on several LiveData. For
     * example, the loading observer below is registered on all four view models.
     */
    private val renderVerifyCreditsData = Observer<ArrayList<ValidCredit>?> { it?.let { credits -> handleVerifyCreditsData(credits) } }
    private val renderSessionDetailInfo = Observer<SessionDetailInfo?> { handleSessionDetailInfo(it) }
    private val renderBuddyListInfo = Observer<ArrayList<LinkedAccountsInfo>?> { handleBuddyListInfo(it) }
    private val renderOnSuccess = Observer<BookingInfo?> { it?.let { info -> handleOnSuccess(info) } }
    private val renderOnPolicySuccess = Observer<String?> { it?.let { text -> handleOnPolicySuccess(text) } }
    /**
     * Shared by all four view models, so the latest loading value from any of them decides the
     * progress state.
     */
    private val isViewLoadingObserver = Observer<Boolean?> { it?.let { loading -> handleIsViewLoading(loading) } }
    /**
     * Session, booking and credit errors go to handleMessageError; linked account errors to
     * handleMessageLinkedAccountError.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo?> { it?.let { info -> handleMessageError(info) } }
    private val onMessageLinkedAccountErrorObserver = Observer<NetworkErrorInfo?> { it?.let { info -> handleMessageLinkedAccountError(info) } }

    /**
     * Each view model comes from the same factory and is scoped to this activity through
     * ViewModelProvider(this), so it outlives configuration changes. The observers are bound to
     * this lifecycle.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            SessionDetailViewModel::class.java
        )
        viewModel.sessionDetailLiveData.observe(this, renderSessionDetailInfo)
        viewModel.isViewLoading.observe(this,isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)

        bookingViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            BookingViewModel::class.java
        )
        bookingViewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        bookingViewModel.onPolicySuccess.observe(this, renderOnPolicySuccess)
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserver)

        linkedAccountViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            BookABuddyViewModel::class.java
        )
        linkedAccountViewModel.linkedBuddyLiveData.observe(this, renderBuddyListInfo)
        linkedAccountViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        // Linked account errors use a separate handler so that an empty or failed buddy lookup can
        // still open the buddy sheet.
        linkedAccountViewModel.onMessageError.observe(this, onMessageLinkedAccountErrorObserver)

        validCreditViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            ValidCreditViewModel::class.java
        )
        validCreditViewModel.verifyCreditsData.observe(this, renderVerifyCreditsData)
        validCreditViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        validCreditViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Stores the new credit list and re-enters setBookButtonStatus with the pending tag. Because
     * isVerifyCreditApiCalled is now true, that call goes ahead with the action even if the list
     * is empty, rather than requesting credits again.
     */
    private fun handleVerifyCreditsData(data: ArrayList<ValidCredit>?) {
        data?.apply {
            LogEx.d("SessionDetailActivity", "VerifyCreditsData $data")
            isVerifyCreditApiCalled = true
            // The list is replaced, not merged, so credits from an older request never linger.
            this@SessionDetailActivity.verifyCreditsInfo.clear()
            this@SessionDetailActivity.verifyCreditsInfo.addAll(data)
            setBookButtonStatus(currentTag)
        }
    }

    /**
     * A null value is ignored. A valid session undoes any earlier error overlay by showing the
     * content layouts and hiding the error layout, then rebuilds the sections and logs a view
     * event.
     */
    private fun handleSessionDetailInfo(data: SessionDetailInfo?) {
        data?.apply {
            LogEx.d("SessionDetailActivity", "Session Detail Info $data")
            binding.mainLayout.visibility = View.VISIBLE
            binding.btnLayout.visibility = View.VISIBLE
            binding.arrowPosition.visibility = View.VISIBLE
            binding.view1.visibility = View.VISIBLE

            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            loadData(data)
            // Inside apply, sessionName and sessionDate resolve to the received session's
            // properties, not to the activity's sessionDate field, because the apply receiver is
            // the nearest implicit receiver.
            GTMLogger.logSessionEvent(this@SessionDetailActivity, "Session", "view", sessionName, sessionDate)
        }
    }

    /**
     * Replaces the cached linked accounts and opens the buddy sheet unless one is already added.
     * The sheet gets the cached list, the session and this activity as its listener.
     */
    private fun handleBuddyListInfo(data: ArrayList<LinkedAccountsInfo>?) {
        data?.apply {
            bookBuddyAccountLinkedList.clear()
            bookBuddyAccountLinkedList.addAll(data)

            if (bookABuddyBottomSheetsDialogFragment == null || bookABuddyBottomSheetsDialogFragment?.isAdded == false) {
                bookABuddyBottomSheetsDialogFragment =
                    BookABuddyBottomSheetsDialogFragment.newInstance(
                        BuddyBottomSheetType.LinkedAccounts.ordinal,
                        bookBuddyAccountLinkedList,
                        session,
                        this@SessionDetailActivity
                    )
                bookABuddyBottomSheetsDialogFragment?.apply {
                    show(
                        supportFragmentManager,
                        bookABuddyBottomSheetsDialogFragment?.tag
                    )
                }
            }
        }
    }

    /**
     * Passes a non-null booking result to postBtnAction, which navigates back to the tabs screen.
     */
    private fun handleOnSuccess(data: BookingInfo?) {
        data?.apply {
            postBtnAction(this)
        }
    }

    /**
     * Runs after the policy sheet's submission succeeds. If the multiple-booking button opened the
     * sheet, that path continues here with the same on-hold guard as bookMultiple. Otherwise the
     * pending button action resumes with currentTag.
     */
    private fun handleOnPolicySuccess(data: String?) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show()
        isPolicyAccepted = true
        if (isMultipleBookClicked) {
            isMultipleBookClicked = false
            // The on-hold check applies only when the session has exactly one valid credit. With
            // two or more, the multiple-booking screen opens regardless.
            if (session.validCredits.size == 1) {
                if (session.validCredits[0].packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
            val multiBooking = Intent(this, MultipleBookingActivity::class.java)
            val gson = Gson()
            multiBooking.putExtra("sessionDetailObject", gson.toJson(session))

            startActivity(multiBooking)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }else {
            // Resumes the action stored by bookBtnAction before the policy sheet was shown.
            setBookButtonStatus()
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches, so no button can be pressed while a
     * request runs. progressFlag also blocks the back key during that time.
     */
    private fun handleIsViewLoading(isLoading: Boolean) {
        LogEx.d("SessionDetailActivity", "isViewLoading $isLoading")
        if (isLoading) {
            progressFlag = true
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressFlag = false
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Handles errors from the detail, booking and credit view models. Message-type errors leave
     * the screen as it is, while layout-type errors swap the content for the shared error layout.
     */
    private fun handleMessageError(info: NetworkErrorInfo) {
        LogEx.d(className, "error $info")
        // errorType is used as an index into NetworkErrorType.values(). A value outside the enum's
        // range throws ArrayIndexOutOfBoundsException before any branch runs.
        when (NetworkErrorType.values()[info.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Hides the content and buttons and turns the shared layout into a retry screen. Its
            // try-again button sends the detail request again.
            NetworkErrorType.NoInternetLayout -> {
                binding.apply {
                    mainLayout.visibility = View.GONE
                    btnLayout.visibility = View.GONE
                    arrowPosition.visibility = View.GONE
                    view1.visibility = View.GONE
                }
                noInternetNoDataLayoutBinding.apply {
                    noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                    noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                    noInternetTitle.text = resources.getString(R.string.noConnection)
                    noInternetDescription.text = resources.getString(R.string.noInternetLongText)
                    setSecondaryColorContainedButton(btnTryagain)
                    btnTryagain.text = resources.getString(R.string.btnTryAgain)
                    purchasePackageLayout.visibility = View.GONE
                }
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // NoDataLayout is handled according to the action that caused it. After a buddy fetch
            // it opens an empty buddy sheet; when the booking flag is set it shows a no-credits
            // title; anything else is treated as the session not being found.
            NetworkErrorType.NoDataLayout -> {
                if (isBookABuddyClicked) {
                    if (bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                        bookABuddyBottomSheetsDialogFragment =
                            BookABuddyBottomSheetsDialogFragment.newInstance(
                                BuddyBottomSheetType.LinkedAccounts.ordinal,
                                bookBuddyAccountLinkedList,
                                session,
                                this
                            )
                        bookABuddyBottomSheetsDialogFragment?.let {
                            it.show(
                                supportFragmentManager,
                                bookABuddyBottomSheetsDialogFragment?.tag
                            )
                        }
                    }
                    isBookABuddyClicked = false
                } else if (isBookSessionClicked) {
                    isBookSessionClicked = false
                    binding.apply {
                        mainLayout.visibility = View.GONE
                        btnLayout.visibility = View.GONE
                        arrowPosition.visibility = View.GONE
                        view1.visibility = View.GONE
                    }
                    noInternetNoDataLayoutBinding.apply {
                        noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                        noInternetTitle.text = resources.getString(R.string.buddyNocredits)
                    }
                } else {
                    // The record-not-found view has no description or retry button.
                    binding.apply {
                        mainLayout.visibility = View.GONE
                        btnLayout.visibility = View.GONE
                        arrowPosition.visibility = View.GONE
                        view1.visibility = View.GONE
                    }
                    noInternetNoDataLayoutBinding.apply {
                        noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                        noInternetLogo.setImageResource(R.drawable.ic_noclassicon)
                        noInternetTitle.text = resources.getString(R.string.recordNotFound)
                        noInternetDescription.visibility = View.GONE
                        btnTryagain.visibility = View.GONE
                        purchasePackageLayout.visibility = View.GONE
                    }
                }
            }
            // Booking calls disable the Book button before sending. This branch restores its
            // contained style after a request ends with no response.
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
                setContainedButton(binding.btnBook)
            }
            // A server error opens MethodHelper's logout dialog instead of showing a message.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {

            }
        }
    }

    /**
     * Same mapping as handleMessageError, but for linked account lookups. No data, whether as a
     * message or a layout, still opens the buddy sheet with the cached list, which may be empty. A
     * no-internet layout is only logged, so the detail screen stays visible.
     */
    private fun handleMessageLinkedAccountError(info: NetworkErrorInfo) {
        LogEx.d(className, "error $info")
        when (NetworkErrorType.values()[info.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                LogEx.d(className, "NoInternetLayout")
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                if (bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                    bookABuddyBottomSheetsDialogFragment =
                        BookABuddyBottomSheetsDialogFragment.newInstance(
                            BuddyBottomSheetType.LinkedAccounts.ordinal,
                            bookBuddyAccountLinkedList,
                            session,
                            this
                        )
                    bookABuddyBottomSheetsDialogFragment?.let {
                        it.show(
                            supportFragmentManager,
                            bookABuddyBottomSheetsDialogFragment?.tag
                        )
                    }
                }
            }
            NetworkErrorType.NoDataLayout -> {
                if (bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                    bookABuddyBottomSheetsDialogFragment =
                        BookABuddyBottomSheetsDialogFragment.newInstance(
                            BuddyBottomSheetType.LinkedAccounts.ordinal,
                            bookBuddyAccountLinkedList,
                            session,
                            this
                        )
                    bookABuddyBottomSheetsDialogFragment?.let {
                        it.show(
                            supportFragmentManager,
                            bookABuddyBottomSheetsDialogFragment?.tag
                        )
                    }
                }
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
                // Also restores the Book button, matching the NoResponse handling in the other
                // error handler.
                setContainedButton(binding.btnBook)
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {
                LogEx.d(className, "Else case")
            }
        }
    }
    /**
     * Stores the session, then rebuilds each section in order; the session must be stored first
     * because each show method reads the session field. This runs again on every reload, so the
     * show methods reset visibility and remove the rows they added before.
     */
    private fun loadData(sessionDetail: SessionDetailInfo) {
        this.session = sessionDetail
        setContainedButton(this, binding.btnCheckIn)
        // Policies must be accepted again after each load that has any. handleOnPolicySuccess sets
        // the flag back to true.
        if (sessionDetail.policies.isNotEmpty()) isPolicyAccepted = false
        showSessionView()
        showInstructorView()
        showBookABuddy()
        showDescView()
        showSpotView()
        showButtonView()
        // After onNewIntent, the action the user started before leaving, kept in currentTag, is
        // resumed with the fresh session data.
        if (isPackagePurchased) {
            isPackagePurchased = false
            setBookButtonStatus(currentTag)
        }
        // Only the exact text "true" triggers the fetch. Its result opens the buddy sheet through
        // handleBuddyListInfo.
        if (buddyAccepted.isNotEmpty() && buddyAccepted == "true") {
            linkedAccountViewModel.getLinkedBuddyAccountList(
                    session.sessionID,
                    session.sessionDate,
                    siteID
            )
        }
    }

    /**
     * Collects instructorName from each ArticleInstructorInfo in list order. An empty input gives
     * an empty list.
     */
    private fun setContentInstructorName(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any?> {
        val instructorname = ArrayList<Any?>()
        for (ins in instructor) {
            instructorname.add(ins.instructorName)
        }
        return instructorname
    }

    /**
     * Collects profileImage from each ArticleInstructorInfo in list order, matching
     * setContentInstructorName index by index.
     */
    private fun setContentImageResources(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any?> {
        val instructorImages = ArrayList<Any?>()
        for (ins in instructor) {
            instructorImages.add(ins.profileImage)
        }
        return instructorImages
    }

    /**
     * Buddy booking is shown only when the bookABuddy preference is on and the session is open or
     * waitlisted. A session that fails both checks keeps whatever visibility the layout or an
     * earlier load set.
     */
    private fun showBookABuddy() {
        val isBookABuddy = PreferenceHelper.defaultPrefs(this).getBoolean("bookABuddy", false)
        // Sessions that need no credits but charge a casual rate hide the buddy option
        if (isBookABuddy &&
                (session.sessionStatus == "open" || session.sessionStatus == "waitlist") &&
                session.creditsRequired == 0 && session.casualRate > 0.00
        ) {
            binding.bookBuddyLayout.visibility = View.GONE
            binding.viewBookABuddy.visibility = View.GONE
        } else if (isBookABuddy && (session.sessionStatus == "open" ||
                        session.sessionStatus == "waitlist")
        ) {
            binding.bookBuddyLayout.visibility = View.VISIBLE
            binding.viewBookABuddy.visibility = View.VISIBLE
        }
        // Brand colors are applied whether or not the layout is visible. ColorHelper values must
        // parse as colors, or parseColor throws IllegalArgumentException.
        binding.tvBookBuddy.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.bookBuddyImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
        setCircleContainedDrawable(
                binding.bookBuddyImageLayout,
                Color.parseColor(ColorHelper.primaryColor)
        )
    }

    // Fills the session detail screen: cover image, session info, price, dates and the
    // continuous session list, and wires up the view-all action.
    private fun showSessionView() {
        val currency = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("currencySymbol", null)

        // The cover image is shown only for a non-empty URL that does not contain no_image. Glide
        // then loads it asynchronously into the view.
        if (session.sessionImage != "" && !session.sessionImage.contains("no_image")) {
            binding.coverImage.visibility = View.VISIBLE
            binding.coverImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.coverImage.adjustViewBounds = true
            Glide.with(this)
                .load(session.sessionImage)
                .into(binding.coverImage)
        } else {
            binding.coverImage.visibility = View.GONE
        }
        // An integer resource selects between two layouts of this section. When it matches the
        // Class or Instructor ordinal of BrandDisplayType, the price and a combined time-zone and
        // time line are shown. Otherwise a separate time-zone chip is shown and the price is
        // hidden.
        val sessionDisplay = resources.getInteger(R.integer.sessionDisplay)
        if (sessionDisplay == BrandDisplayType.Class.ordinal
            || sessionDisplay == BrandDisplayType.Instructor.ordinal
        ) {

            binding.sessionInfoLayout.visibility = View.VISIBLE
            binding.sessionStatusLayout.visibility = View.VISIBLE
            binding.timeZoneShortNameLayout.visibility = View.GONE
            binding.priceLayout.visibility = View.VISIBLE
            binding.grooStartTime.visibility = View.VISIBLE
            binding.tvStartTime.visibility = View.GONE
            (binding.sessionInfoLayout.layoutParams as LinearLayout.LayoutParams).weight = 5.5f
            (binding.sessionStatusLayout.layoutParams as LinearLayout.LayoutParams).weight = 4.5f
            binding.tvSessionName.text = session.sessionName.trim()
            binding.tvSessionDate.text = convertDate(
                session.digitalSessionDate,
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat6.value
            )

            // Built as time zone, bullet, start, dash, end. Both times are converted from
            // TimeFormat1 to TimeFormat2.
            binding.grooStartTime.text = "${session.digitalTimeZone} • ${
                convertTime(
                    session.digitalStartTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            } - ${
                convertTime(
                    session.digitalEndTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            }"

            // Credits take precedence over a casual rate. A session needing 2 credits with a
            // casual rate of 10.0 shows the credit label followed by 2; the free label appears
            // only when neither credits nor a positive rate apply.
            when {
                session.creditsRequired > 0 -> {
                    binding.priceValue.text = "${resources.getString(R.string.labelPriceCredit)} ${session.creditsRequired}"
                }
                session.casualRate > 0.0 -> {
                    binding.priceValue.text = getPriceText(session.casualRate)
                }
                else -> {
                    binding.priceValue.text = resources.getString(R.string.labelSessionPriceFree)
                }
            }
            // Either flag marks a digital session. A digital session gets a live-class label with
            // an icon and a 30 pixel bottom margin on the date-time row; in-person sessions reset
            // that margin to 0.
            if (session.digitalLocation || session.sessionLocationType == "digital") {
                binding.tvStartTime.visibility = View.VISIBLE

                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, 0, 30)
                binding.sessionDateTimeLayout.layoutParams = params

                // The label starts with two spaces. The span over index 0 to 1 draws the drawable
                // in place of the first space, leaving one space before the text.
                val imageSpan = ImageSpan(this, R.drawable.groo_livestream)
                // provide the specific text of the drawable to append in TextView
                val ss = SpannableStringBuilder("  " + resources.getString(R.string.labelLiveClass))
                // apply the image span on the spannable text and specify the start and end positions
                ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvStartTime.text = ss
                // Typeface.createFromAsset loads the font file from the app assets each time it is
                // called here.
                val type = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                binding.tvStartTime.typeface = type
                binding.tvStartTime.setTextColor(ContextCompat.getColor(this, R.color.grooLiveClassesDark))
            } else {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, 0, 0)
                binding.sessionDateTimeLayout.layoutParams = params
                val type = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")
                binding.tvStartTime.typeface = type
            }
        } else {
            // Layout for the other display values: the session name, date, time range and a
            // separate tinted time-zone chip.
            binding.sessionInfoLayout.visibility = View.VISIBLE
            binding.sessionStatusLayout.visibility = View.VISIBLE
            binding.timeZoneShortNameLayout.visibility = View.VISIBLE
            binding.priceLayout.visibility = View.GONE
            binding.grooStartTime.visibility = View.GONE
            binding.tvSessionName.text = session.sessionName.trim()
            binding.tvSessionDate.text = convertDate(
                session.digitalSessionDate,
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat6.value
            )

            binding.tvStartTime.text = "${
                convertTime(
                    session.digitalStartTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            }  - ${
                convertTime(
                    session.digitalEndTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            }"
            binding.timeZoneShortName.text = session.digitalTimeZone
            // The chip background is the secondary brand color with its alpha set to 25 out of
            // 255, a faint tint behind text drawn in the same color.
            binding.timeZoneShortNameLayout.setRectangleContainedDrawable(
                ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25), 75f
            )
            binding.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // For digital sessions in this layout, the live-stream icon is drawn over the first of
            // the two spaces placed before the session name.
            if (session.digitalLocation || session.sessionLocationType == "digital") {
                val imageSpan = ImageSpan(this, R.drawable.ic_live_stream)
                // provide the specific text of the drawable to append in TextView
                val ss = SpannableStringBuilder("  ${session.sessionName}")
                // apply the image span on the spannable text and specify the start and end positions
                ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvSessionName.text = ss
            }
        }
        // Status text is set before the continuous block. bookedStatus hides the calendar button,
        // which the end of this method may show again.
        bookedStatus(session)
        // A continuous session replaces the single date-time row with a date range and up to three
        // schedule rows.
        if (session.continuousSession) {
            binding.continuousSessionLayout.visibility = View.VISIBLE
            binding.sessionDateTimeLayout.visibility = View.GONE

            // The literal end date "Unending" shows the start date and the unending label instead
            // of converting an end date.
            if (session.continuousSchedule.digitalEndDate == "Unending") {
                val startDate = convertDate(
                    session.continuousSchedule.digitalStartDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat20.value
                )
                binding.dateRange.text =
                    "$startDate" + " - " + "${resources.getString(R.string.lableUnending)}"
            } else {
                var startDate = convertDate(
                    session.continuousSchedule.digitalStartDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat21.value
                )
                var endDate = convertDate(
                    session.continuousSchedule.digitalEndDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat21.value
                )
                // If both dates render the same under DateFormat21, they are formatted again with
                // DateFormat19; otherwise they use DateFormat20. The DateFormat21 strings serve
                // only for this comparison.
                if (startDate == endDate) {
                    startDate = convertDate(
                        session.continuousSchedule.digitalStartDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat19.value
                    )
                    endDate = convertDate(
                        session.continuousSchedule.digitalEndDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat19.value
                    )
                } else {
                    startDate = convertDate(
                        session.continuousSchedule.digitalStartDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat20.value
                    )
                    endDate = convertDate(
                        session.continuousSchedule.digitalEndDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat20.value
                    )
                }
                binding.dateRange.text = "$startDate" + " - " + endDate
            }
            binding.viewAll.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // View all appears only when there are more than three entries, since at most three
            // rows are shown inline. For example, 5 schedule entries give 3 rows plus the View all
            // link.
            if (session.continuousSchedule.scheduleDetail.size > 3) {
                binding.viewAll.visibility = View.VISIBLE
            } else {
                binding.viewAll.visibility = View.GONE
            }
            val inflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Cleared first so a reload does not append a second copy of the rows.
            binding.continuousSessionList.removeAllViews()
            var thumbCount = 0
            // thumbCount caps the rows at three. forEach still visits the remaining entries but
            // adds nothing after the third.
            if (session.continuousSchedule.scheduleDetail.size > 0) {
                session.continuousSchedule.scheduleDetail.forEach { thumbData ->
                    if (thumbCount < 3) {
                        // Inflated with a null parent, so the row root's XML layout parameters are
                        // dropped and addView supplies default ones.
                        val rowView =
                            inflater.inflate(R.layout.continuous_session_block_item, null)
                        val sessionDay = rowView.findViewById(R.id.sessionDay) as TextView
                        val timeRange = rowView.findViewById(R.id.timeRange) as TextView
                        sessionDay.text =
                            convertDate(
                                thumbData.digitalSessionDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat23.value
                            )
                        timeRange.text = "${
                            convertTime(
                                thumbData.digitalStartTime,
                                DateFormat.TimeFormat1.value,
                                DateFormat.TimeFormat2.value
                            )
                        } - ${
                            convertTime(
                                thumbData.digitalEndTime,
                                DateFormat.TimeFormat1.value,
                                DateFormat.TimeFormat2.value
                            )
                        }"
                        binding.continuousSessionList.addView(rowView)
                        thumbCount += 1
                    }
                }
            }
        } else {
            binding.continuousSessionLayout.visibility = View.GONE
            binding.sessionDateTimeLayout.visibility = View.VISIBLE
        }
        // The listener is set even when the link is hidden. It passes the full schedule as JSON
        // and the trimmed session name to ContinuousSessionTimesActivity.
        binding.viewAll.setOnSingleClickListener {
            val gson = Gson()
            val scheduleDetailContinueSession = gson.toJson(session.continuousSchedule.scheduleDetail)
            startActivity(
                Intent(
                    this@SessionDetailActivity,
                    ContinuousSessionTimesActivity::class.java
                )
                    .putExtra("scheduleDetailContinueSession", scheduleDetailContinueSession)
                    .putExtra("sessionName", session.sessionName.trim())
            )
            this@SessionDetailActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        // Only the booked status can show the calendar button. Without READ_CALENDAR it is shown,
        // and the click handler then deals with permissions. With READ_CALENDAR it is shown only
        // when checkEventInCalendar finds no event for this session.
        if(session.bookingStatus == "booked"){
            if (Manifest.permission.READ_CALENDAR.isPermissionGranted(this@SessionDetailActivity)) {
                if(!checkEventInCalendar(session)){
                    binding.addToCalendarBtn.visibility = View.VISIBLE
                }else{
                    binding.addToCalendarBtn.visibility = View.GONE
                }
            }else{
                binding.addToCalendarBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the status message and icon next to the title. It uses the lower-cased bookingStatus,
     * sessionStatus, remaining spots and the site's displaySessionSize setting. It expects site
     * details JSON stored under siteDetailsResponse, which it parses with Gson on each call.
     */
    private fun bookedStatus(session: SessionDetailInfo) {
        val bookStatus = session.bookingStatus.lowercase(Locale.ROOT)
        val prefs = PreferenceHelper.defaultPrefs(this)
        val siteResponse: String? = prefs["siteDetailsResponse"]
        val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailsResponse = Gson().fromJson<Any>(siteResponse, siteType) as SiteDetailsInfo
        val displaySessionSize = siteDetailsResponse.displaySessionSize

        // Both views are hidden before the branches so only the matching state shows them.
        // showSessionView may show the calendar button again afterwards.
        binding.remainingSpot.visibility = View.GONE
        binding.addToCalendarBtn.visibility = View.GONE

        // Compared against BrandDisplayType ordinals
        val classDisplay = resources.getInteger(R.integer.sessionDisplay)

        when {
            // No booking yet. Only open and waitlist sessions get text here; any other session
            // status leaves the message as it was.
            bookStatus.isEmpty() -> {
                when (session.sessionStatus) {
                    "open" -> {
                        when (displaySessionSize) {
                            true -> {
                                // In the Class or Instructor display, only low availability is
                                // announced. Example: 3 remaining shows the limited-spots label in
                                // orange, while 8 sets no text. Other displays always show the
                                // count, such as 8 followed by the spots-left label.
                                if (classDisplay == BrandDisplayType.Class.ordinal || classDisplay == BrandDisplayType.Instructor.ordinal) {
                                    if (session.remaining <= 5) {
                                        binding.bookStatusMessage.text =
                                            resources.getString(R.string.labelLimitedSpots)
                                        binding.bookStatusMessage.setTextColorRes(R.color.orange)
                                    }

                                } else {
                                    binding.bookStatusMessage.text = session.remaining.toString() + " " +
                                            resources.getString(R.string.labelSpotsLeft)
                                    binding.bookStatusMessage.setTextColor(
                                        Color.parseColor(
                                            ColorHelper.secondaryColor
                                        )
                                    )
                                }

                            }
                            else -> binding.bookStatusMessage.text = ""
                        }
                        binding.bookStatusImage.visibility = View.GONE
                    }
                    "waitlist" -> {
                        // INVISIBLE, unlike GONE, keeps the message's space in the layout.
                        binding.bookStatusMessage.visibility = View.INVISIBLE
                        binding.bookStatusMessage.text = ""
                        binding.bookStatusImage.visibility = View.GONE
                    }
                }
            }
            else -> {
                LogEx.d("SessionDetailActivity", "Session Booking Status : $bookStatus")
                when (bookStatus) {
                    // Booked shows the green booked label and icon. Non-brand displays with
                    // displaySessionSize also get a spots-left line, and the check-in countdown
                    // follows.
                    BookingStatus.Booked.value -> {
                        binding.bookStatusMessage.text =
                            resources.getString(R.string.bookStatusBooked)
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.green
                            )
                        )
                        binding.bookStatusImage.background =
                            ContextCompat.getDrawable(this, R.drawable.booked)
                        binding.bookStatusImage.visibility = View.VISIBLE

                        when (displaySessionSize) {
                            true -> {
                                if (classDisplay == BrandDisplayType.Class.ordinal || classDisplay == BrandDisplayType.Instructor.ordinal) {
                                    binding.bookStatusMessage.text =
                                        resources.getString(R.string.bookStatusBooked)
                                } else {
                                    binding.remainingSpot.visibility = View.VISIBLE
                                    binding.remainingSpot.text = session.remaining.toString() + " " +
                                            resources.getString(R.string.labelSpotsLeft)
                                    binding.remainingSpot.setTextColor(
                                        Color.parseColor(
                                            ColorHelper.secondaryColor
                                        )
                                    )
                                }
                            }
                            false -> {}
                        }

                        // Check-in is considered only for booked sessions. Other statuses never
                        // call showCheckIn, so the check-in block keeps its earlier visibility.
                        showCheckIn(session)
                    }
                    BookingStatus.WaitList.value -> {
                        // Example: waitlistNumber 4 gives the waitlist label followed by " • #4".
                        val str = resources.getString(R.string.bookStatusWaitlist) + " \u2022 #" + session.waitlistNumber
                        binding.bookStatusMessage.text = str
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.orange
                            )
                        )
                        binding.bookStatusImage.background =
                            ContextCompat.getDrawable(this, R.drawable.waitlist)
                        binding.bookStatusImage.visibility = View.VISIBLE
                    }

                    // WaitListConfirmation, AwaitingConfirmation and the free Invite case share
                    // one layout scheme. If MethodHelper.isStatusOneLineOrNot accepts the session
                    // name, the plain label sits next to the separate icon; otherwise the icon is
                    // drawn inside the text and the label's words are split.
                    BookingStatus.WaitListConfirmation.value -> {
                        val str = resources.getString(R.string.bookStatusConfirm)
                        val image = ImageSpan(this, R.drawable.waitlist)

                        if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                            binding.bookStatusMessage.text = str
                            binding.bookStatusImage.background =
                                ContextCompat.getDrawable(this, R.drawable.waitlist)
                            binding.bookStatusImage.visibility = View.VISIBLE
                        } else {
                            // The label is split on single spaces. One word gets the image span
                            // over its first character. Two words get two leading spaces with the
                            // span over the first, joined by a space in the Class or Instructor
                            // display or by a line break otherwise. Three or more words match
                            // neither branch, so the message text stays unchanged.
                            val string: List<String> = str.split(" ")
                            if (string.isNotEmpty()) {
                                if (string.size == 1) {
                                    val statusString = SpannableStringBuilder(string[0])
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                } else if (string.size == 2) {
                                    var firstPart = string[0]
                                    var secondPart = string[1]

                                    firstPart = when (classDisplay) {
                                        BrandDisplayType.Class.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        BrandDisplayType.Instructor.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        else -> {
                                            "  $firstPart\n$secondPart"
                                        }
                                    }
                                    val statusString = SpannableStringBuilder(firstPart)
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                }
                            }

                        }
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.orange
                            )
                        )
                    }
                    // Same layout scheme as WaitListConfirmation, using the awaiting label.
                    BookingStatus.AwaitingConfirmation.value -> {
                        val str = resources.getString(R.string.bookStatusAwaiting)
                        val image = ImageSpan(this, R.drawable.waitlist)

                        if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                            binding.bookStatusMessage.text = str
                            binding.bookStatusImage.background =
                                ContextCompat.getDrawable(this, R.drawable.waitlist)
                            binding.bookStatusImage.visibility = View.VISIBLE
                        } else {
                            val string: List<String> = str.split(" ")
                            if (string.isNotEmpty()) {
                                if (string.size == 1) {
                                    val statusString = SpannableStringBuilder(string[0])
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                } else if (string.size == 2) {
                                    var firstPart = string[0]
                                    var secondPart = string[1]

                                    firstPart = when (classDisplay) {
                                        BrandDisplayType.Class.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        BrandDisplayType.Instructor.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        else -> {
                                            "  $firstPart\n$secondPart"
                                        }
                                    }

                                    val statusString = SpannableStringBuilder(firstPart)
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                }
                            }

                        }

                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.orange
                            )
                        )
                    }
                    // Checked in reuses the green color and booked icon with its own label.
                    BookingStatus.CheckedIn.value -> {
                        binding.bookStatusMessage.text =
                            resources.getString(R.string.bookStatusCheckedin)
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.green
                            )
                        )
                        binding.bookStatusImage.background =
                            ContextCompat.getDrawable(this, R.drawable.booked)
                        binding.bookStatusImage.visibility = View.VISIBLE
                    }

                    // A free invite, with no casual rate and no credits, that already has a
                    // booking id is shown like WaitListConfirmation. Any other invite shows the
                    // invite label without an icon.
                    BookingStatus.Invite.value -> {
                        if ((session.casualRate == 0.0 && session.creditsRequired == 0) && session.bookingID.isNotEmpty()) {

                            val str = resources.getString(R.string.bookStatusConfirm)
                            val image = ImageSpan(this, R.drawable.waitlist)

                            if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                                binding.bookStatusMessage.text = str
                                binding.bookStatusImage.background =
                                    ContextCompat.getDrawable(this, R.drawable.waitlist)
                                binding.bookStatusImage.visibility = View.VISIBLE
                            } else {
                                val string: List<String> = str.split(" ")
                                if (string.isNotEmpty()) {
                                    if (string.size == 1) {
                                        val statusString = SpannableStringBuilder(string[0])
                                        statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        binding.bookStatusMessage.text = statusString
                                        binding.bookStatusImage.visibility = View.GONE

                                    } else if (string.size == 2) {
                                        var firstPart = string[0]
                                        var secondPart = string[1]

                                        firstPart = when (classDisplay) {
                                            BrandDisplayType.Class.ordinal -> {
                                                "  $firstPart $secondPart"
                                            }
                                            BrandDisplayType.Instructor.ordinal -> {
                                                "  $firstPart $secondPart"
                                            }
                                            else -> {
                                                "  $firstPart\n$secondPart"
                                            }
                                        }

                                        val statusString = SpannableStringBuilder(firstPart)
                                        statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        binding.bookStatusMessage.text = statusString
                                        binding.bookStatusImage.visibility = View.GONE

                                    }
                                }

                            }

                            binding.bookStatusMessage.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.orange
                                )
                            )
                        } else {
                            // Here the two-word split only adds spacing and a possible line break.
                            // No image span is used, and the icon stays hidden.
                            if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                                binding.bookStatusMessage.text =
                                    resources.getString(R.string.bookStatusInvite)
                            } else {
                                val str = resources.getString(R.string.bookStatusInvite)
                                val string: List<String> = str.split(" ")
                                if (string.isNotEmpty()) {
                                    if (string.size == 1) {
                                        binding.bookStatusMessage.text = string[0]
                                    } else if (string.size == 2) {
                                        val firstPart = string[0]
                                        val secondPart = string[1]

                                        if (classDisplay == BrandDisplayType.Class.ordinal || classDisplay == BrandDisplayType.Instructor.ordinal) {
                                            binding.bookStatusMessage.text = "  $firstPart $secondPart"
                                        } else {
                                            binding.bookStatusMessage.text = "  $firstPart\n$secondPart"
                                        }
                                    }
                                }

                            }

                            binding.bookStatusMessage.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.orange
                                )
                            )
                            binding.bookStatusImage.visibility = View.GONE

                        }
                    }
                }
            }
        }

    }

    /**
     * Shows the check-in block only for sessions with both a start and an end time and an empty
     * zoomJoinURL. calculateTimeDifference gives minutes in the site's time zone, and the code
     * treats a positive value as time still ahead.
     */
    private fun showCheckIn(session: SessionDetailInfo) {
        if (session.startTime.isNotEmpty() && session.endTime.isNotEmpty() && session.zoomJoinURL.isEmpty()) {
            val checkInButton: Button = binding.btnCheckIn

            setContainedButton(checkInButton)

            val siteDetailsResponse =
                PreferenceHelper.defaultPrefs(this).get<String>("siteDetailsResponse")

            val siteType = object : TypeToken<SiteDetailsInfo?>() {}.type

            // Parsed as in bookedStatus. The site's timezone is the zone the time differences are
            // measured in.
            val siteDetailsInfo = Gson().fromJson<SiteDetailsInfo?>(siteDetailsResponse, siteType) as SiteDetailsInfo

            // Date and time are joined with a space, parsed with DateFormat13 and reformatted to
            // CalendarDateFormat. That is the format calculateTimeDifference is told to expect.
            var sessionStartDate = "${session.sessionDate} ${session.startTime}"

            val sessionEndDate = "${session.sessionDate} ${session.endTime}"

            sessionStartDate = sessionStartDate.convertDate(
                DateFormat.DateFormat13.value,
                DateFormat.CalendarDateFormat.value
            )

            val sessionEndDateForTimeDiff = sessionEndDate.convertDate(
                DateFormat.DateFormat13.value,
                DateFormat.CalendarDateFormat.value
            )

            var timeDifference = sessionStartDate.calculateTimeDifference(
                isMinutes = true,
                format = DateFormat.CalendarDateFormat.value,
                siteDetailTimezone = siteDetailsInfo.timezone
            )

            // When checkinStatus is false, the block is hidden outright.
            if (session.checkinStatus) {
                var classStartTimeInMin = 0

                var classEndTimeInMin: Long = 0

                // The countdown window is more than 0 and at most 120 minutes before the start.
                // Further ahead, classStartTimeInMin stays 0 and the block hides.
                if (timeDifference > 0 && timeDifference.toInt() <= 120) {
                    classStartTimeInMin = timeDifference.toInt()
                } else if (timeDifference <= 0) {
                    // Class already started: count down to its end instead
                    timeDifference = sessionEndDateForTimeDiff.calculateTimeDifference(
                        isMinutes = true,
                        format = DateFormat.CalendarDateFormat.value,
                        siteDetailTimezone = siteDetailsInfo.timezone
                    )
                    // When the class is running (start passed, end still ahead), both counters get
                    // the minutes to the end. classEndTimeInMin above 0 then selects the
                    // in-progress title below.
                    if (timeDifference > 0) {
                        classEndTimeInMin = timeDifference
                        classStartTimeInMin = timeDifference.toInt()
                    }
                }
                if (classStartTimeInMin > 0) {
                    binding.checkInLayout.visibility = View.VISIBLE
                    binding.view2.visibility = View.VISIBLE

                    if (classEndTimeInMin > 0) {
                        binding.tvClassStartTimeValue.visibility = View.GONE
                        binding.tvClassStartTimeTitle.text =
                            resources.getString(R.string.labelSessionCheckPart2)
                    } else {
                        // Countdown text for 1 to 120 minutes. 45 gives hr 0 and shows 45 with the
                        // minutes label. 90 gives hr 1 and min 30, shown as " 1 hr 30" plus the
                        // label. 60 gives min 0 and 120 gives min 60; both fall through to the
                        // hours-only form, " 1 hr" and " 2 hr".
                        var hr = classStartTimeInMin / 60
                        val min = classStartTimeInMin - 60
                        if (hr == 0) {
                            binding.tvClassStartTimeValue.text =

                                " $classStartTimeInMin ${resources.getString(R.string.labelSessionCheckPart3)}"
                        } else if (min >= 1 && min < 60) {
                            hr = 1
                            binding.tvClassStartTimeValue.text =

                                " $hr hr $min ${resources.getString(R.string.labelSessionCheckPart3)}"
                        } else {

                            binding.tvClassStartTimeValue.text =

                                " $hr hr"
                        }

                        binding.tvClassStartTimeTitle.text =
                            resources.getString(R.string.labelSessionCheckPart1)
                    }
                } else {
                    binding.view2.visibility = View.GONE
                    binding.checkInLayout.visibility = View.GONE
                }
            } else {
                binding.view2.visibility = View.GONE
                binding.checkInLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the instructor names, the horizontal instructor list, the stacked avatar view, the
     * view-more action and the location rows.
     */
    private fun showInstructorView() {
        val showInstructorName: ArrayList<Any> = setInstructorName(session.instructor)
        //setting up instructor name
        if (showInstructorName.size != 0) {
            // Example: instructors A, B, C and D show "A, B and 2 more"; two show "A, B"; one
            // shows just the name. An empty list leaves the text as it was.
            if (showInstructorName.size > 2) {
                binding.tvInstructorName.text =
                    "${showInstructorName[0]}, ${showInstructorName[1]} and ${showInstructorName.size - 2} more"
            } else if (showInstructorName.size == 2) {
                binding.tvInstructorName.text =
                    "${showInstructorName[0]}, ${showInstructorName[1]}"
            } else if (showInstructorName.size == 1) {
                binding.tvInstructorName.text = "${showInstructorName[0]}"
            }
        }

        //setting instructor profile view
        sessionDetailInstructorAdapter =
            SessionDetailInstructorAdapter(this, session.instructor)
        // A new adapter and layout manager are installed on each load, so a reload replaces the
        // list contents.
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recycleInstructorView.layoutManager = mLayoutManager
        binding.recycleInstructorView.itemAnimator = DefaultItemAnimator()
        binding.recycleInstructorView.adapter = sessionDetailInstructorAdapter

        //setting instructor stacked image view
        binding.stackImageView.setImageLists(setImageResources(session.instructor))
        // The stacked avatar view gets the profile image list and shows at most two images. A
        // negative image gap makes those images overlap.
        binding.stackImageView.setMaxVisibleImage(2)
        binding.stackImageView.setImageGap(-15)
        binding.stackImageView.setImageDimen(35)
        binding.stackImageView.setImageBorderWidth(2)
        binding.stackImageView.setImageBorderColor(R.color.white)
        binding.stackImageView.setImageLoaderVisibility(false)
        binding.stackImageView.setImageLoaderDimen(16)
        binding.stackImageView.setImageLoaderColor(R.color.white)
        binding.stackImageView.setImagePHVisibility(true)
        binding.stackImageView.setImagePHDimen(24)
        binding.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable)
        binding.stackImageView.setImageBackgroundColor(R.color.grey12)
        binding.stackImageView.setCountDimen(35)
        binding.stackImageView.setCountBorderColor(R.color.white)
        binding.stackImageView.setCountViewPosition(2)
        binding.stackImageView.setCountBorderWidth(2)
        binding.stackImageView.setCountBgColor(R.color.grey40)
        binding.stackImageView.setCountTextSize(15)
        binding.stackImageView.setCountTextColor(ContextCompat.getColor(this, R.color.white))
        binding.stackImageView.setCountTextFont(R.font.averta_regular)
        binding.stackImageView.setCountImageDimen(30)
        binding.stackImageView.setCountImageInsteadOfText(false)
        binding.stackImageView.setOverlapType(4)

        if (resources.getBoolean(R.bool.isInstructorProfilesDisplay)) {
            binding.tvInstructorViewMore.visibility = View.GONE
        } else {
            binding.tvInstructorViewMore.visibility = View.GONE
        }

        // With several instructors the list screen opens; with exactly one, the profile screen
        // opens. Both go through the result launcher, and this activity then finishes. The
        // instructor list is passed as a Serializable ArrayList.
        binding.tvInstructorViewMore.setOnSingleClickListener {
            if (session.instructor.size > 1) {
                val intent = Intent(this, InstructorsActivity::class.java)
                intent.putExtra("instructorList", session.instructor as Serializable)
                intent.putExtra(
                    "instructorScreenType",
                    InstructorScreenType.SessionDetail.value
                )
                sessionDetailActivity.launch(intent)
                (this as Activity).overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
                finish()
            } else if (session.instructor.size == 1) {
                val intent = Intent(this, InstructorProfileActivity::class.java)
                intent.putExtra(
                    "instructorID",
                    session.instructor[0].instructorID
                )
                intent.putExtra(
                    "instructorScreenType",
                    InstructorScreenType.SessionDetail.value
                )
                sessionDetailActivity.launch(intent)
                (this as Activity).overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
                finish()
            }
        }

        //setting up location
        if (session.sessionLocationType == "digital") {
            // Digital sessions show a live label and disable the address link, so no map lookup
            // can start. An in-person session without an address hides the location row.
            binding.locationAddress.text = resources.getString(R.string.labelLive)
            binding.locationAddress.isEnabled = false
        } else {
            if (session.siteAddress.isNotEmpty()) {
                binding.locationAddress.text = session.siteAddress
                binding.locationAddress.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.locationAddress.isEnabled = true
            } else {
                binding.locationLayout.visibility = View.GONE
            }
        }

        // Example: site Main and room Studio 2 give "Main • Studio 2". Without a room, only the
        // site name is shown.
        if (session.roomName.isNotEmpty()) {
            binding.locationName.text = "${session.siteName} • ${session.roomName}"
        } else {
            binding.locationName.text = session.siteName
        }
    }


    /**
     * The description, items to bring, items supplied and custom headed descriptions each hide
     * their block when empty.
     */
    private fun showDescView() {
        if(session.sessionDescription.isEmpty()) {
            binding.descriptionLayout.visibility = View.GONE
        } else {
            binding.descriptionLayout.visibility = View.VISIBLE
            // Read-more is hidden and the line limit lifted, so the full description always shows.
            binding.readMore.visibility = View.GONE
            binding.descriptionDetail.setMaxLines(Int.MAX_VALUE)
            binding.descriptionDetail.text = session.sessionDescription
        }

        if(session.itemsBring.isNotEmpty()){
            binding.toBringLayout.visibility = View.VISIBLE
            binding.toBringValue.text = "\u2022 ${session.itemsBring}"
        } else {
            binding.toBringLayout.visibility = View.GONE
        }

        // When itemSupplied has text, the layout's visibility is not touched; it stays as declared
        // or as an earlier load left it.
        if(session.itemSupplied.isNotEmpty()){
            binding.itemSuppliedValue.text = "\u2022 ${session.itemSupplied}"
        } else {
            binding.itemSuppliedLayout.visibility = View.GONE
        }

        if(session.customDescription.isEmpty()) {
            binding.customHeaderLayout.visibility = View.GONE
        } else {
            binding.customHeaderLayout.visibility = View.VISIBLE
            
            val customDescriptions = session.customDescription
            // Rows from a previous load are tagged ADDED_VIEW_TAG and removed first, so only the
            // layout's own views remain before new rows are added.
            removeAddedViews(binding.customHeaderLayout)
            
            for(descObj: CustomDescription in customDescriptions) {
                // Each custom description becomes a vertical pair, a semibold grey label above a
                // regular-weight description, with 24 pixel margins above and below.
                val childLayout = LinearLayout(this)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(0,24,0,24)
                childLayout.layoutParams = params
                childLayout.orientation = LinearLayout.VERTICAL
                childLayout.tag = ADDED_VIEW_TAG

                val labelTextView = TextView(this)
                labelTextView.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                labelTextView.text = descObj.label
                labelTextView.setTextColor(getColorCompat(R.color.grey64))
                labelTextView.textSize = 14f
                val font = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                labelTextView.typeface = font
                labelTextView.minHeight = 48

                val descTextView = TextView(this)
                descTextView.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                descTextView.text = descObj.description
                descTextView.setTextColor(getColorCompat(R.color.grey80))
                val regularFont = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")
                descTextView.typeface = regularFont
                descTextView.minHeight = 48

                childLayout.addView(labelTextView)
                childLayout.addView(descTextView)
                binding.customHeaderLayout.addView(childLayout)
            }
        }
    }

    /**
     * Shows the booked spot's label, found by matching spotID against the resource map. It then
     * lists the custom booking properties that have values.
     */
    private fun showSpotView() {
        if(session.spotID.isEmpty())
            binding.spotCountLayout.visibility = View.GONE
        else {
            binding.tvSpotCountEdit.visibility = View.VISIBLE
            binding.tvSpotCountEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.spotCountLayout.visibility = View.VISIBLE
            val resources = session.resourceMap.spots
            // If no spot matches, the labels keep their previous text while the layout is still
            // shown.
            val resultList = resources.filter { item -> item.spotID == session.spotID}
            if(resultList.isNotEmpty()) {
                val resource = resultList[0]
                binding.resourceNumberCount.text = resource.spotLabel
                binding.spotCountValue.text = "#${resource.spotLabel}"
            }
        }
        
        val customProperties = session.customProperties
        if(customProperties.isEmpty())
            binding.bookingPropertyLayout.visibility = View.GONE
        else {
            // Shown again below once a property with a value is found
            binding.bookingPropertyLayout.visibility = View.GONE
            binding.bookingChildLayout.visibility = View.GONE
            removeAddedViews(binding.bookingChildLayout)
            
            // Each property builds a row, but only rows with a non-empty fieldValue are attached,
            // each followed by a divider. Example: label "Size:" with value "M" gives "Size: M",
            // with the semibold span from index 6 to 7.
            for(prop: CustomProperty in customProperties) {
                val childLayout = LinearLayout(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                childLayout.layoutParams = params
                childLayout.orientation = LinearLayout.HORIZONTAL
                childLayout.tag = ADDED_VIEW_TAG

                val view = View(this)
                // The divider is full width and one pixel high.
                view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                view.setBackgroundColor(getColorCompat(R.color.grey12))
                view.tag = ADDED_VIEW_TAG
                // The cast returns the same params object the view holds, so setting margins on it
                // changes the divider's layout without reassigning it.
                var marginsParams:LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
                marginsParams.setMargins(0, 24, 0, 24)

                val labelTextView = TextView(this)
                labelTextView.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                val spannableString = SpannableString("${prop.fieldLabel} ${prop.fieldValue}")
                val font = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                // Value part is drawn in the semibold font
                spannableString.setSpan(CustomTypefaceSpan("", font), "${prop.fieldLabel} ".length, "${prop.fieldLabel} ${prop.fieldValue}".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                labelTextView.text = spannableString
                labelTextView.setTextColor(getColorCompat(R.color.grey64))
                labelTextView.textSize = 14f
                val regularFont = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")
                labelTextView.typeface = regularFont
                labelTextView.minHeight = 48
                if(prop.fieldValue.isNotEmpty()) {
                    binding.bookingPropertyLayout.visibility = View.VISIBLE
                    binding.bookingChildLayout.visibility = View.VISIBLE
                    childLayout.addView(labelTextView)
                    binding.bookingChildLayout.addView(childLayout)
                    binding.bookingChildLayout.addView(view)
                }
            }
        }
    }

    // Removes the rows that an earlier load added to the given layout, keeping its own views.
    private fun removeAddedViews(parent: ViewGroup) {
        // Walks from the last child down to index 0, so removing a child does not shift the
        // indexes still to be checked.
        for (i in parent.childCount - 1 downTo 0) {
            if (parent.getChildAt(i).tag == ADDED_VIEW_TAG) parent.removeViewAt(i)
        }
    }

    // Chooses which booking buttons are shown, enabled and labelled for the session's state.
    private fun showButtonView() {
        // The button bar and arrow are made visible first; branches below hide them again for
        // states without actions.
        binding.btnLayout.visibility = View.VISIBLE
        binding.arrowPosition.visibility = View.VISIBLE
        // No booking yet. Book is the main action, and Book Multiple appears only for open
        // sessions that allow multiple reservations, belong to a recurring series and need no
        // resource booking. Waitlisted sessions offer Join Waitlist, and any other status hides
        // the button bar.
        if (session.bookingStatus.isEmpty()) {
            binding.btnBookMultiple.visibility = View.GONE
            binding.btnBook.visibility = View.VISIBLE
            setContainedButton(this, binding.btnBook)
            setOutlinedButton(this, binding.btnBookMultiple)

            if (session.sessionStatus == "open") {

                if (session.multipleReservation) {
                    if (session.recurringSeries) {
                        if (!session.resourceBooking) {
                            binding.btnBookMultiple.visibility = View.VISIBLE
                            setOutlinedButton(this, binding.btnBookMultiple)
                            binding.btnBookMultiple.text =
                                resources.getString(R.string.btnBookMultiple)
                            // Tags hold enum ordinals that the click listeners turn back into
                            // actions, so each label and its tag must be set together.
                            binding.btnBookMultiple.tag = BookMultipleStatus.BookMultiple.ordinal
                        }
                    }

                }
                binding.btnBook.text = resources.getString(R.string.btnBook)
                binding.btnBook.tag = BookButtonStatus.Book.ordinal
            } else if (session.sessionStatus == "waitlist") {
                binding.btnBook.text = resources.getString(R.string.btnJoinWaitlist)
                binding.btnBook.tag = BookButtonStatus.JoinWaitist.ordinal

            } else {
                binding.btnLayout.visibility = View.GONE
            }
        } else {
            setContainedButton(this, binding.btnBook)
            setOutlinedButton(this, binding.btnBookMultiple)
            // Existing booking: the lower-cased status chooses which buttons are shown, with their
            // labels and tags.
            when (session.bookingStatus.lowercase()) {
                BookingStatus.Booked.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelBooking.ordinal

                    // When cancelling is not allowed, the button stays visible but disabled and
                    // shows a contact-the-facility message in the secondary color.
                    if (!session.allowCancelBooking) {
                        setDisabledButton(this, binding.btnBookMultiple)
                        binding.btnBookMultiple.text =
                            resources.getString(R.string.labelContactYourFacilityToCancelYourSession)
                        binding.btnBookMultiple.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    }
                    // A pending payment adds a Pay button tagged AcceptInvite, which
                    // setBookButtonStatus sends straight to bookSession. The cancel label is
                    // shortened only when cancelling is allowed.
                    if (session.paymentPending) {
                        binding.btnBook.visibility = View.VISIBLE
                        binding.btnBook.text = resources.getString(R.string.btnPay)
                        binding.btnBook.tag = BookButtonStatus.AcceptInvite.ordinal
                        if (session.allowCancelBooking) {
                            binding.btnBookMultiple.text =
                                resources.getString(R.string.btnCancel)
                        }

                    }
                }

                BookingStatus.Invite.value -> {
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnDeclineInvite)
                    binding.btnBookMultiple.tag = BookMultipleStatus.DeclineInvite.ordinal
                    // With a booking id, Accept is hidden only for a paid invite (casual rate or
                    // credits) with no payment pending; free invites and pending payments can be
                    // accepted. Without a booking id, Book keeps its earlier visibility.
                    if (session.bookingID.isNotEmpty()) {
                        if (!session.paymentPending && (session.casualRate != 0.0 || session.creditsRequired != 0)) {
                            binding.btnBook.visibility = View.GONE
                        } else {
                            binding.btnBook.visibility = View.VISIBLE
                            binding.btnBook.text = resources.getString(R.string.btnAcceptInvite)
                            binding.btnBook.tag = BookButtonStatus.AcceptInvite.ordinal
                        }
                    }
                }
                // A late-cancelled booking can be rejoined while the session is open, or put back
                // on the waitlist while the session is waitlisted.
                BookingStatus.LateCancel.value -> {
                    binding.btnBookMultiple.visibility = View.GONE
                    binding.btnBook.visibility = View.VISIBLE
                    if (session.sessionStatus == "open") {
                        binding.btnBook.text = resources.getString(R.string.btnReJoin)
                        binding.btnBook.tag = BookButtonStatus.ReJoin.ordinal
                    } else if (session.sessionStatus == "waitlist") {
                        binding.btnBook.text = resources.getString(R.string.btnJoinWaitlist)
                        binding.btnBook.tag = BookButtonStatus.JoinWaitist.ordinal
                    } else {
                        binding.btnBook.visibility = View.GONE
                    }

                }

                // Ineligible users see a disabled red label in the second button and no Book
                // button.
                BookingStatus.InEligible.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text =
                        resources.getString(R.string.bookStatusIneligible)
                    binding.btnBookMultiple.setTextColorRes(R.color.red)
                    setDisabledButton(this, binding.btnBookMultiple)

                }

                BookingStatus.AwaitingConfirmation.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelBooking.ordinal

                }

                // Waitlisted and awaiting-confirmation bookings share the cancel label but carry
                // different tags. The waitlist tag cancels through declineWaitlist, the other
                // through cancelBooking.
                BookingStatus.WaitList.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelWaitlist.ordinal

                }

                // A pending confirmation offers Confirm, which routes to waitlistConfirmation,
                // while the second button cancels the waitlist entry.
                BookingStatus.WaitListConfirmation.value -> {
                    binding.btnBook.visibility = View.VISIBLE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBook.text = resources.getString(R.string.btnConfirmBooking)
                    binding.btnBook.tag = BookButtonStatus.ConfirmBooking.ordinal
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelWaitlist.ordinal

                }
                // Checked in: no actions remain, so both buttons, the divider and the scroll arrow
                // are hidden while the bar itself stays visible.
                BookingStatus.CheckedIn.value -> {
                    binding.view1.visibility = View.GONE
                    binding.arrowPosition.visibility = View.GONE
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.GONE
                }

                else -> {
                    binding.btnLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Instructor names in list order for the name line. An empty list gives an empty result.
     */
    private fun setInstructorName(instructor: ArrayList<InstructorInfo>): ArrayList<Any> {
        val arrayList = arrayListOf<Any>()
        instructor.forEach {
            arrayList.add(it.instructorName)
        }
        return arrayList
    }

    /**
     * Profile image values in list order for the stacked avatar view.
     */
    private fun setImageResources(instructor: ArrayList<InstructorInfo>): ArrayList<Any> {
        val imageArray = arrayListOf<Any>()
        instructor.forEach {
            imageArray.add(it.instructorProfile)
        }
        return imageArray
    }

    /**
     * Called from the policy sheet. Success comes back through onPolicySuccess to
     * handleOnPolicySuccess, which resumes the pending action.
     */
    override fun submitPolicy(policyString: String) {
        bookingViewModel.postSessionPolicies(policyString)
    }

    /**
     * Opens the details of one policy for the current site.
     */
    override fun getPolicy(policyID: String) {
        val intent = Intent(this, PolicyDetailsActivity::class.java)
        intent.putExtra("policyID", policyID)
        intent.putExtra("siteID", siteID)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * The tag is stored first so later steps (policy success, verify credits, package result) can
     * resume the same action. The policy sheet is skipped when acting for a buddy.
     */
    private fun bookBtnAction(tag: Int) {
        currentTag = tag
        if (session.policies.size > 0 && buddyID.isEmpty()) {
            showPoliciesModal()
        } else {
            setBookButtonStatus(currentTag)
        }
    }

    /**
     * Dispatches the stored button action. Actions that need credits first check
     * verifyCreditsInfo. If it is empty and no response has arrived yet, credits are requested,
     * and handleVerifyCreditsData calls back here with the same tag. Example: a first Join
     * Waitlist click requests credits; when an empty list returns, the second pass sees
     * isVerifyCreditApiCalled and goes to joinWaitList.
     */
    private fun setBookButtonStatus(tag: Int) {
        isFromVerifyCredit = false
        if (tag != -1) {
            // tag must be a valid BookButtonStatus ordinal; -1 is filtered out above.
            val bookButtonStatusEnum = BookButtonStatus.values()[tag]
            when (bookButtonStatusEnum) {
                BookButtonStatus.Book -> {
                    if (session.resourceBooking) {
                        // With a layout image, Book goes straight to bookSession using the
                        // session's own validCredits. Verified credits are used only when there is
                        // no layout image.
                        if (session.resourceMap.layoutAvailable) {
                            bookSession()
                        } else {
                            //layout image not available
                            isFromVerifyCredit = true
                            if (verifyCreditsInfo.isEmpty()) {
                                if (isVerifyCreditApiCalled) {
                                    bookSession()
                                } else {
                                    validCreditViewModel.getVerifyCredits(
                                        session.sessionID,
                                        session.sessionTypeID,
                                        session.sessionDate
                                    )
                                }
                            } else {
                                bookSession()
                            }
                        }
                    } else {
                        //resource does not required
                        isFromVerifyCredit = true
                        if (verifyCreditsInfo.isEmpty()) {
                            if (isVerifyCreditApiCalled) {
                                bookSession()
                            } else {
                                validCreditViewModel.getVerifyCredits(
                                    session.sessionID,
                                    session.sessionTypeID,
                                    session.sessionDate
                                )
                            }
                        } else {
                            bookSession()
                        }
                    }
                }
                // Rejoining needs no credit check.
                BookButtonStatus.ReJoin -> {
                    reJoinSession()
                }
                BookButtonStatus.JoinWaitist -> {
                    isFromVerifyCredit = true
                    if (verifyCreditsInfo.isEmpty()) {
                        if (isVerifyCreditApiCalled) {
                            joinWaitList()
                        } else {
                            validCreditViewModel.getVerifyCredits(
                                session.sessionID,
                                session.sessionTypeID,
                                session.sessionDate
                            )
                        }
                    } else {
                        joinWaitList()
                    }
                }
                BookButtonStatus.ConfirmBooking -> {
                    isFromVerifyCredit = true
                    if (verifyCreditsInfo.isEmpty()) {
                        if (isVerifyCreditApiCalled) {
                            waitlistConfirmation()
                        } else {
                            validCreditViewModel.getVerifyCredits(
                                session.sessionID,
                                session.sessionTypeID,
                                session.sessionDate
                            )
                        }
                    } else {
                        waitlistConfirmation()
                    }
                }
                // Accepting an invite uses session.validCredits, with isFromVerifyCredit false.
                BookButtonStatus.AcceptInvite -> {
                    bookSession()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Picks a payment route from the session's credit requirement, casual rate and usable
     * packages. The ten checks below test exclusive conditions, so at most one route runs.
     * paymentRequired does not change the outcome, since each true/false pair leads to the same
     * call. A negative creditsRequired or casualRate matches no check.
     */
    private fun bookSession() {
        //Keep only validCredits which cover the required credits
        val creditsRequired = session.creditsRequired
        val casualRate = session.casualRate
        val paymentRequired = session.paymentRequired
        var sizeOfPackage: Int
        var totalCredits = 0

        val validCreditList = arrayListOf<ValidCredit>()
        // Own booking using verified credits. With a layout image, keep only session packages that
        // alone cover creditsRequired. Otherwise keep all verified packages if together they cover
        // it, or none if they do not. Example with 2 required and remaining [1, 3]: the
        // per-package filter keeps only the 3, giving one package to pay with. The total check
        // keeps both (4 ≥ 2), giving a choice. [1] alone totals less than 2 and is emptied.
        if (buddyID.isEmpty() && isFromVerifyCredit) {
            if (session.resourceBooking) {
                if (session.resourceMap.layoutAvailable) {
                    val filterValidCredits = session.validCredits.filter {
                        it.creditsRemaining >= creditsRequired
                    }
                    validCreditList.addAll(filterValidCredits)
                    session.validCredits = validCreditList
                } else {
                    validCreditList.addAll(verifyCreditsInfo)
                    validCreditList.forEach {
                        totalCredits += it.creditsRemaining
                    }
                    if (totalCredits < creditsRequired) {
                        validCreditList.clear()
                    }
                    session.validCredits = validCreditList
                }
            } else {
                validCreditList.addAll(verifyCreditsInfo)
                validCreditList.forEach {
                    totalCredits += it.creditsRemaining
                }
                if (totalCredits < creditsRequired) {
                    validCreditList.clear()
                }
                session.validCredits = validCreditList
            }
        } else {
            // Buddy bookings and non-verified actions keep only packages that alone hold enough
            // credits. The filtered list replaces session.validCredits, which the bottom sheets
            // receive with the session.
            val filterValidCredits = session.validCredits.filter {
                it.creditsRemaining >= creditsRequired
            }
            validCreditList.addAll(filterValidCredits)
            session.validCredits = validCreditList
        }

        sizeOfPackage = validCreditList.size
        if (paymentRequired && creditsRequired > 0 && sizeOfPackage > 1) {
            // Select package
            selectPackages()
        }

        // With exactly one package, verified credits are paid directly. Session credits are first
        // checked for on-hold status, which shows a message instead of paying.
        if (paymentRequired && creditsRequired > 0 && sizeOfPackage == 1) {
            // pay with credits
            if (isFromVerifyCredit) {
                payWithCredits(validCreditList[0])
            } else {
                val packageStatus = validCreditList[0].packageStatus
                if (packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    payWithCredits(validCreditList[0])
                }
            }
        }

        // No package covers the cost: a buddy gets a not-enough-credits message, while the user is
        // offered other payment methods.
        if (paymentRequired && creditsRequired > 0 && sizeOfPackage == 0) {
            //Pay using payment method
            if (buddyID.isNotEmpty()) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.buddyHaveNotSufficientCredits),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                selectPaymentMethod()
            }
        }

        if (paymentRequired && creditsRequired == 0 && casualRate > 0) {
            // Pay using payment method
            selectPaymentMethod()
        }

        // Free sessions are booked directly with buddyID, so the booking is made for the buddy
        // when one is set.
        if (paymentRequired && creditsRequired == 0 && casualRate == 0.0) {
            // book free session
            bookFreeSession(buddyID)
        }

        if (!paymentRequired && creditsRequired == 0 && casualRate == 0.0) {
            // book free session
            bookFreeSession(buddyID)
        }

        if (!paymentRequired && creditsRequired == 0 && casualRate > 0) {
            //pay using payment method
            selectPaymentMethod()
        }

        if (!paymentRequired && creditsRequired > 0 && sizeOfPackage > 1) {
            // Select package
            selectPackages()
        }

        if (!paymentRequired && creditsRequired > 0 && sizeOfPackage == 1) {
            // pay with credits
            if (isFromVerifyCredit) {
                payWithCredits(validCreditList[0])
            } else {
                val packageStatus = validCreditList[0].packageStatus
                if (packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    payWithCredits(validCreditList[0])
                }
            }
        }
        if (!paymentRequired && creditsRequired > 0 && sizeOfPackage == 0) {
            if (buddyID.isNotEmpty()) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.buddyHaveNotSufficientCredits),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                selectPaymentMethod()
            }
        }
    }

    /**
     * Rejoin reuses the existing booking id and sends empty date and subscription values. The Book
     * button is disabled before the request.
     */
    private fun reJoinSession() {
        setDisabledButton(this, binding.btnBook)
        bookingViewModel.makePaymentUsingCredits(
            PaymentType.Sessions.value,
            session.bookingID,
            PaymentModeType.ReJoin.value,
            "",
            siteID,
            ""
        )
    }

    /**
     * Books a free session. Resource sessions must pick a spot first, so SpotActivity gets the
     * session JSON, site, buddy and a SpotEvent marking whether this is an invite acceptance;
     * without a layout image only a message shows. Other sessions are booked directly, against the
     * invite's booking id for AcceptInvite or the session id otherwise.
     */
    private fun bookFreeSession(buddyID: String = "") {
        if (session.resourceBooking) {
            if (session.resourceMap.layoutAvailable) {
                var spotEvent = SpotEvent.FreeSession.ordinal

                if (currentTag == BookButtonStatus.AcceptInvite.ordinal) {
                    spotEvent = SpotEvent.AcceptInviteFreeSession.ordinal
                }
                val intent = Intent(this, SpotActivity::class.java)
                intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                val gson = Gson()
                intent.putExtra("sessionDetailObject", gson.toJson(session))
                intent.putExtra("siteID", siteID)
                intent.putExtra("spotEvent", spotEvent)
                intent.putExtra("buddyID", buddyID)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                Toast.makeText(this, resources.getString(R.string.noLayoutImage), Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            setDisabledButton(this, binding.btnBook)

            if (currentTag == BookButtonStatus.AcceptInvite.ordinal) {
                bookingViewModel.makePayment(
                    PaymentType.Invites,
                    session.bookingID,
                    PaymentModeType.FreeSession.value,
                    session.sessionDate,
                    false,
                    0,
                    "",
                    "",
                    siteID,
                    "",
                    "",
                    "",
                    "",
                    "",
                    buddyID
                )
            } else {
                bookingViewModel.makePayment(
                    PaymentType.Sessions,
                    session.sessionID,
                    PaymentModeType.FreeSession.value,
                    session.sessionDate,
                    false,
                    0,
                    "",
                    "",
                    siteID,
                    "",
                    "",
                    "",
                    "",
                    "",
                    buddyID
                )
            }
        }
    }

    /**
     * Maps the second button's tag back to its BookMultipleStatus action. The tag must be a valid
     * ordinal.
     */
    private fun bookMultipleBtnAction(tag: Int) {
        isFromVerifyCredit = false
        val multipleButtonStatus = BookMultipleStatus.values()[tag]
        when (multipleButtonStatus) {
            BookMultipleStatus.BookMultiple -> {
                LogEx.d("SessionDetailActivity", "Book Multiple Button click")
                bookMultiple()
            }
            BookMultipleStatus.CancelBooking -> {
                LogEx.d("SessionDetailActivity", "Cancel Booking Button click")
                cancelBooking()
            }
            BookMultipleStatus.CancelWaitlist -> {
                LogEx.d("SessionDetailActivity", "Cancel Wailtlist Button click")
                cancelWaitlist()
            }
            BookMultipleStatus.DeclineInvite -> {
                LogEx.d("SessionDetailActivity", "Decline Invite Button click")
                declineInvite()
            }
            else -> {

            }
        }
    }

    /**
     * Policies come first for the user's own booking, and isMultipleBookClicked tells
     * handleOnPolicySuccess to continue this flow. A single on-hold package stops the flow with a
     * message.
     */
    private fun bookMultiple() {
        if (session.policies.size > 0 && buddyID.isEmpty()) {
            isMultipleBookClicked = true
            showPoliciesModal()
        } else {
            if (session.validCredits.size == 1) {
                val packageStatus = session.validCredits[0].packageStatus
                if (packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
            val intent = Intent(this, MultipleBookingActivity::class.java)
            val gson = Gson()
            intent.putExtra("sessionDetailObject", gson.toJson(session))
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * A late cancellation asks for confirmation first, and only the positive button cancels. A
     * normal cancel goes through at once. Both need a non-empty booking id.
     */
    private fun cancelBooking() {
        if (session.cancellationStatus == "lateCancel") {
            val message = this.resources.getString(R.string.labelLateCancelPart)
            val title = this.resources.getString(R.string.btnLateCancel)
            val messageNo = this.resources.getString(R.string.btnNo)
            MethodHelper.alertDialogMultiple(this, "", message, title, messageNo) { which ->
                LogEx.d("Which", which.toString())
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (session.bookingID.isNotEmpty()) {
                        bookingViewModel.cancelBooking(session.bookingID, buddyID)
                    }
                }
            }

        } else {
            if (session.bookingID.isNotEmpty()) {
                bookingViewModel.cancelBooking(session.bookingID, buddyID)
            }

        }
    }

    private fun cancelWaitlist() {
        if (session.waitlistID.isNotEmpty()) {
            bookingViewModel.declineWaitlist(session.waitlistID, buddyID)
        }
    }

    /**
     * Uses the ids from the launching intent rather than from the loaded session.
     */
    private fun declineInvite() {
        bookingViewModel.declineInvite(sessionID, sessionDate, buddyID)
    }

    /**
     * Verified credits count only if their total covers the session's credits: [2, 1] against 3 is
     * kept, [1] is dropped. A late-cancelled booking rejoins the waitlist with its booking id.
     * Otherwise waitlistRestrictionType decides whether credits are not needed, only checked, or
     * deducted now; an unknown type does nothing.
     */
    private fun joinWaitList() {
        val sessionAmount = session.creditsRequired
        val list = ArrayList<ValidCredit>()
        list.addAll(verifyCreditsInfo)
        var count = 0
        for (item in list) {
            count += item.creditsRemaining
        }
        if (count < sessionAmount) {
            list.clear()
        }
        session.validCredits = list
        when (session.bookingStatus.lowercase()) {
            BookingStatus.LateCancel.value -> {
                setDisabledButton(this, binding.btnBook)
                bookingViewModel.joinWaitlist(
                    session.sessionID, session.sessionDate,
                    paymentMethod = PaymentModeType.ReJoin.value, bookingID = session.bookingID
                )
            }
            else -> {
                val status = session.waitlistRestrictionType
                when (status) {
                    WaitlistStatus.WithoutCredits.value -> {
                        LogEx.d("SessionDetailActivity", "Without Valid Credits")
                        setDisabledButton(this, binding.btnBook)
                        bookingViewModel.joinWaitlist(
                            session.sessionID,
                            session.sessionDate
                        )
                    }
                    // Joining only needs credits to exist. Without any, the user is offered
                    // payment methods.
                    WaitlistStatus.WithCredits.value -> {
                        LogEx.d("SessionDetailActivity", "With Valid Credits")
                        if (session.validCredits.size > 0) {
                            setDisabledButton(this, binding.btnBook)
                            bookingViewModel.joinWaitlist(
                                session.sessionID,
                                session.sessionDate
                            )
                        } else {
                            selectPaymentMethod()
                        }
                    }
                    // Credits are taken at join time: several packages open the chooser, one is
                    // paid directly, and none opens payment methods.
                    WaitlistStatus.DeductCredits.value -> {
                        LogEx.d("SessionDetailActivity", "Deduct Credits")
                        if (session.validCredits.size > 1) {
                            selectPackages()
                        } else {
                            if (session.validCredits.size == 1) {
                                val sessionPackage = session.validCredits[0]
                                payWithCredits(sessionPackage)
                            } else {
                                selectPaymentMethod()
                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * Confirms a waitlist place. As in bookSession, the credit list is either filtered per package
     * (resource sessions with a layout) or taken whole from verified credits when their total is
     * enough.
     */
    private fun waitlistConfirmation() {
        val sessionAmount = session.creditsRequired
        if (session.resourceBooking && session.resourceMap.layoutAvailable) {
            val result =
                session.validCredits.filterTo(ArrayList()) { it.creditsRemaining >= sessionAmount }
            session.validCredits = result
        } else {
            val list = ArrayList<ValidCredit>()
            list.addAll(verifyCreditsInfo)
            var creditCount = 0
            for (item in list) {
                creditCount += item.creditsRemaining
            }
            if (creditCount < sessionAmount) {
                list.clear()
            }
            session.validCredits = list

        }
        val status = session.waitlistRestrictionType
        when (status) {
            WaitlistStatus.WithoutCredits.value, WaitlistStatus.WithCredits.value -> {
                LogEx.d("SessionDetailActivity", "With/ Without Valid Credits")
                val casualRate = session.casualRate

                // A free session confirms at once. Otherwise one package pays, several open the
                // chooser, and none shows the no-credits message.
                if (sessionAmount == 0 && casualRate == 0.0) {
                    setDisabledButton(this, binding.btnBook)
                    bookingViewModel.confirmWaitlist(
                        session.waitlistID, "", buddyID = buddyID
                    )
                } else {
                    if (session.validCredits.size == 0) {
                        Toast.makeText(
                            OFSApplication.context,
                            this.resources.getString(R.string.noValidCredits),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        if (session.validCredits.size == 1) {
                            val sessionPackage = session.validCredits[0]
                            payWithCredits(sessionPackage)
                        } else {
                            if (session.validCredits.size > 1) {
                                selectPackages()
                            }
                        }
                    }
                }

            }
            // Credits are deducted at confirmation. Resource sessions with a layout pick a spot
            // first; others confirm with an empty subscription id.
            WaitlistStatus.DeductCredits.value -> {
                if (session.resourceBooking) {
                    if (session.resourceMap.layoutAvailable) {
                        val intent = Intent(this, SpotActivity::class.java)
                        intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                        val gson = Gson()
                        intent.putExtra("sessionDetailObject", gson.toJson(session))
                        intent.putExtra("siteID", siteID)
                        intent.putExtra("spotEvent", SpotEvent.ConfirmDeductCredits.ordinal)
                        intent.putExtra("buddyID", buddyID)
                        startActivity(intent)
                        this.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    } else {
                        Toast.makeText(
                            this,
                            this.resources.getString(R.string.noLayoutImage),
                            Toast.LENGTH_LONG
                        ).show()

                    }
                } else {
                    LogEx.d("SessionDetailActivity", "Deduct Credits")
                    setDisabledButton(this, binding.btnBook)
                    bookingViewModel.confirmWaitlist(
                        session.waitlistID, "", buddyID = buddyID
                    )
                }
            }
        }
    }

    /**
     * Records in preferences that the package purchase started from a session, then opens the
     * package shop for this session type. If the session never loaded, the type is empty.
     */
    override fun buyPackage() {
        val sharedPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        sharedPrefs["parentBuyPackage"] = NavigatePackageType.Session.ordinal
        val intent = Intent(this, BuyPackageActivity::class.java)
        if (this::session.isInitialized) {
            intent.putExtra("sessionTypeID", session.sessionTypeID)
        } else {
            intent.putExtra("sessionTypeID", "")
        }
        startActivity(intent)
        this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /*------------------- Book A Session ---------------------*/

    override fun payCasualRate() {
        //store session name
        var prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // The session name is saved under sessionStatusName before navigating. Resource sessions
        // pick a spot first, with a SpotEvent for casual rate or accepted invite. Otherwise
        // PaymentActivity opens for the invite's booking id or the session id, with the casual
        // rate as price.
        PreferenceHelper.set(prefs, "sessionStatusName",
            session.sessionName)

        when {
            session.resourceBooking -> {
                // Without a layout image the spot screen cannot be used, so only a message is
                // shown.
                if (session.resourceMap.layoutAvailable) {

                    var chk = SpotEvent.CasualRate.ordinal
                    if ( currentTag == BookButtonStatus.AcceptInvite.ordinal) {
                        chk = SpotEvent.AcceptInviteCasualRate.ordinal
                    }

                    val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                    intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                    val gson = Gson()
                    intent.putExtra("sessionDetailObject", gson.toJson(session))
                    intent.putExtra("siteID", siteID)

                    intent.putExtra("spotEvent", chk)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                } else{
                    Toast.makeText(
                        this,
                        resources.getString(R.string.noLayoutImage),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
            currentTag == BookButtonStatus.AcceptInvite.ordinal -> {
                    val intent = Intent(this@SessionDetailActivity, PaymentActivity::class.java)
                    intent.putExtra("checkoutID", session.bookingID)
                    intent.putExtra("paymentType", PaymentType.Invites.ordinal)
                    intent.putExtra("CheckoutPrice", session.casualRate)
                    intent.putExtra("sessionDate", session.sessionDate)
                    intent.putExtra("sessionLocationType", session.sessionLocationType )
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            else -> {
                    val intent = Intent(this@SessionDetailActivity, PaymentActivity::class.java)
                    intent.putExtra("checkoutID", session.sessionID)
                    intent.putExtra("paymentType", PaymentType.Sessions.ordinal)
                    intent.putExtra("sessionDate", session.sessionDate)
                    intent.putExtra("sessionLocationType", session.sessionLocationType )
                    intent.putExtra("CheckoutPrice", session.casualRate)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    // Make payment with credits for a session using the given package
    private fun payWithCredits(sessionPackage: ValidCredit) {

        // An on-hold package shows its own status message and is not used.
        if (sessionPackage.packageStatus == resources.getString(R.string.labelOnHold)) {
            Toast.makeText(this, " " + sessionPackage.packageStatusMsg, Toast.LENGTH_SHORT).show()
        } else {
            // A package whose agreement is not accepted goes through the agreement screen via the
            // result launcher. That screen returns the same credit as JSON, which continues in
            // payWithSubscriptionID.
            if (sessionPackage.packageAgreementAccepted) {
                // pay with selected package subscription ID
                payWithSubscriptionID(sessionPackage)
            } else {
                val screenMode = PackageAgreementMode.Session.ordinal
                val intent = Intent(this@SessionDetailActivity, PkgAgreementActivity::class.java)
                intent.putExtra("packageID", sessionPackage.packageID)
                intent.putExtra("packageSubscriptionID", sessionPackage.packageSubscriptionID)
                intent.putExtra("siteID", siteID)
                intent.putExtra("pkgScreenMode", screenMode)
                val gson = Gson()
                intent.putExtra("packageValidCredit", gson.toJson(sessionPackage))
                sessionDetailActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Buddy credit payments take their tag from the session status: open books, anything else
     * joins the waitlist.
     */
    override fun bookWithBuddyCredits(packageData: ValidCredit, buddyID:String) {
        if (session.sessionStatus == "open") {
            currentTag = BookButtonStatus.Book.ordinal
        } else {
            currentTag = BookButtonStatus.JoinWaitist.ordinal
        }
        payWithSubscriptionID(packageData, buddyID)
    }

    // on Pay with credits button click function
    private fun payWithSubscriptionID(sessionPackage: ValidCredit? = null, buddyID:String = "",selectedPkgSubscriptionIDString: String = "") {
        // The subscription id comes from the package when it has one, otherwise from
        // selectedPkgSubscriptionIDString. payWithVerifyCredits passes only the string, so the
        // package is null on that route.
        val selectedPkgSubscriptionID = if (selectedPkgSubscriptionIDString.isNotEmpty()) selectedPkgSubscriptionIDString else ""
        val pkgSubscriptionID = sessionPackage?.packageSubscriptionID ?: ""
        val packageSubscriptionID = if (pkgSubscriptionID.isEmpty()) selectedPkgSubscriptionID else pkgSubscriptionID
        // Routes by currentTag. Resource sessions with a layout go to SpotActivity with the
        // package JSON and a matching SpotEvent; others call the view model directly with the Book
        // button disabled.
        if (currentTag != -1) {
            when (BookButtonStatus.values()[currentTag]) {
                BookButtonStatus.Book -> {
                    if (session.resourceBooking) {
                        if(session.resourceMap.layoutAvailable) {
                            val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                            intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                            val gson = Gson()
                            intent.putExtra("sessionDetailObject", gson.toJson(session))
                            intent.putExtra("selectedPackage", Gson().toJson(sessionPackage))
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("buddyID", buddyID)
                            intent.putExtra("spotEvent", SpotEvent.PayWithCredits.ordinal)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        } else{
                            Toast.makeText(
                                this,
                                resources.getString(R.string.noLayoutImage),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                       setDisabledButton(this,binding.btnBook)
                        bookingViewModel.makePaymentUsingCredits(
                            PaymentType.Sessions.value,
                            session.sessionID,
                            PaymentModeType.ValidCredits.value,
                            session.sessionDate,
                            siteID,
                            packageSubscriptionID,
                            buddyID = buddyID
                        )
                    }
                }
                // Joining the waitlist with credits needs no spot, even for resource sessions.
                BookButtonStatus.JoinWaitist   -> {
                    setDisabledButton(this,binding.btnBook)
                    bookingViewModel.joinWaitlist(
                        session.sessionID,
                        session.sessionDate,
                        packageSubscriptionID,
                        PaymentModeType.ValidCredits.value,
                        buddyID = buddyID
                    )
                }
                BookButtonStatus.ConfirmBooking -> {
                    if (session.resourceBooking) {
                        if(session.resourceMap.layoutAvailable) {
                            val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                            intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                            val gson = Gson()
                            intent.putExtra("sessionDetailObject", gson.toJson(session))
                            intent.putExtra("selectedPackage", Gson().toJson(sessionPackage))
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("spotEvent", SpotEvent.ConfirmWaitlistCredits.ordinal)
                            intent.putExtra("buddyID", buddyID)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        } else{
                            Toast.makeText(
                                this,
                                resources.getString(R.string.noLayoutImage),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    } else {
                        setDisabledButton(this,binding.btnBook)
                        bookingViewModel.confirmWaitlist(
                            session.waitlistID,
                            packageSubscriptionID,
                            buddyID = buddyID
                        )
                    }
                }
                // Invites pay against the booking id with the Invites payment type.
                BookButtonStatus.AcceptInvite  -> {
                    if (session.resourceBooking) {
                        if(session.resourceMap.layoutAvailable) {
                            val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                            intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                            val gson = Gson()
                            intent.putExtra("sessionDetailObject", gson.toJson(session))
                            intent.putExtra("selectedPackage", Gson().toJson(sessionPackage))
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("spotEvent", SpotEvent.AcceptInvitePayCredits.ordinal)
                            intent.putExtra("buddyID", buddyID)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        } else{
                            Toast.makeText(
                                this,
                                resources.getString(R.string.noLayoutImage),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        setDisabledButton(this,binding.btnBook)
                        bookingViewModel.makePaymentUsingCredits(
                            PaymentType.Invites.value,
                            session.bookingID,
                            PaymentModeType.ValidCredits.value,
                            session.sessionDate,
                            siteID,
                            packageSubscriptionID,
                            buddyID = buddyID
                        )
                    }

                }
                else -> {}
            }
        }
    }

    /**
     * Called from the payment sheet to join now and pay later. After the sheet is dismissed, a
     * resource session picks a spot and other sessions book with applyAccountCredits set to 0.
     */
    override fun joinPayLater() {
        sessionBottomSheetsDialogFragment?.dismiss()
        if (session.resourceBooking) {
            if(session.resourceMap.layoutAvailable) {
                val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                val gson = Gson()
                intent.putExtra("sessionDetailObject", gson.toJson(session))
                intent.putExtra("siteID", siteID)
                intent.putExtra("spotEvent", SpotEvent.JoinPay.ordinal)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else{
                Toast.makeText(
                    this,
                    resources.getString(R.string.noLayoutImage),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            setDisabledButton(this,binding.btnBook)

            bookingViewModel.makePayment(
                PaymentType.Sessions,
                session.sessionID,
                PaymentModeType.JoinPayLater.value,
                session.sessionDate,
                applyAccountCredits = 0,
                siteID = siteID
            )
        }
    }

    /**
     * Opens the session sheet with first argument 0 and the current session. Each sheet-opening
     * method replaces sessionBottomSheetsDialogFragment, so onNewIntent and joinPayLater act on
     * the latest sheet.
     */
    private fun showPoliciesModal() {
        LogEx.d("SessionDetailActivity", "Apply polices")
        sessionBottomSheetsDialogFragment =
            SessionBottomSheetsDialogFragment.newInstance(
                0,
                session,
                0,
                false
            )
        sessionBottomSheetsDialogFragment.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment.tag
        )

    }

    /**
     * Payment method sheet. isFromVerifyCredit is passed along so the sheet gets the same
     * credit-source flag.
     */
    private fun selectPaymentMethod() {
        sessionBottomSheetsDialogFragment =
            SessionBottomSheetsDialogFragment.newInstance(
                1,
                session, 0, false, isFromVerifyCredito = isFromVerifyCredit
            )
        sessionBottomSheetsDialogFragment.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment.tag
        )
    }

    /**
     * Package chooser. For a buddy, the sheet is created in buddy mode with the buddy's id;
     * otherwise it gets the verify-credit flag.
     */
    private fun selectPackages() {

        if (buddyID.length>0)
        {

            sessionBottomSheetsDialogFragment =
                SessionBottomSheetsDialogFragment.newInstance(
                    2, session, 0, false, isForBuddy = true,
                    buddyID = buddyID
                )
            sessionBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sessionBottomSheetsDialogFragment.tag
            )

        }
        else{

            sessionBottomSheetsDialogFragment =
                SessionBottomSheetsDialogFragment.newInstance(
                    2, session, 0, false, isFromVerifyCredito = isFromVerifyCredit
                )
            sessionBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sessionBottomSheetsDialogFragment.tag
            )
        }

    }

    /**
     * Resumes the saved action; handleOnPolicySuccess calls it after policy acceptance.
     */
    private fun setBookButtonStatus() {
        setBookButtonStatus(currentTag)
    }

    /**
     * Called from the package chooser. The on-hold and agreement checks in payWithCredits still
     * apply.
     */
    override fun payWithPackageCredits(packageData: ValidCredit) {
        payWithCredits(packageData)
    }

    /**
     * Called with only a subscription id, so payWithSubscriptionID runs with a null package.
     */
    override fun payWithVerifyCredits(selectedPkgSubscriptionIDString: String) {
        payWithSubscriptionID(selectedPkgSubscriptionIDString = selectedPkgSubscriptionIDString)

    }

    /**
     * Handles a successful booking by type. Each of the four handled types sets the same three
     * reload flags and a status message built from the session name, such as "Yoga booking
     * cancelled". It then returns to BottomMenuTabsActivity on the bookings tab, where CLEAR_TOP
     * with SINGLE_TOP reuses an existing instance and removes the screens above it. Only Book and
     * WaitList log an event.
     */
    private fun postBtnAction(value: BookingInfo) {
        val sessionName = session.sessionName
        val preference: SharedPreferences =
            PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        // bookingType is an index into BookingType.values(); an out-of-range value throws.
        when (BookingType.values()[value!!.bookingType]) {
            BookingType.Book -> {
                GTMLogger.logSessionEvent(
                    this,
                    "Session",
                    "book",
                    sessionName,
                    session.sessionDate
                )
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName booking confirmed"
                )
                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
            BookingType.WaitList -> {
                GTMLogger.logSessionEvent(
                    this,
                    "Session",
                    "join_waitlist",
                    sessionName,
                    session.sessionDate
                )
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName waitlist booking confirmed"
                )

                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
            BookingType.ConfirmWaitList -> {
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName booking confirmed"
                )
                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
            BookingType.Cancel -> {
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName booking cancelled"
                )
                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
        }
    }

    /**
     * Runs on a worker thread. It geocodes the address to its first match and opens a geo URI
     * labelled with the address, doing UI work through runOnUiThread. A null or empty geocoder
     * result does nothing, and any exception, including geocoder I/O errors, is only printed.
     */
    private fun showLocationInMap(address: String) {
        try {

            if (address.isNotEmpty()) {

                var latLong = Geocoder(this, Locale.getDefault()).getFromLocationName(address, 1)

                if (latLong == null || latLong.isEmpty()) {
                    return
                }

                var lat = latLong[0].latitude
                var longi = latLong[0].longitude

                LogEx.d("latlong", "$lat,$longi")

                // Example: latitude -33.8, longitude 151.2 and address "1 Main St" give
                // "geo:-33.8,151.2?q=-33.8,151.2(1 Main St)".
                var strUri = String.format(
                    Locale.ENGLISH,
                    "geo:$lat,$longi?q=$lat,$longi($address)"
                )

                val gmmIntentUri = Uri.parse(strUri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                runOnUiThread {
                    // resolveActivity checks that some app can handle the URI. If none can, a
                    // message is shown instead of startActivity throwing
                    // ActivityNotFoundException.
                    if (mapIntent.resolveActivity(packageManager) != null) {
                        startActivity(mapIntent)
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.toastLableMap),
                            Toast.LENGTH_LONG
                        ).show()

                    }
                }
            } else {

                // Without an address, fall back to a lookup of the device time zone id
                val tz = TimeZone.getDefault()

                System.out.println("TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezone id :: " + tz.getID());

                var latLong = Geocoder(this, Locale.getDefault()).getFromLocationName(tz.id, 1)

                if (latLong == null || latLong.isEmpty()) {
                    return
                }

                var lat = latLong[0].latitude
                var longi = latLong[0].longitude

                LogEx.d("latlong", "$lat,$longi")

                var strUri = String.format(
                    Locale.ENGLISH,
                    "geo:$lat,$longi?q=$lat,$longi($latLong)"
                )
                val gmmIntentUri = Uri.parse(strUri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                runOnUiThread {
                    if (mapIntent.resolveActivity(packageManager) != null) {
                        startActivity(mapIntent)
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.toastLableMap),
                            Toast.LENGTH_LONG
                        ).show()

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns true as soon as any spot is Available. Enrolled, unavailable and other statuses are
     * skipped, and an empty spot list gives false.
     */
    private fun isSpotAvailable(): Boolean {
        var spots = session.resourceMap.spots
        var numOfSpots = spots.size
        for (i in 0..numOfSpots - 1) {
            var status = spots[i].status
            if (status == SpotStatus.Available.getValue())
                return true
            if (status == SpotStatus.Enrolled.getValue())
                continue;
            if (status == SpotStatus.Unavailable.getValue())
                continue;
        }
        return false
    }

    /**
     * The toolbar's home arrow finishes with the back animation, and the event is still passed to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Ignored entirely while a request is loading, so the user cannot leave in the middle of a
     * booking.
     */
    override fun onBackPressed() {
        if (!progressFlag) {
            super.onBackPressed()
            backPressed()
        }
    }

    /**
     * Finishes the activity with the reverse slide transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Called by the buddy sheet with the buddy's packages. It opens the package chooser in buddy
     * mode with the buddy's info.
     */
    override fun showBuddyCredits(
        packages: ArrayList<ValidCredit>,
        buddyInfo: LinkedAccountsInfo
    ) {

        sessionBottomSheetsDialogFragment = SessionBottomSheetsDialogFragment.newInstance(
            2,
            session,
            0,
            false,
            packages,
            true,
            buddyInfo
        )

        sessionBottomSheetsDialogFragment.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment.tag
        )
    }

    /**
     * Booking paid with a buddy's package. As in bookWithBuddyCredits, the tag follows the session
     * status. The "freeSession" checkout type books for free; otherwise a null package does
     * nothing.
     */
    override fun payWithBuddyCredits(
        packageObj: ValidCredit?,
        buddyInfo: LinkedAccountsInfo,
        checkoutType:String
    ) {

        if (session.sessionStatus == "open") {
            currentTag = BookButtonStatus.Book.ordinal

        } else {
            currentTag = BookButtonStatus.JoinWaitist.ordinal
        }
        if(checkoutType == "freeSession")
        {
            bookFreeSession(buddyInfo.buddyID)
        }else{
            packageObj?.let {
                payWithSubscriptionID(packageObj,buddyInfo.buddyID)

            }
        }

    }

    /**
     * Joins the waitlist for the buddy directly, without disabling the Book button or checking
     * credits.
     */
    override fun joinWaitListForBuddy(buddyId: String) {

        bookingViewModel.joinWaitlist(
            session.sessionID,
            session.sessionDate,
            buddyID = buddyId)
    }

    /**
     * Reopens the buddy sheet from the cached list unless one is already added.
     */
    override fun showBuddyList() {

        if(bookABuddyBottomSheetsDialogFragment?.isAdded!=true)
        {
            bookABuddyBottomSheetsDialogFragment = BookABuddyBottomSheetsDialogFragment.newInstance(
                BuddyBottomSheetType.LinkedAccounts.ordinal,bookBuddyAccountLinkedList, session,this)

            bookABuddyBottomSheetsDialogFragment?.show(
                supportFragmentManager,
                bookABuddyBottomSheetsDialogFragment?.tag
            )
        }
    }

    /**
     * TAG and className hold the same text. ADDED_VIEW_TAG marks rows created at runtime so
     * removeAddedViews can find and remove them.
     */
    companion object {
        const val TAG = "SessionDetailActivity"
        private const val className = "SessionDetailActivity"
        private const val ADDED_VIEW_TAG = "sessionDetailAddedView"
    }

}
