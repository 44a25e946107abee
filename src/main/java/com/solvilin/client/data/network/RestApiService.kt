/*
 * Declares the HTTP contract for the client app's backend as a Retrofit interface and builds
 * OkHttp-backed instances of it. Each interface method maps one endpoint to a request type and a
 * response type. Plain methods return a Call that the caller must execute or enqueue, while
 * suspend methods send when awaited in a coroutine. Factory.create builds the main instance with
 * ResponseInterceptor, logging, timeouts and a base URL taken from a system property, and
 * createGeneric builds the same interface against a caller-supplied base URL. retryWithFreshToken
 * is for use inside an interceptor: it makes a blocking refresh call through a new create()
 * instance, stores the token under the "accessToken" preference key and repeats the request with
 * the new Authorization header.
 */
package com.solvilin.client.data.network

import android.app.Application
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import com.solvilin.client.data.response.AcceptBuddyAccountInfo
import com.solvilin.client.data.response.AccountBalancePreferenceInfo
import com.solvilin.client.data.response.AccuroFitMemberListInfo
import com.solvilin.client.data.response.AccuroFitSessionHistoryInfo
import com.solvilin.client.data.response.AddMemberInfo
import com.solvilin.client.data.response.AddReferralInfo
import com.solvilin.client.data.response.AltaTokenInfo
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.BillingInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInPostInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.CountryInfo
import com.solvilin.client.data.response.DeleteUserInfo
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.InfinityEvoltMHRDataInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.LogOutDataInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.PackageAgreementInfo
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.PoliciesAndAgreementsInfo
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.data.response.PrivateInfo
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.PropertiesInfo
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.RefreshTokenInfo
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.SessionFilterInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SharedSitesInfo
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SignUpPrimaryInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.Sites
import com.solvilin.client.data.response.StateInfo
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import com.solvilin.client.data.response.UpdateProfileImageInfo
import com.solvilin.client.data.response.UpdatePropertiesInfo
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.data.response.challengeStatsInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.PreferenceHelper
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Retrofit generates the implementation of every method at run time in Factory. Paths with a
 * leading slash resolve against the host root of the base URL, and paths without one are appended
 * to the base URL's own path, so the two forms only differ when the base URL carries a path
 * segment.
 */
interface RestApiService {
    /**
     * The body is a raw string map that Gson writes as a flat JSON object, so the key names come
     * from whatever the caller puts in the map, not from a typed class.
     */
    @POST("/v2/auth/signup")
    @Headers("Content-type: application/json")
    fun postSignUp(@Body request: HashMap<String, String>): Call<NetworkResponse<SignUpInfo>>

    /**
     * Unlike postSignUp, the body is a typed request object, which Gson serializes by its field
     * names.
     */
    @POST("/v2/auth/login")
    @Headers("Content-type: application/json")
    fun postLogin(@Body request: LoginRequest): Call<NetworkResponse<UserInfo>>

    /**
     * Takes no parameters and no body, so the request carries only what the client's interceptors
     * add. Factory.refreshToken runs it synchronously from inside retryWithFreshToken.
     */
    @POST("/v2/auth/refreshToken")
    @Headers("Content-type: application/json")
    fun postRefreshToken(): Call<NetworkResponse<RefreshTokenInfo>>

    /**
     * Like postRefreshToken, sends no body of its own.
     */
    @POST("/v2/auth/logout")
    @Headers("Content-type: application/json")
    fun logOut(): Call<NetworkResponse<LogOutDataInfo>>

    @GET("v2/admin/settings")
    @Headers("Content-type: application/json")
    fun getSettings(): Call<NetworkResponse<SettingsInfo>>

    /**
     * The reply's data is a bare String inside the NetworkResponse wrapper rather than an info
     * object.
     */
    @POST("/v2/admin/resetPassword")
    @Headers("Content-type: application/json")
    fun createNewPassword(@Body request: CreateNewPasswordRequest): Call<NetworkResponse<String>>

    @GET("v2/admin/faq")
    @Headers("Content-type: application/json")
    fun getFaq(): Call<NetworkResponseArray<FaqInfo>>

    /**
     * resetPassword posts to the forgotpassword endpoint, while createNewPassword above posts to
     * resetPassword, so trace server calls by path rather than by method name.
     */
    @POST("/v2/admin/forgotpassword")
    @Headers("Content-type: application/json")
    fun resetPassword(@Body request: ResetPasswordRequest): Call<NetworkResponse<ResetPasswordInfo>>

    @GET("v2/site/properties?")
    @Headers("Content-type: application/json")
    fun getProperties(
        @Query("primaryInfoDisplay") primaryInfoDisplay: String,
        @Query("requiredFields") requiredFields: String,
        @Query("siteID") siteID: String,
        @Query("clientID") clientID: String?
    ): Call<NetworkResponse<PropertiesInfo>>

