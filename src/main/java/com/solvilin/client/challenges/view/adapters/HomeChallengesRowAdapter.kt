/*
 * Renders each challenge in the list as one row and picks one of three layouts in the row binding
 * from challenge_status: active, pending or attended. onBindViewHolder passes the item to
 * ChildViewHolder.bind, which calls initLayoutChallenge. That method compares today, in the stored
 * time zone, with the challenge start date, derives either the current challenge day or the time
 * left before the start, and sets texts, button styles, button tags and click handlers. Active and
 * attended rows draw a two-slice ring through setPieChart. Pending rows start a CountDownTimer
 * whose ticks call updateTextUI, and assessment screens are opened through the launcher so the
 * caller receives their result.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChStatus
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.activity.ChallengeAssessmentActivity
import com.solvilin.client.challenges.view.activity.ChallengeHistoryActivity
import com.solvilin.client.challenges.view.activity.GoalButtonType
import com.solvilin.client.databinding.HomeChallengesRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getCurrentDateByTimeZone
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.extensions.setContainedButtons
import com.solvilin.client.extensions.setOutlinedButtons
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.io.Serializable
import java.util.Date
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * mContext supplies colours, strings and activity starts; myChallengeArrayList is the row data;
 * homeFragment launches the assessment screen so its result goes back to whoever registered the
 * launcher.
 */
