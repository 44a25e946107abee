/*
 * Loads technique articles through the base class, pages them into a list ten at a time, and
 * filters them with help from the view model. onCreateView wires the list, listeners and view
 * model, then calls blockSetUpCall. Its callback stores the full result in masterArticleList and
 * the first page in videoArticles, then either draws it with createUI or re-applies the saved
 * filters. onApplyFilters narrows videoArticles, optionally to bookmarked entries first, and hands
 * it to the view model; renderFilterData later replaces videoArticles from the observed LiveData
 * and redraws. The host activity must implement BlockFilterHashMapListener, which receives the
 * categories and chosen filters.
 */
package com.solvilin.client.view.fragment.block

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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.databinding.FragmentTechniqueBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.block.BlockFeature
import com.solvilin.client.view.activity.block.BlockTrainingHistoryActivity
import com.solvilin.client.view.activity.cms.ContentStatus
import com.solvilin.client.view.adapters.block.BlockAllTabsAdapter
import com.solvilin.client.view.callbacks.BlockFilterHashMapListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockModuleViewModel

/**
 * Extends BlockFragment, whose setUpCall and getContentList supply the article list, the
 * categories and the bookmarked content used below.
 */
class TechniqueFragment : BlockFragment() {

    /**
     * Assigned in onCreateView; setDataOfUserLayout checks isInitialized because it can also run
     * from onHiddenChanged and from the activity result callback.
     */
    internal lateinit var binding: FragmentTechniqueBinding
    private var title: String? = null
    /**
     * Set to true by onApplyFilters with a non-empty map; while true, loadMore only hides its
     * spinner and a reload re-applies userSelectedFilters instead of showing the first page.
     */
    private var isFilter = false
    private var blockFilterHashMapListener: BlockFilterHashMapListener? = null
    private lateinit var blockAllTabsAdapter: BlockAllTabsAdapter
    /**
     * masterArticleList holds every article from the last load, while videoArticles holds what the
     * adapter shows: a page prefix, a bookmark subset or a filter result.
     */
    internal var masterArticleList: ArrayList<BlockArticleInfo> = ArrayList()
    internal var videoArticles: ArrayList<BlockArticleInfo> = ArrayList()
    /**
     * Categories from the last load, sent to the listener again each time the fragment is shown.
     */
    private var filtersMap: HashMap<String, Any> = HashMap()
    internal var userSelectedFilters: HashMap<String, Any> = HashMap()
    internal lateinit var blockModuleViewModel: BlockModuleViewModel
    /**
     * Number of master articles paged into videoArticles so far; it starts at 10 and grows in
     * steps of 10, capped at the master size.
     */
    private var visibleArticle = 10

