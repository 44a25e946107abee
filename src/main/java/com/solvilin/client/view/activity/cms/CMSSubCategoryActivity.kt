/*
 * Shows a content sub-category screen with a cover image, a title, a description that can be
 * expanded, and an article list sorted by title. Small sub-categories (fewer than 100 articles)
 * are drawn straight from intent extras. Deeplinks and larger sub-categories go through
 * CMSSubCategoryViewModel, whose LiveData observers render the detail, the feed list, the loading
 * state and any errors. A deeplink first fetches the detail, and only an unlocked result then
 * triggers the feed request. Large lists are kept whole in a master list and revealed 20 items at
 * a time whenever the scroll view reaches its bottom.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SubCategoryInfo
import com.solvilin.client.databinding.ActivityCmsSubCategoryBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.adapters.cms.CMSSubCategoryListAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSSubCategoryViewModel
import androidx.appcompat.app.AppCompatActivity

/**
 * Shared state is filled by setupIntent and then read by setupViewModel, setupUI, the observers
 * and loadMore, so onCreate must parse the extras first.
 */
class CMSSubCategoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCmsSubCategoryBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: CMSSubCategoryViewModel
    /**
     * Tag list restored from the "tags" preference as JSON. It is passed to getFeeds on the
     * deeplink path and stays empty when the preference is missing or blank.
     */
    private lateinit var tags: ArrayList<String>
    /**
     * Package names taken from the intent extra. The large non-deeplink request in setupUI uses a
     * same-named local list read from preferences instead.
     */
    private lateinit var cmsActivePackageNames: ArrayList<String>
    /**
     * Full title-sorted article list, used only in paginated mode (100 or more articles). It stays
     * empty otherwise, so loadMore then finds nothing to reveal.
     */
    private var masterSortedSubCatArticlesList = ArrayList<ArticleInfo>()
    /**
     * The visible slice of the master list. In paginated mode the adapter is built on this list,
     * so loadMore edits it in place and notifies the adapter.
     */
    private var subCatArticles = ArrayList<ArticleInfo>()
    private var subCategoryId: String = ""
    /**
     * Article count supplied by the caller. The threshold of 100 decides whether the list comes
     * from the intent or from the view model, and whether it is paginated.
     */
    private var subCatArticleCount = 0
    private var isFromDeeplink = false
    private var sortedContentTypeArray: ArrayList<String>? = null
    private lateinit var cmsSubCategoryListAdapter: CMSSubCategoryListAdapter
    /**
     * True while the description is collapsed. The readMore click handler uses it to toggle
     * between 4 lines and unlimited lines.
     */
    private var readMoreFlag = true

    //Sub-category data
    private var subCategoryInfoData: SubCategoryInfo? = null
    /**
     * Articles passed in the intent. Only used when subCatArticleCount is below 100 and the screen
     * was not opened from a deeplink.
     */
    private var subCategoryArticleList = ArrayList<ArticleInfo>()

    //Pagination
    private var visibleArticle = 20

    /**
     * Binding the no-internet layout to the same root works because that layout's views are part
     * of this screen's hierarchy. The setup order matters: setupViewModel and setupUI branch on
     * fields that setupIntent fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCmsSubCategoryBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()
    }

    /**
     * Each JSON extra is decoded with Gson only when present, so missing extras leave the empty
     * defaults assigned here. Example: with no "cmsSubCategoryId" extra, subCategoryId stays an
     * empty string.
     */
    private fun setupIntent() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val packageNamesListString: String? = prefs.getString("tags", null)
        tags = ArrayList()
        val type = object : TypeToken<ArrayList<String>>() {}.type
        // A null or empty preference string keeps tags as an empty list rather than handing Gson
        // blank input.
        if (packageNamesListString != null && packageNamesListString.isNotEmpty()) {
            tags = Gson().fromJson(packageNamesListString, type)
        }

        cmsActivePackageNames = ArrayList()
        val cmsActivePackageNamesListString = intent.getStringExtra("cmsActivePackageNamesListString")
        if (cmsActivePackageNamesListString != null) {
            val activePackageNamesType = object : TypeToken<ArrayList<String>>() {}.type
            cmsActivePackageNames = Gson().fromJson(cmsActivePackageNamesListString, activePackageNamesType)
        }

        val cmsSubCategoryIdString = intent.getStringExtra("cmsSubCategoryId")
        if (cmsSubCategoryIdString != null) {
            subCategoryId = cmsSubCategoryIdString
        }

        // The default of 0 keeps a launch without this extra in the small-list path.
        subCatArticleCount = intent.getIntExtra("subCategoryArticlesCount", 0)

        isFromDeeplink = intent.getBooleanExtra("isFromDeeplink", false)

        sortedContentTypeArray = ArrayList()
        val newsContentTypeArrayString = intent.getStringExtra("newsContentTypeArray")
        if (newsContentTypeArrayString != null) {
            val contentTypesType = object : TypeToken<ArrayList<String>>() {}.type
            sortedContentTypeArray =
                Gson().fromJson<ArrayList<String>>(newsContentTypeArrayString, contentTypesType) as ArrayList<String>
        }

        val subCategoryObjectString = intent.getStringExtra("subCategoryObj")
        if (subCategoryObjectString != null) {
            val subCategoryType = object : TypeToken<SubCategoryInfo>() {}.type
            subCategoryInfoData =
                Gson().fromJson<SubCategoryInfo>(subCategoryObjectString, subCategoryType) as SubCategoryInfo
        }

        subCategoryArticleList = ArrayList()
        val subCategoryArticlesListString = intent.getStringExtra("subCategoryArticlesList")
        if (subCategoryArticlesListString != null) {
            val articleListType = object : TypeToken<ArrayList<ArticleInfo>>() {}.type
            subCategoryArticleList = Gson().fromJson(subCategoryArticlesListString, articleListType)
        }
    }

    // The view model is only needed when data has to be fetched (deeplink or large sub-categories)
    private fun setupViewModel() {
        // Both branches register the same four observers. When neither condition holds, viewModel
        // stays uninitialized, so every later use of it is guarded by the same isFromDeeplink or
        // count >= 100 check.
        if (isFromDeeplink) {
            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(application)
            ).get(CMSSubCategoryViewModel::class.java)
            viewModel.onDataSourceArticleDetailLiveData.observe(
                this,
                renderSubCategoryDetailData
            )
            viewModel.onDataSourceLiveData.observe(this, renderDataSourceListData)
            viewModel.isViewLoading.observe(this, isViewLoadingObserver)
            viewModel.onMessageError.observe(this, onMessageErrorObserver)
        } else {
            if (subCatArticleCount >= 100) {
                viewModel = ViewModelProvider(
                    this,
                    MyViewModelFactory(application)
                ).get(CMSSubCategoryViewModel::class.java)
                viewModel.onDataSourceArticleDetailLiveData.observe(
                    this,
                    renderSubCategoryDetailData
                )
                viewModel.onDataSourceLiveData.observe(this, renderDataSourceListData)
                viewModel.isViewLoading.observe(this, isViewLoadingObserver)
                viewModel.onMessageError.observe(this, onMessageErrorObserver)
            }
        }
    }

    private fun setupUI() {

        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars, and statusBarColor
        // then styles the status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.toolbar.visibility = View.VISIBLE

        binding.toolBarBackLayout.visibility = View.VISIBLE
        (binding.toolBarBackLayout.background as GradientDrawable).setStroke(
            0,
            ContextCompat.getColor(this, R.color.bgColor1)
        );
        ((binding.toolBarBackLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(
            ContextCompat.getColor(this, R.color.bgColor1)
        )
        binding.backButton.setOnSingleClickListener {
            onBackPressed()
        }

        binding.readMore.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.newsCoverImage.visibility = View.VISIBLE

        // The first three characters of the read-more label are tinted grey, so the string
        // resource needs at least three characters or setSpan throws.
        val ss = SpannableString(resources.getString(R.string.labelReadMore))
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.grey64)),
            0,
            3,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        binding.readMore.setText(ss)
        // Clearing both lists lets setupUI run again from the retry button without leftover items.
        masterSortedSubCatArticlesList.clear()
        subCatArticles.clear()
        // The deeplink path leaves the header hidden here; renderSubCategoryDetailData shows it
        // once the detail arrives.
        if (!isFromDeeplink) {
            binding.headerLayout.visibility = View.VISIBLE
            binding.titleViewLayout.visibility = View.VISIBLE
            binding.spaceLayout.visibility = View.VISIBLE
            binding.recyclerViewLayout.visibility = View.VISIBLE
            subCategoryInfoData?.let { subCategoryInfo ->
                showImage(subCategoryInfo.image, binding.newsCoverImage)
                binding.nameTitle.text = subCategoryInfo.title
                GTMLogger.logEvent(
                    this@CMSSubCategoryActivity, "CMS Subcategory",
                    "view", subCategoryInfo.title
                )
                if (subCategoryInfo.description.isNotEmpty()) {
                    binding.descriptionLabelLayout.visibility = View.VISIBLE
                    binding.descriptionLabel.text = subCategoryInfo.description
                    makeTextViewResizable(
                        binding.descriptionLabel,
                        4,
                        resources.getString(R.string.labelReadMore),
                        true
                    )
                } else {
                    binding.descriptionLabelLayout.visibility = View.GONE
                }
            }

            // Small sub-categories show every intent article at once. The header count reflects
            // the list size, not subCatArticleCount, and an empty list leaves the adapter unset.
            if (subCatArticleCount < 100) {
                subCategoryArticleList.let { subCategoryArticlesList ->
                    binding.listTitle.text =
                        subCategoryArticlesList.size.toString() + resources.getString(R.string.lableItemsText)
                    if (subCategoryArticlesList.size > 0) {
                        loadSubCatArticlesList(subCategoryArticlesList)
                    }
                }
            } else {
                // Large sub-categories request the three article content types at offset 0. When
                // subCategoryInfoData or its tagsArray is null, no request is made and the list
                // stays empty.
                val sortedNewsContentTypeArray = ArrayList<String>()
                sortedNewsContentTypeArray.add(ContentfulType.ArticleType1.value)
                sortedNewsContentTypeArray.add(ContentfulType.ArticleType2.value)
                sortedNewsContentTypeArray.add(ContentfulType.ArticleType3.value)

                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                // This local variable shadows the field, so this request sends the
                // "activePackageNames" preference list (empty if missing or blank) rather than the
                // intent extra.
                var cmsActivePackageNames = ArrayList<String>()
                val packageNamesListString: String? = prefs.getString("activePackageNames", null)
                val type = object : TypeToken<ArrayList<String>>() {}.type
                if (packageNamesListString != null) {
                    if (packageNamesListString.isNotEmpty()) {
                        cmsActivePackageNames = Gson().fromJson(packageNamesListString, type)
                    }
                }

                subCategoryInfoData?.tagsArray?.let { tagsArray ->
                    subCategoryId?.let {
                        viewModel.getFeeds(
                            this,
                            sortedNewsContentTypeArray,
                            tagsArray,
                            cmsActivePackageNames,
                            0,
                            it
                        )
                    }
                }
            }
        }

        // This fires only when the scroll position equals the content height minus the viewport
        // height, which is exactly the bottom. Example: content 3000, viewport 1800, so y must be
        // 1200.
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { scrollView, x, y, oldX, oldY ->
                if (y == scrollView.getChildAt(0).measuredHeight - scrollView.measuredHeight) {
                    binding.loadMoreProgressBarLayout.visibility = View.VISIBLE
                    loadMore()
                }
            })


        // This toggle changes only maxLines and the label; it works separately from the clickable
        // span added by makeTextViewResizable.
        binding.readMore.setOnSingleClickListener {
            if (binding.readMore.visibility == View.VISIBLE) {
                if (readMoreFlag) {
                    binding.descriptionLabel.maxLines = Integer.MAX_VALUE
                    binding.readMore.text = resources.getString(R.string.labelReadLess)
                    readMoreFlag = false
                } else {
                    binding.descriptionLabel.maxLines = 4
                    binding.descriptionLabel.ellipsize = TextUtils.TruncateAt.END
                    binding.readMore.text = ss
                    readMoreFlag = true
                }
            }
        }
    }

    /**
     * After a one-second delay this reveals the next 20 items. Example with 45 items: 20 goes to
     * 40 and items 20 to 39 are appended; then 60 is capped to 45 and the whole master list
     * replaces the slice; a further call changes nothing and only hides the progress bar.
     */
    private fun loadMore() {
        Handler(Looper.getMainLooper()).postDelayed({
            // In non-paginated mode the master list is empty, so this check fails and the call
            // only hides the progress bar.
            if (visibleArticle < masterSortedSubCatArticlesList.size) {
                visibleArticle += 20
                if (visibleArticle > masterSortedSubCatArticlesList.size) {
                    visibleArticle = masterSortedSubCatArticlesList.size
                    subCatArticles.clear()
                    subCatArticles.addAll(masterSortedSubCatArticlesList)
                } else {
                    val visibleArticles = masterSortedSubCatArticlesList.subList(
                        visibleArticle - 20,
                        visibleArticle
                    ).toCollection(ArrayList())
                    subCatArticles.addAll(visibleArticles)
                }

                cmsSubCategoryListAdapter.notifyDataSetChanged()
            }
            binding.loadMoreProgressBarLayout.visibility = View.GONE
        }, 1000)
    }

    //Get Detail data
    internal fun setupCall() {
        if (isFromDeeplink) {
            subCategoryId?.let {
                viewModel.getFeedDetail(this, it, cmsActivePackageNames)
            }
        }
    }

    /**
     * A locked sub-category opens BuyPackageActivity with its tags and leaves this screen without
     * content. An unlocked one fills the header the same way setupUI does and then requests the
     * feeds at offset 0.
     */
    private val renderSubCategoryDetailData =
        androidx.lifecycle.Observer<SubCategoryInfo> { subCategoryInfo ->
            subCategoryInfoData = subCategoryInfo
            if (subCategoryInfoData!!.isLocked) {
                val tagsArray = subCategoryInfoData!!.tagsArray
                val buyPkgScreen = Intent(this@CMSSubCategoryActivity, BuyPackageActivity::class.java)
                buyPkgScreen.putExtra("tagsArray", tagsArray)
                startActivity(buyPkgScreen)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                binding.headerLayout.visibility = View.VISIBLE
                binding.titleViewLayout.visibility = View.VISIBLE
                binding.spaceLayout.visibility = View.VISIBLE
                binding.recyclerViewLayout.visibility = View.VISIBLE
                subCategoryInfoData?.let { cmsDetailInfoData ->
                    showImage(cmsDetailInfoData.image, binding.newsCoverImage)
                    binding.nameTitle.text = cmsDetailInfoData.title
                    GTMLogger.logEvent(
                        this@CMSSubCategoryActivity, "CMS Subcategory",
                        "view", cmsDetailInfoData.title
                    )
                    if (cmsDetailInfoData.description.isNotEmpty()) {
                        binding.descriptionLabelLayout.visibility = View.VISIBLE
                        binding.descriptionLabel.text = cmsDetailInfoData.description
                        makeTextViewResizable(
                            binding.descriptionLabel,
                            4,
                            resources.getString(R.string.labelReadMore),
                            true
                        )
                    } else {
                        binding.descriptionLabelLayout.visibility = View.GONE
                    }
                }

                LogEx.d("ContentTypes ", sortedContentTypeArray.toString())

                // The deeplink feed request uses the content types from the "newsContentTypeArray"
                // extra and the tags from preferences, unlike the fixed types and category tags
                // used in setupUI.
                sortedContentTypeArray?.let {
                    subCategoryId?.let {
                        viewModel.getFeeds(
                            this,
                            sortedContentTypeArray!!,
                            tags,
                            cmsActivePackageNames,
                            0,
                            it
                        )
                    }
                }
            }
        }

    /**
     * The untouched text is saved in the view's tag once, so later collapse and expand cycles can
     * restore it. Truncation waits for the next global layout because lineCount and layout are
     * only valid after measuring, and the listener removes itself so it runs once per call.
     */
    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText: String,
        viewMore: Boolean
    ) {

        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Cut the text after maxLine lines and append the clickable expand text
                if (maxLine > 0 && tv.lineCount > maxLine) {
                    val lineEndIndex = tv.layout.getLineEnd(maxLine - 1)
                    // The cut leaves room for a space plus the expand text at the end of the last
                    // allowed line. Example: line end 200 and a 9-character label gives index 190;
                    // the result never goes below 0.
                    val endIndex = (lineEndIndex - expandText.length - 1).coerceAtLeast(0)
                    val text = tv.text.subSequence(0, endIndex).toString() + " " + expandText
                    tv.text = text
                    // LinkMovementMethod is needed for the ClickableSpan set below to receive
                    // taps.
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    tv.setText(
                        addClickablePartTextViewResizable(
                            SpannableString(text),
                            tv,
                            maxLine,
                            expandText,
                            viewMore
                        ),
                        TextView.BufferType.SPANNABLE
                    )
                }
            }
        })

    }

    /**
     * The label is made clickable at its first occurrence in the text, and the result is returned
     * unchanged if the label is absent. On tap, the full text is restored from the tag and the
     * view is re-run either fully expanded (-1 lines) or collapsed to 4 lines, depending on
     * viewMore.
     */
    internal fun addClickablePartTextViewResizable(
        strSpanned: Spanned, tv: TextView,
        maxLine: Int, spanableText: String, viewMore: Boolean
    ): SpannableStringBuilder {
        val str = strSpanned.toString()
        val ssb = SpannableStringBuilder(strSpanned)

        if (str.contains(spanableText)) {
            val linkColor = Color.parseColor(ColorHelper.secondaryColor)

            val clickableSpan = object : ClickableSpan() {

                override fun updateDrawState(ds: TextPaint) {
                    // The link is drawn in the secondary colour without an underline.
                    ds.isUnderlineText = false
                    ds.color = linkColor
                }

                override fun onClick(widget: View) {
                    tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                    tv.invalidate()
                    if (viewMore) {
                        makeTextViewResizable(tv, -1, resources.getString(R.string.labelReadLess), false)
                    } else {
                        makeTextViewResizable(tv, 4, resources.getString(R.string.labelReadMore), true)
                    }
                }
            }

            ssb.setSpan(
                clickableSpan,
                str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length, 0
            )

        }
        return ssb

    }

    /**
     * Shared by both view-model paths. The count label shows the size of the list that arrived,
     * and an empty list leaves the current adapter as it is.
     */
    private val renderDataSourceListData = Observer<ArrayList<ArticleInfo>> { cmsMessageInfoArray ->
        cmsMessageInfoArray?.let { subCatArticlesList ->
            binding.listTitle.text =
                subCatArticlesList.size.toString() + resources.getString(R.string.lableItemsText)
            if (subCatArticlesList.size > 0) {
                loadSubCatArticlesList(subCatArticlesList)
            }
        }
    }

    /**
     * Articles are sorted by title in both modes. Below 100, the adapter gets the whole sorted
     * list. At 100 or more, the first slice runs from visibleArticle - 20 to at most the list
     * size. Example: 20 with 12 items gives items 0 to 11.
     */
    private fun loadSubCatArticlesList(subCatArticlesList: ArrayList<ArticleInfo>) {
        val sortedSubCatArticlesList =
            subCatArticlesList.sortedBy { it.title }
                .toCollection(ArrayList())

        if (subCatArticleCount < 100) {
            val mLayoutManager = LinearLayoutManager(this)
            binding.rvSubCatArticleList.layoutManager = mLayoutManager
            binding.rvSubCatArticleList.itemAnimator = DefaultItemAnimator()
            cmsSubCategoryListAdapter =
                CMSSubCategoryListAdapter(
                    this@CMSSubCategoryActivity,
                    sortedSubCatArticlesList
                )
            binding.rvSubCatArticleList.adapter = cmsSubCategoryListAdapter
        } else {
            masterSortedSubCatArticlesList.clear()
            masterSortedSubCatArticlesList.addAll(sortedSubCatArticlesList)
            val visibleSubArticles = masterSortedSubCatArticlesList.subList(
                visibleArticle - 20,
                minOf(visibleArticle, masterSortedSubCatArticlesList.size)
            ).toCollection(ArrayList())
            subCatArticles.clear()
            subCatArticles.addAll(visibleSubArticles)

            val mLayoutManager = LinearLayoutManager(this)
            binding.rvSubCatArticleList.layoutManager = mLayoutManager
            binding.rvSubCatArticleList.itemAnimator = DefaultItemAnimator()
            cmsSubCategoryListAdapter =
                CMSSubCategoryListAdapter(this@CMSSubCategoryActivity, subCatArticles)
            binding.rvSubCatArticleList.adapter = cmsSubCategoryListAdapter
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window while loading, and the flag is cleared
     * when loading ends.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("CMSCategoryListActivity", "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            this@CMSSubCategoryActivity.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            this@CMSSubCategoryActivity.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * errorType is used as an ordinal into NetworkErrorType, so it must lie within the enum's
     * range or the lookup throws.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { errorInfo ->
        LogEx.d("CMSListActivity", "error $errorInfo")
        when (NetworkErrorType.values()[errorInfo.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this@CMSSubCategoryActivity,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(
                    this@CMSSubCategoryActivity,
                    noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                // Retrying calls setupCall for deeplinks; for other entries setupUI requests the
                // feeds again.
                noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                    // The retry button hides the error layout before repeating the request so that
                    // a new error can show it again.
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                    if (isFromDeeplink) {
                        setupCall()
                    } else {
                        setupUI()
                    }
                }
            }
            NetworkErrorType.ServerError -> {
                // A server error always ends in the logout dialog.
                MethodHelper.logoutDialog(this@CMSSubCategoryActivity)
            }
            NetworkErrorType.NoResponse -> {
                // A deeplink with no response shows the no-data view in place of the content,
                // because there are no intent extras to fall back on. Other entries show the
                // message and close the screen.
                if (isFromDeeplink) {
                    binding.headerLayout.visibility = View.INVISIBLE
                    binding.titleViewLayout.visibility = View.INVISIBLE
                    binding.spaceLayout.visibility = View.INVISIBLE
                    binding.recyclerViewLayout.visibility = View.GONE
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                        View.VISIBLE
                    // These sizes are layout params, so they are raw pixels, and the logo is then
                    // set INVISIBLE, so it keeps its space without being drawn.
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                    noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                    noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.INVISIBLE
                    noInternetNoDataLayoutBinding.noInternetTitle.text =
                        resources?.getString(R.string.recordNotFound) ?: ""
                    noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                    noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                } else {
                    Toast.makeText(
                        this@CMSSubCategoryActivity,
                        errorInfo.msg,
                        Toast.LENGTH_SHORT
                    ).show()
                    onBackPressed()
                }
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this@CMSSubCategoryActivity,
                    errorInfo.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this@CMSSubCategoryActivity,
                    errorInfo.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Same no-data view as the deeplink no-response case, but applied on every entry path.
            NetworkErrorType.NoDataLayout -> {
                binding.headerLayout.visibility = View.INVISIBLE
                binding.titleViewLayout.visibility = View.INVISIBLE
                binding.spaceLayout.visibility = View.INVISIBLE
                binding.recyclerViewLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.INVISIBLE
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources?.getString(R.string.recordNotFound) ?: ""
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * An empty URL loads the bundled no_img drawable. Both branches show a primary-colour
     * placeholder while loading.
     */
    private fun showImage(
        image: String,
        cmsProfileImg: ImageView
    ) {
        if (TextUtils.isEmpty(image)) {
            Glide.with(this@CMSSubCategoryActivity)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(cmsProfileImg)
        } else {
            Glide.with(this@CMSSubCategoryActivity).load(image)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(cmsProfileImg)
        }
    }

    /**
     * The home button finishes with the back animation and still passes the item to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Calls finish again after the superclass handling so that the custom back transition is
     * applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

}
