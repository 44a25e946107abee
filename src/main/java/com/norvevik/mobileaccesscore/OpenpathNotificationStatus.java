/*
 * Holds whether notifications are on and paused, plus the permission setting, and converts them
 * into a JSONObject whose three keys match the field names.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathNotificationStatus {
    public boolean isNotificationOn;
    public boolean isNotificationPaused;
    public String notificationPermissionSetting;

    OpenpathNotificationStatus(boolean isNotificationOn, boolean isNotificationPaused, String notificationPermissionSetting) {
        this.isNotificationOn = isNotificationOn;
        this.isNotificationPaused = isNotificationPaused;
        this.notificationPermissionSetting = notificationPermissionSetting;
    }

    /**
     * Returns null after logging the error if building the object throws, which includes the case
     * of a null argument.
     */
    public static JSONObject toJson(OpenpathNotificationStatus notificationStatus) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("isNotificationOn", notificationStatus.isNotificationOn);
            jsonObj.put("isNotificationPaused", notificationStatus.isNotificationPaused);
            jsonObj.put("notificationPermissionSetting", notificationStatus.notificationPermissionSetting);
            return jsonObj;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert notificationStatus object", e);
        }
        return null;
    }
}
