package com.solvilin.client.data.network

// Repository class that works with the external services reached through
// RestApiService.createGeneric (the AccuroFit heart-rate API).
class GenericRepository(val apiService: RestApiService) {

    fun getAccuroFitSessionHistory(clientId: String, pageNumber: Int, memberId: String) =
        apiService.getAccuroFitSessionHistory(clientId, pageNumber, memberId)

    fun addNewMember(clientId: String, addNewMemberRequest: AddNewMemberRequest) =
        apiService.addNewMember(clientId, addNewMemberRequest)

    fun upDateMemberProfile(clientId: String, memberId: String, updateMemberProfileRequest: UpdateMemberProfileRequest) =
        apiService.upDateMemberProfile(clientId, memberId, updateMemberProfileRequest)
}
