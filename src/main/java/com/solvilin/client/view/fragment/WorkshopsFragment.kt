/*
 * Fetches workshop sessions through SessionsViewModel and shows them in a sectioned list, one
 * section per date, with loading, empty and no-connection states. onCreateView binds the views,
 * creates the view model, subscribes to its list, loading and error LiveData, and then starts the
 * first load. Results reach showWorkshops, which builds a fresh adapter each time. Reloads come
 * from the try-again button, from an OK site-change result passed to activityResult, and from the
 * reloadWorkshop preference flag, which onHiddenChanged and onResume read and clear.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.FragmentWorkshopsBinding
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BrandDisplayType
import com.solvilin.client.view.adapters.WorkshopsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionsViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/**
 * The Workshops page of Explore: the site's workshops of the next six months, one section per
 * date.
 */
class WorkshopsFragment : Fragment() {

    /**
     * Set in onCreateView; onHiddenChanged can run before that, hence its isInitialized check.
     */
    private lateinit var binding: FragmentWorkshopsBinding
    private lateinit var viewModel: SessionsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWorkshopsBinding.inflate(inflater, container, false)
        val activity = activity as Activity
        binding.recyclerViewWorkShops.layoutManager = LinearLayoutManager(activity)
        setSecondaryColorContainedButton(activity, binding.btnTryAgain)
        binding.btnTryAgain.setOnSingleClickListener { loadWorkshops() }

        // Must be assigned before loadWorkshops runs below, since that call uses it.
        viewModel = ViewModelProvider(this, MyViewModelFactory(activity.application))[SessionsViewModel::class.java]
        // Null lists are ignored; observers tied to viewLifecycleOwner stop when the view is
        // destroyed.
        viewModel.sessionsListLiveData.observe(viewLifecycleOwner) { it?.let { showWorkshops(it) } }
        viewModel.isViewLoading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.onMessageError.observe(viewLifecycleOwner) {
            // errorType is used as an index into the enum's declared order, so a value outside
            // that range throws.
            when (NetworkResponseErrorType.values()[it.errorType]) {
                NetworkResponseErrorType.NoConnection -> {
                    binding.recyclerViewWorkShops.visibility = View.GONE
                    binding.recordNotFoundLayout.visibility = View.GONE
                    binding.noInternetLayout.visibility = View.VISIBLE
                }
                // No data goes through the same empty-state path as an empty result.
                NetworkResponseErrorType.NoData -> showWorkshops(arrayListOf())
                NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(activity, it.errorDescription)
                else -> Toast.makeText(activity, it.errorDescription, Toast.LENGTH_SHORT).show()
            }
        }
        loadWorkshops()
        return binding.root
    }

    private fun loadWorkshops() {
        // Hidden before each request so a retry clears it; a repeated NoConnection error shows it
        // again.
        binding.noInternetLayout.visibility = View.GONE
        viewModel.getWorkShopsList(SESSION_CATEGORY)
    }

    private fun showWorkshops(workshops: ArrayList<SessionInfo>) {
        val activity = activity ?: return
        // The integer resource picks the row layout: a value equal to Normal's ordinal gives the
        // standard item, and any other value gives the alternative one.
        val item = if (resources.getInteger(R.integer.sessionDisplay) == BrandDisplayType.Normal.ordinal) {
            R.layout.session_section_item
        } else {
            R.layout.groo_workshops_list_child
        }
        val parameters = SectionParameters.builder().itemResourceId(item).headerResourceId(R.layout.list_section_header).build()
        // A fresh adapter replaces the old sections instead of appending to them. groupBy keeps
        // keys in first-appearance order, so sessions dated [A, A, B] give section A with two
        // rows, then B with one.
        val adapter = SectionedRecyclerViewAdapter()
        // the list comes ordered by date and time
        workshops.groupBy { it.digitalSessionDate }.forEach { (date, list) ->
            adapter.addSection(WorkshopsAdapter(activity, date, ArrayList(list), parameters))
        }
        binding.recyclerViewWorkShops.adapter = adapter
        // An empty list hides the list and shows the not-found layout with the no-workshops text.
        binding.recyclerViewWorkShops.visibility = if (workshops.isEmpty()) View.GONE else View.VISIBLE
        binding.recordNotFoundLayout.visibility = if (workshops.isEmpty()) View.VISIBLE else View.GONE
        binding.noDataTextView.text = resources.getString(R.string.noWorkshopsDescription)
    }

    /** Results of the screens Explore opened; a site change (2001) reloads the list. */
    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentsConstants.SITE_CHANGE) loadWorkshops()
    }

    /** Shown again: reload when something (a booking, a site change) asked for it. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden or before the view exists, the flag stays set, so a later show or resume
        // can act on it.
        if (hidden || !this::binding.isInitialized) return
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        if (prefs.getBoolean("reloadWorkshop", false)) {
            // Cleared before loading, so each set flag causes one reload.
            PreferenceHelper.set(prefs, "reloadWorkshop", false)
            loadWorkshops()
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes false, so the flag is checked on every resume even while hidden; only the binding
        // check can stop it.
        onHiddenChanged(false)
    }

    companion object {
        const val TAG = "WorkshopsFragment"
        const val SESSION_CATEGORY = "workshop"
    }
}
