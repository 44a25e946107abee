package com.solvilin.client.view.activity.cms

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.viewmodel.cms.CMSListViewModel

class CMSListActivity : AppCompatActivity(),
    NewsFeedFiltersListener, ViewResultsListener, MostRecentRecyclerClickListener {

    private var contentViewType = ""
    private lateinit var binding: ActivityCmsListBinding
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    private lateinit var viewModel: CMSListViewModel
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>

    private lateinit var mostRecentSelectedItem: ArrayList<String>
    private var selectedFilters: HashMap<String, ArrayList<String>> =
        HashMap<String, ArrayList<String>>()

    /**
     * Filters the working list in place through the view model, combining the selected filter
     * groups, the article type and the most-recent choice.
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
        binding.mostRecentTextView.setText(selectedItem)
        // Only one most-recent choice is kept, so index 0 below is always the item just selected.
        this.mostRecentSelectedItem.clear()
        this.mostRecentSelectedItem.add(selectedItem)
        // A fresh layout manager and animator are set on every click before the filtered results
        // are shown.
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvCmsList.layoutManager = linearLayoutManager
        binding.rvCmsList.itemAnimator = DefaultItemAnimator()
        // Restore the full master list before filtering, so a new selection filters all articles
        // rather than the result of the previous one.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)

        // Each content view type maps to its own Contentful article type; Audio and Workout
        // trigger no filtering, so the list keeps its earlier contents.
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
        // The list was just filled with one item, so this check always passes and re-sets the text
        // set above.
        if (mostRecentSelectedItem.isNotEmpty()) {
            binding.mostRecentTextView.text = mostRecentSelectedItem[0]
        }
    }

    companion object

}
