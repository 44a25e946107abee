/*
 * Shows one challenge's details and enrolls the user in it by inserting a record through
 * mongoClient. If the intent carries the full challenge, onCreate renders it right away and starts
 * the insert. Otherwise it hides the content, asks BuyChallengeDetailViewModel for the challenge
 * by challengeId, and lets the observer run a date check before inserting. A successful insert
 * re-renders the screen with setupUI, while failures, network errors and expired challenges cover
 * it with the shared no-data/no-internet overlay. Leaving by the enroll button or by back sets the
 * "reloadHome" preference and then opens another screen.
 */
package com.solvilin.client.challenges.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.ChType
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.viewmodel.BuyChallengeDetailViewModel
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityChallengeDetailBinding
import com.solvilin.client.databinding.BenefitsDetailDynamicLayoutBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.extensions.getNextDateFromADate
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory

import java.util.Date

/**
 * Its state is filled in one order: the intent extras first, then either direct rendering or a
 * view model fetch whose observers feed challengeInfo back into the same insert and render steps.
 */
class ChallengeDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChallengeDetailBinding
    /**
     * Set from the "challengeInfo" extra or later by the details observer; every render, log and
     * insert step does nothing while it is null.
     */
    private var challengeInfo: BuyChallengesInfo? = null
    /**
     * Together with isActivateChallenge, this picks the fetch-by-id path in onCreate instead of
     * rendering passed-in data.
     */
    private var challengesFromDeeplink = false
    private var isActivateChallenge = false
    /**
     * Read from the "isMoreClicked" extra; it decides in backPressed whether to return to
     * MyChallengesActivity or to the home tabs.
     */
    private var isMore = false
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: BuyChallengeDetailViewModel
    /**
     * Built lazily by ChallengeDetailMongoClientSupplier on first access, which is the first
     * insertChallenge call.
     */
    private val mongoClient: MongoClient by lazy(ChallengeDetailMongoClientSupplier)
    private val challengeUtils: ChallengeUtils by lazy(ChallengeUtilsSupplier)
    /**
     * Stays empty unless the "challengeId" extra is present; it is the only input setUpCall sends
     * to the view model.
     */
    private var challengeId = ""

    companion object {
        const val TAG = "ChallengeDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChallengeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The error overlay is bound from the same root view, so it shares this window with the
        // detail content and sits over it when made visible.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // This must run before the branch below, because both flags and challengeInfo come from
        // the intent.
        setupIntent()
        // With challenge data passed in, the UI is drawn first and drawn again by insertChallenge
        // when the insert succeeds. setupUI clears the benefit views before refilling them, so the
        // second pass adds no duplicate rows.
        if (!challengesFromDeeplink && !isActivateChallenge) {
            setupUI()
            insertChallenge()
        } else {
            // The content stays hidden on the fetch path until a successful insert calls setupUI,
            // which makes these views visible again.
            binding.nestedScrollView.visibility = View.GONE
            binding.descriptionViewLine.visibility = View.GONE
            binding.btnLayout.visibility = View.GONE
            setupViewModel()
            setUpCall()
        }
        setUpClickEvents()
    }

    private fun setupIntent() {
        // The extra is only read when present, and it is cast straight to BuyChallengesInfo. Any
        // other Serializable under this key would throw ClassCastException.
        intent.getSerializableExtra("challengeInfo")
            ?.apply { challengeInfo = this as BuyChallengesInfo }

        challengesFromDeeplink =
            intent.getBooleanExtra("challengesFromDeeplink", false)

        isMore =
            intent.getBooleanExtra("isMoreClicked", false)

        intent.getStringExtra("challengeId")?.apply { challengeId = this }
        isActivateChallenge =
            intent.getBooleanExtra("isActivateChallenge", false)

    }

    /**
     * Fills every detail view from challengeInfo. It is called both before the insert and from the
     * insert's success callback, so each step sets visibility and text outright instead of relying
     * on earlier state.
     */
    private fun setupUI() {
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.descriptionViewLine.visibility = View.VISIBLE
        binding.btnLayout.visibility = View.VISIBLE
        setContainedButton(this, binding.btnSelectAndContinue)
        binding.btnSelectAndContinue.text =
            resources.getString(R.string.btnEnrollInChallenge)

        challengeInfo?.apply {
            binding.challengeName.text = title
            // The stored timezone falls back to an empty string when the preference is missing,
            // and that value is passed to every UTC-to-local conversion below.
            val timeZone = PreferenceHelper.defaultPrefs(OFSApplication.context)
                .getString("timezone", null)
                ?: ""
            // Today is formatted in UTC, converted to the user's local time and parsed back into a
            // Date, so that it can be compared in the same format as the local start date.
            val currentDate = getDate(
                Date().getDateStringInUTC(DateFormat.DateFormat2.value).getDateInLocalFormatFromUTC(
                    DateFormat.DateFormat2.value,
                    timeZone
                ), DateFormat.DateFormat2.value
            )
            val localStartDate = startDate.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat2.value,
                timeZone
            )
            val formattedStartDate =
                getDate(localStartDate, DateFormat.DateFormat2.value)
            // Only fixed-start challenges show a countdown or an elapsed-days line. Other types
            // show just the duration and hide the start row.
            if (startType == ChType.Fixed.value) {
                var daysString = "Started today"
                // Date comparison uses compareTo, so this branch runs only when the local start is
                // strictly after the local now.
                if (formattedStartDate > currentDate) {
                    val diff: Long = formattedStartDate.time - currentDate.time
                    // Integer division by 86,400,000 ms truncates. A difference of 3.5 days gives
                    // 3, so the text reads "Starts in  3 days". A difference under one day gives
                    // 0, and daysString keeps its initial value.
                    val days = diff / (24 * 60 * 60 * 1000)
                    binding.startTimeLayout.visibility = View.VISIBLE
                    binding.challengeStartDay.visibility = View.VISIBLE
                    binding.challengeStartDay.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    // Only 1 and values above it replace the default text; 0 keeps "Started
                    // today".
                    if (days > 1)
                        daysString = "Starts in  $days days"
                    else if (days.toInt() == 1)
                        daysString = "Starts in  $days day"
                    binding.challengeStartDay.text = daysString

                    binding.startDate.text = "${
                        localStartDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                    } • ${this.duration.toInt()} ${resources.getString(R.string.labelDayChallenge)}"

                } else {
                    binding.startDate.text = "${
                        localStartDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                    } • ${this.duration.toInt()} ${resources.getString(R.string.labelDayChallenge)}"
                    // The start date and today are parsed again in the same way, so that the two
                    // branches below can tell a past start from one still on the same day.
                    val startDate2 = getDate(
                        this.startDate.convertDate(
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat2.value
                            ).getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat2.value,
                            timeZone
                        ),
                        DateFormat.DateFormat2.value
                    )
                    val currentDate2 =
                        getDate(
                            Date().getDateStringInUTC(DateFormat.DateFormat2.value).getDateInLocalFormatFromUTC(
                                DateFormat.DateFormat2.value,
                                timeZone
                            ), DateFormat.DateFormat2.value
                        )

                    // For a challenge that already began, the elapsed whole days are shown. For
                    // example, 2 days and 5 hours of difference divides down to 2, giving "Started
                    // 2 days ago".
                    if (currentDate2 > startDate2) {
                        val diff: Long = currentDate2.time - startDate2.time
                        val days = diff / (24 * 60 * 60 * 1000)

                        binding.startTimeLayout.visibility = View.VISIBLE
                        binding.challengeStartDay.visibility = View.VISIBLE
                        binding.challengeStartDay.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        if (days > 1)
                            daysString = "Started $days days ago"
                        else if (days.toInt() == 1)
                            daysString = "Started $days day ago"
                        binding.challengeStartDay.text = daysString

                        binding.startDate.text = "${
                            localStartDate.convertDate(
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat4.value
                            )
                        } • ${this.duration.toInt()} ${
                            resources.getString(R.string.labelDayChallenge)
                        }"

                        // Here an alert also tells the user they join part way through, with the
                        // start date converted to DateFormat34 for display.
                        binding.challengeAlert.visibility = View.VISIBLE
                        val startDate = this.startDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat34.value
                        )
                        binding.tvOnlyDaysLeft.text =
                            "This challenge began on $startDate. You will join this challenge part way through."

                    } else {

                        // This branch covers a start that is not after now but also not strictly
                        // before it on this second parse. Only a truncated day count of 0 sets the
                        // text to "Started today".
                        val diff: Long = startDate2.time - currentDate2.time
                        val days = diff / (24 * 60 * 60 * 1000)

                        binding.startTimeLayout.visibility = View.VISIBLE
                        binding.challengeStartDay.visibility = View.VISIBLE
                        binding.challengeStartDay.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        if (days.toInt() == 0)
                            binding.challengeStartDay.text = "Started today"

                        binding.startDate.text = "${
                            localStartDate.convertDate(
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat4.value
                            )
                        } • ${this.duration.toInt()} ${resources.getString(R.string.labelDayChallenge)}"
                    }
                }


            } else {
                // For non-fixed start types the day text is cleared and the whole start row is
                // hidden, leaving only "<duration> <label>".
                binding.challengeStartDay.text = ""
                binding.startDate.text = "${duration.toInt()} ${
                    resources.getString(R.string.labelDayChallenge)
                }"
                binding.startTimeLayout.visibility = View.GONE
            }

            binding.description.visibility = View.VISIBLE
            binding.descriptionString.text = description

            // The shown count is the smaller of maxGoals and the number of goals. With maxGoals 5
            // and 3 goals the text says 3; with maxGoals 2 and 3 goals it says 2. Nothing is shown
            // when goals is null.
            goals?.let { goalList ->
                val goalSize = goalList.size
                if (maxGoals.toInt() > goalSize) {
                    binding.goalsLayout.visibility = View.VISIBLE
                    binding.goalsValue.text = "Set up to $goalSize goals to achieve daily."
                } else {
                    binding.goalsLayout.visibility = View.VISIBLE
                    binding.goalsValue.text =
                        "Set up to ${maxGoals.toInt()} goals to achieve daily."
                }
            }

            binding.attendanceGoalsLayout.visibility = View.VISIBLE
            binding.attendanceValue.text =
                "Attend to ${attendanceGoal.toInt()} sessions during the challenge."

            benefits?.apply {
                // Old rows are removed first because setupUI can run twice for the same challenge.
                // A null benefits list leaves the container as it was, and an empty list leaves it
                // empty with the title unchanged.
                binding.benefitsDetailView.removeAllViews()
                if (this.isNotEmpty()) {
                    val layoutInflater = this@ChallengeDetailActivity.layoutInflater
                    binding.benefitTitle.visibility = View.VISIBLE
                    for (i in this) {
                        val binding1 = BenefitsDetailDynamicLayoutBinding.inflate(
                            layoutInflater, binding.benefitsDetailView, false
                        )
                        binding1.benefitValue.text = i
                        binding.benefitsDetailView.addView(binding1.dynamicMainLayout)
                    }
                }
            }
        }
    }

    /**
     * Only the fetch path creates the view model. setUpCall and the retry button depend on
     * viewModel, which is lateinit.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(
            BuyChallengeDetailViewModel::class.java
        )
        // Each of the three observers is a field defined below and is bound to this activity's
        // lifecycle, so callbacks stop after destroy.
        viewModel.onDataSourceLiveDataDetails.observe(this, onDataSourceLiveDataDetails)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setUpCall() {
        viewModel.getChallengesDetails(this, challengeId)
    }

    /**
     * A non-null result replaces challengeInfo. A fixed-start challenge must pass
     * checkChallengeDate before it is inserted, while other types are inserted at once.
     */
    private val onDataSourceLiveDataDetails = Observer<BuyChallengesInfo> {
        if (it != null) {
            challengeInfo = it
            challengeInfo?.apply {
                if (challengeInfo?.startType == ChType.Fixed.value) {
                    checkChallengeDate()
                } else {
                    insertChallenge()
                }
            }
        }
    }

    /**
     * Decides whether a fetched fixed-start challenge is too old to join. The cutoff uses the
     * local start plus five days when duration is over 5, or plus the full duration otherwise. A
     * challenge whose cutoff is already before today is refused.
     */
    private fun checkChallengeDate() {
        challengeInfo?.apply {
            val timeZone = PreferenceHelper.defaultPrefs(OFSApplication.context)
                .getString("timezone", null)
                ?: ""

            val dateString = this.startDate.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat2.value,
                timeZone
            )
            // If this returns an empty string, the whole check is skipped and neither the
            // old-challenge view nor the insert happens.
            val endDate = getNextDateFromADate(dateString, this.duration.toInt())
            if (endDate.isNotEmpty()) {
                val dateString1 = Date().getDateStringInUTC(DateFormat.DateFormat2.value).getDateInLocalFormatFromUTC(
                    DateFormat.DateFormat2.value,
                    timeZone
                )
                // As an example, a 30-day challenge is measured from offset 5 and not offset 30,
                // and a 4-day challenge from offset 4.
                val endDate1 = getDate(
                    if (duration > 5.0) {
                        getNextDateFromADate(
                            dateString, 5
                        )
                    } else {
                        endDate
                    }, DateFormat.DateFormat2.value
                )
                val currentDate = getDate(dateString1, DateFormat.DateFormat2.value)

                // When the cutoff is strictly before today, the expired overlay is shown and
                // logged under the AutoAllocate action in place of enrolling. A cutoff equal to
                // today still inserts.
                if (endDate1 < currentDate) {
                    showNoDataView(
                        getDrawable(R.drawable.ic_img_alert_challenge),
                        resources.getString(R.string.labelOldChallengeText),
                        resources.getString(R.string.labelOldChallengeFinishedText)
                    )
                    // The log entry takes the challenge title as the receiver and the
                    // old-challenge text as its detail.
                    challengeInfo?.title?.apply {
                        ChallengeUtils.logChallenge(
                            Actions.AutoAllocate.value,
                            AppScreen.ChallengeDetail.value,
                            this,
                            resources.getString(R.string.labelOldChallengeText)
                        )
                    }
                } else {
                    insertChallenge()
                }
            }
        }
    }

    /**
     * While loading, the progress bar is shown and FLAG_NOT_TOUCHABLE makes the window ignore
     * touches. The flag is cleared when loading ends, so a missing false value would leave the
     * screen unresponsive.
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

    /**
     * Maps a view model error to an overlay. The no-internet case keeps a retry button, while the
     * other cases use showNoDataView, which hides it.
     */
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> { errorInfo ->
        LogEx.d(TAG, "error $errorInfo")
        // errorType is used as an index into values(), so it must fall within the enum's ordinal
        // range. The enum constant at that position picks the branch.
        when (NetworkErrorType.values()[errorInfo.errorType]) {
            NetworkErrorType.LogicError -> {
                showNoDataView(
                    getDrawable(R.drawable.ic_img_calender),
                    errorInfo.msg,
                    ""
                )
            }
            NetworkErrorType.NoResponse -> {
                showNoDataView(
                    getDrawable(R.drawable.ic_img_calender),
                    errorInfo.msg,
                    ""
                )
            }
            NetworkErrorType.NoInternetLayout -> {
                showNoInternetView(errorInfo.msg)
            }
            NetworkErrorType.ServerError -> {
                showNoDataView(
                    getDrawable(R.drawable.ic_img_calender),
                    errorInfo.msg,
                    ""
                )
            }
            NetworkErrorType.NoDataLayout -> {
                showNoDataView(
                    getDrawable(R.drawable.ic_img_calender),
                    resources.getString(R.string.noDataFound),
                    ""
                )
            }
            else -> {
            }
        }
    }

    /**
     * Both listeners go through setOnSingleClickListener, and both are set up on either path in
     * onCreate.
     */
    private fun setUpClickEvents() {
        binding.btnSelectAndContinue.setOnSingleClickListener {
            val timeZone = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Setting "reloadHome" before leaving asks the home screen to refresh; the same flag
            // is set in backPressed.
            timeZone["reloadHome"] = true
            challengeInfo?.title?.apply {
                ChallengeUtils.logChallenge(
                    Actions.EnrollClick.value,
                    AppScreen.ChallengeDetail.value,
                    this, ""
                )
            }
            val intent = Intent(this, MyChallengesActivity::class.java)
            intent.putExtra(
                "screenType",
                MyChallengeScreenType.FromChallengeDetails.name
            )
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_in, R.anim.activity_out
            )
        }
        // Retry hides the overlay and fetches again. It is reached only through
        // showNoInternetView, which only the view model's error observer calls, so viewModel has
        // already been set.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setUpCall()
        }
    }

    /**
     * Builds an event from challengeInfo, turns it into a dictionary and inserts it. The callback
     * either renders the challenge or shows an error overlay, and it logs the result either way.
     */
    private fun insertChallenge() {
        challengeInfo?.apply {
            // createChallenge turns the challenge into an event object, and toDictionary produces
            // the map that insertRecord sends.
            val event = challengeUtils.createChallenge(this)
            val dict = event.toDictionary()
            val timeZone = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // The key and app id are read here only to pick the error message below; they are not
            // passed to insertRecord.
            val key = timeZone.getString("challengesKey", null) ?: ""
            val appId = timeZone.getString("challengesAppId", null) ?: ""

            // The callback reports success, an error code and the new object's id. On success the
            // id becomes the log detail.
            mongoClient.insertRecord(
                dict
            ) { isSuccess: Boolean, errorCode: Int, objId: String ->
                if (isSuccess) {
                    // This is where the fetch path first reveals the content hidden in onCreate.
                    setupUI()
                    challengeInfo?.title?.apply {
                        ChallengeUtils.logChallenge(
                            Actions.AutoAllocate.value,
                            AppScreen.ChallengeDetail.value,
                            this,
                            objId
                        )
                    }
                } else {
                    var message = ""
                    // A code of 12 shows the labelAlreadyPurchasedText overlay. Otherwise, the
                    // configuration overlay appears only when both stored values are empty. Any
                    // other failure shows no overlay, but it is still logged with an empty
                    // message.
                    if (errorCode == 12) {
                        message = resources.getString(R.string.labelAlreadyPurchasedText)
                        showNoDataView(
                            getDrawable(R.drawable.ic_img_calender),
                            resources.getString(R.string.labelAlreadyPurchasedText),
                            ""
                        )
                    } else if (key.isEmpty() && appId.isEmpty()) {
                        message = resources.getString(R.string.labelConfigurationIssue)
                        showNoDataView(
                            getDrawable(R.drawable.ic_img_alert_challenge),
                            resources.getString(R.string.labelConfigurationIssue),
                            ""
                        )
                    }

                    // The log detail is "<message> - <code>"; for example, a failure with code 7
                    // and no matched case logs " - 7".
                    challengeInfo?.title?.apply {
                        ChallengeUtils.logChallenge(
                            Actions.AutoAllocate.value,
                            AppScreen.ChallengeDetail.value,
                            this,
                            "$message - $errorCode"
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the overlay with the given icon and texts, and hides the retry button and the purchase
     * block, so these states offer no retry.
     */
    private fun showNoDataView(iconName: Drawable?, title: String?, subtitle: String) {
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Layout params are in pixels, so the logo is set to 100×100 px and stretched with FIT_XY.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 100
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 100
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageDrawable(iconName)
        noInternetNoDataLayoutBinding.noInternetTitle.text = title
        noInternetNoDataLayoutBinding.noInternetDescription.text = subtitle
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Unlike showNoDataView, this keeps btnTryagain usable, styles it and labels it, so the user
     * can run setUpCall again.
     */
    private fun showNoInternetView(msg: String?) {
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = msg
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Shows a dialog that cannot be cancelled. Tapping OK finishes the activity and then dismisses
     * the dialog.
     */
    private fun showChallengeAlertMessage(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            finish()
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * The toolbar's home button runs the same logging and navigation as the system back key, then
     * falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super.onBackPressed() runs first and finishes this activity, and backPressed then starts the
     * next screen from it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Logs a BackClick, sets "reloadHome", and then opens MyChallengesActivity when the user came
     * via "isMoreClicked", or the home tabs otherwise.
     */
    fun backPressed() {
        challengeInfo?.title?.apply {
            ChallengeUtils.logChallenge(
                Actions.BackClick.value, AppScreen.ChallengeDetail.value, this, ""
            )
        }
        val timeZone = PreferenceHelper.defaultPrefs(OFSApplication.context)
        timeZone["reloadHome"] = true
        if (isMore) {
            val intent = Intent(this, MyChallengesActivity::class.java)
            intent.putExtra(
                "screenType",
                MyChallengeScreenType.FromChallengeDetails.name
            )
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_in, R.anim.activity_out
            )

        } else {
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing BottomMenuTabsActivity forward and
            // removes the activities above it. The extra names the home tab to reload.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(intent)
        }
    }
}
