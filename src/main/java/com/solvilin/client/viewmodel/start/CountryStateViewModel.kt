/*
 * Loads the country list and, for a chosen country id, the state list through the GetRepository
 * calls, and exposes the results to observers as LiveData. Each load first checks connectivity,
 * raises the loading flag, and enqueues an asynchronous request. Its callback lowers the flag and
 * then either publishes the list or turns the outcome into a NetworkErrorInfo on the shared error
 * stream. Both loads share the loading and error streams, so an observer cannot tell from them
 * which request produced an event.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.CountryInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.StateInfo
import com.solvilin.client.helpers.MethodHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds one repository instance for its lifetime, and every request made through it reports into
 * the same four LiveData streams.
 */
class CountryStateViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "CountryStateViewModel"
    }

    /**
     * Each event pairs a NetworkErrorType ordinal with a message, so observers must map the Int
     * back through the enum's declaration order.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Stays null until a successful country response arrives, and a later success replaces the
     * whole list.
     */
    private val _countryListData = MutableLiveData<ArrayList<CountryInfo>?>()
    val countryListLiveData: LiveData<ArrayList<CountryInfo>?> = _countryListData

    private val _stateListData = MutableLiveData<ArrayList<StateInfo>?>()
    val stateListLiveData: LiveData<ArrayList<StateInfo>?> = _stateListData

    /**
     * Written only with postValue, so a change reaches observers on a later main-thread pass
     * rather than at once.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Setting null here gives both list streams a value from the start, so an observer attached
     * before any load receives null rather than nothing.
     */
    init {
        _countryListData.value = null
        _stateListData.value = null
    }

    /**
     * Callers must observe onMessageError as well as countryListLiveData, because every failure
     * path reports there and leaves the list unchanged.
     */
    fun getCountryList() {
        // When the check fails, no request is made and the else branch reports a NoInternetLayout
        // error.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // The direct value assignments inside this callback depend on Retrofit delivering
            // Android callbacks on the main thread.
            getRepository.getCountryList().enqueue(object :
                Callback<NetworkResponseArray<CountryInfo>> {
                override fun onResponse(
                    call: Call<NetworkResponseArray<CountryInfo>>,
                    response: Response<NetworkResponseArray<CountryInfo>>
                ) {
                    // The flag is cleared before any branch runs, so it drops even when the body
                    // is missing and nothing else is emitted; because postValue is deferred,
                    // observers may see the list or error before the flag turns false.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        // A successful HTTP status with a null body emits neither data nor an
                        // error.
                        response.body()?.let {
                            // The HTTP status alone is not enough; the body's own success field
                            // decides between data and an error.
                            if (it.success) {
                                _countryListData.value = it.data
                            } else {
                                // Codes other than 4000 keep NoDataMessage, so 4001 and unknown
                                // codes map the same way; for example, errorCode 4000 yields the
                                // LogicError ordinal.
                                var errorType: NetworkErrorType =
                                    NetworkErrorType.NoDataMessage
                                when (it.errorCode) {
                                    4000 -> {
                                        errorType = NetworkErrorType.LogicError
                                    }
                                    4001 -> {
                                        errorType = NetworkErrorType.NoDataMessage
                                    }
                                }
                                // With a null message, no error is emitted, so an unsuccessful
                                // body without text is silently dropped.
                                it.message?.let { msg ->
                                    _onMessageError.value =
                                        NetworkErrorInfo(
                                            errorType.ordinal,
                                            msg
                                        )
                                }
                            }
                        }
                    } else {
                        // The try covers both reading the error body and parsing it, so malformed
                        // JSON or a read failure falls through to the generic ServerNotResponding
                        // report.
                        try {
                            // A missing error body emits nothing.
                            response.errorBody()?.let {
                                val errorModel: ErrorInfo =
                                    Gson().fromJson(it.string(), ErrorInfo::class.java)
                                // The server message is compared with enum constant names: a
                                // message of exactly "Cancelled" or "RequestTimeOut" is classed as
                                // NoResponse, and any other text as ServerError. Either way, the
                                // raw message is passed on.
                                if (errorModel.message == ServerErrorType.Cancelled.name || errorModel.message == ServerErrorType.RequestTimeOut.name) {
                                    _onMessageError.value =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorModel.message
                                        )
                                } else {
                                    _onMessageError.value =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorModel.message
                                        )
                                }
                            }
                        } catch (e: Exception) {
                            // Here the text comes from ServerNotResponding's errorType field
                            // rather than from the server.
                            _onMessageError.value =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                        }
                    }
                }

                override fun onFailure(
                    call: Call<NetworkResponseArray<CountryInfo>>,
                    t: Throwable
                ) {
                    // Transport failures never touch the list streams, so a list that was already
                    // shown stays in place.
                    _isViewLoading.postValue(false)
                    // The failure is classified by substring matching on the throwable's string
                    // form, which begins with its class name. A subclass or a wrapped exception
                    // only matches if that name appears in its text. All three branches report
                    // NoResponse and differ only in the message.
                    when {
                        t.toString().contains("java.net.SocketTimeoutException") -> {

                            _onMessageError.value =
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                        }
                        t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                            _onMessageError.value =
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                        }
                        else -> {
                            _onMessageError.value =
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                        }
                    }
                }
            })
        } else {
            // Offline, the loading flag is still posted false, so a flag left true by an earlier
            // request is reset.
            _isViewLoading.postValue(false)
            // The fixed "No Internet" text is paired with the NoInternetLayout category.
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    /**
     * Uses the same flow and error mapping as getCountryList, but fills stateListLiveData. A state
     * load that fails leaves the previous country's states in place.
     */
    fun getStateList(countryID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // The id is forwarded unchanged, so a blank or unknown id is left for the server to
            // reject through the error paths below.
            getRepository.getStateList(countryID)
                .enqueue(object : Callback<NetworkResponseArray<StateInfo>> {
                    override fun onResponse(
                        call: Call<NetworkResponseArray<StateInfo>>,
                        response: Response<NetworkResponseArray<StateInfo>>
                    ) {
                        // Cleared before branching, as in the country flow, so the flag drops even
                        // when nothing else is emitted.
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // Replaces the whole state list, so states from a previously
                                    // selected country are dropped only when this call succeeds.
                                    _stateListData.value = it.data
                                } else {
                                    var errorType: NetworkErrorType =
                                        NetworkErrorType.NoDataMessage
                                    // The mapping matches the country flow: 4000 becomes
                                    // LogicError, and every other code stays NoDataMessage.
                                    when (it.errorCode) {
                                        4000 -> {
                                            errorType =
                                                NetworkErrorType.LogicError

                                        }
                                        4001 -> {
                                            errorType =
                                                NetworkErrorType.NoDataMessage
                                        }
                                    }
                                    // A missing message means no error event.
                                    it.message?.let { msg ->
                                        _onMessageError.value =
                                            NetworkErrorInfo(errorType.ordinal, msg)
                                    }
                                }
                            }
                        } else {
                            try {
                                response.errorBody()?.let {
                                    val errorModel: ErrorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    // A message equal to the Cancelled or RequestTimeOut constant
                                    // name is reported as NoResponse, and any other message as
                                    // ServerError.
                                    if (errorModel.message == ServerErrorType.Cancelled.name || errorModel.message == ServerErrorType.RequestTimeOut.name) {
                                        _onMessageError.value =
                                            NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorModel.message
                                            )
                                    } else {
                                        _onMessageError.value =
                                            NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorModel.message
                                            )
                                    }
                                }
                            } catch (e: Exception) {
                                // Covers unreadable or unparsable error bodies.
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.ServerNotResponding.errorType
                                    )
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<NetworkResponseArray<StateInfo>>,
                        t: Throwable
                    ) {
                        _isViewLoading.postValue(false)
                        // Uses the same string-based classification as the country request, and
                        // every branch reports NoResponse.
                        when {
                            t.toString().contains("java.net.SocketTimeoutException") -> {

                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        ServerErrorType.RequestTimeOut.errorType
                                    )
                            }
                            t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        ServerErrorType.JsonParsingError.errorType
                                    )
                            }
                            else -> {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        ServerErrorType.UnknownError.errorType
                                    )
                            }
                        }
                    }
                })
        } else {
            // The offline path is identical to the country one, and the countryID is not used.
            _isViewLoading.postValue(false)
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }
}
