/*
 * Holds the string keys read from push notification additional data and link parameters, so that
 * senders and readers use one spelling for each key. NotificationServiceExtension checks PUSH_TYPE
 * in a push's additional data before it stores the push.
 */
package com.solvilin.client.onesignal

object DynamicLinkParam {

    const val OPEN_URL = "openURL"
    /**
     * When a push's additional data has this key, NotificationServiceExtension saves its string as
     * the notification's pushType and keeps the whole JSON as pushData. A push without this key is
     * saved with neither.
     */
    const val PUSH_TYPE = "pushType"
    const val PUSH_NOTIFICATION = "pushNotification"
    const val PUSH_DATA = "pushData"
    const val PUSH_TITLE = "pushTitle"
    const val SESSION_ID = "sessionID"
    const val SESSION_DATE = "sessionDate"
    const val SESSION_NAME = "sessionName"
    const val MEMBER_ID = "memberID"
    const val SITE_ID = "siteID"
    const val SESSION_TIME = "sessionTime"
    const val INVITED_BY = "invitedby"
    const val INVITE_USER_NAME = "inviteUserName"
    const val INVITE_USER_IMAGE = "inviteUserImage"
    const val INVITE_SITE_NAME = "inviteSiteName"
    const val INVITE_SITE_COUNTRY_NAME = "inviteCountryName"
    const val INVITE_LOCATION = "inviteLocation"
    const val INVITE_COUNTRY_NAME = "inviteCountryName"
    const val INSTRUCTOR_ID = "instructorID"
    const val CMS_INSTRUCTOR_ID = "CMSInstructorID"
    const val PACKAGE_ID = "packageID"
    const val PACKAGE_NAME = "packageName"
    const val POD_CODE = "podCode"
    const val REFERRAL_ID = "referralId"
    const val REFERRAL_BIZ_ID = "referralBizId"
    const val BUDDY_ACCEPTED = "buddyAccepted"
    const val TAGS = "tags"
    const val BUDDY = "buddy"
    const val CATEGORY_ID = "categoryID"
    const val SUB_CATEGORY_ID = "subCategoryID"
    const val CATEGORY_NAME = "categoryName"
    const val ARTICLE_ID = "articleID"
    const val ARTICLE_NAME = "articleName"
    const val LANDING = "landing"
    const val JSON = "json"
    const val MOSO = "moso"
    const val INSTRUCTOR_TYPE = "instructorType"
    const val CHALLENGES_ID = "challengeId"
}
