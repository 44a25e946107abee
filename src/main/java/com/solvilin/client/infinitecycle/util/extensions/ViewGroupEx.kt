/*
 * Inflates an ItemScanBinding with this ViewGroup as the parent for layout params, leaving the
 * caller to attach the root.
 */
package com.solvilin.client.infinitecycle.util.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilin.client.databinding.ItemScanBinding

fun ViewGroup.inflateWithoutAttaching() =
    ItemScanBinding.inflate(LayoutInflater.from(context), this, false)
