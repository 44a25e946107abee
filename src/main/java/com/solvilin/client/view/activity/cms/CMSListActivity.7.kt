package com.solvilin.client.view.activity.cms

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import java.util.ArrayList
import java.util.HashMap

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener, MostRecentRecyclerClickListener {

    private lateinit var binding: ActivityCmsListBinding
    private var contentViewType = ""
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    private lateinit var mostRecentSelectedItem: ArrayList<String>
    private lateinit var categoryList: ArrayList<String>
    private lateinit var equipmentList: ArrayList<String>

    private fun setupUI() {
        statusBarColor(this, window)

        // Cleared so only toolBarTitle shows a heading once the toolbar becomes the action bar.
        binding.toolbar.title = ""
        // If contentViewType matches none of the three types, the title keeps its layout text.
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

        cmsFilterArticlesList = ArrayList()
        cmsMasterArticleList = ArrayList()
        // Replaces any filters already merged in, so calling setupUI again starts from an empty
        // selection.
        selectedFilters = HashMap()
        mostRecentSelectedItem = ArrayList()
        categoryList = ArrayList()
        equipmentList = ArrayList()
        // Most recent is the initial sort selection, so the list starts with that one entry.
        mostRecentSelectedItem.add(resources.getString(R.string.labelFilterMostRecent))

        // All eight filter chips share one style: border width 3, borderColor outline, bgColor1
        // fill and corner radius 12.
        setRectangleOutlinedDrawable(binding.mostRecentLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allCategoriesLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allLengthLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allEquipmentLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allInstructorsLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allMealsLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allFocusLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
        setRectangleOutlinedDrawable(binding.allIntensityLayout, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 12F)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            android.R.id.home -> {
                backPressed()
            }
        }

        // Home also falls through to the default handling, after backPressed() has already
        // finished the activity.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling finishes the activity first; backPressed() then calls finish()
        // again and swaps in the reverse transition animation for the one the default would play.
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onSelectedFilters(selectedFiltersFromAdapter: HashMap<String, ArrayList<String>>) {
        // putAll merges into the current filters: a key in the incoming map replaces that key's
        // list, and keys absent from it keep their earlier selections, so a filter is never
        // cleared by omission.
        selectedFilters.putAll(selectedFiltersFromAdapter)
    }

}
