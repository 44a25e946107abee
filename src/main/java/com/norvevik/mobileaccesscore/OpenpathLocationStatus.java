/*
 * Holds location state: whether location services are on, whether foreground, background and
 * precise location are available, and the permission setting as text. A static helper turns these
 * fields into a JSON object whose keys are the field names.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathLocationStatus {
    public boolean isLocationOn;
    public boolean hasLocationPermissions;
    public boolean hasBackgroundLocationPermissions;
    public boolean isPreciseLocationOn;
    public String locationPermissionSetting;

    /**
     * Package-private, so only code in this package can create a status.
     */
    OpenpathLocationStatus(
        boolean curIsLocationOn,
        boolean curHasLocationPermissions,
        boolean curHasBackgroundLocationPermissions,
        boolean curIsPreciseLocationOn,
        String curLocationPermissionSetting
    ) {
        isLocationOn = curIsLocationOn;
        hasLocationPermissions = curHasLocationPermissions;
        hasBackgroundLocationPermissions = curHasBackgroundLocationPermissions;
        isPreciseLocationOn = curIsPreciseLocationOn;
        locationPermissionSetting = curLocationPermissionSetting;
    }

    /**
     * A null locationPermissionSetting leaves its key out of the JSON. A null argument is caught
     * and logged, and the method returns null.
     */
    public static JSONObject toJson(OpenpathLocationStatus locationStatus) {
        try {
            JSONObject output = new JSONObject();
            output.put("isLocationOn", locationStatus.isLocationOn);
            output.put("hasLocationPermissions", locationStatus.hasLocationPermissions);
            output.put("hasBackgroundLocationPermissions", locationStatus.hasBackgroundLocationPermissions);
            output.put("isPreciseLocationOn", locationStatus.isPreciseLocationOn);
            output.put("locationPermissionSetting", locationStatus.locationPermissionSetting);
            return output;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert locationStatus object", e);
        }

        return null;
    }
}
