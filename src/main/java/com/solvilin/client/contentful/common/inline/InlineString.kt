/*
 * Wraps content plus the isChildrenEnabled flag; copy() changes either field and keeps the other.
 */
package com.solvilin.client.contentful.common.inline

import com.solvilin.client.contentful.core.item.inline.MarkdownString

data class InlineString(
    override val content: String,
    override val isChildrenEnabled: Boolean,
) : MarkdownString()
