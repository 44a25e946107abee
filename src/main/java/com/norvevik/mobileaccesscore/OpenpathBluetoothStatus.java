/*
 * Holds Bluetooth state: whether the radio is on or restarting, whether permissions are granted,
 * and the permission setting as text. A static helper turns these four fields into a JSON object
 * whose keys are the field names.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathBluetoothStatus {
    public boolean isBluetoothOn;
    public boolean isBluetoothRestarting;
    public boolean hasBluetoothPermissions;
    public String bluetoothPermissionSetting;

    public OpenpathBluetoothStatus(
        boolean isBluetoothOn,
        boolean isBluetoothRestarting,
        boolean hasBluetoothPermissions,
        String bluetoothPermissionSetting
    ) {
        this.isBluetoothOn = isBluetoothOn;
        this.isBluetoothRestarting = isBluetoothRestarting;
        this.hasBluetoothPermissions = hasBluetoothPermissions;
        this.bluetoothPermissionSetting = bluetoothPermissionSetting;
    }

    /**
     * org.json drops a key whose value is null, so a null bluetoothPermissionSetting leaves that
     * key out. A null argument is logged and yields null.
     */
    public static JSONObject toJson(OpenpathBluetoothStatus bluetoothStatus) {
        try {
            JSONObject output = new JSONObject();
            output.put("isBluetoothOn", bluetoothStatus.isBluetoothOn);
            output.put("isBluetoothRestarting", bluetoothStatus.isBluetoothRestarting);
            output.put("hasBluetoothPermissions", bluetoothStatus.hasBluetoothPermissions);
            output.put("bluetoothPermissionSetting", bluetoothStatus.bluetoothPermissionSetting);
            return output;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert bluetoothStatus object", e);
        }

        return null;
    }
}
