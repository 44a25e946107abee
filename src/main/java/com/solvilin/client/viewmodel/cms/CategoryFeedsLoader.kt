/*
 * Reads the CMS space, tokens, environment and sandbox flag from resources on every call and
 * builds a new client that is not stored anywhere. It then hands that client, the content types,
 * tags, active package names, paging offset and category to viewModel.getAllFeeds, which does the
 * fetching and publishing. The loader catches nothing, so an exception from building the client or
 * from getAllFeeds reaches the coroutine running it.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity

import com.contentful.java.cda.CDAClient
import com.solvilin.client.R

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that picks the Contentful client from the sandbox flag and delegates the feed
 * page load, starting at skipValue, to getAllFeeds.
 */
class CategoryFeedsLoader(
    private val activity: Activity,
    private val viewModel: CMSCategoryListViewModel,
    private val contentTypes: ArrayList<String>,
    private val tagsList: ArrayList<String>,
    private val activePackageNames: ArrayList<String>,
    private val skipValue: Int,
    private val categoryId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val newsSpaceID = activity.resources.getString(R.string.newsSpaceID)
        val newsPreviewToken = activity.resources.getString(R.string.newsPreviewToken)
        val newsToken = activity.resources.getString(R.string.newsToken)
        val newsEnvironmentID = activity.resources.getString(R.string.newsEnvironmentID)

        // Sandbox uses the preview token without an environment; otherwise the delivery token with
        // the configured environment. Both branches pass the same arguments.
        if (activity.resources.getBoolean(R.bool.cmsSandbox)) {
            // A set "contentful.endpoint" JVM system property overrides the default endpoint in
            // both branches.
            val client = CDAClient
                    .builder()
                    .setSpace(newsSpaceID)
                    .setToken(newsPreviewToken)
                    .preview()
                    .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
                    .build()

            // skipValue is fixed per loader instance, so a different page offset needs a new
            // loader.
            viewModel.getAllFeeds(activity, client, contentTypes, tagsList, activePackageNames, skipValue, categoryId)

        } else {
            val client = CDAClient.builder()
                    .setSpace(newsSpaceID)
                    .setToken(newsToken)
                    .setEnvironment(newsEnvironmentID)
                    .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
                    .build()

            viewModel.getAllFeeds(activity, client, contentTypes, tagsList, activePackageNames, skipValue, categoryId)
        }
    }
}
