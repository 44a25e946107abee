/*
 * Heart rate field width; order maps flag bit 0 to UINT8, 1 to UINT16.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate

enum class HeartRateValueFormat {
  UINT8,
  UINT16;
}
