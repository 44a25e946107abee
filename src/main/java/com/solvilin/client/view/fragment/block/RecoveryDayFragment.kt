/*
 * Loads the recovery-day module's articles through the base class setUpCall, keeps the full result
 * in masterArticleList and shows a growing page of it through BlockAllTabsAdapter. onCreateView
 * binds views, wires listeners, obtains the view model and then starts the load; the load callback
 * either builds the list directly or reapplies the stored user filters. Filtering goes through
 * BlockModuleViewModel.filterFeed, whose LiveData result comes back through renderFilterData,
 * which replaces the shown list and rebuilds the adapter. The host activity must implement
 * BlockFilterHashMapListener; it receives the filter maps and the filter-button flag after each
 * load and whenever the fragment is shown again.
 */
package com.solvilin.client.view.fragment.block

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.databinding.FragmentRecoveryDayBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.block.BlockFeature
import com.solvilin.client.view.activity.block.BlockTrainingHistoryActivity
import com.solvilin.client.view.activity.cms.ContentStatus
import com.solvilin.client.view.adapters.block.BlockAllTabsAdapter
import com.solvilin.client.view.callbacks.BlockFilterHashMapListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockModuleViewModel

class RecoveryDayFragment : BlockFragment() {

    /**
     * Assigned in onCreateView; setDataOfUserLayout checks isInitialized before touching it.
     */
    lateinit var binding: FragmentRecoveryDayBinding
    /**
     * Set to true by onApplyFilters when it gets a non-empty map; while true, loadMore adds no
     * pages and a reload reapplies userSelectedFilters instead of calling createUI directly.
     */
    private var isFilter = false
    /**
     * Read back from the TITLE argument in onCreate; may be null.
     */
    private var title: String? = null

    /*create lateinit variables to assign current intance values */
    private lateinit var blockAllTabsAdapter: BlockAllTabsAdapter
    /**
     * Assigned in setUpViewModel only when the fragment has an activity.
     */
    lateinit var blockModuleViewModel: BlockModuleViewModel
    /**
     * Every article from the last setUpCall result; cleared and refilled on each load, and the
     * source for paging and filtering.
     */
    var masterArticleList = ArrayList<BlockArticleInfo>()
    /**
     * The list the adapter shows. The same instance is wrapped in the adapter's collection, so
     * loadMore can append to it in place and only needs notifyDataSetChanged.
     */
    var videoArticles = arrayListOf<BlockArticleInfo>()
    /**
     * The host activity, cast in onAttach.
     */
    private var blockFilterHashMapListener : BlockFilterHashMapListener? = null

    /*filters received with the articles and filters selected by the user*/
    private var filtersMap = hashMapOf<String, Any>()
    /**
     * Last applied filter selection; kept across reloads so blockSetUpCall can reapply it and the
     * host can be sent it again.
     */
    var userSelectedFilters = hashMapOf<String, Any>()

    /*create variable to assign start value of pagination*/
    private var visibleArticle = 10

