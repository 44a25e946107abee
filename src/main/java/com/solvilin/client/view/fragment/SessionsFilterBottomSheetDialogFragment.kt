/*
 * Shows one category of session filters in a bottom sheet and keeps the user's choices for that
 * category in the selectedFilters map, where each category has its own SessionFilterType key.
 * bottomSheetType, compared against SessionFilterViews ordinals, picks the category. newInstance
 * packs the inputs into the arguments and onCreate unpacks them. onCreateView copies the
 * category's current ids into selectedItems, sizes the list and calls setDataOfBottomSheet, which
 * builds the adapters and wires search, scrolling and the buttons. Adapters report each check
 * through onSelectedFilters. View Results writes selectedItems back and notifies the listener,
 * while Clear keeps the category's earlier list so the cross button or onDestroy can restore it
 * when results were never viewed.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.FilterInfo
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.databinding.FragmentSessionFilterBottomSheetBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.SessionsFilterCommonAdapter
import com.solvilin.client.view.callbacks.SessionListFiltersListener
import com.solvilin.client.view.callbacks.SessionListViewResultsListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements SessionListFiltersListener so that every adapter built in setDataOfBottomSheet can
 * report check changes back through onSelectedFilters.
 */
class SessionsFilterBottomSheetDialogFragment : BottomSheetDialogFragment(),
    SessionListFiltersListener {
    /**
     * Holds a SessionFilterViews ordinal read in onCreate. It stays -1 when there are no
     * arguments, and then none of the category branches below match.
     */
    var bottomSheetType = -1
    /**
     * Options for the main list. For Instructors they follow the favorite instructors in the row
     * count that onCreateView uses.
     */
    var sessionFilterList: ArrayList<FilterInfo> = ArrayList()
    /**
     * Filled only for the Instructors type and left empty for every other type.
     */
    private var sessionFavoriteInstructorList: ArrayList<InstructorListInfo> = ArrayList()
    /**
     * Full display height in pixels, set in onCreateView. Every expand path uses it as the peek
     * height, and it caps the list height in the scroll listener.
     */
    private var heightInPixels = 0
    /**
     * One fifteenth of heightInPixels, used as the per-row height in every list size calculation.
     */
    private var cellDynamicHeight = 0
    /**
     * Set by Clear. While it is true and View Results has not been pressed, the cross button and
     * onDestroy put onClearSelectedItems back into selectedFilters.
     */
    private var clearClicked: Boolean = false
    /**
     * Set by View Results. It stops the restore in the cross button and onDestroy, so the choices
     * that were applied are kept.
     */
    private var isViewResults: Boolean = false
    /**
     * Title text shown in tvTitle, taken from the arguments.
     */
    private var filterTitle = ""

    lateinit var binding: FragmentSessionFilterBottomSheetBinding
    /**
     * Working list of checked ids for the current category, seeded in onCreateView and changed by
     * onSelectedFilters. onSelectedFilters never adds duplicates. View Results stores this list
     * itself into selectedFilters.
     */
    private var selectedItems: ArrayList<String> = ArrayList()
    /**
     * The category's list as it stood in selectedFilters when Clear was pressed. It is empty until
     * then.
     */
    private var onClearSelectedItems: ArrayList<String> = ArrayList()
    /**
     * Category key to checked ids for every filter category, replaced in onCreate from the
     * arguments. The same map is handed to each adapter.
     */
    var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    /**
     * Makes the scale animation play only on the first downward scroll of the main list after
     * setDataOfBottomSheet runs.
     */
    private var firstTimeScroll = false

    /**
     * Held per instance and not restored with the arguments; after recreation it is taken from
     * the parent fragment or the host when either implements the listener.
     */
    private var sessionListViewResultsListener: SessionListViewResultsListener? = null



    /**
     * The private constants are the argument bundle keys that newInstance writes and onCreate
     * reads.
     */
    companion object {
        private const val SESSION_LIST = "sessionList"
        private const val FAVORITE_INSTRUCTOR_LIST = "favoriteInstructorList"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val SELECTED_FILTERS = "selectedFilters"
        private const val SESSION_FILTER_TITLE = "sessionFilterTitle"

        /**
         * Every value goes through the arguments bundle; only the view-results listener bypasses
         * it and is set on the instance.
         */
        fun newInstance(
            bottomSheetType: Int,
            sessionFilterList: ArrayList<FilterInfo>,
            arrFavoriteInstructors: ArrayList<InstructorListInfo> = arrayListOf(),
            viewResultClick: SessionListViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            sessionFilterTitle: String
        ): SessionsFilterBottomSheetDialogFragment {

            val fragment = SessionsFilterBottomSheetDialogFragment()
            val bundle = Bundle()
            // The Int is stored as a Serializable and read back in onCreate with a cast to Int, so
            // every key here must be present for onCreate to succeed.
            bundle.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            bundle.putSerializable(SESSION_LIST, sessionFilterList)
            bundle.putSerializable(FAVORITE_INSTRUCTOR_LIST, arrFavoriteInstructors)
            bundle.putSerializable(SELECTED_FILTERS, selectedFilters)
            bundle.putSerializable(SESSION_FILTER_TITLE, sessionFilterTitle)
            fragment.sessionListViewResultsListener = viewResultClick
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Tag string for callers that show this fragment.
         */
        const val TAG = "SessionsFilterBottomSheetDialogFragment"

        /**
         * Stretches the view vertically from startScale to endScale over 500 ms while keeping the
         * width unchanged, growing upward from the bottom edge. For example, 0.9f to 1.0f starts
         * the sheet at 90% height.
         */
        fun scaleView(v: View, startScale: Float, endScale: Float) {
            val anim: Animation = ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f
            ) // Pivot point of Y scaling
            anim.fillAfter = true // Needed to keep the result of the animation
            anim.duration = 500
            v.startAnimation(anim)
        }
    }

    /**
     * If newInstance did not supply the listener, it is looked up here. The parent fragment is
     * checked first, then the attaching context, and it stays null when neither implements
     * SessionListViewResultsListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (sessionListViewResultsListener == null) {
            sessionListViewResultsListener = parentFragment as? SessionListViewResultsListener
                ?: context as? SessionListViewResultsListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value is cast straight from the bundle, so a missing key or a wrong type fails here
        // rather than later.
        arguments?.let { args ->
            bottomSheetType = (args.getSerializable(BOTTOM_SHEET_TYPE) as Int)
            // The favorites are read only for the Instructors type, so other types never touch
            // that key.
            if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
                sessionFavoriteInstructorList =
                    (args.getSerializable(FAVORITE_INSTRUCTOR_LIST) as ArrayList<InstructorListInfo>)
            }

            sessionFilterList = (args.getSerializable(SESSION_LIST) as ArrayList<FilterInfo>)

            selectedFilters =
                (args.getSerializable(SELECTED_FILTERS)) as HashMap<String, ArrayList<String>>
            filterTitle =
                (args.getSerializable(SESSION_FILTER_TITLE)) as String
        }
        // Without arguments there is no category to show, so the sheet is closed at once.
        if (arguments == null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Copies the ids already chosen for this category into selectedItems. Taking a copy means
        // checks made in this sheet change selectedFilters only when View Results stores the list.
        // If the key is absent, selectedItems stays empty.
        if (bottomSheetType == SessionFilterViews.Sessions.ordinal) {
            if (selectedFilters.containsKey(SessionFilterType.SessionTemplates.value)) {
                selectedItems.addAll(
                    selectedFilters[SessionFilterType.SessionTemplates.value] ?: ArrayList()
                )
            }
        } else if (bottomSheetType == SessionFilterViews.Rooms.ordinal) {
            if (selectedFilters.containsKey(SessionFilterType.Rooms.value)) {
                selectedItems.addAll(selectedFilters[SessionFilterType.Rooms.value] ?: ArrayList())
            }
        } else if (bottomSheetType == SessionFilterViews.ClassTime.ordinal) {
            if (selectedFilters.containsKey(SessionFilterType.SessionDayTime.value)) {
                selectedItems.addAll(
                    selectedFilters[SessionFilterType.SessionDayTime.value] ?: ArrayList()
                )
            }
        } else if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
            if (selectedFilters.containsKey(SessionFilterType.SessionInstructors.value)) {
                selectedItems.addAll(
                    selectedFilters[SessionFilterType.SessionInstructors.value] ?: ArrayList()
                )
            }
        }

        // The casts assume a host activity and a BottomSheetDialog. DialogFragment builds the
        // dialog before it inflates the view, so this.dialog is set by the time this code runs.
        val activity = activity as Activity
        binding = FragmentSessionFilterBottomSheetBinding.inflate(layoutInflater, container, false)
        binding.tvTitle.text = filterTitle
        setContainedButton(activity, binding.btnViewResults)
        // Clear starts greyed out. setDataOfBottomSheet turns it dark when selectedFilters already
        // holds a key for this category.
        binding.tvClear.setTextColor(ContextCompat.getColor(activity, R.color.grey16))

        val layoutManager = LinearLayoutManager(activity)
        val favoritesLayoutManager = LinearLayoutManager(activity)

        binding.rcActionRecyclerView.layoutManager = layoutManager
        binding.rcActionRecyclerView.itemAnimator = DefaultItemAnimator()

        // The favorites list gets its own layout manager because a LinearLayoutManager can serve
        // only one RecyclerView.
        binding.favoriteInstructorRecyclerView.layoutManager = favoritesLayoutManager
        binding.favoriteInstructorRecyclerView.itemAnimator = DefaultItemAnimator()

        val dialog: BottomSheetDialog = this.dialog as BottomSheetDialog
        dialog.behavior.isDraggable = true
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        heightInPixels = displayMetrics.heightPixels
        // Worked example: a 2400 px tall display gives a heightInPixels of 2400 and a
        // cellDynamicHeight of 160.
        cellDynamicHeight = heightInPixels / 15

        // At most four rows set the initial height. Shorter lists shrink the box to their own row
        // count, which can be zero.
        var numOfListItem = 4

        // Instructors with a non-empty list size the nestedScrollView, which holds both lists.
        // Every other case, including Instructors with an empty list, sizes only
        // rcActionRecyclerView.
        if (bottomSheetType == SessionFilterViews.Instructors.ordinal && sessionFilterList.isNotEmpty()) {
            if (sessionFavoriteInstructorList.isNotEmpty()) {
                val favoriteInstructors: ArrayList<FilterInfo> = ArrayList()
                // The favorites are built into a throwaway list only to count rows together with
                // sessionFilterList. For example, 2 favorites and 1 instructor give 3 rows.
                favoriteInstructors.addAll(sessionFavoriteInstructorList.map {
                    FilterInfo(it.instructorName, it.instructorID, false)
                })
                favoriteInstructors.addAll(sessionFilterList)
                numOfListItem =
                    if (favoriteInstructors.size > 4) numOfListItem else favoriteInstructors.size
            } else {
                numOfListItem =
                    if (sessionFilterList.size > 4) numOfListItem else sessionFilterList.size
            }

            val params: ViewGroup.LayoutParams = binding.nestedScrollView.layoutParams
            // Each row takes a cell height plus 65 px. With cell 160 and 4 rows the height is
            // 4*160 + 4*65 = 900.
            params.height = (numOfListItem * cellDynamicHeight) + (numOfListItem * 65)
            binding.nestedScrollView.layoutParams = params

            // The peek height adds 240 px to the list height for the rest of the sheet, so 900
            // becomes 1140. The show listener in onViewCreated later replaces this with the
            // sheet's measured height.
            dialog.behavior.peekHeight =
                (numOfListItem * cellDynamicHeight) + (numOfListItem * 65) + 240

        } else {
            // With cell 160: 7 options give 4 rows and a height of 900. 2 options give 450 and a
            // peek of 690. An empty list gives 0 and a peek of 240.
            numOfListItem =
                if (sessionFilterList.size > 4) numOfListItem else sessionFilterList.size
            val params: ViewGroup.LayoutParams = binding.rcActionRecyclerView.layoutParams
            params.height = (numOfListItem * cellDynamicHeight) + (numOfListItem * 65)
            binding.rcActionRecyclerView.layoutParams = params

            dialog.behavior.peekHeight =
                (numOfListItem * cellDynamicHeight) + (numOfListItem * 65) + 240
        }

        // Must run after binding, heightInPixels and cellDynamicHeight are set, because its
        // listeners and adapters read them.
        setDataOfBottomSheet(activity, dialog)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs when the dialog is shown, after layout, so the sheet has its real
        // height. Setting the peek to that height opens the sheet fully. Making it not hideable
        // means dragging cannot move it to the hidden state.
        dialog?.setOnShowListener { dIntrface ->
            val bottomSheetDialog = dIntrface as BottomSheetDialog
            bottomSheetDialog.setCancelable(true)
            val bottomSheetInternal = bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isHideable = false
                bottomSheetDialog.getBehavior().peekHeight = it.height
                (it.getParent().parent).requestLayout()
            }
        }
        // Sets the window's enter and exit animations to the DialogAnimation style.
        dialog?.getWindow()?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Does the same restore as the cross button, so any other way of closing also undoes an
     * applied Clear. The condition is that Clear was pressed and View Results was not. After the
     * cross button it runs a second time with the same list.
     */
    override fun onDestroy() {
        if (!isViewResults && clearClicked) {
            if (bottomSheetType == SessionFilterViews.Sessions.ordinal) {
                selectedFilters[SessionFilterType.SessionTemplates.value] = onClearSelectedItems
            } else if (bottomSheetType == SessionFilterViews.Rooms.ordinal) {
                selectedFilters[SessionFilterType.Rooms.value] = onClearSelectedItems
            } else if (bottomSheetType == SessionFilterViews.ClassTime.ordinal) {
                selectedFilters[SessionFilterType.SessionDayTime.value] = onClearSelectedItems
            } else if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
                selectedFilters[SessionFilterType.SessionInstructors.value] = onClearSelectedItems
            }
        }
        super.onDestroy()
    }

    private fun setDataOfBottomSheet(activity: Activity, dialog: BottomSheetDialog) {

        // Stays null for every type except Instructors. The Clear handler calls it through a safe
        // call.
        var adapterFavoriteInstructor: SessionsFilterCommonAdapter? = null

        // Only the Instructors type gets the search box, the favorites section and the nested
        // scroll handling.
        if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
            binding.searchViewLayout.visibility = View.VISIBLE
            binding.titleListTextView.visibility = View.VISIBLE
            // Both branches expand the sheet to the full display height. The first runs when the
            // scroll reaches the bottom of the last child while moving down. Every other scroll
            // also sets nestedScrollView to a fixed height.
            binding.nestedScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                if (binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1) != null) {
                    val childViewHeight =
                        binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1).measuredHeight
                    // Example: if the child measures 3000 and the viewport 1700, the first branch
                    // runs once scrollY is at least 1300 and larger than oldScrollY.
                    if (scrollY >= (childViewHeight - binding.nestedScrollView.measuredHeight) && scrollY > oldScrollY) {
                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        dialog.behavior.peekHeight = heightInPixels
                    } else {
                        // Example: a screenHeight of 2400 gives int(2400 / 1.4) = 1714 px. The new
                        // LinearLayout params replace any height set earlier by onCreateView.
                        val desiredHeight = (MethodHelper.screenHeight / 1.4).toInt()
                        val layoutParams: ViewGroup.LayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            desiredHeight
                        )
                        binding.nestedScrollView.layoutParams = layoutParams

                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        dialog.behavior.peekHeight = heightInPixels
                    }
                }
            }

            // Holds the favorites as FilterInfo rows, or an empty list when there are none. The
            // same reference goes to the query listener below.
            val instructorList = AtomicReference<ArrayList<FilterInfo>?>(ArrayList())

            if (sessionFavoriteInstructorList.isNotEmpty()) {
                binding.favouriteInsLayout.visibility = View.VISIBLE
                // Each favorite becomes a FilterInfo built from its name and id, with false as the
                // third argument. The cast relies on map returning an ArrayList.
                instructorList.set(sessionFavoriteInstructorList.map {
                    FilterInfo(it.instructorName, it.instructorID, false)
                } as ArrayList<FilterInfo>)
            }

            // The favorites adapter receives the list that instructorList holds at this moment,
            // shares selectedFilters and tvClear, and reports checks to this fragment.
            adapterFavoriteInstructor =
                SessionsFilterCommonAdapter(
                    activity,
                    instructorList.get()!!,
                    this,
                    selectedFilters,
                    binding.tvClear,
                    bottomSheetType
                )

            val adapterInstructor =
                SessionsFilterCommonAdapter(
                    activity,
                    sessionFilterList,
                    this,
                    selectedFilters,
                    binding.tvClear,
                    bottomSheetType
                )

            binding.favoriteInstructorRecyclerView.adapter = adapterFavoriteInstructor
            // For Instructors this adapter is set first. The common adapter created after the
            // scroll listener then replaces it on the same RecyclerView.
            binding.rcActionRecyclerView.adapter = adapterInstructor

            // Empty working lists handed to InstructorFilterQueryListener together with
            // instructorList and this fragment.
            val tempArrayList = ArrayList<FilterInfo>()

            val filteredArrayList = ArrayList<FilterInfo>()

            // Gaining focus sizes nestedScrollView to screenHeight / 1.4 and expands the sheet,
            // giving the search results room. Losing focus changes nothing.
            binding.searchView.setOnQueryTextFocusChangeListener { _: android.view.View, queryTextFocused: Boolean ->
                if (queryTextFocused) {
                    val desiredHeight = (MethodHelper.screenHeight / 1.4).toInt()
                    val layoutParams: ViewGroup.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        desiredHeight
                    )
                    binding.nestedScrollView.layoutParams = layoutParams

                    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    dialog.behavior.peekHeight = heightInPixels
                }
            }

            binding.searchView.setOnQueryTextListener(
                InstructorFilterQueryListener(
                    tempArrayList,
                    filteredArrayList,
                    this,
                    instructorList,
                    activity
                )
            )

        }

        // Reset on each call so that the next downward scroll plays the scale animation again.
        firstTimeScroll = false

        // Added for every type. Only downward scrolls (dy > 0) resize the list and expand the
        // sheet.
        binding.rcActionRecyclerView.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    // Example with cell 160: 3 options give 3*160 + 10 = 490, while 2 options give
                    // 2*160 + 5 = 325.
                    val actualHeight = if (sessionFilterList.size > 2) {
                        (sessionFilterList.size * cellDynamicHeight) + 10
                    } else {
                        (sessionFilterList.size * cellDynamicHeight) + 5
                    }
                    val params = binding.rcActionRecyclerView.layoutParams

                    // The list height is capped at heightInPixels - 440. For a 2400 px display the
                    // cap is 1960, so 20 options (3210) get 1960 and 3 options keep 490.
                    if (actualHeight > (heightInPixels - 440)) {
                        params.height = heightInPixels - 440

                        binding.rcActionRecyclerView.layoutParams = params
                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        dialog.behavior.peekHeight = heightInPixels

                    } else {
                        params.height = actualHeight

                        binding.rcActionRecyclerView.layoutParams = params
                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        dialog.behavior.peekHeight = heightInPixels
                    }

                    // On the first downward scroll the sheet also grows from 90% to full height,
                    // anchored at its bottom edge.
                    if (!firstTimeScroll) {
                        val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
                        if (bottomSheetInternal != null) {
                            scaleView(bottomSheetInternal, 0.9f, 1.0f)
                        }
                        firstTimeScroll = true
                    }
                }
            }
        })

        // This is the adapter left on rcActionRecyclerView for every type, and the one Clear
        // unselects.
        val adapter = SessionsFilterCommonAdapter(
            activity,
            sessionFilterList,
            this,
            selectedFilters,
            binding.tvClear,
            bottomSheetType
        )
        binding.rcActionRecyclerView.adapter = adapter

        // Clear turns dark when the current category's key exists in selectedFilters, even if the
        // list under that key is empty.
        if (bottomSheetType == SessionFilterViews.Sessions.ordinal
            && selectedFilters.containsKey(SessionFilterType.SessionTemplates.value)
        ) {
            binding.tvClear.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.blackAndWhiteColor
                )
            )
        }
        if (bottomSheetType == SessionFilterViews.Rooms.ordinal
            && selectedFilters.containsKey(SessionFilterType.Rooms.value)
        ) {
            binding.tvClear.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.blackAndWhiteColor
                )
            )
        }
        if (bottomSheetType == SessionFilterViews.ClassTime.ordinal
            && selectedFilters.containsKey(SessionFilterType.SessionDayTime.value)
        ) {
            binding.tvClear.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.blackAndWhiteColor
                )
            )
        }
        if (bottomSheetType == SessionFilterViews.Instructors.ordinal
            && selectedFilters.containsKey(SessionFilterType.SessionInstructors.value)
        ) {
            binding.tvClear.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.blackAndWhiteColor
                )
            )
        }
        binding.apply {
            // Closing with the cross puts back the list saved by Clear, unless View Results
            // already ran. If Clear was never pressed, selectedFilters is left unchanged.
            crossButton.setOnSingleClickListener {
                if (!isViewResults) {
                    if (clearClicked) {
                        if (bottomSheetType == SessionFilterViews.Sessions.ordinal) {
                            selectedFilters[SessionFilterType.SessionTemplates.value] =
                                onClearSelectedItems
                        } else if (bottomSheetType == SessionFilterViews.Rooms.ordinal) {
                            selectedFilters[SessionFilterType.Rooms.value] = onClearSelectedItems
                        } else if (bottomSheetType == SessionFilterViews.ClassTime.ordinal) {
                            selectedFilters[SessionFilterType.SessionDayTime.value] =
                                onClearSelectedItems
                        } else if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
                            selectedFilters[SessionFilterType.SessionInstructors.value] =
                                onClearSelectedItems
                        }
                    }
                }
                dismiss()
            }

            // The category's current list is saved before unselecting so that closing without View
            // Results can restore it. With no key present the saved list is empty, and restoring
            // then stores an empty list under the key.
            tvClear.setOnSingleClickListener {
                if (bottomSheetType == SessionFilterViews.Sessions.ordinal) {
                    onClearSelectedItems =
                        selectedFilters[SessionFilterType.SessionTemplates.value] ?: ArrayList()
                } else if (bottomSheetType == SessionFilterViews.Rooms.ordinal) {
                    onClearSelectedItems = selectedFilters[SessionFilterType.Rooms.value] ?: ArrayList()
                } else if (bottomSheetType == SessionFilterViews.ClassTime.ordinal) {
                    onClearSelectedItems =
                        selectedFilters[SessionFilterType.SessionDayTime.value] ?: ArrayList()
                } else if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
                    onClearSelectedItems =
                        selectedFilters[SessionFilterType.SessionInstructors.value] ?: ArrayList()
                }
                clearClicked = true
                // For Instructors the favorites adapter is unselected too, because the two lists
                // are separate adapters.
                adapter.unselectAll()
                binding.tvClear.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.grey16
                    )
                )
                if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
                    adapterFavoriteInstructor?.unselectAll()
                }
            }

            // View Results writes selectedItems into selectedFilters only if Clear was not
            // pressed. After Clear, selectedFilters is left as it stands. An empty selection
            // removes the category key, which keeps Clear grey the next time the sheet opens.
            btnViewResults.setOnSingleClickListener {
                isViewResults = true
                if (!clearClicked) {
                    if (bottomSheetType == SessionFilterViews.Sessions.ordinal) {
                        if (selectedItems.isNotEmpty()) {
                            // The stored value is the selectedItems list itself, not a copy.
                            selectedFilters[SessionFilterType.SessionTemplates.value] =
                                selectedItems
                        } else {
                            selectedFilters.remove(SessionFilterType.SessionTemplates.value)
                        }

                    } else if (bottomSheetType == SessionFilterViews.Rooms.ordinal) {
                        if (selectedItems.isNotEmpty()) {
                            selectedFilters[SessionFilterType.Rooms.value] = selectedItems
                        } else {
                            selectedFilters.remove(SessionFilterType.Rooms.value)
                        }
                    } else if (bottomSheetType == SessionFilterViews.ClassTime.ordinal) {
                        if (selectedItems.isNotEmpty()) {
                            selectedFilters[SessionFilterType.SessionDayTime.value] =
                                selectedItems
                        } else {
                            selectedFilters.remove(SessionFilterType.SessionDayTime.value)
                        }
                    } else if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
                        if (selectedItems.isNotEmpty()) {
                            selectedFilters[SessionFilterType.SessionInstructors.value] =
                                selectedItems
                        } else {
                            selectedFilters.remove(SessionFilterType.SessionInstructors.value)
                        }
                    }

                }

                // The listener is called after the map is updated, so it sees the new selection.
                // Nothing is called when no listener was found.
                sessionListViewResultsListener?.onViewResultsClick()
                dismiss()
            }
        }

    }

    /**
     * Called by the adapters on each check change. For example, checking id "A" twice leaves one
     * "A".
     */
    override fun onSelectedFilters(isChecked: Boolean, id: String) {
        if (isChecked) {
            if (!selectedItems.contains(id)) {
                selectedItems.add(id)
            }
        } else {
            if (selectedItems.contains(id)) {
                selectedItems.remove(id)
            }

            // Once the last id is unchecked Clear turns grey. Checking an item does not recolor it
            // here.
            if (selectedItems.isEmpty()) {
                val activity = activity as Activity
                binding.tvClear.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.grey16
                    )
                )
            }
        }
    }

}
