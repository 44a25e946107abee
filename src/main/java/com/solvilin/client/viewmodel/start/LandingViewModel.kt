/*
 * Loads the start screen's data from two sources and exposes it to the UI through LiveData.
 * getSettings makes a Retrofit call through the repository. On success it caches the result in
 * shared preferences and applies its colors before publishing it, and it turns every failure path
 * into a NetworkErrorInfo on the error stream. getFeeds builds a Contentful delivery client from
 * app resources, fetches walkthrough entries on the IO dispatcher and converts them into
 * Walkthrough objects. Both flows share one loading flag that is set true at the start and posted
 * false on each completion path, so observers of settingsViewLoading see the flags of both
 * requests interleaved.
 */
package com.solvilin.client.viewmodel.start

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.Walkthrough
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LandingViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "LandingViewModel"
    }

    /**
     * Starts as null so observers can tell "not loaded yet" apart from a loaded settings object.
     */
    private val settingsData = MutableLiveData<SettingsInfo?>().apply { value = null }
    val settingsLiveData: LiveData<SettingsInfo?> = settingsData

    /**
     * Stays null until a fetch finishes; after a failed fetch it becomes an empty list rather than
     * null.
     */
    private val walkThroughData = MutableLiveData<ArrayList<Walkthrough>?>().apply { value = null }
    val walkThroughLiveData: LiveData<ArrayList<Walkthrough>?> = walkThroughData

    /**
     * Written by both getSettings and getFeeds, so when both run at once the last posted value
     * wins.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val settingsViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * The first argument of each NetworkErrorInfo is a NetworkErrorType ordinal, which tells
     * observers which kind of error view or message applies.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val settingsMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val repository: GetRepository =
        RepositoryProvider.provideGetRepository(application)

    /**
     * API call for get settings
     */
    fun getSettings(context: Activity) {
        // Without a connection no request is made; the else branch posts false and emits a
        // NoInternetLayout error instead.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Obtained before enqueueing so the callback can write into the same preferences.
            val prefs = PreferenceHelper.defaultPrefs(context)
            val call: Call<NetworkResponse<SettingsInfo>> =
                repository.getSettings()
            call.enqueue(object : Callback<NetworkResponse<SettingsInfo>> {
                override fun onFailure(call: Call<NetworkResponse<SettingsInfo>>, t: Throwable) {
                    LogEx.d("$TAG", "$t")
                    _isViewLoading.postValue(false)
                    // The throwable is classified by its toString text, which includes the class
                    // name. For example, a SocketTimeoutException becomes RequestTimeOut, a Gson
                    // JsonSyntaxException becomes JsonParsingError, and anything else becomes
                    // UnknownError. All three use the NoResponse ordinal.
                    val errorInfo = if (t.toString().contains("java.net.SocketTimeoutException")) {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.JsonParsingError.errorType
                        )
                    } else {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.UnknownError.errorType
                        )
                    }
                    // Assigned with value rather than postValue, which relies on Retrofit
                    // delivering callbacks on the main thread, as it does on Android by default.
                    _onMessageError.value = errorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<SettingsInfo>>,
                    response: Response<NetworkResponse<SettingsInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    // A 2xx status whose body has success false is still reported as an error
                    // below; a null body emits nothing at all.
                    if (response.isSuccessful) {
                        response.body()?.let { it ->
                            if (it.success) {
                                LogEx.d("$TAG", "Settings info ${it.data}")
                                // The whole settings object is cached as JSON before the colors
                                // are applied and the LiveData is set, so code reading preferences
                                // after an observer fires sees the new data.
                                PreferenceHelper.set(prefs, "settingsResponse", (Gson().toJson(it.data)))
                                it.data?.let { ColorHelper.setColors(it, context) }
                                // Stored separately from the JSON copy; the value is null when
                                // data is null.
                                PreferenceHelper.set(prefs, "signupAllowed", it.data?.signupAllowed)
                                settingsData.value = it.data
                            } else {
                                // An errorCode of 4000 maps to LogicError and 4001 to
                                // NoDataLayout; any other code falls to NoDataMessage.
                                val errorKey = it.errorCode
                                    /**
                                     * Error coding done here, in case your response didn't get errorCode, you can ignore your logic.
                                     */
                                val errorType = when (errorKey) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataLayout.ordinal
                                    else -> {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                }
                                // When the response carries no message no error is emitted, so
                                // observers get neither data nor an error for this request.
                                val erroInfo = it.message?.let { message ->
                                    NetworkErrorInfo(errorType, message)
                                }
                                erroInfo?.let { info -> _onMessageError.value = info }
                            }
                        }
                    } else {
                        // For a non-2xx status the error body is parsed as ErrorInfo. If reading
                        // or parsing it throws, the catch reports ServerNotResponding instead.
                        try {
                            response.errorBody()?.let { body ->
                                val errorResponse = Gson().fromJson(
                                    body.string(),
                                    ErrorInfo::class.java
                                )
                                LogEx.d("$TAG", (errorResponse as ErrorInfo).message)
                                // Cancelled or timed-out requests are reported as no response
                                if (errorResponse.message == ServerErrorType.Cancelled.name
                                    || errorResponse.message == ServerErrorType.RequestTimeOut.name
                                ) {
                                    // A message equal to the enum name Cancelled or RequestTimeOut
                                    // gets the NoResponse ordinal. Every other message gets the
                                    // ServerError ordinal below, and the server text is kept in
                                    // both cases.
                                    val errorInfo = NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        errorResponse.message
                                    )
                                    _onMessageError.value = errorInfo
                                } else {
                                    val errorInfo = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        errorResponse.message
                                    )
                                    _onMessageError.value = errorInfo
                                }
                            }

                        } catch (e: Exception) {
                            val errorInfo = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                            _onMessageError.value = errorInfo
                        }
                    }
                }
            })
        } else {
            // Clears any loading state left from an earlier call, since no request will finish to
            // clear it.
            _isViewLoading.postValue(false)
            val errorInfo =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = errorInfo
        }
    }

    fun getFeeds(activity: Activity) {
        // Posted before launching, so the UI shows loading before the resource reads and the fetch
        // begin.
        _isViewLoading.postValue(true)
        viewModelScope.launch {
            val newsSpaceID = activity.resources.getString(R.string.newsSpaceID)
            val newsPreviewToken = activity.resources.getString(R.string.newsPreviewToken)
            val newsToken = activity.resources.getString(R.string.newsToken)
            val cmsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
            val newsEnvironmentID = activity.resources.getString(R.string.newsEnvironmentID)
            // When cmsSandbox is true, the client uses the preview token against the preview API
            // and does not set the environment ID. Otherwise it uses the delivery token and the
            // configured environment.
            if (cmsSandbox) {
                // Both builders override the endpoint only when the contentful.endpoint system
                // property is set.
                val client = CDAClient.builder()
                    .setSpace(newsSpaceID)
                    .setToken(newsPreviewToken)
                    .preview()
                    .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
                    .build()
                getAllFeeds(client)

            } else {
                val client = CDAClient.builder()
                    .setSpace(newsSpaceID)
                    .setToken(newsToken)
                    .setEnvironment(newsEnvironmentID)
                    .apply { System.getProperty("contentful.endpoint")?.let { setEndpoint(it) } }
                    .build()
                getAllFeeds(client)
            }
        }
    }

    /**
     * Any exception from the fetch or conversion is recorded to Crashlytics and turns into an
     * empty walkthrough list, so observers always receive a non-null list once this returns.
     */
    private suspend fun getAllFeeds(cdaClient: CDAClient) {
        try {
            coroutineScope {
                // all() is a blocking call, so it runs on IO. coroutineScope waits for it and
                // rethrows its failure into the surrounding try.
                val valueDeferred = async(Dispatchers.IO) {
                    // The query asks only for entries whose content type ID is walkthrough, with a
                    // limit of 6 entries.
                    cdaClient.fetch(CDAEntry::class.java).where(
                        "sys.contentType.sys.id[in]",
                        "walkthrough"
                    ).where("limit", "6")
                        .all()
                }
                val cdaArray = valueDeferred.await()
               // Runs back on the launching coroutine's dispatcher, which for viewModelScope is
               // the main thread that the direct value assignment in makeFeed requires.
               makeFeed(cdaArray)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            _isViewLoading.postValue(false)
            walkThroughData.value = ArrayList()
        }
    }

    private fun makeFeed(cdaArray: CDAArray) {
        val array = ArrayList<Walkthrough>()
        // The cast assumes every item is a CDAEntry, which holds for a fetch of
        // CDAEntry::class.java.
        for (item in cdaArray.items()) {
            val entry = item as CDAEntry
            // Entries of any other content type are skipped, so the list can be shorter than the
            // number of items returned.
            if (entry.contentType().id() == "walkthrough") {
                array.add(Walkthrough(entry))
            }
        }
        _isViewLoading.postValue(false)
        walkThroughData.value = array
    }

    /**
     * Posts the given flag unchanged in both branches, which lets the UI set the shared loading
     * state directly.
     */
    fun isLoading(isLoading: Boolean) {
        if (isLoading) {
            _isViewLoading.postValue(isLoading)
        } else {
            _isViewLoading.postValue(isLoading)
        }
    }
}
