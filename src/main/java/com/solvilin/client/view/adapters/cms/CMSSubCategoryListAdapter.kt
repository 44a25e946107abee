/*
 * Binds a list of ArticleInfo items into card rows and sends taps to a detail or purchase screen.
 * onBindViewHolder sets the parts every row shares: the cover image, the title and the lock
 * overlay. It then picks showArticleData, showRecipeData or showVideosData by the item's
 * contentTypeID, and that method sets up the type-specific views and the card's click handler. The
 * items list is read both when binding and later, at click time, to build the related-video list.
 * Rows are recycled, so each bind must set the visibility of the views it uses rather than rely on
 * defaults.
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

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import cn.refactor.library.SmoothCheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.CmsSubcategoryListitemRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The context must be an Activity because click handlers call startActivity and
 * overridePendingTransition on it. The items list is held by reference, so a video click sees the
 * list's contents at the moment of the tap, not at the moment of binding.
 */
class CMSSubCategoryListAdapter(
    val context: Activity,
    private val items: ArrayList<ArticleInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "CMSSubCategoryListAdapter"
    }

    /**
     * There is only one row type, so viewType is ignored. The row is inflated with attachToParent
     * false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = CmsSubcategoryListitemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * The order is: shared views first, then the per-type method, which may override visibility
     * for the badge, duration and instructor views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        // The cast cannot fail because onCreateViewHolder only ever returns ChildViewHolder.
        val itemController = holder as ChildViewHolder

        showImage(itemController.articleCoverImage, item.image)

        // TextUtils.isEmpty is true for both null and "", and either one hides the title view.
        if (TextUtils.isEmpty(item.title)) {
            itemController.articleTitle.visibility = View.GONE
        } else {
            itemController.articleTitle.visibility = View.VISIBLE
            itemController.articleTitle.text = item.title
        }

        // The more icon and the subtitle are hidden on every row, whatever the content type.
        itemController.verticalMoreIcon.visibility = View.GONE
        itemController.articleSubTitle.visibility = View.GONE

        //first set transparent to stroke and then set solid color
        (itemController.articleLockLayout.background as GradientDrawable).setStroke(
            0, ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.grey100), 180
            )
        )
        (itemController.articleLockLayout.background.mutate() as GradientDrawable).setColor(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.grey100), 180

            )
        )
        // The lock overlay background has just been given a zero-width stroke and a grey100 fill
        // at alpha 180 of 255. The overlay is shown only when isLocked is true.
        itemController.articleLockLayout.visibility = if (item.isLocked) View.VISIBLE else View.GONE

        // A contentTypeID that matches none of the three ContentfulType values runs no branch. In
        // that case no click handler is set, and the type-specific views keep whatever state a
        // previous bind of this recycled holder left.
        val articleTypeEnum = item.contentTypeID
        when (articleTypeEnum) {
            ContentfulType.ArticleType1.value -> {
                showArticleData(itemController, item)
            }
            ContentfulType.ArticleType2.value -> {
                showRecipeData(itemController, item)

            }
            ContentfulType.ArticleType3.value -> {
                showVideosData(itemController, item)

            }
        }

        itemController.verticalMoreIcon.setOnSingleClickListener {
        }




    }


    /**
     * SHOW DATA TO ARTICLES
     */
    private fun showArticleData(itemControllerChild: ChildViewHolder, itemName: ArticleInfo) {

        // Articles show no type badge, duration or instructors, so those views are hidden before
        // the click handler is set.
        itemControllerChild.articleTypeLayout.visibility = View.GONE
        itemControllerChild.articleDurationLayout.visibility = View.GONE
        itemControllerChild.multipleUsersLayout.visibility = View.GONE
        // Tapping an article always opens the detail screen; isLocked is not checked here. The
        // item itself goes in as the "newsFeedObj" extra, so ArticleInfo must be a type
        // Intent.putExtra accepts.
        itemControllerChild.cardView.setOnSingleClickListener {

            context.startActivity(Intent(context, CMSDetailActivity::class.java).apply {
                putExtra("fromScreen", MoreTitle.Subcategory.value)
                putExtra("newsFeedObj", itemName)
            })
            // Called right after startActivity, this swaps the default transition for the app's
            // activity_in/activity_out animations.
            context.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )



        }

    }

    /*
     * SHOW DATA TO RECIPE
     */
    private fun showRecipeData(itemControllerChild: ChildViewHolder, itemName: ArticleInfo) {
        // The recipe badge is shown in the secondary color. Its background alpha is set to 25 of
        // 255, so the fill is a faint tint, while the text and icon below use the full color.
        itemControllerChild.articleTypeLayout.visibility = View.VISIBLE

        (itemControllerChild.articleTypeLayout.background.mutate() as GradientDrawable).alpha = 25
        (itemControllerChild.articleTypeLayout.background.mutate() as GradientDrawable).setColor(
            Color.parseColor(ColorHelper.secondaryColor)
        )

        // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is not a
        // valid color string.
        itemControllerChild.articleTypeName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // compoundDrawables[0] is the left drawable of the badge text. The row layout must define
        // one, because setTint is called on it directly.
        itemControllerChild.articleTypeName.compoundDrawables[0].setTint(Color.parseColor(ColorHelper.secondaryColor))

        // The recipe click is the same as the article click: straight to the detail screen with no
        // lock check.
        itemControllerChild.cardView.setOnSingleClickListener {
            context.startActivity(Intent(context, CMSDetailActivity::class.java).apply {
                putExtra("fromScreen", MoreTitle.Subcategory.value)
                putExtra("newsFeedObj", itemName)
            })
            context.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }
    }

    /*
  *
  * SHOW DATA TO VIDEOS
  *
  * */

    private fun showVideosData(itemControllerChild: ChildViewHolder, itemName: ArticleInfo) {


        // The duration is cut to a whole number with toInt(). A value of 0 hides the badge, and
        // any other value is shown as minutes.
        if (itemName.duration.toInt() == 0) {
            itemControllerChild.articleDurationLayout.visibility = View.GONE
        } else {
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            (itemControllerChild.articleDurationLayout.background as GradientDrawable).setStroke(
                0, ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100), 180
                )
            )
            (itemControllerChild.articleDurationLayout.background.mutate() as GradientDrawable).setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100), 180
                )
            )

            // For example, a duration that converts to 12 is shown as "12 min".
            itemControllerChild.articleTimeDuration.text = itemName.duration.toInt().toString() + " min"
        }
        // When instructorsList is null this block is skipped, so multipleUsersLayout stays
        // hidden.
        itemControllerChild.multipleUsersLayout.visibility = View.GONE
        itemName.instructorsList?.let { instructor ->

            val instructorList: ArrayList<Any?> = setInstructorName(instructor)
            // A non-null but empty instructor list also hides the instructor row.
            if (instructorList.size != 0) {
                itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
                if (instructorList.size > 2) {
                    // With three or more names, only the first two are written out. For example,
                    // four instructors A, B, C and D give "A, B and 2 more".
                    itemControllerChild.tvInstructorName.text =
                        instructorList[0].toString() + ", " + instructorList[1].toString() + " and " + (instructorList.size - 2) + " more"
                } else if (instructorList.size == 2) {
                    itemControllerChild.tvInstructorName.text =
                        instructorList[0].toString() + " and " + instructorList[1].toString()
                } else if (instructorList.size == 1) {
                    itemControllerChild.tvInstructorName.text = instructorList[0].toString()
                }
            } else {
                itemControllerChild.multipleUsersLayout.visibility = View.GONE
            }
        }
        // The stack images are the instructors' profileImage values, in list order. If
        // instructorsList is null, null is passed as the image list.
        itemControllerChild.stackImageView.setImageLists(
            itemName.instructorsList?.let { setImageResources(it) }
        )
        // The stack is set up again with the same fixed values on every bind. Most color setters
        // here get resource ids, while setCountTextColor gets a resolved color int.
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
        itemControllerChild.stackImageView.setCountTextColor(ContextCompat.getColor(context, R.color.white))
        itemControllerChild.stackImageView.setCountTextFont(R.font.averta_regular)
        itemControllerChild.stackImageView.setCountImageDimen(12)
        itemControllerChild.stackImageView.setCountImageInsteadOfText(false)
        itemControllerChild.stackImageView.setOverlapType(4)

        // The content type extra for this click is always Video.
        itemControllerChild.cardView.setOnSingleClickListener {
            val contentType: String = ContentType.Video.value
            // When the app-type integer resource equals AppType.EtfPod.ordinal, this check fails
            // and the tap does nothing.
            if (context.resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
                // An unlocked video opens the detail screen along with related videos. A locked
                // one opens BuyPackageActivity instead.
                if (!itemName.isLocked) {

                    // related videos: all other items, at most five
                    var videoList = items.filter { it.sortOrder != itemName.sortOrder }

                    // The filter drops every item whose sortOrder equals this item's sortOrder,
                    // not just this item. For example, 9 items with distinct sortOrders leave 8
                    // others, and only the first 5 are kept.
                    if (videoList.size > 5) {
                        videoList = videoList.subList(0, 5)
                    }

                    val intent = Intent(context, CMSDetailActivity::class.java).apply {
                        putExtra("fromScreen", MoreTitle.Subcategory.value)
                        putExtra("newsFeedObj", itemName)
                        // The related videos are copied into a new ArrayList, so the extra gets a
                        // standalone list rather than a subList view of another list.
                        putExtra("VideoList", ArrayList(videoList))
                        putExtra("newsContentType", contentType)
                    }
                    context.startActivity(intent)
                    context.overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                } else {
                    // putExtra returns the same Intent, so the purchase screen receives the item's
                    // slugArray under "tagsArray".
                    val intent = Intent(context, BuyPackageActivity::class.java).putExtra(
                        "tagsArray",
                        itemName.slugArray
                    )
                    context.startActivity(intent)
                    context.overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )

                }
            }

        }


    }

    /**
     * Names are collected in list order, and null names are kept as elements. When the caller
     * builds the text, a null entry turns into the string "null".
     */
    private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any?> {
        val instructorName = ArrayList<Any?>()
        for (list in instructor) {
            instructorName.add(list.instructorName)
        }
        return instructorName
    }

    /**
     * Works the same way as setInstructorName, but collects profileImage values in the same order
     * for the stacked avatar view.
     */
    private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any?> {
        val imageList = ArrayList<Any?>()
        for (list in instructor) {
            imageList.add(list.profileImage)
        }
        return imageList
    }

    /**
     * Both branches build the same Glide request and differ only in the source. A null or empty
     * URL loads the no_img drawable, and any other value loads the URL.
     */
    private fun showImage(articleCoverImage: ImageView, image: String?) {
        if (TextUtils.isEmpty(image)) {
            Glide.with(context)
                .load(R.drawable.no_img)
                .placeholder(
                    ColorDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                )
                .transform(RoundedCorners(20))
                .into(articleCoverImage)
        } else {
            // The primary-color placeholder is shown while loading. RoundedCorners(20) rounds the
            // image corners with a radius of 20 pixels, and Glide.with(context) ties the request
            // to the Activity's lifecycle.
            Glide.with(context)
                .load(image)
                .placeholder(
                    ColorDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                )
                .transform(RoundedCorners(20))
                .into(articleCoverImage)
        }

    }

    /**
     * This is an inner class so it can reach the adapter's members. It caches the binding's views
     * once when the holder is created, so binding does not have to look them up again.
     */
    inner class ChildViewHolder(cmsSubcategoryListitemRowBinding: CmsSubcategoryListitemRowBinding) :
        RecyclerView.ViewHolder(cmsSubcategoryListitemRowBinding.root) {
        val articleTitle: TextView = cmsSubcategoryListitemRowBinding.articleTitle
        val articleSubTitle: TextView = cmsSubcategoryListitemRowBinding.articleSubTitle
        val verticalMoreIcon: ImageView = cmsSubcategoryListitemRowBinding.verticalMore
        val articleTimeDuration: TextView = cmsSubcategoryListitemRowBinding.articleTimeDuration
        val articleCoverImage: ImageView = cmsSubcategoryListitemRowBinding.articleCover
        val cardView: RelativeLayout = cmsSubcategoryListitemRowBinding.cardViewMain
        val card: CardView = cmsSubcategoryListitemRowBinding.card
        val cardParent: LinearLayout = cmsSubcategoryListitemRowBinding.cardParent
        val articleTypeName: TextView = cmsSubcategoryListitemRowBinding.articleTypeName
        val articleTypeLayout: RelativeLayout = cmsSubcategoryListitemRowBinding.articleTypeLayout
        val articleLockLayout: RelativeLayout = cmsSubcategoryListitemRowBinding.articleLockLayout
        val articleDurationLayout: RelativeLayout = cmsSubcategoryListitemRowBinding.articleDurationLayout
        val stackImageView: StackImageView = cmsSubcategoryListitemRowBinding.stackImageView
        val tvInstructorName: TextView = cmsSubcategoryListitemRowBinding.tvInstructorName
        val multipleUsersLayout: RelativeLayout = cmsSubcategoryListitemRowBinding.multipleUsersLayout
        val checkboxBtn: SmoothCheckBox = cmsSubcategoryListitemRowBinding.checkboxBtn
        val watchProgress: View = cmsSubcategoryListitemRowBinding.watchProgress
        val cardLayout: LinearLayout = cmsSubcategoryListitemRowBinding.cardLayout
        val detailPopupLayout: RelativeLayout = cmsSubcategoryListitemRowBinding.detailPopupLayout
        val cardDetailLayout: LinearLayout = cmsSubcategoryListitemRowBinding.cardDetailLayout

    }


}
