package com.solvilin.client.contentful.core.item.inline

/**
 * One run of inline markdown text: its [content] and whether that content may hold further inline
 * markup (bold inside a link, for example).
 */
abstract class MarkdownString {
    abstract val content: String
    abstract val isChildrenEnabled: Boolean
}
