/*
 * Renders a fixed list of CategoryFeedInfo, each row with a nested
 * CMSArticleHorizontalScrollAdapter built from its category. A tap leads one of two ways. Unlocked
 * See more opens CMSCategoryListActivity with extras describing the category. Both the purchase
 * button and See more on a locked category go through openBuyScreen. cmsActivePackageNames and
 * contentTypeList are never read here; they are only forwarded as JSON.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.databinding.ContentArticleRowBinding
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The Digital tab's categories, one row each: the title, a horizontal strip of the category's first
 * entries and "See more", which opens the whole category. A locked category shows its lock and
 * leads to the packages that unlock it instead.
 */
class CMSHomeAdapter(
    private val context: Activity,
    private val items: List<CategoryFeedInfo>,
    private val cmsActivePackageNames: ArrayList<String>,
    private val contentTypeList: List<String>
) : RecyclerView.Adapter<CMSHomeAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(val binding: ContentArticleRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder =
        ChildViewHolder(ContentArticleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val category = items[position]
        val row = holder.binding
        row.categoryTitle.text = category.categoryName
        // The layout manager, animator and nested adapter are all replaced on each bind, so a
        // recycled row shows only the current category's entries.
        row.rvCategoriesList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        row.rvCategoriesList.itemAnimator = DefaultItemAnimator()
        row.rvCategoriesList.adapter = CMSArticleHorizontalScrollAdapter(context, category)
        // The lock overlay follows categoryLocked on every bind, which also clears a lock left
        // over from a previously bound category.
        row.categoryLockLayout.visibility = if (category.categoryLocked) View.VISIBLE else View.GONE
        row.btnPurchaseAccess.setOnSingleClickListener { openBuyScreen(category) }
        row.newsFeedSeeMore.setOnSingleClickListener {
            // The lock is checked again at click time from the bound category, so See more on a
            // locked row always leads to purchase and never to the full list.
            if (category.categoryLocked) {
                openBuyScreen(category)
            } else {
                val intent = Intent(context, CMSCategoryListActivity::class.java).apply {
                    // Both lists travel as JSON strings under these extra keys. The receiving
                    // screen must read the same keys and parse them back with Gson.
                    putExtra("cmsActivePackageNamesListString", Gson().toJson(cmsActivePackageNames))
                    putExtra("newsCategoryTitle", category.categoryName)
                    putExtra("cmsCategoryId", category.categoryID)
                    putExtra("newsContentTypeArray", Gson().toJson(contentTypeList))
                }
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Only the category's tags travel to the purchase screen; it receives neither the category ID
     * nor the name.
     */
    private fun openBuyScreen(category: CategoryFeedInfo) {
        val intent = Intent(context, BuyPackageActivity::class.java)
        intent.putExtra("tagsArray", category.categoryTagsArray)
        context.startActivity(intent)
        // Called right after startActivity, so the custom animations apply to this transition.
        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }
}
