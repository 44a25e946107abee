/*
 * Thrown when a requested integer width falls outside the supported bit range.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.parsing

class BleIntegerSizeNotSupported (
	minimumSize: Int = 0,
	maximumSize: Int,
	providedSize: Int
): BleParsingException(
	"Integer size ${providedSize} not supported. Supported sizes: [${minimumSize}, ${maximumSize}]"
)
