/*
 * Holds content and isChildrenEnabled as a MarkdownString; equals and hashCode come from both
 * fields.
 */
package com.solvilin.client.contentful.common.inline

import com.solvilin.client.contentful.core.item.inline.MarkdownString

data class ItalicString(
    override val content: String,
    override val isChildrenEnabled: Boolean,
) : MarkdownString()
