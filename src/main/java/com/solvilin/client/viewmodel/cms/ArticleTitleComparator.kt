/*
 * Uses String natural order on the trimmed titles, so uppercase sorts before lowercase: "Zebra"
 * comes before "apple", and "Yoga " against "Yoga" gives 0.
 */
package com.solvilin.client.viewmodel.cms

import com.solvilin.client.data.response.ArticleInfo

/**
 * Orders articles by title with surrounding whitespace ignored, so " Yoga" sorts beside "Yoga";
 * the comparison is case-sensitive.
 */
class ArticleTitleComparator : Comparator<ArticleInfo> {
    override fun compare(a: ArticleInfo, b: ArticleInfo): Int {
        val titleA = a.title.trim()
        val titleB = b.title.trim()
        return compareValues(titleA, titleB)
    }
}
