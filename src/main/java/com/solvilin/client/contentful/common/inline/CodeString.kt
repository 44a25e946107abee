/*
 * Same shape as BoldString, but as a distinct class it never equals one holding identical fields.
 */
package com.solvilin.client.contentful.common.inline

import com.solvilin.client.contentful.core.item.inline.MarkdownString

data class CodeString(
    override val content: String,
    override val isChildrenEnabled: Boolean,
) : MarkdownString()
