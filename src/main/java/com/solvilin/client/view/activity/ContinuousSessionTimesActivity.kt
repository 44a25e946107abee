/*
 * Lists a continuous session's full schedule. onCreate reads both extras, parses the schedule JSON
 * with Gson into ScheduleDetail objects, and hands the list to ContinuousSessionAdapter. The
 * activity keeps no other state, and leaving by the up arrow or by back plays the back animation.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.ScheduleDetail
import com.solvilin.client.databinding.ActivityContinuousSessionTimesBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.ContinuousSessionAdapter

/**
 * Every day and time of a continuous session (the session detail shows the first three); the
 * schedule comes as JSON in "scheduleDetailContinueSession", the title in "sessionName".
 */
class ContinuousSessionTimesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContinuousSessionTimesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContinuousSessionTimesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        // A missing name leaves the title blank.
        binding.toolbarTitle.text = intent.getStringExtra("sessionName") ?: ""
        setSupportActionBar(binding.toolbar)
        // The anonymous TypeToken keeps the generic element type, so Gson builds ScheduleDetail
        // items rather than maps. A missing extra gives an empty list and an empty screen, while
        // malformed JSON makes fromJson throw.
        val schedule: ArrayList<ScheduleDetail> = intent.getStringExtra("scheduleDetailContinueSession")?.let {
            Gson().fromJson(it, object : TypeToken<ArrayList<ScheduleDetail>>() {}.type)
        } ?: arrayListOf()
        binding.recyclerViewContinuousSession.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewContinuousSession.adapter = ContinuousSessionAdapter(schedule)
    }

    /**
     * The up arrow finishes with the back animation, then the superclass still handles the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) backPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    private fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
