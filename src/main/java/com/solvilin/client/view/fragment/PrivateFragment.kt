/*
 * Lists the member's private sessions by date and offers two New Private buttons that open
 * PrivateActivity. loadPrivates hides the no-internet layout and asks the view model for the list.
 * The observers then either draw the list with showPrivates or handle an error. Exactly one of the
 * data or no-data layouts is visible at a time, and each has its own button. A reload can come
 * from the Try again button, a swipe, a site-change result passed in through activityResult, or
 * the "reloadPrivate" preference when the page is shown or resumed.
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
import com.solvilin.client.data.response.PrivateInfo
import com.solvilin.client.databinding.FragmentPrivateBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.PrivateActivity
import com.solvilin.client.view.adapters.PrivateAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PrivateViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/**
 * The Privates page of Explore: the member's upcoming private sessions by date, and New Private,
 * which books one (PrivateActivity).
 */
class PrivateFragment : Fragment() {

    /**
     * The binding is set in onCreateView. onHiddenChanged checks isInitialized because it can run
     * before that.
     */
    private lateinit var binding: FragmentPrivateBinding
    private lateinit var viewModel: PrivateViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPrivateBinding.inflate(inflater, container, false)
        val activity = activity as Activity
        binding.recyclerViewMyPrivates.layoutManager = LinearLayoutManager(activity)
        setContainedButton(activity, binding.btnDataNewPrivate)
        setContainedButton(activity, binding.btnNoDataNewPrivate)
        setSecondaryColorContainedButton(activity, binding.btnTryAgain)
        binding.btnDataNewPrivate.setOnSingleClickListener { newPrivate() }
        binding.btnNoDataNewPrivate.setOnSingleClickListener { newPrivate() }
        binding.btnTryAgain.setOnSingleClickListener { loadPrivates() }
        // The swipe spinner is dismissed at once, and progressBar, driven by isViewLoading, shows
        // the load instead.
        binding.itemsSwipeToRefresh.setOnRefreshListener {
            binding.itemsSwipeToRefresh.isRefreshing = false
            loadPrivates()
        }

        viewModel = ViewModelProvider(this, MyViewModelFactory(activity.application))[PrivateViewModel::class.java]
        // A null emission is ignored, which leaves whatever was drawn before.
        viewModel.myPrivateLiveData.observe(viewLifecycleOwner) { it?.let { showPrivates(it) } }
        viewModel.isViewLoading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.onMessageError.observe(viewLifecycleOwner) {
            // errorType is read as an ordinal of NetworkResponseErrorType. NoConnection hides both
            // list layouts so only the no-internet layout shows. NoData goes through the
            // empty-list path, so the no-data layout with its New Private button appears.
            when (NetworkResponseErrorType.values()[it.errorType]) {
                NetworkResponseErrorType.NoConnection -> {
                    binding.dataLayout.visibility = View.GONE
                    binding.noDataLayout.visibility = View.GONE
                    binding.noInternetLayout.visibility = View.VISIBLE
                }
                NetworkResponseErrorType.NoData -> showPrivates(arrayListOf())
                NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(activity, it.errorDescription)
                else -> Toast.makeText(activity, it.errorDescription, Toast.LENGTH_SHORT).show()
            }
        }
        loadPrivates()
        return binding.root
    }

    private fun newPrivate() {
        startActivity(Intent(activity, PrivateActivity::class.java))
        activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    private fun loadPrivates() {
        // Hiding the no-internet layout first means that Try again or a swipe clears an earlier
        // offline screen before the new result decides which layout to show.
        binding.noInternetLayout.visibility = View.GONE
        viewModel.getMyPrivate()
    }

    private fun showPrivates(privates: ArrayList<PrivateInfo>) {
        val activity = activity ?: return
        val parameters = SectionParameters.builder().itemResourceId(R.layout.session_section_item)
            .headerResourceId(R.layout.list_section_header).build()
        val adapter = SectionedRecyclerViewAdapter()
        // groupBy keeps dates in the order they first appear, so there is one PrivateAdapter
        // section per sessionDate, in server order.
        privates.groupBy { it.sessionDate }.forEach { (date, list) ->
            adapter.addSection(PrivateAdapter(activity, date, list, parameters))
        }
        binding.recyclerViewMyPrivates.adapter = adapter
        binding.dataLayout.visibility = if (privates.isEmpty()) View.GONE else View.VISIBLE
        // Each button layout copies its section's visibility, so only one New Private button is
        // ever visible. For example, an empty list shows noDataLayout and btnNoDataLayout and
        // hides the data pair.
        binding.btnDataLayout.visibility = binding.dataLayout.visibility
        binding.noDataLayout.visibility = if (privates.isEmpty()) View.VISIBLE else View.GONE
        binding.btnNoDataLayout.visibility = binding.noDataLayout.visibility
    }

    /** Results of the screens Explore opened; a site change (2001) reloads the list. */
    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentsConstants.SITE_CHANGE) loadPrivates()
    }

    /** Shown again: reload when something (a booking, a site change) asked for it. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Calls for hiding are ignored, and so are calls that arrive before onCreateView has set
        // the binding.
        if (hidden || !this::binding.isInitialized) return
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        if (prefs.getBoolean("reloadPrivate", false)) {
            // The flag is cleared before loading, so each request made elsewhere causes only one
            // reload.
            PreferenceHelper.set(prefs, "reloadPrivate", false)
            loadPrivates()
        }
    }

    override fun onResume() {
        super.onResume()
        // onHiddenChanged fires only for hide and show transactions, so resuming the fragment runs
        // the same reload check by hand.
        onHiddenChanged(false)
    }

    companion object {
        const val TAG = "PrivateFragment"
    }
}
