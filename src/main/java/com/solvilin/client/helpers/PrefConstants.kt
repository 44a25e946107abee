/*
 * Holds String keys as compile-time constants in a singleton, and each value is copied into every
 * place that uses it. Code that reads an entry and code that writes it agree only while both use
 * the same constant or an identical literal. Every member here is a String. Several values differ
 * from their names, and any lookup matches the value, not the name.
 */
package com.solvilin.client.helpers

object PrefConstants {
    const val IS_SIGN_UP="isSignUp"
    /**
     * CREDENTIAL_SAVED_DIALOG_FLAG resolves to "credentialSaveDialog", which has no "Flag" in it,
     * so searching for the constant's wording will not find the value.
     */
    const val CREDENTIAL_SAVED_DIALOG_FLAG="credentialSaveDialog"
    const val LAST_NAME="lastName"
    const val FIRST_NAME="firstName"
    const val EMAIL="email"
    const val PHONE="phone"
    const val PROFILE_IMAGE="profileImage"
    const val TIME_ZONE="timezone"

    const val SITE_NAME="siteName"
    const val RECENT_SITE_ID="recentSiteID"
    const val SITE_REGION="siteRegion"
    const val USER_LOGGED_IN="userLoggedIn"
    const val PASSWORD_RESET="passwordReset"

    const val ACCESS_TOKEN="accessToken"
        /**
         * The extra indentation from here on has no effect in Kotlin; these are still ordinary
         * members reached as PrefConstants.NAME.
         */
        const val ACCESS_ID="accessID"
        const val CLIENT_ID="clientID"
        const val REFERRER_ID="referrerId"

        const val REFERRER_SITE_ID="referrerSiteId"
    const val REFERRER_SITE_NAME="referrerSiteName"
        const val REFERRER_SITE_COUNTRY_NAME="referrerSiteCountryName"

        const val SITE_DATA="siteData"
        const val COUNTRY_NAME="countryName"
        const val CURRENCY_CODE="currencyCode"
        const val  CURRENCY_SYMBOL="currencySymbol"

    const val SETTINGS_RESPONSE="settingsResponse"

    const val ACTIVE_CHALLENGES_NAMES="activeChallengeNames"
    const val COMPLETED_CHALLENGE_NAMES="completedChallengeNames"

    // CMS RELATED

    const val  CMS_FROM="cmsFrom"
    /**
     * CMS_ACTIVE_PACKAGE_NAMES is "activePackageNames" with no cms prefix.
     * IntentsConstants.CMS_ACTIVE_PACKAGE_NAME_LIST_STRING is "cmsActivePackageNamesListString",
     * so the two are distinct keys.
     */
    const val  CMS_ACTIVE_PACKAGE_NAMES="activePackageNames"
    const val  ACTIVE_PACKAGE_BANNER_CATEGORIES="activePackageBannerCategories"
    const val  ACTIVE_PACKAGE_BANNER_NAMES="activePackageBannerNames"

    /**
     * Each RELOAD_ constant below has its own distinct string; for example, RELOAD_MY_BOOKING is
     * "reloadMyBooking". None of them names the same entry as another.
     */
    const val RELOAD_HOME="reloadHome"
    const val RELOAD_CLASSES="reloadClasses"
    const val RELOAD_EXPLORE="reloadExplore"
    const val RELOAD_DIGITAL="reloadDigital"
    const val RELOAD_RECOVERY_DAY="reloadRecoveryDay"
    const val RELOAD_TRAINING_DAY="reloadTrainingDay"
    const val RELOAD_GAME_DAY="reloadGameDay"
    const val RELOAD_WORKSHOP="reloadWorkshop"
    const val RELOAD_PRIVATE="reloadPrivate"
    const val RELOAD_TECHNIQUE="reloadTechnique"
    const val RELOAD_PURCHASE="reloadPurchase"
    const val RELOAD_MY_BOOKING="reloadMyBooking"
    /**
     * MY_CHALLENGE_HOME_CLICKED_POSITION resolves to the short "clickedPosition", so the longer
     * wording appears only in source.
     */
    const val MY_CHALLENGE_HOME_CLICKED_POSITION="clickedPosition"

    const val EXTERNAL_DEEP_LINK="externalDeepLink"
    const val BOOK_A_BUDDY="bookABuddy"
    const val COUNTRY_LIST="countryList"
    /**
     * SIGN_UP_ALLOWED is "signupAllowed" with a lowercase u, so it is not the same key as a
     * "signUpAllowed" spelling.
     */
    const val SIGN_UP_ALLOWED="signupAllowed"
    const val  SITE_COUNT="siteCount"
    const val IN_APP_MESSAGE_CLICK="inAppMessageClick"


    const val TAGS="tags"

    const val BUDDY_HASH_MAP="buddyHashMap"
    const val NOTIFICATION_TYPE="notificationType"

    const val PENDING_POLICIES="pendingPolicies"
    const val SITE_DETAILS_RESPONSE="siteDetailsResponse"
    const val IS_CHALLENGE_CLIENT_INSERTED="isChallengeClientInserted"
    const val DIGITAL_LOCATION = "digitalLocation"
    const val PACKAGE_AGREEMENT_TEXT="packageAgreementText"
    const val PARENT_BUY_PACKAGE="parentBuyPackage"
    /**
     * Both ACCURO_FIT keys resolve to strings starting with "etf", as ETF_DEVICE_BLE_NAME below
     * does.
     */
    const val ACCURO_FIT_MEMBER_ID="etfMemberId"
    const val ACCURO_FIT_CLIENT_ID="etfClientId"
    const val FULL_NAME="fullName"
    const val CH_SOURCE_TYPE="chSourceType"
    const val CHALLENGES_KEY="challengesKey"
    const val CHALLENGES_APP_ID="challengesAppId"
    const val MEMBER_ID="memberID"
    const val CHECKIN_STATUS_MSG="checkInStatusMsg"
    const val SESSION_STATUS_MSG="sessionStatusMsg"
    const val SESSION_STATUS_NAME="sessionStatusName"
    const val MOSO_ID="mosoID"
    const val DECIMAL_FORMAT="decimalFormat"
    /**
     * DOOR_USER_OPAL resolves to "doorClient", and the words of the name do not appear in the
     * value.
     */
    const val DOOR_USER_OPAL="doorClient"
    /**
     * PUSH_TEXT has the same value "pushText" here and in IntentsConstants, so both constants name
     * the same string.
     */
    const val PUSH_TEXT="pushText"
    const val PUSH_ID="pushId"
    const val PUSH_NOTIFICATION_DEEP_LINK="pushNotificationDeepLink"
    const val BAR_CODE="barcode"

    /**
     * CHALLENGE_PIECHART_RELOAD is "challengePieChart", and the value contains no reload wording.
     */
    const val  CHALLENGE_PIECHART_RELOAD="challengePieChart"
const val  DISABLE_SITE_PACKAGE_NAME="disableSitePackageName"
    const val HELP_ENABLED="helpEnabled"
    const val DEEP_LINK_TYPE="deepLinkType"
    const val PENDING_PROPERTIES="pendingProperties"
    const val LIVE_TAGS="tags"
const val IS_RELOAD_SESSION_FILTER="isReloadSessionFilter"
    const val ETF_DEVICE_BLE_NAME="etfDeviceBleName"
const val POD_CODE="podCode"

}