    /**
     * Posts a raw string map like postSignUp, so the caller chooses the keys.
     */
    @POST("/v2/site/updateProperties")
    @Headers("Content-type: application/json")
    fun updateProperties(@Body request: HashMap<String, String>): Call<NetworkResponse<UpdatePropertiesInfo>>

    @GET("v2/site/properties?")
    @Headers("Content-type: application/json")
    fun getPrimaryInfoSignUpData(
        @Query("primaryInfoDisplay") primaryInfoDisplay: String,
        @Query("siteID") siteID: String
    ): Call<NetworkResponse<SignUpPrimaryInfo>>

    @GET("v2/site/countries")
    @Headers("Content-type: application/json")
    fun getCountryList(): Call<NetworkResponseArray<CountryInfo>>

    /**
     * countryID is non-null here, so unlike most query parameters in this interface it is always
     * sent.
     */
    @GET("v2/site/states?")
    @Headers("Content-type: application/json")
    fun getStateList(@Query("countryID") countryID: String): Call<NetworkResponseArray<StateInfo>>

    /**
     * addReferral and addReferralBonus share the AddReferralInfo response type but take separate
     * request classes and endpoints.
     */
    @POST("/v2/client/addReferral")
    @Headers("Content-type: application/json")
    fun addReferral(@Body request: AddReferralRequest): Call<NetworkResponse<AddReferralInfo>>

    @POST("/v2/client/addReferralBonus")
    @Headers("Content-type: application/json")
    fun addReferralBonus(@Body request: AddReferralBonusRequest): Call<NetworkResponse<AddReferralInfo>>

    /**
     * Both IDs are nullable and Retrofit leaves out each null one, so getSiteDetails(null, "7")
     * requests v2/site/siteDetails?clientID=7 with no siteID key.
     */
    @GET("v2/site/siteDetails?")
    @Headers("Content-type: application/json")
    fun getSiteDetails(
        @Query("siteID") siteID: String?,
        @Query("clientID") clientID: String?
    ): Call<NetworkResponse<SiteDetailsInfo>>

    @GET("v2/site/refer?")
    @Headers("Content-type: application/json")
    fun getRefer(@Query("siteID") siteID: String?): Call<NetworkResponse<ReferAFriendDataInfo>>

    /**
     * A suspend method returning Response hands back non-2xx replies without throwing, so the
     * caller has to check isSuccessful() before reading body(). A null disabledPackages or
     * contentType is omitted, and true is sent as the text true.
     */
    @GET("v2/client/dashboard?")
    @Headers("Content-type: application/json")
    suspend fun getHome(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?,
        @Query("disabledPackages") disabledPackages: Boolean?,
        @Query("contentType") contentType: String?
    ): Response<NetworkResponse<HomeInfo>>

    @GET("/v2/client/getAltaToken")
    @Headers("Content-type: application/json")
    suspend fun getAltaToken(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?
    ): Response<NetworkResponse<AltaTokenInfo>>

    /**
     * No parameters; the whole site list comes back in one NetworkResponseArray.
     */
    @GET("v2/site")
    @Headers("Content-type: application/json")
    fun getAllSites(): Call<NetworkResponseArray<Sites>>

    /**
     * isSessionTemplateStats is a non-null Boolean, so it is always sent as true or false, while a
     * null clientID is dropped.
     */
    @GET("v2/client/stats?")
    @Headers("Content-type: application/json")
    fun getStats(
        @Query("clientID") clientID: String?,
        @Query("isSessionTemplateStats") isSessionTemplateStats: Boolean
    ): Call<NetworkResponse<StatsInfo>>

    /**
     * apiVersion is non-null and always sent; siteID and clientID are left out when null.
     */
    @GET("/v2/site/contactlessCheckin?")
    @Headers("Content-type: application/json")
    fun getContactLessCheckIn(
        @Query("siteID") siteID: String?,
        @Query("clientID") clientID: String?,
        @Query("apiVersion") apiVersion: String
    ): Call<NetworkResponse<ContactLessCheckInInfo>>

