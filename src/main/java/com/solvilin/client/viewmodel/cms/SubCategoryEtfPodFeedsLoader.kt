/*
 * Chooses between the preview and published content delivery clients from resource settings, then
 * hands the chosen client to the model's getAllFeedsEtdPod along with the caller's content types,
 * tags, package names, skip offset and sub-category id. The class is a suspending function of a
 * coroutine scope, so a caller can run it as a block. The scope argument is not used, and nothing
 * is returned.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import com.contentful.java.cda.CDAClient
import com.solvilin.client.R
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the CMS client (preview or published) and loads the ETF pod feed list.
 */
internal class SubCategoryEtfPodFeedsLoader(
   private val activity: Activity,
   private val model: CMSSubCategoryViewModel,
   private val contentTypes: java.util.ArrayList<String>,
   private val tagsList: java.util.ArrayList<String>,
   private val activePackageNames: java.util.ArrayList<String>,
   private val skipValue: Int,
   private val subCategoryId: String
) : suspend (CoroutineScope) -> Unit {

   /**
    * Same client selection as the plain feed list, but the loading goes to the ETF pod variant on
    * the model.
    */
   override suspend fun invoke(scope: CoroutineScope) {
      // The space, tokens and environment are read from string resources on every call rather than
      // cached. A missing resource throws here, before any client is built.
      val mSpaceId = activity.resources.getString(R.string.newsSpaceID)
      val previewAPIContToken = activity.resources.getString(R.string.newsPreviewToken)
      val publishAPIContToken = activity.resources.getString(R.string.newsToken)
      val mEnvironmentId = activity.resources.getString(R.string.newsEnvironmentID)

      val isCmsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
      // Sandbox uses the preview API with no environment set; published uses the configured
      // environment.
      if (isCmsSandbox) {
         // When the contentful.endpoint system property is set, it replaces the host for either
         // client; when it is unset, the library default is kept.
         val client = CDAClient.builder()
            .setSpace(mSpaceId)
            .setToken(previewAPIContToken)
            .preview()
            .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
            .build()
         // Arguments match the published branch exactly, so only the client differs between the
         // two paths.
         model.getAllFeedsEtdPod(
            activity,
            client, contentTypes,
            tagsList, activePackageNames, skipValue, subCategoryId)
      } else {
         val client = CDAClient.builder()
            .setSpace(mSpaceId)
            .setToken(publishAPIContToken)
            .setEnvironment(mEnvironmentId)
            .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
            .build()

         // Nothing here catches exceptions, so a failure while building the client or inside
         // getAllFeedsEtdPod reaches whoever invoked this block.
         model.getAllFeedsEtdPod(
            activity,
            client, contentTypes,
            tagsList, activePackageNames, skipValue, subCategoryId)
      }
   }
}
