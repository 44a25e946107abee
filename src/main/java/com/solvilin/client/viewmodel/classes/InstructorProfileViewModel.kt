/*
 * Backs an instructor profile screen: it loads one instructor's profile and upcoming sessions,
 * loads the instructor list, and toggles an instructor as a favourite through the REST
 * repositories, then loads articles and banners from Contentful. Every public method first checks
 * connectivity, turns the shared loading flag on, and launches work in viewModelScope; each path
 * that finishes, fails or finds no connection turns the flag off again. REST failures go to
 * onMessageError and Contentful failures go to onContentFulMessageError, so the screen must
 * observe both. Articles and banners are gathered into reused list buffers that are cleared and
 * refilled on each fetch, and the same list instance is then published.
 */
package com.solvilin.client.viewmodel.classes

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
import com.solvilin.client.data.network.FavoriteInstructorRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CMSBannerInfo
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getCurrentDate
import com.solvilin.client.extensions.getDate
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.SessionUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.TimeZone

/**
 * A screen-scoped view model; because it extends AndroidViewModel, the Application it gets can be
 * handed to the repository provider when the fields are built.
 */
class InstructorProfileViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * The read-side repository is used for the profile and list calls, and the write-side
     * repository is used for the favourite toggle.
     */
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * Holds the server's confirmation text after a favourite toggle succeeds; it is empty when the
     * response has no data or no message.
     */
    private val _onFavouriteInstructorSuccess = MutableLiveData<String>()
    val onFavouriteInstructorSuccess: LiveData<String> = _onFavouriteInstructorSuccess

    /**
     * Receives every REST-side error: no connection, a server-reported failure, a non-2xx response
     * or an uncaught coroutine exception.
     */
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    /**
     * Starts as null, so an observer can tell "not loaded yet" apart from a loaded profile.
     */
    private val instructorProfileData = MutableLiveData<InstructorProfileInfo?>().apply { value = null }
    val instructorProfileLiveData: LiveData<InstructorProfileInfo?> = instructorProfileData

    private val instructorListData = MutableLiveData<ArrayList<InstructorListInfo>?>().apply { value = null }
    val instructorListLiveData: LiveData<ArrayList<InstructorListInfo>?> = instructorListData

    /**
     * Always written with postValue, which is dispatched later, while the error and data LiveData
     * are set synchronously with .value; observers therefore see the error or data before the
     * loader turns off.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onContentFulMessageError = MutableLiveData<NetworkErrorInfo>()
    val onContentFulMessageError: LiveData<NetworkErrorInfo> = _onContentFulMessageError

    /**
     * A mutable buffer reused across getAllFeeds calls; the same instance is published to
     * _onDataSource, so a list an observer already holds is cleared when the next fetch starts.
     */
    private val articleList = ArrayList<ArticleInfo>()

    private val _onDataSource = MutableLiveData<ArrayList<ArticleInfo>>()
    val onDataSourceLiveData: LiveData<ArrayList<ArticleInfo>> = _onDataSource

    private val instructorBannerData = MutableLiveData<ArrayList<CMSBannerInfo>>()
    val onInstructorBannerLiveData: LiveData<ArrayList<CMSBannerInfo>> = instructorBannerData


    /**
     * The buffer for banner entries that pass the instructor-banner check; like articleList, it is
     * cleared and then published again as the same instance.
     */
    private var instructorBanners = ArrayList<CMSBannerInfo>()

    /**
     * Attached only to the three REST launches; if their network call throws, this clears the
     * loader and reports the throwable's text in place of the normal result.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            _isViewLoading.postValue(false)
            _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        }


    /**
     * Fetches one instructor's profile, then rewrites its upcoming sessions so each one has
     * digital date and time fields, keeps only those from today on, and sorts them by date.
     */
    fun getInstructorProfile(instructorID: String, siteId: String? = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val context = OFSApplication.context
            val clientID =
                PreferenceHelper.defaultPrefs(context).getString("clientID", null) ?: ""
            val digitalLocation =
            PreferenceHelper.defaultPrefs(context)
                .getBoolean("digitalLocation", false)
            // The device's zone ID, which is compared with each session's own zone ID to decide
            // whether the session needs converting.
            val phoneTimeZone = TimeZone.getDefault().id
            // A null siteId keeps the site blank; an empty one falls back to the recent site
            var sId = ""
            if (siteId != null) {
                sId = if (siteId.isNotEmpty()) {
                    siteId
                } else
                    PreferenceHelper.defaultPrefs(context)
                        .getString("recentSiteID", null) ?: ""
            }

            // The client and site IDs are read before the launch, so the request uses the
            // preferences as they were when this call was made.
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getInstructorProfile(clientID, sId, instructorID)
                if (response.isSuccessful) {
                    // If the response is successful but the body is null, nothing is published and
                    // only the loader is cleared.
                    response.body()?.let { item ->
                        if (item.success) {
                            item.data?.let { data ->
                                val tempArray = ArrayList<UpcomingInstructorSessions>()
                                // A session is converted by SessionUtils only when its zone
                                // differs from the phone's zone and either the user's
                                // digitalLocation preference is on or the session type is
                                // "digital". For example, a digital session whose zone matches the
                                // phone's zone takes the else branch and keeps its own times.
                                data.upcomingSession.forEach { session ->
                                    val newSession =
                                        if (session.timezone != phoneTimeZone && (digitalLocation || session.sessionLocationType == "digital")) {
                                            SessionUtils.setDataIfDigitalLocation(session)
                                        } else {
                                            val zone = session.timezone
                                            // TimeZone.getTimeZone falls back to GMT for an
                                            // unknown ID, and getDisplayName(Locale) gives the
                                            // long standard-time name even during daylight time.
                                            val timeZone =
                                                TimeZone.getTimeZone(zone)
                                                    .getDisplayName(Locale.ENGLISH)
                                            // Copying the plain fields into the digital fields
                                            // lets the filter, sort and UI read only the digital
                                            // fields, whichever branch a session took.
                                            session.digitalSessionDate = session.sessionDate
                                            session.digitalStartTime = session.startTime
                                            session.digitalEndTime = session.endTime
                                            session.digitalTimeZone = timeZone.getAcronyms()
                                            session
                                        }
                                    tempArray.add(newSession)
                                }
                                // Both dates are parsed with the same DateFormat2 pattern, so a
                                // session on the current date compares equal and is kept, and only
                                // dates before it are dropped.
                                val tempList = tempArray.filter {
                                    getDate(it.digitalSessionDate, DateFormat.DateFormat2.value).compareTo(
                                        getCurrentDate(DateFormat.DateFormat2.value)
                                    ) >= 0
                                }
                                // Sorts by date in ascending order; Kotlin's sortedWith is stable,
                                // so sessions on the same date keep the order the server sent them
                                // in.
                                val sortedList = tempList.sortedWith(
                                    Comparator<UpcomingInstructorSessions> { first, second ->
                                        getDate(first.digitalSessionDate, DateFormat.DateFormat2.value)
                                            .compareTo(getDate(second.digitalSessionDate, DateFormat.DateFormat2.value))
                                    }
                                )
                                // Reuses tempArray for the sorted result and replaces the server's
                                // upcomingSession list with it before the profile is published.
                                tempArray.clear()
                                tempArray.addAll(sortedList)
                                data.upcomingSession = tempArray

                                instructorProfileData.value = data
                            }
                        } else {
                            // A successful HTTP response can still report failure in its body; a
                            // missing errorCode becomes 0.
                            _onMessageError.value =
                                getNetworkErrorInfo(
                                    code = item.errorCode ?: 0,
                                    message = item.message.toString()
                                )
                        }
                    }
                } else {
                    // If errorBody() is null, the safe call and toString() turn it into the text
                    // "null" rather than an empty string.
                    _onMessageError.value =
                        getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                // Runs for every outcome except a thrown exception, and the exception handler
                // clears the loader in that case.
                _isViewLoading.postValue(false)
            }
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
        }

    }
    /**
     * Loads the instructor list for the site stored under recentSiteID; unlike
     * getInstructorProfile, no site can be passed in.
     */
    fun getInstructorList() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val context = OFSApplication.context
            val siteId = PreferenceHelper.defaultPrefs(context)
                .getString("recentSiteID", null) ?: ""
            val clientID =
                PreferenceHelper.defaultPrefs(context).getString("clientID", null) ?: ""

            viewModelScope.launch(exceptionHandler) {

                val response = getRepository.getInstructorList(siteId, clientID)
                if (response.isSuccessful) {
                    response.body()?.let { item ->
                        LogEx.d("SessionFiltersViewModel", "Instructor Info " + item.data)
                        if (item.success) {
                            // item.data is published as it is, so a successful response without
                            // data sets the LiveData back to null.
                            instructorListData.value = item.data
                        } else {
                            _onMessageError.value =
                                getNetworkErrorInfo(
                                    code = item.errorCode ?: 0,
                                    message = item.message.toString()
                                )
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)

            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Sends the requested favourite state for the instructor with the stored client ID; on success
     * the server's message is published so the screen can confirm it.
     */
    fun makeFavoriteInstructor(instructorID: String, favoriteStatus: Boolean) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val context = OFSApplication.context
            val clientID =
                PreferenceHelper.defaultPrefs(context).getString("clientID", null) ?: ""

            viewModelScope.launch(exceptionHandler) {
                val response = repository
                    .makeFavoriteInstructor(
                        FavoriteInstructorRequest(
                            instructorID = instructorID,
                            clientID = clientID,
                            instructorStatus = favoriteStatus
                        )
                    )
                if (response.isSuccessful) {
                    response.body()?.let { item ->
                        if (item.success) {
                            _onFavouriteInstructorSuccess.value = item.data?.message.orEmpty()
                        } else {
                            _onMessageError.value =
                                getNetworkErrorInfo(
                                    code = item.errorCode ?: 0,
                                    message = item.message.toString()
                                )
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    //  Methods for the ContentFul Feeds API
    fun getFeeds(
        activity: Activity,
        contentType: String,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        entryID: String
    ) {
        // Loads Contentful articles of one content type. This launch has no exception handler, so
        // errors are caught by the try inside getAllFeeds.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch {
                getAllFeeds(
                    activity,
                    MethodHelper.createContentfulClient(activity),
                    contentType,
                    tagsList,
                    activePackageNames,
                    skipValue,
                    entryID
                )
            }
        } else {
            _isViewLoading.postValue(false)
            // The Contentful error carries the ordinal of a NetworkErrorType, which tells the
            // screen which fallback layout to show.
            _onContentFulMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
        }
    }

    /**
     * Fetches the entries, turns the ones that qualify into ArticleInfo objects in articleList,
     * and publishes that list, or reports the failure as a NoDataLayout error.
     */
    private suspend fun getAllFeeds(
        activity: Activity,
        client: CDAClient,
        contentType: String,
        tagsList: ArrayList<String>,
        activePackageNames: ArrayList<String>,
        skipValue: Int,
        entryID: String
    ) {
        // The buffer is cleared before the fetch, so if the fetch fails, the earlier articles are
        // gone and nothing new is published.
        articleList.clear()
        try {
            var feeder: Deferred<CDAArray>? = null
            // coroutineScope returns only after the async child finishes, so the await below gets
            // an already-completed result. The fetch itself runs on IO.
            coroutineScope {
                // When entryID is given, the query also matches on sys.id, which narrows it to
                // that single entry of the content type.
                feeder = async(Dispatchers.IO) {
                    if (entryID.isNotEmpty()) {
                        client.fetch(CDAEntry::class.java)
                            .where("sys.id", entryID)
                            .where("content_type", contentType)
                            .all()
                    } else
                        client.fetch(CDAEntry::class.java)
                            .where("content_type", contentType)
                            .all()
                }
            }
            val itemsArrayArticleType = feeder?.await()
            var total = 0
            val items: List<CDAResource>? = itemsArrayArticleType?.items()
            if (itemsArrayArticleType != null) {
                total = itemsArrayArticleType.total()
            }
            // If there are no items, articleList stays empty and an empty list is still published
            // below.
            if (items != null) {
                getArticleList(items, tagsList)
            }


            _onDataSource.value = articleList
            _isViewLoading.postValue(false)
        } catch (ex: Exception) {
            // This also catches a ClassCastException from getArticleList when a fetched resource
            // is not a CDAEntry.
            FirebaseCrashlytics.getInstance().recordException(ex)
            _isViewLoading.postValue(false)
            _onContentFulMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, ex.toString())
        }

    }

    /**
     * Adds each entry that createArticles accepts, keeping only the first article for each
     * entryID.
     */
    private fun getArticleList(
        itemsArrayArticleType: List<CDAResource>,
        tagsList: ArrayList<String>
    ) {
        itemsArrayArticleType.forEach { itemEntry ->
            val articleInfo: ArticleInfo? =
                createArticles(itemEntry as CDAEntry, tagsList)
            articleInfo?.let {
                // Checking for Duplicate Data
                if (!articleList.any { item -> item.entryID == it.entryID }) {
                    articleList.add(it)
                }
            }
        }
    }

    /**
     * An entry is accepted unlocked when any of its slugs equals a requested tag and the region
     * check passes. Otherwise it is accepted as locked when it is preview-locked and the region
     * check passes; in every other case it is dropped. For example, tags ["yoga"] and slugs
     * ["yoga","run"] give the unlocked article when the region matches.
     */
    private fun createArticles(
        article: CDAEntry,
        tagsList: ArrayList<String>
    ): ArticleInfo? {
        ArticleInfo(
            article,
            article.id(),
            article.contentType().id()
        ).also { articleInfo ->
            val slugArray: ArrayList<String>? = articleInfo.slugArray
            // With an empty tag list or no slugs, the tag match is skipped and only preview-locked
            // entries can be returned.
            if (slugArray != null && slugArray.size > 0 && tagsList.size > 0) {
                tagsList.forEach { item ->
                    slugArray.forEach { slug ->
                        if (slug == item) {
                            // A tag match that fails the region check does not end the loop; the
                            // remaining tags and slugs are still tried, and then the
                            // preview-locked rule.
                            if (MethodHelper.checkArticleRegion(articleInfo)) {
                                return articleInfo
                            }
                        }
                    }
                }
            }
            if (articleInfo.previewLocked) {
                if (MethodHelper.checkArticleRegion(articleInfo)) {
                    articleInfo.isLocked = true
                    return articleInfo
                }

            }

        }
        return null
    }

    /**
     * When the isNewsFeedAvailable resource flag is false, this does nothing: no loader, no
     * request and no error.
     */
    fun getInstructorBannerCall(activity: Activity) {
        if (MethodHelper.isConnectingToInternet()) {
            // The loader is turned on only when news feeds are enabled.
            if (activity.resources.getBoolean(R.bool.isNewsFeedAvailable)) {
                _isViewLoading.postValue(true)
                callContentfulApi(activity)
            }
        } else {
            _isViewLoading.postValue(false)
            _onContentFulMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
        }
    }


    /**
     * Builds a Contentful client from string resources. In sandbox mode it uses the preview API
     * with the preview token; otherwise it uses the delivery token and the given environment. In
     * either mode, a contentful.endpoint system property overrides the endpoint.
     */
    private fun callContentfulApi(activity: Activity) {
        val isDigitalLocation: Boolean =
            PreferenceHelper.defaultPrefs(OFSApplication.context)
                .getBoolean("digitalLocation", false)
        val browsingID: String = activity.getString(R.string.newsSpaceID)
        val previewToken: String = activity.getString(R.string.newsPreviewToken)
        val newsToken: String = activity.getString(R.string.newsToken)
        val newsCMSSandbox: Boolean = activity.resources.getBoolean(R.bool.cmsSandbox)
        val environmentId: String = activity.getString(R.string.newsEnvironmentID)

        val client: CDAClient = if (newsCMSSandbox) CDAClient.builder()
            .setSpace(browsingID)
            .setToken(previewToken)
            .preview()
            .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
            .build() else CDAClient.builder()
            .setSpace(browsingID)
            .setToken(newsToken)
            .setEnvironment(environmentId)
            .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
            .build()
        // The outer try covers launching the coroutine; a failing fetch is caught inside launch,
        // which reports the error and clears the loader.
        try {
            viewModelScope.launch {
                try {
                    // Fetches every entry in the space on the IO dispatcher; only createFeed
                    // narrows the result to banner entries.
                    val itemsArray: CDAArray = withContext(Dispatchers.IO) {
                        client.fetch(CDAEntry::class.java)
                            .all()
                    }
                    getBanners(itemsArray)
                } catch (ex: Exception) {
                    LogEx.d("InstructorProfileViewModel", "$ex")
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    _isViewLoading.postValue(false)
                    _onContentFulMessageError.value =
                        NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, ex.toString())
                }
            }
        } catch (ex: Exception) {
            LogEx.d("InstructorProfileViewModel", "$ex")
            FirebaseCrashlytics.getInstance().recordException(ex)
            _isViewLoading.postValue(false)
            _onContentFulMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, ex.toString())
        }

    }

    /**
     * Both branches publish the banner buffer and clear the loader, so an empty result reaches
     * observers as an empty list.
     */
    private fun getBanners(itemsArray: CDAArray?) {
        if (itemsArray != null) {
            instructorBanners.clear()
            if (itemsArray.items().isNotEmpty()) {
                itemsArray.items().forEach { itemEntry ->
                    createFeed(itemEntry as CDAEntry)
                }
                instructorBannerData.value = instructorBanners
                _isViewLoading.postValue(false)
            } else {
                _isViewLoading.postValue(false)
                instructorBannerData.value = instructorBanners
            }
        }
    }

    /**
     * Only entries of type "cmsBanner" are wrapped; any other type maps to null and is skipped by
     * the safe call.
     */
    private fun createFeed(article: CDAEntry) {
        val contentType: String = article.contentType().id()
        when (contentType) {
            "cmsBanner" -> {
                CMSBannerInfo(article)
            }
            else -> null
        }?.let {
            checkCMSInstructorBanner(it)
        }

    }

    /**
     * A banner is kept only when the MethodHelper check accepts it, so the published list can be
     * shorter than the fetched list.
     */
    private fun checkCMSInstructorBanner(cmsBannerInfo: CMSBannerInfo) {
        if (MethodHelper.checkCMSInstructorBanner(cmsBannerInfo)) {
            instructorBanners.add(cmsBannerInfo)
        }
    }

    /**
     * A log tag named after this class.
     */
    companion object {
        const val TAG = "InstructorProfileViewModel"
    }
}
