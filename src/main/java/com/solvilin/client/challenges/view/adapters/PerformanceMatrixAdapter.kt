/*
 * Shows one card per day tuple, building each card's lines at bind time by inflating one row per
 * assessment into the card's dynamic container. Each card also decides from todayDay and the
 * challenge's grace period whether its edit icon shows. The icon opens the assessment screen for
 * that day through the shared launcher, so the result returns to its owner.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.activity.ChallengeAssessmentActivity
import com.solvilin.client.challenges.view.activity.ChallengeAssessmentScreenType
import com.solvilin.client.databinding.DailyProgressRowDynamicViewBinding
import com.solvilin.client.databinding.PerformanceMatrixRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.io.Serializable

/**
 * One row per assessment day: its date, then each assessment's name with the value entered and
 * its unit (each a shown flag, the name, and the value and unit), and the day number. A day's
 * values can be edited from the day itself until the challenge's grace period after it has passed.
 */
class PerformanceMatrixAdapter(
    private val mContext: Activity,
    private val assessmentDataArrayList: ArrayList<Triple<String, ArrayList<Triple<Boolean, String, Pair<String, String>>>, Int>>,
    private val challenge: MyChallengeInfo,
    private val launcher: ActivityResultLauncher<Intent>,
    private val todayDay: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(PerformanceMatrixRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return assessmentDataArrayList.size
    }

    /**
     * Unchecked cast: onCreateViewHolder only ever creates ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildViewHolder).bind(assessmentDataArrayList[position])
    }

    inner class ChildViewHolder(private val performanceMatrixRowBinding: PerformanceMatrixRowBinding) :
        RecyclerView.ViewHolder(performanceMatrixRowBinding.root) {

        fun bind(dayData: Triple<String, ArrayList<Triple<Boolean, String, Pair<String, String>>>, Int>) {
            performanceMatrixRowBinding.performanceTitle.text = dayData.first
            performanceMatrixRowBinding.imageView.imageTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
            // The icon circle uses the secondary colour at alpha 40 of 255.
            performanceMatrixRowBinding.performanceImageLayout.setCircleContainedDrawable(
                ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 40)
            )
            // Rows are recycled, so the previous day's lines are cleared first.
            performanceMatrixRowBinding.performanceMatrixDynamicView.removeAllViews()
            for (assessment in dayData.second) {
                // Inflated against the container for its layout params but not attached; addView
                // below attaches it.
                val line = DailyProgressRowDynamicViewBinding.inflate(
                    mContext.layoutInflater, performanceMatrixRowBinding.performanceMatrixDynamicView, false
                )
                line.title.text = assessment.second
                // An empty value shows a dash; otherwise value and unit, e.g. 72 and kg give '72
                // kg'.
                line.fastValue.text = if (assessment.third.first.isEmpty()) "-" else "${assessment.third.first} ${assessment.third.second}"
                // Lines whose flag is false are still added, only hidden.
                line.dynamicMainLayout.visibility = if (assessment.first) View.VISIBLE else View.GONE
                performanceMatrixRowBinding.performanceMatrixDynamicView.addView(line.dynamicMainLayout)
            }
            val day = dayData.third
            // Editable from the day itself through grace-period days later: with todayDay 10 and a
            // grace period of 2, days 8 to 10 are editable, day 7 is too old and day 11 is still
            // ahead.
            val editable = day <= todayDay && todayDay - day <= challenge.assessment_grace_period
            performanceMatrixRowBinding.editImageLayout.visibility = if (editable) View.VISIBLE else View.GONE
            // The listener is attached even when the icon is hidden, and always sends GracePeriod
            // as the screen type under the key gracePeriod.
            performanceMatrixRowBinding.editImageLayout.setOnSingleClickListener {
                val intent = Intent(mContext, ChallengeAssessmentActivity::class.java)
                intent.putExtra("myChallengeInfo", challenge as Serializable)
                intent.putExtra("day", day)
                intent.putExtra("gracePeriod", ChallengeAssessmentScreenType.GracePeriod)
                launcher.launch(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }
}
