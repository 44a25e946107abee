package com.solvilin.client.infinitecycle.infrastructure.ble.parsing

/**
 * A payload that can't be read as the SIG type asked for; a parser's throw becomes a ParseError
 * result.
 */
open class BleParsingException(message: String) : Exception(message)
