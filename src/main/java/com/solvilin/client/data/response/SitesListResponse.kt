/*
 * Pairs the flat site list with SiteListRowModel rows; both are non-null.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class SitesListResponse(
    val siteList: ArrayList<Sites>,
    val siteListRows: List<SiteListRowModel>
) : Serializable
