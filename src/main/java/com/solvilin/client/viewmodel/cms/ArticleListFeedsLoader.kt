/*
 * A suspend function object that a CMS list view model runs in a coroutine to load one content
 * type and publish the result on that model. Each call reads the CMS settings from resources,
 * stores a new CDAClient in the shared AtomicReference and fetches the entries on the IO
 * dispatcher. It turns them into ArticleInfo through model.createArticles, then walks the kept
 * articles to build a map from ContentfulType keys to option lists for the filter screen. The
 * articles and the map are published together as one Pair on model._onDataSource. Any exception
 * instead clears the loading flag and sets a no-data error on model._onMessageError.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

// Loads the CMS entries and publishes the article list together with its filter options.
internal class ArticleListFeedsLoader(private val activity: Activity,
                                               private val cdaClient: AtomicReference<CDAClient?>,
                                               private val model: CMSListViewModel,
                                               private val tags: ArrayList<String>,
                                               private val cmsActivePackageNames: ArrayList<String>,
                                               private val contentType: String) : suspend (CoroutineScope) -> Unit {

    /**
     * Rebuilds the client on every call, so a changed sandbox flag takes effect on the next load.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // All CMS settings are read from resources on each call, so the space, tokens and
        // environment follow the current resource configuration.
        val serviceArticle = activity.resources.getString(R.string.newsSpaceID)
        val serviceArticlePreview = activity.resources.getString(R.string.newsPreviewToken)
        val serviceArticleProduction = activity.resources.getString(R.string.newsToken)
        val serviceArticleUsePreview = activity.resources.getBoolean(R.bool.cmsSandbox)
        val articleEnvironment = activity.resources.getString(R.string.newsEnvironmentID)

        // The preview branch sets no environment, so preview requests go to the space's default
        // environment rather than articleEnvironment.
        cdaClient.set(if (serviceArticleUsePreview) {
            // In both branches, a set "contentful.endpoint" JVM system property replaces the
            // builder's default endpoint; when it is unset the default stays.
            CDAClient.builder()
                    .setSpace(serviceArticle)
                    .setToken(serviceArticlePreview)
                    .preview()
                    .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
                    .build()
        } else {
            CDAClient.builder()
                    .setSpace(serviceArticle)
                    .setToken(serviceArticleProduction)
                    .setEnvironment(articleEnvironment)
                    .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
                    .build()
        })
        // The reference was just set to a non-null client, so this return only guards against
        // another writer clearing it in between.
        val service = cdaClient.get() ?: return

        try {
            // The network fetch runs on the IO dispatcher; the rest of the method continues on the
            // caller's dispatcher, which the setValue call below depends on.
            val result = withContext(Dispatchers.IO) {
                // The content type is matched with the [in] operator, so contentType may carry
                // several ids separated by commas; include(2) resolves linked entries up to two
                // levels deep.
                service.fetch(CDAEntry::class.java)
                    .where("sys.contentType.sys.id[in]", contentType)
                    .where("limit", "1000")
                    .include(2)
                    .all()
            }

            val array = ArrayList<ArticleInfo>()
            // Each item is cast to CDAEntry; an item of another type throws here and is reported
            // through the catch block as no data.
            for (line in result.items()) {
                // Entries the model maps to null are dropped, so the published list can be shorter
                // than the fetched items.
                val items = model.createArticles(line as CDAEntry, tags)
                items?.let {
                    array.add(items)
                }
            }

            val filters = HashMap<String, ArrayList<String>>()

            // The lists are var because each deduplication replaces the list with a new one, which
            // is then written back into filters.
            var categoryList = ArrayList<String>()
            var intensityList = ArrayList<String>()
            var mealTypeList = ArrayList<String>()
            var focusList = ArrayList<String>()
            var instructorList = ArrayList<String>()
            var equipmentList = ArrayList<String>()

            // Length options are fixed labels, not derived from data; they are published only once
            // some ArticleType3 entry exists.
            var lengthString = ArrayList<String>()
            lengthString.add(activity.resources.getString(R.string.labelFilterLessTenMin))
            lengthString.add(activity.resources.getString(R.string.labelFilterTenToThirtyMin))
            lengthString.add(activity.resources.getString(R.string.labelFilterMoreThirtyMin))

            // Categories are taken from every kept article whatever its content type, while the
            // other options depend on the type checks below.
            for (line in array) {
                // Only entries whose category passes the tag and active-package filter add a
                // category option.
                val cat = model.getFilteredCategory(line.category, tags, cmsActivePackageNames)
                cat?.let {
                    categoryList.add(cat.title)
                    // Deduplication runs after every add, so each filter list keeps first-seen
                    // order without repeats.
                    categoryList = categoryList.distinct().toCollection(ArrayList())
                    filters[ContentfulType.Category.value] = categoryList
                }

                // Entries of ArticleType2 contribute only meal types besides their category;
                // entries of types other than ArticleType2 and ArticleType3 contribute only a
                // category.
                if (line.contentTypeID == ContentfulType.ArticleType2.value) {
                    line.mealType?.let { types ->
                        val splits = types.split(",")
                        for (type in splits) {
                            val t = type.trim()
                            if (t.isNotEmpty()) {
                                // The untrimmed piece is stored, so "Lunch, Dinner" yields "Lunch"
                                // and " Dinner"; trimming only decides whether a piece is blank.
                                mealTypeList.add(type)
                            }
                        }
                        mealTypeList = mealTypeList.distinct().toCollection(ArrayList())
                        // The key is written whenever mealType is non-null, even if every piece
                        // was blank, so it can map to an empty list.
                        filters[ContentfulType.Meals.value] = mealTypeList
                    }
                }

                if (line.contentTypeID == ContentfulType.ArticleType3.value) {
                    // A filter key exists in the map only when at least one matching value was
                    // seen; absent keys mean no options.
                    filters[ContentfulType.Length.value] = lengthString

                    // Focus
                    line.focus?.let { type ->
                        val focusSplits = type.split(",")
                        for (t in focusSplits) {
                            val f = t.trim()
                            if (f.isNotEmpty()) {
                                focusList.add(t)
                            }
                        }
                        focusList = focusList.distinct().toCollection(ArrayList())
                        filters[ContentfulType.Focus.value] = focusList
                    }

                    // Intensity
                    line.intensity?.let { it ->
                        val intensitySplits = it
                        val i = intensitySplits.trim()
                        if (i.isNotEmpty()) {
                            intensityList.add(intensitySplits)
                        }
                        intensityList = intensityList.distinct().toCollection(ArrayList())
                        filters[ContentfulType.Intensity.value] = intensityList
                    }

                    // Equipment
                    line.equipment?.let { type ->
                        val equipmentSplits = type.split(",")
                        for (t in equipmentSplits) {
                            val e = t.trim()
                            if (e.isNotEmpty()) {
                                equipmentList.add(t)
                            }
                        }
                        equipmentList = equipmentList.distinct().toCollection(ArrayList())
                        filters[ContentfulType.Equipment.value] = equipmentList
                    }

                    // Instructors
                    line.instructorSlug?.let { type ->
                        val instructorSplits = type.split(",")
                        for (t in instructorSplits) {
                            val ins = t.trim()
                            if (ins.isNotEmpty()) {
                                instructorList.add(t)
                            }
                        }
                        instructorList = instructorList.distinct().toCollection(ArrayList())
                        filters[ContentfulType.Instructors.value] = instructorList
                    }

                }

            }

            // setValue must run on the main thread; the loading flag is posted afterwards, so
            // observers see the data before loading ends.
            model._onDataSource.setValue(Pair(array, filters))
            model._isViewLoading.postValue(false)

        } catch (e: Exception) {
            // Any failure, including a fetch error, is reported and shown as a no-data message;
            // the loading flag is cleared here.
            FirebaseCrashlytics.getInstance().recordException(e)
            // postValue queues the flag while the error below is set at once, so the error can
            // reach observers before loading ends.
            model._isViewLoading.postValue(false)
            // The error carries the NoDataLayout ordinal as its type, the exception text as its
            // message and an empty third field.
            val errorInfo = NetworkContentErrorInfo(NetworkErrorType.NoDataLayout.ordinal, e.toString(), "")
            model._onMessageError.value = errorInfo
        }
    }
}
