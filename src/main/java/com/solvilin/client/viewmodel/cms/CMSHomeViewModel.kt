/*
 * Loads CMS home content from Contentful, filters it against the user's tags, active packages and
 * MethodHelper region checks, and publishes it through LiveData. getFeeds checks connectivity,
 * raises the loading flag and launches getAllFeeds. getAllFeeds fetches entries of the requested
 * content types on the IO dispatcher and routes each one to createHeadline or createArticles.
 * Accepted items collect in headlineList and articleList, which can span a follow-up page fetch
 * and are copied out and cleared only when a batch is published. Categories of the accepted
 * articles pass through getFilteredCategory, and createCategoryFeed then groups each category's
 * articles by sub category before the triple of headlines, articles and category feeds is emitted.
 * A missing connection, an empty result or an exception goes to onMessageError instead.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.CDAResource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SubCategoryInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.AppType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
All CMS home data fetch call happens in this class
 */

class CMSHomeViewModel(application: Application):AndroidViewModel(application) {
    /**
     * Emits the published result: headlines first, then accepted articles, then one feed per
     * filtered category; each emission carries freshly copied lists.
     */
    private val _onDataSource = MutableLiveData<Triple<ArrayList<HeadlineInfo>,ArrayList<ArticleInfo>,ArrayList<CategoryFeedInfo>>>()
    val onDataSourceLiveData: LiveData<Triple<ArrayList<HeadlineInfo>,ArrayList<ArticleInfo>,ArrayList<CategoryFeedInfo>>> = _onDataSource

    /**
     * Set to true when a fetch starts and back to false once a result or error is published; a
     * second page fetch posts true again, so the flag stays up across both pages.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Carries a NetworkErrorType ordinal plus a message, which selects between the no-internet
     * layout, the no-data layout and the no-data message.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Accumulators shared across calls of getAllFeeds: first-page entries stay here while the
     * second page is fetched, and both lists are cleared only after being copied into a published
     * Triple. The entryID checks keep an entry from being added twice.
     */
    private val articleList = ArrayList<ArticleInfo>()
    private val headlineList = ArrayList<HeadlineInfo>()



    /**
     * skipValue is the number of entries Contentful skips; the follow-up call from getAllFeeds
     * passes 1000.
     */
    fun getFeeds(cmsHomeFragmentActivity: Activity, contentTypes: String, tagsList: ArrayList<String>,activePackageNames: ArrayList<String>, skipValue: Int) {
        if (MethodHelper.isConnectingToInternet()) {
            // Show progress while loading
            _isViewLoading.postValue(true)
            // Use viewModelScope for coroutine
             viewModelScope.launch {
                 // Contentful delivery client of the news space
                 val client = MethodHelper.createContentfulClient(cmsHomeFragmentActivity)
                 getAllFeeds(cmsHomeFragmentActivity, client, contentTypes, tagsList, activePackageNames, skipValue)
            }
        } else {
            _isViewLoading.postValue(false)
            val errorInfo = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            // setValue requires the main thread, so this branch assumes getFeeds is called from
            // it.
            _onMessageError.value = errorInfo  // No internet layout.
        }
    }

    // Function to Load feeds from Contentful

