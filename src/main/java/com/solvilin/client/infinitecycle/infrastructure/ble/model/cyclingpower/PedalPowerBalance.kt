package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** The percentage reported alongside a [PedalPowerBalanceReference]. */
data class PedalPowerBalance(
    val percentage: Double,
    val reference: PedalPowerBalanceReference,
)
