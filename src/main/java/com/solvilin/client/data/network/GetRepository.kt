/*
 * Forwards each call straight to the injected RestApiService, one method per endpoint, passing
 * every argument in the same order and returning the service's result unchanged. The class keeps
 * no state beyond apiService. It does no validation, caching, mapping or error handling, so
 * callers get raw Retrofit results and must handle failures themselves. Non-suspend methods return
 * whatever the service declares; for the explicitly typed ones, that is a Retrofit Call that does
 * nothing until executed or enqueued. Suspend methods must run inside a coroutine and return once
 * the request completes.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.SettingsInfo

import retrofit2.Call
import retrofit2.Response

/**
 * apiService is a public val, so callers can bypass these wrappers and reach the service directly;
 * every method here reads it and none replaces it.
 */
class GetRepository(val apiService: RestApiService) {
    /**
     * Returns an unexecuted Call: nothing goes over the network until the caller runs execute() or
     * enqueue(), and each Call can run only once, so a retry needs clone() or a fresh call to this
     * method.
     */
    fun getSettings(): Call<NetworkResponse<SettingsInfo>> = apiService.getSettings()

    fun getFaq(): Call<NetworkResponseArray<FaqInfo>> = apiService.getFaq()

    fun getSiteDetails(recentSiteID: String, clientID: String) = apiService.getSiteDetails(recentSiteID, clientID)

    /**
     * recentSiteID is nullable and is passed on without a check, unlike the site ID parameters of
     * most other methods here.
     */
    fun getRefer(recentSiteID: String?): Call<NetworkResponse<ReferAFriendDataInfo>> = apiService.getRefer(recentSiteID)

    fun getPolicyDetailsText(siteID: String, policyID: String) = apiService.getPolicyDetailsText(siteID, policyID)

    fun getProperties(
        primaryInfoDisplay: String, required: String,
        recentSiteID: String, clientID: String
    ) = apiService.getProperties(primaryInfoDisplay, required, recentSiteID, clientID)

    fun getPrimaryInfoSignUpData(primaryInfoDisplay: String, recentSiteID: String) =
        apiService.getPrimaryInfoSignUpData(primaryInfoDisplay, recentSiteID)

    fun getBillingInformation(recentSiteID: String, clientID: String) =
        apiService.getBillingInformation(recentSiteID, clientID)

    fun getAllSites() = apiService.getAllSites()

    fun getBillingHistory(clientID: String, startDate: String, endDate: String) =
        apiService.getBillingHistory(clientID, startDate, endDate)

    /**
     * Being suspend, this can only be called from a coroutine or another suspend function; its
     * result type is inferred from apiService, so changing the service signature silently changes
     * this one too.
     */
    suspend fun getMyPackages(clientID: String, packageStatus: String) =
        apiService.getMyPackages(clientID, packageStatus)

    suspend fun getPackageDetail(clientID: String, siteID: String, packageSubscriptionID: String) =
        apiService.getPackageDetail(clientID, siteID, packageSubscriptionID)

    suspend fun getBuyPackages(clientID: String, siteID: String, sessionTypeID: String) =
        apiService.getBuyPackages(clientID, siteID, sessionTypeID)

    /**
     * Returns a Retrofit Response rather than throwing on HTTP errors, so the caller must check
     * isSuccessful() and treat body() as possibly null; clientID comes last here, while many other
     * methods take it first.
     */
    suspend fun getBuyPackageDetail(
        siteID: String,
        packageID: String,
        clientID: String
    ): Response<NetworkResponse<PackageDetailedInfo>> =
        apiService.getBuyPackageDetail(siteID, packageID, clientID)


    suspend fun getLocations(clientID: String, packageID: String) =
        apiService.getLocations(clientID, packageID)

    suspend fun getInstructorProfile(clientID: String, siteID: String, instructorID: String) =
        apiService.getInstructorProfile(clientID, siteID, instructorID)

    fun getStats(clientID: String, isSessionTemplateStats: Boolean) =
        apiService.getStats(clientID, isSessionTemplateStats)

    /**
     * contentType has a default so existing callers can omit it; disabledPackages is nullable and
     * forwarded as given, so a null reaches the service unchanged.
     */
    suspend fun getHome(clientID: String, siteID: String,disabledPackages: Boolean?,contentType:String="") =
        apiService.getHome(clientID, siteID,disabledPackages,contentType)

    /**
     * Ten positional arguments are forwarded in declaration order, several of them adjacent
     * Strings, so swapping two at a call site still compiles but sends wrong values;
     * giftCardAmount is the only numeric parameter.
     */
    fun showPaymentInfo(
        clientID: String, siteID: String,
        checkoutID: String, paymentType: String, couponCode: String,
        applyAccountCredits: String, instructorID: String, sessionTime: String,
        sessionDate: String, giftCardAmount: Double
    ) =
        apiService.showPaymentInfo(
            clientID, siteID, checkoutID, paymentType, couponCode,
            applyAccountCredits, instructorID, sessionTime, sessionDate, giftCardAmount
        )

    /**
     * The repository name differs from the service method it calls, getSessions; the arguments
     * keep the same order.
     */
    suspend fun getSessionsList(
        sessionCategory: String,
        recentSiteID: String,
        clientID: String,
        startDate: String,
        endDate: String
    ) =
        apiService.getSessions(sessionCategory, recentSiteID, clientID, startDate, endDate)

    suspend fun getInstructorList(recentSiteID: String, clientID: String) =
        apiService.getInstructorList(recentSiteID, clientID)

    fun getSessionDetail(
        clientID: String, siteID: String,
        sessionID: String, sessionDATE: String,
        bookingID: String
    ) = apiService.getSessionDetail(clientID, siteID, sessionID, sessionDATE, bookingID)