    internal suspend fun getAllFeeds( cmsHomeFragmentActivity: Activity,client: CDAClient, contentTypes: String, tagsList: ArrayList<String>, activePackageNames: ArrayList<String>,
                                      skipValue: Int
    ) {
        val filteredCategories: ArrayList<CategoryInfo> = ArrayList()
        try {
            var deferred: Deferred<CDAArray>? = null
            // coroutineScope returns only after the async block has finished, so the await below
            // yields the completed array, and a fetch exception surfaces inside this try and
            // reaches the catch.
            coroutineScope {
                deferred = async(Dispatchers.IO) {
                    client.fetch(CDAEntry::class.java).where("sys.contentType.sys.id[in]", contentTypes).skip(skipValue).all()
                }
            }
            val array: CDAArray? = deferred?.await()
            val response: MutableList<CDAResource>? = array?.items()
            // total counts the entries matching the query on the server, not just those in this
            // response, and it decides between paging, publishing and the no-data layout.
            val responseSize: Int? = array?.total()

            LogEx.d("News Response Count :", "$responseSize)")

            if (response != null) {
                for (i in response) {
                    val entry = (i as CDAEntry)
                    val articleType = i.contentType()
                    val articleEntryID = articleType.id()
                    LogEx.d("articletype ", articleEntryID)
                    // Headline entries go to createHeadline; every other content type is treated
                    // as an article, and a null result means the entry was filtered out.
                    if(articleEntryID == ContentfulType.HeadlineMessage.value){
                       val headlineInfo= createHeadline(entry)
                        if(headlineInfo!=null) {
                            if (!headlineList.any { it.entryID == headlineInfo.entryID }) {
                                headlineList.add(headlineInfo)
                            }
                        }
                    }else {
                         val feedsInfo = createArticles(entry, tagsList)
                        if(feedsInfo!=null) {
                            if (!articleList.any { it.entryID == feedsInfo.entryID }) {
                                articleList.add(feedsInfo)
                            }
                        }
                    }
                }
            }
             // A null or zero total means nothing matched, so the no-data layout is shown; a
             // nonzero total whose entries were all filtered out still publishes empty lists.
             if (responseSize != 0  && responseSize != null){
                 // Only the first page can trigger paging. With skip 0 and a total of 1500,
                 // getFeeds is called again with skip 1000; that call has skipValue of at least 1,
                 // so it takes the else branch and publishes both pages' accumulated entries
                 // together. This call publishes nothing.
                 if (skipValue < 1  && responseSize > 1000){
                     getFeeds(cmsHomeFragmentActivity, contentTypes, tagsList,activePackageNames, 1000)
                 }else {
                     // Filtering Category for displaying / no content layout
                     for (articleInfo in articleList) {
                         // Categories come only from accepted articles, and filteredCategories
                         // keeps the first accepted instance for each entryID.
                         val categoryInfo =
                             getFilteredCategory(articleInfo.category, tagsList,activePackageNames)
                         if (categoryInfo!=null) {
                             if (!filteredCategories.any { it.entryID == categoryInfo.entryID }) {
                                 filteredCategories.add(categoryInfo)
                             }
                         }
                     }
                     val categoryFeedInfo = createCategoryFeed(articleList,filteredCategories,tagsList,activePackageNames)
                     LogEx.d("categoryFeedInfo=", categoryFeedInfo.toString())

                     // Copies are published and the shared accumulators cleared, so the next load
                     // starts empty and later fetches do not alter lists the observer already
                     // holds.
                     val headlineInfoToViewModel: ArrayList<HeadlineInfo> = ArrayList()
                     val articleInfoToViewModel: ArrayList<ArticleInfo> = ArrayList()
                     headlineInfoToViewModel.addAll(headlineList)
                     articleInfoToViewModel.addAll(articleList)
                     headlineList.clear()
                     articleList.clear()
                     val resultInfo: Triple<ArrayList<HeadlineInfo>,ArrayList<ArticleInfo>,ArrayList<CategoryFeedInfo>> = Triple(headlineInfoToViewModel,articleInfoToViewModel,categoryFeedInfo)
                     _onDataSource.value = resultInfo
                     _isViewLoading.postValue(false)
                 }
             }else{
                 val errorInfo = NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "")
                 _onMessageError.value = errorInfo   // No Data layout.
                 _isViewLoading.postValue(false)
             }
        } catch (e: Exception) {

            // Any exception, including one thrown by the fetch, is recorded in Crashlytics and
            // shown as a no-data message whose text is the exception's toString.
            FirebaseCrashlytics.getInstance().recordException(e)
            val errorInfo = NetworkErrorInfo(NetworkErrorType.NoDataMessage.ordinal, "$e") // No Data layout.
            _onMessageError.value = errorInfo
            _isViewLoading.postValue(false)
        }
    }

    // Groups the articles of each category into sub category and article feeds

    private  fun createCategoryFeed(articles: ArrayList<ArticleInfo>, categories: ArrayList<CategoryInfo>, tags: ArrayList<String>, activePackageNames:ArrayList<String>): ArrayList<CategoryFeedInfo>{
        val categoryFeedInfo = ArrayList<CategoryFeedInfo>()
        for (category in categories) {
            // Articles join a category by matching categoryID, and only categories accepted by
            // getFilteredCategory get a feed here.
            val articlesInsideCategory = articles.filter { it.categoryID == category.entryID } //list of articles in category
            val subCategories = ArrayList<SubCategoryInfo>()
            val categoryFeeds = ArrayList<FeedInfo>()
            // categoryFeeds is the unsorted working list; _categoryFeeds receives the final order.
            val _categoryFeeds = ArrayList<FeedInfo>()
            for (article in articlesInsideCategory){
                // subCategories grows as this category's articles are processed, so an article can
                // join only a sub category that getFilteredSubCategory accepted for itself or for
                // an earlier article in the same category.
                val subCatItem = getFilteredSubCategory(article.subCategory,tags,activePackageNames)
                if (subCatItem!=null)
                if(!subCategories.any { it.entryID == subCatItem.entryID } ){
                    subCategories.add(subCatItem)
                }
                // Example: A1 has no sub category, while A2 and A3 both belong to accepted sub
                // category S. A1 becomes a single-article feed. A2 finds no S group and starts one
                // holding [A2]. A3 finds that group, adds itself, and the feed at its index is
                // replaced, giving [A2, A3]. The final order is the S group, then A1.
                if (article.subCategoryID.isEmpty()){
                    categoryFeeds.add(
                        FeedInfo(
                            isarticle = true,
                            article = article
                        )
                    )
                }else{
                    val subcategoryInsideArticle = subCategories.filter { it.entryID == article.subCategoryID }
                    if(subcategoryInsideArticle.isNotEmpty()){
                        // Looks up the existing group feed for this sub category; at most one
                        // exists, because a new group is added only when this lookup is empty.
                        val subcategoriesMatchingId = categoryFeeds.filter { it.subCategoryID == subcategoryInsideArticle[0].entryID }
                        if(subcategoriesMatchingId.isNotEmpty()){
                            val subcategoryList = subcategoriesMatchingId[0].subCategoryArticles
                            // The article is appended to the existing list in place, and the
                            // rebuilt FeedInfo stored at the same index refers to that same list.
                            subcategoryList?.add(article)
                            val item =  FeedInfo(
                                isarticle = false,
                                subCategoryId = subcategoryInsideArticle[0].entryID,
                                subCategory = subcategoryInsideArticle[0],
                                subCategoryArticles = subcategoryList


                            )
                            val index = categoryFeeds.indexOfFirst { it.subCategoryID == article.subCategoryID }
                            categoryFeeds[index] = item

                        }else{
                            val subCategoryArticles = ArrayList<ArticleInfo>()
                            subCategoryArticles.add(article)
                            categoryFeeds.add(
                                FeedInfo(
                                    isarticle = false,
                                    subCategoryId = subcategoryInsideArticle[0].entryID,
                                    subCategory = subcategoryInsideArticle[0],
                                    subCategoryArticles = subCategoryArticles
                                )
                            )
                        }
                    }else{// could not create subcategory list
                        // When the article's sub category was not accepted, the article is still
                        // shown, but as a standalone feed rather than inside a group.
                        categoryFeeds.add(
                            FeedInfo(
                                isarticle = true,
                                article = article
                            )
                        )
                    }
                }
            }

            // Sub category feeds come first, then single articles
            val articleFeeds = ArrayList(categoryFeeds.filter{ it.isArticle }.sortedBy { it.articleInfo?.sortOrder })
            val subCategoryFeeds = ArrayList(categoryFeeds.filter { !it.isArticle }.sortedBy { it.subCategory?.sortOrder })
            _categoryFeeds.addAll(subCategoryFeeds)
            _categoryFeeds.addAll(articleFeeds)
            // One CategoryFeedInfo is added per filtered category, in the order the categories
            // were first met in articleList, and it carries any isLocked value set by
            // getFilteredCategory.
            categoryFeedInfo.add(
                CategoryFeedInfo(
                    categoryId = category.entryID,
                    categoryname = category.title,
                    categorysortOrder = category.sortOrder,
                    feedInfoarray = _categoryFeeds,
                    categoryLocked =category.isLocked
                    ,categoryTagsArray = category.tagsArray
                )
            )
        }

        return categoryFeedInfo
    }

    // Builds a headline, kept only if it matches the user's region

    private fun createHeadline(article: CDAEntry): HeadlineInfo? {
        val entryID = article.id()
        val articleType = article.contentType().id()
        // Headlines get no tag or package check; checkHeadlineRegion is their only filter.
        val feedsInfo = HeadlineInfo(article, entryID, articleType)
        return if (MethodHelper.checkHeadlineRegion(feedsInfo)) {
            feedsInfo
        } else {
            null
        }
    }

    // Keeps the article if it matches a followed tag,
    // or as a locked preview when this is not the EtfPod app
    private fun createArticles(article: CDAEntry, tagsList: ArrayList<String>): ArticleInfo? {
        val entryID = article.id()
        val articleType = article.contentType().id()
        val feedsInfo = ArticleInfo(article, entryID, articleType)
        val slugArray = feedsInfo.slugArray
        // A slug must equal a followed tag exactly. A match that fails checkArticleRegion does not
        // reject the article outright, because the locked-preview path below is still tried.
        if (!slugArray.isNullOrEmpty() && tagsList.isNotEmpty()) {
            for (tag in tagsList) {
                for (slug in slugArray) {
                    if ((slug == tag)) {
                        if (MethodHelper.checkArticleRegion(feedsInfo)) {
                            return feedsInfo
                        }
                    }
                }
            }
        }
        // If the application context is null, the safe-call chain yields null, which never equals
        // the EtfPod ordinal, so the preview path is also taken in that case.
        if (OFSApplication.context?.resources?.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
            if (feedsInfo.previewLocked) {
                if (MethodHelper.checkArticleRegion(feedsInfo)) {
                    // Only preview-accepted articles are marked locked here; tag-matched articles
                    // keep the isLocked value they were built with.
                    feedsInfo.isLocked = true
                    return feedsInfo
                }
            }
        }
        return null
    }
