/*
 * Shows one page of a filter bottom sheet: each string in items becomes a row with a checkbox, and
 * bottomSheetType (0 to 6) picks which ContentfulType key of the shared selectedFilters map those
 * rows read and write. onBindViewHolder first resets a reused row to the unselected look. It then
 * marks the row selected if its name is in that key's list, and attaches a checkbox listener that
 * adds or removes the name, restyles the row, recolours tvClear and hands the whole map to
 * newsFeedFiltersListener. Taps on the label or the row container are forwarded to the checkbox
 * through performClick, so every selection change goes through that one listener. unselectAll
 * drops the sheet's key, clears isSelectedAll and rebinds, and the rebind keeps every box off
 * until a row is checked again.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.FilterCommonRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.widgets.CircleImageView
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The caller owns the map and tvClear, and the adapter changes both in place. The listeners add
 * and remove entries in selectedFilters, recolour tvClear directly, and pass that same map
 * reference to onSelectedFilters after each change, so the caller sees every edit at once.
 * bottomSheetType is set here, and no member shown changes it, so every row of one adapter takes
 * the same branch in onBindViewHolder and unselectAll. Values outside 0 to 6, including the
 * default -1, match no branch. context is cast to Activity during binding, so it must be an
 * Activity.
 */
class FilterCommonAdapter(
    private val newsFeedFiltersListener: NewsFeedFiltersListener,
    private val viewButtonClick: ViewResultsListener,
    private val items: ArrayList<String>,
    val context: Context,
    private val selectedFilters: HashMap<String, ArrayList<String>>,
    private val tvClear: TextView,
    private var bottomSheetType: Int = -1,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "FilterCommonAdapter"
    }

    /**
     * Starts true. unselectAll sets it to false, and checking a row sets it back to true. While it
     * is false, every bind in cases 0 to 6 ends with the row's checkbox off.
     */
    var isSelectedAll = true

    /**
     * Caches the row views from the binding so each bind reaches them without a lookup. The image
     * view is hidden on every bind, so only the label, the checkbox and the outlined container
     * take part in selection.
     */
    inner class ChildViewHolder(filterCommonRowBinding: FilterCommonRowBinding) :
        RecyclerView.ViewHolder(filterCommonRowBinding.root) {
        /**
         * The outlined container's drawable switches between the stroke 3 unselected outline and
         * the stroke 4 secondary-colour outline. It also runs the press animation and forwards row
         * taps to the checkbox.
         */
        val filterCommonCheckedLayout: RelativeLayout = filterCommonRowBinding.filterCommonCheckedLayout
        val filterCommonName: TextView = filterCommonRowBinding.filterCommonName
        val filterCommonCheckBox: AppCompatCheckBox = filterCommonRowBinding.filterCommonCheckBox
        val filterCommonImageView: CircleImageView = filterCommonRowBinding.filterCommonImageView
    }

    /**
     * Every row uses this one holder type whatever viewType is, which is why onBindViewHolder can
     * cast its holder to ChildViewHolder without a check. attachToParent is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = FilterCommonRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(inflater)
    }

    /**
     * Returns one row per string in items, duplicates included. An empty list shows no rows, so no
     * listener is ever attached and the map is never touched.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Runs for each row that comes on screen and again for every visible row after
     * notifyDataSetChanged. A reused holder still carries the previous row's checkbox listener and
     * styling, so the steps run in this order: detach and reset, apply the look stored in the map,
     * attach new listeners, and last the isSelectedAll override. Because the override comes after
     * the checkbox listener is attached, turning off a checked box there goes through the listener
     * just as a user tap would.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterItemName = items[position]
        // This cast cannot fail, because onCreateViewHolder only ever creates ChildViewHolder.
        val selectedHolder = holder as ChildViewHolder

        // The font helpers take an Activity, so a context that is not an Activity makes this cast
        // throw ClassCastException on the first bind. The two typefaces are fetched on every bind
        // and captured by the listeners attached below.
        val avertaSemiBold: Typeface = getAvertaSemiBoldFont(context as Activity)
        val avertaRegular: Typeface = getAvertaRegularFont(context as Activity)
        
        // Only the displayed text is trimmed. filterItemName keeps any surrounding whitespace, and
        // that untrimmed string is what the checked listeners add to and remove from the map.
        selectedHolder.filterCommonName.text = filterItemName.trim()
        // The circle image is hidden on every bind, so no row of this adapter shows it, whatever
        // the layout's default is.
        selectedHolder.filterCommonImageView.visibility = View.GONE

        // set layout type default
        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
            strokeWidth = 3,
            strokeColor = context.getColorCompat(R.color.borderColor),
            fillColor = context.getColorCompat(R.color.bgColor2),
            cornerRadius = 12f
        )

        // The holder may be reused, so the old listener is dropped and the row is reset to
        // unchecked before the map is read.
        selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener(null)
        selectedHolder.filterCommonCheckBox.isChecked = false
        // These lines and the outline above set the unselected look: grey64 regular text, a grey40
        // checkbox tint, and a stroke 3 border with corner radius 12. A branch below replaces it
        // only when the row's name is found in the sheet's list, and a row with no match keeps it.
        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
        selectedHolder.filterCommonName.typeface = avertaRegular
        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
        // Each branch from 0 to 6 repeats the same steps against its own key, in order Category,
        // Meals, Length, Focus, Intensity, Equipment and Instructors. Any other bottomSheetType
        // matches nothing, so the row keeps the unselected look. The checkbox listener was
        // detached above and no new one is attached, and this bind sets no click listeners.
        when(bottomSheetType) {
            0 -> {
                // When the sheet's key is absent, this block is skipped and the row keeps the
                // unchecked state and default outline set above.
                if(selectedFilters.containsKey(ContentfulType.Category.value)) {
                    // Membership uses String equality on the trimmed name, so a stored entry must
                    // match the trimmed text exactly, case included. If the key maps to null, the
                    // ?. chain yields null, == true is false, and the row takes the else branch.
                    if(selectedFilters[ContentfulType.Category.value]?.contains(filterItemName.trim()) == true) {
                        // The checkbox is set on directly while no listener is attached, so the
                        // map is not written again. The selected styling below is applied
                        // directly, because no listener runs here.
                        selectedHolder.filterCommonCheckBox.isChecked = true
                        // The selected look uses ColorHelper.secondaryColor for the tint and the
                        // label. Color.parseColor throws IllegalArgumentException if that string
                        // is not in a format it accepts, so the value must be a valid colour
                        // string such as a #RRGGBB form.
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        // Selected outline: stroke 4 in the secondary colour with radius 10. The
                        // unselected reset uses stroke 3 and radius 12.
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    } else {
                        // Reached when the key exists but this name is not in its list. The font
                        // and outline repeat what was set above the when, so the row ends up the
                        // same as when the key is absent.
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 12f
                        )
                    }
                }
                // A tap on the label calls performClick on the checkbox, which toggles isChecked
                // and so fires the checked listener attached next. A label tap therefore selects
                // or clears the row exactly as a tap on the box does.
                selectedHolder.filterCommonName.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
                // Attached only after the map-driven isChecked above, so restoring the stored
                // state never writes to the map. Every later change, from a tap, a forwarded click
                // or the override below, runs through here. Example: the Category list holds
                // ["Yoga"] and row "Yoga" binds checked. A tap turns it off, "Yoga" is removed,
                // the list is now empty so tvClear turns grey40, and onSelectedFilters receives
                // the map with the Category key still present but mapped to an empty list.
                selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // Checking any row sets the flag back to true. Later rebinds then show the
                        // map's state again instead of forcing every box off.
                        isSelectedAll = true
                        // The first check on this sheet creates the list and stores it under the
                        // key, and later checks append to it. add does not look for an equal entry
                        // first, so if items holds the same string twice, checking both rows
                        // stores two copies.
                        if(selectedFilters.containsKey(ContentfulType.Category.value)) {
                            selectedFilters[ContentfulType.Category.value]?.add(filterItemName)
                        } else {
                            val selectedFilterList = arrayListOf<String>()
                            selectedFilterList.add(filterItemName)
                            selectedFilters[ContentfulType.Category.value] = selectedFilterList
                        }
                        // Press feedback: the container shrinks to 95% over 500 ms, then the end
                        // action returns it to full size over 100 ms. A ViewPropertyAnimator
                        // starts by itself on the next frame, so the first stage runs without a
                        // start call. Only the return stage calls start.
                        selectedHolder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                            .withEndAction {
                                selectedHolder.filterCommonCheckedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                    .start()
                            }
                        // This is the same selected look that bind applies to names already in the
                        // map, so a row checked by tap matches a row restored from the map.
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                        // tvClear sits outside the list. It takes the primary colour on every
                        // check, even when it already had that colour because earlier entries
                        // existed.
                        tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                    } else {
                        // The list is null when the key was never created or was dropped by
                        // unselectAll. Then nothing is removed and tvClear keeps its current
                        // colour, but the row is still restyled and the map is still reported.
                        if(selectedFilters[ContentfulType.Category.value] != null) {
                            // ArrayList.remove drops only the first entry equal to filterItemName
                            // and does nothing if there is none.
                            selectedFilters[ContentfulType.Category.value]?.remove(filterItemName)
                            // Only this sheet's list is checked, so tvClear turns grey40 when it
                            // empties even if other keys still hold selections. The key stays in
                            // the map with an empty list, so the next check on this sheet takes
                            // the append path.
                            if(selectedFilters[ContentfulType.Category.value].isNullOrEmpty()) {
                                tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                            }
                        }
                        // Unselected look after a tap. The outline here has radius 10, not the
                        // radius 12 that a fresh bind gives, so a row cleared by tap keeps the
                        // smaller corner until it is rebound.
                        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    }
                    // Runs for both checking and unchecking, after the map and tvClear are
                    // updated. The whole shared map is passed, not just this sheet's list, so the
                    // receiver sees every sheet's selections at once.
                    newsFeedFiltersListener.onSelectedFilters(selectedFilters)
                }
                // Runs after the listener is attached. If the box was checked, setting isChecked
                // to false makes CompoundButton report the change, so the listener runs its
                // unchecked path and calls onSelectedFilters. If the box was already off, no event
                // fires and only the styling below is applied.
                if (!isSelectedAll) {
                    selectedHolder.filterCommonCheckBox.isChecked = false
                    selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                    selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    // The outline here uses radius 10, like the listener's unchecked style, not
                    // the radius 12 of the reset at the top of the bind.
                    selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        strokeWidth = 3,
                        strokeColor = context.getColorCompat(R.color.borderColor),
                        fillColor = context.getColorCompat(R.color.bgColor2),
                        cornerRadius = 10f
                    )
                }
                // The row container forwards its taps the same way the label does, so a tap
                // anywhere on the row toggles the checkbox and goes through the single checked
                // listener.
                selectedHolder.filterCommonCheckedLayout.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
            }
            1 -> {
                // Meals sheet. Apart from the comparison below, it follows case 0 step for step
                // against the Meals key.
                if(selectedFilters.containsKey(ContentfulType.Meals.value)) {
                    // Unlike the other branches, this comparison uses filterItemName untrimmed.
                    // That is the same string the listener stores, so an entry matches only when
                    // it equals the item exactly as it appears in items, spaces included.
                    if(selectedFilters[ContentfulType.Meals.value]?.contains(filterItemName) == true) {
                        selectedHolder.filterCommonCheckBox.isChecked = true
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    } else {
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 12f
                        )
                    }
                }
                selectedHolder.filterCommonName.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
                // Checked listener for the Meals key. Its steps match case 0: create or append on
                // check, remove one copy and maybe grey tvClear on uncheck, then report the whole
                // map.
                selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        isSelectedAll = true
                        if(selectedFilters.containsKey(ContentfulType.Meals.value)) {
                            // Appends without a duplicate check. If items lists "Lunch" twice and
                            // both rows are checked, the Meals list becomes ["Lunch", "Lunch"].
                            selectedFilters[ContentfulType.Meals.value]?.add(filterItemName)
                        } else {
                            val selectedFilterList = arrayListOf<String>()
                            selectedFilterList.add(filterItemName)
                            selectedFilters[ContentfulType.Meals.value] = selectedFilterList
                        }
                        selectedHolder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                            .withEndAction {
                                selectedHolder.filterCommonCheckedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                    .start()
                            }
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                        tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                    } else {
                        if(selectedFilters[ContentfulType.Meals.value] != null) {
                            selectedFilters[ContentfulType.Meals.value]?.remove(filterItemName)
                            // Continuing that example, unchecking one "Lunch" row removes one
                            // copy. The list still holds ["Lunch"], so this test fails and tvClear
                            // stays in the primary colour.
                            if(selectedFilters[ContentfulType.Meals.value].isNullOrEmpty()) {
                                tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                            }
                        }
                        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    }
                    newsFeedFiltersListener.onSelectedFilters(selectedFilters)
                }
                // Right after unselectAll the Meals key is absent, so the bind above has already
                // left the box unchecked. Setting false here then changes nothing, and neither the
                // map nor onSelectedFilters is touched.
                if (!isSelectedAll) {
                    selectedHolder.filterCommonCheckBox.isChecked = false
                    selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                    selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        strokeWidth = 3,
                        strokeColor = context.getColorCompat(R.color.borderColor),
                        fillColor = context.getColorCompat(R.color.bgColor2),
                        cornerRadius = 10f
                    )
                }
                selectedHolder.filterCommonCheckedLayout.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
            }
            2 -> {
                // Length sheet, keyed by ContentfulType.Length.value. Like case 0, it compares the
                // trimmed label against the stored list.
                if(selectedFilters.containsKey(ContentfulType.Length.value)) {
                    if(selectedFilters[ContentfulType.Length.value]?.contains(filterItemName.trim()) == true) {
                        selectedHolder.filterCommonCheckBox.isChecked = true
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    } else {
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 12f
                        )
                    }
                }
                selectedHolder.filterCommonName.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
                // Length listener. When the key is absent, the first check creates a one-entry
                // list. With the key present but mapped to null, the ?. append is skipped and the
                // name is not stored, although the row still shows as selected and the map is
                // still reported.
                selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        isSelectedAll = true
                        if(selectedFilters.containsKey(ContentfulType.Length.value)) {
                            selectedFilters[ContentfulType.Length.value]?.add(filterItemName)
                        } else {
                            val selectedFilterList = arrayListOf<String>()
                            selectedFilterList.add(filterItemName)
                            selectedFilters[ContentfulType.Length.value] = selectedFilterList
                        }
                        selectedHolder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                            .withEndAction {
                                selectedHolder.filterCommonCheckedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                    .start()
                            }
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                        // Selecting a length restores tvClear's primary colour, even when this is
                        // the only sheet with a selection.
                        tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                    } else {
                        if(selectedFilters[ContentfulType.Length.value] != null) {
                            selectedFilters[ContentfulType.Length.value]?.remove(filterItemName)
                            if(selectedFilters[ContentfulType.Length.value].isNullOrEmpty()) {
                                // tvClear greys only when the Length list becomes empty, whatever
                                // other sheets hold.
                                tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                            }
                        }
                        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    }
                    newsFeedFiltersListener.onSelectedFilters(selectedFilters)
                }
                // The override only clears the checkbox and restyles the row. The label keeps the
                // font it already has, which is regular unless the row had been selected.
                if (!isSelectedAll) {
                    selectedHolder.filterCommonCheckBox.isChecked = false
                    selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                    selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        strokeWidth = 3,
                        strokeColor = context.getColorCompat(R.color.borderColor),
                        fillColor = context.getColorCompat(R.color.bgColor2),
                        cornerRadius = 10f
                    )
                }
                // Container taps are forwarded to performClick, so they pass through the listener
                // set above rather than the one from the holder's earlier bind.
                selectedHolder.filterCommonCheckedLayout.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
            }
            3 -> {
                // Focus sheet, keyed by ContentfulType.Focus.value, with the same trimmed
                // comparison.
                if(selectedFilters.containsKey(ContentfulType.Focus.value)) {
                    if(selectedFilters[ContentfulType.Focus.value]?.contains(filterItemName.trim()) == true) {
                        selectedHolder.filterCommonCheckBox.isChecked = true
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    } else {
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 12f
                        )
                    }
                }
                selectedHolder.filterCommonName.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
                // Focus listener. Bind does not write to the map, so only user toggles and the
                // override reach this code.
                selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        isSelectedAll = true
                        if(selectedFilters.containsKey(ContentfulType.Focus.value)) {
                            selectedFilters[ContentfulType.Focus.value]?.add(filterItemName)
                        } else {
                            val selectedFilterList = arrayListOf<String>()
                            selectedFilterList.add(filterItemName)
                            selectedFilters[ContentfulType.Focus.value] = selectedFilterList
                        }
                        // The 500 ms shrink runs on each check. If the row is rebound or checked
                        // again before it ends, a new animate() on the same view replaces the
                        // running animation.
                        selectedHolder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                            .withEndAction {
                                selectedHolder.filterCommonCheckedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                    .start()
                            }
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                        // A check always leaves tvClear in the primary colour, so it marks that
                        // some selection was made since the last time a list emptied.
                        tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                    } else {
                        if(selectedFilters[ContentfulType.Focus.value] != null) {
                            // Removes the first matching "Focus" entry. Together with the append
                            // on check, one check followed by one uncheck leaves the list as it
                            // was.
                            selectedFilters[ContentfulType.Focus.value]?.remove(filterItemName)
                            if(selectedFilters[ContentfulType.Focus.value].isNullOrEmpty()) {
                                tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                            }
                        }
                        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    }
                    newsFeedFiltersListener.onSelectedFilters(selectedFilters)
                }
                // Same post-listener override as case 0, keyed to Focus through the listener it
                // may trigger.
                if (!isSelectedAll) {
                    selectedHolder.filterCommonCheckBox.isChecked = false
                    selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                    selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        strokeWidth = 3,
                        strokeColor = context.getColorCompat(R.color.borderColor),
                        fillColor = context.getColorCompat(R.color.bgColor2),
                        cornerRadius = 10f
                    )
                }
                selectedHolder.filterCommonCheckedLayout.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
            }
            4 -> {
                // Intensity sheet, keyed by ContentfulType.Intensity.value, with the trimmed
                // comparison.
                if(selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                    if(selectedFilters[ContentfulType.Intensity.value]?.contains(filterItemName.trim()) == true) {
                        selectedHolder.filterCommonCheckBox.isChecked = true
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    } else {
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 12f
                        )
                    }
                }
                selectedHolder.filterCommonName.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
                // Intensity listener. buttonView is not read; the row views are taken from
                // selectedHolder as captured when this bind ran.
                selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        isSelectedAll = true
                        if(selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                            // Appends to the existing Intensity list in place, so the caller's map
                            // already holds the new entry when onSelectedFilters runs.
                            selectedFilters[ContentfulType.Intensity.value]?.add(filterItemName)
                        } else {
                            val selectedFilterList = arrayListOf<String>()
                            selectedFilterList.add(filterItemName)
                            selectedFilters[ContentfulType.Intensity.value] = selectedFilterList
                        }
                        selectedHolder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                            .withEndAction {
                                selectedHolder.filterCommonCheckedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                    .start()
                            }
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                        tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                    } else {
                        if(selectedFilters[ContentfulType.Intensity.value] != null) {
                            selectedFilters[ContentfulType.Intensity.value]?.remove(filterItemName)
                            // isNullOrEmpty covers both a list emptied by this removal and a key
                            // removed from the map between the null test and this line.
                            if(selectedFilters[ContentfulType.Intensity.value].isNullOrEmpty()) {
                                tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                            }
                        }
                        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    }
                    // The callback fires even when the uncheck found no list, so the receiver can
                    // get a map with no change on this key.
                    newsFeedFiltersListener.onSelectedFilters(selectedFilters)
                }
                // Clearing a checked Intensity row here removes its name from the list, if the key
                // still exists, through the listener.
                if (!isSelectedAll) {
                    selectedHolder.filterCommonCheckBox.isChecked = false
                    selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                    selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        strokeWidth = 3,
                        strokeColor = context.getColorCompat(R.color.borderColor),
                        fillColor = context.getColorCompat(R.color.bgColor2),
                        cornerRadius = 10f
                    )
                }
                selectedHolder.filterCommonCheckedLayout.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
            }
            5 -> {
                // Equipment sheet, keyed by ContentfulType.Equipment.value, with the trimmed
                // comparison.
                if(selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                    if(selectedFilters[ContentfulType.Equipment.value]?.contains(filterItemName.trim()) == true) {
                        selectedHolder.filterCommonCheckBox.isChecked = true
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    } else {
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 12f
                        )
                    }
                }
                selectedHolder.filterCommonName.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
                // Equipment listener. It follows case 0: the map is updated first, then the row is
                // restyled, then tvClear, then the callback.
                selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        isSelectedAll = true
                        if(selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                            selectedFilters[ContentfulType.Equipment.value]?.add(filterItemName)
                        } else {
                            val selectedFilterList = arrayListOf<String>()
                            selectedFilterList.add(filterItemName)
                            // The new list is stored under the key, so the map now holds a
                            // one-entry list for Equipment, for example ["Mat"] after checking
                            // "Mat".
                            selectedFilters[ContentfulType.Equipment.value] = selectedFilterList
                        }
                        selectedHolder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                            .withEndAction {
                                selectedHolder.filterCommonCheckedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                    .start()
                            }
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                        tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                    } else {
                        if(selectedFilters[ContentfulType.Equipment.value] != null) {
                            // With ["Mat"] in the list, unchecking "Mat" empties it, so the test
                            // below greys tvClear.
                            selectedFilters[ContentfulType.Equipment.value]?.remove(filterItemName)
                            if(selectedFilters[ContentfulType.Equipment.value].isNullOrEmpty()) {
                                tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                            }
                        }
                        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    }
                    newsFeedFiltersListener.onSelectedFilters(selectedFilters)
                }
                // Each bind in this branch ends here. When isSelectedAll is false, any box is off
                // by the time the bind returns.
                if (!isSelectedAll) {
                    selectedHolder.filterCommonCheckBox.isChecked = false
                    selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                    selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        strokeWidth = 3,
                        strokeColor = context.getColorCompat(R.color.borderColor),
                        fillColor = context.getColorCompat(R.color.bgColor2),
                        cornerRadius = 10f
                    )
                }
                // Forwarded to performClick like the label, so both targets behave the same.
                selectedHolder.filterCommonCheckedLayout.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
            }
            6 -> {
                // Instructors sheet, the last branch, keyed by ContentfulType.Instructors.value
                // with the trimmed comparison.
                if(selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                    if(selectedFilters[ContentfulType.Instructors.value]?.contains(filterItemName.trim()) == true) {
                        selectedHolder.filterCommonCheckBox.isChecked = true
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    } else {
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 12f
                        )
                    }
                }
                selectedHolder.filterCommonName.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
                // Instructors listener. It follows the same steps as the other six branches; only
                // the map key differs.
                selectedHolder.filterCommonCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        isSelectedAll = true
                        if(selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                            selectedFilters[ContentfulType.Instructors.value]?.add(filterItemName)
                        } else {
                            val selectedFilterList = arrayListOf<String>()
                            selectedFilterList.add(filterItemName)
                            // Creating the list here means containsKey is true on later binds, so
                            // an unchecked name reaches the else branch instead of skipping the
                            // block.
                            selectedFilters[ContentfulType.Instructors.value] = selectedFilterList
                        }
                        selectedHolder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                            .withEndAction {
                                selectedHolder.filterCommonCheckedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                    .start()
                            }
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        selectedHolder.filterCommonName.typeface = avertaSemiBold
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 4,
                            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                        tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                    } else {
                        if(selectedFilters[ContentfulType.Instructors.value] != null) {
                            selectedFilters[ContentfulType.Instructors.value]?.remove(filterItemName)
                            if(selectedFilters[ContentfulType.Instructors.value].isNullOrEmpty()) {
                                // tvClear turns grey40 when the Instructors list empties, as in
                                // every other branch.
                                tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                            }
                        }
                        selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                        selectedHolder.filterCommonName.typeface = avertaRegular
                        selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                        selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                            strokeWidth = 3,
                            strokeColor = context.getColorCompat(R.color.borderColor),
                            fillColor = context.getColorCompat(R.color.bgColor2),
                            cornerRadius = 10f
                        )
                    }
                    newsFeedFiltersListener.onSelectedFilters(selectedFilters)
                }
                // Same override as the other branches, for Instructors rows.
                if (!isSelectedAll) {
                    selectedHolder.filterCommonCheckBox.isChecked = false
                    selectedHolder.filterCommonName.setTextColor(ContextCompat.getColor(context,R.color.grey64))
                    selectedHolder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    selectedHolder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        strokeWidth = 3,
                        strokeColor = context.getColorCompat(R.color.borderColor),
                        fillColor = context.getColorCompat(R.color.bgColor2),
                        cornerRadius = 10f
                    )
                }
                // This is the last listener set in the bind. After it, the label, the container
                // and the checkbox of this row all lead into the Instructors listener.
                selectedHolder.filterCommonCheckedLayout.setOnSingleClickListener {
                    selectedHolder.filterCommonCheckBox.performClick()
                }
            }
        }
    }
    /**
     * Clears the current sheet's selections by dropping its key from the shared map. Other sheets'
     * keys stay. For cases 0 to 6 it also sets isSelectedAll to false, so the override in
     * onBindViewHolder turns each rebound checkbox off until a row is checked again. It does not
     * call onSelectedFilters or recolour tvClear itself. A report happens only when a rebind turns
     * off a box that was checked. For values outside 0 to 6, the map and the flag are left as they
     * are, but all rows are still rebound.
     */
    fun unselectAll() {
        // Each value maps to the same key that onBindViewHolder uses for it, so only this sheet's
        // list is dropped. HashMap.remove on an absent key does nothing, so a second call changes
        // only the rebind.
        when(bottomSheetType) {
            0 -> {
                // The flag is cleared before notifyDataSetChanged below, because every bind reads
                // it at the end to decide whether to force the box off.
                isSelectedAll = false
                selectedFilters.remove(ContentfulType.Category.value)
            }
            1 -> {
                isSelectedAll = false
                selectedFilters.remove(ContentfulType.Meals.value)
            }
            2 -> {
                isSelectedAll = false
                selectedFilters.remove(ContentfulType.Length.value)
            }
            3 -> {
                isSelectedAll = false
                selectedFilters.remove(ContentfulType.Focus.value)
            }
            4 -> {
                isSelectedAll = false
                selectedFilters.remove(ContentfulType.Intensity.value)
            }
            5 -> {
                isSelectedAll = false
                selectedFilters.remove(ContentfulType.Equipment.value)
            }
            6 -> {
                isSelectedAll = false
                selectedFilters.remove(ContentfulType.Instructors.value)
            }
        }
        // Rebinds every row. Each bind finds the key gone, resets the row to unchecked, and the
        // override keeps it off, so no callback fires for those rows. Rows off screen get the same
        // treatment when they are next bound.
        notifyDataSetChanged()
    }

}
