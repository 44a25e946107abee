/*
 * Answers device-status and permission questions by querying Android system services (Bluetooth,
 * NFC, audio, notifications, location) and runtime permission state, and starts runtime permission
 * requests from an Activity. Every permission check goes through isPermissionGranted. Checks are
 * gated on Build.VERSION.SDK_INT, so a permission or API that does not exist on the running
 * release gets a fixed answer instead of being queried. Most of the later members delegate to the
 * earlier checks, so changing a base check changes every wrapper that calls it. No state is kept
 * between calls; each answer is read fresh from the system.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 Device status and permission checks backed by the Android platform
 */
class AndroidDeviceStatus implements DeviceStatusProvider
{
    /**
     * Single point for permission checks. It compares against PERMISSION_GRANTED and logs the
     * permission, SDK level and result, so every permission answer in this class shows up in the
     * debug log.
     */
    @Override
    public boolean isPermissionGranted(Context context, String permission)
    {
        boolean isGranted =  context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        OpenpathLogging.d("[permission] = "+permission+" for [build version] = "+Build.VERSION.SDK_INT+" [isGranted] = "+isGranted);
        return isGranted;
    }

    /**
     *  Returns whether a Bluetooth adapter exists and is enabled.
     */
    @Override
    public boolean isBluetoothEnabled()
    {
        // A null default adapter means the device has no Bluetooth. Any exception is logged and
        // reported as disabled, so false covers absent, off and unknown.
        try
        {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null)
            {
                return false;
            }
            return adapter.isEnabled();
        }
        catch (Exception e)
        {
            OpenpathLogging.e("cannot check if Bluetooth enabled", e);
        }
        return false;
    }

    /**
     * Below Android 12 (API 31) BLUETOOTH_SCAN does not exist, and this returns false without
     * checking anything. hasBluetoothPermission instead falls back to fine location on those
     * releases.
     */
    @Override
    public boolean hasBluetoothScanPermission(Context context)
    {
        OpenpathLogging.v("checking Bluetooth permission");
        if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S)
        {
            return false;
        }
        return isPermissionGranted(context, android.Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * Returns the NFC features supported by the hardware and whether NFC is enabled
     */
    @Override
    public OpenpathNfcStatus getNfcStatus(Context context)
    {
        try
        {
            boolean nfcSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
            boolean nfcHceSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
            // If the NFC service is missing, the dereference on the next line lands in the catch,
            // and the caller gets an error status instead of three flags.
            NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
            // A device can report NFC as supported while having no adapter or an adapter that is
            // off. In both cases nfcEnabled is false, but the two support flags are still
            // returned.
            boolean nfcEnabled = nfcAdapter != null && nfcAdapter.isEnabled();

            return new OpenpathNfcStatus(nfcSupported, nfcHceSupported, nfcEnabled);
        }
        catch (Exception e)
        {
            OpenpathLogging.e("cannot get nfc status", e);
            // The error form of OpenpathNfcStatus replaces the flags. isNfcAvailable relies on
            // hasError() to tell this case apart.
            return new OpenpathNfcStatus(ErrorCode.HARDWARE_SERVICE_NFC_ERROR.toError(context, e));
        }
    }

    @Override
    public void requestPostNotificationPermission(Activity activity)
    {
        OpenpathLogging.d("requesting post notification permission");
        // POST_NOTIFICATIONS exists only from API 33. On older releases the call returns without
        // requesting, so the activity gets no permission callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        {
            OpenpathLogging.d("not supported before Android 13 (API 33/TIRAMISU)");
            return;
        }
        // The request code comes back in the activity's onRequestPermissionsResult. Each request
        // method here uses a different code, so the caller can tell the results apart.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 21766);
    }

    /**
     * Returns "android_authorized" if the record audio permission is granted,
     * otherwise "android_denied".
     */
    @Override
    public String getRecordAudioPermissionSetting(Context context)
    {
        OpenpathLogging.v("checking record audio permission setting");
        boolean isGranted = isPermissionGranted(context, android.Manifest.permission.RECORD_AUDIO);
        if (isGranted)
        {
            return "android_authorized";
        }
        else
        {
            return "android_denied";
        }
    }

    /**
     * Returns {headset : boolean, bluetoothAudio:boolean}
     */
    @Override
    public OpenpathAudioDeviceStatus getAudioDeviceStatus(Context context)
    {
        // Both flags start false. If an exception occurs mid-loop, any flag already set stays set
        // in the returned status.
        boolean headsetOnByUser = false;
        boolean bluetoothAudioOn = false;
        try
        {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Only output devices are listed. A Bluetooth headset's microphone is not counted.
            for (AudioDeviceInfo deviceInfo : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS))
            {
                switch (deviceInfo.getType())
                {
                    // SCO (call audio) and A2DP (media audio) both mark Bluetooth audio as on.
                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                        // ok - now check it's bluetooth OUTPUT, not an input
                        if (deviceInfo.isSink())
                        {
                            OpenpathLogging.d("bluetooth device is used for audio output");
                            bluetoothAudioOn = true;
                        }
                        break;
                    // Wired headsets, wired headphones and USB headsets all set the same headset
                    // flag. Other device types fall through to the empty default.
                    case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                    case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                        headsetOnByUser = true;
                        break;
                    case AudioDeviceInfo.TYPE_USB_HEADSET:
                        headsetOnByUser = true;
                        break;
                    default:
                }
            }
        }
        catch (Exception e)
        {
            OpenpathLogging.e("cannot determine audio device status, returning default values", e);
        }

        return new OpenpathAudioDeviceStatus(headsetOnByUser, bluetoothAudioOn);
    }

    /**
     * Returns whether the device's microphone is muted
     */
    @Override
    public boolean isMicrophoneMute(Context context)
    {
        // True means the microphone is muted; false is returned on error.
        boolean isMicMuted = false;
        try
        {
            // If the audio service is missing, the dereference on the next line lands in the
            // catch.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            isMicMuted = audioManager.isMicrophoneMute();
        }
        catch (Exception e)
        {
            OpenpathLogging.e("cannot check mic status", e);
        }
        return isMicMuted;
    }

    /**
     * Returns whether notifications are enabled and no channel has its importance set to NONE
     */
    @Override
    public boolean areNotificationsEnabled(Context context)
    {
        // Starts as true, so on releases below N with no channel check the answer stays true.
        boolean areNotificationsEnabled = true;
        try
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // the general notification status is only available from N on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                areNotificationsEnabled = notificationManager.areNotificationsEnabled();
            }

            // on newer versions, our app may check if our channels have been set to IMPORTANCE_NONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // The first channel found at IMPORTANCE_NONE makes the whole answer false and ends
                // the scan. One blocked channel is enough, even when the app-level switch is on.
                for (NotificationChannel notificationChannel : notificationManager.getNotificationChannels())
                {
                    if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE)
                    {
                        OpenpathLogging.d(notificationChannel.getName() + " channel importance set to NONE");
                        areNotificationsEnabled = false;
                        break;
                    }
                }
            }

        }
        catch (Exception e)
        {
            OpenpathLogging.e("cannot check notifications status", e);
            // Unlike areNotificationsPaused, an error here reports the unfavourable value:
            // notifications are treated as disabled.
            areNotificationsEnabled = false;
        }
        OpenpathLogging.d("areNotificationsEnabled "+areNotificationsEnabled);

        return areNotificationsEnabled;
    }

    /**
     * Returns whether notifications are paused (Android Q and up)
     */
    @Override
    public boolean areNotificationsPaused(Context context)
    {
        boolean areNotificationsPaused = false;

        try
        {
            // Below Q there is no pause state to read, so the answer stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                areNotificationsPaused = nm.areNotificationsPaused();
            }
        }
        catch (Exception e)
        {
            OpenpathLogging.e("cannot check if notifications are paused", e);
        }
        OpenpathLogging.d("areNotificationsPaused "+areNotificationsPaused);
        return areNotificationsPaused;
    }

    @Override
    public String getBluetoothPermissionSetting(Context context)
    {
        OpenpathLogging.v("checking Bluetooth permission setting");
        // Returns one of three strings. "android_unavailable" below API 31, otherwise allowed or
        // notAllowed by the BLUETOOTH_SCAN grant.
        if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S)
        {
            return "android_unavailable";
        }
        boolean isGranted = isPermissionGranted(context, android.Manifest.permission.BLUETOOTH_SCAN);
        if (isGranted)
        {
            return "android_allowed";
        }
        else
        {
            return "android_notAllowed";
        }
    }

    @Override
    public String getPostNotificationPermissionSetting(Context context)
    {
        // Same three-way mapping as the Bluetooth setting, keyed on API 33 and POST_NOTIFICATIONS.
        if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU)
        {
            return "android_unavailable";
        }
        boolean isGranted = isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS);
        if (isGranted)
        {
            return "android_allowed";
        }
        else
        {
            return "android_notAllowed";
        }
    }

    @Override
    public void requestBluetoothPermission(Activity activity)
    {
        OpenpathLogging.v("requesting Bluetooth permission");
        // Both SCAN and CONNECT are requested, although the checks above look only at SCAN. Below
        // API 31 nothing is requested and no callback follows.
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            ActivityCompat.requestPermissions(activity, new String[]
                    {
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                    }, 21765);
        }
    }

    @Override
    public void requestRecordAudioPermission(Activity activity)
    {
        OpenpathLogging.v("requesting record audio permission");
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO}, 21764);
    }

    @Override
    public String getLocationPermissionSetting(boolean locationServicesEnabled, boolean appAllowed)
    {
        // Services off always gives "android_location_off", whatever appAllowed is. Otherwise true
        // maps to "on" and false to "onWhenInUse".
        if (!locationServicesEnabled)
        {
            return "android_location_off";
        }

        if (appAllowed)
        {
            return "android_location_on";
        }
        return "android_location_onWhenInUse";
    }

    @Override
    public boolean hasLocationPermission(Context context)
    {
        return isPermissionGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void requestLocationPermission(Activity activity)
    {
        OpenpathLogging.v("requesting location permission");
        String[] permissions;
        // From Android 12, fine location has to be requested together with coarse. Earlier
        // releases get fine alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
        }
        else
        {
            permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        }
        ActivityCompat.requestPermissions(activity, permissions, 51363);
    }

    @Override
    public boolean hasBluetoothPermission(Context context)
    {
        OpenpathLogging.v("checking Bluetooth permission");

        // from Android 12 (API 31) Bluetooth scanning has its own permission, before that fine location is needed
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            return isPermissionGranted(context, android.Manifest.permission.BLUETOOTH_SCAN);
        }
        else
        {
            return isPermissionGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
    // The members below are the other half of DeviceStatusProvider: most of them answer from the
    // checks above.

    @Override
    public String getAudioRoute(Context context)
    {
        // Priority is Bluetooth, then headset, then speakerphone, then earpiece. For example, a
        // Bluetooth and a wired device connected together report "bluetooth".
        OpenpathAudioDeviceStatus status = getAudioDeviceStatus(context);
        if (status.isBluetoothDeviceConnected) return "bluetooth";
        if (status.isAudioJackDeviceConnected) return "headset";
        return isSpeakerOn(context) ? "speaker" : "earpiece";
    }

    @Override
    public boolean isLocationEnabled(Context context)
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Below P, location counts as enabled if the GPS or network provider is on. From P the
        // platform's single isLocationEnabled answer is used. A missing manager gives false on
        // either path.
        if (locationManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return locationManager != null && locationManager.isLocationEnabled();
    }

    @Override
    public boolean isSpeakerOn(Context context)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }

    @Override
    public boolean hasAudioOutput(Context context)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Any output device at all counts, including the built-in speaker that phones normally
        // list.
        return audioManager != null && audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).length > 0;
    }

    @Override
    public boolean isHeadsetConnected(Context context)
    {
        return getAudioDeviceStatus(context).isAudioJackDeviceConnected;
    }

    @Override
    public boolean hasPermission(Context context, String permission)
    {
        return isPermissionGranted(context, permission);
    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    @Override
    public boolean isBluetoothEnabled(Context context)
    {
        return isBluetoothEnabled();
    }

    @Override
    public boolean isNfcAvailable(Context context)
    {
        OpenpathNfcStatus status = getNfcStatus(context);
        // An error status counts as unavailable. NFC that is supported but switched off also gives
        // false.
        return !status.hasError() && status.isNfcEnabled;
    }

    @Override
    public void pauseNfc(Activity activity)
    {
        // Pause and resume only map to disabling and enabling foreground dispatch. Enabling has to
        // happen while the activity is resumed, so these belong in onResume and onPause.
        disableForegroundDispatch(activity);
    }

    @Override
    public void resumeNfc(Activity activity)
    {
        enableForegroundDispatch(activity);
    }

    /**
     * While the activity is shown, NFC tags go to it rather than to other apps.
     */
    @Override
    public void enableForegroundDispatch(Activity activity)
    {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter != null)
        {
            // SINGLE_TOP delivers the tag intent to the running activity through onNewIntent
            // instead of starting a new instance. FLAG_MUTABLE lets the system add the tag extras.
            // Passing null filters and tech lists sends every tag here.
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    @Override
    public void disableForegroundDispatch(Activity activity)
    {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter != null)
        {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    @Override
    public String getDeviceName(Context context)
    {
        // For example, manufacturer "Maker" and model "M1" give "Maker M1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getBluetoothAddress(Context context)
    {
        // Returns the stored secure setting for that key, which is null when the setting is
        // absent.
        return Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
    }

    @Override
    public String buildStatusMessage(boolean hinfoEnabled, boolean AEEnabled)
    {
        // For example, Bluetooth on, hinfo true and ae false give "bluetooth true hinfo true ae
        // false".
        return "bluetooth " + isBluetoothEnabled() + " hinfo " + hinfoEnabled + " ae " + AEEnabled;
    }

    @Override
    public OpenpathAudioDeviceStatus getAudioStatus(Context context)
    {
        return getAudioDeviceStatus(context);
    }

    @Override
    public boolean isMicrophoneOn(Context context)
    {
        // Because isMicrophoneMute returns false on error, an error here reads as the microphone
        // being on.
        return !isMicrophoneMute(context);
    }

    @Override
    public String getMicrophoneSetting(Context context)
    {
        return getRecordAudioPermissionSetting(context);
    }

    @Override
    public boolean isNotificationOn(Context context)
    {
        return areNotificationsEnabled(context);
    }

    @Override
    public boolean isNotificationPaused(Context context)
    {
        return areNotificationsPaused(context);
    }

    @Override
    public String getNotificationPermissionSetting(Context context)
    {
        return getPostNotificationPermissionSetting(context);
    }

    /**
     * Precise location is on when the fine location permission is granted.
     */
    @Override
    public boolean isPreciseLocationOn(Context context)
    {
        return hasLocationPermission(context);
    }
}