    /**
     * Returns the parsed body directly instead of a Response, so a non-2xx status makes the
     * suspend call throw HttpException, and a connection failure throws IOException. All eleven
     * parameters are non-null, so every one appears in the query; getSessions below uses the same
     * endpoint with five.
     */
    @GET("v2/site/sessions?")
    @Headers("Content-type: application/json")
    suspend fun getNextUpLiveUpComingSessions(
        @Query("startTime") startTime: String,
        @Query("bookingStatus") bookingStatus: String,
        @Query("endTime") endTime: String,
        @Query("sessionCategory") sessionCategory: String,
        @Query("siteID") siteID: String,
        @Query("isResourceBooking") resourceBooking: Boolean,
        @Query("endDate") endDate: String,
        @Query("isSessionImage") sessionImage: Boolean,
        @Query("clientID") clientID: String,
        @Query("startDate") startDate: String,
        @Query("sessionStatus") sessionStatus: String
    ): NetworkResponseArray<SessionInfo>

    @GET("v2/client/getFeedback?")
    @Headers("Content-type: application/json")
    fun getFeedBackQuestions(@Query("siteID") siteID: String?): Call<NetworkResponseArray<GetFeedBackQuestionsResponse>>

    /**
     * Posts the answers to the questions that getFeedBackQuestions returns for a site; the reply
     * is a MessageInfo.
     */
    @POST("/v2/client/postFeedback")
    @Headers("Content-type: application/json")
    fun postFeedBackQuestions(@Body request: PostFeedBackRequest): Call<NetworkResponse<MessageInfo>>

