/*
 * Bundles policy records and package agreement records into one Serializable response object.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class PoliciesAndAgreementsInfo(
    val policies: ArrayList<PolicyInfo>,
    val packageAgreements: ArrayList<PackageAgreementsInfo>

) : Serializable
