/*
 * Shows content rows from a list of ArticleInfo in a RecyclerView, drawing every row for one
 * content type string that is fixed for the whole adapter. onBindViewHolder first shows or hides a
 * lock overlay, then hands the row to a video, article or recipe binder chosen by that type. The
 * binders read the shared optional ContentListInfo to tick completed rows and, for video, to draw
 * watch progress, and they load cover images through showImage with Glide. Tapping a row's card
 * starts CMSDetailActivity with the row's ArticleInfo through the caller's ActivityResultLauncher,
 * so the result goes back to the screen that owns the launcher.
 */
package com.solvilin.client.view.adapters.cms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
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
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentProgressInfo
import com.solvilin.client.databinding.CmsListItemRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Rows are read from items by position, and contentViewType picks one binder for every row. When
 * contentListObj is null, no completion tick or watch progress is set. The context Activity is
 * used for colors, intents and Glide requests, and cmsListActivity is the launcher that every card
 * tap goes through.
 */
class CMSListAdapter(
    val context: Activity,
    private val items: ArrayList<ArticleInfo>,
    private val contentViewType: String?,
    private val contentListObj: ContentListInfo?,
    private val cmsListActivity: ActivityResultLauncher<Intent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        /**
         * Constant log tag; the logging in setImageResources passes its own tag text instead of
         * this one.
         */
        const val TAG: String = "CMSListAdapter"
    }

    /*
   * called by RecyclerView to create a view holder for a content row from cms
   * */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches the returned
        // view itself; attaching it here too would give the view two parents.
        val binding: CmsListItemRowBinding =
            CmsListItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // viewType is ignored, so every row uses the same holder and layout whatever its content
        // type.
        return ChildViewHolder(binding)
    }

    /*
    called by RecyclerView to display the data at the specified position. This method should update the contents of
    the ViewHolder.itemView to reflect the item at the given position.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName: ArticleInfo = items[position]
        // This cast holds because onCreateViewHolder only ever returns ChildViewHolder.
        val itemControllerChild = holder as ChildViewHolder

        // Locked items get a translucent grey overlay; alpha 180 out of 255 makes grey100 about 71
        // percent opaque.
        if (itemName.isLocked) {
            itemControllerChild.articleLockLayout.visibility = View.VISIBLE
            (itemControllerChild.articleLockLayout.background as GradientDrawable).setStroke(
                0,
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100),
                    180
                )
            )
            // mutate() gives this view its own copy of the drawable state before recoloring, so
            // the fill color does not spread to other views inflated from the same drawable
            // resource.
            val bgShape: GradientDrawable =
                itemControllerChild.articleLockLayout.background as GradientDrawable;
            (bgShape.mutate() as GradientDrawable).setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        context,
                        R.color.grey100
                    ), 180
                )
            )
        } else {
            // Unlocked rows must hide the overlay explicitly, because a recycled holder may still
            // show it from a locked item it held before.
            itemControllerChild.articleLockLayout.visibility = View.GONE
        }
        // A null type skips every binder, so only the lock state is set. Audio and workout values
        // match branches that do nothing, and any other value matches none of them.
        contentViewType?.let {

            if (it == ContentType.Video.value) {//video
                setVideoRowData(itemName, itemControllerChild)
            } else if (it == ContentType.Article.value) {//article
                setArticleRowData(itemName, itemControllerChild)
            } else if (it == ContentType.Recipe.value) {//recipe
                setRecipeRowData(itemName, itemControllerChild)
            } else if (it == ContentType.Audio.value) {//audio
            } else if (it == ContentType.Workout.value) {//workout
            }
        }
    }

    /**
     * Recipe rows show a title and cover with no duration badge, subtitle, instructor line or
     * watch bar, plus a completion tick when contentListObj lists the item.
     */
    private fun setRecipeRowData(itemName: ArticleInfo, itemControllerChild: ChildViewHolder) {

        itemControllerChild.articleDurationLayout.visibility = View.GONE
        itemControllerChild.articleWatchProgressLayout.visibility = View.GONE

        // TextUtils.isEmpty is true for both null and "", so either one hides the title view
        // instead of showing an empty line.
        if (TextUtils.isEmpty(itemName.title)) {
            itemControllerChild.articleTitle.visibility = View.GONE
        } else {
            itemControllerChild.articleTitle.visibility = View.VISIBLE
            itemControllerChild.articleTitle.text = itemName.title
        }
        itemControllerChild.articleSubTitle.visibility = View.GONE

        itemControllerChild.multipleUsersLayout.visibility = View.GONE

        showImage(itemControllerChild.articleCoverImage, itemName.image)

        // The checkbox only shows state: clicks are turned off, and its checked color comes from
        // the parsed theme secondary color with a white tick.
        contentListObj?.let {
            val contentListObject: ContentListInfo = it
            itemControllerChild.checkboxBtn.isClickable = false
            itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
            itemControllerChild.checkboxBtn.setColorTick(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )

            // A row counts as completed when any entry's contentID equals the item's entryID. When
            // contentCompleted is empty, this block changes none of the checkbox or progress
            // views.
            if (contentListObject.contentCompleted.isNotEmpty()) {
                val completedList = contentListObject.contentCompleted
                if (completedList.any { completedObject -> completedObject.contentID == itemName.entryID }) {
                    itemControllerChild.checkBoxLayout.visibility = View.VISIBLE
                    itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                    itemControllerChild.checkboxBtn.isChecked = true
                    itemControllerChild.progressBar.visibility = View.GONE
                } else {
                    // INVISIBLE rather than GONE keeps the checkbox's space, so completed and
                    // incomplete rows keep the same layout.
                    itemControllerChild.checkBoxLayout.visibility = View.INVISIBLE
                    itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                    itemControllerChild.checkboxBtn.isChecked = false
                    itemControllerChild.progressBar.visibility = View.GONE
                }
            }
        }

        // Each bind sets a new listener that captures this row's item, so a recycled card opens
        // the item it now shows.
        itemControllerChild.card.setOnSingleClickListener {
            // open the selected content and wait for its result
            val intent = Intent(context, CMSDetailActivity::class.java)
            // putExtra only accepts an object type such as ArticleInfo if it is Parcelable or
            // Serializable; the detail screen looks it up under this key.
            intent.putExtra("newsFeedObj", itemName)
            cmsListActivity.launch(intent)
        }
    }

    /**
     * Article rows are bound the same way as recipe rows: title, cover, completion tick and a card
     * tap that opens the detail screen.
     */
    private fun setArticleRowData(itemName: ArticleInfo, itemControllerChild: ChildViewHolder) {

        itemControllerChild.articleDurationLayout.visibility = View.GONE
        itemControllerChild.articleWatchProgressLayout.visibility = View.GONE

        if (TextUtils.isEmpty(itemName.title)) {
            itemControllerChild.articleTitle.visibility = View.GONE
        } else {
            itemControllerChild.articleTitle.visibility = View.VISIBLE
            itemControllerChild.articleTitle.text = itemName.title
        }
        itemControllerChild.articleSubTitle.visibility = View.GONE

        itemControllerChild.multipleUsersLayout.visibility = View.GONE

        showImage(itemControllerChild.articleCoverImage, itemName.image)
        contentListObj?.let {
            val contentListObject: ContentListInfo = it

            itemControllerChild.checkboxBtn.isClickable = false

            itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
            itemControllerChild.checkboxBtn.setColorTick(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )

            if (contentListObject.contentCompleted.isNotEmpty()) {
                val completedList = contentListObject.contentCompleted
                if (completedList.any { completedObject -> completedObject.contentID == itemName.entryID }) {
                    itemControllerChild.checkBoxLayout.visibility = View.VISIBLE
                    itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                    itemControllerChild.checkboxBtn.isChecked = true
                    itemControllerChild.progressBar.visibility = View.GONE
                } else {
                    itemControllerChild.checkBoxLayout.visibility = View.INVISIBLE
                    itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                    itemControllerChild.checkboxBtn.isChecked = false
                    itemControllerChild.progressBar.visibility = View.GONE
                }
            }
        }

        itemControllerChild.card.setOnSingleClickListener {
            // open the selected content and wait for its result
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("newsFeedObj", itemName)
            cmsListActivity.launch(intent)
        }
    }

    /**
     * Video rows add a watch progress bar, a duration badge and an instructor line with stacked
     * avatars to the title, cover and tap handling of the other types.
     */
    private fun setVideoRowData(itemName: ArticleInfo, itemControllerChild: ChildViewHolder) {

        if (TextUtils.isEmpty(itemName.title)) {
            itemControllerChild.articleTitle.visibility = View.GONE
        } else {
            itemControllerChild.articleTitle.visibility = View.VISIBLE
            itemControllerChild.articleTitle.text = itemName.title
        }

        contentListObj?.let {
            val contentCompleted = it.contentCompleted
            val contentList = it.contentProgress

            itemControllerChild.checkboxBtn.isClickable = false
            itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
            itemControllerChild.checkboxBtn.setColorTick(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            // The watch bar is hidden first, and the completion and progress passes below may show
            // it again. This order lets a row with no matching entries end with the bar hidden.
            itemControllerChild.articleWatchProgressLayout.visibility = View.GONE
            itemControllerChild.progressBar.visibility = View.GONE
            if (contentCompleted.isNotEmpty()) {
                val completedList = contentCompleted
                // A completed video shows a full bar, max 100 and progress 100, in the secondary
                // color.
                if (completedList.any { it.contentID == itemName.entryID }) {
                    itemControllerChild.checkBoxLayout.visibility = View.VISIBLE
                    itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                    itemControllerChild.checkboxBtn.isChecked = true
                    itemControllerChild.articleWatchProgressLayout.visibility = View.VISIBLE
                    itemControllerChild.progressBar.visibility = View.VISIBLE
                    itemControllerChild.progressBar.max = 100
                    itemControllerChild.progressBar.progress = 100
                    itemControllerChild.progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    itemControllerChild.progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.progressBarIndeterminateColor))
                } else {
                    itemControllerChild.checkBoxLayout.visibility = View.INVISIBLE
                    itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                    itemControllerChild.checkboxBtn.isChecked = false
                    itemControllerChild.articleWatchProgressLayout.visibility = View.GONE
                    itemControllerChild.progressBar.visibility = View.GONE
                }
            }

            // This pass runs after the completion pass, so a progress entry for the same item
            // overrides the full bar with its own values or hides it again.
            if (contentList.isNotEmpty()) {
                val progressList = contentList
                if (progressList.any { it.contentID == itemName.entryID }) {
                    // find returns the first entry with a matching contentID, so a later duplicate
                    // entry for the same item is ignored.
                    val contentObject = progressList.find { list ->
                        list.contentID == itemName.entryID
                    }
                    contentObject?.let { contentProgress: ContentProgressInfo ->
                        itemControllerChild.progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        itemControllerChild.progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.progressBarIndeterminateColor))

                        // The bar is shown only when both videoLength and seekTime are non-zero.
                        // For example, videoLength 600 and seekTime 150 set max 600 and progress
                        // 150, filling a quarter of the bar. If either value is 0, the bar is
                        // hidden even though max and progress are still set.
                        if ((contentProgress.videoLength == 0) && (contentProgress.seekTime == 0)) {
                            itemControllerChild.articleWatchProgressLayout.visibility = View.GONE
                            itemControllerChild.progressBar.visibility = View.GONE
                            itemControllerChild.progressBar.max = contentProgress.videoLength
                            itemControllerChild.progressBar.progress = contentProgress.seekTime
                        } else if ((contentProgress.videoLength != 0) && (contentProgress.seekTime == 0)) {
                            itemControllerChild.articleWatchProgressLayout.visibility = View.GONE
                            itemControllerChild.progressBar.visibility = View.GONE
                            itemControllerChild.progressBar.max = contentProgress.videoLength
                            itemControllerChild.progressBar.progress = contentProgress.seekTime
                        } else if ((contentProgress.videoLength == 0) && (contentProgress.seekTime != 0)) {
                            itemControllerChild.articleWatchProgressLayout.visibility = View.GONE
                            itemControllerChild.progressBar.visibility = View.GONE
                            itemControllerChild.progressBar.max = contentProgress.videoLength
                            itemControllerChild.progressBar.progress = contentProgress.seekTime
                        } else {
                            itemControllerChild.articleWatchProgressLayout.visibility =
                                View.VISIBLE
                            itemControllerChild.progressBar.visibility = View.VISIBLE
                            itemControllerChild.progressBar.max = contentProgress.videoLength
                            itemControllerChild.progressBar.progress = contentProgress.seekTime
                        }
                    }
                }
            }
        }

        itemControllerChild.articleSubTitle.visibility = View.GONE
        // The badge is hidden when duration.toInt() is 0. Otherwise the integer value is shown
        // followed by " min", so 15 becomes "15 min".
        if (itemName.duration.toInt() == 0) {
            itemControllerChild.articleDurationLayout.visibility = View.GONE
        } else {
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            (itemControllerChild.articleDurationLayout.background as GradientDrawable).setStroke(
                0,
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, R.color.grey100),
                    180
                )
            )
            // As with the lock overlay, the badge background is mutated before it is recolored, so
            // other views using the same drawable keep their own color.
            val bgShape: GradientDrawable =
                itemControllerChild.articleDurationLayout.background as GradientDrawable;
            (bgShape.mutate() as GradientDrawable).setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        context,
                        R.color.grey100
                    ), 180
                )
            )

            itemControllerChild.articleTimeDuration.text =
                itemName.duration.toInt().toString() + " min"
        }
        // Instructor names become one line. Four names A, B, C, D give "A, B and 2 more", two give
        // "A and B", and one gives just "A". With no instructors, the whole line is hidden.
        val instructorList = setInstructorName(itemName.instructorsList)
        if (instructorList.size != 0) {
            itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
            if (instructorList.size > 2) {
                itemControllerChild.tvInstructorName.text =
                    instructorList[0] + ", " + instructorList[1] + " and " + (instructorList.size - 2) + " more"
            } else if (instructorList.size == 2) {
                itemControllerChild.tvInstructorName.text =
                    instructorList[0] + " and " + instructorList[1]
            } else if (instructorList.size == 1) {
                val instructorName = instructorList[0]
                itemControllerChild.tvInstructorName.text = instructorName
            }
        } else {
            itemControllerChild.multipleUsersLayout.visibility = View.GONE
        }
        // The avatar stack gets the instructors' profile images in list order. The following calls
        // set its image size, gap, borders, placeholder and count badge styling, and they run
        // again on every bind.
        itemControllerChild.stackImageView.setImageLists(setImageResources(itemName.instructorsList))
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

        // The cover is loaded after the other views are set. Glide replaces any pending load on
        // this ImageView, so a recycled row does not show the previous item's image.
        showImage(itemControllerChild.articleCoverImage, itemName.image)

        // the more icon has no action
        itemControllerChild.verticalMoreIcon.setOnSingleClickListener {
        }

        // The detail screen is opened through the launcher rather than startActivity, so the
        // owning screen gets the result back.
        itemControllerChild.card.setOnSingleClickListener {
            // open the selected content and wait for its result
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("newsFeedObj", itemName)
            cmsListActivity.launch(intent)
        }
    }

    /**
     * Instructor display names, in list order; a null list gives an empty list, which hides the
     * instructor line.
     */
    private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<String> {
        val instructorName = ArrayList<String>()

        instructor?.forEach {
            instructorName.add(it.instructorName)
        }
        return instructorName
    }

    /**
     * Profile images are collected as Any because StackImageView.setImageLists takes an
     * ArrayList<Any>. Each image is also logged, and a null list gives an empty stack.
     */
    private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<Any> {
        val imagesName = ArrayList<Any>()

        instructor?.forEach {
            LogEx.d(
                "Instructor Image=",
                "${it.profileImage}"
            )
            imagesName.add(it.profileImage)
        }
        return imagesName
    }

    /**
     * An empty image string loads the bundled no_img drawable, and any other string is handed to
     * Glide as the source. Both paths show the theme primary color while loading and round the
     * corners with a 20-pixel radius. Glide.with(activity) ties each request to that activity's
     * lifecycle.
     */
    private fun showImage(articleCoverImage: ImageView, image: String) {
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

    /*
get the total item count
 */
    override fun getItemCount(): Int {
        // The row count is read straight from items. If that list changes, the caller must notify
        // the adapter before RecyclerView next asks for rows.
        return items.size
    }

    //holder class to add view inside it
    inner class ChildViewHolder(binding: CmsListItemRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Views from the row binding are stored once when the holder is created, so binders reuse
         * them on every bind without looking them up again.
         */
        val articleTitle: TextView = binding.articleTitle
        val articleSubTitle: TextView = binding.articleSubTitle
        val verticalMoreIcon: ImageView = binding.verticalMore
        val articleTimeDuration: TextView = binding.articleTimeDuration
        val articleCoverImage: ImageView = binding.articleCover
        val cardView: RelativeLayout = binding.cardView
        val card: CardView = binding.card
        val articleLockLayout: RelativeLayout = binding.articleLockLayout
        val articleDurationLayout: RelativeLayout = binding.articleDurationLayout
        /**
         * The watch progress container comes from the binding's watchProgressLayout. Binders show
         * or hide it together with progressBar.
         */
        val articleWatchProgressLayout: RelativeLayout = binding.watchProgressLayout
        val stackImageView: StackImageView = binding.stackImageView
        val tvInstructorName: TextView = binding.tvInstructorName
        val checkboxBtn: SmoothCheckBox = binding.checkboxBtn
        val checkBoxLayout: RelativeLayout = binding.checkBoxLayout
        val cardLayout: LinearLayout = binding.cardLayout
        val multipleUsersLayout: RelativeLayout = binding.multipleUsersLayout
        /**
         * The binding's simpleProgressBar holds the watch bar. Its max and progress are set either
         * from ContentProgressInfo or to 100 for completed videos.
         */
        val progressBar: ProgressBar = binding.simpleProgressBar
    }
}
