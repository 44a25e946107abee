/*
 * Drives the booking, payment, waitlist, refund, policy and check-in screens. Each public network
 * method checks connectivity and reads the stored clientID where it needs one. It then builds a
 * request object and enqueues it through PostRepository or DeleteRepository with Retrofit. Results
 * come back only through the LiveData fields: a loading flag, several success streams and one
 * shared error stream, onMessageError, which every network method except postCheckIn can write to.
 * Each callback clears the loading flag and then splits the outcome three ways: a transport
 * failure, a 2xx reply whose body reports success or an errorCode, and an HTTP error whose body is
 * parsed with Gson into ErrorInfo. Results and the no-internet error are set with value, so the
 * public methods and the callbacks must run on the main thread.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.network.CheckInRequest
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.PaymentRequest
import com.solvilin.client.data.network.PostConfirmWaitlistRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.PostWaitlistRequest
import com.solvilin.client.data.network.RefundRequest
import com.solvilin.client.data.network.SessionPoliciesRequest
import com.solvilin.client.data.network.UpdateResourceBookingRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.BookingType
import com.solvilin.client.view.activity.PaymentModeType
import com.solvilin.client.view.activity.PaymentType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Built from the Application so both repositories can be created from it. No per-request state is
 * kept between calls, so overlapping calls write to the same LiveData fields and whichever reply
 * arrives last is the value observers keep.
 */
class BookingViewModel(app: Application) : AndroidViewModel(app) {

    /*State variable*/
    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Set true with postValue when a request starts and false with postValue in each callback
     * branch. postValue is delivered on a later main-loop pass, so an observer can receive a
     * result or error set with value before the flag turns false.
     */
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Receives the server's message after postSessionPolicies succeeds, or an empty string when
     * data or its message is null.
     */
    private val _onPolicySuccess = MutableLiveData<String>()
    val onPolicySuccess: LiveData<String> = _onPolicySuccess

    /**
     * Written only by makePayment when the payment method is neither FreeSession nor JoinPayLater.
     * data?.message is posted with no fallback, so an observer can receive null.
     */
    private val _onBookingSuccess = MutableLiveData<String>()
    val onBookingSuccess: LiveData<String> = _onBookingSuccess

    /**
     * Written by makeRefundRequest on a success body. Like onBookingSuccess, it may carry null
     * when the reply has no message.
     */
    private val _onRefundSuccess = MutableLiveData<String>()
    val onRefundSuccess: LiveData<String> = _onRefundSuccess

    /**
     * Shared by every booking-like call. The BookingInfo type ordinal (Book, WaitList,
     * ConfirmWaitList or Cancel) tells the observer which action finished. cancelBooking,
     * declineWaitlist and declineInvite all report Cancel.
     */
    private val _onSessionBookingSuccess = MutableLiveData<BookingInfo>()
    val onSessionBookingSuccess: LiveData<BookingInfo> = _onSessionBookingSuccess

    /**
     * Receives data?.message, possibly null, when updateResourceBooking succeeds.
     */
    private val _updateResourceBookingSuccess = MutableLiveData<String>()
    val updateResourceBookingSuccess: LiveData<String> = _updateResourceBookingSuccess

    /**
     * Starts as null, so an observer attached before any check-in gets null at once. postCheckIn
     * replaces it with the server's CheckInInfo, which can itself be null when the success body
     * has no data.
     */
    private val checkInData = MutableLiveData<CheckInInfo?>().apply { value = null }
    val checkInLiveData: LiveData<CheckInInfo?> = checkInData

    /**
     * The single error stream for every network method but postCheckIn. NetworkErrorInfo pairs a
     * NetworkErrorType ordinal with a text, so observers compare against ordinals and depend on
     * the order of that enum's constants.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Fed by makePaymentRequest and makePaymentUsingCredits when the server answers with errorCode
     * 4006 or 4007 and a message. The RefundResponseInfo holds the error type ordinal, the message
     * and, for 4006 only, the unconfirmed payment ID.
     */
    private val _onRefundResponseSuccess = MutableLiveData<RefundResponseInfo>()
    val onRefundResponseSuccess: LiveData<RefundResponseInfo> = _onRefundResponseSuccess

    /*Repository object*/
    private val repository: PostRepository =
            RepositoryProvider.providePostRepository(app)