class HomeChallengesRowAdapter(
    val mContext: FragmentActivity,
    private var myChallengeArrayList: ArrayList<MyChallengeInfo>,
    var homeFragment: ActivityResultLauncher<Intent>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Remaining milliseconds of the most recently started countdown, written when a pending row is
     * bound and again on every tick of the current timer.
     */
    private var timeInMilliSeconds: Long = 0
    /**
     * Set to true once a pending row starts its countdown and back to false in that timer's
     * onFinish.
     */
    private var timeWorking = false
    /**
     * The last timer created by startCountDownTimer; the same object is also stored in the row
     * root's tag.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getItemCount(): Int {
        return myChallengeArrayList.size
    }
    companion object{
        const val TAG = "HomeChallengesRowAdapter"
    }

    /**
     * Keeps the generated binding for one row so that bind can hand it, with the item, to the
     * adapter's layout logic.
     */
    inner class ChildViewHolder(private val homeChallengesRowBinding: HomeChallengesRowBinding) :
        RecyclerView.ViewHolder(homeChallengesRowBinding.root) {
        fun bind(myChallengeInfo: MyChallengeInfo) {
            initLayoutChallenge(homeChallengesRowBinding, myChallengeInfo)
        }

    }

    /**
     * viewType is ignored, so every row gets the same binding. Passing false for attachToRoot
     * leaves it to RecyclerView to attach the inflated root.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HomeChallengesRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChildViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns a ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = myChallengeArrayList[position]
        (holder as ChildViewHolder).bind(item)
    }

    /**
     * Runs on every bind, including rebinds of recycled views, so each branch sets visibility on
     * all three top-level layouts. A status that matches none of the three values leaves the view
     * as it was last bound.
     */
    private fun initLayoutChallenge(
        activeAndPendingChallengeHolder: HomeChallengesRowBinding,
        myChallengeInfo: MyChallengeInfo
    ) {
        // A missing time zone preference becomes an empty string, which is then passed to both
        // date helpers below.
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = preferences.getString("timezone", null) ?: ""
        // Today's date as a string in DateFormat13, taken in the stored time zone so it can be
        // compared with the converted start date.
        val currentDate = getCurrentDateByTimeZone(
            DateFormat.DateFormat13.value,
            timeZone
        )
        // The server start date is converted into the same time zone and the same DateFormat13
        // pattern, so both strings parse into comparable Dates.
        val challengeStartDate = myChallengeInfo.challenge_start_date.serverToLocal(
            DateFormat.DateFormat13.value,
            DateFormat.DateFormat13.value,
            timeZone
        )
        // Despite the names, startDate holds the current moment and endDate holds the challenge
        // start. Every comparison and subtraction below relies on that order.
        val startDate: Date = getDate(currentDate, DateFormat.DateFormat13.value)
        val endDate: Date = getDate(challengeStartDate, DateFormat.DateFormat13.value)

        if (myChallengeInfo.challenge_status == ChStatus.Active.value) {
            activeAndPendingChallengeHolder.activeChallengeLayout.visibility = View.VISIBLE
            activeAndPendingChallengeHolder.pendingChallengeLayout.visibility = View.GONE
            activeAndPendingChallengeHolder.completedChallengeLayout.visibility = View.GONE
            activeAndPendingChallengeHolder.challengeName.text =
                myChallengeInfo.challenge_title
            // The status badge gets the same blue at alpha 25 of 255 for both colour arguments,
            // together with 1 and a 12f value.
            setRectangleOutlinedDrawable(
                activeAndPendingChallengeHolder.challengeStatusLayout,
                1,
                ColorUtils.setAlphaComponent(
                    getColorCompat(
                        mContext,
                        R.color.blue
                    ), 25
                ),
                ColorUtils.setAlphaComponent(
                    getColorCompat(
                        mContext,
                        R.color.blue
                    ), 25
                ),
                12f
            )
            activeAndPendingChallengeHolder.challengeStatus.text =
                mContext.resources.getString(R.string.labelActiveText)
            activeAndPendingChallengeHolder.challengeDuration.text =
                myChallengeInfo.challenge_duration.toString() + " " + mContext.resources.getString(R.string.labelChallengeDaysText)
            activeAndPendingChallengeHolder.awardIconLabelView.text =
                mContext.resources.getString(R.string.labelAttendedDailyGoalsText)
            // The achieved slice uses the secondary colour and the other slice uses grey8.
            setPieChart(
                myChallengeInfo,
                activeAndPendingChallengeHolder.pieChart,
                Color.parseColor(ColorHelper.secondaryColor),
                ContextCompat.getColor(
                    mContext,
                    R.color.grey8
                )
            )

            // An active row shows its content only once today is strictly after the start date. On
            // the start date itself, or before it, the else branch hides every section.
            if (startDate.time > endDate.time) {
                activeAndPendingChallengeHolder.contentLayout.visibility = View.VISIBLE
                activeAndPendingChallengeHolder.buttonLayout.visibility = View.VISIBLE
                // This is the 1-based challenge day: whole days elapsed, truncated by Long
                // division, plus one. For example, 2.5 days after the start gives 216,000,000 /
                // 86,400,000 = 2, so the row is on day 3.
                val day = (startDate.time - endDate.time) / (1000 * 60 * 60 * 24) + 1
                // Entries of assessment_days equal to today's day number. The list is non-empty
                // only when today is an assessment day.
                val dailyAssesmentDay =
                    myChallengeInfo.assessment_days.filter { goal -> goal == day.toInt() }
                // The assessment banner appears only when the challenge has assessments, a list of
                // assessment days, and today among those days. Otherwise it is hidden.
                if (myChallengeInfo.assessments.isNotEmpty() && myChallengeInfo.assessment_days.isNotEmpty() && dailyAssesmentDay.isNotEmpty()) {
                    activeAndPendingChallengeHolder.assesmentLayout.visibility = View.VISIBLE
                    // Today's submitted assessment entries, if any. A non-empty result switches
                    // the banner to its greyed "already done" state with an edit button.
                    val assesmentDays =
                        myChallengeInfo.dailyAssessment.filter { goal -> goal.day == day.toInt() }
                    if (assesmentDays.isNotEmpty()) {
                        activeAndPendingChallengeHolder.assesmentTitle.text =
                            "You've Attended your assessment metrics by entering your performance results!"
                        activeAndPendingChallengeHolder.assesmentTitle.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.grey80
                            )
                        )
                        // The icon tint is changed through backgroundTintList, so it is the view's
                        // background that turns grey80.
                        activeAndPendingChallengeHolder.assesmentImage.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.grey80
                                )
                            )
                        activeAndPendingChallengeHolder.btnAssesment.visibility = View.GONE
                        activeAndPendingChallengeHolder.btnEditAssesment.visibility =
                            View.VISIBLE
                        activeAndPendingChallengeHolder.btnEditAssesment.text = "Edit assessment"
                        activeAndPendingChallengeHolder.assesmentLayout.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.grey3)
                        )
                        // The goal section below runs after this block and sets historyButton's
                        // visibility again on every path, so its final state follows the goal
                        // data.
                        activeAndPendingChallengeHolder.goalButton.visibility = View.VISIBLE
                        activeAndPendingChallengeHolder.historyButton.visibility = View.VISIBLE
                    } else {
                        activeAndPendingChallengeHolder.assesmentTitle.text =
                            "Complete your assessment metrics by entering your performance results."
                        activeAndPendingChallengeHolder.assesmentTitle.setTextColor(
                            ContextCompat.getColor(mContext, R.color.white)
                        )
                        activeAndPendingChallengeHolder.btnAssesment.visibility = View.VISIBLE
                        activeAndPendingChallengeHolder.btnEditAssesment.visibility = View.GONE
                        // The label embeds the day number computed above, for example "Complete
                        // day 3 assessment".
                        activeAndPendingChallengeHolder.btnAssesment.text =
                            "Complete day ${day.toString()} assessment"
                        // In the pending-assessment state the outlined button is drawn white on
                        // the assessment background colour, the same colour the banner uses just
                        // below.
                        setOutlinedButtons(
                            mContext,
                            false,
                            activeAndPendingChallengeHolder.btnAssesment,
                            ContextCompat.getColor(mContext, R.color.white),
                            ContextCompat.getColor(mContext, R.color.challengesAssesmentBgColor),
                            ContextCompat.getColor(mContext, R.color.white)
                        )
                        activeAndPendingChallengeHolder.assesmentLayout.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.challengesAssesmentBgColor)
                        )
                        activeAndPendingChallengeHolder.goalButton.visibility = View.VISIBLE
                        activeAndPendingChallengeHolder.historyButton.visibility = View.GONE
                    }
                } else {
                    activeAndPendingChallengeHolder.assesmentLayout.visibility = View.GONE
                }
                // Goal buttons and labels depend on whether the user has picked at least one goal.
                // With none picked, the info panel asks them to set goals.
                if (myChallengeInfo.goals.any { goal -> goal.isSelected }) {
                    activeAndPendingChallengeHolder.infoLayout.visibility = View.GONE
                    // Daily goal entries already recorded for today's day number. An empty list
                    // means nothing has been submitted today.
                    val dailyData = myChallengeInfo.dailyGoals.filter { goal -> goal.day == day.toInt() }
                    if (dailyData.isEmpty()) {
                        activeAndPendingChallengeHolder.goalButton.text = "Submit your data"
                        activeAndPendingChallengeHolder.historyButton.visibility = View.GONE
                        setContainedButtons(
                            mContext,
                            false,
                            activeAndPendingChallengeHolder.goalButton,
                            Color.parseColor(ColorHelper.secondaryColor)
                        )
                        // The button's tag records which action it stands for, as a GoalButtonType
                        // ordinal. It is Submit here, Edit or Set in the other branches.
                        activeAndPendingChallengeHolder.goalButton.tag =
                            GoalButtonType.Submit.ordinal
                        activeAndPendingChallengeHolder.awardIconLabelView.text =
                            "Complete your daily goals to save your progress!"
                    } else {
                        activeAndPendingChallengeHolder.goalButton.text = "Edit your data"
                        // Once today's data exists, the goal button switches from the contained
                        // style to the outlined style, and the history button is shown tinted in
                        // the secondary colour.
                        setOutlinedButtons(
                            mContext,
                            false,
                            activeAndPendingChallengeHolder.goalButton,
                            Color.parseColor(ColorHelper.secondaryColor),
                            ContextCompat.getColor(mContext, R.color.bgColor1),
                            ContextCompat.getColor(mContext, R.color.grey12)
                        )
                        activeAndPendingChallengeHolder.historyButton.visibility = View.VISIBLE
                        activeAndPendingChallengeHolder.goalButton.tag = GoalButtonType.Edit.ordinal
                        activeAndPendingChallengeHolder.historyButton.backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        activeAndPendingChallengeHolder.awardIconLabelView.text =
                            "You have Attended your goals for today!"
                    }
                } else {
                    activeAndPendingChallengeHolder.infoLayout.visibility = View.VISIBLE
                    activeAndPendingChallengeHolder.infoTitle.text =
                        "Your challenge is ready to go. Please set your \ngoals to begin."
                    activeAndPendingChallengeHolder.goalButton.text = "Set your goals"
                    activeAndPendingChallengeHolder.goalButton.tag = GoalButtonType.Set.ordinal
                    activeAndPendingChallengeHolder.historyButton.visibility = View.GONE
                    setContainedButtons(
                        mContext,
                        false,
                        activeAndPendingChallengeHolder.goalButton,
                        Color.parseColor(ColorHelper.secondaryColor)
                    )
                    activeAndPendingChallengeHolder.awardIconLabelView.text =
                        "Complete your daily goals to save your progress!"
                }
                // The handler receives the binding, this adapter, the item and the Long day
                // number. It is replaced on every bind, so it always refers to the row's current
                // item.
                activeAndPendingChallengeHolder.goalButton.setOnSingleClickListener(
                    GoalButtonClickHandler(
                        activeAndPendingChallengeHolder,
                        this,
                        myChallengeInfo,
                        day
                    )
                )
                // History is opened with startActivity rather than the launcher, so no result
                // comes back from it.
                activeAndPendingChallengeHolder.historyButton.setOnSingleClickListener {
                    val historyIntent = Intent(mContext, ChallengeHistoryActivity::class.java)
                    // The cast throws ClassCastException at click time unless MyChallengeInfo
                    // implements Serializable. The same holds for every putExtra below that uses
                    // this cast.
                    historyIntent.putExtra("myChallengeInfo", myChallengeInfo as Serializable)
                    mContext.startActivity(historyIntent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
                // Both assessment buttons build identical intents carrying the item and the day as
                // an Int. They go through homeFragment so the caller's result callback runs when
                // the screen closes.
                activeAndPendingChallengeHolder.btnAssesment.setOnSingleClickListener {
                    val assessmentIntent = Intent(mContext, ChallengeAssessmentActivity::class.java)
                    assessmentIntent.putExtra("myChallengeInfo", myChallengeInfo as Serializable)
                    assessmentIntent.putExtra("day", day.toInt())
                    homeFragment.launch(assessmentIntent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
                activeAndPendingChallengeHolder.btnEditAssesment.setOnSingleClickListener {
                    val assessmentIntent = Intent(mContext, ChallengeAssessmentActivity::class.java)
                    assessmentIntent.putExtra("myChallengeInfo", myChallengeInfo as Serializable)
                    assessmentIntent.putExtra("day", day.toInt())
                    homeFragment.launch(assessmentIntent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            } else {
                // An active challenge whose start has not passed yet shows only its header, with
                // the badge, ring and duration set above.
                activeAndPendingChallengeHolder.assesmentLayout.visibility = View.GONE
                activeAndPendingChallengeHolder.contentLayout.visibility = View.GONE
                activeAndPendingChallengeHolder.infoLayout.visibility = View.GONE
                activeAndPendingChallengeHolder.buttonLayout.visibility = View.GONE
            }
        } else if (myChallengeInfo.challenge_status == ChStatus.Pending.value) {
            activeAndPendingChallengeHolder.activeChallengeLayout.visibility = View.GONE
            activeAndPendingChallengeHolder.completedChallengeLayout.visibility = View.GONE
            activeAndPendingChallengeHolder.pendingChallengeLayout.visibility = View.VISIBLE
            activeAndPendingChallengeHolder.pendingChallengeName.text =
                myChallengeInfo.challenge_title
            activeAndPendingChallengeHolder.yourChallengeStartIn.text =
                mContext.resources.getString(R.string.labelChallengeStartInText)
            activeAndPendingChallengeHolder.setYourGoals.text =
                mContext.resources.getString(R.string.btnSetYourGoals)
            activeAndPendingChallengeHolder.setYourGoals.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // compoundDrawables[0] is the start-side drawable. Calling setTint on it requires the
            // layout to give setYourGoals a left drawable, otherwise the call fails with a
            // NullPointerException.
            activeAndPendingChallengeHolder.setYourGoals.compoundDrawables[0].setTint(
                Color.parseColor(ColorHelper.secondaryColor)
            )
            // Only a challenge that has not started yet, or starts exactly now, gets a countdown
            // and goal button. Later dates leave this part of the view as it was last bound.
            if (startDate.time <= endDate.time) {
                val diff = endDate.time - startDate.time // total remaining in milliseconds
                timeInMilliSeconds = diff
                // Whole days left, truncated; 1.5 days remaining gives 1. This value, not the
                // exact remainder, is what SetYourGoalsClickHandler receives.
                val days = diff / (1000 * 60 * 60 * 24)
                // A difference of exactly zero starts no timer, so the day, hour and minute fields
                // keep whatever they last showed.
                if (timeInMilliSeconds > 0) {
                    // The timer and its remaining time are fields of the adapter, not of the row,
                    // so each pending row bound replaces countDownTimer; the row's own earlier
                    // timer is cancelled first.
                    startCountDownTimer(activeAndPendingChallengeHolder, timeInMilliSeconds)
                    timeWorking = true
                }
                // With at least one goal selected the button offers to view the goals; otherwise
                // it offers to set them. The tag records which of the two applies.
                val dailyGoal = myChallengeInfo.goals.any { goal -> goal.isSelected }
                if (dailyGoal) {
                    activeAndPendingChallengeHolder.setYourGoals.text = mContext.resources.getString(R.string.btnViewYourGoals)
                    activeAndPendingChallengeHolder.setYourGoals.tag = GoalButtonType.View.ordinal
                } else {
                    activeAndPendingChallengeHolder.setYourGoals.text = mContext.resources.getString(R.string.btnSetYourGoals)
                    activeAndPendingChallengeHolder.setYourGoals.tag = GoalButtonType.Set.ordinal
                }
                activeAndPendingChallengeHolder.setYourGoals.setOnSingleClickListener(SetYourGoalsClickHandler(activeAndPendingChallengeHolder, this, myChallengeInfo, days))

            }
        } else if (myChallengeInfo.challenge_status == ChStatus.Attended.value) {
            // The completed layout reuses the active layout's pattern: a badge, here in green at
            // alpha 23 of 255, the duration, a green ring and a single history button.
            activeAndPendingChallengeHolder.activeChallengeLayout.visibility = View.GONE
            activeAndPendingChallengeHolder.pendingChallengeLayout.visibility = View.GONE
            activeAndPendingChallengeHolder.completedChallengeLayout.visibility = View.VISIBLE
            activeAndPendingChallengeHolder.compChallengeName.text =
                myChallengeInfo.challenge_title
            setRectangleOutlinedDrawable(
                activeAndPendingChallengeHolder.compChallengeStatusLayout,
                1,
                ColorUtils.setAlphaComponent(
                    getColorCompat(
                        mContext,
                        R.color.green
                    ), 23
                ),
                ColorUtils.setAlphaComponent(
                    getColorCompat(
                        mContext,
                        R.color.green
                    ), 23
                ),
                12f
            )
            activeAndPendingChallengeHolder.compChallengeStatus.text = "Completed"
            activeAndPendingChallengeHolder.compChallengeDuration.text =
                myChallengeInfo.challenge_duration.toString() + " " + mContext.resources.getString(R.string.labelChallengeDaysText)
            activeAndPendingChallengeHolder.compAwardIconLabelView.text =
                "Congratulations, you have finished this challenge!"
            setPieChart(
                myChallengeInfo,
                activeAndPendingChallengeHolder.compPieChart,
                ContextCompat.getColor(
                    mContext,
                    R.color.green
                ),
                ContextCompat.getColor(
                    mContext,
                    R.color.grey8
                )
            )
            // The only action on a completed row is viewing history, tagged as
            // GoalButtonType.History.
            activeAndPendingChallengeHolder.compGoalButton.text = "View your history"
            activeAndPendingChallengeHolder.compGoalButton.tag = GoalButtonType.History.ordinal
            setOutlinedButtons(
                mContext,
                false,
                activeAndPendingChallengeHolder.compGoalButton,
                Color.parseColor(ColorHelper.secondaryColor),
                ContextCompat.getColor(mContext, R.color.bgColor1),
                ContextCompat.getColor(mContext, R.color.grey12)
            )
            // Same history launch as on active rows; the item travels as a Serializable extra and
            // no result is returned.
            activeAndPendingChallengeHolder.compGoalButton.setOnSingleClickListener {
                val historyIntent = Intent(mContext, ChallengeHistoryActivity::class.java)
                historyIntent.putExtra("myChallengeInfo", myChallengeInfo as Serializable)
                mContext.startActivity(historyIntent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Formats the current date and time with DateFormat13. Unlike getCurrentDateByTimeZone above,
     * LocalDateTime.now() uses the device's default zone, not the stored preference.
     */
    fun currentDate(): String {
        val currentDate = LocalDateTime.now()
        val format = currentDate.format(DateTimeFormatter.ofPattern(DateFormat.DateFormat13.value))
        return format
    }

    /**
     * Draws a ring whose centre shows "achieved /goal" above "Attended". The first slice is the
     * achieved count in fillColor and the second is the goal count in rawColor.
     */
    private fun setPieChart(
        myChallengeInfo: MyChallengeInfo,
        pieChart: PieChart,
        fillColor: Int,
        rawColor: Int
    ) {
        // Clearing first drops any data left on a recycled chart before new entries are set.
        pieChart.clear()
        // For 4 achieved out of 10 the text is "4 /10\nAttended". The first span covers "4 "
        // (length 2), and everything after it is the smaller grey part.
        val firstText = "${myChallengeInfo.attendence_achieved} "
        val secondText = "/${myChallengeInfo.attendence_goal}"
        val thirdText = "\nAttended"
        val totalText = firstText + secondText + thirdText

        val spannableString = SpannableString(totalText)
        spannableString.setSpan(
            RelativeSizeSpan(1.7f),
            0,
            firstText.length,
            0
        )
        // The large bold styling covers only the achieved count and its trailing space.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            firstText.length,
            0
        )
        // From the slash onward the text is drawn at 0.9 times its size and normal weight, in
        // grey64.
        spannableString.setSpan(
            RelativeSizeSpan(0.9f),
            firstText.length,
            spannableString.length,
            0
        )
        spannableString.setSpan(
            StyleSpan(Typeface.NORMAL),
            firstText.length,
            spannableString.length,
            0
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.grey64)),
            firstText.length,
            spannableString.length,
            0
        )
        pieChart.centerText = spannableString
        pieChart.description?.isEnabled = false
        // A hole radius of 90 percent of the chart radius leaves a thin ring around the centre
        // text.
        pieChart.holeRadius = 90f
        pieChart.isTouchEnabled = false
        // The centre text colour applies only where no span sets one, so in practice it colours
        // just the achieved number, which has no ForegroundColorSpan.
        pieChart.setCenterTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.grey80
            )
        )
        pieChart.setHoleColor(
            ContextCompat.getColor(
                mContext,
                R.color.bgColor1
            )
        )
        val l = pieChart.legend
        l?.isEnabled = false
        val yValues: MutableList<PieEntry> = ArrayList()
        val colorArray = ArrayList<Int>()
        // The second slice holds the goal itself, not the remainder. With 4 and 10 the filled
        // slice covers 4 / (4 + 10), about 29 percent of the ring.
        yValues.add(PieEntry(myChallengeInfo.attendence_achieved.toFloat()))
        yValues.add(PieEntry(myChallengeInfo.attendence_goal.toFloat()))
        colorArray.add(fillColor)
        colorArray.add(rawColor)
        // The label is empty, and the legend and slice values are switched off, so only the ring
        // and the centre text are drawn.
        val dataSet = PieDataSet(yValues, "")
        dataSet.colors = colorArray
        val data = PieData(dataSet)
        data.setDrawValues(false)
        pieChart.data = data
        // The 1400 ms ease-in-out animation replays each time the row is bound, for example when
        // it scrolls back into view.
        pieChart.invalidate()
        pieChart.animateY(1400, Easing.EaseInOutQuad)
    }

    /**
     * Cancels the timer stored on this row's root tag, then creates a new timer that ticks every
     * 1000 ms, and stores it in both countDownTimer and the tag.
     */
    private fun startCountDownTimer(
        activeAndPendingChallengeHolder: HomeChallengesRowBinding,
        timeInMilliSeconds: Long
    ) {
        // Replaces the adapter-wide remaining time with this row's value before the timer is built
        // from it.
        this.timeInMilliSeconds = timeInMilliSeconds
        (activeAndPendingChallengeHolder.root.tag as? CountDownTimer)?.cancel()
        countDownTimer = object : CountDownTimer(this.timeInMilliSeconds, 1000) {
            // Only clears the flag; the last values written by onTick stay on screen.
            override fun onFinish() {
                timeWorking = false
            }

            // Every tick writes the remaining time into the adapter-wide field and then redraws
            // this timer's captured row.
            override fun onTick(millisUntilFinished: Long) {
                this@HomeChallengesRowAdapter.timeInMilliSeconds = millisUntilFinished
                // The binding captured here belongs to whichever item created the timer; the row
                // keeps its timer in the root tag so a rebind cancels it.
                updateTextUI(activeAndPendingChallengeHolder, this@HomeChallengesRowAdapter.timeInMilliSeconds)
            }
        }.start()
        // Storing the timer on the root lets the next bind of this same view cancel it at the
        // start of startCountDownTimer.
        activeAndPendingChallengeHolder.root.tag = countDownTimer
    }

    /**
     * Splits milliseconds into whole days, hours modulo 24 and minutes modulo 60, and drops the
     * seconds. For example, 90,061,000 ms gives 1 day, 25 % 24 = 1 hour and 1501 % 60 = 1 minute,
     * shown as "01", "01", "01".
     */
    private fun updateTextUI(
        activeAndPendingChallengeHolder: HomeChallengesRowBinding,
        timeInMilliSeconds: Long
    ) {
        val days = timeInMilliSeconds / (1000 * 60 * 60 * 24)
        val hours = (timeInMilliSeconds / (1000 * 60 * 60)) % 24
        val minutes = (timeInMilliSeconds / (1000 * 60)) % 60
        // Single digits get a leading zero. Values of 100 days or more keep all their digits.
        val timerDay = if (days.toString().length == 1) "0$days" else days.toString()
        val timerHour =
            if (hours.toString().length == 1) "0$hours" else hours.toString()
        val timerMinute =
            if (minutes.toString().length == 1) "0$minutes" else minutes.toString()
        activeAndPendingChallengeHolder.textDay.text = timerDay
        activeAndPendingChallengeHolder.textHour.text = timerHour
        activeAndPendingChallengeHolder.textMinute.text = timerMinute
        // The digits are recoloured with the secondary colour on every tick, together with their
        // text.
        activeAndPendingChallengeHolder.textDay.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        activeAndPendingChallengeHolder.textHour.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        activeAndPendingChallengeHolder.textMinute.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
    }

}
