/*
 * A bottom sheet that shows one saved list item (recipe, video or article) with its title, cover
 * and completion state, and offers "mark as complete" and "remove from list" actions. The factory
 * packs the item, a click callback, a completed flag and optional playback progress into the
 * fragment arguments. onCreate unpacks them into fields, and onCreateView depends on that because
 * it reads the lateinit item. onCreateView picks one setup method by content type; each sets the
 * checkbox and mark-complete row from the completed flag and wires both actions to the callback
 * followed by dismiss(). The video setup also parses the item's JSON contentInfo to show duration,
 * instructors and a progress bar.
 */
package com.solvilin.client.view.fragment.cms

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.network.ContentInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.data.response.ContentProgressInfo
import com.solvilin.client.databinding.FragmentMylistBottomSheetDialogBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.callbacks.MyListRecyclerClick
import com.solvilin.client.view.widgets.setOnSingleClickListener

class MyListBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        private const val CONTENT_PROGRESS_INFO = "contentProgressInfo"
        private const val CONTENT_COMPLETED_INFO = "contentCompletedInfo"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val SELECTED_LISTENER = "selectedListener"
        private const val CONTENT_ADDED_INFO = "contentAddedInfo"
        const val TAG = "MyListBottomSheetDialogFragment"
        /**
         * Builds the sheet with every input stored as a Serializable argument under the keys that
         * onCreate reads back; the progress value may be null.
         */
        fun newInstanceForMyList(
            contentAddedInfo: ContentAddedInfo,
            recyclerListener: MyListRecyclerClick,
            isCompletedMatchedItem : Boolean,
            contentProgressInfo: ContentProgressInfo?
        ): MyListBottomSheetDialogFragment {

            val fragment = MyListBottomSheetDialogFragment()
            val args = Bundle()
            args.putSerializable(CONTENT_ADDED_INFO, contentAddedInfo)
            args.putSerializable(SELECTED_LISTENER, recyclerListener)
            args.putSerializable(CONTENT_COMPLETED_INFO, isCompletedMatchedItem)
            args.putSerializable(CONTENT_PROGRESS_INFO, contentProgressInfo)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only in onCreate from the arguments, so the sheet must be created through
     * newInstanceForMyList or onCreateView fails on first access.
     */
    private lateinit var contentAddedInfoObj: ContentAddedInfo
    private var recyclerListener: MyListRecyclerClick? = null
    private var isCompletedMatchedItem: Boolean = false
    /**
     * Used only in the unfinished video branch, and only when its contentID equals the item's
     * contentID.
     */
    private var contentProgressObj: ContentProgressInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These casts assume every key was written by the factory; the non-null casts throw if
            // a key is missing, while the progress cast accepts null.
            contentAddedInfoObj = it.getSerializable(CONTENT_ADDED_INFO) as ContentAddedInfo
            recyclerListener = it.getSerializable(SELECTED_LISTENER) as MyListRecyclerClick
            isCompletedMatchedItem = it.getSerializable(CONTENT_COMPLETED_INFO) as Boolean
            contentProgressObj = it.getSerializable(CONTENT_PROGRESS_INFO) as ContentProgressInfo?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requires the fragment to be attached; the Activity is passed on to Glide, colour lookups
        // and string lookups in the click handlers.
        val activity = this.activity as Activity
        val binding =
            FragmentMylistBottomSheetDialogBinding.inflate(layoutInflater, container, false)

        binding.tvCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        LogEx.d("", "ContentInfo=333=" + contentAddedInfoObj.contentInfo)
        // A content type outside these three gets no per-type setup, so the checkbox and rows keep
        // their layout defaults and neither action row gets a click handler.
        when (contentAddedInfoObj.contentType) {
            ContentType.Recipe.value -> {
                setRecipeView(binding, contentAddedInfoObj, activity)
            }
            ContentType.Video.value -> {
                setVideoView(binding, contentAddedInfoObj, activity)
            }
            ContentType.Article.value -> {
                setArticleView(binding, contentAddedInfoObj, activity)
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so both hide the title.
        if(!TextUtils.isEmpty(contentAddedInfoObj.contentName)){
            binding.articleTitle.visibility = View.VISIBLE
            binding.articleTitle.text = contentAddedInfoObj.contentName
        }else{
            binding.articleTitle.visibility = View.GONE
        }

        // A URL that already contains "https:" anywhere is kept as is; otherwise the scheme is
        // prefixed, so a value starting with "//" becomes an https URL, and an empty value becomes
        // "https:", which is not empty when it reaches showImage.
        val bitmapURL = if (contentAddedInfoObj.contentImageUrl.contains("https:")) {
            contentAddedInfoObj.contentImageUrl
        } else {
            "https:".plus(contentAddedInfoObj.contentImageUrl)
        }


        showImage(binding.articleCover, bitmapURL, activity)
        binding.tvCancel.setOnSingleClickListener {
            dismiss()
        }
        return binding.root
    }

    /**
     * Maps instructors one to one onto their names, keeping list order and allowing null entries.
     */
    private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>) = instructor.mapTo(ArrayList<Any?>()) {
        it.instructorName
    }

    /**
     * Applies the same "https:" prefix rule as the cover URL to each instructor's profile image.
     */
    private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>) = instructor.mapTo(ArrayList<Any>()) {
        if (it.profileImage.contains("https:")) {
            it.profileImage
        } else {
            "https:".plus(it.profileImage)
        }
    }


    /**
     * An empty image loads a solid primary-colour drawable instead of a URL; both branches show
     * the primary colour while loading and round the corners with a 20 px radius.
     */
    private fun showImage(articleCover: ImageView, image: String, activity: Activity) {
        if (image.isEmpty()) {
            Glide.with(activity)
                .load(
                    ColorDrawable(
                        Color.parseColor(ColorHelper.primaryColor)
                    )
                )
                .placeholder(
                    ColorDrawable(
                        Color.parseColor(ColorHelper.primaryColor)
                    )
                ).transform(RoundedCorners(20))
                .into(articleCover)
        } else {
            Glide.with(activity)
                .load(image).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .transform(RoundedCorners(20))
                .into(articleCover)
        }
    }

    /**
     * Articles never show a duration or a progress bar; only the completed flag decides between
     * the checked checkbox and the mark-complete row.
     */
    private fun setArticleView(
        binding: FragmentMylistBottomSheetDialogBinding,
        contentAddedInfoObj: ContentAddedInfo,
        activity: Activity
    ) {
        binding.articleDurationLayout.visibility = GONE
        // The checkbox is display-only; user actions go through the layout rows below.
        binding.checkboxBtn.setClickable(false)
        binding.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        binding.checkboxBtn.setColorTick(ContextCompat.getColor(activity, R.color.white))

        if (isCompletedMatchedItem) {
            binding.checkboxBtn.visibility = View.VISIBLE
            binding.checkboxBtn.isChecked = true
            binding.markAsCompleteLayout.visibility = GONE
            binding.simpleProgressBar.visibility = GONE
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not shift
            // between completed and open items.
            binding.checkboxBtn.visibility = View.INVISIBLE
            binding.markAsCompleteLayout.visibility = View.VISIBLE
            binding.simpleProgressBar.visibility = GONE

        }

        // The callback receives the item plus a string resource used as the action name, and the
        // sheet closes whether or not a listener is set.
        binding.markAsCompleteLayout.setOnSingleClickListener {
            recyclerListener?.let { click ->
                click.myListRecyclerClick(contentAddedInfoObj,activity.resources.getString(R.string.labelMarkCompleteClickStatus))
            }
            dismiss()
        }
        binding.removeFromListLayout.setOnSingleClickListener {
            recyclerListener?.let { click ->
                click.myListRecyclerClick(contentAddedInfoObj,activity.resources.getString(R.string.labelRemoveListClickStatus))
            }
            dismiss()
        }
    }

    /**
     * Same completion handling as articles, plus a type badge tinted with the secondary colour.
     */
    private fun setRecipeView(
        binding: FragmentMylistBottomSheetDialogBinding,
        contentAddedInfoObj: ContentAddedInfo,
        activity: Activity
    ) {
        binding.articleDurationLayout.visibility = GONE
        binding.articleTypeLayout.visibility = View.VISIBLE
        (binding.articleTypeLayout.background as GradientDrawable).mutate()
            .run {
                // Alpha 25 of 255 makes the badge background a faint wash, roughly 10% opacity,
                // behind the fully coloured label.
                this.alpha = 25
                (this as GradientDrawable).setColor(Color.parseColor(ColorHelper.secondaryColor))
            }
        binding.articleTypeName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Index 0 is the left compound drawable; the layout must supply one, since setTint is
        // called on it directly.
        val leftDrawable = binding.articleTypeName.compoundDrawables[0]
        leftDrawable.setTint(Color.parseColor(ColorHelper.secondaryColor))

        binding.checkboxBtn.setClickable(false)
        binding.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        binding.checkboxBtn.setColorTick(ContextCompat.getColor(activity, R.color.white))
        if (isCompletedMatchedItem) {
            binding.checkboxBtn.visibility = View.VISIBLE
            binding.checkboxBtn.isChecked = true
            binding.markAsCompleteLayout.visibility = GONE
            binding.simpleProgressBar.visibility = GONE
        } else {
            binding.checkboxBtn.visibility = View.INVISIBLE
            binding.markAsCompleteLayout.visibility = View.VISIBLE
            binding.simpleProgressBar.visibility = GONE
        }

        binding.markAsCompleteLayout.setOnSingleClickListener {
            recyclerListener?.let { click ->
                click.myListRecyclerClick(contentAddedInfoObj,activity.resources.getString(R.string.labelMarkCompleteClickStatus))
            }
            dismiss()
        }
        binding.removeFromListLayout.setOnSingleClickListener {
            recyclerListener?.let { click ->
                click.myListRecyclerClick(contentAddedInfoObj,activity.resources.getString(R.string.labelRemoveListClickStatus))
            }
            dismiss()
        }
    }

    /**
     * Video setup runs in two passes: the first fills duration and instructors from the parsed
     * contentInfo, the second sets completion and progress state and parses the same JSON again.
     */
    private fun setVideoView(
        binding: FragmentMylistBottomSheetDialogBinding,
        contentAddedInfoObj: ContentAddedInfo,
        activity: Activity
    ) {

        // contentInfo is a JSON string; Gson throws on malformed text, and a null or empty string
        // skips this whole block.
        contentAddedInfoObj.contentInfo?.let { contentInfo ->
            if (contentInfo.isNotEmpty()) {
                val gson = Gson()
                val type = object : TypeToken<ContentInfo>() {}.type
                val cmsArticleContentInfo: ContentInfo =
                    gson.fromJson(contentInfo, type)
                cmsArticleContentInfo.videoUrl?.let { videoUrl ->
                    if (videoUrl.isNotEmpty()) {
                        // Any video URL containing "vimeo" hides the mark-complete row, whatever
                        // the completed flag.
                        if (videoUrl.contains("vimeo")) {
                            binding.markAsCompleteLayout.visibility = GONE
                        }

                    }

                }
                // The duration is converted with toInt(); zero hides the duration row, while 15
                // shows "15 min".
                if (cmsArticleContentInfo.duration.toInt() == 0) {
                    binding.articleDurationLayout.visibility = GONE
                } else {
                    binding.articleDurationLayout.visibility = View.VISIBLE
                    binding.articleTimeDuration.text =
                        (cmsArticleContentInfo.duration.toInt().toString() + " min")
                }
                cmsArticleContentInfo.instructor?.let { instr ->
                    if (instr.isNotEmpty()) {
                        val instructorsName =
                            setInstructorName(cmsArticleContentInfo.instructor)
                        if (instructorsName.size != 0) {
                            binding.multipleUsersLayout.visibility = View.VISIBLE
                            // Four names give "A, B and 2 more", two give "A and B", one gives
                            // "A"; only the first two names are ever spelled out.
                            when {
                                instructorsName.size > 2 -> {
                                    binding.tvInstructorName.text =
                                        instructorsName[0].toString() + ", " + instructorsName[1].toString() + " and " + (instructorsName.size - 2) + " more"
                                }
                                instructorsName.size == 2 -> {
                                    binding.tvInstructorName.text =
                                        instructorsName[0].toString() + " and " + instructorsName[1].toString()
                                }
                                instructorsName.size == 1 -> {
                                    binding.tvInstructorName.text = instructorsName[0].toString()
                                }
                            }

                        } else
                            binding.multipleUsersLayout.visibility = View.GONE

                        // Fills the avatar stack with the instructors' normalized profile URLs and
                        // then applies its display settings; the stack is configured only when the
                        // instructor list is non-empty.
                        binding.stackImageView.setImageLists(
                            setImageResources(cmsArticleContentInfo.instructor)
                        )
                        binding.stackImageView.setMaxVisibleImage(2)
                        binding.stackImageView.setImageGap(-10)
                        binding.stackImageView.setImageDimen(20)
                        binding.stackImageView.setImageBorderWidth(1)
                        binding.stackImageView.setImageBorderColor(R.color.white)
                        binding.stackImageView.setImageLoaderVisibility(false)
                        binding.stackImageView.setImageLoaderDimen(16)
                        binding.stackImageView.setImageLoaderColor(R.color.white)
                        binding.stackImageView.setImagePHVisibility(true)
                        binding.stackImageView.setImagePHDimen(24)
                        binding.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable)
                        binding.stackImageView.setImageBackgroundColor(R.color.grey12)
                        binding.stackImageView.setCountDimen(20)
                        binding.stackImageView.setCountBorderColor(R.color.white)
                        binding.stackImageView.setCountViewPosition(2)
                        binding.stackImageView.setCountBorderWidth(1)
                        binding.stackImageView.setCountBgColor(R.color.grey40)
                        binding.stackImageView.setCountTextSize(12)
                        binding.stackImageView.setCountTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        binding.stackImageView.setCountTextFont(R.font.averta_regular)
                        binding.stackImageView.setCountImageDimen(12)
                        binding.stackImageView.setCountImageInsteadOfText(false)
                        binding.stackImageView.setOverlapType(4)
                    }

                }
            }
        }

        // This runs for every video, whether or not contentInfo parsed, so the checkbox styling
        // never depends on the JSON.
        binding.checkboxBtn.setClickable(false)
        binding.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        binding.checkboxBtn.setColorTick(ContextCompat.getColor(activity, R.color.white))

        // A completed video shows a full bar, 100 of 100, in the secondary colour instead of the
        // mark-complete row.
        if (isCompletedMatchedItem) {
            binding.checkboxBtn.visibility = View.VISIBLE
            binding.checkboxBtn.isChecked = true
            binding.markAsCompleteLayout.visibility = View.GONE
            binding.simpleProgressBar.visibility = View.VISIBLE
            binding.simpleProgressBar.max = 100
            binding.simpleProgressBar.progress = 100
            binding.simpleProgressBar.progressTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
            binding.simpleProgressBar.indeterminateTintList =
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.white))

            // For completed Vimeo videos the checkbox is also hidden and unchecked, so only the
            // full progress bar marks completion.
            contentAddedInfoObj.contentInfo?.let { contentInfo ->
                if (contentInfo.isNotEmpty()) {
                    val gson = Gson()
                    val type = object : TypeToken<ContentInfo>() {}.type
                    val cmsArticleContentInfo: ContentInfo =
                        gson.fromJson(contentInfo, type)
                    cmsArticleContentInfo.videoUrl?.let { videoUrl ->
                        if (videoUrl.isNotEmpty()) {
                            if (videoUrl.contains("vimeo")) {
                                binding.markAsCompleteLayout.visibility = GONE
                                binding.checkboxBtn.visibility = View.GONE
                                binding.checkboxBtn.isChecked = false
                            }

                        }

                    }
                }
            }

        } else {
            // Open videos start with the bar hidden; it is shown below only when matching progress
            // data exists.
            binding.checkboxBtn.visibility = View.INVISIBLE
            binding.simpleProgressBar.visibility = View.GONE

            // Null or empty contentInfo shows the mark-complete row; a non-Vimeo URL shows it; an
            // empty or null URL leaves the row as the first pass set it.
            val contentInfo = contentAddedInfoObj.contentInfo
            if (!contentInfo.isNullOrEmpty()) {
                val gson = Gson()
                val type = object : TypeToken<ContentInfo>() {}.type
                val cmsArticleContentInfo: ContentInfo =
                    gson.fromJson(contentInfo, type)
                cmsArticleContentInfo.videoUrl?.let { videoUrl ->
                    if (videoUrl.isNotEmpty()) {
                        if (videoUrl.contains("vimeo")) {
                            binding.markAsCompleteLayout.visibility = GONE
                        }else{
                            binding.markAsCompleteLayout.visibility = View.VISIBLE

                        }

                    }

                }
            } else {
                binding.markAsCompleteLayout.visibility = View.VISIBLE
            }
            // Progress belongs to this item only when the IDs match, so progress passed in for a
            // different item is ignored.
            contentProgressObj?.let { contentProgress ->
                if (contentProgress.contentID == contentAddedInfoObj.contentID) {
                    binding.simpleProgressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    binding.simpleProgressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(activity,R.color.progressBarIndeterminateColor))
                    val videoLength = contentProgress.videoLength
                    val seekTime = contentProgress.seekTime
                    // Both values must be positive; with length 300 and seek time 120 the bar is
                    // 40% filled, since max is the video length and progress the seek time.
                    if (videoLength > 0 && seekTime > 0) {
                        binding.simpleProgressBar.visibility = View.VISIBLE
                        binding.simpleProgressBar.max = videoLength
                        binding.simpleProgressBar.progress = seekTime
                    } else {
                        binding.simpleProgressBar.visibility = GONE
                    }
                }
            }
        }

        // Registered after all visibility changes, so a row hidden above still carries a handler
        // but cannot be tapped while GONE.
        binding.markAsCompleteLayout.setOnSingleClickListener {
            recyclerListener?.let { click ->
                click.myListRecyclerClick(contentAddedInfoObj,activity.resources.getString(R.string.labelMarkCompleteClickStatus))
            }
            dismiss()
        }
        binding.removeFromListLayout.setOnSingleClickListener {
            recyclerListener?.let { click ->
                click.myListRecyclerClick(contentAddedInfoObj,activity.resources.getString(R.string.labelRemoveListClickStatus))
            }
            dismiss()
        }
    }

    /**
     * Sheet behaviour is adjusted in the show listener because the sheet view only has a measured
     * height once the dialog is showing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // Back presses and outside touches no longer close the sheet; only Cancel or one of
            // the action rows dismisses it.
            bottomSheetDialog.setCancelable(false)

            // design_bottom_sheet is the Material library's container id for the sheet content
            // inside BottomSheetDialog.
            val sheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

            sheet?.let {
                val behavior = BottomSheetBehavior.from(sheet)
                // Stops the user from dragging the sheet down to hide it, matching the
                // non-cancelable dialog.
                behavior.isHideable = false
                // Setting the peek height to the sheet's full measured height makes the collapsed
                // state show the whole sheet.
                bottomSheetDialog.behavior.peekHeight = sheet.height

                // Requests a new layout from the sheet's container so the new peek height takes
                // effect on this showing.
                sheet.parent.parent.requestLayout()
            }

        }
        // Applied here, outside the show listener, so the window animation is in place before the
        // dialog appears.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

}
