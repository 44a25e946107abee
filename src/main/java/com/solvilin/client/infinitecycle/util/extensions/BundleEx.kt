/*
 * Builds a Bundle from key-value pairs, skipping pairs whose values are null.
 */
package com.solvilin.client.infinitecycle.util.extensions

import androidx.core.os.bundleOf

fun bundleOfNotNull(vararg pairs: Pair<String, Any?>) =
    bundleOf(*(pairs.filter { it.second != null }.toTypedArray()))
