/*
 * A RecyclerView adapter that renders a user's saved content list in one of two row layouts,
 * chosen once by screenViewType: workout rows when it equals "WorkoutsFragment", otherwise general
 * content rows that branch on each item's content type into article, recipe or video setup.
 * Completion is looked up by contentID in contentCompletedArrayList and playback progress in
 * contentProgressList, and both drive the row's checkbox and progress bar. Tapping a card or join
 * button starts CMSDetailActivity through the supplied ActivityResultLauncher, so the hosting
 * screen receives the result. Tapping a row's more icon records that item's completion and
 * progress in adapter fields and opens a bottom sheet that reports back through recyclerListener.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import cn.refactor.library.SmoothCheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.network.ContentInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.data.response.ContentCompletedInfo
import com.solvilin.client.data.response.ContentProgressInfo
import com.solvilin.client.databinding.MylistItemRowBinding
import com.solvilin.client.databinding.MylistWorkoutRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.yesterdayDate
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.callbacks.MyListRecyclerClick
import com.solvilin.client.view.fragment.cms.MyListBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

/**
 * The list arguments are kept as the caller's ArrayList references, so getItemCount and every bind
 * read their current contents; after the caller changes them, RecyclerView only redraws once it is
 * told through the notify methods.
 */
class CMSMyListAdapter(val context: Activity, private val items: ArrayList<ContentAddedInfo>, val contentCompletedArrayList: ArrayList<ContentCompletedInfo>,val contentProgressList: ArrayList<ContentProgressInfo>, val recyclerListener: MyListRecyclerClick,private val selectedContentAddedObj: ContentAddedInfo?,private val screenViewType: String?,private val cmsMyListActivity: ActivityResultLauncher<Intent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the sheet most recently opened from a more icon; it is replaced on each click and is
     * null until the first one.
     */
    var myListBottomSheetsDialogFragment: MyListBottomSheetDialogFragment? = null
    /**
     * The progress entry of the item whose more icon was tapped last, or null when that item has
     * no entry; VerticalMoreClick overwrites it before each sheet opens.
     */
    var contentProgressInfo: ContentProgressInfo? = null
    /**
     * Whether the item whose more icon was tapped last appears in contentCompletedArrayList; it is
     * false until the first click.
     */
    var isCompletedMatchedItem = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so every row shares one view type and the holder
        // class depends only on screenViewType; a null or any other value gives content rows, and
        // because it is a val, the casts in onBindViewHolder always match.
        if(screenViewType == "WorkoutsFragment") {
            // if workout content type list
            val binding = MylistWorkoutRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChildViewWorkoutHolder(binding)
        } else {
            // if cms content list
            val binding = MylistItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChildViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position comes from RecyclerView and is within 0 until items.size, since getItemCount
        // reports that size.
        val itemName: ContentAddedInfo = items[position]
        if(screenViewType == "WorkoutsFragment") {
          // if workout content type list
            val itemControllerWorkOutChild = holder as ChildViewWorkoutHolder
            // Only video items get the date, time and progress setup; other content types in a
            // workout row get just the name, cover image and more-icon click.
            if (itemName.contentType == ContentType.Video.value) {
                setWorkOutVideoView(itemControllerWorkOutChild, itemName)
            }
            // An empty or null name collapses the title with GONE so it takes no space in the row.
            if (TextUtils.isEmpty(itemName.contentName)) {
                itemControllerWorkOutChild.articleName.visibility = GONE
            } else {
                itemControllerWorkOutChild.articleName.visibility = View.VISIBLE
                itemControllerWorkOutChild.articleName.text = itemName.contentName
            }
            // The more icon opens the same bottom sheet as in content rows, because
            // WorkoutVerticalMoreClick delegates to VerticalMoreClick.
            setOnSingleClickListener(
                itemControllerWorkOutChild.workoutVerticalMore,
                WorkoutVerticalMoreClick(itemName, this)
            )
            val bgImg: String = if (itemName.contentImageUrl.contains("https:")) {
                itemName.contentImageUrl
            } else {
                "https:" + itemName.contentImageUrl
            }
            showImageWorkout(itemControllerWorkOutChild.articleCoverImage, bgImg)
        } else {
            // if cms content list
            val itemControllerChild = holder as ChildViewHolder
            // Writes the whole item to the debug log on each bind, through the project's LogEx
            // helper.
            LogEx.d("","ContentAddedInfo=1111="+itemName)
            // The when has no else branch, so a content type other than article, recipe or video
            // skips type-specific setup and gets only the title, cover image and more icon set
            // below.
            when (itemName.contentType) {
                ContentType.Article.value -> {
                    setArticleView(itemControllerChild, itemName)
                }
                ContentType.Recipe.value -> {
                    setRecipeView(itemControllerChild, itemName)
                }
                ContentType.Video.value -> {
                    setVideoView(itemControllerChild, itemName)
                }
            }

            if (TextUtils.isEmpty(itemName.contentName)) {
                itemControllerChild.articleTitle.visibility = GONE
            } else {
                itemControllerChild.articleTitle.visibility = View.VISIBLE
                itemControllerChild.articleTitle.text = itemName.contentName
            }
            // Applies the same https prefix rule as the workout branch before the image is handed
            // to Glide.
            val bgImg: String = if (itemName.contentImageUrl.contains("https:")) {
                itemName.contentImageUrl
            } else {
                "https:" + itemName.contentImageUrl
            }
            showImage(itemControllerChild.articleCoverImage, bgImg)
            // Tints the more icon with the theme-dependent colour on every bind, so recycled rows
            // do not keep an earlier tint.
            itemControllerChild.verticalMoreIcon.setColorFilter(context.resources.getColor(R.color.blackAndWhiteColor))
            setOnSingleClickListener(
                itemControllerChild.verticalMoreIcon,
                VerticalMoreClick(itemName, this)
            )
        }
    }

    /*  setting view for article content and updating status of watched(Checked,Not-Checked) */
    private fun setArticleView(itemControllerChild: ChildViewHolder, itemName: ContentAddedInfo) {
        // Articles show no duration badge or instructor strip, so both are collapsed here in case
        // a recycled video row left them visible.
        itemControllerChild.articleDurationLayout.visibility = GONE
        itemControllerChild.multipleUsersLayout.visibility = GONE
        // The checkbox only shows completion and does not toggle it, so taps on it are disabled.
        itemControllerChild.checkboxBtn.isClickable = false

        // Checked fill uses the app's secondary colour parsed from ColorHelper, and the tick is
        // white; Color.parseColor throws IllegalArgumentException if that string is not a valid
        // colour.
        itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.setColorTick(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        // When no content is completed this block is skipped, and the checkbox and progress bar
        // keep whatever visibility the row already had.
        if (contentCompletedArrayList.isNotEmpty()) {
            val content =
                contentCompletedArrayList.find { content -> content.contentID == itemName.contentID }
            if (content != null) {
                itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                itemControllerChild.checkboxBtn.isChecked = true
                itemControllerChild.progressBar.visibility = GONE
            } else {
                // INVISIBLE rather than GONE keeps the checkbox's space, so titles line up whether
                // or not an item is complete.
                itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                itemControllerChild.progressBar.visibility = GONE
            }
        }
        //onCard click
        setOnSingleClickListener(itemControllerChild.cardView) {
            // The detail screen receives the content ID under "cmsArticleId" and MoreTitle.NoCase
            // as its source, the same extras recipes send.
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("cmsArticleId", itemName.contentID)
            intent.putExtra("fromScreen", MoreTitle.NoCase.value)
            cmsMyListActivity.launch(intent)
            // Applies the enter and exit animations to the transition started by the launcher call
            // just before it.
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /*  setting view for recipe content and updating status of watched(Checked,Not-Checked) */
    private fun setRecipeView(itemControllerChild: ChildViewHolder, itemName: ContentAddedInfo) {
        itemControllerChild.articleDurationLayout.visibility = GONE
        // Only recipes show the type badge, tinted below with the secondary colour.
        itemControllerChild.articleTypeLayout.visibility = View.VISIBLE

        // The cast throws ClassCastException unless the badge background is a GradientDrawable;
        // mutate() gives this view its own drawable state, so the alpha and colour changes do not
        // spread to other views sharing the same resource.
        val drawable: Drawable =
            (itemControllerChild.articleTypeLayout.background as GradientDrawable).mutate()
        // Alpha 25 out of 255 is about 10 percent opacity, which gives a faint wash of the
        // secondary colour behind the label.
        drawable.alpha = 25
        (drawable as GradientDrawable).setColor(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.articleTypeName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // compoundDrawables[0] is the label's start or left drawable, so the layout must define
        // one there or this call fails on null.
        itemControllerChild.articleTypeName.compoundDrawables[0].setTint(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.isClickable = false

        itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.setColorTick(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        // Completion lookup matches contentID exactly; the first matching entry decides, and
        // duplicates make no difference.
        if (contentCompletedArrayList.isNotEmpty()) {
            val content =
                contentCompletedArrayList.find { content -> content.contentID == itemName.contentID }
            if (content != null) {
                itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                itemControllerChild.checkboxBtn.isChecked = true
                itemControllerChild.progressBar.visibility = GONE
            } else {
                itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                itemControllerChild.progressBar.visibility = GONE

            }
        }
        setOnSingleClickListener(itemControllerChild.cardView) {
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("cmsArticleId", itemName.contentID)
            intent.putExtra("fromScreen", MoreTitle.NoCase.value)
            cmsMyListActivity.launch(intent)
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /*  setting view for video content and updating progress of watched(0-100) and checked(0-->false,100-->true) status */
    private fun setVideoView(itemControllerChild: ChildViewHolder, itemName: ContentAddedInfo) {
        // A null or empty contentInfo skips the duration badge and instructor setup, leaving those
        // views as the row already had them.
        if (!itemName.contentInfo.isNullOrEmpty()) {

            val gson = Gson()
            val type = object : TypeToken<ContentInfo>() {}.type
            // Gson maps the JSON string onto ContentInfo; malformed JSON throws during bind, as
            // nothing here catches it.
            val gsonResponse: ContentInfo = gson.fromJson<ContentInfo>(
                itemName.contentInfo,
                type
            ) as ContentInfo
            // A duration that converts to 0 hides the badge; any other value is shown as that
            // whole number followed by " min".
            if (gsonResponse.duration.toInt() == 0) {
                itemControllerChild.articleDurationLayout.visibility = GONE
            } else {
                // The badge gets a zero-width stroke and a grey100 fill at alpha 180 of 255,
                // roughly 70 percent opacity; mutate() keeps that fill private to this view.
                itemControllerChild.articleDurationLayout.visibility = VISIBLE
                (itemControllerChild.articleDurationLayout.background as GradientDrawable).setStroke(
                    0,
                    ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(
                            context,
                            R.color.grey100
                        ), 180
                    )
                )
                ((itemControllerChild.articleDurationLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(
                    ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(
                            context,
                            R.color.grey100
                        ), 180
                    )
                )
                itemControllerChild.articleTimeDuration.text =
                    gsonResponse.duration.toInt().toString() + " min"
            }

            //multiple instructors
            if (!gsonResponse.instructor.isNullOrEmpty()) {
                // Names keep the order of the instructor list, so the first two shown are the
                // first two in the JSON.
                val instructorList: ArrayList<String> =
                    setInstructorName(gsonResponse.instructor)

                if (instructorList.size != 0) {
                    itemControllerChild.multipleUsersLayout.visibility = VISIBLE
                    // Four instructors named A, B, C and D show "A, B and 2 more"; two show "A and
                    // B"; one shows just that name.
                    if (instructorList.size > 2) {
                        val pendingUsersCount = instructorList.size - 2
                        itemControllerChild.tvInstructorName.text =
                            "${instructorList[0]}, ${instructorList[1]} and $pendingUsersCount more"
                    } else if (instructorList.size == 2) {
                        itemControllerChild.tvInstructorName.text =
                            "${instructorList[0]} and ${instructorList[1]}"
                    } else if (instructorList.size == 1) {
                        itemControllerChild.tvInstructorName.text = "${instructorList[0]}"
                    }
                } else {
                    itemControllerChild.multipleUsersLayout.visibility = GONE
                }
            } else {
                itemControllerChild.multipleUsersLayout.visibility = GONE
            }
            // set the instructor data
            if (!gsonResponse.instructor.isNullOrEmpty()) {
                // The avatar stack receives the instructors' profile images with the same https
                // prefix rule as cover images, and at most two are drawn as configured just below.
                itemControllerChild.stackImageView.setImageLists(
                    setImageResources(
                        gsonResponse.instructor
                    )
                )
                itemControllerChild.stackImageView.setMaxVisibleImage(2)
                // A negative gap of -10 makes neighbouring avatars overlap instead of sitting
                // apart.
                itemControllerChild.stackImageView.setImageGap(-10)
                itemControllerChild.stackImageView.setImageDimen(20) // in dp.
                itemControllerChild.stackImageView.setImageBorderWidth(1) // in dp.
                itemControllerChild.stackImageView.setImageBorderColor(R.color.white)
                itemControllerChild.stackImageView.setImageLoaderVisibility(false)
                itemControllerChild.stackImageView.setImageLoaderDimen(16) // in dp.
                itemControllerChild.stackImageView.setImageLoaderColor(R.color.white)
                itemControllerChild.stackImageView.setImagePHVisibility(true)
                itemControllerChild.stackImageView.setImagePHDimen(24) // in dp.
                itemControllerChild.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable)
                itemControllerChild.stackImageView.setImageBackgroundColor(R.color.grey12)
                itemControllerChild.stackImageView.setCountDimen(20) // in dp.
                itemControllerChild.stackImageView.setCountBorderColor(R.color.white)
                itemControllerChild.stackImageView.setCountViewPosition(2)
                itemControllerChild.stackImageView.setCountBorderWidth(1) // in dp.
                itemControllerChild.stackImageView.setCountBgColor(R.color.grey40)
                itemControllerChild.stackImageView.setCountTextSize(12) // in sp.
                itemControllerChild.stackImageView.setCountTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                itemControllerChild.stackImageView.setCountTextFont(R.font.averta_regular)
                itemControllerChild.stackImageView.setCountImageDimen(12) // in dp.
                itemControllerChild.stackImageView.setCountImageInsteadOfText(false)
                itemControllerChild.stackImageView.setOverlapType(4)
            }
        }
        // Runs for every video, whether or not contentInfo was present.
        itemControllerChild.checkboxBtn.isClickable = false

        itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.setColorTick(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )

        if (contentCompletedArrayList.isNotEmpty()) {
            val content =
                contentCompletedArrayList.find { content -> content.contentID == itemName.contentID }
            if (content != null) {
                itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                itemControllerChild.checkboxBtn.isChecked = true
                // A completed video shows a full bar, max 100 and progress 100 in the secondary
                // colour; the progress block below runs afterwards and replaces these values
                // whenever the same item has a progress entry.
                itemControllerChild.progressBar.visibility = VISIBLE
                itemControllerChild.progressBar.max = 100
                itemControllerChild.progressBar.progress = 100
                itemControllerChild.progressBar.progressTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                itemControllerChild.progressBar.indeterminateTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
            } else {
                itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                itemControllerChild.progressBar.visibility = GONE
            }
        }

        // Progress wins over completion: a completed video with a progress entry takes that
        // entry's max, progress and visibility.
        if (contentProgressList.isNotEmpty()) {
            val isProgressMatchedItem =
                contentProgressList.any { content -> content.contentID == itemName.contentID }
            if (isProgressMatchedItem) {
                val progressInfo =
                    contentProgressList.find { content -> content.contentID == itemName.contentID }
                if (progressInfo != null) {
                    itemControllerChild.progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    itemControllerChild.progressBar.indeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.progressBarIndeterminateColor))
                    // The bar is shown only when both videoLength and seekTime are non-zero; for
                    // example videoLength 600 and seekTime 150 shows it a quarter full, while any
                    // zero hides it but still copies both values in.
                    if (progressInfo.videoLength == 0 && progressInfo.seekTime == 0) {
                        itemControllerChild.progressBar.visibility = GONE
                        itemControllerChild.progressBar.max =
                            progressInfo.videoLength
                        itemControllerChild.progressBar.progress =
                            progressInfo.seekTime
                    } else if (progressInfo.videoLength != 0 && progressInfo.seekTime == 0
                    ) {
                        itemControllerChild.progressBar.visibility = GONE
                        itemControllerChild.progressBar.max =
                            progressInfo.videoLength
                        itemControllerChild.progressBar.progress =
                            progressInfo.seekTime
                    } else if (progressInfo.videoLength == 0 && progressInfo.seekTime != 0) {
                        itemControllerChild.progressBar.visibility = GONE
                        itemControllerChild.progressBar.max =
                            progressInfo.videoLength
                        itemControllerChild.progressBar.progress =
                            progressInfo.seekTime
                    } else {
                        itemControllerChild.progressBar.visibility = VISIBLE
                        itemControllerChild.progressBar.max =
                            progressInfo.videoLength
                        itemControllerChild.progressBar.progress =
                            progressInfo.seekTime
                    }
                }
            }
        }
        //onCard click
        setOnSingleClickListener(itemControllerChild.cardView) {
            // Video cards send MoreTitle.Videos as the source, unlike articles and recipes, which
            // send NoCase.
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("cmsArticleId", itemName.contentID)
            intent.putExtra("fromScreen", MoreTitle.Videos.value)
            cmsMyListActivity.launch(intent)
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    // to setInstructorName
    private fun setInstructorName(
        instructors: ArrayList<ArticleInstructorInfo>
    ): ArrayList<String> {
        val instructorsList = ArrayList<String>()
        instructors.forEach {
            instructorsList.add(it.instructorName)
        }
        return instructorsList
    }

    // to setImageResources
    private fun setImageResources(instructors: ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        val imgList: ArrayList<Any> = arrayListOf()
        instructors.forEach {
            if (it.profileImage.contains("https:")) imgList.add(it.profileImage) else
                imgList.add("https:" + it.profileImage)
        }
        return imgList
    }

    /**
     * Loads a cover with rounded corners into the content row, falling back to a solid primary
     * colour block while loading or when the URL is empty.
     */
    private fun showImage(articleCoverImage: ImageView, image: String) {
        if (image.isEmpty()) {
            // With no URL, Glide loads a ColorDrawable of the primary colour, so the cover still
            // shows a rounded coloured tile.
            Glide.with(context)
                .load(
                    ColorDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                )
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
     * Same loading as showImage but without corner rounding, as used by workout rows.
     */
    private fun showImageWorkout(articleCoverImage: ImageView, image: String) {
        if (image.isEmpty()) {
            Glide.with(context)
                .load(
                    ColorDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                )
                .placeholder(
                    ColorDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                )
                .into(articleCoverImage)
        } else {
            Glide.with(context)
                .load(image)
                .placeholder(
                    ColorDrawable(
                        Color.parseColor(
                            ColorHelper.primaryColor
                        )
                    )
                )
                .into(articleCoverImage)
        }
    }

    /**
     * Looks up each child view of a content row once when the holder is created, so binds reuse
     * the fields instead of searching the hierarchy again.
     */
    inner class ChildViewHolder(myListItemRowBinding: MylistItemRowBinding) :
        RecyclerView.ViewHolder(myListItemRowBinding.root) {
        val articleTitle = myListItemRowBinding.articleTitle
        val articleSubTitle = myListItemRowBinding.articleSubTitle
        val verticalMoreIcon = myListItemRowBinding.verticalMore
        val articleTimeDuration = myListItemRowBinding.articleTimeDuration
        val articleCoverImage = myListItemRowBinding.articleCover
        val cardView = myListItemRowBinding.cardView
        val card = myListItemRowBinding.card
        val articleCategoryLayout = myListItemRowBinding.articleCategoryLayout
        val articleDurationLayout = myListItemRowBinding.articleDurationLayout
        val stackImageView: StackImageView = myListItemRowBinding.stackImageView
        val tvInstructorName: TextView = myListItemRowBinding.tvInstructorName
        val checkboxBtn: SmoothCheckBox = myListItemRowBinding.checkboxBtn
        val cardLayout: LinearLayout = myListItemRowBinding.cardLayout
        val cardDetailLayout: LinearLayout = myListItemRowBinding.cardDetailLayout
        val multipleUsersLayout = myListItemRowBinding.multipleUsersLayout
        val articleTypeName: TextView = myListItemRowBinding.articleTypeName
        val articleTypeLayout = myListItemRowBinding.articleTypeLayout
        /**
         * The layout id is simpleProgressBar; the field exposes it as progressBar.
         */
        val progressBar: ProgressBar = myListItemRowBinding.simpleProgressBar

    }

    /**
     * Workout rows bind a separate layout, and this holder caches its views in the same way as
     * ChildViewHolder.
     */
    inner class ChildViewWorkoutHolder(myListWorkoutItemRowBinding: MylistWorkoutRowBinding) :
        RecyclerView.ViewHolder(myListWorkoutItemRowBinding.root) {
        val articleName = myListWorkoutItemRowBinding.workOutArticleName
        val articleCoverImage = myListWorkoutItemRowBinding.workOutContentImage
        val progressBar: ProgressBar = myListWorkoutItemRowBinding.simpleProgressBar
        val layoutJoinLiveBtn = myListWorkoutItemRowBinding.layoutJoinLiveBtn
        val timeLayout = myListWorkoutItemRowBinding.workOutTimeLayout
        val workOutDateTime = myListWorkoutItemRowBinding.workOutDateTime
        val workoutVerticalMore = myListWorkoutItemRowBinding.verticalMore
    }

    /**
     * Styles a workout video row, shows its progress, builds the start and end time label from
     * contentInfo, and makes the join button open the detail screen.
     */
    private fun setWorkOutVideoView(itemControllerWorkOutChild: ChildViewWorkoutHolder, contentAddedInfo: ContentAddedInfo) {
        // The time strip is grey100 at alpha 120 of 255, about 47 percent opacity, set on every
        // bind so recycled rows match.
        itemControllerWorkOutChild.timeLayout.setBackgroundColor(
            ColorUtils.setAlphaComponent(context.getColorCompat(R.color.grey100), 120)
        )
        itemControllerWorkOutChild.layoutJoinLiveBtn.setRectangleOutlinedDrawable(
            2,
            context.getColorCompat(R.color.white),
            ColorUtils.setAlphaComponent(context.getColorCompat(R.color.grey100), 120),
            70f
        )
        //contentProgressGone
        itemControllerWorkOutChild.progressBar.visibility = GONE
        // The bar was just hidden, so it becomes visible again only when the item has a progress
        // entry with both videoLength and seekTime non-zero; a recycled row never keeps an earlier
        // bar.
        if (!(contentProgressList.isNullOrEmpty())) {
            val isProgressMatchedItem =
                (contentProgressList.any { content -> content.contentID == contentAddedInfo.contentID })
            if (isProgressMatchedItem) {
                val listProgressInfo: ContentProgressInfo? =
                    contentProgressList.find { content -> content.contentID == contentAddedInfo.contentID }
                if (listProgressInfo != null) {
                    itemControllerWorkOutChild.progressBar.progressTintList =
                        ColorStateList.valueOf(
                            Color.parseColor(
                                ColorHelper.secondaryColor
                            )
                        )

                    itemControllerWorkOutChild.progressBar.indeterminateTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.progressBarIndeterminateColor)
                        )

                    if (listProgressInfo.videoLength == 0 && listProgressInfo.seekTime == 0) {
                        itemControllerWorkOutChild.progressBar.visibility = GONE
                        itemControllerWorkOutChild.progressBar.max = listProgressInfo.videoLength
                        itemControllerWorkOutChild.progressBar.progress = listProgressInfo.seekTime
                    } else if (listProgressInfo.videoLength != 0 && listProgressInfo.seekTime == 0
                    ) {
                        itemControllerWorkOutChild.progressBar.visibility = GONE
                        itemControllerWorkOutChild.progressBar.max = listProgressInfo.videoLength
                        itemControllerWorkOutChild.progressBar.progress = listProgressInfo.seekTime
                    } else if (listProgressInfo.videoLength == 0 && listProgressInfo.seekTime != 0) {
                        itemControllerWorkOutChild.progressBar.visibility = GONE
                        itemControllerWorkOutChild.progressBar.max = listProgressInfo.videoLength
                        itemControllerWorkOutChild.progressBar.progress = listProgressInfo.seekTime
                    } else {
                        itemControllerWorkOutChild.progressBar.visibility = VISIBLE
                        itemControllerWorkOutChild.progressBar.max = listProgressInfo.videoLength
                        itemControllerWorkOutChild.progressBar.progress = listProgressInfo.seekTime
                    }
                }
            }
        }
        // contentInfo must be non-null here, as isNotEmpty is called on it directly; the code
        // parses it with JSONObject rather than Gson.
        var contentInfoDetail: JSONObject?
        val contentInfo = contentAddedInfo.contentInfo
        var publishDateTime = ""
        var duration = 0.0
        if (contentInfo.isNotEmpty()) {
            // Malformed JSON throws JSONException; publishDateTime is optional, but getDouble
            // throws when "duration" is missing, so every non-empty contentInfo must carry it.
            contentInfoDetail = JSONObject(contentInfo)
            if (contentInfoDetail.has("publishDateTime")) {
                publishDateTime = contentInfoDetail.getString("publishDateTime")
            }
            duration = contentInfoDetail.getDouble("duration")
        }
        // Without a publish time the date label is not set at all and only a log line is written.
        if (publishDateTime.isNotEmpty()) {
            // The publish time is first reformatted to "yyyy-MM-dd hh:mm a", then passed to
            // convertDate, and the resulting date string is compared as text against
            // yesterdayDate() and currentDate().
            val contentfulDate = convertContentfulDate(publishDateTime)
            val workoutDate =
                contentfulDate.convertDate(/* initialFormat = */ DateFormat.CalendarDateFormat.value,/* requiredFormat = */DateFormat.DateFormat2.value)
            // The pattern reads the date and wall-clock time and ignores any trailing zone offset,
            // which is not applied as a time zone. Example:
            // "2020-01-02T10:30+05:30" parses as 10:30 in the default zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            // parse throws ParseException when the text does not start with the
            // "yyyy-MM-dd'T'HH:mm" shape, and nothing here catches it.
            val date = sdf.parse(publishDateTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // This formatter is created without a locale, so it uses the device default locale.
            val sdfm = SimpleDateFormat(DateFormat.TimeFormat3.value)
            // Uppercasing with Locale.ROOT keeps the result independent of the device locale's
            // casing rules.
            val slotStartTime: String =
                sdfm.format(calendar.time).uppercase(Locale.ROOT)
            LogEx.d("slotStartTime", "slotStartTime==$slotStartTime")
            // toInt() truncates the duration, so 45.9 adds 45 minutes: a start of 10:30 gives an
            // end of 11:15. A duration below 1 gives 0 and shows only the start time.
            if(duration.toInt()!=0){
                // Calendar.add carries across hours and days, so 23:30 plus 60 minutes gives
                // 00:30; the day label still comes from the start date.
                calendar.add(Calendar.MINUTE, duration.toInt())
                val slotEndTime: String =
                    sdfm.format(calendar.time).uppercase(Locale.ROOT)
                LogEx.d("slotEndTime", "slotEndTime==$slotEndTime")
                // Yesterday and today get their localized labels before the time range; any other
                // day shows the date converted from DateFormat2 to DateFormat3.
                if (workoutDate == yesterdayDate()) {
                    if (slotEndTime.isEmpty()) {
                        itemControllerWorkOutChild.workOutDateTime.text =
                            context.resources.getString(R.string.labelYesterday) + " " + slotStartTime
                    } else {
                        itemControllerWorkOutChild.workOutDateTime.text =
                            context.resources.getString(R.string.labelYesterday) + " " + "$slotStartTime - $slotEndTime"
                    }
                } else if (workoutDate == currentDate()) {
                    if (slotEndTime.isEmpty()) {
                        itemControllerWorkOutChild.workOutDateTime.text =
                            context.resources.getString(R.string.labelToday) + " " + slotStartTime
                    } else {
                        itemControllerWorkOutChild.workOutDateTime.text =
                            context.resources.getString(R.string.labelToday) + " " + "$slotStartTime - $slotEndTime"
                    }
                } else {
                    if (slotEndTime.isEmpty()) {
                        itemControllerWorkOutChild.workOutDateTime.text = (workoutDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat3.value)) +
                                        " " + slotStartTime
                    } else {
                        itemControllerWorkOutChild.workOutDateTime.text = (workoutDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat3.value)) +
                                        " " + "$slotStartTime - $slotEndTime"
                    }
                }
            }else {
                // With no duration, the label has the same day logic but shows only the start
                // time.
                if (workoutDate == yesterdayDate()) {
                  itemControllerWorkOutChild.workOutDateTime.text =
                      context.resources.getString(R.string.labelYesterday) + " " + slotStartTime
                } else if (workoutDate == currentDate()) {
                        itemControllerWorkOutChild.workOutDateTime.text =
                            context.resources.getString(R.string.labelToday) + " " + "$slotStartTime"
                } else {
                    itemControllerWorkOutChild.workOutDateTime.text =
                        (workoutDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat3.value)) + " " + slotStartTime
                }
           }
        } else {
            LogEx.d("publishDateTime", "publishDateTime")
        }
        // In workout rows only the join button opens the detail screen, with the content ID and
        // MoreTitle.Videos, the same extras a video card sends.
        setOnSingleClickListener(itemControllerWorkOutChild.layoutJoinLiveBtn)
        {
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("cmsArticleId", contentAddedInfo.contentID)
            intent.putExtra("fromScreen", MoreTitle.Videos.value)
            cmsMyListActivity.launch(intent)
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * The returned lambda runs at click time, so it reads the completed and progress lists as they
     * are then, not as they were at bind; the cast throws ClassCastException unless the adapter's
     * Activity is a FragmentActivity.
     */
    @Throws(ParseException::class)
    // The more icon opens the My List sheet for the item, with its completion and progress, and
    // the sheet reports its actions to recyclerListener.
    private fun VerticalMoreClick(itemName: ContentAddedInfo, adapter: CMSMyListAdapter): () -> Unit = {
        adapter.isCompletedMatchedItem = contentCompletedArrayList.any { it.contentID == itemName.contentID }
        adapter.contentProgressInfo = contentProgressList.find { it.contentID == itemName.contentID }
        val sheet = MyListBottomSheetDialogFragment.newInstanceForMyList(
            itemName, recyclerListener, adapter.isCompletedMatchedItem, adapter.contentProgressInfo
        )
        adapter.myListBottomSheetsDialogFragment = sheet
        sheet.show((context as FragmentActivity).supportFragmentManager, sheet.tag)
    }

    /**
     * Workout rows reuse the content-row handler, so both row kinds open the same sheet with the
     * same completion and progress lookups.
     */
    private fun WorkoutVerticalMoreClick(itemName: ContentAddedInfo, adapter: CMSMyListAdapter): () -> Unit =
        VerticalMoreClick(itemName, adapter)

    private fun convertContentfulDate(publishDateTime: String): String {
        // This parse ignores any trailing offset, as the parser in setWorkOutVideoView does,
        // so both produce matching wall-clock times.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        val displayFormat = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US)
        // Throws ParseException when the text does not match the pattern, which then reaches
        // onBindViewHolder.
        val date = sdf.parse(publishDateTime)
        return displayFormat.format(date)
    }

    companion object Companion {
        /**
         * A log tag constant named after the class.
         */
        const val TAG = "CMSMyListAdapter"
    }

}
