/*
 * A span that swaps the paint's typeface for a given Typeface object, both when text is measured
 * and when it is drawn, so layout and drawing agree.
 */
package com.solvilin.client.view.widgets

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/** A span that draws its text in the given typeface (TypefaceSpan takes only a family name). */
class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        // Keep the bold or italic style the text already had, faking what the typeface lacks.
        val oldStyle = paint.typeface?.style ?: 0
        // These are the styles the old typeface had but tf lacks; a bold old paint and a regular
        // tf give BOLD, which is then faked.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = tf
    }
}
