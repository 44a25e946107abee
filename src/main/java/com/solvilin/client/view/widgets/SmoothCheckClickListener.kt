/*
 * Replaces the check box's click handling with one that flips isChecked itself and then reports
 * the new state.
 */
package com.solvilin.client.view.widgets

import cn.refactor.library.SmoothCheckBox

/**
 * Runs [block] when the user taps the check box (or code calls performClick), after the tap has
 * toggled it; setChecked from code does not call it.
 */
fun SmoothCheckBox.setOnSmoothCheckClickListener(block: (SmoothCheckBox, Boolean) -> Unit) =
    setOnClickListener {
        isChecked = !isChecked
        block(this, isChecked)
    }
