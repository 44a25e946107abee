/*
 * Tracks which answers are expanded in openRows, a set of adapter positions, instead of on
 * FaqInfo, so the state lasts only as long as the adapter. Every bind reads the set to choose the
 * answer's visibility and the arrow. Every tap flips the row's membership and re-binds that row.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The frequently asked questions, one row each; a tap on a question shows or hides its answer.
 */
class HelpAdapter(
    private val mContext: Activity,
    private val helpList: ArrayList<FaqInfo>
) : RecyclerView.Adapter<HelpAdapter.FaqViewHolder>() {

    /**
     * Positions of the rows whose answer is shown; an empty set means every answer is collapsed.
     */
    private val openRows = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder =
        FaqViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.help_faq_row, parent, false))

    override fun getItemCount(): Int = helpList.size

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val faq = helpList[position]
        holder.faqLabel.text = faq.faqLabel
        holder.faqContent.text = faq.faqContent
        val open = openRows.contains(position)
        holder.faqContent.visibility = if (open) View.VISIBLE else View.GONE
        holder.faqArrow.setImageResource(if (open) R.drawable.ic_img_arrowup else R.drawable.ic_img_arrowdown)
        holder.faqLabel.setOnSingleClickListener {
            // remove returns true only when the position was present, so one call closes an open
            // row, and add runs only for a closed one. For example, a tap on closed row 3 finds
            // remove false and adds 3.
            if (!openRows.remove(position)) openRows.add(position)
            // Re-binding the row applies the new visibility and arrow from openRows.
            notifyItemChanged(position)
        }
    }

    inner class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val faqLabel: TextView = itemView.findViewById(R.id.faqLabel)
        val faqContent: TextView = itemView.findViewById(R.id.faqContent)
        val faqArrow: ImageView = itemView.findViewById(R.id.faqArrow)
    }
}
