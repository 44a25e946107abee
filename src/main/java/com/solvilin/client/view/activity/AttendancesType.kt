/*
 * Maps the two attendance kinds to their camel-case string values.
 */
package com.solvilin.client.view.activity

enum class AttendancesType(val value: String) {
    Session("session"),
    GeneralCheckIn("generalCheckIn");
}
