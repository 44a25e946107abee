package com.solvilin.client.extensions

import androidx.core.os.bundleOf

/**
 * Null-valued pairs are left out, so a key that was null is absent from the bundle rather than
 * present with a null value.
 */
fun bundleOfNotNull(vararg pairs: Pair<String, Any?>) =
    bundleOf(*pairs.filter { it.second != null }.toTypedArray())
