package com.solvilin.client.contentful.android

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.common.inline.BoldString
import com.solvilin.client.contentful.common.inline.CodeString
import com.solvilin.client.contentful.common.inline.ItalicString
import com.solvilin.client.contentful.common.inline.LinkString
import com.solvilin.client.contentful.common.inline.StrikeString

/**
 * Turns markdown into Android views: one TextView per heading, paragraph, list item or quote, with
 * the inline runs as spans (links open through their URL), and one ImageView per image.
 */
class MarkyMark(
    private val context: Context,
    private val flavor: ContentfulFlavor,
    private val imageLoader: GlideImageLoader
) {

    fun parseMarkdown(markdown: String): List<View> = flavor.blocks(markdown).map { block ->
        when (block) {
            is ContentfulFlavor.Block.Image -> ImageView(context).apply {
                adjustViewBounds = true
                contentDescription = block.alt
                imageLoader.load(this, block.url)
            }
            is ContentfulFlavor.Block.Heading -> text(spans(block.text)).apply {
                setTypeface(typeface, Typeface.BOLD)
                textSize = (24 - 2 * block.level).toFloat()
            }
            is ContentfulFlavor.Block.Paragraph -> text(spans(block.text))
            is ContentfulFlavor.Block.ListItem -> text(SpannableStringBuilder("${block.marker} ").append(spans(block.text)))
            is ContentfulFlavor.Block.Quote -> text(spans(block.text)).apply {
                setTypeface(typeface, Typeface.ITALIC)
                setPadding(32, 0, 0, 0)
            }
        }
    }

    private fun text(content: CharSequence) = TextView(context).apply {
        text = content
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun spans(text: String): SpannableStringBuilder {
        val out = SpannableStringBuilder()
        for (run in flavor.inline(text)) {
            val start = out.length
            out.append(if (run.isChildrenEnabled) spans(run.content) else run.content)
            val span: Any? = when (run) {
                is BoldString -> StyleSpan(Typeface.BOLD)
                is ItalicString -> StyleSpan(Typeface.ITALIC)
                is StrikeString -> StrikethroughSpan()
                is CodeString -> TypefaceSpan("monospace")
                is LinkString -> URLSpan(run.url)
                else -> null
            }
            span?.let { out.setSpan(it, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        return out
    }
}

/** Builds the MarkyMark that a MarkyMarkView renders with. */
object MarkyMarkAndroid {
    @JvmStatic
    fun getMarkyMark(context: Context, flavor: ContentfulFlavor, imageLoader: GlideImageLoader): MarkyMark =
        MarkyMark(context, flavor, imageLoader)
}
