/*
 * Serializable, mutable record that ties a site and package subscription together by IDs and
 * display names.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PendingAgreement(
    var siteID: String,
    var packageID: String,
    var siteName: String,
    var packageSubscriptionID: String,
    var packageName: String
): Serializable
