package com.solvilin.client.contentful

import com.solvilin.client.contentful.common.inline.BoldString
import com.solvilin.client.contentful.common.inline.CodeString
import com.solvilin.client.contentful.common.inline.InlineString
import com.solvilin.client.contentful.common.inline.ItalicString
import com.solvilin.client.contentful.common.inline.LinkString
import com.solvilin.client.contentful.common.inline.StrikeString
import com.solvilin.client.contentful.core.item.inline.MarkdownString

/**
 * The markdown that Contentful's long text fields hold: blocks (# headings, -, * or 1. list items,
 * > quotes, ![alt](url) images, paragraphs separated by blank lines) and inline runs (**bold**,
 * *italic* or _italic_, ~~strike~~, `code`, [title](url)).
 */
class ContentfulFlavor {

    sealed class Block {
        data class Heading(val level: Int, val text: String) : Block()
        data class Paragraph(val text: String) : Block()
        data class ListItem(val marker: String, val text: String) : Block()
        data class Quote(val text: String) : Block()
        data class Image(val url: String, val alt: String) : Block()
    }

    fun blocks(markdown: String): List<Block> {
        val blocks = ArrayList<Block>()
        val paragraph = StringBuilder()
        fun endParagraph() {
            if (paragraph.isNotBlank()) blocks.add(Block.Paragraph(paragraph.toString().trim()))
            paragraph.clear()
        }
        for (raw in markdown.replace("\r\n", "\n").split('\n')) {
            val line = raw.trim()
            val heading = HEADING.matchEntire(line)
            val item = ITEM.matchEntire(line)
            val image = IMAGE.matchEntire(line)
            when {
                line.isEmpty() -> endParagraph()
                heading != null -> { endParagraph(); blocks.add(Block.Heading(heading.groupValues[1].length, heading.groupValues[2])) }
                image != null -> { endParagraph(); blocks.add(Block.Image(image.groupValues[2], image.groupValues[1])) }
                item != null -> {
                    endParagraph()
                    val marker = item.groupValues[1].let { if (it.first().isDigit()) it else "•" }
                    blocks.add(Block.ListItem(marker, item.groupValues[2]))
                }
                line.startsWith(">") -> { endParagraph(); blocks.add(Block.Quote(line.removePrefix(">").trim())) }
                else -> paragraph.append(if (paragraph.isEmpty()) line else " $line")
            }
        }
        endParagraph()
        return blocks
    }

    /** Splits [text] into its inline runs, in order; text outside any markup is an InlineString. */
    fun inline(text: String): List<MarkdownString> {
        val runs = ArrayList<MarkdownString>()
        var at = 0
        for (match in INLINE.findAll(text)) {
            if (match.range.first > at) runs.add(InlineString(text.substring(at, match.range.first), false))
            val g = match.groups
            runs.add(
                when {
                    g[1] != null -> LinkString(g[2]!!.value, g[1]!!.value, g[1]!!.value, true)
                    g[3] != null -> BoldString(g[3]!!.value, true)
                    g[4] != null -> StrikeString(g[4]!!.value, true)
                    g[5] != null -> CodeString(g[5]!!.value, false)
                    else -> ItalicString((g[6] ?: g[7])!!.value, true)
                }
            )
            at = match.range.last + 1
        }
        if (at < text.length) runs.add(InlineString(text.substring(at), false))
        return runs
    }

    companion object {
        private val HEADING = Regex("(#{1,6})\\s+(.*)")
        private val ITEM = Regex("([-*+]|\\d+\\.)\\s+(.*)")
        private val IMAGE = Regex("!\\[([^]]*)]\\(([^)\\s]+)[^)]*\\)")
        private val INLINE = Regex(
            "\\[([^]]+)]\\(([^)\\s]+)[^)]*\\)|\\*\\*(.+?)\\*\\*|~~(.+?)~~|`([^`]+)`|\\*([^*]+)\\*|_([^_]+)_"
        )
    }
}
