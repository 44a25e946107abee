/*
 * Holds content and the isChildrenEnabled flag as a MarkdownString subtype, compared by value.
 */
package com.solvilin.client.contentful.common.inline

import com.solvilin.client.contentful.core.item.inline.MarkdownString

data class StrikeString(
    override val content: String,
    override val isChildrenEnabled: Boolean,
) : MarkdownString()
