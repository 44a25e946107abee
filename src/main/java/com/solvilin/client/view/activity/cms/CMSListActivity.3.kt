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
 * The screen lists CMS articles and implements the filter, view-results and most-recent callbacks,
 * keeping a master article list alongside a filtered copy that is rebuilt from it.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {

    /**
     * The binding is lateinit, and every control update below goes through it. Calling
     * filterVideosByDeepLink before the binding is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityCmsListBinding
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    private var isFilter: Boolean = false
    private lateinit var mostRecentSelectedItem: ArrayList<String>
    private var contentViewType: String? = ""
    /**
     * Keys are ContentfulType values and each maps to the selected values for that group. The
     * video pass below edits this map in place, removing groups that end up empty.
     */
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()

    // Refreshes the video filter controls (categories, length, focus, intensity,
    // equipment and instructors) from the selected filters, then re-applies the feed filter.
    private fun filterVideosByDeepLink() {

        LogEx.d("View Result Deeplink==", selectedFilters.toString())
        // isFilter is taken from the map size before any group is pruned below, so it can stay
        // true even when every group is later removed as empty.
        isFilter = selectedFilters.size != 0
        // The filtered list is rebuilt from the master list on every call, so filters never stack
        // on the result of an earlier pass. Both lateinit lists must already be set, or this
        // throws UninitializedPropertyAccessException.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)
        // Only the video content type is handled. For any other value of contentViewType,
        // including null or an empty string, the lists are still reset but no controls change and
        // filterFeedList is never called.
        when (contentViewType) {
            ContentType.Video.value ->
            {
                // Each of the six groups below follows the same three-way pattern. If the key is
                // present and pruning leaves values, the control is highlighted. If pruning leaves
                // nothing, the key is dropped and the control is reset. If the key is absent, the
                // control is reset. If the key is present but maps to null, nothing is touched and
                // the control keeps its previous look.
                if(selectedFilters.containsKey(ContentfulType.Category.value)){
                    val selectedCategories = selectedFilters.get(ContentfulType.Category.value)
                    if(selectedCategories != null){
                        // Only the list returned here is counted and shown. The original entry in
                        // selectedFilters is left as it was unless the returned list is empty.
                        val  arrDeeplinkFilterCategory = removeNotContainData(selectedCategories, ContentfulType.Category.value)
                        // The count in the label is the pruned count, not the raw deep-link count.
                        // For example, 3 raw entries pruned to 2 show "2" followed by the label
                        // text.
                        if(arrDeeplinkFilterCategory.size >0){
                            // No separator is inserted between the count and the first resource
                            // string; only a single space comes before the "selected" string. Any
                            // spacing between the number and the label text must come from the
                            // resource itself.
                            binding.allCategoriesTextView.text = "${arrDeeplinkFilterCategory.size}${resources.getString(
                                R.string.lableCategoriesText)} ${resources.getString(R.string.lableSelected)}"
                            // Color.parseColor throws IllegalArgumentException if
                            // ColorHelper.secondaryColor is not a parseable colour string. The
                            // same call appears in every highlighted branch below.
                            binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            // Any group with an active selection puts the most-recent control back
                            // into its neutral style. This runs once per active group, so the
                            // outcome is the same whichever groups are active.
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // The key is removed from the map while the pass is still running. As
                            // a result, filterFeedList at the end never receives a group that had
                            // no surviving values.
                            selectedFilters.remove(ContentfulType.Category.value)
                            binding.allCategoriesTextView.text =
                                resources.getString(R.string.labelFilterCategories)
                            binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    // This reset mirrors the empty-after-pruning branch, except that there is no
                    // key to remove.
                    binding.allCategoriesTextView.text =
                        resources.getString(R.string.labelFilterCategories)
                    binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allCategoriesTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allCategoriesArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                if(selectedFilters.containsKey(ContentfulType.Length.value)){
                    val selectedLength = selectedFilters.get(ContentfulType.Length.value)
                    if(selectedLength != null){
                        // Same pruning rule as the categories group. An empty result drops the
                        // Length key before the final filter call.
                        val  arrDeeplinkFilterLength = removeNotContainData(selectedLength, ContentfulType.Length.value)
                        if(arrDeeplinkFilterLength.size >0){
                            // The label is built as count, then lableLengthText, then a space,
                            // then lableSelected. With 1 surviving value it reads "1", then the
                            // length text, then " ", then the selected text.
                            binding.allLengthTextView.text = "${arrDeeplinkFilterLength.size}${resources.getString(
                                R.string.lableLengthText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allLengthLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allLengthTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allLengthArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // Dropping the key here keeps the map in step with what the control
                            // shows, so a group shown as unfiltered is never sent to
                            // filterFeedList.
                            selectedFilters.remove(ContentfulType.Length.value)
                            binding.allLengthTextView.text =
                                resources.getString(R.string.labelFilterLengths)
                            binding.allLengthLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allLengthTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allLengthArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allLengthTextView.text =
                        resources.getString(R.string.labelFilterLengths)
                    binding.allLengthLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allLengthTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allLengthArrow.setColorFilter(
                        getColorCompat(R.color.grey56)
                    )
                }
                if(selectedFilters.containsKey(ContentfulType.Focus.value)){
                    val selectedFocus = selectedFilters.get(ContentfulType.Focus.value)
                    if(selectedFocus != null){
                        // Same pruning rule as the categories group. An empty result drops the
                        // Focus key before the final filter call.
                        val  arrDeeplinkFilterFocus = removeNotContainData(selectedFocus, ContentfulType.Focus.value)
                        if(arrDeeplinkFilterFocus.size >0){
                            binding.allFocusTextView.text = "${arrDeeplinkFilterFocus.size}${resources.getString(
                                R.string.lableFocusText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allFocusLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allFocusTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allFocusArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // This removal changes the selectedFilters field itself, so the map is
                            // already pruned for any later reader, not just for this pass.
                            selectedFilters.remove(ContentfulType.Focus.value)
                            binding.allFocusTextView.text =
                                resources.getString(R.string.labelFilterFocuses)
                            binding.allFocusLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allFocusTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allFocusArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allFocusTextView.text =
                        resources.getString(R.string.labelFilterFocuses)
                    binding.allFocusLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allFocusTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allFocusArrow.setColorFilter(
                        getColorCompat(R.color.grey56)
                    )
                }
                if(selectedFilters.containsKey(ContentfulType.Intensity.value)){
                    val selectedIntensity = selectedFilters.get(ContentfulType.Intensity.value)
                    if(selectedIntensity != null){
                        // Same pruning rule as the categories group. An empty result drops the
                        // Intensity key before the final filter call.
                        val  arrDeeplinkFilterIntensity = removeNotContainData(selectedIntensity, ContentfulType.Intensity.value)
                        if(arrDeeplinkFilterIntensity.size >0){
                            binding.allIntensityTextView.text = "${arrDeeplinkFilterIntensity.size}${resources.getString(
                                R.string.lableIntensityText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allIntensityLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allIntensityTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allIntensityArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // This removal changes the selectedFilters field itself, so the map is
                            // already pruned for any later reader, not just for this pass.
                            selectedFilters.remove(ContentfulType.Intensity.value)
                            binding.allIntensityTextView.text =
                                resources.getString(R.string.labelFilterIntensity)
                            binding.allIntensityLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allIntensityTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allIntensityArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allIntensityTextView.text =
                        resources.getString(R.string.labelFilterIntensity)
                    binding.allIntensityLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allIntensityTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allIntensityArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                if(selectedFilters.containsKey(ContentfulType.Equipment.value)){
                    val selectedEquipMent = selectedFilters.get(ContentfulType.Equipment.value)
                    if(selectedEquipMent != null){
                        // Same pruning rule as the categories group. An empty result drops the
                        // Equipment key before the final filter call.
                        val  arrDeeplinkFilterEquipment = removeNotContainData(selectedEquipMent, ContentfulType.Equipment.value)
                        if(arrDeeplinkFilterEquipment.size >0){
                            binding.allEquipmentTextView.text = "${arrDeeplinkFilterEquipment.size}${resources.getString(
                                R.string.lableEquipmentText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allEquipmentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // This removal changes the selectedFilters field itself, so the map is
                            // already pruned for any later reader, not just for this pass.
                            selectedFilters.remove(ContentfulType.Equipment.value)
                            binding.allEquipmentTextView.text =
                                resources.getString(R.string.labelFilterEquipments)
                            binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allEquipmentTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allEquipmentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allEquipmentTextView.text =
                        resources.getString(R.string.labelFilterEquipments)
                    binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allEquipmentTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allEquipmentArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                if(selectedFilters.containsKey(ContentfulType.Instructors.value)){
                    val selectedInstructor = selectedFilters.get(ContentfulType.Instructors.value)
                    if(selectedInstructor != null){
                        // Same pruning rule as the categories group. An empty result drops the
                        // Instructors key before the final filter call.
                        val  arrDeeplinkFilterInstructor = removeNotContainData(selectedInstructor, ContentfulType.Instructors.value)
                        if(arrDeeplinkFilterInstructor.size >0){
                            binding.allInstructorsTextView.text = "${arrDeeplinkFilterInstructor.size}${resources.getString(
                                R.string.lableInstructorText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allInstructorsArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // This is the last group pruned, so after this point selectedFilters
                            // holds only the groups that still have values, plus any key whose
                            // value was null.
                            selectedFilters.remove(ContentfulType.Instructors.value)
                            binding.allInstructorsTextView.text =
                                resources.getString(R.string.labelFilterInstructors)
                            binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allInstructorsTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allInstructorsArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allInstructorsTextView.text =
                        resources.getString(R.string.labelFilterInstructors)
                    binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allInstructorsTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allInstructorsArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                // This must stay after all six group blocks so that it receives the map with empty
                // groups already removed. mostRecentSelectedItem must be initialized and hold at
                // least one element; otherwise indexing [0] throws.
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType3.value,
                    mostRecentSelectedItem[0]
                )
            }
        }
    }

}
