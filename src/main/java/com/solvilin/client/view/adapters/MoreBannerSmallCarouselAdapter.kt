/*
 * Wraps a whole banner group in a single item. The count is 1 for a non-empty list and 0 for an
 * empty one, so a group without banners shows nothing. Each bind gives the inner RecyclerView a
 * horizontal LinearLayoutManager and a new MoreBannerSmallCarouselRowAdapter, passing it the full
 * list and the first banner's bannerType.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.databinding.LayoutMoreBannerSmallCarouselBinding

/**
 * One carousel of More banners (one carousel group): the group's title, when it is to be shown,
 * over a horizontal strip of its banners, all drawn in the first banner's type.
 */
class MoreBannerSmallCarouselAdapter(
    private val mContext: Activity,
    private val moreCarouselBannersList: ArrayList<MoreBannerInfo>
) : RecyclerView.Adapter<MoreBannerSmallCarouselAdapter.CarouselHolder>() {

    /**
     * Never more than one, however many banners the group holds.
     */
    override fun getItemCount(): Int = if (moreCarouselBannersList.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselHolder =
        CarouselHolder(LayoutMoreBannerSmallCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CarouselHolder, position: Int) {
        // Bind only runs when the count is 1, so the list has at least one banner here.
        val first = moreCarouselBannersList[0]
        holder.binding.textViewCarouselGroupTitle.text = first.carouselGroupTitle
        // The title shows only when the first banner's displayTitle is true and its
        // carouselGroupTitle is not empty.
        holder.binding.textViewCarouselGroupTitle.visibility =
            if (first.displayTitle && first.carouselGroupTitle.isNotEmpty()) View.VISIBLE else View.GONE
        // A new layout manager and adapter are made on every bind, so the strip always reflects
        // the current list.
        holder.binding.recyclerViewSmallCarousel.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        holder.binding.recyclerViewSmallCarousel.adapter =
            MoreBannerSmallCarouselRowAdapter(mContext, moreCarouselBannersList, first.bannerType)
    }

    class CarouselHolder(val binding: LayoutMoreBannerSmallCarouselBinding) : RecyclerView.ViewHolder(binding.root)
}
