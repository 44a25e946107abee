package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** Maximum/minimum torque pairs. */
data class ExtremeTorqueMagnitudes(
    val maximumNewtonMetres: Double,
    val minimumNewtonMetres: Double,
)
