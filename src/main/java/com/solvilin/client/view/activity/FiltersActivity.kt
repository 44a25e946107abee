/*
 * Lets the user pick session filters (three class-time slots and, when a boolean resource allows
 * it, instructors) and returns them to the caller as a JSON string in the result intent. A single
 * `selectedFilters` map is handed by reference to both adapters. The adapters report picks through
 * `onSelectedFiltersFields`, which merges them into the map and asks the ViewModel whether
 * anything is selected. The ViewModel's `onValidateButton` LiveData then enables or disables Apply
 * and Reset. The instructor list, loading state and errors also arrive through LiveData observers
 * registered in `setupViewModel`, which must run before `setupUI` because `setupUI` already calls
 * the ViewModel.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SessionClassTimeInfo
import com.solvilin.client.databinding.ActivityFiltersBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.FilterInstructorAdapter
import com.solvilin.client.view.adapters.SessionClassTimeAdapter
import com.solvilin.client.view.callbacks.FiltersListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionFiltersViewModel

class FiltersActivity : AppCompatActivity(), FiltersListener {


    private lateinit var filtersViewModel: SessionFiltersViewModel
    private lateinit var binding: ActivityFiltersBinding
    /**
     * Filled in place by `populateData`, so the instructor adapter, which holds this same list,
     * sees new rows after `notifyDataSetChanged`.
     */
    private lateinit var masterInstructorList: ArrayList<InstructorListInfo>
    private lateinit var filterInstructorAdapter: FilterInstructorAdapter
    /**
     * Keys from both adapters live in one map, and `populateData` matches them against instructor
     * IDs. The reference handed to the adapters must be final before they are built, since
     * `onCreate` may replace the object.
     */
    lateinit var selectedFilters: LinkedHashMap<String, String>

    /**
     * Rebuilt with the same three entries by `setupUI` and `reSetAllViews`.
     */
    private var classTimeList = ArrayList<SessionClassTimeInfo>()

    /**
     * Listener interface to get the selected filter ids with values from the adapters
     */
    override fun onSelectedFiltersFields(selectedFiltersFieldsFromAdapter: LinkedHashMap<String, String>) {
        // This call only adds or overwrites entries and never removes any.
        selectedFilters.putAll(selectedFiltersFieldsFromAdapter)
        // The answer comes back asynchronously through `onValidateButtonObserver`, not as a return
        // value.
        filtersViewModel.getFilterSelectedOrNot(selectedFilters)
    }

    companion object {
        const val TAG = "FiltersActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)



        // Must come before `setupUI`, which uses the lateinit `filtersViewModel`; the other order
        // throws `UninitializedPropertyAccessException`.
        setupViewModel()

        masterInstructorList = ArrayList<InstructorListInfo>()
        classTimeList = ArrayList<SessionClassTimeInfo>()
        selectedFilters = LinkedHashMap<String, String>()

        // Restores a previous selection sent by the caller, in the same JSON form that the Apply
        // button produces.
        val selectedFiltersString = intent.getStringExtra("selectedFilters")
        if (selectedFiltersString != null) {
            selectedFilters = LinkedHashMap<String, String>()
            val filterType = object : TypeToken<LinkedHashMap<String, String>>() {}.type
            // The TypeToken keeps the generic map type for Gson. Malformed JSON makes Gson throw
            // `JsonSyntaxException` here.
            selectedFilters = Gson().fromJson<Any>(selectedFiltersString, filterType) as LinkedHashMap<String, String>
        }

        // Runs after the restore so that the time adapter and the first enablement check see the
        // restored map.
        setupUI()

        // Built with the still-empty master list; rows appear only once `populateData` fills it.
        filterInstructorAdapter = FilterInstructorAdapter(this, masterInstructorList, selectedFilters, this)
        val mLayoutManager = LinearLayoutManager(this)
        binding.recyclerViewTrainers.layoutManager = mLayoutManager
        binding.recyclerViewTrainers.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewTrainers.adapter = filterInstructorAdapter

        // When the flag is false, no instructor request is made and the section stays hidden.
        if(resources.getBoolean(R.bool.isInstructorProfilesDisplay)){
            filtersViewModel.getInstructorList()
            binding.trainers.visibility = View.VISIBLE
            binding.recyclerViewTrainers.visibility = View.VISIBLE
        }else{
            binding.trainers.visibility = View.GONE
            binding.recyclerViewTrainers.visibility = View.GONE
        }
    }

    private fun setupUI() {

        // Both buttons start disabled until the ViewModel reports that a filter is selected.
        binding.reSet.isEnabled = false
        setDisabledButton(this@FiltersActivity, binding.btnApplyFilters)
        setSecondaryColorContainedButton(this@FiltersActivity, binding.btnTryAgain)

        // With a restored, non-empty map, this lets the observer enable the buttons right away.
        filtersViewModel.getFilterSelectedOrNot(selectedFilters)

        // Each slot is built from three string resources, in the constructor's argument order.
        this.classTimeList.add(
            SessionClassTimeInfo(
                resources.getString(R.string.labelFilterStrMorning),
                resources.getString(R.string.labelFilterTimeMorning),
                resources.getString(R.string.labelFilterValueMorning)
            )
        )

        this.classTimeList.add(
            SessionClassTimeInfo(
                resources.getString(R.string.labelFilterStrLunch),
                resources.getString(R.string.labelFilterTimeLunch),
                resources.getString(R.string.labelFilterValueLunch)
            )
        )

        this.classTimeList.add(
            SessionClassTimeInfo(
                resources.getString(R.string.labelFilterStrEvening),
                resources.getString(R.string.labelFilterTimeEvening),
                resources.getString(R.string.labelFilterValueEvening)
            )
        )

        if (classTimeList.size == 0) {
            binding.recyclerViewGridClassTime.visibility = View.GONE
        } else {
            binding.recyclerViewGridClassTime.visibility = View.VISIBLE
            // A space of 30 gives 15 px on every side of each cell. The decoration is added only
            // here, so the reset path does not stack a second one.
            binding.recyclerViewGridClassTime.addItemDecoration(SpacesItemDecoration(30))
            val mAdapter = SessionClassTimeAdapter(this@FiltersActivity, classTimeList, selectedFilters, this)
            // Three columns put the three slots in a single row.
            binding.recyclerViewGridClassTime.layoutManager = GridLayoutManager(this@FiltersActivity, 3, RecyclerView.VERTICAL, false)
            binding.recyclerViewGridClassTime.adapter = mAdapter
        }

        binding.reSet.setOnSingleClickListener {
            reSetAllViews()
        }

        // The whole map is serialized, including any restored entries, under the same
        // "selectedFilters" key that `onCreate` reads.
        binding.btnApplyFilters.setOnSingleClickListener {
            val intent = Intent()
            val filtersString: String = Gson().toJson(selectedFilters)
            intent.putExtra("selectedFilters", filtersString)
            intent.putExtra("requestCode", IntentsConstants.FILTERS_CONSTANTS)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Hides the offline view and retries; the outcome reaches the screen only through the
        // observers.
        binding.btnTryAgain.setOnSingleClickListener {
            binding.noInternetLayout.visibility = View.GONE
            filtersViewModel.getInstructorList()
        }
    }




    private fun setupViewModel() {

        // The provider scopes the ViewModel to this activity, so it survives configuration
        // changes. The observers below are lifecycle-bound and stop when the activity is
        // destroyed.
        filtersViewModel = ViewModelProvider(
            this, MyViewModelFactory(
                application
            )
        )[SessionFiltersViewModel::class.java]
        filtersViewModel.instructorListLiveData
            .observe(this, renderInstructorListData)
        filtersViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        filtersViewModel.onMessageError.observe(this, onMessageErrorObserver)
        filtersViewModel.onValidateButton.observe(this, onValidateButtonObserver)
    }

    /**
     * A null list is ignored and the current views are left unchanged. A non-null list switches
     * back to the list view before filling it.
     */
    private val renderInstructorListData = Observer<ArrayList<InstructorListInfo>?> { data ->

        if (data != null) {
            LogEx.d(TAG, "Instructor Info $data")
            binding.recyclerViewTrainers.visibility = View.VISIBLE
            binding.recordNotFoundLayout.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE

            populateData(data)
        }
    }


    private fun populateData(instructorsList: ArrayList<InstructorListInfo>) {

        // Sorts ascending by name into a new list; the incoming list is not reordered.
        val sortedInstructorList = instructorsList.sortedWith(compareBy { it.instructorName })

        // Clear-then-add keeps the list object the adapter already holds.
        masterInstructorList.clear()
        masterInstructorList.addAll(sortedInstructorList)

        // Sets `filterSelected` on every instructor whose ID equals a map key; keys that match no
        // ID are skipped. For example, with keys {"A","B"} and IDs "A","C", only "A" is marked.
        // Flags are never set back to false here.
        if (selectedFilters.size > 0) {
            val keys = selectedFilters.keys

            for (key in keys) {
                for (info in masterInstructorList) {
                    if (info.instructorID == key) {
                        info.filterSelected = true
                    }
                }
            }
        }

        filterInstructorAdapter.notifyDataSetChanged()
    }


    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window while loading, and the flag is cleared
     * once loading ends.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }


    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")

        // `errorType` is used as an ordinal index into the enum. A value outside its range throws
        // `ArrayIndexOutOfBoundsException`, and any unlisted type falls through to the empty
        // branch.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                showNoInternetView()
            }

            // Only a toast is shown; the current layout stays as it is.
            NetworkResponseErrorType.LogicalError -> {
                Toast.makeText(this, it.errorDescription, Toast.LENGTH_SHORT).show()
            }

            NetworkResponseErrorType.NoData -> {
                showNoDataView()
            }

            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(this@FiltersActivity, it.errorDescription)
            }

            else -> {
            }
        }
    }

    /**
     * The list, empty-state and offline layouts are switched as a group, so only one shows at a
     * time.
     */
    private fun showNoInternetView() {
        binding.recyclerViewTrainers.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.VISIBLE
    }

    private fun showNoDataView() {
        binding.recyclerViewTrainers.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = View.VISIBLE
        binding.noInternetLayout.visibility = View.GONE
    }

    /**
     * Every side gets half the space, so two neighbours end up a full space apart and the outer
     * edges get half. For example, 30 gives 15 per side and 30 between cells.
     */
    inner class SpacesItemDecoration(space: Int) : RecyclerView.ItemDecoration() {
        private val halfSpace: Int = space / 2
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.top = halfSpace
            outRect.bottom = halfSpace
            outRect.left = halfSpace
            outRect.right = halfSpace
        }
    }

    /**
     * When true, Apply becomes a contained button and Reset turns the secondary colour and becomes
     * clickable; when false, both are disabled with Reset greyed out.
     */
    private val onValidateButtonObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateButton $it")

        if (it) {
            setContainedButton(this@FiltersActivity, binding.btnApplyFilters)
            binding.reSet.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.reSet.isEnabled = true

        } else {
            setDisabledButton(this@FiltersActivity, binding.btnApplyFilters)
            binding.reSet.setTextColorRes(R.color.grey16)
            binding.reSet.isEnabled = false
        }

    }

    /**
     * The toolbar home button goes through `backPressed`, which finishes the activity with the
     * back animation before the superclass handler runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * No result is set on this path, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish() // close activity
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Clears the shared map in place, keeping its reference, then rebuilds both adapters so every
     * row drops its selected look.
     */
    private fun reSetAllViews() {

        selectedFilters.clear()

        // Without this clear, re-adding would grow the list to six entries.
        classTimeList.clear()

        this.classTimeList.add(
            SessionClassTimeInfo(
                resources.getString(R.string.labelFilterStrMorning),
                resources.getString(R.string.labelFilterTimeMorning),
                resources.getString(R.string.labelFilterValueMorning)
            )
        )

        this.classTimeList.add(
            SessionClassTimeInfo(
                resources.getString(R.string.labelFilterStrLunch),
                resources.getString(R.string.labelFilterTimeLunch),
                resources.getString(R.string.labelFilterValueLunch)
            )
        )

        this.classTimeList.add(
            SessionClassTimeInfo(
                resources.getString(R.string.labelFilterStrEvening),
                resources.getString(R.string.labelFilterTimeEvening),
                resources.getString(R.string.labelFilterValueEvening)
            )
        )

        if (classTimeList.size == 0) {
            binding.recyclerViewGridClassTime.visibility = View.GONE
        } else {
            binding.recyclerViewGridClassTime.visibility = View.VISIBLE
            val mAdapter = SessionClassTimeAdapter(this@FiltersActivity, classTimeList, selectedFilters, this)
            binding.recyclerViewGridClassTime.layoutManager = GridLayoutManager(this@FiltersActivity, 3, RecyclerView.VERTICAL, false)
            binding.recyclerViewGridClassTime.adapter = mAdapter
        }


        // The instructor adapter is rebuilt only when instructors have loaded, and each
        // `filterSelected` flag is reset first so that no row stays marked.
        if (masterInstructorList.size > 0) {
            for (info in masterInstructorList) {
                info.filterSelected = false
            }

            filterInstructorAdapter = FilterInstructorAdapter(this, masterInstructorList, selectedFilters, this)
            val mLayoutManager = LinearLayoutManager(this)
            binding.recyclerViewTrainers.layoutManager = mLayoutManager
            binding.recyclerViewTrainers.itemAnimator = DefaultItemAnimator()
            binding.recyclerViewTrainers.adapter = filterInstructorAdapter
        }

        // Both buttons are disabled directly here, without a round trip to the ViewModel.
        binding.reSet.setTextColorRes(R.color.grey16)
        binding.reSet.isEnabled = false
        setDisabledButton(this@FiltersActivity, binding.btnApplyFilters)
    }
}
