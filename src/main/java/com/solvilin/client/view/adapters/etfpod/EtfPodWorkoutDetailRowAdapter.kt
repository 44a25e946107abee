/*
 * Fills a vertical list with one row per workout session, taken from the list passed at
 * construction. Each row shows calories, average heart rate and two formats of the first class
 * member's start time, and tints its icons with ColorHelper.secondaryColor. A tap on the row is
 * reported to the EtfListener together with that session.
 */
package com.solvilin.client.view.adapters.etfpod

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.databinding.EtfPodWorkoutsHistoryRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertLongTimeToString
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.view.callbacks.EtfListener

class EtfPodWorkoutDetailRowAdapter(
    private val mContext: Activity,
    private val etfPodHistorySessionListInfo: ArrayList<AccuroFitSessionDataInfo>,
    private val etfListener: EtfListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ChildViewHolder(private val etfPodRowBinding: EtfPodWorkoutsHistoryRowBinding) :
        RecyclerView.ViewHolder(etfPodRowBinding.root) {
        fun bind(etfPodHistoryDetails: AccuroFitSessionDataInfo, position: Int) {
            // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is
            // not a recognised colour string, so every bind depends on that value being valid.
            etfPodRowBinding.caloriesTextView.compoundDrawableTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
            etfPodRowBinding.hrAvgTextView.compoundDrawableTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
            etfPodRowBinding.icEtfPodBadge.setColorFilter(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            // Alpha 20 of 255 keeps the secondary colour's RGB at about 8% opacity, giving a faint
            // circular background behind the badge.
            etfPodRowBinding.imageLayout.setCircleContainedDrawable(
                ColorUtils.setAlphaComponent(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    ),
                    20
                )
            )
            // Two decimal places in the default locale, so 123.456 becomes "123.46", or "123,46"
            // where a comma is the decimal mark.
            etfPodRowBinding.caloriesValuesTextView.text =
                String.format("%.2f", etfPodHistoryDetails.totalCalories)
            etfPodRowBinding.hrAvgValueTextView.text = etfPodHistoryDetails.avgHeartRate.toString()
            // Requires at least one entry in classMembers, because index 0 of an empty list throws
            // IndexOutOfBoundsException.
            val dateString = convertLongTimeToString(
                etfPodHistoryDetails.classMembers[0].workoutStartTime, DateFormat.TimeFormat3.value
            )
            // Prefix the class name only when one is present
            etfPodRowBinding.dateValueTextView.text =
                if (etfPodHistoryDetails.className.equals("null", false) || etfPodHistoryDetails.className == null) {
                    // Both a real null and the literal text "null" end up here. The nullable
                    // equals extension returns false for a null receiver, so the == null test
                    // catches that case.
                    dateString
                } else {
                    // For className "Yoga" this gives "Yoga • " followed by the formatted time.
                    etfPodHistoryDetails.className + " \u2022 " + dateString
                }
            etfPodRowBinding.timeTextView.text =
                convertLongTimeToString(
                    etfPodHistoryDetails.classMembers[0].workoutStartTime, DateFormat.DateFormat29.value
                )
            // Each bind replaces the previous listener, so a recycled row reports the session it
            // currently shows.
            etfPodRowBinding.mainLayout.setOnClickListener {

                etfListener.onSelectItem(
                    true,
                    etfPodHistoryDetails
                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(
            EtfPodWorkoutsHistoryRowBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
        val temp = etfPodHistorySessionListInfo[position]
        (holder as ChildViewHolder).bind(temp, position)
    }

    override fun getItemCount(): Int {
        return etfPodHistorySessionListInfo.size
    }

}
