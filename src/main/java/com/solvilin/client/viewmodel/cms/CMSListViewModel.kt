/*
 * Loads, filters and sorts CMS articles for a list screen and fetches the user's content list,
 * publishing results, loading flags and errors through LiveData. getFeeds checks connectivity and
 * launches ArticleListFeedsLoader as a coroutine, handing it this view model, which can reach the
 * internal LiveData fields and the internal helpers createArticles and getFilteredCategory.
 * filterFeed narrows an article list in stages: category first, then the filter groups for the
 * given article type, each working on the previous stage's output. It then sorts by title and
 * publishes the pair to _onDataSource. getContentList runs an asynchronous Retrofit call and maps
 * each outcome to myContentListData or to _onMessageError, which getFeeds also uses.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Mixes postValue, which queues delivery to the main thread, with direct value assignment, which
 * LiveData only allows on the main thread, so the methods that assign value must be called from
 * it.
 */
class CMSListViewModel(application: Application) : AndroidViewModel(application) {

    // Holds the view model value
    private val myContentListData = MutableLiveData<ContentListInfo>()
    /**
     * Read-only view of myContentListData, which only getContentList fills with a successful
     * response's data.
     */
    val myContentListLiveData: LiveData<ContentListInfo>
        get() = myContentListData

    /**
     * Loading flag for getContentList only; getFeeds and filterFeed use _isViewLoading instead.
     */
    private val _isMyContentViewLoading = MutableLiveData<Boolean>()
    val isMyContentViewLoading: LiveData<Boolean> = _isMyContentViewLoading

    /**
     * Set true by getFeeds and false either when there is no connection or at the end of
     * filterFeed; internal visibility lets other classes in the module update it too.
     */
    internal val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Shared error channel: getFeeds reports missing connectivity here and getContentList reports
     * transport, parsing and server errors.
     */
    internal val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError : LiveData<NetworkContentErrorInfo> = _onMessageError

    /*
    Returns the data in the pair format where the first object in the pair contains the contents
    and the second object is a hash map of filter menu items (currently always empty).
     */
    internal val _onDataSource = MutableLiveData<Pair<ArrayList<ArticleInfo>, HashMap<String,ArrayList<String>>>>()
    val onDataSourceLiveData: LiveData<Pair<ArrayList<ArticleInfo>, HashMap<String,ArrayList<String>>>> = _onDataSource

    /**
     * Repository whose getContentList returns a Retrofit Call that is enqueued, not executed
     * synchronously.
     */
    private val getRepository =
            RepositoryProvider.provideGetRepository(application)

    init {
        // Observers therefore start with a null ContentListInfo until a successful getContentList
        // response arrives.
        myContentListData.value = null
    }

    fun getFeeds(activity : Activity, contentType: String, tags: ArrayList<String>, cmsActivePackageNames: ArrayList<String>) {

        // Posted before the connectivity check, so the offline branch below must post false again
        // to undo it.
        _isViewLoading.postValue(true)

        // Starts empty and is handed to the loader, which shares this one reference for the
        // duration of the launched coroutine.
        val sortList = AtomicReference<CDAClient?>()

        if (MethodHelper.isConnectingToInternet()) {

            // The loader object is passed as the coroutine block, so its type must be a suspending
            // function on CoroutineScope; viewModelScope cancels it when this view model is
            // cleared.
            viewModelScope.launch(block = ArticleListFeedsLoader(activity, sortList, this, tags, cmsActivePackageNames, contentType))

        } else {

            _isViewLoading.postValue(false)
            // Uses NoInternetLayout, while getContentList reports the same condition as
            // NoInternetMessage.
            _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet","")
        }
    }

