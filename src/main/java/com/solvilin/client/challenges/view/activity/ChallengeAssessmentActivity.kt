/*
 * Shows the assessment items of one challenge for a single day, lets the user enter a value for
 * each, and saves them through MongoClient. onCreate reads the challenge, the day and the screen
 * type from the intent. It then fills the dailyAssessments map with that day's stored values, or
 * with empty strings, and builds the list adapter around the same map with this activity as its
 * listener. Each edit comes back through onSelectedAssessment, which merges it into the map and
 * re-checks the submit button. Submitting sends the whole map, logs an action chosen by screen
 * type and returns a result asking the caller to reload.
 */
package com.solvilin.client.challenges.view.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.adapters.ChallengesAssessmentAdapter
import com.solvilin.client.challenges.view.callbacks.AssessmentValueListener
import com.solvilin.client.databinding.ActivityChallengeAssessmentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.hideKeyboard
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import org.bson.BsonObjectId
import org.bson.Document

/**
 * This activity lets the user fill in the daily assessment values of a challenge
 * and saves them.
 *
 */
class ChallengeAssessmentActivity : AppCompatActivity(), AssessmentValueListener {

    /**
     * Inflated in onCreate before any other method touches a view.
     */
    lateinit var binding: ActivityChallengeAssessmentBinding
    /**
     * Only used when the submit button is pressed.
     */
    private val mongoClient: MongoClient by lazy { MongoClient }
    /**
     * Stays null until setupIntent reads it from the intent, and setupUI dereferences it with !!,
     * so the "myChallengeInfo" extra has to be present.
     */
    var challengeInfo: MyChallengeInfo? = null
    /**
     * Overwritten in setupIntent, where a missing "day" extra gives 0, not this default of 1; the
     * value picks the stored daily entry and is sent with the update.
     */
    var day = 1
    /**
     * Replaced only when a "gracePeriod" extra is present; it picks the header title, the logged
     * action and the result extras.
     */
    var screenType = ChallengeAssessmentScreenType.Assessment

    private lateinit var challengeAssessmentAdapter: ChallengesAssessmentAdapter
    /**
     * Set to this activity in onCreate and handed to the adapter, so row edits reach
     * onSelectedAssessment.
     */
    private var assessmentValueListener: AssessmentValueListener? = null
    /**
     * Keyed by assessment id, holding the entered text, where an empty string means not filled;
     * the same map instance is given to the adapter, so both read and write one copy.
     */
    private val dailyAssessments = HashMap<String, String>()

    /**
     * Initiating life cycle method.
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChallengeAssessmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be assigned before setupUI, which passes it to the adapter.
        assessmentValueListener = this
        // Runs first because configure and setupUI read challengeInfo, day and screenType.
        setupIntent()
        // Runs before setupUI so the map is already filled when the adapter receives it.
        configure()
        setupUI()
        setUpClickEvent()
    }

    /**
     * Getting the intent from past activity here.
     *
     */
    private fun setupIntent() {
        // The extra arrives as a Serializable and is cast to MyChallengeInfo.
        intent.getSerializableExtra("myChallengeInfo")?.let { myChallengeInfo ->
            LogEx.d("MyChallengesInfo Assessment Activity", myChallengeInfo.toString())
            challengeInfo = myChallengeInfo as MyChallengeInfo
        }

        val day = intent.getIntExtra("day", 0)
        LogEx.d("Challenges Assessment DAY", day.toString())
        this.day = day
        // Despite its key, this extra can carry any ChallengeAssessmentScreenType value; without
        // it the screen stays in Assessment mode.
        intent.getSerializableExtra("gracePeriod")?.let {
            screenType = it as ChallengeAssessmentScreenType
        }
    }

