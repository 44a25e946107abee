/*
 * Immutable name and ID pair for one agreement; not Serializable, unlike PendingAgreement.
 */
package com.solvilin.client.data.response

data class PendingAgreements(
    val agreementName: String,
    val agreementID: String
)
