package com.solvilin.client.view.activity.cms

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Hosts the news-feed sort and filter bar, and it is itself the listener passed to every filter
 * sheet, so filter selections flow back into this activity.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {
    private lateinit var binding: ActivityCmsListBinding

    private lateinit var mostRecentSelectedItem: ArrayList<String>
    /**
     * Keyed by ContentfulType values, holding the currently chosen options per filter group. It is
     * shared by reference with every FilterBottomSheetsDialogFragment instance.
     */
    private val selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    /**
     * Starts as an empty placeholder so the isAdded checks work before any sheet has been opened.
     * Until it is replaced, isAdded is false.
     */
    private var filterBottomSheetsDialogFragment: FilterBottomSheetsDialogFragment =
        FilterBottomSheetsDialogFragment()
    private var sortBottomSheetsDialogFragment: SortBottomSheetDialogFragment =
        SortBottomSheetDialogFragment()

    companion object

    // Shows the sort and filter entry layouts and opens the matching bottom sheet on tap
    private fun setVideosFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        //Setting most recent
        binding.mostRecentLayout.visibility = View.VISIBLE
        binding.mostRecentLayout.setOnSingleClickListener {
            // Only the filter sheet is checked here, because this handler itself replaces
            // sortBottomSheetsDialogFragment. Tapping while a sort sheet is still showing can
            // therefore stack a second one.
            if (!filterBottomSheetsDialogFragment!!.isAdded) {
                // The tap shrinks the layout to 95% over 500 ms, then restores it over 100 ms. The
                // sheet is shown right away without waiting for the animation to end.
                val animation =
                    binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                animation.withEndAction {
                    binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                        .start()
                }
                // A fresh instance is built on every tap so the sheet receives the current
                // mostRecentSelectedItem. mostRecentSelectedItem is lateinit and must be assigned
                // before the first tap, or the read throws UninitializedPropertyAccessException.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        7,
                        mostRecentSelectedItem,
                        getString(R.string.cmsSortBy)
                    )
                // The fragment's tag is null until it has been added, so the sheet is shown
                // without an explicit tag.
                sortBottomSheetsDialogFragment!!.show(
                    supportFragmentManager,
                    sortBottomSheetsDialogFragment!!.tag
                )
            }
        }
        //Setting all categories
        val categoryList = filterDict[ContentfulType.Category.value]
        // Missing or empty groups leave their layout at its default visibility and get no click
        // handler, so the user cannot open an empty sheet.
        if (categoryList != null && categoryList.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnSingleClickListener {
                // Both sheets must be closed before another one opens. The most-recent, intensity,
                // equipment and instructor handlers check only the filter sheet, so a sort sheet
                // can still be showing when those open.
                if (!sortBottomSheetsDialogFragment!!.isAdded && !filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allCategoriesLayout.animate().scaleX(0.95f)
                        .scaleY(0.95f).setDuration(500)
                    animation.withEndAction {
                        binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    // The field is reassigned before show(), so later isAdded checks refer to the
                    // newest sheet. The older instance is no longer tracked.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForCategory(
                            0,
                            categoryList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterCategorie)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        // Length sheet, guarded against both sheets being open, the same as category.
        val lengthList = filterDict[ContentfulType.Length.value]
        if (lengthList != null && lengthList.size > 0) {
            binding.allLengthLayout.visibility = View.VISIBLE
            binding.allLengthLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded && !sortBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allLengthLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500)
                    animation.withEndAction {
                        binding.allLengthLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForLength(
                            2,
                            lengthList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterLengths)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        val focusList = filterDict[ContentfulType.Focus.value]
        if (focusList != null && focusList.size > 0) {
            binding.allFocusLayout.visibility = View.VISIBLE
            binding.allFocusLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded && !sortBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allFocusLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500)
                    animation.withEndAction {
                        binding.allFocusLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForFocus(
                            3,
                            focusList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterFocus)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        val intensityList = filterDict[ContentfulType.Intensity.value]
        if (intensityList != null && intensityList.size > 0) {
            binding.allIntensityLayout.visibility = View.VISIBLE
            binding.allIntensityLayout.setOnSingleClickListener {
                // Unlike category, length and focus, this only checks the filter sheet, so it can
                // open while a sort sheet is showing.
                if (!filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allIntensityLayout.animate().scaleX(0.95f)
                        .scaleY(0.95f).setDuration(500)
                    animation.withEndAction {
                        binding.allIntensityLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForIntensity(
                            4,
                            intensityList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterIntensities)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }

        val equipmentList = filterDict[ContentfulType.Equipment.value]
        if (equipmentList != null && equipmentList.size > 0) {
            binding.allEquipmentLayout.visibility = View.VISIBLE
            binding.allEquipmentLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allEquipmentLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500)
                    animation.withEndAction {
                        binding.allEquipmentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForEquipment(
                            5,
                            equipmentList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterEquipments)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        val instructorList = filterDict[ContentfulType.Instructors.value]
        if (instructorList != null && instructorList.size > 0) {
            binding.allInstructorsLayout.visibility = View.VISIBLE
            binding.allInstructorsLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allInstructorsLayout.animate().scaleX(0.95f)
                        .scaleY(0.95f).setDuration(500)
                    animation.withEndAction {
                        binding.allInstructorsLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForInstructor(
                            6,
                            instructorList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterInstructors)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
    }

}
