/*
 * Names the states in which a device's measurements cannot be shown.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.video

enum class VideoClassDeviceError {
    DEVICE_DISCONNECTED,
    SERVICE_UNAVAILABLE,
    MEASUREMENT_UNAVAILABLE
}
