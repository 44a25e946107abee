/*
 * Immutable field ID, type and label; unlike its neighbours, not Serializable.
 */
package com.solvilin.client.data.response

data class GetFeedBackQuestionsResponse(

    val fieldID: String,
    val fieldType: String,
    val fieldLabel: String

)
