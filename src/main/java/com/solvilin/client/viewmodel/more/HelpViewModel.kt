/*
 * Loads the FAQ list for the help screen through the get repository and exposes it as LiveData.
 * getFaq checks connectivity, shows loading and enqueues an asynchronous call. The callbacks hide
 * loading and publish either the FAQ list on faqLiveData or a NetworkErrorInfo on faqMessageError.
 * Failures are classified as in ChangePassViewModel, except that no connection uses
 * NoInternetLayout and error code 4001 uses NoDataLayout. The error paths use setValue, so getFaq
 * must be called on the main thread.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * ViewModel that loads the FAQs.
 */
class HelpViewModel(application: Application) : AndroidViewModel(application)
{
    companion object
    {
        /**
         * Tag used for logs.
         */
        const val TAG = "HelpViewModel"
    }

    /**
     * Starts with an explicit null, so observers can receive null before the first successful load
     * even though the declared element type is non-null.
     */
    private val faqData: MutableLiveData<ArrayList<FaqInfo>> = MutableLiveData<ArrayList<FaqInfo>>().apply { value = null }

    /**
     * Faq list live data.
     */
    val faqLiveData: LiveData<ArrayList<FaqInfo>> = faqData

    //To show and hide the loading.
    private val _isViewLoading = MutableLiveData<Boolean>()
    val faqViewLoading: LiveData<Boolean> = _isViewLoading

    //To show error message.
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val faqMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    //Instantiating get repository
    private val repository = RepositoryProvider.provideGetRepository(application)

    /**
     * Used to get faqs from server.
     */
    fun getFaq()
    {
        // Without a connection no request is made; loading is hidden, a NoInternetLayout error is
        // emitted and the method returns.
        if(!MethodHelper.isConnectingToInternet())
        {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")

            return
        }

        // Both callbacks post false before anything else, so every outcome hides this indicator.
        _isViewLoading.postValue(true)

        val call = repository.getFaq()

        call.enqueue(object : Callback<NetworkResponseArray<FaqInfo>>
                     {
                         // The throwable is logged, then classified by class name in t.toString():
                         // timeout gives RequestTimeOut, JSON syntax error gives JsonParsingError
                         // and anything else gives UnknownError, each tagged NoResponse.
                         override fun onFailure(call: Call<NetworkResponseArray<FaqInfo>>, t: Throwable)
                         {
                             LogEx.d(TAG, t.toString())

                             _isViewLoading.postValue(false)

                             if (t.toString().contains("java.net.SocketTimeoutException"))
                             {
                                 _onMessageError.value = NetworkErrorInfo(
                                         NetworkErrorType.NoResponse.ordinal,
                                         ServerErrorType.RequestTimeOut.errorType)
                             }
                             else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
                             {
                                 _onMessageError.value = NetworkErrorInfo(
                                         NetworkErrorType.NoResponse.ordinal,
                                         ServerErrorType.JsonParsingError.errorType)
                             }
                             else
                             {
                                 _onMessageError.value = NetworkErrorInfo(
                                         NetworkErrorType.NoResponse.ordinal,
                                         ServerErrorType.UnknownError.errorType)
                             }
                         }

                         // Status codes 200 to 299 go to the body branch, where a null body emits
                         // nothing; other codes go to the error-body branch.
                         override fun onResponse(call: Call<NetworkResponseArray<FaqInfo>>, response: Response<NetworkResponseArray<FaqInfo>>)
                         {
                             _isViewLoading.postValue(false)

                             if (response.isSuccessful)
                             {
                                 val data = response.body()

                                 // Inside run the body is the receiver, but the local val data
                                 // shadows its data field, so this.data is needed to read the FAQ
                                 // list rather than the body object.
                                 data?.run {
                                     LogEx.d(TAG, "${response.body()}")

                                     if (success)
                                     {
                                         faqData.value = this.data
                                     }
                                     else
                                     {
                                         // 4000 maps to LogicError, 4001 to NoDataLayout and any
                                         // other code to NoDataMessage. Example: errorCode 4001
                                         // with message "x" emits
                                         // NetworkErrorInfo(NoDataLayout.ordinal, "x").
                                         val messageType =
                                                 when(errorCode)
                                                 {
                                                     4000 ->
                                                     {
                                                         NetworkErrorType.LogicError.ordinal
                                                     }
                                                     4001 ->
                                                     {
                                                         NetworkErrorType.NoDataLayout.ordinal
                                                     }
                                                     else ->
                                                     {
                                                         NetworkErrorType.NoDataMessage.ordinal
                                                     }
                                                 }

                                         // A failed response with a null message emits nothing,
                                         // leaving faqLiveData at its previous value.
                                         message?.let { ofsMessage ->

                                             _onMessageError.value = NetworkErrorInfo(messageType, ofsMessage)
                                         }
                                     }
                                 }
                             }
                             else
                             {
                                 try
                                 {
                                     // The error body is consumed by string() and parsed into
                                     // ErrorInfo. A message equal to the name Cancelled or
                                     // RequestTimeOut is reported as NoResponse, and any other
                                     // message as ServerError.
                                     response.errorBody()?.let {

                                         val jsonError = it.string()

                                         val errorInfo = Gson().fromJson(jsonError, ErrorInfo::class.java)

                                         LogEx.d(TAG, errorInfo.message)

                                         if(errorInfo.message == ServerErrorType.Cancelled.name ||
                                                 errorInfo.message == ServerErrorType.RequestTimeOut.name)
                                         {
                                             _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorInfo.message)
                                         }
                                         else
                                         {
                                             _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorInfo.message)
                                         }
                                     }
                                 }
                                 catch (exception: Exception)
                                 {
                                     // Any exception while reading or parsing the error body,
                                     // including reading message from the null that an empty body
                                     // yields, is reported as ServerNotResponding.
                                     _onMessageError.value = NetworkErrorInfo(
                                             NetworkErrorType.ServerError.ordinal,
                                             ServerErrorType.ServerNotResponding.errorType)
                                 }
                             }
                         }
                     })
    }
}