    /**
     * Used only by cancelBooking and declineInvite; every other request goes through repository.
     */
    private val deleteRepository: DeleteRepository =
            RepositoryProvider.provideDeleteRepository(app)

    /**
     * No network call touches this. Only isButtonEnabled writes it, with value, so its caller must
     * be on the main thread.
     */
    private val _isButtonEnabled = MutableLiveData<Boolean>()
    val isButtonEnabled: LiveData<Boolean> = _isButtonEnabled

    companion object{
        /**
         * Log tag for every method except postCheckIn, which logs under its own literal tag.
         */
        const val TAG = "BookingViewModel"
    }

    /**
     * Maps a PaymentType to the fields of one PaymentRequest and hands it to makePaymentRequest.
     * The many defaulted parameters are read only by the branches that need them; for example,
     * giftCardInfo is ignored unless payType is GiftCard, and instructorID only matters for
     * RequestBooking. challengeId and packageName are passed on only by the Packages branch, so
     * challenge logging can only happen for package checkouts.
     */
    fun makePayment(payType:PaymentType, checkoutID:String, paymentMethod:String, sessionDate:String = "",
                    autoRenew:Boolean = false, applyAccountCredits:Int = 0,coupanCode: String = "",
                    signatureID:String = "", siteID:String, spotID:String = "", spotName:String="", sessionTime:String = "",
                    instructorID: String = "", giftCardInfo: String = "", buddyID: String="", challengeId:String? = "", packageName:String?="") {
        // The offline branch sets the error with value right away, which requires the caller to be
        // on the main thread.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing clientID preference becomes an empty string and the request is still sent
            // with it. OFSApplication.context!! throws if the application context has not been
            // set.
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("clientID", null)?:""
            // PaymentRequest takes auto-renew as text: true is sent as "true", and the default
            // false as "false".
            val autoRenewString = autoRenew.toString()
            when(payType) {
                PaymentType.Packages -> {
                    LogEx.d("PaymentType","Packages")
                    // Only this branch sends the auto-renew flag, coupon code and signature ID. It
                    // is also the only branch that passes challengeId and packageName on to the
                    // callback.
                    val paymentRequest = PaymentRequest(clientID, siteID,checkoutID,payType.value,paymentMethod,applyAccountCredits,autoRenewString,coupanCode,signatureID)
                    makePaymentRequest(paymentRequest,paymentMethod, challengeId,packageName)
                }
                PaymentType.Sessions -> {
                    // When booking for a buddy, the buddy is the booked client and the user is sent as buddy client
                    var clientIDBuddy = ""
                    var clientIDBooked = clientID
                    // Example: with clientID "C1" and buddyID "B7", the request books "B7" and
                    // sends buddyBookedBy "C1". With no buddy, it books "C1" and buddyBookedBy
                    // stays empty.
                    if(buddyID.isNotEmpty()){
                        clientIDBooked = buddyID
                        clientIDBuddy = clientID
                    }
                    LogEx.d("PaymentType","Sessions")
                    // Session bookings send the date and the spot (ID and name) so the server can
                    // place the booked client. Account credits are passed positionally, and
                    // coupon, signature and auto-renew keep PaymentRequest's defaults.
                    val paymentRequest = PaymentRequest(clientIDBooked, siteID,checkoutID,payType.value,paymentMethod,applyAccountCredits, sessionDate = sessionDate, spotID = spotID, spotName = spotName, buddyBookedBy = clientIDBuddy)
                    makePaymentRequest(paymentRequest,paymentMethod)
                }
                PaymentType.RequestBooking -> {
                    LogEx.d("PaymentType","Request Booking")
                    // A booking request sends an instructor and a time instead of a spot. No buddy
                    // swap happens here, so the booked client is always the current user.
                    val paymentRequest = PaymentRequest(clientID, siteID,checkoutID,payType.value,paymentMethod,applyAccountCredits, sessionDate = sessionDate, instructorID = instructorID, sessionTime = sessionTime)
                    makePaymentRequest(paymentRequest,paymentMethod)
                }
                PaymentType.RetryPayment -> {
                    LogEx.d("PaymentType","Retry Payment")
                    // A retried payment sends only the base fields: client, site, checkout ID,
                    // type, method and credits, with no session, spot or buddy data.
                    val paymentRequest = PaymentRequest(clientID, siteID,checkoutID,payType.value,paymentMethod,applyAccountCredits)
                    makePaymentRequest(paymentRequest,paymentMethod)
                }
                PaymentType.MasterOutstanding -> {
                    // This branch only logs; no request is enqueued, so no callback follows.
                    LogEx.d("PaymentType","MasterOutstanding")
                }
                // Built like the Sessions request, with the same buddy swap and spot fields; only
                // payType.value differs.
                PaymentType.Invites -> {
                    LogEx.d("PaymentType","Invites")
                    var clientIDBuddy = ""
                    var clientIDBooked = clientID
                    if(buddyID.isNotEmpty()){
                        clientIDBooked = buddyID
                        clientIDBuddy = clientID
                    }
                    val paymentRequest = PaymentRequest(clientIDBooked, siteID,checkoutID,payType.value,paymentMethod,applyAccountCredits, sessionDate = sessionDate, spotID = spotID, spotName = spotName, buddyBookedBy = clientIDBuddy)
                    makePaymentRequest(paymentRequest,paymentMethod)
                }
                PaymentType.GiftCard -> {
                    // Adds giftCardInfo to the base fields. There is no buddy swap, so the
                    // purchase is always made under the current user's clientID.
                    val paymentRequest = PaymentRequest(clientID, siteID,checkoutID,payType.value,paymentMethod,applyAccountCredits, giftCardInfo = giftCardInfo)
                    makePaymentRequest(paymentRequest,paymentMethod)
                }
                // A master recurring payment is never checked out from the app, so it sends nothing.
                PaymentType.MasterRecurring -> {
                    LogEx.d("PaymentType","MasterRecurring")
                }
            }
        } else {
            // The loading flag is cleared with postValue while the error is set with value, so
            // observers see the No Internet error before loading becomes false.
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Enqueues the payment for every sending branch of makePayment and routes the reply.
     * paymentMethod decides which success stream is used. challengeId and packageName keep their
     * empty defaults unless the Packages branch supplies them.
     */
    private fun makePaymentRequest(paymentRequest: PaymentRequest, paymentMethod:String, challengeId:String? = "", packageName: String? = "") {

        repository.makePayment(paymentRequest)
                .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                    override fun onFailure(
                            call: Call<NetworkResponse<MessageInfo>>,
                            t: Throwable
                    ) {
                        LogEx.e(TAG, "Inside OnError")
                        _isViewLoading.postValue(false)
                        // A throwable's toString starts with its class name, so a timeout such as
                        // "java.net.SocketTimeoutException: timeout" maps to RequestTimeOut, and a
                        // Gson syntax failure maps to JsonParsingError. Anything else, such as a
                        // refused connection, becomes UnknownError. All three carry the NoResponse
                        // type.
                        val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        } else {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                        // Set with value because Retrofit on Android delivers enqueue callbacks on
                        // the main thread.
                        _onMessageError.value = error
                    }

                    override fun onResponse(
                            call: Call<NetworkResponse<MessageInfo>>,
                            response: Response<NetworkResponse<MessageInfo>>
                    ) {
                        // The challenge checkout is logged before the status is checked, so failed
                        // replies are logged too. On an HTTP error, response.body() is null, and
                        // Kotlin's toString on null gives the text "null" as the prompt.
                        if(!challengeId.isNullOrEmpty() && challengeId.isNotEmpty() && packageName != null){
                            ChallengeUtils.logChallenge(Actions.CheckoutClick.value, AppScreen.Payment.value, packageName = packageName, prompt = response.body().toString())
                        }
                        // Only status 200 is treated as an HTTP success here. Any other code,
                        // including other 2xx codes, goes to the branch that reports a fixed
                        // server-error text without reading the error body.
                        if (response.code() == 200) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // Free and pay-later bookings are reported as a session
                                        // booking with the Book type, falling back to an empty
                                        // message. Paid checkouts go to onBookingSuccess with the
                                        // raw, possibly null, message.
                                        if (paymentMethod == PaymentModeType.FreeSession.value || paymentMethod == PaymentModeType.JoinPayLater.value) {
                                            val info = BookingInfo(BookingType.Book.ordinal, it.data?.message ?: "")
                                            _onSessionBookingSuccess.value = info
                                        } else {
                                            _onBookingSuccess.value = it.data?.message
                                        }
                                    } else {
                                        // errorType starts as NoDataMessage, so an unlisted code
                                        // such as 4500 keeps that type; 4001 assigns the same
                                        // value again. The codes 4006 to 4008 are mapped only in
                                        // the two payment callbacks.
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                            4006 -> {
                                                errorType = NetworkErrorType.SessionFullWithWaitlist.ordinal
                                            }
                                            4007 -> {
                                                errorType = NetworkErrorType.SessionFullNoWaitlist.ordinal
                                            }
                                            4008 -> {
                                                errorType = NetworkErrorType.RetryPaymentUpdateCard.ordinal
                                            }
                                        }
                                        // When the failure body has no message, nothing is posted
                                        // at all, and the screen only sees loading turn false.
                                        if (it.message != null) {
                                            if (errorType == NetworkErrorType.SessionFullWithWaitlist.ordinal) {
                                                // 4006 (SessionFullWithWaitlist) is sent to
                                                // onRefundResponseSuccess with the server's
                                                // unconfirmed payment ID, or an empty string when
                                                // the server omits it.
                                                val refundInfo = RefundResponseInfo(errorType, it.message, it.unConfirmedPaymentID
                                                        ?: "")
                                                _onRefundResponseSuccess.value = refundInfo
                                            } else if (errorType == NetworkErrorType.SessionFullNoWaitlist.ordinal) {
                                                // 4007 (SessionFullNoWaitlist) takes the same stream
                                                // but never carries a payment ID.
                                                val refundInfo = RefundResponseInfo(errorType, it.message, "")
                                                _onRefundResponseSuccess.value = refundInfo
                                            } else if (errorType == NetworkErrorType.RetryPaymentUpdateCard.ordinal) {
                                                // 4008 and every remaining type reach onMessageError
                                                // with the server's message. The observer tells them
                                                // apart only by the type ordinal.
                                                _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                            } else {
                                                _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                            }
                                        }
                                    }
                                }
                            } else {
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
                                    }
                                } catch (e: Exception) {
                                    _onMessageError.value =
                                            NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                ServerErrorType.ServerNotResponding.errorType
                                            )
                                }
                            }
                        } else {
                            _isViewLoading.postValue(false)
                            // The text is fixed whatever the real status: a 404 or a 302 also
                            // reads "Server error 500", typed NoResponse.
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, "Server error 500")
                        }
                    }
                })
    }

    /**
     * Books against an existing package subscription. paymentType is sent as the caller's string
     * rather than being taken from a PaymentType. doCheckin, packageSubscriptionID, spot, time,
     * instructor and buddy fields all go into one request, whatever the kind of booking. Any 2xx
     * reply is accepted, and every success is reported as a session booking of type Book,
     * whichever paymentMethod was used.
     */
    fun makePaymentUsingCredits(paymentType: String, checkoutID: String, paymentMethod: String, sessionDate: String = "", siteID: String, packageSubscriptionID: String, doCheckin: String = "",
                                spotID: String = "", spotName: String="", sessionTime: String = "", instructorID: String = "", buddyID: String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("clientID", null)?:""
            // Same buddy swap as makePayment: a non-empty buddyID becomes the booked client, and
            // the current user is sent as buddyBookedBy.
            var clientIDBooked = clientID
            var clientIDBuddy = ""
            if(buddyID.isNotEmpty()){
                clientIDBooked = buddyID
                clientIDBuddy = clientID
            }
            // Account credits, coupon, signature, auto-renew and gift card are left to
            // PaymentRequest's defaults here.
            val paymentRequest = PaymentRequest(clientIDBooked, siteID, checkoutID,paymentType,paymentMethod = paymentMethod, sessionDate = sessionDate, packageSubscriptionID = packageSubscriptionID, doCheckin = doCheckin, spotID = spotID, spotName = spotName, sessionTime = sessionTime, instructorID = instructorID, buddyBookedBy = clientIDBuddy)
            repository.makePayment(paymentRequest)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                            } else {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                            }
                            _onMessageError.value = error
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            // Cleared before any branch, so every response, successful or not,
                            // ends the loading state.
                            _isViewLoading.postValue(false)
                            // isSuccessful is true for every status from 200 to 299. Other
                            // statuses fall to the error-body branch.
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        val info = BookingInfo(BookingType.Book.ordinal, it.data?.message ?: "")
                                        _onSessionBookingSuccess.value = info
                                    } else {
                                        // Uses the same code mapping as makePaymentRequest, so
                                        // 4006 and 4007 also reach onRefundResponseSuccess from a
                                        // credits booking.
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                            4006 -> {
                                                errorType = NetworkErrorType.SessionFullWithWaitlist.ordinal
                                            }
                                            4007 -> {
                                                errorType = NetworkErrorType.SessionFullNoWaitlist.ordinal
                                            }
                                            4008 -> {
                                                errorType = NetworkErrorType.RetryPaymentUpdateCard.ordinal
                                            }
                                        }
                                        if (it.message != null) {
                                            if (errorType == NetworkErrorType.SessionFullWithWaitlist.ordinal) {
                                                val refundInfo = RefundResponseInfo(errorType, it.message, it.unConfirmedPaymentID
                                                        ?: "")
                                                _onRefundResponseSuccess.value = refundInfo
                                            } else if (errorType == NetworkErrorType.SessionFullNoWaitlist.ordinal) {
                                                val refundInfo = RefundResponseInfo(errorType, it.message, "")
                                                _onRefundResponseSuccess.value = refundInfo
                                            } else if (errorType == NetworkErrorType.RetryPaymentUpdateCard.ordinal) {
                                                _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                            } else {
                                                _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The error body is read once as a string and parsed into
                                // ErrorInfo. Its message is compared with the enum constant names
                                // of Cancelled and RequestTimeOut, not with their errorType texts.
                                // A match is typed NoResponse, and any other message is typed
                                // ServerError.
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Reading or parsing failures end here as a
                                    // ServerNotResponding error typed ServerError. This includes
                                    // an empty body, for which Gson returns null and the message
                                    // access then throws.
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Puts the booked client on the waitlist of sessionID for sessionDate. paymentMethod,
     * packageSubscriptionID and bookingID are forwarded as given and are empty by default. Success
     * is reported as BookingType.WaitList. Only codes 4000 and 4001 are mapped, so any other code,
     * such as 4006, arrives as NoDataMessage on onMessageError.
     */
    fun joinWaitlist(sessionID: String, sessionDate: String, packageSubscriptionID: String = "", paymentMethod: String = "", bookingID: String = "", buddyID: String = "") {
        // If this check fails, no request is built and the No Internet error is set synchronously.
        val isConnected = MethodHelper.isConnectingToInternet()
        if (isConnected) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("clientID", null)?:""
            // A non-empty buddyID joins the buddy to the waitlist and records the current user as
            // buddyBookedBy; otherwise the current user joins and buddyBookedBy is empty.
            var clientIDBooked = clientID
            var clientIDBuddy = ""
            if(buddyID.isNotEmpty()){
                clientIDBooked = buddyID
                clientIDBuddy = clientID
            }
            // The field order of PostWaitlistRequest is client, session, date, method,
            // subscription, booking, followed by the named buddyBookedBy.
            val waitlistRequest = PostWaitlistRequest(clientIDBooked, sessionID, sessionDate, paymentMethod, packageSubscriptionID, bookingID, buddyBookedBy = clientIDBuddy)
            repository.joinWaitlist(waitlistRequest)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                            } else {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                            }
                            _onMessageError.value = error
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The WaitList type tells the shared session observer that
                                        // this was a waitlist join, not a booking.
                                        val info = BookingInfo(BookingType.WaitList.ordinal, it.data?.message ?: "")
                                        _onSessionBookingSuccess.value = info
                                    } else {
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        // A failure body without a message posts no error; only
                                        // the loading flag changes.
                                        if (it.message != null) {
                                            _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                        }
                                    }
                                }
                            } else {
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Accepts a waitlist offer by sending action "inviteclients" for waitListID. It uses the same
     * endpoint as declineWaitlist, which sends a different action. The spot and buddy fields let
     * the confirmed booking take a seat or be made for a buddy, with the current user as
     * buddyBookedBy. Success is reported as ConfirmWaitList.
     */
    fun confirmWaitlist(waitListID: String, packageSubscriptionID: String, spotID: String = "", spotName: String = "", buddyID: String = "") {
        val isConnected = MethodHelper.isConnectingToInternet()
        if (isConnected) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("clientID", null)?:""
            var clientIDBooked = clientID
            var clientIDBuddy = ""
            if(buddyID.isNotEmpty()){
                clientIDBooked = buddyID
                clientIDBuddy = clientID
            }
            // The action string selects the server operation on this shared endpoint.
            // packageSubscriptionID names the subscription the confirmed booking is charged to.
            val waitlistRequest = PostConfirmWaitlistRequest(clientIDBooked, waitlistID = waitListID, packageSubscriptionID = packageSubscriptionID, action = "inviteclients", spotID = spotID, spotName = spotName, buddyBookedBy = clientIDBuddy)
            repository.confirmWaitlist(waitlistRequest)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                            } else {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                            }
                            _onMessageError.value = error
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // ConfirmWaitList lets the observer tell an accepted offer
                                        // apart from a plain waitlist join or booking.
                                        val info = BookingInfo(BookingType.ConfirmWaitList.ordinal, it.data?.message ?: "")
                                        _onSessionBookingSuccess.value = info
                                    } else {
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        if (it.message != null) {
                                            // Only codes 4000 and 4001 change the type; any other
                                            // failure code with a message arrives as
                                            // NoDataMessage.
                                            _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                        }
                                    }
                                }
                            } else {
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Sends the same PostConfirmWaitlistRequest as confirmWaitlist, but with action
     * "bookingCancel" and an empty packageSubscriptionID, through repository.confirmWaitlist.
     * Success is reported as Cancel.
     */
    fun declineWaitlist(waitListID: String, buddyID: String = "") {
        val isConnected = MethodHelper.isConnectingToInternet()
        if (isConnected) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("clientID", null)?:""
            var clientIDBooked = clientID
            // Only the booked client is swapped for a buddy here. buddyBookedBy, spotID and
            // spotName are not passed and keep the request's defaults.
            if(buddyID.isNotEmpty()){
                clientIDBooked = buddyID
            }
            val waitlistRequest = PostConfirmWaitlistRequest(clientIDBooked, waitlistID = waitListID, packageSubscriptionID = "", action = "bookingCancel")
            repository.confirmWaitlist(waitlistRequest)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                            } else {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                            }
                            _onMessageError.value = error
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The Cancel type is shared with cancelBooking and
                                        // declineInvite, so the observer has to know which call it
                                        // made to tell them apart.
                                        val info = BookingInfo(BookingType.Cancel.ordinal, it.data?.message ?: "")
                                        _onSessionBookingSuccess.value = info
                                    } else {
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        if (it.message != null) {
                                            _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                        }
                                    }
                                }
                            } else {
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Cancels bookingID for the current user, or for buddyID when one is given, through
     * DeleteRepository. The booking is identified by ID alone, and no buddyBookedBy is sent.
     * Success is reported as BookingInfo of type Cancel.
     */
    fun cancelBooking(bookingID: String, buddyID: String = "") {
        val isConnected = MethodHelper.isConnectingToInternet()
        if (isConnected) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("clientID", null)?:""
            var clientIDBooked = clientID
            if(buddyID.isNotEmpty()){
                clientIDBooked = buddyID
            }
            // Named arguments keep clientID and bookingID from being swapped, since both are plain
            // strings.
            deleteRepository.cancelBooking(clientID = clientIDBooked, bookingID = bookingID)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                            } else {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                            }
                            _onMessageError.value = error
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        val info = BookingInfo(BookingType.Cancel.ordinal, it.data?.message ?: "")
                                        // The message falls back to an empty string, so the
                                        // observer always gets a non-null BookingInfo text on
                                        // success.
                                        _onSessionBookingSuccess.value = info
                                    } else {
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        if (it.message != null) {
                                            _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                        }
                                    }
                                }
                            } else {
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Declines an invitation through DeleteRepository, keyed by session ID and date rather than by
     * a booking ID. A non-empty buddyID replaces the current user as the client. Success comes
     * back as Cancel on the shared session stream.
     */
    fun declineInvite(sessionID: String, sessionDate: String, buddyID: String = "") {
        val isConnected = MethodHelper.isConnectingToInternet()
        if (isConnected) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!).get<String>("clientID", null)?:""
            var clientIDBooked = clientID
            if(buddyID.isNotEmpty()){
                clientIDBooked = buddyID
            }
            // The same session ID with a different sessionDate targets a different occurrence, so
            // both must match the invitation being declined.
            deleteRepository.declineInvite(clientID = clientIDBooked, sessionID = sessionID, sessionDate = sessionDate)
                .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                    override fun onFailure(
                        call: Call<NetworkResponse<MessageInfo>>,
                        t: Throwable
                    ) {
                        LogEx.e(TAG, "Inside OnError")
                        _isViewLoading.postValue(false)
                        val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        } else {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                        _onMessageError.value = error
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<MessageInfo>>,
                        response: Response<NetworkResponse<MessageInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // Reported like a cancellation: a Cancel type with the server
                                    // message, or an empty string.
                                    val info = BookingInfo(BookingType.Cancel.ordinal,
                                        it.data?.message ?: "")
                                    _onSessionBookingSuccess.value = info
                                } else {
                                    var errorType = NetworkErrorType.NoDataMessage.ordinal
                                    when (it.errorCode) {
                                        4000 -> {
                                            errorType = NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            errorType = NetworkErrorType.NoDataMessage.ordinal
                                        }
                                    }
                                    if (it.message != null) {
                                        _onMessageError.value = NetworkErrorInfo(errorType,it.message)
                                    }
                                }
                            }
                        } else {
                            try {
                                LogEx.d(TAG, "${response.errorBody()}")
                                response.errorBody()?.let {
                                    val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    LogEx.d(TAG, errorResponse.message)
                                    if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                    } else {
                                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                    }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Sends the client's policy acceptance as one string in SessionPoliciesRequest. Success posts
     * the server message, or an empty string, to onPolicySuccess, and failures go to
     * onMessageError as in the other calls.
     */
    fun postSessionPolicies(policyString: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // An absent clientID preference is sent as an empty string.
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("clientID", null)?:""
            val waiverRequest = SessionPoliciesRequest(clientID ,policyString)
            repository.postSessionPolicies(waiverRequest)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                            } else {
                                NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                            }
                            _onMessageError.value = error
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The empty-string fallback means an observer never
                                        // receives null from this stream.
                                        _onPolicySuccess.value = it.data?.message ?: ""
                                    } else {
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        if (it.message != null) {
                                            _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                        }
                                    }
                                }
                            } else {
                                // A non-2xx reply with no error body posts no error at all; the
                                // loading flag has already been cleared above.
                                try {
                                    if (response.errorBody() != null) {
                                        LogEx.d(TAG, "${response.errorBody()}")
                                        response.errorBody()?.let {
                                            val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                            LogEx.d(TAG, errorResponse.message)
                                            if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                            } else {
                                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                            }
                                        }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Forwards the caller-built RefundRequest without reading clientID, so the caller supplies
     * every field. Success posts data?.message, which may be null, to onRefundSuccess; failures
     * use the shared error mapping.
     */
    fun makeRefundRequest(refundRequest: RefundRequest) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            repository.makeRefund(refundRequest)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            // Every transport failure, timeouts and lost connections included, is
                            // reported here as NoResponse with the JsonParsingError text. The
                            // throwable is not inspected.
                            _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        ServerErrorType.JsonParsingError.errorType
                                    )
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // No fallback is applied, unlike the session calls, so a
                                        // reply without data delivers null.
                                        _onRefundSuccess.value = it.data?.message
                                    } else {
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        if (it.message != null) {
                                            // Only 4000 and 4001 are mapped; any other code with a
                                            // message is sent as NoDataMessage.
                                            _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                        }
                                    }
                                }
                            } else {
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Sends a caller-built UpdateResourceBookingRequest as is, with no clientID lookup or buddy
     * swap. Success posts data?.message to updateResourceBookingSuccess, and errors follow the
     * same mapping as makeRefundRequest.
     */
    fun updateResourceBooking(updateResourceBookingRequest: UpdateResourceBookingRequest) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            repository.updateResourceBooking(updateResourceBookingRequest)
                    .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                        override fun onFailure(
                                call: Call<NetworkResponse<MessageInfo>>,
                                t: Throwable
                        ) {
                            LogEx.e(TAG, "Inside OnError")
                            _isViewLoading.postValue(false)
                            // As in makeRefundRequest, any transport failure is reported with the
                            // JsonParsingError text, whatever the throwable was.
                            _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        ServerErrorType.JsonParsingError.errorType
                                    )
                        }

                        override fun onResponse(
                                call: Call<NetworkResponse<MessageInfo>>,
                                response: Response<NetworkResponse<MessageInfo>>
                        ) {
                            _isViewLoading.postValue(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The posted message may be null when the success body
                                        // carries no data.
                                        _updateResourceBookingSuccess.value = it.data?.message
                                    } else {
                                        var errorType = NetworkErrorType.NoDataMessage.ordinal
                                        when (it.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        if (it.message != null) {
                                            _onMessageError.value = NetworkErrorInfo(errorType, it.message)
                                        }
                                    }
                                }
                            } else {
                                try {
                                    LogEx.d(TAG, "${response.errorBody()}")
                                    response.errorBody()?.let {
                                        val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                        LogEx.d(TAG, errorResponse.message)
                                        if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        } else {
                                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        }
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
            _isViewLoading.postValue(false)
            _onMessageError.value =  NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * Stores the button state in the view model, so it outlives the screen's configuration
     * changes. It uses value, so it must be called on the main thread.
     */
    fun isButtonEnabled(isButtonEnabled: Boolean){
        _isButtonEnabled.value = isButtonEnabled
    }

    /**
     * Checks the booked client, a buddy when buddyID is given, into bookingId, and puts the
     * returned CheckInInfo into checkInLiveData. Failures never reach onMessageError: each error
     * case builds a NetworkErrorInfo only to log its type. An observer therefore learns of a
     * failure only from the loading flag turning false while checkInLiveData keeps its last value.
     */
    fun postCheckIn(bookingId: String, buddyID: String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("clientID", null)?:""
            var clientIDBooked = clientID
            if(buddyID.isNotEmpty()){
                clientIDBooked = buddyID
            }
            // CheckInRequest takes the booking ID first and the client second.
            val checkInRequest = CheckInRequest(bookingId, clientIDBooked)
            repository.postCheckIn(checkInRequest)
                .enqueue(object : Callback<NetworkResponse<CheckInInfo>> {
                    override fun onFailure(
                        call: Call<NetworkResponse<CheckInInfo>>,
                        t: Throwable
                    ) {
                        LogEx.e("HomeViewModel", "Inside OnError")
                        _isViewLoading.postValue(false)
                        // Same throwable classification as the other calls, but the chosen error
                        // is only logged.
                        val error = if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        } else {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                        _onMessageError.value = error
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<CheckInInfo>>,
                        response: Response<NetworkResponse<CheckInInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    LogEx.d("HomeViewModel","data ${it.data}")
                                    // it.data may itself be null, which sets the live data back to
                                    // the same null it starts with.
                                    checkInData.value = it.data
                                } else {
                                    var errorType = NetworkErrorType.NoDataMessage.ordinal
                                    when (it.errorCode) {
                                        4000 -> {
                                            errorType = NetworkErrorType.LogicError.ordinal
                                        }
                                        4001 -> {
                                            // Here 4001 maps to NoDataLayout rather than
                                            // NoDataMessage, and the result is only logged.
                                            errorType = NetworkErrorType.NoDataLayout.ordinal
                                        }
                                    }
                                    if (it.message != null) {
                                        // The error is built only for the log line and is not
                                        // posted, so the screen shows nothing for this case.
                                        val error = NetworkErrorInfo(errorType, it.message)
                                        LogEx.d("HomeViewModel", error.errorType.toString())
                                    }
                                }
                            }
                        } else {
                            // An error body that cannot be read or parsed is caught below and
                            // only logged as a ServerNotResponding error, like other check-in
                            // failures.
                            try {
                                response.errorBody()?.let {
                                    val errorResponse = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    LogEx.d("HomeViewModel", errorResponse.message)
                                    // The message is matched against the enum constant names as in
                                    // the other calls, but either outcome is only written to the
                                    // log.
                                    if ((errorResponse.message == ServerErrorType.Cancelled.name) || (errorResponse.message == ServerErrorType.RequestTimeOut.name)) {
                                        val error = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                                        LogEx.d("HomeViewModel",error.errorType.toString())
                                    } else {
                                        val error = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                                        LogEx.d("HomeViewModel",error.errorType.toString())
                                    }
                                }
                            } catch (e: Exception) {
                                LogEx.e("HomeViewModel", ServerErrorType.ServerNotResponding.errorType)
                            }

                        }
                    }
                })
        } else {
            // No internet uses NoInternetLayout and is only logged, so onMessageError stays
            // unchanged and loading is just set false.
            _isViewLoading.postValue(false)
            val error =  NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            LogEx.d("HomeViewModel", error.errorType.toString())
        }
    }


}
