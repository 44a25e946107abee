/*
 * Backs a feedback screen: it loads a site's feedback questions, holds the answers and comments
 * the screen reports, checks that every answer is filled in, posts the survey, and fetches the
 * client's most recent attended session. Each request is enqueued through Retrofit, and its
 * outcome is published through LiveData: a loading flag, one error channel shared by all three
 * requests, and a result channel per request. All three requests turn failures into
 * NetworkErrorInfo the same way, by transport exception, by a success=false body, or by a non-2xx
 * response. Only validateButton fills feedBackQuestionsPostLiveData, and postFeedBackQuestions
 * takes its answers and comments as arguments rather than reading them from these LiveData.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostFeedBackRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.SessionUtils

import java.util.Locale
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lives as long as its AndroidViewModel scope, so the LiveData values below survive configuration
 * changes of the screen that observes them.
 */
class FeedBackViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both repositories are fetched once from RepositoryProvider, using the application passed to
     * the constructor, and are reused by every request.
     */
    private val getRepository: GetRepository =
        RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository =
        RepositoryProvider.providePostRepository(application)

    /**
     * Holds the server's question list plus one appended comments entry, and holds null until a
     * successful load.
     */
    private val feedBackQuestionsData=MutableLiveData<ArrayList<GetFeedBackQuestionsResponse>>()
    val feedBackQuestionsLiveData:LiveData<ArrayList<GetFeedBackQuestionsResponse>> =feedBackQuestionsData
    private val lastAttendanceFeedbackData=MutableLiveData<LastAttendanceFeedbackInfo>()
    val lastAttendanceFeedbackLiveData:LiveData<LastAttendanceFeedbackInfo> =lastAttendanceFeedbackData
    /**
     * Set to true by getFeedBackQuestions and postFeedBackQuestions and back to false in every one
     * of their outcomes; getLastAttendanceFeedback never touches it.
     */
    private val _isViewLoading=MutableLiveData<Boolean>()
    val feedBackQuestionsViewLoading:LiveData<Boolean> =_isViewLoading
    /**
     * Single error sink for all three requests, so an observer cannot tell from the channel alone
     * which request failed; only the NetworkErrorInfo type and text differ.
     */
    private val _onMessageError=MutableLiveData<NetworkErrorInfo>()
    val feedBackQuestionsMessageError:LiveData<NetworkErrorInfo> =_onMessageError
    private val _isValidateButton=MutableLiveData<Boolean>()
    val feedBackQuestionsValidateButton:LiveData<Boolean> =_isValidateButton
    /**
     * Holds the same map object that was passed to validateButton, not a copy, so later changes
     * the caller makes to that map show through this value.
     */
    private val feedBackQuestionsPostData= MutableLiveData<HashMap<String, String>>()
    val feedBackQuestionsPostLiveData:LiveData<HashMap<String, String>> =feedBackQuestionsPostData
    private val commentsPostData= MutableLiveData<String>()
    val commentsPostLiveData:LiveData<String> =commentsPostData
    /**
     * Receives the server's message on a successful post, which may be null when the response has
     * no data or no message.
     */
    private val onSuccessPostData=MutableLiveData<String>()
    val successPostLiveData:LiveData<String> =onSuccessPostData

    /**
     * Assigning null marks these LiveData as set, so an observer that attaches before any load is
     * delivered null at once and must handle it.
     */
    init {
        feedBackQuestionsData.value = null
        lastAttendanceFeedbackData.value = null
    }

    /**
     * With no connection, the request is skipped and a NoInternetLayout error carrying "No
     * Internet" is published. Otherwise loading turns on and the outcome lands in either the
     * question list or the error channel. The loading flag uses postValue while results use
     * setValue inside the Retrofit callbacks, so an observer can receive the result or error
     * before the loading flag turns false.
     */
    fun getFeedBackQuestions(siteID:String){
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            getRepository.getFeedBackQuestions(siteID).enqueue(object :Callback<NetworkResponseArray<GetFeedBackQuestionsResponse>>{
                override fun onFailure(call: Call<NetworkResponseArray<GetFeedBackQuestionsResponse>>, e: Throwable) {
                    LogEx.d(TAG, e.toString())
                    _isViewLoading.postValue(false)
                    // Classifies the throwable by the text of its toString, so a
                    // SocketTimeoutException maps to RequestTimeOut, a Gson JsonSyntaxException
                    // maps to JsonParsingError, and anything else maps to UnknownError, always
                    // with the NoResponse type.
                    when {
                        e.toString().contains("java.net.SocketTimeoutException") -> {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        }
                        e.toString().contains("com.google.gson.JsonSyntaxException") -> {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        }
                        else -> {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                    }
                }

                override fun onResponse(call: Call<NetworkResponseArray<GetFeedBackQuestionsResponse>>, response: Response<NetworkResponseArray<GetFeedBackQuestionsResponse>>) {
                    _isViewLoading.postValue(false)
                    if(response.isSuccessful){
                        response.body()?.let {
                            LogEx.d(TAG,response.body().toString())
                            // success is compared with true, so a null success flag takes the
                            // error branch, the same as false.
                            if (it.success == true) {
                                // Extra free-text entry for comments after the server questions
                                it.data?.add(GetFeedBackQuestionsResponse("comments", "alphaText", OFSApplication.context?.resources?.getString(R.string.labelFeedbackandcomments).orEmpty()))
                                // When the body's data list is null, the safe call above appends
                                // nothing and null is published as the question list.
                                feedBackQuestionsData.value = it.data
                            }else {
                                // Maps the server's errorCode to a display type, so 4000 gives
                                // LogicError, 4001 gives NoDataLayout, and any other code,
                                // including null, gives NoDataMessage.
                                val errorCode: Int
                                when (it.errorCode){
                                    4000->errorCode = NetworkErrorType.LogicError.ordinal
                                    4001->errorCode = NetworkErrorType.NoDataLayout.ordinal
                                    else->errorCode = NetworkErrorType.NoDataMessage.ordinal
                                }
                                // A failed body without a message publishes nothing at all,
                                // leaving the screen with loading off and no data or error.
                                if(it.message != null){
                                    val networkErrorInfo = NetworkErrorInfo(errorCode,it.message)
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    }else{
                        // Reads the error body as ErrorInfo JSON. The messages "Cancelled" and
                        // "RequestTimeOut", matched against the enum names, map to NoResponse, and
                        // any other message maps to ServerError. A body that cannot be parsed
                        // throws into the catch and becomes ServerNotResponding. A null error body
                        // publishes nothing.
                        try {
                            response.errorBody()?.let {
                                val errorBody = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                LogEx.d(TAG,errorBody.message)
                                when (errorBody.message) {
                                    ServerErrorType.Cancelled.name, ServerErrorType.RequestTimeOut.name -> {
                                        val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorBody.message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                    else -> {
                                        val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorBody.message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } catch (e:Exception) {
                            val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,ServerErrorType.ServerNotResponding.errorType)
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }
            })
        }else{
            _isViewLoading.postValue(false)
            val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal,"No Internet")
            _onMessageError.value = networkErrorInfo
        }

    }

    /**
     * Builds the request from the visit plus the stored clientID, which falls back to "" when no
     * clientID is stored. When offline, the error type here is NoInternetMessage rather than the
     * NoInternetLayout used when loading questions.
     */
    fun postFeedBackQuestions(itemName: VisitHistoryInfo, feedbackQuestionsHashMap: HashMap<String, String>, comments: String){
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val siteID=itemName.siteID
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID= preferences.get<String>("clientID", null) ?: ""
            val sessionID=itemName.sessionID
            // Reformats the visit date from DateFormat4 to DateFormat2 before it is sent.
            val sessionDate= convertDate(itemName.date,DateFormat.DateFormat4.value,DateFormat.DateFormat2.value)
            // Gson writes the answer map as a JSON object string, so a map of q1 to "4" is sent as
            // {"q1":"4"} inside the request's surveyQuestion field.
            val surveyQuestion=Gson().toJson(feedbackQuestionsHashMap)
            postRepository.postFeedBackQuestions(PostFeedBackRequest(siteID, clientID, sessionID, sessionDate, surveyQuestion, comments)).enqueue(object :Callback<NetworkResponse<MessageInfo>>{
                override fun onFailure(call: Call<NetworkResponse<MessageInfo>>, e: Throwable) {
                    LogEx.d(TAG, e.toString())
                    _isViewLoading.postValue(false)
                    when {
                        e.toString().contains("java.net.SocketTimeoutException") -> {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        }
                        e.toString().contains("com.google.gson.JsonSyntaxException") -> {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        }
                        else -> {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                    }
                }

                override fun onResponse(call: Call<NetworkResponse<MessageInfo>>, response: Response<NetworkResponse<MessageInfo>>) {
                    _isViewLoading.postValue(false)
                    if(response.isSuccessful){
                        response.body()?.let {
                            LogEx.d(TAG,response.body().toString())
                            if (it.success == true) {
                                onSuccessPostData.value=it.data?.message
                            }else {
                                val errorCode: Int
                                // Unlike the question load, code 4001 here maps to NoDataMessage,
                                // the same type as the fallback.
                                when (it.errorCode){
                                    4000->errorCode = NetworkErrorType.LogicError.ordinal
                                    4001->errorCode = NetworkErrorType.NoDataMessage.ordinal
                                    else->errorCode = NetworkErrorType.NoDataMessage.ordinal
                                }
                                if(it.message != null){
                                    val networkErrorInfo = NetworkErrorInfo(errorCode,it.message)
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    }else{
                        try {
                            response.errorBody()?.let {
                                val errorBody = Gson().fromJson(it.string(), ErrorInfo::class.java)
                                LogEx.d(TAG,errorBody.message)
                                when (errorBody.message) {
                                    ServerErrorType.Cancelled.name, ServerErrorType.RequestTimeOut.name -> {
                                        val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorBody.message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                    else -> {
                                        val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorBody.message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        } catch (e:Exception) {
                            val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,ServerErrorType.ServerNotResponding.errorType)
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }
            })
        }else{
            _isViewLoading.postValue(false)
            val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal,"No Internet")
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * An empty map disables the button and leaves the stored answers unchanged. Otherwise the
     * first null or empty answer disables the button and returns early without storing the map.
     * Only a map whose answers are all non-empty enables the button and is published as the
     * answers to post. For example, {q1="4", q2=""} gives false with nothing stored, and {q1="4"}
     * gives true and is stored.
     */
    fun validateButton(feedbackQuestionsHashMap: HashMap<String, String>){
        if (feedbackQuestionsHashMap.size == 0) {
            _isValidateButton.value=false
        }else{
            // The value is set to true on each filled answer, so the final true stands only when
            // the loop finishes without hitting an empty one; HashMap key order decides which
            // empty answer ends the loop first.
            for (key in feedbackQuestionsHashMap.keys){
                if (feedbackQuestionsHashMap[key].isNullOrEmpty()){
                    _isValidateButton.value=false
                    return
                }else _isValidateButton.value=true
            }
            feedBackQuestionsPostData.value=feedbackQuestionsHashMap
        }
    }

    /**
     * Stores the text as given, without trimming or checking for emptiness.
     */
    fun setComments(comments:String){
        commentsPostData.value = comments
    }

    /**
     * Unlike the other two requests, this one has no connectivity check and never sets the loading
     * flag. The site and client ids come from preferences and default to "" when missing, and
     * digitalLocation defaults to false. The phone's zone id is read once, before the request, and
     * is then compared with the zone the server returns.
     */
    fun getLastAttendanceFeedback(){
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteId= preferences.get<String>("recentSiteID", null) ?: ""
        val clientId= preferences.get<String>("clientID", null) ?: ""
        val digital= preferences.get("digitalLocation", false) ?: false
        val phoneTimeZone= TimeZone.getDefault().id
        getRepository.getLastAttendanceFeedback(clientId,siteId).enqueue(object :Callback<NetworkResponse<LastAttendanceFeedbackInfo>>{
            override fun onFailure(call: Call<NetworkResponse<LastAttendanceFeedbackInfo>>, e: Throwable) {
                when {
                    e.toString().contains("java.net.SocketTimeoutException") -> {
                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                    }
                    e.toString().contains("com.google.gson.JsonSyntaxException") -> {
                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                    }
                    else -> {
                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                    }
                }
            }

            override fun onResponse(call: Call<NetworkResponse<LastAttendanceFeedbackInfo>>, response: Response<NetworkResponse<LastAttendanceFeedbackInfo>>) {
                if(response.isSuccessful){
                    response.body()?.let {
                        if (it.success == true) {
                            LogEx.d(TAG,"data ${it.data.toString()}")
                            var dataObject=it.data
                            if(dataObject!=null) {
                                // Takes the digital path only when the server's zone differs from
                                // the phone's and either the stored digital flag is true or the
                                // session's location type is exactly "digital". For example, a
                                // zone other than the phone's with the flag false and a type of
                                // "digital" goes to SessionUtils, while a matching zone always
                                // takes the else branch.
                                if (dataObject.timeZone != phoneTimeZone && (digital || dataObject.sessionLocationType == "digital")) {
                                    dataObject = SessionUtils.setDataIfDigitalLocationFeedBack(dataObject)
                                } else {
                                    // An id that TimeZone does not recognise resolves to GMT, so
                                    // the English long display name of GMT is what gets passed
                                    // through getAcronyms.
                                    val tz = TimeZone.getTimeZone(dataObject.timeZone)
                                    val timeZoneName =
                                            tz.getDisplayName(Locale.ENGLISH)
                                    val formatTimeZone = timeZoneName.getAcronyms()
                                    // The else branch fills the digital fields so that the screen
                                    // can read the same fields on both paths. The date is copied
                                    // as is, and the start time is reformatted from TimeFormat1 to
                                    // TimeFormat2.
                                    dataObject.digitalSessionDate = dataObject.sessionDate
                                    dataObject.digitalStartTime =  convertTime(dataObject.startTime,DateFormat.TimeFormat1.value,DateFormat.TimeFormat2.value)
                                    dataObject.digitalTimeZone = formatTimeZone
                                }
                                // Published only when data is non-null, so a successful body with
                                // null data leaves the previous value, which starts as null.
                                lastAttendanceFeedbackData.value=dataObject
                            }
                        }else {
                            val errorCode: Int
                            // Uses the same code mapping as the question load, with 4000 as
                            // LogicError, 4001 as NoDataLayout, and any other code as
                            // NoDataMessage.
                            when (it.errorCode){
                                4000->errorCode = NetworkErrorType.LogicError.ordinal
                                4001->errorCode = NetworkErrorType.NoDataLayout.ordinal
                                else->errorCode = NetworkErrorType.NoDataMessage.ordinal
                            }
                            if(it.message != null){
                                val networkErrorInfo = NetworkErrorInfo(errorCode,it.message)
                                LogEx.d("HomeViewModel", networkErrorInfo.errorType.toString())
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }
                }else{
                    // Malformed error content here lands in the catch and is reported as
                    // ServerNotResponding, as in the two other requests.
                    try {
                        response.errorBody()?.let {
                            val errorBody = Gson().fromJson(it.string(), ErrorInfo::class.java)
                            LogEx.d("HomeViewModel", errorBody.message)
                            when (errorBody.message) {
                                ServerErrorType.Cancelled.name, ServerErrorType.RequestTimeOut.name -> {
                                    val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorBody.message)
                                    LogEx.d("HomeViewModel", networkErrorInfo.errorType.toString())
                                    _onMessageError.value = networkErrorInfo
                                }
                                else -> {
                                    val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorBody.message)
                                    LogEx.d("HomeViewModel", networkErrorInfo.errorType.toString())
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    } catch (e:Exception) {
                        val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,ServerErrorType.ServerNotResponding.errorType)
                        _onMessageError.value = networkErrorInfo
                    }
                }
            }
        })
    }

    /**
     * TAG labels the log lines of the question load and the post, while the last-attendance
     * request logs its errors under "HomeViewModel".
     */
    companion object {
        const val TAG = "FeedBackViewModel"
    }
}
