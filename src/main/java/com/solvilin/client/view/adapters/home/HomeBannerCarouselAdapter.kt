/*
 * Each submitted item is a list of HomeBannerInfo that forms one horizontal row. The first banner
 * in the group decides the row's title, and also the banner type passed to
 * HomeBannerSmallCarouselRowAdapter. That row adapter draws the banners and receives homeInfo, so
 * banner taps are handled there. Groups are compared as whole lists.
 */
package com.solvilin.client.view.adapters.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.databinding.LayoutHomeBannerSmallCarouselBinding
import com.solvilin.client.view.adapters.HomeBannerSmallCarouselRowAdapter

/**
 * Each item is one group of home banners (the headline banners, or one Contentful carousel
 * group), shown as a titled horizontal row; a tap on a banner follows its link.
 */
class HomeBannerCarouselAdapter(
    private val mContext: FragmentActivity,
    private val homeInfo: HomeInfo
) : ListAdapter<ArrayList<HomeBannerInfo>, HomeBannerCarouselAdapter.CarouselViewHolder>(CarouselDiffCallBack()) {

    inner class CarouselViewHolder(private val carouselBinding: LayoutHomeBannerSmallCarouselBinding) :
        RecyclerView.ViewHolder(carouselBinding.root) {
        fun bind(banners: ArrayList<HomeBannerInfo>) {
            // Index 0 is read unconditionally, so every submitted group must hold at least one
            // banner; an empty list would throw on bind.
            val first = banners[0]
            // The title shows only when the first banner asks for it and actually carries text.
            // Otherwise the title is hidden, so a recycled row doesn't show another group's
            // heading.
            if (first.displayTitle && first.carouselGroupTitle.isNotEmpty()) {
                carouselBinding.textViewCarouselGroupTitle.visibility = View.VISIBLE
                carouselBinding.textViewCarouselGroupTitle.text = first.carouselGroupTitle
            } else {
                carouselBinding.textViewCarouselGroupTitle.visibility = View.GONE
            }
            // A new horizontal manager and row adapter are attached on each bind, replacing the
            // banners of whatever group the holder showed before.
            carouselBinding.recyclerViewSmallCarousel.layoutManager =
                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            carouselBinding.recyclerViewSmallCarousel.adapter =
                HomeBannerSmallCarouselRowAdapter(mContext, banners, first.bannerType, homeInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CarouselViewHolder(
        LayoutHomeBannerSmallCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Identity and content are the same whole-list equality, so any change to a group replaces its
     * row rather than rebinding it.
     */
    private class CarouselDiffCallBack : DiffUtil.ItemCallback<ArrayList<HomeBannerInfo>>() {
        override fun areItemsTheSame(oldItem: ArrayList<HomeBannerInfo>, newItem: ArrayList<HomeBannerInfo>) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ArrayList<HomeBannerInfo>, newItem: ArrayList<HomeBannerInfo>) =
            oldItem == newItem
    }
}