//Filtering feeds based on priority and preference
// Same rules as articles: active packages, then tags, then locked preview

    private  fun getFilteredCategory(
        articleCategory: CategoryInfo?, tags: ArrayList<String>, activePackageNames: ArrayList<String>
    ): CategoryInfo? {
        if (articleCategory != null) {
            // A match on any active package is checked ahead of tags, and it is accepted only if
            // checkCategoryRegion also passes.
            if (!articleCategory.packageNameArray.isNullOrEmpty() && activePackageNames.isNotEmpty()) {
                for (i in activePackageNames) {
                    if (articleCategory.packageNameArray!!.any { it == i }) {
                        if (MethodHelper.checkCategoryRegion(articleCategory)) {
                            return articleCategory
                        }
                    }
                }
            }
            // With an empty tags list this loop does nothing, so only the locked-preview rule can
            // still accept the category.
            if (!articleCategory.tagsArray.isNullOrEmpty()) {
                for (tag in tags) {
                    if (articleCategory.tagsArray!!.any { it == tag }) {
                        if (MethodHelper.checkCategoryRegion(articleCategory)) {
                            return articleCategory
                        }
                    }
                }
            }
            if (OFSApplication.context?.resources?.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
                if (articleCategory.previewLocked) {
                    if (MethodHelper.checkCategoryRegion(articleCategory)) {
                        // This changes the CategoryInfo held by the article itself, so the lock
                        // flag travels with that object into createCategoryFeed.
                        articleCategory.isLocked = true
                        return articleCategory
                    }
                }
            }
        }
        return null
    }
