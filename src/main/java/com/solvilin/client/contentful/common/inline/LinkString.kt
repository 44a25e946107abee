/*
 * Adds url and title to content and isChildrenEnabled; all four feed equality and copy().
 */
package com.solvilin.client.contentful.common.inline

import com.solvilin.client.contentful.core.item.inline.MarkdownString

data class LinkString @JvmOverloads constructor(
    val url: String = "",
    val title: String = "",
    override val content: String = "",
    override val isChildrenEnabled: Boolean = false,
) : MarkdownString()
