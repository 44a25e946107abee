/*
 * Pairs each training type constant with a fixed string value.
 */
package com.solvilin.client.data.response

enum class TrainingType(val value: String) {
    WarmsUp("Warm-ups"),
    Recovery("Recovery");
}
