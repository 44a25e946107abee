/*
 * Pairs lists of primary info values and policies; either list may be null.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class SignUpDataInfo(
    val primaryInfo: ArrayList<PrimaryInfoValue>?,
    val policies: ArrayList<Policies>?
) : Serializable
