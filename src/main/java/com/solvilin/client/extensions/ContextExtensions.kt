/*
 * Wraps ContextCompat lookups and soft-keyboard dismissal as Kotlin extensions, each with a
 * plain-parameter twin for Java callers. Each twin only forwards to its extension, so the
 * behaviour lives in one place.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Resolves a colour resource against this context's theme, on every API level.
 */
fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

/**
 * A distinct JVM name is required because the extension above already compiles to a static
 * getColorCompat(Context, int) with the same signature.
 */
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes color: Int): Int = context.getColorCompat(color)

/**
 * Null when the resource can't be loaded as a drawable.
 */
fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable? =
    ContextCompat.getDrawable(this, drawable)

@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes drawable: Int): Drawable? =
    context.getDrawableCompat(drawable)

/**
 * Closes the soft keyboard of the activity's window. With no focused view a fresh view stands in,
 * whose null window token makes the call a no-op.
 */
@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) {
    val view = activity.currentFocus ?: View(activity)
    val inputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hides the keyboard even when it was shown explicitly.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Forwards to hideKeyboardOf. The two would otherwise clash on the JVM signature
 * hideKeyboard(Activity).
 */
fun Activity.hideKeyboard() = hideKeyboard(this)

/**
 * Uses the fragment's own view, so a keyboard opened inside a dialog fragment's window is closed
 * too. Does nothing before the view is created or after it is destroyed.
 */
fun Fragment.hideKeyboard() {
    view?.let { view ->
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
