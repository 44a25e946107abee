/*
 * Runs the goal screen for one joined challenge, in a mode picked by the launching intent.
 * Choosing mode shows the challenge's goals with their saved selections, then an optional
 * attendance step, and saves both with updateGoals. Daily mode shows only the chosen goals for one
 * day and saves the day's ticks with updateDailyGoals. The adapters write straight into
 * checkedGoals and attendanceGoal, and the click handler reads these back when saving.
 */
package com.solvilin.client.challenges.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.ChGoal
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.adapters.AttendanceGoalsAdapter
import com.solvilin.client.challenges.view.adapters.ChallengeGoalsAdapter
import com.solvilin.client.databinding.ActivitySelectChallengeGoalsBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import org.bson.BsonObjectId
import org.bson.Document

/**
 * A challenge's goals. With [GoalButtonType.Set] or [GoalButtonType.View] the member chooses the
 * goals to work on (up to the challenge's maximum), then, when the challenge offers several, the
 * number of sessions to attend. With [GoalButtonType.Submit] or [GoalButtonType.Edit] the member
 * ticks the chosen goals met on the given day. Saved changes are reported back with
 * reloadMyChallenges.
 */
class ChallengeGoalsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySelectChallengeGoalsBinding
    private val mongoClient: MongoClient by lazy { MongoClient }
    private lateinit var challengeInfo: MyChallengeInfo
    private var goalButtonType = GoalButtonType.Set
    /**
     * Used only in daily mode for the saved ticks and the subtitle, though it is also written into
     * the log text.
     */
    private var day = 1
    /**
     * Next while the goals step leads on to the attendance step, Submit otherwise. Both the button
     * text and the click handler follow it.
     */
    private var submitButtonType = GoalSubmitButtonType.Submit
    /**
     * Maps goal id to ticked. ChallengeGoalsAdapter writes the member's ticks into this same map,
     * and the save reads it back.
     */
    private val checkedGoals = HashMap<String, Boolean>()
    /**
     * Starts as the saved attendance goal and is replaced through AttendanceGoalsAdapter's
     * callback whenever the member picks another.
     */
    private var attendanceGoal = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectChallengeGoalsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // setupIntent must run before setupUI, because setupUI reads the challenge and the mode
        // that setupIntent sets.
        setupIntent()
        setupUI()
        binding.btnChallenge.setOnSingleClickListener { onButtonClicked() }
    }

    private fun setupIntent() {
        // The launcher must put a MyChallengeInfo under "myChallengeInfo", or the cast throws. The
        // mode arrives as an ordinal, so GoalButtonType's constant order must match the
        // launcher's, and an out-of-range value throws.
        challengeInfo = intent.getSerializableExtra("myChallengeInfo") as MyChallengeInfo
        goalButtonType = GoalButtonType.values()[intent.getIntExtra("goalButtonType", GoalButtonType.Set.ordinal)]
        day = intent.getIntExtra("day", 1)
        attendanceGoal = challengeInfo.attendence_goal
    }

    private fun isDailyGoals() = goalButtonType == GoalButtonType.Submit || goalButtonType == GoalButtonType.Edit

    private fun setupUI() {
        binding.challengesHeaderTitle.text = challengeInfo.challenge_title
        setContainedButton(this, binding.btnChallenge)
        binding.rvChallengesGoalsList.layoutManager = LinearLayoutManager(this)
        binding.rvChallengesGoalsList.itemAnimator = DefaultItemAnimator()
        val goals: ArrayList<ChGoal>
        if (isDailyGoals()) {
            // The day's ticks start from what was saved for the day, unticked otherwise.
            val saved = challengeInfo.dailyGoals.firstOrNull { it.day == day }?.goals
            // Only goals chosen earlier are listed, and the adapter's limit equals their number,
            // so any of them can be ticked.
            goals = challengeInfo.goals.filterTo(ArrayList()) { it.isSelected }
            goals.forEach { checkedGoals[it.id] = saved?.get(it.id) == true }
            binding.challengesHeaderSubTitle.text = resources.getString(R.string.labelDailyGoalsDay, day)
            binding.challengesHeaderDesc.text = resources.getString(R.string.labelTickGoalsMet)
            binding.goalsTab.visibility = View.GONE
            binding.attendanceGoalsLayout.visibility = View.GONE
            submitButtonType = GoalSubmitButtonType.Submit
            binding.rvChallengesGoalsList.adapter = ChallengeGoalsAdapter(this, goals, checkedGoals, goals.size)
        } else {
            goals = challengeInfo.goals
            goals.forEach { checkedGoals[it.id] = it.isSelected }
            binding.challengesHeaderSubTitle.text = resources.getString(R.string.labelChooseGoals, challengeInfo.max_goals)
            binding.challengesHeaderDesc.text = challengeInfo.challenge_desc
            binding.rvChallengesGoalsList.adapter =
                ChallengeGoalsAdapter(this, goals, checkedGoals, challengeInfo.max_goals)
            binding.rvAttendanceGoalsList.layoutManager = LinearLayoutManager(this)
            binding.rvAttendanceGoalsList.adapter =
                AttendanceGoalsAdapter(this, challengeInfo.attendance_goals, attendanceGoal) { attendanceGoal = it }
            binding.attendanceHeaderTitle.text = resources.getString(R.string.labelAttendanceGoal)
            binding.attendanceHeaderDesc.text = resources.getString(R.string.labelChooseAttendance)
            showGoalsStep()
        }
        // Daily mode needs this line, because showGoalsStep, which also sets the text, runs only
        // when choosing.
        binding.btnChallenge.text = buttonText()
    }

    private fun buttonText() = resources.getString(
        if (submitButtonType == GoalSubmitButtonType.Next) R.string.btnNext else R.string.btnSubmit
    )

    /** First step: the goals. The attendance step follows when the challenge offers goals to choose from. */
    private fun showGoalsStep() {
        binding.challengeGoalsLayout.visibility = View.VISIBLE
        binding.rvChallengesGoalsList.visibility = View.VISIBLE
        binding.attendanceGoalsLayout.visibility = View.GONE
        binding.rvAttendanceGoalsList.visibility = View.GONE
        binding.completeChallengeGoalsCheckBox.setChecked(false)
        // A challenge with no attendance goals saves straight from this step.
        submitButtonType = if (challengeInfo.attendance_goals.isEmpty()) GoalSubmitButtonType.Submit else GoalSubmitButtonType.Next
        binding.btnChallenge.text = buttonText()
    }

    private fun showAttendanceStep() {
        binding.challengeGoalsLayout.visibility = View.GONE
        binding.rvChallengesGoalsList.visibility = View.GONE
        binding.attendanceGoalsLayout.visibility = View.VISIBLE
        binding.rvAttendanceGoalsList.visibility = View.VISIBLE
        binding.completeChallengeGoalsCheckBox.setChecked(true)
        submitButtonType = GoalSubmitButtonType.Submit
        binding.btnChallenge.text = buttonText()
    }

    private fun onButtonClicked() {
        // Choosing needs at least one ticked goal. Daily mode may save with none ticked, sending
        // every listed goal as false.
        if (!isDailyGoals() && checkedGoals.none { it.value }) {
            Toast.makeText(this, resources.getString(R.string.labelSelectAGoal), Toast.LENGTH_SHORT).show()
            return
        }
        // Next only moves to the attendance step; nothing is saved yet.
        if (submitButtonType == GoalSubmitButtonType.Next) {
            showAttendanceStep()
            return
        }
        // The attendance goal must be one of the offered values. With offers of 8 and 12 and a
        // saved goal of 0, the member is asked to pick one; with no offers, any value passes.
        if (!isDailyGoals() && challengeInfo.attendance_goals.isNotEmpty() && attendanceGoal !in challengeInfo.attendance_goals) {
            Toast.makeText(this, resources.getString(R.string.labelSelectAttendanceGoal), Toast.LENGTH_SHORT).show()
            return
        }
        // Checked before the progress bar shows, so a tap while offline leaves the screen
        // unchanged.
        if (!MethodHelper.isConnectingToInternet()) {
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        val filter = Document()
        filter["_id"] = BsonObjectId(challengeInfo._id)
        if (isDailyGoals()) {
            // The whole ticks map for the day is sent with the record. Edit logs as editing a
            // day's goals, Submit as adding them.
            mongoClient.updateDailyGoals(filter, day, checkedGoals, challengeInfo) { isSuccess ->
                onSaved(
                    isSuccess,
                    if (goalButtonType == GoalButtonType.Edit) Actions.EditDailyGoalClick else Actions.AddDailyGoalClick
                )
            }
        } else {
            val goals = HashMap<String, Any>()
            // Every goal of the challenge gets an entry, false when unticked, so the map names all
            // goals and not only the ticked ones. View logs as editing the goals, Set as adding
            // them.
            challengeInfo.goals.forEach { goals[it.id] = checkedGoals[it.id] == true }
            mongoClient.updateGoals(filter, goals, challengeInfo, attendanceGoal) { isSuccess ->
                onSaved(isSuccess, if (goalButtonType == GoalButtonType.View) Actions.EditGoalClick else Actions.AddGoalClick)
            }
        }
    }

    private fun onSaved(isSuccess: Boolean, action: Actions) {
        // The progress bar hides whether or not the save worked. On failure the screen stays open,
        // so the member can try again.
        binding.progressBar.visibility = View.GONE
        if (!isSuccess) {
            Toast.makeText(this, resources.getString(R.string.labelMongoErrorMessage), Toast.LENGTH_SHORT).show()
            return
        }
        ChallengeUtils.logChallenge(action.value, AppScreen.Goals.value, "${challengeInfo.challenge_title}, $day", "")
        val returnIntent = Intent()
        returnIntent.putExtra("reloadMyChallenges", true)
        // Only a successful save returns RESULT_OK with reloadMyChallenges set; leaving by back
        // sets no such result.
        setResult(RESULT_OK, returnIntent)
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it also steps back from
            // attendance to goals.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Back from the attendance step returns to the goals. */
    override fun onBackPressed() {
        if (!isDailyGoals() && binding.attendanceGoalsLayout.visibility == View.VISIBLE) {
            showGoalsStep()
            return
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
