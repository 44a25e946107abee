package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** Whether the sensor is reporting force or torque measurements. */
enum class SensorMeasurementContext { FORCE_BASED, TORQUE_BASED }