    /*create setup callback to perform UI operations after resuming from different activity*/
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // RESULT_FIRST_USER with a non-empty blockUserProfile extra only refreshes the profile
        // header; a missing intent ends the callback.
        if (it.resultCode == Activity.RESULT_FIRST_USER) {
            val intent = it.data ?: return@registerForActivityResult
            val blockUserProfile = intent.getStringExtra("blockUserProfile")
            if (blockUserProfile?.isNotEmpty() == true) {
                setDataOfUserLayout()
            }
        } else {
            /*reload saved articles when the bookmarks filter is selected*/
            val isBookMarks = this.userSelectedFilters[BlockFilterType.BookMarks.value]
            // Only an active bookmarks filter triggers a refetch; touches are blocked and the list
            // hidden while RecoveryDayAddedContentHandler, built with this fragment, handles the
            // result.
            if (isBookMarks as? Boolean == true) {
                binding.progressBar.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                binding.recyclerViewBlockRecoveryDay.visibility = View.GONE
                this.getContentList(
                    ContentStatus.Added.value, RecoveryDayAddedContentHandler(this)
                )
            }
        }
    }

    /* observer for the filtered articles of the view model */
    private val renderFilterData : Observer<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>?> = Observer {
        // Null is ignored, and only the article list (first) is used; the filter map half of the
        // pair is dropped.
        if (it != null) {
            this.videoArticles.clear()
            this.videoArticles.addAll(it.first)
            createUI()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // BlockFilterHashMapListener.
        blockFilterHashMapListener = context as BlockFilterHashMapListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /*check app theme is default or dark*/
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> LogEx.d("TrainingDayFragment", "App in Dark Mode")
            Configuration.UI_MODE_NIGHT_NO -> LogEx.d("TrainingDayFragment", "App in Light Mode")
        }
        arguments?.let {
            // The title was stored as a Serializable by newInstance; the nullable cast accepts a
            // missing value.
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be set first because every setup call below reads it; setUpViewModel runs
        // before blockSetUpCall because a filtered reload calls blockModuleViewModel.
        binding =  FragmentRecoveryDayBinding.inflate(layoutInflater, container, false)
        setUpUI()
        setUpClickEvents()
        setUpViewModel()
        blockSetUpCall()
        return binding.root
    }

    /*method to set up UI*/
    private fun setUpUI() {
        activity?.let {
            val layoutManager = LinearLayoutManager(it)
            binding.recyclerViewBlockRecoveryDay.layoutManager = layoutManager
            binding.recyclerViewBlockRecoveryDay.itemAnimator = DefaultItemAnimator()
        }
        setDataOfUserLayout()
    }

    /*set up click events*/
    private fun setUpClickEvents() {
        /*set on swipe refresh listener*/
        binding.itemsSwipeToRefresh.setOnRefreshListener {
            // Offline: stop the spinner, show a toast and keep the current list untouched.
            if (!MethodHelper.isConnectingToInternet()) {
                binding.itemsSwipeToRefresh.isRefreshing = false
                activity?.let {
                    Toast.makeText(it, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
                return@setOnRefreshListener
            }
            // Clearing the shown list and paging count makes the reload start again from the first
            // 10 articles.
            binding.noDataFoundLayout.visibility = View.GONE
            binding.recyclerViewBlockRecoveryDay.visibility = View.GONE
            videoArticles.clear()
            visibleArticle = 10
            blockSetUpCall()
            // The swipe spinner stops at once; progressBar shows the load instead.
            binding.itemsSwipeToRefresh.isRefreshing = false
        }
        /*set scroll change listener to handle pagination*/
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v,
                                                         _,
                                                         scrollY,
                                                         _,
                                                         _ ->
                /*check if we reached the end of child view*/
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    // scrollY equals child height minus viewport height only at the very bottom,
                    // e.g. content 3000 px and viewport 1800 px fire at scrollY 1200.
                    loadMore()
                }
            })
        /*set on click listener to user name layout*/
        binding.userNameLayout.setOnSingleClickListener {
            activity?.let {
                // Launched through startForResult so the return lands in its callback, which can
                // refresh the header or bookmarks.
                val intent = Intent(activity, BlockTrainingHistoryActivity::class.java)
                startForResult.launch(intent)
                it.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /*method to handle pagination*/
    private fun loadMore() {
        // Paging runs only unfiltered; filtered or cleared-filter lists are shown whole.
        if (!isFilter) {
            if (visibleArticle < masterArticleList.size) {
                binding.paginationProgressBar.visibility = View.VISIBLE
                // Example with 25 master articles: 10 becomes 20 and items 10 to 19 are appended;
                // next time 30 exceeds 25, so it is clamped to 25 and the shown list is replaced
                // by the whole master list.
                visibleArticle += 10
                if (visibleArticle > masterArticleList.size) {
                    visibleArticle = masterArticleList.size
                    videoArticles.clear()
                    videoArticles.addAll(masterArticleList)
                } else {
                    // subList is a view of masterArticleList, so it is copied into a new ArrayList
                    // before being appended.
                    val addArticleList = masterArticleList.subList(
                        visibleArticle - 10, visibleArticle
                    )
                    videoArticles.addAll(addArticleList.toCollection(ArrayList()))
                }
                // Relies on the adapter created by createUI, which wraps this same videoArticles
                // instance.
                blockAllTabsAdapter.notifyDataSetChanged()
            }
        }
        // Hidden at the end of every call, whether or not a page was added.
        binding.paginationProgressBar.visibility = View.GONE
    }

    /*method to set up viewModel*/
    private fun setUpViewModel() {
        activity?.let { activity ->
            val myViewModel: MyViewModelFactory = MyViewModelFactory(
                activity.application
            )
            // Scoped to this fragment, but the LiveData below is observed with the activity as
            // lifecycle owner, so results keep arriving while the fragment is hidden.
            blockModuleViewModel = ViewModelProvider(this, myViewModel)
                .get(BlockModuleViewModel::class.java)
            blockModuleViewModel.onDataFilterSourceLiveData.observe(activity, renderFilterData)
        }
    }

    /*method to update data by block set up call*/
    private fun blockSetUpCall() {
        // Shows the loader and blocks touches on the whole window; both are undone inside the
        // setUpCall callback.
        binding.progressBar.visibility = View.VISIBLE

        Glide.with(this)
            .load(R.drawable.ic_block_loader)
            .into(binding.blockImageLoader)

        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // Sends the returned filters and the current selection to the host; isHideFilterButton
        // gets true when articles exist and false when none do.
        super.setUpCall(resources.getString(R.string.recoveryDayModuleId)) { allArticles, allFilters ->
            blockFilterHashMapListener?.onSetBlockFilterHashMap(allFilters,
                userSelectedFilters, BlockFeature.Recovery.value)
            if (allArticles.isNotEmpty()) {
                blockFilterHashMapListener?.isHideFilterButton(true)
            }else {
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            // All state is reset before refilling so entries from an earlier load never mix with
            // the new one.
            masterArticleList.clear()
            videoArticles.clear()
            visibleArticle = 10
            filtersMap.clear()

            /*assign all articles to masterArticles*/
            this.masterArticleList.addAll(allArticles)
            // The first page is min(10, size): 25 articles show 0 to 9, 4 articles show all 4.
            if (masterArticleList.size >= 10) {
                videoArticles.addAll(
                    masterArticleList.subList(0, 10).toCollection(ArrayList())
                )
            } else {
                videoArticles.addAll(masterArticleList)
            }
            this.filtersMap.putAll(allFilters)

            binding.progressBar.visibility = View.GONE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            /*perform filter operation for live data*/
            if (isFilter) {
                // A copy is passed because onApplyFilters clears this.userSelectedFilters before
                // copying from its argument; passing the same map would empty it first.
                val userSelectedFilters = hashMapOf<String, Any>()
                userSelectedFilters.putAll(this.userSelectedFilters)
                onApplyFilters(userSelectedFilters)
            } else {
                createUI()
            }
        }
    }

    /**
     * Builds a new adapter on every call rather than updating the old one.
     */
    private fun createUI() {
        activity?.let { activity ->
            if (videoArticles.isNotEmpty()) {
                binding.noDataFoundLayout.visibility = View.GONE
                binding.recyclerViewBlockRecoveryDay.visibility = View.VISIBLE
                binding.title.visibility = View.VISIBLE

                /*initialise the block adapter*/
                blockAllTabsAdapter = BlockAllTabsAdapter(activity,
                    BlockFeature.Recovery.value, startForResult = startForResult)

                // The adapter takes a list of lists; here one inner list, the live videoArticles,
                // holds every shown article.
                val collection = arrayListOf<ArrayList<BlockArticleInfo>>()
                collection.add(videoArticles)
                /*submit list to adapter*/
                blockAllTabsAdapter.submitList(collection)
                binding.recyclerViewBlockRecoveryDay.adapter = blockAllTabsAdapter

            } else {
                binding.title.visibility = View.GONE
                binding.noDataFoundLayout.visibility = View.VISIBLE
                // The no-data subtitle is hidden only when no filter is active.
                if (!isFilter) {
                    binding.noDataSubTitle.visibility = View.GONE
                }
                binding.recyclerViewBlockRecoveryDay.visibility = View.GONE
            }
        }
    }

    /*method to apply filters*/
    fun onApplyFilters(filters: HashMap<String, Any>) {
        if (filters.isNotEmpty()) {
            this.userSelectedFilters.clear()
            this.userSelectedFilters.putAll(filters)
            isFilter = true
            videoArticles.clear()
            videoArticles.addAll(masterArticleList)
            val isBookMarks = filters[BlockFilterType.BookMarks.value]
            // Bookmarks need the saved-content list first, so filterFeed runs only inside the
            // getContentList callback.
            if (isBookMarks as? Boolean == true) {
                binding.progressBar.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                this.binding.recyclerViewBlockRecoveryDay.visibility = View.GONE
                this.getContentList(ContentStatus.Added.value) { resultData ->
                    val contentAdded = resultData.contentAdded
                    // A null contentAdded is treated as no saved items, which leaves the shown
                    // list empty.
                    val savedArticlesData = contentAdded ?: arrayListOf()

                    this@RecoveryDayFragment.videoArticles.clear()
                    // Keeps saved order: for each saved contentID the first master article with a
                    // matching entryID is kept; saved items with no match are skipped.
                    savedArticlesData.forEach { savedData ->
                        val filterData = arrayListOf<BlockArticleInfo>()
                        this@RecoveryDayFragment.masterArticleList.forEach { masterData ->
                            if (masterData.entryID == savedData.contentID) {
                                filterData.add(masterData)
                            }
                        }
                        if (filterData.isNotEmpty())
                            this@RecoveryDayFragment.videoArticles.add(filterData[0])
                    }

                    // The bookmark-narrowed list goes through filterFeed so the other selected
                    // filters apply too.
                    blockModuleViewModel.filterFeed(
                        filters, videoArticles, BlockFeature.Recovery.value
                    )

                    binding.progressBar.visibility = View.GONE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // Visibility here reflects the list before filterFeed's LiveData result
                    // replaces it.
                    if (videoArticles.isEmpty()) {
                        this@RecoveryDayFragment.binding.recyclerViewBlockRecoveryDay.visibility = View.GONE
                    } else {
                        this@RecoveryDayFragment.binding.recyclerViewBlockRecoveryDay.visibility = View.VISIBLE
                    }
                }
            } else {
                videoArticles.clear()
                videoArticles.addAll(masterArticleList)
                blockModuleViewModel.filterFeed(
                    filters, videoArticles, BlockFeature.Recovery.value
                )
            }
        } else {
            // With an empty selection the whole master list is shown at once rather than the first
            // page of 10.
            this.userSelectedFilters.clear()
            this.userSelectedFilters.putAll(filters)
            videoArticles.clear()
            videoArticles.addAll(masterArticleList)
            createUI()
        }
    }

    /**
     * On becoming visible again the header is refreshed, the stored filters and selection are
     * resent to the host, and a pending reload flag is honored.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setDataOfUserLayout()
            blockFilterHashMapListener?.onSetBlockFilterHashMap(filtersMap,
                userSelectedFilters, BlockFeature.Recovery.value)
            if (masterArticleList.isNotEmpty()) {
                blockFilterHashMapListener?.isHideFilterButton(true)
            }else {
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            val preferenceHelper = defaultPrefs(OFSApplication.context)
            val isReload = preferenceHelper.getBoolean("reloadRecoveryDay", false)
            if (isReload) {
                // The flag is reset before reloading so one request causes exactly one reload.
                preferenceHelper.set("reloadRecoveryDay", false)
                blockSetUpCall()
            }
        }
    }

    /*set user data on layout*/
    private fun setDataOfUserLayout() {
        val preferenceHelper = defaultPrefs(OFSApplication.context)
        val firstName = preferenceHelper.getString("firstName", null)
        val lastName = preferenceHelper.getString("lastName", null)

        // A missing image becomes an empty string so the checks below treat it like an empty
        // value.
        var profileImage = preferenceHelper.getString("profileImage", null)
        profileImage = if (profileImage != null) {
            profileImage
        } else {
            ""
        }
        // Skips the layout update when called before onCreateView has assigned binding.
        if (this::binding.isInitialized) {
            // A stored URL is loaded unless it contains the no_image path; otherwise the bundled
            // profile drawable is shown. Both branches hide userName and show the image view.
            if (!TextUtils.isEmpty(profileImage) && !profileImage.contains("/image/no_image.jpg")) {
                binding.userName.visibility = View.GONE
                binding.profileImageView.visibility = View.VISIBLE
                Glide.with(this).load(profileImage)
                    .placeholder(
                        ColorDrawable(Color.parseColor(ColorHelper.secondaryColor))
                    ).into(binding.profileImageView)
            } else {
                binding.profileImageView.visibility = View.VISIBLE
                binding.userName.visibility = View.GONE
                Glide.with(this)
                    .load(R.drawable.ic_img_block_profile)
                    .into(binding.profileImageView)
            }
        }
    }

    companion object {
        const val TAG = "RecoveryDayFragment"
        const val TITLE = "title"

        /**
         * Stores the title as a Serializable under TITLE, which onCreate reads back.
         */
        fun newInstance(title: String?) =
            RecoveryDayFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TITLE, title)
                }
            }
    }
}
