/*
 * Keeps the day's full session list (sessionsList) apart from the list the adapter shows
 * (shownSessions), so filters always narrow the whole day rather than the last result. Flow: a
 * date tap, retry or reload calls loadSessions; renderSessions stores the answer and either shows
 * it or hands it to the view model to filter; filtered results come back through
 * onGrooFilterLiveData into showSessions. Choices live in selectedFilters, which is shared with
 * the filter sheet and rewritten by the filters screen result. showFilterCounts mirrors its sizes
 * on the buttons. Filter options come from a separate fetch and are read only when a sheet opens.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.FilterInfo
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SessionFilterInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.FragmentClassesBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getNextDateFromADate
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.SessionsAdapter
import com.solvilin.client.view.callbacks.SessionListViewResultsListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionsViewModel

/**
 * The Classes page of Explore: the site's classes of one day, picked on a strip of the next two
 * weeks, narrowed by the filters (class, instructor, room, time of day) or by the filters screen.
 */
class ClassesFragment : Fragment(), SessionListViewResultsListener {

    /**
     * Set in onCreateView; onHiddenChanged checks isInitialized before using it.
     */
    private lateinit var binding: FragmentClassesBinding
    /**
     * Obtained in setupViewModel, scoped to this fragment.
     */
    private lateinit var viewModel: SessionsViewModel
    /**
     * Every session of the selected day as last loaded. Filtering always starts from this list.
     */
    private val sessionsList = ArrayList<SessionInfo>()
    /**
     * The adapter holds this exact list. It is only cleared and refilled, never replaced, so
     * changes reach the adapter once it is notified.
     */
    private val shownSessions = ArrayList<SessionInfo>()
    /**
     * Options from the filter fetch. Until that answers this is null, and sheets open with no
     * options.
     */
    private var sessionFilterInfo: SessionFilterInfo? = null
    /**
     * Keyed by SessionFilterType value, each holding the chosen IDs or labels. It goes into the
     * filter sheet by reference.
     */
    private val selectedFilters = HashMap<String, ArrayList<String>>()
    /**
     * The shown day in the DateFormat2 pattern. It starts as today and is compared with the strip
     * cells' tags.
     */
    private var selectedDate = currentDate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClassesBinding.inflate(inflater, container, false)
        val activity = activity as Activity
        binding.recyclerViewClasses.layoutManager = LinearLayoutManager(activity)
        // The adapter gets shownSessions itself, so later refills show through it.
        binding.recyclerViewClasses.adapter = SessionsAdapter(activity, shownSessions).also {
            it.siteDetailsInfo = siteDetails()
        }
        setSecondaryColorContainedButton(activity, binding.btnTryAgain)
        binding.btnTryAgain.setOnSingleClickListener { loadSessions() }
        setupFilters(activity)
        // This must run before loadSessions, which uses viewModel.
        setupViewModel()
        buildDateStrip(activity)
        loadSessions()
        return binding.root
    }

    /**
     * Decodes the cached site details JSON. With no saved value the string is null, and Gson
     * returns null for it.
     */
    private fun siteDetails(): SiteDetailsInfo? = Gson().fromJson(
        PreferenceHelper.defaultPrefs(OFSApplication.context).getString("siteDetailsResponse", null),
        SiteDetailsInfo::class.java
    )

    private fun setupViewModel() {
        // With this fragment as owner, the provider returns the same instance on later calls while
        // the fragment lives.
        viewModel = ViewModelProvider(this, MyViewModelFactory(requireActivity().application))[SessionsViewModel::class.java]
        viewModel.sessionsListLiveData.observe(viewLifecycleOwner, renderSessions)
        // Options are only stored here, for openFilter; nothing is redrawn.
        viewModel.sessionFilterLiveData.observe(viewLifecycleOwner) { sessionFilterInfo = it }
        // Filtered results bypass renderSessions, so sessionsList keeps the whole day.
        viewModel.onGrooFilterLiveData.observe(viewLifecycleOwner) { it?.let { showSessions(it) } }
        viewModel.isViewLoading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.onMessageError.observe(viewLifecycleOwner, onMessageError)
        // Only the filter types enabled in resources are requested, in one comma-joined string.
        // For example, templates and rooms on gives two values. With none enabled, no request is
        // made. Times of day are never fetched.
        val types = ArrayList<String>()
        if (resources.getBoolean(R.bool.filterSessionTemplate)) types.add(SessionFilterNameForApi.SessionTemplates.value)
        if (resources.getBoolean(R.bool.filterInstructors)) types.add(SessionFilterNameForApi.Instructors.value)
        if (resources.getBoolean(R.bool.filterRoom)) types.add(SessionFilterNameForApi.Rooms.value)
        if (types.isNotEmpty()) viewModel.fetchSessionFilters(types.joinToString(","))
    }

    private fun loadSessions() {
        // Cleared at once, so a filter applied before the new day arrives works on an empty list,
        // not on the previous day.
        sessionsList.clear()
        binding.noInternetLayout.visibility = View.GONE
        // The header shows the selected date converted from DateFormat2 to DateFormat6.
        binding.header.text = convertDate(selectedDate, DateFormat.DateFormat2.value, DateFormat.DateFormat6.value)
        viewModel.getSessionsList(SESSION_CATEGORY, selectedDate)
    }

    /**
     * A null result is ignored, leaving the previous list on screen.
     */
    private val renderSessions = Observer<ArrayList<SessionInfo>?> { list ->
        list ?: return@Observer
        LogEx.d(TAG, "${list.size} sessions on $selectedDate")
        sessionsList.clear()
        sessionsList.addAll(list)
        // If any type holds values, the new day is filtered before it is shown. A map whose lists
        // are all empty counts as no filter, so the whole day shows.
        if (selectedFilters.values.any { it.isNotEmpty() }) viewModel.getFilterData(selectedFilters, sessionsList)
        else showSessions(sessionsList)
    }

    /**
     * Swaps between the list and the empty state; an empty list shows the no-classes texts.
     */
    private fun showSessions(list: List<SessionInfo>) {
        shownSessions.clear()
        shownSessions.addAll(list)
        // The whole set is reported as changed, because shownSessions was refilled in place.
        binding.recyclerViewClasses.adapter?.notifyDataSetChanged()
        binding.recyclerViewClasses.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.recordNotFoundLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.noDataTitleTextView.text = resources.getString(R.string.noClassesTitle)
        binding.noDataTextView.text = resources.getString(R.string.noClassesDescription)
    }

    private val onMessageError = Observer<NetworkResponseErrorInfo> {
        // errorType is used as an ordinal of NetworkResponseErrorType.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            // Both the list and the empty state are hidden. Try Again calls loadSessions, which
            // hides this layout again.
            NetworkResponseErrorType.NoConnection -> {
                binding.recyclerViewClasses.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.GONE
                binding.noInternetLayout.visibility = View.VISIBLE
            }
            // No data shows the empty state by way of an empty list.
            NetworkResponseErrorType.NoData -> showSessions(arrayListOf())
            // The description is shown in the logout dialog.
            NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(requireActivity(), it.errorDescription)
            else -> Toast.makeText(activity, it.errorDescription, Toast.LENGTH_SHORT).show()
        }
    }

    /** The next 14 days, today first; a tap loads that day's classes. */
    private fun buildDateStrip(activity: Activity) {
        // The strip is rebuilt from scratch: old cells are removed, then DAYS_SHOWN new cells are
        // added.
        binding.slider.orientation = LinearLayout.HORIZONTAL
        binding.slider.removeAllViews()
        var date = currentDate()
        repeat(DAYS_SHOWN) {
            // The date is copied into a val so each cell's listener keeps its own day. A captured
            // var would hold the last value by the time of the tap.
            val day = date
            val cell = TextView(activity)
            cell.gravity = Gravity.CENTER
            cell.setPadding(24, 16, 24, 16)
            // The cell text uses DAY_FORMAT.
            cell.text = convertDate(day, DateFormat.DateFormat2.value, DAY_FORMAT)
            // The tag holds the DateFormat2 date that styleDateStrip compares with selectedDate.
            cell.tag = day
            cell.setOnSingleClickListener {
                // Setting the date first makes styleDateStrip highlight the tapped cell and
                // loadSessions fetch its day.
                selectedDate = day
                styleDateStrip(activity)
                loadSessions()
            }
            binding.slider.addView(cell)
            // After 14 steps the strip covers today plus the following 13 dates.
            date = getNextDateFromADate(date)
        }
        // Styled once here, so today starts highlighted.
        styleDateStrip(activity)
    }

    private fun styleDateStrip(activity: Activity) {
        for (i in 0 until binding.slider.childCount) {
            val cell = binding.slider.getChildAt(i) as TextView
            // The comparison uses String equality, so exactly the cell whose date text matches is
            // highlighted.
            if (cell.tag == selectedDate) {
                val secondary = Color.parseColor(ColorHelper.secondaryColor)
                // The selected cell gets outline and fill both in the secondary colour, with white
                // text. The others get border and background colours, with grey text.
                cell.setRectangleOutlinedDrawable(3, secondary, secondary, 12f)
                cell.setTextColorRes(R.color.white)
            } else {
                cell.setRectangleOutlinedDrawable(3, activity.getColorCompat(R.color.borderColor), activity.getColorCompat(R.color.bgColor1), 12f)
                cell.setTextColorRes(R.color.grey80)
            }
        }
    }

    /** One filter button per filter the build offers; each opens its sheet. */
    private fun setupFilters(activity: Activity) {
        // Each button shows only when its resource flag is true. The template, instructor and room
        // flags also decide which options setupViewModel fetches.
        binding.sessionTemplateLayout.visibility = visibleIf(R.bool.filterSessionTemplate)
        binding.instructorsLayout.visibility = visibleIf(R.bool.filterInstructors)
        binding.roomsLayout.visibility = visibleIf(R.bool.filterRoom)
        binding.timesLayout.visibility = visibleIf(R.bool.filterSessionTime)
        binding.sessionTemplateTextView.text = resources.getString(R.string.filterTitleClasses)
        binding.instructorsTextView.text = resources.getString(R.string.filterTitleInstructors)
        binding.roomsTextView.text = resources.getString(R.string.filterTitleRooms)
        binding.timesTextView.text = resources.getString(R.string.filterTitleTimes)
        binding.sessionTemplateLayout.setOnSingleClickListener { openFilter(SessionFilterViews.Sessions, R.string.filterTitleClasses) }
        binding.instructorsLayout.setOnSingleClickListener { openFilter(SessionFilterViews.Instructors, R.string.filterTitleInstructors) }
        binding.roomsLayout.setOnSingleClickListener { openFilter(SessionFilterViews.Rooms, R.string.filterTitleRooms) }
        binding.timesLayout.setOnSingleClickListener { openFilter(SessionFilterViews.ClassTime, R.string.filterTitleTimes) }
        // This shows the badges for whatever selectedFilters already holds.
        showFilterCounts()
    }

    private fun visibleIf(flag: Int) = if (resources.getBoolean(flag)) View.VISIBLE else View.GONE

    /**
     * Options are built from sessionFilterInfo when tapped. If the fetch has not answered, each
     * list is empty.
     */
    private fun openFilter(view: SessionFilterViews, title: Int) {
        val info = sessionFilterInfo
        val values: ArrayList<FilterInfo> = when (view) {
            // Every option gets false as its third argument. The sheet also receives
            // selectedFilters.
            SessionFilterViews.Sessions -> ArrayList(info?.sessionTemplates.orEmpty().map { FilterInfo(it.sessionTemplate, it.sessionTemplateID, false) })
            SessionFilterViews.Rooms -> ArrayList(info?.rooms.orEmpty().map { FilterInfo(it.roomName, it.roomID, false) })
            SessionFilterViews.Instructors -> ArrayList(info?.instructors.orEmpty().map { FilterInfo(it.instructorName, it.instructorID, false) })
            // Times of day need no fetch: the three labels come from string resources and serve as
            // both name and ID, so the morning label is its own ID.
            SessionFilterViews.ClassTime -> arrayListOf(R.string.labelFilterStrMorning, R.string.labelFilterStrLunch, R.string.labelFilterStrEvening)
                .map { resources.getString(it) }.mapTo(ArrayList()) { FilterInfo(it, it, false) }
        }
        // Every sheet receives the favourite instructors, picked by isFavourite.
        val favourites = ArrayList<InstructorListInfo>(info?.instructors.orEmpty().filter { it.isFavourite })
        // view.ordinal is passed, so the order of SessionFilterViews is part of the contract with
        // the sheet. This fragment receives View Results.
        SessionsFilterBottomSheetDialogFragment.newInstance(view.ordinal, values, favourites, this, selectedFilters, resources.getString(title))
            .show(childFragmentManager, SessionsFilterBottomSheetDialogFragment.TAG)
    }

    /** The filters sheet's View Results: the loaded day is narrowed to the chosen values. */
    override fun onViewResultsClick() {
        // Badges are refreshed before filtering. getFilterData runs even when every list is empty.
        showFilterCounts()
        viewModel.getFilterData(selectedFilters, sessionsList)
    }

    private fun showFilterCounts() {
        fun show(count: TextView, type: SessionFilterType) {
            // A missing key counts as 0 and hides the badge.
            val n = selectedFilters[type.value]?.size ?: 0
            count.text = n.toString()
            count.visibility = if (n > 0) View.VISIBLE else View.GONE
        }
        show(binding.txvSessionTemplateCount, SessionFilterType.SessionTemplates)
        show(binding.txvInstructorsCount, SessionFilterType.SessionInstructors)
        show(binding.txvRoomsCount, SessionFilterType.Rooms)
        show(binding.txvTimesCount, SessionFilterType.SessionDayTime)
    }

    /**
     * Results of the screens Explore opened: the filters screen (2002: instructor IDs and times of
     * day chosen there narrow the day's classes) or the site change (2001: reload).
     */
    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            IntentsConstants.FILTERS_CONSTANTS -> {
                // The extra is JSON decoded as a LinkedHashMap. A missing intent or extra gives an
                // empty map.
                val chosen: LinkedHashMap<String, String> = data?.getStringExtra("selectedFilters")?.let {
                    Gson().fromJson(it, object : TypeToken<LinkedHashMap<String, String>>() {}.type)
                } ?: linkedMapOf()
                val times = listOf(R.string.labelFilterStrMorning, R.string.labelFilterStrLunch, R.string.labelFilterStrEvening)
                    .map { resources.getString(it) }
                // Clearing first drops any template or room choice, so this screen's choice
                // replaces all sheet choices.
                selectedFilters.clear()
                // Keys are sorted by matching the time labels. With the morning label and one
                // instructor ID chosen, the label goes to SessionDayTime and the ID to
                // SessionInstructors.
                selectedFilters[SessionFilterType.SessionDayTime.value] = ArrayList(chosen.keys.filter { it in times })
                selectedFilters[SessionFilterType.SessionInstructors.value] = ArrayList(chosen.keys.filter { it !in times })
                showFilterCounts()
                viewModel.getFilterData(selectedFilters, sessionsList)
            }
            // Filters are reset, site details are re-read into the adapter, the view model is
            // wired again, and the day is reloaded.
            IntentsConstants.SITE_CHANGE -> {
                selectedFilters.clear()
                showFilterCounts()
                (binding.recyclerViewClasses.adapter as SessionsAdapter).siteDetailsInfo = siteDetails()
                setupViewModel()
                loadSessions()
            }
        }
    }

    /** Shown again: reload when something (a booking, a site change) asked for it. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Ignored while hidden or before the view exists.
        if (hidden || !this::binding.isInitialized) return
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // reloadClasses is a one-shot flag: it is reset before reloading, so it triggers one
        // reload only.
        if (prefs.getBoolean("reloadClasses", false)) {
            PreferenceHelper.set(prefs, "reloadClasses", false)
            loadSessions()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs the same check, so a flag set while another screen was on top also
        // reloads.
        onHiddenChanged(false)
    }

    companion object {
        const val TAG = "ClassesFragment"
        /**
         * The category sent with every session request.
         */
        const val SESSION_CATEGORY = "classes"
        private const val DAYS_SHOWN = 14
        /**
         * As a date pattern: the short weekday, a line break, then the day of the month without
         * padding.
         */
        private const val DAY_FORMAT = "EEE\nd"
    }
}
