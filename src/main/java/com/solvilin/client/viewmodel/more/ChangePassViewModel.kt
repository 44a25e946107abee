/*
 * Drives the change-password screen: three validation methods turn the old, new and confirm field
 * texts into Boolean LiveData flags, and changePassword sends the change request through the post
 * repository. changePassword checks connectivity, shows loading and enqueues an asynchronous call.
 * Its callbacks hide loading and publish either the server's success message on
 * changePasswordInfoLiveData or a NetworkErrorInfo on onMessageError. Error kinds travel as
 * NetworkErrorType ordinals, so their numbers follow that enum's declaration order. Several fields
 * are written with setValue, which LiveData allows only on the main thread, so the public methods
 * must be called there.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.CreateNewPasswordRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ViewModel for change password screen.
 */
class ChangePassViewModel(application: Application) : AndroidViewModel(application)
{
    companion object
    {
        //Tag used for logs.
        const val TAG = "ChangePassViewModel"
    }

    /**
     * Holds the server's success message; it starts as null and is set only when a 2xx response
     * reports success, so a non-null value marks a completed change.
     */
    private val changePasswordInfoData: MutableLiveData<String?> = MutableLiveData<String?>().apply { value = null }

    //Change password data
    val changePasswordInfoLiveData: LiveData<String?> = changePasswordInfoData

    //To show and hide the loading.
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    //To show error message.
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    //To show validation error view
    private val _validateNewPasswordError = MutableLiveData<Boolean>()
    val onValidateNewPasswordError: LiveData<Boolean> = _validateNewPasswordError

    //To set validations
    private val _validateNewPassword = MutableLiveData<Boolean>()
    val onValidateNewPassword: LiveData<Boolean> = _validateNewPassword

    //To show validation error view
    private val _validateConfirmNewPasswordError = MutableLiveData<Boolean>()
    val onValidateConfirmNewPasswordError: LiveData<Boolean> = _validateConfirmNewPasswordError

    //To set validations
    private val _validateConfirmNewPassword = MutableLiveData<Boolean>()
    val onValidateConfirmNewPassword: LiveData<Boolean> = _validateConfirmNewPassword

    //To set validations
    private val _validateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _validateButton

    //Instantiating post repository
    private val postRepository = RepositoryProvider.providePostRepository(application)

