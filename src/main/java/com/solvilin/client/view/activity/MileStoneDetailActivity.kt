/*
 * Shows every core milestone passed in the launching intent as a four-column grid, under an
 * achieved-count heading. onCreate reads the list once, counts achievements for the title, and
 * hands a sorted copy to MileStoneRowAdapter. Nothing updates the list afterwards.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.CoreMilestonesInfo
import com.solvilin.client.databinding.MilestoneDetailRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.MileStoneRowAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * All the member's core milestones ("MileStoneList"), achieved ones first, four to a row; a tap on
 * an achieved one shows its banner. The header leads to the member's stats.
 */
class MileStoneDetailActivity : AppCompatActivity() {

    private lateinit var binding: MilestoneDetailRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MilestoneDetailRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        // getSerializableExtra returns an untyped value, so the generic cast is unchecked. A
        // missing extra, or one that is not an ArrayList, becomes an empty list and the heading
        // reads 0 of 0.
        @Suppress("UNCHECKED_CAST")
        val milestones = (intent.getSerializableExtra("MileStoneList") as? ArrayList<CoreMilestonesInfo>) ?: arrayListOf()
        val achieved = milestones.count { it.isAchieved }
        binding.headerTitle.text = resources.getString(R.string.milestonesTitle)
        // Example: 3 achieved out of 10 fills the format with 3, then 10.
        binding.mainRowTitle.text = resources.getString(R.string.labelMilestonesAchieved, achieved, milestones.size)
        binding.headerSeeMore.text = resources.getString(R.string.statsTitle)
        binding.headerSeeMore.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.headerSeeMore.setOnSingleClickListener {
            startActivity(Intent(this, StatsActivity::class.java))
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        binding.milestoneRowList.layoutManager = GridLayoutManager(this, 4)
        // sortedByDescending on a Boolean puts true first, and the sort is stable, so achieved and
        // unachieved milestones each keep their incoming order.
        binding.milestoneRowList.adapter =
            MileStoneRowAdapter(this, ArrayList(milestones.sortedByDescending { it.isAchieved }))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
