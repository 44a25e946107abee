/*
 * Loads content entries for one sub category and publishes them to the UI through LiveData. The
 * public entry points check connectivity, raise the loading flag and launch a loader block in
 * viewModelScope; without a connection they post a no-internet error instead. The feed loaders
 * fetch each requested content type on the IO dispatcher and merge the results into the shared
 * articleList, keeping one entry per entryID. An entry is kept if one of its tags or packages
 * matches and it passes a region check. Outside EtfPod builds, a preview-locked entry that passes
 * the region check is also kept, marked as locked.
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
import com.solvilin.client.data.response.ContentfulType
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

class CMSSubCategoryViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Observers receive the view model's own articleList object, which the next load clears and
     * refills in place.
     */
    private val _onDataSource = MutableLiveData<ArrayList<ArticleInfo>>()
    val onDataSourceLiveData: LiveData<ArrayList<ArticleInfo>> = _onDataSource

    /**
     * Internal, so code elsewhere in the module can post the single sub category produced by
     * getFilteredSubCategory.
     */
    internal val _onDataSourceArticleDetail = MutableLiveData<SubCategoryInfo>()
    val onDataSourceArticleDetailLiveData: LiveData<SubCategoryInfo> = _onDataSourceArticleDetail

    internal val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Carries a NetworkErrorType ordinal that tells the UI which error layout to show, plus a
     * message text.
     */
    internal val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError
    /**
     * Shared across the content types of one load and cleared at the start of each load, so
     * results from an earlier call are not carried over.
     */
    private val articleList = ArrayList<ArticleInfo>()

    /**
     * The loader block becomes the body of a coroutine tied to the view model's lifetime, so it is
     * cancelled when the view model is cleared.
     */
    fun getFeedDetail(activity: Activity, subCategoryID: String, cmsActivePackageNames: ArrayList<String>) {

        _isViewLoading.postValue(true)

        val cdaEntry = AtomicReference<CDAClient?>(null)
        if (MethodHelper.isConnectingToInternet()) {
            viewModelScope.launch(
                block = SubCategoryFeedDetailLoader(activity, cdaEntry, this, cmsActivePackageNames, subCategoryID)
            )
        } else {
            // postValue applies later on the main thread, and posted values that are not yet
            // applied are merged. Here true then false may therefore reach observers only as
            // false.
            _isViewLoading.postValue(false)
            val info = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            // Uses setValue, so this method must be called on the main thread.
            _onMessageError.value = info
        }

    }

    /**
     * Checks up to three ways to keep the entry, in order: an active package match, then a tag
     * match, then a preview lock. The first one that also passes the region check returns the
     * entry; otherwise the result is null.
     */
    internal fun getFilteredSubCategory(response: CDAEntry, tagsList: ArrayList<String>, activePackageNames: ArrayList<String>): SubCategoryInfo? {
        val id = response.id()
        val type = response.contentType().id()
        val subCategoryInfo = SubCategoryInfo(response, id)
        val packageNameArray = subCategoryInfo.packageNameArray
        // With packageNameArray ["a","b"] and activePackageNames ["b"], the match on "b" runs the
        // region check. If that check fails, the loops go on, and the tag test is still tried.
        if (!packageNameArray.isNullOrEmpty() && packageNameArray.isNotEmpty() && activePackageNames.isNotEmpty()) {
            activePackageNames.forEach { activeObj ->
                packageNameArray.forEach { tagsObj ->
                    if (tagsObj == activeObj) {
                        if (MethodHelper.checkSubCategoryRegion(subCategoryInfo)) return subCategoryInfo
                    }
                }

            }
        }
        // Tags are tried even when a package match failed only its region check.
        val tagsArray = subCategoryInfo.tagsArray
        if (!tagsArray.isNullOrEmpty() && tagsArray.isNotEmpty()) {
            tagsList.forEach { tagsListObj ->
                tagsArray.forEach { tagsObj ->
                    if (tagsObj == tagsListObj) {
                        if (MethodHelper.checkSubCategoryRegion(subCategoryInfo)) return subCategoryInfo
                    }
                }
            }
        }

        // Outside EtfPod builds, preview-locked entries are still listed but marked as locked
        if (OFSApplication.context?.resources?.getInteger(R.integer.appType) !=AppType.EtfPod.ordinal) {
            // Only here is isLocked set, so entries returned by the package or tag tests keep
            // their existing isLocked value.
            if (subCategoryInfo.previewLocked) {
                if (MethodHelper.checkSubCategoryRegion(subCategoryInfo)) {
                    subCategoryInfo.isLocked = true
                    return subCategoryInfo
                }
            }
        }
        return null
    }

    /**
     * Same connectivity gate as getFeedDetail. Its arguments go unchanged to the loader block.
     */
    fun getFeeds(
        activity: Activity, contentTypes: ArrayList<String>, tagsList: ArrayList<String>, activePackageNames: ArrayList<String>,
        skipValue: Int, subCategoryId: String
    ) {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(
                block = SubCategoryFeedsLoader(activity, this, contentTypes, tagsList, activePackageNames, skipValue, subCategoryId)
            )
        } else {
            _isViewLoading.postValue(false)
            val info = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = info
        }

    }

    /**
     * Fetches up to three content types in parallel and publishes the merged, de-duplicated list.
     * Any exception, from a fetch or from parsing, is reported to Crashlytics and turned into a
     * NoDataMessage error.
     */
    internal suspend fun getAllFeeds(
        activity: Activity, client: CDAClient, contentTypes: ArrayList<String>, tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>, skipValue: Int, subCategoryId: String
    ) {
        articleList.clear()
        try {

            val articleType3Task = AtomicReference<Deferred<CDAArray>?>(null)
            val articleType4Task = AtomicReference<Deferred<CDAArray>?>(null)
            val videoType1Task = AtomicReference<Deferred<CDAArray>?>(null)
            // coroutineScope returns only after every async child has finished. If one child
            // fails, the others are cancelled and the exception is rethrown into the catch below.
            coroutineScope {
                if (contentTypes.contains(ContentfulType.ArticleType1.value)) {
                    // articleType3Task holds the ArticleType1 fetch. The names of the three
                    // holders do not follow the types they fetch.
                    articleType3Task.set(async(Dispatchers.IO) { subCategoryArticles(client, ContentfulType.ArticleType1.value, subCategoryId) })
                }
                if (contentTypes.contains(ContentfulType.ArticleType2.value)) {
                    articleType4Task.set(async(Dispatchers.IO) { subCategoryArticles(client, ContentfulType.ArticleType2.value, subCategoryId) })
                }
                if (contentTypes.contains(ContentfulType.ArticleType3.value)) {
                    videoType1Task.set(async(Dispatchers.IO) { subCategoryArticles(client, ContentfulType.ArticleType3.value, subCategoryId) })
                }
            }

            // The tasks are already complete at this point, so await only hands back each result;
            // a type not requested leaves its holder null.
            val article3Response = articleType3Task.get()?.await()
            val article4Response = articleType4Task.get()?.await()
            val video1Response = videoType1Task.get()?.await()
            // Results are merged in the fixed order ArticleType1, ArticleType2, ArticleType3,
            // whatever order the fetches finished in. This order decides which copy of a duplicate
            // is kept.
            var itemsArrayArticleType: List<CDAResource>? = article3Response?.items()
            if (itemsArrayArticleType != null) {
                getArticleList(itemsArrayArticleType, tagsList)
            }

            itemsArrayArticleType = article4Response?.items()
            if (itemsArrayArticleType != null) {
                getArticleList(itemsArrayArticleType, tagsList)
            }

            itemsArrayArticleType = video1Response?.items()
            if (itemsArrayArticleType != null) {
                getArticleList(itemsArrayArticleType, tagsList)
            }
            // setValue runs on the caller's dispatcher after coroutineScope resumes, so data
            // reaches observers before the posted loading flag clears.
            _onDataSource.value = articleList
            _isViewLoading.postValue(false)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val info = NetworkErrorInfo(NetworkErrorType.NoDataMessage.ordinal, e.toString())
            _onMessageError.value = info
            _isViewLoading.postValue(false)
        }
    }

    // The entries of one content type that link to the sub category, with their linked entries
    private fun subCategoryArticles(client: CDAClient, contentType: String, subCategoryId: String): CDAArray =
        client.fetch(CDAEntry::class.java)
            .withContentType(contentType)
            .where("fields.subcategory.sys.id", subCategoryId)
            .where("limit", "1000")
            .include(2)
            .all()

    /**
     * Appends the kept entries, skipping any entryID already listed. If type 1 yields A,B and type
     * 2 yields B,C, the list becomes A,B,C, and the B kept is the one from type 1.
     */
    private fun getArticleList(itemsArrayArticleType: List<CDAResource>, tagsList: ArrayList<String>) {
        itemsArrayArticleType.forEach {
            // The cast throws ClassCastException for a resource that is not an entry; the calling
            // load catches it.
            val article: ArticleInfo? = createArticles(it as CDAEntry, tagsList)
            if (article != null) {
                val check = articleList.any { listed -> listed.entryID == article.entryID }
                if (!check) {
                    articleList.add(article)
                }
            }

        }
    }

    /**
     * Same keep rules as getFilteredSubCategory but without the package test. The article's
     * slugArray is matched against tagsList.
     */
    private fun createArticles(response: CDAEntry, tagsList: ArrayList<String>): ArticleInfo? {
        val id = response.id()
        val type = response.contentType().id()
        val articlesInfo = ArticleInfo(response, id, type)
        // With an empty tagsList or no slugs, only the preview-lock rule below can keep the
        // article.
        if (articlesInfo.slugArray != null && articlesInfo.slugArray!!.size > 0 && tagsList.size > 0) {
            tagsList.forEach { tagsListObj ->
                articlesInfo.slugArray!!.forEach { tagsObj ->
                    if (tagsObj == tagsListObj) {
                        if (MethodHelper.checkArticleRegion(articlesInfo)) return articlesInfo
                    }
                }
            }
        }

        // When the app type resource equals EtfPod, preview-locked articles that matched no tag
        // are dropped.
        if (OFSApplication.context?.resources?.getInteger(R.integer.appType) !=AppType.EtfPod.ordinal) {
            if (articlesInfo.previewLocked) {
                if (MethodHelper.checkArticleRegion(articlesInfo)) {
                    articlesInfo.isLocked = true
                    return articlesInfo
                }
            }
        }
        return null
    }

    companion object {
        const val TAG = "CMSSubCategoryViewModel"
    }


    /**
     * The EtfPod counterpart of getFeeds, with the same connectivity gate and loading and error
     * handling.
     */
    fun getFeedsEtfPod(
        activity: Activity,
        contentTypes: ArrayList<String>,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        subCategoryId: String
    ) {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(
                block = SubCategoryEtfPodFeedsLoader(activity, this, contentTypes, tagsList,
                    activePackageNames, skipValue, subCategoryId)
            )
        } else {
            _isViewLoading.postValue(false)
            val info = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = info
        }

    }

    /**
     * Fetches only ArticleType3, and only when it is among the requested content types; otherwise
     * it publishes an empty list.
     */
    internal suspend fun getAllFeedsEtdPod(
        activity: Activity,
        client: CDAClient,
        contentTypes: ArrayList<String>,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        subCategoryId: String
    ) {
        articleList.clear()
        try {

            val articleType3Task = AtomicReference<Deferred<CDAArray>?>(null)

            if (contentTypes.contains(ContentfulType.ArticleType3.value)) {
                // This coroutineScope waits for the single async fetch, so the await below returns
                // at once.
                coroutineScope { articleType3Task.set(async(Dispatchers.IO) { subCategoryArticles(client, ContentfulType.ArticleType3.value, subCategoryId) }) }
            }

            // A fetch failure is already thrown by coroutineScope before this line and reported
            // through the catch.
            val article3Response = articleType3Task.get()?.await()

            var itemsArrayArticleType: List<CDAResource>? = article3Response?.items()
            val articleType3Total = article3Response?.total()
            if (itemsArrayArticleType != null) {
                getArticleList(itemsArrayArticleType, tagsList)
            }

            _onDataSource.value = articleList
            _isViewLoading.postValue(false)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val info = NetworkErrorInfo(NetworkErrorType.NoDataMessage.ordinal, e.toString())
            _onMessageError.value = info
            _isViewLoading.postValue(false)
        }
    }

}