    fun getMyBookings(clientID: String) = apiService.getMyBookings(clientID)

    suspend fun getMyPrivate(clientID: String, bookingType: String) =
        apiService.getMyPrivate(clientID, bookingType)

    suspend fun getVisitHistory(clientID: String, startDate: String, endDate: String) =
        apiService.getVisitHistory(clientID, startDate, endDate)

    fun getMultipleBooking(
        clientID: String, siteID: String,
        sessionID: String, sessionDate: String
    ) =
        apiService.getMultipleBooking(clientID, siteID, sessionID, sessionDate)

    suspend fun fetchPackageAgreement(siteID: String, packageSubscriptionID: String, clientID: String) =
        apiService.fetchPackageAgreement(siteID, packageSubscriptionID, clientID)

    fun getContactLessCheckIn(
        siteID: String, clientID: String,
        apiVersion: String
    ) = apiService.getContactLessCheckIn(siteID, clientID, apiVersion)

    suspend fun getPrivateSessionTypeList(recentSiteID: String, requestBooking: String) =
        apiService.getPrivateSessionTypeList(recentSiteID, requestBooking)

    suspend fun getPrivateInstructorsList(templateID: String) =
        apiService.getPrivateInstructorsList(templateID)

    /**
     * sessionDate is the only nullable parameter and is passed through as is; templateID comes
     * first, matching getPrivateInstructorsList.
     */
    suspend fun getPrivateInstructorTimesList(
        templateID: String, instructorID: String,
        sessionDate: String?
    ) =
        apiService.getPrivateInstructorTimesList(templateID, instructorID, sessionDate)

    fun getPrivatePolicies(clientID: String, siteID: String) =
        apiService.getPrivatePolicies(clientID, siteID)

    fun getValidCredits(
        clientID: String, sessionTypeName: String,
        sessionDate: String, siteID: String
    ) =
        apiService.getValidCredits(clientID, sessionTypeName, sessionDate, siteID)

    fun verifyCredits(
        sessionID: String, clientID: String, sessionTypeID: String,
        sessionDate: String, siteID: String
    ) =
        apiService.verifyCredits(sessionID, clientID, sessionTypeID, sessionDate, siteID)

    fun getCountryList() = apiService.getCountryList()

    fun getStateList(countryID: String) = apiService.getStateList(countryID)

    fun getGiftCardTypeList(recentSiteID: String, clientID: String) =
        apiService.getGiftCardTypeList(recentSiteID, clientID)

    fun getPoliciesAndAgreementsList(clientID: String) =
        apiService.getPoliciesAndAgreementsList(clientID)

    suspend fun fetchClientPackageAgreement(siteID: String, agreementID: String, clientID: String) =
        apiService.fetchClientPackageAgreement(siteID, agreementID, clientID)

    /**
     * clientID may be null here, while getPolicyDetailsText takes the same siteID and policyID
     * without any client.
     */
    fun getClientPolicyDetailsText(siteID: String, policyID: String, clientID: String?) =
        apiService.getClientPolicyDetailsText(siteID, policyID, clientID)

    /**
     * As with getHome, contentType has a default, so callers may pass only clientID.
     */
    fun getContentList(clientID: String, contentType: String = "") =
        apiService.getContentList(clientID,contentType)

    suspend fun getChallengeStats(clientID: String, startDate: String, endDate: String, siteID: String) =
        apiService.getChallengeStats(clientID, startDate, endDate, siteID)

    fun getContentStatus(clientID: String, contentID: String) =
        apiService.getContentStatus(clientID, contentID)

    /**
     * Takes one CancelMembershipRequest object instead of separate fields and returns a Response,
     * so HTTP failures arrive as a non-successful Response to inspect rather than as an exception.
     */
    suspend fun cancelMembership(request: CancelMembershipRequest) : Response<NetworkResponse<CancelMembershipInfo>> =
        apiService.cancelMembership(request)

    fun getFeedBackQuestions(siteID: String) =
        apiService.getFeedBackQuestions(siteID)

    fun getLastAttendanceFeedback(clientID: String, siteID: String) =
        apiService.getLastAttendanceFeedback(clientID, siteID)

    /**
     * Eleven parameters, mostly Strings plus two Booleans, are forwarded strictly by position in
     * this exact order. The order is neither alphabetical nor grouped, so named arguments at call
     * sites guard against swapped values that would still compile.
     */
    suspend fun getNextUpLiveUpComingSessions(startTime: String,
                                              bookingStatus: String,
                                              endTime: String,
                                              sessionCategory: String,
                                              siteID: String,
                                              resourceBooking: Boolean,
                                              endDate: String,
                                              sessionImage: Boolean,
                                              clientID: String,
                                              startDate: String,
                                              sessionStatus: String) =
        apiService.getNextUpLiveUpComingSessions(startTime,
            bookingStatus,
            endTime,
            sessionCategory,
            siteID,
            resourceBooking,
            endDate,
            sessionImage,
            clientID,
            startDate,
            sessionStatus)

    fun getLinkedAccounts(
        clientID: String,
        siteID: String, sessionID: String, sessionDate: String
    ) =
        apiService.getLinkedAccounts(clientID, siteID,sessionID,sessionDate)

    /**
     * clientID comes before recentSiteID here, the reverse of getSessionsList, so the two calls
     * cannot share argument order.
     */
    suspend fun getSessionsFiltersList(clientID: String, recentSiteID: String, filterTypes: String) =
        apiService.getSessionsFiltersList(clientID, recentSiteID,filterTypes)

    /**
     * Like the other suspend wrappers, this returns whatever type apiService.getAltaToken
     * declares, with no handling added.
     */
    suspend fun getAltaToken(clientID: String, siteID: String) =
        apiService.getAltaToken(clientID, siteID)

}
