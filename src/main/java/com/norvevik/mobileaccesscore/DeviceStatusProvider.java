package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.content.Context;

/**
 * Reports device state such as audio, location, Bluetooth, NFC and permissions, and controls NFC
 * dispatch for an Activity.
 */
interface DeviceStatusProvider {
    String getAudioRoute(Context context);
    boolean isLocationEnabled(Context context);
    boolean isSpeakerOn(Context context);
    boolean hasAudioOutput(Context context);
    boolean isHeadsetConnected(Context context);
    boolean hasPermission(Context context, String permission);
    boolean isReady();
    boolean isBluetoothEnabled(Context context);
    boolean isNfcAvailable(Context context);
    void pauseNfc(Activity activity);
    void resumeNfc(Activity activity);
    void enableForegroundDispatch(Activity activity);
    void disableForegroundDispatch(Activity activity);
    String getDeviceName(Context context);
    String getBluetoothAddress(Context context);
    String buildStatusMessage(boolean hinfoEnabled, boolean AEEnabled);
    OpenpathNfcStatus getNfcStatus(Context context);
    OpenpathAudioDeviceStatus getAudioStatus(Context context);
}
