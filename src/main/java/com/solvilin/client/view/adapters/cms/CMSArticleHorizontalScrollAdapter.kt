/*
 * Binds up to six entries of one category feed into horizontally scrolling cards. onBindViewHolder
 * sends each entry to setArticleData or setSubCategoryData depending on whether it is an article.
 * Both methods fill the same ChildViewHolder views, load the cover through showImage and install a
 * card click listener. Unless the appType integer resource equals the AppType.EtfPod ordinal, a
 * tap opens BuyPackageActivity when the category or item is locked; otherwise it opens
 * CMSDetailActivity for articles or CMSSubCategoryActivity for sub categories. setInstructorName
 * and setImageResources turn an article's instructor list into the name text and avatar images.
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
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.databinding.ContentArticleHorizontalRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * mContext is an Activity rather than a plain Context because clicks call startActivity and
 * overridePendingTransition on it. categoryFeedInfo is fixed for the adapter's lifetime, and it
 * supplies both the rows and the lock and tag data used on click.
 */
class CMSArticleHorizontalScrollAdapter (private val mContext: Activity, private val categoryFeedInfo: CategoryFeedInfo) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * There is one view type, so every row inflates the same layout. Attach is false because
	 * RecyclerView adds the row to the parent itself.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return ChildViewHolder(ContentArticleHorizontalRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
	}

	/**
	 * Caps the row count at six. For example, 10 feed entries give 6 rows, 4 give 4 and a null
	 * array gives 0. Only the first six entries are shown, but clicks on articles still read the
	 * whole array.
	 */
	override fun getItemCount(): Int {
		return categoryFeedInfo.feedInfoArray?.let{
			if(it.size > 6) 6 else it.size
		} ?: 0
	}

	/**
	 * The cast holds because onCreateViewHolder creates nothing but ChildViewHolder. getItemCount
	 * keeps position below both six and the array size.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val h = holder as ChildViewHolder
		categoryFeedInfo.feedInfoArray?.let {
			val feedInfo = it[position]
			// An article entry passes its articleInfo, which may be null. Any other entry is
			// treated as a sub category, whose data is read from the FeedInfo itself.
			if(feedInfo.isArticle) setArticleData(h, feedInfo.articleInfo, categoryFeedInfo)
			else  setSubCategoryData(h, feedInfo, categoryFeedInfo)
		}

	}

	/**
	 * Holds references to the row's binding views so both bind methods can set them directly on
	 * each bind of a recycled row.
	 */
	inner class ChildViewHolder  (private val contentArticleHorizontalRowBinding: ContentArticleHorizontalRowBinding) :
        RecyclerView.ViewHolder(contentArticleHorizontalRowBinding.root) {

        val articleTitle = contentArticleHorizontalRowBinding.articleTitle
		val articleSubTitle = contentArticleHorizontalRowBinding.articleSubTitle
		val subTitleLayout = contentArticleHorizontalRowBinding.subTitleLayout
		val articleTimeDuration = contentArticleHorizontalRowBinding.articleTimeDuration
		val tvInstructorName = contentArticleHorizontalRowBinding.tvInstructorName
		val stackImageView : StackImageView = contentArticleHorizontalRowBinding.stackImageView
		val articleCoverImage : ImageView = contentArticleHorizontalRowBinding.articleCover
		val cardView : RelativeLayout = contentArticleHorizontalRowBinding.cardView
		val articleLockLayout = contentArticleHorizontalRowBinding.articleLockLayout
		val articleDurationLayout = contentArticleHorizontalRowBinding.articleDurationLayout
		val multipleUsersLayout = contentArticleHorizontalRowBinding.multipleUsersLayout
	}

	/**
	 * Fills a row for one article, then installs the click listener. The listener is set even when
	 * newsArticleInfoData is null, so a recycled row never keeps the previous item's handler.
	 */
	private fun setArticleData(itemControllerChild: ChildViewHolder, newsArticleInfoData: ArticleInfo?, categoryFeedInfo: CategoryFeedInfo) {
		newsArticleInfoData?.let {
			// TextUtils.isEmpty treats both null and "" as empty, and in either case the title
			// view is hidden.
			if (TextUtils.isEmpty(it.title)) {
				itemControllerChild.articleTitle.visibility = View.GONE
			} else {
				itemControllerChild.articleTitle.visibility = View.VISIBLE
				itemControllerChild.articleTitle.text = it.title
			}
			// Loads the cover first. The next lines tint the lock overlay background grey100 at
			// alpha 180 of 255; mutate() stops setColor from changing other drawables that share
			// the same resource state.
			showImage(itemControllerChild.articleCoverImage, it.image)

			(itemControllerChild.articleLockLayout.background as GradientDrawable).setStroke(0, ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))
			((itemControllerChild.articleLockLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))
			// The lock overlay is shown for a locked category or article and hidden otherwise.
			if (categoryFeedInfo.categoryLocked) {
				itemControllerChild.articleLockLayout.visibility = View.VISIBLE
			} else if (it.isLocked) {
				itemControllerChild.articleLockLayout.visibility = View.VISIBLE
			} else {
				itemControllerChild.articleLockLayout.visibility = View.GONE
			}
			// The item-count subtitle is only for sub category cards, so it is hidden here in case
			// a recycled row left it visible.
			itemControllerChild.subTitleLayout.visibility = View.GONE
			// The duration badge is made visible by default and gets the same translucent grey
			// tint. The video branch below may hide it again.
			itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
			(itemControllerChild.articleDurationLayout.background as GradientDrawable).setStroke(0, ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))
			((itemControllerChild.articleDurationLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))

			// Each content type id picks its own icon and label. The article label gets a trailing
			// space appended. Both the article and recipe branches hide the instructor row.
			if (it.contentTypeID == ContentfulType.ArticleType1.value) {
				itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_article_img, 0, 0, 0)
				itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
				itemControllerChild.articleTimeDuration.text = mContext.resources.getString(R.string.labelArticleDurationStatus) + " "
				itemControllerChild.multipleUsersLayout.visibility = View.GONE
			} else if (it.contentTypeID == ContentfulType.ArticleType2.value) {
				itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
				itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recipe_img, 0, 0, 0)
				itemControllerChild.articleTimeDuration.text = mContext.resources.getString(R.string.labelRecipeDurationStatus)
				itemControllerChild.multipleUsersLayout.visibility = View.GONE
			} else if (it.contentTypeID == ContentfulType.ArticleType3.value) {
				// A duration whose integer value is 12 shows "12 min". A value of zero or less
				// hides the badge.
				if (it.duration.toInt() > 0) {
					itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
					itemControllerChild.articleTimeDuration.text = "${it.duration.toInt()} min"
				} else {
					itemControllerChild.articleDurationLayout.visibility = View.GONE
				}
				val instructorList = setInstructorName(it.instructorsList)
				// An empty name list, including a null instructor list, hides the instructor row.
				if(instructorList.size != 0) {
					itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
					// With four names A, B, C and D this builds "A, B and 2 more". Two names give
					// "A and B", and one gives "A".
					if(instructorList.size > 2){
						itemControllerChild.tvInstructorName.text = instructorList[0] + ", " + instructorList[1] + " and " + (instructorList.size - 2) + " more"
					}else if(instructorList.size == 2){
						itemControllerChild.tvInstructorName.text = instructorList[0] + " and " + instructorList[1]
					}else if(instructorList.size == 1){
						itemControllerChild.tvInstructorName.text = instructorList[0]
					}
				}else{
					itemControllerChild.multipleUsersLayout.visibility = View.GONE
				}
				// The avatars come from the same instructorsList, in the same order as the names.
				// The calls after this one restyle the stack on every bind, and their values are
				// passed to StackImageView exactly as written.
				itemControllerChild.stackImageView.setImageLists(setImageResources(it.instructorsList))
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
				itemControllerChild.stackImageView.setCountTextColor(ContextCompat.getColor(mContext, R.color.white))
				itemControllerChild.stackImageView.setCountTextFont(R.font.averta_regular)
				itemControllerChild.stackImageView.setCountImageDimen(12)
				itemControllerChild.stackImageView.setCountImageInsteadOfText(false)
				itemControllerChild.stackImageView.setOverlapType(4)
			}
		}
		itemControllerChild.cardView.setOnSingleClickListener {
			// For the EtfPod app type, the listener is installed but a tap does nothing.
			if (mContext.resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
				// Maps the content type id to the detail screen's content type. A null or unknown
				// id becomes "".
				val newsContentType = (newsArticleInfoData?.contentTypeID)?.let {
					if (it == ContentfulType.ArticleType1.value) ContentType.Article.value
					else if (it == ContentfulType.ArticleType2.value) ContentType.Recipe.value
					else if (it == ContentfulType.ArticleType3.value) ContentType.Video.value else ""
				} ?: ""
				// A category lock takes precedence over an item lock. The purchase screen then
				// gets the category's tags instead of the article's slugArray.
				if (categoryFeedInfo.categoryLocked) {
					val intent = Intent(mContext, BuyPackageActivity::class.java)
					intent.putExtra("tagsArray", categoryFeedInfo.categoryTagsArray)
					mContext.startActivity(intent)
					mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
				} else if (newsArticleInfoData?.isLocked == true) {
						val intent = Intent(mContext, BuyPackageActivity::class.java)
						intent.putExtra("tagsArray", newsArticleInfoData.slugArray)
						mContext.startActivity(intent)
						mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
				} else {
					// Up to five other articles of this category, passed on as the related video list
					var videoList: ArrayList<ArticleInfo> = ArrayList()
					categoryFeedInfo.feedInfoArray?.let {
						// mapNotNull drops the sub category entries. distinct() removes duplicates
						// using ArticleInfo equality, and the list is built from the whole feed
						// array, not just the six rows shown.
						videoList = it.mapNotNull { feedInfo -> feedInfo.articleInfo }.distinct().toCollection(ArrayList())
					}

					// Removes the tapped article by entryID, so it never appears in its own
					// related list.
					videoList = videoList.filter { item -> item.entryID != newsArticleInfoData?.entryID }.toCollection(ArrayList())
					// Keeps the first five remaining articles. For example, nine feed articles
					// including the tapped one leave eight others, and five of them are passed on.
					if(videoList.size > 5) videoList = videoList.subList(0, 5).toCollection(ArrayList())
					// A video opens only when it has a mediaID; without one the tap does nothing.
					// Only videos receive the related list and the Videos origin marker.
					if(newsArticleInfoData?.contentTypeID == ContentfulType.ArticleType3.value) {
						newsArticleInfoData.let {
							if(it.mediaID != null) {
								val intent = Intent(mContext, CMSDetailActivity::class.java)
								intent.putExtra("newsFeedObj", newsArticleInfoData)
								intent.putExtra("VideoList", videoList)
								intent.putExtra("fromScreen", MoreTitle.Videos.value)
								intent.putExtra("newsContentType", newsContentType)
								mContext.startActivity(intent)
								mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
							}
						}
					} else {
						// Articles and recipes open with just the item and its content type. No
						// related list is passed.
						val intent = Intent(mContext, CMSDetailActivity::class.java)
						intent.putExtra("newsFeedObj", newsArticleInfoData)
						intent.putExtra("newsContentType", newsContentType)
						mContext.startActivity(intent)
						mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
					}
				}
			}
		}
	}

	/**
	 * Fills a row for a sub category entry. Lock handling matches setArticleData, but the tags
	 * come from the sub category, and the click opens a sub category screen.
	 */
	private fun setSubCategoryData(itemControllerChild: ChildViewHolder, feedInfoData: FeedInfo, categoryFeedInfo: CategoryFeedInfo) {
		PreferenceHelper.defaultPrefs(mContext)
		// When subCategory is null, nothing in the row is bound and no new listener is installed.
		feedInfoData.subCategory?.let{ subCategoryData ->
			if (TextUtils.isEmpty(subCategoryData.title)) {
				itemControllerChild.articleTitle.visibility = View.GONE
			} else {
				itemControllerChild.articleTitle.visibility = View.VISIBLE
				itemControllerChild.articleTitle.text = subCategoryData.title
			}
			// The subtitle is shown first and then hidden again below when the article list is
			// null.
			itemControllerChild.subTitleLayout.visibility = View.VISIBLE
			itemControllerChild.articleSubTitle.visibility = View.VISIBLE
			feedInfoData.subCategoryArticles?.let{
				// For example, seven articles give "7 items". An empty list leaves the text
				// unchanged.
				if(it.size > 0) itemControllerChild.articleSubTitle.text = "${it.size} items"
			}
			if (feedInfoData.subCategoryArticles == null) itemControllerChild.subTitleLayout.visibility = View.GONE
			// The duration and instructor rows apply only to articles, so sub category cards
			// always hide them.
			itemControllerChild.articleDurationLayout.visibility = View.GONE
			itemControllerChild.multipleUsersLayout.visibility = View.GONE
			showImage(itemControllerChild.articleCoverImage, subCategoryData.image)
			(itemControllerChild.articleLockLayout.background as GradientDrawable).setStroke(0, ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))
			((itemControllerChild.articleLockLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))
			// Same precedence as for articles: a locked category shows the overlay whatever the
			// sub category's own flag is.
			if (categoryFeedInfo.categoryLocked) {
				itemControllerChild.articleLockLayout.visibility = View.VISIBLE
			} else if (subCategoryData.isLocked) {
				itemControllerChild.articleLockLayout.visibility = View.VISIBLE
			} else {
				itemControllerChild.articleLockLayout.visibility = View.GONE
			}
			itemControllerChild.cardView.setOnSingleClickListener {
				if (mContext.resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
					if (categoryFeedInfo.categoryLocked) {
						val intent = Intent(mContext, BuyPackageActivity::class.java)
						intent.putExtra("tagsArray", categoryFeedInfo.categoryTagsArray)
						mContext.startActivity(intent)
						mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
					} else if (subCategoryData.isLocked) {
							val intent = Intent(mContext, BuyPackageActivity::class.java)
							intent.putExtra("tagsArray", subCategoryData.tagsArray)
							mContext.startActivity(intent)
							mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
					} else {
						// The sub category travels as a JSON string made by Gson, not as a
						// parcelable object.
						val subCategoryJson = Gson().toJson(subCategoryData)
						// If subCategoryArticles is null, the tap starts nothing.
						feedInfoData.subCategoryArticles?.let{
							// Large lists are not passed along; the sub category id is sent instead
							if (it.size < 100) {
								// The full list is passed for 99 articles or fewer; at 100 or more
								// only cmsSubCategoryId is sent. The article count is sent in both
								// cases.
								val subCategoryDataList = Gson().toJson(feedInfoData.subCategoryArticles)
								val intent = Intent(mContext, CMSSubCategoryActivity::class.java)
								intent.putExtra("subCategoryObj", subCategoryJson)
								intent.putExtra("subCategoryArticlesCount", it.size)
								intent.putExtra("subCategoryArticlesList", subCategoryDataList)
								mContext.startActivity(intent)
								mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

							} else {
								val intent = Intent(mContext, CMSSubCategoryActivity::class.java)
								intent.putExtra("cmsSubCategoryId", feedInfoData.subCategoryID)
								intent.putExtra("subCategoryObj", subCategoryJson)
								intent.putExtra("subCategoryArticlesCount", it.size)
								mContext.startActivity(intent)
								mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Collects each instructor's name in list order. A null list gives an empty list, which hides
	 * the instructor row in setArticleData.
	 */
	private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<String> {
		val instructorNames = ArrayList<String>()
		instructor?.let{
			instructor.forEach { item -> instructorNames.add(item.instructorName) }
		}
		return instructorNames
	}

	/**
	 * Collects each profileImage in the same order as setInstructorName. The list is typed as Any
	 * to match what setImageLists is given.
	 */
	private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<Any> {
		val instructorImages = ArrayList<Any>()
		instructor?.let{
			instructor.forEach { item -> instructorImages.add(item.profileImage) }
		}
		return instructorImages
	}

	/**
	 * An empty URL loads the bundled no_img drawable instead. Both paths use a primary-colour
	 * placeholder while loading and Glide's RoundedCorners with a radius of 20 pixels.
	 */
	private fun showImage(articleCoverImage: ImageView, image: String){
		if(image.length == 0) {
			Glide.with(mContext)
				.load(R.drawable.no_img)
				.placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
				.transform(RoundedCorners(20))
				.into(articleCoverImage)
		} else {
			Glide.with(mContext).load(image)
				.placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
				.transform(RoundedCorners(20))
				.into(articleCoverImage)
		}
	}
}
