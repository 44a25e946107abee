/*
 * Loads the articles of one content module from a Contentful space, marks each as locked or
 * unlocked against the user's stored tags, and publishes them with a dictionary of filter options.
 * The dictionary holds coaches, athletes, equipment, sports, training types and a youth-sport flag
 * gathered from those articles. filterFeed narrows a caller-supplied article list with such a
 * dictionary, one category after another, and publishes the result on a separate LiveData.
 * getContentList fetches the client's content list through a Retrofit repository. All three paths
 * share the loading flag and the error LiveData, and the module load also shares articleList,
 * which each load clears and refills.
 */
package com.solvilin.client.viewmodel.block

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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.EquipmentInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.TrainingTypes
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.block.BlockFeature
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlockModuleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Full module result: articles sorted with unlocked ones first, paired with the filter
     * dictionary keyed by BlockFilterType values.
     */
    private val _onDataSource =
        MutableLiveData<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>>()
    val onDataSourceLiveData: LiveData<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>>
        get() = _onDataSource

    /**
     * Result of filterFeed; its map half is always an empty HashMap.
     */
    private val _onDataFilterSource =
        MutableLiveData<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>>()
    val onDataFilterSourceLiveData: LiveData<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>>
        get() = _onDataFilterSource

    private val myContentListData = MutableLiveData<ContentListInfo?>()
    val myContentListLiveData: LiveData<ContentListInfo?>
        get() = myContentListData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    /**
     * Module-load errors carry code 0; content-list errors carry code 1.
     */
    private val _onMessageError: MutableLiveData<NetworkContentErrorInfo> = MutableLiveData()
    val onMessageError: LiveData<NetworkContentErrorInfo>
        get() = _onMessageError

    /**
     * Working list for one getAllFeeds run; entries are unique by entryID, first occurrence kept.
     */
    private val articleList = ArrayList<BlockArticleInfo>()

    private val getRepository: GetRepository =
        RepositoryProvider.provideGetRepository(application)


    /**
     * Observers therefore start with an explicit null on all three data streams, before any load
     * has run.
     */
    init {
        _onDataSource.value = null
        _onDataFilterSource.value = null
        myContentListData.value = null
    }

    /**
     * Launching in viewModelScope ties the load to this ViewModel's lifetime. Offline, no request
     * is made and a NoInternetLayout error is set directly with setValue, so this must be called
     * on the main thread.
     */
    fun getBlockModule(activity: Activity, moduleID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch { getBlockModuleLaunch(activity, moduleID) }
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkContentErrorInfo(
                0,
                NetworkErrorType.NoInternetLayout.name,
                "No Internet"
            )
        }
    }

    /**
     * A module's articles are the entries of the content type named by its module id; they are
     * unlocked by the user's stored tags.
     */
    private suspend fun getBlockModuleLaunch(activity: Activity, moduleID: String) {
        // Tags are stored as a JSON string array. A missing or empty preference yields an empty
        // list, and then createArticles marks every article locked.
        val tags: ArrayList<String> = PreferenceHelper.defaultPrefs(OFSApplication.context)
            .getString("tags", null)?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) }
            ?: arrayListOf()
        // The module id doubles as the Contentful content type that is queried.
        getAllFeeds(activity, MethodHelper.createContentfulClient(activity), moduleID, tags, moduleID)
    }

    /**
     * Runs on the main dispatcher of viewModelScope, so setting LiveData with .value is allowed
     * here. Any exception thrown while fetching, casting or building articles ends up in the
     * single catch block, and no partial result is published.
     */
    internal suspend fun getAllFeeds(
        activity: Activity,
        client: CDAClient,
        contentType: String,
        tagsList: ArrayList<String>,
        moduleID: String
    ) {
        // Clearing first keeps a repeated load from mixing in articles from the previous module.
        articleList.clear()
        try {
            var itemsDeferredArticle: Deferred<CDAArray>? = null

            // coroutineScope returns only after the async child completes, so the later await
            // never suspends. The fetch itself runs on Dispatchers.Default, off the main thread.
            // It resolves linked entries one level deep and orders results by createdAt ascending.
            coroutineScope {
                itemsDeferredArticle = async(Dispatchers.Default) {
                    client.fetch(CDAEntry::class.java).include(1)
                        .where("content_type", contentType).orderBy("createdAt")
                        .all()
                }
            }

            // These values are null only if the deferred was never assigned; a null item list
            // skips article building and publishes an empty list.
            val itemsArrayArticle = itemsDeferredArticle?.await()
            val itemsArrayArticleType = itemsArrayArticle?.items()
            val itemsArrayArticleTypeTotal = itemsArrayArticle?.total()
            LogEx.d("BlockArticle", "BlockArticleItem $itemsArrayArticleType")
            LogEx.d("BlockArticle", "BlockArticleCount $itemsArrayArticleTypeTotal")

            // prepare array of selected category
            if (itemsArrayArticleType != null) {
                getArticleList(itemsArrayArticleType, tagsList)
            }

            // Prepare Block filter items
            val filtersDic = HashMap<String, Any>()

            val coachesArray = ArrayList<ArticleInstructorInfo>()
            val athletesArray = ArrayList<ArticleInstructorInfo>()
            val equipmentsListArray = ArrayList<EquipmentInfo>()
            val sportsArray = ArrayList<EquipmentInfo>()
            val trainingTypesArray = ArrayList<TrainingTypes>()

            // Each category is collected without duplicates: people by instructorName, equipment
            // and sports by title. A key is added only when some article has a non-empty list for
            // it, so an absent key means no article carries that category. For example, coaches
            // [X, Y] on one article and [Y, Z] on another give [X, Y, Z].
            articleList.forEach {
                if (it.coaches != null) {
                    if (it.coaches!!.isNotEmpty()) {
                        it.coaches!!.forEach { coach ->
                            if (!coachesArray.any { item -> item.instructorName == coach.instructorName }) {
                                coachesArray.add(coach)
                            }
                        }
                        // Reassigning the same list object on every article is harmless; the map
                        // ends up holding the fully accumulated list.
                        filtersDic[BlockFilterType.Coaches.value] = coachesArray
                    }
                }

                if (it.athletes != null) {
                    if (it.athletes!!.isNotEmpty()) {
                        it.athletes!!.forEach { athletes ->
                            if (!athletesArray.any { item -> item.instructorName == athletes.instructorName }) {
                                athletesArray.add(athletes)
                            }
                        }
                        filtersDic[BlockFilterType.Athletes.value] = athletesArray
                    }
                }

                if (it.equipmentsList != null) {
                    if (it.equipmentsList!!.isNotEmpty()) {
                        it.equipmentsList!!.forEach { equipment ->
                            if (!equipmentsListArray.any { item -> item.title == equipment.title }) {
                                equipmentsListArray.add(equipment)
                            }
                        }
                        filtersDic[BlockFilterType.Equipment.value] = equipmentsListArray
                    }
                }

                if (it.sports != null) {
                    if (it.sports!!.isNotEmpty()) {
                        it.sports!!.forEach { sport ->
                            if (!sportsArray.any { item -> item.title == sport.title }) {
                                sportsArray.add(sport)
                            }
                        }
                        filtersDic[BlockFilterType.Sports.value] = sportsArray
                    }
                }

                // trainingTypes is a comma-separated string; blank pieces are skipped, and each
                // new title starts with status true. The key is set whenever the string is
                // non-null, so an article with an all-blank string still yields an empty list
                // under the key. Example: "Speed,Agility" and "Agility" give [Agility, Speed]
                // after the sort by title.
                if (it.trainingTypes != null) {
                    val trainingTypes = it.trainingTypes!!.split(",")
                    for (trName in trainingTypes) {
                        if (trName.trim().isNotEmpty()) {
                            if (!trainingTypesArray.any { item -> item.title == trName }) {
                                trainingTypesArray.add(TrainingTypes(trName, true))
                            }
                        }
                    }
                    filtersDic[BlockFilterType.TrainingTypes.value] =
                        ArrayList(trainingTypesArray.sortedWith(compareBy { item -> item.title }))
                }
            }

            // set youth sport item
            val sortYouthList = articleList.filter { item -> item.youthSport }
            // The YouthSport key is present, set to true, only when at least one article is a
            // youth-sport article.
            if (sortYouthList.isNotEmpty()) {
                filtersDic[BlockFilterType.YouthSport.value] = true
            }

            LogEx.d("BlockApp", "FilterBlockArticleList $filtersDic")
            // false sorts before true, so unlocked articles come first; sortedBy is stable, so
            // createdAt order is kept within each group.
            val collection = ArrayList(articleList.sortedBy { item -> item.isLocked })
            _onDataSource.value = Pair(collection, filtersDic)
            _isViewLoading.postValue(false)
        } catch (e: Exception) {
            _isViewLoading.postValue(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            _onMessageError.value =
                NetworkContentErrorInfo(0, NetworkErrorType.NoDataMessage.name, e.toString())
        }
    }

    /**
     * The cast assumes every fetched resource is an entry; a ClassCastException aborts the whole
     * load through getAllFeeds' catch.
     */
    private fun getArticleList(itemsArrayArticleType: List<CDAResource>, tagsList: ArrayList<String>) {

        for (article in itemsArrayArticleType) {
            val newItem = createArticles(article as CDAEntry, tagsList)
            if (articleList.none { value -> value.entryID == newItem.entryID }) {
                articleList.add(newItem)
            }
        }
    }

    /**
     * An article stays unlocked only if at least one of its slugs equals one of the user's tags.
     * Example: tags [a, b] and slugs [c, b] match on b, so the article stays unlocked. Empty slugs
     * or empty tags always leave it locked.
     */
    private fun createArticles(article: CDAEntry, tagsList: ArrayList<String>): BlockArticleInfo {
        val entryId = article.id()
        val contentType = article.contentType().id()

        // A missing or non-string createdAt attribute makes this cast throw, which fails the
        // entire module load.
        val createdAt = article.attrs()["createdAt"] as String
        LogEx.d("", "createdAt1= $createdAt")

        val newItem = BlockArticleInfo(article, entryId, contentType, createdAt)
        val slugArray = newItem.slugArray
        if (!slugArray.isNullOrEmpty() && tagsList.isNotEmpty()) {
            for (firstCategory in tagsList) {
                for (secondPre in slugArray) {
                    if (secondPre == firstCategory) {
                        return newItem
                    }
                }
            }
        }
        newItem.isLocked = true
        return newItem
    }

    /**
     * Works on a copy, so the caller's list is never changed. Each present category narrows the
     * result left by the previous one, so categories combine as AND, while selections within a
     * category combine as OR. Once a stage empties the list, every later stage also yields
     * nothing. A null or empty dictionary publishes all articles, sorted.
     */
    fun filterFeed(filtersDic: HashMap<String, Any>?, articles: ArrayList<BlockArticleInfo>, moduleType: String) {
        val filterResponse = ArrayList<BlockArticleInfo>()
        filterResponse.addAll(articles)

        if (!filtersDic.isNullOrEmpty()) {
            // Training types are applied only for the Game module type; for other types that key
            // is ignored.
            if (moduleType == BlockFeature.Game.value) {
                // Greater than 0 if the TRAINING TYPES array exists
                if (filtersDic[BlockFilterType.TrainingTypes.value] != null) {
                    (filtersDic[BlockFilterType.TrainingTypes.value] as? ArrayList<TrainingTypes>)?.let {
                        // Only entries with status true count as selected. Matching is a substring
                        // test on the article's raw comma string, so "Speed" matches
                        // "Speed,Agility".
                        val selectedTrainingTypes = it.filter { item -> item.status }

                        val trainingTypesList = ArrayList<BlockArticleInfo>()
                        if (selectedTrainingTypes.isNotEmpty()) {
                            for (item in selectedTrainingTypes) {

                                val trainingItems =
                                    filterResponse.filter {
                                        it.trainingTypes?.contains(item.title) ?: false
                                    }

                                for (training in trainingItems) {
                                    if (trainingTypesList.none { value -> value.entryID == training.entryID }) {
                                        if (!trainingTypesList.contains(training)) {
                                            trainingTypesList.add(training)
                                        }
                                    }
                                }
                            }
                        } else {
                            // - Check if the training array selection is blank & im response contains item with blank status
                            val trainingItems =
                                filterResponse.filter { it.trainingTypes?.isEmpty() ?: false }
                            for (training in trainingItems) {
                                if (trainingTypesList.none { value -> value.entryID == training.entryID }) {
                                    if (!trainingTypesList.contains(training)) {
                                        trainingTypesList.add(training)
                                    }
                                }
                            }
                        }

                        // No match empties the working list rather than leaving it unchanged.
                        if (trainingTypesList.isNotEmpty()) {
                            filterResponse.clear()
                            filterResponse.addAll(trainingTypesList)
                            trainingTypesList.clear()
                        } else {
                            filterResponse.clear()
                        }
                    }
                }
            }

            // Greater than 0 if the COACHES array exists
            if (!(filtersDic[BlockFilterType.Coaches.value] as? ArrayList<ArticleInstructorInfo>).isNullOrEmpty()) {
                val coachesList = ArrayList<BlockArticleInfo>()
                val coaches =
                    filtersDic[BlockFilterType.Coaches.value] as ArrayList<ArticleInstructorInfo>
                for (coach in coaches) {
                    val items = ArrayList<BlockArticleInfo>()
                    for (team in filterResponse) {
                        if (team.coaches != null) {
                            if (team.coaches!!.isNotEmpty()) {
                                if (team.coaches!![0].entryID.contains(coach.entryID) && !items.contains(
                                        team))
                                        items.add(team)
                            }
                        }
                    }
                    for (team in items) {
                        if (coachesList.none { it.entryID == team.entryID }) {
                            if (!coachesList.contains(team)) {
                                coachesList.add(team)
                            }
                        }
                    }
                }
                if (coachesList.isNotEmpty()) {
                    filterResponse.clear()
                    filterResponse.addAll(coachesList)
                    coachesList.clear()
                } else {
                    filterResponse.clear()
                }
            }

            // Greater than 0 if the ATHLETES array exists
            if (!(filtersDic[BlockFilterType.Athletes.value] as? ArrayList<ArticleInstructorInfo>).isNullOrEmpty()) {
                val athletesList = ArrayList<BlockArticleInfo>()
                val athletes =
                    filtersDic[BlockFilterType.Athletes.value] as ArrayList<ArticleInstructorInfo>

                // Same rule as coaches: only each article's first athlete is tested, and matches
                // for all selected athletes are merged without duplicates.
                for (athlete in athletes) {
                    val excludeList = ArrayList<BlockArticleInfo>()
                    for (team in filterResponse) {
                        if (team.athletes != null) {
                            if (team.athletes!!.isNotEmpty()) {
                                if (team.athletes!![0].entryID.contains(athlete.entryID)) {
                                    if (!excludeList.contains(team)) {
                                        excludeList.add(team)
                                    }
                                }
                            }
                        }
                    }

                    for (team in excludeList) {
                        if (athletesList.none { it.entryID == team.entryID }) {
                            if (!athletesList.contains(team)) {
                                athletesList.add(team)
                            }
                        }
                    }
                }
                if (athletesList.isNotEmpty()) {
                    filterResponse.clear()
                    filterResponse.addAll(athletesList)
                    athletesList.clear()
                } else {
                    filterResponse.clear()
                }
            }

            // Greater than 0 if the EQUIPMENT array exists
            if (!(filtersDic[BlockFilterType.Equipment.value] as? ArrayList<EquipmentInfo>).isNullOrEmpty()) {
                val equipList = ArrayList<BlockArticleInfo>()
                val equip = filtersDic[BlockFilterType.Equipment.value] as ArrayList<EquipmentInfo>
                // An article matches if any of its equipment items has the same entryId as a
                // selected item.
                for (equipment in equip) {
                    val equipItems = ArrayList<BlockArticleInfo>()

                    for (equipmentItem in filterResponse) {
                        if (equipmentItem.equipmentsList != null) {
                            if (equipmentItem.equipmentsList!!.any { it.entryId == equipment.entryId
                                } && !equipItems.contains(equipmentItem)) {
                                equipItems.add(equipmentItem)
                            }
                        }
                    }

                    for (newEquipItem in equipItems) {
                        if (equipList.none { it.entryID == newEquipItem.entryID }) {
                            if (!equipList.contains(newEquipItem)){
                                equipList.add(newEquipItem)
                            }
                        }
                    }
                }
                if (equipList.isNotEmpty()) {
                    filterResponse.clear()
                    filterResponse.addAll(equipList)
                    equipList.clear()
                } else {
                    filterResponse.clear()
                }
            }

            // Greater than 0 if the SPORT array exists
            if (!(filtersDic[BlockFilterType.Sports.value] as? ArrayList<EquipmentInfo>).isNullOrEmpty()) {
                val sportList = ArrayList<BlockArticleInfo>()
                val sports = filtersDic[BlockFilterType.Sports.value] as ArrayList<EquipmentInfo>

                // An article matches if any of its sports has the same entryId as a selected
                // sport.
                for (sport in sports) {
                    val sportItems = ArrayList<BlockArticleInfo>()
                    for (sportVal in filterResponse) {
                        if (sportVal.sports != null) {
                            if (sportVal.sports!!.any { it.entryId == sport.entryId }) {
                                if (sportItems.none { it.entryID == sportVal.entryID } && !sportItems.contains(sportVal)) {
                                    sportItems.add(sportVal)
                                }
                            }
                        }
                    }

                    for (newSport in sportItems) {
                        if (sportList.none { it.entryID == newSport.entryID }) {
                            if (!sportList.contains(newSport)){
                                sportList.add(newSport)
                            }
                        }
                    }
                }
                if (sportList.isNotEmpty()) {
                    filterResponse.clear()
                    filterResponse.addAll(sportList)
                    sportList.clear()
                } else {
                    filterResponse.clear()
                }
            }

            // Applies only when the flag is exactly true; a missing key or any other value skips
            // this stage.
            if (filtersDic[BlockFilterType.YouthSport.value] as? Boolean == true) {
                val youthList = ArrayList<BlockArticleInfo>()
                val sortYouthList = filterResponse.filter { item -> item.youthSport }

                for (filter in sortYouthList) {
                    if (youthList.none { it.entryID == filter.entryID }) {
                        if (!youthList.contains(filter)) {
                            youthList.add(filter)
                        }
                    }
                }

                if (youthList.isNotEmpty()) {
                    filterResponse.clear()
                    filterResponse.addAll(youthList)
                    youthList.clear()
                } else {
                    filterResponse.clear()
                }
            }
        }

        // An empty result is published as is; otherwise unlocked articles come first, with their
        // relative order kept.
        val collection =
            if (filterResponse.isNotEmpty()) ArrayList(filterResponse.sortedWith(compareBy { it.isLocked })) else filterResponse
        _onDataFilterSource.value = Pair(collection, HashMap())
    }

    /**
     * The client ID comes from preferences and defaults to an empty string; contentStatus defaults
     * to empty too. The call is enqueued asynchronously. Retrofit on Android delivers callbacks on
     * the main thread, which the .value assignments below rely on.
     */
    fun getContentList(contentStatus: String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            getRepository.getContentList(
                PreferenceHelper.defaultPrefs(OFSApplication.context)
                    .getString("clientID", null) ?: "",
                contentStatus
            ).enqueue(object :
                Callback<NetworkResponse<ContentListInfo>> {
                // The error is chosen by matching the exception's class name inside toString(): a
                // timeout gives RequestTimeOut, a Gson syntax error gives JsonParsingError,
                // anything else gives UnknownError. The loading flag is reset first.
                override fun onFailure(call: Call<NetworkResponse<ContentListInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    val content_error = if (t.toString()
                            .contains("java.net.SocketTimeoutException")
                    ) {
                        NetworkContentErrorInfo(
                            1,
                            NetworkErrorType.NoResponse.name,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                        NetworkContentErrorInfo(
                            1,
                            NetworkErrorType.NoResponse.name,
                            ServerErrorType.JsonParsingError.errorType
                        )
                    } else {
                        NetworkContentErrorInfo(
                            1,
                            NetworkErrorType.NoResponse.name,
                            ServerErrorType.UnknownError.errorType
                        )
                    }
                    _onMessageError.value = content_error
                }

                override fun onResponse(
                    call: Call<NetworkResponse<ContentListInfo>>,
                    response: Response<NetworkResponse<ContentListInfo>>
                ) {
                    // A failed request, or a body with success false, publishes a ContentListInfo
                    // of four empty lists, so observers get a non-null value. A successful
                    // response with a null body publishes nothing, although the loading flag is
                    // still reset.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                myContentListData.value = it.data
                            } else {
                                myContentListData.value =
                                    ContentListInfo(ArrayList(), ArrayList(), ArrayList(), ArrayList())
                            }
                        }
                    } else {
                        myContentListData.value =
                            ContentListInfo(ArrayList(), ArrayList(), ArrayList(), ArrayList())
                    }
                }
            })
        } else {
            // Offline here yields a NoInternetMessage error with code 1, unlike the
            // NoInternetLayout error with code 0 from getBlockModule.
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkContentErrorInfo(
                1,
                NetworkErrorType.NoInternetMessage.name,
                "No Internet"
            )
        }
    }

    companion object {
        const val TAG = "BlockModuleViewModel"
    }
}
