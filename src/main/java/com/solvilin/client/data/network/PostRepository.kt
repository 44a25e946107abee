/*
 * Passes each caller request to the RestApiService held in apiService and returns whatever that
 * service returns, with no caching, checking or mapping here. Every method forwards its arguments
 * unchanged, in the same order, to the service method of the same name. Three of them are suspend
 * functions and must be called from a coroutine. The repository keeps no state besides the service
 * reference.
 */
package com.solvilin.client.data.network

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

// Repository class that works with remote data sources.
class PostRepository(val apiService: RestApiService) {

    /**
     * Like every method below, the return type is inferred from the matching RestApiService
     * method, so changing that signature changes this one.
     */
    fun postLogin(request: LoginRequest) = apiService.postLogin(request)
    /**
     * The map's keys and values go out unchecked, so callers must supply whatever fields the
     * service expects.
     */
    fun updateProperties(request: HashMap<String, String>) = apiService.updateProperties(request)
    fun postSignUp(request: HashMap<String, String>) = apiService.postSignUp(request)
    fun addReferral(request: AddReferralRequest) = apiService.addReferral(request)
    fun redeemGiftCard(request: RedeemGiftCardRequest) = apiService.redeemGiftCard(request)
    /**
     * Callers build the multipart file part and the plain client ID body themselves; nothing is
     * wrapped here.
     */
    fun uploadProfileImage(body: MultipartBody.Part, reqClientID: RequestBody) = apiService.uploadProfileImage(body,reqClientID)
    fun createNewPassword(request: CreateNewPasswordRequest) = apiService.createNewPassword(request)
    fun postSessionPolicies(request: SessionPoliciesRequest) = apiService.postSessionPolicies(request)
    /**
     * Suspends until the service call finishes. All five parts are passed by position, so their
     * order must match the service signature.
     */
    suspend fun postAgreement(
        body: MultipartBody.Part,
        reqClientID: RequestBody,
        reqSiteID: RequestBody,
        packageID: RequestBody,
        packageSubscriptionID: RequestBody
    ) = apiService.postAgreement(body, reqClientID, reqSiteID, packageID, packageSubscriptionID)
    fun resetPassword(request: ResetPasswordRequest) = apiService.resetPassword(request)
    fun addReferralBonus(request: AddReferralBonusRequest) = apiService.addReferralBonus(request)
    fun logOut() = apiService.logOut()
    fun makePayment(request: PaymentRequest) = apiService.makePayment(request)
    fun joinWaitlist(request: PostWaitlistRequest) = apiService.joinWaitlist(request)
    fun confirmWaitlist(request: PostConfirmWaitlistRequest) = apiService.confirmWaitlist(request)
    suspend fun updateAutoRenew(request: UpdateAutoRenewRequest) = apiService.updateAutoRenew(request)

    fun postAccountBalancePreference(request: AccountBalancePreferenceRequest) = apiService.postAccountBalancePreference(request)
    fun postCheckIn(request: CheckInRequest) = apiService.postCheckIn(request)
    fun postContactLessCheckIn(request: HashMap<String, String>) = apiService.postContactLessCheckIn(request)
    fun makeRefund(refundRequest: RefundRequest) = apiService.makeRefund(refundRequest)
    fun updateResourceBooking(updateResourceBookingRequest: UpdateResourceBookingRequest) = apiService.updateResourceBooking(updateResourceBookingRequest)
    fun updateContent(updateContentRequest: UpdateContentRequest) = apiService.updateContent(updateContentRequest)
    fun postFeedBackQuestions(request: PostFeedBackRequest) = apiService.postFeedBackQuestions(request)
    fun postAcceptBuddyAccount(request: AcceptBuddyRequest) = apiService.postAcceptBuddyAccount(request)
    fun updateClientIntegrations(clientIntegrationsInfo: ClientIntegrationsInfo)=apiService.updateClientIntegrations(clientIntegrationsInfo)
    /**
     * Takes the same ClientIntegrationsInfo as updateClientIntegrations but routes it to a
     * separate service method.
     */
    fun updateClientIntegrationsPatch(clientIntegrationsInfo: ClientIntegrationsInfo)=apiService.updateClientIntegrationsPatch(clientIntegrationsInfo)
    fun deleteUser(request: AccountDeleteRequest) = apiService.deleteUser(request)
    suspend fun makeFavoriteInstructor(favoriteInstructorRequest: FavoriteInstructorRequest) = apiService.makeFavoriteInstructor(favoriteInstructorRequest)
}
