/*
 * Gathers the app name and package, player version, device model, caption and accessibility
 * settings, codec names and a device type code into one DeviceInfo. Every value is read from
 * Android system services or Build fields at call time.
 */
package com.longtailvideo.jwplayer.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;

import com.longtailvideo.jwplayer.VersionInfo;

/**
 * Utility for collecting {@link DeviceInfo}.
 */
public final class DeviceInfoCollector {

    /**
     * Get a {@link DeviceInfo} object containing the current device/metadata.
     *
     * @param context Application context necessary to retrieve device info.
     * @return a {@link DeviceInfo} object containing the device info.
     */
    public static DeviceInfo collect(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        // If the package lookup fails, the stack trace is printed and the app name stays
        // "Unknown".
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = "Unknown";
        if (applicationInfo != null) {
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        }

        final String appPackage = context.getPackageName();
        final String mediaLibName = "4.6.0";
        // The player version is a fixed library version string, a plus sign, then
        // VersionInfo.BUILD_VERSION.
        final String playerVersion = mediaLibName + "+" + VersionInfo.BUILD_VERSION;
        final String model = android.os.Build.MODEL;

        // Determine if captions are enabled
        boolean captionsEnabled = false;
        // CaptioningManager is queried only on KitKat and later; older releases report captions as
        // off.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CaptioningManager captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            captionsEnabled = captioningManager.isEnabled();
        }

        // Determine if accessibility is turned on
        boolean accessibile = false;
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Accessibility counts as on only when touch exploration is enabled.
        if (accessibilityManager.isTouchExplorationEnabled()) {
            accessibile = true;
        }

        String codecList = getCodecList();
        int deviceType = getDeviceType();
        return new DeviceInfo(appName, appPackage, playerVersion, model, captionsEnabled, accessibile,
                codecList, deviceType);
    }

    private static String getCodecList() {
        MediaCodecInfo[] codecInfos;
        // Before Lollipop, codecs are read one at a time by index; from Lollipop on, the
        // ALL_CODECS list is fetched at once.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            int numberOfCodecs = MediaCodecList.getCodecCount();
            codecInfos = new MediaCodecInfo[numberOfCodecs];
            for (int i = 0; i < numberOfCodecs; i++) {
                codecInfos[i] = MediaCodecList.getCodecInfoAt(i);
            }
        } else {
            codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        }

        String codecList = "";
        for (int i = 0; i < codecInfos.length; i++) {
            MediaCodecInfo codecInfo = codecInfos[i];
            // Names are joined with commas and no trailing comma: codecs a, b and c give "a,b,c",
            // and no codecs give an empty string.
            if (i != codecInfos.length - 1) {
                codecList += codecInfo.getName() + ",";
            } else {
                codecList += codecInfo.getName();
            }
        }
        return codecList;
    }

    private static int getDeviceType() {
        // Checked in order: a model starting with "AFT" gives 6, a model that passes isKindleFire
        // gives 8, and any other model gives 1.
        if (Build.MODEL.startsWith("AFT")) {
            return 6;
        } else if (isKindleFire()) {
            return 8;
        } else {
            return 1;
        }
    }

    private static boolean isKindleFire() {
        // Models starting with "KF" pass only when they end in "WI" or "WA"; any other model
        // passes only on an exact match with one of the three listed names.
        if (Build.MODEL.startsWith("KF")) {
            return Build.MODEL.endsWith("WI") || Build.MODEL.endsWith("WA");
        } else {
            return Build.MODEL.equals("Kindle Fire") ||
                    Build.MODEL.equals("KFOT") ||
                    Build.MODEL.equals("KFTT");
        }
    }
}
