/*
 * Shows a bottom-sheet dialog listing the options of one filter kind and lets the user clear that
 * kind's selections or ask for results. The integer type passed in the arguments chooses the kind.
 * A companion factory puts the type, item list, selected-filter map and title into the arguments,
 * and onCreate reads them back. onAttach takes the three listener interfaces from the host
 * context, and onCreateView then sizes the list, builds the adapter and wires the Cancel, Clear
 * and View Results clicks. All sizes are raw pixels derived from the screen height: a first size
 * is set when the view is built, and the first downward scroll expands the sheet, resizes the list
 * and plays a one-time scale animation through scaleView.
 */
package com.solvilin.client.view.fragment.cms

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.FragmentFilterBottomSheetsDialogBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.view.adapters.cms.FilterCommonAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds its listeners, arguments and measured sizes in private fields. The same selectedFilters
 * map object held here is passed to the adapter, and each Clear handler changes one list in that
 * map in place before asking the adapter to rebind. The shown code needs onAttach, onCreate and
 * onCreateView to run in that order.
 */
class FilterBottomSheetsDialogFragment : BottomSheetDialogFragment(){

    /**
     * Set in onAttach from the host context. Together with viewResultClick, it must be non-null
     * before any adapter is built in onCreateView.
     */
    private var newsFeedFilterListener: NewsFeedFiltersListener? = null
    /**
     * Called when View Results is tapped, just before the sheet dismisses itself. It is also
     * handed to every adapter this class builds.
     */
    private var viewResultClick: ViewResultsListener? = null
    /**
     * Assigned in onAttach like the other two listeners, so the host context must implement
     * MostRecentRecyclerClickListener too, or attaching throws.
     */
    private var mostRecentRecyclerListener: MostRecentRecyclerClickListener? = null
    /**
     * Stays -1 when no arguments are supplied. In that case no branch of the when in onCreateView
     * matches, and no scroll listener, adapter or click handler is set up.
     */
    private var bottomSheetType: Int = -1
    /**
     * Items shown in the list. Its size drives every height formula, both when the view is created
     * and on the first downward scroll.
     */
    private var filterList: ArrayList<String> = ArrayList()
    /**
     * Inflated in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException, since the property is lateinit.
     */
    private lateinit var binding: FragmentFilterBottomSheetsDialogBinding
    /**
     * Keys are ContentfulType value strings. Each branch of onCreateView reads and clears only the
     * list under its own key and leaves the other keys alone.
     */
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    private var filterTitle: String = ""
    /**
     * One fifteenth of the screen height in pixels, used as the per-row allowance in every height
     * formula. With a 2400 px screen it is 160; with 1920 px it is 128.
     */
    private var cellDynamicHeight: Int = 0
    /**
     * Read once in onCreateView right after the layout manager is attached, when the list has no
     * adapter and no laid-out children yet.
     */
    private var firstVisibleInListview: Int = 0
    /**
     * Full display height in pixels. Screen height minus 440 is the cap for the list height when
     * the list grows on scroll, and the full value becomes the peek height then.
     */
    private var heightInPixels: Int = 0
    /**
     * Filled in the dialog's show listener with the design_bottom_sheet container. It stays null
     * if that view is not found.
     */
    private var bottomSheet: View? = null
    /**
     * Reset to false in each branch of onCreateView and set to true after the first downward
     * scroll, so the scale animation plays at most once per created view.
     */
    private var firstTimeScroll: Boolean = false

