/*
 * Gathers named compile-time constants in one singleton so callers share a name instead of
 * repeating a literal: a handful of Int codes and many String keys. Each one is a const val, so
 * the compiler copies its value into every use site, and a changed value only reaches code
 * compiled against it. A String key is matched by exact, case-sensitive equality, and the Kotlin
 * name plays no part in that match.
 */
package com.solvilin.client.helpers

object IntentsConstants {
    /**
     * Six members of this object are Int: SITE_CHANGE, FILTERS_CONSTANTS, EDIT_CARD,
     * CMS_LIST_REQUEST_CODE, MY_PACKAGE_REQUEST_CODE and PKG_AGREEMENT_ACCEPTED. Every other
     * member is a String, so the compiler rejects an Int code where a String key is expected.
     */
    const val SITE_CHANGE = 2001
    const val FILTERS_CONSTANTS = 2002
    /**
     * These two filter keys differ only by the extra "ed" ("selectFilters" vs "selectedFilters"),
     * so putting one in place of the other still compiles but names a different entry.
     */
    const val SELECT_FILTERS="selectFilters"
    const val SELECTED_FILTERS="selectedFilters"
    const val EDIT_CARD=3001
    const val IS_FILTERS_APPLIED = "isFiltersApplied"
    /**
     * Unlike the camelCase keys around it, this value is snake_case, and any code that uses the
     * key as a literal must spell it "reload_screen" exactly.
     */
    const val RELOAD_SCREEN="reload_screen"

    const val ITEM_POSITION = "itemPosition"

    const val NEWS_TITLE = "newsTitle"
    const val BANNER_LINK = "bannerLink"
    /**
     * Here the name and the value differ: BANNER_TITLE resolves to the bare key "title", so
     * anything else that uses "title" in the same container addresses the same entry.
     */
    const val BANNER_TITLE = "title"

/**
 * Indentation varies from here on, but every const up to the closing brace is still inside the
 * object and is reached as IntentsConstants.NAME.
 */
const val TAG_ARRAY ="tagsArray"

    // News Content Type
    const val NEWS_CONTENT_TYPE_ARRAY = "newsContentTypeArray"
    const val NEWS_CONTENT_VIEW_TYPE = "newsContentType"

const val USER_ADDRESS = "userAddress"
const val ADDRESS_TYPE="addressType"
const val SELECTED_DATE="selectedDate"
const val GIFT_CARD_SCREEN_TYPE="giftCardScreenType"

    const val SELECT_ADDRESS_STRING = "selectAddressString"
    const val ACTIVE_PACKAGES_STRING = "activePackagesString"

