/*
 * Supplies one section of a sectioned RecyclerView: a header row plus one row per package in the
 * given list. The header shows the section string on a primary-colour background. Each row shows
 * the package name, amount and type-specific secondary text. Tapping a row opens the package
 * detail screen, passing the package ID, the challenge info and a site ID taken from the challenge
 * or from the saved recent site. It also logs a challenge event when the challenge has an entry
 * ID.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.fragment.PackageFrom
import com.solvilin.client.view.widgets.setOnSingleClickListener
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.util.ArrayList

/**
 * The layout IDs given to the builder are inflated by the section library and passed back as the
 * views in getItemViewHolder and getHeaderViewHolder. screenType decides where the site ID comes
 * from on click, and challengeInfo may be null.
 */
class BuyPackagesAdapter(
    private val mContext: Activity,
    internal val section: String,
    private var buyPackagesList: ArrayList<BuyPackagesInfo>,
    private var screenType: String,
    private var challengeInfo: BuyChallengesInfo?
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.buypackages_list_child)
        .headerResourceId(R.layout.buypackages_section)
        .build()
) {

    /**
     * The section library uses this count to decide how many item rows to request. An empty list
     * therefore shows the header with no rows.
     */
    override fun getContentItemsTotal(): Int {
        return buyPackagesList.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val buyPackagesInfo = buyPackagesList[position]
        itemHolder.packageAmount.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // A session package puts its expiration period in the cancel slot and hides the billing
        // cycle. INVISIBLE rather than GONE keeps the row layout from shifting between recycled
        // rows.
        if (buyPackagesInfo.type == PackageType.SessionPackage.value) {
            itemHolder.packageName.text = buyPackagesInfo.name
            if (buyPackagesInfo.expirationPeriod.isNotEmpty()) {
                itemHolder.packageEarliestCancel.visibility = View.VISIBLE
                itemHolder.packageEarliestCancel.text = buyPackagesInfo.expirationPeriod
            } else {
                itemHolder.packageEarliestCancel.text = ""
                itemHolder.packageEarliestCancel.visibility = View.INVISIBLE
            }
            itemHolder.packageBillingCycle.visibility = View.INVISIBLE
            itemHolder.packageAmount.text = getPriceText(buyPackagesInfo.amount)
        } else if (buyPackagesInfo.type == PackageType.Membership.value) {
            itemHolder.packageName.text = buyPackagesInfo.name
            if (buyPackagesInfo.earliestCancel.isNotEmpty()) {
                itemHolder.packageEarliestCancel.visibility = View.VISIBLE
                itemHolder.packageEarliestCancel.text = buyPackagesInfo.earliestCancel
            } else {
                itemHolder.packageEarliestCancel.visibility = View.INVISIBLE
            }
            itemHolder.packageBillingCycle.visibility = View.VISIBLE
            itemHolder.packageBillingCycle.text =
                mContext.resources.getString(R.string.labelEvery) + " " + buyPackagesInfo.billingCycle
            itemHolder.packageAmount.text = getPriceText(buyPackagesInfo.amount)
        }

        // The lambda captures this bind's buyPackagesInfo, so a recycled holder's click always
        // refers to the package it was last bound to.
        itemHolder.buyPackageMainLayout.setOnSingleClickListener {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val intent = Intent(mContext, BuyPackageDetailActivity::class.java)
            intent.putExtra("packageID", buyPackagesInfo.packageID)
            intent.putExtra("challengeInfo", challengeInfo)
            // The let block ignores its receiver and only tests entryID. Logging therefore happens
            // only when the challenge exists and its entry ID is non-null and non-empty.
            if (challengeInfo?.entryID != null && buyPackagesInfo.let {
                    challengeInfo?.entryID!!.isNotEmpty()
                }) {
                ChallengeUtils.logChallenge(
                    Actions.PackageClick.value,
                    AppScreen.BuyPackage.value,
                    buyPackagesInfo.name,
                    ""
                )
            }

            // On the challenges screen, the challenge's own site ID wins. A null or empty siteId
            // falls back to the stored recentSiteID, and then to an empty string if nothing is
            // stored. Both branches also send screenType and the entry ID.
            if (screenType == PackageFrom.fromChallenges.name) {
                val siteId = challengeInfo?.siteId ?: ""
                if (siteId.isNotEmpty()) {
                    intent.putExtra("siteID", siteId)
                    intent.putExtra("screenType", screenType)
                    intent.putExtra("challengeId", challengeInfo?.entryID ?: "")
                } else {
                    // No site on the challenge: fall back to the most recently used site
                    intent.putExtra("siteID", prefs.get<String>("recentSiteID") ?: "")
                    intent.putExtra("screenType", screenType)
                    intent.putExtra("challengeId", challengeInfo?.entryID ?: "")
                }
            } else {
                // Outside the challenges screen, screenType is not sent, and the site always comes
                // from recentSiteID.
                intent.putExtra("siteID", prefs.get<String>("recentSiteID") ?: "")
                intent.putExtra("challengeId", challengeInfo?.entryID ?: "")
            }
            mContext.startActivity(intent)
            // The transition override is called right after startActivity so that it applies to
            // this launch.
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * The holder is nullable here, so a null holder skips binding entirely.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val headerHolder = holder as HeaderViewHolder?
        headerHolder?.apply {
            sectionLayout.setRectangleContainedDrawable(
                Color.parseColor(
                    ColorHelper.primaryColor
                ), 8F
            )
            sectionTextView.text = section
        }
    }

    /**
     * Each view is looked up once per holder and then reused on every bind of that row.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buyPackageMainLayout: RelativeLayout =
            itemView.findViewById(R.id.buyPackageMainLayout) as RelativeLayout
        val packageName: TextView = itemView.findViewById(R.id.packageName) as TextView
        val packageEarliestCancel: TextView =
            itemView.findViewById(R.id.packageEarliestCancel) as TextView
        val packageAmount: TextView = itemView.findViewById(R.id.packageAmount) as TextView
        val packageBillingCycle: TextView =
            itemView.findViewById(R.id.packageBillingCycle) as TextView
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionLayout: RelativeLayout = view.findViewById(R.id.sectionLayout) as RelativeLayout
        val sectionTextView: TextView = view.findViewById(R.id.sectionTextView) as TextView
    }

    companion object {
        const val TAG = "BuyPackagesAdapter"
    }


}
