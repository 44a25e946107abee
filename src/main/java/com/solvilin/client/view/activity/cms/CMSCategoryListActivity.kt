/*
 * Shows the feed items of one content category in a RecyclerView. setupIntent gathers the category
 * id, title, content types and active package names from the intent, plus stored tags from
 * preferences. setupCall then asks the view model for data. Deeplink launches first request the
 * category detail: a locked category opens the purchase screen, and an unlocked one triggers the
 * feed request. Other launches request feeds directly. Four LiveData observers turn the results
 * into the list, the no-data or no-internet layouts, a touch-blocking progress bar and error
 * handling, and back navigation depends on a "cmsFrom" preference.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsCategoryListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.adapters.cms.CMSCategoryListAdapter
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSCategoryListViewModel
import java.lang.reflect.Type

class CMSCategoryListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCmsCategoryListBinding
    /**
     * Bound to the same root view as binding, so both bindings point into one view hierarchy, and
     * the error layout is shown or hidden alongside the list.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    private lateinit var viewModel: CMSCategoryListViewModel
    /**
     * Starts as an empty list from setupIntent and is replaced by each non-null list that
     * onDataSourceLiveData emits.
     */
    private var categoryFeedList: ArrayList<FeedInfo>? = null
    private lateinit var cmsCategoryListAdapter: CMSCategoryListAdapter

    private var categoryName: String = ""
    /**
     * Stays "" when the intent has no "cmsCategoryId". Only null skips the requests in setupCall,
     * so an empty id is still sent.
     */
    private var categoryId: String? = ""
    private var isFromDeeplink: Boolean = false
    /**
     * Set only by renderCategoryDetailData. On non-deeplink launches it stays null.
     */
    private var categoryInfoData: CategoryInfo? = null
    private lateinit var tags: ArrayList<String>
    private lateinit var cmsActivePackageNames: ArrayList<String>
    /**
     * Keeps the empty list from setupIntent when the extra is missing, so feeds are still
     * requested with no content types.
     */
    private var sortedContentTypeArray: ArrayList<String>? = null

    companion object {
        const val TAG: String = "CMSCategoryListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsCategoryListBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        val view: View = binding.root
        setContentView(view)

        // setupCall reads the fields filled by setupIntent, and its results arrive through the
        // observers registered in setupViewModel.
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()
    }

    // Reading information (categoryName, categoryId) from intent.
    private fun setupIntent() {
        // A missing "tags" key becomes "" through orEmpty, and the empty check below then leaves
        // tags as an empty list.
        val tagsString: String = PreferenceHelper.defaultPrefs(OFSApplication.context)
            .getString("tags", null).orEmpty()

        tags = arrayListOf()
        // Read the stored tags from preferences
        val tagType: Type = object : TypeToken<ArrayList<String>?>() {}.type
        if (tagsString.isNotEmpty()) {
            // Gson builds the list from the TypeToken type. For example, '["a","b"]' gives a
            // two-element ArrayList. The cast is unchecked.
            tags = Gson().fromJson<Any>(tagsString, tagType) as ArrayList<String>
        }

        cmsActivePackageNames = arrayListOf()
        // If the extra is absent, the elvis branch returns the empty list assigned on the previous
        // line.
        cmsActivePackageNames = intent.getStringExtra("cmsActivePackageNamesListString")?.run {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            Gson().fromJson<Any>(this, type) as ArrayList<String>
        } ?: kotlin.run {
            cmsActivePackageNames
        }

        // Falls back to the initial "" when "newsCategoryTitle" is missing. That title is shown in
        // the toolbar on non-deeplink launches.
        categoryName = intent.getStringExtra("newsCategoryTitle") ?: kotlin.run {
            categoryName
        }
        categoryId = intent.getStringExtra("cmsCategoryId") ?: kotlin.run {
            categoryId
        }

        // Chooses the flow in setupCall: detail first and then feeds, or feeds directly.
        isFromDeeplink = intent.getBooleanExtra("isFromDeeplink", false)

        sortedContentTypeArray = arrayListOf()
        sortedContentTypeArray = intent.getStringExtra("newsContentTypeArray")?.run {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            Gson().fromJson<Any>(this, type) as ArrayList<String>
        } ?: kotlin.run {
            sortedContentTypeArray
        }

        categoryFeedList = arrayListOf()
    }

    private fun setupViewModel() {
        // The ViewModelProvider scopes the view model to this activity, so it survives
        // configuration changes. The factory receives the application.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(CMSCategoryListViewModel::class.java)
        // Each observer is tied to this activity's lifecycle and receives values only while the
        // activity is at least started.
        viewModel.onDataSourceArticleDetailLiveData.observe(this, renderCategoryDetailData)
        viewModel.onDataSourceLiveData.observe(this, renderDataSourceListData)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Public because the no-internet retry button calls it again. It always reads the current
     * field values, so a retry repeats the original request.
     */
    fun setupCall() {
        if (isFromDeeplink) {
            // On deeplinks only the detail is fetched here. The feed request follows from
            // renderCategoryDetailData once the category proves unlocked.
            categoryId?.let {
                viewModel.getFeedDetail(this,it, cmsActivePackageNames)
            }
        } else {
            LogEx.d("ContentTypes ", sortedContentTypeArray.toString())
            // A null content-type list or category id means no request is made and no loading
            // state is triggered.
            sortedContentTypeArray?.let { contentTypeArray ->
                categoryId?.let {
                    viewModel.getFeeds(this, contentTypeArray, tags, cmsActivePackageNames, 0, categoryId =it)
                }
            }
        }
    }

    private fun setupUI() {
        // Applies the app's status bar styling to this window before the list is configured.
        statusBarColor(this, window);
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerViewAllCategories.layoutManager = linearLayoutManager
        // The layout manager and animator are set once here, while the adapter is created later
        // for each delivered list.
        binding.recyclerViewAllCategories.itemAnimator = DefaultItemAnimator()
    }

    // Started oberving data
    private val renderCategoryDetailData = Observer<CategoryInfo> {
        // The local function only wraps the handler body and is invoked right away with the
        // emitted value.
        fun onCategoryDetailChanged(it: CategoryInfo) {
            categoryInfoData = it
            // A locked category opens BuyPackageActivity with the category's tagsArray. No feeds
            // are requested, and this activity is not finished.
            if(it.isLocked) {
                val tagsArray = it.tagsArray
                val intent = Intent(this, BuyPackageActivity::class.java)
                intent.putExtra("tagsArray",tagsArray)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                LogEx.d("ContentTypes ", sortedContentTypeArray.toString())
                // An unlocked category issues the same feed request that setupCall makes on
                // non-deeplink launches.
                sortedContentTypeArray?.let { contentTypeArray ->
                    categoryId?.let {
                        viewModel.getFeeds(this, contentTypeArray, tags, cmsActivePackageNames, 0, categoryId =it)
                    }
                }
            }
        }
        onCategoryDetailChanged(it)
    }


    private val renderDataSourceListData = Observer<ArrayList<FeedInfo>> {
        fun onDataSourceListChanged(newState: ArrayList<FeedInfo>?) {
            // Null emissions are ignored, so the previous list and toolbar remain on screen.
            if (newState != null) {
                categoryFeedList = newState

                // The title comes from the fetched category detail on deeplinks and from the
                // intent otherwise. The GTM "view" event is logged on every non-null emission.
                if (isFromDeeplink) {
                    binding.toolbar.title = ""
                    binding.toolBarTitle.text = categoryInfoData?.title
                    GTMLogger.logEvent(this,
                        "CMS Category", "view",
                        categoryInfoData?.title.toString())
                    // The toolbar is installed as the action bar on each emission, which enables
                    // the home item handled in onOptionsItemSelected.
                    setSupportActionBar(binding.toolbar)
                } else {
                    binding.toolbar.title = ""
                    binding.toolBarTitle.text = categoryName
                    GTMLogger.logEvent(this,
                        "CMS Category", "view",
                        categoryName.toString())
                    setSupportActionBar(binding.toolbar)
                }

                categoryFeedList?.let {
                    // A non-empty list gets a new adapter each time, replacing the previous one
                    // instead of updating it.
                    if (it.size>0) {
                        binding.recyclerViewAllCategories.visibility = View.VISIBLE
                        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                        //Setting the category feed list
                        cmsCategoryListAdapter = CMSCategoryListAdapter(this, it)
                        binding.recyclerViewAllCategories.adapter = cmsCategoryListAdapter
                    } else { // Handling No data
                        binding.recyclerViewAllCategories.visibility = View.GONE
                        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                        // Layout params are in pixels, so the logo is sized to 300×300 px and
                        // stretched by FIT_XY.
                        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                        // In this empty-list case the logo is hidden and only the "record not
                        // found" title is shown. The NoDataLayout error branch keeps the logo
                        // visible.
                        noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.GONE
                        noInternetNoDataLayoutBinding.noInternetTitle.text = resources?.getString(R.string.recordNotFound) ?: ""
                        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                    }
                }
            }
        }
        onDataSourceListChanged(it)
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        fun onViewLoadingChanged(newState: Boolean) {
            LogEx.d(TAG, "isViewLoading $newState")

            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading. The false
            // branch must clear it, or the screen stays unresponsive.
            if (newState) {
                binding.progressBar.visibility = View.VISIBLE
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                binding.progressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
        onViewLoadingChanged(it)
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        fun onMessageError(it:NetworkErrorInfo){
            LogEx.d("CMSListActivity", "error $it")
            // errorType is read as an ordinal of NetworkErrorType, so it must lie between 0 and
            // values().size - 1.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }

                // Replaces the list with the connection error layout and a retry button that
                // styles itself with the secondary button color.
                NetworkErrorType.NoInternetLayout -> {
                    binding.recyclerViewAllCategories.visibility = View.GONE
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                    noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
                    noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
                    setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
                    noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
                    // The single-click listener re-runs setupCall, which repeats whichever request
                    // this launch mode uses.
                    noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                        setupCall()
                    }
                }

                // Logic errors and no-data messages only show the server's msg as a short toast
                // and leave the current views unchanged.
                NetworkErrorType.LogicError -> {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                }

                NetworkErrorType.NoDataMessage -> {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                }

                // Shows the no-data layout with a visible 300 px logo, and hides the description
                // and retry button.
                NetworkErrorType.NoDataLayout -> { // Handling No data
                    binding.recyclerViewAllCategories.visibility = View.GONE
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                    noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                    noInternetNoDataLayoutBinding.noInternetTitle.text = resources?.getString(R.string.recordNotFound) ?: ""
                    noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                    noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                }

                // On deeplinks, a missing response still sets the toolbar from the detail title
                // and shows the no-data layout. Otherwise only a toast appears.
                NetworkErrorType.NoResponse -> {
                    if (isFromDeeplink) {
                        binding.toolbar.title = ""
                        binding.toolBarTitle.text = categoryInfoData?.title
                        setSupportActionBar(binding.toolbar)
                        binding.recyclerViewAllCategories.visibility = View.GONE
                        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                        noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.GONE
                        noInternetNoDataLayoutBinding.noInternetTitle.text = resources?.getString(R.string.recordNotFound) ?: ""
                        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                    } else {
                        Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                    }
                }

                // Server errors open the logout dialog from MethodHelper.
                NetworkErrorType.ServerError -> {
                    MethodHelper.logoutDialog(this)
                }

                else -> {}
            }
        }
        onMessageError(it)
    }

    /**
     * The home (up) item runs backPressed, and the call then falls through to super, whose result
     * is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default back handling runs first, and then backPressed applies the deeplink-aware
     * navigation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // "cmsFrom" records how the CMS screen was reached. A missing value becomes "" and leads
        // to the plain finish branch.
        val currentViewFrom: String = prefs.getString("cmsFrom", null).orEmpty()
        if (currentViewFrom == CMSFrom.Deeplink.value) {
            // Clearing "cmsFrom" lets later back presses finish normally. The reload flags ask the
            // home and digital tabs to refresh.
            PreferenceHelper.set(prefs, "cmsFrom", "")
            PreferenceHelper.set(prefs, "reloadHome", true)
            PreferenceHelper.set(prefs, "reloadDigital", true)
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing BottomMenuTabsActivity in the task and
            // removes activities above it, including this one. "reload_screen" names the home tab.
            intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent?.putExtra("reload_screen",resources.getString(R.string.tabHome))
            startActivity(intent)
        } else {
            // Otherwise the activity simply closes with the reverse slide animation.
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }
}
