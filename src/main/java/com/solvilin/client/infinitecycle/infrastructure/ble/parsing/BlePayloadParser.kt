/*
 * Reads booleans and integers of any bit width at any bit position of a byte array. Values are
 * filled from the least significant bits of the first byte upward. The bit-position methods split
 * the position into a byte and a bit offset. The byte-offset methods check the width and call
 * rawUlong, and the signed ones then sign-extend the raw value.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.parsing

/**
 * Common SIG types parsing.
 *
 * @param value byte array to perform the parsing on.
 */
class BlePayloadParser (
	val value: ByteArray
) {
	/**
	 * Bit 0 is the least significant bit of byte 0.
	 */
	fun boolean(bitNumber: Int) =
		value[bitNumber / 8]
			.toInt()
			.ushr(bitNumber % 8) and 1 != 0

	fun uint8(bitNumber: Int) =
		uint(bitNumber, 8)

	fun sint8(bitNumber: Int) =
		sint(bitNumber, 8)

	fun uint16(bitNumber: Int) =
		uint(bitNumber, 16)

	fun sint16(bitNumber: Int) =
		sint(bitNumber, 16)

	/**
	 * Returns Long because 32 unsigned bits can exceed the Int range.
	 */
	fun uint32(bitNumber: Int) =
		ulong(bitNumber , 32)

	fun sint32(bitNumber: Int) =
		sint(bitNumber, 32)

	fun uint(bitNumber: Int, size: Int) =
		uint(
			byteNumber = bitNumber / 8,
			bitOffset = bitNumber % 8,
			size = size
		)

	fun sint(bitNumber: Int, size: Int) =
		sint(
			byteNumber = bitNumber / 8,
			bitOffset = bitNumber % 8,
			size = size
		)

	fun ulong(bitNumber: Int, size: Int) =
		ulong(
			byteNumber = bitNumber / 8,
			bitOffset = bitNumber % 8,
			size = size
		)

	fun slong(bitNumber: Int, size: Int) =
		slong(
			byteNumber = bitNumber / 8,
			bitOffset = bitNumber % 8,
			size = size
		)

	fun uint(byteNumber: Int, bitOffset: Int, size: Int): Int {
		// Caps the width at 31 so the unsigned result stays non-negative in an Int; ulong caps at
		// 63 for Long for the same reason.
		checkSize(size = size, maxSize = 31)

		return rawUlong(
			byteNumber = byteNumber,
			bitOffset = bitOffset,
			intSize = size
		).toInt()
	}

	fun sint(byteNumber: Int, bitOffset: Int, size: Int): Int {
		checkSize(size = size, maxSize = 32)

		return extendSign(
			value = rawUlong(
				byteNumber = byteNumber,
				bitOffset = bitOffset,
				intSize = size
			),
			size = size
		).toInt()
	}

	fun ulong(byteNumber: Int, bitOffset: Int, size: Int): Long {
		checkSize(size = size, maxSize = 63)

		return rawUlong(
			byteNumber = byteNumber,
			bitOffset = bitOffset,
			intSize = size
		)
	}

	fun slong(byteNumber: Int, bitOffset: Int, size: Int): Long {
		checkSize(size = size, maxSize = 64)

		return extendSign(
			value = rawUlong(
				byteNumber = byteNumber,
				bitOffset = bitOffset,
				intSize = size
			),
			size = size
		)
	}

	private fun checkSize(size: Int, maxSize: Int) {
		if (size !in 0..maxSize) {
			throw BleIntegerSizeNotSupported(
				maximumSize = maxSize,
				providedSize = size
			)
		}
	}

	/**
	 * Example: bytes B4 01, starting at bit 4 with a width of 8. The high nibble of byte 0 gives
	 * 0xB. The low nibble of byte 1 gives 1, shifted left by 4. The result is 0x1B. A width of 0
	 * skips the loop and returns 0.
	 */
	private fun rawUlong(byteNumber: Int, bitOffset: Int, intSize: Int): Long {
		var currentByteNumber = byteNumber
		var currentBitOffset = bitOffset
		var value = 0L
		var shift = 0
		var partialSize = intSize.coerceAtMost(Byte.SIZE_BITS - currentBitOffset)

		while (partialSize > 0) {
			value += partialLong(
				value = this.value[currentByteNumber],
				bitOffset = currentBitOffset,
				size = partialSize
			) shl shift
			shift += partialSize
			// After the first, possibly partial, byte, each step takes up to a whole byte from bit
			// offset 0.
			partialSize = (intSize - shift).coerceAtMost(Byte.SIZE_BITS)
			currentByteNumber += 1
			currentBitOffset = 0
		}

		return value
	}

	/**
	 * Moves the top bit of the value to bit 63, then shifts back arithmetically. For example, 0xFF
	 * with a size of 8 becomes -1.
	 */
	private fun extendSign(value: Long, size: Int): Long {
		val shift = Long.SIZE_BITS - size

		return (value shl shift) shr shift
	}

	/**
	 * toUByte keeps a negative byte from being sign-extended before the mask is applied.
	 */
	private fun partialLong(value: Byte, bitOffset: Int, size: Int) =
		(value
			.toUByte()
			.toLong() ushr bitOffset) and ((1L shl size) - 1)
}
