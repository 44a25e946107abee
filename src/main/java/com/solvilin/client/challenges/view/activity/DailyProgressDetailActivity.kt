/*
 * Shows a challenge's day-by-day record as one of two lists, picked by the integer screen type in
 * the launching intent: daily goal completion or performance-metric assessments. onCreate reads
 * the challenge and screen type, then setupUI fills the toolbar, checks connectivity and calls
 * setupData. setupData turns the challenge's goals, daily goals and assessment records into nested
 * pairs and triples for a RecyclerView adapter. The assessment adapter receives a result launcher;
 * when a launched screen reports a reload, the challenge is replaced, isReload is set and the
 * whole UI is rebuilt. isReload stays set until back navigation, which returns the updated
 * challenge to the caller as the activity result.
 */
package com.solvilin.client.challenges.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.adapters.DailyProgressAdapter
import com.solvilin.client.challenges.view.adapters.PerformanceMatrixAdapter
import com.solvilin.client.databinding.ActivityDailyProgressDetailBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DailyProgressDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDailyProgressDetailBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private var challenge: MyChallengeInfo? = null
    /**
     * Compared against ContentType ordinals in setupUI and setupData; a value matching neither
     * ordinal leaves the title unset and no adapter attached.
     */
    private var screenType: Int = -1
    /**
     * One entry per listed day: the formatted date, then (completed, goal name) pairs. Assigned
     * only in the daily-progress branch of setupData, so reading it before that branch runs would
     * throw.
     */
    private lateinit var dailyProgressTextDataArray: java.util.ArrayList<kotlin.Pair<String, java.util.ArrayList<kotlin.Pair<Boolean, String>>>>
    /**
     * Set when a launched screen reports updated data; while set, every setupUI call shows the
     * update snackbar and backPressed returns the challenge to the caller. Cleared only in
     * backPressed.
     */
    private var isReload: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyProgressDetailBinding.inflate(
            layoutInflater
        )
        // Binds the error layout's views from the same root view, so both bindings point into one
        // hierarchy.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.getRoot())
        setContentView(binding.root)
        // The intent must be read before setupUI, because the title and the data branch both
        // depend on screenType and challenge.
        setupIntent()


        setupUI()

        setUpClickEvents()

    }

    private fun setupIntent() {
        // A missing challenge extra yields null, which makes setupUI skip setupData; a missing
        // screenType defaults to 0.
        this.challenge =
            intent.getSerializableExtra("myChallengeInfo") as MyChallengeInfo?
        this.screenType = intent.getIntExtra("screenType", 0)
    }

    private fun setupUI() {
        statusBarColor(this, window)

        binding.toolbar.setTitle("")
        setSupportActionBar(binding.toolbar)
        if (screenType == ContentType.DailyProgressText.ordinal)
            binding.toolBarTitle.setText(resources.getString(R.string.labelDailyProgressDetails))
        else if (screenType == ContentType.PerformanceMetricText.ordinal)
            binding.toolBarTitle.setText(resources.getString(R.string.labelPerformanceMetricsDetails))
       // Shown on each setupUI call while isReload holds, including calls from the retry button.
       if(isReload) MethodHelper.challengeSnackBarPopup(
            binding.cl1,
            layoutInflater,
            this,
            resources.getString(R.string.labelAssessmentUpdated),
            R.color.green,
            R.color.grey0
        )

        // Offline, the list is hidden and only the retry button can re-enter setupUI; online, the
        // list is shown first, and setupData may still swap it for the no-data view.
        if (!MethodHelper.isConnectingToInternet()) {
            showNoInternetView()
        } else {
            binding.recyclerViewNewChallenge.setVisibility(View.VISIBLE)
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.setVisibility(View.GONE)
            if (challenge != null) {
                setupData(challenge!!)
            }

        }
    }

    private fun setupData(challenge: MyChallengeInfo) {
        // Both dates are built from strings in the DateFormat33 pattern after conversion into the
        // stored timezone; when no timezone is stored, an empty string is passed instead.
        val timeZone = PreferenceHelper.defaultPrefs(OFSApplication.context)
            .getString("timezone", null) ?: ""
        val todayDate = getDate(
            Date().getDateStringInUTC(DateFormat.DateFormat33.value).getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timeZone),
            DateFormat.DateFormat33.value
        )
        val challengeStartDate = getDate(
            challenge.challenge_start_date.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timeZone),
            DateFormat.DateFormat33.value
        )
        // The device's default zone, used only for the offset terms in the day count, separate
        // from the stored timezone used in the conversions above.
        val zone = TimeZone.getDefault()
        if (screenType == ContentType.DailyProgressText.ordinal) {
            var selectedGoals = false
            for (g in challenge.goals) {
                if (g.isSelected) {
                    selectedGoals = true
                    break
                }
            }
            // With no selected goal there is nothing to list, so the no-data view replaces the
            // list and no adapter is set.
            if (!selectedGoals) {
                showNoDataView()
                return
            }
            var todayDay = 1
            try {
                if (todayDate >= challengeStartDate) {
                    // Day numbers are 1-based: the whole days elapsed since the start date plus
                    // one. With a start of the 1st and today the 3rd, 2 days have passed, so
                    // todayDay is 3. The zone offsets are added so that a daylight-saving change
                    // between the dates does not make the span an hour shorter or longer.
                    todayDay = ((todayDate.time + zone.getOffset(todayDate.time) - challengeStartDate.time -
                            zone.getOffset(challengeStartDate.time)) / (1000 * 60 * 60 * 24)).toInt() + 1
                    challenge.challenge_duration
                } else {
                    // When today precedes the start date, todayDay becomes the full duration, so
                    // every day of the challenge is listed. If the calculation throws, todayDay
                    // stays at 1.
                    todayDay = challenge.challenge_duration
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Caps the count so days past the end are not listed; with a duration of 30 and 40
            // days elapsed, 30 rows are built.
            if (todayDay > challenge.challenge_duration) todayDay =
                challenge.challenge_duration

            dailyProgressTextDataArray = ArrayList()
            for (i in 1..todayDay) {
                val format1 = SimpleDateFormat(
                    DateFormat.DateFormat33.value,
                    Locale.ENGLISH
                )
                val dayCalendar = Calendar.getInstance()
                // Day i is the start date plus i - 1 calendar days, so day 1 is the start date
                // itself; adding on a Calendar keeps the local date steady across daylight-saving
                // changes.
                dayCalendar.time = challengeStartDate
                dayCalendar.add(Calendar.DAY_OF_MONTH, i - 1)
                val formattedDate = format1.format(dayCalendar.time)
                val date = formattedDate.convertDate(
                    DateFormat.DateFormat33.value,
                    DateFormat.DateFormat30.value
                )

                // Records whose day equals i; if several share the day, only the first is used
                // below.
                val list_dailyGoals1 = challenge.dailyGoals.filter {
                    it.day == i
                }
                if (list_dailyGoals1.isNotEmpty()) {
                    val dailyProgressTextData = ArrayList<Pair<Boolean, String>>()
                    for (data in list_dailyGoals1.first().goals) {
                        val getGoalName = challenge.goals.filter {
                            it.id == data.key
                        }
                        // first() throws NoSuchElementException when a daily-goal key matches no
                        // goal id, which would crash the screen.
                        val goalName = getGoalName.toCollection(java.util.ArrayList()).first().name
                        dailyProgressTextData.add(Pair(data.value, goalName))
                    }
                    // The key is 1 for unmet goals and 0 for met ones, so descending order puts
                    // unmet goals first; the sort is stable, so the earlier order holds within
                    // each group.
                    val sorData = dailyProgressTextData.sortedByDescending { if (it.first) 0 else 1 }.toCollection(
                        java.util.ArrayList()
                    )
                    dailyProgressTextDataArray.add(Pair(date, sorData))

                } else {
                    // With no record for the day, every selected goal is listed as not done.
                    val dailyProgressTextData = ArrayList<Pair<Boolean, String>>()

                    for (g in challenge.goals) {
                        if (g.isSelected) {
                            dailyProgressTextData.add(Pair(false, g.name))
                        }
                    }
                    // Descending on 0 for a goal named exactly Workout and 1 for any other moves
                    // Workout to the end: Workout, Water, Sleep becomes Water, Sleep, Workout.
                    val sorData = dailyProgressTextData.sortedByDescending { if (it.second == "Workout") 0 else 1 }.toCollection(
                        java.util.ArrayList()
                    )
                    dailyProgressTextDataArray.add(Pair(date, sorData))

                }
            }
            LogEx.d("dailyProgressTextDataArray", "dailyProgressTextDataArray=" + dailyProgressTextDataArray)

            binding.recyclerViewNewChallenge.setVisibility(View.VISIBLE)
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.setVisibility(View.GONE)
            // A new layout manager and adapter are attached on each rebuild, so a reload replaces
            // the whole list rather than updating it.
            val layoutManager = LinearLayoutManager(this)
            binding.recyclerViewNewChallenge.setLayoutManager(layoutManager)
            binding.recyclerViewNewChallenge.setItemAnimator(DefaultItemAnimator())
            val adapter = DailyProgressAdapter(
                this,
                dailyProgressTextDataArray
            )
            binding.recyclerViewNewChallenge.setAdapter(adapter)
        } else if (screenType == ContentType.PerformanceMetricText.ordinal) {
            // Each row is (formatted date, assessment lines, day number); each line is (flag,
            // assessment name, (value, unit)), and this branch sets the flag to true on every
            // line.
            val assessmentData = java.util.ArrayList<Triple<String, java.util.ArrayList<Triple<Boolean, String, Pair<String, String>>>, Int>>()
            // Same day count as the daily branch: a throw leaves 1, a date before the start gives
            // the duration, and the result is capped at the duration.
            var todayDay = 1
            try {
                if (todayDate >= challengeStartDate)
                    todayDay = ((todayDate.time + zone.getOffset(todayDate.time) - challengeStartDate.time -
                            zone.getOffset(challengeStartDate.time)) / (1000 * 60 * 60 * 24)).toInt() + 1
                else todayDay = challenge.challenge_duration
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (todayDay > challenge.challenge_duration)
                todayDay = challenge.challenge_duration
            // Only the challenge's assessment days produce rows, in the order they are stored.
            for (da in challenge.assessment_days) {
                val format1 = SimpleDateFormat(
                    DateFormat.DateFormat33.value,
                    Locale.ENGLISH
                )
                val dayCalendar = Calendar.getInstance()
                dayCalendar.setTime(challengeStartDate)
                dayCalendar.add(Calendar.DAY_OF_MONTH, da - 1)
                val date = format1.format(dayCalendar.time)
                val date1 = date.convertDate(
                    DateFormat.DateFormat33.value,
                    DateFormat.DateFormat30.value
                )

                val list_dailyGoals2 = challenge.dailyAssessment.filter {
                    it.day == da
                }
                if (list_dailyGoals2.isEmpty()) {
                    // Days without recorded assessments are only listed once they have been reached
                    if (todayDay >= da) {
                        val assessmentData1 =
                            java.util.ArrayList<Triple<Boolean, String, Pair<String, String>>>()
                        for (assessment in challenge.assessments) {
                            assessmentData1.add(
                                Triple(
                                    true,
                                    assessment.name,
                                    Pair("", assessment.unit)
                                )
                            )

                        }

                        assessmentData.add(Triple(date1, assessmentData1, da))
                    }
                } else {
                    // Lines follow the challenge's assessment order; with several records for one
                    // day, each assessment gets one line per record, with an empty value where
                    // that record lacks the assessment's id.
                    val assessmentData1 = ArrayList<Triple<Boolean, String, Pair<String, String>>>()
                    for (assessment in challenge.assessments) {
                        for (data in list_dailyGoals2) {

                            val filteredData = data.assessments.filterKeys {
                                it == assessment.id
                            }
                            if (filteredData.isEmpty())
                                assessmentData1.add(
                                    Triple(
                                        true,
                                        assessment.name,
                                        Pair("", assessment.unit)
                                    )
                                )
                            for (vv in filteredData) {
                                var valuesOfAssessment = vv.value
                                if (vv.value.isEmpty())
                                    valuesOfAssessment = ""
                                assessmentData1.add(
                                    Triple(
                                        true,
                                        assessment.name,
                                        Pair(valuesOfAssessment, assessment.unit)
                                    )
                                )

                            }
                        }

                    }
                    // Days that have recorded data are listed whether or not todayDay has reached
                    // them.
                    assessmentData.add(Triple(date1, assessmentData1, da))
                }
            }
            binding.recyclerViewNewChallenge.setVisibility(View.VISIBLE)
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.setVisibility(View.GONE)
            val layoutManager = LinearLayoutManager(this)
            binding.recyclerViewNewChallenge.setLayoutManager(layoutManager)
            binding.recyclerViewNewChallenge.setItemAnimator(DefaultItemAnimator())
            // The adapter gets the result launcher, so screens it opens can report back here,
            // together with todayDay as computed above.
            val adapter = PerformanceMatrixAdapter(
                this, assessmentData, challenge, dailyProgressDetailActivity,
                todayDay
            )
            binding.recyclerViewNewChallenge.setAdapter(adapter)

        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. The challenge is replaced only when the result carries one,
     * but isReload is set and setupUI rerun whenever reloadMyChallenges is true.
     */
    private val dailyProgressDetailActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            if (data != null && data.getBooleanExtra("reloadMyChallenges", false)) {
                if (data.getSerializableExtra("myChallengeInfo") != null)
                challenge =
                    data.getSerializableExtra("myChallengeInfo") as MyChallengeInfo
                isReload = true
                setupUI()
            }
        }

    private fun setUpClickEvents() {
        // Retry reruns the whole setupUI, checking connectivity again and rebuilding the list.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener { setupUI() }
    }

    private fun showNoInternetView() {
        // Replaces the list with the error layout set up for the offline case, including the retry
        // button's style and text.
        binding.recyclerViewNewChallenge.setVisibility(View.GONE)
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.setVisibility(View.VISIBLE)
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.setText(resources.getString(R.string.noConnection))
        noInternetNoDataLayoutBinding.noInternetDescription.setText(resources.getString(R.string.noInternetLongText))
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.setText(resources.getString(R.string.btnTryAgain))
        noInternetNoDataLayoutBinding.purchasePackageLayout.setVisibility(View.GONE)
    }

    private fun showNoDataView() {
        binding.recyclerViewNewChallenge.setVisibility(View.GONE)
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.setVisibility(View.VISIBLE)
        noInternetNoDataLayoutBinding.btnTryagain.setVisibility(View.GONE)
        noInternetNoDataLayoutBinding.purchasePackageLayout.setVisibility(View.GONE)
        // Layout params are in pixels, so the logo is 100 by 100 px whatever the screen density.
        noInternetNoDataLayoutBinding.noInternetLogo.getLayoutParams().height = 100
        noInternetNoDataLayoutBinding.noInternetLogo.getLayoutParams().width = 100
        noInternetNoDataLayoutBinding.noInternetLogo.setScaleType(ImageView.ScaleType.FIT_XY)
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_alert_challenge)
        // Color.parseColor throws IllegalArgumentException if secondaryColor is not a parseable
        // color string.
        noInternetNoDataLayoutBinding.noInternetLogo.setColorFilter(
            Color.parseColor(
                ColorHelper.secondaryColor
            )
        )
        noInternetNoDataLayoutBinding.noInternetTitle.setText(resources.getString(R.string.labelNoGoalsSet))
        noInternetNoDataLayoutBinding.noInternetDescription.setText(resources.getString(R.string.labelGoalsNotSet))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home runs the same result-and-finish path as the back button.
        if (item.itemId == android.R.id.home) backPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The result has to be set before the default handling finishes the activity
        backPressed()
        super.onBackPressed()
    }

    fun backPressed() {
        // A result is set only after a reload, so the caller gets the updated challenge; clearing
        // isReload means a second call does not set it again.
        if(isReload){
            val intent = Intent()
            intent.putExtra("reloadMyChallenges", true)
            intent.putExtra("myChallengeInfo", challenge as Serializable?)
            setResult(Activity.RESULT_OK, intent)
            isReload = false
        }
        finish()
        // Applied right after finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

}
