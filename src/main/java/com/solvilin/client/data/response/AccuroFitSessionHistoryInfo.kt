/*
 * Has the same paging layout as the member list, but it holds session data and gives every field a
 * default.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Built with no arguments, it holds an empty list, zero counts and isLoading true; isLoading is
 * the only var.
 */
data class AccuroFitSessionHistoryInfo(
    val list: ArrayList<AccuroFitSessionDataInfo> = ArrayList(),
    val totalRecords: Int = 0,
    val pageSize: Int = 0,
    var isLoading : Boolean = true
) : Serializable
