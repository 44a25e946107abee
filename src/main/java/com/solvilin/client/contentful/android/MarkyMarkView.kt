package com.solvilin.client.contentful.android

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Shows markdown as a column of views, rendered by the MarkyMark it is given.
 */
class MarkyMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var markyMark: MarkyMark? = null

    init {
        orientation = VERTICAL
    }

    fun setMarkyMark(markyMark: MarkyMark) {
        this.markyMark = markyMark
    }

    fun setMarkdown(markdown: String) {
        removeAllViews()
        markyMark?.parseMarkdown(markdown)?.forEach { addView(it) }
    }
}