    /*
    Filtering Entry Point
    updated filtered result will be set on view via _onDataSource
     */
    fun filterFeed(activity: Activity, filtersDic: HashMap<String, ArrayList<String>>?, articles: ArrayList<ArticleInfo>, articleType: String, sortValue: String){
        // Filters combine with AND across groups and OR within a group: each group keeps articles
        // matching any of its values, and the next group filters that result. A null filtersDic
        // returns before sorting, so nothing is published and _isViewLoading keeps its current
        // value.
        var updatedArticles = arrayListOf<ArticleInfo>()
        // Working copy, so the clear() calls below never change the caller's list; the ArticleInfo
        // objects themselves are shared.
        updatedArticles.addAll(articles) // References might still be same if a filter field is empty

        //START FILTERING
        if (filtersDic != null) {

            var filteredCategories = ArrayList<ArticleInfo>()
            // Category matching reads the original articles list, so it must stay the first stage.
            // Example: A(category X), B(Y), C(X) with category filters [X] gives [A, C].
            var categoryFilters = filtersDic[ContentfulType.Category.value]
            if (categoryFilters != null) {

                for (filter in categoryFilters) {
                    val categoryFiltered = articles.filter { article -> article.category?.title == filter }
                    for(content in categoryFiltered) {
                        //It is possible to have combine duplicated values if same article has more than one filter same filter values / tags
                        if (!filteredCategories.any{ filteredContent -> filteredContent.title == content.title})
                            filteredCategories.add(content)
                    }
                }
                // A group with no matches empties the list rather than falling back to the
                // unfiltered one, so later stages then filter an empty list.
                if(!filteredCategories.isEmpty()) {
                    updatedArticles.clear()
                    updatedArticles.addAll(filteredCategories)
                    filteredCategories.clear()
                }else
                    updatedArticles.clear()
            }

            // Article types other than these two only go through the category stage.
            when(articleType){

                ContentfulType.ArticleType2.value -> {
                    var mealFilters = filtersDic[ContentfulType.Meals.value]
                    if (mealFilters != null) {
                        if(!mealFilters.isEmpty()){
                            var filteredMeals = ArrayList<ArticleInfo>()
                            for (filter in mealFilters) {
                                // Matches when mealType contains the filter value; a null mealType
                                // never matches.
                                val mealsFiltered = updatedArticles.filter { article -> article.mealType?.contains(filter) == true }
                                for(content in mealsFiltered) {
                                    //It is possible to have combine duplicated values if same article has more than one filter same filter values / tags
                                    if (!filteredMeals.any{ filteredContent -> filteredContent.title == content.title})
                                        filteredMeals.add(content)
                                }
                            }
                            if(!filteredMeals.isEmpty()){
                                updatedArticles.clear()
                                updatedArticles.addAll(filteredMeals)
                                filteredMeals.clear()
                            }else
                                updatedArticles.clear()
                        }
                    }
                }

                ContentfulType.ArticleType3.value -> {

                    var lengthFilters = filtersDic[ContentfulType.Length.value]
                    if (lengthFilters != null) {
                        if(!lengthFilters.isEmpty()){
                            var filterLength = ArrayList<ArticleInfo>()
                            var filteredDuration = ArrayList<ArticleInfo>()
                            // Filter values are compared with these localized labels, so callers
                            // must pass the same resource strings, not keys.
                            val lessThanTenMin = activity.resources.getString(R.string.labelFilterLessTenMin)
                            val tenToThrityMin = activity.resources.getString(R.string.labelFilterTenToThirtyMin)
                            val moreThanThrityMin = activity.resources.getString(R.string.labelFilterMoreThirtyMin)

                            // filteredDuration is never cleared inside this loop, so it gathers
                            // matches from every selected range; the title check below removes the
                            // repeats this causes.
                            for (filter in lengthFilters) {

                                // Any value that is not one of the first two labels falls into the
                                // else branch and selects 30 minutes or more.
                                when(filter){
                                    // Ranges are half-open: 9.5 goes to under ten, 10 to
                                    // ten-to-thirty, 30 to thirty-plus. A duration of 0.0 or less
                                    // matches only the first range's upper bound, so the first
                                    // range excludes it and it appears in no range.
                                    lessThanTenMin -> filteredDuration.addAll(updatedArticles.filter{ article -> article.duration>0.0 && article.duration < 10  })
                                    tenToThrityMin -> filteredDuration.addAll(updatedArticles.filter{ article -> article.duration>= 10 && article.duration < 30 })
                                    else -> filteredDuration.addAll(updatedArticles.filter{ article -> article.duration>= 30})
                                }

                                if (!filteredDuration.isEmpty()) {

                                    for (data in filteredDuration) {

                                        if (!filterLength.any { filteredContent -> filteredContent.title == data.title })
                                            filterLength.add(data)
                                    }
                                }
                            }

                            if(!filterLength.isEmpty()){
                                updatedArticles.clear()
                                updatedArticles.addAll(filterLength)
                                filterLength.clear()
                            }else
                                updatedArticles.clear()
                        }
                    }

                    // Each later group sees only the articles left by the length stage and any
                    // earlier group.
                    var focusFilters = filtersDic[ContentfulType.Focus.value]
                    if (focusFilters != null) {
                        if(!focusFilters.isEmpty()){
                            var filteredFocus = ArrayList<ArticleInfo>()
                            for (filter in focusFilters) {
                                val focusFiltered = updatedArticles.filter { article -> article.focus?.contains(filter) == true }
                                for(content in focusFiltered) {
                                    //It is possible to have combine duplicated values if same article has more than one filter same filter values / tags
                                    if (!filteredFocus.any{ filteredContent -> filteredContent.title == content.title})
                                        filteredFocus.add(content)
                                }
                            }
                            if(!filteredFocus.isEmpty()){
                                updatedArticles.clear()
                                updatedArticles.addAll(filteredFocus)
                                filteredFocus.clear()
                            }else
                                updatedArticles.clear()
                        }
                    }

                    var intensityFilters = filtersDic[ContentfulType.Intensity.value]
                    if (intensityFilters != null) {
                        if(!intensityFilters.isEmpty()){
                            var filteredIntensity = ArrayList<ArticleInfo>()
                            for (filter in intensityFilters) {
                                // Intensity needs exact equality with one value, and no title
                                // check is done here, so an article is added once for each
                                // matching value in the filter list.
                                val intensityFiltered = updatedArticles.filter { article -> article.intensity == filter }
                                if(intensityFiltered.isNotEmpty()){
                                    filteredIntensity.addAll(intensityFiltered)
                                }
                            }
                            if(!filteredIntensity.isEmpty()){
                                updatedArticles.clear()
                                updatedArticles.addAll(filteredIntensity)
                                filteredIntensity.clear()
                            }else
                                updatedArticles.clear()
                        }
                    }

                    var equipmentFilters = filtersDic[ContentfulType.Equipment.value]
                    if (equipmentFilters != null) {
                        if(!equipmentFilters.isEmpty()){
                            var filteredEquipment = ArrayList<ArticleInfo>()
                            for (filter in equipmentFilters) {
                                val equipmentFiltered = updatedArticles.filter { article -> article.equipment?.contains(filter) == true}
                                for(content in equipmentFiltered) {
                                    //It is possible to have combine duplicated values if same article has more than one filter same filter values / tags
                                    if (!filteredEquipment.any{ filteredContent -> filteredContent.title == content.title})
                                        filteredEquipment.add(content)
                                }
                            }
                            if(!filteredEquipment.isEmpty()){
                                updatedArticles.clear()
                                updatedArticles.addAll(filteredEquipment)
                                filteredEquipment.clear()
                            }else
                                updatedArticles.clear()
                        }
                    }

                    var instructorsFiltesr = filtersDic[ContentfulType.Instructors.value]
                    if (instructorsFiltesr != null) {
                        if(!instructorsFiltesr.isEmpty()){
                            var filteredInstructors = ArrayList<ArticleInfo>()
                            for (filter in instructorsFiltesr) {
                                // Matches when instructorSlug contains the filter value; a null
                                // instructorSlug never matches.
                                val instructorsFiltered = updatedArticles.filter { article -> article.instructorSlug?.contains(filter) == true }
                                for(content in instructorsFiltered) {
                                    //It is possible to have combine duplicated values if same article has more than one filter same filter values / tags
                                    if (!filteredInstructors.any{ filteredContent -> filteredContent.title == content.title})
                                        filteredInstructors.add(content)
                                }
                            }
                            if(!filteredInstructors.isEmpty()){
                                updatedArticles.clear()
                                updatedArticles.addAll(filteredInstructors)
                                filteredInstructors.clear()
                            }else
                                updatedArticles.clear()
                        }
                    }
                }
            }
        }else
            return
        //END FILTERING
        //START SORTING
        if(updatedArticles.isNotEmpty() && sortValue.isNotEmpty()){
            if(!sortValue.isEmpty()) {
                // Branches compare sortValue with localized labels. Most Recent only logs and
                // keeps the incoming order, and any value that matches no label also leaves the
                // order unchanged.
                when(sortValue){
                    activity.resources.getString(R.string.labelFilterMostRecent) -> LogEx.d("SortValue",sortValue.toString())
                    activity.resources.getString(R.string.labelFilterAtoZ) -> {
                        var toSort = updatedArticles
                        // sortedWith returns a new sorted list, wrapped in a fresh ArrayList that
                        // replaces the working list.
                        updatedArticles = ArrayList(toSort.sortedWith(ArticleTitleComparator()))
                    }
                    activity.resources.getString(R.string.labelFilterZtoA) -> {
                        var toSort = updatedArticles
                        // Z-to-A is the ArticleTitleComparatorForZToA ordering reversed.
                        updatedArticles = ArrayList(toSort.sortedWith(ArticleTitleComparatorForZToA()).reversed())
                    }
                }
            }
        }

        //END SORTING

        //Hashmap is not getting used, so skipping it
        var filtersMap = HashMap<String, ArrayList<String>>()

        // Reports the final count after filtering and sorting.
        LogEx.d("","Articles after filtering: ${updatedArticles.size}")

        // Set directly, while the loading flag is posted, so observers receive the data before
        // _isViewLoading turns false. The second element of the pair is always an empty map.
        _onDataSource.value = Pair(updatedArticles,filtersMap)
        _isViewLoading.postValue(false)
    }

