/*
 * A view model that loads a category's articles from Contentful, keeps only those that match the
 * caller's tags, package names and region, groups them by subcategory and publishes the result
 * through LiveData. Each public entry point checks connectivity, raises the loading flag and
 * launches a loader block in viewModelScope, handing it this view model. getAllFeeds and
 * getAllFeedsEtfPod run the queries, collect unique articles in the shared articleList and turn
 * them into ordered FeedInfo items with createFeed. Failures and missing connectivity end in
 * onMessageError, and the loading flag is cleared on every ending.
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
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SubCategoryInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.AppType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

class CMSCategoryListViewModel(application: Application) :
    AndroidViewModel(application) {

    companion object {
        const val TAG: String = "CMSCategoryListViewModel"
    }

    /**
     * Written with setValue once per successful feed load, so that write has to happen on the main
     * thread.
     */
    private val _onDataSource = MutableLiveData<ArrayList<FeedInfo>>()
    val onDataSourceLiveData: LiveData<ArrayList<FeedInfo>>
        get() = _onDataSource

    /**
     * None of the methods in this class write it; being internal, other code in the module can
     * publish a category detail here.
     */
    internal val _onDataSourceArticleDetail = MutableLiveData<CategoryInfo>()
    val onDataSourceArticleDetailLiveData: LiveData<CategoryInfo>
        get() = _onDataSourceArticleDetail

    /**
     * Set to true when a load starts and to false on every ending, success or failure. postValue
     * lets any thread change it.
     */
    internal val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    /**
     * Carries the NoInternetLayout ordinal when there is no connection, or the NoDataMessage
     * ordinal with the exception text when a load fails.
     */
    internal val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    /**
     * Shared accumulator for the current load. It is cleared at the start of each getAllFeeds or
     * getAllFeedsEtfPod run and holds at most one article per entryID.
     */
    private val articleList = ArrayList<ArticleInfo>()

    fun getFeedDetail(
        activity: Activity,
        categoryID: String,
        cmsActivePackageNames: ArrayList<String>
    ) {
        // Posted before the connectivity check, so the offline branch below has to post false
        // again.
        _isViewLoading.postValue(true)

        // Holds the client built inside the launched closure. It is created per call, so
        // concurrent calls do not share it.
        val articleInfo = AtomicReference<CDAClient?>(null)
        if (MethodHelper.isConnectingToInternet()) {
            viewModelScope.launch(
                block = CategoryFeedDetailLoader(
                    activity,
                    articleInfo,
                    this,
                    cmsActivePackageNames,
                    categoryID
                )
            )
        } else {
            // The error is set synchronously with value, so this path must be entered on the main
            // thread.
            _isViewLoading.postValue(false)
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    /**
     * Accepts the entry in the first matching of three ways. First, a package-name match
     * (activePackageNames ["a"] and packageNameArray ["b","a"] match on "a"). Second, a tag match.
     * Third, a preview-locked entry outside the EtfPod app type, which is also marked locked. Each
     * way also needs checkCategoryRegion to pass. Anything else returns null.
     */
    internal fun createCategory(
        entry: CDAEntry,
        tags: ArrayList<String>,
        activePackageNames: ArrayList<String>
    ): CategoryInfo? {

        val articleID = entry.id()
        val articleContentType = entry.contentType().id()

        val articleInfo = CategoryInfo(entry, articleID)

        val packageNamesToReturn = articleInfo.packageNameArray
        // Skipped when either list is empty, and matching then falls through to tags.
        if (!packageNamesToReturn.isNullOrEmpty() && activePackageNames.isNotEmpty()) {
            for (packageName in activePackageNames) {
                for (filterPackageName in packageNamesToReturn) {
                    if (filterPackageName == packageName && MethodHelper.checkCategoryRegion(articleInfo)) {
                        return articleInfo
                    }
                }
            }
        }
        // A failed region check does not end the loops. The check runs again for later matches on
        // the same CategoryInfo.
        val tagsToReturn = articleInfo.tagsArray
        if (!tagsToReturn.isNullOrEmpty()) {
            for (tag in tags) {
                for (filterTag in tagsToReturn) {
                    if (filterTag == tag && MethodHelper.checkCategoryRegion(articleInfo)) {
                        return articleInfo
                    }
                }
            }
        }
        // If no context is available, appType is null. Null never equals the EtfPod ordinal, so
        // the locked-preview path stays open.
        val appType = OFSApplication.context?.resources?.getInteger(R.integer.appType)
        if (appType != AppType.EtfPod.ordinal && articleInfo.previewLocked && MethodHelper.checkCategoryRegion(articleInfo)) {
            articleInfo.isLocked = true
            return articleInfo
        }
        return null
    }

    fun getFeeds(
        activity: Activity,
        contentTypes: ArrayList<String>,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        categoryId: String
    ) {
        // Unlike getFeedDetail, the loading flag is raised only after connectivity is confirmed.
        if (MethodHelper.isConnectingToInternet()) {

            _isViewLoading.postValue(true)

            viewModelScope.launch(
                block = CategoryFeedsLoader(
                    activity,
                    this,
                    contentTypes,
                    tagsList,
                    activePackageNames,
                    skipValue,
                    categoryId
                )
            )
        } else {
            _isViewLoading.postValue(false)
            val noInternetError = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
            _onMessageError.value = noInternetError
        }
    }

    // Fetch the requested rows of Article Types 1, 2 and 3 and add them to the Feed list
    internal suspend fun getAllFeeds(
        activity: Activity,
        client: CDAClient,
        contentTypes: ArrayList<String>,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        categoryId: String
    ) {

        // Clearing first means the published feed reflects only this run's results.
        articleList.clear()

        try {
            // The holders let each coroutineScope lambda hand its Deferred back out. A holder left
            // at null marks a content type that was not requested.
            val articleResults1 = AtomicReference<Deferred<CDAArray>?>(null)
            val articleResults2 = AtomicReference<Deferred<CDAArray>?>(null)
            val articleResults3 = AtomicReference<Deferred<CDAArray>?>(null)

            // coroutineScope returns only after its async child finishes. So each requested type
            // is fetched on Dispatchers.IO one after another, and the awaits below return results
            // that are already complete.
            if (contentTypes.contains(ContentfulType.ArticleType1.value)) {
                coroutineScope { articleResults1.set(async(Dispatchers.IO) { categoryArticles(client, ContentfulType.ArticleType1.value, categoryId, skipValue) }) }
            }
            if (contentTypes.contains(ContentfulType.ArticleType2.value)) {
                coroutineScope { articleResults2.set(async(Dispatchers.IO) { categoryArticles(client, ContentfulType.ArticleType2.value, categoryId, skipValue) }) }
            }
            if (contentTypes.contains(ContentfulType.ArticleType3.value)) {
                coroutineScope { articleResults3.set(async(Dispatchers.IO) { categoryArticles(client, ContentfulType.ArticleType3.value, categoryId, skipValue) }) }
            }

            val articleArray1 = articleResults1.get()?.await()
            val articleArray2 = articleResults2.get()?.await()
            val articleArray3 = articleResults3.get()?.await()

            // Types are added in the order 1, 2, 3. If two types return the same entryID, the copy
            // from the earlier type is kept.
            val itemsArrayArticleType1 = articleArray1?.items()
            articleArray1?.total()
            if (itemsArrayArticleType1 != null) {
                getArticleList(itemsArrayArticleType1, tagsList)
            }

            val itemsArrayArticleType2 = articleArray2?.items()
            articleArray2?.total()
            if (itemsArrayArticleType2 != null) {
                getArticleList(itemsArrayArticleType2, tagsList)
            }

            val itemsArrayArticleType3 = articleArray3?.items()
            articleArray3?.total()
            if (itemsArrayArticleType3 != null) {
                getArticleList(itemsArrayArticleType3, tagsList)
            }

            // Built from every unique article collected above. An empty articleList yields an
            // empty feed, not an error.
            val articles = createFeed(articleList, tagsList, activePackageNames)
            // setValue needs the main thread, so this suspend function must resume there. With
            // viewModelScope's default dispatcher it does.
            _onDataSource.setValue(articles)
            _isViewLoading.postValue(false)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            _isViewLoading.postValue(false)
            val noInternetError = NetworkErrorInfo(
                NetworkErrorType.NoDataMessage.ordinal,
                exception.toString()
            )
            _onMessageError.value = noInternetError
        }
    }

    // Fetch the rows of Article Type 3 and add them to the Feed list
    internal suspend fun getAllFeedsEtfPod(
        activity : Activity,
        client: CDAClient,
        contentTypes: ArrayList<String>,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        categoryId: String
    ) {

        // Same flow as getAllFeeds, restricted to ArticleType3. If contentTypes lacks that type,
        // nothing is fetched and an empty feed is published.
        articleList.clear()

        try {
            val articleResults3 = AtomicReference<Deferred<CDAArray>?>(null)
            if (contentTypes.contains(ContentfulType.ArticleType3.value)) {
                coroutineScope { articleResults3.set(async(Dispatchers.IO) { categoryArticles(client, ContentfulType.ArticleType3.value, categoryId, skipValue) }) }
            }

            // A null at any step here leaves articleList empty.
            val itemsArrayArticleType3 = articleResults3.get()?.await()?.items()
            if (itemsArrayArticleType3 != null) {
                getArticleList(itemsArrayArticleType3, tagsList)
            }

            val articles = createFeed(articleList, tagsList, activePackageNames)
            _onDataSource.setValue(articles)
            _isViewLoading.postValue(false)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            _isViewLoading.postValue(false)
            val noInternetError = NetworkErrorInfo(
                NetworkErrorType.NoDataMessage.ordinal,
                exception.toString()
            )
            _onMessageError.value = noInternetError
        }
    }

    // The entries of one content type that link to the category, with their linked entries
    private fun categoryArticles(client: CDAClient, contentType: String, categoryId: String, skipValue: Int): CDAArray =
        client.fetch(CDAEntry::class.java)
            .withContentType(contentType)
            .where("fields.category.sys.id", categoryId)
            .where("limit", "1000")
            .where("skip", skipValue.toString())
            .include(2)
            .all()

    /**
     * Converts each fetched resource into an ArticleInfo through createArticles. It appends the
     * result only when no article with the same entryID is already present, using a linear scan
     * per item.
     */
    private fun getArticleList(itemsArrayArticleType: List<CDAResource>, tagsList: ArrayList<String>) {

        for (item in itemsArrayArticleType) {
            // A resource that is not a CDAEntry throws ClassCastException here, which the caller's
            // catch turns into an error message.
            val article = item as CDAEntry
            val objectArticle = createArticles(article, tagsList)
            objectArticle?.let {
                if (articleList.none {
                        it.entryID == objectArticle.entryID }) {
                    articleList.add(objectArticle)
                }
            }
        }
    }

    // Group the articles by sub category; sub category feeds come first, then articles without one
    private fun createFeed(
        articles: ArrayList<ArticleInfo>,
        tags: ArrayList<String>,
        activePackageNames: ArrayList<String>
    ): ArrayList<FeedInfo> {

        // subCategoryList grows as articles are visited. An article's subcategory lookup therefore
        // sees subcategories accepted for itself and for any earlier article.
        val subCategoryList = ArrayList<SubCategoryInfo>()
        val feedInfoItems = ArrayList<FeedInfo>()
        val orderedFeedItems = ArrayList<FeedInfo>()
        for (item in articles) {
            val articleInfoSubCategory = item.subCategory
            val subCategory = getFilteredSubCategory(articleInfoSubCategory, tags, activePackageNames)
            if (subCategory != null) {
                if (subCategoryList.none { it.entryID == subCategory.entryID }) {
                    subCategoryList.add(subCategory)
                }
            }
            //feed without SubCategory
            if (item.subCategoryID.isEmpty()) {
                // An article with an empty subCategoryID always becomes its own feed item.
                val feedInfo = FeedInfo(true, item)
                feedInfoItems.add(feedInfo)
            } else {
                val subCategories = subCategoryList.filter { sub -> sub.entryID == item.subCategoryID }
                if (subCategories.isNotEmpty()) {
                    // If a group for this subcategory already exists, the article joins it.
                    // Otherwise a new group is started. Example: A(sub S), B(none), C(sub S) gives
                    // [S:[A]], then [S:[A], B], then [S:[A, C], B].
                    val result = feedInfoItems.filter { feed -> feed.subCategoryID == subCategories[0].entryID }
                    if (result.isNotEmpty()) {
                        val subCategoryFeed = result[0]
                        val mArticles = subCategoryFeed.subCategoryArticles
                        // This adds to the existing group's list in place. The replacement
                        // FeedInfo below holds that same list object.
                        mArticles?.add(item)
                        val subCategoryId = subCategories[0].entryID
                        val subCategoryInfo = subCategories[0]
                        val feedInfo = FeedInfo(false, subCategoryId, subCategoryInfo, mArticles)
                        // The filter above matched item.subCategoryID to this entryID, so this
                        // index points at the same feed as result[0].
                        val cell404Index = feedInfoItems.indexOfFirst { feed -> feed.subCategoryID == item.subCategoryID }
                        feedInfoItems[cell404Index] = feedInfo
                    } else {
                        val articleInfoList = ArrayList<ArticleInfo>()
                        articleInfoList.add(item)
                        val subCategoryId = subCategories[0].entryID
                        val subCategoryInfo = subCategories[0]
                        // Starts a group for a subcategory that has no feed item yet. It is
                        // appended at the current end and reordered below.
                        val feedInfo = FeedInfo(false, subCategoryId, subCategoryInfo, articleInfoList)
                        feedInfoItems.add(feedInfo)
                    }
                } else {
                    //feed without SubCategory
                    val feedInfo = FeedInfo(true, item)
                    // The subcategory was rejected by getFilteredSubCategory, so the article is
                    // listed on its own.
                    feedInfoItems.add(feedInfo)
                }
            }
        }
        //articles without SC pushed down
        val articlesWithoutSC = feedInfoItems
            .filter { it.isArticle }
            .sortedBy { it.articleInfo?.sortOrder }
            .toCollection(ArrayList())
        // sortedBy is stable and places a null sortOrder before any value. Groups with equal or
        // missing orders keep the order in which they were built.
        val sortedFeed = feedInfoItems
            .filter { !it.isArticle }
            .sortedBy { it.subCategory?.sortOrder }
            .toCollection(ArrayList())
        // Subcategory groups come first, then standalone articles sorted by their own sortOrder.
        orderedFeedItems.addAll(sortedFeed)
        orderedFeedItems.addAll(articlesWithoutSC)
        return orderedFeedItems
    }

    /**
     * Accepts an article when an entry of slugArray equals one of the given tags and
     * checkArticleRegion passes. Failing that, a preview-locked article outside the EtfPod app
     * type is accepted and marked locked. Unlike createCategory, package names play no part here.
     */
    private fun createArticles(
        article: CDAEntry, tagsList: ArrayList<String>
    ): ArticleInfo? {

        val articleID = article.id()
        val articleContentType = article.contentType().id()

        val articleInfo = ArticleInfo(article, articleID, articleContentType)

        val articleToReturn = articleInfo.slugArray
        // With no tags or no slugs, only the locked-preview path can accept the article.
        if (!articleToReturn.isNullOrEmpty() && !tagsList.isNullOrEmpty()) {
            for (tag in tagsList) {
                for (filterTag in articleToReturn) {
                    val commonTag = filterTag == tag

                    if (commonTag && MethodHelper.checkArticleRegion(articleInfo)) {
                        return articleInfo
                    }
                }
            }
        }
        // A null context gives a null appType, which counts as not EtfPod.
        val appType = OFSApplication.context?.resources?.getInteger(R.integer.appType)
        if (appType != AppType.EtfPod.ordinal && articleInfo.previewLocked && MethodHelper.checkArticleRegion(articleInfo)) {
            articleInfo.isLocked = true
            return articleInfo
        }
        return null
    }

    /**
     * Applies to a subcategory the same three steps as createCategory: package names, then tags,
     * then locked preview. Each step needs checkSubCategoryRegion, and a null subcategory gives
     * null.
     */
    private fun getFilteredSubCategory(
        articleSubCategory: SubCategoryInfo?,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>
    ): SubCategoryInfo? {
        if (articleSubCategory == null) return null

        val subCategoryToReturn = articleSubCategory.packageNameArray
        if (!subCategoryToReturn.isNullOrEmpty() && !activePackageNames.isNullOrEmpty()) {
            for (tag in activePackageNames) {
                for (filterTag in subCategoryToReturn) {
                    val commonTag = filterTag == tag

                    if (commonTag && MethodHelper.checkSubCategoryRegion(articleSubCategory)) {
                        return articleSubCategory
                    }
                }
            }
        }
        val subCategoryTagsToReturn = articleSubCategory.tagsArray
        if (!subCategoryTagsToReturn.isNullOrEmpty()) {
            for (tag in tagsList) {
                for (filterTag in subCategoryTagsToReturn) {
                    val commonTag = filterTag == tag

                    if (commonTag && MethodHelper.checkSubCategoryRegion(articleSubCategory)) {
                        return articleSubCategory
                    }
                }
            }
        }

        val appType = OFSApplication.context?.resources?.getInteger(R.integer.appType)
        if (appType != AppType.EtfPod.ordinal && articleSubCategory.previewLocked && MethodHelper.checkSubCategoryRegion(articleSubCategory)) {
            // This changes the subcategory object in place, so any article holding that same
            // object sees it as locked.
            articleSubCategory.isLocked = true
            return articleSubCategory
        }
        return null
    }

    /**
     * Same connectivity and loading handling as getFeeds, but it launches the EtfPod loader block.
     */
    fun getFeedsEtfPod(
        activity: Activity,
        contentTypes: ArrayList<String>,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        categoryId: String
    ) {
        if (MethodHelper.isConnectingToInternet()) {

            _isViewLoading.postValue(true)

            viewModelScope.launch(
                block = CategoryEtfPodFeedsLoader(
                    activity,
                    this,
                    contentTypes,
                    tagsList,
                    activePackageNames,
                    skipValue,
                    categoryId
                )
            )
        } else {
            _isViewLoading.postValue(false)
            val noInternetError = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
            // As in getFeeds, the error is set synchronously, so the caller must be on the main
            // thread.
            _onMessageError.value = noInternetError
        }
    }
}
