/*
 * Wraps a single member ID, here a non-null Int rather than AccuroFit's nullable String.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AddMemberInfo(
    val memberId: Int,
) : Serializable
