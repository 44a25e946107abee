/*
 * Shows a list of banner image URLs as cards, using ListAdapter so that submitList diffs the new
 * strings against the old ones. Each bind loads the card image with Glide and attaches a click
 * handler. Every card, whatever its URL, writes the same two preference values and adds a
 * CMSHomeFragment. That fragment gets the adapter's package-name list, serialized to JSON, as its
 * only argument.
 */
package com.solvilin.client.view.adapters.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.databinding.NewsFeedBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.fragment.cms.CMSHomeFragment

class HomeContentBannerAdapter(
    private val mContext: FragmentActivity,
    private var cmsActivePackageNames: ArrayList<String>
) :
    ListAdapter<String, HomeContentBannerAdapter.ContentBannerViewHolder>(
        ContentBannerDiffCallBack()
    ) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentBannerViewHolder {

        val binding: NewsFeedBlockBinding = NewsFeedBlockBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ContentBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContentBannerViewHolder, position: Int) {
        val item: String? = getItem(position)
        // getItem reads the list last given to submitList; the holder is assumed to get a non-null
        // URL string.
        holder.bind(item!!)
    }


    inner class ContentBannerViewHolder(
        private val newsFeedHolder: NewsFeedBlockBinding
    ) : RecyclerView.ViewHolder(newsFeedHolder.root) {

        fun bind(contentBannerData: String) {
            // The shared news-feed layout has a title row, which banners never use.
            newsFeedHolder.newsTitleLayout.visibility = View.GONE
            // Each bind replaces the holder's previous listener, so a recycled card never keeps a
            // stale one.
            newsFeedHolder.cardView.setOnClickListener {

                val preferences = PreferenceHelper.defaultPrefs(mContext)
                // This stores the enum's ordinal, so reordering NavigatePackageType changes what a
                // reader of this preference sees.
                PreferenceHelper.set(preferences, "parentBuyPackage", NavigatePackageType.Digital.ordinal)

                PreferenceHelper.set(preferences, "cmsFrom",CMSFrom.Home.value)

                val cmsHomeFragment = CMSHomeFragment()
                val bundle = Bundle()
                val normalGson = Gson()
                // The list is serialized when the card is tapped, not when the adapter is built,
                // so the JSON holds the list's contents at click time.
                val cmsActivePackageNamesListString= normalGson.toJson(this@HomeContentBannerAdapter.cmsActivePackageNames)

                bundle.putString("cmsActivePackageNamesListString", cmsActivePackageNamesListString)
                cmsHomeFragment.arguments = bundle

                // add (not replace) keeps the current screen under the new fragment, and
                // addToBackStack(null) lets Back remove it again.
                mContext.supportFragmentManager.beginTransaction()
                    .add(R.id.container, cmsHomeFragment, "CMSHomeFragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null)
                    .commit()


            }
            // An empty URL loads the bundled no_img drawable instead of a remote image, keeping
            // the same placeholder and 12-pixel rounded corners.
            if (contentBannerData.isEmpty()) {
                Glide.with(mContext).load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCover)

            } else {
                Glide.with(mContext).load(contentBannerData)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCover)

            }
        }
    }

    /**
     * A banner's only identity is its URL, so equal strings count as the same unchanged item, and
     * a changed URL is a remove plus an insert.
     */
    private class ContentBannerDiffCallBack : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }


}
