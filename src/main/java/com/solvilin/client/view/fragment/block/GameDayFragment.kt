/*
 * Loads one block module's articles through the parent setUpCall and keeps the full result in
 * masterArticleList. videoArticles holds what the list shows: a window that grows by 10 as the
 * scroll view reaches its end, or the result of a filter. Filters arrive through onApplyFilters.
 * They are passed to blockModuleViewModel.filterFeed, and the LiveData result replaces
 * videoArticles and rebuilds the adapter in createUI. While data loads, touches on the window are
 * blocked with FLAG_NOT_TOUCHABLE. The host activity must implement BlockFilterHashMapListener,
 * and it receives the filter maps and the filter-button flag on each load and each time the
 * fragment is shown again.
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
import com.solvilin.client.databinding.FragmentGameDayBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.block.BlockFeature
import com.solvilin.client.view.activity.block.BlockTrainingHistoryActivity
import com.solvilin.client.view.activity.cms.ContentStatus
import com.solvilin.client.view.adapters.block.BlockAllTabsAdapter
import com.solvilin.client.view.callbacks.BlockFilterHashMapListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockModuleViewModel

class GameDayFragment : BlockFragment() {
    /**
     * Set in onAttach by casting the host context, so a host that does not implement the interface
     * makes the cast throw ClassCastException.
     */
    private var blockFilterHashMapListener: BlockFilterHashMapListener? = null
    internal lateinit var blockModuleViewModel: BlockModuleViewModel
    internal lateinit var binding: FragmentGameDayBinding
    /**
     * Set to true by a non-empty filter map in onApplyFilters. While it is true, loadMore does not
     * page, and a reload reapplies userSelectedFilters instead of showing the first page.
     */
    private var isFilter: Boolean = false
    private var title: String? = null
    internal var masterArticleList: ArrayList<BlockArticleInfo> = ArrayList()
    internal var videoArticles: ArrayList<BlockArticleInfo> = ArrayList()
    private var filtersMap: HashMap<String, Any> = HashMap()
    private lateinit var blockAllTabsAdapter: BlockAllTabsAdapter
    /**
     * This is the number of master articles copied into videoArticles while no filter is active.
     * It starts at 10 and is reset to 10 on every reload and refresh.
     */
    private var visibleArticle = 10
    internal var userSelectedFilters: HashMap<String, Any> = HashMap()

    /**
     * Any result code other than RESULT_FIRST_USER is treated as a possible bookmark change. The
     * added content is reloaded through the handler only when the bookmark filter is active;
     * otherwise nothing happens. Only RESULT_FIRST_USER with a non-empty "blockUserProfile" extra
     * refreshes the profile header.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            if (resultCode != Activity.RESULT_FIRST_USER) {
                if (userSelectedFilters[BlockFilterType.BookMarks.value] == true) {
                    binding.apply {
                        progressBar.visibility = View.VISIBLE
                        // Block touches while the bookmarked content is reloaded
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        recyclerViewBlockGameDay.visibility = View.GONE
                    }
                    super.getContentList(
                        ContentStatus.Added.value, GameDayAddedContentHandler(this)
                    )
                }
                return@registerForActivityResult
            }
            result.data?.run {
                val data = this.getStringExtra("blockUserProfile")
                if (!data.isNullOrEmpty()) {
                    setDataOfUserLayout()
                }
            }
        }

    /**
     * Receives the output of filterFeed. Only the article list in the pair is used, and the map
     * part is ignored. The list fully replaces videoArticles before the adapter is rebuilt.
     */
    private val renderFilterData = Observer<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>?> {
        it?.let {
            videoArticles.clear()
            videoArticles.addAll(it.first)
            createUI()
        }
    }


    companion object {
        const val TAG = "GameDayFragment"
        const val TITLE = "title"
        /**
         * The title is stored as a Serializable under TITLE and read back with the same key in
         * onCreate.
         */
        fun newInstance(title: String): GameDayFragment {
            val gameDayFragment = GameDayFragment()
            val bundle = Bundle()
            bundle.apply {
                putSerializable(TITLE, title)
            }
            gameDayFragment.arguments = bundle
            return gameDayFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        blockFilterHashMapListener = context as BlockFilterHashMapListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This only logs the current night mode and changes no state.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> LogEx.d(
                "TrainingDayFragment", "App in Dark Mode"
            )
            Configuration.UI_MODE_NIGHT_NO -> LogEx.d(
                "TrainingDayFragment", "App in Light Mode"
            )
        }
        arguments?.run {
            title = getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before the setup calls, since they all use it. setUpViewModel
        // must also run before blockSetUpCall, because the load callback may call onApplyFilters,
        // which reads the lateinit blockModuleViewModel.
        binding = FragmentGameDayBinding.inflate(layoutInflater, container, false)
        setUpUI()
        setUpClickEvents()
        setUpViewModel()
        blockSetUpCall()
        return binding.root
    }

    private fun setUpUI() {
        activity?.run {
            val layoutManager = LinearLayoutManager(this)
            binding.recyclerViewBlockGameDay.layoutManager = layoutManager
            binding.recyclerViewBlockGameDay.itemAnimator = DefaultItemAnimator()
        }
        setDataOfUserLayout()
    }

    private fun setUpClickEvents() {

        binding.itemsSwipeToRefresh.setOnRefreshListener {
            // When offline, the spinner is stopped and a toast is shown, while the current lists
            // and views stay as they are.
            if (!MethodHelper.isConnectingToInternet()) {
                binding.itemsSwipeToRefresh.isRefreshing = false
                activity?.let {
                    Toast.makeText(it, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
                return@setOnRefreshListener
            }
            binding.noDataFoundLayout.visibility = View.GONE
            binding.recyclerViewBlockGameDay.visibility = View.GONE
            videoArticles.clear()
            // Paging is reset so the reload starts again with the first 10 articles.
            visibleArticle = 10
            blockSetUpCall()
            binding.itemsSwipeToRefresh.isRefreshing = false
        }

        binding.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY == (v.getChildAt(0).measuredHeight - v.measuredHeight)) {
                loadMore()
            }
        }

        binding.userNameLayout.setOnSingleClickListener {
            activity?.run {
                val intent = Intent(this, BlockTrainingHistoryActivity::class.java)
                startForResult.launch(intent)
                // Launched through startForResult, so the return from the history screen is
                // handled by the callback above.
                this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * For example, with 25 master articles and visibleArticle at 10, it becomes 20 and indices 10
     * to 19 are appended. On the next call, 30 exceeds 25, so it is clamped to 25 and
     * videoArticles is replaced by the whole master list. Once visibleArticle equals the size,
     * only the progress bar is hidden.
     */
    private fun loadMore() {
        if (!isFilter) {
            if (visibleArticle < masterArticleList.size) {
                binding.paginationProgressBar.visibility = View.VISIBLE
                visibleArticle = visibleArticle.plus(10)
                if (visibleArticle > masterArticleList.size) {
                    visibleArticle = masterArticleList.size
                    videoArticles.clear()
                    videoArticles.addAll(masterArticleList)
                } else {
                    videoArticles.addAll(
                        masterArticleList.subList(
                            visibleArticle - 10, visibleArticle
                        ).toCollection(ArrayList())
                    )

                }
                // The adapter is only notified, not recreated. The outer list given to it in
                // createUI holds a reference to this same videoArticles object.
                blockAllTabsAdapter.notifyDataSetChanged()
                binding.paginationProgressBar.visibility = View.GONE
            } else {
                binding.paginationProgressBar.visibility = View.GONE
            }
        } else {
            binding.paginationProgressBar.visibility = View.GONE
        }

    }

    /*Set Up View Model*/
    private fun setUpViewModel() {
        activity?.run {
            blockModuleViewModel = ViewModelProvider(
                this@GameDayFragment, MyViewModelFactory(application)
            ).get(BlockModuleViewModel::class.java)
            // The observer is tied to the activity's lifecycle (this inside run is the activity),
            // while the ViewModel itself is scoped to the fragment.
            blockModuleViewModel.onDataFilterSourceLiveData.observe(this, renderFilterData)
        }
    }

    /**
     * Shows the loader, blocks touches, and then asks the parent to load this module by its id.
     * The callback reports the filters to the host and resets the lists and paging. It then seeds
     * the first 10 articles, or all of them if there are fewer, and unblocks touches. Finally it
     * either reapplies the saved filters or builds the list.
     */
    private fun blockSetUpCall() {
        binding.apply {
            progressBar.visibility = View.VISIBLE
            Glide.with(this@GameDayFragment).load(R.drawable.ic_block_loader)
                .into(binding.blockImageLoader)
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }

        val gameDayModuleId = resources.getString(R.string.gameDayModuleId)
        super.setUpCall(gameDayModuleId) { articles, filters ->
            blockFilterHashMapListener?.onSetBlockFilterHashMap(
                filters, userSelectedFilters, BlockFeature.Game.value
            )
            // Passes true when the module returned articles and false when it returned none.
            if(articles.isNotEmpty()){
                blockFilterHashMapListener?.isHideFilterButton(true)
            }
            else{
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            masterArticleList.clear()
            videoArticles.clear()
            visibleArticle = 10
            filtersMap.clear()
            masterArticleList.addAll(articles)
            // For example, 7 articles are shown whole, while 23 show indices 0 to 9 and leave the
            // rest to loadMore.
            if (masterArticleList.size >= 10) videoArticles.addAll(
                masterArticleList.subList(
                    0, 10
                ).toCollection(ArrayList())
            )
            else videoArticles.addAll(masterArticleList)
            filtersMap.putAll(filters)
            binding.apply {
                progressBar.visibility = View.GONE
                activity?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            if (isFilter) {
                // A copy is passed because onApplyFilters clears userSelectedFilters before
                // putAll. Passing the same map would empty it and then copy nothing back.
                val newMap: HashMap<String, Any> = HashMap()
                newMap.putAll(userSelectedFilters)
                onApplyFilters(newMap)
            } else createUI()
        }
    }

    /**
     * A new adapter is built on every call, with videoArticles wrapped as the single element of an
     * outer list. When the list is empty, the no-data layout is shown, and its subtitle is hidden
     * only while no filter is active.
     */
    private fun createUI() {
        activity?.run {
            if (videoArticles.isNotEmpty()) {
                binding.noDataFoundLayout.visibility = View.GONE
                binding.recyclerViewBlockGameDay.visibility = View.VISIBLE
                binding.title.visibility = View.VISIBLE
                blockAllTabsAdapter =
                    BlockAllTabsAdapter(
                        mContext = this,
                        fragType = BlockFeature.Game.value,
                        startForResult = startForResult
                    )
                val articleList = ArrayList<ArrayList<BlockArticleInfo>>()
                articleList.add(videoArticles)
                blockAllTabsAdapter.submitList(articleList)
                binding.recyclerViewBlockGameDay.adapter = blockAllTabsAdapter
            } else {
                binding.title.visibility = View.GONE
                binding.noDataFoundLayout.visibility = View.VISIBLE
                if (!isFilter) binding.noDataSubTitle.visibility = View.GONE
                binding.recyclerViewBlockGameDay.visibility = View.GONE
            }
        }
    }

    /**
     * A non-empty map is saved and marks the fragment as filtered, and the shown list is then
     * updated asynchronously through renderFilterData. An empty map clears the saved filters and
     * shows every master article at once, not just the current page.
     */
    fun onApplyFilters(filters: HashMap<String, Any>) {
        if (!filters.isNullOrEmpty()) {
            userSelectedFilters.clear()
            userSelectedFilters.putAll(filters)
            isFilter = true
            videoArticles.clear()
            videoArticles.addAll(masterArticleList)
            // With the bookmark filter set, the list is first narrowed to articles that have a
            // matching entry in the added-content list, and only then filtered.
            if (filters[BlockFilterType.BookMarks.value] == true) {
                binding.apply {
                    progressBar.visibility = View.VISIBLE
                    activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    recyclerViewBlockGameDay.visibility = View.GONE
                }
                super.getContentList(ContentStatus.Added.value) {
                    // A null contentAdded is treated as an empty list, so the bookmark filter then
                    // matches no articles.
                    val contentList = (it.contentAdded ?: ArrayList())
                    videoArticles.clear()
                    // Matches keep the order of the content list, and only the first master
                    // article with a given entryID is added per content item.
                    contentList.forEach { content ->
                        val article = masterArticleList.filter { info ->
                            info.entryID == content.contentID
                        }
                        if (article.isNotEmpty()) {
                            videoArticles.add(article[0])
                        }
                    }
                    blockModuleViewModel.filterFeed(
                        filters, videoArticles, BlockFeature.Game.value
                    )
                    binding.apply {
                        progressBar.visibility = View.GONE
                        activity?.window?.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        // Visibility here follows the bookmark match. createUI sets it again when
                        // the filtered result arrives through the observer.
                        if (videoArticles.isEmpty()) recyclerViewBlockGameDay.visibility = View.GONE
                        else recyclerViewBlockGameDay.visibility = View.VISIBLE
                    }

                }
            } else {
                videoArticles.clear()
                videoArticles.addAll(masterArticleList)
                blockModuleViewModel.filterFeed(
                    filters, videoArticles, BlockFeature.Game.value
                )
            }
        } else {
            userSelectedFilters.clear()
            userSelectedFilters.putAll(filters)
            videoArticles.clear()
            videoArticles.addAll(masterArticleList)
            createUI()
        }
    }

    /**
     * Runs when the fragment is shown or hidden by show/hide. On becoming visible, it refreshes
     * the header and resends the stored filter maps to the host. It reloads only when the
     * "reloadGameDay" preference is true, and it clears that preference first so the reload
     * happens once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setDataOfUserLayout()
            blockFilterHashMapListener?.onSetBlockFilterHashMap(
                filtersMap, userSelectedFilters, BlockFeature.Game.value
            )
            if(masterArticleList.isNotEmpty()){
                blockFilterHashMapListener?.isHideFilterButton(true)
            }
            else{
                blockFilterHashMapListener?.isHideFilterButton(false)
            }
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            if (prefs.get<Boolean>("reloadGameDay") == true) {
                prefs.set("reloadGameDay", false)
                blockSetUpCall()
            }
        }
    }

    private fun setDataOfUserLayout() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val firstName: String? = prefs.get<String>("firstName")
        val lastName: String? = prefs.get<String>("lastName")
        val profileImage: String = prefs.get<String>("profileImage") ?: ""
        // This guard is needed because the method is also called from onHiddenChanged and the
        // result callback, which may run before onCreateView has assigned the binding.
        if (this::binding.isInitialized) {
            // Both branches show profileImageView and hide userName. The stored URL is loaded only
            // when it is non-empty and does not contain the no_image path; otherwise the local
            // drawable is shown.
            if (!TextUtils.isEmpty(profileImage) && !profileImage.contains("/image/no_image.jpg")) {
                binding.userName.visibility = View.GONE
                binding.profileImageView.visibility = View.VISIBLE
                // The secondary color is parsed into a plain drawable that is shown as the
                // placeholder until the remote image loads.
                val circularProgressDrawable = ColorDrawable(Color.parseColor(ColorHelper.secondaryColor))
                Glide.with(this).load(profileImage)
                    .placeholder(circularProgressDrawable)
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