// Same rules as categories, applied to the article's sub category

    private  fun getFilteredSubCategory(
        articleSubCategory: SubCategoryInfo?, tagsList: ArrayList<String>, activePackageNames: ArrayList<String>
    ): SubCategoryInfo? {
        if (articleSubCategory != null) {
            // Follows the same order as getFilteredCategory, gated by checkSubCategoryRegion:
            // active package first, then tag, then locked preview outside EtfPod.
            if (!articleSubCategory.packageNameArray.isNullOrEmpty() && activePackageNames.isNotEmpty()) {
                for (i in activePackageNames) {
                    if (articleSubCategory.packageNameArray!!.any { it == i }) {
                        if (MethodHelper.checkSubCategoryRegion(articleSubCategory)) {
                            return articleSubCategory
                        }
                    }
                }
            }
            if (!articleSubCategory.tagsArray.isNullOrEmpty()) {
                for (tag in tagsList) {
                    if (articleSubCategory.tagsArray!!.any { it == tag }) {
                        if (MethodHelper.checkSubCategoryRegion(articleSubCategory)) {
                            return articleSubCategory
                        }
                    }
                }
            }
            if (OFSApplication.context?.resources?.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
                if (articleSubCategory.previewLocked) {
                    if (MethodHelper.checkSubCategoryRegion(articleSubCategory)) {
                        // The lock flag is set on the article's own SubCategoryInfo, which
                        // createCategoryFeed then stores in the group feed.
                        articleSubCategory.isLocked = true
                        return articleSubCategory
                    }
                }
            }
        }
        return null
    }

    /**
     * TAG holds the class name as a constant for log calls.
     */
    companion object {

        // Static TAG to be used in logging

        const val TAG = "CMSHomeViewModel"

    }
}
