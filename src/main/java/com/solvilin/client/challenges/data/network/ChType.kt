/*
 * Two kinds, Fixed and Rolling, each with a value equal to its name.
 */
package com.solvilin.client.challenges.data.network

enum class ChType(val value: String) {
    Fixed("Fixed"),
    Rolling("Rolling")
}
