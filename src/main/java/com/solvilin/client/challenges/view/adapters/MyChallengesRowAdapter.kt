/*
 * Binds a list of MyChallengeInfo to two row layouts: attended items get a completed card, and
 * every other item gets the constructor's view type, whose holder splits active from pending by
 * status at bind time. Active rows work out the challenge day from now and the start, both read in
 * the stored timezone, and show the ring plus that day's assessment and goal buttons; pending rows
 * count down to the start. Every button ends in openGoals, openAssessment or openHistory, which
 * start an intent through the one launcher, so results return to its owner.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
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
import com.solvilin.client.challenges.view.activity.ChallengeAssessmentScreenType
import com.solvilin.client.challenges.view.activity.ChallengeGoalsActivity
import com.solvilin.client.challenges.view.activity.ChallengeHistoryActivity
import com.solvilin.client.challenges.view.activity.GoalButtonType
import com.solvilin.client.challenges.view.callbacks.TimerUpdateListener
import com.solvilin.client.databinding.ActiveAndPendingChallengeRowBinding
import com.solvilin.client.databinding.AttendedChallengeRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.extensions.setContainedButtons
import com.solvilin.client.extensions.setOutlinedButtons
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.io.Serializable
import java.util.Date
import java.util.TimeZone

/**
 * One row per challenge of a group: pending and active challenges (with the day's goals and
 * assessment, or the countdown to the start), or attended ones. The screens the rows open report
 * back through [launcher]; a finished countdown is told to [timerUpdateListener]. In a horizontal
 * list each row takes the list's width, one card per page.
 */
