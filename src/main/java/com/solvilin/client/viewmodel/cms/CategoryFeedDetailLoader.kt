/*
 * Loads one CMS category entry and hands it to CMSCategoryListViewModel as article-detail data; it
 * runs as a suspend block that takes a CoroutineScope. Each call builds a new CDA client from
 * resources, stores it in the shared AtomicReference, and fetches the entry with ID categoryID off
 * the main thread. The entry, the saved tags and the active package names go to createCategory.
 * The view model then gets either the feed or an error, and its loading flag is cleared.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity

import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.getValue

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryFeedDetailLoader(
    private val activity: Activity,
    private val cdaClient: AtomicReference<CDAClient?>,
    private val viewModel: CMSCategoryListViewModel,
    private val cmsActivePackageNames: ArrayList<String>,
    private val categoryID: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newsSpaceID = activity.resources.getString(R.string.newsSpaceID)
        val newsPreviewToken = activity.resources.getString(R.string.newsPreviewToken)
        val newsToken = activity.resources.getString(R.string.newsToken)
        val newsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
        val newsEnvironmentID = activity.resources.getString(R.string.newsEnvironmentID)
        cdaClient.set(when {
            // Sandbox mode uses the preview token and preview mode with no environment; otherwise
            // the delivery token and newsEnvironmentID are used. In both cases a
            // "contentful.endpoint" system property, when set, overrides the endpoint.
            newsSandbox -> CDAClient.builder().setSpace(newsSpaceID).setToken(newsPreviewToken).preview().apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }.build()
            else -> CDAClient.builder().setSpace(newsSpaceID).setToken(newsToken).setEnvironment(newsEnvironmentID).apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }.build()
        })
        val client = cdaClient.get() ?: return

        try {
            val response = withContext(Dispatchers.IO) {
                // blockingFirst waits for the single entry, so the fetch runs on the IO
                // dispatcher.
                client.observe(CDAEntry::class.java).one(categoryID).blockingFirst()
            }

            val newsPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val tagStr = newsPrefs.getValue<String>("tags", null)

            val type = object : TypeToken<ArrayList<String>>() {}.type
            var tagLst = arrayListOf<String>()
            // Tags are stored as a JSON string array; a missing or empty value leaves the list
            // empty.
            if (tagStr != null && tagStr.isNotEmpty()) {
                tagLst = Gson().fromJson<ArrayList<String>>(tagStr, type)
            }

            val feeds = viewModel.createCategory(response, tagLst, cmsActivePackageNames)

            // A null feed is reported as a NoDataLayout error with an empty message.
            if (feeds != null) {
                viewModel._onDataSourceArticleDetail.value = feeds
            } else {
                    val error = NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "")
                    viewModel._onMessageError.value = error
                }

            viewModel._isViewLoading.postValue(false)

        } catch (e: Exception) {
            // Any exception from fetching, parsing tags or building the feed lands here; it is
            // recorded and reported as NoResponse with the exception text.
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel._isViewLoading.postValue(false)
            viewModel._onMessageError.value =  NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, e.toString())
        }
    }
}
