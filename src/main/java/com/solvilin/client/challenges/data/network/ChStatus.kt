/*
 * Three statuses whose value strings are the constant names in lowercase.
 */
package com.solvilin.client.challenges.data.network

enum class ChStatus(val value: String) {
    Pending("pending"),
    Active("active"),
    Attended("attended")
}
