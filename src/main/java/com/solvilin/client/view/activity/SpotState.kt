/*
 * With no extra, screens read ordinal 0, which is SelectSpot.
 */
package com.solvilin.client.view.activity

/**
 * Whether the spot screen picks a spot for a new booking or changes a booked one; sent as the
 * ordinal in "SessionSpotState" (0 when absent).
 */
enum class SpotState {
    SelectSpot,
    EditSpot
}
