/*
 * Decodes a heart rate measurement payload into its fields. The public constructors wrap the bytes
 * in a BleBufferedParser and read the flag bits through Flags. The private constructor then reads
 * the heart rate, the optional energy value and the optional RR intervals from that same parser,
 * in that order, so each read starts where the previous one stopped.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate

import com.solvilin.client.infinitecycle.infrastructure.ble.parsing.BleBufferedParser

data class HeartRateMeasurement(
    val sensorContactDetected: Boolean,
    val sensorContactSupported: Boolean,
    val heartRateBpm: Int,
    val energyExpendedJoules: Int?,
    val rrIntervalsSecs: DoubleArray?
) {
  constructor (
    payload: ByteArray
  ): this(BleBufferedParser(payload))

  constructor (
    parser: BleBufferedParser
  ): this(parser, Flags(parser))

  /**
   * Example: bytes 10 48 00 04 set only the RR flag. The heart rate is then 0x48 = 72 bpm, there
   * is no energy value, and the one RR interval is 0x0400 / 1024 = 1.0 s.
   */
  private constructor (
    parser: BleBufferedParser,
    flags: Flags
  ): this(
    sensorContactDetected = flags.sensorContactDetected,
    sensorContactSupported = flags.sensorContactSupported,
    // The heart rate value always starts right after the flags byte
    heartRateBpm = parser
      .goToByte(1)
      .let {
        when (flags.heartRateValueFormat) {
          HeartRateValueFormat.UINT8 -> it.uint8()
          HeartRateValueFormat.UINT16 -> it.uint16()
        }
      },
    energyExpendedJoules = if (flags.energyExpendedPresent) {
        // Present only when its flag is set. It is read directly after the heart rate because the
        // parser is left at that point.
        parser.uint16()
      } else {
        null
      },
    // RR intervals are transmitted in units of 1/1024 s
    rrIntervalsSecs = if (flags.rrIntervalsPresent) {
        parser.uint16Remaining().map { value ->
          value.toDouble() / 1024
        }.toDoubleArray()
      } else {
        null
      }
  )

  private data class Flags(
    val heartRateValueFormat: HeartRateValueFormat,
    val sensorContactDetected: Boolean,
    val sensorContactSupported: Boolean,
    val energyExpendedPresent: Boolean,
    val rrIntervalsPresent: Boolean
  ) {
    // Reads five consecutive bits from the parser's current position, so the parser must still be
    // at bit 0. Bit 0 indexes the value format and bits 1 to 4 give the four booleans.
    constructor (
      parser: BleBufferedParser
    ): this(
      heartRateValueFormat = HeartRateValueFormat.values()[parser.uint(size = 1)],
      sensorContactDetected = parser.boolean(),
      sensorContactSupported = parser.boolean(),
      energyExpendedPresent = parser.boolean(),
      rrIntervalsPresent = parser.boolean()
    )
  }
}
