/*
 * Loads, reshapes and submits profile property fields, and reports every result through LiveData
 * for a screen to observe. getProperties and getPrimaryInfoSignUpData read the site and client IDs
 * from default preferences and call GetRepository. updateProperties and uploadProfileImage post
 * through PostRepository. Each of the four network methods first checks connectivity and switches
 * isViewLoading around the call. A successful properties response is turned by
 * createPropertiesData or createEditProfile into the shared propertyList and sectionsList, which
 * are then pushed to sectionLiveData and profileLiveData. Most failures become a NetworkErrorInfo
 * on onMessageError, while validateButton and postFields only pass UI state back out.
 */
package com.solvilin.client.viewmodel.profile

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PropertiesInfo
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SignUpDataInfo
import com.solvilin.client.data.response.SignUpPrimaryInfo
import com.solvilin.client.data.response.UpdateProfileImageInfo
import com.solvilin.client.data.response.UpdatePropertiesInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.PropertyFieldType
import com.solvilin.client.view.activity.SignUpFieldType
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PropertiesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Used by the two write calls, updateProperties and uploadProfileImage.
     */
    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)
    /**
     * Used by the two read calls, getProperties and getPrimaryInfoSignUpData.
     */
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    companion object {
        // Log tag passed to LogEx.d for response data, error-body messages and transport failures.
        const val TAG = "PropertiesViewModel"
    }

    /**
     * Working list that createPropertiesData and createEditProfile rebuild. The same instance is
     * handed to profileData, so a later clear() on it also empties the list an observer already
     * holds.
     */
    var propertyList = ArrayList<PropertiesValue>()

    /**
     * Section names in first-seen order. Unlike propertyList, it is never cleared in this class,
     * so names from an earlier build remain and only absent ones are appended.
     */
    var sectionsList = ArrayList<String>()

    /**
     * Starts at null, so an observer attached before any load receives null rather than a list.
     */
    private val profileData = MutableLiveData<ArrayList<PropertiesValue>?>().apply { value = null }
    val profileLiveData: LiveData<ArrayList<PropertiesValue>?> = profileData

    private val sectionData = MutableLiveData<ArrayList<String>?>().apply { value = null }
    val sectionLiveData: LiveData<ArrayList<String>?> = sectionData

    /**
     * Receives the server's data object after an updateProperties call succeeds at both HTTP and
     * body level.
     */
    private val updatePropertiesInfoData = MutableLiveData<UpdatePropertiesInfo?>().apply { value = null }
    val updatePropertiesInfoLiveData: LiveData<UpdatePropertiesInfo?> = updatePropertiesInfoData

    /**
     * Receives the server's data object after a successful uploadProfileImage call.
     */
    private val updateProfileImageData = MutableLiveData<UpdateProfileImageInfo?>().apply { value = null }
    val updateProfileImageLiveData: LiveData<UpdateProfileImageInfo?> = updateProfileImageData

    /**
     * Always written with postValue, so the change reaches observers on a later main-thread pass.
     * That is after any error set synchronously with value in the same callback.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Carries the error kind as a NetworkErrorType ordinal plus a display message; the four
     * network methods report all their failures here.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Pure relay: postFields stores the map it is given, without copying it.
     */
    private val _postFieldsHashMap = MutableLiveData<HashMap<String, String>>()
    val postFieldsHashMap: LiveData<HashMap<String, String>> = _postFieldsHashMap

    /**
     * Result of validateButton; true means no required field is left empty.
     */
    private val _validateButton = MutableLiveData<Boolean>()
    val validateButton: LiveData<Boolean> = _validateButton

    /**
     * Set only by getPrimaryInfoSignUpData, and only when its primaryInfo list is non-empty.
     */
    private val signUpData = MutableLiveData<SignUpDataInfo?>().apply { value = null }
    val signUpLiveData: LiveData<SignUpDataInfo?> = signUpData

    /**
     * Fetches the property set and routes it by screenType: "customProperty" and "signUp" go to
     * createPropertiesData, which keeps only fields still to fill, while any other value builds
     * the full edit form with createEditProfile.
     */
    fun getProperties(screenType: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Missing IDs default to "" so the request is still sent; the other network methods
            // apply !! instead.
            val recentSiteID = PreferenceHelper.defaultPrefs(OFSApplication.getContext()).getString(
                "recentSiteID",
                null
            ) ?: ""
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.getContext()).getString(
                "clientID",
                null
            ) ?: ""
            // Only "customProperty" sends "true" here; "signUp" and the edit screen both send
            // "false".
            var isCustomProperty = "false"
            if (screenType == "customProperty") isCustomProperty = "true"
            getRepository.getProperties(
                "false",
                isCustomProperty,
                recentSiteID,
                clientID
            ).enqueue(object : Callback<NetworkResponse<PropertiesInfo>> {
                override fun onResponse(
                    call: Call<NetworkResponse<PropertiesInfo>>,
                    response: Response<NetworkResponse<PropertiesInfo>>
                ) {
                    // Loading is cleared before any branch, so it resets even when the body is
                    // null and nothing else is emitted.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // HTTP 2xx with success false means the body itself reports a failure,
                            // and its errorCode chooses how the screen shows it.
                            if (it.success) {
                                LogEx.d(TAG, it.data.toString())
                                val primaryInfo = it.data?.primaryInfo
                                // An empty primaryInfo list is treated as no record at all, even
                                // when the other groups carry fields.
                                if (primaryInfo!!.size > 0) {
                                    if (screenType == "customProperty" || screenType == "signUp") {
                                        // it.data is known non-null here, because primaryInfo!!
                                        // above would already have thrown on a null data object.
                                        createPropertiesData(it.data!!, screenType)
                                    } else
                                        createEditProfile(it.data!!)
                                } else {
                                    val networkErrorInfo = NetworkErrorInfo(
                                        NetworkErrorType.NoDataLayout.ordinal,
                                        "Record not found!"
                                    )
                                    _onMessageError.value = networkErrorInfo
                                }
                            } else {
                                // Here 4001 maps to NoDataLayout, while the update and upload
                                // calls map it to NoDataMessage. For example, errorCode 4001 with
                                // message "x" emits NetworkErrorInfo(NoDataLayout.ordinal, "x").
                                val errorType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataLayout.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                // With a null message no error is emitted, so the screen only sees
                                // loading switch off.
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    } else {
                        // Non-2xx: the error body is read once and parsed as ErrorInfo. Any
                        // exception while reading or parsing it, including using a null result
                        // from Gson, falls to the catch and becomes ServerNotResponding. A null
                        // errorBody emits nothing.
                        try {
                            response.errorBody()?.let {
                                val errorInfo = Gson().fromJson(
                                    it.string(),
                                    ErrorInfo::class.java
                                )
                                LogEx.d(TAG, errorInfo.message)
                                // A message equal to the enum name Cancelled or RequestTimeOut is
                                // classed as NoResponse. Any other message is a ServerError that
                                // carries the server's own text.
                                val networkErrorInfo =
                                    if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    } else {
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    }
                                _onMessageError.value = networkErrorInfo
                            }
                        } catch (e: java.lang.Exception) {
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }

                // Transport failures never reach onResponse. The throwable's text is searched for
                // class names to pick the message, and all three outcomes share the NoResponse
                // kind.
                override fun onFailure(
                    call: Call<NetworkResponse<PropertiesInfo>>,
                    throwable: Throwable
                ) {
                    LogEx.d(TAG, throwable.toString())
                    _isViewLoading.postValue(false)
                    // Throwable.toString() starts with the class name, so a SocketTimeoutException
                    // matches here, as does any throwable whose message mentions that name.
                    val errorType = if (throwable.toString()
                            .contains("java.net.SocketTimeoutException")
                    ) {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    } else if (throwable.toString()
                            .contains("com.google.gson.JsonSyntaxException")
                    ) {
                        // Reached when the Gson converter fails on malformed JSON and the
                        // throwable text names JsonSyntaxException.
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.JsonParsingError.errorType
                        )
                    } else {
                        // Any other failure, such as an unknown host or a refused connection, is
                        // reported as UnknownError.
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.UnknownError.errorType
                        )
                    }
                    _onMessageError.value = errorType
                }
            })
        } else {
            // No request is made offline. Loading is forced off and the full-screen
            // NoInternetLayout kind is used, while the two write calls use NoInternetMessage
            // instead.
            _isViewLoading.postValue(false)
            val errorType = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
            _onMessageError.value = errorType
        }
    }

    /**
     * Sends the edited values. The caller's postFields map is changed in place: clientID and
     * siteID are added, plus "afterLogin" = "true" on the customProperty screen, and any keys of
     * the same name the caller set are overwritten.
     */
    fun updateProperties(
        screenType: String,
        postFields: HashMap<String, String>
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val recentSiteID = PreferenceHelper.defaultPrefs(OFSApplication.getContext()).getString(
                "recentSiteID",
                null
            )
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.getContext()).getString(
                "clientID",
                null
            )
            // Precondition: both IDs must already be stored in preferences. A missing one throws
            // NullPointerException from !! before any request is queued.
            postFields["clientID"] = clientID!!
            postFields["siteID"] = recentSiteID!!
            if (screenType == "customProperty") {
                postFields["afterLogin"] = "true"
            }
            repository.updateProperties(postFields)
                .enqueue(object : Callback<NetworkResponse<UpdatePropertiesInfo>> {

                    override fun onResponse(
                        call: Call<NetworkResponse<UpdatePropertiesInfo>>,
                        response: Response<NetworkResponse<UpdatePropertiesInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    LogEx.d(TAG, it.data?.message.toString())
                                    // The whole data object goes to observers; propertyList and
                                    // sectionsList are not touched after an update.
                                    updatePropertiesInfoData.value = it.data
                                } else {
                                    // Unlike getProperties, 4001 yields NoDataMessage here, the
                                    // same result as an unknown code.
                                    val errorType = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataMessage.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    it.message?.let { message ->
                                        val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } else {
                            // Same error-body handling as getProperties: Cancelled or
                            // RequestTimeOut names become NoResponse, other messages ServerError,
                            // and read or parse failures ServerNotResponding.
                            try {
                                response.errorBody()?.let {
                                    val errorInfo = Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, errorInfo.message)
                                    val networkErrorInfo =
                                        if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                            NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorInfo.message
                                            )
                                        } else {
                                            NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorInfo.message
                                            )
                                        }
                                    _onMessageError.value = networkErrorInfo
                                }
                            } catch (e: java.lang.Exception) {
                                val networkErrorInfo =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.ServerNotResponding.errorType
                                    )
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }

                    // Same throwable classification as getProperties, by searching the text of
                    // toString().
                    override fun onFailure(
                        call: Call<NetworkResponse<UpdatePropertiesInfo>>,
                        throwable: Throwable
                    ) {
                        LogEx.d(TAG, throwable.toString())
                        _isViewLoading.postValue(false)
                        val errorType = if (throwable.toString()
                                .contains("java.net.SocketTimeoutException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (throwable.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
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
                        _onMessageError.value = errorType
                    }
                })
        } else {
            // An offline write reports NoInternetMessage, a message kind rather than the
            // full-screen layout that the reads use.
            _isViewLoading.postValue(false)
            val errorType = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal,
                "No Internet"
            )
            _onMessageError.value = errorType
        }
    }

    /**
     * Loads the sign-up primary fields and policies for the recent site. recentSiteID must be in
     * preferences; unlike getProperties, this method does not fall back to an empty string.
     */
    fun getPrimaryInfoSignUpData() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val recentSiteID = PreferenceHelper.defaultPrefs(OFSApplication.getContext()).getString(
                "recentSiteID",
                null
            )
            // The flag is fixed at "true", and no client ID is sent with this request.
            getRepository.getPrimaryInfoSignUpData(
                "true",
                recentSiteID!!
            ).enqueue(object : Callback<NetworkResponse<SignUpPrimaryInfo>> {
                override fun onResponse(
                    call: Call<NetworkResponse<SignUpPrimaryInfo>>,
                    response: Response<NetworkResponse<SignUpPrimaryInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                LogEx.d(TAG, it.data.toString())
                                val signUpPrimaryInfo = it.data?.primaryInfo
                                // Only a non-empty primaryInfo is published, with policies passed
                                // along as received; an empty list becomes NoDataLayout.
                                if (signUpPrimaryInfo!!.size > 0) {
                                    // it.data is non-null at this point, because primaryInfo!!
                                    // above would have thrown otherwise.
                                    signUpData.value = SignUpDataInfo(
                                        it.data!!.primaryInfo,
                                        it.data!!.policies
                                    )
                                } else {
                                    val networkErrorInfo = NetworkErrorInfo(
                                        NetworkErrorType.NoDataLayout.ordinal,
                                        "Record not found!"
                                    )
                                    _onMessageError.value = networkErrorInfo
                                }
                            } else {
                                // Same code mapping as getProperties, with 4001 as NoDataLayout.
                                val errorType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataLayout.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    } else {
                        // Same error-body classification as the other calls, falling back to
                        // ServerNotResponding on any read or parse exception.
                        try {
                            response.errorBody()?.let {
                                val errorInfo = Gson().fromJson(
                                    it.string(),
                                    ErrorInfo::class.java
                                )
                                LogEx.d(TAG, errorInfo.message)
                                val networkErrorInfo =
                                    if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    } else {
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    }
                                _onMessageError.value = networkErrorInfo
                            }
                        } catch (e: java.lang.Exception) {
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }

                // Same timeout, JSON and unknown classification as the other calls.
                override fun onFailure(
                    call: Call<NetworkResponse<SignUpPrimaryInfo>>,
                    throwable: Throwable
                ) {
                    LogEx.d(TAG, throwable.toString())
                    _isViewLoading.postValue(false)
                    val errorType = if (throwable.toString()
                            .contains("java.net.SocketTimeoutException")
                    ) {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    } else if (throwable.toString()
                            .contains("com.google.gson.JsonSyntaxException")
                    ) {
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
                    _onMessageError.value = errorType
                }
            })
        } else {
            // The offline read uses NoInternetLayout, like getProperties.
            _isViewLoading.postValue(false)
            val errorType = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
            _onMessageError.value = errorType
        }
    }

    /**
     * Builds the list of fields that still need input for the sign-up and custom-property screens.
     * Each group is limited to field types known to PropertyFieldType and tagged with a section.
     * Placeholder values are blanked, then only empty fields are kept: every empty one for signUp,
     * and only required empty ones otherwise. Communication preferences are appended after that
     * filter, so their values do not matter.
     */
    fun createPropertiesData(propertiesInfo: PropertiesInfo, screenType: String) {
        // Accepted type strings. A field whose fieldType is not among PropertyFieldType values is
        // dropped from every group.
        val propertyFieldTypeArrayList =
            PropertyFieldType.values().asList().map { it.value }.toCollection(ArrayList())
        // Cleared first so that repeated calls do not stack fields; sectionsList is not cleared
        // here.
        propertyList.clear()
        propertiesInfo.primaryInfo?.let {
            if (it.isNotEmpty()) {
                for (value in it) {
                    val matchingItems = propertyFieldTypeArrayList.filter { it == value.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        // All primary fields share the literal section "All".
                        value.fieldSection = "All"
                        propertyList.add(value)
                    }
                    // The phone value is stored in preferences whether or not its field type
                    // passed the filter above, and whether or not the field ends up in the list.
                    if (value.fieldType == SignUpFieldType.Phone.value) {
                        PreferenceHelper.defaultPrefs(OFSApplication.getContext()).set(
                            "phone",
                            value.fieldValue
                        )
                    }
                }
            }
        }

        propertiesInfo.secondaryInfo?.let {
            if (it.isNotEmpty()) {
                for (secondaryInfoValue in it) {

                    val matchingItems =
                        propertyFieldTypeArrayList.filter { it == secondaryInfoValue.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        // A DatePicker holding "0000-00-00" is blanked so the empty filter below
                        // treats it as unfilled. For example, a dob of "0000-00-00" becomes ""
                        // and, if it qualifies, is kept for input.
                        if (secondaryInfoValue.fieldType == PropertyFieldType.DatePicker.value && secondaryInfoValue.fieldValue == "0000-00-00") {
                            secondaryInfoValue.fieldValue = ""
                        }
                        // The section is chosen by fieldName. A secondary field with any other
                        // name keeps whatever fieldSection it arrived with.
                        if (secondaryInfoValue.fieldName == "gender") {
                            secondaryInfoValue.fieldSection =
                                OFSApplication.getContext()?.resources?.getString(
                                    R.string.genderString
                                )
                        } else if (secondaryInfoValue.fieldName == "dob") {
                            secondaryInfoValue.fieldSection =
                                OFSApplication.getContext()?.resources?.getString(
                                    R.string.dobString
                                )
                        } else if (secondaryInfoValue.fieldName == "primary_address") {
                            secondaryInfoValue.fieldSection =
                                OFSApplication.getContext()?.resources?.getString(
                                    R.string.addressString
                                )
                        } else if (secondaryInfoValue.fieldName == "lead_source") {
                            secondaryInfoValue.fieldSection =
                                OFSApplication.getContext()?.resources?.getString(
                                    R.string.leadSourceString
                                )
                        } else if (secondaryInfoValue.fieldName == "occupation") {
                            secondaryInfoValue.fieldSection =
                                OFSApplication.getContext()?.resources?.getString(
                                    R.string.occupationString
                                )
                        }
                        propertyList.add(secondaryInfoValue)
                    }
                }
            }
        }
        propertiesInfo.emergencyInfo?.let {
            if (it.isNotEmpty()) {

                for (value in it) {
                    val matchingItems =
                        propertyFieldTypeArrayList.filter { it == value.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        // Emergency fields all go under one localized title. If getContext()
                        // returns null, the section is null.
                        value.fieldSection =
                            OFSApplication.getContext()?.resources?.getString(R.string.emergencyString)

                        propertyList.add(value)
                    }
                }
            }
        }

        propertiesInfo.additionalProperties?.let {
            if (it.isNotEmpty()) {

                for (value in it) {
                    val matchingItems =
                        propertyFieldTypeArrayList.filter { it == value.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        // An unchecked Checkbox arrives as "No" and is blanked, so it counts as
                        // unanswered; any other checkbox value is kept.
                        if (value.fieldType == PropertyFieldType.Checkbox.value && value.fieldValue == "No")
                            value.fieldValue = ""

                        // Custom properties all share the customString section title.
                        value.fieldSection =
                            OFSApplication.getContext()?.resources?.getString(R.string.customString)
                        propertyList.add(value)
                    }
                }
            }
        }

        // Worked example with A(required, ""), B(optional, "") and C(required, "x"): signUp keeps
        // A and B, any other screen keeps only A. In the non-signUp branch, !! is applied to
        // required on every field, so each one must carry a non-null flag.
        if (screenType == "signUp") {
            val valuesWithEmptyOrNullFieldValue =
                propertyList.filter { TextUtils.isEmpty(it.fieldValue) }
            propertyList.clear()
            propertyList.addAll(valuesWithEmptyOrNullFieldValue)
        } else {
            val valuesWithEmptyOrNullFieldValue =
                propertyList.filter { it.required!! && TextUtils.isEmpty(it.fieldValue) }
            propertyList.clear()
            propertyList.addAll(valuesWithEmptyOrNullFieldValue)
        }

        // True only when the appType resource equals AppType.Block's ordinal. With no context the
        // value is -1, which no ordinal equals, so the result is false.
        val appType = (OFSApplication.getContext()?.resources?.getInteger(R.integer.appType)
            ?: -1) == AppType.Block.ordinal

        // Communication preferences are added only for signUp on non-Block builds, and only as
        // CheckboxGroup or Toggle fields; they bypass the empty filter above.
        if (screenType == "signUp") {
            if (!appType) {
                propertiesInfo.communicationPreferences?.let {
                    if (it.isNotEmpty()) {
                        for (value in it) {
                            val matchingItems =
                                propertyFieldTypeArrayList.filter { it == value.fieldType }
                            if (matchingItems.isNotEmpty()) {
                                if (value.fieldType == PropertyFieldType.CheckboxGroup.value || value.fieldType == PropertyFieldType.Toggle.value) {
                                    value.fieldSection =
                                        OFSApplication.getContext()?.resources?.getString(
                                            R.string.communicationPreferences
                                        )
                                    propertyList.add(value)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sections are gathered from the finished list in order. A null fieldSection fails
        // contains() and is stored as the text "null" through toString().
        for (value in propertyList) {
            if (!sectionsList.contains(value.fieldSection))
                sectionsList.add(value.fieldSection.toString())
        }
        // fieldIndex is set last, so each field's index equals its final position in propertyList,
        // appended preferences included.
        for (i in 0 until propertyList.size) {
            propertyList[i].fieldIndex = i
        }
        // sectionData is set before profileData, so an observer of both receives the new sections
        // first.
        sectionData.value = sectionsList
        profileData.value = propertyList
    }

    /**
     * Builds the full edit form, keeping every field of a known type whatever its value. Primary
     * and secondary fields go under "All", and emergency and custom fields under their localized
     * titles. On non-Block builds, CheckboxGroup or Toggle communication preferences get a title
     * of their own. Section names are appended as first met, so their order follows the group
     * order here.
     */
    fun createEditProfile(propertiesInfo: PropertiesInfo) {
        val propertyFieldTypeArrayList =
            PropertyFieldType.values().asList().map { it.value }.toCollection(ArrayList())
        // Only propertyList is reset. sectionsList keeps earlier entries, and the contains checks
        // keep out duplicates of titles already present.
        propertyList.clear()
        propertiesInfo.primaryInfo?.let {
            if (it.isNotEmpty()) {
                for (value in it) {
                    val matchingItems = propertyFieldTypeArrayList.filter { it == value.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        // Unlike createPropertiesData, sections are registered while fields are
                        // added, and values are not blanked. "0000-00-00" dates and "No"
                        // checkboxes therefore stay as sent.
                        if (!sectionsList.contains("All")) {
                            sectionsList.add("All")
                        }

                        value.fieldSection = "All"
                        propertyList.add(value)
                    }
                }
            }
        }
        propertiesInfo.secondaryInfo?.let {
            if (it.isNotEmpty()) {
                for (value in it) {
                    val matchingItems =
                        propertyFieldTypeArrayList.filter { it == value.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        if (!sectionsList.contains("All")) {
                            sectionsList.add("All")
                        }

                        value.fieldSection = "All"
                        propertyList.add(value)
                    }
                }
            }
        }
        propertiesInfo.emergencyInfo?.let {
            if (it.isNotEmpty()) {
                for (value in it) {
                    val matchingItems =
                        propertyFieldTypeArrayList.filter { it == value.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        // The emergency title is looked up once for the test, once for the add and
                        // once for the field, so all three resolve to the same string.
                        if (!sectionsList.contains(
                                OFSApplication.getContext()?.resources?.getString(R.string.emergencyEditString)
                            )
                        ) {
                            sectionsList.add(
                                OFSApplication.getContext()?.resources?.getString(R.string.emergencyEditString)
                                    .toString()
                            )
                        }

                        value.fieldSection =
                            OFSApplication.getContext()?.resources?.getString(R.string.emergencyEditString)
                        propertyList.add(value)
                    }
                }
            }
        }

        propertiesInfo.additionalProperties?.let {
            if (it.isNotEmpty()) {
                for (value in it) {
                    val matchingItems =
                        propertyFieldTypeArrayList.filter { it == value.fieldType }
                    if (matchingItems.isNotEmpty()) {
                        if (!sectionsList.contains(
                                OFSApplication.getContext()?.resources?.getString(R.string.customString)
                            )
                        ) {
                            sectionsList.add(
                                OFSApplication.getContext()?.resources?.getString(R.string.customString)
                                    .toString()
                            )
                        }

                        value.fieldSection =
                            OFSApplication.getContext()?.resources?.getString(R.string.customString)
                        propertyList.add(value)
                    }
                }
            }
        }

        // Same Block test as createPropertiesData, but here preferences are added on every
        // non-Block build, not only for signUp.
        val appType = (OFSApplication.getContext()?.resources?.getInteger(R.integer.appType)
            ?: -1) == AppType.Block.ordinal

        if (!appType) {
            propertiesInfo.communicationPreferences?.let {
                if (it.isNotEmpty()) {
                    for (value in it) {
                        val matchingItems =
                            propertyFieldTypeArrayList.filter { it == value.fieldType }
                        if (matchingItems.isNotEmpty()) {
                            if (value.fieldType == PropertyFieldType.CheckboxGroup.value || value.fieldType == PropertyFieldType.Toggle.value) {
                                if (!sectionsList.contains(
                                        OFSApplication.getContext()?.resources?.getString(R.string.communicationPreferences)
                                    )
                                ) {
                                    sectionsList.add(
                                        OFSApplication.getContext()?.resources?.getString(R.string.communicationPreferences)
                                            .toString()
                                    )
                                }

                                value.fieldSection =
                                    OFSApplication.getContext()?.resources?.getString(R.string.communicationPreferences)
                                propertyList.add(value)
                            }
                        }
                    }
                }
            }
        }
        // Indices are set after every group is added, so they match final positions, as in
        // createPropertiesData.
        for (i in 0 until propertyList.size) {
            propertyList[i].fieldIndex = i
        }
        sectionData.value = sectionsList
        profileData.value = propertyList
    }

    /**
     * Stores the caller's map as is. Later edits to that map show through postFieldsHashMap
     * without a new emission.
     */
    fun postFields(postFields: HashMap<String, String>) {
        _postFieldsHashMap.value = postFields
    }

    /**
     * Enables the button unless a required field is empty. A missing required flag counts as
     * optional and a null value as empty. Worked example: [optional "", required "x"] gives true;
     * [optional "a", required ""] first sets true, then breaks with false.
     */
    fun validateButton(propertyList: ArrayList<PropertiesValue>) {
        if (propertyList.isNotEmpty()) {
            var isValid = false
            for (value in propertyList) {
                var required = value.required ?: false
                var fieldValue = value.fieldValue ?: ""
                // A single empty required field keeps the button disabled
                if (required && fieldValue.isEmpty()) {
                    isValid = false
                    break
                } else if (!required) {
                    isValid = true
                } else if (required && fieldValue.isNotEmpty()) {
                    isValid = true
                }
            }
            _validateButton.value = isValid
        } else {
            // With no fields to check, nothing blocks submission.
            _validateButton.value = true
        }
    }

    /**
     * Uploads a picture as multipart. The file goes in part "imageURL" under its own file name,
     * and the stored clientID is sent as a second body. clientID must be in preferences, because
     * !! is applied to it.
     */
    fun uploadProfileImage(profileImageFile: File) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val clientID =
                PreferenceHelper.defaultPrefs(OFSApplication.getContext()).getString(
                    "clientID",
                    null
                )

            // The body reads the file when the request is written, so the file must still exist
            // when the queued call is sent.
            val requestFile: RequestBody =
                profileImageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val profileImage =
                MultipartBody.Part.createFormData("imageURL", profileImageFile.name, requestFile)
            // The ID travels as a plain request body with the same media type string as the file.
            val profileClientID =
                clientID!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            repository.uploadProfileImage(
                profileImage,
                profileClientID
            )
                .enqueue(object : Callback<NetworkResponse<UpdateProfileImageInfo>> {
                    override fun onResponse(
                        call: Call<NetworkResponse<UpdateProfileImageInfo>>,
                        response: Response<NetworkResponse<UpdateProfileImageInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    LogEx.d(TAG, it.data?.message)
                                    // Only the data object is published; this class keeps no copy
                                    // of the upload result.
                                    updateProfileImageData.value = it.data
                                } else {
                                    // As in updateProperties, 4001 and unknown codes both give
                                    // NoDataMessage.
                                    val errorType = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataMessage.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    it.message?.let { message ->
                                        val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } else {
                            // Same error-body classification as the other calls, with
                            // ServerNotResponding for any read or parse exception.
                            try {
                                response.errorBody()?.let {
                                    val errorInfo = Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                    LogEx.d(TAG, errorInfo.message)
                                    val networkErrorInfo =
                                        if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                            NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorInfo.message
                                            )
                                        } else {
                                            NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorInfo.message
                                            )
                                        }
                                    _onMessageError.value = networkErrorInfo
                                }
                            } catch (e: java.lang.Exception) {
                                val networkErrorInfo =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.ServerNotResponding.errorType
                                    )
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }

                    // Same throwable classification as the other calls.
                    override fun onFailure(
                        call: Call<NetworkResponse<UpdateProfileImageInfo>>,
                        throwable: Throwable
                    ) {
                        LogEx.d(TAG, throwable.toString())
                        _isViewLoading.postValue(false)
                        val errorType = if (throwable.toString()
                                .contains("java.net.SocketTimeoutException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (throwable.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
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
                        _onMessageError.value = errorType
                    }
                })
        } else {
            // The offline upload reports NoInternetMessage, like updateProperties.
            _isViewLoading.postValue(false)
            val errorType = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal,
                "No Internet"
            )
            _onMessageError.value = errorType
        }
    }
}
