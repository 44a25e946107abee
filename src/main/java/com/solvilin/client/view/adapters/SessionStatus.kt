/*
 * The values are lowercase strings matched against a session's status, so comparisons use value
 * rather than the constant's name.
 */
package com.solvilin.client.view.adapters

/**
 * A session's own status, lowercase as the lists compare it.
 */
enum class SessionStatus(val value: String) {
    Open("open"),
    Waitlist("waitlist"),
    Full("full"),
    Closed("closed"),
    Cancelled("cancelled"),
    Complete("complete")
}
