/*
 * Pairs each content type constant with a string key in value; lookups by key must compare value,
 * since valueOf("category") finds nothing.
 */
package com.solvilin.client.data.response

enum class ContentfulType(val value: String) {
    HeadlineMessage("headlineMessage"),
    Category("category"),
    ArticleType1("articleType1"),
    ArticleType2("articleType2"),
    ArticleType3("articleType3"),
    ArticleType7("articleType7"),
    Intensity("intensity"),
    Length("length"),
    Focus("focus"),
    Equipment("equipment"),
    Instructors("instructors"),
    Meals("meals"),
    /**
     * The key here is all lowercase, so "subcategory" differs from the constant's camel case.
     */
    SubCategory("subcategory"),
    HomeBanner("homeBanner"),
    ContentBanner("contentBanner"),
    MoreBanner("moreBanner"),
    Milestones("milestones"),
    CoreMilestones("coreMilestones"),
    CMSBanner("cmsBanner"),
    Duration("duration"),
    Challenges("challenges")
}