    /**
     * Updating the UI as per the requirement entire screen depend on challenge data getting from
     * Previous screen.
     *
     */
    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        /**
         * For setting all the UI
         */
        binding.assessmentImageView.imageTintList = ColorStateList.valueOf(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        // An alpha of 20 out of 255 gives a faint circle of the secondary color behind the tinted
        // icon.
        binding.assessmentLayout.setCircleContainedDrawable(
            backgroundColor = ColorUtils.setAlphaComponent(
                Color.parseColor(ColorHelper.secondaryColor), 20
            )
        )

        /**
         * Setting up the recyclerview for lables and values.
         */

        binding.rvChallengeAssessment.layoutManager = LinearLayoutManager(this)
        binding.rvChallengeAssessment.itemAnimator = DefaultItemAnimator()
        // Gets the challenge's assessment list, the listener and the shared map, so rows can show
        // the values seeded in configure.
        challengeAssessmentAdapter = ChallengesAssessmentAdapter(
            this,
            challengeInfo!!.assessments,
            assessmentValueListener,
            dailyAssessments
        )
        binding.rvChallengeAssessment.adapter = challengeAssessmentAdapter
    }

    private fun configure() {
        // The day number is formatted into the subtitle string.
        binding.assessmentSubTitle.text =
            resources.getString(R.string.lableAssessmentDays, day)

        // Only GracePeriod gets the edit-metrics header; Assessment and EditAssessment both show
        // the complete-metrics header.
        when (screenType) {
            ChallengeAssessmentScreenType.GracePeriod -> {
                binding.assessmentHeaderTitle.text =
                    resources.getString(R.string.labelEditMetrics)
            }

            else -> {
                binding.assessmentHeaderTitle.text =
                    resources.getString(R.string.labelCompleteMetrics)
            }
        }

        /**
         * Populating challenge info and dailyAssessment if it is present.
         */
        challengeInfo?.let {
            binding.title.text = it.challenge_title
            // Keeps the stored entries whose day matches; if more than one matches, only the first
            // is used below.
            val dailyAssessment = it.dailyAssessment.filter { assessment -> assessment.day == day }
            for (assessment in it.assessments) {
                // Example: with assessments a and b and a stored entry {a: "5"} for this day, the
                // map becomes {a: "5", b: ""}; with no entry for the day, both become "".
                val isDailyAlreadyFilled = dailyAssessment.isNotEmpty()
                if (isDailyAlreadyFilled) {
                    dailyAssessments[assessment.id] =
                        dailyAssessment.first().assessments[assessment.id] ?: ""
                } else {
                    dailyAssessments[assessment.id] = ""
                }
            }
        }

        /**
         * Checking if button should be enable or disable if we have any data.
         */
        if (isBtnEnable()) {
            // Enabled as soon as any seeded value is non-empty, so a day that was already filled
            // in opens with the button active.
            setContainedButton(this, binding.btnSubmitMetric)
        } else {
            setDisabledButton(this, binding.btnSubmitMetric)
        }
    }

