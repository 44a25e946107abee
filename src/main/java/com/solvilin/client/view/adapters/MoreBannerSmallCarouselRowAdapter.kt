/*
 * Turns a list of banner entries into carousel rows that each show one image and, when the entry
 * has a link, react to taps. onCreateViewHolder inflates the row binding, onBindViewHolder takes
 * the entry at the position, and ChildViewHolder.bind does the rest: it sizes the image by the
 * adapter-wide bannerType, loads it with Glide and wires the click. The Activity passed in is
 * shared by every row for Glide, pixel conversion, analytics and starting activities.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.databinding.LayoutMoreBannerSmallCarouselRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.ArrayList

/**
 * The list is stored by reference, so a caller that changes it later has to notify the adapter
 * before RecyclerView redraws; bannerType is fixed for the adapter's life.
 */
class MoreBannerSmallCarouselRowAdapter(
    internal val mContext: Activity,
    private val moreBannersSmallCarouselList: ArrayList<MoreBannerInfo>,
    private val bannerType: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return moreBannersSmallCarouselList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutMoreBannerSmallCarouselRowBinding = LayoutMoreBannerSmallCarouselRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChildViewHolder(
            layoutMoreBannerSmallCarouselRowBinding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val moreBannersSmallCarouselRow = moreBannersSmallCarouselList[position]
        // The cast cannot fail because onCreateViewHolder returns a ChildViewHolder for every
        // viewType.
        val childViewHolder = holder as ChildViewHolder
        childViewHolder.bind(moreBannersSmallCarouselRow)
    }

    inner class ChildViewHolder(private val layoutMoreBannerSmallCarouselRowBinding: LayoutMoreBannerSmallCarouselRowBinding) :
        RecyclerView.ViewHolder(layoutMoreBannerSmallCarouselRowBinding.root) {

        fun bind(moreBannerInfo: MoreBannerInfo) {

            // bannerType is the same for all rows, so every bind takes the same branch, and any
            // value that matches none of the four named types gets the square 1:1 case.
            when {
                bannerType == BannerType.BannerSmall11.value -> {
                    // The small square type replaces the row's params with wrap_content ones, so
                    // the row takes the size of its image.
                    layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowLayout.layoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    // The image gets new params of 160 dp converted to pixels and truncated by
                    // toInt on both sides, which makes a fixed square; being new objects, they
                    // carry no ratio or constraints from the layout file.
                    val bal = MethodHelper.dpToPx(mContext, 160).toInt()
                    val params = ConstraintLayout.LayoutParams(bal, bal)
                    layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams = params
                }

                // The ratio branches change the image's existing params in place, so the image's
                // parent must be a ConstraintLayout or the cast throws; the leading H derives the
                // height from the width, so a 600 px wide image is 300 px high here.
                bannerType == BannerType.Banner21.value -> {
                    (layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.dimensionRatio = "H,2:1"
                    }
                }

                bannerType == BannerType.Banner31.value -> {
                    (layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.dimensionRatio = "H,3:1"
                    }
                }

                bannerType == BannerType.Banner41.value -> {
                    (layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.dimensionRatio = "H,4:1"
                    }
                }

                else -> {
                    (layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.dimensionRatio = "H,1:1"
                    }
                }
            }

            // An empty image string loads the bundled no_img drawable instead of a URL; both paths
            // show a primary-color placeholder until Glide finishes, and Color.parseColor throws
            // IllegalArgumentException if that color string is malformed.
            if (moreBannerInfo.image.isEmpty()) {
                Glide.with(mContext).load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage)
            } else {
                Glide
                    .with(mContext)
                    .load(moreBannerInfo.image)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage)
            }

            // Rows without a link have any earlier click listener cleared, so taps on them do nothing.
            layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowLayout.setOnClickListener(null)
            if (moreBannerInfo.bannerLink.isNotEmpty()) {
                setOnSingleClickListener(layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowLayout) {

                    // The tap is logged before any navigation, so the event is sent even if
                    // starting an activity below fails.
                    GTMLogger.logBannerEvent(
                        activity = mContext,
                        category = "CMS Banner",
                        action = "view",
                        label = moreBannerInfo.title,
                        bannerType = "MoreBanner"
                    )

                    // Spivi links open the Spivi Home app, or its store page when it isn't installed
                    if (moreBannerInfo.bannerLink.contains("spivihome")) {
                        val spiviPackageName = "com.spivitech.Spivi.Home"
                        // If the package is installed, its launch intent is started;
                        // getLaunchIntentForPackage returns null when there is no launcher
                        // activity, and then the tap does nothing more.
                        if (MethodHelper.appInstalledOrNot(mContext, spiviPackageName)) {
                            val intent = mContext.packageManager.getLaunchIntentForPackage(spiviPackageName)
                            if (intent != null) {
                                mContext.startActivity(intent)
                            }
                        } else {
                            // If the package is not installed, the market scheme opens the store
                            // app; when no app handles that scheme, ActivityNotFoundException
                            // falls back to the store's web page.
                            try {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$spiviPackageName")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$spiviPackageName")
                                    )
                                )
                            }
                        }
                    } else {
                        // Any other link goes to the shared deep-link handler together with the
                        // banner title.
                        DeepLinkManager.handleContentfulDeepLink(
                            mContext,
                            moreBannerInfo.bannerLink,
                            moreBannerInfo.title
                        )
                    }

                }
            }
        }
    }

    companion object {
        const val TAG = "MoreBannerSmallCarouselRowAdapter"
    }
}
