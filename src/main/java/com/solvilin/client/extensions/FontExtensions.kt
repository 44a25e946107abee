/*
 * Loads the app's bundled font files from the assets folder fonts/ with Typeface.createFromAsset.
 * Each call builds a new Typeface without caching, so repeated calls read the asset again. A
 * missing or renamed file makes the call throw.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.graphics.Typeface

fun getAvertaSemiBoldFont(context: Activity): Typeface {
    return Typeface.createFromAsset(context.assets, "fonts/averta_semibold.otf")
}

fun getAvertaRegularFont(context: Activity): Typeface {
    return Typeface.createFromAsset(context.assets, "fonts/averta_regular.otf")
}

fun getCircularStdMedium(context: Activity): Typeface {
    return Typeface.createFromAsset(context.assets, "fonts/circularstd_medium.otf")
}

fun getCircularStdBold(context: Activity): Typeface {
    return Typeface.createFromAsset(context.assets, "fonts/circularstd_bold.otf")
}

fun getCircularStdBook(context: Activity): Typeface {
    return Typeface.createFromAsset(context.assets, "fonts/circularstd_book.otf")
}
