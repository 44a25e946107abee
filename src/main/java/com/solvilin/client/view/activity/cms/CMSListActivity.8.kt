package com.solvilin.client.view.activity.cms

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType

/**
 * Screen listing CMS content of one type, with filter chips and a "most recent" sort control. It
 * acts as the listener for the filter sheet, the view-results button and the most-recent picker.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener
{
    private lateinit var binding: ActivityCmsListBinding
    // True when at least one filter key was present at the last view-results click. It is set
    // before empty selections are pruned, so a key holding an empty list still counts.
    private var isFilter = false
    // Sort choice passed to filterFeedList. Only index 0 is read, so the list must hold at least
    // one entry before view results is clicked.
    private lateinit var mostRecentSelectedItem: ArrayList<String>

    // Compared against ContentType values to choose which filter chips to restyle and which
    // article type to filter by. A value matching none of them restyles nothing and filters
    // nothing.
    private var contentViewType: String? = ""
    // Maps a ContentfulType value to the ids selected for that group. After onViewResultsClick,
    // every key still present for the handled groups maps to a non-empty list, because empty ones
    // are removed below.
    private var selectedFilters = HashMap<String, ArrayList<String>>()

    // Full unfiltered feed. It is copied into cmsFilterArticlesList on every apply, so filters
    // never stack on an already filtered list.
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    // Working list that filterFeedList narrows. It is rebuilt from the master list each time, and
    // both lists must be initialised before the first view-results click.
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>

    // Applies the selected filters: updates each filter's label and colours for the
    // current content type, then refreshes the feed.
    override fun onViewResultsClick() {
        // Logs the raw map before any empty group is pruned, so the log can show keys with empty
        // lists that are removed below.
        LogEx.d("View Result Click==", selectedFilters.toString())
        // This runs before pruning. A map such as {Category=[]} makes isFilter true even though no
        // chip ends up selected.
        isFilter = selectedFilters.isNotEmpty()
        // Clearing and refilling, instead of filtering in place, lets a removed filter bring its
        // articles back. For example, going from two categories to one widens the result again.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)

        // Only Video, Article and Recipe restyle chips and call filterFeedList. Audio and Workout
        // leave the chips as they were, and the working list stays a full copy of the master list.
        if (contentViewType == ContentType.Video.value) {

            // Each group has three outcomes. A non-empty list gives the selected style, an empty
            // list is pruned and reset to default, and an absent key is reset to default. A key
            // present with a null value matches none of these and keeps its previous style.
            if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                val categoryList = selectedFilters[ContentfulType.Category.value]
                // If the stored value is null, the whole block is skipped. The chip keeps whatever
                // style it had before.
                categoryList?.let {
                    if (categoryList.size > 0) {
                        // The label is the count plus two string resources. For 3 categories it
                        // reads "3" + lableCategoriesText + " " + lableSelected. Any space between
                        // the number and the text must come from the resource itself.
                        binding.allCategoriesTextView.text =
                            categoryList.size.toString() + resources.getString(R.string.lableCategoriesText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        // The selected style uses the secondary colour for both border and fill,
                        // with width 3 and radius 12. Color.parseColor throws
                        // IllegalArgumentException if ColorHelper.secondaryColor is not a parsable
                        // colour string.
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        // The white text and arrow are meant to read against the secondary-colour
                        // fill set just above.
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.white))
                        // Any selected group switches the most-recent control to the unselected
                        // style. This is repeated in every group, so one selected group is enough
                        // to do it.
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Removing the empty group here keeps it out of filterFeedList. This is
                        // safe because the map is not being iterated, only read by key.
                        selectedFilters.remove(ContentfulType.Category.value)
                        // The default chip uses the borderColor outline, bgColor1 fill and grey
                        // text and icon. It matches the branch for an absent key, so both paths
                        // look the same.
                        binding.allCategoriesTextView.text =
                            resources.getString(R.string.labelFilterCategories)
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                // With no Category key, the chip is reset to default. This covers a group cleared
                // in the filter sheet since the last apply.
                binding.allCategoriesTextView.text =
                    resources.getString(R.string.labelFilterCategories)
                binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // Length is handled like Category: count label when non-empty, pruned and reset when
            // empty, and reset when absent.
            if (selectedFilters.containsKey(ContentfulType.Length.value)) {
                val lengthList = selectedFilters[ContentfulType.Length.value]
                lengthList?.let {
                    if (lengthList.size > 0) {
                        binding.allLengthTextView.text =
                            lengthList.size.toString() + resources.getString(R.string.lableLengthText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allLengthLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allLengthTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allLengthArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Pruning the empty Length entry means the map no longer carries this key
                        // into filterFeedList.
                        selectedFilters.remove(ContentfulType.Length.value)
                        binding.allLengthTextView.text =
                            resources.getString(R.string.labelFilterLengths)
                        binding.allLengthLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allLengthTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allLengthArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allLengthTextView.text = resources.getString(R.string.labelFilterLengths)
                binding.allLengthLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allLengthTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allLengthArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // Focus follows the same three-way rule as the groups above.
            if (selectedFilters.containsKey(ContentfulType.Focus.value)) {
                val focusList = selectedFilters[ContentfulType.Focus.value]
                focusList?.let {

                    if (focusList.size > 0) {
                        binding.allFocusTextView.text =
                            focusList.size.toString() + resources.getString(R.string.lableFocusText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allFocusLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allFocusTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allFocusArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Pruning the empty Focus entry means the map no longer carries this key
                        // into filterFeedList.
                        selectedFilters.remove(ContentfulType.Focus.value)
                        binding.allFocusTextView.text =
                            resources.getString(R.string.labelFilterFocuses)
                        binding.allFocusLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allFocusTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allFocusArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allFocusTextView.text = resources.getString(R.string.labelFilterFocuses)
                binding.allFocusLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allFocusTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allFocusArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Intensity follows the same three-way rule.
            if (selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                val intensityList = selectedFilters[ContentfulType.Intensity.value]
                intensityList?.let {

                    if (intensityList.size > 0) {
                        binding.allIntensityTextView.text =
                            intensityList.size.toString() + resources.getString(R.string.lableIntensityText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allIntensityLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allIntensityTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allIntensityArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Pruning the empty Intensity entry means the map no longer carries this
                        // key into filterFeedList.
                        selectedFilters.remove(ContentfulType.Intensity.value)
                        binding.allIntensityTextView.text =
                            resources.getString(R.string.labelFilterIntensity)
                        binding.allIntensityLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allIntensityTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allIntensityArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allIntensityTextView.text =
                    resources.getString(R.string.labelFilterIntensity)
                binding.allIntensityLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allIntensityTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allIntensityArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Equipment follows the same three-way rule.
            if (selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                val equipmentList = selectedFilters[ContentfulType.Equipment.value]
                equipmentList?.let {

                    if (equipmentList.size > 0) {
                        binding.allEquipmentTextView.text =
                            equipmentList.size.toString() + resources.getString(R.string.lableEquipmentText) + " " + resources.getString(
                                R.string.lableSelected
                            )

                        binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allEquipmentArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Pruning the empty Equipment entry means the map no longer carries this
                        // key into filterFeedList.
                        selectedFilters.remove(ContentfulType.Equipment.value)
                        binding.allEquipmentTextView.text =
                            resources.getString(R.string.labelFilterEquipments)
                        binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allEquipmentArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allEquipmentTextView.text = resources.getString(R.string.labelFilterEquipments)
                binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allEquipmentArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Instructors follows the same three-way rule.
            if (selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                val instructorList = selectedFilters[ContentfulType.Instructors.value]
                instructorList?.let {

                    if (instructorList.size > 0) {
                        binding.allInstructorsTextView.text =
                            instructorList.size.toString() + resources.getString(R.string.lableInstructorText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allInstructorsArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Pruning the empty Instructors entry means the map no longer carries this
                        // key into filterFeedList.
                        selectedFilters.remove(ContentfulType.Instructors.value)
                        binding.allInstructorsTextView.text =
                            resources.getString(R.string.labelFilterInstructors)
                        binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allInstructorsArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allInstructorsTextView.text =
                    resources.getString(R.string.labelFilterInstructors)
                binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allInstructorsArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // The video feed is filtered by ArticleType3. mostRecentSelectedItem[0] throws
            // IndexOutOfBoundsException if the sort list is empty, and
            // UninitializedPropertyAccessException if it was never assigned.
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType3.value,
                mostRecentSelectedItem[0]
            )


        } else if (contentViewType == ContentType.Article.value) {
            // Only the Category chip is restyled for articles. Other keys left in the map from
            // another content type are still passed to filterFeedList and are not pruned here.
            if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                val categoryList = selectedFilters[ContentfulType.Category.value]
                categoryList?.let {
                    if (categoryList.size > 0) {
                        binding.allCategoriesTextView.text =
                            categoryList.size.toString() + resources.getString(R.string.lableCategoriesText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Only the Category group is pruned for articles. An empty list under any
                        // other key stays in the map.
                        selectedFilters.remove(ContentfulType.Category.value)
                        binding.allCategoriesTextView.text =
                            resources.getString(R.string.labelFilterCategories)
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                // With no Category key, the articles Category chip is reset to default.
                binding.allCategoriesTextView.text =
                    resources.getString(R.string.labelFilterCategories)
                binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // The article feed is filtered by ArticleType1, with the same non-empty requirement on
            // mostRecentSelectedItem.
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType1.value,
                mostRecentSelectedItem[0]
            )

        } else if (contentViewType == ContentType.Recipe.value) {
            // Recipes restyle Category and Meals only. Setting the drawable before the text has no
            // visible effect on the result.
            if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                val categoryList = selectedFilters[ContentfulType.Category.value]
                categoryList?.let {
                    if (categoryList.size > 0) {
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allCategoriesTextView.text =
                            categoryList.size.toString() + resources.getString(R.string.lableCategoriesText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))
                    } else {
                        // An empty Category selection for recipes is pruned so it does not reach
                        // filterFeedList.
                        selectedFilters.remove(ContentfulType.Category.value)
                        binding.allCategoriesTextView.text =
                            resources.getString(R.string.labelFilterCategories)
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                // With no Category key, the recipes Category chip is reset to default.
                binding.allCategoriesTextView.text =
                    resources.getString(R.string.labelFilterCategories)
                binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // Meals exists only in the recipe branch. Its selection is ignored for styling under
            // other content types.
            if (selectedFilters.containsKey(ContentfulType.Meals.value)) {
                val mealsList = selectedFilters[ContentfulType.Meals.value]
                mealsList?.let {
                    if (mealsList.size > 0) {
                        binding.allMealsLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allMealsTextView.text =
                            mealsList.size.toString() + resources.getString(R.string.lableMealsText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allMealsTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allMealsArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Pruning the empty Meals list means the map no longer carries this key
                        // into filterFeedList.
                        selectedFilters.remove(ContentfulType.Meals.value)
                        binding.allMealsTextView.text = resources.getString(R.string.labelFilterMeals)
                        binding.allMealsLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allMealsTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allMealsArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                // With no Meals key, the Meals chip is reset to default.
                binding.allMealsTextView.text = resources.getString(R.string.labelFilterMeals)
                binding.allMealsLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allMealsTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allMealsArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // The recipe feed is filtered by ArticleType2, again reading only the first sort
            // entry.
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType2.value,
                mostRecentSelectedItem[0]
            )
        } else if (contentViewType == ContentType.Audio.value) {

        } else if (contentViewType == ContentType.Workout.value) {
        }

    }
}