    /**
     * Runs before onCreate and onCreateView, so the listeners are ready when the adapter is built.
     * Each as cast throws ClassCastException if the host context lacks that interface, so one
     * context must implement all three.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        newsFeedFilterListener = context as NewsFeedFiltersListener
        viewResultClick = context as ViewResultsListener
        mostRecentRecyclerListener = context as MostRecentRecyclerClickListener
    }

    /**
     * Restores the four values that a newInstanceFor factory placed in the arguments. The casts
     * are non-null, so when arguments exist, each key must be present with the expected type or
     * the cast throws. When arguments are null, every field keeps its default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The factory stores the type with putSerializable as a boxed Integer, which is why it
            // is read back through getSerializable and cast to Int.
            bottomSheetType =
                it.getSerializable(BOTTOM_SHEET_TYPE) as Int
            filterList =
                it.getSerializable(FILTER_ITEMS_LIST) as java.util.ArrayList<String>
            selectedFilters = it.getSerializable(SELECTED_FILTERS) as HashMap<String, ArrayList<String>>
            filterTitle = it.getSerializable(FILTER_TITLE) as String
        }
    }

    /**
     * Builds the view in a fixed order. It styles the header, then sizes the list from the item
     * count, then wires the type-specific scroll listener, adapter and buttons. The bottom-sheet
     * behavior is taken from the dialog here, so the cast on dialog throws if this fragment has no
     * BottomSheetDialog at this point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the fragment has no host activity. The activity supplies the window manager
        // for display metrics and the context for color lookups and the adapter.
        val context = activity as Activity
        binding = FragmentFilterBottomSheetsDialogBinding.inflate(layoutInflater, container, false)
        // The Cancel label color comes from the string in ColorHelper.secondaryColor.
        // Color.parseColor throws IllegalArgumentException if that string is not a color it can
        // parse.
        binding.tvCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.tvTitle.text = filterTitle
        val btnViewResultWithData = binding.btnViewResults
        setContainedButton(context, btnViewResultWithData)

        val layoutManager = LinearLayoutManager(context)
        binding.rcActionRecyclerView.layoutManager = layoutManager
        binding.rcActionRecyclerView.itemAnimator = DefaultItemAnimator()
        // No adapter is set and no layout pass has run, so LinearLayoutManager finds no visible
        // child here and returns RecyclerView.NO_POSITION.
        firstVisibleInListview = layoutManager.findFirstVisibleItemPosition()
        val displayMetrics = DisplayMetrics()
        // Fills displayMetrics from the default display of the activity's window manager. Only
        // heightPixels is used afterwards.
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        heightInPixels = displayMetrics.heightPixels
        LogEx.d("CMSHomeContentTypeBlockAdapter","heightInPixels=$heightInPixels")

        // Integer division drops the remainder: a 2400 px screen gives 160, and a 2000 px screen
        // gives 133.
        cellDynamicHeight = heightInPixels / 15
        LogEx.d("CMSHomeContentTypeBlockAdapter", "cellDynamicHeight=$cellDynamicHeight")

        // The behavior obtained from this dialog is captured by every scroll listener below, so
        // they all resize and expand the same sheet.
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Lets the user drag the sheet between its states from the start, before any scroll has
        // expanded it.
        bottomSheetDialog.behavior.isDraggable = true

        // The initial list height is a per-row allowance times the rows shown, plus a fixed offset
        // that grows by 65 per row, and the peek height adds 240 to that. With cellDynamicHeight
        // 160 and six items: 260 + 160 * 4 = 900 for the list and 1140 for the peek.
        if (filterList.size >= 4){
            val params: ViewGroup.LayoutParams = binding.rcActionRecyclerView.layoutParams
            // Only four rows are reserved however many items there are. The remaining rows are
            // reached by scrolling, which triggers the resize in the scroll listeners.
            val newHeight = 260 + (cellDynamicHeight * 4)
            params.height = newHeight
            binding.rcActionRecyclerView.layoutParams = params
            bottomSheetDialog.behavior.peekHeight = newHeight + 240
        }else if (filterList.size == 3){
            val params: ViewGroup.LayoutParams = binding.rcActionRecyclerView.layoutParams
            val newHeight = 195 + (filterList.size * cellDynamicHeight)
            params.height = newHeight
            binding.rcActionRecyclerView.layoutParams = params
            bottomSheetDialog.behavior.peekHeight = newHeight + 240
        }else if (filterList.size == 2){
            val params: ViewGroup.LayoutParams = binding.rcActionRecyclerView.layoutParams
            val newHeight = 130 + (filterList.size * cellDynamicHeight)
            params.height = newHeight
            binding.rcActionRecyclerView.layoutParams = params
            bottomSheetDialog.behavior.peekHeight = newHeight + 240
        }else{
            val params: ViewGroup.LayoutParams = binding.rcActionRecyclerView.layoutParams
            val newHeight = 65 + (filterList.size * cellDynamicHeight)
            params.height = newHeight
            binding.rcActionRecyclerView.layoutParams = params
            bottomSheetDialog.behavior.peekHeight = newHeight + 240
        }

        // Each branch repeats the same setup for one filter kind. Branches differ in the
        // selectedFilters key they read and clear, and types 2 and 3 differ in the scroll-time
        // height formula.
        when (bottomSheetType) {
            // Category filter
            0 -> {
                // Cleared so the one-time scale animation can run for this freshly created view,
                // even if an earlier view of the same fragment already played it.
                firstTimeScroll = false
                // Listens to list scrolling. A scroll toward later items (positive dy) grows the
                // list and expands the sheet; other scrolls only log.
                binding.rcActionRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only positive dy resizes. Reaching later rows means content lies beyond
                        // the four-row height set at creation.
                        if (dy > 0) {
                            // Fixed pixel allowances for the title, the button and a text view.
                            // They are added to the row total only for lists of three to eight
                            // items.
                            val tittleHeight = 120
                            val buttonHeight = 80
                            val textViewHeight = 40
                            var overAllListviewHeight: Int = 0
                            // More than eight items uses rows only, three to eight items add 240
                            // (120 + 40 + 80), and one or two items add 120. With
                            // cellDynamicHeight 160: ten items give 1600, five give 800 + 240 =
                            // 1040, and two give 320 + 120 = 440.
                            if (filterList.size > 8){
                                overAllListviewHeight = (filterList.size * cellDynamicHeight)
                            }else{
                                if (filterList.size > 2){
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (tittleHeight + textViewHeight + buttonHeight)
                                }else{
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (buttonHeight +textViewHeight)
                                }
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= " +overAllListviewHeight)
                            val listParams: ViewGroup.LayoutParams =
                                binding.rcActionRecyclerView.layoutParams
                            // Caps the list at screen height minus 440 pixels. With a 2400 px
                            // screen the cap is 1960: ten items (1600) stay at 1600, while fifteen
                            // items (2400) are cut to 1960.
                            if (overAllListviewHeight > (heightInPixels - 440)) {
                                listParams.height = (heightInPixels - 440)
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                // Both paths expand the sheet and set the peek height to the full
                                // screen height, replacing the smaller peek set when the view was
                                // created. The work repeats on every later positive scroll, with
                                // the same result each time.
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            } else {
                                listParams.height = overAllListviewHeight
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            // Runs only on the first positive scroll. The flag is set even when
                            // the sheet view is not found, so no later scroll retries the
                            // animation.
                            if (!firstTimeScroll){
                                // design_bottom_sheet is the Material dialog's container that
                                // holds this fragment's content.
                                val bottomSheetDialogView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                                if (bottomSheetDialogView != null) {
                                    // Grows the sheet vertically from 90% to full height, pivoting
                                    // on its bottom edge.
                                    scaleView(bottomSheetDialogView, 0.9f, 1.0f)
                                }
                                firstTimeScroll = true
                            }

                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }
                    }
                })

                // Built only if both listeners are set, which onAttach guarantees by now, since
                // its casts either succeed or throw. The adapter gets the item list, the shared
                // selectedFilters map, the Clear view and the type.
                val adapter =
                    if (newsFeedFilterListener != null && viewResultClick != null) {
                        FilterCommonAdapter(newsFeedFilterListener!!,viewResultClick!!, filterList, context, selectedFilters, binding.tvClear, bottomSheetType)
                    } else {
                        null
                    }

                binding.rcActionRecyclerView.adapter = adapter
                // Cancel closes the sheet without calling any listener.
                binding.tvCancel.setOnSingleClickListener {
                    dismiss()
                }
                // When the map holds the Category key, the Clear label gets blackAndWhiteColor
                // whether that list is empty, non-empty or null. Without the key, the label keeps
                // the color from the layout.
                if (selectedFilters.containsKey(ContentfulType.Category.value)){
                    selectedFilters[ContentfulType.Category.value]?.apply {
                        if (this.size > 0){
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }else{
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }
                    } ?: binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Empties only the Category list, in place, in the map shared with the adapter,
                // then rebinds every row. If the key is absent, clear does nothing, but the rebind
                // and the color change still run.
                binding.tvClear.setOnSingleClickListener {
                    selectedFilters[ContentfulType.Category.value]?.clear()
                    adapter?.notifyDataSetChanged()
                    binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Notifies the host through ViewResultsListener before closing. No selection data
                // is passed in this call.
                binding.btnViewResults.setOnSingleClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Meals filter
            1 -> {
                // The Meals branch repeats the category branch's scroll sizing and first-scroll
                // animation. It reads and clears the list under ContentfulType.Meals.value
                // instead.
                firstTimeScroll = false
                binding.rcActionRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            val tittleHeight = 120
                            val buttonHeight = 80
                            val textViewHeight = 40
                            var overAllListviewHeight: Int = 0
                            // Same thresholds as the category branch. With a 1920 px screen
                            // (cellDynamicHeight 128), nine items give 1152, and eight items give
                            // 1024 + 240 = 1264, so eight items end taller than nine.
                            if (filterList.size > 8){
                                overAllListviewHeight = (filterList.size * cellDynamicHeight)
                            }else{
                                if (filterList.size > 2){
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (tittleHeight + textViewHeight + buttonHeight)
                                }else{
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (buttonHeight +textViewHeight)
                                }
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= " +overAllListviewHeight)
                            val listParams: ViewGroup.LayoutParams =
                                binding.rcActionRecyclerView.layoutParams
                            // With a 1920 px screen, the cap is 1920 - 440 = 1480. Twelve items
                            // (1536) are cut to 1480; eight items (1264) are kept as computed.
                            if (overAllListviewHeight > (heightInPixels - 440)) {
                                listParams.height = (heightInPixels - 440)
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels

                            } else {
                                listParams.height = overAllListviewHeight
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            // Same once-per-view guard as the category branch, shared through the
                            // firstTimeScroll field.
                            if (!firstTimeScroll){
                                val bottomSheetDialogView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                                if (bottomSheetDialogView != null) {
                                    scaleView(bottomSheetDialogView, 0.9f, 1.0f)
                                }
                                firstTimeScroll = true
                            }

                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }
                    }
                })
                // Same construction as the other branches. Only the type passed in differs, and it
                // is whatever the arguments held.
                val adapter =
                    if (newsFeedFilterListener != null && viewResultClick != null) {
                        FilterCommonAdapter(newsFeedFilterListener!!,viewResultClick!!, filterList, context, selectedFilters, binding.tvClear, bottomSheetType)
                    } else {
                        null
                    }

                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnSingleClickListener {
                    dismiss()
                }
                // Same color rule as the category branch, applied only when the Meals key exists.
                if (selectedFilters.containsKey(ContentfulType.Meals.value)){
                    selectedFilters[ContentfulType.Meals.value]?.apply {
                        if (this.size > 0){
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }else{
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }
                    } ?: binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Clearing touches only the Meals list; selections stored under other keys stay.
                binding.tvClear.setOnSingleClickListener {
                    selectedFilters[ContentfulType.Meals.value]?.clear()
                    adapter?.notifyDataSetChanged()
                    binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Reports View Results to the host and closes, as in every branch.
                binding.btnViewResults.setOnSingleClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Length filter
            2 -> {
                // The Length branch differs in its scroll formula. There is no eight-item
                // threshold, so long lists always get the 240 extra before the cap is applied.
                firstTimeScroll = false
                binding.rcActionRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            var overAllListviewHeight: Int = 0
                            // With cellDynamicHeight 128 (1920 px screen), twelve items give 1536
                            // + 240 = 1776, which is above the 1480 cap, so the list is set to
                            // 1480. Two items give 256 + 120 = 376.
                            if (filterList.size > 2){
                                overAllListviewHeight = (filterList.size * cellDynamicHeight) + 240
                            }else{
                                overAllListviewHeight = (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= " +overAllListviewHeight)
                            val listParams: ViewGroup.LayoutParams =
                                binding.rcActionRecyclerView.layoutParams
                            // Same cap of screen height minus 440 as the other branches, followed
                            // by expansion to full-screen peek.
                            if (overAllListviewHeight > (heightInPixels - 440)) {
                                listParams.height = (heightInPixels - 440)
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            } else {
                                listParams.height = overAllListviewHeight
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            // One-time scale animation, guarded by the same shared flag.
                            if (!firstTimeScroll){
                                val bottomSheetDialogView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                                if (bottomSheetDialogView != null) {
                                    scaleView(bottomSheetDialogView, 0.9f, 1.0f)
                                }
                                firstTimeScroll = true
                            }

                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }
                    }

                })

                val adapter =
                    if (newsFeedFilterListener != null && viewResultClick != null) {
                        FilterCommonAdapter(newsFeedFilterListener!!,viewResultClick!!, filterList, context, selectedFilters, binding.tvClear, bottomSheetType)
                    } else {
                        null
                    }

                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnSingleClickListener {
                    dismiss()
                }
                // Same color rule, keyed on ContentfulType.Length.value.
                if (selectedFilters.containsKey(ContentfulType.Length.value)){
                    selectedFilters[ContentfulType.Length.value]?.apply {
                        if (this.size > 0){
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }else{
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }
                    } ?: binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Empties only the Length list and rebinds the adapter rows.
                binding.tvClear.setOnSingleClickListener {
                    selectedFilters[ContentfulType.Length.value]?.clear()
                    adapter?.notifyDataSetChanged()
                    binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Reports View Results to the host and then dismisses.
                binding.btnViewResults.setOnSingleClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Focus filter
            3 -> {
                // The Focus branch uses the category formula, but its uncapped path sets the list
                // 240 pixels shorter than the computed height.
                firstTimeScroll = false
                binding.rcActionRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            val tittleHeight = 120
                            val buttonHeight = 80
                            val textViewHeight = 40
                            var overAllListviewHeight: Int = 0
                            // Same three ranges as the category branch: more than eight, three to
                            // eight, and at most two items.
                            if (filterList.size > 8){
                                overAllListviewHeight = (filterList.size * cellDynamicHeight)
                            }else{
                                if (filterList.size > 2){
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (tittleHeight + textViewHeight + buttonHeight)
                                }else{
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (buttonHeight +textViewHeight)
                                }
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= " +overAllListviewHeight)
                            val listParams: ViewGroup.LayoutParams =
                                binding.rcActionRecyclerView.layoutParams
                            // The capped path keeps the full screen-height-minus-440 value. The
                            // subtraction below applies only when the computed height fits under
                            // the cap.
                            if (overAllListviewHeight > (heightInPixels - 440)) {
                                listParams.height = (heightInPixels - 440)
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            } else {
                                // With cellDynamicHeight 160 and five items: 800 + 240 = 1040,
                                // then 1040 - 240 = 800. With one item: 160 + 120 - 240 = 40.
                                listParams.height = overAllListviewHeight - 240
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            // The first positive scroll plays the scale animation once, as in the
                            // other branches.
                            if (!firstTimeScroll){
                                val bottomSheetDialogView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                                if (bottomSheetDialogView != null) {
                                    scaleView(bottomSheetDialogView, 0.9f, 1.0f)
                                }
                                firstTimeScroll = true
                            }

                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }
                    }
                })

                // Adapter built with the same arguments as every other branch.
                val adapter =
                    if (newsFeedFilterListener != null && viewResultClick != null) {
                        FilterCommonAdapter(newsFeedFilterListener!!,viewResultClick!!, filterList, context, selectedFilters, binding.tvClear, bottomSheetType)
                    } else {
                        null
                    }

                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnSingleClickListener {
                    dismiss()
                }
                // Same color rule, keyed on ContentfulType.Focus.value.
                if (selectedFilters.containsKey(ContentfulType.Focus.value)){
                    selectedFilters[ContentfulType.Focus.value]?.apply {
                        if (this.size > 0){
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }else{
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }
                    } ?: binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Empties only the Focus list and rebinds the adapter rows.
                binding.tvClear.setOnSingleClickListener {
                    selectedFilters[ContentfulType.Focus.value]?.clear()
                    adapter?.notifyDataSetChanged()
                    binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Reports View Results to the host and then dismisses.
                binding.btnViewResults.setOnSingleClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Intensity filter
            4 -> {
                // The Intensity branch repeats the category branch exactly, keyed on
                // ContentfulType.Intensity.value.
                firstTimeScroll = false
                binding.rcActionRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            val tittleHeight = 120
                            val buttonHeight = 80
                            val textViewHeight = 40
                            var overAllListviewHeight: Int = 0
                            // With a 2400 px screen, nine items give 9 * 160 = 1440, which stays
                            // under the 1960 cap.
                            if (filterList.size > 8){
                                overAllListviewHeight = (filterList.size * cellDynamicHeight)
                            }else{
                                if (filterList.size > 2){
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (tittleHeight + textViewHeight + buttonHeight)
                                }else{
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (buttonHeight +textViewHeight)
                                }
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= " +overAllListviewHeight)
                            val listParams: ViewGroup.LayoutParams =
                                binding.rcActionRecyclerView.layoutParams
                            // Caps the list at screen height minus 440, then expands the sheet to
                            // a full-screen peek.
                            if (overAllListviewHeight > (heightInPixels - 440)) {
                                listParams.height = (heightInPixels - 440)
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            } else {
                                listParams.height = overAllListviewHeight
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            // Animates the sheet once, on the first positive scroll of this view.
                            if (!firstTimeScroll){
                                val bottomSheetDialogView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                                if (bottomSheetDialogView != null) {
                                    scaleView(bottomSheetDialogView, 0.9f, 1.0f)
                                }
                                firstTimeScroll = true
                            }

                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }
                    }
                })

                val adapter =
                    if (newsFeedFilterListener != null && viewResultClick != null) {
                        FilterCommonAdapter(newsFeedFilterListener!!, viewResultClick!!, filterList, context, selectedFilters, binding.tvClear, bottomSheetType)
                    } else {
                        null
                    }

                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnSingleClickListener {
                    dismiss()
                }
                // Same color rule, keyed on ContentfulType.Intensity.value.
                if (selectedFilters.containsKey(ContentfulType.Intensity.value)){
                    selectedFilters[ContentfulType.Intensity.value]?.apply {
                        if (this.size > 0){
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }else{
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }
                    } ?: binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Empties only the Intensity list and rebinds the adapter rows.
                binding.tvClear.setOnSingleClickListener {
                    selectedFilters[ContentfulType.Intensity.value]?.clear()
                    adapter?.notifyDataSetChanged()
                    binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Reports View Results to the host and then dismisses.
                binding.btnViewResults.setOnSingleClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Equipment filter
            5 -> {
                // The Equipment branch repeats the category branch exactly, keyed on
                // ContentfulType.Equipment.value.
                firstTimeScroll = false
                binding.rcActionRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            val tittleHeight = 120
                            val buttonHeight = 80
                            val textViewHeight = 40
                            var overAllListviewHeight: Int = 0
                            // With a 2400 px screen, three items give 480 + 240 = 720, and one
                            // item gives 160 + 120 = 280.
                            if (filterList.size > 8){
                                overAllListviewHeight = (filterList.size * cellDynamicHeight)
                            }else{
                                if (filterList.size > 2){
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (tittleHeight + textViewHeight + buttonHeight)
                                }else{
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (buttonHeight +textViewHeight)
                                }
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= " +overAllListviewHeight)
                            val listParams: ViewGroup.LayoutParams =
                                binding.rcActionRecyclerView.layoutParams
                            // Caps the list at screen height minus 440 and expands the sheet in
                            // both paths.
                            if (overAllListviewHeight > (heightInPixels - 440)) {
                                listParams.height = (heightInPixels - 440)
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            } else {
                                listParams.height = overAllListviewHeight
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            // Animates the sheet once, on the first positive scroll of this view.
                            if (!firstTimeScroll){
                                val bottomSheetDialogView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                                if (bottomSheetDialogView != null) {
                                    scaleView(bottomSheetDialogView, 0.9f, 1.0f)
                                }
                                firstTimeScroll = true
                            }

                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }
                    }
                })

                val adapter =
                    if (newsFeedFilterListener != null && viewResultClick != null) {
                        FilterCommonAdapter(newsFeedFilterListener!!,viewResultClick!!, filterList, context, selectedFilters, binding.tvClear, bottomSheetType)
                    } else {
                        null
                    }

                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnSingleClickListener {
                    dismiss()
                }
                // Same color rule, keyed on ContentfulType.Equipment.value.
                if (selectedFilters.containsKey(ContentfulType.Equipment.value)){
                    selectedFilters[ContentfulType.Equipment.value]?.apply {
                        if (this.size > 0){
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }else{
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }
                    } ?: binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Empties only the Equipment list and rebinds the adapter rows.
                binding.tvClear.setOnSingleClickListener {
                    selectedFilters[ContentfulType.Equipment.value]?.clear()
                    adapter?.notifyDataSetChanged()
                    binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Reports View Results to the host and then dismisses.
                binding.btnViewResults.setOnSingleClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Instructor filter
            6 -> {
                // The Instructor branch repeats the category branch exactly, keyed on
                // ContentfulType.Instructors.value.
                firstTimeScroll = false
                binding.rcActionRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            val tittleHeight = 120
                            val buttonHeight = 80
                            val textViewHeight = 40
                            var overAllListviewHeight: Int = 0
                            // More than eight items counts rows only, without the 240 extra added
                            // for three to eight items.
                            if (filterList.size > 8){
                                overAllListviewHeight = (filterList.size * cellDynamicHeight)
                            }else{
                                if (filterList.size > 2){
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (tittleHeight + textViewHeight + buttonHeight)
                                }else{
                                    overAllListviewHeight = (filterList.size * cellDynamicHeight) + (buttonHeight +textViewHeight)
                                }
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= " +overAllListviewHeight)
                            val listParams: ViewGroup.LayoutParams =
                                binding.rcActionRecyclerView.layoutParams
                            // Caps the list at screen height minus 440 and expands the sheet in
                            // both paths.
                            if (overAllListviewHeight > (heightInPixels - 440)) {
                                listParams.height = (heightInPixels - 440)
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            } else {
                                listParams.height = overAllListviewHeight
                                binding.rcActionRecyclerView.setLayoutParams(listParams)
                                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                bottomSheetDialog.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            // Animates the sheet once, on the first positive scroll of this view.
                            if (!firstTimeScroll){
                                val bottomSheetDialogView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                                if (bottomSheetDialogView != null) {
                                    scaleView(bottomSheetDialogView, 0.9f, 1.0f)
                                }
                                firstTimeScroll = true
                            }

                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }
                    }
                })

                val adapter =
                    if (newsFeedFilterListener != null && viewResultClick != null) {
                        FilterCommonAdapter(newsFeedFilterListener!!,viewResultClick!!, filterList, context, selectedFilters, binding.tvClear, bottomSheetType)
                    } else {
                        null
                    }

                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnSingleClickListener {
                    dismiss()
                }
                // Same color rule, keyed on ContentfulType.Instructors.value.
                if (selectedFilters.containsKey(ContentfulType.Instructors.value)){
                    selectedFilters[ContentfulType.Instructors.value]?.apply {
                        if (this.size > 0){
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }else{
                            binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                        }
                    } ?: binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Empties only the Instructors list and rebinds the adapter rows.
                binding.tvClear.setOnSingleClickListener {
                    selectedFilters[ContentfulType.Instructors.value]?.clear()
                    adapter?.notifyDataSetChanged()
                    binding.tvClear.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
                }
                // Reports View Results to the host and then dismisses.
                binding.btnViewResults.setOnSingleClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
        }
        return binding.root
    }

    /**
     * Defers the sheet setup to a show listener, so the sheet container is looked up and its
     * height read only once the dialog is shown. It also sets the window animation style.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            it.setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog
                // Back presses and outside taps can still dismiss the dialog, while the behavior
                // set below prevents hiding it by dragging.
                d.setCancelable(true)
                bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    // Dragging down stops at the collapsed state instead of hiding the sheet.
                    behavior.isHideable = false
                    // The peek becomes the sheet's current height, replacing the value set in
                    // onCreateView. The scroll listeners later raise it to the full screen height.
                    d.behavior.peekHeight = sheet.height
                    // Asks the sheet's grandparent to lay out again so the new peek height takes
                    // effect.
                    sheet.parent.parent.requestLayout()
                }
            }
        }
        // Sets the dialog window's enter and exit animation style. Nothing happens if the dialog,
        // its window or its attributes are null.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Plays a view animation that scales only the Y axis from startScale to endScale over 500 ms,
     * pivoting on the view's bottom edge, so the view appears to grow upward. A view animation
     * changes only drawing, not the view's layout bounds or touch area.
     */
    fun scaleView(v: View, startScale: Float, endScale: Float) {
        val anim: Animation = ScaleAnimation(
            1f, 1f,  // Start and end values for the X axis scaling
            startScale, endScale,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1f
        ) // Pivot point of Y scaling
        anim.fillAfter = true // Needed to keep the result of the animation
        anim.duration = 500
        v.startAnimation(anim)
    }

