/*
 * Loads the home screen in one coroutine. The content entries are fetched on the IO dispatcher
 * while the dashboard request runs. Once the dashboard succeeds, buildHome filters and groups the
 * content for the member and publishes one combined object. buildHome also saves the content
 * package names and the tag list to preferences, and SubCategoryFeedDetailLoader reads the tags
 * back as its filter. Failures reach onMessageError either from the response or through the
 * exception handler. acceptBuddy is a separate callback-based post that shares the loading and
 * error live data.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAEntry
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AcceptBuddyRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AcceptBuddyAccountInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentBannerInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.CoreMilestonesInfo
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeConCurrentApiCallInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.fragment.BannerType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Everything the Home tab shows, fetched side by side: the dashboard (alerts, next booking,
 * packages) from the back end, and from Contentful the home and More banners, milestones, core
 * milestones, instructors and the Digital banner. Content is kept only
 * when it is meant for the member's site, region and packages.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val homeData = MutableLiveData<HomeConCurrentApiCallInfo?>()
    val homeLiveData: LiveData<HomeConCurrentApiCallInfo?> = homeData

    private val acceptBuddyData = MutableLiveData<AcceptBuddyAccountInfo?>()
    val acceptBuddyLiveData: LiveData<AcceptBuddyAccountInfo?> = acceptBuddyData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * Catches anything thrown in the launched coroutine, such as a failed request or a failure
     * while building. It uses postValue because it may run off the main thread.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogEx.e(TAG, "Home data failed", exception)
        _isViewLoading.postValue(false)
        _onMessageError.postValue(getNetworkErrorInfo(message = exception.toString()))
    }

    fun getHomeData() {
        if (!MethodHelper.isConnectingToInternet()) {
            // When offline, the error is set and the loading flag is left as it was.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        // This is set with value, so getHomeData has to be called on the main thread.
        _isViewLoading.value = true
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val clientID = prefs.getString("clientID", null) ?: ""
        val siteID = prefs.getString("recentSiteID", null) ?: ""
        // viewModelScope runs on the main dispatcher, so the live data writes inside this block
        // can set value directly. getHome suspends and returns a Retrofit Response.
        viewModelScope.launch(exceptionHandler) {
            // Started before the dashboard call so both run at once. When the dashboard fails, the
            // content result is never awaited and goes unused.
            val content = async(Dispatchers.IO) { fetchContent() }
            val response = getRepository.getHome(clientID, siteID, true)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().orEmpty())
            } else if (!body.success) {
                // A missing error code is passed as 0 and a missing message as empty text.
                _onMessageError.value = getNetworkErrorInfo(body.errorCode ?: 0, body.message.orEmpty())
            } else {
                homeData.value = buildHome(body.data, content.await())
            }
            // Reached after every response outcome. An exception skips this line, and the handler
            // clears the flag instead.
            _isViewLoading.value = false
        }
    }

    /** Accepts a buddy's invite to link accounts. */
    fun acceptBuddy(siteID: String, buddyID: String) {
        // There is no connectivity check here, so an offline post ends in onFailure.
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        _isViewLoading.value = true
        postRepository.postAcceptBuddyAccount(AcceptBuddyRequest(siteID, clientID, buddyID))
            .enqueue(object : Callback<NetworkResponse<AcceptBuddyAccountInfo>> {
                override fun onFailure(
                    call: Call<NetworkResponse<AcceptBuddyAccountInfo>>,
                    t: Throwable
                ) {
                    // Retrofit delivers callbacks on the main thread on Android, so value is set
                    // directly in both callbacks.
                    _isViewLoading.value = false
                    _onMessageError.value = getNetworkErrorInfo(message = t.toString())
                }

                override fun onResponse(
                    call: Call<NetworkResponse<AcceptBuddyAccountInfo>>,
                    response: Response<NetworkResponse<AcceptBuddyAccountInfo>>
                ) {
                    _isViewLoading.value = false
                    val body = response.body()
                    when {
                        !response.isSuccessful || body == null ->
                            _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().orEmpty())
                        !body.success -> _onMessageError.value = getNetworkErrorInfo(body.errorCode ?: 0, body.message.orEmpty())
                        else -> acceptBuddyData.value = body.data
                    }
                }
            })
    }

    /** The Contentful entries of each home content type (a type that fails to load is empty). */
    private fun fetchContent(): Map<String, List<CDAEntry>> {
        // Without an application context there is no content, and buildHome gets empty lists for
        // every type.
        val context = OFSApplication.context ?: return emptyMap()
        val client = MethodHelper.createContentfulClient(context)
        val types = listOf(
            ContentfulType.HomeBanner.value, ContentfulType.MoreBanner.value, ContentfulType.Milestones.value,
            ContentfulType.CoreMilestones.value, ContentfulType.Instructors.value, ContentfulType.ContentBanner.value
        )
        // Each type is fetched on its own, one after another. A failure empties only that type, so
        // one bad content type does not fail the home screen.
        return types.associateWith { type ->
            try {
                // include(2) asks the delivery API to resolve links up to two levels deep.
                // filterIsInstance keeps only entries from the returned items.
                client.fetch(CDAEntry::class.java).withContentType(type).include(2).all().items()
                    .filterIsInstance<CDAEntry>()
            } catch (e: Exception) {
                LogEx.e(TAG, "Contentful $type failed", e)
                emptyList()
            }
        }
    }

    /**
     * Mapping, filtering and grouping run on the default dispatcher, off the main thread. This
     * step also writes two preferences.
     */
    private suspend fun buildHome(homeInfo: HomeInfo, content: Map<String, List<CDAEntry>>) =
        withContext(Dispatchers.Default) {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val siteName = prefs.getString("siteName", null) ?: ""
            val siteRegion = prefs.getString("siteRegion", null) ?: ""
            // packageNames, drawn from all active packages, drives the content filters.
            // cmsActivePackageNames is a separate list that is saved and also returned in the
            // result.
            val packageNames = homeInfo.activePackages.orEmpty().map { it.packageName }
            val cmsActivePackageNames = ArrayList(homeInfo.cmsActivePackages.orEmpty().map { it.packageName })
            PreferenceHelper.set(prefs, "activePackageNames", Gson().toJson(cmsActivePackageNames))
            // The content the packages open: their categories, and what is for all members.
            PreferenceHelper.set(prefs, "tags", Gson().toJson(homeInfo.cmsActivePackages.orEmpty().map { it.packageCategory }.distinct() + "All"))

            // Any list left empty or null matches everyone. A listed location or region must be
            // All, the site name or the site region, and a listed package must be one of the
            // active ones. An active package on the exclusion list hides the item. For example,
            // locations [All] and regions [North] with site region South give false.
            fun forMember(locations: List<String>?, regions: List<String>?, packages: List<String>?, excluded: List<String>?) =
                (locations.isNullOrEmpty() || locations.contains("All") || locations.contains(siteName)) &&
                    (regions.isNullOrEmpty() || regions.contains("All") || regions.contains(siteRegion)) &&
                    (packages.isNullOrEmpty() || packages.any { it in packageNames }) &&
                    excluded.orEmpty().none { it in packageNames }

            // Milestones, core milestones and the content banner use only exclusion lists. An item
            // is kept unless its excluded locations name the member's site or its excluded regions
            // name the site region.
            fun notExcluded(locations: List<String>?, regions: List<String>?) =
                !locations.orEmpty().contains(siteName) && !regions.orEmpty().contains(siteRegion)

            val homeBanners = content[ContentfulType.HomeBanner.value].orEmpty().map { HomeBannerInfo(it) }
                .filter { forMember(it.locationsArray, it.regionsArray, it.packageNameArray, it.packageNameExclusionArray) }
            // Headline banners stay as one list; the other banners are split below into single
            // banners and carousel groups.
            val headlineBanners = ArrayList(homeBanners.filter { it.bannerType == BannerType.BannerHeadline.value })
            val bodyBanners = homeBanners.filter { it.bannerType != BannerType.BannerHeadline.value }
            // More banners pass no exclusion list, so only the inclusion rules apply to them.
            val moreBanners = content[ContentfulType.MoreBanner.value].orEmpty().map { MoreBannerInfo(it) }
                .filter { forMember(it.locationsArray, it.regionsArray, it.packageNameArray, null) }

            // Banners with an empty carousel group are shown singly, and banners sharing a
            // non-empty group form one inner list, in first-seen group order. For example, groups
            // "", A, B, A give one single banner plus carousels [A, A] and [B]. Milestones sort by
            // totalAttended and core milestones by sortOrder, both ascending. The news image is
            // the first content banner that is not excluded, or empty text. The two challenge
            // lists are always empty here.
            HomeConCurrentApiCallInfo(
                homeInfo = homeInfo,
                homeHeadlineBanners = headlineBanners,
                homeBodyBanners = ArrayList(bodyBanners.filter { it.carouselGroup.isEmpty() }),
                moreBanners = ArrayList(moreBanners.filter { it.carouselGroup.isEmpty() }),
                milestones = ArrayList(content[ContentfulType.Milestones.value].orEmpty().map { MilestonesInfo(it) }
                    .filter { notExcluded(it.excludedLocations, it.excludedRegionsArray) }
                    .sortedBy { it.totalAttended }),
                coreMilestones = ArrayList(content[ContentfulType.CoreMilestones.value].orEmpty().map { CoreMilestonesInfo(it) }
                    .filter { notExcluded(it.excludedLocations, it.excludedRegionsArray) }
                    .sortedBy { it.sortOrder }),
                homeInstructors = ArrayList(content[ContentfulType.Instructors.value].orEmpty().map { ArticleInstructorInfo(it) }),
                homeCarouselGroupBanners = ArrayList(bodyBanners.filter { it.carouselGroup.isNotEmpty() }
                    .groupBy { it.carouselGroup }.values.map { ArrayList(it) }),
                moreCarouselBanner = ArrayList(moreBanners.filter { it.carouselGroup.isNotEmpty() }
                    .groupBy { it.carouselGroup }.values.map { ArrayList(it) }),
                newsImageUrl = content[ContentfulType.ContentBanner.value].orEmpty().map { ContentBannerInfo(it) }
                    .firstOrNull { notExcluded(it.excludedLocations, it.excludedRegionsArray) }?.image.orEmpty(),
                cmsActivePackageNames = cmsActivePackageNames,
                arrChallengesInfo = arrayListOf(),
                challenges = arrayListOf()
            )
        }

    companion object {
        const val TAG = "HomeViewModel"
    }
}
