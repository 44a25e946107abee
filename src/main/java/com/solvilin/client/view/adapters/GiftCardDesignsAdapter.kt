/*
 * All selection state is in selectedPosition, an adapter position seeded by the caller, where -1
 * means nothing is selected. Every row draws an outline, but only the selected row gets a nonzero
 * first argument. Each tap re-binds just the old and new rows and tells the listener which design
 * was tapped and whether it is now selected. Images come through Glide, with no_img shown until
 * they load.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.CardDesigns
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.GiftCardTypeListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The card designs to choose from, one image each; the selection works as in GiftCardTypeAdapter,
 * starting from the design selected before.
 */
class GiftCardDesignsAdapter(
    private val mContext: Activity,
    private val giftCardTypeListener: GiftCardTypeListener,
    private val designsList: ArrayList<CardDesigns>,
    private var selectedPosition: Int
) : RecyclerView.Adapter<GiftCardDesignsAdapter.DesignViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesignViewHolder =
        DesignViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gift_card_design_row, parent, false))

    override fun getItemCount(): Int = designsList.size

    override fun onBindViewHolder(holder: DesignViewHolder, position: Int) {
        val design = designsList[position]
        Glide.with(mContext).load(design.designImageURL).placeholder(R.drawable.no_img).into(holder.designImage)
        // Captured by the click below, so it holds the state from the last bind. This is why both
        // affected rows are re-bound after every tap.
        val selected = position == selectedPosition
        holder.designLayout.setRectangleOutlinedDrawable(
            if (selected) 6 else 0,
            Color.parseColor(ColorHelper.secondaryColor),
            mContext.getColorCompat(R.color.bgColor1),
            10f
        )
        holder.designLayout.setOnSingleClickListener {
            val previous = selectedPosition
            // Tapping the selected design clears the selection to -1. Tapping another design
            // stores its current position. For example, with 2 selected, a tap on 4 gives previous
            // 2 and selectedPosition 4, and rows 2 and 4 are redrawn.
            selectedPosition = if (selected) -1 else holder.bindingAdapterPosition
            // A previous value of -1 means no row was outlined, so there is nothing to clear.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(holder.bindingAdapterPosition)
            // !selected is the new state: true when a design was just chosen, false when it was
            // just cleared.
            giftCardTypeListener.onGiftCardDesignsRecyclerClick(!selected, design)
        }
    }

    inner class DesignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val designLayout: RelativeLayout = itemView.findViewById(R.id.designLayout)
        val designImage: ImageView = itemView.findViewById(R.id.designImage)
    }
}
