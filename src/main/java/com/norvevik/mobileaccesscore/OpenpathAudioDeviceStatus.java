/*
 * Holds whether a wired audio-jack device and a Bluetooth audio device are connected, and turns
 * that pair of flags into a JSON object with the same two keys.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathAudioDeviceStatus {
    public boolean isAudioJackDeviceConnected;
    public boolean isBluetoothDeviceConnected;

    public OpenpathAudioDeviceStatus(
        boolean isAudioJackDeviceConnected,
        boolean isBluetoothDeviceConnected
    ) {
        this.isAudioJackDeviceConnected = isAudioJackDeviceConnected;
        this.isBluetoothDeviceConnected = isBluetoothDeviceConnected;
    }

    /**
     * A null argument causes an exception inside the try block, which is logged, so the method
     * returns null instead of throwing.
     */
    public static JSONObject toJson(OpenpathAudioDeviceStatus audioDeviceStatus) {
        try {
            JSONObject output = new JSONObject();
            output.put("isAudioJackDeviceConnected", audioDeviceStatus.isAudioJackDeviceConnected);
            output.put("isBluetoothDeviceConnected", audioDeviceStatus.isBluetoothDeviceConnected);
            return output;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert audioDeviceStatus object", e);
        }

        return null;
    }
}
