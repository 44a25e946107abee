/*
 * Decodes a cycling power feature payload into named flags and two enum settings. Raw bytes are
 * wrapped in a parser, and each constructor argument then takes the next value from that parser in
 * order.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

import com.solvilin.client.infinitecycle.infrastructure.ble.parsing.BleBufferedParser

data class CyclingPowerFeature(
    val pedalPowerBalanceSupported: Boolean,
    val accumulatedTorqueSupported: Boolean,
    val wheelRevolutionDataSupported: Boolean,
    val crankRevolutionDataSupported: Boolean,
    val extremeMagnitudesSupported: Boolean,
    val extremeAnglesSupported: Boolean,
    val topandBottomDeadSpotAnglesSupported: Boolean,
    val accumulatedEnergySupported: Boolean,
    val offsetCompensationIndicatorSupported: Boolean,
    val offsetCompensationSupported: Boolean,
    val cyclingPowerMeasurementCharacteristicContentMaskingSupported: Boolean,
    val multipleSensorLocationsSupported: Boolean,
    val crankLengthAdjustmentSupported: Boolean,
    val chainLengthAdjustmentSupported: Boolean,
    val chainWeightAdjustmentSupported: Boolean,
    val spanLengthAdjustmentSupported: Boolean,
    val sensorMeasurementContext: SensorMeasurementContext,
    val instantaneousMeasurementDirectionSupported: Boolean,
    val factoryCalibrationDateSupported: Boolean,
    val enhancedOffsetCompensationProcedureSupported: Boolean,
    val distributedSystemSupport: DistributedSystemSupport,
) {
    /**
     * The parser wraps the payload and is created fresh here, so decoding always starts at the
     * beginning of the payload.
     */
    constructor(payload: ByteArray) : this(BleBufferedParser(payload))

    /**
     * Kotlin evaluates arguments left to right, so each read consumes the next value in parameter
     * order; reordering parameters or reads would misassign fields. An enum index outside its
     * values, such as 3 for DistributedSystemSupport's three entries, throws
     * ArrayIndexOutOfBoundsException.
     */
    constructor(parser: BleBufferedParser) : this(
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        SensorMeasurementContext.values()[parser.uint(1)],
        parser.boolean(),
        parser.boolean(),
        parser.boolean(),
        DistributedSystemSupport.values()[parser.uint(2)],
    )
}
