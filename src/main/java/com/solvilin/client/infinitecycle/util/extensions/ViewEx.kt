/*
 * Gives any View the app's R.string.na text, resolved through its context.
 */
package com.solvilin.client.infinitecycle.util.extensions

import android.view.View
import com.solvilin.client.R

val View.NA get() = context.getString(R.string.na)
