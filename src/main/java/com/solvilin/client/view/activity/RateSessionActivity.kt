/*
 * Shows the details of one past visit and collects the user's feedback answers for it. onCreate
 * reads the visit from the intent, registers observers on FeedBackViewModel and fills the visit
 * header in one of two layouts chosen by an integer resource. It then asks the view model for the
 * feedback questions of the visit's site. The returned questions seed a map of field IDs to
 * answers, which goes to the adapter along with the view model; the view model publishes an
 * updated map, the comment text and whether sending is allowed. Sending posts the map and
 * comments, and a success message opens a dialog whose OK button either opens the home tab or
 * returns a result to the caller.
 */
package com.solvilin.client.view.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.ActivityRateSessionBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.adapters.FeedBackQuestionsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.FeedBackViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RateSessionActivity : AppCompatActivity() {

    /**
     * Assigned in setupViewModel; every use goes through a safe call.
     */
    private var viewModel: FeedBackViewModel? = null

    private var feedBackQuestionsAdapter: FeedBackQuestionsAdapter? = null

    /**
     * Filled from the "selectVisitHistory" extra; when it is absent the header stays empty, no
     * questions are fetched and the send button does nothing.
     */
    private var visitHistoryInfo: VisitHistoryInfo? = null
    private lateinit var binding: ActivityRateSessionBinding
    /**
     * Answers keyed by question fieldID; seeded with empty strings when questions arrive, and
     * replaced as a whole whenever the view model publishes a new map.
     */
    private var feedbackQuestionsHashMap = HashMap<String, String>()
    /**
     * Latest comment text pushed by the view model; it is sent separately from the answer map.
     */
    private var comments = ""
    /**
     * Holds a BrandDisplayType ordinal; the Normal default is overwritten from a resource in
     * setupUI.
     */
    private var sessionDisplay = BrandDisplayType.Normal.ordinal
    /**
     * Only the value "Home" changes what the success dialog's OK button does.
     */
    private var screenType = ""


    companion object {
        const val TAG = "RateSessionActivity"
    }

    /**
     * The intent must be read first because setupUI and setUpCall both use visitHistoryInfo, and
     * observers are registered before the fetch so its results reach the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRateSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpIntent()
        setupViewModel()
        setupUI()
        setUpCall()
    }

    /**
     * The question list depends on the visit's site, so nothing is requested without a visit.
     */
    private fun setUpCall() {
        visitHistoryInfo?.let { it ->
            viewModel?.getFeedBackQuestions(siteID = it.siteID)
        }
    }

    /**
     * The send button starts disabled and is only enabled when the validate-button observer
     * receives true.
     */
    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setDisabledButton(this, binding.btnSendFeedback)
        // The resource value is compared with BrandDisplayType ordinals: Normal uses the old
        // layout, and every other value uses the groo layout.
        sessionDisplay = resources.getInteger(R.integer.sessionDisplay)
        if (sessionDisplay == BrandDisplayType.Normal.ordinal) {
            binding.oldLayout.visibility = View.VISIBLE
            visitHistoryInfo?.let { visitHistoryInfo ->
                val todayDate = SimpleDateFormat(
                    DateFormat.DateFormat20.value,
                    Locale.US
                ).format(Date())
                // The visit date is compared as a string with today's date formatted in
                // DateFormat20, so "Today" appears only when the visit date uses exactly that
                // format; other dates are reformatted by convertDate.
                if (visitHistoryInfo.date == todayDate) {
                    binding.date.text = resources.getString(R.string.labelToday)
                } else {
                    binding.date.text = visitHistoryInfo.date.convertDate(
                        DateFormat.DateFormat4.value,
                        DateFormat.DateFormat20.value
                    )

                }
                // Lowercasing with Locale.ROOT gives the same result on every device locale, for
                // example "10:00 AM" becomes "10:00 am".
                binding.time.text = visitHistoryInfo.time.lowercase(Locale.ROOT)
                binding.visitDescription.text = visitHistoryInfo.visitDescription
                binding.siteName.text = visitHistoryInfo.siteName
                // A non-empty status is shown in blue; an empty one clears any text left in the
                // view.
                if (visitHistoryInfo.attendanceStatus.isNotEmpty()) {
                    binding.status.text = visitHistoryInfo.attendanceStatus
                    binding.status.setTextColor(
                        getColorCompat(
                            this@RateSessionActivity,
                            R.color.blue
                        )
                    )
                } else {
                    binding.status.text = ""
                }
            }
        } else {
            binding.grooLayout.visibility = View.VISIBLE
            val currencySymbolStore: String? =
                defaultPrefs(OFSApplication.context)["currencySymbol", null]
            visitHistoryInfo?.let { visitHistoryInfo ->
                val todayDate = SimpleDateFormat(
                    DateFormat.DateFormat20.value,
                    Locale.US
                ).format(Date())
                if (visitHistoryInfo.date == todayDate) {
                    binding.grooDate.text = resources.getString(R.string.labelToday)
                } else {
                    binding.grooDate.text = visitHistoryInfo.date.convertDate(
                        DateFormat.DateFormat4.value,
                        DateFormat.DateFormat20.value
                    )

                }
                binding.grooTime.text = visitHistoryInfo.time.lowercase(Locale.ROOT).trim()
                binding.grooVisitDescription.text = visitHistoryInfo.visitDescription

                // Credits take precedence over money: creditsRequired 2 shows the credit label
                // plus " 2"; 0 credits with casualRate 12.5 shows getPriceText(12.5); both zero
                // shows the free label.
                if (visitHistoryInfo.creditsRequired > 0) {
                    binding.credit.text =
                        resources.getString(R.string.labelPriceCredit) + " " + visitHistoryInfo.creditsRequired
                } else {
                    if (visitHistoryInfo.casualRate > 0.0) {
                        binding.credit.text = getPriceText(visitHistoryInfo.casualRate)

                    } else {
                        binding.credit.text = resources.getString(R.string.labelSessionPriceFree)
                    }

                }
                binding.grooSiteName.text = visitHistoryInfo.siteName

                if (visitHistoryInfo.attendanceStatus.isNotEmpty()) {
                    // Capitalises only the first letter, so "ATTENDED" becomes "Attended"; the
                    // isNotEmpty check keeps substring(0, 1) in range, and a one-letter status
                    // works because substring(1) is empty.
                    val text =
                        visitHistoryInfo.attendanceStatus.substring(0, 1)
                            .uppercase(Locale.ROOT) + visitHistoryInfo.attendanceStatus.substring(
                            1
                        )
                            .lowercase(Locale.ROOT)

                    binding.grooStatus.text = text
                    binding.grooStatus.setTextColor(
                        getColorCompat(
                            this@RateSessionActivity,
                            R.color.blue
                        )
                    )
                    val typeface =
                        Typeface.createFromAsset(
                            assets,
                            "fonts/averta_semibold.otf"
                        )
                    binding.grooStatus.typeface = typeface
                } else {
                    binding.grooStatus.text = ""
                }

                // TimeZone.getTimeZone falls back to GMT for an unknown ID; the zone's English
                // display name is shortened by getAcronyms for the label.
                val tz = TimeZone.getTimeZone(visitHistoryInfo.timezone)
                val tzDisplayName: String = tz.getDisplayName(Locale.ENGLISH)
                val acronym: String = tzDisplayName.getAcronyms()
                binding.timeZoneShortName.text = acronym
                binding.timeZoneShortName.setTextColor(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    )
                )

                // Class display shows the session image with no name; every other non-Normal
                // display shows instructor images instead.
                if (sessionDisplay == BrandDisplayType.Class.ordinal) {
                    val mutableList = arrayListOf<ImageInfo>()
                    mutableList.add(ImageInfo(visitHistoryInfo.sessionImage, ""))
                    MethodHelper.setStackImageView(
                        this@RateSessionActivity,
                        findViewById(R.id.stackImageLayout),
                        mutableList
                    )
                } else {
                    val mutableList = arrayListOf<ImageInfo>()
                    // With no instructors setStackImageView is never called, so the stack view
                    // keeps its layout defaults.
                    if (visitHistoryInfo.instructorData.size == 1) {
                        mutableList.add(
                            ImageInfo(
                                visitHistoryInfo.instructorData[0].instructorProfile,
                                visitHistoryInfo.instructorData[0].instructorName
                            )
                        )
                        MethodHelper.setStackImageView(
                            this@RateSessionActivity,
                            findViewById(R.id.stackImageLayout),
                            mutableList
                        )
                    } else if (visitHistoryInfo.instructorData.size >= 2) {
                        // Three or more instructors still show only the first two.
                        mutableList.add(
                            ImageInfo(
                                visitHistoryInfo.instructorData[0].instructorProfile,
                                visitHistoryInfo.instructorData[0].instructorName
                            )
                        )
                        mutableList.add(
                            ImageInfo(
                                visitHistoryInfo.instructorData[1].instructorProfile,
                                visitHistoryInfo.instructorData[1].instructorName
                            )
                        )
                        MethodHelper.setStackImageView(
                            this@RateSessionActivity,
                            findViewById(R.id.stackImageLayout),
                            mutableList
                        )

                    }
                }

            }


        }
        // Posts whatever map and comment the view model last published, or the seeded map if none
        // was published yet.
        binding.btnSendFeedback.setOnSingleClickListener {
            visitHistoryInfo?.let {
                viewModel?.postFeedBackQuestions(it, feedbackQuestionsHashMap, comments)
            }
        }


    }

    /**
     * The cast throws ClassCastException if the extra holds another Serializable type.
     */
    private fun setUpIntent() {
        (intent.getSerializableExtra("selectVisitHistory"))?.let { it ->
            visitHistoryInfo = it as VisitHistoryInfo
        }
        intent.getStringExtra("screenType")?.let {
            screenType = it
        }

    }

    /**
     * Observers use this activity as lifecycle owner, so LiveData only delivers while the activity
     * is started and drops them when it is destroyed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupViewModel() {
        // ViewModelProvider returns the same FeedBackViewModel instance to this activity across
        // configuration changes.
        viewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(
                    this.application
                )
            ).get(
                FeedBackViewModel::class.java
            )
        viewModel?.feedBackQuestionsLiveData?.observe(
            this,
            renderFeedBackQuestionsData
        )
        viewModel?.feedBackQuestionsViewLoading?.observe(
            this,
            isViewLoadingObserver
        )
        viewModel?.feedBackQuestionsMessageError?.observe(
            this,
            onMessageErrorObserver
        )
        viewModel?.feedBackQuestionsValidateButton?.observe(
            this,
            isValidateButtonObserver
        )
        viewModel?.feedBackQuestionsPostLiveData?.observe(
            this,
            renderFeedBackQuestionsPostData
        )
        viewModel?.commentsPostLiveData?.observe(
            this,
            renderCommentsPostLiveData
        )
        viewModel?.successPostLiveData?.observe(
            this,
            renderSuccessPostLiveData
        )

    }

    /**
     * Observable live data for showing progress bar view while fetching data from server
     * [isViewLoading] true/false boolean value
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }
    /**
     * The view model decides when the answers are valid; this only switches the button style.
     */
    private val isValidateButtonObserver = Observer<Boolean> {
        LogEx.d(TAG, "isValidateButton $it")
        if (it) {
            setContainedButton(this, binding.btnSendFeedback)
        } else {
            setDisabledButton(this, binding.btnSendFeedback)
        }
    }

    /**
     * Observable live data for sending error message [msg] to ui
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into NetworkErrorType values, so it must be a valid
        // ordinal or the lookup throws ArrayIndexOutOfBoundsException.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this@RateSessionActivity,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Both no-internet types show the same toast.
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(
                    this@RateSessionActivity,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this@RateSessionActivity,
                    it.msg, Toast.LENGTH_SHORT
                ).show()
            }
            // Swaps the question list for the empty-state layout instead of showing a toast.
            NetworkErrorType.NoDataLayout -> {
                binding.noDataFoundLayout.visibility = View.VISIBLE
                binding.rateSessionRecyclerView.visibility = View.GONE

            }

            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this@RateSessionActivity,
                    resources.getString(R.string.noDataFound),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // A server error opens the logout dialog rather than a message.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this@RateSessionActivity)
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this@RateSessionActivity, it.msg, Toast.LENGTH_SHORT).show()
            }

            else -> {

            }
        }
    }

    /**
     * Replacing the reference means the next send uses the view model's map, not the one seeded
     * here; null values are ignored.
     */
    private val renderFeedBackQuestionsPostData = Observer<HashMap<String, String>> {
        it?.let { feedBackQuestionsHashMap ->
            this.feedbackQuestionsHashMap = feedBackQuestionsHashMap
        }

    }
    /**
     * Null values are ignored, so the previous comment is kept.
     */
    private val renderCommentsPostLiveData = Observer<String> {
        it?.let { comment ->
            comments = comment
        }
    }
    /**
     * Each success message opens a new dialog.
     */
    private val renderSuccessPostLiveData = Observer<String> {
        it?.let { message ->
            showSessionFeedBackDialog(message)
        }
    }


    /**
     * The toolbar's home arrow finishes with the back animation before the default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * After the default back handling, backPressed finishes again and applies the back transition
     * animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * A null list changes nothing, and an empty list shows the no-data layout.
     */
    private val renderFeedBackQuestionsData =
        Observer<ArrayList<GetFeedBackQuestionsResponse>?> { it ->
            if (it != null) {
                if (it.isNotEmpty()) {
                    binding.noDataFoundLayout.visibility = View.GONE
                    binding.rateSessionRecyclerView.visibility = View.VISIBLE
                    // Every question except the "comments" field gets an empty answer; a later
                    // emission resets those keys to empty but keeps any other keys already in the
                    // map.
                    it.forEach { feedbackQuestion ->
                        if (feedbackQuestion.fieldID != "comments") {
                            feedbackQuestionsHashMap[feedbackQuestion.fieldID] = ""
                        }
                    }
                    // A new adapter is built on each emission and receives the shared map and the
                    // view model.
                    feedBackQuestionsAdapter =
                        FeedBackQuestionsAdapter(this, it, feedbackQuestionsHashMap, viewModel)
                    val mLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
                    binding.rateSessionRecyclerView.layoutManager = mLayoutManager
                    binding.rateSessionRecyclerView.itemAnimator = DefaultItemAnimator()
                    binding.rateSessionRecyclerView.adapter = feedBackQuestionsAdapter
                } else {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                    binding.rateSessionRecyclerView.visibility = View.GONE
                }
            }
        }

    /**
     * The dialog cannot be cancelled, so only its OK text closes it.
     */
    private fun showSessionFeedBackDialog(message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_session_fdbk_dialog)
        val window: Window? = dialog.window
        // A transparent window background lets the dialog layout's own background show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val messageText = dialog.findViewById(R.id.messageText) as TextView
        val okText = dialog.findViewById(R.id.ok) as TextView
        messageText.text = message
        okText.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Copies the current window attributes and then sets both dimensions to WRAP_CONTENT so
        // the dialog sizes to its content.
        val layoutParams = WindowManager.LayoutParams()
        val dialogWindow: Window = dialog.window!!
        layoutParams.copyFrom(dialogWindow.attributes)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = layoutParams
        dialog.show()

        okText.setOnSingleClickListener {
            // From the home screen, opening BottomMenuTabsActivity with the home tab as
            // reload_screen; this activity is not finished in this branch.
            if (screenType == "Home") {
                val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
                intent.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabHome)

                )
                startActivity(intent)

            } else {
                // Other callers get RESULT_OK with isFeedBackSubmitted set to true, and the
                // activity closes with the back animation.
                val intent = Intent()
                intent.putExtra("isFeedBackSubmitted", true)
                setResult(RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            }
            // Runs after either branch, so the dialog is dismissed even after finish().
            dialog.dismiss()
        }
    }


}