    /**
     * checks the tags contains in preselected tags of user and check for the active Region
     * same tags are used for filtering if user wants to filter out currently preselected tags then

     * @param article - article object of data
     * @param tagsList - contains tags of filters / preselected tags whichever user has chosen, (both these source of tags contains same data but stored
     * at difference places)
     */
    internal fun createArticles(article: CDAEntry, tagsList: ArrayList<String>): ArticleInfo? {

        // Builds an ArticleInfo from the entry and its content type id, then keeps it only in one
        // of two cases checked below; otherwise it returns null.
        val id = article.id()
        val contentType = article.contentType().id()
        val articleData = ArticleInfo(article, id, contentType)

        val slugArray = articleData.slugArray
        // First case: any slug equal to any tag, with the region check passing, returns the
        // article unlocked. Example: slugs [a, b] and tags [b] match on b.
        if (!slugArray.isNullOrEmpty() && tagsList.isNotEmpty()){

            for (tags in tagsList) {

                for (slugs in slugArray){

                    if (slugs == tags && MethodHelper.checkArticleRegion(articleData)) {
                        return articleData
                    }
                }
            }
        }

        // Second case: an article with no tag match is still kept if it allows a locked preview
        // and passes the region check, but it is flagged locked.
        if(articleData.previewLocked && MethodHelper.checkArticleRegion(articleData)){
            articleData.isLocked = true //marks the content as locked / will be consider as locked
            return articleData
        }
        return null
    }

