/*
 * Routes incoming app links to screens and builds short dynamic links for sharing. Each incoming
 * link is reduced to a key by removing every slash from its URI path. handlePath then compares
 * that key with PushType values and starts the matching Activity, passing query parameters as
 * extras; handleLandingPath only writes the link's data into preferences. Links on the host of the
 * deepLink string resource are first resolved through FirebaseDynamicLinks in success listeners
 * bound to the calling Activity, so navigation happens after the public method has returned. A
 * failed lookup has no listener and opens nothing. Shared state lives in PreferenceHelper
 * preferences: recentSiteID, siteDetailsResponse and helpEnabled are read, and keys such as
 * notificationType, cmsFrom and parentBuyPackage are written just before a screen is started.
 */
package com.solvilin.client.onesignal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.SourceType
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AboutUsActivity
import com.solvilin.client.view.activity.BannerDetailActivity
import com.solvilin.client.view.activity.BillingHistoryActivity
import com.solvilin.client.view.activity.BillingInfoActivity
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.ChangePasswordActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.activity.LandingDeepLink
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.NavigateActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.RedeemGiftCardActivity
import com.solvilin.client.view.activity.ReferAFriendActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SessionPushDetailActivity
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.client.view.activity.ViewProfileActivity
import com.solvilin.client.view.activity.VisitHistoryActivity
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSListActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.client.view.fragment.ExploreNotification
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.fragment.cms.ContentType
import java.net.MalformedURLException
import java.net.URL

/**
 * Singleton with no mutable fields. All remembered state is read and written through
 * PreferenceHelper.defaultPrefs, so any Activity can call its methods without setting anything up
 * first.
 */
object DeepLinkManager {
    /**
     * Log tag passed to LogEx.d by the Sessions, Workshops and Privates branches of handlePath.
     */
    const val TAG = "DeepLinkManager"
    /**
     * Entry point for dynamic link data the caller has already resolved. With landingDeepLink
     * false, the link is acted on at once through handlePath. With true, handleLandingPath only
     * records it in preferences and opens no screen.
     */
    fun handleDynamicLink(
        context: Activity,
        pendingDynamicLinkData: PendingDynamicLinkData?,
        landingDeepLink: Boolean = false
    ) {
        // A null pendingDynamicLinkData or link returns here, so handleIncomingLink does nothing.
        val deepLink = Uri.parse(pendingDynamicLinkData?.link?.toString() ?: return)
        handleIncomingLink(context, deepLink, landingDeepLink)
    }

    /**
     * Acts only on links whose host equals the host of the deepLink string resource; a link on any
     * other host is ignored without any message. The path loses all of its slashes, so "/a/b/"
     * becomes the key "ab". That key and the full Uri go to handlePath.
     */
    fun handleExternalDeepLink(context: Activity, url: Uri) {
        val deeplinkUrl = url.host
        // java.net.URL throws MalformedURLException if the resource is not a valid URL, and
        // nothing here catches it. Only the host is compared, so the resource's scheme and path
        // have no effect on the match.
        val defaultUrl = URL(context.resources.getString(R.string.deepLink)).host
        // url.host is nullable, and Kotlin's toString on null gives the text "null". A Uri without
        // a host therefore reaches this comparison as that text and does not throw.
        if (deeplinkUrl.toString() == defaultUrl) {
            val path = url.path
            val andPath = path?.replace("/", "")
            // A Uri with no path part gives null here, and nothing is opened.
            if(andPath != null) {
                handlePath(
                    andPath, context,
                    url, false
                )
            }
        }
    }