    //Rest call to change the password
    fun changePassword(oldPassword: String,
                          newPassword: String,
                          confirmPassword: String)
    {
        // With no connection no request is made: loading is hidden, a NoInternetMessage error is
        // emitted and the method returns before reading preferences.
        if(!MethodHelper.isConnectingToInternet())
        {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")

            return
        }
        else
        {
            // Loading is shown before the request is built; every callback path below posts false
            // again, so the indicator is hidden on failure, success and error status alike.
            _isViewLoading.postValue(true)

            val preferenceHelper = PreferenceHelper.defaultPrefs(OFSApplication.context)

            // A missing clientID is sent as an empty string rather than null.
            val clientID = preferenceHelper.getString("clientID", null) ?: ""

            val request = CreateNewPasswordRequest(oldPassword, clientID, confirmPassword, newPassword)

            // enqueue returns at once; the outcome arrives only through one of the two callbacks
            // below.
            val call = postRepository.createNewPassword(request)

            call.enqueue(object : Callback<NetworkResponse<String>>
                         {
                             // Runs when no HTTP response was obtained or the body could not be
                             // converted. The cause is sorted by matching class names in
                             // t.toString(), which begins with the exception's class name:
                             // SocketTimeoutException maps to RequestTimeOut, JsonSyntaxException
                             // to JsonParsingError and anything else to UnknownError, each tagged
                             // NoResponse.
                             override fun onFailure(call: Call<NetworkResponse<String>>, t: Throwable)
                             {
                                 LogEx.e(TAG, "Inside OnError")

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

                             // isSuccessful is true only for status codes 200 to 299; every other
                             // code goes to the error-body branch.
                             override fun onResponse(call: Call<NetworkResponse<String>>,
                                                     response: Response<NetworkResponse<String>>)
                             {
                                 _isViewLoading.postValue(false)

                                 if (response.isSuccessful)
                                 {
                                     // A 2xx response with no body emits nothing beyond hiding the
                                     // loading view.
                                     val data = response.body()

                                     data?.run {
                                         if (success)
                                         {
                                             LogEx.d(TAG, message)
                                             changePasswordInfoData.value = message
                                         }
                                         else
                                         {
                                             // Maps errorCode to a NetworkErrorType ordinal: 4000
                                             // gives LogicError, and every other code, 4001
                                             // included, gives NoDataMessage. Example: errorCode
                                             // 4001 with message "x" emits
                                             // NetworkErrorInfo(NoDataMessage.ordinal, "x").
                                             val messageType =
                                                     when(errorCode)
                                                     {
                                                         4000 ->
                                                         {
                                                             NetworkErrorType.LogicError.ordinal
                                                         }
                                                         4001 ->
                                                         {
                                                             NetworkErrorType.NoDataMessage.ordinal
                                                         }
                                                         else ->
                                                         {
                                                             NetworkErrorType.NoDataMessage.ordinal
                                                         }
                                                     }

                                             // A failure with a null message emits no error, so
                                             // the screen only sees loading end.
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
                                         LogEx.d(TAG, response.errorBody().toString())

                                         // string() reads and consumes the whole error body, so it
                                         // is read once here. An empty body makes fromJson return
                                         // null, and reading message from that null throws; that
                                         // exception, like any other raised while reading or
                                         // parsing, lands in the catch below.
                                         response.errorBody()?.let {

                                             val jsonError = it.string()

                                             val errorInfo = Gson().fromJson(jsonError, ErrorInfo::class.java)

                                             LogEx.d(TAG, errorInfo.message)

                                             // The message is compared with the enum constant
                                             // names Cancelled and RequestTimeOut: an exact match
                                             // is reported as NoResponse and any other text as
                                             // ServerError, with the message passed through.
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
                                         // Falls back to ServerNotResponding when the error body
                                         // cannot be read or parsed.
                                         _onMessageError.value = NetworkErrorInfo(
                                                 NetworkErrorType.ServerError.ordinal,
                                                 ServerErrorType.ServerNotResponding.errorType)
                                     }
                                 }
                             }
                         })
        }
    }

    /**
     * Applies a minimum length of 8 characters. A non-empty value shorter than 8 sets the error
     * flag, and an empty field clears it. A value of 8 or more sets only onValidateNewPassword to
     * true, leaving the error flag at its last value. Example: "abc" gives error true, "" gives
     * error false, and "abcdefgh" gives valid true.
     */
    fun validateNewPassword(newPassword: String)
    {
        if (newPassword.length < 8)
        {
            if (newPassword.isNotEmpty())
            {
                _validateNewPasswordError.value = true
            }
            else
            {
                _validateNewPasswordError.value = false
            }
        }
        else
        {
            _validateNewPassword.value = true
        }
    }

    /**
     * Reports a mismatch only once the confirmation has text and the new password has at least 8
     * characters. Example: new "abcdefgh" with confirm "abc" sets the error flag true, while new
     * "abc" with confirm "abd" sets it false. Matching values also set it false. An empty
     * confirmation sets onValidateConfirmNewPassword to true and leaves the error flag unchanged.
     */
    fun validateConfirmNewPassword(newPassword: String, confirmNewPassword: String)
    {
        if (confirmNewPassword.isNotEmpty())
        {
            if ((newPassword != confirmNewPassword))
            {
                if (newPassword.length >= 8)
                {
                    _validateConfirmNewPasswordError.value = true
                }
                else
                {
                    _validateConfirmNewPasswordError.value = false
                }
            }
            else
            {
                _validateConfirmNewPasswordError.value = false
            }
        }
        else
        {
            _validateConfirmNewPassword.value = true
        }
    }

    /**
     * Enables the button only when all three fields are non-empty and the new password equals the
     * confirmation. Length is not checked here, so "a", "x", "x" gives true; every other case
     * gives false.
     */
    fun validateButton(oldPassword: String, newPassword: String, confirmNewPassword: String)
    {
        if (oldPassword.isNotEmpty())
        {
            if ((newPassword.isNotEmpty() && confirmNewPassword.isNotEmpty()))
            {
                if ((newPassword == confirmNewPassword))
                {
                    _validateButton.value = true
                }
                else
                {
                    _validateButton.value = false
                }
            }
            else
            {
                _validateButton.value = false
            }
        }
        else
        {
            _validateButton.value = false
        }
    }
}
