package com.solvilin.client.view.activity

/// PRIVATE SESSION ERROR TYPES
enum class PrivateSessionError {
    /**
     * Kinds of failure a private session booking can report.
     */
    Policy,
    ValidCredits,
    CheckOut
}
