/*
 * Binds each PackageBannerInfo in buyPackagesBannersList to one inflated banner row, one row per
 * list entry. On bind, a row whose bannerLink is non-empty gets a single-click handler that reads
 * the stored recentSiteID, logs a banner event and passes the link, buyPackagesList and title to
 * DeepLinkManager; other rows have their listener cleared. The item's own bannerType picks the
 * image aspect ratio, and BannerSmall11 also shrinks the card to a fixed 160dp square. Glide loads
 * the image, or the no_img drawable when the URL is empty, over a primary-colour placeholder with
 * 12px rounded corners.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.R
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.databinding.BuyPackageBannersRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Both lists are held by reference; buyPackagesList is read only when a banner is clicked, so
 * DeepLinkManager sees its contents at click time.
 */
class BuyPackagesBannerAdapter(
        private val mContext: Activity,
        private var buyPackagesBannersList: ArrayList<PackageBannerInfo>, private var buyPackagesList: ArrayList<BuyPackagesInfo>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "BuyPackagesBannerAdapter"
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = BuyPackageBannersRowBinding.inflate(layoutInflater, parent, false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only ever returns ChildViewHolder, so the cast below holds; position
        // comes from the range reported by getItemCount.
        val packageBannerInfo = buyPackagesBannersList[position]
        (holder as ChildViewHolder).bind(packageBannerInfo)
    }


    override fun getItemCount(): Int {
        return buyPackagesBannersList.size
    }

    inner class ChildViewHolder(private val itemControllerChild: BuyPackageBannersRowBinding) : RecyclerView.ViewHolder(itemControllerChild.root) {

        /**
         * Captured once when the holder is built, before any bind can replace the card params, so
         * it keeps the params from the inflated layout.
         */
        private val defaultCardLayoutParams = itemControllerChild.cardViewLayout.layoutParams

        fun bind(packageBannerInfo: PackageBannerInfo) {

            if (packageBannerInfo.bannerLink.isNotEmpty()) {
                // Holders are recycled, so a row reused for a banner without a link has its
                // listener cleared below.
                itemControllerChild.buyPackageBannerCardViewLayout.setOnSingleClickListener {

                    val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
                    // A missing recentSiteID preference becomes an empty string rather than null.
                    val recentSiteId = sharedPref.get<String>("recentSiteID") ?: ""

                    GTMLogger.logBannerEvent(mContext, "CMS Banner", "view", packageBannerInfo.title, "PackageBanner")
                    DeepLinkManager.handlePackageDeepLink(packageBannerInfo.bannerLink, buyPackagesList, mContext, packageBannerInfo.title, recentSiteId)
                }
            } else {
                itemControllerChild.buyPackageBannerCardViewLayout.setOnClickListener(null)
            }

            itemControllerChild.cardViewLayout.layoutParams = defaultCardLayoutParams


            // The ratio uses ConstraintLayout's "H,w:h" form, where height is derived from width:
            // with H,2:1 an image 300px wide is laid out 150px tall, with H,3:1 100px and with
            // H,4:1 75px.
            if (packageBannerInfo.bannerType == BannerType.Banner21.value) {

                val params = itemControllerChild.buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,2:1"

            } else if (packageBannerInfo.bannerType == BannerType.Banner31.value) {

                val params = itemControllerChild.buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,3:1"

            } else if (packageBannerInfo.bannerType == BannerType.Banner41.value) {

                val params = itemControllerChild.buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,4:1"
            } else if (packageBannerInfo.bannerType == BannerType.BannerSmall11.value) {
                /*BuyPackageCarousel set layout width and height*/

                val params = itemControllerChild.buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,1:1"


                // Width and height share one value, so the card is square, matching the 1:1 ratio
                // set on the image just above.
                val width = MethodHelper.dpToPx(mContext, 160).toInt()
                val height = width
                val cardParams = RelativeLayout.LayoutParams(width, height)
                // Other banner types restore the card's original params, so a recycled row drops
                // the 160dp card size.
                itemControllerChild.cardViewLayout.layoutParams = cardParams
            }


            if (packageBannerInfo.image.isEmpty()) {


                // Color.parseColor throws IllegalArgumentException if ColorHelper.primaryColor is
                // not a parseable colour string, so a bad value fails the bind. RoundedCorners
                // takes its radius in pixels, so the corners do not scale with screen density.
                Glide.with(mContext).load(R.drawable.no_img).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).transform(RoundedCorners(12)).into(itemControllerChild.buyPackageBannerImageView)


            } else {
                Glide.with(mContext).load(packageBannerInfo.image).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).transform(RoundedCorners(12)).into(itemControllerChild.buyPackageBannerImageView)

            }


        }
    }


}