    /**
     * Resolves a possibly short dynamic link, then passes the resolved target to
     * handleExternalDeepLink. That target must also be on the deepLink resource's host to open
     * anything. The Task API drops an Activity-bound listener once that Activity stops, so a
     * lookup that finishes later has no effect.
     */
    fun handlePushNotificationDynamicLink(context: Activity,link: String) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(Uri.parse(link))
            .addOnSuccessListener(context) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    // The resolved link is turned into text and parsed again, so the Uri handed on
                    // is built from that string form.
                    val deeplinkUrl = Uri.parse(pendingDynamicLinkData.link.toString())
                    handleExternalDeepLink(context,deeplinkUrl)
                }
            }
    }

    fun handleContentfulDeepLink(context: Activity,bannerLink: String,headerTitle: String) {
        var bannerHeaderLink = bannerLink
        if (!bannerLink.contains("https://")) {
            bannerHeaderLink = "https://$bannerLink"
        }

        // URL parsing here and on the next line can throw MalformedURLException. Neither call is
        // caught, so the exception reaches the caller.
        val deepLinkUrl = URL(bannerHeaderLink)
        val appintentDeepLink = URL(context.resources.getString(R.string.deepLink))
        if (appintentDeepLink.host == deepLinkUrl.host) {
            // The prefixed link is passed on, so a link without a scheme reaches Uri.parse with
            // "https://" added.
            handlePushNotificationDynamicLink(context,bannerHeaderLink)

        } else {
            var bannerContentfulLink = bannerLink
            if (!bannerLink.contains("https://", true)) {
                bannerContentfulLink = "https://$bannerLink"
            }
            // BannerDetailActivity receives the link under "bannerLink" and the caller's
            // headerTitle under "title".
            val intent = Intent(context, BannerDetailActivity::class.java)
            intent.putExtra("bannerLink", bannerContentfulLink)
            intent.putExtra("title", headerTitle)
            context.startActivity(intent)
            // The enter and exit animations apply to the transition startActivity has just begun,
            // so this call must come after it.
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Both outcomes receive the same slash-free key and the full Uri. The flag only decides
     * whether the link is stored for later or acted on now.
     */
    private fun handleIncomingLink(context: Activity, url: Uri, landingDeepLink: Boolean = false) {
        val path = url.path
        val andPath = path?.replace("/", "")
        if(andPath != null) {
            if (landingDeepLink) {
                handleLandingPath(
                    andPath,
                    url
                )
            } else {
                handlePath(
                    andPath,
                    context,
                    url, false
                )
            }
        }
    }

    /**
     * Opens a package screen when a banner link resolves to the PackageDetail key, and the plain
     * banner screen otherwise. On the app's own host, resolution is asynchronous, so the method
     * returns before any screen opens. The outcomes are: a name or ID match opens
     * BuyPackageDetailActivity; a resolved PackageDetail link with neither parameter opens the
     * banner; null resolved data or another host opens the banner; any other resolved key opens
     * nothing.
     */
    fun handlePackageDeepLink(bannerLink: String,
                              packagesList : ArrayList<BuyPackagesInfo>,
                              context: Activity,title: String,siteID: String) {
        val deepLinkUrl = Uri.parse(bannerLink)
        val appintentDeepLink = URL(context.resources.getString(R.string.deepLink))
        if (deepLinkUrl != null) {
            // Host text is compared exactly. A link on any other host skips resolution and goes
            // straight to the banner fallback at the bottom.
            if (deepLinkUrl.host.toString() == appintentDeepLink.host) {
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(deepLinkUrl)
                    .addOnSuccessListener(context) { pendingDynamicLinkData ->
                        if (pendingDynamicLinkData != null) {
                            // Resolved data without a link opens nothing at all, not even the
                            // banner fallback.
                            val deepLink = pendingDynamicLinkData.link
                            if(deepLink != null) {
                                val path = deepLink.path
                                // The same slash removal as in handleIncomingLink, so the resolved
                                // path "/x/" gives the key "x".
                                val andPath = path?.replace("/", "")
                                if (andPath != null) {
                                    // Only the PackageDetail key is acted on. Any other resolved
                                    // key ends here with no screen opened.
                                    if (andPath == PushType.PackageDetail.value) {
                                        // getBooleanQueryParameter is false when the parameter is
                                        // absent or its value is "false" or "0", ignoring case. So
                                        // packageName=0 is handled as if no name were given, and
                                        // control moves to the packageID check.
                                        val isPackageName = deepLink.getBooleanQueryParameter(
                                            "packageName",
                                            false
                                        )
                                        if (isPackageName) {
                                            val queryParamPackageName = deepLink?.getQueryParameter("packageName")
                                            if (queryParamPackageName != null) {
                                                // Matching is exact and case-sensitive against
                                                // BuyPackagesInfo.name, and the first match wins if
                                                // names repeat. For example, names ["Gold","Silver"]
                                                // and packageName=Gold open the Gold entry's
                                                // packageID. With no match, nothing is opened.
                                                val checkPackageNameExists =
                                                    packagesList.filter { it.name == queryParamPackageName }
                                                if (checkPackageNameExists.isNotEmpty()) {
                                                    val intent = Intent(
                                                        context,
                                                        BuyPackageDetailActivity::class.java
                                                    )
                                                    intent.putExtra("packageID",checkPackageNameExists[0].packageID)
                                                    // In the name branch, the site is always the
                                                    // caller's siteID argument. Any siteID parameter on
                                                    // the link is not read here.
                                                    intent.putExtra("siteID",siteID)
                                                    context.startActivity(intent)
                                                    // Passing 0 for both animations turns off the
                                                    // transition animation for this start.
                                                    context.overridePendingTransition(0,0)
                                                }
                                            }
                                        } else {
                                            val isPackageId = deepLink.getBooleanQueryParameter("packageID",false)
                                            if(isPackageId) {
                                                val queryParamPackageId = deepLink?.getQueryParameter("packageID")
                                                if(queryParamPackageId != null) {
                                                    // The link's siteID wins when it is non-empty. When
                                                    // it is absent or empty, the caller's siteID is
                                                    // used: no siteID on the link and a caller value of
                                                    // "5" give "5".
                                                    var queryParamSiteId = deepLink?.getQueryParameter("siteID") ?: ""
                                                    if (queryParamSiteId.isEmpty()) { queryParamSiteId = siteID }
                                                    val intent = Intent(context,BuyPackageDetailActivity::class.java)
                                                    intent.putExtra("packageID",queryParamPackageId)
                                                    intent.putExtra("siteID",queryParamSiteId)
                                                    context.startActivity(intent)
                                                    context.overridePendingTransition(0,0)
                                                }
                                            } else {
                                                // This branch is reached when the resolved key is
                                                // PackageDetail but the link has neither packageName
                                                // nor packageID. The original bannerLink is shown,
                                                // not the resolved one.
                                                var bannerContentfulLink = bannerLink
                                                if (!bannerLink.contains("https://")) { bannerContentfulLink = "https://$bannerLink" }
                                                val intent = Intent(context, BannerDetailActivity::class.java)
                                                intent.putExtra("bannerLink", bannerContentfulLink)
                                                intent.putExtra("title", title)
                                                context.startActivity(intent)
                                                context.overridePendingTransition(
                                                    R.anim.activity_in,
                                                    R.anim.activity_out
                                                )
                                            }

                                        }
                                    }
                                }
                            }
                        } else {
                            // Resolution succeeded but returned no data, so the original banner
                            // link is shown instead.
                            var bannerContentfulLink = bannerLink
                            if (!bannerLink.contains("https://")) { bannerContentfulLink = "https://$bannerLink" }
                            val intent = Intent(context, BannerDetailActivity::class.java)
                            intent.putExtra("bannerLink", bannerContentfulLink)
                            intent.putExtra("title", title)
                            context.startActivity(intent)
                            context.overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                        }
                    }
            } else {
                // Any other host is handled synchronously, without a dynamic link lookup.
                var bannerContentfulLink = bannerLink
                if (!bannerLink.contains("https://")) { bannerContentfulLink = "https://$bannerLink" }
                val intent = Intent(context, BannerDetailActivity::class.java)
                intent.putExtra("bannerLink", bannerContentfulLink)
                intent.putExtra("title", title)
                context.startActivity(intent)
                context.overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
            }
        }
    }

    /**
     * The exception comes from the URL built from the deepLink resource. completion runs at most
     * once, and only when the link is on the app's host, resolution succeeds, the resolved key is
     * ETFActivate and a "json" parameter exists. In every other case it is never called, so
     * callers must not wait on it.
     */
    @Throws(MalformedURLException::class)
    fun handleETFDeeplink(bannerLink: String,context: Activity, completion: (inviteString: String) -> Unit) {
        val deepLinkUrl = Uri.parse(bannerLink)
        val appintentDeepLink = URL(context.resources.getString(R.string.deepLink))
        if (deepLinkUrl != null) {
            if(deepLinkUrl.host.toString() == appintentDeepLink.host) {
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(deepLinkUrl)
                    .addOnSuccessListener(context) { pendingDynamicLinkData ->
                        if (pendingDynamicLinkData != null) {
                            val deepLink = pendingDynamicLinkData.link
                            if(deepLink != null) {
                                val path = deepLink.path
                                val andPath = path?.replace("/", "")
                                if (andPath != null) {
                                    if (andPath == PushType.ETFActivate.value) {
                                        // getQueryParameter returns the decoded value of the first
                                        // "json" parameter. That text goes to completion as it is,
                                        // without being parsed here.
                                        val queryParamkey = deepLink?.getQueryParameter("json")
                                        if(queryParamkey != null) {
                                            completion(queryParamkey)
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    // Stores landing deep link data in preferences so it can be handled later in the app flow
    private fun handleLandingPath(pathVal: String, url: Uri) {
        // Uses the application context rather than an Activity, which is why this path needs no
        // screen. deepLinkType is written for buddy, landing, a logged-out instructor profile and
        // a referral. It is not written for a logged-in instructor profile or for a plain stored
        // link.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // These two keys are compared with literal strings, while the instructor branch uses a
        // LandingDeepLink value.
        if (pathVal == "buddy") {
            PreferenceHelper.set(prefs,"deepLinkType", LandingDeepLink.BookABuddy.value)
            // Missing parameters are stored as "", so the JSON always holds all six keys. For
            // example, a link with only invitedby=42 gives invitedby "42" and the other five as
            // "". Key order in the JSON follows HashMap iteration and is not fixed.
            val inviteId = url.getQueryParameter("invitedby") ?: ""
            val inviteSiteId = url.getQueryParameter("inviteLocation") ?: ""
            val inviteUserName = url.getQueryParameter("inviteUserName") ?: ""
            val inviteUserImage = url.getQueryParameter("inviteUserImage") ?: ""
            val inviteSessionID = url.getQueryParameter("sessionID") ?: ""
            val inviteSessionDate = url.getQueryParameter("sessionDate") ?: ""
            val map = HashMap<String, String>()
            map.put("invitedby",inviteId)
            map.put("inviteLocation",inviteSiteId)
            map.put("inviteUserName",inviteUserName)
            map.put("inviteUserImage",inviteUserImage)
            map.put("sessionID",inviteSessionID)
            map.put("sessionDate",inviteSessionDate)
            val json = Gson().toJson(map)
            PreferenceHelper.set(prefs,"buddyHashMap",json)
        }
        else if(pathVal == "landing") {
            PreferenceHelper.set(prefs,"deepLinkType", LandingDeepLink.EtfLanding.value)
            val queryParamPodCode = url.getQueryParameter("podCode") ?: ""
            // podCode is written even when it is empty, which replaces any earlier code with "".
            PreferenceHelper.set(prefs,"podCode",queryParamPodCode)
        }
        else if(pathVal == LandingDeepLink.InstuctorProfile.value) {
            // The userLoggedIn preference decides whether the link may change the stored site. It
            // defaults to false when unset.
            val userLoggedIn = prefs.getBoolean("userLoggedIn", false)
            val recentSiteID = prefs.getString("recentSiteID", null) ?: ""
            var querySiteId = url.getQueryParameter("siteID") ?: ""
            if(!userLoggedIn) {
                // Logged out: recentSiteID is overwritten with the link's siteID, even an empty
                // one. For example, a stored "3" and a link with siteID=8 leave "8" stored.
                PreferenceHelper.set(prefs,"recentSiteID",querySiteId)
                PreferenceHelper.set(prefs,"externalDeepLink",url.toString())
                PreferenceHelper.set(prefs,"deepLinkType", LandingDeepLink.InstuctorProfile.value)
            } else {
                // Logged in: the link is kept only when it targets the current site. A stored "3"
                // and a link with siteID=8 store nothing, and deepLinkType is left unchanged.
                if(recentSiteID == querySiteId) {
                    PreferenceHelper.set(prefs,"externalDeepLink",url.toString())
                }
            }
        }
        else {
            url.getQueryParameter("memberID")
            // A non-empty invitedby parameter marks the link as a referral. Without it, the whole
            // link is stored for later handling.
            val queryParamInviteId = url.getQueryParameter("invitedby") ?: ""
            if(queryParamInviteId.isNotEmpty() && queryParamInviteId != "") {
                PreferenceHelper.set(prefs,"deepLinkType", LandingDeepLink.Referral.value)
                val queryParamInviteSiteId = url.getQueryParameter("inviteLocation") ?: ""
                PreferenceHelper.set(prefs,"referrerId",queryParamInviteId)
                PreferenceHelper.set(prefs,"referrerSiteId",queryParamInviteSiteId)
                // Site name and country name are written only when getBooleanQueryParameter is
                // true, so a value of "0" or "false" counts as absent. When a key is not written,
                // any earlier value under it remains.
                val isInviteSiteNameExists = url.getBooleanQueryParameter("inviteSiteName",false)
                if(isInviteSiteNameExists){
                    val queryParamInviteSiteName = url.getQueryParameter("inviteSiteName") ?: ""
                    PreferenceHelper.set(prefs,"referrerSiteName",queryParamInviteSiteName)
                }
                val isInviteCountryNameExists = url.getBooleanQueryParameter("inviteCountryName",false)
                if(isInviteCountryNameExists){
                    val queryParamInviteCountryName = url.getQueryParameter("inviteCountryName") ?: ""
                    PreferenceHelper.set(prefs,"referrerSiteCountryName",queryParamInviteCountryName)
                }
            } else {
                // No invite: the full link text is stored under externalDeepLink, and deepLinkType
                // is not touched.
                PreferenceHelper.set(prefs,"externalDeepLink",url.toString())
            }
        }
    }

    /**
     * Compares the key with each PushType value in turn, and only the first match runs. A key that
     * matches none of them opens NavigateActivity. Cached site details and recentSiteID decide
     * whether a feature screen, a fallback tab or a site switch opens.
     */
    private fun handlePath(pathVal: String, context: Activity, url: Uri, push: Boolean) {
        val prefs = PreferenceHelper.defaultPrefs(context)
        // The site details cache is optional. When it is missing or empty, siteDetailsInfo stays
        // null, and every branch that checks a feature flag treats it as disabled.
        val siteDetailsResponse = prefs.getString("siteDetailsResponse", null) ?: ""
        val type = object : TypeToken<SiteDetailsInfo>() {}.type
        var siteDetailsInfo : SiteDetailsInfo? = null
        if (siteDetailsResponse.isNotEmpty()) {
            // Gson throws JsonSyntaxException on a malformed cached response. It is not caught, so
            // handling of the link stops there.
            siteDetailsInfo = Gson().fromJson(siteDetailsResponse, type) as SiteDetailsInfo
        }
        if (pathVal == PushType.Sessions.value) {
            LogEx.d(TAG,"Moving to sessions list")
            val querySiteId = url.getQueryParameter("siteID") ?: ""
            val recentSiteId = prefs.getString("recentSiteID", null) ?: ""
            // A siteID for another site causes a site switch first. For example, with recentSiteID
            // "7", siteID=9 starts SiteChangeActivity, while siteID=7 or no siteID opens the
            // explore tab on the current site.
            if (querySiteId.isNotEmpty() && querySiteId != recentSiteId) {
                val intent = Intent(context, SiteChangeActivity::class.java)
                // Standard Android flag pair: if the target is already in the task, the activities
                // above it are finished and that instance receives the intent through onNewIntent
                // instead of a new instance being created.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("siteID", querySiteId)
                intent.putExtra("pushType", PushType.Sessions.value)
                // The result returns to the calling Activity's onActivityResult with request code
                // SITE_CHANGE. pushType records which screen the link asked for.
                context.startActivityForResult(intent, IntentsConstants.SITE_CHANGE)
            } else {
                if(siteDetailsInfo != null) {
                    // With null details or exploreClasses false, nothing is opened at all. There
                    // is no fallback tab.
                    if(siteDetailsInfo.exploreClasses) {
                        // The requested list kind goes into the notificationType preference,
                        // written before the start, because the intent itself only names the
                        // explore tab.
                        PreferenceHelper.set(prefs, "notificationType", ExploreNotification.Sessions.value)
                        val intent = Intent(context, BottomMenuTabsActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        // reload_screen names the tab by the text of a string resource, not by an
                        // index.
                        intent.putExtra("reload_screen", context.resources.getString(R.string.tabExplore))
                        context.startActivity(intent)
                    }
                }
            }

        } else if (pathVal == PushType.Workshops.value) {
            LogEx.d(TAG,"Moving to workshops list")
            val querySiteId = url.getQueryParameter("siteID") ?: ""
            val recentSiteId = prefs.getString("recentSiteID", null) ?: ""
            // Same site-switch rule as Sessions, with the Workshops push type and the
            // exploreWorkshop flag.
            if (querySiteId.isNotEmpty() && querySiteId != recentSiteId) {
                val intent = Intent(context, SiteChangeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("siteID", querySiteId)
                intent.putExtra("pushType", PushType.Workshops.value)
                context.startActivityForResult(intent, IntentsConstants.SITE_CHANGE)
            } else {
                if(siteDetailsInfo != null) {
                    if(siteDetailsInfo.exploreWorkshop) {
                        // Stored before startActivity, just as for Sessions. A disabled or missing
                        // flag opens nothing.
                        PreferenceHelper.set(prefs, "notificationType", ExploreNotification.Workshops.value)
                        val intent = Intent(context, BottomMenuTabsActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra("reload_screen", context.resources.getString(R.string.tabExplore))
                        context.startActivity(intent)
                    }
                }
            }
        } else if (pathVal == PushType.Privates.value) {
            LogEx.d(TAG,"Moving to private list")
            val querySiteId = url.getQueryParameter("siteID") ?: ""
            val recentSiteId = prefs.getString("recentSiteID", null) ?: ""
            // Same site-switch rule as Sessions, with the Privates push type and the
            // explorePrivates flag.
            if (querySiteId.isNotEmpty() && querySiteId != recentSiteId) {
                val intent = Intent(context, SiteChangeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("siteID", querySiteId)
                intent.putExtra("pushType", PushType.Privates.value)
                context.startActivityForResult(intent, IntentsConstants.SITE_CHANGE)
            } else {
                if(siteDetailsInfo != null) {
                    if(siteDetailsInfo.explorePrivates) {
                        PreferenceHelper.set(prefs, "notificationType", ExploreNotification.Privates.value)
                        val intent = Intent(context, BottomMenuTabsActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra("reload_screen", context.resources.getString(R.string.tabExplore))
                        context.startActivity(intent)
                    }
                }
            }
        } else if (pathVal == PushType.SessionDetail.value) {
            // sessionDate is read once and used by both blocks below, which are independent of
            // each other.
            val queryParamSessionDate = url.getQueryParameter("sessionDate")
            val queryParamSessionName = url.getQueryParameter("sessionName")
            // Needs sessionName, plus a non-empty sessionDate and sessionTime. If either is
            // missing or empty, this block opens nothing.
            if(queryParamSessionName != null) {
                val queryParamSessionTime = url.getQueryParameter("sessionTime")
                if (!queryParamSessionDate.isNullOrEmpty() && !queryParamSessionTime.isNullOrEmpty()) {
                    val intent = Intent(context, SessionPushDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("sessionName", queryParamSessionName)
                    intent.putExtra("sessionTime", queryParamSessionTime)
                    intent.putExtra("sessionDate", queryParamSessionDate)
                    context.startActivity(intent)
                }
            }
            // This is not an else branch. A link that carries both a complete sessionName set and
            // a complete sessionID set starts SessionPushDetailActivity and then
            // SessionDetailActivity, one after the other.
            val queryParamSessionId = url.getQueryParameter("sessionID")
            if(queryParamSessionId != null) {
                val queryParamSiteId = url.getQueryParameter("siteID")
                // buddyAccepted is passed as "" when absent. sessionDate and siteID must both be
                // non-empty for this screen to open.
                val queryParamBuddyAccepted = url.getQueryParameter("buddyAccepted") ?: ""
                if (!queryParamSessionDate.isNullOrEmpty() && !queryParamSiteId.isNullOrEmpty()) {
                    val intent = Intent(context, SessionDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("sessionID", queryParamSessionId)
                    intent.putExtra("sessionDate", queryParamSessionDate)
                    intent.putExtra("siteID", queryParamSiteId)
                    intent.putExtra("buddyAccepted", queryParamBuddyAccepted)
                    context.startActivity(intent)
                }
            }
        } else if (pathVal == PushType.MyBooking.value) {
            // No site check or parameters are used; the My Bookings tab always opens.
            val intent = Intent(context, BottomMenuTabsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", context.resources.getString(R.string.tabMyBookings))
            context.startActivity(intent)
        } else if (pathVal == PushType.BuyPackage.value) {
            val querySiteId = url.getQueryParameter("siteID") ?: ""
            val recentSiteId = prefs.getString("recentSiteID", null) ?: ""
            // Same site-switch rule as Sessions. Unlike the explore branches, a disabled or
            // unknown buyPackage flag falls back to the More tab instead of opening nothing.
            if (querySiteId.isNotEmpty() && querySiteId != recentSiteId) {
                val intent = Intent(context, SiteChangeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("siteID", querySiteId)
                intent.putExtra("pushType", PushType.BuyPackage.value)
                context.startActivityForResult(intent, IntentsConstants.SITE_CHANGE)
            } else {
                if(siteDetailsInfo?.buyPackage == true) {
                    // The enum's ordinal is stored, so reordering NavigatePackageType changes the
                    // meaning of values already written.
                    PreferenceHelper.set(prefs, "parentBuyPackage", NavigatePackageType.More.ordinal)
                    val intent = Intent(context, BuyPackageActivity::class.java)
                    intent.putExtra("giftCardScreenType","more")
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, BottomMenuTabsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                    context.startActivity(intent)
                }
            }
        } else if (pathVal == PushType.PackageDetail.value) {
            // Written before either parameter is checked, so it is stored even when the link has
            // neither parameter and no screen opens.
            PreferenceHelper.set(prefs, "parentBuyPackage", NavigatePackageType.PushNotification.ordinal)
            val queryParamPackageName = url.getQueryParameter("packageName")
            // packageName and packageID are handled independently. A link with both starts
            // BuyPackageActivity and then BuyPackageDetailActivity.
            if(queryParamPackageName != null) {
                val intent = Intent(context, BuyPackageActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("packageName", queryParamPackageName)
                context.startActivity(intent)
            }
            val queryParamPackageId = url.getQueryParameter("packageID")
            if(queryParamPackageId != null) {
                var queryParamSiteId = url.getQueryParameter("siteID") ?: ""
                // An absent or empty siteID falls back to recentSiteID. For example, no siteID and
                // a stored "7" give "7", and with neither set the extra is "".
                if (queryParamSiteId.isEmpty()) {queryParamSiteId = prefs.getString("recentSiteID", null) ?: ""}
                val intent = Intent(context, BuyPackageDetailActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("packageID", queryParamPackageId)
                intent.putExtra("siteID", queryParamSiteId)
                context.startActivity(intent)
            }
        } else if (pathVal == PushType.MyPackage.value) {
            // These list screens take no parameters and open without any feature or site check.
            val intent = Intent(context, MyPackagesActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.BillingHistory.value) {
            val intent = Intent(context, BillingHistoryActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.VisitHistory.value) {
            val intent = Intent(context, VisitHistoryActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.NewsHome.value) {
            // The intent carries no reload_screen extra, so only the cmsFrom preference marks that
            // this start came from a link.
            PreferenceHelper.set(prefs, "cmsFrom", CMSFrom.Deeplink.value)
            val intent = Intent(context, BottomMenuTabsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.NewsDetail.value) {
            // articleID is only checked for null. articleID= with an empty value still opens
            // CMSDetailActivity with "". articleName, below, must be non-empty, and both can fire
            // for the same link.
            val queryParamArticleId = url.getQueryParameter("articleID")
            if(queryParamArticleId != null) {
                PreferenceHelper.set(prefs, "cmsFrom", CMSFrom.Deeplink.value)
                val intent = Intent(context, CMSDetailActivity::class.java)
                intent.putExtra("cmsArticleId", queryParamArticleId)
                intent.putExtra("isFromDeeplink", true)
                context.startActivity(intent)
            }
            val queryParamArticleName = url.getQueryParameter("articleName")
            if(queryParamArticleName != null) {
                if(queryParamArticleName.isNotEmpty()) {
                    PreferenceHelper.set(prefs, "cmsFrom", CMSFrom.Deeplink.value)
                    val intent = Intent(context, BottomMenuTabsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("cmsArticleName", queryParamArticleName)
                    context.startActivity(intent)
                }
            }
        } else if (pathVal == PushType.AllVideos.value) {
            // Active package names and tags are cached as JSON string arrays. An absent or empty
            // preference leaves an empty list. A non-empty value is decoded by Gson, which throws
            // on malformed text.
            var activePackages = ArrayList<String>()
            var tags = ArrayList<String>()
            val prefTags = prefs.getString("tags", null)
            val prefActivePackageNames = prefs.getString("activePackageNames", null)
            val activeType = object : TypeToken<ArrayList<String>>() {}.type
            if (prefActivePackageNames != null) {
                if (prefActivePackageNames.isNotEmpty()) {
                    activePackages = Gson().fromJson(prefActivePackageNames, activeType) as ArrayList<String>
                }
            }
            val type = object : TypeToken<ArrayList<String>>() {}.type
            if (prefTags != null) {
                if (prefTags.isNotEmpty()) {
                    tags = Gson().fromJson(prefTags, type) as ArrayList<String>
                }
            }

            // Builds the filter map from up to six parameters named by ContentfulType values. An
            // absent parameter leaves its key out of the map. Values are split on commas without
            // trimming: "a,b" gives ["a","b"], "a, b" gives ["a"," b"] and "a,,b" keeps an empty
            // middle entry.
            val traina = HashMap<String,ArrayList<String>>()
            val queryParamInstructorssVal = url.getQueryParameter(ContentfulType.Instructors.value)
            val queryParamEquipmentVal = url.getQueryParameter(ContentfulType.Equipment.value)
            val queryParamFocusVal = url.getQueryParameter(ContentfulType.Focus.value)
            val queryParamCategoryVal = url.getQueryParameter(ContentfulType.Category.value)
            val queryParamIntensityVal = url.getQueryParameter(ContentfulType.Intensity.value)
            val queryParamLengthVal = url.getQueryParameter(ContentfulType.Length.value)
            if(queryParamInstructorssVal != null) {
                if(queryParamInstructorssVal.contains(",")) {
                    traina[ContentfulType.Instructors.value] = ArrayList(queryParamInstructorssVal.split(","))
                } else {
                    traina[ContentfulType.Instructors.value] = arrayListOf(queryParamInstructorssVal)
                }
            }
            if(queryParamEquipmentVal != null) {
                if(queryParamEquipmentVal.contains(",")) {
                    traina[ContentfulType.Equipment.value] = ArrayList(queryParamEquipmentVal.split(","))
                } else {
                    traina[ContentfulType.Equipment.value] = arrayListOf(queryParamEquipmentVal)
                }
            }
            if(queryParamFocusVal != null) {
                if(queryParamFocusVal.contains(",")) {
                    traina[ContentfulType.Focus.value] = ArrayList(queryParamFocusVal.split(","))
                } else {
                    traina[ContentfulType.Focus.value] = arrayListOf(queryParamFocusVal)
                }
            }
            if(queryParamCategoryVal != null) {
                if(queryParamCategoryVal.contains(",")) {
                    traina[ContentfulType.Category.value] = ArrayList(queryParamCategoryVal.split(","))
                } else {
                    traina[ContentfulType.Category.value] = arrayListOf(queryParamCategoryVal)
                }
            }
            if(queryParamIntensityVal != null) {
                if(queryParamIntensityVal.contains(",")) {
                    traina[ContentfulType.Intensity.value] = ArrayList(queryParamIntensityVal.split(","))
                } else {
                    traina[ContentfulType.Intensity.value] = arrayListOf(queryParamIntensityVal)
                }
            }
            if(queryParamLengthVal != null) {
                if(queryParamLengthVal.contains(",")) {
                    traina[ContentfulType.Length.value] = ArrayList(queryParamLengthVal.split(","))
                } else {
                    traina[ContentfulType.Length.value] = arrayListOf(queryParamLengthVal)
                }
            }
            val gson = Gson()
            // Active package names travel as JSON text. The tags ArrayList and the filter HashMap
            // resolve to the Serializable overload of putExtra, so the receiver must read them
            // back as Serializable extras.
            val jsonString = gson.toJson(activePackages)
            val intent = Intent(context, CMSListActivity::class.java)
            intent.putExtra("newsArticleTags",tags)
            intent.putExtra("newsContentType",ContentType.Video.value)
            intent.putExtra("cmsActivePackageNamesListString",jsonString)
            intent.putExtra("selectFilters",traina)
            context.startActivity(intent)
            context.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        } else if (pathVal == PushType.NewsCategoryDetail.value) {
            // Active packages are prepared up front but are only used when categoryID opens the
            // category list.
            var activePackages = ArrayList<String>()
            val prefActivePackageNames = prefs.getString("activePackageNames", null)
            val activeType = object : TypeToken<ArrayList<String>>() {}.type
            if (prefActivePackageNames != null) {
                if (prefActivePackageNames.isNotEmpty()) {
                    activePackages = Gson().fromJson(prefActivePackageNames, activeType) as ArrayList<String>
                }
            }
            val gson = Gson()
            val jsonString = gson.toJson(activePackages)
            val queryParamCategoryIdVal = url.getQueryParameter("categoryID")
            if(queryParamCategoryIdVal != null) {
                // A non-empty categoryID opens the category list, filtered by the three article
                // content types, which are sent as a JSON array string.
                if(queryParamCategoryIdVal.isNotEmpty()) {
                    PreferenceHelper.set(prefs, "cmsFrom", CMSFrom.Deeplink.value)
                    val contentTypeList = arrayListOf(
                        ContentfulType.ArticleType1.value,
                        ContentfulType.ArticleType2.value,
                        ContentfulType.ArticleType3.value
                    )
                    val contentTypesJson = gson.toJson(contentTypeList)
                    val intent = Intent(context, CMSCategoryListActivity::class.java)
                    intent.putExtra("cmsActivePackageNamesListString",jsonString)
                    intent.putExtra("cmsCategoryId",queryParamCategoryIdVal)
                    intent.putExtra("isFromDeeplink", true)
                    intent.putExtra("newsContentTypeArray",contentTypesJson)
                    context.startActivity(intent)
                    context.overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                }
            }
            // Independent of categoryID. A link with both a categoryID and a categoryName opens
            // the category list and then the tabs screen titled with the name.
            val queryParamCategoryNameVal = url.getQueryParameter("categoryName")
            if(queryParamCategoryNameVal != null) {
                if(queryParamCategoryNameVal.isNotEmpty()) {
                    PreferenceHelper.set(prefs, "cmsFrom", CMSFrom.Deeplink.value)
                    val intent = Intent(context, BottomMenuTabsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("newsCategoryTitle", queryParamCategoryNameVal)
                    context.startActivity(intent)
                }
            }
        } else if (pathVal == PushType.NewsSubCategoryDetail.value) {
            // Handles only subCategoryID, and only when it is non-empty. Otherwise nothing opens,
            // and there is no name-based path as in the category branch.
            var activePackages = ArrayList<String>()
            val prefActivePackageNames = prefs.getString("activePackageNames", null)
            val activeType = object : TypeToken<ArrayList<String>>() {}.type
            if (prefActivePackageNames != null) {
                if (prefActivePackageNames.isNotEmpty()) {
                    activePackages = Gson().fromJson(prefActivePackageNames, activeType) as ArrayList<String>
                }
            }
            val gson = Gson()
            val jsonString = gson.toJson(activePackages)
            val queryParamSubCategoryIdVal = url.getQueryParameter("subCategoryID")
            if(queryParamSubCategoryIdVal != null) {
                if(queryParamSubCategoryIdVal.isNotEmpty()) {
                    val contentTypeList = arrayListOf(
                        ContentfulType.ArticleType1.value,
                        ContentfulType.ArticleType2.value,
                        ContentfulType.ArticleType3.value
                    )
                    val contentTypesJson = gson.toJson(contentTypeList)
                    val intent = Intent(context, CMSSubCategoryActivity::class.java)
                    intent.putExtra("cmsActivePackageNamesListString",jsonString)
                    intent.putExtra("cmsSubCategoryId",queryParamSubCategoryIdVal)
                    intent.putExtra("isFromDeeplink", true)
                    intent.putExtra("newsContentTypeArray",contentTypesJson)
                    context.startActivity(intent)
                    context.overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                }
            }
        } else if (pathVal == PushType.ReferFriend.value) {
            // `== true` treats null site details the same as a disabled flag, so either case falls
            // back to the More tab.
            if(siteDetailsInfo?.referFriend == true) {
                val intent = Intent(context, ReferAFriendActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } else {
                val intent = Intent(context, BottomMenuTabsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                context.startActivity(intent)
            }
        } else if (pathVal == PushType.Stats.value) {
            val intent = Intent(context, StatsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.More.value) {
            val intent = Intent(context, BottomMenuTabsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", context.resources.getString(R.string.tabMore))
            context.startActivity(intent)
        } else if (pathVal == PushType.RedeemGiftCard.value) {
            // Same rule as Refer a Friend, using the redeemGiftCard flag.
            if(siteDetailsInfo?.redeemGiftCard == true) {
                val intent = Intent(context, RedeemGiftCardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } else {
                val intent = Intent(context, BottomMenuTabsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                context.startActivity(intent)
            }
        } else if (pathVal == PushType.BillingInformation.value) {
            // Billing information opens without any feature or site check.
            val intent = Intent(context, BillingInfoActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.Help.value) {
            // helpEnabled defaults to false, so a missing preference sends the user to the More
            // tab instead of Help.
            val helpEnabled = prefs.getBoolean("helpEnabled", false)
            if(!helpEnabled) {
                val intent = Intent(context, BottomMenuTabsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("reload_screen",context.resources.getString(R.string.tabMore))
                context.startActivity(intent)
            } else {
                val intent = Intent(context, HelpActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            }
        } else if (pathVal == PushType.AboutUs.value) {
            val intent = Intent(context, AboutUsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.ViewProfile.value) {
            val intent = Intent(context, ViewProfileActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.EditProfile.value) {
            // The screen opens only when editProfile is true. PropertiesActivity is told which
            // form to show through screenType "editProfile".
            if(siteDetailsInfo?.editProfile == true) {
                val intent = Intent(context, PropertiesActivity::class.java)
                intent.putExtra("screenType","editProfile")
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } else {
                val intent = Intent(context, BottomMenuTabsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("reload_screen",context.resources.getString(R.string.tabMore))
                context.startActivity(intent)
            }
        } else if (pathVal == PushType.Sites.value) {
            // Only switches site. A matching or empty siteID, or no siteID at all, opens nothing.
            // This intent sets no launch flags, unlike the other SiteChangeActivity starts.
            val queryParamSiteId = url.getQueryParameter("siteID")
            if(queryParamSiteId != null) {
                val recentSiteId = prefs.getString("recentSiteID", null) ?: ""
                if (queryParamSiteId.isNotEmpty() && queryParamSiteId != recentSiteId) {
                    val intent = Intent(context, SiteChangeActivity::class.java)
                    intent.putExtra("siteID", queryParamSiteId)
                    intent.putExtra("pushType", PushType.Sites.value)
                    context.startActivityForResult(intent, IntentsConstants.SITE_CHANGE)
                }
            }
        } else if (pathVal == PushType.BuyGiftCard.value) {
            // Same site-switch rule as BuyPackage, with the buyGiftCard flag and a More tab
            // fallback. Unlike BuyPackage, it writes no parentBuyPackage preference.
            val querySiteId = url.getQueryParameter("siteID") ?: ""
            val recentSiteId = prefs.getString("recentSiteID", null) ?: ""
            if (querySiteId.isNotEmpty() && querySiteId != recentSiteId) {
                val intent = Intent(context, SiteChangeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("siteID", querySiteId)
                intent.putExtra("pushType", PushType.BuyGiftCard.value)
                context.startActivityForResult(intent, IntentsConstants.SITE_CHANGE)
            } else {
                if(siteDetailsInfo?.buyGiftCard == true) {
                    val intent = Intent(context, BuyAGiftCardActivity::class.java)
                    intent.putExtra("giftCardScreenType","more")
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, BottomMenuTabsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("reload_screen",context.resources.getString(R.string.tabMore))
                    context.startActivity(intent)
                }
            }
        } else if (pathVal == PushType.ChangePassword.value) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } else if (pathVal == PushType.InstructorProfile.value) {
            // instructorType selects the profile source. Any other value, or none, opens nothing.
            // instructorID is passed even when it is null.
            val queryInstCMS = url.getQueryParameter("instructorType")
            if (queryInstCMS ==  InstructorType.Explore.value) {
                val queryParamInstId = url.getQueryParameter("instructorID")
                val intent = Intent(context, InstructorProfileActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP is set without SINGLE_TOP. Unless the manifest sets
                // another launch mode, an existing instance in the task is finished and created
                // again rather than reused.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("instructorFromDeeplink",true)
                intent.putExtra("instructorID",queryParamInstId)
                intent.putExtra("instructorScreenType",InstructorScreenType.SessionDetail.value)
                context.startActivity(intent)
                context.overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
            } else if(queryInstCMS == InstructorType.Cms.value) {
                val queryParamInstId = url.getQueryParameter("instructorID")
                // The CMS variant also passes CMSInstructorID, under the extra key
                // "cmsInstructorID".
                val queryParamCMSInstId = url.getQueryParameter("CMSInstructorID")
                val intent = Intent(context, InstructorProfileActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("instructorFromDeeplink",true)
                intent.putExtra("instructorID",queryParamInstId)
                intent.putExtra("cmsInstructorID",queryParamCMSInstId)
                intent.putExtra("instructorScreenType",InstructorScreenType.CmsFeedDetail.value)
                context.startActivity(intent)
                context.overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
            }
        } else if(pathVal == PushType.Challenges.value) {
            // challengeId, siteID and packageID must all be non-empty. For example, a link lacking
            // packageID opens nothing and logs no event.
            val queryParamChallengeId = url.getQueryParameter("challengeId")
            if(queryParamChallengeId != null) {
                val queryParamSiteId = url.getQueryParameter("siteID") ?: ""
                val queryParamPackageId = url.getQueryParameter("packageID") ?: ""
                if(queryParamChallengeId.isNotEmpty() && queryParamSiteId.isNotEmpty() && queryParamPackageId.isNotEmpty()){
                    // Both preferences are written and the click is logged, with the full link
                    // text, before the detail screen is started.
                    PreferenceHelper.set(prefs,"chSourceType",SourceType.DeepLink.value)
                    PreferenceHelper.set(prefs, "parentBuyPackage", NavigatePackageType.Home.ordinal)
                    ChallengeUtils.logChallenge(Actions.DeeplinkClick.value,AppScreen.Home.value,url.toString(),"")
                    val intent = Intent(context,BuyPackageDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("challengeId", queryParamChallengeId)
                    intent.putExtra("packageID", queryParamPackageId)
                    intent.putExtra("siteID", queryParamSiteId)
                    intent.putExtra("challengesFromDeeplink",true)
                    context.startActivity(intent)
                    context.overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                }
            }
        }
        else {
            // The fallback for any key that matched none of the branches above. No parameters from
            // the link are passed on.
            val intent = Intent(context, NavigateActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Builds a long link from the deepLink resource, wraps it in a Firebase dynamic link, and
     * returns the shortened form through completion. Empty defaults still produce a link.
     */
    fun createDeepLink(
        context: Activity,
        queryParams: HashMap<String, String>,
        path: String = "",
        instructorImageUrl: String = "",
        previewTitle: String = "",
        instructorProfDesc: String = "",
        completion: (shortLink: String) -> Unit
    ) {
        val appStoreId = context.resources.getString(R.string.appStoreId)
        val bundleId = context.resources.getString(R.string.bundleId)
        val deepLink = context.resources.getString(R.string.deepLink)
        val deepLinkTest = StringBuilder()
        // A non-empty path is appended directly after the resource text. For example, resource
        // text D, path "/x" and params {a=1} give "D/x?a=1&". An empty path gives "D/?".
        if (path.isNotEmpty()) {
            deepLinkTest.append("$deepLink$path?")
        } else {
            deepLinkTest.append("$deepLink/?")
        }
        // Keys and values are joined with no encoding, so they must already be valid inside a
        // query string. Order follows HashMap iteration, and a trailing "&" remains. An empty map
        // leaves the link ending in "?".
        for (key in queryParams.keys) {
            deepLinkTest.append(key + "=" + queryParams[key] + "&")
        }
        val deepLinkTestVal = deepLinkTest.toString()
        // The same deepLink resource serves both as the base of the long link and as the domain
        // prefix of the short one.
        val dynamicLinkBuilder = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse(deepLinkTestVal))
            .setDomainUriPrefix(deepLink)
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.example.fitnessapp")
                    .build())
        // Social preview tags are always set, even with empty defaults. An empty
        // instructorImageUrl is parsed into an empty Uri.
        dynamicLinkBuilder.setSocialMetaTagParameters(
            DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(previewTitle)
                .setDescription(instructorProfDesc)
                .setImageUrl(Uri.parse(instructorImageUrl))
                .build()
        )
        // iOS parameters are added only when both the bundleId and appStoreId resources are
        // non-empty.
        if (bundleId.isNotEmpty() && appStoreId.isNotEmpty()) { dynamicLinkBuilder.setIosParameters(
            DynamicLink.IosParameters
                .Builder(bundleId)
                .setAppStoreId(appStoreId)
                .build()
            )
        }
        // Shortening runs asynchronously. completion is called only on success, with the short
        // link as text; a failure never calls it.
        val dynamicLink = dynamicLinkBuilder.buildShortDynamicLink()
        dynamicLink.addOnSuccessListener { shortDynamicLink ->
            completion(shortDynamicLink.shortLink.toString())
        }
    }
}
