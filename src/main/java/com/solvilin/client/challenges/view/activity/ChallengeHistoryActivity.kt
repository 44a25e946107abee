/*
 * Shows one challenge's results: a header with start date, length and days left, a progress bar
 * for each selected goal plus one for attendance, and a tabbed line chart of assessment metrics.
 * onCreate reads the MyChallengeInfo extra. setupData then builds dailyProgressArray and
 * performanceMetricChartDataArray and renders them, setupClickData wires the headers and share
 * buttons to detail and graph screens, and setupUI styles the share buttons. A metric tab click
 * arrives in onPerformanceMatrixTabRecyclerClick, which feeds setupLineChart and setData. When the
 * performance detail screen returns a reload flag, both arrays and the progress rows are cleared
 * and rebuilt, and backPressed later reports that reload to the caller.
 */
package com.solvilin.client.challenges.view.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.adapters.PerformanceMatrixTabsAdapter
import com.solvilin.client.databinding.ActivityChallengeHistoryBinding
import com.solvilin.client.databinding.DailyProgressDynamicLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.extensions.setCircleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.PerformanceMatrixTabListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.Date

class ChallengeHistoryActivity : AppCompatActivity(), OnChartValueSelectedListener,
    PerformanceMatrixTabListener {

    private lateinit var binding: ActivityChallengeHistoryBinding
    /**
     * Null when the launching intent carries no myChallengeInfo extra; then onCreate skips
     * setupData and setupClickData, and only setupUI runs. The reload callback may replace it.
     */
    private var challenge: MyChallengeInfo? = null
    /**
     * Set only by the reload callback, and cleared by backPressed once it has put
     * reloadMyChallenges into the result.
     */
    private var isReload = false
    /**
     * One single-entry map per progress row, in display order: each selected goal id maps to the
     * number of days that goal was met, then a final entry keyed by the attendance label holds
     * attendence_achieved. It must be emptied before setupData runs again or rows would be
     * duplicated.
     */
    private val dailyProgressArray = ArrayList<HashMap<String, Int>>()
    /**
     * One Triple per assessment metric: the metric name, the pair (unit, assessment-days axis
     * label), and single-entry maps from day number as a string to that day's value. Feeds the tab
     * adapter and the graph share extra.
     */
    private val performanceMetricChartDataArray =
        ArrayList<Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>>()

    /**
     * The binding must be inflated and set as content before any view is touched, and the toolbar
     * gets an empty title before it becomes the action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChallengeHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Must run before setupData and setupClickData, which both read the challenge it sets.
        this.setupIntent()
        this.challenge?.let {
            this.setupData(challenge = it)
            this.setupClickData(challenge = it)
        }
        this.setupUI()
    }

    private fun setupIntent() {
        // The cast is to a nullable type, so a missing extra gives null rather than an exception.
        this.challenge = intent.getSerializableExtra("myChallengeInfo") as MyChallengeInfo?
        Log.d("challenge", challenge.toString())
    }

    private fun setupClickData(challenge: MyChallengeInfo) {
        // Each header and share button opens a screen with the same challenge and a screenType
        // equal to a ContentType ordinal; the receiving screen reads that integer to choose its
        // mode.
        binding.dailyProgressHeaderLayout.setOnSingleClickListener {
            val intent = Intent(this, DailyProgressDetailActivity::class.java)
            intent.putExtra("myChallengeInfo", challenge)
            intent.putExtra("screenType", ContentType.DailyProgressText.ordinal)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        binding.performanceMatrixHeaderLayout.setOnSingleClickListener {
            val intent = Intent(this, DailyProgressDetailActivity::class.java)
            intent.putExtra("myChallengeInfo", challenge)
            intent.putExtra("screenType", ContentType.PerformanceMetricText.ordinal)
            // Only this path goes through the result launcher, so only the performance detail
            // screen can trigger a reload here.
            challengeHistoryActivity.launch(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        binding.dailyProgressShareLayout.setOnSingleClickListener {
            val intent = Intent(this, PerformanceMatrixGraphActivity::class.java)
            intent.putExtra("myChallengeInfo", challenge)
            intent.putExtra("screenType", ContentType.DailyProgressGraph.ordinal)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        binding.performanceMatrixShareLayout.setOnSingleClickListener {
            val intent = Intent(this, PerformanceMatrixGraphActivity::class.java)
            // The array is read when the button is tapped, so the extra holds the contents built
            // by the latest setupData run.
            intent.putExtra("ChartDataArray", performanceMetricChartDataArray)
            intent.putExtra("myChallengeInfo", challenge)
            intent.putExtra("screenType", ContentType.PerformanceMetricGraph.ordinal)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    private fun setupUI() {
        // Shown unconditionally, while the visibility of the performance sections is decided in
        // setupData.
        binding.ingredientGraphLayout.visibility = View.VISIBLE
        binding.dailyProgressShareLayout.setCircleOutlinedDrawable(
            2,
            getColorCompat(this, R.color.borderColor),
            getColorCompat(this, R.color.bpTransparent)
        )
        binding.performanceMatrixShareLayout.setCircleOutlinedDrawable(
            2,
            getColorCompat(this, R.color.borderColor),
            getColorCompat(this, R.color.bpTransparent)
        )
    }

    private fun setupData(challenge: MyChallengeInfo) {
        binding.toolBarTitle.text = challenge.challenge_title.plus(
            " ${resources.getString(R.string.labelChallengesResults)}"
        )
        // A missing timezone preference becomes an empty string, which is passed to the
        // conversions below.
        val timeZone =
            PreferenceHelper.defaultPrefs(OFSApplication.context)
                .getString("timezone", null) ?: ""
        // Today is formatted in UTC, shifted to the stored timezone and parsed back, so it goes
        // through the same conversion as the start date it is compared with.
        val date = getDate(
            Date().getDateStringInUTC(
                    DateFormat.DateFormat33.value
                ).getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timeZone
            ), DateFormat.DateFormat33.value
        )
        val getStartDate = challenge.challenge_start_date.getDateInLocalFormatFromUTC(
            DateFormat.DateFormat33.value,
            timeZone
        )
        val startDate = getDate(getStartDate, DateFormat.DateFormat33.value)
        // Day number of the challenge; it stays 1 if date handling throws before it is reassigned.
        var time = 1
        val endDate = try {
            if (date >= startDate) {
                // Whole days elapsed, truncated by integer division; the day number is one more.
                // With duration 30: 9 elapsed days give day 10 and 'ends in 20 days'; 29 give day
                // 30 and remainingDate 0, the 'ends today' label; 30 or more give the completed
                // label while time keeps growing past the duration.
                val diff: Long = date.time - startDate.time
                val compareDate = (diff / (24 * 60 * 60 * 1000)).toInt()
                time = compareDate + 1
                if (compareDate < challenge.challenge_duration) {
                    val remainingDate = challenge.challenge_duration - time
                    if (remainingDate == 0) {
                        resources.getString(R.string.labelEndsToday)
                    } else {
                        "${resources.getString(R.string.labelEndIn)} $remainingDate ${
                            resources.getString(R.string.labelDays)
                        }"
                    }
                } else {
                    resources.getString(R.string.labelChallengeCompleted)
                }
            } else {
                // A start date in the future is treated as completed, with time set to the full
                // duration.
                time = challenge.challenge_duration
                resources.getString(R.string.labelChallengeCompleted)
            }
        } catch (e: Exception) {
            // Any failure leaves an empty end label in the header instead of stopping the screen.
            e.printStackTrace()
            ""
        }
        binding.assessmentHeaderTitle.text = challenge.challenge_title
        // Header line: the start date reformatted, a bullet, the duration in days, another bullet,
        // and the end label from above.
        binding.assessmentDate.text = getStartDate.convertDate(
            DateFormat.DateFormat33.value,
            DateFormat.DateFormat4.value
        )
            .plus("  \u2022  ${challenge.challenge_duration} ")
            .plus(resources.getString(R.string.labelChallengeDaysText)).plus("  \u2022  $endDate")
        // Caps the day number at the duration. It is the last day counted for daily goals and the
        // cutoff for future assessment days.
        val challengeDuration = when {
            time > challenge.challenge_duration -> challenge.challenge_duration
            else -> time
        }
        // Despite its name, this becomes true as soon as any assessment point is added, and it
        // decides whether the metric section is shown.
        var mealPlanGoalAchieved = false
        // Seeds one zero counter per selected goal; unselected goals get no row.
        for (i in challenge.goals) {
            if (i.isSelected) {
                dailyProgressArray.add(hashMapOf(Pair(i.id, 0)))
            }
        }

        /*Adding assessment data in graph array*/
        if (challenge.assessments.isNotEmpty() && challenge.assessment_days.isNotEmpty()) {
            for (i in challenge.assessments) {
                val metricDataArray: ArrayList<HashMap<String, Double>> = ArrayList()
                // For each metric and each assessment day one point is added. It holds the parsed
                // value, or 0.0 when the day's entry lacks the metric or its value is an empty
                // string.
                for (iDay in challenge.assessment_days) {
                    val dailyAssessmentData =
                        challenge.dailyAssessment.filter { it.day == iDay }
                    val assessmentDay = iDay.toString()
                    val metricData: HashMap<String, Double> = hashMapOf()
                    if (dailyAssessmentData.isNotEmpty()) {
                        // Only the first entry recorded for a day is used; continue fires only
                        // when that element is null.
                        val assessmentData = dailyAssessmentData.first() ?: continue
                        val assessment = assessmentData.assessments
                        val assessmentOneItem =
                            assessment.filter { it.key == i.id }
                        if (assessmentOneItem.isNotEmpty()) {
                            // The value for the metric id is cast to String before parsing, so the
                            // assessments map is expected to hold strings.
                            val value =
                                assessmentOneItem[assessmentOneItem.keys.first()] as String
                            if (value.isNotEmpty()) {
                                metricData[assessmentDay] = value.toDouble()
                                metricDataArray.add(metricData)
                            } else {
                                metricData[assessmentDay] = 0.0
                                metricDataArray.add(metricData)
                            }
                        } else {
                            metricData[assessmentDay] = 0.0
                            metricDataArray.add(metricData)
                        }
                    } else {
                        // Days with no assessment recorded that lie beyond the current day are
                        // skipped, so future days leave no point, while earlier missed days plot
                        // 0.0.
                        if (challengeDuration < iDay) continue
                        metricData[assessmentDay] = 0.0
                        metricDataArray.add(metricData)
                    }
                    // Reached only when a point was added, since every skipped case leaves through
                    // continue.
                    mealPlanGoalAchieved = true
                }
                performanceMetricChartDataArray.add(
                    Triple(
                        i.name, Pair(
                            i.unit,
                            resources.getString(R.string.labelAssessmentDays)
                        ), metricDataArray
                    )
                )
            }
            // If every day of every metric was skipped, the header, tabs and chart are hidden.
            // When assessments or assessment_days is empty, none of these visibilities are set
            // here.
            if (!mealPlanGoalAchieved) {
                binding.performanceMatrixHeaderLayout.visibility = View.GONE
                binding.tabMainLayouts.visibility = View.GONE
                binding.mainGraphLayout.visibility = View.GONE
            } else {
                binding.performanceMatrixHeaderLayout.visibility = View.VISIBLE
                binding.tabMainLayouts.visibility = View.VISIBLE
                binding.mainGraphLayout.visibility = View.VISIBLE
                val mLayoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                binding.tabsRecyclerView.layoutManager = mLayoutManager
                binding.tabsRecyclerView.itemAnimator = DefaultItemAnimator()
                // The activity is passed for both of the first two arguments; it implements
                // PerformanceMatrixTabListener, whose callback is
                // onPerformanceMatrixTabRecyclerClick.
                val adapter = PerformanceMatrixTabsAdapter(
                    this,
                    this,
                    performanceMetricChartDataArray
                )
                binding.tabsRecyclerView.adapter = adapter
            }
        }
        // Counts, per goal, the days from 1 to the current day on which that goal was marked true.
        // Example: a goal true on days 2 and 5 with current day 4 ends at 1, because day 5 is
        // never visited.
        for (iDay in 1..challengeDuration) {
            val dailyMealPlanData =
                challenge.dailyGoals.filter { it.day == iDay }
            for (item in dailyMealPlanData) {
                item.goals.forEach { (key, value) ->
                    if (value) {
                        // Each true key must be one of the seeded goal ids, since first() and
                        // removeAt need a match. The counter map is replaced at the same index, so
                        // row order stays that of challenge.goals.
                        val data = dailyProgressArray.filter { it.keys.first() == key }
                        val dataItem = data.first()
                        val index: Int =
                            dailyProgressArray.indexOfFirst {
                                it.keys.first() == key
                            }
                        dailyProgressArray.removeAt(index)
                        val hashMap = HashMap<String, Int>()
                        val itemCount = dataItem[key] ?: 0
                        hashMap[key] = itemCount + 1
                        dailyProgressArray.add(index, hashMap)
                    }
                }
            }
        }
        // The attendance row is always appended, so the render loop below always runs and always
        // makes the daily progress header visible.
        dailyProgressArray.add(
            hashMapOf(
                Pair(
                    resources.getString(R.string.labelAttendanceGoal),
                    challenge.attendence_achieved
                )
            )
        )
        Log.d("DailyProgress Arr", "DailyProgress Arr= $dailyProgressArray")
        val layoutInflater = layoutInflater
        // Rows whose key matches a goal id render as goals measured against challenge_duration.
        // Any other row, in practice the attendance entry, renders against attendence_goal.
        for (i in dailyProgressArray) {
            val filterChallengeData = challenge.goals.filter { it.id == i.keys.first() }
            val dynamicLayout = DailyProgressDynamicLayoutBinding.inflate(
                layoutInflater,
                binding.dailyProgressDetailView,
                false
            )
            // The seek bar is display only: input is disabled and the thumb is hidden. mutate()
            // gives this bar its own thumb drawable, so the zero alpha does not reach other bars
            // built from the same resource.
            dynamicLayout.seekBar.isClickable = false
            dynamicLayout.seekBar.isFocusable = false
            dynamicLayout.seekBar.isEnabled = false
            dynamicLayout.seekBar.thumb.mutate().alpha = 0
            binding.dailyProgressHeaderLayout.visibility = View.VISIBLE
            if (filterChallengeData.isNotEmpty()) {
                val challengeData = filterChallengeData.first()
                dynamicLayout.progressTitle.text = challengeData.name
                val value = i.getValue(i.keys.first())
                dynamicLayout.getDuration.text = "$value"
                dynamicLayout.duration.text =
                    " / ${challenge.challenge_duration}"
                // Below the duration the bar uses the incomplete drawable in blue over translucent
                // blue. Exactly equal uses the complete drawable in green. Above it uses the
                // complete drawable in dark green over solid green. withAlpha(75) sets alpha 75 of
                // 255.
                when {
                    value < challenge.challenge_duration -> {
                        dynamicLayout.seekBar.progressDrawable =
                            resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_incomplete_drawable
                            )
                        dynamicLayout.seekBar.progressTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.blue)
                            )
                        dynamicLayout.seekBar.progressBackgroundTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.blue)
                            ).withAlpha(75)
                    }
                    value == challenge.challenge_duration -> {
                        dynamicLayout.seekBar.progressDrawable =
                            resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_drawable
                            )
                        dynamicLayout.seekBar.progressTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.green)
                            )
                        dynamicLayout.seekBar.progressBackgroundTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.blue)
                            ).withAlpha(75)
                    }
                    else -> {
                        dynamicLayout.seekBar.progressDrawable =
                            resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_drawable
                            )
                        dynamicLayout.seekBar.progressTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.ChallengeGreenDark)
                            )
                        dynamicLayout.seekBar.progressBackgroundTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.green)
                            )
                    }
                }
                // The percentage is truncated toward zero, so 12 of 30 days gives 40. A count
                // above the duration gives more than 100.
                val progress =
                    (value.toDouble() / challenge.challenge_duration.toDouble()) * 100
                dynamicLayout.seekBar.progress = progress.toInt()
                binding.dailyProgressDetailView.addView(dynamicLayout.dynamicMainLayout)
            } else {
                dynamicLayout.progressTitle.text =
                    resources.getString(R.string.labelAttendanceGoal)
                val value = i.getValue(i.keys.first())
                dynamicLayout.getDuration.text = "$value"
                dynamicLayout.duration.text =
                    " / ${challenge.attendence_goal}"
                // Same color rules as goal rows, but measured against attendence_goal, with an
                // extra split for counts above the goal.
                when {
                    value < challenge.attendence_goal -> {
                        dynamicLayout.seekBar.progressDrawable =
                            resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_incomplete_drawable
                            )
                        dynamicLayout.seekBar.progressTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.blue)
                            )
                        dynamicLayout.seekBar.progressBackgroundTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.blue)
                            ).withAlpha(75)
                    }
                    value == challenge.attendence_goal -> {
                        dynamicLayout.seekBar.progressDrawable =
                            resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_drawable
                            )
                        dynamicLayout.seekBar.progressTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.green)
                            )
                        dynamicLayout.seekBar.progressBackgroundTintList =
                            ColorStateList.valueOf(
                                this.getColor(R.color.blue)
                            ).withAlpha(75)
                    }
                    else -> {
                        // A zero goal yields remainder 0 instead of dividing by zero.
                        val remainder: Int =
                            if (challenge.attendence_goal == 0) 0 else value % challenge.attendence_goal
                        // Bit trick for a floor modulo. The shifted term is all ones only when
                        // remainder is non-zero and its sign differs from the goal's, and then the
                        // goal is added. For non-negative numbers it equals remainder: 7 with goal
                        // 5 gives 2, while -3 with goal 5 gives -3 + 5 = 2.
                        val checkZeroVal = remainder + (
                                challenge.attendence_goal and (
                                        ((remainder xor challenge.attendence_goal) and
                                                (remainder or (-remainder))) shr ((Int.SIZE_BITS) - 1)
                                        )
                                )

                        // Above the goal, an exact multiple such as 10 of 5 gets the complete
                        // drawable, and any leftover such as 7 of 5 gets the incomplete one; both
                        // keep the dark green colors.
                        if (checkZeroVal == 0) {
                            dynamicLayout.seekBar.progressDrawable =
                                resources.getDrawable(
                                    R.drawable.slider_daily_progress_goal_drawable
                                )
                            dynamicLayout.seekBar.progressTintList =
                                ColorStateList.valueOf(
                                    this.getColor(R.color.ChallengeGreenDark)
                                )
                            dynamicLayout.seekBar.progressBackgroundTintList =
                                ColorStateList.valueOf(
                                    this.getColor(R.color.green)
                                )
                        } else {
                            dynamicLayout.seekBar.progressDrawable =
                                resources.getDrawable(
                                    R.drawable.slider_daily_progress_goal_incomplete_drawable
                                )
                            dynamicLayout.seekBar.progressTintList =
                                ColorStateList.valueOf(
                                    this.getColor(R.color.ChallengeGreenDark)
                                )
                            dynamicLayout.seekBar.progressBackgroundTintList =
                                ColorStateList.valueOf(
                                    this.getColor(R.color.green)
                                )
                        }
                    }
                }
                // Recomputes the same floor remainder, this time for the progress value.
                val checkValue =
                    if (challenge.attendence_goal == 0) 0 else value % challenge.attendence_goal
                val otherValue = checkValue + (
                        challenge.attendence_goal and (
                                ((checkValue xor challenge.attendence_goal) and
                                        (checkValue or (-checkValue))) shr ((Int.SIZE_BITS) - 1)
                                )
                        )
                // A zero remainder covers both value 0 (0%) and exact multiples; value 10 with
                // goal 5 gives 200, which the seek bar is expected to clamp to its maximum. A zero
                // attendence_goal is taken as a zero remainder.
                if (otherValue == 0) {
                    val progress = (value.toDouble() / challenge.attendence_goal.toDouble()) * 100
                    dynamicLayout.seekBar.progress = progress.toInt()
                    binding.dailyProgressDetailView.addView(dynamicLayout.dynamicMainLayout)
                } else {
                    // A non-zero remainder shows only the part toward the next multiple: 7 with
                    // goal 5 gives 2 / 5, which is 40. Below the goal the remainder equals value,
                    // so 3 of 5 shows 60.
                    val progress = (otherValue.toDouble() /
                            challenge.attendence_goal.toDouble()) * 100
                    dynamicLayout.seekBar.progress = progress.toInt()
                    binding.dailyProgressDetailView.addView(dynamicLayout.dynamicMainLayout)
                }
            }
        }
    }

    /**
     * Scrolls the chart so the selected entry is centred, animated over 500 ms, on the axis its
     * data set depends on. Both arguments are dereferenced with !!, so a null entry or highlight
     * throws.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        Log.i("Entry selected", e.toString())
        binding.lineChart.centerViewToAnimated(
            e!!.x, e.y, binding.lineChart.data.getDataSetByIndex(h!!.dataSetIndex).axisDependency, 500
        )
    }

    override fun onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.")
    }

    /**
     * The toolbar up button takes the same path as system back; super is still called and its
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * backPressed sets the result and the exit animation before super.onBackPressed finishes the
     * activity.
     */
    override fun onBackPressed() {
        backPressed()
        super.onBackPressed()
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. A result with no data, or without reloadMyChallenges set to
     * true, changes nothing.
     */
    private val challengeHistoryActivity =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val data = result.data ?: return@registerForActivityResult
            if (data.getBooleanExtra("reloadMyChallenges", false)) {
                isReload = true
                // Both arrays and the inflated rows are cleared before rebuilding, because
                // setupData only appends.
                dailyProgressArray.clear()
                performanceMetricChartDataArray.clear()
                binding.dailyProgressDetailView.removeAllViews()
                // A returned challenge replaces the current one; if the extra is absent, the old
                // challenge is rebuilt from scratch.
                data.getSerializableExtra("myChallengeInfo")?.let {
                    this.challenge = it as MyChallengeInfo
                }
                this.challenge?.let {
                    this.setupData(challenge = it)
                    // Listeners are set again so their lambdas capture the new challenge.
                    this.setupClickData(challenge = it)
                }
                setupUI()
            }
        }

    fun backPressed() {
        // The reload flag is consumed here, so the caller is told at most once that its list needs
        // refreshing.
        if (isReload) {
            val intent = Intent()
            intent.putExtra("reloadMyChallenges", true)
            setResult(Activity.RESULT_OK, intent)
            isReload = false
        }
        finish()
        // Must follow finish() for the back transition to apply.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Deselection is ignored. Builds the y values, truncated to Int, behind a leading 0 at index
     * 0, and the day numbers parsed back from the string keys. For example, points {3:10.5} and
     * {7:12.0} give values [0,10,12] and days [3,7].
     */
    override fun onPerformanceMatrixTabRecyclerClick(
        isSelected: Boolean,
        tripleInfo: Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>
    ) {
        if (isSelected) {
            binding.graphTitle.text = tripleInfo.first
            val dataInfo = tripleInfo.second.first
            val chartData = tripleInfo.third

            /*Graph Y value setup*/
            val pointsArray: ArrayList<Int> = ArrayList()
            val xAxisArray: ArrayList<Int> = ArrayList()
            pointsArray.add(0)
            for (i in chartData) {
                val getIndex: Double = i.getValue(i.keys.first())
                pointsArray.add(getIndex.toInt())
                val getDayLabel: Int = i.keys.first().toInt()
                xAxisArray.add(getDayLabel)
            }
            setupLineChart(
                graphValueList = pointsArray,
                maxYLines = 6,
                graphKeyList = xAxisArray,
                pairFirstValue = dataInfo
            )
        }
    }

    /**
     * graphValueList has one more element than graphKeyList: index 0 is a placeholder that setData
     * skips and the x labels show as 0.
     */
    private fun setupLineChart(
        graphValueList: ArrayList<Int>,
        maxYLines: Int,
        graphKeyList: ArrayList<Int>,
        pairFirstValue: String
    ) {

        // Coming from onPerformanceMatrixTabRecyclerClick, the list always holds the leading 0, so
        // the first branch runs; the unit label appears only when it is non-empty.
        if (graphValueList.isNotEmpty()) {
            if (pairFirstValue.isNotEmpty()) {
                binding.tvAssessmentDay.visibility = View.VISIBLE
                binding.tvRounds.visibility = View.VISIBLE
                binding.tvRounds.text = pairFirstValue
            }
        } else {
            binding.tvRounds.visibility = View.GONE
            binding.tvAssessmentDay.visibility = View.GONE
        }

        binding.lineChart.description.isEnabled = false
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.axisLeft.setDrawGridLines(true)
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawAxisLine(false)
        binding.lineChart.axisLeft.setDrawAxisLine(true)
        binding.lineChart.xAxis.axisLineColor =
            ContextCompat.getColor(this, R.color.grey16)

        // disable scaling and dragging
        binding.lineChart.isDragEnabled = false
        binding.lineChart.setScaleEnabled(false)

        // if disabled, scaling can be done on x- and y-axis separately
        binding.lineChart.setPinchZoom(false)

        /*****Y Max Value Calculation*****/
        var qDayTot = 1
        // Y maximum: above maxYLines it moves to the next multiple of maxYLines strictly above the
        // max, so 14 gives 18 and 12 also gives 18; otherwise it is maxYLines. max() would throw
        // on an empty list.
        val y1 = graphValueList.max()
        if (y1 > maxYLines) {
            qDayTot = y1 + (maxYLines - y1 % maxYLines)
        } else {
            qDayTot = maxYLines
        }
        LogEx.d("Max Val First", "Max Val First $qDayTot")
        /*****Y Max Value Calculation*****/

        /*****X Axis Custom Label Setup*****/
        val xAxis = binding.lineChart.xAxis
        xAxis.setGridLineWidth(1f)
        xAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val labelCount = graphKeyList.size
        // Forced count of one label per day, plus the 0 origin.
        xAxis.setLabelCount(labelCount + 1, true)
        xAxis.setDrawLimitLinesBehindData(true)
        xAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        xAxis.typeface = getAvertaSemiBoldFont(this)
        xAxis.textSize = 10f
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)
        xAxis.axisMinimum = 0f
        // Labels are placed by position, not by day value: days [3,7,14] become labels 0, 3, 7, 14
        // at x 0 to 3, so points are evenly spaced however far apart the days are. The formatter
        // indexes xArray directly, so only x values from 0 to size-1 have a label.
        val xArray = ArrayList<String>()
        xArray.add("0")
        for (i in graphKeyList) {
            xArray.add("$i")
        }
        if (xArray.isNotEmpty()) {
            xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return xArray[value.toInt()]
                }
            }
        }
        /*****X Axis Custom Label Setup*****/

        /*****Y Axis Custom Label Setup*****/
        val leftAxis = binding.lineChart.axisLeft
        leftAxis.setGridLineWidth(1f)
        leftAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)
        // The forced count spreads maxYLines labels evenly from 0 to qDayTot.
        leftAxis.setLabelCount(maxYLines, true)
        leftAxis.axisMaximum = qDayTot.toFloat()
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        leftAxis.textSize = 10f
        leftAxis.typeface = getAvertaSemiBoldFont(this)
        leftAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)
        /*****Y Axis Custom Label Setup*****/
        binding.lineChart.axisRight.isEnabled = false
        binding.lineChart.legend.isEnabled = false

        setData(graphValueList)
    }

    private fun setData(graphValueList: ArrayList<Int>) {
        val values: ArrayList<Entry> = ArrayList()
        val dataCount = graphValueList.size
        values.clear()
        // Index i becomes x value i, matching the position labels from setupLineChart. Index 0 is
        // skipped, so the placeholder is never plotted.
        for (i in 0 until dataCount) {
            if (i > 0) {
                val value = graphValueList[i].toFloat()
                values.add(Entry(i.toFloat(), value))
            }
        }
        val set1: LineDataSet
        // create a dataset and give it a type
        set1 = LineDataSet(values, " ")
        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        // The line is drawn in the secondary color at alpha 150 of 255, and the circles in the
        // opaque color; ColorHelper.secondaryColor must be a string that parseColor accepts.
        set1.color = ColorUtils.setAlphaComponent(
            Color.parseColor(ColorHelper.secondaryColor),
            150
        )
        set1.setCircleColor(Color.parseColor(ColorHelper.secondaryColor))
        set1.setDrawHighlightIndicators(false)
        set1.lineWidth = 2f
        set1.circleRadius = 4f
        set1.setDrawCircles(true)
        set1.setDrawCircleHole(false)
        set1.valueTextSize = 9f
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        dataSets.add(set1) // add the data sets

        // create a data object with the data sets
        val data = LineData(dataSets)

        binding.lineChart.renderer = LineChartRenderer(binding.lineChart, binding.lineChart.animator, binding.lineChart.viewPortHandler, 4)
        binding.lineChart.setYAxisRenderer()

        // set data
        binding.lineChart.data = data
        // Redraws the chart with the new data and axis settings.
        binding.lineChart.invalidate()
    }
}
