/*
 * Declares queries and permission requests about the phone's state: audio output and microphone,
 * location, Bluetooth, NFC and notifications. Most methods read state from a Context. Permission
 * requests and NFC dispatch changes take an Activity, because Android ties both to a screen in the
 * foreground. Some methods overlap, such as isBluetoothEnabled with and without a Context and
 * getAudioStatus beside getAudioDeviceStatus, so an implementation decides how each pair relates.
 */
package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.content.Context;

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
    /**
     * Builds a status string from two feature switches alone, without reading any Context.
     */
    String buildStatusMessage(boolean hinfoEnabled, boolean AEEnabled);
    OpenpathNfcStatus getNfcStatus(Context context);
    OpenpathAudioDeviceStatus getAudioStatus(Context context);
    boolean isPermissionGranted(Context context, String permission);
    boolean isBluetoothEnabled();
    boolean hasBluetoothScanPermission(Context context);
    void requestPostNotificationPermission(Activity activity);
    String getRecordAudioPermissionSetting(Context context);
    OpenpathAudioDeviceStatus getAudioDeviceStatus(Context context);
    boolean isMicrophoneMute(Context context);
    boolean areNotificationsEnabled(Context context);
    boolean areNotificationsPaused(Context context);
    String getBluetoothPermissionSetting(Context context);
    String getPostNotificationPermissionSetting(Context context);
    void requestBluetoothPermission(Activity activity);
    void requestRecordAudioPermission(Activity activity);
    /**
     * Unlike the other setting getters, this one receives facts already read, whether location
     * services are on and whether the app is allowed, instead of a Context.
     */
    String getLocationPermissionSetting(boolean locationServicesEnabled, boolean appAllowed);
    boolean hasLocationPermission(Context context);
    void requestLocationPermission(Activity activity);
    boolean hasBluetoothPermission(Context context);
    boolean isMicrophoneOn(Context context);
    String getMicrophoneSetting(Context context);
    boolean isNotificationOn(Context context);
    boolean isNotificationPaused(Context context);
    String getNotificationPermissionSetting(Context context);
    boolean isPreciseLocationOn(Context context);
}