    /**
     * Factories and argument keys. Every factory stores the same four arguments, so the sheet's
     * content follows the bottomSheetType value passed in, not which factory was called.
     */
    companion object {
        const val TAG = "FilterBottomSheetsDialogFragment"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val SELECTED_LISTENER = "selectedListener"
        /**
         * Key for the item list of every filter type, not only categories.
         */
        private const val FILTER_ITEMS_LIST = "categoryList"
        private const val FILTER_TITLE = "filterTitle"
        private const val SELECTED_FILTERS = "selectedFilters"
        /**
         * The listener parameters are not put into the arguments; at runtime the fragment takes
         * its listeners from the host context in onAttach. The list and map must be Serializable
         * for putSerializable, which java.util.ArrayList and HashMap are.
         */
        fun newInstanceForCategory(bottomSheetType: Int, feedCategories: java.util.ArrayList<String>, newsFeedFiltersListener: NewsFeedFiltersListener, viewResultClick: ViewResultsListener, selectedFilters: HashMap<String, ArrayList<String>>, categoryTitle: String): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            // Stored as a boxed Integer, which onCreate casts back with as Int.
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same body as newInstanceForCategory. Pass 1 as the type to get the branch that uses
         * ContentfulType.Meals.value.
         */
        fun newInstanceForMeals(bottomSheetType: Int, feedCategories: java.util.ArrayList<String>, newsFeedFiltersListener: NewsFeedFiltersListener, viewResultClick: ViewResultsListener, selectedFilters: HashMap<String, ArrayList<String>>, categoryTitle: String): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same body as the other factories. Type 2 selects the branch with the Length height
         * formula.
         */
        fun newInstanceForLength(bottomSheetType: Int, feedCategories: java.util.ArrayList<String>, newsFeedFiltersListener: NewsFeedFiltersListener, viewResultClick: ViewResultsListener, selectedFilters: HashMap<String, ArrayList<String>>, categoryTitle: String): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same body as the other factories. Type 3 selects the branch that subtracts 240 on the
         * uncapped path.
         */
        fun newInstanceForFocus(bottomSheetType: Int, feedCategories: java.util.ArrayList<String>, newsFeedFiltersListener: NewsFeedFiltersListener, viewResultClick: ViewResultsListener, selectedFilters: HashMap<String, ArrayList<String>>, categoryTitle: String): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same body as the other factories. Type 4 selects the ContentfulType.Intensity.value
         * branch.
         */
        fun newInstanceForIntensity(bottomSheetType: Int, feedCategories: java.util.ArrayList<String>, newsFeedFiltersListener: NewsFeedFiltersListener, viewResultClick: ViewResultsListener, selectedFilters: HashMap<String, ArrayList<String>>, categoryTitle: String): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same body as the other factories. Type 5 selects the ContentfulType.Equipment.value
         * branch.
         */
        fun newInstanceForEquipment(bottomSheetType: Int, feedCategories: java.util.ArrayList<String>, newsFeedFiltersListener: NewsFeedFiltersListener, viewResultClick: ViewResultsListener, selectedFilters: HashMap<String, ArrayList<String>>, categoryTitle: String): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same body as the other factories. Type 6 selects the ContentfulType.Instructors.value
         * branch.
         */
        fun newInstanceForInstructor(bottomSheetType: Int, feedCategories: java.util.ArrayList<String>, newsFeedFiltersListener: NewsFeedFiltersListener, viewResultClick: ViewResultsListener, selectedFilters: HashMap<String, ArrayList<String>>, categoryTitle: String): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * A nested, not inner, class, so it holds no reference to the fragment. Each callback logs
     * with the literal tag TAG, and the ones returning Boolean return true, reporting the event as
     * handled.
     */
    class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            Log.d("TAG", "onDown: ")

            // don't return false here or else none of the other
            // gestures will work
            return true
        }

        /**
         * Returning true reports a confirmed single tap as handled.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Log.i("TAG", "onSingleTapConfirmed: ")
            return true
        }

        /**
         * Long presses only log; there is no value to return.
         */
        override fun onLongPress(e: MotionEvent) {
            Log.i("TAG", "onLongPress: ")
        }

        /**
         * Returning true reports the double tap as handled.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            Log.i("TAG", "onDoubleTap: ")
            return true
        }

        /**
         * Logs each scroll step, ignoring the distances.
         */
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            Log.i("TAG", "onScroll: ")
            return true
        }

        /**
         * Logs each fling, ignoring the velocities, and reports it as handled.
         */
        override fun onFling(
            event1: MotionEvent,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            Log.d("TAG", "onFling: ")
            return true
        }
    }
}
