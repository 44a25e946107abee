/*
 * Runs the contactless check-in flow: load the site's check-in details, validate the form and the
 * policies, store the answers, then post them with the site and client ids. Two validation flags
 * are merged into combinedValues, which a screen can observe to enable sending. Both requests go
 * through one shared Retrofit callback builder, which clears the loading flag and then sets either
 * the matching data live data or an error. Posting sends whatever map was stored last, or only the
 * ids if no fields were stored.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ContactLessCheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInPostInfo
import com.solvilin.client.data.response.ContactLessFormInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PoliciesInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Contactless check-in at the site whose QR code was scanned: the site's health form and policies,
 * whether every question is answered and every policy accepted (combinedValues), and the check-in
 * itself.
 */
class ContactLessCheckInViewModel(application: Application) : AndroidViewModel(application) {

    private val contactLessCheckInData = MutableLiveData<ContactLessCheckInInfo>()
    val contactLessCheckInLiveData: LiveData<ContactLessCheckInInfo> = contactLessCheckInData

    private val contactLessCheckInPostData = MutableLiveData<ContactLessCheckInPostInfo>()
    val contactLessCheckInPostLiveData: LiveData<ContactLessCheckInPostInfo> = contactLessCheckInPostData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Both flags start false, so combinedValues stays false until each validate method has run
     * with a passing list.
     */
    private val formAnswered = MutableLiveData(false)
    private val policiesAccepted = MutableLiveData(false)

    /** True once every form question has an answer and every policy is accepted. */
    val combinedValues: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Both current values are read on every change, so either source alone can flip the
        // result. For example, form true and policies false gives false; a later policies update
        // to true gives true.
        val update = { value = formAnswered.value == true && policiesAccepted.value == true }
        addSource(formAnswered) { update() }
        addSource(policiesAccepted) { update() }
    }

    /**
     * Replaced, not merged, by postFields. The post copies it before adding the ids, so this map
     * itself is never changed by posting.
     */
    private var fields: HashMap<String, String> = HashMap()

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    fun getContactLessCheckIn(siteID: String, apiVersion: String) {
        // When offline, only the no-internet error is set; the loading flag is not touched and no
        // request is made.
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            return
        }
        _isViewLoading.postValue(true)
        // A missing client id is sent as an empty string rather than stopping the request.
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        getRepository.getContactLessCheckIn(siteID, clientID, apiVersion)
            .enqueue(callback(NetworkErrorType.NoDataLayout) { contactLessCheckInData.value = it })
    }

    /** Keeps the answers and accepted policies to send (the adapters and the screen fill them). */
    fun postFields(postFields: HashMap<String, String>) {
        // The caller's map is kept by reference, so changes the caller makes to it before posting
        // are sent too.
        fields = postFields
    }

    fun postContactLessCheckIn(siteID: String) {
        // Unlike the load, posting does no connectivity check, so an offline post ends in
        // onFailure.
        _isViewLoading.postValue(true)
        val request = HashMap(fields)
        // The ids are put after copying the fields, so they overwrite any same-named keys coming
        // from the form.
        request["siteID"] = siteID
        request["clientID"] = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        postRepository.postContactLessCheckIn(request)
            .enqueue(callback(NetworkErrorType.LogicError) { contactLessCheckInPostData.value = it })
    }

    /** A question is answered once it has a value. */
    fun validateForm(form: List<ContactLessFormInfo>) {
        // An empty form counts as answered, because all on an empty list is true.
        formAnswered.value = form.all { it.fieldValue.isNotEmpty() }
    }

    /** With no policies to accept, the policies count as accepted. */
    fun validatePolicies(policies: List<PoliciesInfo>) {
        policiesAccepted.value = policies.all { it.policyChecked }
    }

    /**
     * failureType is the error type used when the server answers with success false. Transport
     * failures and HTTP errors use fixed types instead.
     */
    private fun <T> callback(failureType: NetworkErrorType, onData: (T) -> Unit) =
        object : Callback<NetworkResponse<T>> {
            override fun onFailure(call: Call<NetworkResponse<T>>, t: Throwable) {
                _isViewLoading.postValue(false)
                val type = when {
                    // The type is chosen by matching text in the throwable's string form. So a
                    // wrapped exception whose text includes one of these class names is classified
                    // the same way.
                    t.toString().contains("java.net.SocketTimeoutException") -> ServerErrorType.RequestTimeOut
                    t.toString().contains("com.google.gson.JsonSyntaxException") -> ServerErrorType.JsonParsingError
                    else -> ServerErrorType.UnknownError
                }
                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, type.errorType)
            }

            override fun onResponse(call: Call<NetworkResponse<T>>, response: Response<NetworkResponse<T>>) {
                // The loading flag is cleared before the body is inspected, so every response
                // outcome ends loading.
                _isViewLoading.postValue(false)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    if (body.success) {
                        // For the load, onData stores the check-in details; for the post, it
                        // stores the post result.
                        onData(body.data)
                    } else {
                        _onMessageError.value = NetworkErrorInfo(failureType.ordinal, body.message)
                    }
                } else {
                    val error = try {
                        // If the error body is absent, Gson returns null; if it is not valid JSON,
                        // the exception is caught. Either way error is null and the server-error
                        // branch is taken.
                        Gson().fromJson(response.errorBody()?.string(), ErrorInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // A refused check-in (4000) is told to the member; anything else is a server error.
                    _onMessageError.value = if (error?.errorCode == 4000) {
                        NetworkErrorInfo(NetworkErrorType.LogicError.ordinal, error.message)
                    } else {
                        // When no message could be parsed, the error text of ServerNotResponding
                        // is shown instead.
                        NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, error?.message ?: ServerErrorType.ServerNotResponding.errorType)
                    }
                }
            }
        }
}
