/*
 * Clips an image view's drawing to a circle centred in its padded content area, with a default
 * scale type picked from the layout attributes.
 */
package com.solvilin.client.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that shows its picture cropped to the largest circle fitting inside its padding
 * (profile, instructor and member pictures). Without an android:scaleType in the layout the
 * picture is centre-cropped, so it fills the circle.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val circle = Path()

    init {
        // Checks the raw layout attribute in the android namespace, so any scaleType written in
        // XML, even the default one, is kept.
        if (attrs?.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            scaleType = ScaleType.CENTER_CROP
        }
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        circle.reset()
        // For a 100 by 60 view with no padding, the circle is centred at (50, 30) with radius 30,
        // so the sides are cut away.
        circle.addCircle(
            paddingLeft + contentWidth / 2f,
            paddingTop + contentHeight / 2f,
            minOf(contentWidth, contentHeight) / 2f,
            Path.Direction.CW
        )
        // Saving and restoring the canvas keeps the clip from reaching anything drawn after this
        // view's own drawing.
        val saved = canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
