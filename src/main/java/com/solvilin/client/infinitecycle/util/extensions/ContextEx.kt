/*
 * Context helpers: a reified startActivity that builds an explicit intent for the activity type
 * and applies the caller's extras lambda, and a runtime permission check against
 * PERMISSION_GRANTED.
 */
package com.solvilin.client.infinitecycle.util.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * Starts [T] with the extras [extras] puts on its intent.
 */
inline fun <reified T : Activity> Context.startActivity(extras: Intent.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply(extras))
}

fun Context.hasPermissionFor(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
