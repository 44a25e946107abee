/*
 * Loads one CMS sub-category entry and publishes it on the view model, invoked as a suspend
 * function with a coroutine scope. It builds a new CMS client on each call, choosing preview or
 * published mode from a resource flag, and stores it in the shared reference. It fetches the entry
 * by ID on the IO dispatcher and reads the saved tag list from preferences. The view model's
 * filter then decides whether the entry or a no-data error is published. Fetch or parse failures
 * are reported as a no-response error.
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
import com.solvilin.client.data.response.SubCategoryInfo
import com.solvilin.client.helpers.PreferenceHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a single sub-category entry from the CMS, filters it by the stored tags
 * and the active packages, and publishes the result on the view model.
 */
internal class SubCategoryFeedDetailLoader(
   private val activity: Activity,
   private val cdaClient: AtomicReference<CDAClient?>,
   private val model: CMSSubCategoryViewModel,
   private val cmsActivePackageNames: ArrayList<String>,
   private val subCategoryID: String
) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {

      val mSpaceId = activity.resources.getString(R.string.newsSpaceID)
      val previewAPIContToken = activity.resources.getString(R.string.newsPreviewToken)
      val publishAPIContToken = activity.resources.getString(R.string.newsToken)
      val isCmsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
      val mEnvironmentId = activity.resources.getString(R.string.newsEnvironmentID)
      val getDataEntries: SubCategoryInfo?

      cdaClient.set(
         if (isCmsSandbox) {

            // Sandbox mode uses the preview token and sets no environment, while the published
            // branch adds the environment ID; both use the endpoint from the system property when
            // it is set.
            CDAClient.builder()
               .setSpace(mSpaceId)
               .setToken(previewAPIContToken)
               .preview()
               .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
               .build()
         } else {
            CDAClient.builder()
               .setSpace(mSpaceId)
               .setToken(publishAPIContToken)
               .setEnvironment(mEnvironmentId)
               .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
               .build()
         }
      )

      // The client is read back from the shared reference after being set, so the fetch uses
      // whatever that reference holds at this point.
      val client = cdaClient.get()

      try {

         if (client != null) {

            // The blocking network fetch runs on the IO dispatcher; any exception it throws
            // reaches the catch block.
            val cdaEntry: CDAEntry = withContext(
               Dispatchers.IO,
               block = { client.fetch(CDAEntry::class.java).one(subCategoryID) }
            )

            val tags: ArrayList<String>

            val ovData = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            val mGetTagsModel = ovData.getString("tags", null)
            val tagsType = object : TypeToken<ArrayList<String>>() {}.type
            // A missing or empty preference gives an empty tag list; otherwise the stored JSON is
            // parsed as a list of strings.
            if (!mGetTagsModel.isNullOrEmpty()) {
               tags = Gson().fromJson<Any>(mGetTagsModel, tagsType) as ArrayList<String>
            } else {
               tags = arrayListOf()
            }

            getDataEntries = model.getFilteredSubCategory(cdaEntry, tags, cmsActivePackageNames)
            // A null result from the filter means the entry did not qualify, so a NoDataLayout
            // error with an empty message is published.
            if (getDataEntries != null) {
               model._isViewLoading.postValue(false)
               model._onDataSourceArticleDetail.value = getDataEntries
            } else {
               model._isViewLoading.postValue(false)
               model._onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "")
            }
         }
      } catch (ex: Exception) {
         // The exception is recorded, then the loading flag is cleared and its text is published
         // as a NoResponse error.
         FirebaseCrashlytics.getInstance().recordException(ex)
         model._isViewLoading.postValue(false)
         model._onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ex.toString())
      }
   }
}
