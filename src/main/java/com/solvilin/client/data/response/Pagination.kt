/*
 * Immutable paging counters: total records, page size, current page index, and page count.
 */
package com.solvilin.client.data.response

data class Pagination(
    val totalRecords: Int,
    val pageSize: Int,
    val pageIndex: Int,
    val noOfPages: Int
)
