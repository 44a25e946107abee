/*
 * onCreateView sets up the binding and decides from the "bookABuddy" preference whether the tabs
 * appear. It then creates the view model, observes its three LiveData streams, styles the starting
 * tab and requests the bookings. Each list that arrives is stored in bookings, drawn by
 * showBookings and passed to syncCalendar. Switching tabs only filters the stored list again and
 * never triggers a fetch. Other screens can set the "reloadMyBooking" preference to request a
 * fresh fetch the next time this tab is shown or resumed.
 */
package com.solvilin.client.view.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.FragmentMybookingsBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.isPermissionGranted
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.checkMyBookingEventExistsInCalender
import com.solvilin.client.helpers.removeAllEvents
import com.solvilin.client.helpers.updateDashboardEvents
import com.solvilin.client.view.activity.VisitHistoryActivity
import com.solvilin.client.view.adapters.BookingStatusType
import com.solvilin.client.view.adapters.MyBookingsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.MyBookingsViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The My Bookings tab: the member's upcoming bookings by date (their own, those made for a buddy,
 * or all), the way to the visit history, and, with calendar access, the booked sessions kept in
 * the device calendar (the events added last time, stored as CalEvents, are replaced).
 */
class MyBookingsFragment : Fragment() {

    /**
     * The binding is set in onCreateView. onHiddenChanged checks isInitialized because it can run
     * before that.
     */
    private lateinit var binding: FragmentMybookingsBinding
    private lateinit var noDataBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: MyBookingsViewModel
    private var title: String? = null
    /**
     * This holds the latest list from the server, so tab switches can filter again without a new
     * request. It is replaced as a whole, never changed in place.
     */
    private var bookings = ArrayList<MyBookingInfo>()
    /**
     * The default is MyBookings, but onCreateView forces All when the tabs are hidden.
     */
    private var selectedTab = Tab.MyBookings

