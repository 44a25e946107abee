/*
 * Carries a client, member and device ID plus a device BLE name, all nullable Strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AccuroFit(
    val clientId: String?,
    val memberId: String?,
    val deviceId: String?,
    val deviceBleName: String?,
) : Serializable
