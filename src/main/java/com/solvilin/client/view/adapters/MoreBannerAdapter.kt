/*
 * Shows a list of promotional banners, each an image card whose aspect ratio and, for one type,
 * size follow its bannerType, and whose click follows the banner's link. onCreateViewHolder
 * inflates a row and wraps it in ChildViewHolder, which keeps the card's layout params as first
 * inflated. onBindViewHolder passes the item at the position to bind. bind sets click handling
 * first, then the image ratio and card size, then loads the image with Glide. Clicks are logged,
 * then either open an external app or its store listing, or are handed to DeepLinkManager.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.R
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.databinding.MoreBannersRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.widgets.setOnSingleClickListener

class MoreBannerAdapter(val mContext: Activity, private var moreBannersList: ArrayList<MoreBannerInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "MoreBannerAdapter"
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemControllerChild = MoreBannersRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChildViewHolder(itemControllerChild)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val moreBannerInfo = moreBannersList[position]
        val viewHolder: ChildViewHolder = holder as ChildViewHolder
        viewHolder.bind(moreBannerInfo)
    }

    override fun getItemCount(): Int {
        return moreBannersList.size
    }

    inner class ChildViewHolder(private val itemControllerChild: MoreBannersRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {
        /**
         * Read once when the holder is created, before any bind can swap in the fixed-size params,
         * so the final else branch below can put the inflated params back.
         */
        private val defaultCardLayoutParams = itemControllerChild.cardViewLayout.layoutParams
        fun bind(moreBannerInfo: MoreBannerInfo) {

            // The click listener is only attached when there is a link. Without a link, any
            // listener left from a banner a recycled view showed earlier is cleared.
            if (moreBannerInfo.bannerLink.isNotEmpty()) {
                itemControllerChild.moreBannerCardViewLayout.setOnSingleClickListener {
                    // Each click logs a banner event with the banner's title and "MoreBanner" as
                    // its source before the link is acted on.
                    GTMLogger.logBannerEvent(
                        mContext, "CMS Banner", "view", moreBannerInfo.title, "MoreBanner"
                    )
                    // Spivi links launch the Spivi Home app, or its store page when it is not installed
                    if (moreBannerInfo.bannerLink.contains("spivihome")) {
                        val packageName = "com.spivitech.Spivi.Home"
                        val appInstalledOrNot =
                            MethodHelper.appInstalledOrNot(mContext, packageName)
                        // If the app is reported as installed but the package manager gives no
                        // launch intent, the click does nothing further.
                        if (appInstalledOrNot) {
                            val launchIntent =
                                mContext.packageManager.getLaunchIntentForPackage(packageName)
                            if (launchIntent != null) {
                                mContext.startActivity(launchIntent)
                            }
                        } else {
                            // The market scheme opens a store app. When no activity handles it,
                            // the ActivityNotFoundException is caught and the same listing is
                            // opened as a web URL instead.
                            try {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW, Uri.parse(
                                            "https://play.google.com/store/apps/details?id=$packageName"
                                        )
                                    )
                                )
                            }
                        }
                    } else {
                        // Every other link, including plain web links, goes to DeepLinkManager
                        // together with the banner title.
                        DeepLinkManager.handleContentfulDeepLink(
                            mContext, moreBannerInfo.bannerLink, moreBannerInfo.title
                        )
                    }
                }
            } else {
                itemControllerChild.moreBannerCardViewLayout.setOnClickListener(null)
            }

            // "H,2:1" makes width:height 2:1 with the height derived from the width, so a
            // 1080px-wide image is 540px tall. The 3:1 and 4:1 cases give 360px and 270px, and 1:1
            // gives a square.
            if (moreBannerInfo.bannerType == BannerType.Banner21.value) {
                (itemControllerChild.moreBannerImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "H,2:1"
            } else if (moreBannerInfo.bannerType == BannerType.Banner31.value) {
                (itemControllerChild.moreBannerImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "H,3:1"
            } else if (moreBannerInfo.bannerType == BannerType.Banner41.value) {
                (itemControllerChild.moreBannerImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "H,4:1"
            } else if (moreBannerInfo.bannerType == BannerType.BannerSmall11.value) {
                (itemControllerChild.moreBannerImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "H,1:1"
                // Small square banners get a fixed 160dp card, which is 480px at 3x density. The
                // card's params are replaced with RelativeLayout params, which assumes its parent
                // is a RelativeLayout. Rows of other types get the card's original params back.
                val height = MethodHelper.dpToPx(mContext, 160).toInt()
                // Width and height are both the converted 160dp value, so the card itself is
                // square and no longer follows the parent's width.
                val layoutParams = RelativeLayout.LayoutParams(height, height)
                itemControllerChild.cardViewLayout.layoutParams = layoutParams
            } else {
                // Banner types other than the four matched above get the card's inflated params
                // back, undoing a small-square size left on a recycled row.
                itemControllerChild.cardViewLayout.layoutParams = defaultCardLayoutParams
            }

            // An empty image URL loads the bundled no_img drawable instead. The primary colour
            // shows while loading, and corners are rounded by 12 pixels, less than the milestone
            // rows use.
            if (moreBannerInfo.image.isEmpty()) {
                Glide.with(mContext).load(R.drawable.no_img).placeholder(
                    ColorDrawable(
                        Color.parseColor(ColorHelper.primaryColor)
                    )
                ).transform(RoundedCorners(12))
                    .into(itemControllerChild.moreBannerImageView)
            } else {
                Glide.with(mContext).load(moreBannerInfo.image).placeholder(
                    ColorDrawable(
                        Color.parseColor(ColorHelper.primaryColor)
                    )
                ).transform(RoundedCorners(12))
                    .into(itemControllerChild.moreBannerImageView)
            }
        }
    }

}
