/*
 * Shows a training home screen with a live-session section followed by a paged list of library
 * articles, both inside one RecyclerView through a ConcatAdapter. Home data and live sessions come
 * from BlockHomeViewModel into renderBlockHomeData, which then loads library articles through the
 * parent BlockFragment's setUpCall; that fills masterArticleList, the first page of videoArticles
 * and the ordered section list infoList before createUI rebuilds the adapters. Filters from the
 * host go through onApplyFilters, which trims infoList and either renders directly or hands the
 * list to BlockModuleViewModel, whose result arrives in renderFilterData. Joining a live session
 * runs through policy acceptance and package credit checks before opening the player or an
 * agreement screen.
 */
package com.solvilin.client.view.fragment.block

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ExerciseType
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.FragmentTrainingDayBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BookingStatus
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.PolicyDetailsActivity
import com.solvilin.client.view.activity.block.BlockFeature
import com.solvilin.client.view.activity.block.BlockTrainingHistoryActivity
import com.solvilin.client.view.activity.block.VideoPlayerActivity
import com.solvilin.client.view.activity.block.VideoSource
import com.solvilin.client.view.activity.cms.ContentStatus
import com.solvilin.client.view.adapters.block.BlockAllTabsAdapter
import com.solvilin.client.view.adapters.block.BlockLiveAdapter
import com.solvilin.client.view.callbacks.BlockFilterHashMapListener
import com.solvilin.client.view.callbacks.BlockJoinLiveListener
import com.solvilin.client.view.fragment.PrivateSessionBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockHomeViewModel
import com.solvilin.client.viewmodel.block.BlockModuleViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.random.Random

class TrainingDayFragment : BlockFragment(), BlockJoinLiveListener {
    private var title: String? = null
    /**
     * Becomes true once a non-empty filter map is applied; while set, loadMore does no paging and
     * reloads go through onApplyFilters instead of createUI.
     */
    private var isFilter = false
    lateinit var blockModuleViewModel: BlockModuleViewModel
    private lateinit var blockHomeViewModel: BlockHomeViewModel
    private lateinit var blockAllTabsAdapter: BlockAllTabsAdapter
    private lateinit var blockLiveAdapter: BlockLiveAdapter
    private lateinit var bookingViewModel: BookingViewModel
    /**
     * Assigned in onAttach from the host context; used to toggle the filter button and to pass
     * available and selected filters up to the host.
     */
    private var blockFilterHashMapListener: BlockFilterHashMapListener? = null
    lateinit var binding: FragmentTrainingDayBinding
    /**
     * Replaced with a fresh instance on every createUI call, so sections from an earlier build are
     * never carried over.
     */
    private var concatAdapter: ConcatAdapter = ConcatAdapter()
    /**
     * Ordered BlockHomeViews ordinals, one per section to render; createUI walks it in order, and
     * upDateInfoList always puts LiveSession before TrainingDay when both are present.
     */
    var infoList: ArrayList<Int> = ArrayList()
    private var homeInfo: HomeInfo? = null
    private var isLiveSession = false
    /**
     * The session whose join was last clicked; renderOnPolicySuccess replays the join with it once
     * policies are accepted.
     */
    private var sessionInfo: SessionInfo? = null
    /**
     * Set after a successful policy post and reset on swipe refresh, so pending policies are asked
     * for again after a refresh.
     */
    private var isPolicyAccepted = false
    /**
     * Reported by the live adapter through getProgressBarPosition and handed to each new
     * BlockLiveAdapter; setUpCall resets it to 0.
     */
    private var liveProgressBarPosition = 0
    /**
     * True only for reloads started by autoRefresh(); while set, isViewLoadingObserver blocks
     * touches during loading. Cleared when home data arrives.
     */
    private var autoRefresh = false
    private val liveSessions = ArrayList<SessionInfo>()
    /**
     * Full article list from the last library load; videoArticles is the part actually bound.
     * createUI wraps the videoArticles object itself, so in-place changes plus
     * notifyDataSetChanged reach the adapter without resubmitting.
     */
    var masterArticleList: ArrayList<BlockArticleInfo> = ArrayList()
    var videoArticles: ArrayList<BlockArticleInfo> = ArrayList()
    /**
     * Pending policies from HomeInfo; while non-empty and not accepted, joining a session that is
     * not booked opens the policies modal first.
     */
    private val policiesData = ArrayList<SessionDetailPolicy>()
    /**
     * Filter options from the last library load, sent to the host again when the fragment becomes
     * visible.
     */
    private val filtersMap: HashMap<String, Any> = HashMap()
    var userSelectedFilters: HashMap<String, Any> = HashMap()
    /**
     * How many articles paging has put into videoArticles; starts at 10, grows by 10 in loadMore
     * and is capped at the master list size.
     */
    private var visibleArticle = 10

