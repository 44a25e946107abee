package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** What reference the pedal power balance percentage is measured against. */
enum class PedalPowerBalanceReference { UNKNOWN, LEFT }
