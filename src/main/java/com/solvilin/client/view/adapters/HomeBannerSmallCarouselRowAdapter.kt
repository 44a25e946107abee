/*
 * Binds each HomeBannerInfo in a list to a carousel row whose image size depends on one
 * banner-type string shared by the whole adapter. onCreateViewHolder inflates the row binding, and
 * onBindViewHolder picks the item by position and hands it to ChildViewHolder.bind. bind sizes the
 * image, loads it through Glide, sets the caption and wires the click. Because bind runs again
 * whenever a holder is recycled, the caption and click code sets or clears the visible state
 * rather than only setting it. A click logs a banner event, then either opens one external package
 * (or its store page) or passes the link to DeepLinkManager.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.databinding.LayoutHomeBannerSmallCarouselRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.util.ArrayList

/**
 * The Activity serves as the Glide context, the source of the package manager and store intents,
 * and the context for the event logger. The list is read by position at bind time, so changes to
 * it reach the screen only through the usual RecyclerView notify calls.
 */
class HomeBannerSmallCarouselRowAdapter(
    private val mContext: Activity,
    private val homeBannersSmallCarouselList: ArrayList<HomeBannerInfo>,
    private val bannerType: String,
    private var homeInfo: HomeInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "HomeBannerSmallCarouselRowAdapter"
    }

    /**
     * The row count equals the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return homeBannersSmallCarouselList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemCategoriesListRowBinding =
            LayoutHomeBannerSmallCarouselRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // Every viewType gets a ChildViewHolder, which is what lets onBindViewHolder cast the
        // holder without a check.
        return ChildViewHolder(
            itemCategoriesListRowBinding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName = homeBannersSmallCarouselList[position]
        val itemControllerChild = holder as ChildViewHolder
        itemControllerChild.bind(itemName)
    }

    inner class ChildViewHolder(private val layoutHomeBannerSmallCarouselRowBinding: LayoutHomeBannerSmallCarouselRowBinding) :
        RecyclerView.ViewHolder(layoutHomeBannerSmallCarouselRowBinding.root) {

        fun bind(homeBannerInfo: HomeBannerInfo) {
            // bannerType is fixed for the whole adapter, so every holder takes the same branch on
            // every bind. A holder therefore never moves between the replaced layout params of
            // BannerSmall11 and the ratio-only change of the other branches.
            when (bannerType) {
                BannerType.BannerSmall11.value -> {
                    // The row's layout params are replaced by wrap-content ConstraintLayout
                    // params, which assumes the row sits in a ConstraintLayout.
                    layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowLayout.layoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    // The value returned for 160 is truncated to Int and used as both width and
                    // height, so the image becomes a fixed square. The caption below it is then
                    // held to that same width.
                    val maxWidth: Float = MethodHelper.dpToPx(mContext, 160)
                    val layoutParamsCoverImage = ConstraintLayout.LayoutParams(
                        maxWidth.toInt(), maxWidth.toInt()
                    )
                    layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams =
                        layoutParamsCoverImage
                    val layoutParams = LinearLayout.LayoutParams(
                        maxWidth.toInt(),
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // LinearLayout params are used here, matching a caption title that sits inside
                    // a LinearLayout.
                    layoutHomeBannerSmallCarouselRowBinding.smallCaptionTitle.layoutParams =
                        layoutParams
                }
                BannerType.Banner21.value -> {
                    // Only the ratio is changed, on the image's existing params object. With the
                    // "H" prefix, ConstraintLayout derives the height from the width, so a 600 px
                    // wide image becomes 300 px high.
                    val layoutParams =
                        layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.dimensionRatio = "H,2:1"
                }
                BannerType.Banner31.value -> {
                    val layoutParams =
                        layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    // With a 3:1 ratio, a 600 px wide image becomes 200 px high.
                    layoutParams.dimensionRatio = "H,3:1"
                }
                BannerType.Banner41.value -> {
                    val layoutParams =
                        layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    // With a 4:1 ratio, a 600 px wide image becomes 150 px high.
                    layoutParams.dimensionRatio = "H,4:1"
                }
                else -> {
                    val layoutParams =
                        layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    // Any other type string, including an unknown one, falls back to a square
                    // image.
                    layoutParams.dimensionRatio = "H,1:1"
                }
            }

            // An empty image string loads the bundled no_img drawable instead of a URL. Both paths
            // show the primary colour while loading. Color.parseColor throws
            // IllegalArgumentException if that colour string can't be parsed.
            if (homeBannerInfo.image.isEmpty())
                Glide.with(mContext).load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage)
            else
                Glide.with(mContext).load(homeBannerInfo.image)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage)

            // The caption is shown when enabled and hidden otherwise, so a recycled row never
            // keeps an earlier row's caption.
            if (homeBannerInfo.displayCaption) {
                layoutHomeBannerSmallCarouselRowBinding.smallCaptionLayout.visibility = ViewGroup.VISIBLE
                layoutHomeBannerSmallCarouselRowBinding.smallCaptionTitle.text =
                    homeBannerInfo.title
            } else {
                layoutHomeBannerSmallCarouselRowBinding.smallCaptionLayout.visibility = ViewGroup.GONE
            }

            // With an empty link the click listener is cleared, so a recycled holder never keeps
            // one set for an earlier row.
            if (homeBannerInfo.bannerLink.isEmpty()) {
                layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowLayout.setOnClickListener(null)
            }
            if (homeBannerInfo.bannerLink.isNotEmpty()) {
                // The lambda captures the homeBannerInfo passed to this bind call, so after a
                // rebind a click always acts on the newest item.
                layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowLayout.setOnSingleClickListener {
                    LogEx.d("", "HomeBannerLink== ${homeBannerInfo.bannerLink}")
                    // The event is logged with fixed labels and the banner title on every click,
                    // before the link is routed, whatever the target.
                    GTMLogger.logBannerEvent(
                        mContext,
                        "CMS Banner",
                        "view",
                        homeBannerInfo.title,
                        "HomeBanner"
                    )
                    // Open the Spivi Home app, or its store page when it isn't installed
                    if (homeBannerInfo.bannerLink.contains("spivihome")) {
                        // Links that contain this substring never reach DeepLinkManager. If the
                        // package is installed, it is started through its launch intent.
                        if (MethodHelper.appInstalledOrNot(mContext, "com.spivitech.Spivi.Home")) {
                            val intent =
                                mContext.packageManager.getLaunchIntentForPackage("com.spivitech.Spivi.Home")

                            // getLaunchIntentForPackage returns null when the package has no
                            // launcher activity; in that case the click only logs.
                            if (intent != null)
                                mContext.startActivity(intent)
                        } else {
                            // The market scheme is tried first. If no app handles it,
                            // ActivityNotFoundException switches to the web store page for the
                            // same package id.
                            try {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + "com.spivitech.Spivi.Home")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.spivitech.Spivi.Home")
                                    )
                                )
                            }
                        }
                    } else {
                        // Every other non-empty link goes to DeepLinkManager, together with the
                        // banner title.
                        DeepLinkManager.handleContentfulDeepLink(
                            mContext,
                            homeBannerInfo.bannerLink,
                            homeBannerInfo.title
                        )
                    }
                }
            }
        }
    }

}