class MyChallengesRowAdapter(
    private val recyclerView: RecyclerView,
    private val mContext: Activity,
    private val viewType: Int,
    private val myChallengeArrayList: ArrayList<MyChallengeInfo>,
    private val launcher: ActivityResultLauncher<Intent>,
    private val timerUpdateListener: TimerUpdateListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "MyChallengesRowAdapter"
        /**
         * Milliseconds in one day (86,400,000), the divisor for the challenge day, the days until
         * the start and the countdown's days field.
         */
        private const val DAY = 1000L * 60 * 60 * 24
    }

    override fun getItemCount(): Int {
        return myChallengeArrayList.size
    }

    /**
     * Attended items always get ChStatus.Attended.ordinal and all others the constructor's
     * viewType, so that value must differ from the attended ordinal or every row would get the
     * attended layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (myChallengeArrayList[position].challenge_status == ChStatus.Attended.value) {
            ChStatus.Attended.ordinal
        } else {
            viewType
        }
    }

    /**
     * The layout follows the type alone: the attended ordinal inflates the attended row, and any
     * other value the active-and-pending row, which handles both statuses.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = if (viewType == ChStatus.Attended.ordinal) {
            AttendedViewHolder(AttendedChallengeRowBinding.inflate(inflater, parent, false))
        } else {
            ActiveAndPendingViewHolder(ActiveAndPendingChallengeRowBinding.inflate(inflater, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = myChallengeArrayList[position]
        when (holder) {
            is ActiveAndPendingViewHolder -> holder.bind(item)
            is AttendedViewHolder -> holder.bind(item)
        }
    }

    /**
     * Shows either the active card or the pending countdown for one item; boundInfo keeps the last
     * item so the row can rebuild its countdown after being reattached.
     */
    inner class ActiveAndPendingViewHolder(private val binding: ActiveAndPendingChallengeRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The running countdown, or null after a detach; a non-null value stops the attach
         * listener from rebinding.
         */
        private var countDownTimer: CountDownTimer? = null
        private var boundInfo: MyChallengeInfo? = null

        init {
            // Timers stop when the row leaves the window so off-screen rows don't tick or fire
            // onFinish. On reattach a non-active item is bound again, which computes the time left
            // afresh from the clock rather than resuming the old timer.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val info = boundInfo
                    // Active items never run a timer, so only pending ones need rebinding, and
                    // only once a bind has set boundInfo.
                    if (countDownTimer == null && info != null && info.challenge_status != ChStatus.Active.value) {
                        bind(info)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
            })
        }

        fun bind(myChallengeInfo: MyChallengeInfo) {
            // Cancels the countdown of whatever item this recycled row showed before, so it can't
            // keep updating these views or report that item's start.
            countDownTimer?.cancel()
            boundInfo = myChallengeInfo
            val timeZone = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("timezone", null) ?: ""
            // Now and the start are both read in the site's timezone, as the challenge lists do.
            val currentDate = getDate(
                Date().getDateStringInUTC(DateFormat.DateFormat33.value)
                    .getDateInLocalFormatFromUTC(DateFormat.DateFormat33.value, timeZone),
                DateFormat.DateFormat33.value
            )
            val startDate = getDate(
                myChallengeInfo.challenge_start_date.getDateInLocalFormatFromUTC(DateFormat.DateFormat33.value, timeZone),
                DateFormat.DateFormat33.value
            )
            // Everything that isn't active, pending included, takes the countdown branch; attended
            // items never reach here because they get the other holder.
            if (myChallengeInfo.challenge_status == ChStatus.Active.value) {
                binding.activeChallengeLayout.visibility = View.VISIBLE
                binding.pendingChallengeLayout.visibility = View.GONE
                binding.challengeName.text = myChallengeInfo.challenge_title
                // The status badge uses blue at alpha 25 of 255 for both colour arguments, with
                // the 12f radius.
                setRectangleOutlinedDrawable(
                    binding.challengeStatusLayout, 1,
                    ColorUtils.setAlphaComponent(getColorCompat(mContext, R.color.blue), 25),
                    ColorUtils.setAlphaComponent(getColorCompat(mContext, R.color.blue), 25),
                    12f
                )
                binding.challengeStatus.text = mContext.resources.getString(R.string.labelActiveText)
                binding.challengeDuration.text =
                    myChallengeInfo.challenge_duration.toString() + " " + mContext.resources.getString(R.string.labelChallengeDaysText)
                setPieChart(
                    myChallengeInfo, binding.pieChart,
                    Color.parseColor(ColorHelper.secondaryColor), ContextCompat.getColor(mContext, R.color.grey8)
                )
                // Rows stay collapsed to the ring until now is past the start; equal times count
                // as not started.
                if (currentDate.time > startDate.time) {
                    // Day 1 is the start day: whole days elapsed since the start, plus one.
                    val day = ((currentDate.time + TimeZone.getDefault().getOffset(currentDate.time) - startDate.time -
                            TimeZone.getDefault().getOffset(startDate.time)) / DAY + 1).toInt()
                    binding.contentLayout.visibility = View.VISIBLE
                    bindAssessment(myChallengeInfo, day)
                    bindGoals(myChallengeInfo, day)
                } else {
                    // These layouts may have been shown by an earlier bind of this recycled row,
                    // so each is hidden explicitly.
                    binding.assessmentLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.GONE
                    binding.infoLayout.visibility = View.GONE
                    binding.buttonLayout.visibility = View.GONE
                }
            } else {
                binding.activeChallengeLayout.visibility = View.GONE
                binding.pendingChallengeLayout.visibility = View.VISIBLE
                binding.pendingChallengeName.text = myChallengeInfo.challenge_title
                binding.yourChallengeStartIn.text = mContext.resources.getString(R.string.labelChallengeStartInText)
                binding.setYourGoals.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                // Negative once the start has passed while the status is still not active; the
                // fields then show 00 and no timer is started.
                val remaining = startDate.time - currentDate.time
                updateTextUI(remaining.coerceAtLeast(0))
                if (remaining > 0) {
                    // Ticks each second though only minutes show, so the minute field changes
                    // within a second of the boundary. onFinish only fires if the row stays
                    // attached until the start, since a detach cancels the timer.
                    countDownTimer = object : CountDownTimer(remaining, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            updateTextUI(millisUntilFinished)
                        }

                        override fun onFinish() {
                            timerUpdateListener?.updateChallenges(myChallengeInfo)
                        }
                    }.start()
                }
                // Goals can be chosen before the start, and seen once chosen.
                if (myChallengeInfo.goals.any { it.isSelected }) {
                    binding.setYourGoals.text = mContext.resources.getString(R.string.btnViewYourGoals)
                    binding.setYourGoals.tag = GoalButtonType.View.ordinal
                } else {
                    binding.setYourGoals.text = mContext.resources.getString(R.string.btnSetYourGoals)
                    binding.setYourGoals.tag = GoalButtonType.Set.ordinal
                }
                // The day sent is the whole days until the start, remaining / DAY: 36 hours left
                // gives 1, under a day away gives 0, and a start more than a day past gives a
                // negative value.
                binding.setYourGoals.setOnSingleClickListener {
                    openGoals(myChallengeInfo, binding.setYourGoals.tag as Int, (remaining / DAY).toInt())
                }
            }
        }

        /**
         * The assessment shows on the assessment days only: submit it, or edit it once submitted.
         */
        private fun bindAssessment(myChallengeInfo: MyChallengeInfo, day: Int) {
            // The early return hides all three views but leaves listeners from an earlier bind
            // attached to the hidden buttons.
            if (myChallengeInfo.assessments.isEmpty() || !myChallengeInfo.assessment_days.contains(day)) {
                binding.assessmentLayout.visibility = View.GONE
                binding.btnAssesment.visibility = View.GONE
                binding.btnEditAssesment.visibility = View.GONE
                return
            }
            binding.assessmentLayout.visibility = View.VISIBLE
            // A dailyAssessment entry for this day counts as submitted, so only the edit button
            // shows; otherwise only the submit button shows, restyled on each bind.
            if (myChallengeInfo.dailyAssessment.any { it.day == day }) {
                binding.assesmentTitle.text =
                    "You've Attended your assessment metrics by entering your performance results!"
                binding.assesmentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.grey80))
                binding.btnAssesment.visibility = View.GONE
                binding.btnEditAssesment.visibility = View.VISIBLE
                binding.btnEditAssesment.text = "Edit assessment"
            } else {
                binding.assesmentTitle.text =
                    "Complete your assessment metrics by entering your performance results."
                binding.btnAssesment.visibility = View.VISIBLE
                binding.btnEditAssesment.visibility = View.GONE
                binding.btnAssesment.text = "Complete day $day assessment"
                setOutlinedButtons(
                    mContext, false, binding.btnAssesment,
                    ContextCompat.getColor(mContext, R.color.white),
                    ContextCompat.getColor(mContext, R.color.challengesAssesmentBgColor),
                    ContextCompat.getColor(mContext, R.color.white)
                )
            }
            // Both listeners are replaced on every bind with this item and day, whichever button
            // is visible, so a recycled row never opens another challenge's screen.
            binding.btnAssesment.setOnSingleClickListener {
                openAssessment(myChallengeInfo, day, ChallengeAssessmentScreenType.Assessment)
            }
            binding.btnEditAssesment.setOnSingleClickListener {
                openAssessment(myChallengeInfo, day, ChallengeAssessmentScreenType.EditAssessment)
            }
        }

        /**
         * Without goals the member is asked to set them; with goals, to submit the day's progress,
         * or edit it once submitted (which also offers the history).
         */
        private fun bindGoals(myChallengeInfo: MyChallengeInfo, day: Int) {
            // Shown explicitly because the not-started branch of bind hides the button layout on
            // this recycled row.
            binding.buttonLayout.visibility = View.VISIBLE
            binding.goalButton.visibility = View.VISIBLE
            // Goals count as chosen when any goal is selected. A dailyGoals entry for this day
            // counts as today's data being submitted, which switches Submit to Edit and shows
            // history.
            if (myChallengeInfo.goals.any { it.isSelected }) {
                binding.infoLayout.visibility = View.GONE
                if (myChallengeInfo.dailyGoals.none { it.day == day }) {
                    binding.goalButton.text = "Submit your data"
                    binding.goalButton.tag = GoalButtonType.Submit.ordinal
                    binding.historyButton.visibility = View.GONE
                    setContainedButtons(mContext, false, binding.goalButton, Color.parseColor(ColorHelper.secondaryColor))
                    binding.awardIconLabelView.text = "Complete your daily goals to save your progress!"
                } else {
                    binding.goalButton.text = "Edit your data"
                    binding.goalButton.tag = GoalButtonType.Edit.ordinal
                    binding.historyButton.visibility = View.VISIBLE
                    binding.historyButton.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    setOutlinedButtons(
                        mContext, false, binding.goalButton, Color.parseColor(ColorHelper.secondaryColor),
                        ContextCompat.getColor(mContext, R.color.bgColor1), ContextCompat.getColor(mContext, R.color.grey12)
                    )
                    binding.awardIconLabelView.text = "You have Attended your goals for today!"
                }
            } else {
                binding.infoLayout.visibility = View.VISIBLE
                binding.infoTitle.text = "Your challenge is ready to go. Please set your \ngoals to begin."
                binding.goalButton.text = "Set your goals"
                binding.goalButton.tag = GoalButtonType.Set.ordinal
                binding.historyButton.visibility = View.GONE
                setContainedButtons(mContext, false, binding.goalButton, Color.parseColor(ColorHelper.secondaryColor))
                binding.awardIconLabelView.text = "Complete your daily goals to save your progress!"
            }
            // The tag is read at click time, so openGoals receives the Set, Submit or Edit value
            // chosen above.
            binding.goalButton.setOnSingleClickListener {
                openGoals(myChallengeInfo, binding.goalButton.tag as Int, day)
            }
            // Attached even while the history button is hidden; it opens history for this item
            // only.
            binding.historyButton.setOnSingleClickListener { openHistory(myChallengeInfo) }
        }

        /** Splits the time left into days, hours and minutes, two digits at least. */
        private fun updateTextUI(timeInMilliSeconds: Long) {
            // For example, 90,061,000 ms (1 d 1 h 1 min 1 s) shows 01, 01, 01. The days field is
            // not capped, so 100 days shows 100, and seconds are dropped.
            binding.textDay.text = "%02d".format(timeInMilliSeconds / DAY)
            binding.textHour.text = "%02d".format((timeInMilliSeconds / (1000 * 60 * 60)) % 24)
            binding.textMinute.text = "%02d".format((timeInMilliSeconds / (1000 * 60)) % 60)
            binding.textDay.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.textHour.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.textMinute.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        }
    }

    /**
     * Attended rows have no timer: a green Completed badge, the ring in green, and one button that
     * always opens the history.
     */
    inner class AttendedViewHolder(private val binding: AttendedChallengeRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(myChallengeInfo: MyChallengeInfo) {
            binding.challengeName.text = myChallengeInfo.challenge_title
            setRectangleOutlinedDrawable(
                binding.challengeStatusLayout, 1,
                ColorUtils.setAlphaComponent(getColorCompat(mContext, R.color.green), 23),
                ColorUtils.setAlphaComponent(getColorCompat(mContext, R.color.green), 23),
                12f
            )
            binding.challengeStatus.text = "Completed"
            binding.challengeDuration.text =
                myChallengeInfo.challenge_duration.toString() + " " + mContext.resources.getString(R.string.labelChallengeDaysText)
            binding.awardIconLabelView.text = "Congratulations, you have finished this challenge!"
            setPieChart(
                myChallengeInfo, binding.pieChart,
                ContextCompat.getColor(mContext, R.color.green), ContextCompat.getColor(mContext, R.color.grey8)
            )
            binding.goalButton.text = "View your history"
            // The tag isn't read for this row; the click below goes straight to history.
            binding.goalButton.tag = GoalButtonType.History.ordinal
            setOutlinedButtons(
                mContext, false, binding.goalButton, Color.parseColor(ColorHelper.secondaryColor),
                ContextCompat.getColor(mContext, R.color.bgColor1), ContextCompat.getColor(mContext, R.color.grey12)
            )
            binding.goalButton.setOnSingleClickListener { openHistory(myChallengeInfo) }
        }
    }

    /**
     * The three openers share one pattern: the challenge goes as a Serializable under
     * myChallengeInfo, the intent starts through launcher so its owner gets the result, and the
     * animations are overridden right after so they apply to that transition.
     */
    private fun openGoals(myChallengeInfo: MyChallengeInfo, goalButtonType: Int, day: Int) {
        val intent = Intent(mContext, ChallengeGoalsActivity::class.java)
        intent.putExtra("myChallengeInfo", myChallengeInfo as Serializable)
        // goalButtonType is a GoalButtonType ordinal taken from a button tag, and day is the
        // challenge day or, from a pending row, the whole days until the start.
        intent.putExtra("goalButtonType", goalButtonType)
        intent.putExtra("day", day)
        launcher.launch(intent)
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * The screen type is put under the key gracePeriod; rows send Assessment or EditAssessment
     * with the row's challenge day.
     */
    private fun openAssessment(myChallengeInfo: MyChallengeInfo, day: Int, screenType: ChallengeAssessmentScreenType) {
        val intent = Intent(mContext, ChallengeAssessmentActivity::class.java)
        intent.putExtra("myChallengeInfo", myChallengeInfo as Serializable)
        intent.putExtra("day", day)
        intent.putExtra("gracePeriod", screenType)
        launcher.launch(intent)
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    private fun openHistory(myChallengeInfo: MyChallengeInfo) {
        val intent = Intent(mContext, ChallengeHistoryActivity::class.java)
        intent.putExtra("myChallengeInfo", myChallengeInfo as Serializable)
        launcher.launch(intent)
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * The ring shows attended sessions against the goal, with "achieved /goal Attended" in its
     * centre.
     */
    private fun setPieChart(myChallengeInfo: MyChallengeInfo, pieChart: PieChart, fillColor: Int, rawColor: Int) {
        // Clears what a recycled row drew before, since the chart view is reused.
        pieChart.clear()
        // With 3 achieved of 10 the text is '3 /10' then 'Attended' on a new line; '3 ', with its
        // trailing space, is drawn 1.7 times larger and bold, and the rest 0.9 times in grey64.
        val firstText = "${myChallengeInfo.attendence_achieved} "
        val spannableString = SpannableString(firstText + "/${myChallengeInfo.attendence_goal}" + "\nAttended")
        spannableString.setSpan(RelativeSizeSpan(1.7f), 0, firstText.length, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, firstText.length, 0)
        spannableString.setSpan(RelativeSizeSpan(0.9f), firstText.length, spannableString.length, 0)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.grey64)),
            firstText.length, spannableString.length, 0
        )
        pieChart.centerText = spannableString
        pieChart.description?.isEnabled = false
        // A hole of 90 percent of the radius leaves a thin ring; touch, description and legend are
        // off, so the chart is display only.
        pieChart.holeRadius = 90f
        pieChart.isTouchEnabled = false
        pieChart.setCenterTextColor(ContextCompat.getColor(mContext, R.color.grey80))
        pieChart.setHoleColor(ContextCompat.getColor(mContext, R.color.bgColor1))
        pieChart.legend?.isEnabled = false
        // Two slices, achieved and what is left of the goal, floored at zero: 3 of 10 gives 3 and
        // 7, and 12 of 10 gives 12 and 0, a full ring.
        val entries = arrayListOf(
            PieEntry(myChallengeInfo.attendence_achieved.toFloat()),
            PieEntry((myChallengeInfo.attendence_goal.toFloat() - myChallengeInfo.attendence_achieved.toFloat()).coerceAtLeast(0f))
        )
        val dataSet = PieDataSet(entries.toMutableList(), "")
        dataSet.colors = arrayListOf(fillColor, rawColor)
        val data = PieData(dataSet)
        data.setDrawValues(false)
        pieChart.data = data
        pieChart.invalidate()
        // The ring animates over 1400 ms on every bind, including rebinds of a row already on
        // screen.
        pieChart.animateY(1400, Easing.EaseInOutQuad)
    }
}
