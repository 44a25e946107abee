/*
 * Backs the sign-up screen with two Retrofit calls and a set of field validators, each publishing
 * to its own LiveData. On success, postSignUp writes the new member's identity and token to
 * default preferences before emitting the SignUpInfo. addReferral reads the site and client IDs
 * from those same preferences, so it has them only after a sign-up or login has stored them. Both
 * calls share the loading flag and the error stream and route failures through failure, failedBody
 * and errorBody. The validators run synchronously and only emit booleans that show or hide field
 * errors and enable the button.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AddReferralRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AddReferralInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Drives the sign-up form: validates each field as it is typed, posts the new account, stores it
 * as the logged-in member and records the referral that brought the member in.
 */
class SignUpViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "SignUpViewModel"
    }

    private val signUpInfoData = MutableLiveData<SignUpInfo>()
    val signUpInfoLiveData: LiveData<SignUpInfo> = signUpInfoData

    private val addReferralData = MutableLiveData<AddReferralInfo>()
    val addReferralLiveData: LiveData<AddReferralInfo> = addReferralData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    // Each validation value reads as "show the error" (or, for the two "valid" ones, "hide it").
    private val _onValidateFirstName = MutableLiveData<Boolean>()
    val onValidateFirstName: LiveData<Boolean> = _onValidateFirstName
    private val _onValidateEmail = MutableLiveData<Boolean>()
    val onValidateEmail: LiveData<Boolean> = _onValidateEmail
    private val _onValidatePhone = MutableLiveData<Boolean>()
    val onValidatePhone: LiveData<Boolean> = _onValidatePhone
    private val _onValidateNewPasswordError = MutableLiveData<Boolean>()
    val onValidateNewPasswordError: LiveData<Boolean> = _onValidateNewPasswordError
    /**
     * Only ever set to true, when the password reaches 8 characters.
     */
    private val _onValidateNewPassword = MutableLiveData<Boolean>()
    val onValidateNewPassword: LiveData<Boolean> = _onValidateNewPassword
    private val _onValidateConfirmNewPasswordError = MutableLiveData<Boolean>()
    val onValidateConfirmNewPasswordError: LiveData<Boolean> = _onValidateConfirmNewPasswordError
    /**
     * Set to true only when the confirmation field is empty.
     */
    private val _onValidateConfirmNewPassword = MutableLiveData<Boolean>()
    val onValidateConfirmNewPassword: LiveData<Boolean> = _onValidateConfirmNewPassword
    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * On success the new member is stored as logged in, the same keys login stores, so the screens
     * that follow (site details, properties) run as for a member who logged in.
     */
    fun postSignUp(postFields: HashMap<String, String>) {
        // There is no connectivity check, so an offline request ends in onFailure and is
        // classified there.
        _isViewLoading.postValue(true)
        repository.postSignUp(postFields).enqueue(object : Callback<NetworkResponse<SignUpInfo>> {
            override fun onFailure(call: Call<NetworkResponse<SignUpInfo>>, t: Throwable) {
                LogEx.e(TAG, "Inside OnError")
                _isViewLoading.postValue(false)
                // Uses the same timeout, parse and unknown classification as addReferral, shared
                // through failure.
                _onMessageError.value = failure(t)
            }

            override fun onResponse(
                call: Call<NetworkResponse<SignUpInfo>>,
                response: Response<NetworkResponse<SignUpInfo>>
            ) {
                _isViewLoading.postValue(false)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // Preferences are written before the LiveData is set, so an observer
                            // reacting to signUpInfoLiveData can already read them; for example,
                            // addReferral then finds the new clientID.
                            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
                            PreferenceHelper.set(pref, "clientID", it.data.clientId)
                            PreferenceHelper.set(pref, "firstName", it.data.firstName)
                            PreferenceHelper.set(pref, "lastName", it.data.lastName)
                            // Joins the two names with one space: first A and last B give A B.
                            PreferenceHelper.set(pref, "fullName", "${it.data.firstName} ${it.data.lastName}")
                            PreferenceHelper.set(pref, "email", it.data.email)
                            PreferenceHelper.set(pref, "recentSiteID", it.data.recentSiteID)
                            PreferenceHelper.set(pref, "helpEnabled", it.data.helpEnabled)
                            PreferenceHelper.set(pref, "accessToken", it.data.accessToken)
                            PreferenceHelper.set(pref, "userLoggedIn", true)
                            signUpInfoData.value = it.data
                        } else {
                            // A 2xx reply with success false; failedBody publishes nothing if the
                            // message is null.
                            failedBody(it.errorCode, it.message)
                        }
                    }
                } else {
                    // Non-2xx replies are turned into an error by errorBody.
                    _onMessageError.value = errorBody(response)
                }
            }
        })
    }

    /** Credits the member who referred this new member (referrerId is the referrer's client ID). */
    fun addReferral(referrerId: String?) {
        // Reads the IDs that postSignUp stored; if none are stored, getString returns null and
        // null is sent in the request.
        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteID = pref.getString("recentSiteID", null)
        val clientID = pref.getString("clientID", null)
        _isViewLoading.postValue(true)
        // The request takes its arguments in the order site, referrer, client.
        repository.addReferral(AddReferralRequest(siteID, referrerId, clientID))
            .enqueue(object : Callback<NetworkResponse<AddReferralInfo>> {
                override fun onFailure(call: Call<NetworkResponse<AddReferralInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    _onMessageError.value = failure(t)
                }

                override fun onResponse(
                    call: Call<NetworkResponse<AddReferralInfo>>,
                    response: Response<NetworkResponse<AddReferralInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                addReferralData.value = it.data
                            } else {
                                failedBody(it.errorCode, it.message)
                            }
                        }
                    } else {
                        _onMessageError.value = errorBody(response)
                    }
                }
            })
    }

    /**
     * Matches the exception's class name in toString: a timeout gives RequestTimeOut, a Gson
     * syntax error gives JsonParsingError, and anything else gives UnknownError. All of them use
     * the NoResponse layout.
     */
    private fun failure(t: Throwable): NetworkErrorInfo =
        if (t.toString().contains("java.net.SocketTimeoutException")) {
            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
        } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
        } else {
            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
        }

    /** A 2xx body with success false: 4006 is a logic error (such as an email already in use). */
    private fun failedBody(errorCode: Int?, message: String?) {
        // Any other code, including null, becomes NoDataMessage.
        val error = if (errorCode == 4006) NetworkErrorType.LogicError.ordinal else NetworkErrorType.NoDataMessage.ordinal
        // Without a message, no error is published.
        message?.let { _onMessageError.value = NetworkErrorInfo(error, it) }
    }

    /** A non-2xx reply: its ErrorInfo message, or "not responding" when the body can't be read. */
    private fun errorBody(response: Response<*>): NetworkErrorInfo =
        try {
            // A null error body throws on the not-null assertion, and an unparseable body throws
            // in Gson. An empty body parses to null, so reading message throws as well. All three
            // end in the catch with ServerNotResponding.
            val err = Gson().fromJson(response.errorBody()!!.string(), ErrorInfo::class.java)
            LogEx.d(TAG, err.message)
            // Code 4006 gets the LogicError layout, as in failedBody; other codes show as
            // ServerError.
            val type = if (err.errorCode == 4006) NetworkErrorType.LogicError else NetworkErrorType.ServerError
            NetworkErrorInfo(type.ordinal, err.message)
        } catch (e: Exception) {
            NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType)
        }

    /** An empty first name (after typing) shows the error. */
    fun validateFirstNameValidOrNot(firstName: String) {
        // Any non-empty text, even spaces only, hides the error.
        _onValidateFirstName.value = firstName.isEmpty()
    }

    /** As on the login screen: an invalid, non-empty address shows the error. */
    fun validateEmailValidOrNot(userEmail: String) {
        // EMAIL_ADDRESS is the platform's address pattern; a match hides the error.
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            _onValidateEmail.value = false
        } else {
            // An empty field hides the error, so nothing is flagged before the member types.
            _onValidateEmail.value = userEmail.isNotEmpty()
        }
    }

    /** A phone number shorter than seven digits shows the error once something is typed. */
    fun validatePhoneValidOrNot(phone: String) {
        // Only the length counts, not which characters are typed. For example, 123456 shows the
        // error, while 1234567 and an empty field do not.
        _onValidatePhone.value = phone.isNotEmpty() && phone.length < 7
    }

    /** The same rule as a new password after a reset: at least 8 characters. */
    fun validateNewPassword(newPassword: String, confirmNewPassword: String) {
        // Under 8 characters, the error shows once something is typed; at 8 or more, the valid
        // flag is set instead.
        if (newPassword.length < 8) {
            _onValidateNewPasswordError.value = newPassword.isNotEmpty()
        } else {
            _onValidateNewPassword.value = true
        }
        // Rechecks the confirmation whenever the password changes, so the mismatch state follows
        // edits to either field.
        if (confirmNewPassword.isNotEmpty()) validateConfirmNewPassword(newPassword, confirmNewPassword)
    }

    fun validateConfirmNewPassword(newPassword: String, confirmNewPassword: String) {
        if (confirmNewPassword.isNotEmpty()) {
            // A mismatch is flagged only once the password has 8 characters. For example, abcdefgh
            // against abcdefgX shows it, but abc against abd does not.
            _onValidateConfirmNewPasswordError.value = newPassword != confirmNewPassword && newPassword.length >= 8
        } else {
            // An empty confirmation sets only the valid flag.
            _onValidateConfirmNewPassword.value = true
        }
    }

    /**
     * Enabled when both names are filled in, the email is valid, the password has 8 characters and
     * is confirmed, and, where the studio requires a phone, it has at least seven digits.
     */
    fun validateButton(
        firstName: String, lastName: String, email: String, phone: String,
        password: String, confirmPassword: String, phoneRequired: Boolean
    ) {
        // Recomputed from every field on each call, with the phone checked by length only when
        // required. For example, with phoneRequired false, an empty phone still enables the
        // button.
        _onValidateButton.value = firstName.isNotEmpty() && lastName.isNotEmpty()
                && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && password.length >= 8 && password == confirmPassword
                && (!phoneRequired || phone.length >= 7)
    }
}