    /**
     * checks for the preselect tags or by the tags with active Region, if yes then its returned else ignored
     *
     * @param articleCategory - category object of categories
     * @param tags - contains all the tags of those categories
     * @param activePackageNames - collects the active region data
     */
    internal fun getFilteredCategory(articleCategory: CategoryInfo?, tags: ArrayList<String>, activePackageNames: ArrayList<String>): CategoryInfo? {

        // A null category returns null. Package names are tested before tags, so a category that
        // passes both is returned by the first test.
        articleCategory?.let { category ->

            category.packageNameArray?.let { packageNames ->
                if(packageNames.isNotEmpty())
                    for (packageName in activePackageNames) {

                        for (articlePackageName in packageNames) {

                            // The region check runs only once package names are equal, so a name
                            // match alone is not enough.
                            if (articlePackageName == packageName && MethodHelper.checkCategoryRegion(category))
                                return articleCategory
                        }
                    }
            }

            // Tag matching requires both lists to be non-empty; an empty tags argument skips this
            // test.
            category.tagsArray?.let { categoryTags ->
                if(categoryTags.isNotEmpty() && tags.isNotEmpty()) {

                    for (tag in tags) {
                        for (articleTag in categoryTags)
                            if (articleTag == tag && MethodHelper.checkCategoryRegion(category))
                                return articleCategory
                    }
                }
            }
        }
        return null
    }

