package com.solvilin.client.data.network

/**
 * Links a heart-rate monitor to an AccuroFit member.
 */
data class AccruoFitDeviceIdRequest(var deviceId: String)
