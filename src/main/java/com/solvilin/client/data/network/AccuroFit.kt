/*
 * Pairs a member id with a device BLE name; only the name can be reassigned.
 */
package com.solvilin.client.data.network

data class AccuroFit(
    val memberId:String = "",
    var deviceBleName:String = "")
