/*
 * Two attendance recognition kinds, each with a value equal to its name.
 */
package com.solvilin.client.challenges.data.network

enum class ChAttendanceRecognition(val value: String) {
    Corporate("Corporate"),
    Location("Location")
}