    private enum class Tab { All, MyBookings, BookedABuddy }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance stores title as a Serializable. Null means the tabMyBookings string is used
        // instead.
        title = arguments?.getSerializable(TITLE) as String?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMybookingsBinding.inflate(inflater, container, false)
        noDataBinding = binding.noInternetNoDataLayout
        val activity = activity as Activity
        binding.myBookings.text = title ?: resources.getString(R.string.tabMyBookings)
        binding.recyclerViewMyBookings.layoutManager = LinearLayoutManager(activity)
        // The tabs are offered only where members can book for a buddy.
        val bookABuddy = PreferenceHelper.defaultPrefs(activity).getBoolean("bookABuddy", false)
        binding.tabsLayout.visibility = if (bookABuddy) View.VISIBLE else View.GONE
        // Without the tabs the user cannot change the filter, so the MyBookings default would hide
        // every booking with a buddyID and leave no way to see them.
        if (!bookABuddy) selectedTab = Tab.All
        binding.allBookingLayout.setOnSingleClickListener { selectTab(Tab.All) }
        binding.myBookingsLayout.setOnSingleClickListener { selectTab(Tab.MyBookings) }
        binding.bookedABuddyLayout.setOnSingleClickListener { selectTab(Tab.BookedABuddy) }
        binding.bookingHistoryLayout.setOnSingleClickListener {
            startActivity(Intent(activity, VisitHistoryActivity::class.java))
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        // The swipe spinner is dismissed at once, and progressBar, driven by isViewLoading, shows
        // the reload instead.
        binding.itemsSwipeToRefresh.setOnRefreshListener {
            binding.itemsSwipeToRefresh.isRefreshing = false
            viewModel.getMyBookings()
        }
        setSecondaryColorContainedButton(activity, noDataBinding.btnTryagain)
        noDataBinding.btnTryagain.setOnSingleClickListener { viewModel.getMyBookings() }

        // The view model is scoped to this fragment. The observers use viewLifecycleOwner, so they
        // are dropped when the view is destroyed and are not added twice when it is rebuilt.
        viewModel = ViewModelProvider(this, MyViewModelFactory(activity.application))[MyBookingsViewModel::class.java]
        viewModel.myBookingLiveData.observe(viewLifecycleOwner) { list ->
            list ?: return@observe
            bookings = list
            // The error layout is hidden first. showBookings opens it again with the empty-state
            // text if the current tab has nothing to show.
            noDataBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            showBookings()
            syncCalendar(list)
        }
        viewModel.isViewLoading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.onMessageError.observe(viewLifecycleOwner) {
            // errorType is read as an ordinal of NetworkErrorType. NoData is turned into an empty
            // list so the tab shows its own no-bookings message rather than a generic error.
            // ServerError opens the logout dialog.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetLayout -> showError(R.drawable.ic_img_noconnection, R.string.noConnection, R.string.noInternetLongText)
                NetworkErrorType.NoDataLayout -> {
                    bookings = arrayListOf()
                    showBookings()
                }
                NetworkErrorType.ServerError -> MethodHelper.logoutDialog(activity, it.msg)
                else -> Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
            }
        }
        // This runs before any data arrives, while bookings is still empty, so the no-bookings
        // message shows until the first list is delivered.
        selectTab(selectedTab)
        viewModel.getMyBookings()
        return binding.root
    }

    private fun selectTab(tab: Tab) {
        selectedTab = tab
        // The selected tab's text uses the configured secondaryColor, parsed as a colour string on
        // each call; the other tabs use grey64.
        fun style(text: TextView, selected: Boolean) {
            if (selected) text.setTextColor(Color.parseColor(ColorHelper.secondaryColor)) else text.setTextColorRes(R.color.grey64)
        }
        style(binding.allBookingTextView, tab == Tab.All)
        style(binding.myBookingsTextView, tab == Tab.MyBookings)
        style(binding.bookedABuddyTextView, tab == Tab.BookedABuddy)
        showBookings()
    }

    private fun showBookings() {
        val activity = activity ?: return
        // An empty buddyID marks the member's own booking. For example, with bookings whose
        // buddyID is "" and "b1", MyBookings shows the first, BookedABuddy shows the second, and
        // All shows both.
        val shown = when (selectedTab) {
            Tab.All -> bookings
            Tab.MyBookings -> bookings.filter { it.buddyID.isEmpty() }
            Tab.BookedABuddy -> bookings.filter { it.buddyID.isNotEmpty() }
        }
        val parameters = SectionParameters.builder().itemResourceId(R.layout.session_section_item)
            .headerResourceId(R.layout.list_section_header).build()
        // A new sectioned adapter is built on every call. groupBy keeps dates in the order they
        // first appear, so there is one section per digitalSessionDate, in the order the server
        // sent them.
        val adapter = SectionedRecyclerViewAdapter()
        shown.groupBy { it.digitalSessionDate }.forEach { (date, list) ->
            adapter.addSection(MyBookingsAdapter(activity, date, list, parameters))
        }
        binding.recyclerViewMyBookings.adapter = adapter
        binding.recyclerViewMyBookings.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
        if (shown.isEmpty()) showError(R.drawable.ic_noclassicon, R.string.noMyBookingsTitle, R.string.noMyBookingsDescription)
    }

    private fun showError(logo: Int, title: Int, description: Int) {
        binding.recyclerViewMyBookings.visibility = View.GONE
        noDataBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noDataBinding.noInternetLogo.setImageResource(logo)
        noDataBinding.noInternetTitle.text = resources.getString(title)
        noDataBinding.noInternetDescription.text = resources.getString(description)
        // Try again is offered only for the no-connection case, which is detected by comparing the
        // logo resource. The purchase layout is always hidden here.
        noDataBinding.btnTryagain.visibility = if (logo == R.drawable.ic_img_noconnection) View.VISIBLE else View.GONE
        noDataBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Replaces the events this tab added to the device calendar last time with the booked sessions
     * now listed, and remembers them (CalEvent rows) for next time. Needs calendar access.
     */
    private fun syncCalendar(list: ArrayList<MyBookingInfo>) {
        val activity = activity ?: return
        // Both read and write access are needed. If either is missing, the device calendar and the
        // stored CalEvent rows are left untouched.
        if (!Manifest.permission.WRITE_CALENDAR.isPermissionGranted(activity) ||
            !Manifest.permission.READ_CALENDAR.isPermissionGranted(activity)) return
        // Only Booked and CheckedIn bookings go to the calendar, so an event for a booking that
        // has moved to another status is removed below and not added again.
        val booked = list.filter { it.bookingStatus == BookingStatusType.Booked.value || it.bookingStatus == BookingStatusType.CheckedIn.value }
        // The stored events are fetched on the io scheduler. On the main thread, each one is
        // removed from the device calendar and the booked sessions are added. Back on io, the
        // stored rows are cleared and replaced with the booked list. Errors are only printed, and
        // the subscription is not kept, so the work finishes even if the view goes away.
        viewModel.getCalEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { old ->
                old.forEach { removeAllEvents(it) }
                // Sessions that checkMyBookingEventExistsInCalender already finds in the calendar
                // are skipped, so the same session never gets a second event.
                booked.filterNot { checkMyBookingEventExistsInCalender(it) }.forEach { updateDashboardEvents(it) }
                viewModel.deleteEvents().andThen(viewModel.insertAllEvent(booked)).subscribeOn(Schedulers.io())
            }
            .subscribe({}, { it.printStackTrace() })
    }

    /** Shown again: reload when a booking changed somewhere else. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Calls for hiding are ignored, and so are calls that arrive before onCreateView has set
        // the binding.
        if (hidden || !this::binding.isInitialized) return
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        if (prefs.getBoolean("reloadMyBooking", false)) {
            // The flag is cleared before the fetch, so each request made by another screen causes
            // only one reload.
            PreferenceHelper.set(prefs, "reloadMyBooking", false)
            viewModel.getMyBookings()
        }
    }

    override fun onResume() {
        super.onResume()
        // onHiddenChanged fires only when a fragment transaction hides or shows this fragment, so
        // resuming (for example, returning from VisitHistoryActivity) runs the same check by hand.
        onHiddenChanged(false)
    }

    companion object {
        const val TAG = "MyBookingsFragment"
        private const val TITLE = "title"

        fun newInstance(title: String?): MyBookingsFragment {
            return MyBookingsFragment().apply {
                arguments = Bundle().apply { putSerializable(TITLE, title) }
            }
        }
    }
}