    /* A function that is called when the fragment is attached to its context. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement the listener.
        blockFilterHashMapListener = context as BlockFilterHashMapListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only logs the current night mode; nothing else depends on it.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> LogEx.d("TrainingDayFragment", "App in Dark Mode")
            Configuration.UI_MODE_NIGHT_NO -> LogEx.d("TrainingDayFragment", "App in Light Mode")
        }

        arguments?.let {
            // Reads the title stored by newInstance under TITLE; it stays null when no arguments
            // were set.
            title = it.getSerializable(TITLE) as String?
        }
    }

    /* Launching a new activity for result. */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1) {
                // Registered as a property initializer, so it exists before the fragment starts,
                // as the Activity Result API requires. Result code 1 with a non-empty
                // "blockUserProfile" extra only refreshes the profile header.
                val data: Intent? = result.data
                val name: String? = data?.getStringExtra("blockUserProfile")
                if (name != null && name.isNotEmpty()) {
                    setDataOfUserLayout()
                }
            } else {
                // Any other result code with the bookmark filter on reloads the added content,
                // because the launched screen may have changed what is bookmarked. The list is
                // hidden and touches are blocked while the request runs.
                if (userSelectedFilters[BlockFilterType.BookMarks.value] as? Boolean == true) {
                    binding.progressBar.visibility = View.VISIBLE
                    activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    binding.recyclerViewBlockTechnique.visibility = View.GONE
                    super.getContentList(
                        ContentStatus.Added.value,
                        TechniqueAddedContentHandler(this)
                    )
                }
            }
        }

    // Create a new instance of a fragment.
    companion object {
        const val TAG = "TechniqueFragment"
        const val TITLE = "title"

        /**
         * Stores the title as a serializable argument, so it survives recreation and is read back
         * in onCreate.
         */
        fun newInstance(title: String?) =
            TechniqueFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TITLE, title)
                }
            }
    }

    // Inflating the layout for this fragment.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter.
        binding = FragmentTechniqueBinding.inflate(layoutInflater, container, false)

        setUpUI()
        setUpClickEvents()
        // The view model must be set before blockSetUpCall, because its callback can reach
        // onApplyFilters, which calls filterFeed on the lateinit view model.
        setUpViewModel()
        blockSetUpCall()

        return binding.root
    }

    /* A function that is used to set up the UI of the fragment. */
    private fun setUpUI() {
        activity?.let {
            val layoutManager = LinearLayoutManager(it)
            binding.recyclerViewBlockTechnique.layoutManager = layoutManager
            binding.recyclerViewBlockTechnique.itemAnimator = DefaultItemAnimator()
        }

        // Runs after binding is assigned, so the profile header is filled on first display.
        setDataOfUserLayout()
    }

    // Sets up the swipe to refresh, the paging on scroll and the click on the user layout.
    private fun setUpClickEvents() {

        // Offline, the refresh spinner stops and a toast is shown without touching the data.
        // Online, paging resets to 10 and blockSetUpCall reloads. The swipe spinner stops at once
        // because blockSetUpCall shows its own progress bar.
        binding.itemsSwipeToRefresh.setOnRefreshListener {
            if (!MethodHelper.isConnectingToInternet()) {
                binding.itemsSwipeToRefresh.isRefreshing = false
                activity?.let {
                    Toast.makeText(it, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
                return@setOnRefreshListener
            }
            binding.noDataFoundLayout.visibility = View.GONE
            binding.recyclerViewBlockTechnique.visibility = View.GONE
            videoArticles.clear()
            visibleArticle = 10
            blockSetUpCall()
            binding.itemsSwipeToRefresh.isRefreshing = false
        }
        // Fires at the very bottom, where scrollY equals the content height minus the viewport
        // height. For example, content 3000 and viewport 1200 trigger at scrollY 1800.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == (v.getChildAt(0).measuredHeight - v.measuredHeight)) {
                loadMore()
            }
        })

        // Opens the training history screen for a result, handled by startForResult, and applies
        // the custom slide animations.
        binding.userNameLayout.setOnSingleClickListener {
            activity?.let {
                val intent = Intent(it, BlockTrainingHistoryActivity::class.java)
                startForResult.launch(intent)
                it.overridePendingTransition(com.solvilin.client.R.anim.activity_in, com.solvilin.client.R.anim.activity_out)
            }
        }
    }

    // A function that loads more articles into the recycler view.
    private fun loadMore() {
        // Pages only the unfiltered list. With 25 master articles and visibleArticle 10, the count
        // becomes 20, so items 10 to 19 are appended. The next call makes 30, which is clamped to
        // 25, and the whole master list is copied. After that 25 < 25 fails and nothing more is
        // loaded.
        if (!isFilter) {
            if (visibleArticle < masterArticleList.size) {

                binding.paginationProgressBar.visibility = View.VISIBLE
                visibleArticle += 10
                if (visibleArticle > masterArticleList.size) {
                    visibleArticle = masterArticleList.size
                    videoArticles.clear()
                    videoArticles.addAll(masterArticleList)
                } else {
                    videoArticles.addAll(
                        masterArticleList.subList(visibleArticle - 10, visibleArticle)
                            .toCollection(
                                ArrayList()
                            )
                    )
                }

                // The adapter was given a list wrapping this same videoArticles object, so
                // in-place appends need a full data set change notification.
                blockAllTabsAdapter.notifyDataSetChanged()
                binding.paginationProgressBar.visibility = View.GONE
            } else {
                binding.paginationProgressBar.visibility = View.GONE
            }
        } else {
            binding.paginationProgressBar.visibility = View.GONE
        }
    }

    /* Initializing the viewModel and observing the liveData. */
    private fun setUpViewModel() {
        activity?.let {
            val factory = MyViewModelFactory(
                it.application
            )
            // The view model is scoped to this fragment, but the LiveData is observed with the
            // host activity as lifecycle owner.
            blockModuleViewModel = ViewModelProvider(this, factory).get(
                BlockModuleViewModel::class.java
            )

            blockModuleViewModel.onDataFilterSourceLiveData.observe(
                it as LifecycleOwner,
                renderFilterData
            )
        }
    }

    // An observer that renders the filter data.
    private val renderFilterData =
        Observer { data: Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>? ->
            run {
                // A null value is ignored, and only the article list in the pair is used; the map
                // in the second slot is not read here.
                if (data != null) {
                    videoArticles.clear()
                    videoArticles.addAll(data.first)
                    createUI()
                }
            }
        }

    // Shows the loader and loads the articles and filters of the technique module.
    private fun blockSetUpCall() {
        // Shows the animated loader and blocks all touches on the window until the load callback
        // clears the flag.
        binding.progressBar.visibility = View.VISIBLE
        Glide.with(this)
            .load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val moduleId = resources.getString(R.string.coachModuleId)

        // Each load first sends the fresh categories and the current selection to the host, and
        // tells it whether articles exist.
        super.setUpCall(moduleId) { articleList, categories ->
            blockFilterHashMapListener?.onSetBlockFilterHashMap(
                categories,
                userSelectedFilters,
                BlockFeature.Technique.value
            )
            if (articleList.isNotEmpty()) {
                blockFilterHashMapListener?.isHideFilterButton(true)
            } else {
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            
            // Replaces all list state and resets paging, so a reload always starts from the first
            // page.
            masterArticleList.clear()
            videoArticles.clear()
            visibleArticle = 10
            filtersMap.clear()

            masterArticleList.addAll(articleList)
            // With 25 articles the first 10 are shown; with 7 all 7 are shown.
            if (masterArticleList.size >= 10) {
                videoArticles.addAll(
                    masterArticleList.subList(0, 10)
                        .toCollection(ArrayList())
                )
            } else {
                videoArticles.addAll(masterArticleList)
            }

            filtersMap.putAll(categories)

            binding.progressBar.visibility = View.GONE
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // A copy is passed because onApplyFilters clears userSelectedFilters before copying
            // from its argument. Passing the field itself would empty it and lose the selection.
            if (isFilter) {
                val filteredMap = HashMap<String, Any>()
                filteredMap.putAll(userSelectedFilters)
                onApplyFilters(filteredMap)
            } else {
                createUI()
            }
        }
    }

    /* A function that is used to create the UI of the fragment. */
    private fun createUI() {
        // Builds a new adapter on each call and passes startForResult, so screens launched from
        // list items report back to this fragment's result handler.
        activity?.let {
            if (videoArticles.isNotEmpty()) {
                binding.noDataFoundLayout.visibility = View.GONE
                binding.recyclerViewBlockTechnique.visibility = View.VISIBLE
                binding.title.visibility = View.VISIBLE
                blockAllTabsAdapter = BlockAllTabsAdapter(
                    it,
                    BlockFeature.Technique.value,
                    startForResult = startForResult
                )
                blockAllTabsAdapter.submitList(arrayListOf(videoArticles))
                binding.recyclerViewBlockTechnique.adapter = blockAllTabsAdapter
            } else {
                binding.title.visibility = View.GONE
                binding.noDataFoundLayout.visibility = View.VISIBLE
                // The subtitle of the empty state is hidden only when no filter is active.
                if (!isFilter) {
                    binding.noDataSubTitle.visibility = View.GONE
                }
                binding.recyclerViewBlockTechnique.visibility = View.GONE
            }
        }
    }

    // A function that is called when the user selects a filter. It first checks if the filter
    // is a bookmark filter, if it is, it will get the
    //list of articles that are bookmarked by the user and then filter the list of articles based on the filter. If the filter is not a
    //   bookmark filter, it will filter the list of articles based on the filter.
    fun onApplyFilters(filters: HashMap<String, Any>) {
        // Any non-empty map marks the fragment as filtered and starts from the full master list,
        // not only the loaded page.
        if (filters.isNotEmpty()) {
            userSelectedFilters.clear()
            userSelectedFilters.putAll(filters)
            isFilter = true

            videoArticles.clear()
            videoArticles.addAll(masterArticleList)

            if (filters[BlockFilterType.BookMarks.value] as? Boolean == true) {
                binding.progressBar.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                binding.recyclerViewBlockTechnique.visibility = View.GONE
                // A null or empty contentAdded yields an empty list. Each contentID is matched to
                // the first master article with the same entryID, keeping bookmark order and
                // skipping unknown IDs. For example, contents [B, X, A] with master [A, B] give
                // [B, A].
                super.getContentList(ContentStatus.Added.value) { info ->
                    val contentList: List<ContentAddedInfo> =
                        if (info.contentAdded.isNullOrEmpty()) {
                            arrayListOf()
                        } else {
                            info.contentAdded
                        }

                    videoArticles.clear()
                    contentList.forEach {
                        val filterData: List<BlockArticleInfo> =
                            masterArticleList.filter { data -> data.entryID == it.contentID }
                        if (filterData.isNotEmpty()) {
                            videoArticles.add(filterData[0])
                        }
                    }

                    // Filters the bookmark subset rather than the full list, then removes the
                    // loader and touch block.
                    blockModuleViewModel.filterFeed(
                        filters,
                        videoArticles,
                        BlockFeature.Technique.value
                    )
                    binding.progressBar.visibility = View.GONE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    // This callback only toggles the list's visibility and does not call createUI
                    // itself.
                    if (videoArticles.isEmpty()) {
                        binding.recyclerViewBlockTechnique.visibility = View.GONE
                    } else {
                        binding.recyclerViewBlockTechnique.visibility = View.VISIBLE
                    }
                }
            } else {
                videoArticles.clear()
                videoArticles.addAll(masterArticleList)
                // Without the bookmark flag, the full master list is filtered.
                blockModuleViewModel.filterFeed(
                    filters,
                    videoArticles,
                    BlockFeature.Technique.value
                )
            }

        } else {
            // An empty map clears the saved selection and shows the whole master list at once,
            // without paging; isFilter keeps its current value.
            userSelectedFilters.clear()
            userSelectedFilters.putAll(filters)

            videoArticles.clear()
            videoArticles.addAll(masterArticleList)

            createUI()
        }
    }

    /* A function that is called when the fragment is hidden or shown. */
    override fun onHiddenChanged(hidden: Boolean) {
        // On becoming visible, refreshes the profile, resends the stored categories and selection
        // to the host, and updates the filter button state.
        if (!hidden) {
            setDataOfUserLayout()
            blockFilterHashMapListener?.onSetBlockFilterHashMap(
                filtersMap,
                userSelectedFilters,
                BlockFeature.Technique.value
            )
            if (masterArticleList.isNotEmpty()) {
                blockFilterHashMapListener?.isHideFilterButton(true)
            } else {
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val isRelaod: Boolean = preferences.getBoolean("reloadTechnique", false)
            if (isRelaod) {
                // The flag is reset before reloading, so one request triggers exactly one reload.
                preferences.set("reloadTechnique", false)
                blockSetUpCall()
            }
        }
    }

    /* A function that is used to set the data of the user layout. */
    private fun setDataOfUserLayout() {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val firstName: String? = preferences.getString("firstName", null)
        val lastName: String? = preferences.getString("lastName", null)
        // A missing profileImage becomes an empty string, which takes the default-image branch
        // below.
        val url: String = preferences.getString("profileImage", null) ?: ""
        if (this::binding.isInitialized) {
            // Both an empty URL and the "/image/no_image.jpg" placeholder path show the bundled
            // default profile drawable.
            if (TextUtils.isEmpty(url) || url.contains("/image/no_image.jpg")) {
                binding.profileImageView.visibility = View.VISIBLE
                binding.userName.visibility = View.GONE
                Glide.with(this).load(R.drawable.ic_img_block_profile).into(binding.profileImageView)
            } else {
                binding.userName.visibility = View.GONE
                binding.profileImageView.visibility = View.VISIBLE
                // A solid secondary-color placeholder is shown while the remote profile image
                // loads.
                Glide.with(this)
                    .load(url)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                    .into(binding.profileImageView)
            }
        }
    }
}
