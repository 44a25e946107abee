/*
 * Shows a list of CMSBannerInfo items as banner rows, each with a cover image, an optional caption
 * and an optional tap target. onBindViewHolder looks up the item by position and passes it, with
 * its holder, to setRowData. setRowData sets the caption, calls showImage for the Glide load and
 * wires the click to DeepLinkManager. ChildViewHolder only caches the binding's views, so
 * setRowData can reach them directly.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.CMSBannerInfo
import com.solvilin.client.databinding.InstructorBannerListRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.util.ArrayList

/**
 * The Activity serves as the Glide context and as the context for deep links. Items are read by
 * position on each bind.
 */
class InstructorBannerAdapter(
    val context: Activity,
    private val items: ArrayList<CMSBannerInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "InstructorArticleAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem =
            InstructorBannerListRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // Only ChildViewHolder is ever created, so the cast in onBindViewHolder holds for every
        // viewType.
        return ChildViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName = items[position]
        val itemControllerChild = holder as ChildViewHolder
        setRowData(itemName, itemControllerChild)
    }

    /**
     * Both the caption and the click steps either set or clear their state, so a recycled holder
     * carries nothing over from the item it showed before.
     */
    private fun setRowData(
        itemName: CMSBannerInfo,
        itemControllerChild: ChildViewHolder
    ) {
        // The caption is shown when displayCaption is true and hidden otherwise.
        if (itemName.displayCaption){
            itemControllerChild.captionLayout.visibility = ViewGroup.VISIBLE
            itemControllerChild.captionTitle.text = itemName.title
        } else {
            itemControllerChild.captionLayout.visibility = ViewGroup.GONE
        }
        showImage(itemControllerChild.articleCoverImage, itemName.image)

        // Rows with an empty bannerLink have any click listener cleared.
        if (itemName.bannerLink.isNotEmpty()) {
            // The lambda captures itemName, so the link and title used are those of the item most
            // recently bound to this holder.
            itemControllerChild.instructorBannerCardViewLayout.setOnSingleClickListener {
                DeepLinkManager.handleContentfulDeepLink(context,
                    itemName.bannerLink,
                    itemName.title
                )
            }
        } else {
            itemControllerChild.instructorBannerCardViewLayout.setOnClickListener(null)
        }
    }

    /**
     * An empty string loads the bundled no_img drawable; any other value is handed to Glide as the
     * image source. The primary colour, parsed with Color.parseColor, shows while loading.
     */
    private fun showImage(articleCoverImage: ImageView, image: String) {
        if (image.isEmpty())
            Glide.with(context).load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(articleCoverImage)
        else
            Glide.with(context).load(image)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(articleCoverImage)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ChildViewHolder(instructorBannerListRowBinding: InstructorBannerListRowBinding) :
        RecyclerView.ViewHolder(instructorBannerListRowBinding.root) {
        val captionLayout: LinearLayout = instructorBannerListRowBinding.captionLayout
        val captionTitle: TextView = instructorBannerListRowBinding.captionTitle
        val articleCoverImage: ImageView = instructorBannerListRowBinding.articleCover
        val instructorBannerCardViewLayout: RelativeLayout =
            instructorBannerListRowBinding.instructorBannerCardViewLayout

    }

}
