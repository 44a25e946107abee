/*
 * An ActivityResultContract around the system Bluetooth-enable request. It takes no input,
 * launches ACTION_REQUEST_ENABLE, and maps RESULT_OK to true and any other code, such as a
 * dismissal, to false.
 */
package com.solvilin.client.infinitecycle.util.activitycontracts

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks the user to turn Bluetooth on; the result is whether they did.
 */
class EnableBluetooth : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit) = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