    private fun setUpClickEvent() {
        binding.btnSubmitMetric.setOnSingleClickListener {
            this.hideKeyboard()
            // If no challenge was loaded, the click does nothing.
            challengeInfo?.let { myChallenges ->
                if (isBtnEnable()) {
                    // Connectivity is checked before the progress bar is shown, so offline taps
                    // only show a toast.
                    if (!MethodHelper.isConnectingToInternet()) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.noInternetLongText),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                        val preferences = PreferenceHelper.defaultPrefs(this)
                        val recentSiteId = preferences.getString("recentSiteID", null)
                        val filter = Document()
                        // The update targets the challenge document whose _id matches, wrapped as
                        // a BsonObjectId.
                        filter.put("_id", BsonObjectId(myChallenges._id))
                        // The full map is sent, including empty strings for unfilled items, and
                        // the callback reports success as a boolean.
                        mongoClient.updateDailyAssessment(
                            filter, day, dailyAssessments, myChallenges
                        ) { isSuccess ->
                            if (isSuccess) {

                                // GracePeriod logs HistoryBenchmarkClick without a toast;
                                // EditAssessment and the default show a toast and log
                                // EditBenchmarkClick or AddBenchmarkClick. Each log detail is
                                // "title, day", e.g. "Run, 3".
                                when {
                                    this.screenType == ChallengeAssessmentScreenType.GracePeriod -> {
                                        ChallengeUtils.logChallenge(
                                            Actions.HistoryBenchmarkClick.value,
                                            AppScreen.Assessment.value,
                                            this.challengeInfo?.challenge_title + ", " + this.day,
                                            ""
                                        )
                                    }
                                    this.screenType == ChallengeAssessmentScreenType.EditAssessment -> {
                                        Toast.makeText(
                                            this,
                                            resources.getString(R.string.lableDailyAssessmentUpdated),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        ChallengeUtils.logChallenge(
                                            Actions.EditBenchmarkClick.value,
                                            AppScreen.Assessment.value,
                                            this.challengeInfo?.challenge_title + ", " + this.day,
                                            "")
                                    }
                                    else -> {
                                        Toast.makeText(
                                            this,
                                            resources.getString(R.string.lableDailyAssessmentUpdated),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        ChallengeUtils.logChallenge(
                                            Actions.AddBenchmarkClick.value,
                                            AppScreen.Assessment.value,
                                            this.challengeInfo?.challenge_title + ", " + this.day,
                                            ""
                                        )
                                    }
                                }
                                binding.progressBar.visibility = View.GONE
                                val returnIntent = Intent()
                                // Both branches ask the caller to reload; GracePeriod also sends
                                // the challenge object back.
                                if (screenType == ChallengeAssessmentScreenType.GracePeriod) {
                                    returnIntent.putExtra(
                                        "reloadMyChallenges", true
                                    )
                                    returnIntent.putExtra("myChallengeInfo", challengeInfo)
                                } else {
                                    returnIntent.putExtra("reloadMyChallenges", true)
                                }
                                // The result is set before finish so the calling screen receives
                                // it.
                                setResult(RESULT_OK, returnIntent)
                                finish()
                                overridePendingTransition(
                                    R.anim.activity_back_in,
                                    R.anim.activity_back_out
                                )
                            } else {
                                // On failure the activity stays open with the values still in the
                                // map, so the user can submit again.
                                Toast.makeText(
                                    this,
                                    resources.getString(R.string.labelMongoErrorMessage),
                                    Toast.LENGTH_SHORT
                                ).show()
                                binding.progressBar.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // Reached when every value in the map is empty.
                    Toast.makeText(
                        this,
                        resources.getString(R.string.lablePleaseFillAll),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * This method is used whenever the user has taped on back button
     * @param item : item is the menu item
     *
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow takes the same exit path as the back key; the superclass result
        // is still returned.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This method is for the arrow for navigating back
     * to previous view
     *
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, this adds the keyboard hiding and the back transition
        // animation.
        backPressed()
    }

    /**
     * This method is for the arrow for navigating back
     * to previous view
     *
     */
    fun backPressed() {
        // No result is set on this path, so a caller waiting for one gets a cancel without the
        // reload flag.
        finish()
        this.hideKeyboard()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * We whenever we are get selected value from value edit text we update the value here and
     * Button will we enable if it is required.
     * @param assessmentID : key is a id of assessment and value will be values
     *
     */
    override fun onSelectedAssessment(assessmentID: HashMap<String, String>) {
        // Merges into the shared map: ids that are already present are overwritten, new ids are
        // added and other entries are kept.
        dailyAssessments.putAll(assessmentID)

        /**
         * Checking if button should be enable or disable if we have any data.
         */
        if (isBtnEnable()) {
            // Re-evaluated on every edit, so clearing the last non-empty value disables the button
            // again.
            setContainedButton(this, binding.btnSubmitMetric)
        } else {
            setDisabledButton(this, binding.btnSubmitMetric)
        }
    }

    /**
     * Here we are finding out button enable and disable as per data is available in dictionary
     * @return : TRUE if button should be enable else FALSE.
     *
     */
    private fun isBtnEnable(): Boolean {
        // Returns true at the first non-empty value; an empty map, as with a challenge that has no
        // assessments, gives false.
        for (item: Map.Entry<String, String> in dailyAssessments) {
            if (item.value.isNotEmpty()) {
                return true
            }
        }
        return false
    }
}
