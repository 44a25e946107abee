/*
 * Represents one feed entry that holds either one article or a subcategory with its articles;
 * callers set isArticle themselves.
 */
package com.solvilin.client.data.response

class FeedInfo {

    var subCategoryID: String = ""
    var isArticle: Boolean = false
    var articleInfo: ArticleInfo? = null
    var subCategory: SubCategoryInfo? = null
    var subCategoryArticles: ArrayList<ArticleInfo>? = null

    /**
     * Leaves articleInfo null.
     */
    constructor(isarticle: Boolean, subCategoryId: String,
        subCategory: SubCategoryInfo?, subCategoryArticles: ArrayList<ArticleInfo>?) {
        isArticle = isarticle
        this.subCategory = subCategory
        subCategoryID = subCategoryId
        this.subCategoryArticles = subCategoryArticles
    }

    /**
     * Leaves subCategoryID empty and both subcategory fields null.
     */
    constructor(isarticle: Boolean,article: ArticleInfo) {
        isArticle = isarticle
        articleInfo = article
    }
}
