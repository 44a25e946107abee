/*
 * Wraps the delete-style calls of RestApiService, returning each Retrofit Call unexecuted so the
 * caller chooses between execute and enqueue. Every method passes its arguments through in the
 * order received and adds no logic of its own.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import retrofit2.Call

class DeleteRepository constructor(val apiService: RestApiService) {

    fun cancelBooking(
        clientID: String,
        bookingID: String
    ): Call<NetworkResponse<MessageInfo>> = apiService.cancelBooking(clientID, bookingID)

    fun declineInvite(
        clientID: String,
        sessionID: String,
        sessionDate: String
    ): Call<NetworkResponse<MessageInfo>> = apiService.declineInvite(clientID, sessionID, sessionDate)

    /**
     * The parameter order here is site, client, buddy, and that order is forwarded unchanged to
     * the service.
     */
    fun unlinkBuddyAccount(
        siteID: String,
        clientID: String,
        buddyID: String
    ): Call<NetworkResponse<UnLinkedBuddyAccountInfo>> =
        apiService.unlinkBuddyAccount(
            siteID,
            clientID,
            buddyID
        )
}
