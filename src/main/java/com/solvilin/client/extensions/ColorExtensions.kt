/*
 * Sets the window's status and navigation bar colors from the app's theme mode, and darkens
 * colors. The mode comes from the isDarkLightTheme integer resource, read through the application
 * context. statusBarColored differs from statusBarColor only in painting the status bar with
 * ColorHelper.primaryColor, so ColorHelper's colors should be set before it runs.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.Window

import androidx.core.content.ContextCompat

import com.solvilin.client.OFSApplication
import com.solvilin.client.R

fun statusBarColor(context: Activity, window: Window) {
    // isDarkLightTheme: 0 = light, 1 = dark, 2 = follow the system night mode
    when (OFSApplication.context?.resources?.getInteger(R.integer.isDarkLightTheme) ?: 0) {
        // Light mode sets only the status bar; the navigation bar keeps whatever color it had.
        0 -> {
                window.statusBarColor = ContextCompat.getColor(context, R.color.white)
        }
        1 -> {
                window.statusBarColor = ContextCompat.getColor(context, R.color.bgColor1)
                window.navigationBarColor = ContextCompat.getColor(context, R.color.bgColor1)
        }
        2 -> when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                    window.statusBarColor = ContextCompat.getColor(context, R.color.bgColor2)
                    window.navigationBarColor = ContextCompat.getColor(context, R.color.bgColor1)
            }
            Configuration.UI_MODE_NIGHT_NO -> {

                window.statusBarColor = ContextCompat.getColor(context, R.color.white)
            }
            // An undefined night mode leaves both bars unchanged.
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }
        }

    }
}

/** The same, called on the activity itself. */
@JvmName("statusBarColorOn")
fun Activity.statusBarColor(window: Window) = statusBarColor(this, window)


fun statusBarColored(context: Activity, window: Window) {

    when (OFSApplication.context?.resources?.getInteger(R.integer.isDarkLightTheme) ?: 0) {
        0 -> {

            // Color.parseColor throws IllegalArgumentException if primaryColor is not a valid
            // color string such as #95D600.
            window.statusBarColor = Color.parseColor(ColorHelper.primaryColor)

        }
        1 -> {
            window.statusBarColor = Color.parseColor(ColorHelper.primaryColor)
            window.navigationBarColor = ContextCompat.getColor(context, R.color.bgColor1)
        }
        2 -> when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                window.statusBarColor = Color.parseColor(ColorHelper.primaryColor)
                window.navigationBarColor = ContextCompat.getColor(context, R.color.bgColor1)
            }
            Configuration.UI_MODE_NIGHT_NO -> {

                window.statusBarColor = Color.parseColor(ColorHelper.primaryColor)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }
        }

    }
}



/**
 * Scales each red, green and blue channel by the alpha factor and keeps the original alpha; values
 * above 255 are capped. Example: 0xFF804020 with 0.5 gives channels 64, 32 and 16, while a channel
 * of 200 with 1.5 gives 300, capped to 255.
 */
fun darkenColor(color: Int, alpha: Float): Int {
    val a = Color.alpha(color)
    val r = Math.round(Color.red(color) * alpha)
    val g = Math.round(Color.green(color) * alpha)
    val b = Math.round(Color.blue(color) * alpha)
    return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255))
}
