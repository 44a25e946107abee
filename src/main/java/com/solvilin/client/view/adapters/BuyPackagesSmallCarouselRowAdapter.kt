/*
 * Binds each PackageBannerInfo to one small carousel row. Every row is shaped by the single
 * bannerType passed to the constructor, not by each item's own type. Click handling matches the
 * package banner rows: a non-empty bannerLink gets a single-click handler that reads recentSiteID,
 * logs a banner event and hands the link, buyPackagesList and title to DeepLinkManager. Glide
 * loads the image over a primary-colour placeholder with no rounded-corner transform, falling back
 * to no_img when the URL is empty.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.databinding.LayoutBuypackagesSmallCarouselRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.widgets.setOnSingleClickListener

class BuyPackagesSmallCarouselRowAdapter(

        private val mContext: Activity,
        private val bannerType: String,
        private var buyPackagesBannersList: ArrayList<PackageBannerInfo>, private var buyPackagesList: ArrayList<BuyPackagesInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "BuyPackagesSmallCarouselRowAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LayoutBuypackagesSmallCarouselRowBinding.inflate(layoutInflater, parent, false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Only ChildViewHolder is ever created, so this cast holds for every position getItemCount
        // allows.
        val packageBannerInfo = buyPackagesBannersList[position]
        (holder as ChildViewHolder).bind(packageBannerInfo)
    }


    override fun getItemCount(): Int {
        return buyPackagesBannersList.size
    }

    inner class ChildViewHolder(private val layoutBuyPackagesSmallCarouselRowBinding: LayoutBuypackagesSmallCarouselRowBinding) : RecyclerView.ViewHolder(layoutBuyPackagesSmallCarouselRowBinding.root) {

        fun bind(packageBannerInfo: PackageBannerInfo) {


            // Rows whose bannerLink is empty get no click listener, and any listener left on a
            // recycled holder is cleared.
            if (packageBannerInfo.bannerLink.isNotEmpty()) {
                layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowLayout.setOnSingleClickListener {

                    val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
                    // A missing recentSiteID preference is passed on as an empty string.
                    val recentSiteId = sharedPref.get<String>("recentSiteID") ?: ""
                    GTMLogger.logBannerEvent(mContext, "CMS Banner", "view", packageBannerInfo.title, "PackageBanner")
                    DeepLinkManager.handlePackageDeepLink(packageBannerInfo.bannerLink, buyPackagesList, mContext, packageBannerInfo.title, recentSiteId)
                }
            } else {
                layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowLayout.setOnClickListener(null)
            }



            when (bannerType) {

                BannerType.BannerSmall11.value -> {
                    // The row wraps its content, so its size comes from the fixed-size image set
                    // just below.
                    layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowLayout.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    val width = MethodHelper.dpToPx(mContext, 160).toInt()
                    val height = width
                    // These fresh params carry no constraints or ratio and replace whatever the
                    // inflated layout set on the image; because width equals height, the image is
                    // a 160dp square.
                    val params = ConstraintLayout.LayoutParams(width, height)
                    layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowImage.layoutParams = params

                }
                BannerType.Banner21.value -> {
                    // The cast assumes the image's parent is a ConstraintLayout. With H,2:1 the
                    // height follows the width, so a 300px wide image is 150px tall.
                    val params = layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "H,2:1"
                }
                BannerType.Banner31.value -> {

                    val params = layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "H,3:1"
                }

                BannerType.Banner41.value -> {
                    val params = layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "H,4:1"

                }
                else -> {
                    // Any bannerType value not matched above falls back to a square 1:1 ratio and
                    // keeps the image's existing constraints.
                    val params = layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "H,1:1"
                }
            }


            if (packageBannerInfo.image.isEmpty()) {

                // Unlike the package banner rows, this load applies no RoundedCorners transform,
                // so corners follow the layout as drawn.
                Glide.with(mContext).load(R.drawable.no_img).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).into(layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowImage)

            } else {

                Glide.with(mContext).load(packageBannerInfo.image).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).into(layoutBuyPackagesSmallCarouselRowBinding.smallCarouselRowImage)
            }


        }
    }
}
