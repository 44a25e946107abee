/*
 * Keeps a bit position over a BlePayloadParser so that consecutive reads walk through a payload.
 * Each typed read passes the current position to BlePayloadParser and then advances by the bits it
 * consumed. The navigation methods set or move the position and return this for chaining. The
 * array and Remaining variants repeat a single read.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.parsing

/**
 * Stateful wrapper on top of [BlePayloadParser] to simulate the pointer inside of the underlying
 * payload and allow for leaving it on the place where the last arguments left it each time.
 *
 * The position is expressed in bits.
 *
 * @param payload byte array of the underlying payload.
 *
 * @see BlePayloadParser
 */
class BleBufferedParser (
	payload: ByteArray
) {
	private val parser = BlePayloadParser(payload)

	/**
	 * Bit offset of the next read; byte n starts at bit n * 8.
	 */
	private var position = 0

	fun reset() =
		apply {
			position = 0
		}

	fun skipBits(bits: Int) =
		apply {
			position += bits
		}

	/**
	 * Rounds down to the current byte boundary before moving, so position 13 with one byte skipped
	 * becomes (1 + 1) * 8 = 16.
	 */
	fun skipBytes(bytes: Int) =
		apply {
			position = (position / 8 + bytes) * 8
		}

	fun skipByte() =
		skipBytes(1)

	fun goToBit(bitNumber: Int) =
		apply {
			position = bitNumber
		}

	fun goToByte(byteNumber: Int) =
		apply {
			position = byteNumber * 8
		}

	/**
	 * The position advances only after the underlying read returns, so a read that throws leaves
	 * the position where it was.
	 */
	fun boolean() =
		parser
			.boolean(position)
			.also {
				skipBits(1)
			}

	fun uint8() =
		parser
			.uint8(position)
			.also {
				skipBits(8)
			}

	fun sint8() =
		parser
			.sint8(position)
			.also {
				skipBits(8)
			}

	fun uint16() =
		parser
			.uint16(position)
			.also {
				skipBits(16)
			}

	fun sint16() =
		parser
			.sint16(position)
			.also {
				skipBits(16)
			}

	fun uint32() =
		parser
			.uint32(position)
			.also {
				skipBits(32)
			}

	fun sint32() =
		parser
			.sint32(position)
			.also {
				skipBits(32)
			}

	fun uint(size: Int) =
		parser
			.uint(position, size)
			.also {
				skipBits(size)
			}

	fun sint(size: Int) =
		parser
			.sint(position, size)
			.also {
				skipBits(size)
			}

	fun ulong(size: Int) =
		parser
			.ulong(position, size)
			.also {
				skipBits(size)
			}

	fun slong(size: Int) =
		parser
			.slong(position, size)
			.also {
				skipBits(size)
			}

	/**
	 * Reads count values one after another, advancing the position after each one; a count of zero
	 * yields an empty array.
	 */
	fun uint8Array(count: Int) =
		IntArray(count) {
			uint8()
		}

	fun sint8Array(count: Int) =
		IntArray(count) {
			sint8()
		}

	fun uint16Array(count: Int) =
		IntArray(count) {
			uint16()
		}

	fun sint16Array(count: Int) =
		IntArray(count) {
			sint16()
		}

	/**
	 * uint32 yields Long, hence LongArray here.
	 */
	fun uint32Array(count: Int) =
		LongArray(count) {
			uint32()
		}

	fun sint32Array(count: Int) =
		IntArray(count) {
			sint32()
		}

	fun uintArray(size: Int, count: Int) =
		IntArray(count) {
			uint(size)
		}

	fun sintArray(size: Int, count: Int) =
		IntArray(count) {
			sint(size)
		}

	fun ulongArray(size: Int, count: Int) =
		LongArray(count) {
			ulong(size)
		}

	fun slongArray(size: Int, count: Int) =
		LongArray(count) {
			slong(size)
		}

	/**
	 * Reads values until the next one no longer fits in the payload. A trailing value too short to
	 * complete is dropped, and the position stays just before it.
	 */
	fun uint8Remaining() =
		collectRemaining {
			uint8()
		}.toIntArray()

	fun sint8Remaining() =
		collectRemaining {
			sint8()
		}.toIntArray()

	fun uint16Remaining() =
		collectRemaining {
			uint16()
		}.toIntArray()

	fun sint16Remaining() =
		collectRemaining {
			sint16()
		}.toIntArray()

	fun uint32Remaining() =
		collectRemaining {
			uint32()
		}.toLongArray()

	fun sint32Remaining() =
		collectRemaining {
			sint32()
		}.toIntArray()

	fun uintRemaining(size: Int) =
		collectRemaining {
			uint(size)
		}.toIntArray()

	fun sintRemaining(size: Int) =
		collectRemaining {
			sint(size)
		}.toIntArray()

	fun ulongRemaining(size: Int) =
		collectRemaining {
			ulong(size)
		}.toLongArray()

	fun slongRemaining(size: Int) =
		collectRemaining {
			slong(size)
		}.toLongArray()

	// Reads values until the end of the payload is reached
	private fun <T> collectRemaining(
		getNext: () -> T
	): List<T> {
		// The loop ends only when getNext throws IndexOutOfBoundsException, which an out-of-range
		// byte access raises. Any other exception propagates, and an exhausted payload gives an
		// empty list.
		val list = ArrayList<T>()
		try {
			while (true) {
				list.add(
					getNext()
				)
			}
		} catch (
			e: IndexOutOfBoundsException
		) {
		}
		return list
	}
}
