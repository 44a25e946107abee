/*
 * Binds intro-offer packages into the same row layout used for regular packages. Each bind fills
 * the name, description, price in the secondary colour and, for memberships only, the billing
 * cycle. A tap opens the package detail screen. The site for that screen is read from preferences
 * at tap time, not when the row is bound.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The intro offers above the package sections, one card each, drawn like a package row; a tap
 * opens the offer's detail screen at the recent site.
 */
class BuyPkgIntroOfferAdapter(
    private val mContext: Activity,
    private val introOfferList: ArrayList<BuyPackagesInfo>
) : RecyclerView.Adapter<BuyPkgIntroOfferAdapter.ItemViewHolder>() {

    /**
     * Reuses the standard package row layout, so the view IDs found in ItemViewHolder must exist
     * in buypackages_list_child.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.buypackages_list_child, parent, false))

    override fun getItemCount(): Int = introOfferList.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val offer = introOfferList[position]
        holder.packageName.text = offer.name
        // The offer's description goes into the view meant for the earliest-cancel text.
        holder.packageEarliestCancel.text = offer.description
        holder.packageAmount.text = getPriceText(offer.amount)
        holder.packageAmount.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Only the Membership type shows a billing cycle, built as the "every" label, a space,
        // then the cycle text.
        if (offer.type == PackageType.Membership.value) {
            holder.packageBillingCycle.visibility = View.VISIBLE
            holder.packageBillingCycle.text =
                mContext.resources.getString(R.string.labelEvery) + " " + offer.billingCycle
        } else {
            // INVISIBLE, not GONE, keeps the row height the same for offers without a cycle.
            holder.packageBillingCycle.visibility = View.INVISIBLE
        }
        holder.buyPackageMainLayout.setOnSingleClickListener {
            // Read on each tap, so the detail opens at whichever site was most recent when tapped.
            // It falls back to an empty string when none is stored.
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val intent = Intent(mContext, BuyPackageDetailActivity::class.java)
            intent.putExtra("packageID", offer.packageID)
            intent.putExtra("siteID", prefs.get<String>("recentSiteID") ?: "")
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Views are looked up once per holder and reused on every rebind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buyPackageMainLayout: RelativeLayout = itemView.findViewById(R.id.buyPackageMainLayout)
        val packageName: TextView = itemView.findViewById(R.id.packageName)
        val packageEarliestCancel: TextView = itemView.findViewById(R.id.packageEarliestCancel)
        val packageAmount: TextView = itemView.findViewById(R.id.packageAmount)
        val packageBillingCycle: TextView = itemView.findViewById(R.id.packageBillingCycle)
    }
}
