/*
 * Renders a list of dated progress rows, each showing a date title above a vertical set of goal
 * lines marked as met or missed. Each list element pairs the title with a list of (met flag, goal
 * text) pairs. onBindViewHolder passes the element to ChildViewHolder.bind, which styles the
 * header and rebuilds the goal lines from scratch using the Activity's inflater and resource
 * colors.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.DailyProgressRowBinding
import com.solvilin.client.databinding.DailyProgressRowDynamicViewBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable

class DailyProgressAdapter(
    private val mContext: Activity,
    private var dailyProgressArrayList: ArrayList<Pair<String, ArrayList<Pair<Boolean, String>>>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only one holder type is ever created, which is what lets onBindViewHolder cast every holder
     * to ChildViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(
            DailyProgressRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dailyProgressArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName = dailyProgressArrayList[position]
        (holder as ChildViewHolder).bind(itemName)
    }

    inner class ChildViewHolder(private val dailyProgressRowBinding: DailyProgressRowBinding) :
        RecyclerView.ViewHolder(dailyProgressRowBinding.root) {
        fun bind(itemName: Pair<String, ArrayList<Pair<Boolean, String>>>) {
            dailyProgressRowBinding.performanceDateTitle.text = itemName.first
            // The icon tint and the circle background both come from ColorHelper.secondaryColor,
            // and Color.parseColor throws IllegalArgumentException if that string is not a
            // parseable color. The background uses alpha 40 of 255, about 16% opacity, so the icon
            // sits on a faint disc of the same hue.
            dailyProgressRowBinding.imageView.imageTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
            dailyProgressRowBinding.performanceImageLayout.setCircleContainedDrawable(
                ColorUtils.setAlphaComponent(
                    Color.parseColor(ColorHelper.secondaryColor),
                    40
                )
            )
            val mData = itemName.second
            val inflater = mContext.layoutInflater
            // Holders are recycled, so the container still holds the previous element's goal
            // lines; without this clear they would pile up across bindings. An empty goal list
            // leaves the container empty.
            dailyProgressRowBinding.progressGoalsDynamicView.removeAllViews()
            for (value in mData) {
                val dynamicView = DailyProgressRowDynamicViewBinding.inflate(
                    inflater,
                    dailyProgressRowBinding.progressGoalsDynamicView,
                    false
                )
                val type = value.second
                dynamicView.title.text = type
                // A true flag puts the booked drawable on the left and tints it green, while false
                // puts the cross drawable there and tints it red. compoundDrawables[0] is the left
                // drawable just set, so the tint reaches that icon.
                if (value.first) {
                    dynamicView.title.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.booked,
                        0,
                        0,
                        0
                    )
                    dynamicView.title.compoundDrawables[0].setTint(
                        ContextCompat.getColor(
                            mContext,
                            R.color.green
                        )
                    )
                } else {
                    dynamicView.title.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_cross_groo,
                        0,
                        0,
                        0
                    )
                    dynamicView.title.compoundDrawables[0].setTint(
                        ContextCompat.getColor(
                            mContext,
                            R.color.red
                        )
                    )
                }
                dailyProgressRowBinding.progressGoalsDynamicView.addView(dynamicView.dynamicMainLayout)
            }
        }
    }
}
