package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.adapters.cms.CMSListAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSListViewModel
import java.lang.reflect.Type

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {

    private var equipmentList: ArrayList<String>? = null
    private var categoryList:  ArrayList<String>? = null
    private var mostRecentSelectedItem: ArrayList<String>? = null
    private var contentListObj: ContentListInfo? = null
    private lateinit var packageTagList: ArrayList<String>
    private lateinit var cmsListAdapter: CMSListAdapter

    private var isFilter = false
    private var contentViewType = ""
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    private lateinit var viewModel: CMSListViewModel
    private var filterDictonary: HashMap<String,ArrayList<String>> = HashMap()
    private lateinit var deeplinkSelectedFiltersMap: HashMap<String, ArrayList<String>>
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    private var filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment()
    private var sortBottomSheetsDialogFragment = SortBottomSheetDialogFragment()

    private lateinit var cmsActivePackageNames: ArrayList<String>
    private var isBackApi = false
    private var cmsMasterArticleList: ArrayList<ArticleInfo>? = null
    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires; it is handed to CMSListAdapter so rows
     * can launch detail screens through it.
     */
    private val cmsListActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
                if (result.resultCode == RESULT_OK && result.data != null) {
                    // A missing "requestCode" extra reads as 0 and falls to the else branch, so
                    // only results that explicitly carry 1100 trigger a reload.
                    val requestCode = result.data?.getIntExtra("requestCode", 0)
                    when (requestCode) {
                        1100 -> {
                            // Must be set before getContentList() returns, because
                            // renderContentListData reads it to rebuild the adapter from
                            // cmsFilterArticlesList instead of fetching feeds again.
                            isBackApi = true
                            binding.progressBar.visibility = VISIBLE
                            // Reload the content list after a short delay
                            Handler().postDelayed({
                                // Runs 4000 ms later on the main looper; the progress bar shown
                                // above stays visible across that delay until a loading observer
                                // hides it.
                                viewModel.getContentList()
                            }, 4000)

                        }
                        else -> {
                            LogEx.d(TAG, "else")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }


    private lateinit var binding : ActivityCmsListBinding
    private  lateinit var noInternetNoDataLayoutBinding : NointernetAndNodataLayoutBinding
    companion object {
        public const val TAG: String = "CMSListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsListBinding.inflate(layoutInflater)
        // Binds the included no-data layout against the same root view, so both bindings address
        // one view hierarchy.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Intent extras are read before the view model is created and the first fetch starts,
        // since getArticleFeeds needs packageTagList, contentViewType and cmsActivePackageNames.
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()



    }

    private fun setupIntent() {
        // Defaults to an empty list so a missing "newsArticleTags" extra still yields a usable
        // list for getFeeds.
        packageTagList= ArrayList()
        val articleTags = intent.getSerializableExtra("newsArticleTags")

        if (articleTags != null) {
            packageTagList = articleTags as ArrayList<String>
        }
        val contentTypeString = intent.getStringExtra("newsContentType")
        if (contentTypeString != null) {
            // Left as "" when the extra is absent; "" matches none of the ContentType branches, so
            // no feed is requested.
            contentViewType = contentTypeString
        }

        cmsActivePackageNames= ArrayList()
        val cmsActivePackageNamesListString = intent.getStringExtra("cmsActivePackageNamesListString")
        if (cmsActivePackageNamesListString != null) {
            // The TypeToken keeps the ArrayList<String> element type that erasure would otherwise
            // drop, so Gson builds a list of strings.
            val listType: Type = object : TypeToken<ArrayList<String>>() {}.type
            cmsActivePackageNames = Gson().fromJson<Any>(cmsActivePackageNamesListString,listType) as ArrayList<String>
        }

        // Starts empty so a missing "selectFilters" extra leaves a non-null, empty map.
        deeplinkSelectedFiltersMap = hashMapOf()
        val deeplinkSpecificFilterMap = intent.getSerializableExtra("selectFilters")
        if (deeplinkSpecificFilterMap != null) {
            deeplinkSelectedFiltersMap = deeplinkSpecificFilterMap as HashMap<String, ArrayList<String>>
        }
    }

    private fun setupViewModel() {


        viewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(
                    application
                )
            ).get(CMSListViewModel::class.java)
        viewModel.myContentListLiveData.observe(this, renderContentListData)
        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        viewModel.isMyContentViewLoading().observe(this, isMyContentViewLoadingObserver)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)



    }

    internal fun setupCall() {
        viewModel.getContentList()
    }


    private val renderContentListData = Observer<ContentListInfo?> { contentListObject ->
        if (contentListObject != null) {
            this.contentListObj = contentListObject

            val contentAddedList = contentListObject.contentAdded
            val contentViewedList = contentListObject.contentViewed
            val contentCompletedList = contentListObject.contentCompleted
            val contentProgressList = contentListObject.contentProgress

            LogEx.d("", "contentAddedList=$contentAddedList")
            LogEx.d("", "contentViewedList=$contentViewedList")
            LogEx.d("", "contentCompletedList=$contentCompletedList")
            LogEx.d("", "contentProgressList=$contentProgressList")
            // On the first load this is false and feeds are fetched by content type. After a 1100
            // result it is true and the adapter is rebuilt from cmsFilterArticlesList with the
            // refreshed contentListObj. That lateinit list must already have been assigned through
            // setData, or this access throws.
            if(isBackApi) {
                binding.rvCmsList.layoutManager = LinearLayoutManager(this)
                binding.rvCmsList.itemAnimator = DefaultItemAnimator()
                cmsListAdapter = CMSListAdapter(this, cmsFilterArticlesList, contentViewType,
                    this.contentListObj,cmsListActivity)
                binding.rvCmsList.adapter = cmsListAdapter
            }else{
                contentViewType?.let { getArticleFeeds(it) }
            }

        }
    }

    private fun getArticleFeeds(newsContentType: String) {
        // Video, Article and Recipe map to ArticleType3, ArticleType1 and ArticleType2 in that
        // order. Audio and Workout issue no request, so renderDataSource never fires for them.
        if (newsContentType == ContentType.Video.value) {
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
     * The pair carries the article list and a filter map keyed by filter name; any non-null
     * emission shows the main layout and hides the no-data layout before setData runs.
     */
    private val renderDataSource = Observer<Pair<ArrayList<ArticleInfo>,HashMap<String,ArrayList<String>>>?> { cmsDataSourceList ->
        if (cmsDataSourceList != null) {

                LogEx.d("Result CMSList",Gson().toJson(cmsDataSourceList).toString())
                binding.mainLayout.visibility = VISIBLE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = GONE
                setData(cmsDataSourceList)



        }
    }

    /**
     * Null emissions are ignored here and in the two observers below, so the view keeps its last
     * loading or error state.
     */
    private val isMyContentViewLoadingObserver = Observer<Boolean?> { isViewLoading ->
        if (isViewLoading != null) {
            onMyContentViewLoading(isViewLoading)
        }
    }
    private val isViewLoadingObserver = Observer<Boolean?> { isViewLoading ->
        if (isViewLoading != null) {
            onViewLoading(isViewLoading)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo?> { onErrorObj ->
        if (onErrorObj != null) {
            onMessageError(onErrorObj)
        }
    }



}
