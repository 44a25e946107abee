package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** Maximum/minimum force pairs. */
data class ExtremeForceMagnitudes(
    val maximumNewtons: Int,
    val minimumNewtons: Int,
)
