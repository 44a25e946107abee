/*
 * Holds whether the microphone is on, together with its permission setting, and converts them into
 * a two-key JSONObject.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathSoundStatus {
    public boolean isMicrophoneOn;
    public String microphonePermissionSetting;

    OpenpathSoundStatus(boolean isMicrophoneOn, String microphonePermissionSetting) {
        this.isMicrophoneOn = isMicrophoneOn;
        this.microphonePermissionSetting = microphonePermissionSetting;
    }

    /**
     * Returns null after logging the error when conversion throws, including the case of a null
     * argument.
     */
    public static JSONObject toJson(OpenpathSoundStatus soundStatus) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("isMicrophoneOn", soundStatus.isMicrophoneOn);
            jsonObj.put("microphonePermissionSetting", soundStatus.microphonePermissionSetting);
            return jsonObj;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert soundStatus object", e);
        }
        return null;
    }
}
