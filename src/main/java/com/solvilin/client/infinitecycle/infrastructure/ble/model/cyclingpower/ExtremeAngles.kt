package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** Maximum/minimum angle pairs. */
data class ExtremeAngles(
    val maximumDegrees: Int,
    val minimumDegrees: Int,
)
