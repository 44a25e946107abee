/*
 * Shows a month calendar and, for the chosen day, the available private-session start times as
 * buttons grouped into morning, afternoon and evening, then passes the chosen day and slot to the
 * booking review screen. onCreateView reads the instructor and session-type JSON from the
 * arguments, sets up the header and buttons, registers observers on
 * PrivateInstructorTimesViewModel and fires the first times request for today. onViewCreated then
 * configures the calendar. A calendar tap stores selectedDate and repeats the request, and the
 * list observer rebuilds the slot buttons. Selection lives in shared fields: selectedDate for the
 * day, lastSelectedButtonSlots for the slot, and the last* view fields for the highlighted
 * calendar cell.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.databinding.FragmentPrivateTimeSlotBinding
import com.solvilin.client.databinding.SlotRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.makeInVisible
import com.solvilin.client.extensions.makeVisible
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.PrivateReviewBookingActivity
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PrivateInstructorTimesViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.WeekFields

class PrivateTimeSlotFragment : Fragment() {

    /**
     * View binding inflated in onCreateView; every other method reads views through it, so none of
     * them may run before onCreateView.
     */
    private lateinit var rootViewPrivateTimeSlotBinding: FragmentPrivateTimeSlotBinding
    /**
     * Set from the host activity in onAttach and told when loading starts and stops.
     */
    private var isProgressLoadingListener: IsProgressLoadingListener? = null
    /**
     * Day whose times are requested and which the calendar highlights; initComponents sets it to
     * today before the first request, and a calendar tap replaces it.
     */
    var selectedDate: LocalDate? = null
    /**
     * LocalDate.now() is read once, when the fragment is constructed.
     */
    var today = LocalDate.now()
    /**
     * Day before the construction date; isAfter against it admits today and later, so it marks the
     * earliest day that can be tapped.
     */
    private val pastTomorrowDate = LocalDate.now().minus(1, ChronoUnit.DAYS)
    /**
     * The three last* fields hold the calendar cell views most recently given the highlight, so
     * that the next highlight can reset them to grey.
     */
    private var lastDateText: TextView? = null
    private var lastDayText: TextView? = null
    private var lastRoundBgView: View? = null
    /**
     * "MMMM" gives the full month name for the title. "dd" pads the day to two digits, so a
     * highlighted 5th shows "05" while other days show "5". "EEE" gives the short weekday name.
     */
    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM")
    private val dateFormatter = DateTimeFormatter.ofPattern("dd")
    private val dayFormatter = DateTimeFormatter.ofPattern("EEE")
    /**
     * Created in setUpViewModel; setUpCall and the slot click handlers use it, so setUpViewModel
     * must run before either.
     */
    lateinit var viewModel: PrivateInstructorTimesViewModel
    /**
     * Slot button currently shown as selected, shared by all three sections so only one slot is
     * highlighted at a time; getSlotDuration reads its text as the start time.
     */
    private var lastSelectedButtonSlots: Button? = null
    /**
     * The exact string "false" means a specific instructor's ID goes into the request; any other
     * value, null included, sends an empty instructor ID.
     */
    private var anyAvailableInstructor: String? = ""
    /**
     * Both adapters are decoded from argument JSON in onCreateView and re-encoded for the review
     * screen; they stay unset if the fragment has no arguments.
     */
    private lateinit var privateInstructorsInfoAdapter: InstructorInfo
    private lateinit var privateSessionTypeInfoAdapter: PrivateSessionTypeInfo
    /**
     * Only the exact string "true" counts; it switches the step label and is forwarded to the
     * review screen.
     */
    private var skipActivity: String? = ""

    companion object {
        // 1. TAG
        const val TAG = "PrivateTimeSlotFragment"

        // 2. Argument Variables
        private const val TITLE = "title"

        /**
         * Stores the title under TITLE in the arguments bundle; onCreateView reads its other
         * values from that same bundle.
         */
        fun newInstance(title: String?): PrivateTimeSlotFragment {
            // 3. fragment instance
            val fragment = PrivateTimeSlotFragment()
            // 4. Passing data
            val bundle = Bundle()

            bundle.putSerializable(TITLE, title)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement IsProgressLoadingListener, otherwise this cast throws
        // ClassCastException during attach.
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // view.
        rootViewPrivateTimeSlotBinding =
            FragmentPrivateTimeSlotBinding.inflate(layoutInflater, container, false)
        // Passed to initComponents as the Context for styling buttons and reading display metrics.
        val myActivity = activity as Activity
        val bundle = this.arguments


        // Each value is read under a fixed key; the click handler writes the same keys onto the
        // Intent for PrivateReviewBookingActivity.
        if (bundle != null) {
            anyAvailableInstructor = bundle.getString("anyAvailableInstructor")

            // The anonymous TypeToken subclass captures InstructorInfo as a reflected Type for
            // Gson; the session-type decode below does the same.
            val instructorInfoAdapterType = object : TypeToken<InstructorInfo>() {

            }.type
            privateInstructorsInfoAdapter = Gson().fromJson(
                bundle.getString("instructorInfoData"),
                instructorInfoAdapterType
            )

            val privateSessionTypeInfoAdapterType = object : TypeToken<PrivateSessionTypeInfo>() {

            }.type
            privateSessionTypeInfoAdapter = Gson().fromJson(
                bundle.getString("privateSessionTypeInfo"),
                privateSessionTypeInfoAdapterType
            )

            skipActivity = bundle.getString("skipInstructorActivity")
        }

        // Setup Data View
        initComponents(rootViewPrivateTimeSlotBinding, myActivity)
        // Order matters: the handlers and observers need the inflated views, and setUpCall needs
        // the viewModel that setUpViewModel creates.
        setUpClickEvents()
        setUpViewModel()
        setUpCall()

        return rootViewPrivateTimeSlotBinding.root
    }

    /**
     * Sets the starting day, the step label and the button styles; the screen width is only logged
     * here, and onViewCreated measures it again to size the calendar.
     */
    private fun initComponents(
        rootViewPrivateTimeSlotBinding: FragmentPrivateTimeSlotBinding,
        myActivity: Activity
    ) {

        // Gives setUpCall a date for the very first request and makes today the highlighted
        // calendar cell.
        selectedDate = today

        // "true" selects the labelTwoOfFour string; anything else, null included, selects
        // labelThreeOfFour.
        if (skipActivity == "true") {
            rootViewPrivateTimeSlotBinding.sessionHeaderValue.text =
                resources.getString(R.string.labelTwoOfFour)
        } else {
            rootViewPrivateTimeSlotBinding.sessionHeaderValue.text =
                resources.getString(R.string.labelThreeOfFour)
        }

        // Next starts in the disabled style; a slot click asks the view model to enable it, and
        // isButtonEnableObserver restyles it.
        setDisabledButton(myActivity, rootViewPrivateTimeSlotBinding.btnNextButton)
        setSecondaryColorContainedButton(myActivity, rootViewPrivateTimeSlotBinding.btnTryAgain)

        // Fills metrics with the window size in pixels from the default display.
        val metrics = DisplayMetrics()
        myActivity.windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        LogEx.d(TAG, "ScreenWidth $screenWidth")

    }

    private fun setUpClickEvents() {
        val myActivity = activity as Activity

        // Re-encodes the two info objects as JSON and forwards them under the keys this fragment
        // read, together with the formatted day and the slot range, to the review screen.
        rootViewPrivateTimeSlotBinding.btnNextButton.setOnSingleClickListener {

            val privateSessionTypeInfoAdapterString =
                Gson().toJson(privateSessionTypeInfoAdapter)

            val intent = Intent(myActivity, PrivateReviewBookingActivity::class.java)
            intent.putExtra(
                "instructorInfoData", Gson().toJson(privateInstructorsInfoAdapter)
            )
            intent.putExtra("privateSessionTypeInfo", privateSessionTypeInfoAdapterString)
            intent.putExtra("anyAvailableInstructor", anyAvailableInstructor)
            // Formatted with DateFormat2, the same pattern setUpCall sends to the view model.
            intent.putExtra("selectedDate", getSelectedDate())
            // The flag is forwarded only when set, so the review screen gets no such extra when
            // the instructor step was not skipped.
            if (skipActivity == "true") {
                intent.putExtra("skipInstructorActivity", skipActivity)
            }
            // getSlotDuration parses the text of lastSelectedButtonSlots, so it needs a slot to
            // have been chosen first.
            intent.putExtra("slotDuration", getSlotDuration())
            startActivity(intent)
            // Runs right after startActivity so the enter and exit animations apply to this
            // launch.
            myActivity.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }

        // Hides both error views and repeats the request for the same selectedDate.
        rootViewPrivateTimeSlotBinding.btnTryAgain.setOnSingleClickListener {
            rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.GONE
            setUpCall()
        }
    }

    /**
     * The observers use the activity as lifecycle owner, so they get values while the activity is
     * started; nothing is set up if the fragment has no activity.
     */
    private fun setUpViewModel() {

        val activity = activity
        if (activity != null) {
            // Scoped to this fragment, so each fragment instance gets its own view model, built by
            // MyViewModelFactory with the application.
            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(activity.application)
            ).get(PrivateInstructorTimesViewModel::class.java)

            viewModel.privateInstructorTimesLiveData.observe(
                activity, renderPrivateInstructorTimesInfo
            )

            viewModel.isViewLoading.observe(activity, isViewLoadingObserver)

            viewModel.onMessageError.observe(activity, onMessageErrorObserver)

            viewModel.isButtonEnable.observe(activity, isButtonEnableObserver)
        }

    }

    /**
     * Requests times for selectedDate with the session template; it is called on first creation,
     * on Try again and on each calendar tap.
     */
    fun setUpCall() {

        val formatTemplate = DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value)

        // For example, with anyAvailableInstructor "false" the instructorID from
        // privateInstructorsInfoAdapter is sent; with "true", null or "" the instructor argument
        // is an empty string.
        if (anyAvailableInstructor == "false") {
            viewModel.getPrivateInstructorTimesList(
                privateSessionTypeInfoAdapter.templateID,
                privateInstructorsInfoAdapter.instructorID,
                selectedDate?.format(formatTemplate).toString()
            )
        } else {
            viewModel.getPrivateInstructorTimesList(
                privateSessionTypeInfoAdapter.templateID,
                "",
                selectedDate?.format(formatTemplate).toString()
            )
        }
    }

    /**
     * Declared as a property, so it exists from construction, before setUpViewModel registers it;
     * a null list is ignored.
     */
    private val renderPrivateInstructorTimesInfo =
        Observer<ArrayList<PrivateInstructorTimesInfo>> { privateInstructorsTimeInfo ->
            if (privateInstructorsTimeInfo != null) {

                LogEx.d(TAG, "PrivateInstructorTimes Info $privateInstructorsTimeInfo")
                // A successful list hides any error view left from an earlier request.
                rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.GONE
                rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.GONE
                rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.VISIBLE
                rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.VISIBLE
                setData(privateInstructorsTimeInfo)

            }
        }

    /**
     * Splits the list into three time-of-day buckets, clears the old buttons and redraws each
     * section; an empty list leaves all three buckets empty, so every section is hidden.
     */
    private fun setData(
        privateTimeSlotList: ArrayList<PrivateInstructorTimesInfo>
    ) {
        rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.VISIBLE
        rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.VISIBLE

        // The three bounds and each session time are parsed by getTimeInDate with the same format,
        // so comparing the Dates compares time of day.
        val timeAM = getTimeInDate("12:00 am")
        val timePM = getTimeInDate("12:00 pm")
        val timeIndia = getTimeInDate("5:00 pm")

        val morningSlotList = ArrayList<PrivateInstructorTimesInfo>()
        val afterNoonSlotList = ArrayList<PrivateInstructorTimesInfo>()
        val eveningSlotList = ArrayList<PrivateInstructorTimesInfo>()

        if (privateTimeSlotList.size > 0) {

            morningSlotList.clear()
            afterNoonSlotList.clear()
            eveningSlotList.clear()

            // Morning runs from 12:00 am up to but not including 12:00 pm, afternoon from 12:00 pm
            // up to but not including 5:00 pm, and everything else is evening. For example, 3:30
            // pm is at or after noon and before 5:00 pm, so it goes to afternoon, while 5:00 pm
            // itself goes to evening.
            privateTimeSlotList.forEach {

                // A sessionTime the format cannot read makes parse throw here, which stops the
                // whole rebuild.
                val mTime = getTimeInDate(it.sessionTime)
                if (mTime >= timeAM &&
                    mTime < timePM
                ) {
                    // Morning
                    morningSlotList.add(it)
                } else if (mTime >= timePM &&
                    mTime < timeIndia
                ) {
                    // Afternoon
                    afterNoonSlotList.add(it)
                } else {
                    // After Evening Slot
                    eveningSlotList.add(it)
                }
            }
        }

        // Removes the previous day's buttons so the sections never mix slots from two days.
        rootViewPrivateTimeSlotBinding.morningSlotLayout.removeAllViews()
        rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.removeAllViews()
        rootViewPrivateTimeSlotBinding.eveningSlotLayout.removeAllViews()

        // Each call shows or hides its own title and container, depending on whether its bucket is
        // empty.
        showMorningSlot(morningSlotList)
        showAfterNoonSlot(afterNoonSlotList)
        showEveningSlot(eveningSlotList)
    }

    /**
     * While loading, it shows the progress bar and sets FLAG_NOT_TOUCHABLE on the activity window
     * so taps do not reach it; when loading ends the flag is cleared and the bar hidden.
     */
    private val isViewLoadingObserver = Observer<Boolean> {

        LogEx.d(TAG, "isViewLoading $it")

        if (it) {
            isProgressLoadingListener?.isProgressLoading(true)
            rootViewPrivateTimeSlotBinding.progressBar.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            isProgressLoadingListener?.isProgressLoading(false)
            rootViewPrivateTimeSlotBinding.progressBar.visibility = View.GONE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

    }

    /**
     * errorType is used as an index into NetworkResponseErrorType's declared constants, so its
     * value must match that order; types not handled in the when are ignored.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {

        LogEx.d(TAG, "error $it")

        val activity = activity

        if (activity != null) {

            when (NetworkResponseErrorType.values()[it.errorType]) {

                // Each view helper hides the other state layout and the slot area, so only one
                // state shows at a time.
                NetworkResponseErrorType.NoConnection -> {
                    showNoInternetView()
                }

                NetworkResponseErrorType.LogicalError -> {
                    // A logical error leaves the layouts as they are and shows the server's
                    // description as a short toast.
                    Toast.makeText(context, it.errorDescription, Toast.LENGTH_SHORT)
                        .show()
                }

                NetworkResponseErrorType.NoData -> {
                    showNoDataView()
                }

                NetworkResponseErrorType.LogOut -> {
                    // The logout dialog needs the activity, which is why the null check above
                    // wraps this when.
                    MethodHelper.logoutDialog(activity, it.errorDescription)
                }

                else -> {
                }

            }

        }
    }

    /**
     * Switches the Next button between the contained and disabled styles as the view model
     * reports.
     */
    private val isButtonEnableObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "isButtonEnable $it")
            if (it) {
                setContainedButton(
                    activity as Activity,
                    rootViewPrivateTimeSlotBinding.btnNextButton
                )
            } else {
                setDisabledButton(
                    activity as Activity,
                    rootViewPrivateTimeSlotBinding.btnNextButton
                )
            }
        }

    /**
     * Shows only the no-connection layout, which holds the Try again button that leads back to
     * setUpCall.
     */
    private fun showNoInternetView() {
        rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.VISIBLE
        rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.GONE
    }

    /**
     * Shows only the no-slots layout, for a day that has no times.
     */
    private fun showNoDataView() {
        rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.VISIBLE
        rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.GONE
    }

    /**
     * Uses the same pattern as setUpCall, so the review screen gets the day in the form the
     * request used.
     */
    private fun getSelectedDate(): String {
        val formatTemplate = DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value)
        return selectedDate?.format(formatTemplate).toString()
    }

    /**
     * Builds "start - end" from the selected button's text and the session duration, choosing a
     * branch by which of "hr" and "min" the duration contains. The end time is printed with
     * TimeFormat4 in the US locale and lowercased, while the start text is kept as shown on the
     * button.
     */
    private fun getSlotDuration(): String {
        var endTime: Date
        return if (privateSessionTypeInfoAdapter.duration.contains("hr") && privateSessionTypeInfoAdapter.duration.contains(
                "min"
            )
        ) {
            // The duration is split on single spaces. A one- or two-element result takes the hour
            // part from index 0 and the minute part from index 1. A four-element result, such as
            // "1 hr 30 min", joins each number with the marker that follows it.
            val timeArray =
                privateSessionTypeInfoAdapter.duration.split(" ")
            var hourText = ""
            var minText = ""
            if (timeArray.isNotEmpty()) {
                if (timeArray.size == 1) {
                    hourText = timeArray[0]
                } else if (timeArray.size == 2) {
                    hourText = timeArray[0]
                    minText = timeArray[1]
                } else if (timeArray.size == 4) {
                    hourText = timeArray[0] + timeArray[1]
                    minText = timeArray[2] + timeArray[3]
                }
            }
            val df =
                SimpleDateFormat(DateFormat.TimeFormat4.value, Locale.US)
            // The start comes from the button text, which was set from sessionTime; TimeFormat4
            // must be able to parse it, or parse throws.
            val startTime: Date = df.parse(lastSelectedButtonSlots?.text.toString()) as Date
            val cal = Calendar.getInstance()
            cal.time = startTime
            // For "1 hr 30 min", hourText "1hr" gives 1 × 60 = 60 and minText "30min" gives 30, so
            // 90 minutes are added to the start.
            val hourInMin =
                hourText.replace("hr", "").trim().toInt() * 60
            val minInMin = minText.replace("min", "").trim().toInt()
            // Calendar.add carries past the hour and the day, so a late start plus the duration
            // can roll into the next day, and only the time is printed.
            cal.add(Calendar.MINUTE, hourInMin + minInMin)
            endTime = cal.time
            return lastSelectedButtonSlots?.text.toString() + " - " + df.format(endTime)
                .lowercase(Locale.getDefault())
        } else if (privateSessionTypeInfoAdapter.duration.contains("hr")) {

            val df =
                SimpleDateFormat(DateFormat.TimeFormat4.value, Locale.US)
            val startTime: Date = df.parse(lastSelectedButtonSlots?.text.toString()) as Date
            val cal = Calendar.getInstance()
            cal.time = startTime
            // Hour-only form: "2 hr" becomes "2", giving 2 × 60 = 120 minutes.
            val hourInMin = privateSessionTypeInfoAdapter.duration
                .replace(
                    "hr",
                    ""
                )
                .trim()
                .toInt() * 60
            cal.add(Calendar.MINUTE, hourInMin)
            endTime = cal.time
            return lastSelectedButtonSlots?.text.toString() + " - " + df.format(endTime)
                .lowercase(Locale.getDefault())
        } else {
            val df =
                SimpleDateFormat(DateFormat.TimeFormat4.value, Locale.US)
            val startTime: Date = df.parse(lastSelectedButtonSlots?.text.toString()) as Date
            val cal = Calendar.getInstance()
            cal.time = startTime
            // Minute-only form: "45 min" becomes "45", adding 45 minutes; a duration containing
            // neither marker also lands in this branch.
            val minInMin =
                privateSessionTypeInfoAdapter.duration.replace("min", "").trim()
                    .toInt()
            cal.add(Calendar.MINUTE, minInMin)
            endTime = cal.time
            return lastSelectedButtonSlots?.text.toString() + " - " + df.format(endTime)
                .lowercase(Locale.getDefault())
        }
    }


    /**
     * Rebuilds the morning section. Each slot gets an outlined button, and clicking one moves the
     * single shared selection to it.
     */
    private fun showMorningSlot(
        morningSlotList: ArrayList<PrivateInstructorTimesInfo>
    ) {
        if (!morningSlotList.isEmpty()) {
            rootViewPrivateTimeSlotBinding.morningSlotTitle.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.morningSlotLayout.visibility = View.VISIBLE
            // setData has already cleared this layout; clearing it again keeps the method correct
            // if it is called on its own.
            rootViewPrivateTimeSlotBinding.morningSlotLayout.removeAllViews()
        } else {
            rootViewPrivateTimeSlotBinding.morningSlotTitle.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.morningSlotLayout.visibility = View.GONE
        }

        morningSlotList.forEach {

            // Inflated without a parent; the layout adds binding.root below.
            val binding = SlotRowBinding.inflate(layoutInflater)
            val context = activity
            context?.let {
                binding.btnSlots.setRectangleOutlinedDrawable(
                    4,
                    context.getColorCompat(R.color.borderColor),
                    context.getColorCompat(R.color.bgColor1),
                    75f
                )
            }
            // The label is the raw sessionTime, which getSlotDuration later parses as the start
            // time.
            binding.btnSlots.text = it.sessionTime
            rootViewPrivateTimeSlotBinding.morningSlotLayout.addView(binding.root)
            val index = rootViewPrivateTimeSlotBinding.morningSlotLayout.indexOfChild(binding.root)
            // The tag holds the button's position within its own section layout, counting from 0.
            binding.btnSlots.tag = index

            binding.btnSlots.setOnSingleClickListener {

                // Restores the previous button to the outlined, grey style only if it is a
                // different button; tapping the selected one again just re-applies the filled
                // style.
                if (lastSelectedButtonSlots != null && lastSelectedButtonSlots != binding.btnSlots) {
                    activity?.let { mContext ->
                        lastSelectedButtonSlots?.setRectangleOutlinedDrawable(
                            4,
                            mContext.getColorCompat(R.color.borderColor),
                            mContext.getColorCompat(R.color.bgColor1),
                            75f
                        )
                        lastSelectedButtonSlots?.setTextColor(
                            mContext.getColorCompat(R.color.grey64)
                        )
                    }
                }
                // Set before the new styling, so getSlotDuration always reads the most recently
                // tapped button.
                lastSelectedButtonSlots = binding.btnSlots

                if (activity != null) {
                    binding.btnSlots.setRectangleContainedDrawable(
                        Color.parseColor(ColorHelper.secondaryColor), 75f
                    )
                    binding.btnSlots.setTextColor(Color.WHITE)
                    // Enabling Next goes through the view model rather than styling the button
                    // directly.
                    viewModel.buttonEnable(true)
                }

            }
        }
    }

    /**
     * Works the same as the morning section, for afternoon slots; the selection is shared with the
     * other two sections through lastSelectedButtonSlots.
     */
    private fun showAfterNoonSlot(
        afterNoonSlotList: ArrayList<PrivateInstructorTimesInfo>
    ) {
        if (!afterNoonSlotList.isEmpty()) {
            rootViewPrivateTimeSlotBinding.afternoonSlotTitle.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.removeAllViews()
        } else {
            rootViewPrivateTimeSlotBinding.afternoonSlotTitle.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.visibility = View.GONE
        }

        afterNoonSlotList.forEach {
            val binding = SlotRowBinding.inflate(layoutInflater)
            val context = activity
            context?.let {
                binding.btnSlots.setRectangleOutlinedDrawable(
                    4,
                    context.getColorCompat(R.color.borderColor),
                    context.getColorCompat(R.color.bgColor1),
                    75f
                )
            }
            binding.btnSlots.text = it.sessionTime
            rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.addView(binding.root)
            val index =
                rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.indexOfChild(binding.root)
            binding.btnSlots.tag = index

            binding.btnSlots.setOnSingleClickListener {

                if (lastSelectedButtonSlots != null && lastSelectedButtonSlots != binding.btnSlots) {
                    activity?.let { mContext ->
                        lastSelectedButtonSlots?.setRectangleOutlinedDrawable(
                            4,
                            mContext.getColorCompat(R.color.borderColor),
                            mContext.getColorCompat(R.color.bgColor1),
                            75f
                        )
                        lastSelectedButtonSlots?.setTextColor(
                            mContext.getColorCompat(R.color.grey64)
                        )
                    }
                }
                lastSelectedButtonSlots = binding.btnSlots

                if (activity != null) {
                    binding.btnSlots.setRectangleContainedDrawable(
                        Color.parseColor(
                            ColorHelper.secondaryColor
                        ), 75f
                    )
                    binding.btnSlots.setTextColor(Color.WHITE)
                    viewModel.buttonEnable(true)
                }


            }
        }
    }

    /**
     * Works the same as the morning section, for slots from 5:00 pm to the end of the day.
     */
    private fun showEveningSlot(
        eveningSlotList: ArrayList<PrivateInstructorTimesInfo>
    ) {
        if (!eveningSlotList.isEmpty()) {
            rootViewPrivateTimeSlotBinding.eveningSlotTitle.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.eveningSlotLayout.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.eveningSlotLayout.removeAllViews()
        } else {
            rootViewPrivateTimeSlotBinding.eveningSlotTitle.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.eveningSlotLayout.visibility = View.GONE
        }

        eveningSlotList.forEach {

            val binding = SlotRowBinding.inflate(layoutInflater)
            val context = activity
            context?.let {

                binding.btnSlots.setRectangleOutlinedDrawable(
                    4,
                    context.getColorCompat(R.color.borderColor),
                    context.getColorCompat(R.color.bgColor1),
                    75f
                )
            }
            binding.btnSlots.text = it.sessionTime

            rootViewPrivateTimeSlotBinding.eveningSlotLayout.addView(binding.root)
            val index =
                rootViewPrivateTimeSlotBinding.eveningSlotLayout.indexOfChild(binding.root)
            binding.btnSlots.tag = index

            binding.btnSlots.setOnSingleClickListener {

                if (lastSelectedButtonSlots != null && lastSelectedButtonSlots != binding.btnSlots) {
                    activity?.let { mContext ->
                        lastSelectedButtonSlots?.setRectangleOutlinedDrawable(
                            4,
                            mContext.getColorCompat(R.color.borderColor),
                            mContext.getColorCompat(R.color.bgColor1),
                            75f
                        )
                        lastSelectedButtonSlots?.setTextColor(
                            mContext.getColorCompat(R.color.grey64)
                        )
                    }
                }

                lastSelectedButtonSlots = binding.btnSlots

                if (activity != null) {
                    binding.btnSlots.setRectangleContainedDrawable(
                        Color.parseColor(
                            ColorHelper.secondaryColor
                        ), 75f
                    )
                    binding.btnSlots.setTextColor(Color.WHITE)
                    viewModel.buttonEnable(true)
                }
            }
        }
    }

    /**
     * Parses with TimeFormat3 in the US locale, so English am/pm markers parse whatever the device
     * language; parse throws ParseException on text it cannot read.
     */
    private fun getTimeInDate(str: String): Date {
        val sdf = SimpleDateFormat(DateFormat.TimeFormat3.value, Locale.US)
        return sdf.parse(str) as Date
    }


    /**
     * Configures the calendar once the view exists: cell size from the screen width, the day
     * binder, the month range, the month title and the arrow buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val metrics = DisplayMetrics()
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)

        // These are library settings: inDateStyle decides which months get leading days from the
        // month before, and CONTINUOUS lets the list scroll freely instead of paging month by
        // month.
        rootViewPrivateTimeSlotBinding.exSevenCalendar.inDateStyle = InDateStyle.FIRST_MONTH

        rootViewPrivateTimeSlotBinding.exSevenCalendar.scrollMode = ScrollMode.CONTINUOUS

        rootViewPrivateTimeSlotBinding.exSevenCalendar.hasBoundaries = true

        // For example, a 1080 px wide screen gives 1080 / 8 = 135 px per day and a height of 135 ×
        // 1.65 = 222.75, truncated to 222.
        val screenWidth = metrics.widthPixels / 8
        rootViewPrivateTimeSlotBinding.exSevenCalendar.dayWidth = screenWidth

        rootViewPrivateTimeSlotBinding.exSevenCalendar.dayHeight =
            (rootViewPrivateTimeSlotBinding.exSevenCalendar.dayWidth * 1.65).toInt()

        // Holds one cell's views, looked up once when the library creates the container and reused
        // on every bind.
        class DayViewContainer(view: View) : ViewContainer(view) {
            // Will be set when this container is bound. See the dayBinder.
            lateinit var day: CalendarDay
            val dayText = view.findViewById<TextView>(R.id.dayText)
            val dateText = view.findViewById<TextView>(R.id.dateText)
            val roundBgView = view.findViewById<View>(R.id.roundBgView)

            init {
                // A tap on a day of this month, from today on, selects it and asks for its times.
                view.setOnClickListener {
                    // Only days of the displayed month, from today on, react to taps; days from
                    // other months and past days ignore them.
                    if (day.owner == DayOwner.THIS_MONTH && day.date.isAfter(pastTomorrowDate)) {
                        selectedDate = day.date
                        // Rebinding every cell lets bind move the highlight to the new
                        // selectedDate.
                        rootViewPrivateTimeSlotBinding.exSevenCalendar.notifyCalendarChanged()
                        // Fetches the times for the new day; the list observer then rebuilds the
                        // slot sections.
                        setUpCall()
                    }
                }
            }
        }

        // bind runs for every cell the calendar shows, reused ones included, so it first clears
        // the text and background and then applies one of the styles below.
        rootViewPrivateTimeSlotBinding.exSevenCalendar.dayBinder =
            object : DayBinder<DayViewContainer> {
                // Called only when a new container is needed.
                override fun create(view: View) = DayViewContainer(view)

                // Called every time we need to reuse a container.
                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    // The click handler in DayViewContainer reads this to know which day was
                    // tapped.
                    container.day = day
                    val dayText = container.dayText
                    val dateText = container.dateText
                    val roundBgView = container.roundBgView

                    dayText.text = null
                    dateText.text = null
                    roundBgView.makeInVisible()

                    // Only days owned by the displayed month get a number and a state colour.
                    if (day.owner == DayOwner.THIS_MONTH) {


                        // Unpadded number, such as 5; the highlighted branches below replace it
                        // with the two-digit form.
                        dateText.text = day.date.dayOfMonth.toString()
                        dayText.text = dayFormatter.format(day.date)

                        if (day.date.isAfter(pastTomorrowDate)) {

                            when (day.date) {
                                // The when tests selectedDate before today, so if today is also
                                // the selected day it takes this branch.
                                selectedDate -> {

                                    // Un-highlights the previously highlighted cell, if it is a
                                    // different one, before this cell takes over the last*
                                    // references.
                                    if (lastDateText != null && lastDateText != dateText) {
                                        lastDayText?.setTextColorRes(R.color.grey80)
                                        lastDateText?.setTextColorRes(R.color.grey80)
                                        lastDateText?.background = null
                                        lastRoundBgView?.makeInVisible()
                                    }
                                    lastDateText = dateText
                                    lastDayText = dayText
                                    lastRoundBgView = roundBgView

                                    // Highlight style: the two-digit date in bgColor1 over a round
                                    // background in the secondary colour, with the weekday in that
                                    // colour.
                                    dateText.text = dateFormatter.format(day.date)
                                    dayText.text = dayFormatter.format(day.date)
                                    dateText.setTextColorRes(R.color.bgColor1)
                                    dayText.setTextColor(Color.parseColor(ColorHelper.secondaryColor))


                                    roundBgView.makeVisible()
                                    // mutate below gives this view its own drawable state, so
                                    // setColor does not recolour other views that use the same
                                    // resource.
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)

                                    ((roundBgView.background as GradientDrawable).mutate() as GradientDrawable)
                                        .setColor(Color.parseColor(ColorHelper.secondaryColor))

                                }

                                // Today gets the same highlight even when another day is selected,
                                // and it also takes over the last* references.
                                today -> {

                                    if (lastDateText != null && lastDateText != dateText) {
                                        lastDayText?.setTextColorRes(R.color.grey80)
                                        lastDateText?.setTextColorRes(R.color.grey80)
                                        lastDateText?.background = null
                                        lastRoundBgView?.makeInVisible()
                                    }
                                    lastDateText = dateText
                                    lastDayText = dayText
                                    lastRoundBgView = roundBgView

                                    dateText.text = dateFormatter.format(day.date)
                                    dayText.text = dayFormatter.format(day.date)
                                    dateText.setTextColorRes(R.color.bgColor1)
                                    dayText.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                                    roundBgView.makeVisible()
                                    roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)
                                    ((roundBgView.background as GradientDrawable).mutate() as GradientDrawable)
                                        .setColor(Color.parseColor(ColorHelper.secondaryColor))
                                }
                                else -> {
                                    // Other future days get the weekday and date in grey80, with
                                    // no background.
                                    dayText.text = dayFormatter.format(day.date)
                                    dayText.setTextColorRes(R.color.grey80)
                                    dateText.setTextColorRes(R.color.grey80)
                                    dateText.background = null

                                }
                            }
                        } else {
                            // Past days of this month are shown in grey40, and the click handler
                            // does not let them be selected.
                            if (day.date == today) {
                                dayText.text = dayFormatter.format(day.date)
                                dateText.setTextColorRes(R.color.grey40)
                                dayText.setTextColorRes(R.color.grey40)

                            } else {
                                dayText.text = dayFormatter.format(day.date)
                                dateText.setTextColorRes(R.color.grey40)
                                dayText.setTextColorRes(R.color.grey40)

                            }
                        }

                    } else {
                        // Date text was emptied at the top of bind, so these cells from
                        // neighbouring months show only the weekday.
                        dayText.text = dayFormatter.format(day.date)
                        dateText.setTextColorRes(R.color.bgColor1)
                        dateText.background = null

                    }
                }
            }

        // The range runs from the current month through three months later, four months in all,
        // with weeks starting on the locale's first day of week.
        val currentMonth = YearMonth.now()
        rootViewPrivateTimeSlotBinding.exSevenCalendar.setup(
            currentMonth,
            currentMonth.plusMonths(3),
            WeekFields.of(Locale.getDefault()).firstDayOfWeek
        )
        // Brings today into view when the screen opens.
        rootViewPrivateTimeSlotBinding.exSevenCalendar.scrollToDate(LocalDate.now())

        // Updates the title as months scroll: the full month name followed by the year.
        rootViewPrivateTimeSlotBinding.exSevenCalendar.monthScrollListener = { month ->
            val title = "${monthTitleFormatter.format(month.yearMonth)} ${month.yearMonth.year}"
            rootViewPrivateTimeSlotBinding.exFourMonthYearText.text = title
        }

        // Both arrows scroll one month from the first visible month and do nothing if no month is
        // visible.
        rootViewPrivateTimeSlotBinding.exFourPreviousMonthImage.setOnSingleClickListener {
            val monthToScroll =
                rootViewPrivateTimeSlotBinding.exSevenCalendar.findFirstVisibleMonth()?.yearMonth
            if (monthToScroll != null) {
                rootViewPrivateTimeSlotBinding.exSevenCalendar.smoothScrollToMonth(monthToScroll.previous)
            }

        }
        rootViewPrivateTimeSlotBinding.exFourNextMonthImage.setOnSingleClickListener {
            val monthToScroll =
                rootViewPrivateTimeSlotBinding.exSevenCalendar.findFirstVisibleMonth()?.yearMonth
            if (monthToScroll != null) {
                rootViewPrivateTimeSlotBinding.exSevenCalendar.smoothScrollToMonth(monthToScroll.next)
            }

        }

    }

}