    companion object {
        const val TAG = "TrainingDayFragment"
        const val TITLE = "title"
        /**
         * The title is stored as a Serializable in the arguments bundle and read back in onCreate.
         */
        fun newInstance(title: String?): TrainingDayFragment {
            val fragment = TrainingDayFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built from the application context, so it is usable before the fragment is attached; read
     * for recentSiteID and reloadTrainingDay.
     */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())

    override fun onAttach(context: Context) {
        // The host must implement BlockFilterHashMapListener, otherwise this cast throws
        // ClassCastException.
        super.onAttach(context)
        blockFilterHashMapListener = context as BlockFilterHashMapListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only logs the night-mode state; it changes no behaviour.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> LogEx.d(TAG, "App in Light Mode")
            Configuration.UI_MODE_NIGHT_YES -> LogEx.d(TAG, "App in Dark Mode")
        }
        arguments?.let {
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrainingDayBinding.inflate(layoutInflater, container, false)
        // setUpViewModel must run before setUpCall, because setUpCall calls getBlockHome on the
        // lateinit blockHomeViewModel.
        setUpUI()
        setUpClickEvents()
        setUpViewModel()
        setUpCall()

        return binding.root
    }

    private fun setUpUI() {
        activity?.let {
            val layoutManager =
                LinearLayoutManager(it)
            binding.recyclerViewBlockHome.layoutManager = layoutManager
            binding.recyclerViewBlockHome.itemAnimator = DefaultItemAnimator()
        }
        // Runs after inflation here, so the binding check inside setDataOfUserLayout passes.
        setDataOfUserLayout()
    }

    private fun setUpClickEvents() {
        binding.itemsSwipeToRefresh.setOnRefreshListener {
            // Swipe refresh hides content and resets paging and policy acceptance before
            // reloading; the spinner is stopped when home data arrives or in the offline branch of
            // setUpCall.
            binding.noDataFoundLayout.visibility = View.GONE
            binding.recyclerViewBlockHome.visibility = View.GONE

            isPolicyAccepted = false
            videoArticles.clear()
            visibleArticle = 10
            liveProgressBarPosition = 0
            setUpCall()
        }

        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                loadMore()
            }
        })

        binding.userNameLayout.setOnSingleClickListener {
            // The history screen is launched through startForResult so its result code and profile
            // extra come back to that callback.
            activity?.let { activity ->
                val blockTrainingHistoryActivity =
                    Intent(activity, BlockTrainingHistoryActivity::class.java)
                startForResult.launch(blockTrainingHistoryActivity)
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created.
     * Result code 1 with a non-empty "blockUserProfile" extra only refreshes the avatar; any other
     * result reloads bookmarked content when the bookmark filter is on. The same launcher is
     * passed to BlockAllTabsAdapter, so screens opened from article rows report back here too.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == 1) {
                result.data ?: return@registerForActivityResult
                val data = result.data!!.getStringExtra("blockUserProfile")
                data?.let {
                    if (it.isNotEmpty()) {
                        setDataOfUserLayout()
                    }
                }
            } else {
                // A missing or non-Boolean bookmark entry counts as false, so without that filter
                // nothing is reloaded.
                val booleanFilter = userSelectedFilters[BlockFilterType.BookMarks.value] as? Boolean
                    ?: false
                if (MethodHelper.isConnectingToInternet()) {
                    if (booleanFilter) {
                        binding.progressBar.visibility = View.VISIBLE
                        // Touches are blocked and the list hidden while the added-content list is
                        // fetched and handed to TrainingDayAddedContentHandler.
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        binding.recyclerViewBlockHome.visibility = View.GONE
                        getContentList(
                            ContentStatus.Added.value,
                            TrainingDayAddedContentHandler(this)
                        )
                    }
                } else {
                    activity?.let { activity ->
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.noInternetLongText),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        }

    /**
     * Paging over masterArticleList, e.g. with 25 articles: 10 becomes 20 and items 10 to 19 are
     * appended; next call 30 exceeds 25, so the count is capped at 25 and videoArticles is
     * replaced with the whole list; after that, 25 < 25 fails and nothing happens. Filter mode
     * skips paging because videoArticles then holds filter results.
     */
    private fun loadMore() {
        if (!isFilter) {
            if (visibleArticle < masterArticleList.size) {
                binding.paginationProgressBar.visibility = View.VISIBLE
                visibleArticle += 10

                // The last page is partial, so instead of a sublist that would run past the end,
                // the list is rebuilt from the full master list.
                if (visibleArticle > masterArticleList.size) {
                    visibleArticle = masterArticleList.size
                    videoArticles.clear()
                    videoArticles.addAll(masterArticleList)
                } else {
                    // append the next page of ten articles
                    val video = masterArticleList.subList(visibleArticle - 10, visibleArticle)
                    videoArticles.addAll(video.toCollection(ArrayList()))
                }
                // Works without resubmitting because the adapter's wrapper holds this same
                // videoArticles list.
                blockAllTabsAdapter.notifyDataSetChanged()
                binding.paginationProgressBar.visibility = View.GONE
            } else {
                binding.paginationProgressBar.visibility = View.GONE
            }
        } else {
            binding.paginationProgressBar.visibility = View.GONE
        }
    }

    private fun setUpViewModel() {
        // The ViewModels are scoped to this fragment, but their observers are bound to the
        // activity's lifecycle.
        activity?.let { activity ->
            blockHomeViewModel = ViewModelProvider(
                this, MyViewModelFactory(activity.application)
            )[BlockHomeViewModel::class.java]

            blockHomeViewModel.blockHomeLiveData.observe(activity, renderBlockHomeData)

            blockHomeViewModel.isViewLoading.observe(activity, isViewLoadingObserver)

            blockHomeViewModel.onMessageError.observe(activity, onMessageErrorObserver)
            //booking view model
            bookingViewModel = ViewModelProvider(
                this, MyViewModelFactory(activity.application))[BookingViewModel::class.java]
            // Fires after submitPolicy posts accepted policies; see renderOnPolicySuccess.
            bookingViewModel.onPolicySuccess.observe(activity, renderOnPolicySuccess)
            blockModuleViewModel = ViewModelProvider(
                this, MyViewModelFactory(activity.application))[BlockModuleViewModel::class.java]
            // Carries the result of filterFeed calls made in onApplyFilters.
            blockModuleViewModel.onDataFilterSourceLiveData.observe(activity, renderFilterData)
        }
    }

    /**
     * Online, it clears the empty state and requests home data, which arrives in
     * renderBlockHomeData. Offline, it rebuilds from the cached article list, re-applying filters
     * if any; with nothing cached it shows the no-internet empty state.
     */
    private fun setUpCall() {
        liveProgressBarPosition = 0
        if (MethodHelper.isConnectingToInternet()) {
            binding.noDataFoundLayout.visibility = View.GONE
            blockHomeViewModel.getBlockHome()
        } else {
            binding.itemsSwipeToRefresh.isRefreshing = false
            activity?.let { activity ->
                if (masterArticleList.isNotEmpty()) {
                    binding.noDataFoundLayout.visibility = View.GONE
                    videoArticles.clear()
                    // Restores the paging depth reached earlier, e.g. 30 articles after two
                    // loadMore calls, not just the first page.
                    videoArticles.addAll(masterArticleList.take(visibleArticle))
                    binding.recyclerViewBlockHome.visibility = View.VISIBLE
                    if (isFilter) {
                        // A copy is passed because onApplyFilters clears userSelectedFilters
                        // before refilling it from its argument; passing the same map would empty
                        // it first.
                        val hashMap = HashMap<String, Any>()
                        hashMap.putAll(userSelectedFilters)
                        onApplyFilters(hashMap)
                    } else {
                        createUI()
                    }
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    ).show()
                    blockFilterHashMapListener?.isHideFilterButton(true)
                } else {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                    binding.recyclerViewBlockHome.visibility = View.GONE
                    binding.noDataSubTitle.text = resources.getString(R.string.noInternetLongText)
                    blockFilterHashMapListener?.isHideFilterButton(false)
                }
            }
        }
    }

    /**
     * A null pair is ignored. Live sessions and pending policies are replaced, then library
     * articles are loaded; the list itself is not rebuilt until those arrive in blockSetUpCall.
     */
    private val renderBlockHomeData = Observer { pair: Pair<HomeInfo, ArrayList<SessionInfo>>? ->
        if (pair != null) {
            autoRefresh = false
            binding.itemsSwipeToRefresh.isRefreshing = false
            liveSessions.clear()
            policiesData.clear()
            homeInfo = pair.first
            liveSessions.addAll(pair.second)
            homeInfo?.pendingPolicies?.let {
                policiesData.addAll(it)
            }
            blockSetUpCall()
        }
    }

    private fun blockSetUpCall() {
        // Loads articles and filter options for the library module id; everything below runs in
        // the callback with that result.
        super.setUpCall(resources.getString(R.string.libraryModuleId)) { articles, filters ->

            if (articles.isNotEmpty()) {
                // Called with true when articles exist and false otherwise; the same rule is
                // applied again in onHiddenChanged.
                blockFilterHashMapListener?.isHideFilterButton(true)
            } else {
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            blockFilterHashMapListener?.onSetBlockFilterHashMap(
                filters, userSelectedFilters, BlockFeature.Training.value)

            masterArticleList.clear()
            videoArticles.clear()
            // Every fresh load restarts paging at the first page of ten.
            visibleArticle = 10
            filtersMap.clear()
            masterArticleList.addAll(articles)
            // First page: 25 articles give items 0 to 9; 6 articles give all 6.
            if (masterArticleList.size >= 10) {
                val video = masterArticleList.subList(0, 10)
                videoArticles.addAll(video.toCollection(ArrayList()))
            } else {
                videoArticles.addAll(masterArticleList)
            }
            filtersMap.putAll(filters)
            binding.progressBar.visibility = View.GONE
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // Must run before createUI or onApplyFilters, since both read infoList to decide which
            // sections to build.
            upDateInfoList()
            if (isFilter) {
                val hashMap = HashMap<String, Any>()
                hashMap.putAll(userSelectedFilters)
                onApplyFilters(hashMap)
            } else {
                createUI()
            }

        }
    }

    /**
     * Builds one child adapter per infoList entry, each fed a single-element list wrapping the
     * shared data list. An empty infoList shows the no-data layout, and the subtitle is hidden
     * only when no filter is active.
     */
    private fun createUI() {

        if (infoList.isNotEmpty()) {
            binding.noDataFoundLayout.visibility = View.GONE
            binding.recyclerViewBlockHome.visibility = View.VISIBLE
            binding.liveText.visibility = View.VISIBLE
            concatAdapter = ConcatAdapter()
            activity?.let { activity ->
                for (blockHomeViews in infoList) {
                    if (blockHomeViews == BlockHomeViews.LiveSession.ordinal) {
                        blockLiveAdapter =
                            BlockLiveAdapter(activity, this, homeInfo, liveProgressBarPosition)
                        val lastVideoSet: ArrayList<ArrayList<SessionInfo>> = ArrayList()
                        lastVideoSet.add(liveSessions)
                        blockLiveAdapter.submitList(lastVideoSet)
                        concatAdapter.addAdapter(blockLiveAdapter)
                    } else if (blockHomeViews == BlockHomeViews.TrainingDay.ordinal) {
                        blockAllTabsAdapter = BlockAllTabsAdapter(
                            activity,
                            BlockFeature.Training.value,
                            startForResult = startForResult
                        )
                        val lastVideoSet: ArrayList<ArrayList<BlockArticleInfo>> =
                            ArrayList()
                        lastVideoSet.add(videoArticles)
                        blockAllTabsAdapter.submitList(lastVideoSet)
                        concatAdapter.addAdapter(blockAllTabsAdapter)
                    }
                }
            }
            binding.recyclerViewBlockHome.adapter = concatAdapter
        } else {
            binding.liveText.visibility = View.GONE
            binding.noDataFoundLayout.visibility = View.VISIBLE
            if (!isFilter) {
                binding.noDataSubTitle.visibility = View.GONE
            }
            binding.recyclerViewBlockHome.visibility = View.GONE
        }

    }

    /**
     * Rebuilds the sections from current data, live first; e.g. 2 live sessions and no articles
     * give only LiveSession.
     */
    private fun upDateInfoList() {
        infoList.clear()
        if (liveSessions.isNotEmpty()) {
            infoList.add(BlockHomeViews.LiveSession.ordinal)
        }
        if (masterArticleList.isNotEmpty()) {
            infoList.add(BlockHomeViews.TrainingDay.ordinal)
        }
    }

    /**
     * Three paths: a session booked or checked in (compared lowercase) opens the player directly;
     * otherwise pending, unaccepted policies open the policy modal, and acceptance re-enters here
     * through renderOnPolicySuccess; otherwise package credits are checked.
     */
    override fun onJoinLiveClick(session: SessionInfo) {
        sessionInfo = session
        val playerUrl = session.zoomJoinURL
        val isLive =
            session.bookingStatus.lowercase(Locale.ROOT) == BookingStatus.Booked.value ||
                    session.bookingStatus.lowercase(Locale.ROOT) == BookingStatus.CheckedIn.value
        if (isLive) {
            activity?.let {
                val intent = Intent(it, VideoPlayerActivity::class.java)
                intent.putExtra("playerUrl", playerUrl)
                intent.putExtra("sessionInfo", Gson().toJson(session))
                intent.putExtra("videoSource", VideoSource.IsBlockLiveSession.ordinal)
                startActivity(intent)
                it.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (policiesData.isNotEmpty() && !isPolicyAccepted) {
            isLiveSession = true
            activity?.let {
                showPoliciesModal(it, session, policiesData)
            }
        } else {
            checkValidCreditForLive(session)
        }
    }

    override fun submitPolicy(policyString: String) {
        // Called from the policy modal; the success result arrives in renderOnPolicySuccess.
        bookingViewModel.postSessionPolicies(policyString)
    }

    override fun getPolicy(policyID: String) {
        // A missing recentSiteID becomes an empty string rather than null in the intent.
        val siteID = prefs.getString("recentSiteID", null) ?: ""
        activity?.let {
            val intent = Intent(it, PolicyDetailsActivity::class.java)
            intent.putExtra("policyID", policyID)
            intent.putExtra("siteID", siteID)
            startActivity(intent)
            it.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    override fun autoRefresh() {
        // Called by the live adapter; setting the flag first makes isViewLoadingObserver block
        // touches for this reload.
        autoRefresh = true
        setUpCall()
    }

    override fun getProgressBarPosition(position: Int) {
        // Kept so the next BlockLiveAdapter built in createUI starts at this position.
        liveProgressBarPosition = position
    }

    /**
     * A non-null result clears pending policies and marks them accepted, then replays the stored
     * join; with policiesData empty the second pass goes to the player or to the credit check, not
     * back to the modal.
     */
    private val renderOnPolicySuccess = Observer { s: String? ->
        if (s != null) {
            policiesData.clear()
            isPolicyAccepted = true
            isLiveSession = false
            sessionInfo?.let { onJoinLiveClick(it) }
        }
    }

    /**
     * Touch blocking here applies only to auto refreshes; other loads leave the window untouched.
     */
    private val isViewLoadingObserver = Observer { isViewLoading: Boolean ->
        LogEx.d(TAG, "isViewLoading $isViewLoading")
        if (isViewLoading) {
            if (autoRefresh) {
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        } else {
            if (autoRefresh) {
                activity?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        }
    }

    private val onMessageErrorObserver = Observer { error: NetworkErrorInfo ->
        LogEx.d(TAG, "error $error")
        val parentActivity = activity as Activity
        // errorType is used as an index into NetworkErrorType.values(), so it must be a valid
        // ordinal or this throws ArrayIndexOutOfBoundsException. ServerError opens the logout
        // dialog instead of a toast.
        when (NetworkErrorType.values()[error.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    parentActivity,
                    context?.resources?.getString(R.string.noInternetLongText) ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            }

            NetworkErrorType.LogicError -> {
                Toast.makeText(parentActivity, error.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoResponse -> {
                Toast.makeText(parentActivity, error.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(parentActivity)
            }

            else -> Unit
        }
    }

    /**
     * The filtered list from filterFeed replaces videoArticles; an empty result drops the last
     * section, the training one that onApplyFilters made sure was there, before rebuilding.
     */
    private val renderFilterData =
        Observer { it: Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>? ->
            if (it != null) {
                videoArticles.clear()
                videoArticles.addAll(it.first)
                if(videoArticles.isEmpty()) {
                    infoList.removeLast()
                }
                createUI()
            }
        }

    /**
     * A package qualifies when its session types contain this session's type and its remaining
     * credits are at least the required credits; e.g. required 2 with packages at 1 and 3 credits
     * leaves only the second. Several qualifying packages are picked between at random; none, no
     * packages or an empty session type means nothing happens.
     */
    private fun checkValidCreditForLive(sessionInfo: SessionInfo) {
        val requiredCredit = sessionInfo.creditsRequired
        val sessionType = sessionInfo.sessionType
        if (sessionType.isNotEmpty()) {
            val activePackages = homeInfo?.activePackages ?: ArrayList()
            if (activePackages.isNotEmpty()) {
                val prefilter =
                    activePackages.filter { it.sessionType.contains(sessionType) && it.creditsRemaining >= requiredCredit }
                if (prefilter.isNotEmpty()) {
                    val activePackages =
                        if (prefilter.size == 1) prefilter[0] else prefilter[Random.nextInt(
                            prefilter.size
                        )]
                    checkingPackageAgreement(sessionInfo.zoomJoinURL, sessionInfo, activePackages)
                }
            }
        }
    }

    /**
     * An accepted agreement opens the player with the package's subscription id; otherwise the
     * agreement screen gets the package converted to a valid credit plus the player URL and
     * session, so it has what it needs to go on to the session.
     */
    private fun checkingPackageAgreement(
        playerUrl: String, sessionInfo: SessionInfo, activePackages: ActivePackages
    ) {
        if (activePackages.packageAgreementAccepted) {
            activity?.let {
                val intent = Intent(it, VideoPlayerActivity::class.java)
                intent.putExtra("playerUrl", playerUrl)
                intent.putExtra("sessionInfo", Gson().toJson(sessionInfo))
                intent.putExtra("packageSubscriptionID", activePackages.packageSubscriptionID)
                intent.putExtra("videoSource", VideoSource.IsBlockLiveSession.ordinal)
                startActivity(intent)
                it.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else {
            val siteID = prefs.getString("recentSiteID", null) ?: ""
            val credit = MethodHelper.convertActivePackagesToValidCredit(activePackages)
            activity?.let {
                val pkgScreenMode = PackageAgreementMode.BlockLiveSession.ordinal
                val intent = Intent(it, PkgAgreementActivity::class.java)
                intent.putExtra("packageID", credit.packageID)
                intent.putExtra("packageSubscriptionID", credit.packageSubscriptionID)
                intent.putExtra("siteID", siteID)
                intent.putExtra("pkgScreenMode", pkgScreenMode)
                intent.putExtra("packageValidCredit", Gson().toJson(credit))
                intent.putExtra("playerUrl", playerUrl)
                intent.putExtra("sessionInfo", Gson().toJson(sessionInfo))
                startActivity(intent)
                it.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        }
    }

    /**
     * Builds session-type and instructor objects from the session's fields, with empty strings
     * where the session has no matching value, and passes this fragment so the modal calls back
     * into submitPolicy and getPolicy.
     */
    private fun showPoliciesModal(
        mContext: FragmentActivity, sessionInfo: SessionInfo,
        policesList: ArrayList<SessionDetailPolicy>
    ) {
        val mType = PrivateSessionTypeInfo(
            sessionInfo.sessionID,
            sessionInfo.sessionName,
            "",
            "",
            sessionInfo.duration,
            sessionInfo.casualRate,
            sessionInfo.creditsRequired,
            sessionInfo.paymentRequired,
            sessionInfo.sessionTypeID,
            "",
            sessionInfo.roomName
        )
        val mInstructor = InstructorInfo(
            "",
            "",
            sessionInfo.instructor,
        )
        val modal =
            PrivateSessionBottomSheetsDialogFragment.newInstance(
                0, mType, mInstructor,
                sessionInfo.digitalSessionDate, sessionInfo.digitalStartTime, policesList,
                ArrayList(), this
            )
        modal.show(mContext.supportFragmentManager, modal.tag)
    }

    /**
     * On becoming visible, it refreshes the avatar and re-sends filter state to the host. The
     * reloadTrainingDay flag is a one-shot request: it is cleared before the reload, and the
     * ViewModel is created here if setUpViewModel has not run yet.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        if (!hidden) {
            setDataOfUserLayout()
            blockFilterHashMapListener?.onSetBlockFilterHashMap(
                filtersMap, userSelectedFilters, BlockFeature.Training.value
            )
            if (masterArticleList.isNotEmpty()) {
                blockFilterHashMapListener?.isHideFilterButton(true)
            } else {
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            if (prefs.getBoolean("reloadTrainingDay", false)) {
                PreferenceHelper.set(prefs, "reloadTrainingDay", false)
                if (!this::blockHomeViewModel.isInitialized) {
                    activity?.let { activity ->
                        blockHomeViewModel = ViewModelProvider(
                            this, MyViewModelFactory(activity.application)
                        )[BlockHomeViewModel::class.java]
                    }
                }
                blockHomeViewModel.getBlockHome()
            }
        }
    }

    /**
     * A non-empty map switches to filter mode; missing or non-Boolean entries count as false. The
     * bookmark filter needs network and narrows articles to bookmarked ones; then the live and
     * recorded flags decide which sections stay. A recorded filter finishes in renderFilterData,
     * otherwise createUI runs here.
     */
    fun onApplyFilters(filters: HashMap<String, Any>) {
        if (filters.isNotEmpty()) {
            userSelectedFilters.clear()
            userSelectedFilters.putAll(filters)
            isFilter = true
            videoArticles.clear()
            videoArticles.addAll(masterArticleList)

            val booleanFilter = filters[BlockFilterType.BookMarks.value] as? Boolean ?: false
            val liveFilter = filters[ExerciseType.Live.value] as? Boolean ?: false
            val recordedFilter =
                filters[ExerciseType.TrainingLibrary.value] as? Boolean ?: false


            if (booleanFilter) {
                if (MethodHelper.isConnectingToInternet()) {
                    binding.progressBar.visibility = View.VISIBLE
                    activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    binding.recyclerViewBlockHome.visibility = View.GONE
                    getContentList(ContentStatus.Added.value){ contentListInfo : ContentListInfo ->
                        val list = contentListInfo.contentAdded ?: ArrayList()
                        videoArticles.clear()
                        // Keeps bookmark order: each bookmarked content id is matched to the first
                        // master article with the same entryID, and ids with no match are skipped.
                        for (e in list) {
                            val information =
                                masterArticleList.filter { it.entryID == e.contentID }
                            if (information.isNotEmpty()) {
                                videoArticles.add(information[0])
                            }
                        }

                        if (!liveFilter) {

                            // Without the live filter the live section is dropped: [Live,
                            // Training] becomes [Training], and [Live] alone becomes empty.
                            // Removing the first of two is correct because upDateInfoList always
                            // adds LiveSession first.
                            if (infoList.size == 2) {
                                infoList.removeFirst()
                            }
                            if (infoList.size == 1) {
                                if (infoList[0] == BlockHomeViews.LiveSession.ordinal) {
                                    infoList.clear()
                                }
                            }
                        } else {
                            // With the live filter both sections are rebuilt from current data.
                            infoList.clear()
                            upDateInfoList()
                        }

                        if (!recordedFilter) {
                            // Removes the last entry, which is the training section whenever
                            // articles exist because it is always added last.
                            if (infoList.isNotEmpty()) {
                                infoList.removeLast()
                            }
                            createUI()
                        } else {
                            // The training section is ensured before filtering so renderFilterData
                            // can drop it again if the filtered list comes back empty.
                            if (masterArticleList.isNotEmpty() && !infoList.contains(
                                    BlockHomeViews.TrainingDay.ordinal)) {
                                infoList.add(BlockHomeViews.TrainingDay.ordinal)
                            }
                            blockModuleViewModel.filterFeed(
                                filters, videoArticles, BlockFeature.Training.value
                            )
                        }

                        binding.progressBar.visibility = View.GONE
                        activity?.window?.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        if (infoList.isEmpty()) {
                            binding.recyclerViewBlockHome.visibility = View.GONE
                        } else {
                            binding.recyclerViewBlockHome.visibility = View.VISIBLE
                        }
                    }

                } else {
                    activity?.let { activity ->
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.noInternetLongText),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                // Without bookmarks, filtering starts from the whole master list, not the paged
                // slice.
                videoArticles.clear()
                videoArticles.addAll(masterArticleList)

                // Same section trimming as the bookmark path above.
                if (!liveFilter) {

                    if (infoList.size == 2) {
                        infoList.removeFirst()
                    }
                    if (infoList.size == 1) {
                        if (infoList[0] == BlockHomeViews.LiveSession.ordinal) {
                            infoList.clear()
                        }
                    }
                } else {
                    infoList.clear()
                    upDateInfoList()
                }
                if (!recordedFilter) {
                    if (infoList.isNotEmpty()) {
                        infoList.removeLast()
                    }
                    createUI()
                } else {
                    if (masterArticleList.isNotEmpty() && !infoList.contains(
                            BlockHomeViews.TrainingDay.ordinal)) {
                        infoList.add(BlockHomeViews.TrainingDay.ordinal)
                    }
                    blockModuleViewModel.filterFeed(
                        filters, videoArticles, BlockFeature.Training.value
                    )
                }

            }

        } else {
            // An empty map clears the stored selection and restores all sections with the whole
            // master list, without paging.
            userSelectedFilters.clear()
            userSelectedFilters.putAll(filters)
            infoList.clear()
            upDateInfoList()
            videoArticles.clear()
            videoArticles.addAll(masterArticleList)
            createUI()
        }
    }

    /**
     * Both branches show profileImageView and hide userName; a stored image is loaded with a
     * secondary-color placeholder, while an empty value or the no_image path falls back to the
     * bundled drawable.
     */
    private fun setDataOfUserLayout() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())

        prefs.getString("firstName", null)
        prefs.getString("lastName", null)
        val profileImage = prefs.getString("profileImage", null) ?: ""

        // Guarded because onHiddenChanged and the result callback can call this outside
        // onCreateView.
        if (this::binding.isInitialized) {
            if (!TextUtils.isEmpty(profileImage) && !profileImage.contains("/image/no_image.jpg")) {
                binding.userName.visibility = View.GONE
                binding.profileImageView.visibility = View.VISIBLE
                Glide.with(this).load(profileImage)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                    .into(binding.profileImageView)
            } else {
                binding.profileImageView.visibility = View.VISIBLE
                binding.userName.visibility = View.GONE
                Glide.with(this).load(R.drawable.ic_img_block_profile)
                    .into(binding.profileImageView)
            }
        }
    }
}
