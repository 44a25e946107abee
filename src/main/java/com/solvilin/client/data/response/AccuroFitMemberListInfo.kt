/*
 * Holds one page of member entries with the total record count and page size.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AccuroFitMemberListInfo(
    val list: ArrayList<MemberListInfo>,
    val totalRecords: Int,
    val pageSize: Int,
) : Serializable
