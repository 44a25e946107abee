/*
 * Spot states, each carrying a display string; Unavailable's string is "UnAvailable".
 */
package com.solvilin.client.view.activity

enum class SpotStatus(private val value: String) {
    Available("Available"),
    Enrolled("Enrolled"),
    Orange("Orange"),
    Unavailable("UnAvailable");

    fun getValue(): String {
        return value
    }
}
