/*
 * Colours switches in the brand secondary colour parsed from ColorHelper, with white and grey
 * resources for the off state. A SwitchCompat gets its whole on or off look from a single call. A
 * platform Switch has its thumb tinted once by checked state, and the caller re-tints its track
 * through the three track helpers whenever the checked or enabled state changes. Each Of-suffixed
 * function exposes an extension to Java under its own JVM name.
 */
package com.solvilin.client.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.Switch

import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils

import com.solvilin.client.R

/**
 * Thumb and track in the brand secondary colour, the track lighter so the thumb stands out.
 */
fun SwitchCompat.checkedTrueSwitchCompat() {
    val secondaryColor = Color.parseColor(ColorHelper.secondaryColor)
    thumbTintList = ColorStateList.valueOf(secondaryColor)
    // Alpha 100 out of 255 leaves the track about 39% opaque; for example, a secondary colour
    // #FF2196F3 becomes #642196F3.
    trackTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(secondaryColor, 100))
}

fun SwitchCompat.checkedFalseSwitchCompat() {
    thumbTintList = ColorStateList.valueOf(context.getColorCompat(R.color.white))
    trackTintList = ColorStateList.valueOf(context.getColorCompat(R.color.grey40))
}

/**
 * Tints only the thumb, by checked state: secondary colour when on, white when off. The track
 * colour is set by the switch*TrackColor helpers as the state changes.
 */
fun Switch.setSecondaryColorOnSwitch() {
    // States are matched in order: the checked set comes first, and the empty set after it matches
    // every other state, so swapping the two would make white win everywhere.
    thumbTintList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), IntArray(0)),
        intArrayOf(
            Color.parseColor(ColorHelper.secondaryColor),
            context.getColorCompat(R.color.white)
        )
    )
}

@JvmName("setSecondaryColorOnSwitchOf")
fun setSecondaryColorOnSwitch(switch: Switch) = switch.setSecondaryColorOnSwitch()

/**
 * Track of a switch that is on and can be changed.
 */
fun Switch.switchEnabledTrackColor() {
    trackTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
}

@JvmName("switchEnabledTrackColorOf")
fun switchEnabledTrackColor(switch: Switch) = switch.switchEnabledTrackColor()

/**
 * Track of a switch that is off, whether or not it can be changed.
 */
fun Switch.switchCheckedFalseTrackColor() {
    trackTintList = ColorStateList.valueOf(context.getColorCompat(R.color.grey40))
}

@JvmName("switchCheckedFalseTrackColorOf")
fun switchCheckedFalseTrackColor(switch: Switch) = switch.switchCheckedFalseTrackColor()

/**
 * Track of a switch that is on but locked.
 */
fun Switch.switchDisabledTrackColor() {
    trackTintList = ColorStateList.valueOf(context.getColorCompat(R.color.disabledColor))
}

@JvmName("switchDisabledTrackColorOf")
fun switchDisabledTrackColor(switch: Switch) = switch.switchDisabledTrackColor()
