package com.solvilin.client.infinitecycle.util.extensions

/**
 * The bytes as space-separated hex pairs, e.g. "16 48 00".
 */
fun ByteArray.toHexString(): String = joinToString(" ") { "%02X".format(it) }
