/*
 * Shows a content feed screen made of a headline pager, a horizontal row of content-type blocks
 * and a vertical list of category feeds, and can jump straight to one article or category named in
 * its arguments. Creating the view reads the source flag, tag list and active package list from
 * preferences, styles the toolbar for that source, registers three observers on a CMSHomeViewModel
 * and then asks it for feeds after a 500 ms delay. Each data delivery is copied into the
 * fragment's lists and either redrawn as the home feed or routed once to a detail, buy or category
 * screen. A Timer posts the headline auto-scroll runnable to the main thread every 5 seconds.
 * Showing the fragment again restyles it and refetches when the reloadDigital preference is set.
 */
package com.solvilin.client.view.fragment.cms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.FragmentNewsFeedDashboardBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
import com.solvilin.client.view.adapters.cms.CMSHomeAdapter
import com.solvilin.client.view.adapters.cms.CMSHomeContentTypeBlockAdapter
import com.solvilin.client.view.adapters.cms.CMSHomeHeadlineAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSHomeViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * The ArrayList fields below are filled from each ViewModel delivery and then read by the render
 * helpers, which build their adapters from sorted copies of them.
 */
class CMSHomeFragment : Fragment() {

    companion object {
        private const val TITLE = "title"
        const val TAG = "CMSHomeFragment"
        /**
         * The title is stored under TITLE, but initComponents reads other argument keys
         * ("cmsArticleName", "cmsCategoryId", "newsCategoryTitle"), so a fragment created only
         * through this method opens on the plain home feed.
         */
        fun newInstance(title: String): CMSHomeFragment {
            val homeFragment = CMSHomeFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            homeFragment.arguments = bundle
            return homeFragment
        }
    }

    private lateinit var rootView: FragmentNewsFeedDashboardBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    private lateinit var viewModel: CMSHomeViewModel
    private lateinit var contentArticleAdapter: CMSHomeAdapter
    private lateinit var contentTypeBlockAdapter: CMSHomeContentTypeBlockAdapter
    private lateinit var contentTypeBlockLayoutManager: RecyclerView.LayoutManager
    /**
     * Cleared and refilled on every delivery in renderDataSourceList; the category adapter
     * receives a sorted copy, not this list.
     */
    private var catFeedsArray: ArrayList<CategoryFeedInfo> = arrayListOf()
    private lateinit var contentTypeList: ArrayList<String>
    /**
     * Set to true by swipe-to-refresh, which makes onViewLoadingChanged show the small progress
     * bar instead of the full shimmer overlay.
     */
    private var isPullRefresh: Boolean = false

    /**
     * Decoded from JSON preferences and passed both to getFeeds and to the adapters; both lists
     * stay empty when the preference is missing or empty.
     */
    private lateinit var cmsActivePackageNames: ArrayList<String>
    private lateinit var tags: ArrayList<String>

    /**
     * These three routing keys come from the arguments and are cleared after their target is
     * found, so later deliveries such as a pull refresh render the home feed instead of opening
     * the same screen again.
     */
    private var categoryId: String = ""
    private var categoryName: String = ""
    private var articleName: String = ""

    private lateinit var newHeadlineArray: ArrayList<HeadlineInfo>
    private lateinit var articleList: ArrayList<ArticleInfo>

