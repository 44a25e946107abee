/*
 * Lists workout entries as cards with a title, a description and a cover image, reusing the audio
 * row layout binding. ChildViewHolder caches the row's views once when created. onBindViewHolder
 * then shows or hides the text lines depending on whether the item's text is empty, and starts a
 * Glide load for the cover. The cover is cropped to rounded corners and backed by a primary-colour
 * placeholder until the image arrives.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.data.response.AllWorkoutsInfo
import com.solvilin.client.databinding.AllAudiosListitemRowBinding
import com.solvilin.client.extensions.ColorHelper
import java.util.ArrayList

/**
 * items is only read by index. Changes to it after construction need a notify call from the owner
 * before the list redraws.
 */
class AllWorkoutsListAdapter(val context: Activity, private val items: ArrayList<AllWorkoutsInfo>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        const val TAG="AllWorkoutsListAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(
            AllAudiosListitemRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val allArticleInfo=items[position]
        // A null or empty title hides the line entirely instead of leaving a blank gap. The
        // opposite branch restores visibility, because recycled holders keep whatever state the
        // previous binding left.
        if (TextUtils.isEmpty(allArticleInfo.title)){
            (holder as AllWorkoutsListAdapter.ChildViewHolder).articleTitle.visibility=View.GONE
        }else{
            (holder as AllWorkoutsListAdapter.ChildViewHolder).articleTitle.visibility=View.VISIBLE
            // The cast on the branch above smart-casts holder for this assignment.
            holder.articleTitle.text=allArticleInfo.title
        }

        // The description follows the same hide-or-show rule as the title, decided independently.
        // An item can therefore show a title with no subtitle, or the reverse.
        if (TextUtils.isEmpty(allArticleInfo.description)){
            (holder as AllWorkoutsListAdapter.ChildViewHolder).articleSubTitle.visibility=View.GONE
        }else{
            (holder as AllWorkoutsListAdapter.ChildViewHolder).articleSubTitle.visibility=View.VISIBLE
            holder.articleSubTitle.text=allArticleInfo.description
        }
        // The cover is loaded for every item, even when both text lines are hidden.
        showImage(holder.articleCoverImage,allArticleInfo.resource)
    }

    /**
     * Glide.with(context) binds the request to the Activity's lifecycle, so pending loads stop
     * when it is destroyed. url is used as a drawable resource id.
     */
    private fun showImage(articleImage: ImageView, url: Int) {
        Glide.with(context)
            .load(url).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
            .transform(RoundedCorners(20))
            .into(articleImage)

    }


    /**
     * The holder takes the audio row binding, so this list's rows have the same views and layout
     * as the audio list.
     */
    inner class ChildViewHolder(allArticlesListItemRowBinding: AllAudiosListitemRowBinding):
        RecyclerView.ViewHolder(allArticlesListItemRowBinding.root){
        val articleTitle:TextView=allArticlesListItemRowBinding.articleTitle
        val articleSubTitle:TextView=allArticlesListItemRowBinding.articleSubTitle
        val verticalMoreIcon:ImageView=allArticlesListItemRowBinding.verticalMore
        val articleCoverImage:ImageView=allArticlesListItemRowBinding.articleCover
        val cardView:RelativeLayout=allArticlesListItemRowBinding.cardView
        val card: CardView =allArticlesListItemRowBinding.card
        val articleCategoryLayout:RelativeLayout=allArticlesListItemRowBinding.articleCategoryLayout
        val cardLayout:LinearLayout=allArticlesListItemRowBinding.cardLayout
    }
}
