package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/**
 * Pairs a torque value in newton-metres with its TorqueSource; equality compares both fields.
 */
data class AccumulatedTorque(
    val torqueNewtonMetres: Double,
    val torqueSource: TorqueSource
)
