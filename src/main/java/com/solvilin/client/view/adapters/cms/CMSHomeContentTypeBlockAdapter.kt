/*
 * Renders a row of tappable content-type blocks on the CMS home screen, one per string in
 * contentTypeArrayList, and opens CMSListActivity for the tapped type. Each block's width is
 * derived from the screen width and from how many types the list holds, so one type fills nearly
 * the whole row while two or more share it. When the list has a single entry, bind sets the long
 * "all ..." titles and the arrow itself; otherwise it hands off to setContentTypeButtonName for
 * short, centered labels. The tag list and active package names given to the constructor are
 * passed unchanged into every launch intent.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ContenttypeRowBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.activity.cms.CMSListActivity
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.io.Serializable

/**
 * contentTypeArrayList decides both the item count and the sizing branch. packageTagList and
 * cmsActivePackageNames are read only when a click builds an intent, so changes made to them after
 * construction show up on the next tap.
 */
class CMSHomeContentTypeBlockAdapter(
    val activity: Activity,
    private val contentTypeArrayList: List<String>,
    private val packageTagList: ArrayList<String>,
    private val cmsActivePackageNames: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every row uses the same binding, so viewType is not consulted and onBindViewHolder can
        // cast any holder to ChildViewHolder.
        return ChildViewHolder(ContenttypeRowBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }
    override fun getItemCount(): Int {
        return contentTypeArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentType = contentTypeArrayList[position]
        (holder as ChildViewHolder).bind(contentType, position)
    }

    inner class ChildViewHolder(private val itemControllerChild: ContenttypeRowBinding) : RecyclerView.ViewHolder(itemControllerChild.root) {
        fun bind(contentTypeName: String, position:Int) {
            val displayMetrics = DisplayMetrics()
            // The display width in pixels is read again on each bind. The sizes below subtract
            // fixed raw pixel amounts from it, not density-scaled values.
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val widthInPixels = displayMetrics.widthPixels
            LogEx.d(TAG,"widthInPixels=$widthInPixels")
            // The branch depends on the size of the whole list, not on position, so every block in
            // the row gets the same width. An empty list never reaches bind because getItemCount
            // then returns 0.
            if(contentTypeArrayList.size == 1)
            {
                // With one type the width is the screen minus 48 px, for example 1080 - 48 = 1032
                // px. The cast on the next line reads back this same params object, so setMargins
                // changes what the layout already holds.
                itemControllerChild.contentTypeLayout.layoutParams = LinearLayout.LayoutParams(widthInPixels-48, ViewGroup.LayoutParams.MATCH_PARENT)
                var params = itemControllerChild.contentTypeLayout.layoutParams as LinearLayout.LayoutParams
                params.setMargins(10, 0, 10, 0)

                // Only here does the left icon appear, and only for ArticleType3. It is hidden
                // again for the other two types, which matters when a view is rebound. A name
                // matching none of the three leaves the inflated text and visibility untouched.
                if(contentTypeName == ContentfulType.ArticleType3.value)
                {
                    itemControllerChild.videosLeftIcon.visibility = View.VISIBLE
                    itemControllerChild.rightArrow.visibility = View.VISIBLE
                    itemControllerChild.contentTypeName.text = activity.resources.getString(R.string.allVideosTitle)
                    itemControllerChild.contentTitleLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }else if(contentTypeName == ContentfulType.ArticleType2.value)
                {
                    itemControllerChild.videosLeftIcon.visibility = View.GONE
                    itemControllerChild.rightArrow.visibility = View.VISIBLE
                    itemControllerChild.contentTypeName.text = activity.resources.getString(R.string.allRecipesTitle)
                    itemControllerChild.contentTitleLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }else if(contentTypeName == ContentfulType.ArticleType1.value)
                {
                    itemControllerChild.videosLeftIcon.visibility = View.GONE
                    itemControllerChild.rightArrow.visibility = View.VISIBLE
                    itemControllerChild.contentTypeName.text = activity.resources.getString(R.string.allArticlesTitle)
                    itemControllerChild.contentTitleLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }else if(contentTypeArrayList.size == 2)
            {
                // With two types each block is (1080 - 56) / 2 = 512 px wide with 5 px side
                // margins. Integer division drops any odd pixel.
                itemControllerChild.contentTypeLayout.layoutParams = LinearLayout.LayoutParams((widthInPixels - 56)/2, ViewGroup.LayoutParams.MATCH_PARENT)
                var params = itemControllerChild.contentTypeLayout.layoutParams as LinearLayout.LayoutParams
                params.setMargins(5, 0, 5, 0)
                setContentTypeButtonName(itemControllerChild, contentTypeName)
            }else if(contentTypeArrayList.size >= 3)
            {
                // With three or more types each block is (1080 - 64) / 3 = 338 px wide, since 1016
                // / 3 is truncated. With four or more blocks the combined width exceeds the screen
                // width.
                itemControllerChild.contentTypeLayout.layoutParams = LinearLayout.LayoutParams((widthInPixels - 64)/3, ViewGroup.LayoutParams.MATCH_PARENT)
                var params = itemControllerChild.contentTypeLayout.layoutParams as LinearLayout.LayoutParams
                params.setMargins(5, 0, 5, 0)
                setContentTypeButtonName(itemControllerChild, contentTypeName)
            }

            itemControllerChild.contentTypeLayout.setOnSingleClickListener {
                   // All three branches build identical intents except for newsContentType:
                   // ArticleType1 maps to Article, ArticleType2 to Recipe and ArticleType3 to
                   // Video. Any other name makes the tap do nothing.
                   if(contentTypeName==ContentfulType.ArticleType1.value){
                       //articles
                       val cmsActivePackageNamesListString = Gson().toJson(cmsActivePackageNames)
                       // The active package names travel as a JSON string built by Gson, and the
                       // tag list travels as a Serializable extra. CMSListActivity must read them
                       // under these same keys.
                       val i = Intent(activity,
                           CMSListActivity::class.java).apply {
                           putExtra("newsArticleTags",packageTagList as Serializable)
                           putExtra("newsContentType", ContentType.Article.value)
                           putExtra("cmsActivePackageNamesListString",cmsActivePackageNamesListString)
                       }
                       activity.startActivity(i)
                       // Must come right after startActivity so the custom animations apply to
                       // this transition.
                       activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                   }else if(contentTypeName==ContentfulType.ArticleType2.value){
                       //recipe
                       val cmsActivePackageNamesListString = Gson().toJson(cmsActivePackageNames)
                       val i = Intent(activity,
                           CMSListActivity::class.java).apply {
                           putExtra("newsArticleTags",packageTagList as Serializable)
                           putExtra("newsContentType", ContentType.Recipe.value)
                           putExtra("cmsActivePackageNamesListString",cmsActivePackageNamesListString)
                       }
                       activity.startActivity(i)
                       activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                   }else if(contentTypeName==ContentfulType.ArticleType3.value){
                       //videos
                       val cmsActivePackageNamesListString = Gson().toJson(cmsActivePackageNames)
                       val i = Intent(activity,
                           CMSListActivity::class.java).apply {
                           putExtra("newsArticleTags",packageTagList as Serializable)
                           putExtra("newsContentType", ContentType.Video.value)
                           putExtra("cmsActivePackageNamesListString",cmsActivePackageNamesListString)
                       }
                       activity.startActivity(i)
                       activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                   }
           }
        }
    }

    /**
     * Gives the short labels used when two or more types share the row. It does not touch
     * videosLeftIcon or rightArrow, so those keep their inflated or previously bound visibility.
     * Unknown names fall to the empty else and keep whatever text the view already shows.
     */
    private fun setContentTypeButtonName(itemControllerChild: ContenttypeRowBinding, contentTypeName: String)
    {
        when(contentTypeName){
            ContentfulType.ArticleType1.value -> {
                itemControllerChild.contentTypeName.text = activity.resources.getString(R.string.labelArticlesContentType)
                itemControllerChild.contentTitleLayout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
            ContentfulType.ArticleType2.value -> {
                itemControllerChild.contentTypeName.text = activity.resources.getString(R.string.labelRecipesContentType)
                itemControllerChild.contentTitleLayout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
            ContentfulType.ArticleType3.value -> {
                itemControllerChild.contentTypeName.text = activity.resources.getString(R.string.labelVideosContentType)
                itemControllerChild.contentTitleLayout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
            else -> {

            }
        }
    }

    companion object {
        const val TAG = "CMSHomeContentTypeBlockAdapter"
    }
}
