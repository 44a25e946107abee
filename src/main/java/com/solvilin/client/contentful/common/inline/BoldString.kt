/*
 * Holds inline text as a MarkdownString subtype; data-class equality compares content and
 * isChildrenEnabled.
 */
package com.solvilin.client.contentful.common.inline

import com.solvilin.client.contentful.core.item.inline.MarkdownString

data class BoldString(
    override val content: String,
    override val isChildrenEnabled: Boolean,
) : MarkdownString()
