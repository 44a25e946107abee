/*
 * Shows a screen that lists audio items. onCreate inflates the view binding and sets it as the
 * content view before it calls setupUI, which needs that binding in place. setupUI styles the
 * status bar and toolbar, builds a fixed list of three AllAudiosInfo entries and gives that list
 * to AllAudiosListAdapter on a vertical RecyclerView. The toolbar home button and the system back
 * key both end in backPressed, which closes the screen with a custom exit animation.
 */
package com.solvilin.client.view.activity.cms

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.AllAudiosInfo
import com.solvilin.client.databinding.ActivityAllAudiosBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.cms.AllAudiosListAdapter

class AllAudiosActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAllAudiosBinding
    private lateinit var periodArrayList: ArrayList<String>
    private lateinit var allAudiosArrayList: ArrayList<AllAudiosInfo>
    private lateinit var allAudiosListAdapter: AllAudiosListAdapter

    companion object {
        const val TAG = "AllAudiosActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAllAudiosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    private fun setupUI() {
        statusBarColor(this, window)
        // Blank out the toolbar's own title so only the custom toolBarTitle text view shows the
        // heading.
        binding.toolbar.title = ""
        binding.toolBarTitle.text = resources.getString(R.string.allAudiosTitle)
        setSupportActionBar(binding.toolbar)
        periodArrayList = arrayListOf<String>().apply {
            add("Most recent")
            add("All categories")
        }
        // The period labels scroll as one horizontal row, left to right because reverseLayout is
        // false.
        binding.periodsRecyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )
        binding.periodsRecyclerView.itemAnimator = DefaultItemAnimator()
        // Fixed entries in display order; the adapter gets this same list, so this order is the
        // order on screen.
        allAudiosArrayList = arrayListOf<AllAudiosInfo>().apply {
            add(AllAudiosInfo(R.drawable.audio_image3, "Discover Happiness", "by Jordan Reyes"))
            add(AllAudiosInfo(R.drawable.audio_image1, "Be Present", "by Jordan Reyes"))
            add(AllAudiosInfo(R.drawable.audio_image2, "Letting Go", "by Jordan Reyes"))
        }
        val layoutManager = LinearLayoutManager(this)
        binding.rvAllAudiosList.layoutManager = layoutManager
        binding.rvAllAudiosList.itemAnimator = DefaultItemAnimator()
        allAudiosListAdapter = AllAudiosListAdapter(
            this,
            allAudiosArrayList
        )
        binding.rvAllAudiosList.adapter = allAudiosListAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home case still falls through to the superclass, and that result is what gets
        // returned.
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

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