    // MORE
    const val MORE_VIDEO_LIST = "VideoList"
    const val MORE_BANNERS_LIST_STRING = "moreBannersListString"
    const val MORE_CAROUSEL_BANNERS_LIST_STRING = "moreCarouselBannersListString"

// for CMS
const val CMS_ACTIVE_PACKAGE_NAME_LIST_STRING = "cmsActivePackageNamesListString"
/**
 * The value "fromScreen" has no cms prefix, so only the constant's name ties it to this group.
 */
const val CMS_FROM_SCREEN = "fromScreen"
const val CMS_ARTICLE_ID = "cmsArticleId"
const val CMS_ARTICLE_NAME = "cmsArticleName"
    const val CMS_SUBCATEGORY_ID = "cmsSubCategoryId"
const val CMS_CATEGORY_ID = "cmsCategoryId"
const val CMS_INSTRUCTOR_ID = "cmsInstructorID"

/**
 * CMS_FROM_DEEPLINK resolves to "isFromDeeplink". CHALLENGES_FROM_DEEPLINK and
 * INSTRUCTOR_FROM_DEEPLINK below are different strings, so each of the three names its own entry.
 */
const val CMS_FROM_DEEPLINK = "isFromDeeplink"

// NEWS CATEGORY AND SUB CATEGORY  RELATED

const val NEWS_CATEGORY_TITLE = "newsCategoryTitle"
/**
 * Several values here are shortened forms of their names; for example, NEWS_SUBCATEGORY_OBJECT is
 * "subCategoryObj". Refer to the constant rather than retyping the string.
 */
const val NEWS_SUBCATEGORY_OBJECT = "subCategoryObj"
const val NEWS_SUBCATEGORY_ARTICLE_LIST = "subCategoryArticlesList"
const val NEWS_SUBCATEGORY_ARTICLE_COUNT = "subCategoryArticlesCount"
const val CMS_LIST_REQUEST_CODE = 1100
const val VIDEO_SOURCE = "videoSource"
const val ARTICLE_ID = "articleId"
const val ARTICLE_STATUS = "articleStatus"
const val VIDEO_ID = "videoId"
const val PLAYER_URL = "playerUrl"
const val CUSTOM_PROPERTY = "customProperty"

const val IS_MORE_CLICKED = "isMoreClicked"
const val NEWS_FEED_OBJECT = "newsFeedObj"
const val NEWS_ARTICLE_TAGS = "newsArticleTags"
const val SESSION_TYPE_ID ="sessionTypeID"
const val SESSION_ID ="sessionID"
const val PUSH_TEXT="pushText"
const val PUSH_TYPE="pushType"
    const val RELOAD_MYCHALLENGES="reloadMyChallenges"
const val SESSION_NAME="sessionName"
    const val CONTINUOUS_SESSION_SCHEDULE_DETAIL="scheduleDetailContinueSession"
    const val CHALLENGE_ID="challengeId"
    const val MONGO_CHALLENGE_ID="mongoChallengeId"
    const val CHECK_IN_TYPE="checkInType"
    const val SESSION_DATE="sessionDate"
    const val SESSION_TIME="sessionTime"
    const val SESSION_CHECK_IN_DATA="sessionCheckInData"
    const val GOAL_BUTTON_TYPE="goalButtonType"
    const val MY_PACKAGE_REQUEST_CODE=2145
    const val MILESTONE_DATA="MileStoneData"
    const val MORE="more"
    const val HOME="home"
    const val STATS_LIFETIME="StatsLifetime"
    /**
     * CONTACT_LESS_CHECK_IN_STATUS resolves to "checkInStatus", and CONTACT_LESS_STATUS_COLOR to
     * "checkInStatusColor". Neither value contains the CONTACT_LESS wording.
     */
    const val CONTACT_LESS_CHECK_IN_STATUS="checkInStatus"
    const val CONTACT_LESS_STATUS_COLOR="checkInStatusColor"
    const val SPOT_EVENT="spotEvent"
    const val SPOT_ID="spotID"
    const val SPOT_NAME="spotName"
    const val GRAPH_TYPE="graphType"
    const val JOIN_DATE="joinDate"
    const val INSTRUCTOR_INFO_DATA="instructorInfoData"
    const val DAY="day"
    const val INSTRUCTOR_ID="instructorID"
    const val INSTRUCTOR_NAME="instructorName"
    const val INSTRUCTOR_LIST="instructorList"
    const val INSTRUCTOR_SCREEN_TYPE="instructorScreenType"
    const val SESSION_DETAIL_OBJECT="sessionDetailObject"
    const val PUSH_DATA="pushData"
    const val IS_FEEDBACK_SUBMITTED="isFeedBackSubmitted"
    const val SELECTED_SITE_COUNTRY="selectedSiteCountry"
    const val MY_CHALLENGE_INFO="myChallengeInfo"
    const val PACKAGE_ID="packageID"
    const val PACKAGE_NAME="packageName"
    const val SESSION_LOCATION_TYPE="sessionLocationType"
    const val BUDDY_ID="buddyID"
    const val IS_ACTIVATE_CHALLENGE="isActivateChallenge"
    const val  BUDDY_ACCEPTED="buddyAccepted"
    const val BLOCK_ARTICLE_INFO="blockArticleInfo"
    const val BLOCK_USER_PROFILE = "blockUserProfile"
    const val BLOCK_USER_SELECTED_FILTER_HASH_MAP = "blockUserSelectedFilterHashMap"
    const val BLOCK_ARTICLE_ID = "blockArticleId"
    const val BLOCK_FILTER_HASH_MAP="blockFilterHashMap"
    /**
     * BLOCK_FRAGMENT_TYPE uses the generic "fragmentType" rather than a block-prefixed string like
     * its neighbours. It is also a different key from FRAGMENT_NAME's "fragmentName".
     */
    const val BLOCK_FRAGMENT_TYPE="fragmentType"
    const val REQUEST_CODE="requestCode"
    /**
     * IS_FAVORITE_INSTRUCTOR resolves to "isFavoriteStatus", so the key text itself does not
     * mention instructors.
     */
    const val IS_FAVORITE_INSTRUCTOR="isFavoriteStatus"
    const val CHALLENGES_FROM_DEEPLINK="challengesFromDeeplink"
    const val INSTRUCTOR_FROM_DEEPLINK="instructorFromDeeplink"
    const val PKG_AGREEMENT_TEXT="pkgAgreementText"
    const val PACKAGE_SUBSCRIPTION_ID="packageSubscriptionID"
    const val PKG_AUTO_RENEW_INFO="pkgAutoRenewInfo"
    const val  AGREEMENT_ID="agreementID"
    const val  PKG_AGREEMENT_ACCEPTED=3001
    const val CHECKOUT_PRICE="CheckoutPrice"
    const val PACKAGE_VALID_CREDIT="packageValidCredit"
    const val BILLING_INFO="billingInfo"
    const val GIFT_CARD_VALUE="giftCardValue"
    const val CHECKOUT_ID="checkoutID"
    const val CITY="city"
    const val COUNTRY_SHORT_NAME="countryShortName"
    const val STATE_SHORT_NAME="stateShortName"
    const val AGREEMENT_SIGNATURE="agreementSignature"
    /**
     * SITE_NAME has the same value "siteName" here and in PrefConstants, so the two constants can
     * be swapped wherever only the string matters.
     */
    const val SITE_ID="siteID"
    const val SITE_LIST="siteList"
    const val SITE_NAME="siteName"
    const val GIFT_CARD_TYPE_INFO="giftCardInfo"
    const val BUY_PACKAGE_SCREEN_TYPE="buyPackageScreenType"
    const val POLICIES_LIST="policiesList"
    const val POLICY_ID="policyID"
    const val POLICY_SCREEN_TYPE="policyScreenType"
    const val GIFT_PARAMS="giftParams"
    const val FRAGMENT_NAME="fragmentName"
    const val SIGN_UP="signUp"
    const val EDIT_PROFILE="editProfile"
    const val SELECTED_PACKAGE="selectedPackage"
    const val PKG_SIGNATURE_ID="packageSignatureID"
    const val SCREEN_TYPE="screenType"
    const val PKG_SCREEN_MODE="pkgScreenMode"
    const val SEEK_TIME="seekTime"
    const val CHALLENGE_INFO="challengeInfo"
    const val PRIVATE_SESSION_TYPE_INFO="privateSessionTypeInfo"
    const val INSTRUCTOR_PROFILE_IMAGE="instructorProfileImage"
    const val SESSION_SPOT_STATE="SessionSpotState"
    /**
     * ACCURO_FIT_SESSION_HISTORY resolves to "accuroFitSessionHistory", while
     * PrefConstants.ACCURO_FIT_MEMBER_ID and ACCURO_FIT_CLIENT_ID use strings that start with
     * "etf". When tracing these keys, search by value rather than by name.
     */
    const val ACCURO_FIT_SESSION_HISTORY="accuroFitSessionHistory"
    const val PAYMENT_TYPE="paymentType"
    const val SKIP_INSTRUCTOR_ACTIVITY="skipInstructorActivity"
    const val GRACE_PERIOD="gracePeriod"
    const val ANY_AVAILABLE_INSTRUCTOR="anyAvailableInstructor"
    const val SLOT_DURATION="slotDuration"
    const val INSTRUCTOR_OBJECT="instructorObject"
    /**
     * BARCODE here and PrefConstants.BAR_CODE both resolve to "barcode".
     */
    const val BARCODE="barcode"
    const val SELECT_VISIT_HISTORY="selectVisitHistory"
const val FAILED_PAYMENT="failedPayment"
const val PENDING_AGREEMENT="pendingAgreement"
const val OUTSTANDING_PAYMENT="outstandingPayment"
/**
 * The value "AddHrDeviceScreenType" starts with an uppercase letter, unlike other screen-type keys
 * such as "giftCardScreenType" or "buyPackageScreenType".
 */
const val ADD_HR_DEVICE_SCREEN_TYPE = "AddHrDeviceScreenType"
const val SESSION_INVITES = "sessionInvites"
const val SIGN_UP_POST_FIELDS = "signUpPostFields"
/**
 * SESSION_INFO_OBJECT is the plain "sessionInfo", while SESSION_DETAIL_OBJECT above is
 * "sessionDetailObject", so the two are separate keys.
 */
const val SESSION_INFO_OBJECT = "sessionInfo"
const val EVOLT_RESULT_LIST = "evoltResultList"
const val SELECT_GIFT_CARDS = "selectGiftCards"

}
