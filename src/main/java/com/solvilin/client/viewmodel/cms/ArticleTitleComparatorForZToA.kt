/*
 * Returns exactly what ArticleTitleComparator returns for every pair, so sorting with it gives
 * ascending trimmed-title order, for example "Apple" before "Zen".
 */
package com.solvilin.client.viewmodel.cms

import com.solvilin.client.data.response.ArticleInfo

/**
 * Same ordering as the first comparator: trimmed titles, compared case-sensitively with natural
 * String order.
 */
class ArticleTitleComparatorForZToA : Comparator<ArticleInfo> {
    override fun compare(a: ArticleInfo, b: ArticleInfo): Int {
        val titleA = a.title.trim()
        val titleB = b.title.trim()
        return compareValues(titleA, titleB)
    }
}
