package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.view.adapters.cms.CMSListAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {

    private lateinit var binding: ActivityCmsListBinding

    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var cmsListAdapter: CMSListAdapter
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    private lateinit var deeplinkSelectedFiltersMap: HashMap<String, ArrayList<String>>
    private var filterDictonary = HashMap<String, ArrayList<String>>()
    private var isFilter: Boolean = false
    private var contentViewType: String = ""
    private var contentListObj: ContentListInfo? = null
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()


    private lateinit var cmsListActivity: ActivityResultLauncher<Intent>

    // Fills the list from loaded data and shows either the empty-state layout or the list.
    private fun setData(cmsDataSourceList: Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>) {
        // Master list and filter dictionary are filled only on the first load, when nothing is
        // shown yet and no filter is applied. Later calls replace only the displayed list, so the
        // master copy keeps the unfiltered data.
        if (cmsFilterArticlesList.size == 0 && !isFilter) {
            cmsMasterArticleList.addAll(cmsDataSourceList.first)
            filterDictonary.putAll(cmsDataSourceList.second)

            if (deeplinkSelectedFiltersMap.isNotEmpty()) {
                if (cmsMasterArticleList.size > 0) {
                    // Deep-link filters are applied only when there is data to filter. With no
                    // articles, the tabs are hidden instead.
                    selectedFilters = deeplinkSelectedFiltersMap
                    filterVideosByDeepLink()
                } else {
                    binding.tabsLayout.visibility = View.INVISIBLE
                }
            }
        }

        // The displayed list is replaced rather than appended, so repeated calls with the same
        // data never produce duplicate rows.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsDataSourceList.first)

        // The filter dictionary is pushed to the matching filter UI for the current content type.
        // Audio and workout content get no filter data here.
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

        // An empty result under an active filter keeps the tabs visible so the user can change the
        // filter. An empty result with no filter hides them instead.
        if (cmsFilterArticlesList.size == 0 && isFilter) {
            binding.tabsLayout.visibility = View.VISIBLE
            binding.cmsLayout.visibility = View.GONE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            // The logo is sized to 300 by 300 pixels and scaled with FIT_XY, then hidden. Only the
            // "record not found" title remains visible.
            noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
            noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
            noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY

            noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
            noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.INVISIBLE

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
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            binding.cmsLayout.visibility = View.VISIBLE

            // A new layout manager and adapter are created on every non-empty call, so the adapter
            // always holds the current list, content type and launcher.
            val layoutManager = LinearLayoutManager(this)
            binding.rvCmsList.layoutManager = layoutManager
            binding.rvCmsList.itemAnimator = DefaultItemAnimator()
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

}
