/*
 * Checks and requests runtime permissions, and offers a dialog that opens the app's system
 * settings page. The request functions ask the system only when no rationale is due. For the
 * camera, a due rationale shows the settings dialog instead, while the calendar and notification
 * requests then do nothing. The request codes passed here are the ones onRequestPermissionsResult
 * receives.
 */
package com.solvilin.client.extensions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.solvilin.client.R

/**
 * The receiver is a permission name such as Manifest.permission.CAMERA.
 */
fun String.isPermissionGranted(activity: Activity): Boolean {
    return ContextCompat.checkSelfPermission(activity, this) == PackageManager.PERMISSION_GRANTED
}


fun requestPermissionForCamera (activity: Activity) {
    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        alertForPermissionSetting(activity)
    } else {
        // Request code 3 is also used for the notification request, so a result handler has to
        // check the permission names to tell the two apart.
        activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), 3)
    }
}

fun requestPermissionForReadCalendar (activity: Activity) {
        // The rationale check returns false both before the first request and after a permanent
        // denial. In the second case the request is still sent, and the system denies it without
        // asking the user.
        if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CALENDAR), 1)
        }
}

fun requestPermissionForWriteCalendar (activity: Activity) {
        if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_CALENDAR), 2)
        }
}

fun requestPermissionForNotification (activity: Activity) {
        if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 3)
    }
}

fun alertForPermissionSetting(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setMessage("Camera permission needed. Please allow in App Settings for additional functionality.")
    // Yes opens this app's details page in system settings, where the user can grant the
    // permission by hand; No only closes the dialog.
    builder.setPositiveButton("Yes") { _, _ ->
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
    builder.setNegativeButton("No") { dialog, _ ->
        dialog.dismiss()
    }
    val alertDialog = builder.create()
    alertDialog.show()
}

 /**
  * Shows the same dialog as alertForPermissionSetting, with its message taken from a string
  * resource.
  */
 fun alertForPermissionSettingForETFPOD(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setMessage(activity.resources.getString(R.string.labelETFBluetoothPermissionNeeded))
    builder.setPositiveButton("Yes") { _, _ ->
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
    builder.setNegativeButton("No") { dialog, _ ->
        dialog.dismiss()
    }
    val alertDialog = builder.create()
    alertDialog.show()
}
