/*
 * Immutable, Serializable holder for a site package's agreement content.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PackageAgreementInfo (val siteID: String,
                                 val agreementContent: String,
                                 val packageID: String) : Serializable
