/*
 * Keeps a private flat copy of the rows and edits it in place. Expanding a country or state
 * inserts its child rows right after it, and collapsing removes the run of deeper rows that
 * follows. The row's type decides its indentation through depth, what it shows, and what a tap
 * does. The chosen site is a single id string shared by banner and site rows, so choosing it in
 * one place marks it in both. Each change ends in notify calls that keep RecyclerView in step with
 * the list.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteListRowModel
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The site picker's list: banner rows of the preferred sites and a tree of countries, states and
 * sites. A country or state row opens and closes the rows beneath it; a banner or site row picks
 * that site (one at a time) and a second tap on it drops the choice, each reported to [listener].
 */
class SiteListAdapter(
    private val context: Context,
    siteListRows: List<SiteListRowModel>,
    private val listener: GetSelectLocation
) : RecyclerView.Adapter<SiteListAdapter.RowViewHolder>() {

    /**
     * A copy, so inserting and removing rows never changes the caller's list.
     */
    private val rows = ArrayList(siteListRows)
    /**
     * Compared with banner siteIDs and site row ids on bind; it is set to "" when the choice is
     * dropped.
     */
    private var selectedSiteID = ""

    override fun getItemCount(): Int = rows.size

    /**
     * The row type is used as the view type, although every type inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder =
        RowViewHolder(LayoutInflater.from(context).inflate(R.layout.site_list_row, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = rows[position]
        val density = context.resources.displayMetrics.density
        // The start padding is 16dp plus 20dp per depth level. Example: a site row (depth 2) at
        // density 2.0 gets (16 + 40) × 2 = 112 px. The end padding is always 16dp.
        holder.itemView.setPaddingRelative(((16 + depth(row) * 20) * density).toInt(), 0, (16 * density).toInt(), 0)
        holder.banner.visibility = if (row.type == SiteListRowModel.BANNER) View.VISIBLE else View.GONE
        when (row.type) {
            SiteListRowModel.BANNER -> {
                holder.name.text = row.banner.siteName
                // The banner image is reloaded on every bind, so a recycled row shows this
                // banner's picture.
                Glide.with(context).load(row.banner.locationBanner).into(holder.banner)
                showSelected(holder, row.banner.siteID == selectedSiteID)
            }
            SiteListRowModel.COUNTRY -> {
                holder.name.text = row.country.name
                showExpanded(holder, row.isExpanded)
            }
            SiteListRowModel.STATE -> {
                holder.name.text = row.state.name
                showExpanded(holder, row.isExpanded)
            }
            else -> {
                holder.name.text = row.city.name
                // Site rows are the pickable sites; their id is compared with the chosen one.
                showSelected(holder, row.city.id == selectedSiteID)
            }
        }
        holder.itemView.setOnSingleClickListener {
            val at = holder.bindingAdapterPosition
            // Taps that arrive while the row has no adapter position, for example during a
            // removal, are ignored.
            if (at != RecyclerView.NO_POSITION) onRowClick(at)
        }
    }

    private fun showExpanded(holder: RowViewHolder, expanded: Boolean) {
        // Country and state rows never look selected; they always show an arrow that points up
        // when open.
        holder.itemView.isSelected = false
        holder.name.setTextColor(Color.BLACK)
        holder.icon.visibility = View.VISIBLE
        holder.icon.setImageResource(if (expanded) R.drawable.ic_img_arrowup else R.drawable.ic_img_arrowdown)
    }

    private fun showSelected(holder: RowViewHolder, selected: Boolean) {
        holder.itemView.isSelected = selected
        holder.name.setTextColor(if (selected) Color.parseColor(ColorHelper.secondaryColor) else Color.BLACK)
        // INVISIBLE rather than GONE keeps the icon's space, so the name doesn't shift when the
        // row is ticked.
        holder.icon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.icon.setImageResource(R.drawable.ic_block_check)
    }

    private fun onRowClick(position: Int) {
        val row = rows[position]
        when (row.type) {
            SiteListRowModel.COUNTRY -> {
                // Children are built fresh from stateList on every open. orEmpty turns null into
                // no children, and the row still flips to expanded.
                val children = row.country.stateList.orEmpty().map { SiteListRowModel(SiteListRowModel.STATE, it) }
                toggle(position, children)
            }
            SiteListRowModel.STATE -> {
                val children = row.state.cityList.orEmpty().map { SiteListRowModel(SiteListRowModel.CITY, it) }
                toggle(position, children)
            }
            SiteListRowModel.BANNER -> select(row.banner.siteID, row.banner.siteName, row.banner.siteCountry)
            else -> select(row.city.id, row.city.name, row.city.siteCountry)
        }
    }

    /** Opens a country or state row with [children] beneath it, or closes it with all it opened. */
    private fun toggle(position: Int, children: List<SiteListRowModel>) {
        val row = rows[position]
        // Collapse scans forward while rows are deeper than this one. Example: a country at 3 with
        // a state at 4 and its sites at 5 and 6, then a country at 7, gives end = 7, so rows 4 to
        // 6 are removed and three items are notified from 4.
        if (row.isExpanded) {
            var end = position + 1
            while (end < rows.size && depth(rows[end]) > depth(row)) end++
            rows.subList(position + 1, end).clear()
            notifyItemRangeRemoved(position + 1, end - position - 1)
        } else {
            // Only direct children are inserted; any deeper rows are built on that child's own
            // expand.
            rows.addAll(position + 1, children)
            notifyItemRangeInserted(position + 1, children.size)
        }
        row.isExpanded = !row.isExpanded
        // The parent row is rebound so its arrow flips.
        notifyItemChanged(position)
    }

    /**
     * Banners and countries are both depth 0, so a collapse stops at the next banner or country.
     */
    private fun depth(row: SiteListRowModel) = when (row.type) {
        SiteListRowModel.STATE -> 1
        SiteListRowModel.CITY -> 2
        else -> 0
    }

    private fun select(siteID: String, siteName: String, siteCountry: String) {
        // A second tap on the chosen id drops the choice. Example: choosing site A and tapping A
        // again sets "" and reports false.
        val isSelected = selectedSiteID != siteID
        selectedSiteID = if (isSelected) siteID else ""
        for (row in rows) {
            // Keeps isBannerSelected in step on banner rows; bind itself reads selectedSiteID.
            if (row.type == SiteListRowModel.BANNER) row.isBannerSelected = row.banner.siteID == selectedSiteID
        }
        // A full redraw is needed because the previously chosen row could be any banner or site
        // row.
        notifyDataSetChanged()
        // The listener receives the tapped site's details even when the choice is dropped, with
        // isSelected false.
        listener.onSelectLocation(siteID, siteName, siteCountry, isSelected)
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val banner: ImageView = view.findViewById(R.id.siteRowBanner)
        val name: TextView = view.findViewById(R.id.siteRowName)
        val icon: ImageView = view.findViewById(R.id.siteRowIcon)
    }
}
