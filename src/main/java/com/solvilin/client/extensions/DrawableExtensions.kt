/*
 * Replaces a view's background with a GradientDrawable built on the spot: a rounded rectangle or
 * an oval, filled, with or without a stroke. Every helper follows the same steps: shape, optional
 * radius, fill, optional stroke, then assignment. The @JvmName twins only forward, so Java callers
 * get the same result.
 */
package com.solvilin.client.extensions

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Each call gives the view a new shape background, so views never share one drawable state.
 * Stroke widths and corner radii are in pixels, as in the button helpers.
 */
fun View.setRectangleOutlinedDrawable(
    strokeWidth: Int,
    strokeColor: Int,
    fillColor: Int,
    cornerRadius: Float
) {
    val backgroundGradient = GradientDrawable()
    backgroundGradient.shape = GradientDrawable.RECTANGLE
    backgroundGradient.cornerRadius = cornerRadius
    // Colours are packed ARGB ints, not resource ids, so pass a resolved value such as the result
    // of getColorCompat.
    backgroundGradient.setColor(fillColor)
    backgroundGradient.setStroke(strokeWidth, strokeColor)
    // Assigning background discards whatever drawable the view had before, including any selector
    // or ripple.
    background = backgroundGradient
}

@JvmName("setRectangleOutlinedDrawableOf")
fun setRectangleOutlinedDrawable(
    view: View,
    strokeWidth: Int,
    strokeColor: Int,
    fillColor: Int,
    cornerRadius: Float
) = view.setRectangleOutlinedDrawable(strokeWidth, strokeColor, fillColor, cornerRadius)

/**
 * Same rectangle without a stroke; a radius of 0 gives square corners.
 */
fun View.setRectangleContainedDrawable(fillColor: Int, radius: Float) {
    val backgroundGradient = GradientDrawable()
    backgroundGradient.shape = GradientDrawable.RECTANGLE
    backgroundGradient.cornerRadius = radius
    backgroundGradient.setColor(fillColor)
    background = backgroundGradient
}

@JvmName("setRectangleContainedDrawableOf")
fun setRectangleContainedDrawable(view: View, fillColor: Int, radius: Float) =
    view.setRectangleContainedDrawable(fillColor, radius)

/**
 * The oval fills the view's bounds, so it is a circle only on a square view.
 */
fun View.setCircleContainedDrawable(backgroundColor: Int) {
    val backgroundGradient = GradientDrawable()
    backgroundGradient.shape = GradientDrawable.OVAL
    backgroundGradient.setColor(backgroundColor)
    background = backgroundGradient
}

@JvmName("setCircleContainedDrawableOf")
fun setCircleContainedDrawable(view: View, backgroundColor: Int) =
    view.setCircleContainedDrawable(backgroundColor)

fun View.setCircleOutlinedDrawable(strokeWidth: Int, strokeColor: Int, fillColor: Int) {
    val backgroundGradient = GradientDrawable()
    backgroundGradient.shape = GradientDrawable.OVAL
    backgroundGradient.setColor(fillColor)
    backgroundGradient.setStroke(strokeWidth, strokeColor)
    background = backgroundGradient
}
