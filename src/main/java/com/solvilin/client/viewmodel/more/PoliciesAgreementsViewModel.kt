/*
 * Loads the policies-and-agreements data for the stored client ID and gives it to the UI through
 * three LiveData streams: a loading flag, the loaded data and an error descriptor. A screen calls
 * getPoliciesAndAgreementsList, which checks connectivity, turns the loading flag on and queues an
 * asynchronous repository request. Every path turns the flag off again, whether it is the failure
 * callback, the response callback or the offline branch. A successful body whose success flag is
 * set publishes its data. Most other outcomes become a NetworkErrorInfo that pairs a
 * NetworkErrorType ordinal with a message or server error type. The repository is obtained once in
 * init and reused for each request.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PoliciesAndAgreementsInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PoliciesAgreementsViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "PoliciesAgreementsViewModel"

    }

    private val getRepository: GetRepository
    /**
     * The loading flag is written with postValue while the other two streams are assigned
     * directly; postValue defers delivery to the main thread, so a quick true followed by false
     * can reach observers as only false.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError


    /**
     * Kept private and exposed read-only so only this class publishes data; it holds null from
     * init until a successful response arrives.
     */
    private val policiesAndAgreementsData = MutableLiveData<PoliciesAndAgreementsInfo>()
    val policiesAndAgreementsLiveData: LiveData<PoliciesAndAgreementsInfo> get() = policiesAndAgreementsData

    init {

        // Assigning null gives the LiveData a value, so an observer that attaches before the
        // request finishes receives null first rather than nothing.
        policiesAndAgreementsData.value = null
        getRepository = RepositoryProvider.provideGetRepository(application)

    }

    fun getPoliciesAndAgreementsList() {

        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing clientID preference becomes an empty string, so the request is still sent
            // with an empty ID rather than skipped.
            val clientID = pref.get<String>("clientID", null) ?: ""

            getRepository.getPoliciesAndAgreementsList(clientID)
                .enqueue(object : Callback<NetworkResponse<PoliciesAndAgreementsInfo>> {
                    override fun onFailure(
                        call: Call<NetworkResponse<PoliciesAndAgreementsInfo>>,
                        t: Throwable
                    ) {
                        // Transport-level failures are told apart by the throwable's toString
                        // text; for example "java.net.SocketTimeoutException: timeout" matches the
                        // first test and yields RequestTimeOut. A malformed JSON body fails inside
                        // Retrofit's Gson converter and arrives here rather than in onResponse,
                        // which is why JsonSyntaxException is matched.
                        _isViewLoading.postValue(false)
                        val errorInfo =
                            if (t.toString().contains("java.net.SocketTimeoutException")) {
                                // All three transport failures share NoResponse.ordinal as the
                                // first field, and only the second field tells them apart.
                                // Ordinals follow declaration order in NetworkErrorType, so
                                // reordering that enum changes the numbers observers receive.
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
                        _onMessageError.value = errorInfo
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<PoliciesAndAgreementsInfo>>,

                        response: Response<NetworkResponse<PoliciesAndAgreementsInfo>>
                    ) {

                        _isViewLoading.postValue(false)
                        // isSuccessful covers HTTP 2xx. A 2xx with a null body emits neither data
                        // nor an error, and the UI sees only the loading flag cleared.
                        if (response.isSuccessful) {

                            response.body()?.let {
                                if (it.success) {
                                    policiesAndAgreementsData.value = it.data

                                } else when (it.errorCode) {

                                    // Application-level failures arrive inside a 2xx body.
                                    // errorCode 4000 maps to LogicError, 4001 to NoDataLayout and
                                    // any other code to NoDataMessage. In each case a null message
                                    // means no error is emitted.
                                    4000 -> {
                                        it.message?.let { message ->
                                            val errorInfo = NetworkErrorInfo(
                                                NetworkErrorType.LogicError.ordinal,
                                                message
                                            )
                                            _onMessageError.value = errorInfo
                                        }
                                    }
                                    4001 -> {
                                        it.message?.let { message ->
                                            val errorInfo = NetworkErrorInfo(
                                                NetworkErrorType.NoDataLayout.ordinal,
                                                message
                                            )
                                            _onMessageError.value = errorInfo
                                        }
                                    }
                                    else -> {
                                        it.message?.let { message ->
                                            val errorInfo = NetworkErrorInfo(
                                                NetworkErrorType.NoDataMessage.ordinal,
                                                message
                                            )
                                            _onMessageError.value = errorInfo
                                        }


                                    }
                                }

                            }
                        } else {
                            // For non-2xx responses the error body is parsed as ErrorInfo JSON.
                            // Any exception from reading or parsing it falls through to the
                            // ServerNotResponding result in the catch block.
                            try {

                                // A null error body emits nothing. string() consumes the OkHttp
                                // body stream, so it can be read only once here.
                                response.errorBody()?.let {
                                    val errorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)

                                    // The server message is compared with enum constant names, so
                                    // a message of exactly "Cancelled" or "RequestTimeOut" is
                                    // reported as NoResponse. Any other text is reported as
                                    // ServerError carrying the raw message.
                                    if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        val networkErrorInfo =
                                            NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorInfo.message
                                            )
                                        _onMessageError.value = networkErrorInfo

                                    } else {
                                        val networkErrorInfo =
                                            NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorInfo.message
                                            )
                                        _onMessageError.value = networkErrorInfo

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
            // Without connectivity no request is made, and a NoInternetLayout error carrying the
            // literal text "No Internet" is emitted instead of data.
            _isViewLoading.postValue(false)
            val errorInfo =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = errorInfo
        }


    }
}
