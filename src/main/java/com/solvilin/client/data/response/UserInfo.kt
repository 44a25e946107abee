/*
 * Groups one user's token, name, site and flag fields into a single immutable value that Java
 * serialization can write out whole.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializing an instance succeeds only if Policies is Serializable too.
 */
data class UserInfo(
    val accessToken: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val clientID: String,
    val mosoID: String,
    val profileImage: String,
    val recentSiteID: String,
    val passwordReset: Boolean,
    val pendingProperties: Boolean,
    val helpEnabled: Boolean,
    val siteCount: Int,
    val pendingPolicies: ArrayList<Policies>
): Serializable
