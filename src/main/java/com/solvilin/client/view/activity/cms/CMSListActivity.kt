/*
 * Lists one kind of CMS content (video, article or recipe, picked by an intent extra) with a sort
 * chip and filter chips for each group. onCreate reads the extras, observes CMSListViewModel and
 * requests the content list. When that list arrives, the feed request starts, and each feed result
 * (a pair of articles and options per group) goes to setData. setData seeds cmsMasterArticleList
 * and filterDictonary while the displayed list is empty and no filter is active. It then applies
 * any deep-link filters and either rebuilds the adapter or shows the empty state. Sheet callbacks
 * copy the master list into cmsFilterArticlesList and pass it, with selectedFilters and the sort
 * label, to filterFeed.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.cms.CMSListAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSListViewModel
import java.lang.reflect.Type

/**
 * The screen lists CMS articles and implements the filter, view-results and most-recent callbacks,
 * keeping a master article list alongside a filtered copy that is rebuilt from it.
 *
 * This activity is the filter, view-results and most-recent listener for the sheets it opens.
 *
 * Hosts the news-feed sort and filter bar, and it is itself the listener passed to every filter
 * sheet, so filter selections flow back into this activity.
 *
 * Screen listing CMS content of one type, with filter chips and a "most recent" sort control. It
 * acts as the listener for the filter sheet, the view-results button and the most-recent picker.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {

    /**
     * Set to an empty list in setupUI.
     */
    private var equipmentList: ArrayList<String>? = null
    /**
     * Set to an empty list in setupUI.
     */
    private var categoryList:  ArrayList<String>? = null
    /**
     * One-element list holding the current sort label. setupUI seeds it with the
     * labelFilterMostRecent string and onMostRecentRecyclerClick replaces its only element, so
     * index 0 can be read by every filterFeedList call once setupUI has run. The same list object
     * is handed to every SortBottomSheetDialogFragment created here.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>
    /**
     * Latest non-null ContentListInfo from the content-list observer, holding the added, viewed,
     * completed and progress lists it logs. It stays null until the first emission. Each
     * CMSListAdapter built afterwards receives whatever value it holds at that moment.
     */
    private var contentListObj: ContentListInfo? = null
    /**
     * Tags read from the newsArticleTags extra, or an empty list when the extra is absent; passed
     * unchanged to every getFeeds request.
     */
    private lateinit var packageTagList: ArrayList<String>
    /**
     * Reassigned to a new CMSListAdapter each time the list is redrawn, in setData and in the
     * return-from-screen path, rather than updated in place.
     */
    private lateinit var cmsListAdapter: CMSListAdapter

    /**
     * True when selectedFilters held at least one key the last time the deep-link or view-results
     * path ran. setData reads it twice. A false value lets an empty displayed list be treated as a
     * first load. It also decides whether the empty state keeps the filter bar visible (true) or
     * hides it (false).
     */
    private var isFilter = false
    /**
     * Content type string from the newsContentType extra; it keeps its initial value when the
     * extra is absent. Every branch in this class compares it with ContentType values. A value
     * matching none of Video, Article, Recipe, Audio or Workout requests no feed and wires no
     * chips.
     */
    private var contentViewType = ""
    /**
     * Keyed by ContentfulType values, holding the currently chosen options per filter group. It is
     * shared by reference with every FilterBottomSheetsDialogFragment instance.
     */
    // Maps a ContentfulType value to the ids selected for that group. After onViewResultsClick,
    // every key still present for the handled groups maps to a non-empty list, because empty ones
    // are removed below.
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    /**
     * Created in setupViewModel. ViewModelProvider returns the same CMSListViewModel for this
     * activity across configuration changes.
     */
    private lateinit var viewModel: CMSListViewModel
    /**
     * Options per filter group, keyed by ContentfulType values and taken from the second half of
     * the data pair. It is filled only on the first-load branch of setData, so later results do
     * not change the chip options. The chip setup methods read it, and removeNotContainData uses
     * it to prune deep-link selections.
     */
    private var filterDictonary: HashMap<String,ArrayList<String>> = HashMap()
    /**
     * Filters from the selectFilters extra, empty when absent. setData assigns this same map
     * object to selectedFilters when it applies it, so later edits to selectedFilters also show up
     * in this map.
     */
    private lateinit var deeplinkSelectedFiltersMap: HashMap<String, ArrayList<String>>
    /**
     * The list the adapter displays and the one passed to filterFeed. Each filtering path first
     * clears it and copies cmsMasterArticleList into it. Each result in setData replaces its
     * contents with that result's articles.
     */
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    /**
     * Placeholder instance so the isAdded checks in the chip listeners work before any filter
     * sheet has been opened. Each chip tap replaces it with a new sheet built by one of the
     * FilterBottomSheetsDialogFragment factories.
     */
    private var filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment()
    /**
     * Same placeholder role for the sort sheet; each tap on the most-recent chip replaces it with
     * a newInstanceForMostRecent sheet.
     */
    private var sortBottomSheetsDialogFragment = SortBottomSheetDialogFragment()

    /**
     * Package names decoded from the cmsActivePackageNamesListString JSON extra, or an empty list.
     * They are passed with the tags to every getFeeds request.
     */
    private lateinit var cmsActivePackageNames: ArrayList<String>
    /**
     * Becomes true only when a launched screen returns with CMS_LIST_REQUEST_CODE, and nothing in
     * this class sets it back to false. Once true, a new content list rebuilds the adapter from
     * the current displayed list instead of requesting the feed again. The end of content-list
     * loading also hides the spinner.
     */
    private var isBackApi = false
    /**
     * Guards retryArticleFeedsOnce. It is set when a retry is sent and cleared by renderDataSource
     * on the next successful result, so at most one retry goes out between two successful results.
     */
    private var isFeedRetried = false
    /**
     * Unfiltered articles from the first-load branch of setData. Filtering and re-sorting never
     * change it; they copy it into cmsFilterArticlesList first, so every filter starts from the
     * full set rather than from the previous filtered result.
     */
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>


    /**
     * Launcher handed to each CMSListAdapter so items can open another screen for a result. It is
     * created as a field initializer because registerForActivityResult must be called before the
     * activity reaches the started state. Only a RESULT_OK result that carries data is handled;
     * other results are ignored.
     */
    private val cmsListActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
                if (result.resultCode == RESULT_OK && result.data != null) {
                    // A result without the requestCode extra yields the default 0, which the when
                    // then compares like any other code.
                    val requestCode = result.data?.getIntExtra("requestCode", 0)
                    when (requestCode) {
                        IntentsConstants.CMS_LIST_REQUEST_CODE -> {
                            // Set before the reload so that the coming content-list emission takes
                            // the adapter-rebuild path in renderContentListData rather than
                            // starting a new feed request.
                            isBackApi = true
                            // Shows the spinner during the 4000 ms wait. onMyContentViewLoading
                            // hides it once the reload finishes, because isBackApi is now true.
                            binding.progressBar.visibility = VISIBLE
                            // Reload the content list after a short delay
                            Handler().postDelayed({
                                // The no-argument Handler binds to the looper of the current
                                // thread, here the main thread running the result callback, so
                                // getContentList runs on the main thread 4000 ms later.
                                viewModel.getContentList()
                            }, 4000)

                        }
                        else -> {
                            // Any other request code is only logged.
                            LogEx.d(TAG, "else")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception thrown while handling the result is printed and swallowed instead
                // of propagating out of the callback.
                e.printStackTrace()
            }

        }


    /**
     * Inflated in onCreate. Most view access in this class goes through it, so nothing may touch
     * it before onCreate runs.
     */
    private lateinit var binding : ActivityCmsListBinding
    /**
     * Bound to the same root view, so its error-layout views are looked up inside the activity
     * layout rather than inflated separately.
     */
    private  lateinit var noInternetNoDataLayoutBinding : NointernetAndNodataLayoutBinding
    companion object {
        /**
         * Log tag; public, so other classes can refer to it.
         */
        public const val TAG: String = "CMSListActivity"
        /**
         * Passed as the first argument when the recipe category sheet is built. The article and
         * video category sheets pass the literal 0, which is the same value.
         */
        private const val EARLIEST_FIRST = 0
        /**
         * Passed as the first argument when the recipe meals sheet is built.
         */
        private const val LATEST_FIRST = 1
        /**
         * Passed as the first argument when the recipe sort sheet is built. The video and article
         * sort sheets pass the literal 7, which is the same value.
         */
        private const val NONE = 7
    }

    /**
     * The setup order matters. setupIntent must run before setupUI, which picks the toolbar title
     * from contentViewType. setupUI must create the lateinit lists before setData reads them. The
     * observers attached in setupViewModel only fire once the activity is started, so running
     * setupUI after them is still early enough.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsListBinding.inflate(layoutInflater)
        // Binds the included no-internet/no-data views from the already inflated root.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
        // Starts loading: the content list comes first, and the feed is requested only after it
        // arrives.
        setupCall()



    }

    /**
     * Reads four extras, each falling back to an empty value when missing. The casts only check
     * the container class. A different container type throws ClassCastException here. A list or
     * map with other element types passes the cast and may fail later, wherever an element is
     * used.
     */
    private fun setupIntent() {
        packageTagList= ArrayList()
        val articleTags = intent.getSerializableExtra("newsArticleTags")

        if (articleTags != null) {
            packageTagList = articleTags as ArrayList<String>
        }
        // Left at its initial value when absent; setupUI and every type switch in this class
        // depend on this value.
        val contentTypeString = intent.getStringExtra("newsContentType")
        if (contentTypeString != null) {
            contentViewType = contentTypeString
        }

        cmsActivePackageNames= ArrayList()
        val cmsActivePackageNamesListString = intent.getStringExtra("cmsActivePackageNamesListString")
        if (cmsActivePackageNamesListString != null) {
            // TypeToken keeps the generic ArrayList<String> type, so Gson builds a list of strings
            // rather than falling back to its default object types.
            val listType: Type = object : TypeToken<ArrayList<String>>() {}.type
            // Malformed JSON makes Gson throw at this point, inside onCreate.
            cmsActivePackageNames = Gson().fromJson<Any>(cmsActivePackageNamesListString,listType) as ArrayList<String>
        }

        // Initialised empty so setData can call isNotEmpty on it without a null check.
        deeplinkSelectedFiltersMap = hashMapOf()
        val deeplinkSpecificFilterMap = intent.getSerializableExtra("selectFilters")
        if (deeplinkSpecificFilterMap != null) {
            // Replaces the empty map with the serialized map carried by the intent.
            deeplinkSelectedFiltersMap = deeplinkSpecificFilterMap as HashMap<String, ArrayList<String>>
        }
    }

    /**
     * Five LiveData streams are observed with this activity as lifecycle owner, so each observer
     * is removed automatically when the activity is destroyed.
     */
    private fun setupViewModel() {


        viewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(
                    application
                )
            ).get(CMSListViewModel::class.java)
        // Content-list results go to renderContentListData, which either requests the feed or
        // rebuilds the adapter.
        viewModel.myContentListLiveData.observe(this, renderContentListData)
        // Each articles-and-options pair goes through renderDataSource to setData.
        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        // The two loading streams both toggle the spinner and touch blocking. They differ only in
        // how the end of content-list loading treats the spinner.
        viewModel.isMyContentViewLoading.observe(this, isMyContentViewLoadingObserver)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        // Errors are dispatched by type in onMessageError.
        viewModel.onMessageError.observe(this, onMessageErrorObserver)



    }

    /**
     * Internal rather than private, so other code in the module can trigger a fresh content-list
     * load; the result arrives through renderContentListData.
     */
    internal fun setupCall() {
        viewModel.getContentList()
    }


    /**
     * Null emissions are ignored, and the branch depends on isBackApi. Before any return from a
     * launched screen, each content list starts a feed request for the current type. After such a
     * return, the adapter is rebuilt with the existing displayed list and the new content list,
     * and no feed is fetched.
     */
    private val renderContentListData = Observer<ContentListInfo?> { contentListObject ->
        if (contentListObject != null) {
            // Stored first so that both branches, and any adapter built later in setData, use the
            // newest content list.
            this.contentListObj = contentListObject

            val contentAddedList = contentListObject.contentAdded
            val contentViewedList = contentListObject.contentViewed
            val contentCompletedList = contentListObject.contentCompleted
            val contentProgressList = contentListObject.contentProgress

            // The four lists are read only for these debug logs.
            LogEx.d("", "contentAddedList=$contentAddedList")
            LogEx.d("", "contentViewedList=$contentViewedList")
            LogEx.d("", "contentCompletedList=$contentCompletedList")
            LogEx.d("", "contentProgressList=$contentProgressList")
            if(isBackApi) {
                // A fresh layout manager and item animator are set because the adapter is replaced
                // wholesale.
                binding.rvCmsList.layoutManager = LinearLayoutManager(this)
                binding.rvCmsList.itemAnimator = DefaultItemAnimator()
                // Uses cmsFilterArticlesList as it stands, so any active filter or sort stays
                // applied after returning from the launched screen.
                cmsListAdapter = CMSListAdapter(this, cmsFilterArticlesList, contentViewType,
                    this.contentListObj,cmsListActivity)
                binding.rvCmsList.adapter = cmsListAdapter
            }else{
                // contentViewType is a non-null String, so the let block always runs.
                // getArticleFeeds does nothing for types without a mapping.
                contentViewType?.let { getArticleFeeds(it) }
            }

        }
    }

    /**
     * Maps the content type to a feed type and asks the view model for that feed: Video to
     * ArticleType3, Article to ArticleType1, Recipe to ArticleType2. Audio, Workout and any other
     * value send no request.
     */
    private fun getArticleFeeds(newsContentType: String) {
        if (newsContentType == ContentType.Video.value) {
            // The activity, the tags and the package names go with every feed request.
            viewModel.getFeeds(this, ContentfulType.ArticleType3.value,packageTagList,cmsActivePackageNames)
        }
        else if (newsContentType == ContentType.Article.value) {
            viewModel.getFeeds(this, ContentfulType.ArticleType1.value,packageTagList,cmsActivePackageNames)
        } else if (newsContentType == ContentType.Recipe.value) {
            viewModel.getFeeds(this, ContentfulType.ArticleType2.value,packageTagList,cmsActivePackageNames)
        } else if (newsContentType == ContentType.Audio.value) {


        } else if (newsContentType == ContentType.Workout.value) {

        }
    }
    /**
     * The pair holds the feed articles first and, second, the option lists per filter group keyed
     * by ContentfulType values. A non-null pair counts as success. It re-arms the single retry,
     * restores the main layout and hides the error layout that onMessageError may have shown, then
     * hands the pair to setData.
     */
    private val renderDataSource = Observer<Pair<ArrayList<ArticleInfo>,HashMap<String,ArrayList<String>>>?> { cmsDataSourceList ->
        if (cmsDataSourceList != null) {

                // Serializes the whole pair to JSON just for the debug log, so the cost of this
                // line grows with the size of the list.
                LogEx.d("Result CMSList",Gson().toJson(cmsDataSourceList).toString())
                // Clearing the flag lets the next error trigger one new retry.
                isFeedRetried = false
                binding.mainLayout.visibility = VISIBLE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = GONE
                setData(cmsDataSourceList)



        }
    }

    /**
     * Null loading values are ignored.
     */
    private val isMyContentViewLoadingObserver = Observer<Boolean?> { isViewLoading ->
        if (isViewLoading != null) {
            onMyContentViewLoading(isViewLoading)
        }
    }
    /**
     * Same null guard for the general loading stream.
     */
    private val isViewLoadingObserver = Observer<Boolean?> { isViewLoading ->
        if (isViewLoading != null) {
            onViewLoading(isViewLoading)
        }
    }

    /**
     * Null errors are ignored; a non-null error goes to onMessageError.
     */
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo?> { onErrorObj ->
        if (onErrorObj != null) {
            onMessageError(onErrorObj)
        }
    }

    // Fills the list from loaded data and shows either the empty-state layout or the list.
    private fun setData(cmsDataSourceList: Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>) {
        // First-load test: the displayed list is still empty and no filter is active. Example: a
        // first result with 12 articles finds 0 displayed and isFilter false, so it seeds the
        // master list and the options. A second result finds 12 displayed and skips this block. If
        // a result is empty while no filter is active, the next result is handled as a first load
        // again and adds to the master list.
        if (cmsFilterArticlesList.size == 0 && !isFilter) {
            cmsMasterArticleList.addAll(cmsDataSourceList.first)
            // putAll overwrites the options of an existing key with the newer list.
            filterDictonary.putAll(cmsDataSourceList.second)

            // Deep-link filters apply only here, on the first load, and only when articles exist;
            // with no articles, the filter bar is hidden instead.
            if (deeplinkSelectedFiltersMap.isNotEmpty()) {
                if (cmsMasterArticleList.size > 0) {
                    // Shares the deep-link map object as the live selection, so the chips and any
                    // sheets opened later start from it.
                    selectedFilters = deeplinkSelectedFiltersMap
                    // For a non-video type this call only sets isFilter and copies the master list
                    // into the displayed list. Only the video branch updates the chips and calls
                    // filterFeed.
                    filterVideosByDeepLink()
                } else {
                    // INVISIBLE keeps the bar's space in the layout, unlike GONE.
                    binding.tabsLayout.visibility = View.INVISIBLE
                }
            }
        }

        // Whatever path led here, the displayed list now holds exactly this result's articles,
        // replacing any copy made just above.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsDataSourceList.first)

        // The chips are set up from filterDictonary on every result, not from this result's
        // options, so they keep the options of the first load. Each call registers the click
        // listeners again. Audio and Workout wire nothing.
        when (contentViewType) {
            ContentType.Video.value -> {
                setVideosFilterData(filterDictonary)
            }
            ContentType.Article.value -> {
                setArticlesFilterData(filterDictonary)
            }
            ContentType.Recipe.value -> {
                setRecipesFilterData(filterDictonary)
            }
            ContentType.Audio.value -> {

            }
            ContentType.Workout.value -> {

            }
        }

        // Empty result with a filter active: the filter bar stays visible so the user can change
        // the selection, and the no-data message replaces the list.
        if (cmsFilterArticlesList.size == 0 && isFilter) {
            binding.tabsLayout.visibility = View.VISIBLE
            binding.cmsLayout.visibility = View.GONE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            // LayoutParams sizes are in pixels, so the logo box is 300 by 300 px whatever the
            // screen density. It is then hidden with INVISIBLE, which keeps that space.
            noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
            noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
            noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY

            noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
            noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.INVISIBLE

            // Only the title is shown; the description, retry button and purchase layout are
            // hidden.
            noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)

            noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
            noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        } else if (cmsFilterArticlesList.size == 0 && !isFilter) {
            binding.tabsLayout.visibility = View.INVISIBLE
            binding.cmsLayout.visibility = View.GONE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
            noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
            noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY

            noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
            noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.INVISIBLE

            noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)

            noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
            noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        } else {
            // Non-empty result: the error layout is hidden and a new adapter is built over the
            // displayed list, the content type, the latest content list and the result launcher.
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            binding.cmsLayout.visibility = View.VISIBLE

            val layoutManager = LinearLayoutManager(this)
            binding.rvCmsList.layoutManager = layoutManager
            binding.rvCmsList.itemAnimator = DefaultItemAnimator()
            // The adapter receives the same list object that the later filter paths clear and
            // refill.
            cmsListAdapter = CMSListAdapter(
                this,
                cmsFilterArticlesList,
                contentViewType,
                contentListObj,
                cmsListActivity
            )
            binding.rvCmsList.adapter = cmsListAdapter
        }
    }

    // Refreshes the video filter controls (categories, length, focus, intensity,
    // equipment and instructors) from the selected filters, then re-applies the feed filter.
    private fun filterVideosByDeepLink() {

        // Logs the selection before any group is pruned.
        LogEx.d("View Result Deeplink==", selectedFilters.toString())
        // isFilter is decided before any group is pruned, so it stays true even if every deep-link
        // group turns out empty and is removed below. Example: a link with only unknown categories
        // sets isFilter to true; the category key is then removed and selectedFilters ends up
        // empty.
        isFilter = selectedFilters.size != 0
        // Starts from the full set so the filter is never applied on top of an earlier filtered
        // result.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)
        // Only the video type is handled; other types skip the chip updates and the filterFeed
        // call.
        when (contentViewType) {
            ContentType.Video.value ->
            {
                // Each of the six groups follows the same three cases. A key present with known
                // values highlights the chip. A key present with no known values is removed and
                // its chip reset. A missing key resets the chip.
                if(selectedFilters.containsKey(ContentfulType.Category.value)){
                    val selectedCategories = selectedFilters.get(ContentfulType.Category.value)
                    if(selectedCategories != null){
                        // Prunes the category values to those listed in filterDictonary. The
                        // pruned copy only sets the count on the chip; the entry in
                        // selectedFilters keeps its original values, and that entry is what
                        // filterFeed receives.
                        val  arrDeeplinkFilterCategory = removeNotContainData(selectedCategories, ContentfulType.Category.value)
                        if(arrDeeplinkFilterCategory.size >0){
                            // The label is the count, then the categories text, a space and the
                            // selected text. Example: two known categories give "2" followed by
                            // lableCategoriesText, a space and lableSelected.
                            binding.allCategoriesTextView.text = "${arrDeeplinkFilterCategory.size}${resources.getString(
                                R.string.lableCategoriesText)} ${resources.getString(R.string.lableSelected)}"
                            // Active chips are filled and stroked with ColorHelper.secondaryColor.
                            // Color.parseColor throws IllegalArgumentException if that string is
                            // not a parseable colour. The stroke 3 and corner radius 12 match the
                            // neutral style.
                            binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            // White text and a white arrow stand out against the filled
                            // background.
                            binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            // Any active group puts the sort chip back into the neutral look.
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // Removing the key makes the group inactive for the filterFeed call
                            // below. The same map object may also be held by open sheets and by
                            // deeplinkSelectedFiltersMap.
                            selectedFilters.remove(ContentfulType.Category.value)
                            binding.allCategoriesTextView.text =
                                resources.getString(R.string.labelFilterCategories)
                            binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    // No key: a neutral chip with the generic categories label.
                    binding.allCategoriesTextView.text =
                        resources.getString(R.string.labelFilterCategories)
                    binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allCategoriesTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allCategoriesArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                // Length group, with the same three cases as categories and the length labels.
                if(selectedFilters.containsKey(ContentfulType.Length.value)){
                    val selectedLength = selectedFilters.get(ContentfulType.Length.value)
                    if(selectedLength != null){
                        // Pruned against the Length options in filterDictonary.
                        val  arrDeeplinkFilterLength = removeNotContainData(selectedLength, ContentfulType.Length.value)
                        if(arrDeeplinkFilterLength.size >0){
                            binding.allLengthTextView.text = "${arrDeeplinkFilterLength.size}${resources.getString(
                                R.string.lableLengthText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allLengthLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allLengthTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allLengthArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // Removes the Length key when none of its values are known.
                            selectedFilters.remove(ContentfulType.Length.value)
                            binding.allLengthTextView.text =
                                resources.getString(R.string.labelFilterLengths)
                            binding.allLengthLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allLengthTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allLengthArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allLengthTextView.text =
                        resources.getString(R.string.labelFilterLengths)
                    binding.allLengthLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allLengthTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allLengthArrow.setColorFilter(
                        getColorCompat(R.color.grey56)
                    )
                }
                // Focus group, with the same three cases and the focus labels.
                if(selectedFilters.containsKey(ContentfulType.Focus.value)){
                    val selectedFocus = selectedFilters.get(ContentfulType.Focus.value)
                    if(selectedFocus != null){
                        val  arrDeeplinkFilterFocus = removeNotContainData(selectedFocus, ContentfulType.Focus.value)
                        if(arrDeeplinkFilterFocus.size >0){
                            binding.allFocusTextView.text = "${arrDeeplinkFilterFocus.size}${resources.getString(
                                R.string.lableFocusText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allFocusLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allFocusTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allFocusArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // Removes the Focus key when none of its values are known.
                            selectedFilters.remove(ContentfulType.Focus.value)
                            binding.allFocusTextView.text =
                                resources.getString(R.string.labelFilterFocuses)
                            binding.allFocusLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allFocusTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allFocusArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allFocusTextView.text =
                        resources.getString(R.string.labelFilterFocuses)
                    binding.allFocusLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allFocusTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allFocusArrow.setColorFilter(
                        getColorCompat(R.color.grey56)
                    )
                }
                // Intensity group, with the same three cases and the intensity labels.
                if(selectedFilters.containsKey(ContentfulType.Intensity.value)){
                    val selectedIntensity = selectedFilters.get(ContentfulType.Intensity.value)
                    if(selectedIntensity != null){
                        val  arrDeeplinkFilterIntensity = removeNotContainData(selectedIntensity, ContentfulType.Intensity.value)
                        if(arrDeeplinkFilterIntensity.size >0){
                            binding.allIntensityTextView.text = "${arrDeeplinkFilterIntensity.size}${resources.getString(
                                R.string.lableIntensityText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allIntensityLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allIntensityTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allIntensityArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            selectedFilters.remove(ContentfulType.Intensity.value)
                            binding.allIntensityTextView.text =
                                resources.getString(R.string.labelFilterIntensity)
                            binding.allIntensityLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allIntensityTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allIntensityArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allIntensityTextView.text =
                        resources.getString(R.string.labelFilterIntensity)
                    binding.allIntensityLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allIntensityTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allIntensityArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                // Equipment group, with the same three cases and the equipment labels.
                if(selectedFilters.containsKey(ContentfulType.Equipment.value)){
                    val selectedEquipMent = selectedFilters.get(ContentfulType.Equipment.value)
                    if(selectedEquipMent != null){
                        val  arrDeeplinkFilterEquipment = removeNotContainData(selectedEquipMent, ContentfulType.Equipment.value)
                        if(arrDeeplinkFilterEquipment.size >0){
                            binding.allEquipmentTextView.text = "${arrDeeplinkFilterEquipment.size}${resources.getString(
                                R.string.lableEquipmentText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allEquipmentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            selectedFilters.remove(ContentfulType.Equipment.value)
                            binding.allEquipmentTextView.text =
                                resources.getString(R.string.labelFilterEquipments)
                            binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allEquipmentTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allEquipmentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allEquipmentTextView.text =
                        resources.getString(R.string.labelFilterEquipments)
                    binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allEquipmentTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allEquipmentArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                // Instructors group, the last of the six, with the same three cases.
                if(selectedFilters.containsKey(ContentfulType.Instructors.value)){
                    val selectedInstructor = selectedFilters.get(ContentfulType.Instructors.value)
                    if(selectedInstructor != null){
                        val  arrDeeplinkFilterInstructor = removeNotContainData(selectedInstructor, ContentfulType.Instructors.value)
                        if(arrDeeplinkFilterInstructor.size >0){
                            binding.allInstructorsTextView.text = "${arrDeeplinkFilterInstructor.size}${resources.getString(
                                R.string.lableInstructorText)} ${resources.getString(R.string.lableSelected)}"
                            binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                                fillColor = Color.parseColor(ColorHelper.secondaryColor),
                                cornerRadius = 12f
                            )
                            binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.white))
                            binding.allInstructorsArrow.setColorFilter(
                                getColorCompat(
                                    R.color.white
                                )
                            )
                            binding.mostRecentLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }else{
                            // Removes the Instructors key when none of its values are known.
                            selectedFilters.remove(ContentfulType.Instructors.value)
                            binding.allInstructorsTextView.text =
                                resources.getString(R.string.labelFilterInstructors)
                            binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                                3,
                                strokeColor = getColorCompat(R.color.borderColor),
                                fillColor = getColorCompat(R.color.bgColor1),
                                cornerRadius = 12f
                            )
                            binding.allInstructorsTextView.setTextColor(
                                getColorCompat(R.color.grey80)
                            )
                            binding.allInstructorsArrow.setColorFilter(
                                getColorCompat(
                                    R.color.grey56
                                )
                            )
                        }
                    }
                }else{
                    binding.allInstructorsTextView.text =
                        resources.getString(R.string.labelFilterInstructors)
                    binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                        3,
                        strokeColor = getColorCompat(R.color.borderColor),
                        fillColor = getColorCompat(R.color.bgColor1),
                        cornerRadius = 12f
                    )
                    binding.allInstructorsTextView.setTextColor(
                        getColorCompat(R.color.grey80)
                    )
                    binding.allInstructorsArrow.setColorFilter(
                        getColorCompat(
                            R.color.grey56
                        )
                    )
                }
                // Applies the remaining groups and the current sort label to the video feed type.
                // Groups removed above are no longer in the map, so they no longer narrow the
                // result.
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType3.value,
                    mostRecentSelectedItem[0]
                )
            }
        }
    }

    // Drops the deep-link filters that the known filter list for the type does not contain.
    private fun removeNotContainData(
        arrDeeplinkSelectFilters: ArrayList<String>,
        filterType: String
    ): ArrayList<String> {

        // Known options for the group. When the dictionary has no such key, arrList is null and
        // the check below removes nothing, so every selected value is kept.
        val arrList: ArrayList<String>? = filterDictonary[filterType]

        // Works on a copy, so the caller's list, still stored in selectedFilters, is not modified
        // while it is being iterated.
        val arrDeeplinkSelectFiltersCopy: ArrayList<String> = ArrayList()
        arrDeeplinkSelectFiltersCopy.addAll(arrDeeplinkSelectFilters)

        arrDeeplinkSelectFilters.forEach {
            // Example: selected [a, b, c] with known options [a, c] gives [a, c]; with no known
            // list for the group it gives [a, b, c].
            if (arrList != null && !arrList.contains(it)) {
                // remove drops the first equal element. A duplicated unknown value is visited once
                // per copy, so every copy is removed.
                arrDeeplinkSelectFiltersCopy.remove(it)
            }
        }
        // Returns the pruned copy; the callers in this class only read its size.
        return arrDeeplinkSelectFiltersCopy

    }


    /**
     * Wires the recipe chips: sort, categories and meals. A filter chip is made visible and
     * clickable only if its group has at least one option; otherwise its visibility is left as the
     * layout sets it.
     */
    private fun setRecipesFilterData(filterDict: HashMap<String, ArrayList<String>>) {

        binding.mostRecentLayout.visibility = View.VISIBLE
        // The sort chip is always shown for recipes.
        binding.mostRecentLayout.setOnSingleClickListener {


            // The sort sheet opens only while no filter sheet is attached. Each tap checks isAdded
            // on the instance currently held in the field.
            if (!filterBottomSheetsDialogFragment.isAdded) {


                // Press feedback: the chip shrinks to 95% over 500 ms, then returns to full size
                // over 100 ms.
                binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                    .withEndAction {
                        binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }


                // Builds a new sort sheet on each tap, given NONE, the shared one-element sort
                // list and the sort title.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        NONE,
                        mostRecentSelectedItem,
                        resources.getString(R.string.cmsSortBy)
                    )
                // Uses the sheet's own tag, which is null for a fresh fragment, so the sheet is
                // added without a tag.
                sortBottomSheetsDialogFragment.show(
                    supportFragmentManager,
                    sortBottomSheetsDialogFragment.tag
                )

            }
        }


        // Category options for recipes, taken from the first-load options.
        val arrRecipesCategory = filterDict[ContentfulType.Category.value]

        if (arrRecipesCategory != null && arrRecipesCategory.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnSingleClickListener {


                // Opens only when neither sheet is attached, so these chips never stack two
                // sheets.
                if (!sortBottomSheetsDialogFragment.isAdded && !filterBottomSheetsDialogFragment.isAdded) {

                    binding.allCategoriesLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500).withEndAction {
                            binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f)
                                .setDuration(100).start()
                        }
                    // The activity is passed in two listener positions and selectedFilters is
                    // passed by reference, so the sheet can report back through this class's
                    // listener methods.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForCategory(
                            EARLIEST_FIRST,
                            arrRecipesCategory,
                            this,
                            this,

                            selectedFilters,
                            resources.getString(R.string.cmsFilterCategorie)
                        )
                    filterBottomSheetsDialogFragment.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment.tag
                    )
                }


            }
        }

        // Meals options; the meals chip exists only for recipes.
        val arrRecipesMeals = filterDict[ContentfulType.Meals.value]

        if (arrRecipesMeals != null && arrRecipesMeals.size > 0) {

            binding.allMealsLayout.visibility = View.VISIBLE
            binding.allMealsLayout.setOnSingleClickListener {


                // Same guard as the category chip: both sheets must be detached.
                if (!filterBottomSheetsDialogFragment.isAdded && !sortBottomSheetsDialogFragment.isAdded) {
                    binding.allMealsLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                        .withEndAction {
                            binding.allMealsLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                                .start()
                        }


                    // Built with LATEST_FIRST as the first argument, the meals options, both
                    // listener positions and the shared selection map.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForMeals(
                            LATEST_FIRST,
                            arrRecipesMeals,
                            this,
                            this,

                            selectedFilters,
                            resources.getString(R.string.cmsFilterMeals)
                        )
                    filterBottomSheetsDialogFragment.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment.tag
                    )
                }
            }
        }

    }

    // Shows the sort and filter entry layouts and opens the matching bottom sheet on tap
    private fun setVideosFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        //Setting most recent
        binding.mostRecentLayout.visibility = View.VISIBLE
        // Opens the sort sheet only while no filter sheet is attached.
        binding.mostRecentLayout.setOnSingleClickListener {
            if (!filterBottomSheetsDialogFragment!!.isAdded) {
                val animation =
                    binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                animation.withEndAction {
                    binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                        .start()
                }
                // The literal 7 is the same value as NONE.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        7,
                        mostRecentSelectedItem,
                        getString(R.string.cmsSortBy)
                    )
                sortBottomSheetsDialogFragment!!.show(
                    supportFragmentManager,
                    sortBottomSheetsDialogFragment!!.tag
                )
            }
        }
        //Setting all categories
        val categoryList = filterDict[ContentfulType.Category.value]
        // Categories chip for videos. Each of the six video groups passes its own first argument:
        // 0 for categories, 2 for length, 3 for focus, 4 for intensity, 5 for equipment and 6 for
        // instructors.
        if (categoryList != null && categoryList.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnSingleClickListener {
                // Taps on the category, length and focus chips require both sheets to be detached.
                // Taps on the intensity, equipment and instructor chips check only the filter
                // sheet.
                if (!sortBottomSheetsDialogFragment!!.isAdded && !filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allCategoriesLayout.animate().scaleX(0.95f)
                        .scaleY(0.95f).setDuration(500)
                    animation.withEndAction {
                        binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    // Same sheet arguments as in the recipe version: the activity in both listener
                    // positions and the shared selectedFilters map.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForCategory(
                            0,
                            categoryList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterCategorie)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        // Length chip, shown only when Length options exist.
        val lengthList = filterDict[ContentfulType.Length.value]
        if (lengthList != null && lengthList.size > 0) {
            binding.allLengthLayout.visibility = View.VISIBLE
            binding.allLengthLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded && !sortBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allLengthLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500)
                    animation.withEndAction {
                        binding.allLengthLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    // Length sheet built with the Length options and the lengths title.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForLength(
                            2,
                            lengthList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterLengths)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        // Focus chip, shown only when Focus options exist.
        val focusList = filterDict[ContentfulType.Focus.value]
        if (focusList != null && focusList.size > 0) {
            binding.allFocusLayout.visibility = View.VISIBLE
            binding.allFocusLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded && !sortBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allFocusLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500)
                    animation.withEndAction {
                        binding.allFocusLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForFocus(
                            3,
                            focusList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterFocus)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        // Intensity chip, shown only when Intensity options exist.
        val intensityList = filterDict[ContentfulType.Intensity.value]
        if (intensityList != null && intensityList.size > 0) {
            binding.allIntensityLayout.visibility = View.VISIBLE
            binding.allIntensityLayout.setOnSingleClickListener {
                // Checks only the filter sheet before opening.
                if (!filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allIntensityLayout.animate().scaleX(0.95f)
                        .scaleY(0.95f).setDuration(500)
                    animation.withEndAction {
                        binding.allIntensityLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForIntensity(
                            4,
                            intensityList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterIntensities)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }

        // Equipment chip; the local name shadows the equipmentList field inside this method.
        val equipmentList = filterDict[ContentfulType.Equipment.value]
        if (equipmentList != null && equipmentList.size > 0) {
            binding.allEquipmentLayout.visibility = View.VISIBLE
            binding.allEquipmentLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allEquipmentLayout.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(500)
                    animation.withEndAction {
                        binding.allEquipmentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForEquipment(
                            5,
                            equipmentList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterEquipments)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
        // Instructors chip, the last video group.
        val instructorList = filterDict[ContentfulType.Instructors.value]
        if (instructorList != null && instructorList.size > 0) {
            binding.allInstructorsLayout.visibility = View.VISIBLE
            binding.allInstructorsLayout.setOnSingleClickListener {
                if (!filterBottomSheetsDialogFragment!!.isAdded) {
                    val animation = binding.allInstructorsLayout.animate().scaleX(0.95f)
                        .scaleY(0.95f).setDuration(500)
                    animation.withEndAction {
                        binding.allInstructorsLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForInstructor(
                            6,
                            instructorList,
                            this@CMSListActivity,
                            this@CMSListActivity,
                            selectedFilters,
                            getString(R.string.cmsFilterInstructors)
                        )
                    filterBottomSheetsDialogFragment!!.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment!!.tag
                    )
                }
            }
        }
    }

    /**
     * Articles have only the sort chip and a categories chip; the length, meals and other chips
     * stay as the layout sets them.
     */
    private fun setArticlesFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        binding.mostRecentLayout.visibility = View.VISIBLE
        binding.mostRecentLayout.setOnSingleClickListener {
            // The sort sheet opens only while no filter sheet is attached.
            if (!filterBottomSheetsDialogFragment.isAdded) {
                binding.mostRecentLayout.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(500)
                    .withEndAction {
                        binding.mostRecentLayout.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(100)
                            .start()
                    }
                // The literal 7 is the same value as NONE.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        7,
                        mostRecentSelectedItem, resources.getString(R.string.cmsSortBy)
                    )
                sortBottomSheetsDialogFragment.show(
                    supportFragmentManager,
                    sortBottomSheetsDialogFragment.tag
                )
            }
        }

        // Category options for articles, taken from the first-load options.
        val filterData = filterDict[ContentfulType.Category.value]
        if (filterData != null && filterData.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnSingleClickListener {
                // Opens only when neither sheet is attached.
                if (!sortBottomSheetsDialogFragment.isAdded && !filterBottomSheetsDialogFragment.isAdded) {
                    binding.allCategoriesLayout.animate()
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(500)
                        .withEndAction {
                            binding.allCategoriesLayout.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100)
                                .start()
                        }
                    // Category sheet built with 0, the article categories, both listener positions
                    // and the shared selection map.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForCategory(
                            0,
                            filterData,
                            this,
                            this,
                            selectedFilters,
                            resources.getString(R.string.cmsFilterCategorie)
                        )
                    filterBottomSheetsDialogFragment.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment.tag
                    )
                }
            }
        }
    }

    /**
     * Driven by the general loading stream. While loading, the spinner shows and
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch; when loading ends, both are undone.
     */
    private fun onViewLoading(isViewLoading: Boolean) {
        LogEx.d("CMSListActivity", "isViewLoading $isViewLoading")
        if (isViewLoading == true) {
            binding.progressBar.visibility = View.VISIBLE
            // block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Clearing the flag restores touch input; if it stayed set, the screen would not
            // respond to touches.
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * errorType is used as an index into NetworkErrorType.values(), so it must be a valid ordinal.
     * Any other number throws ArrayIndexOutOfBoundsException before the when runs.
     */
    private fun onMessageError(networkContentErrorInfo: NetworkContentErrorInfo) {
        LogEx.d("CMSListActivity", "error $networkContentErrorInfo")
        when (NetworkErrorType.values()[networkContentErrorInfo.errorType]) {
            // Shows a short message only; the layout is left unchanged.
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Replaces the main layout with the no-connection layout and wires its retry button.
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                // Styles the retry button with the secondary-colour helper before its text is set.
                setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                // Retry restores the main layout and requests the feed again directly, not the
                // content list. It does not go through retryArticleFeedsOnce, so it works any
                // number of times.
                noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                    binding.mainLayout.visibility = View.VISIBLE
                    contentViewType?.let { getArticleFeeds(it) }
                }
            }
            // These three error types log the message and retry the feed once, until a feed
            // result arrives again.
            NetworkErrorType.LogicError -> {
                LogEx.d("CMSListActivity", networkContentErrorInfo.msg)
                retryArticleFeedsOnce()
            }
            NetworkErrorType.NoDataMessage -> {
                LogEx.d("CMSListActivity", networkContentErrorInfo.msg)
                retryArticleFeedsOnce()
            }
            NetworkErrorType.NoResponse -> {
                LogEx.d("CMSListActivity", networkContentErrorInfo.msg)
                retryArticleFeedsOnce()
            }
            NetworkErrorType.ServerError -> {
                // Server errors open the logout dialog from MethodHelper instead of retrying.
                MethodHelper.logoutDialog(this)
            }
            else -> {
            }
        }
    }

    /**
     * Example: a LogicError sends a retry and sets the flag. A NoResponse right after it sends
     * nothing. A successful result clears the flag, so the next error can retry again.
     */
    private fun retryArticleFeedsOnce() {
        if (!isFeedRetried) {
            isFeedRetried = true
            // contentViewType is non-null, so the block always runs; types without a feed mapping
            // send nothing.
            contentViewType?.let { getArticleFeeds(it) }
        }
    }

    /**
     * Same as onViewLoading, except for how the spinner is handled once loading ends.
     */
    private fun onMyContentViewLoading(isViewLoading: Boolean) {
        LogEx.d("CMSListActivity", "isViewLoading $isViewLoading")
        if (isViewLoading == true) {
            binding.progressBar.visibility = View.VISIBLE
            // block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // After a return from a launched screen, the spinner is hidden, because no feed
            // request follows. Otherwise it stays visible while the feed request follows. In that
            // case it is hidden only when the general loading stream reports false in
            // onViewLoading.
            if (isBackApi) {
                binding.progressBar.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            // Touch blocking ends in both cases, so the user can act even while the spinner is
            // still showing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Sets the status bar and toolbar, creates the working lists and gives every chip its neutral
     * outline. It must run before any data observer fires, since setData and the sheets read these
     * lateinit fields.
     */
    private fun setupUI() {
        statusBarColor(this, window)

        // The toolbar title is emptied; the visible title is toolBarTitle, chosen by type. Audio,
        // Workout and unknown types keep the layout's title text.
        binding.toolbar.title = ""
        if (contentViewType == ContentType.Video.value){
            binding.toolBarTitle.text = resources.getString(R.string.allVideosTitle)
        }
        else if(contentViewType == ContentType.Article.value) {
            binding.toolBarTitle.text = resources.getString(R.string.allArticlesTitle)
        }
        else if(contentViewType == ContentType.Recipe.value) {
            binding.toolBarTitle.text = resources.getString(R.string.allRecipesTitle)
        }
        setSupportActionBar(binding.toolbar)

        // Fresh empty lists make the first result in setData take the first-load branch.
        cmsFilterArticlesList = ArrayList()
        cmsMasterArticleList = ArrayList()
        // Any deep-link map replaces this empty map later, in setData.
        selectedFilters = HashMap()
        mostRecentSelectedItem = ArrayList()
        categoryList = ArrayList()
        equipmentList = ArrayList()
        // Seeds the single sort label, so mostRecentSelectedItem[0] exists before any filter or
        // sort runs.
        mostRecentSelectedItem.add(resources.getString(R.string.labelFilterMostRecent))

        // All eight chips start with the neutral stroke and fill used when a group is inactive:
        // stroke 3, the border colour, a bgColor1 fill and corner radius 12.
        setRectangleOutlinedDrawable(binding.mostRecentLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allCategoriesLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allLengthLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allEquipmentLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allInstructorsLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allMealsLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allFocusLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allIntensityLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
    }

    /**
     * The toolbar home button goes through backPressed, so it closes the screen with the same
     * animation as the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            android.R.id.home -> {
                backPressed()
            }
        }

        // Still returns the superclass result, so the item is also passed on to the default
        // handling after finish.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default back handling runs first; then backPressed calls finish and sets the back
     * transition animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        // Called right after finish so the exit uses activity_back_in and activity_back_out
        // instead of the default transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Merges the sheet's selection: keys in the incoming map overwrite existing ones, and other
     * keys remain. Example: with Category [a] and Length [x] selected, an incoming map of Category
     * [b] leaves Category [b] and Length [x]. Empty lists are kept until onViewResultsClick
     * removes them.
     */
    override fun onSelectedFilters(selectedFiltersFromAdapter: HashMap<String, ArrayList<String>>) {
        selectedFilters.putAll(selectedFiltersFromAdapter)
    }

    // Applies the selected filters: updates each filter's label and colours for the
    // current content type, then refreshes the feed.
    override fun onViewResultsClick() {
        // Logs the selection before empty groups are removed.
        LogEx.d("View Result Click==", selectedFilters.toString())
        // isFilter is decided before empty groups are removed. Example: if only an empty Category
        // list was selected, isFilter becomes true and selectedFilters then ends up empty. An
        // empty result then shows the no-data message with the filter bar still visible.
        isFilter = selectedFilters.isNotEmpty()
        cmsFilterArticlesList.clear()
        // Starts from the full list, so each view-results click filters the full set afresh.
        cmsFilterArticlesList.addAll(cmsMasterArticleList)

        // Video checks six groups, Article only categories, and Recipe categories and meals. Audio
        // and Workout only reset the list and call no filter. Unlike the deep-link path, the
        // counts here are not pruned against filterDictonary.
        if (contentViewType == ContentType.Video.value) {

            // Same three cases per group as the deep-link path. A key with values highlights the
            // chip. A key with an empty list is removed and its chip reset. A missing key resets
            // the chip.
            if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                val categoryList = selectedFilters[ContentfulType.Category.value]
                categoryList?.let {
                    if (categoryList.size > 0) {
                        // Example: three categories give "3" followed by lableCategoriesText, a
                        // space and lableSelected.
                        binding.allCategoriesTextView.text =
                            categoryList.size.toString() + resources.getString(R.string.lableCategoriesText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        // Removing the empty group keeps it out of the filterFeed call below.
                        selectedFilters.remove(ContentfulType.Category.value)
                        binding.allCategoriesTextView.text =
                            resources.getString(R.string.labelFilterCategories)
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allCategoriesTextView.text =
                    resources.getString(R.string.labelFilterCategories)
                binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // Length group, handled with the same three cases.
            if (selectedFilters.containsKey(ContentfulType.Length.value)) {
                val lengthList = selectedFilters[ContentfulType.Length.value]
                lengthList?.let {
                    if (lengthList.size > 0) {
                        binding.allLengthTextView.text =
                            lengthList.size.toString() + resources.getString(R.string.lableLengthText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allLengthLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allLengthTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allLengthArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        selectedFilters.remove(ContentfulType.Length.value)
                        binding.allLengthTextView.text =
                            resources.getString(R.string.labelFilterLengths)
                        binding.allLengthLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allLengthTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allLengthArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allLengthTextView.text = resources.getString(R.string.labelFilterLengths)
                binding.allLengthLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allLengthTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allLengthArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // Focus group, handled with the same three cases.
            if (selectedFilters.containsKey(ContentfulType.Focus.value)) {
                val focusList = selectedFilters[ContentfulType.Focus.value]
                focusList?.let {

                    if (focusList.size > 0) {
                        binding.allFocusTextView.text =
                            focusList.size.toString() + resources.getString(R.string.lableFocusText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allFocusLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allFocusTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allFocusArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        selectedFilters.remove(ContentfulType.Focus.value)
                        binding.allFocusTextView.text =
                            resources.getString(R.string.labelFilterFocuses)
                        binding.allFocusLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allFocusTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allFocusArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allFocusTextView.text = resources.getString(R.string.labelFilterFocuses)
                binding.allFocusLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allFocusTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allFocusArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Intensity group, handled with the same three cases.
            if (selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                val intensityList = selectedFilters[ContentfulType.Intensity.value]
                intensityList?.let {

                    if (intensityList.size > 0) {
                        binding.allIntensityTextView.text =
                            intensityList.size.toString() + resources.getString(R.string.lableIntensityText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allIntensityLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allIntensityTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allIntensityArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        selectedFilters.remove(ContentfulType.Intensity.value)
                        binding.allIntensityTextView.text =
                            resources.getString(R.string.labelFilterIntensity)
                        binding.allIntensityLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allIntensityTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allIntensityArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allIntensityTextView.text =
                    resources.getString(R.string.labelFilterIntensity)
                binding.allIntensityLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allIntensityTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allIntensityArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Equipment group, handled with the same three cases.
            if (selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                val equipmentList = selectedFilters[ContentfulType.Equipment.value]
                equipmentList?.let {

                    if (equipmentList.size > 0) {
                        binding.allEquipmentTextView.text =
                            equipmentList.size.toString() + resources.getString(R.string.lableEquipmentText) + " " + resources.getString(
                                R.string.lableSelected
                            )

                        binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allEquipmentArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        selectedFilters.remove(ContentfulType.Equipment.value)
                        binding.allEquipmentTextView.text =
                            resources.getString(R.string.labelFilterEquipments)
                        binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allEquipmentArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allEquipmentTextView.text = resources.getString(R.string.labelFilterEquipments)
                binding.allEquipmentLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allEquipmentTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allEquipmentArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Instructors group, the last of the six video groups.
            if (selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                val instructorList = selectedFilters[ContentfulType.Instructors.value]
                instructorList?.let {

                    if (instructorList.size > 0) {
                        binding.allInstructorsTextView.text =
                            instructorList.size.toString() + resources.getString(R.string.lableInstructorText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allInstructorsArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        selectedFilters.remove(ContentfulType.Instructors.value)
                        binding.allInstructorsTextView.text =
                            resources.getString(R.string.labelFilterInstructors)
                        binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allInstructorsArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allInstructorsTextView.text =
                    resources.getString(R.string.labelFilterInstructors)
                binding.allInstructorsLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allInstructorsTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allInstructorsArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // Applies the video filters together with the current sort label.
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType3.value,
                mostRecentSelectedItem[0]
            )


        } else if (contentViewType == ContentType.Article.value) {
            // Articles use only the categories chip.
            if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                val categoryList = selectedFilters[ContentfulType.Category.value]
                categoryList?.let {
                    if (categoryList.size > 0) {
                        binding.allCategoriesTextView.text =
                            categoryList.size.toString() + resources.getString(R.string.lableCategoriesText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        selectedFilters.remove(ContentfulType.Category.value)
                        binding.allCategoriesTextView.text =
                            resources.getString(R.string.labelFilterCategories)
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allCategoriesTextView.text =
                    resources.getString(R.string.labelFilterCategories)
                binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Filters the article feed type with the remaining groups and the sort label.
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType1.value,
                mostRecentSelectedItem[0]
            )

        } else if (contentViewType == ContentType.Recipe.value) {
            // Recipes check categories first, then meals.
            if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                val categoryList = selectedFilters[ContentfulType.Category.value]
                categoryList?.let {
                    if (categoryList.size > 0) {
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allCategoriesTextView.text =
                            categoryList.size.toString() + resources.getString(R.string.lableCategoriesText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))
                    } else {
                        selectedFilters.remove(ContentfulType.Category.value)
                        binding.allCategoriesTextView.text =
                            resources.getString(R.string.labelFilterCategories)
                        binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allCategoriesTextView.text =
                    resources.getString(R.string.labelFilterCategories)
                binding.allCategoriesLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allCategoriesTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allCategoriesArrow.setColorFilter(getColorCompat(R.color.grey56))
            }
            // Meals group, handled with the same three cases and the meals labels.
            if (selectedFilters.containsKey(ContentfulType.Meals.value)) {
                val mealsList = selectedFilters[ContentfulType.Meals.value]
                mealsList?.let {
                    if (mealsList.size > 0) {
                        binding.allMealsLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor),
                            12.0f
                        )
                        binding.allMealsTextView.text =
                            mealsList.size.toString() + resources.getString(R.string.lableMealsText) + " " + resources.getString(
                                R.string.lableSelected
                            )
                        binding.allMealsTextView.setTextColor(getColorCompat(R.color.white))
                        binding.allMealsArrow.setColorFilter(getColorCompat(R.color.white))
                        binding.mostRecentLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.mostRecentTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.leftIcon.setColorFilter(getColorCompat(R.color.grey56))
                        binding.mostRecentArrow.setColorFilter(getColorCompat(R.color.grey56))

                    } else {
                        selectedFilters.remove(ContentfulType.Meals.value)
                        binding.allMealsTextView.text = resources.getString(R.string.labelFilterMeals)
                        binding.allMealsLayout.setRectangleOutlinedDrawable(
                            3,
                            getColorCompat(R.color.borderColor),
                            getColorCompat(R.color.bgColor1),
                            12.0f
                        )
                        binding.allMealsTextView.setTextColor(getColorCompat(R.color.grey80))
                        binding.allMealsArrow.setColorFilter(getColorCompat(R.color.grey56))
                    }
                }
            } else {
                binding.allMealsTextView.text = resources.getString(R.string.labelFilterMeals)
                binding.allMealsLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.borderColor),
                    getColorCompat(R.color.bgColor1),
                    12.0f
                )
                binding.allMealsTextView.setTextColor(getColorCompat(R.color.grey80))
                binding.allMealsArrow.setColorFilter(getColorCompat(R.color.grey56))
            }

            // Filters the recipe feed type with the remaining groups and the sort label.
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType2.value,
                mostRecentSelectedItem[0]
            )
        } else if (contentViewType == ContentType.Audio.value) {

        } else if (contentViewType == ContentType.Workout.value) {
        }

    }

    /**
     * Thin wrapper around the view model's filterFeed. It passes the activity, the map, the
     * displayed list (which callers have just refilled from the master list), the feed type and
     * the sort label. The parameter shadows the selectedFilters field, though every caller passes
     * that field.
     */
    private fun filterFeedList(
        selectedFilters: HashMap<String, ArrayList<String>>,
        articleType: String, mostRecentArticles: String
    ) {
        viewModel.filterFeed(
            this@CMSListActivity,
            selectedFilters,
            cmsFilterArticlesList,
            articleType,
            mostRecentArticles
        )
    }

    /* Filter Through Most Recent Articles */
    override fun onMostRecentRecyclerClick(selectedItem: String) {
        // Handles a sort choice from the sort sheet. It stores the choice as the only label,
        // resets the displayed list from the master list, and runs filterFeed again with the
        // current filters for the type's feed.
        binding.mostRecentTextView.setText(selectedItem)
        // Clearing first keeps the list at exactly one element.
        this.mostRecentSelectedItem.clear()
        this.mostRecentSelectedItem.add(selectedItem)
        // Sets a new layout manager and animator before filtering again; a new LinearLayoutManager
        // starts from the top of the list.
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvCmsList.layoutManager = linearLayoutManager
        binding.rvCmsList.itemAnimator = DefaultItemAnimator()
        cmsFilterArticlesList.clear()
        // Copies from the master list, so the new sort is applied, together with the current
        // filters, to the full set.
        cmsFilterArticlesList.addAll(cmsMasterArticleList)

        // Same type-to-feed mapping as getArticleFeeds; Audio and Workout only reset the list.
        if (contentViewType == ContentType.Article.value) {
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType1.value,
                this.mostRecentSelectedItem[0]
            )
        } else if (contentViewType == ContentType.Recipe.value) {
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType2.value,
                this.mostRecentSelectedItem[0]
            )
        } else if (contentViewType == ContentType.Video.value) {
            filterFeedList(
                selectedFilters,
                ContentfulType.ArticleType3.value,
                this.mostRecentSelectedItem[0]
            )
        } else if (contentViewType == ContentType.Audio.value) {
        } else if (contentViewType == ContentType.Workout.value) {
        }
        // The list was just given one element, so this check always passes and the label is set
        // again.
        if (mostRecentSelectedItem.isNotEmpty()) {
            binding.mostRecentTextView.text = mostRecentSelectedItem[0]
        }
    }

}
