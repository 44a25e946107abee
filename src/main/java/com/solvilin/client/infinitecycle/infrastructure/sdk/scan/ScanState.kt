/*
 * The two values held by ScanManager's stateLiveData, which starts as IDLE.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.scan

/**
 * Whether a BLE scan is running.
 */
enum class ScanState {
    IDLE,
    SCANNING,
}
