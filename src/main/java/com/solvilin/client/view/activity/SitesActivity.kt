/*
 * Decodes the site rows, lists them through SiteListAdapter and lets one selection at a time
 * through to sign-up. The adapter reports each tap back through onSelectLocation, which stores or
 * clears the picked site and tells SitesViewModel whether a site is chosen. The view model's
 * validateButton LiveData then turns the next button on or off. When next is tapped, the choice
 * and the counted number of sites go into the default preferences before SignUpActivity starts
 * with the site's country.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteListRowModel
import com.solvilin.client.databinding.ActivitySitechangeScreenBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.SiteListAdapter
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SitesViewModel

/**
 * The sign-up site picker, opened from the landing screen with the site list rows as JSON in
 * "siteList". The picked site becomes the recent site and sign-up opens for it.
 */
class SitesActivity : AppCompatActivity(), GetSelectLocation {

    private lateinit var binding: ActivitySitechangeScreenBinding
    private lateinit var sitesViewModel: SitesViewModel
    /**
     * Computed once in onCreate from the decoded rows; selecting a site never changes it.
     */
    private var siteCount = 0
    /**
     * Empty means nothing is picked; onSelectLocation always sets or clears the three selected
     * fields together.
     */
    private var selectedSiteID = ""
    private var selectedSiteName = ""
    private var selectedSiteCountry = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySitechangeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)
        setSupportActionBar(binding.toolbar)

        sitesViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(SitesViewModel::class.java)
        // The button's look follows the view model, which onSelectLocation updates on every tap.
        sitesViewModel.validateButton.observe(this, Observer {
            if (it) setContainedButton(this, binding.nextBtn) else setDisabledButton(this, binding.nextBtn)
        })
        // The button is disabled up front because the observer only runs once validateButton holds
        // a value.
        setDisabledButton(this, binding.nextBtn)

        // The TypeToken keeps the List element type, which Gson needs to build SiteListRowModel
        // objects rather than maps.
        val rowsType = object : TypeToken<List<SiteListRowModel>>() {}.type
        // A missing "siteList" extra falls back to "[]", which gives an empty list and the no-data
        // layout below.
        val rows: List<SiteListRowModel> = Gson().fromJson(intent.getStringExtra("siteList") ?: "[]", rowsType)
        // Every site sits under its country's states; banners only repeat preferred sites.
        siteCount = rows.filter { it.type == SiteListRowModel.COUNTRY }
            .sumOf { country -> country.country.stateList.orEmpty().sumOf { it.cityList.orEmpty().size } }
        // For siteCount above, one country row whose two states hold 3 and 4 cities gives 7,
        // however many banner rows appear; null state or city lists count as 0. An empty row list
        // hides the bottom bar with the next button.
        if (rows.isEmpty()) {
            binding.noDataLayout.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.GONE
        }
        binding.recyclerViewSites.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSites.itemAnimator = DefaultItemAnimator()
        // The activity is passed both as the context and as the GetSelectLocation callback that
        // receives taps.
        binding.recyclerViewSites.adapter = SiteListAdapter(this, rows, this)

        // This screen is not finished here, so going back from sign-up returns to it with the
        // choice still held.
        binding.nextBtn.setOnSingleClickListener {
            val prefs = PreferenceHelper.defaultPrefs(this)
            // The set operator from PreferenceHelper writes each value under its key;
            // BookingCountDownTimer reads the same "recentSiteID" key as the current site.
            prefs["recentSiteID"] = selectedSiteID
            prefs["siteName"] = selectedSiteName
            prefs["siteCount"] = siteCount
            val intent = Intent(this, SignUpActivity::class.java)
            // Only the country travels as an extra; the ID and name are the preference values
            // written just above.
            intent.putExtra("selectedSiteCountry", selectedSiteCountry)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * The adapter calls this on every select and deselect; a deselect clears all three fields, so
     * a stale site is not kept.
     */
    override fun onSelectLocation(siteID: String, siteName: String, siteCountry: String, isSelected: Boolean) {
        selectedSiteID = if (isSelected) siteID else ""
        selectedSiteName = if (isSelected) siteName else ""
        selectedSiteCountry = if (isSelected) siteCountry else ""
        // The view model's validateButton LiveData is what the observer set up in onCreate
        // watches.
        sitesViewModel.validateButton(isSelected)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) backPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // backPressed runs after the default handling so that the reverse slide animation applies.
        backPressed()
    }

    private fun backPressed() {
        finish()
        // The transition is called after finish so it replaces the default exit animation.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
