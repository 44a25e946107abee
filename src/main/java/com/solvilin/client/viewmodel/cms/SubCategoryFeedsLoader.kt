/*
 * Builds a content delivery client, preview or published depending on a boolean resource. It
 * passes that client to the model's getAllFeeds along with the caller's content types, tags,
 * active package names, skip offset and sub-category id. The class is shaped as a suspending
 * function of a coroutine scope so callers can launch it as a block. It returns nothing and leaves
 * the results to the model.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import com.contentful.java.cda.CDAClient
import com.solvilin.client.R
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the CMS client (preview or published) and loads the feed list.
 */
internal class SubCategoryFeedsLoader(
   private val activity: Activity,
   private val model: CMSSubCategoryViewModel,
   private val contentTypes: java.util.ArrayList<String>,
   private val tagsList: java.util.ArrayList<String>,
   private val activePackageNames: java.util.ArrayList<String>,
   private val skipValue: Int,
   private val subCategoryId: String
) : suspend (CoroutineScope) -> Unit {

   /**
    * Runs in the caller's scope; the scope itself is not used, and the loading is left to the
    * model.
    */
   override suspend fun invoke(scope: CoroutineScope) {

      // All four strings are read even though each branch uses only some of them. A missing
      // resource throws before any client is built.
      val mSpaceId = activity.resources.getString(R.string.newsSpaceID)
      val previewAPIContToken = activity.resources.getString(R.string.newsPreviewToken)
      val publishAPIContToken = activity.resources.getString(R.string.newsToken)
      val mEnvironmentId = activity.resources.getString(R.string.newsEnvironmentID)

      val isCmsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
      // The sandbox flag picks the preview API and preview token; otherwise the published token
      // and the configured environment are used.
      if (isCmsSandbox) {

         // A new client is built on every call and is not kept after the model call returns.
         val client = CDAClient.builder()
            .setSpace(mSpaceId)
            .setToken(previewAPIContToken)
            .preview()
            .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
            .build()
         // Both branches pass the same arguments, so only the client differs between sandbox and
         // published loading.
         model.getAllFeeds(
            activity,
            client,
            contentTypes,
            tagsList,
            activePackageNames,
            skipValue,
            subCategoryId
         )
      } else {
         // The published client adds the configured environment and keeps the optional endpoint
         // override read from the contentful.endpoint system property.
         val client = CDAClient.builder()
            .setSpace(mSpaceId)
            .setToken(publishAPIContToken)
            .setEnvironment(mEnvironmentId)
            .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
            .build()
         // There is no try here, so an exception from the builder or from getAllFeeds reaches
         // whoever invoked this block.
         model.getAllFeeds(
            activity,
            client,
            contentTypes,
            tagsList,
            activePackageNames,
            skipValue,
            subCategoryId
         )
      }
   }
}
