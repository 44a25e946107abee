/*
 * Serializable, read-only pair of nullable device and member identifiers.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class MemberListInfo(val deviceId: String?, val memberId: String?) : Serializable
