/*
 * Shows the detail screen for one video block item: cover image, title, date and duration, coach,
 * athlete and sport chips, a markdown description, an equipment grid, a start button and a my-list
 * toggle. The item comes either serialized in the launching intent or, when an id extra is
 * present, from viewModel.getFeeds through onDataSourceLiveData. Both paths draw the header first
 * and then request the content status. The body is built by setupUI only after that status
 * arrives, or after certain getContentStatus errors. The list toggle posts updateContent and flips
 * its icon when updateContentLiveData fires, while back navigation reports the final list state to
 * the caller.
 */
package com.solvilin.client.view.activity.block

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.android.MarkyMarkAndroid
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityBlockVideoDetailBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.cms.ContentStatus
import com.solvilin.client.view.adapters.block.BlockEquipmentSportsRowAdapter
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockVideoDetailViewModel

/**
 * State here is shared between the LiveData observers and the click listeners, and all of it is
 * read and written on the main thread through LiveData observers and view callbacks.
 */
class BlockVideoDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBlockVideoDetailBinding
    private lateinit var viewModel: BlockVideoDetailViewModel
    /**
     * Set from the intent, or replaced by renderDataSource when fetched by id; setupUI and
     * postUpdateContentApiCall do nothing while it is null.
     */
    private var newsItem: BlockArticleInfo? = null
    /**
     * Compared with BlockFeature values in coachAndAthleteView; with the empty default no sport
     * chip or sport row is shown.
     */
    var fragmentType = ""
    var videoUrl = ""
    /**
     * Mirrors the server's added flag and is read only by addToListClick, so it must be set before
     * setupUI runs.
     */
    private var isButtonAdded = false
    /**
     * Becomes true on the first list tap and stays true; backPressed only reports a result when it
     * is set.
     */
    private var isAddToListClicked = false
    /**
     * Holds ContentStatus.Added.value or Removed.value once addToListClick has run, and is empty
     * before that.
     */
    private var contentStatus = ""
    var isArticleCompleted = false
    /**
     * A non-empty id selects the fetch-by-id path in setUpCall over the serialized item.
     */
    private var articleID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because it only reads intent extras, which are already
        // attached; setUpCall later depends on the values it stores.
        setupIntent()
        super.onCreate(savedInstanceState)
        binding = ActivityBlockVideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
        // The action bar is hidden and its title cleared, so navigation relies on backButton and
        // the home menu item.
        supportActionBar?.hide()

        binding.backButton.setOnSingleClickListener {
            onBackPressed()
        }
        // setupViewModel must come first: setUpCall touches the lateinit viewModel, which would
        // throw UninitializedPropertyAccessException, and the observers must exist to receive the
        // results.
        setupViewModel()
        setUpCall()
    }

    private fun setupIntent() {
        // The cast throws ClassCastException if the extra is serializable but not a
        // BlockArticleInfo.
        intent.getSerializableExtra("blockArticleInfo")?.let {
            newsItem = it as BlockArticleInfo
        }
        intent.getStringExtra("fragmentType")?.let {
            fragmentType = it
        }
        intent.getStringExtra("blockArticleId")?.let {
            articleID = it
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(
                application
            )
        )[BlockVideoDetailViewModel::class.java]
        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        viewModel.updateContentLiveData.observe(this, renderUpdateContent)
        viewModel.contentStatusInfoLiveData.observe(this, renderContentStatusInfo)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Receives the getFeeds result and repeats setUpCall's serialized-item path on it: header
     * first, then the status request keyed by entryID.
     */
    private val renderDataSource = Observer<BlockArticleInfo> { newsItem ->
        if (newsItem != null) {
            this.newsItem = newsItem
            newsItem?.let {
                setHeaderView(it)
                // When offline only a toast is shown and no status is requested, so setupUI never
                // runs and the screen keeps just the header image.
                val isConneting = MethodHelper.isConnectingToInternet()
                if (isConneting) {
                    it.entryID?.let { entryID ->
                        viewModel.getContentStatus(entryID)
                    }
                } else {
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * With no id and no serialized item nothing is requested and the screen stays empty.
     */
    private fun setUpCall() {
        if (articleID.isNotEmpty()) {
            viewModel.getFeeds(this, articleID)
        } else {
            newsItem?.let {
                setHeaderView(it)
                val isConneting = MethodHelper.isConnectingToInternet()
                if (isConneting) {
                    it.entryID?.let { entryID ->
                        viewModel.getContentStatus(entryID)
                    }
                } else {
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * A successful status drives the whole body: completion and added flags are stored before
     * setupUI, so addToListClick sees the server's value.
     */
    private val renderContentStatusInfo = Observer<ContentStatusInfo> {
        it?.let {
            LogEx.d(TAG, "ContentStatus $it")
            isArticleCompleted = it.completed
            LogEx.d(TAG, "ContentStatus $isArticleCompleted")
            updateContentSuccessButtonAction(it)
            setupUI()
        }
    }

    private fun updateContentSuccessButtonAction(contentStatus: ContentStatusInfo) {
        isButtonAdded = contentStatus.added
    }

    /**
     * The payload is only logged. The icon flips from the previous local state, so Removed becomes
     * Added with the green selected icon, and anything else, including the empty initial value,
     * becomes Removed with the white icon.
     */
    private val renderUpdateContent = Observer<String> {
        if (it != null) {
            LogEx.d(TAG, it)
        }
        if (contentStatus == ContentStatus.Removed.value) {
            contentStatus = ContentStatus.Added.value
            binding.blockMyList.setImageResource(R.drawable.ic_block_mylist_select_icon)
            binding.blockMyList.setColorFilter(getColorCompat(R.color.blockGreen))
        } else {
            contentStatus = ContentStatus.Removed.value
            binding.blockMyList.setImageResource(R.drawable.ic_block_mylist_icon)
            binding.blockMyList.setColorFilter(getColorCompat(R.color.white))
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while a request runs, so taps
     * cannot queue a second request. A true value that is never followed by false would leave the
     * screen untouchable.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.ic_block_loader).into(binding.progressBar)
            // block touches while loading
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            // allow touches again
            this.window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * Only getFeeds errors replace the content with the no-data layout. Most getContentStatus
     * errors still call setupUI, so the body appears with isButtonAdded left unchanged, which is
     * false unless a status arrived earlier.
     */
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal index into values(), so any number outside 0 until
        // values().size throws ArrayIndexOutOfBoundsException.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.ServerError -> {
                LogEx.d(TAG, it.msg)
                if (it.apiType == "getContentStatus") {
                    setupUI()
                }
            }
            // For anything other than getFeeds, a no-data reply is treated as "not in the list":
            // the added flag is cleared before the body is built.
            NetworkErrorType.NoDataMessage -> {
                if (it.apiType == "getFeeds") {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                    binding.startLayout.visibility = View.GONE
                    binding.noDataSubTitle.text = resources.getString(R.string.noDataFound)
                } else {
                    LogEx.d(TAG, it.msg)
                    isButtonAdded = false
                    setupUI()
                }
            }
            NetworkErrorType.NoInternetMessage -> {
                if (it.apiType == "getFeeds") {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                    binding.startLayout.visibility = View.GONE
                    binding.noDataSubTitle.text = resources.getString(R.string.noInternetLongText)
                }
                if (it.apiType == "getContentStatus") {
                    setupUI()
                }
            }
            NetworkErrorType.LogicError -> {
                LogEx.d(TAG, it.msg)
                if (it.apiType == "getContentStatus") {
                    setupUI()
                }
            }
            NetworkErrorType.NoResponse -> {
                LogEx.d(TAG, it.msg)
                if (it.apiType == "getContentStatus") {
                    setupUI()
                }
            }
            // Here a non-getFeeds error is only logged, and setupUI is not called.
            NetworkErrorType.NoDataLayout -> {
                if (it.apiType == "getFeeds") {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                    binding.startLayout.visibility = View.GONE
                    binding.noDataSubTitle.text = resources.getString(R.string.noDataFound)
                } else {
                    LogEx.d(TAG, it.msg)
                }
            }
            // Only getFeeds is handled; for other calls this case changes nothing.
            NetworkErrorType.NoInternetLayout -> {
                if (it.apiType == "getFeeds") {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                    binding.startLayout.visibility = View.GONE
                    binding.noDataSubTitle.text = resources.getString(R.string.noInternetLongText)
                }
            }
            else -> {}
        }
    }

    /**
     * Can run more than once, once per status reply or error, and each run rebinds the views and
     * replaces the click listeners from the current newsItem.
     */
    private fun setupUI() {
        newsItem?.let {
            setTitleView(it)
            coachAndAthleteView(it)
            setDescriptionView(it)
            setEquipmentView(it)
            addToListClick(it)
            startButtonView(it)
            binding.backButton.setOnSingleClickListener {
                onBackPressed()
            }
        }
    }

    private fun startButtonView(blockArticlInfo: BlockArticleInfo) {
        binding.btnStart.setRectangleOutlinedDrawable(
            3,
            getColorCompat(R.color.blockGreen),
            getColorCompat(R.color.blockBgColor1), 75f)
        binding.btnStart.visibility = View.VISIBLE
        binding.btnStart.setOnSingleClickListener(
            BlockVideoStartClickHandler(blockArticlInfo, this)
        )
    }

    private fun setEquipmentView(videoInfo: BlockArticleInfo) {
        val equipmentsList = videoInfo.equipmentsList
        // Three columns, filled top to bottom.
        val gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.equipmentRecycleView.layoutManager = gridLayoutManager
        binding.equipmentRecycleView.itemAnimator = DefaultItemAnimator()
        // A null list leaves the adapter unset and equipmentLayout at its layout default; an empty
        // list hides the section but still attaches an empty adapter.
        equipmentsList?.let { equipments ->
            if (equipmentsList.isNotEmpty()) {
                binding.equipmentLayout.visibility = View.VISIBLE
            } else {
                binding.equipmentLayout.visibility = View.GONE
            }
            val statusRowAdapter =
                BlockEquipmentSportsRowAdapter(this, equipments, screenType = "BlockVideoDetail")
            binding.equipmentRecycleView.adapter = statusRowAdapter
        }
    }

    /**
     * Shows at most the first entry of each list. Example: with coaches [A] and athletes [], the
     * coach chip shows A and the athlete chip is made INVISIBLE. In a Game, Recovery or Technique
     * screen that chip is then reused for the first sport.
     */
    private fun coachAndAthleteView(newsItem: BlockArticleInfo) {
        binding.coachAthleteLayout.visibility = View.VISIBLE
        val coachesList = newsItem.coaches
        val athletesList = newsItem.athletes
        val sportsList = newsItem.sports

        binding.coachLayout.setRectangleOutlinedDrawable(
            0,
            getColorCompat(R.color.blockDarkGrey1),
            getColorCompat(R.color.blockDarkGrey1), 75f
        )
        binding.athleteLayout.setRectangleOutlinedDrawable(
            0,
            getColorCompat(R.color.blockDarkGrey1),
            getColorCompat(R.color.blockDarkGrey1), 75f
        )
        binding.sportLayout.setRectangleOutlinedDrawable(
            0,
            getColorCompat(R.color.blockDarkGrey1),
            getColorCompat(R.color.blockDarkGrey1), 75f
        )

        coachesList?.let {
            if (it.isNotEmpty()) {
                binding.coachLayout.visibility = View.VISIBLE
                binding.coachName.text = it[0].instructorName
                showImage(it[0].profileImage, binding.coachImage)
            }
        }

        // With no coaches, the coach chip is relabelled and shows the first athlete. If the
        // athlete list is also empty the whole row is hidden, while a null athlete list leaves it
        // as it was.
        if (coachesList?.isEmpty() == true) {
            athletesList?.let {
                if (it.isNotEmpty()) {
                    binding.coachLayout.visibility = View.VISIBLE
                    binding.coachText.text = resources.getString(R.string.lableAthlete)
                    binding.coachName.text =
                        athletesList[0].instructorName
                    showImage(athletesList[0].profileImage, binding.coachImage)
                } else {
                    binding.coachAthleteLayout.visibility = View.GONE
                }
            }
        } else if (coachesList != null) {
            athletesList?.let {
                if (it.isNotEmpty()) {
                    binding.athleteLayout.visibility = View.VISIBLE
                    binding.athleteName.text = athletesList[0].instructorName
                    showImage(athletesList[0].profileImage, binding.athleteImage)
                } else {
                    binding.athleteLayout.visibility = View.INVISIBLE
                }
            }
        }

        if (fragmentType == BlockFeature.Game.value ||
            fragmentType == BlockFeature.Recovery.value ||
            fragmentType == BlockFeature.Technique.value
        ) {
            // Exactly one of coaches and athletes has entries, so the athlete chip is free. The
            // sport goes there, with sportImageView replacing athleteImage.
            if ((coachesList?.isEmpty() == true && athletesList?.isNotEmpty() == true) ||
                (coachesList?.isNotEmpty() == true && athletesList?.isEmpty() == true)
            ) {
                sportsList?.let {
                    if (it.isNotEmpty()) {
                        binding.athleteLayout.visibility = View.VISIBLE
                        binding.athleteText.text = resources.getString(R.string.lableSports)
                        binding.athleteName.text = sportsList[0].title
                        binding.sportImageView.visibility = View.VISIBLE
                        binding.athleteImage.visibility = View.INVISIBLE
                        showImage(sportsList[0].icon, binding.sportImageView)
                    }
                }
            } else {
                // In every other case, including both lists filled, both empty or either null, the
                // sport gets its own row.
                sportsList?.let {
                    if (it.isNotEmpty()) {
                        binding.sportMainLayout.visibility = View.VISIBLE
                        binding.sportType.text = sportsList[0].title
                        showImage(sportsList[0].icon, binding.sportImage)
                    } else {
                        binding.sportMainLayout.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.sportMainLayout.visibility = View.GONE
        }
    }

    /**
     * The list icon reflects isButtonAdded. A tap asks for the opposite of the current
     * contentStatus, and the icon only changes later in renderUpdateContent, after the call
     * replies.
     */
    private fun addToListClick(videoInfo: BlockArticleInfo) {
        if (isButtonAdded) {
            contentStatus = ContentStatus.Added.value
            binding.blockMyList.setColorFilter(getColorCompat(R.color.blockGreen))
            binding.blockMyList.setImageResource(R.drawable.ic_block_mylist_select_icon)
        } else {
            contentStatus = ContentStatus.Removed.value
            binding.blockMyList.setColorFilter(getColorCompat(R.color.white))
            binding.blockMyList.setImageResource(R.drawable.ic_block_mylist_icon)
        }

        binding.blockMyList.setOnSingleClickListener {
            isAddToListClicked = true
            if (contentStatus == ContentStatus.Removed.value) {
                postUpdateContentApiCall(ContentStatus.Added.value)
            } else {
                postUpdateContentApiCall(ContentStatus.Removed.value)
            }
        }
    }

    private fun setHeaderView(newsItem: BlockArticleInfo) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges so the cover image
        // can reach the top. It is set once the item is known, on each call.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        newsItem.image?.let { image ->
            showImage(image, binding.newsCoverImage)
        }
    }

    private fun setTitleView(videoInfo: BlockArticleInfo) {
        binding.toolbar.visibility = View.VISIBLE
        binding.newsCoverImage.visibility = View.VISIBLE
        binding.nameTitle.text = videoInfo.title
        // Only the part before the first "T" is kept. It is parsed with DateFormat2 and shown in
        // two formats joined by ", ".
        if (videoInfo.createdAt.isNotEmpty() && videoInfo.createdAt.length > 0) {
            binding.dateDurationLayout.visibility = View.VISIBLE
            val createdDate = videoInfo.createdAt.split("T")[0]
            val convertedDate = createdDate.convertDate(
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat25.value
            )
            val formatedDAte = createdDate.convertDate(
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat21.value
            )
            binding.date.text = convertedDate + ", " + formatedDAte
        }
        // toInt truncates, so a duration of 12.7 shows "12 min". A zero duration leaves the
        // duration views as the layout defines them.
        if (videoInfo.duration != 0.0) {
            binding.dateDurationLayout.visibility = View.VISIBLE
            binding.duration.text = "${videoInfo.duration.toInt()} min"
            binding.view.visibility = View.VISIBLE
        }
    }

    private fun setDescriptionView(videoInfo: BlockArticleInfo) {
        binding.mMarkDownView.visibility = View.VISIBLE
        // A new renderer is built with the Contentful flavor and a Glide-backed image loader each
        // time setupUI runs.
        val markyMark = MarkyMarkAndroid.getMarkyMark(this, ContentfulFlavor(), GlideImageLoader(this))
        binding.mMarkDownView.setMarkyMark(markyMark)
        videoInfo.content?.let {
            if (TextUtils.isEmpty(it)) {
                binding.mMarkDownDescriptionLayout.visibility = View.GONE
            } else {
                binding.mMarkDownDescriptionLayout.visibility = View.VISIBLE
                val deepLink = resources.getString(R.string.deepLink)
                val deepLinkItem = deepLink.replace("https://", "app://")
                if (it.contains(resources.getString(R.string.deepLink))) {
                    val newText = it.replace(resources.getString(R.string.deepLink), deepLinkItem)
                    LogEx.d(TAG, newText)
                    binding.mMarkDownView.setMarkdown(newText)
                    binding.mMarkDownView.visibility = View.VISIBLE
                } else {
                    binding.mMarkDownView.setMarkdown(it)
                    binding.mMarkDownView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showImage(image: String?, newsCoverImage: ImageView?) {
        // The cover is sized to the full display width at 65% of it in height; for example, 1080
        // px wide gives 702 px high. That size is applied to newsCoverImage on every call,
        // whichever view is the load target.
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthInPixels: Int = displayMetrics.widthPixels
        val heightInPixels = (widthInPixels * 0.65).toInt()
        LogEx.d("widthInPixels", "widthInPixels==$widthInPixels")
        LogEx.d("heightInPixels", "heightInPixels==$heightInPixels")
        binding.newsCoverImage.layoutParams =
            ConstraintLayout.LayoutParams(widthInPixels, heightInPixels)
        // Null or empty paths load the no_img drawable. Both branches show a primary-colour
        // placeholder while loading, and a null target view makes the cast throw.
        if (TextUtils.isEmpty(image)) {
            Glide.with(this).load(R.drawable.no_img).placeholder(
                ColorDrawable(Color.parseColor(ColorHelper.primaryColor))
            ).into(newsCoverImage as ImageView)

        } else {
            Glide.with(this).load(image).placeholder(
                ColorDrawable(Color.parseColor(ColorHelper.primaryColor))
            ).listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide show its error handling on the target as usual.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    LogEx.d(TAG, "OnResourceReady")
                    // After a successful load the back button background is tinted grey80.
                    if (resource != null) {
                        binding.backButton.background.setTint(
                            ContextCompat.getColor(
                                this@BlockVideoDetailActivity,
                                R.color.grey80
                            )
                        )
                    }
                    // Returning false still lets Glide set the drawable on the target.
                    return false
                }
            }).into(newsCoverImage as ImageView)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_jwplayerview, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        backPressed()
    }

    fun backPressed() {
        // The caller gets RESULT_OK only when the list button was tapped at least once and the
        // final state is Removed; every other exit leaves the activity's default result.
        if (isAddToListClicked) {
            if (contentStatus == ContentStatus.Removed.value) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The whole newsItem goes to updateContent as JSON in contentInfo. Nothing is sent when
     * offline or when entryID is null. seekTime and videoLength are always 0 for this screen.
     */
    private fun postUpdateContentApiCall(contentStatusInfo: String) {
        val isConneting = MethodHelper.isConnectingToInternet()
        if (isConneting) {
            newsItem?.let {
                val gson = Gson()
                val feedInfo: String = gson.toJson(it)
                it.entryID?.let { entryID ->
                    viewModel.updateContent(
                        entryID,
                        contentType = ContentType.Video.value,
                        contentName = it.title.toString(),
                        contentStatus = contentStatusInfo,
                        contentImageUrl = it.image.toString(),
                        seekTime = 0,
                        contentInfo = feedInfo,
                        videoLength = 0
                    )
                }
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires. A missing result or data leaves
     * isArticleCompleted unchanged, and a missing "articleStatus" extra sets it to false.
     */
    internal val blockVideoDetailActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            val data: Intent = result?.data ?: return@registerForActivityResult
            val isCompletedStatus = data.getBooleanExtra("articleStatus", false)
            isArticleCompleted = isCompletedStatus
        }

    companion object {
        /**
         * Log tag used by the LogEx calls in this activity.
         */
        const val TAG = "BlockVideoDetailActivity"
    }
}
