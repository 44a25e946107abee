/*
 * Binds a list of feed entries to category rows in a RecyclerView, where each entry is either an
 * article or a subcategory. onBindViewHolder sends articles to setArticleData and subcategories to
 * setSubCategoryData. Both methods fill the same ChildViewHolder views, load the cover through
 * showImage and tint the lock overlay. Article rows also set a duration badge and, for
 * ArticleType3, an instructor line and a stacked avatar view. Card clicks send locked content to
 * BuyPackageActivity and unlocked subcategories to CMSSubCategoryActivity, with JSON extras;
 * neither happens when the appType integer resource equals AppType.EtfPod.ordinal.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import cn.refactor.library.SmoothCheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.databinding.CmsCategorylistItemRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.util.ArrayList

/**
 * context is typed as Activity rather than Context because the click handlers call
 * overridePendingTransition, which only an Activity has; items is read by position on every bind.
 */
class CMSCategoryListAdapter(val context: Activity, private val items: ArrayList<FeedInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself when it shows
        // the holder.
        val cmsCategoryListItemRowBinding = CmsCategorylistItemRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChildViewHolder(cmsCategoryListItemRowBinding)
    }

    /**
     * The count comes straight from items, so any change to that list must be followed by an
     * adapter notify call before the next layout pass.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedInfo = items[position]

        // The cast holds because onCreateViewHolder only ever creates ChildViewHolder, whatever
        // viewType is.
        val itemControllerChild = holder as ChildViewHolder
        // Both branches set the visibility of every section they use, because holders are recycled
        // and would otherwise keep state from an earlier row; a null articleInfo or subCategory
        // leaves the recycled views unchanged.
        if (feedInfo.isArticle)
            setArticleData(itemControllerChild, feedInfo.articleInfo)
        else
            setSubCategoryData(itemControllerChild, feedInfo)
    }

    private fun setArticleData(
        itemControllerChild: ChildViewHolder,
        newsArticleInfoData: ArticleInfo?
    ) {
        newsArticleInfoData?.let {
            // TextUtils.isEmpty is true for both null and "", so either hides the title instead of
            // showing a blank line.
            if (TextUtils.isEmpty(newsArticleInfoData.title)) {
                itemControllerChild.articleTitle.visibility = View.GONE
            } else {
                itemControllerChild.articleTitle.visibility = View.VISIBLE
                itemControllerChild.articleTitle.text = newsArticleInfoData.title
            }

            // Article rows never show a subtitle; only subcategory rows use it for the item count.
            itemControllerChild.articleSubTitle.visibility = View.GONE
            showImage(itemControllerChild.articleCoverImage, newsArticleInfoData.image)

            //Alpha for locked layout
            val drawable =
                itemControllerChild.articleLockLayout.background as GradientDrawable
            // Alpha 180 of 255 makes grey100 about 71% opaque; a stroke width of 0 draws no
            // border.
            drawable.setStroke(0, ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.grey100),
                180
            ))
            // mutate() gives this row's background its own drawable state, so the fill colour set
            // next does not spread to other views inflated from the same resource.
            val shape =
                (itemControllerChild.articleLockLayout.background as GradientDrawable).mutate() as GradientDrawable
            shape.setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100),
                    180
                )
            )
            // The lock overlay depends only on isLocked; the click action is chosen separately, by
            // content type.
            if (newsArticleInfoData.isLocked) {
                itemControllerChild.articleLockLayout.visibility = View.VISIBLE
            } else {
                itemControllerChild.articleLockLayout.visibility = View.GONE
            }

            // The badge is shown by default here; only the ArticleType3 branch can hide it again
            // when the duration is not positive.
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            //Alpha for duration layout
            val drawableDuration =
                itemControllerChild.articleDurationLayout.background as GradientDrawable
            drawableDuration.setStroke(
                0,
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100),
                    180
                )
            )
            val shapeDuration =
                (itemControllerChild.articleDurationLayout.background as GradientDrawable).mutate() as GradientDrawable
            shapeDuration.setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100),
                    180
                )
            )

            // contentTypeID is compared with each ContentfulType value in turn; an ID matching
            // none of the three leaves the badge text, users row and card click action as they
            // were last bound on this holder.
            if (newsArticleInfoData.contentTypeID == ContentfulType.ArticleType1.value) {
                itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_article_img,
                    0,
                    0,
                    0
                )
                // compoundDrawables[0] is the left drawable set on the line above, so the tint
                // applies to that icon.
                itemControllerChild.articleTimeDuration.compoundDrawables[0].setTint(
                    ContextCompat.getColor(context, R.color.white)
                )

                itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                itemControllerChild.articleTimeDuration.text =
                    context.resources.getString(R.string.labelArticleDurationStatus)
                itemControllerChild.multipleUsersLayout.visibility = View.GONE

                // All three article types route through openArticle, so they differ only in badge
                // icon and text, not in click behaviour.
                setOnSingleClickListener(itemControllerChild.cardView, articleType1Click(newsArticleInfoData, this))

            } else if (newsArticleInfoData.contentTypeID == ContentfulType.ArticleType2.value) {
                itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_recipe_img,
                    0,
                    0,
                    0
                )
                itemControllerChild.articleTimeDuration.compoundDrawables[0].setTint(
                    ContextCompat.getColor(context, R.color.white)
                )

                itemControllerChild.articleTimeDuration.text =
                    context.resources.getString(R.string.labelRecipeDurationStatus)
                itemControllerChild.multipleUsersLayout.visibility = View.GONE

                // Same click path as ArticleType1; the recipe icon and label are the only
                // difference.
                setOnSingleClickListener(itemControllerChild.cardView, articleType2Click(newsArticleInfoData, this))

            } else if (newsArticleInfoData.contentTypeID == ContentfulType.ArticleType3.value) {

                //for duration show in waitlist article
                if (newsArticleInfoData.duration.toInt() > 0) {
                    itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                    itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist,
                        0,
                        0,
                        0
                    )
                    itemControllerChild.articleTimeDuration.compoundDrawables[0].setTint(
                        ContextCompat.getColor(context, R.color.white)
                    )
                    // duration is converted with toInt() both in the check and in the label, so a
                    // value converting to 12 shows "12 min", while 0 or less falls to the else
                    // branch.
                    itemControllerChild.articleTimeDuration.text =
                        newsArticleInfoData.duration.toInt().toString() + " min"

                } else {
                    // With no positive duration the whole badge is hidden, not left with an old
                    // label from a recycled row.
                    itemControllerChild.articleDurationLayout.visibility = View.GONE
                }

                //Set Instructor names and image placeholders in waitlist article
                val setInstructorName = setInstructorName(newsArticleInfoData.instructorsList)
                // An empty name list, from a null or empty instructorsList, hides the instructor
                // row.
                if (setInstructorName.size != 0) {
                    itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
                    // Four names A, B, C, D give "A, B and 2 more"; two give "A and B"; one gives
                    // just "A".
                    if (setInstructorName.size > 2) {
                        itemControllerChild.tvInstructorName.text =
                            setInstructorName[0] + ", " + setInstructorName[1] + " and " + (setInstructorName.size - 2) + " more"
                    } else if (setInstructorName.size == 2) {
                        itemControllerChild.tvInstructorName.text =
                            setInstructorName[0] + " and " + setInstructorName[1]
                    } else if (setInstructorName.size == 1) {
                        itemControllerChild.tvInstructorName.text =
                            setInstructorName[0].toString()
                    }
                } else
                    itemControllerChild.multipleUsersLayout.visibility = View.GONE

                // Avatars come from the same instructorsList in the same order as the names, so
                // the first two avatars match the two names written out above.
                itemControllerChild.stackImageView.setImageLists(setImageResources(newsArticleInfoData.instructorsList))
                // Two visible avatars match the two names the text spells out before "and N more".
                itemControllerChild.stackImageView.setMaxVisibleImage(2)
                itemControllerChild.stackImageView.setImageGap(-10)
                itemControllerChild.stackImageView.setImageDimen(20)
                itemControllerChild.stackImageView.setImageBorderWidth(1)
                itemControllerChild.stackImageView.setImageBorderColor(R.color.white)
                itemControllerChild.stackImageView.setImageLoaderVisibility(false)
                itemControllerChild.stackImageView.setImageLoaderDimen(16)
                itemControllerChild.stackImageView.setImageLoaderColor(R.color.white)
                itemControllerChild.stackImageView.setImagePHVisibility(true)
                itemControllerChild.stackImageView.setImagePHDimen(24)
                itemControllerChild.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable)
                itemControllerChild.stackImageView.setImageBackgroundColor(R.color.grey12)
                itemControllerChild.stackImageView.setCountDimen(20)
                itemControllerChild.stackImageView.setCountBorderColor(R.color.white)
                itemControllerChild.stackImageView.setCountViewPosition(2)
                itemControllerChild.stackImageView.setCountBorderWidth(1)
                itemControllerChild.stackImageView.setCountBgColor(R.color.grey40)
                itemControllerChild.stackImageView.setCountTextSize(12)
                itemControllerChild.stackImageView.setCountTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                itemControllerChild.stackImageView.setCountTextFont(R.font.averta_regular)
                itemControllerChild.stackImageView.setCountImageDimen(12)
                itemControllerChild.stackImageView.setCountImageInsteadOfText(false)
                itemControllerChild.stackImageView.setOverlapType(4)

                // Reassigned on every bind so a recycled card never keeps the click action of its
                // previous article.
                setOnSingleClickListener(itemControllerChild.cardView, articleType3Click(newsArticleInfoData, this))

            }
        }
    }

    private fun setSubCategoryData(
        itemControllerChild: ChildViewHolder,
        feedInfoData: FeedInfo
    ) {
        val subCateInfo = feedInfoData.subCategory

        // A null subCategory skips all binding for this row, so the views keep whatever the holder
        // last showed.
        subCateInfo?.let {

            if (TextUtils.isEmpty(subCateInfo.title)) {
                itemControllerChild.articleTitle.visibility = View.GONE
            } else {
                itemControllerChild.articleTitle.visibility = View.VISIBLE
                itemControllerChild.articleTitle.text = subCateInfo.title
            }

            // A list of 3 articles shows "3 items"; a non-null but empty list makes the subtitle
            // visible without setting its text, and a null list hides it.
            if (feedInfoData.subCategoryArticles != null){
                itemControllerChild.articleSubTitle.visibility = View.VISIBLE
                if (!feedInfoData.subCategoryArticles.isNullOrEmpty())
                    itemControllerChild.articleSubTitle.text = feedInfoData.subCategoryArticles!!.size.toString() + " items"
            } else {
                itemControllerChild.articleSubTitle.visibility = View.GONE
            }
            // Subcategory rows never show the duration badge or instructor row, and both are
            // hidden here because the holder may have shown them for an article.
            itemControllerChild.articleDurationLayout.visibility = View.GONE
            itemControllerChild.multipleUsersLayout.visibility = View.GONE

            showImage(itemControllerChild.articleCoverImage, subCateInfo.image)

            //Alpha for locked layout
            val drawable =
                itemControllerChild.articleLockLayout.background as GradientDrawable
            drawable.setStroke(0, ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.grey100),
                180
            ))
            val shape =
                (itemControllerChild.articleLockLayout.background as GradientDrawable).mutate() as GradientDrawable
            shape.setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100),
                    180
                )
            )

            // isLocked is read once at bind time and captured by the click lambda below, so the
            // click uses the state the row was drawn with.
            val isLocked = subCateInfo.isLocked
            if (isLocked) {
                itemControllerChild.articleLockLayout.visibility = View.VISIBLE
            } else {
                itemControllerChild.articleLockLayout.visibility = View.GONE
            }

            setOnSingleClickListener(itemControllerChild.cardView) {
                // When the appType resource equals AppType.EtfPod.ordinal the card click does
                // nothing for subcategories.
                if (context.resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
                    if (isLocked) {
                        val intent = Intent(context, BuyPackageActivity::class.java)
                        // Unlike the article path, the locked subcategory passes its tagsArray to
                        // BuyPackageActivity.
                        intent.putExtra("tagsArray", subCateInfo.tagsArray)
                        context.startActivity(intent)
                        context.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    } else {
                        // The subcategory and its article list are sent as JSON strings; a null
                        // subCategoryArticles is serialized by Gson as the string "null", so
                        // CMSSubCategoryActivity must handle that value.
                        val subCateObjStr = Gson().toJson(subCateInfo)
                        val subCateArticlesList = Gson().toJson(feedInfoData.subCategoryArticles)

                        //Passing object as a parameter
                        val intent = Intent(context, CMSSubCategoryActivity::class.java)
                        intent.putExtra("subCategoryObj", subCateObjStr)
                        intent.putExtra("subCategoryArticlesList", subCateArticlesList)
                        context.startActivity(intent)
                        context.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    }
                }
            }
        }
    }

    /**
     * Each builder returns a lambda that captures the article and calls openArticle when the card
     * is clicked; the three are identical apart from their names.
     */
    private fun articleType1Click(articleInfo: ArticleInfo, adapter: CMSCategoryListAdapter): () -> Unit = {
        adapter.openArticle(articleInfo)
    }

    private fun articleType2Click(articleInfo: ArticleInfo, adapter: CMSCategoryListAdapter): () -> Unit = {
        adapter.openArticle(articleInfo)
    }

    private fun articleType3Click(articleInfo: ArticleInfo, adapter: CMSCategoryListAdapter): () -> Unit = {
        adapter.openArticle(articleInfo)
    }

    //Locked articles lead to the package purchase screen
    private fun openArticle(articleInfo: ArticleInfo) {
        // Only a locked article in a non-EtfPod build starts an activity, and BuyPackageActivity
        // gets no extras; any other article click produces no navigation.
        if (context.resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal && articleInfo.isLocked) {
            context.startActivity(Intent(context, BuyPackageActivity::class.java))
            context.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }
    }

    //Get the Instructor name from instructor list
    private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<String> {
        // Returns a fresh list each call, one name per instructor in input order; null input gives
        // an empty list rather than null.
        val instructorNameList: ArrayList<String> = ArrayList()
        if (instructor != null) {
            for (instructors in instructor) {
                instructorNameList.add(instructors.instructorName)
            }
        }
        return instructorNameList
    }

    //Get the Instructor Images from the instructor list for place holder
    private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<Any?> {
        // Typed as Any? because the list is passed straight to StackImageView.setImageLists;
        // entries are the profileImage values in instructor order, empty for null input.
        val instructorImagesList: ArrayList<Any?> = ArrayList()
        if (instructor != null) {
            for (instructors in instructor) {
                instructorImagesList.add(instructors.profileImage)
            }
        }
        return instructorImagesList
    }

    private fun showImage(articleCoverImage: ImageView, image: String) {
        // An empty image string loads the bundled no_img drawable instead of a URL; both paths
        // share the same placeholder and corner transform.
        if (image.isEmpty()) {
            Glide.with(context)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .transform(RoundedCorners(20))
                .into(articleCoverImage)
        } else {
            Glide.with(context)
                .load(image)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .transform(RoundedCorners(20))
                .into(articleCoverImage)
        }
    }

    /**
     * Holds references to the row's binding views, resolved once when the holder is created, so
     * each bind reads fields rather than looking views up again.
     */
    inner class ChildViewHolder(cmsCategoryListItemRowBinding: CmsCategorylistItemRowBinding) :
        RecyclerView.ViewHolder(cmsCategoryListItemRowBinding.root) {
        val articleTitle: TextView = cmsCategoryListItemRowBinding.articleTitle
        val articleSubTitle: TextView = cmsCategoryListItemRowBinding.articleSubTitle
        val verticalMoreIcon: ImageView = cmsCategoryListItemRowBinding.verticalMore
        val articleTimeDuration: TextView = cmsCategoryListItemRowBinding.articleTimeDuration
        val articleCoverImage: ImageView = cmsCategoryListItemRowBinding.articleCover
        val cardView: RelativeLayout = cmsCategoryListItemRowBinding.cardView
        val articleLockLayout: RelativeLayout = cmsCategoryListItemRowBinding.articleLockLayout
        val articleDurationLayout: RelativeLayout =
            cmsCategoryListItemRowBinding.articleDurationLayout
        val articleCheckBoxLayout: RelativeLayout = cmsCategoryListItemRowBinding.checkBoxLayout
        val articleWatchProgressLayout: RelativeLayout =
            cmsCategoryListItemRowBinding.watchProgressLayout
        val stackImageView: StackImageView = cmsCategoryListItemRowBinding.stackImageView
        val tvInstructorName: TextView = cmsCategoryListItemRowBinding.tvInstructorName
        val checkboxBtn: SmoothCheckBox = cmsCategoryListItemRowBinding.checkboxBtn
        val watchProgress: View = cmsCategoryListItemRowBinding.watchProgress
        val cardLayout: LinearLayout = cmsCategoryListItemRowBinding.cardLayout
        val multipleUsersLayout: RelativeLayout = cmsCategoryListItemRowBinding.multipleUsersLayout
    }

    /**
     * TAG is a compile-time constant holding the class name, usable without an adapter instance.
     */
    companion object {
        const val TAG="CMSCategoryListAdapter"
    }
}
