/*
 * Lists audio entries as cards with a title, a description and a cover image. onCreateViewHolder
 * inflates a row binding, and ChildViewHolder caches that row's views as fields. onBindViewHolder
 * hides the title or description line when its text is empty and fills it otherwise. The cover is
 * then loaded asynchronously through Glide with a rounded-corner transform, and a solid colour
 * taken from ColorHelper shows while it loads.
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
import com.solvilin.client.data.response.AllAudiosInfo
import com.solvilin.client.databinding.AllAudiosListitemRowBinding
import com.solvilin.client.extensions.ColorHelper
import java.util.ArrayList

/**
 * context is the Activity that Glide ties its image requests to. items is read by position and
 * never modified here.
 */
class AllAudiosListAdapter(val context: Activity, private val items: ArrayList<AllAudiosInfo>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        const val TAG="AllAudiosListAdapter"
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
        // Visibility is set on both branches because holders are recycled. A row that hid an empty
        // title for one item must show it again for the next item. TextUtils.isEmpty treats null
        // the same as an empty string.
        if (TextUtils.isEmpty(allArticleInfo.title)){
            (holder as ChildViewHolder).articleTitle.visibility=View.GONE
        }else{
            (holder as ChildViewHolder).articleTitle.visibility=View.VISIBLE
            // After the cast in the else branch, holder is smart-cast to ChildViewHolder, so no
            // second cast is needed.
            holder.articleTitle.text=allArticleInfo.title
        }

        if (TextUtils.isEmpty(allArticleInfo.description)){
            (holder as ChildViewHolder).articleSubTitle.visibility=View.GONE
        }else{
            (holder as ChildViewHolder).articleSubTitle.visibility=View.VISIBLE
            holder.articleSubTitle.text=allArticleInfo.description
        }
        // holder is already smart-cast here, whichever branch ran above.
        showImage(holder.articleCoverImage,allArticleInfo.resource)
    }

    /**
     * url is an Int, so Glide loads it as an Android resource id rather than as a web address.
     */
    private fun showImage(articleImage: ImageView, url: Int) {
        Glide.with(context)
            .load(url).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
            .transform(RoundedCorners(20))
            .into(articleImage)
    }


    /**
     * The view fields are looked up once per holder, so binding does not search the row again.
     */
    inner class ChildViewHolder(allArticlesListItemRowBinding: AllAudiosListitemRowBinding):
        RecyclerView.ViewHolder(allArticlesListItemRowBinding.root){
        val articleTitle:TextView=allArticlesListItemRowBinding.articleTitle
        val articleSubTitle:TextView=allArticlesListItemRowBinding.articleSubTitle
        val verticalMoreIcon:ImageView=allArticlesListItemRowBinding.verticalMore
        val articleCoverImage:ImageView=allArticlesListItemRowBinding.articleCover
        val cardView:RelativeLayout=allArticlesListItemRowBinding.cardView
        val card:CardView=allArticlesListItemRowBinding.card
        val articleCategoryLayout:RelativeLayout=allArticlesListItemRowBinding.articleCategoryLayout
        val cardLayout:LinearLayout=allArticlesListItemRowBinding.cardLayout

    }
}
