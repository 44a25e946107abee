/*
 * Shows a screen that lists workouts. onCreate inflates the view binding and sets it as the
 * content view, then calls setupUI, which reads that binding. setupUI styles the status bar and
 * toolbar, sets up a horizontal period row, builds a fixed list of three AllWorkoutsInfo entries
 * and attaches it through AllWorkoutsListAdapter to a vertical RecyclerView. The toolbar home
 * button and the system back key both go through backPressed, which finishes the activity and
 * plays the back animation.
 */
package com.solvilin.client.view.activity.cms

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.AllWorkoutsInfo
import com.solvilin.client.databinding.ActivityAllWorkoutsBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.cms.AllWorkoutsListAdapter

class AllWorkoutsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAllWorkoutsBinding
    private lateinit var periodArrayList: ArrayList<String>
    private lateinit var allWorkoutsArrayList: ArrayList<AllWorkoutsInfo>
    private lateinit var allWorkoutsListAdapter: AllWorkoutsListAdapter

    companion object {
        const val TAG = "AllWorkoutsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAllWorkoutsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    private fun setupUI() {
        statusBarColor(this, window)
        // Clearing the built-in title leaves toolBarTitle as the only visible heading.
        binding.toolbar.title = ""
        binding.toolBarTitle.text = resources.getString(R.string.allWorkoutsTitle)
        setSupportActionBar(binding.toolbar)
        periodArrayList = arrayListOf<String>().apply {
            add("Most recent")
            add("All categories")
        }
        // The period labels sit in a single horizontal row that is not reversed.
        binding.periodsRecyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )
        binding.periodsRecyclerView.itemAnimator = DefaultItemAnimator()
        // The three entries share a title and subtitle and differ only in their image, so rows are
        // told apart by their picture alone.
        allWorkoutsArrayList = arrayListOf<AllWorkoutsInfo>().apply {
            add(
                AllWorkoutsInfo(
                    R.drawable.workout_image3,
                    "Quick Stretch Back", "Stretching • 40-60 min"
                )
            )
            add(
                AllWorkoutsInfo(
                    R.drawable.workout_image1,
                    "Quick Stretch Back", "Stretching • 40-60 min"
                )
            )
            add(
                AllWorkoutsInfo(
                    R.drawable.workout_image2,
                    "Quick Stretch Back", "Stretching • 40-60 min"
                )
            )

        }
        val layoutManager = LinearLayoutManager(this)
        binding.rvAllWorkoutsList.layoutManager = layoutManager
        binding.rvAllWorkoutsList.itemAnimator = DefaultItemAnimator()
        // The adapter gets this activity as its context together with the list built above.
        allWorkoutsListAdapter = AllWorkoutsListAdapter(
            this,
            allWorkoutsArrayList
        )
        binding.rvAllWorkoutsList.adapter = allWorkoutsListAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item is handled here; every item still reaches the superclass.
        if (item.itemId == android.R.id.home) {
            /*toolbar back button*/
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * finish comes first so that overridePendingTransition applies the back animation to this
     * activity's exit.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
