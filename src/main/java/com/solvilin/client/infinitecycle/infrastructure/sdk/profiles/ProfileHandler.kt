package com.solvilin.client.infinitecycle.infrastructure.sdk.profiles

/**
 * Sets up one profile's service on a connected device once its services are discovered.
 */
interface ProfileHandler {

    /**
     * Starts the setup; true means it is pending and [onConfigured] runs once it is done, false
     * that there was nothing to wait for.
     */
    fun configure(onConfigured: () -> Unit): Boolean

    /**
     * Forgets a pending setup after a disconnect, so the next discovery configures again.
     */
    fun reset()
}
