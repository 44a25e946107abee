/*
 * Setup runs in a fixed order in onCreate: the intent extras are read, then the view model's
 * observers are attached, and only then is the content fetched by id or shown directly.
 * showArticle fills the screen and asks for the content's status. The status observer stores
 * contentStatusInfo, which the add, complete and start actions all read. Every update or player
 * return sets isStatusChanged and asks for the status again, and onBackPressed turns that flag
 * into the result. Errors from the status call fall back to a blank status so the buttons still
 * work.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.android.MarkyMarkAndroid
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.databinding.RecipeDetailDynamicLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.infinitecycle.presentation.common.putVideoUrl
import com.solvilin.client.infinitecycle.presentation.main.BleActivity
import com.solvilin.client.view.activity.block.VideoPlayerActivity
import com.solvilin.client.view.activity.block.VideoSource
import com.solvilin.client.view.adapters.cms.CMSListAdapter
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel

/**
 * One piece of CMS content: an article, a recipe (ingredients, directions, nutrients) or a video
 * (started or resumed in the YouTube or JW player). The user adds it to or removes it from My List,
 * and marks articles and recipes complete. The content comes whole ("newsFeedObj") or by its entry
 * id ("cmsArticleId"); "VideoList" holds the other videos shown under "More in". When the status
 * changed, the result carries requestCode 1100 so the list behind reloads it.
 */
class CMSDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCmsDetailBinding
    private lateinit var viewModel: CMSDetailViewModel
    /**
     * Set from the intent or by showArticle; while it is null, postUpdateContentApiCall and the
     * player launcher skip their work.
     */
    private var newsItem: ArticleInfo? = null
    /**
     * A non-empty id takes priority over a passed-in object, and onCreate then loads the content
     * from the server instead.
     */
    private var articleID = ""
    /**
     * MoreTitle.NoCase, the default when no "fromScreen" is passed, hides the More in section.
     */
    private var fromScreen = MoreTitle.NoCase.value
    private var videoList: ArrayList<ArticleInfo> = arrayListOf()
    /**
     * Holds the last status from the server and is null until the first reply; meanwhile it reads
     * as not added, not completed and with no seek time.
     */
    private var contentStatusInfo: ContentStatusInfo? = null
    /**
     * Once true, it stays true for the rest of the screen's life and makes onBackPressed set
     * RESULT_OK.
     */
    private var isStatusChanged = false

    /** The players report back when closed; the status is read again for the new position. */
    private val playerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any return from a player counts as a change, whatever its result code, because the
            // position or completion may have moved.
            isStatusChanged = true
            newsItem?.let { viewModel.getContentStatus(it.entryID) }
        }

    /**
     * Handed to CMSListAdapter for the More in rows; their results are ignored, so this screen's
     * status is not refreshed when one of them returns.
     */
    private val moreLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        const val TAG = "CMSDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        // The extras are read first because the branch below picks its path from articleID and
        // newsItem.
        setupIntent()
        // Replies to getArticle reach showArticle through articleLiveData, which is observed here.
        setupViewModel()
        // The header's back button goes through onBackPressed so that it also sets the result.
        binding.backButton.setOnSingleClickListener { onBackPressed() }
        // With neither extra, nothing is shown and no status is requested.
        if (articleID.isNotEmpty()) {
            viewModel.getArticle(this, articleID)
        } else {
            newsItem?.let { showArticle(it) }
        }
    }

    private fun setupIntent() {
        // getSerializableExtra returns null when the extra is absent, which leaves newsItem null.
        intent.getSerializableExtra("newsFeedObj")?.let { newsItem = it as ArticleInfo }
        articleID = intent.getStringExtra("cmsArticleId") ?: ""
        fromScreen = intent.getStringExtra("fromScreen") ?: MoreTitle.NoCase.value
        // as? only checks that the extra is an ArrayList; any other value leaves videoList empty.
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("VideoList") as? ArrayList<ArticleInfo>)?.let { videoList = it }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[CMSDetailViewModel::class.java]
        // Content fetched by id takes the same showArticle path as content passed in.
        viewModel.articleLiveData.observe(this, Observer { showArticle(it) })
        viewModel.contentStatusInfoLiveData.observe(this, renderContentStatusInfo)
        viewModel.updateContentLiveData.observe(this, renderUpdateContent)
        // Both loading flags drive the one progress bar, so whichever reports last decides its
        // visibility.
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.isArticleLoading.observe(this, isViewLoadingObserver)
        // Errors from both sources share one observer, which also supplies the fallback status.
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.articleError.observe(this, onMessageErrorObserver)
    }

    private fun showArticle(article: ArticleInfo) {
        // Content loaded by id replaces any passed-in object as the current newsItem.
        newsItem = article
        setupUI(article)
        // When offline, the status is not requested, so contentStatusInfo stays null and the
        // buttons use their defaults.
        if (MethodHelper.isConnectingToInternet()) {
            viewModel.getContentStatus(article.entryID)
        } else {
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The type-specific sections are first reset to the article layout, then only the ones the
     * content type needs are opened; the listeners read contentStatusInfo when tapped, not when
     * they are set.
     */
    private fun setupUI(article: ArticleInfo) {
        binding.nameTitle.text = article.title
        binding.subTitleLabel.text = article.categoryName
        // An empty image string loads the placeholder drawable instead.
        Glide.with(this).load(article.image.ifEmpty { R.drawable.no_img }).into(binding.newsCoverImage)
        // One renderer, set up with the Contentful flavor and Glide image loading, serves both the
        // body and the recipe directions.
        val markyMark = MarkyMarkAndroid.getMarkyMark(this, ContentfulFlavor(), GlideImageLoader(this))
        binding.mMarkDownView.setMarkyMark(markyMark)
        binding.mMarkDownRecipeView.setMarkyMark(markyMark)
        // Empty or null content hides the description block.
        if (TextUtils.isEmpty(article.content)) {
            binding.mMarkDownDescriptionLayout.visibility = View.GONE
        } else {
            binding.mMarkDownDescriptionLayout.visibility = View.VISIBLE
            binding.mMarkDownView.setMarkdown(article.content)
        }
        // By default these sections are hidden and mark-complete is shown; the branches below
        // change that for each type.
        binding.durationIntensityLayout.visibility = View.GONE
        binding.recipeLayoutView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        binding.markCompleteLayout.visibility = View.VISIBLE
        when (article.contentTypeID) {
            // Videos cannot be marked complete by hand; instead they get the start button and the
            // duration and intensity row.
            ContentfulType.ArticleType3.value -> {
                binding.contentTypeName.text = resources.getString(R.string.labelVideosContentType)
                binding.markCompleteLayout.visibility = View.GONE
                binding.btnLayout.visibility = View.VISIBLE
                binding.durationIntensityLayout.visibility = View.VISIBLE
                // A fractional duration is cut rather than rounded, e.g. 12.9 shows "12 min".
                binding.durationValue.text = "${article.duration.toInt()} min"
                binding.intensityValue.text = article.intensity
                binding.focusValue.text = article.focus
                binding.equipmentsValue.text = article.equipment
                binding.btnStart.setOnSingleClickListener { startVideo(article) }
                // Builds with bike sensors connect them to ride along with the video.
                val videoUrl = article.videoUrl.orEmpty()
                // Shown only when the build's isCyclicPower flag is true and there is a video URL;
                // otherwise btnConnect keeps its layout visibility.
                if (resources.getBoolean(R.bool.isCyclicPower) && videoUrl.isNotEmpty()) {
                    binding.btnConnect.visibility = View.VISIBLE
                    binding.btnConnect.setOnSingleClickListener {
                        startActivity(Intent(this, BleActivity::class.java).putVideoUrl(videoUrl))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                }
            }
            ContentfulType.ArticleType2.value -> {
                binding.contentTypeName.text = resources.getString(R.string.labelRecipesContentType)
                setRecipeView(article)
            }
            else -> binding.contentTypeName.text = resources.getString(R.string.labelArticlesContentType)
        }
        // A null instructor list is treated as empty, which hides the section.
        setInstructorView(article.instructorsList ?: arrayListOf())
        setMoreView(article)
        // This toggles the list state; with no status yet, added is taken as false, so the first
        // tap adds.
        binding.addToListLayout.setOnSingleClickListener {
            val added = contentStatusInfo?.added ?: false
            postUpdateContentApiCall(if (added) ContentStatus.Removed.value else ContentStatus.Added.value)
        }
        // Taps after completion do nothing, as this screen has no way to undo it.
        binding.markCompleteLayout.setOnSingleClickListener {
            if (contentStatusInfo?.completed != true) postUpdateContentApiCall(ContentStatus.Completed.value)
        }
    }

    private fun setRecipeView(article: ArticleInfo) {
        binding.recipeLayoutView.visibility = View.VISIBLE
        // The duration is truncated the same way as for videos.
        binding.recipeDurationValue.text = "${article.duration.toInt()} min"
        binding.recipeServingsValue.text = article.servings.toString()
        binding.mealTypeValue.text = article.mealType
        binding.carbsValue.text = "${article.carbs} g"
        binding.proteinValue.text = "${article.protein} g"
        binding.fatValue.text = "${article.fat} g"
        // Ingredients and nutrients are plain lines split into rows, while the directions are
        // Markdown.
        addRows(binding.ingredientsDetailView, article.ingredients)
        addRows(binding.nutrientsDetailView, article.nutrients)
        // Null directions leave the recipe Markdown view unset.
        article.directions?.let { binding.mMarkDownRecipeView.setMarkdown(it) }
        // Each tab button is paired with the section it reveals.
        val tabs = listOf(
            binding.btnIngredients to binding.ingredientsDetailView,
            binding.btnDirections to binding.directionsDetailView,
            binding.btnNutrients to binding.nutrientsDetailView
        )
        // One tab's details show at a time, the ingredients first.
        tabs.forEach { (button, details): Pair<android.widget.TextView, LinearLayout> ->
            button.setOnSingleClickListener {
                // A tap shows its own section and hides the other two, comparing the layouts with
                // ==.
                tabs.forEach { it.second.visibility = if (it.second == details) View.VISIBLE else View.GONE }
            }
        }
        tabs.forEach { it.second.visibility = if (it.second == binding.ingredientsDetailView) View.VISIBLE else View.GONE }
    }

    // Each line is "name: value" or just a name
    private fun addRows(layout: LinearLayout, lines: ArrayList<String>?) {
        // Existing rows are cleared first so that a repeated call does not append duplicates.
        layout.removeAllViews()
        lines?.forEach { line ->
            val row = RecipeDetailDynamicLayoutBinding.inflate(LayoutInflater.from(this), layout, false)
            // The split is at the first colon: "Carbs: 20 g" gives the title "Carbs" and the value
            // "20 g", and a line without a colon becomes the title with an empty value.
            row.title.text = line.substringBefore(":").trim()
            row.value.text = line.substringAfter(":", "").trim()
            layout.addView(row.root)
        }
    }

    private fun setInstructorView(instructors: ArrayList<ArticleInstructorInfo>) {
        if (instructors.isEmpty()) {
            binding.instructorViewLayout.visibility = View.GONE
            return
        }
        binding.instructorViewLayout.visibility = View.VISIBLE
        // All names go on one line separated by commas, e.g. "A, B".
        binding.tvInstructorName.text = instructors.joinToString(", ") { it.instructorName }
        // The full list goes to FeedInstructorsClickHandler for the view-more action.
        binding.tvInstructorViewMore.setOnSingleClickListener(FeedInstructorsClickHandler(instructors, this))
    }

    // The other videos of the list the user came from, under "More in"
    private fun setMoreView(article: ArticleInfo) {
        // The content on screen is left out by entryID, so with videoList [a, b, c] and b open,
        // More in shows a and c.
        val others = ArrayList(videoList.filter { it.entryID != article.entryID })
        // The section is hidden when no fromScreen was given or nothing else is left to show.
        if (fromScreen == MoreTitle.NoCase.value || others.isEmpty()) {
            binding.moreInLayout.visibility = View.GONE
            return
        }
        binding.moreInLayout.visibility = View.VISIBLE
        binding.moreInValue.text = article.categoryName
        binding.rvMoreVideosList.layoutManager = LinearLayoutManager(this)
        binding.rvMoreVideosList.adapter =
            CMSListAdapter(this, others, ContentType.Video.value, null, moreLauncher)
    }

    /**
     * JW-hosted videos (a media id) play in the JW player, YouTube links in the YouTube player,
     * other links in the YouTube screen's web view. A video in progress resumes where it stopped.
     */
    private fun startVideo(article: ArticleInfo) {
        // Only a started, unfinished video resumes: progress true, completed false and seekTime 95
        // resumes at 95, while a completed video, or one with no status, starts at 0.
        val seekTime = contentStatusInfo?.takeIf { it.progress && !it.completed }?.seekTime ?: 0
        val mediaID = article.mediaID ?: ""
        val videoUrl = article.videoUrl ?: ""
        // A non-empty mediaID takes priority over videoUrl.
        val intent = if (mediaID.isNotEmpty()) {
            Intent(this, VideoPlayerActivity::class.java).apply {
                putExtra("videoSource", VideoSource.IsCmsJwPlayer.ordinal)
                // This is the same on-demand form the Block handler builds: the media ID and the
                // JWPlayerID resource joined by a hyphen.
                putExtra("playerUrl", "https://content.jwplatform.com/videos/$mediaID-${resources.getString(R.string.JWPlayerID)}.mp4")
                putExtra("articleStatus", contentStatusInfo?.completed ?: false)
            }
        } else {
            Intent(this, YouTubePlayerActivity::class.java).apply {
                // videoId is added only when the link parses as YouTube, and the full URL is
                // always sent as well.
                youTubeId(videoUrl)?.let { putExtra("videoId", it) }
                putExtra("playerUrl", videoUrl)
            }
        }
        // Both players get the content and the seek time, and their result comes back to
        // playerLauncher.
        intent.putExtra("newsFeedObj", article)
        intent.putExtra("seekTime", seekTime)
        playerLauncher.launch(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    // The video id of a youtube.com/watch?v=, youtu.be/ or youtube.com/embed/ link
    private fun youTubeId(url: String): String? {
        // A youtu.be link with path /abc gives abc, and a youtube.com link with v=abc or path
        // /embed/abc gives abc; a string with no host, such as an empty one, gives null.
        val uri = Uri.parse(url)
        val host = uri.host ?: return null
        return when {
            // The check uses endsWith, so subdomains also match, and the last path segment is
            // taken as the id.
            host.endsWith("youtu.be") -> uri.lastPathSegment
            // The v query parameter is tried first, then the second segment of an embed path.
            host.contains("youtube.com") -> uri.getQueryParameter("v")
                ?: uri.pathSegments.takeIf { it.firstOrNull() == "embed" }?.getOrNull(1)
            else -> null
        }
    }

    /**
     * Shared by the add/remove and complete actions.
     */
    private fun postUpdateContentApiCall(contentStatus: String) {
        // Nothing can be updated before the content is known.
        val article = newsItem ?: return
        if (!MethodHelper.isConnectingToInternet()) {
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            return
        }
        // Maps Contentful type ids onto the app's content type strings; anything that is not a
        // video or recipe counts as an article.
        val contentType = when (article.contentTypeID) {
            ContentfulType.ArticleType3.value -> ContentType.Video.value
            ContentfulType.ArticleType2.value -> ContentType.Recipe.value
            else -> ContentType.Article.value
        }
        // Every status change sends back the stored seek time (0 with no status) along with the
        // whole article as JSON.
        viewModel.updateContent(
            article.entryID, contentType, article.title, contentStatus, article.image,
            contentStatusInfo?.seekTime ?: 0, MethodHelper.convertArticleInfoIntoJson(article),
            0
        )
    }

    /**
     * The status is stored first so the click handlers read the latest one, and then the three
     * buttons are relabeled.
     */
    private val renderContentStatusInfo = Observer<ContentStatusInfo> { status ->
        contentStatusInfo = status
        binding.addToListTextView.text = resources.getString(
            if (status.added) R.string.labelAddedToList else R.string.labelAddToList
        )
        binding.markCompleteTextView.text = resources.getString(
            if (status.completed) R.string.labelCompleted else R.string.labelMarkAsComplete
        )
        // Resume needs progress, no completion and a positive seek time; startVideo does not check
        // seekTime > 0, but a zero seek starts at the beginning anyway.
        binding.txtStart.text = resources.getString(
            if (status.progress && !status.completed && status.seekTime > 0) R.string.labelResume else R.string.labelStart
        )
    }

    /**
     * Every successful update sets the flag and fetches the status again so the labels follow the
     * server's new state.
     */
    private val renderUpdateContent = Observer<String> {
        LogEx.d(TAG, "updateContent $it")
        isStatusChanged = true
        newsItem?.let { article -> viewModel.getContentStatus(article.entryID) }
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
    }

    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is read as a NetworkErrorType ordinal, and the same table handles errors from
        // both observed sources.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage, NetworkErrorType.NoInternetLayout ->
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            // A missing record shows a toast only for the getFeeds call; other empty replies are
            // silent.
            NetworkErrorType.NoDataLayout -> if (it.apiType == "getFeeds") {
                Toast.makeText(this, resources.getString(R.string.recordNotFound), Toast.LENGTH_SHORT).show()
            }
            // A server error opens MethodHelper's logout dialog, and all other types are ignored.
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
            else -> Unit
        }
        // Content without a stored status is shown as new: not added, not started.
        if (it.apiType == "getContentStatus" && contentStatusInfo == null) {
            // Sending the blank status through the same observer sets contentStatusInfo and the
            // labels just as a real reply would; if a status is already held, nothing changes.
            newsItem?.let { article ->
                renderContentStatusInfo.onChanged(
                    ContentStatusInfo(article.entryID, article.contentTypeID, false, false, false, 0)
                )
            }
        }
    }

    /**
     * Both the system back and the header button come here; without a change, no result is set, so
     * the caller gets RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if (isStatusChanged) {
            // requestCode travels as an extra holding IntentsConstants.CMS_LIST_REQUEST_CODE.
            setResult(RESULT_OK, Intent().putExtra("requestCode", IntentsConstants.CMS_LIST_REQUEST_CODE))
        }
        // finish is called directly instead of super.onBackPressed, so the reverse animation set
        // next applies.
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
