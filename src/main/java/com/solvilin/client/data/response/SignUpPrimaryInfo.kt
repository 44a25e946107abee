/*
 * Carries a site ID with sign-up fields and policies; all three may be null.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class SignUpPrimaryInfo(
    val siteID: String?,
    val primaryInfo: ArrayList<PrimaryInfoValue>?,
    val policies: ArrayList<Policies>?
):Serializable
