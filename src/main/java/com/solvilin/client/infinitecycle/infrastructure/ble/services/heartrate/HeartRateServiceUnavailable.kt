package com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate

/**
 * The connection has no Heart Rate service (or not yet: services are not discovered).
 */
object HeartRateServiceUnavailable : Exception("Heart Rate service unavailable")