    fun getContentList() {

        // When offline, the request is never sent and the branch at the end reports the error
        // instead.
        if (MethodHelper.isConnectingToInternet()) {

            _isMyContentViewLoading.postValue(true)
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Missing clientID becomes an empty string, and the request is still sent with it.
            val defaultClientID = pref.getString("clientID", null) ?: ""
            // enqueue returns at once; exactly one of the two callbacks below runs when the call
            // completes.
            getRepository.getContentList(defaultClientID).enqueue(object  :
                Callback<NetworkResponse<ContentListInfo>> {
                override fun onFailure(call: Call<NetworkResponse<ContentListInfo>>, t: Throwable) {
                    _isMyContentViewLoading.postValue(false)
                    val networkErrorInfo: NetworkContentErrorInfo
                    // Classifies the failure by the exception's class name inside its toString
                    // text; anything other than a timeout or a Gson syntax error maps to
                    // UnknownError.
                    networkErrorInfo = when {
                        t.toString().contains("java.net.SocketTimeoutException") -> {
                            NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType,"")
                        }
                        t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                            NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType,"")
                        }
                        else -> {
                            NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType,"")
                        }
                    }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<ContentListInfo>>,
                    response: Response<NetworkResponse<ContentListInfo>>
                ) {

                    val isSucceful = response.isSuccessful
                    // An HTTP success can still carry an application-level failure, reported by
                    // the body's success flag.
                    if (isSucceful) {
                        val loginResponse = response.body()
                        loginResponse?.let {
                            if (loginResponse.success) {

                                myContentListData.value = loginResponse.data

                                val str = Gson().toJson(loginResponse.data)

                                _isMyContentViewLoading.postValue(false)
                            } else {
                                _isMyContentViewLoading.postValue(false)
                                // Error code 4000 maps to LogicError; 4001 and every other code
                                // map to NoDataMessage.
                                val errorType = when (loginResponse.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataMessage.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal

                                }

                                // With a null message, no error is published and only the loading
                                // flag is reset.
                                loginResponse.message?.let {
                                    val networkErrorInfo = NetworkContentErrorInfo(errorType, it,"")
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    } else {

                        // Parsing the error body may throw; any exception lands in the catch block
                        // and is reported as ServerNotResponding.
                        try {
                            _isMyContentViewLoading.postValue(false)
                            response.errorBody()?.let {
                                // string() consumes the error body, so it is read only once here
                                // and handed to Gson as ErrorInfo.
                                val errorInfo = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                val networkErrorInfo : NetworkContentErrorInfo
                                // Compares the message with the enum names Cancelled and
                                // RequestTimeOut. A match is reported as NoResponse, and any other
                                // message as ServerError.
                                networkErrorInfo = if (errorInfo.message == ServerErrorType.Cancelled.name ||
                                        errorInfo.message == ServerErrorType.RequestTimeOut.name) {

                                    NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, errorInfo.message,"")

                                } else {

                                    NetworkContentErrorInfo(NetworkErrorType.ServerError.ordinal, errorInfo.message,"")
                                }
                                _onMessageError.value = networkErrorInfo
                            }
                        } catch (e: Exception) {
                            _isMyContentViewLoading.postValue(false)
                            val networkErrorInfo = NetworkContentErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType,"")
                            _onMessageError.value = networkErrorInfo

                        }
                    }
                }
            })
        } else {

            _isMyContentViewLoading.postValue(false)
            // Offline result for this request: stops the content-list loading flag and publishes a
            // NoInternetMessage error.
            val noNetworkMessage = NetworkContentErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet","")
            _onMessageError.value = noNetworkMessage

        }
    }

    companion object {
        const val TAG = "CMSListViewModel"
    }

}
