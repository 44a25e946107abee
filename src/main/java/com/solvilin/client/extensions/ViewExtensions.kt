/*
 * Applies text colours, visibility, hint colours and typefaces to text inputs and views. The plain
 * setProperties style ties a TextInputLayout's focused hint to the brand colour from ColorHelper.
 * The block style passes the caller's colour through unchanged, and edit texts share one style for
 * both. Each extension also has a same-named function under its own JVM name, so Java callers can
 * pass the view as the first argument.
 */
package com.solvilin.client.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorRes

import com.google.android.material.textfield.TextInputLayout

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(context.getColorCompat(color))

@JvmName("setTextColorResOf")
fun setTextColorRes(textView: TextView, @ColorRes color: Int) = textView.setTextColorRes(color)

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's space in the layout, unlike GONE.
 */
fun View.makeInVisible() {
    visibility = View.INVISIBLE
}

/**
 * The hint shows in hintColor while the field is empty and unfocused, and in the brand secondary
 * colour once it floats above a focused field. parseColor throws on a malformed brand colour.
 */
fun TextInputLayout.setProperties(hint: String, hintColor: Int, typeface: Typeface) {
    this.hint = hint
    // valueOf gives one colour for every state, so only hintTextColor below tells the focused,
    // floating hint apart.
    defaultHintTextColor = ColorStateList.valueOf(hintColor)
    hintTextColor = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
    this.typeface = typeface
}

@JvmName("setPropertiesOf")
fun setProperties(
    textInputLayout: TextInputLayout,
    hint: String,
    hintColor: Int,
    typeface: Typeface
) = textInputLayout.setProperties(hint, hintColor, typeface)

fun EditText.setProperties(textColor: Int, hintColor: Int, typeface: Typeface) {
    setTextColor(textColor)
    setHintTextColor(hintColor)
    this.typeface = typeface
}

/**
 * Shares its JVM name with the TextInputLayout version above; the different first parameter type
 * keeps the two signatures apart.
 */
@JvmName("setPropertiesOf")
fun setProperties(editText: EditText, textColor: Int, hintColor: Int, typeface: Typeface) =
    editText.setProperties(textColor, hintColor, typeface)

/**
 * The block style uses the given colour for the hint in every state and ignores ColorHelper, like
 * the other block helpers.
 */
fun TextInputLayout.setBlockProperties(hint: String, hintColor: Int, typeface: Typeface) {
    this.hint = hint
    defaultHintTextColor = ColorStateList.valueOf(hintColor)
    // The same colour fills both slots, so the hint does not change colour when the field gains
    // focus.
    hintTextColor = ColorStateList.valueOf(hintColor)
    this.typeface = typeface
}

@JvmName("setBlockPropertiesOf")
fun setBlockProperties(
    textInputLayout: TextInputLayout,
    hint: String,
    hintColor: Int,
    typeface: Typeface
) = textInputLayout.setBlockProperties(hint, hintColor, typeface)

/**
 * An edit text takes no brand colour, so the block style is the same as setProperties.
 */
fun EditText.setBlockProperties(textColor: Int, hintColor: Int, typeface: Typeface) =
    setProperties(textColor, hintColor, typeface)

@JvmName("setBlockPropertiesOf")
fun setBlockProperties(editText: EditText, textColor: Int, hintColor: Int, typeface: Typeface) =
    editText.setBlockProperties(textColor, hintColor, typeface)
