/*
 * Shows a scrolling list of PendingAgreement items taken from the launching intent's
 * "pendingAgreement" extra. onCreate inflates the view binding and then calls setupIntent before
 * setupUI, because the adapter is built from the list that setupIntent fills. Both the toolbar
 * home button and system back end in backPressed, which finishes with a reverse slide animation.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.solvilin.client.R
import com.solvilin.client.data.response.PendingAgreement
import com.solvilin.client.databinding.ActivityPendingAgreementsBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.PendingAgreementsAdapter

import java.util.ArrayList

class PendingAgreementsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPendingAgreementsBinding
    private lateinit var pendingAgreementsAdapter: PendingAgreementsAdapter
    /**
     * Always assigned in setupIntent, even when the extra is absent. The adapter therefore
     * receives an empty list rather than touching an uninitialized property.
     */
    private lateinit var pendingAgreementsList: ArrayList<PendingAgreement>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPendingAgreementsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        pendingAgreementsList = ArrayList()
        // The elements of the serialized list are added into the list that was just created.
        intent?.getSerializableExtra("pendingAgreement")?.let {
            pendingAgreementsList.addAll(it as ArrayList<PendingAgreement>)
        }
    }

    private fun setupUI() {
        statusBarColor(this, window)

        // The built-in title is blanked so only the toolbarTitle text view shows the heading.
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.pendingAgreementsTitle)

        setSupportActionBar(binding.toolbar)

        // The adapter receives the same list instance that setupIntent filled.
        pendingAgreementsAdapter = PendingAgreementsAdapter(this, pendingAgreementsList)
        binding.rvPendingAgreements.layoutManager = LinearLayoutManager(this)
        binding.rvPendingAgreements.itemAnimator = DefaultItemAnimator()
        binding.rvPendingAgreements.adapter = pendingAgreementsAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        // Home is handled above, and the superclass still processes the item afterwards.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the custom back transition after the default back handling.
        backPressed()
    }

    /**
     * Shared by both back paths. The transition override follows finish so that the closing uses
     * activity_back_in and activity_back_out.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
