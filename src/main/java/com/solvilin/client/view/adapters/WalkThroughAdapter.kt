/*
 * Supplies ViewPager pages built from a list of Walkthrough entries, each showing an image, a
 * title and a subtitle. The inflated page view itself serves as the page key: instantiateItem adds
 * it to the container and returns it, isViewFromObject matches on it, and destroyItem removes it.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.Walkthrough
import com.solvilin.client.extensions.ColorHelper

/**
 * @Description WalkThroughAdapter is used to display the walkthrough images
 */
class WalkThroughAdapter(
    private val context: Activity, private val feedWalkThroughArrayList: ArrayList<Walkthrough>
) : PagerAdapter() {
    /**
     *    LayoutInflater created from the adapter's context, used to inflate the walkthrough pages
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * The object is the view that instantiateItem returned, so the cast holds for pages this
     * adapter created.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return feedWalkThroughArrayList.size
    }

    /* to inflate the screen */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = inflater.inflate(R.layout.layout_walkthrough, view, false)
        val walk = feedWalkThroughArrayList[position]
        val imageView: ImageView = imageLayout.findViewById(R.id.image)
        val title: TextView = imageLayout.findViewById(R.id.titleTextView)
        val subTitle: TextView = imageLayout.findViewById(R.id.subTitleTextView)
        // An empty image string loads the bundled no_img drawable instead of a remote image.
        if (walk.image.isEmpty()) {
            Glide.with(context).load(R.drawable.no_img).into(imageView)
        } else {
            Glide.with(context).load(walk.image).into(imageView)
        }
        title.text = walk.title
        // Color.parseColor throws IllegalArgumentException if secondaryColor is not a valid colour
        // string.
        title.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        subTitle.text = walk.subTitle
        subTitle.setTextColor(ContextCompat.getColor(context, R.color.grey80))
        view.addView(imageLayout, 0)
        return imageLayout
    }

    /**
     * Because the page key is the page view, this comparison identifies the page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as View
    }

    /**
     * No adapter state is saved or restored, so pages are always rebuilt from the list.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
    override fun saveState(): Parcelable? {
        return null
    }

}
