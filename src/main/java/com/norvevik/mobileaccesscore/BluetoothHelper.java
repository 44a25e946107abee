/*
 * Passes Bluetooth state and permission questions on to DeviceStatusProvider and keeps the
 * activity that was set last.
 */
package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.content.Context;

/**
 * Bluetooth's state and permission, from the device status, and the screen that asks for the
 * permission.
 */
class BluetoothHelper {
    private final DeviceStatusProvider deviceStatus;
    private Activity activity;

    BluetoothHelper(DeviceStatusProvider deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
        // A non-null activity without the permission triggers the request at once; a null activity
        // only clears the stored one.
        if (activity != null && !deviceStatus.hasBluetoothPermission(activity)) {
            deviceStatus.requestBluetoothPermission(activity);
        }
    }

    boolean isBluetoothOn() {
        return deviceStatus.isBluetoothEnabled();
    }

    boolean hasBluetoothPermissions(Context context) {
        return deviceStatus.hasBluetoothPermission(context);
    }

    String getBluetoothPermissionSetting(Context context) {
        return deviceStatus.getBluetoothPermissionSetting(context);
    }
}
