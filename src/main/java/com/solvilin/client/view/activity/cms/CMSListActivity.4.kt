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
 * This activity is the filter, view-results and most-recent listener for the sheets it opens.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener, MostRecentRecyclerClickListener {

    companion object {
        /**
         * These values are passed as the first argument of the sheet factories. NONE is used for
         * the most-recent sort sheet.
         */
        private const val EARLIEST_FIRST = 0
        private const val LATEST_FIRST = 1
        private const val NONE = 7
    }

    private lateinit var binding: ActivityCmsListBinding
    /**
     * This must be initialised before the most-recent button is tapped. Otherwise the lateinit
     * read throws.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>
    private var filterDictonary = HashMap<String, ArrayList<String>>()
    private var selectedFilters = HashMap<String, ArrayList<String>>()

    private var filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment()
    private var sortBottomSheetsDialogFragment = SortBottomSheetDialogFragment()



    // Drops the deep-link filters that the known filter list for the type does not contain.
    private fun removeNotContainData(
        arrDeeplinkSelectFilters: ArrayList<String>,
        filterType: String
    ): ArrayList<String> {

        val arrList: ArrayList<String>? = filterDictonary[filterType]

        // Filtering a copy keeps the caller's list unchanged and avoids removing from the list
        // being iterated.
        val arrDeeplinkSelectFiltersCopy: ArrayList<String> = ArrayList()
        arrDeeplinkSelectFiltersCopy.addAll(arrDeeplinkSelectFilters)

        arrDeeplinkSelectFilters.forEach {
            // When the type has no entry in filterDictonary, every deep-link filter is kept.
            // remove() drops only the first match, so a duplicate value is removed once per
            // occurrence in the loop.
            if (arrList != null && !arrList.contains(it)) {
                arrDeeplinkSelectFiltersCopy.remove(it)
            }
        }
        return arrDeeplinkSelectFiltersCopy

    }


    private fun setRecipesFilterData(filterDict: HashMap<String, ArrayList<String>>) {

        binding.mostRecentLayout.visibility = View.VISIBLE
        binding.mostRecentLayout.setOnSingleClickListener {


            // The sort sheet opens only while no filter sheet is added. Unlike the other two
            // buttons, it does not check whether a sort sheet is already showing.
            if (!filterBottomSheetsDialogFragment.isAdded) {


                // The press animation shrinks to 95% over 500 ms, then returns to full size over
                // 100 ms. The sheet is shown at once without waiting for the animation to finish.
                binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                    .withEndAction {
                        binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }


                // A new sort sheet is built on every tap, so isAdded checks elsewhere see the
                // latest instance.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        NONE,
                        mostRecentSelectedItem,
                        resources.getString(R.string.cmsSortBy)
                    )
                sortBottomSheetsDialogFragment.show(
                    supportFragmentManager,
                    sortBottomSheetsDialogFragment.tag
                )

            }
        }


        // The categories button stays in its default visibility when the category list is missing
        // or empty.
        val arrRecipesCategory = filterDict[ContentfulType.Category.value]

        if (arrRecipesCategory != null && arrRecipesCategory.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnSingleClickListener {


                // Only one bottom sheet is shown at a time. A tap is ignored while either sheet is
                // added.
                if (!sortBottomSheetsDialogFragment.isAdded && !filterBottomSheetsDialogFragment.isAdded) {

                    binding.allCategoriesLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500).withEndAction {
                            binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f)
                                .setDuration(100).start()
                        }
                    // Both filter sheets receive the same selectedFilters map, so selections made
                    // under categories and meals are stored together.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForCategory(
                            EARLIEST_FIRST,
                            arrRecipesCategory,
                            this,
                            this,

                            selectedFilters,
                            resources.getString(R.string.cmsFilterCategorie)
                        )
                    filterBottomSheetsDialogFragment.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment.tag
                    )
                }


            }
        }

        val arrRecipesMeals = filterDict[ContentfulType.Meals.value]

        if (arrRecipesMeals != null && arrRecipesMeals.size > 0) {

            binding.allMealsLayout.visibility = View.VISIBLE
            binding.allMealsLayout.setOnSingleClickListener {


                if (!filterBottomSheetsDialogFragment.isAdded && !sortBottomSheetsDialogFragment.isAdded) {
                    binding.allMealsLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                        .withEndAction {
                            binding.allMealsLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                .start()
                        }


                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForMeals(
                            LATEST_FIRST,
                            arrRecipesMeals,
                            this,
                            this,

                            selectedFilters,
                            resources.getString(R.string.cmsFilterMeals)
                        )
                    filterBottomSheetsDialogFragment.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment.tag
                    )
                }
            }
        }

    }
}