    private var shimmerAnimation: Animation? = null
    private var fadeAnimation: Animation? = null
    private var progressFlag = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = FragmentNewsFeedDashboardBinding.inflate(layoutInflater, container, false)
        // Bound against the dashboard root rather than inflated, so its views are the error
        // overlay views found inside the dashboard layout.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(rootView.root)
        // Order matters: initComponents creates the lists and reads preferences before
        // setupViewModel assigns viewModel, and setupCall's delayed lambda later reads both of
        // them.
        val activity = activity as Activity
        initComponents(rootView, activity)
        setupViewModel()
        setupCall(activity)
        // The timer starts now, but each tick does nothing until setHeadlineInViewPager has
        // assigned the update runnable.
        setGlobalTimer()
        return rootView.root
    }

    private fun initComponents(rootView: FragmentNewsFeedDashboardBinding, activity: Activity) {
        rootView.toolbar.setTitle("")

        cmsActivePackageNames = arrayListOf()
        tags = arrayListOf()

        catFeedsArray = arrayListOf()
        contentTypeList = arrayListOf()
        newHeadlineArray = arrayListOf()

        articleList = arrayListOf()

        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // The source flag picks the toolbar style below; a missing preference becomes "" and
        // matches none of the branches.
        val cmsFrom: String = PreferenceHelper.get<String>(preferences, "cmsFrom", null)
            ?: ""

        // These keys make renderDataSourceList open an article or category directly after the
        // first delivery; missing keys become "".
        arguments?.let { bundle ->
            articleName = bundle.getString("cmsArticleName") ?: ""
            categoryId = bundle.getString("cmsCategoryId") ?: ""
            categoryName = bundle.getString("newsCategoryTitle") ?: ""
        }

        val tagsSP = PreferenceHelper.get<String>(preferences, "tags", null)
        val cmsActivePackageNamesSP =
            PreferenceHelper.get<String>(preferences, "activePackageNames", null)
        val cmsActivePackageNamesType = object : TypeToken<ArrayList<String>>() {}.type
        // Parsed only when the stored string is non-empty; otherwise the empty list created above
        // is kept. For example, a stored value of ["a","b"] becomes a two-element list.
        if (cmsActivePackageNamesSP?.isNotEmpty() == true) {
            cmsActivePackageNames = Gson().fromJson<ArrayList<String>>(cmsActivePackageNamesSP, cmsActivePackageNamesType) as ArrayList<String>
        }

        val tagsType = object : TypeToken<ArrayList<String>>() {}.type
        if (tagsSP?.isNotEmpty() == true) {
            tags = Gson().fromJson<ArrayList<String>>(tagsSP, tagsType) as ArrayList<String>
        }

        // Home or Deeplink gets a light toolbar with a back button and hides the activity's bottom
        // navigation, Digital gets a primary-colour toolbar without a back button and shows it,
        // and any other value keeps the layout's defaults.
        if (cmsFrom == CMSFrom.Home.value || cmsFrom == CMSFrom.Deeplink.value) {
            showHomeUI(activity)
        } else if (cmsFrom == CMSFrom.Digital.value) {
            rootView.myListButton.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )
            rootView.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
            rootView.cmsHomeTitle.setTextColor(ContextCompat.getColor(activity, R.color.white))
            rootView.backButton.visibility = View.GONE

            val navView: BottomNavigationView? =
                (activity as AppCompatActivity).findViewById(R.id.bottom_navigation)
            navView?.visibility = View.VISIBLE
        }else {
            LogEx.d(TAG, "")
        }

        // The content-type blocks scroll horizontally in a single row.
        contentTypeBlockLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rootView.rvContentTypeList.layoutManager = contentTypeBlockLayoutManager
        rootView.rvContentTypeList.itemAnimator = DefaultItemAnimator()

        shimmerAnimation = AnimationUtils.loadAnimation(context, R.anim.shimmer_fade_loader)
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_animation)

        rootView.backButton.setOnSingleClickListener {
            activity.onBackPressed()
        }
        // The swipe spinner is turned off at once because the progress bar shown by
        // onViewLoadingChanged indicates the refresh instead.
        rootView.itemsSwipeToRefresh.setOnRefreshListener {
            isPullRefresh = true
            setupCall(activity)
            rootView.itemsSwipeToRefresh.isRefreshing = false
        }
        // The My List screen gets the active package names as a JSON string under the same extra
        // key that is used for the category list screen.
        rootView.myListButton.setOnSingleClickListener {
            val myListIntent = Intent(activity, CMSMyListActivity::class.java)
            myListIntent.putExtra(
                "cmsActivePackageNamesListString",
                Gson().toJson(cmsActivePackageNames)
            )
            activity.startActivity(myListIntent)
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }


    /**
     * Builds one comma-joined list of four content type values in a fixed order (headline type
     * first, then the three article types), so four values a, b, c, d are sent as "a,b,c,d". The
     * last argument to getFeeds is always 0 from here.
     */
    private fun setupCall(activity: Activity) {
        val strings: ArrayList<String> = ArrayList<String>()
        strings.add(ContentfulType.HeadlineMessage.value)
        strings.add(ContentfulType.ArticleType1.value)
        strings.add(ContentfulType.ArticleType2.value)
        strings.add(ContentfulType.ArticleType3.value)

        val contentTypeID = TextUtils.join(",", strings)

        LogEx.d("ContentTypes ", contentTypeID)
        // The request runs 500 ms later on the looper of the calling thread, which is the main
        // thread at every call site here.
        Handler().postDelayed({
            viewModel.getFeeds(activity, contentTypeID, tags, cmsActivePackageNames, 0)
        }, 500)
    }

    /**
     * The observers are held in fields so that one instance per LiveData is registered.
     */
    private val renderDataSourceListData =
        Observer<Triple<ArrayList<HeadlineInfo>, ArrayList<ArticleInfo>, ArrayList<CategoryFeedInfo>>> { data ->
            renderDataSourceList(data)
        }
    private val isViewLoadingObserver = Observer<Boolean> { onViewLoadingChanged(it) }
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { showMessageError(it) }

    /**
     * The ViewModel is scoped to this fragment, but its LiveData is observed with the activity as
     * lifecycle owner, so deliveries follow the activity's lifecycle rather than the fragment
     * view's.
     */
    private fun setupViewModel() {
        activity?.let { fa ->
            viewModel = ViewModelProvider(this, MyViewModelFactory(fa.application)).get(
                CMSHomeViewModel::class.java
            )
            viewModel.onDataSourceLiveData.observe(fa, renderDataSourceListData)
            viewModel.isViewLoading.observe(fa, isViewLoadingObserver)
            viewModel.onMessageError.observe(fa, onMessageErrorObserver)
        }
    }

    /**
     * Does nothing on null. Otherwise it hides the error overlay, replaces the four lists with the
     * delivered data, and then checks the routing keys in the order article name, category id,
     * category name. Only the first non-empty key is tried, because each branch returns. For
     * example, if articleName is set but not found, the home feed is drawn and categoryId is not
     * looked at.
     */
    private fun renderDataSourceList(
        data: Triple<
                ArrayList<HeadlineInfo>,
                ArrayList<ArticleInfo>,
                ArrayList<CategoryFeedInfo>>?
    ) {
        if (data != null) {
            rootView.mainLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

            catFeedsArray.clear()
            contentTypeList.clear()
            newHeadlineArray.clear()
            articleList.clear()

            newHeadlineArray.addAll(data.first)
            articleList.addAll(data.second)
            catFeedsArray.addAll(data.third)

            // distinct keeps the first-seen order, so article types [B, A, B] give [B, A]. Each
            // consumer sorts this list alphabetically to [A, B].
            val articleTypesList = data.second.map { it.contentTypeID }.distinct()
            LogEx.d("articleTypesList=", articleTypesList.toString())
            contentTypeList.addAll(articleTypesList)

            if (articleName.isNotEmpty()) {
                val articleInfo = articleList.find { it.title == articleName }
                // On a match, all three keys are cleared before the home feed is drawn and the
                // target screen is opened on top of it. On no match, the home feed is still drawn,
                // but the keys stay set, so the next delivery tries again.
                articleInfo?.let { info ->
                    articleName = ""
                    categoryId = ""
                    categoryName = ""
                    cmsHomeDataShow()
                    // A locked article sends its slug array to the buy screen; an open article
                    // opens the detail screen by entryID.
                    if (info.isLocked) {
                        openBuyScreen(info.slugArray)
                    } else {
                        openCMSDetail(info.entryID)
                    }
                } ?: run {
                    cmsHomeDataShow()
                }
                return
            }

            if (categoryId.isNotEmpty()) {
                val catFeedInfo = catFeedsArray.find { it.categoryID == categoryId }
                catFeedInfo?.let { info ->
                    articleName = ""
                    categoryId = ""
                    categoryName = ""
                    cmsHomeDataShow()
                    // A locked category opens the buy screen with the category's tags instead of
                    // the category list.
                    if (info.categoryLocked) {
                        openBuyScreen(info.categoryTagsArray)
                    } else {
                        // The category screen receives the same alphabetically sorted content type
                        // list, encoded as a JSON array string.
                        val newContentTypeArray: String = Gson().toJson(
                            contentTypeList.sortedWith(
                                compareBy { contentType -> contentType }
                            )
                        )
                        openCategoryListScreen(newContentTypeArray, info)
                    }
                } ?: run {
                    cmsHomeDataShow()
                }
                return
            }

            if (categoryName.isNotEmpty()) {
                // Matching is by exact, case-sensitive display name, and the first category with
                // that name wins.
                val catFeedInfo = catFeedsArray.find { it.categoryName == categoryName }
                catFeedInfo?.let { info ->
                    articleName = ""
                    categoryId = ""
                    categoryName = ""
                    cmsHomeDataShow()
                    if (info.categoryLocked) {
                        openBuyScreen(info.categoryTagsArray)
                    } else {
                        val newContentTypeArray: String = Gson().toJson(
                            contentTypeList.sortedWith(
                                compareBy { contentType -> contentType }
                            )
                        )
                        openCategoryListScreen(newContentTypeArray, info)
                    }
                } ?: run {
                    cmsHomeDataShow()
                }
                return
            }


            cmsHomeDataShow()
        }
    }

    /**
     * Rebuilds all three sections from the current lists with fresh adapters each time, rather
     * than updating existing ones.
     */
    private fun cmsHomeDataShow() {

        setHeadlineData()

        setArticleTypeData()

        setCategoryArticleData()
        rootView.subParentLayout.visibility = View.VISIBLE
    }


    private fun setHeadlineData() {
        activity?.let { activity ->
            setHeadlineInViewPager(activity)
        }
    }

    private fun setArticleTypeData() {
        activity?.let { activity ->
            val animation: Animation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.layout_animation)
            // The layout animation restarts on every render, including after a pull refresh.
            rootView.rvContentTypeList.startAnimation(animation)

            val newContentTypeListString: List<String> =
                contentTypeList.sortedWith(
                    compareBy { contentType -> contentType }
                )

            contentTypeBlockAdapter = CMSHomeContentTypeBlockAdapter(
                activity,
                newContentTypeListString,
                tags,
                cmsActivePackageNames
            )
            rootView.rvContentTypeList.adapter = contentTypeBlockAdapter
        }
    }

    private fun setCategoryArticleData() {
        activity?.let { activity ->
            val newCategoryFeedList = catFeedsArray.sortedWith(
                compareBy { categoryFeed -> categoryFeed.categorySortOrder }
            )

            // A new vertical LayoutManager is set on each render, which resets the list's scroll
            // position.
            val linearLayout: RecyclerView.LayoutManager = LinearLayoutManager(activity)
            rootView.revRecentArticleList.layoutManager = linearLayout
            rootView.revRecentArticleList.itemAnimator = DefaultItemAnimator()

            val newContentTypeList: List<String> = contentTypeList.sortedWith(
                compareBy { contentType -> contentType }
            )
            contentArticleAdapter = CMSHomeAdapter(
                activity,
                newCategoryFeedList,
                cmsActivePackageNames,
                newContentTypeList
            )
            rootView.revRecentArticleList.adapter = contentArticleAdapter

            // Rendering re-enables touches even if the loading observer has not yet reported
            // false.
            activity.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            progressFlag = false
        }
    }

    /**
     * In the normal mode, loading shows a looping shimmer and blocks all touches on the window. In
     * pull-refresh mode, the shimmer is kept hidden and only the progress bar is toggled. In both
     * modes the end of loading reveals subParentLayout.
     */
    private fun onViewLoadingChanged(isLoading: Boolean) {
        LogEx.d(TAG, "isViewLoading $isLoading")
        if (!isPullRefresh) {
            if (isLoading) {
                rootView.shimmerLayout.visibility = View.VISIBLE
                // INFINITE with REVERSE makes the shimmer pulse back and forth until it is
                // cancelled when loading ends.
                shimmerAnimation?.repeatCount = Animation.INFINITE
                shimmerAnimation?.repeatMode = Animation.REVERSE
                rootView.shimmerLayout.startAnimation(shimmerAnimation)
                // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches while the
                // shimmer is up. It is cleared when loading ends or when the category list is
                // rendered.
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                rootView.shimmerLayout.clearAnimation()
                shimmerAnimation?.cancel()
                rootView.shimmerLayout.visibility = View.GONE
                rootView.subParentLayout.visibility = View.VISIBLE
                rootView.mainLayout.startAnimation(fadeAnimation)
                activity?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        } else {
            rootView.shimmerLayout.visibility = View.GONE
            if (isLoading) {
                rootView.progressBar.visibility = View.VISIBLE
            } else {
                rootView.progressBar.visibility = View.GONE
                rootView.subParentLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * info.errorType is used as an index into NetworkErrorType.values(), so it must be a valid
     * ordinal from 0 to values().size - 1, or the lookup throws.
     */
    private fun showMessageError(info: NetworkErrorInfo) {
        LogEx.d(TAG, "error $info")
        activity?.let { fa ->
            val errorType = NetworkErrorType.values()[info.errorType]
            when (errorType) {
                NetworkErrorType.LogicError -> {
                    Toast.makeText(fa, info.msg, Toast.LENGTH_SHORT).show()
                }
                // A server error shows the shared logout dialog instead of a message.
                NetworkErrorType.ServerError -> MethodHelper.logoutDialog(fa)
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        fa,
                        context?.resources?.getString(R.string.noInternetLongText) ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                NetworkErrorType.NoResponse -> Toast.makeText(fa, info.msg, Toast.LENGTH_SHORT)
                    .show()
                // Shows the full-screen no-connection overlay; its retry button calls setupCall
                // again with the current value of isPullRefresh. renderDataSourceList hides the
                // overlay when data arrives.
                NetworkErrorType.NoInternetLayout -> {
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                        View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                    noInternetNoDataLayoutBinding.noInternetTitle.text =
                        context?.resources?.getString(R.string.noConnection) ?: ""
                    noInternetNoDataLayoutBinding.noInternetDescription.text =
                        context?.resources?.getString(R.string.noInternetLongText) ?: ""
                    noInternetNoDataLayoutBinding.btnTryagain.setBackgroundResource(R.drawable.buttonenablewithsolid)
                    setSecondaryColorContainedButton(
                        fa,
                        noInternetNoDataLayoutBinding.btnTryagain
                    )
                    noInternetNoDataLayoutBinding.btnTryagain.text =
                        context?.resources?.getString(R.string.btnTryAgain) ?: ""
                    noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener { setupCall(fa) }
                }
                // Shows the overlay in its no-data form, fixes the logo size at 300 by 300 pixels,
                // and hides the description and retry button, so no retry is offered from this
                // state.
                NetworkErrorType.NoDataLayout -> {
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                        View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                    noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                        ImageView.ScaleType.FIT_XY
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                    noInternetNoDataLayoutBinding.noInternetTitle.text =
                        context?.resources?.getString(R.string.recordNotFound) ?: ""
                    noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                    noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    /**
     * Home and Deeplink styling: light toolbar, grey icons and title, visible back button, and
     * hidden bottom navigation.
     */
    private fun showHomeUI(activity: Activity) {
        rootView.toolbar.visibility = View.VISIBLE
        rootView.mainLayout.visibility = View.VISIBLE
        statusBarColor(activity, activity.window)
        rootView.myListButton.setColorFilter(ContextCompat.getColor(activity, R.color.grey80))
        rootView.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.bgColor1
            )
        )

        rootView.cmsHomeTitle.setTextColor(ContextCompat.getColor(activity, R.color.grey80))
        rootView.backButton.visibility = View.VISIBLE

        var navView: BottomNavigationView? =
            (activity as AppCompatActivity).findViewById(R.id.bottom_navigation)
        navView?.visibility = View.GONE
    }

    /**
     * A single headline hides the page indicator with INVISIBLE, which keeps its space in the
     * layout. An empty list hides the whole pager section, and the auto-scroll runnable is then
     * not reassigned.
     */
    private fun setHeadlineInViewPager(activity: Activity) {
        if (newHeadlineArray.size > 0) {
            if (newHeadlineArray.size == 1) {
                rootView.circlePageIndicator.visibility = View.INVISIBLE
            } else {
                rootView.circlePageIndicator.visibility = View.VISIBLE
            }

            // Headlines are shown in ascending sortOrder; newHeadlineArray keeps the order in
            // which it was delivered.
            val newHeadlineList = newHeadlineArray.sortedWith(
                compareBy { headline ->
                    headline.sortOrder
                }
            )
            rootView.headlinePagerLayout.visibility = View.VISIBLE
            rootView.viewPager.adapter =
                CMSHomeHeadlineAdapter(activity, newHeadlineList)
            rootView.circlePageIndicator.setViewPager(rootView.viewPager)
            rootView.circlePageIndicator.setFillColor(Color.WHITE)
            rootView.circlePageIndicator.setStrokeColor(Color.GRAY)
            rootView.circlePageIndicator.setPageColor(Color.GRAY)
            rootView.circlePageIndicator.setStrokeWidth(1f)
            viewPagerAutoScroll(rootView)
        } else {
            rootView.headlinePagerLayout.visibility = View.GONE
        }
    }

    /**
     * The index of the next page for auto-scroll to show. It is kept when the view is destroyed so
     * a later reload can restore it.
     */
    private var currentPage: Int = 0

    /**
     * Only builds the runnable that the timer posts; it does not scroll by itself. With 3
     * headlines the ticks go to pages 0, 1, 2, then currentPage reaches 3, is reset to 0, and the
     * cycle repeats. Because of the post-increment, the first tick after a render targets page 0.
     */
    private fun viewPagerAutoScroll(rootView: FragmentNewsFeedDashboardBinding) {
        update = Runnable {
            if (currentPage == newHeadlineArray.size) {
                currentPage = 0
            }
            rootView.viewPager.setCurrentItem(currentPage++, true)
        }
    }

    /**
     * A Timer fires on its own background thread, so each tick posts the runnable to the
     * main-looper handler, where the pager may be touched.
     */
    private var mTimer: Timer = Timer()
    /**
     * Used as both the first delay and the repeat period, so ticks come 5 seconds apart.
     */
    private val delayMilliSec: Long = 5000
    val handler: Handler = Handler(Looper.getMainLooper())
    private var update: Runnable? = null

    private fun setGlobalTimer() {
        // A cancelled Timer cannot be scheduled again, so any previous timer is cancelled and a
        // new one is created.
        mTimer.cancel()
        mTimer = Timer()
        mTimer.schedule(object : TimerTask() {
            override fun run() {
                update?.let { handler.post(it) }
            }
        }, delayMilliSec, delayMilliSec)
    }

    // Returns null when the fragment is detached, so the caller falls back to showing the home data
    private fun openBuyScreen(
        dataArray: ArrayList<String>?
    ): Unit? {
        val buyIntent = Intent(activity, BuyPackageActivity::class.java)
        buyIntent.putExtra("tagsArray", dataArray)
        activity?.startActivity(buyIntent)
        return activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    private fun openCategoryListScreen(
        dataArray: String,
        info: CategoryFeedInfo
    ): Unit? {
        var cmsActivePackageNamesListString: String =
            Gson().toJson(cmsActivePackageNames)

        val newsListIntent =
            Intent(activity, CMSCategoryListActivity::class.java).apply {
                putExtra(
                    "cmsActivePackageNamesListString",
                    cmsActivePackageNamesListString
                )
                putExtra("newsCategoryTitle", info.categoryName)
                putExtra("cmsCategoryId", info.categoryID)
                putExtra("newsContentTypeArray", dataArray)
            }
        activity?.startActivity(newsListIntent)
        return activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Unlike the buy and category screens, the detail screen opens without the custom transition
     * animation.
     */
    private fun openCMSDetail(entryID: String?): Unit? {
        val gotoIntent = Intent(activity, CMSDetailActivity::class.java)
        gotoIntent.putExtra("cmsArticleId", entryID)
        return activity?.startActivity(gotoIntent)
    }

    private var currentPageCount: Int = 0

    /**
     * Saves the pager position for onHiddenChanged, then stops the timer, drops pending posts on
     * the main-looper handler, and clears the runnable, so no tick touches the destroyed view.
     */
    override fun onDestroyView() {
        currentPageCount = currentPage
        mTimer.cancel()
        handler.removeCallbacksAndMessages(null)
        update = null
        super.onDestroyView()
    }

    /**
     * Runs on show and hide transactions. When shown, it restyles the toolbar for the current
     * source flag (only once the binding exists), reloads the tag and package lists, and refetches
     * when reloadDigital is set. Hiding only logs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)

            val reloadDigital: Boolean =
                PreferenceHelper.get(preferences, "reloadDigital", false) ?: false
            val cmsFrom: String = PreferenceHelper.get<String>(preferences, "cmsFrom", null)
                ?: ""

            // This branch uses a white toolbar background, while showHomeUI uses bgColor1 for the
            // same sources.
            if (cmsFrom == CMSFrom.Home.value || cmsFrom == CMSFrom.Deeplink.value) {
                if (this::rootView.isInitialized) {
                    activity?.let { activity ->
                        rootView.toolbar.visibility = View.VISIBLE
                        rootView.mainLayout.visibility = View.VISIBLE
                        statusBarColor(activity, activity.window)
                        rootView.myListButton.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey80
                            )
                        )
                        rootView.toolbar.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        rootView.cmsHomeTitle.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey80
                            )
                        )
                        rootView.backButton.visibility = View.VISIBLE

                        var navView: BottomNavigationView? =
                            (activity as AppCompatActivity).findViewById(R.id.bottom_navigation)
                        navView?.visibility = View.GONE
                    }
                }
            } else if (cmsFrom == CMSFrom.Digital.value) {
                if (this::rootView.isInitialized) {
                    activity?.let { activity ->
                        rootView.myListButton.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        rootView.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
                        rootView.cmsHomeTitle.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        rootView.backButton.visibility = View.GONE

                        var navView: BottomNavigationView? =
                            (activity as AppCompatActivity).findViewById(R.id.bottom_navigation)
                        navView?.visibility = View.VISIBLE
                    }
                }
            }else {
                LogEx.d(TAG, "")
            }

            val tagsSP = PreferenceHelper.get<String>(preferences, "tags", null)
            val cmsActivePackageNamesSP =
                PreferenceHelper.get<String>(preferences, "activePackageNames", null)
            val cmsActivePackageNamesType = object : TypeToken<ArrayList<String>>() {}.type
            if (cmsActivePackageNamesSP?.isNotEmpty() == true) {
                // Assigning a new list replaces the reference, so adapters built earlier keep the
                // old list until the next render builds new ones.
                cmsActivePackageNames = arrayListOf()
                cmsActivePackageNames =
                    Gson().fromJson<ArrayList<String>>(cmsActivePackageNamesSP, cmsActivePackageNamesType) as ArrayList<String>
            }

            val tagsType = object : TypeToken<ArrayList<String>>() {}.type
            if (tagsSP?.isNotEmpty() == true) {
                tags = arrayListOf()
                tags = Gson().fromJson<ArrayList<String>>(tagsSP, tagsType) as ArrayList<String>
            }

            if (reloadDigital) {
                // The flag is cleared before the fetch, so one setting triggers only one reload,
                // even if the fragment is shown again before data arrives.
                PreferenceHelper.set(preferences, "reloadDigital", false)
                // Creates the ViewModel if setupViewModel has not run, so the delayed lambda in
                // setupCall has a model to call.
                if (!this::viewModel.isInitialized)
                    activity?.let { fa ->
                        viewModel = ViewModelProvider(this, MyViewModelFactory(fa.application)).get(
                            CMSHomeViewModel::class.java
                        )
                    }
                activity?.let { activity ->
                    currentPage = currentPageCount
                    setupCall(activity)
                }
            }
            LogEx.d(TAG, "CMSHomeFragment shown")
        } else {
            LogEx.d(TAG, "CMSHomeFragment hide")
        }
    }
}