    /**
     * The two dates are non-null and always sent, and only clientID may be dropped when null.
     */
    @GET("v2/client/visitHistory?")
    @Headers("Content-type: application/json")
    suspend fun getVisitHistory(
        @Query("clientID") clientID: String?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Response<NetworkResponseArray<VisitHistoryInfo>>

    @GET("v2/client/lastAttendanceFeedback?")
    @Headers("Content-type: application/json")
    fun getLastAttendanceFeedback(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?
    ): Call<NetworkResponse<LastAttendanceFeedbackInfo>>

    @GET("v2/client/getContentList?")
    @Headers("Content-type: application/json")
    fun getContentList(
        @Query("clientID") clientID: String?,
        @Query("contentType") contentType: String?
    ): Call<NetworkResponse<ContentListInfo>>

    @GET("v2/client/getContentStatus?")
    @Headers("Content-type: application/json")
    fun getContentStatus(
        @Query("clientID") clientID: String?,
        @Query("contentID") contentID: String?
    ): Call<NetworkResponse<ContentStatusInfo>>

    /**
     * Uses PUT rather than POST, with the whole FavoriteInstructorRequest as the JSON body.
     */
    @PUT("/v2/client/favoriteInstructor")
    @Headers("Content-type: application/json")
    suspend fun makeFavoriteInstructor(@Body request: FavoriteInstructorRequest): Response<NetworkResponse<MessageInfo>>

    /**
     * Same query shape as getVisitHistory, but returned as a Call rather than a suspend Response.
     */
    @GET("v2/client/billingHistory?")
    @Headers("Content-type: application/json")
    fun getBillingHistory(
        @Query("clientID") clientID: String?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Call<NetworkResponseArray<BillingHistoryInfo>>

    /**
     * Query keys differ from Kotlin names here: packageId is sent as checkoutID. giftCardAmount is
     * a non-null Double, so it is always sent, e.g. 25.0 becomes giftCardAmount=25.0 and zero
     * becomes giftCardAmount=0.0; every other argument is dropped when null.
     */
    @GET("v2/payments/showPaymentInfo?")
    @Headers("Content-type: application/json")
    fun showPaymentInfo(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?,
        @Query("checkoutID") packageId: String?,
        @Query("paymentType") paymentType: String?,
        @Query("applyAccountCredits") applyAccountCredits: String?,
        @Query("couponCode") couponCode: String?,
        @Query("instructorID") instructorID: String?,
        @Query("sessionTime") sessionTime: String?,
        @Query("sessionDate") sessionDate: String?,
        @Query("giftCardAmount") giftCardAmount: Double
    ): Call<NetworkResponse<PaymentInfo>>

    /**
     * All four parameters are non-null, so each one is always part of the query.
     */
    @GET("v2/client/challengeStats?")
    @Headers("Content-type: application/json")
    suspend fun getChallengeStats(
        @Query("clientID") clientID: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("siteID") siteID: String
    ): Response<NetworkResponse<challengeStatsInfo>>

    @GET("v2/client/billingInformation?")
    @Headers("Content-type: application/json")
    fun getBillingInformation(
        @Query("siteID") siteID: String?,
        @Query("clientID") clientID: String?
    ): Call<NetworkResponse<BillingInfo>>

    @POST("v2/client/updateAutoRenew?")
    @Headers("Content-type: application/json")
    suspend fun updateAutoRenew(@Body request: UpdateAutoRenewRequest?): Response<NetworkResponse<MessageInfo>>

    /**
     * Nullable body with the same Retrofit rule as updateAutoRenew: null is rejected while the
     * request is built.
     */
    @POST("/v2/client/redeemGiftCard")
    @Headers("Content-type: application/json")
    fun redeemGiftCard(@Body request: RedeemGiftCardRequest?): Call<NetworkResponse<RedeemGiftCardInfo>>

    @GET("/v2/site/giftCards")
    @Headers("Content-type: application/json")
    fun getGiftCardTypeList(
        @Query("siteID") siteID: String?,
        @Query("clientID") clientID: String?
    ): Call<NetworkResponse<GiftCardTypeInfo>>

    /**
     * packageStatus filters the list and is dropped from the URL when null.
     */
    @GET("v2/client/packages?")
    @Headers("Content-type: application/json")
    suspend fun getMyPackages(
        @Query("clientID") clientID: String?,
        @Query("packageStatus") packageStatus: String?
    ): Response<NetworkResponseArray<MyPackagesInfo>>

    /**
     * Reads one of the client's packages by packageSubscriptionID under v2/client, while
     * getBuyPackageDetail reads a site package by packageID under v2/site; both parse into
     * PackageDetailedInfo.
     */
    @GET("v2/client/packageDetail?")
    @Headers("Content-type: application/json")
    suspend fun getPackageDetail(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?,
        @Query("packageSubscriptionID") packageSubscriptionID: String?
    ): Response<NetworkResponse<PackageDetailedInfo>>

    @GET("v2/site/packageDetail?")
    @Headers("Content-type: application/json")
    suspend fun getBuyPackageDetail(
        @Query("siteID") siteID: String?,
        @Query("packageID") packageID: String?,
        @Query("clientID") clientID: String?
    ): Response<NetworkResponse<PackageDetailedInfo>>

    /**
     * sessionTypeID is optional and is omitted when null.
     */
    @GET("v2/site/packages?")
    @Headers("Content-type: application/json")
    suspend fun getBuyPackages(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?,
        @Query("sessionTypeID") sessionTypeID: String?
    ): Response<NetworkResponseArray<BuyPackagesInfo>>

    @GET("v2/client/sharedPackageLocations?")
    @Headers("Content-type: application/json")
    suspend fun getLocations(
        @Query("clientID") clientID: String?,
        @Query("packageID") packageID: String?
    ): Response<NetworkResponseArray<SharedSitesInfo>>

    /**
     * Same endpoint as getMyBookings. This one adds bookingType, parses into PrivateInfo and
     * suspends, while getMyBookings sends only clientID and returns a Call of MyBookingInfo.
     */
    @GET("v2/client/futureBookings?")
    @Headers("Content-type: application/json")
    suspend fun getMyPrivate(
        @Query("clientID") clientID: String?,
        @Query("bookingType") bookingType: String?
    ): Response<NetworkResponseArray<PrivateInfo>>

    /**
     * clientID is non-null here, so it is always sent; siteID may be dropped.
     */
    @GET("/v2/site/instructor?")
    @Headers("Content-type: application/json")
    suspend fun getInstructorList(
        @Query("siteID") siteID: String?,
        @Query("clientID") clientID: String
    ): Response<NetworkResponseArray<InstructorListInfo>>

    @GET("v2/site/instructorProfile?")
    @Headers("Content-type: application/json")
    suspend fun getInstructorProfile(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?,
        @Query("instructorID") instructorID: String?
    ): Response<NetworkResponse<InstructorProfileInfo>>

    @GET("/v2/site/privateInstructors?")
    @Headers("Content-type: application/json")
    suspend fun getPrivateInstructorsList(@Query("templateID") templateID: String?): Response<NetworkResponseArray<InstructorInfo>>

    /**
     * requestBooking is a String rather than a Boolean, so the caller supplies its exact text.
     */
    @GET("/v2/site/sessionTypes?")
    @Headers("Content-type: application/json")
    suspend fun getPrivateSessionTypeList(
        @Query("siteID") siteID: String?,
        @Query("requestBooking") requestBooking: String
    ): Response<NetworkResponseArray<PrivateSessionTypeInfo>>

    /**
     * Any of the three values may be null, and Retrofit then leaves that key out of the query.
     */
    @GET("/v2/site/instructorTimes?")
    @Headers("Content-type: application/json")
    suspend fun getPrivateInstructorTimesList(
        @Query("templateID") templateID: String?,
        @Query("instructorID") instructorID: String?,
        @Query("sessionDate") sessionDate: String?
    ): Response<NetworkResponseArray<PrivateInstructorTimesInfo>>

    /**
     * joinWaitlist and confirmWaitlist post to separate endpoints with separate request classes,
     * and both reply with a MessageInfo.
     */
    @POST("/v2/client/bookWaitlist")
    @Headers("Content-type: application/json")
    fun joinWaitlist(@Body request: PostWaitlistRequest) : Call<NetworkResponse<MessageInfo>>

    @POST("/v2/client/confirmWaitlist")
    @Headers("Content-type: application/json")
    fun confirmWaitlist(@Body request: PostConfirmWaitlistRequest) : Call<NetworkResponse<MessageInfo>>

    /**
     * The checkout reply is only a MessageInfo.
     */
    @POST("/v2/payments/checkout")
    @Headers("Content-type: application/json")
    fun makePayment(@Body request: PaymentRequest): Call<NetworkResponse<MessageInfo>>

    @GET("v2/client/futureBookings?")
    @Headers("Content-type: application/json")
    fun getMyBookings(@Query("clientID") clientID: String?): Call<NetworkResponseArray<MyBookingInfo>>

    /**
     * DELETE with the IDs in the query string; no body is sent.
     */
    @DELETE("/v2/client/cancelBooking")
    @Headers("Content-type: application/json")
    fun cancelBooking(
        @Query("clientID") clientID: String?,
        @Query("bookingID") bookingID: String?
    ): Call<NetworkResponse<MessageInfo>>

    @DELETE("/v2/client/declineInvite")
    @Headers("Content-type: application/json")
    fun declineInvite(
        @Query("clientID") clientID: String?,
        @Query("sessionID") sessionID: String?,
        @Query("sessionDate") sessionDate: String?
    ): Call<NetworkResponse<MessageInfo>>

    /**
     * The Kotlin parameter sessionDATE maps to the query key sessionDate. Each null argument is
     * omitted, so passing only bookingID or only the session ID and date sends just those keys.
     */
    @GET("v2/site/sessionsDetails?")
    @Headers("Content-type: application/json")
    fun getSessionDetail(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?,
        @Query("sessionID") sessionID: String?,
        @Query("sessionDate") sessionDATE: String?,
        @Query("bookingID") bookingID: String?
    ): Call<NetworkResponse<SessionDetailInfo>>

    /**
     * validcredits is queried by sessionTypeName, while verifyCredits below uses sessionID and
     * sessionTypeID; both parse into ValidCredit arrays.
     */
    @GET("v2/client/validcredits?")
    @Headers("Content-type: application/json")
    fun getValidCredits(
        @Query("clientID") clientID: String?,
        @Query("sessionTypeName") sessionTypeName: String?,
        @Query("sessionDate") sessionDate: String?,
        @Query("siteID") siteID: String?
    ): Call<NetworkResponseArray<ValidCredit>>

    @GET("v2/client/verifycredits?")
    @Headers("Content-type: application/json")
    fun verifyCredits(
        @Query("sessionID") sessionID: String?,
        @Query("clientID") clientID: String?,
        @Query("sessionTypeID") sessionTypeID: String?,
        @Query("sessionDate") sessionDate: String?,
        @Query("siteID") siteID: String?
    ): Call<NetworkResponseArray<ValidCredit>>

    /**
     * filterTypes is passed through as one string and dropped when null.
     */
    @GET("/v2/site/sessionsFilters?")
    @Headers("Content-type: application/json")
    suspend fun getSessionsFiltersList(
        @Query("clientID") clientID: String?,
        @Query("siteID") siteID: String?,
        @Query("filterTypes") filterTypes: String?
    ): Response<NetworkResponse<SessionFilterInfo>>

    /**
     * getClientPolicyDetailsText uses the same endpoint with a non-null policyID and an added
     * clientID.
     */
    @GET("v2/site/policy?")
    @Headers("Content-type: application/json")
    fun getPolicyDetailsText(
        @Query("siteID") siteID: String?,
        @Query("policyID") policyID: String?
    ): Call<NetworkResponse<PolicyDetailsTextInfo>>

    @GET("/v2/client/agreements")
    @Headers("Content-type: application/json")
    fun getPoliciesAndAgreementsList(@Query("clientID") clientID: String?): Call<NetworkResponse<PoliciesAndAgreementsInfo>>

    @GET("v2/site/policy?")
    @Headers("Content-type: application/json")
    fun getClientPolicyDetailsText(
        @Query("siteID") siteID: String?,
        @Query("policyID") policyID: String,
        @Query("clientID") clientID: String?,
    ): Call<NetworkResponse<PolicyDetailsTextInfo>>

    /**
     * clientID is non-null and always sent; the session fields are optional.
     */
    @GET("v2/client/linkedAccounts?")
    @Headers("Content-type: application/json")
    fun getLinkedAccounts(
        @Query("clientID") clientID: String,
        @Query("siteID") siteID: String?,
        @Query("sessionID") sessionID: String?,
        @Query("sessionDate") sessionDate: String?
    ): Call<NetworkResponseArray<LinkedAccountsInfo>>

    /**
     * Same null-body rule as updateAutoRenew; the trailing ? contributes no query parameters.
     */
    @POST("/v2/client/cancelMembership?")
    @Headers("Content-type: application/json")
    suspend fun cancelMembership(@Body request: CancelMembershipRequest?): Response<NetworkResponse<CancelMembershipInfo>>

    @POST("/v2/client/acceptBuddy")
    @Headers("Content-type: application/json")
    fun postAcceptBuddyAccount(@Body request: AcceptBuddyRequest?): Call<NetworkResponse<AcceptBuddyAccountInfo>>

    @POST("/v2/client/accountBalancePreference")
    @Headers("Content-type: application/json")
    fun postAccountBalancePreference(@Body request: AccountBalancePreferenceRequest): Call<NetworkResponse<AccountBalancePreferenceInfo>>

    /**
     * DELETE with IDs in the query; a null ID is not sent.
     */
    @DELETE("/v2/client/removeBuddy")
    @Headers("Content-type: application/json")
    fun unlinkBuddyAccount(
        @Query("siteID") siteID: String?,
        @Query("clientID") clientID: String?,
        @Query("buddyID") buddyID: String?
    ): Call<NetworkResponse<UnLinkedBuddyAccountInfo>>

    @POST("/v2/client/updateResourceBooking")
    @Headers("Content-type: application/json")
    fun updateResourceBooking(@Body request: UpdateResourceBookingRequest?): Call<NetworkResponse<MessageInfo>>

    @POST("/v2/client/accountDeleteRequest")
    @Headers("Content-type: application/json")
    fun deleteUser(@Body request: AccountDeleteRequest?): Call<NetworkResponse<DeleteUserInfo>>

    /**
     * Same path and body as updateClientIntegrationsPatch; the two differ only in HTTP method.
     */
    @POST("/v2/client/updateClientIntegrations")
    @Headers("Content-type: application/json")
    fun updateClientIntegrations(@Body clientIntegrationsInfo: ClientIntegrationsInfo?): Call<NetworkResponse<MessageInfo>>

    @PATCH("/v2/client/updateClientIntegrations")
    @Headers("Content-type: application/json")
    fun updateClientIntegrationsPatch(@Body clientIntegrationsInfo: ClientIntegrationsInfo?): Call<NetworkResponse<MessageInfo>>

    @POST("/v2/client/updateContent")
    @Headers("Content-type: application/json")
    fun updateContent(@Body request: UpdateContentRequest?): Call<NetworkResponse<MessageInfo>>

    /**
     * Retrofit URL-encodes the {clientId} value, and it throws IllegalArgumentException if that
     * value is null, so the nullable type does not allow an absent ID.
     */
    @GET("open/clients/{clientId}/members")
    @Headers("Content-type: application/json")
    fun getAccuroFitClientMember(@Path("clientId") clientID: String?): Call<NetworkResponse<AccuroFitMemberListInfo>>

    /**
     * page is a non-null Int and always sent, while memberId is dropped when null.
     */
    @GET("open/clients/{clientId}/sessions?")
    @Headers("Content-type: application/json")
    fun getAccuroFitSessionHistory(
        @Path("clientId") clientID: String?,
        @Query("page") pageNumber: Int,
        @Query("memberId") memberId: String?
    ): Call<NetworkResponse<AccuroFitSessionHistoryInfo>>

    /**
     * Shares its PATCH path with upDateMemberProfile but sends a different body and expects
     * MessageInfo instead of AddMemberInfo.
     */
    @PATCH("open/clients/{clientId}/members/{memberId}")
    @Headers("Content-type: application/json")
    fun postAccuroFitMemberDeviceId(
        @Path("clientId") clientID: String?,
        @Path("memberId") memberId: String?,
        @Body request: AccruoFitDeviceIdRequest
    ): Call<NetworkResponse<MessageInfo>>

    /**
     * clientId fills the path and must not be null, for the same Retrofit reason as
     * getAccuroFitClientMember.
     */
    @POST("open/clients/{clientId}/members")
    @Headers("Content-type: application/json")
    fun addNewMember(
        @Path("clientId") clientId: String?,
        @Body addNewMemberRequest: AddNewMemberRequest
    ): Call<NetworkResponse<AddMemberInfo>>

    @PATCH("open/clients/{clientId}/members/{memberId}")
    @Headers("Content-type: application/json")
    fun upDateMemberProfile(
        @Path("clientId") clientId: String?,
        @Path("memberId") memberId: String?,
        @Body updateMemberProfileRequest: UpdateMemberProfileRequest?
    ): Call<NetworkResponse<AddMemberInfo>>

    /**
     * The Call's type is EvoltScanInfo itself with no NetworkResponse wrapper, so the JSON is read
     * in that shape. The email goes into the path and is URL-encoded there.
     */
    @GET("1.1/scan/{email}")
    @Headers("Content-type: application/json")
    fun getEvoltRecords(@Path("email") email: String?): Call<EvoltScanInfo?>

    /**
     * A multipart form: the file part carries its own name and headers inside MultipartBody.Part,
     * while clientID is a named RequestBody part. There is no JSON Content-type header, because
     * Retrofit sets multipart/form-data with a boundary.
     */
    @Multipart
    @POST("/v2/client/profileImage")
    fun uploadProfileImage(@Part body: MultipartBody.Part?, @Part("clientID") clientID: RequestBody?): Call<NetworkResponse<UpdateProfileImageInfo>>

    /**
     * Posts a raw string map like postSignUp.
     */
    @POST("/v2/site/contactlessClientCheckin")
    @Headers("Content-type: application/json")
    fun postContactLessCheckIn(@Body request: HashMap<String, String>): Call<NetworkResponse<ContactLessCheckInPostInfo>>

    /**
     * Also unwrapped, like getEvoltRecords. The query key here is clientId with a lower-case d,
     * unlike clientID elsewhere.
     */
    @GET("/v1/get-data-by-clientid?")
    @Headers("Content-type: application/json")
    fun getInfinityEvoltData(@Query("clientId") clientID: String?): Call<InfinityEvoltMHRDataInfo>

    @POST("/v2/client/refund")
    @Headers("Content-type: application/json")
    fun makeRefund(@Body request: RefundRequest): Call<NetworkResponse<MessageInfo>>

    /**
     * All four parameters are non-null, so each one is always in the query.
     */
    @GET("v2/site/sessionsSeries?")
    @Headers("Content-type: application/json")
    fun getMultipleBooking(
        @Query("clientID") clientID: String,
        @Query("siteID") siteID: String,
        @Query("sessionID") sessionID: String,
        @Query("sessionDate") sessionDate: String
    ): Call<NetworkResponseArray<SessionSeriesInfo>>

    @POST("/v2/client/sessionCheckin")
    @Headers("Content-type: application/json")
    fun postCheckIn(@Body request: CheckInRequest): Call<NetworkResponse<CheckInInfo>>

    /**
     * A suspend multipart upload. Retrofit skips a null file part, but the four ID parts are
     * non-null RequestBody values and are always sent.
     */
    @Multipart
    @POST("/v2/client/agreement")
    suspend fun postAgreement(
        @Part body: MultipartBody.Part?,
        @Part("clientID") clientID: RequestBody,
        @Part("siteID") siteID: RequestBody,
        @Part("packageID") packageID: RequestBody,
        @Part("packageSubscriptionID") packageSubscriptionID: RequestBody
    ): Response<NetworkResponse<SignatureInfo>>

    @POST("/v2/client/policy")
    @Headers("Content-type: application/json")
    fun postSessionPolicies(@Body request: SessionPoliciesRequest): Call<NetworkResponse<MessageInfo>>

    /**
     * clientID is always sent; siteID is left out when null.
     */
    @GET("v2/site/pendingpolicies?")
    @Headers("Content-type: application/json")
    fun getPrivatePolicies(
        @Query("clientID") clientID: String,
        @Query("siteID") siteID: String?
    ): Call<NetworkResponseArray<SessionDetailPolicy>>

    /**
     * Same endpoint as getNextUpLiveUpComingSessions but with five parameters and a Response
     * return, so HTTP errors come back as a response rather than an exception.
     */
    @GET("v2/site/sessions?")
    @Headers("Content-type: application/json")
    suspend fun getSessions(
        @Query("sessionCategory") sessionCategory: String,
        @Query("siteID") siteID: String,
        @Query("clientID") clientID: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Response<NetworkResponseArray<SessionInfo>>

    /**
     * Same endpoint as fetchPackageAgreement: this one looks an agreement up by agreementID, the
     * other by packageSubscriptionID.
     */
    @GET("/v2/site/agreement?")
    @Headers("Content-type: application/json")
    suspend fun fetchClientPackageAgreement(
        @Query("siteID") siteID: String,
        @Query("agreementID") agreementID: String,
        @Query("clientID") clientID: String
    ): Response<NetworkResponse<PackageAgreementInfo>>

    @GET("/v2/site/agreement?")
    @Headers("Content-type: application/json")
    suspend fun fetchPackageAgreement(@Query("siteID") siteID: String,
                                      @Query("packageSubscriptionID") packageSubscriptionID: String,
                                      @Query("clientID") clientID: String,
    ):Response<NetworkResponse<PackageAgreementInfo>>

    /**
     * Because the companion is named Factory, callers can write RestApiService.create(app) or
     * RestApiService.Factory.create(app). It keeps no state, and each call to create or
     * createGeneric builds a new OkHttpClient and Retrofit instance.
     */
    companion object Factory {
        // Interceptors run in the order they are added: ResponseInterceptor sees the outgoing
        // request first and the response last, and logging sits between it and the network.
        fun create(application: Application): RestApiService {
            val builder = OkHttpClient.Builder()
            // Registered with addInterceptor as an application interceptor. Any request it passes
            // to chain.proceed, including a repeat made through retryWithFreshToken, goes through
            // the logging interceptor next.
            builder.addInterceptor(ResponseInterceptor(application))
            val interceptor = HttpLoggingInterceptor()
            // BODY level logs headers and full request and response bodies. That includes
            // credentials sent in JSON bodies such as login and signup, so it is used only in
            // debuggable builds.
            interceptor.setLevel(
                if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                    HttpLoggingInterceptor.Level.BODY
                else
                    HttpLoggingInterceptor.Level.NONE
            )
            // Masks the Authorization header value in log lines; other headers and the bodies are
            // still logged at the chosen level.
            interceptor.redactHeader("Authorization")
            builder.addInterceptor(interceptor)
            // A connection may take up to two minutes to open and each read may wait up to one.
            // The write timeout stays at OkHttp's 10-second default, and there is no overall call
            // timeout.
            builder.connectTimeout(2, TimeUnit.MINUTES)
            builder.readTimeout(1, TimeUnit.MINUTES)
            val client = builder.build()
            // Gson converts both request bodies and replies. The base URL comes from the
            // api.baseUrl system property when set, and Retrofit throws IllegalArgumentException
            // unless it ends with a slash.
            val retrofit: Retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(System.getProperty("api.baseUrl") ?: "https://app.example/")
                .build()
            // The returned proxy exposes every method declared above.
            return retrofit.create(RestApiService::class.java)
        }

        // Builds an instance against a caller-supplied base URL, using GenericResponseInterceptor
        // with genericApiType instead of ResponseInterceptor. Every interface method is available
        // on the result, and all paths resolve against baseUrl.
        fun createGeneric(
            application: Application,
            genericApiType: String,
            baseUrl: String
        ): RestApiService {
            val builder = OkHttpClient.Builder()
            // genericApiType is handed to the interceptor unchanged; this factory does not read
            // it.
            builder.addInterceptor(GenericResponseInterceptor(application, genericApiType))
            val interceptor = HttpLoggingInterceptor()
            // The level is fixed at BODY here, with no check on the build type.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            interceptor.redactHeader("Authorization")
            builder.addInterceptor(interceptor)
            // Same timeouts as create.
            builder.connectTimeout(2, TimeUnit.MINUTES)
            builder.readTimeout(1, TimeUnit.MINUTES)
            val client = builder.build()
            val retrofit: Retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(baseUrl)
                .build()
            return retrofit.create(RestApiService::class.java)
        }

        // Runs postRefreshToken synchronously on the calling thread through a brand-new client
        // from create, so the refresh request passes through ResponseInterceptor too. execute()
        // throws IOException on a connection failure, and body() is null for a non-2xx reply.
        @Throws(IOException::class)
        private fun refreshToken(application: Application): NetworkResponse<RefreshTokenInfo>? {
            return create(application).postRefreshToken().execute().body()
        }

        // Fetches a new access token, stores it and repeats the request with it
        @Throws(IOException::class)
        fun retryWithFreshToken(
            req: okhttp3.Request,
            chain: Interceptor.Chain,
            application: Application
        ): okhttp3.Response {
            LogEx.d("Refresh Token", "Retrying with new token")
            // Blocks inside the interceptor chain until the refresh call returns.
            val response = refreshToken(application)
            // With the safe calls, a null body or missing data gives a null accessToken.
            val accessToken = response?.data?.accessToken
            val preferences: SharedPreferences =
                PreferenceHelper.defaultPrefs(application)
            // The token is written under the "accessToken" key of the default preferences before
            // the request is repeated.
            PreferenceHelper.set(
                preferences, "accessToken",
                accessToken
            )
            // header() replaces any Authorization header already on req, and newBuilder keeps its
            // method, URL and body. OkHttp allows proceed to be called a second time on one chain
            // only from an application interceptor, which is how create registers
            // ResponseInterceptor.
            return chain.proceed(
                req.newBuilder()
                    .header("Authorization", " Bearer $accessToken")
                    .build()
            )
        }
    }
}
