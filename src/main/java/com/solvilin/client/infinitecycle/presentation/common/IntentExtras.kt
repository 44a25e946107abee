/*
 * Typed put and get extension pairs for the extras the bike-sensor screens pass each other. The
 * keys stay private, so reads and writes always agree on name and encoding. Each put returns the
 * same Intent, so calls can be chained.
 */
package com.solvilin.client.infinitecycle.presentation.common

import android.bluetooth.BluetoothDevice
import android.content.Intent

import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile

/**
 * The extras the bike-sensor screens pass each other.
 */
private const val EXTRA_DEVICE_PROFILE = "deviceProfile"
private const val EXTRA_BLUETOOTH_DEVICE = "bluetoothDevice"
private const val EXTRA_VIDEO_URL = "videoUrl"
private const val EXTRA_CONNECTION_STATUS = "connectionStatus"

fun Intent.putDeviceProfile(profile: DeviceProfile): Intent = putExtra(EXTRA_DEVICE_PROFILE, profile.name)

/**
 * The profile travels as its enum constant name. A missing extra gives null, but a name that
 * matches no constant makes valueOf throw IllegalArgumentException.
 */
fun Intent.getDeviceProfile(): DeviceProfile? =
    getStringExtra(EXTRA_DEVICE_PROFILE)?.let { DeviceProfile.valueOf(it) }

fun Intent.putBluetoothDevice(device: BluetoothDevice): Intent = putExtra(EXTRA_BLUETOOTH_DEVICE, device)

@Suppress("DEPRECATION")
fun Intent.getBluetoothDevice(): BluetoothDevice? = getParcelableExtra(EXTRA_BLUETOOTH_DEVICE)

fun Intent.putVideoUrl(url: String?): Intent = putExtra(EXTRA_VIDEO_URL, url)

/**
 * Null when the screen was opened without a video.
 */
fun Intent.getVideoUrl() = getStringExtra(EXTRA_VIDEO_URL)

/**
 * Whether the sensor was left connected, for the screen that opened the bike-sensor screen.
 */
fun Intent.putConnectionStatus(connected: Boolean): Intent = putExtra(EXTRA_CONNECTION_STATUS, connected)
