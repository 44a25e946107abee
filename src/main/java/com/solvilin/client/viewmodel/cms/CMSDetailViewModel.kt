/*
 * Adds single-article loading to the inherited Block video detail behaviour, with its own data,
 * loading and error LiveData kept apart from the inherited ones. getArticle checks connectivity,
 * raises the article loading flag and starts a viewModelScope coroutine. That coroutine builds a
 * client through MethodHelper, fetches the entry by id on the IO dispatcher and wraps it in
 * ArticleInfo with its id and content type id. Failures are recorded to Crashlytics and published
 * as a no-data error. The flag is lowered after either outcome.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.block.BlockVideoDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The CMS content detail and player screens' view model: the content's status, its updates
 * (viewed, added, removed, in progress, completed) and loading errors work as for Block videos;
 * this adds loading one CMS article by its entry id.
 */
class CMSDetailViewModel(application: Application) : BlockVideoDetailViewModel(application) {

    private val _articleData = MutableLiveData<ArticleInfo>()
    val articleLiveData: LiveData<ArticleInfo> = _articleData

    private val _isArticleLoading = MutableLiveData<Boolean>()
    val isArticleLoading: LiveData<Boolean> = _isArticleLoading

    private val _articleError = MutableLiveData<NetworkContentErrorInfo>()
    val articleError: LiveData<NetworkContentErrorInfo> = _articleError

    fun getArticle(activity: Activity, articleId: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            _articleError.value =
                NetworkContentErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet", "getFeeds")
            return
        }
        _isArticleLoading.value = true
        viewModelScope.launch {
            try {
                val client = MethodHelper.createContentfulClient(activity)
                val entry = withContext(Dispatchers.IO) {
                    // include(2) resolves linked entries two levels deep; any failure of the fetch
                    // or of building ArticleInfo is caught below.
                    client.fetch(CDAEntry::class.java).include(2).one(articleId)
                }
                _articleData.value = ArticleInfo(entry, entry.id(), entry.contentType().id())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                _articleError.value =
                    NetworkContentErrorInfo(NetworkErrorType.NoDataLayout.ordinal, e.toString(), "getFeeds")
            }
            _isArticleLoading.value = false
        }
    }
}
