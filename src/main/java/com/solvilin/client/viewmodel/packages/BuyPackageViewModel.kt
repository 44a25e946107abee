/*
 * Loads what the buy-packages screen shows: Contentful banners in getFeeds and the purchasable
 * packages from the repository in getBuyPackages, each published through its own LiveData. Both
 * run in viewModelScope, so they are cancelled when the ViewModel is cleared, and both share one
 * loading flag. Package results are sorted and filtered on the device, then split into intro
 * offers, category names and regular packages. Failures reach onMessageError as
 * NetworkResponseErrorInfo built by getNetworkErrorInfo.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.BuyPackageBannerInfo
import com.solvilin.client.data.response.BuyPackageFilterInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the packages the member can buy at the current site, split into intro offers and category
 * sections, and the package banners from Contentful.
 */
class BuyPackageViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val buyPackagesData = MutableLiveData<BuyPackageFilterInfo>()
    val buyPackagesLiveData: LiveData<BuyPackageFilterInfo>
        get() = buyPackagesData

    private val buyPackagesBannerData = MutableLiveData<BuyPackageBannerInfo>()
    val buyPackagesBannerLiveData: LiveData<BuyPackageBannerInfo>
        get() = buyPackagesBannerData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageError

    // A failed request only stops the loading indicator.
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _isViewLoading.postValue(false)
    }

    /**
     * Loads the package banners shown at the current site: those for all locations or for this
     * site. Banners of a carousel group are grouped in the order they come. A Contentful failure
     * gives no banners, so the packages still load after it.
     */
    fun getFeeds(activity: Activity, sessionTypeID: String, tagsArray: ArrayList<String>?) {
        // The flag is raised before the coroutine starts and lowered after the fetch, whether the
        // fetch succeeded or not.
        _isViewLoading.postValue(true)
        // The site name is read once per call, so a site change takes effect on the next call.
        val siteName: String = PreferenceHelper.defaultPrefs(activity)["siteName", null] ?: ""
        viewModelScope.launch {
            val banners = arrayListOf<PackageBannerInfo>()
            // LinkedHashMap keeps groups in the order their first banner appears. Because the
            // query is ordered by sortOrder, that is the sort order of each group's first banner.
            val groups = LinkedHashMap<String, ArrayList<PackageBannerInfo>>()
            try {
                // The Contentful fetch blocks, so it runs on the IO dispatcher. include(2) asks
                // Contentful to resolve linked entries up to two levels deep.
                val entries = withContext(Dispatchers.IO) {
                    MethodHelper.createContentfulClient(activity).fetch(CDAEntry::class.java)
                        .withContentType("packageBanner").include(2).orderBy("fields.sortOrder").all()
                }
                for (item in entries.items()) {
                    val banner = PackageBannerInfo(item as CDAEntry)
                    // A banner with no location list counts as shown everywhere: null locations
                    // become a list holding All, which passes the filter below.
                    val locations = banner.locationsArray ?: arrayListOf("All")
                    if (!locations.contains("All") && !locations.contains(siteName)) continue
                    // Ungrouped banners go into the flat list, while a banner whose carouselGroup
                    // is X is appended to group X. So three banners tagged X become one inner list
                    // of three.
                    if (banner.carouselGroup.isEmpty()) banners.add(banner)
                    else groups.getOrPut(banner.carouselGroup) { arrayListOf() }.add(banner)
                }
            } catch (e: Exception) {
                // Catching here lets the flow go on: the flag is still lowered, and whatever
                // banners were collected before the failure are published.
                LogEx.e(TAG, "package banners: $e")
            }
            _isViewLoading.postValue(false)
            // Setting value directly works because viewModelScope runs on the main dispatcher, and
            // withContext has already returned to it.
            buyPackagesBannerData.value = BuyPackageBannerInfo(banners, ArrayList(groups.values))
        }
    }

    /**
     * Loads the packages for sale. With tags only packages of those categories are kept, and with
     * a challenge only the packages it names. Intro offers are listed apart; the rest are grouped
     * into one section per category, in the packages' sort order.
     */
    fun getBuyPackages(sessionTypeID: String, tagsArray: ArrayList<String>?, challengeInfo: BuyChallengesInfo? = null) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String = prefs["clientID", null] ?: ""
            val siteID: String = prefs["recentSiteID", null] ?: ""
            // An exception from the repository call goes to exceptionHandler, which lowers the
            // flag and publishes no error.
            viewModelScope.launch(exceptionHandler) {
                val data = getRepository.getBuyPackages(clientID, siteID, sessionTypeID)
                if (data.isSuccessful) {
                    data.body()?.let {
                        if (it.success) {
                            // Null data is treated as an empty list. Sorting first means every
                            // later filter and grouping keeps the sortOrder.
                            var packages: List<BuyPackagesInfo> = (it.data ?: arrayListOf()).sortedBy { pkg -> pkg.sortOrder }
                            // Blank tags and the All tag are dropped, so null tags or a list
                            // holding only All turn category filtering off. Matching ignores case:
                            // for example, tag yoga keeps category Yoga.
                            val tags = tagsArray?.filter { tag -> tag.isNotEmpty() && tag != "All" }.orEmpty()
                            if (tags.isNotEmpty()) {
                                packages = packages.filter { pkg -> tags.any { tag -> tag.equals(pkg.category, ignoreCase = true) } }
                            }
                            // Challenge names must match package names exactly, case included.
                            // They apply after the category filter, so a package must pass both.
                            val names = challengeInfo?.packageName?.filter { name -> name.isNotEmpty() }.orEmpty()
                            if (names.isNotEmpty()) {
                                packages = packages.filter { pkg -> names.contains(pkg.name) }
                            }
                            // Intro offers are left out of the categories and the regular list, so
                            // a category holding only intro offers gets no section.
                            val regular = packages.filter { pkg -> !pkg.introOffer }
                            buyPackagesData.value = BuyPackageFilterInfo(
                                ArrayList(packages.filter { pkg -> pkg.introOffer }),
                                ArrayList(regular.map { pkg -> pkg.category }.distinct()),
                                ArrayList(regular)
                            )
                        } else {
                            // A null errorCode is passed as 0, and the message is turned into a
                            // string by the template.
                            _onMessageError.value = getNetworkErrorInfo(code = it.errorCode ?: 0, message = "${it.message}")
                        }
                    }
                } else
                    _onMessageError.value = getNetworkErrorInfo(errorBody = "${data.errorBody()?.string()}")
                // Reached for every completed reply. A 2xx reply with no body only lowers the flag
                // and publishes nothing else.
                _isViewLoading.postValue(false)
            }
        } else {
            // Offline reports the no-internet form of getNetworkErrorInfo and never launches a
            // coroutine.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    companion object {
        const val TAG = "BuyPackageViewModel"
    }
}
