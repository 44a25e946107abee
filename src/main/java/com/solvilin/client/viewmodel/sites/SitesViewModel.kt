/*
 * Fetches every site with a Retrofit callback and publishes a SitesListResponse that holds the raw
 * sites and the rows siteRows builds from them. A loading flag, errors and the button state are
 * published beside it. getAllSites checks connectivity, enqueues the request and turns the outcome
 * into one of three results: data, a NetworkErrorInfo whose first field is a NetworkErrorType
 * ordinal, or nothing when a failed body has no message. validateButton does not depend on the
 * request and only mirrors the picker's selection.
 */
package com.solvilin.client.viewmodel.sites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.Banner
import com.solvilin.client.data.response.City
import com.solvilin.client.data.response.Country
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SiteListRowModel
import com.solvilin.client.data.response.Sites
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.data.response.State
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the studio's sites for the site pickers (sign-up and site change) and tracks whether a
 * site is picked. The list rows are the banners of the preferred sites, then the countries, each
 * holding its states and their sites.
 */
class SitesViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "SitesViewModel"
    }

    /**
     * Starts as null, so observers get null until a non-empty list arrives; an empty list leaves
     * it null and reports NoDataLayout instead.
     */
    private val sitesData = MutableLiveData<SitesListResponse?>().apply { value = null }
    val sitesLiveData: LiveData<SitesListResponse?> = sitesData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val _validateButton = MutableLiveData<Boolean>()
    val validateButton: LiveData<Boolean> = _validateButton

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    fun getAllSites() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Retrofit on Android delivers these callbacks on the main thread, which is why value
            // is set directly below.
            repository.getAllSites().enqueue(object : Callback<NetworkResponseArray<Sites>> {
                override fun onFailure(call: Call<NetworkResponseArray<Sites>>, t: Throwable) {
                    LogEx.d(TAG, "$t")
                    _isViewLoading.postValue(false)
                    // Classified by the exception name in toString: a timeout becomes
                    // RequestTimeOut, a Gson syntax error becomes JsonParsingError, and anything
                    // else becomes UnknownError. All of them use the NoResponse layout.
                    _onMessageError.value = if (t.toString().contains("java.net.SocketTimeoutException")) {
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                    } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                    } else {
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                    }
                }

                override fun onResponse(
                    call: Call<NetworkResponseArray<Sites>>,
                    response: Response<NetworkResponseArray<Sites>>
                ) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                // Null data counts as empty, so both cases give the Record not
                                // found layout instead of an empty list.
                                val sites = it.data ?: ArrayList()
                                if (sites.isEmpty()) {
                                    _onMessageError.value =
                                        NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "Record not found!")
                                } else {
                                    // The raw list and the rows built from it are published
                                    // together as one value.
                                    sitesData.value = SitesListResponse(sites, siteRows(sites))
                                }
                            } else {
                                // Codes map to layouts: 4000 to LogicError, 4001 to NoDataLayout,
                                // and any other code or null to NoDataMessage.
                                val errorType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataLayout.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                // With no message nothing is published, so the screen sees only
                                // the lowered loading flag.
                                it.message?.let { message ->
                                    _onMessageError.value = NetworkErrorInfo(errorType, message)
                                }
                            }
                        }
                    } else {
                        // A null error body skips the let and publishes no error. A body that Gson
                        // cannot parse, or that parses to null so that reading message throws,
                        // ends in the catch.
                        try {
                            response.errorBody()?.let { body ->
                                val errorInfo = Gson().fromJson(body.string(), ErrorInfo::class.java)
                                LogEx.d(TAG, errorInfo.message)
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorInfo.message)
                            }
                        } catch (e: Exception) {
                            _onMessageError.value = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                        }
                    }
                }
            })
        } else {
            // Offline lowers the flag and shows the no-internet layout without making a request.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    /**
     * The banner rows of preferred sites that have a banner, then one collapsed row per country
     * (in the order the sites come), its states and sites grouped beneath it.
     */
    private fun siteRows(sites: ArrayList<Sites>): List<SiteListRowModel> {
        // Two passes over the same list, first for banners and then for grouping, so every banner
        // row comes before any country row.
        val rows = ArrayList<SiteListRowModel>()
        for (site in sites) {
            // A site becomes a banner only if it is preferred and its locationBanner is non-empty.
            // For example, three preferred sites, one without a banner, give two banner rows.
            if (site.preferredlocation && site.locationBanner.isNotEmpty()) {
                rows.add(
                    SiteListRowModel(
                        SiteListRowModel.BANNER,
                        Banner(site.locationBanner, site.siteName, site.siteID, site.siteCountry)
                    )
                )
            }
        }
        // Maps country to state to cities, with LinkedHashMap at both levels keeping first-seen
        // order. For example, sites in US/CA, IN/MH and US/NY give US with CA then NY, followed by
        // IN with MH.
        val countries = LinkedHashMap<String, LinkedHashMap<String, ArrayList<City>>>()
        for (site in sites) {
            // Every site lands here, preferred or not, so a preferred site with a banner appears
            // both as a banner and under its country.
            countries.getOrPut(site.siteCountry) { LinkedHashMap() }
                .getOrPut(site.siteState) { ArrayList() }
                .add(City(site.siteName, site.siteID, site.siteCountry))
        }
        for ((country, states) in countries) {
            // Each state keeps its cities in input order.
            val stateList = states.map { (state, cities) -> State(state, cities) }
            rows.add(SiteListRowModel(SiteListRowModel.COUNTRY, Country(country, stateList)))
        }
        return rows
    }

    /**
     * Does not depend on the fetch: the picker passes whether a row is selected, and the button
     * observes the result.
     */
    fun validateButton(isSelected: Boolean) {
        _validateButton.value = isSelected
    }
}
