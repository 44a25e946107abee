/*
 * Loads one Block article, or all articles of a live session, from Contentful, and reads or writes
 * a content's status through the app's REST repositories, publishing results and errors through
 * LiveData. getFeeds and getFeedWithSessionId check connectivity, raise the loading flag and
 * launch a coroutine in viewModelScope. loadFeeds fetches a single entry, while getAllFeeds
 * fetches entries by content type and core session and fills the shared articleList through
 * getArticleList. Both paths pass each entry through createArticles, which keeps an entry only
 * when one of its slugs matches a stored tag or, outside live sessions, when it is preview-locked.
 * getContentStatus and updateContent enqueue Retrofit calls whose callbacks turn server error
 * codes and transport failures into NetworkContentErrorInfo values on onMessageError.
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
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.UpdateContentRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Observers read isViewLoading for progress and onMessageError for failures; the data LiveData are
 * only written when a request yields something to show.
 */
open class BlockVideoDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val _moreVideoListData by lazy { MutableLiveData<ArrayList<ArticleInfo>>() }
    val moreVideoListLiveData: LiveData<ArrayList<ArticleInfo>>
        get() = _moreVideoListData

    /**
     * Receives the single article that loadFeeds builds for getFeeds.
     */
    private val _onDataSource by lazy { MutableLiveData<BlockArticleInfo>() }
    val onDataSourceLiveData: LiveData<BlockArticleInfo> get() = _onDataSource


    /**
     * Eager rather than lazy, so the init block can give it a null value before any observer
     * attaches.
     */
    private val blockDetailArticleSource =
        MutableLiveData<ArrayList<BlockArticleInfo>?>()
    val onBlockDetailArticleSource: LiveData<ArrayList<BlockArticleInfo>?>
        get() = blockDetailArticleSource

    private val contentStatusInfo by lazy { MutableLiveData<ContentStatusInfo>() }
    val contentStatusInfoLiveData: LiveData<ContentStatusInfo> get() = contentStatusInfo

    private val updateContent by lazy { MutableLiveData<String>() }
    val updateContentLiveData: LiveData<String> get() = updateContent


    private val _isViewLoading by lazy { MutableLiveData<Boolean>() }
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError by lazy { MutableLiveData<NetworkContentErrorInfo>() }
    val onMessageError: LiveData<NetworkContentErrorInfo> get() = _onMessageError

    private val getRepository: GetRepository =
        RepositoryProvider.provideGetRepository(application)

    private val repository: PostRepository =
        RepositoryProvider.providePostRepository(
            application
        )
    /**
     * Working list for getAllFeeds, cleared at the start of each call; the list posted to
     * blockDetailArticleSource is this same instance, so a later getAllFeeds call clears and
     * refills what observers were given.
     */
    private val articleList: ArrayList<BlockArticleInfo> = arrayListOf()

    init {
        // A MutableLiveData created without a value does not notify observers, so setting null
        // here makes observers receive one explicit null before any articles arrive.
        blockDetailArticleSource.value = null
    }

    /**
     * Raises the loading flag before the connectivity check; the offline branch has to lower it
     * again.
     */
    fun getFeeds(activity: Activity, articleId: String) {
        _isViewLoading.postValue(true)
        if (MethodHelper.isConnectingToInternet()) {
            viewModelScope.launch {
                loadFeeds(activity, articleId)
            }
        } else {
            // postValue is delivered on a later main-loop pass, while the error below is set
            // synchronously, so observers see the error before the flag turns false.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkContentErrorInfo(
                    NetworkErrorType.NoInternetLayout.ordinal,
                    "No Internet",
                    "getFeeds"
                )
            // Uses the layout variant of the no-internet type, while getContentStatus and
            // updateContent use the message variant.
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Returns the article when any of its slugs equals any stored tag; otherwise, unless called
     * for a live session, returns it marked locked when it is preview-locked; otherwise null.
     * Example: slugs ["a","b"] with tags ["b"] returns it as is; no match with previewLocked true
     * from getFeeds returns it with isLocked set; no match from getArticleList returns null.
     */
    private fun createArticles(
        item: CDAEntry,
        tagsList: ArrayList<String>,
        fromLiveSession: Boolean = false
    ): BlockArticleInfo? {
        val entryID: String = item.id()
        val contentType = item.contentType().id()
        // The cast throws when createdAt is missing or not a string; callers turn that into an
        // error through their catch blocks.
        val createdAt = item.attrs()["createdAt"] as String


        LogEx.d("", "createdAt1= $createdAt")

        val articleInfo = BlockArticleInfo(item, entryID, contentType, createdAt)

        val slugList = articleInfo.slugArray

        // A tag match is checked first and returns before the lock check, so a matched article
        // never gets isLocked set here even when previewLocked is true.
        if (slugList != null && slugList.isNotEmpty() && tagsList.isNotEmpty()) {
            for (tagSlug in tagsList) {
                for (slug in slugList) {
                    if (slug == tagSlug)
                        return articleInfo
                }
            }
        }

        // Live-session entries skip this branch, so for them only a tag match keeps an entry.
        if (!fromLiveSession && articleInfo.previewLocked) {
            articleInfo.isLocked = true
            return articleInfo
        }
        return null
    }


    /**
     * Unlike getFeeds, the loading flag is raised only once the device is online.
     */
    fun getContentStatus(contentID: String) {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // orEmpty means the request is still made when no clientID is stored.
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context)
                .getString("clientID", null).orEmpty()

            getRepository.getContentStatus(clientID, contentID)
                .enqueue(object : Callback<NetworkResponse<ContentStatusInfo>?> {
                    override fun onResponse(
                        call: Call<NetworkResponse<ContentStatusInfo>?>,
                        response: Response<NetworkResponse<ContentStatusInfo>?>
                    ) {
                        // Retrofit on Android runs these callbacks on the main thread, which is
                        // why setting LiveData values directly below is allowed.
                        if (response.isSuccessful) {
                            response.body()?.let { successResponse ->
                                if (successResponse.success) {
                                    contentStatusInfo.value = successResponse.data
                                    _isViewLoading.postValue(false)
                                } else {
                                    _isViewLoading.postValue(false)
                                    // Error code 4001 becomes NoDataMessage; 4000 and every other
                                    // code become LogicError.
                                    val errorCode = when (successResponse.errorCode) {
                                        4000 -> {
                                            NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            NetworkErrorType.NoDataMessage.ordinal
                                        }
                                        else -> {
                                            NetworkErrorType.LogicError.ordinal
                                        }
                                    }
                                    // When the server sends no message, no error is published,
                                    // though the loading flag has already been lowered.
                                    successResponse.message?.let {
                                        val networkErrorInfo =
                                            NetworkContentErrorInfo(
                                                errorCode,
                                                it,
                                                "getContentStatus"
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } else {
                            try {
                                _isViewLoading.postValue(false)
                                // Reads the error body once with string() and parses it as
                                // ErrorInfo; messages equal to the Cancelled or RequestTimeOut
                                // enum names are reported as NoResponse, any other message as
                                // ServerError.
                                response.errorBody()?.let {
                                    val errorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    if (errorInfo.message != ServerErrorType.Cancelled.name
                                        && errorInfo.message != ServerErrorType.RequestTimeOut.name
                                    ) {
                                        val networkErrorInfo =
                                            NetworkContentErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorInfo.message,
                                                "getContentStatus"
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo =
                                            NetworkContentErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorInfo.message,
                                                "getContentStatus"
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            } catch (e: Exception) {
                                // Reached when reading or parsing the error body fails, so the
                                // observer still gets one error.
                                _isViewLoading.postValue(false)
                                val networkErrorInfo =
                                    NetworkContentErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.ServerNotResponding.errorType,
                                        "getContentStatus"
                                    )
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }

                    // Sorts the failure by the text of the throwable, which includes its class
                    // name: a socket timeout becomes RequestTimeOut, a Gson syntax error while
                    // converting the body becomes JsonParsingError, and anything else becomes
                    // UnknownError, all with the NoResponse type.
                    override fun onFailure(call: Call<NetworkResponse<ContentStatusInfo>?>, t: Throwable) {
                        _isViewLoading.postValue(false)
                        val networkErrorInfo = when {
                            t.toString()
                                .contains("java.net.SocketTimeoutException") -> NetworkContentErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType,
                                "getContentStatus"
                            )
                            t.toString()
                                .contains("com.google.gson.JsonSyntaxException") -> NetworkContentErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType,
                                "getContentStatus"
                            )
                            else -> NetworkContentErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType,
                                "getContentStatus"
                            )
                        }
                        _onMessageError.value = networkErrorInfo
                    }
                })

        } else {
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkContentErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet",
                    "getContentStatus"
                )
            _onMessageError.value = networkErrorInfo
        }
    }


    /**
     * Sends the playback state of a content item; sessionID defaults to an empty string but may be
     * passed as null.
     */
    fun updateContent(
        contentID: String,
        contentType: String,
        contentName: String,
        contentStatus: String,
        contentImageUrl: String,
        seekTime: Int,
        contentInfo: String,
        videoLength: Int,
        sessionID: String? = ""
    ) {

        if (MethodHelper.isConnectingToInternet()) {
            // As in getContentStatus, the flag is raised only on the online path.
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context)
                .getString("clientID", null).orEmpty()

            repository.updateContent(
                UpdateContentRequest(
                    clientID,
                    contentID,
                    contentType,
                    contentName,
                    contentStatus,
                    contentImageUrl,
                    seekTime,
                    contentInfo,
                    videoLength,
                    sessionID
                )
            )
                .enqueue(object : Callback<NetworkResponse<MessageInfo>?> {
                    override fun onResponse(
                        call: Call<NetworkResponse<MessageInfo>?>,
                        response: Response<NetworkResponse<MessageInfo>?>
                    ) {
                        if (response.isSuccessful) {
                            response.body()?.let { successResponse ->
                                if (successResponse.success) {
                                    // Publishes the server's message text, which is null when the
                                    // response has no data.
                                    updateContent.value = successResponse.data?.message
                                    _isViewLoading.postValue(false)
                                } else {
                                    _isViewLoading.postValue(false)
                                    // Every error code, 4000, 4001 or other, maps to LogicError
                                    // here, unlike getContentStatus where 4001 maps to
                                    // NoDataMessage.
                                    val errorCode = when (successResponse.errorCode) {
                                        4000 -> {
                                            NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            NetworkErrorType.LogicError.ordinal
                                        }
                                        else -> {
                                            NetworkErrorType.LogicError.ordinal
                                        }
                                    }
                                    // A failure without a message leaves observers with no error,
                                    // only the lowered loading flag.
                                    successResponse.message?.let {
                                        val networkErrorInfo =
                                            NetworkContentErrorInfo(errorCode, it, "updateContent")
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } else {
                            try {
                                _isViewLoading.postValue(false)
                                // Same classification as getContentStatus: Cancelled or
                                // RequestTimeOut messages become NoResponse, others ServerError.
                                response.errorBody()?.let {
                                    val errorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    if (errorInfo.message != ServerErrorType.Cancelled.name
                                        && errorInfo.message != ServerErrorType.RequestTimeOut.name
                                    ) {
                                        val networkErrorInfo =
                                            NetworkContentErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorInfo.message,
                                                "updateContent"
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo =
                                            NetworkContentErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorInfo.message,
                                                "updateContent"
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            } catch (e: Exception) {
                                // Covers parse failures of the error body, including the null that
                                // Gson returns for an empty body.
                                _isViewLoading.postValue(false)
                                val networkErrorInfo =
                                    NetworkContentErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.ServerNotResponding.errorType,
                                        "updateContent"
                                    )
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }

                    // This failure path clears the loading flag before reporting the error.
                    override fun onFailure(call: Call<NetworkResponse<MessageInfo>?>, t: Throwable) {
                        _isViewLoading.postValue(false)
                        val networkErrorInfo = when {
                            t.toString()
                                .contains("java.net.SocketTimeoutException") -> NetworkContentErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType,
                                "updateContent"
                            )
                            t.toString()
                                .contains("com.google.gson.JsonSyntaxException") -> NetworkContentErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType,
                                "updateContent"
                            )
                            else -> NetworkContentErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType,
                                "updateContent"
                            )
                        }
                        _onMessageError.value = networkErrorInfo
                    }
                })

        } else {
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkContentErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet",
                    "updateContent"
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Unlike getFeeds, the offline branch only logs, so observers get no error when there is no
     * connection.
     */
    fun getFeedWithSessionId(activity: Activity, coreSessionId: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch {
                loadFeedWithSessionId(activity, coreSessionId)
            }
        } else {
            _isViewLoading.postValue(false)
            LogEx.d("ArticleWithCoreSessionId", "No Internet")
        }
    }


    /** The user's stored tags, which unlock articles; none when nothing is stored. */
    private fun storedTags(): ArrayList<String> =
        PreferenceHelper.defaultPrefs(OFSApplication.context).getString("tags", null)
            ?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) }
            ?: arrayListOf()

    /**
     * Fetches one Block article by its entry id and publishes it, or a no-data error when the
     * entry can't be shown.
     */
    private suspend fun loadFeeds(activity: Activity, articleId: String) {
        // Creating the client is inside the try, so a failure there is reported the same way as a
        // failed fetch.
        try {
            val client = MethodHelper.createContentfulClient(activity)
            // The blocking fetch runs on the IO dispatcher; execution resumes on viewModelScope's
            // main dispatcher, so the setValue calls below are made on the main thread.
            val entry = withContext(Dispatchers.IO) { client.fetch(CDAEntry::class.java).one(articleId) }
            _isViewLoading.postValue(false)
            // Passes fromLiveSession as false, so a preview-locked entry with no matching tag is
            // still shown, marked locked.
            val article = createArticles(entry, storedTags())
            if (article != null) {
                _onDataSource.value = article
            } else {
                // An entry that neither matches a tag nor is preview-locked is reported as no data
                // with an empty message.
                _onMessageError.value =
                    NetworkContentErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "", "getFeeds")
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast in createArticles, is recorded to Crashlytics
            // and reported as NoResponse with the exception text.
            FirebaseCrashlytics.getInstance().recordException(e)
            _isViewLoading.postValue(false)
            _onMessageError.value =
                NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, e.toString(), "getFeeds")
        }
    }

    /** Loads the track of a live session: its articleType7 entries. */
    private suspend fun loadFeedWithSessionId(activity: Activity, coreSessionId: String) {
        // Live sessions always use the ArticleType7 content type; the stored tags decide which
        // entries are kept.
        getAllFeeds(
            activity, MethodHelper.createContentfulClient(activity),
            ContentfulType.ArticleType7.value, storedTags(), coreSessionId
        )
    }

    /** The entries of the content type that belong to the core session. */
    private fun CoroutineScope.fetchFeedsAsync(
        client: CDAClient, contentType: String, coreSessionId: String
    ): Deferred<CDAArray> = async(Dispatchers.IO) {
        // Filters entries whose coreSessionId field equals the given id, and include(1) resolves
        // linked entries one level deep.
        client.fetch(CDAEntry::class.java).withContentType(contentType)
            .where("fields.coreSessionId", coreSessionId).include(1).all()
    }

    /**
     * Internal so code in the same module can reuse it with another client, content type or tag
     * list; it publishes to the same LiveData as getFeedWithSessionId.
     */
    internal suspend fun getAllFeeds(
        activity: Activity?, client: CDAClient,
        contentType: String, tagsList: ArrayList<String>, coreSessionId: String
    ) {
        // Cleared before the try, so a failed fetch leaves the list empty rather than holding the
        // previous session's articles.
        articleList.clear()
        try {
            var itemsArrayDef: Deferred<CDAArray>? = null
            // coroutineScope returns only after the async child finishes, so a fetch exception
            // propagates out of it into the catch below and the await that follows reads a
            // completed result.
            coroutineScope {
                itemsArrayDef = fetchFeedsAsync(
                    client,
                    contentType, coreSessionId
                )
            }
            // The safe call is needed because the var is assigned inside the lambda, so the
            // compiler cannot treat it as non-null here.
            val itemsArrayArticle = itemsArrayDef?.await()
            val itemsArrayArticleType = itemsArrayArticle?.items()
            val itemsArrayArticleTypeTotal = itemsArrayArticle?.total()

            LogEx.d("BlockArticle7", "BlockArticleWithCoreSessionId $itemsArrayArticleType")
            LogEx.d("BlockArticle7", "BlockArticleWithCoreSessionId $itemsArrayArticleTypeTotal")


            if (itemsArrayArticleType != null) {
                // A null item list skips filling, which leads to the no-data error below.
                getArticleList(itemsArrayArticleType, tagsList)
            }

            _isViewLoading.postValue(false)
            // An empty list, from no entries or no tag matches, is reported as NoDataLayout with
            // an empty message.
            if (articleList.isEmpty()) {
                val networkErrorInfo =
                    NetworkContentErrorInfo(
                        NetworkErrorType.NoDataLayout.ordinal,
                        "",
                        "getFeeds"
                    )
                _onMessageError.value = networkErrorInfo
            } else {

                blockDetailArticleSource.value = articleList

            }
        } catch (e: Exception) {
            // Unlike loadFeeds, failures here are reported as NoDataLayout with the exception text
            // rather than as NoResponse.
            FirebaseCrashlytics.getInstance().recordException(e)
            LogEx.d("BlockApp", "BlockArticleWithCoreSessionId $e")
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkContentErrorInfo(
                    NetworkErrorType.NoDataLayout.ordinal,
                    "$e",
                    "getFeeds"
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Adds each entry that createArticles keeps to articleList, in the order returned, skipping
     * entry ids already listed.
     */
    private fun getArticleList(
        itemsArrayArticleType: List<CDAResource>,
        tagsList: ArrayList<String>
    ) {
        for (item in itemsArrayArticleType) {
            // The cast assumes every item is an entry; any other resource throws, and getAllFeeds'
            // catch then drops the whole result.
            val feedArray = item as CDAEntry
            // Passes fromLiveSession as true, so only entries whose slugs match a stored tag are
            // kept; preview-locked entries without a match are dropped.
            createArticles(feedArray, tagsList, true)?.let {
                // The duplicate check scans the list for each item and keeps the first entry with
                // a given entryID.
                if (!articleList.any { listed -> listed.entryID == it.entryID })
                    articleList.add(it)
            }
        }
    }
}
