/*
 * Lists the sort options as plain text rows. The highlighted option is any entry contained in
 * selectedMostRecent, compared by string equality. The adapter keeps no selection of its own. A
 * tap reports the option to MostRecentRecyclerClickListener and dismisses the dialog that was
 * passed in. The caller stores the choice and supplies the selection list again next time the
 * sheet is built.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvilin.client.R
import com.solvilin.client.databinding.FilterItemBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The sort sheet's options (most recent, A to Z, Z to A). The option in selectedMostRecent is shown
 * in the secondary colour; tapping an option hands it to the listener and closes the sheet.
 */
class FilterMostRecentAdapter(
    private val mostRecentRecyclerClickListener: MostRecentRecyclerClickListener,
    private val items: ArrayList<String>,
    private val context: Activity,
    private val dialog: BottomSheetDialog,
    private val selectedMostRecent: ArrayList<String>,
) : RecyclerView.Adapter<FilterMostRecentAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(val binding: FilterItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder =
        ChildViewHolder(FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val item = items[position]
        val textView = holder.binding.textView
        textView.text = item
        // Both branches set the colour and the typeface, so a recycled row never keeps another
        // option's bold or highlight. If selectedMostRecent held several options, all of them
        // would be highlighted.
        if (selectedMostRecent.contains(item)) {
            textView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // The current typeface is passed in, so the font family stays and only bold is added.
            textView.setTypeface(textView.typeface, Typeface.BOLD)
        } else {
            textView.setTextColor(context.getColorCompat(R.color.grey80))
            // This resets to the default face, dropping the bold a recycled highlighted row may
            // have had.
            textView.typeface = Typeface.DEFAULT
        }
        textView.setOnSingleClickListener {
            // The listener runs before dismiss, so the choice is delivered while the sheet is
            // still showing.
            mostRecentRecyclerClickListener.onMostRecentRecyclerClick(item)
            dialog.dismiss()
        }
    }
}
