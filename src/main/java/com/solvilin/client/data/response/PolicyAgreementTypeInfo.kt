/*
 * Describes one agreement with its site; every field is var, and the date is a String.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PolicyAgreementTypeInfo(
    var id: String,
    var name: String,
    var date: String,
    var type: String,
    var agreementSignature: String,
    var siteName: String,
    var siteID : String
) : Serializable
