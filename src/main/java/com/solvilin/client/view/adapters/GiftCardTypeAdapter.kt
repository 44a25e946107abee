/*
 * Shows each GiftCards entry's name, plus either a fixed price from getPriceText or, for the
 * Variable type, a label string. Selection lives only in selectedPosition, which starts at -1, so
 * nothing is selected when the list first shows. Each tap either selects the card or clears the
 * selection and redraws only the rows that changed. GiftCardTypeListener then gets the card and
 * its new state.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.GiftCardTypeListener
import com.solvilin.client.view.fragment.SelectedGiftCardType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The gift cards on sale, one row each. One card can be selected at a time: a tap selects a card,
 * a second tap on it clears the selection, and the listener hears either.
 */
class GiftCardTypeAdapter(
    private val mContext: Activity,
    private val giftCardTypeListener: GiftCardTypeListener,
    private val giftCardsList: ArrayList<GiftCards>
) : RecyclerView.Adapter<GiftCardTypeAdapter.GiftCardViewHolder>() {

    /**
     * An adapter position rather than a card; -1 means none is selected.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftCardViewHolder =
        GiftCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gift_card_type_row, parent, false))

    override fun getItemCount(): Int = giftCardsList.size

    override fun onBindViewHolder(holder: GiftCardViewHolder, position: Int) {
        val giftCard = giftCardsList[position]
        holder.giftCardName.text = giftCard.name
        // A variable card takes the value the member enters, so it has no fixed price.
        holder.giftCardPrice.text = if (giftCard.type == SelectedGiftCardType.Variable.value)
            mContext.resources.getString(R.string.labelVariableGiftCard) else getPriceText(giftCard.amount)
        // Read again on every bind, and captured by the click lambda for deciding between
        // selecting and clearing.
        val selected = position == selectedPosition
        // INVISIBLE rather than GONE keeps the tick's space, so the row's layout doesn't shift
        // when the selection moves.
        holder.giftCardSelectedImage.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.giftCardSelectedImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
        // Only the outline colour changes with selection: secondaryColor when selected,
        // borderColor otherwise. The background stays bgColor1.
        holder.giftCardLayout.setRectangleOutlinedDrawable(
            3,
            if (selected) Color.parseColor(ColorHelper.secondaryColor) else mContext.getColorCompat(R.color.borderColor),
            mContext.getColorCompat(R.color.bgColor1),
            10f
        )
        holder.giftCardLayout.setOnSingleClickListener {
            val previous = selectedPosition
            // For example, with card 1 selected, a tap on card 3 sets selectedPosition to 3 and
            // redraws rows 1 and 3. A second tap on card 3 sets it back to -1.
            selectedPosition = if (selected) -1 else holder.bindingAdapterPosition
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(holder.bindingAdapterPosition)
            // Reports the card with true when it has just been selected and false when the tap
            // cleared it.
            giftCardTypeListener.onGiftCardTypeRecyclerClick(!selected, giftCard)
        }
    }

    /**
     * The row views are looked up once per holder and reused on every bind.
     */
    inner class GiftCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val giftCardLayout: RelativeLayout = itemView.findViewById(R.id.giftCardLayout)
        val giftCardName: TextView = itemView.findViewById(R.id.giftCardName)
        val giftCardPrice: TextView = itemView.findViewById(R.id.giftCardPrice)
        val giftCardSelectedImage: ImageView = itemView.findViewById(R.id.giftCardSelectedImage)
    }
}
