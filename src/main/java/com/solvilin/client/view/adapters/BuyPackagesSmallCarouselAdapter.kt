/*
 * Wraps one carousel group in an outer list that holds at most one item. That item shows the group
 * title and a horizontal inner list. The inner row adapter does the per-banner drawing and gets
 * the group's banners and the package list passed through unchanged.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.databinding.LayoutBuypackagesSmallCarouselBinding

/**
 * One carousel group of package banners: its title, when the group shows one, over a horizontal
 * row of the group's banners, all sized by the first banner's type.
 */
class BuyPackagesSmallCarouselAdapter(
    private val mContext: Activity,
    private val carouselBannersList: ArrayList<PackageBannerInfo>,
    private val buyPackagesList: ArrayList<BuyPackagesInfo>
) : RecyclerView.Adapter<BuyPackagesSmallCarouselAdapter.CarouselViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder =
        CarouselViewHolder(LayoutBuypackagesSmallCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Either 0 or 1. An empty group draws nothing, which also keeps onBindViewHolder from reading
     * index 0 of an empty list.
     */
    override fun getItemCount(): Int = if (carouselBannersList.isEmpty()) 0 else 1

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // The first banner stands for the whole group. Its title, display flag and bannerType
        // apply to every banner in the row.
        val first = carouselBannersList[0]
        holder.binding.textViewCarouselGroupTitle.text = first.carouselGroupTitle
        // The title shows only when the flag is set and the title is not blank. Example:
        // displayTitle true with an empty title stays GONE.
        holder.binding.textViewCarouselGroupTitle.visibility =
            if (first.displayTitle && first.carouselGroupTitle.isNotEmpty()) View.VISIBLE else View.GONE
        holder.binding.recyclerViewSmallCarousel.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A new layout manager and adapter are made on each bind, so rebinding resets the row's
        // scroll position.
        holder.binding.recyclerViewSmallCarousel.adapter =
            BuyPackagesSmallCarouselRowAdapter(mContext, first.bannerType, carouselBannersList, buyPackagesList)
    }

    inner class CarouselViewHolder(val binding: LayoutBuypackagesSmallCarouselBinding) :
        RecyclerView.ViewHolder(binding.root)
}
