package com.solvilin.client.infinitecycle.infrastructure.ble.parsing

import kotlin.math.pow

/**
 * A SIG scalar as the specification defines it: value * multiplier * 10^decimalExponent *
 * 2^binaryExponent, e.g. a raw 101 with binary exponent -1 gives 50.5.
 */
fun toScalar(value: Int, multiplier: Int, decimalExponent: Int, binaryExponent: Int): Double =
    value * multiplier * 10.0.pow(decimalExponent) * 2.0.pow(binaryExponent)
