package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

/**
 * The connection has no Cycling Power service (or not yet: services are not discovered).
 */
object CyclingPowerServiceUnavailable : Exception("Cycling Power service unavailable")
