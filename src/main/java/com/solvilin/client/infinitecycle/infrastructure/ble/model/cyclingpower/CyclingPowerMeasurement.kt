/*
 * Decodes a cycling power measurement payload into an immutable value with a required
 * instantaneous power and optional fields. A byte array is wrapped in a BleBufferedParser, a Flags
 * instance is read from the start of that parser, and the private constructor then reads each
 * optional field only when its flag is set. All reads share one parser cursor, so fields must be
 * read in exactly the order the payload lays them out.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

import com.solvilin.client.infinitecycle.infrastructure.ble.parsing.BleBufferedParser
import com.solvilin.client.infinitecycle.infrastructure.ble.parsing.toScalar

/**
 * Optional fields are null when their flag was clear, and offsetCompensationIndicator is copied
 * straight from the flags.
 */
data class CyclingPowerMeasurement constructor(

    val instantaneousPowerWatts: Int,

    // optionals
    val pedalPowerBalance: PedalPowerBalance?,

    val accumulatedTorque: AccumulatedTorque?,

    val wheelRevolutionData: RevolutionData?,

    val crankRevolutionData: RevolutionData?,

    val extremeForceMagnitudes: ExtremeForceMagnitudes?,

    val extremeTorqueMagnitudes: ExtremeTorqueMagnitudes?,

    val extremeAngles: ExtremeAngles?,

    val topDeadSpotAngleDegrees: Int?,

    val bottomDeadSpotAngleDegrees: Int?,

    val accumulatedEnergyJoules: Double?,

    val offsetCompensationIndicator: Boolean
) {

    constructor(payload: ByteArray) : this(BleBufferedParser(payload))

    /**
     * Flags(parser) is evaluated before delegating, so the flag reads consume the start of the
     * parser before any field is read.
     */
    constructor(parser: BleBufferedParser) : this(parser, Flags(parser))

    /**
     * Kotlin evaluates these arguments left to right, so their order is the read order, and moving
     * one would shift every later field. Whatever position the flag reads left, goToByte(2) puts
     * the cursor at byte offset 2 for the power value. Example: with only the crank flag set, the
     * parser reads a signed 16-bit power, then a 16-bit revolution count and a 16-bit time.
     */
    private constructor(parser: BleBufferedParser, flags: Flags) : this(

        parser.goToByte(2)
            .sint16(),

        if (flags.pedalPowerBalancePresent) {

            PedalPowerBalance(
                toScalar(parser.uint8(), 1, 0, -1),
                flags.pedalPowerBalanceReference
            )
        } else null,

        if (flags.accumulatedTorquePresent) {

            AccumulatedTorque(
                toScalar(parser.uint16(), 1, 0, -5),
                flags.accumulatedTorqueSource
            )
        } else null,

        if (flags.wheelRevolutionDataPresent) {

            // Wheel revolutions are read as 32 bits, while the crank count below uses 16 bits.
            RevolutionData(
                parser.uint32(),                      // total revolutions
                toScalar(parser.uint16(), 1, 0, -11)  // time of last revolution
            )
        } else null,

        if (flags.crankRevolutionDataPresent) {

            RevolutionData(
                parser.uint16(),                      // total revolutions
                toScalar(parser.uint16(), 1, 0, -10)  // time of last revolution
            )
        } else null,

        if (flags.extremeForceMagnitudesPresent) {

            ExtremeForceMagnitudes(
                parser.sint16(), // maximum
                parser.sint16() // minimum
            )
        } else null,

        if (flags.extremeTorqueMagnitudesPresent) {

            ExtremeTorqueMagnitudes(
                toScalar(parser.sint16(), 1, 0, -5), // maximum
                toScalar(parser.sint16(), 1, 0, -5) // minimum
            )
        } else null,


        if (flags.extremeAnglesPresent) {

            // Two 12-bit reads, so the pair spans 24 bits.
            ExtremeAngles(
                parser.uint(12), // maximum
                parser.uint(12) // minimum
            )
        } else null,

        if (flags.topDeadSpotAnglePresent) {

            parser.uint16()

        } else null,

        if (flags.bottomDeadSpotAnglePresent) {

            parser.uint16()

        } else null,

        if (flags.accumulatedEnergyPresent) {

            // Energy passes 3 and 0 as the last two toScalar arguments, unlike the other scaled
            // fields.
            toScalar(parser.uint16(), 1, 3, 0)

        } else null,

        flags.offsetCompensationIndicator

    )

    private data class Flags(
        val pedalPowerBalancePresent: Boolean,
        val pedalPowerBalanceReference: PedalPowerBalanceReference,
        val accumulatedTorquePresent: Boolean,
        val accumulatedTorqueSource: TorqueSource,
        val wheelRevolutionDataPresent: Boolean,
        val crankRevolutionDataPresent: Boolean,
        val extremeForceMagnitudesPresent: Boolean,
        val extremeTorqueMagnitudesPresent: Boolean,
        val extremeAnglesPresent: Boolean,
        val topDeadSpotAnglePresent: Boolean,
        val bottomDeadSpotAnglePresent: Boolean,
        val accumulatedEnergyPresent: Boolean,
        val offsetCompensationIndicator: Boolean
    ) {

        // Flags are read one after another, and the two single-bit uint(1) values index the enums,
        // so 0 picks the first constant and 1 the second.
        constructor(parser: BleBufferedParser) : this(
            parser.boolean(),
            PedalPowerBalanceReference.values()[parser.uint(1)],
            parser.boolean(),
            TorqueSource.values()[parser.uint(1)],
            parser.boolean(),
            parser.boolean(),
            parser.boolean(),
            parser.boolean(),
            parser.boolean(),
            parser.boolean(),
            parser.boolean(),
            parser.boolean(),
            parser.boolean()
        )
    }

}
