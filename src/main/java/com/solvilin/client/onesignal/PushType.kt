/*
 * Maps each push kind to its string value. Any matching by text must compare against value,
 * because value does not always equal the constant name.
 */
package com.solvilin.client.onesignal

enum class PushType(val value: String) {
    Sessions("sessions"),
    Workshops("workshops"),
    Privates("privates"),
    SessionDetail("sessionDetail"),
    MyBooking("myBooking"),
    BuyPackage("buyPackage"),
    PackageDetail("packageDetail"),
    MyPackage("myPackage"),
    BillingHistory("billingHistory"),
    VisitHistory("visitHistory"),
    NewsHome("newsHome"),
    NewsDetail("newsDetail"),
    NewsCategoryDetail("newsCategoryDetail"),
    NewsSubCategoryDetail("newsSubCategoryDetail"),
    AllVideos("allVideos"),
    ReferFriend("referFriend"),
    Stats("stats"),
    More("more"),
    RedeemGiftCard("redeemGiftCard"),
    BillingInformation("billingInformation"),
    Help("help"),
    AboutUs("aboutUs"),
    ViewProfile("viewProfile"),
    EditProfile("editProfile"),
    Sites("sites"),
    BuyGiftCard("buyGiftCard"),
    ChangePassword("changePassword"),
    InstructorProfile("instructorProfile"),
    /**
     * The value here is "activate", so searching by the constant name ETFActivate, or by its
     * lowercase form, finds nothing.
     */
    ETFActivate("activate"),
    Challenges("challenges")
}
