/*
 * Holds a client id, optional cardio and scan data, and a loading flag starting true.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class InfinityEvoltMHRDataInfo(
    var clientId: String = "",
    var cardioData: CardioDataInfo?=null,
    var scanData: ScanDataInfo?=null,
    var isLoading :Boolean=true
) : Serializable
