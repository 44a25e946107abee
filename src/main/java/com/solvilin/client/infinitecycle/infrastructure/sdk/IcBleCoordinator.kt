/*
 * Keeps one Slot per profile. Each slot owns at most one IndividualDeviceManager and a LiveData
 * that holds either the profile's no-device value or a DevicePresent snapshot. Connecting a slot
 * tears down the old manager, builds a new one with the profile's handler on its gattHub, and
 * points publishData at a closure over that handler's latest state. Every change reported by the
 * manager or the handler calls publish, which rebuilds the whole snapshot and posts it. The
 * constructor connects the stored devices, so each LiveData has a value before any observer
 * attaches.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk

import android.bluetooth.BluetoothDevice
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceData
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.infrastructure.sdk.profiles.CyclingPowerProfileHandler
import com.solvilin.client.infinitecycle.infrastructure.sdk.profiles.HeartRateProfileHandler
import com.solvilin.client.infinitecycle.infrastructure.sdk.store.IcBleDeviceStore

/**
 * Holds the one cycling power and the one heart rate device the user picked (kept in the device
 * store, and connected again when the app starts), keeps each connected and publishes its state
 * and readings as [DeviceData].
 */
class IcBleCoordinator(
    private val context: Context,
    private val deviceStore: IcBleDeviceStore
) {
    /**
     * Both slots must be declared before init, which uses them; properties initialise in
     * declaration order.
     */
    private val cyclingPower = Slot(DeviceProfile.CYCLING_POWER)
    private val heartRate = Slot(DeviceProfile.HEART_RATE)

    init {
        cyclingPower.connect(deviceStore.cyclingPowerDevice)
        heartRate.connect(deviceStore.heartRateDevice)
    }

    /**
     * The LiveData instance stays the same for the coordinator's whole life; replacing the device
     * changes only its value, so observers stay attached.
     */
    internal fun getLiveData(profile: DeviceProfile): LiveData<DeviceData<*>> = slot(profile).liveData

    /**
     * Replaces the profile's device (null removes it): the old one is disconnected, the new one
     * saved and connected.
     */
    fun setDevice(profile: DeviceProfile, device: BluetoothDevice?) {
        // The store is written before connecting, so the choice is saved even if the connection
        // never succeeds.
        when (profile) {
            DeviceProfile.CYCLING_POWER -> deviceStore.cyclingPowerDevice = device
            DeviceProfile.HEART_RATE -> deviceStore.heartRateDevice = device
        }
        slot(profile).connect(device)
    }

    fun reconnect(profile: DeviceProfile) {
        // Does nothing when the slot has no device; the same holds for disconnect.
        slot(profile).manager?.reconnect()
    }

    fun disconnect(profile: DeviceProfile) {
        slot(profile).manager?.disconnect()
    }

    private fun slot(profile: DeviceProfile) = when (profile) {
        DeviceProfile.CYCLING_POWER -> cyclingPower
        DeviceProfile.HEART_RATE -> heartRate
    }

    /**
     * publishData's closure captures a manager and its handler together, so every snapshot pairs
     * them.
     */
    private inner class Slot(private val profile: DeviceProfile) {
        /**
         * Starts with the no-device value, so observers never see null.
         */
        val liveData = MutableLiveData<DeviceData<*>>(noDevice())
        var manager: IndividualDeviceManager? = null
        private var publishData: () -> DeviceData<*> = ::noDevice

        fun connect(device: BluetoothDevice?) {
            // The old manager is disconnected and closed first, so even choosing the same device
            // again starts with a fresh manager.
            manager?.run {
                disconnect()
                close()
            }
            manager = null
            // Reset before the null check, so a null device publishes the no-device value.
            publishData = ::noDevice
            if (device != null) {
                // Changes in the manager's own state, such as its connection state, publish again
                // through this lambda.
                val manager = IndividualDeviceManager(context, device) { publish() }
                this.manager = manager
                when (profile) {
                    DeviceProfile.CYCLING_POWER -> {
                        // publishData is set before attachProfileHandler, so any publish from then
                        // on reports this handler's state.
                        val handler = CyclingPowerProfileHandler(manager.gattHub, ::publish)
                        publishData = { present(manager, handler.serviceAvailable, handler.data) }
                        manager.attachProfileHandler(handler)
                    }
                    DeviceProfile.HEART_RATE -> {
                        val handler = HeartRateProfileHandler(manager.gattHub, ::publish)
                        publishData = { present(manager, handler.serviceAvailable, handler.data) }
                        manager.attachProfileHandler(handler)
                    }
                }
            }
            // Always publishes once, so the LiveData shows the new slot even if no event follows.
            publish()
        }

        /**
         * connectionState is read at call time, so each publish captures the manager's current
         * state.
         */
        private fun <T> present(manager: IndividualDeviceManager, serviceAvailable: Boolean?, data: T) =
            DeviceData.DevicePresent(profile, manager.device, manager.connectionState, serviceAvailable, data)

        private fun noDevice(): DeviceData<*> = when (profile) {
            DeviceProfile.CYCLING_POWER -> DeviceData.NO_CYCLING_POWER_DEVICE
            DeviceProfile.HEART_RATE -> DeviceData.NO_HEART_RATE_DEVICE
        }

        // GATT events arrive on a Binder thread, so the value is posted to the main thread.
        private fun publish() {
            // postValue keeps only the latest pending value, so quick events may merge into one
            // update.
            liveData.postValue(publishData())
        }
    }
}
