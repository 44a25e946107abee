/*
 * Runs a logout request and reports the result through three LiveData streams: a loading flag, an
 * error description and the server's logout message. The repository and notification database are
 * fetched once in init. logOut checks connectivity first, then queues an asynchronous Retrofit
 * call. Its callback clears the loading flag and sends the outcome either to the message stream or
 * to the error stream. clearRoomDatabase is separate and runs on the IO dispatcher, so callers
 * choose when to wipe local data relative to logout.
 */
package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.LogOutDataInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.database.NotificationDb
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogOutViewModel(application: Application) : AndroidViewModel(application) {

	private val repository: PostRepository
	private val notificationDb: NotificationDb

	private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
	val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

	private val _isViewLoading = MutableLiveData<Boolean>()
	val isViewLoading: LiveData<Boolean> = _isViewLoading

	/**
	 * Holds null until a successful response sets the server's message, so an observer attached
	 * earlier first receives null.
	 */
	private val logOutData = MutableLiveData<String>().apply { value = null }
	val logOutLiveData: LiveData<String> get() = logOutData

	companion object {
		const val TAG = "LogOutViewModel"
	}

	init {
		this.repository = RepositoryProvider.providePostRepository(application)
		this.notificationDb = NotificationDb.getDatabase(application)
	}

	fun clearRoomDatabase() {
		viewModelScope.launch(Dispatchers.IO) {
			// Room rejects clearAllTables on the main thread, so this runs on the IO dispatcher.
			notificationDb.clearAllTables()
		}
	}

	fun logOut() {
		if (MethodHelper.isConnectingToInternet()) {
			_isViewLoading.postValue(true)

			repository.logOut().enqueue(object : Callback<NetworkResponse<LogOutDataInfo>> {
				override fun onFailure(call: Call<NetworkResponse<LogOutDataInfo>>, t: Throwable) {
					LogEx.d(TAG, t.toString())
					_isViewLoading.postValue(false)
					// The failure is classified by the exception's text. A SocketTimeoutException
					// becomes NoResponse with RequestTimeOut, and any text matching neither check
					// becomes UnknownError.
					_onMessageError.value = if (t.toString().contains("java.net.SocketTimeoutException"))
						NetworkErrorInfo(
							NetworkErrorType.NoResponse.ordinal,
							ServerErrorType.RequestTimeOut.errorType
						)
					else if (t.toString().contains("com.google.gson.JsonSyntaxException"))
						NetworkErrorInfo(
							NetworkErrorType.NoResponse.ordinal,
							ServerErrorType.JsonParsingError.errorType
						)
					else
						NetworkErrorInfo(
							NetworkErrorType.NoResponse.ordinal,
							ServerErrorType.UnknownError.errorType
						)
				}

				override fun onResponse(
					call: Call<NetworkResponse<LogOutDataInfo>>,
					response: Response<NetworkResponse<LogOutDataInfo>>
				) {
					_isViewLoading.postValue(false)
					if (response.isSuccessful) {
						val currentResponse: NetworkResponse<LogOutDataInfo>? = response.body()
						// A null body with a successful HTTP status emits nothing except the
						// cleared loading flag.
						currentResponse?.let {
							if (it.success) {
								logOutData.value = it.data?.message
							} else {
								// Code 4000 maps to LogicError, while 4001 and any other code map
								// to NoDataMessage.
								val errorType = when (it.errorCode) {
									4000 -> NetworkErrorType.LogicError.ordinal
									4001 -> NetworkErrorType.NoDataMessage.ordinal
									else -> NetworkErrorType.NoDataMessage.ordinal
								}
								// Errors without a message are not reported
								it.message?.let { message ->
									_onMessageError.value = NetworkErrorInfo(errorType, message)
								}
							}
						}
					} else {
						try {
							response.errorBody()?.let {
								// A non-2xx error body is parsed as ErrorInfo, and the message
								// alone picks the category. "Cancelled" or "RequestTimeOut" become
								// NoResponse, and anything else becomes ServerError. Unparsable
								// JSON or a null message throws into the catch below.
								val errorInfo = Gson().fromJson(it.string(), ErrorInfo::class.java)
								LogEx.d(TAG, errorInfo.message!!)
								_onMessageError.value = if (errorInfo.message == ServerErrorType.Cancelled.name ||
									errorInfo.message == ServerErrorType.RequestTimeOut.name
								) NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorInfo.message!!)
								else NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorInfo.message!!)
							}

						} catch (e: Exception) {
							_onMessageError.value =
								NetworkErrorInfo(
									NetworkErrorType.ServerError.ordinal,
									ServerErrorType.ServerNotResponding.errorType
								)
						}
					}
				}
			})
		} else {
			// When offline, no request is sent and NoInternetMessage is reported at once.
			_isViewLoading.postValue(false)
			_onMessageError.value = NetworkErrorInfo(
				NetworkErrorType.NoInternetMessage.ordinal,
				"No Internet"
			)
		}
	}
}
