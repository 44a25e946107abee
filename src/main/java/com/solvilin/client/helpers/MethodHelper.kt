/*
 * Gathers screen helpers around a few shared inputs. The display size is stored once at start-up
 * and read by the title-fit check. The default preferences are read on every call for the cached
 * site details JSON, the site region and name, and the user's tags and package names. Content
 * checks compare those values with each Contentful item's excluded or targeted regions, sites,
 * tags and packages. Logout clears the same preferences and restarts at the landing screen, so
 * every later read falls back to its default until new values are stored.
 */
package com.solvilin.client.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.contentful.java.cda.CDAClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.data.response.CMSBannerInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ExerciseType
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.SubCategoryInfo
import com.solvilin.client.data.response.TrainingTypes
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ChallangeSnackbarCustomViewBinding
import com.solvilin.client.databinding.LayoutOneStackImageBinding
import com.solvilin.client.databinding.LayoutTwoStackImageBinding
import com.solvilin.client.databinding.SnackbarCustomViewBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.block.BlockFeature
import com.solvilin.client.view.activity.block.BlockLandingActivity
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers shared by the screens: connectivity, the logout dialog, sizes, snackbars and dialogs,
 * the cached site details, and the region/location rules for Contentful content.
 */
object MethodHelper {

    /** Share of the screen width a session title may take and still leave its status on one line. */
    private const val TITLE_WIDTH_SHARE = 0.5f
    /**
     * Converted with the system display metrics, so 16 sp at density 2.625 and font scale 1
     * measures text at 42 px.
     */
    private const val TITLE_TEXT_SIZE_SP = 16f

    /** Display size in pixels, stored at start-up (SplashActivity, the tab screens). */
    var screenWidth: Int = 0
    /**
     * Both are 0 until a screen stores them; until then isStatusOneLineOrNot treats every title
     * that has any width as too wide.
     */
    var screenHeight: Int = 0

    /**
     * The JvmName keeps this apart from the property getter, which already compiles to
     * getScreenWidth(); the setters below are renamed for the same clash.
     */
    @JvmName("readScreenWidth")
    fun getScreenWidth(): Int = screenWidth

    @JvmName("storeScreenWidth")
    fun setScreenWidth(width: Int) {
        screenWidth = width
    }

    @JvmName("storeScreenHeight")
    fun setScreenHeight(height: Int) {
        screenHeight = height
    }

    /** True when the device has a connected network. Without an application context: false. */
    fun isConnectingToInternet(): Boolean {
        // A null context or a null service makes the safe call chain yield null, and the elvis
        // then returns false.
        val manager = OFSApplication.getContext()
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * A property form of the check; its getter is renamed because isConnectingToInternet() is
     * already the function's JVM name.
     */
    val isConnectingToInternet: Boolean
        @JvmName("connectedToInternet") get() = isConnectingToInternet()

    fun isNull(value: Any?): Boolean = value == null

    /**
     * The session (or access) was rejected: tells the user, then on OK logs out locally and opens
     * the landing screen with a fresh task. A null message shows the session-expired text.
     */
    fun logoutDialog(activity: Activity?, message: String? = null) {
        // A finishing or absent activity gets no dialog and no logout, so nothing is cleared in
        // that case.
        if (activity == null || activity.isFinishing) return
        val text = if (message.isNullOrEmpty()) activity.getString(R.string.errorSessionExpired) else message
        // Not cancelable, so Back and taps outside cannot close it; only OK can, and OK always
        // runs the logout.
        AlertDialog.Builder(activity)
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.btnOk)) { dialog, _ ->
                dialog.dismiss()
                logOutLocally(activity)
            }
            .show()
    }

    /** The same clean-up the settings screens do after a logout call. */
    private fun logOutLocally(activity: Activity) {
        val prefs = PreferenceHelper.defaultPrefs(activity)
        // The "remember me" choice is the one default preference kept across a logout.
        val saveDialogFlag = prefs.getBoolean(PrefConstants.CREDENTIAL_SAVED_DIALOG_FLAG, false)
        // clear() drops every default preference, the cached site details included, so
        // getSiteDetailsInfo returns null afterwards.
        prefs.edit().clear().apply()
        // Written after the clear; in the other order the clear would wipe it again.
        PreferenceHelper.set(prefs, PrefConstants.CREDENTIAL_SAVED_DIALOG_FLAG, saveDialogFlag)
        // Builds with this flag also keep a separate preferences file, which the default clear
        // does not reach.
        if (activity.resources.getBoolean(R.bool.isCyclicPower)) {
            activity.getSharedPreferences("ic_ble_devices", Context.MODE_PRIVATE).edit().clear().apply()
        }
        // Compares with the enum's ordinal, so the integer resource must follow AppType's
        // declaration order.
        val landing = if (activity.resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            BlockLandingActivity::class.java
        } else {
            LandingActivity::class.java
        }
        val intent = Intent(activity, landing)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
        // return to a screen of the ended session.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    /** Whether a session title, at the list's title size, fits beside its status on one line. */
    fun isStatusOneLineOrNot(title: String?): Boolean {
        if (title.isNullOrEmpty()) return true
        val paint = Paint()
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP, Resources.getSystem().displayMetrics
        )
        // Example: with screenWidth 1080 the title may measure at most 540 px; before screenWidth
        // is stored the limit is 0, and any title wider than zero fails.
        return paint.measureText(title) <= screenWidth * TITLE_WIDTH_SHARE
    }

    fun dpToPx(context: Context?, dp: Int): Float {
        // Without a context the system display metrics are used. Example: 16 dp at density 3 gives
        // 48f.
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
    }

    fun getDensityName(context: Context?): String {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        // Checked from the highest bucket down, so each density lands in the first bucket it
        // reaches: 2.625 gives "xhdpi" and 0.75 gives "ldpi".
        return when {
            density >= 4.0f -> "xxxhdpi"
            density >= 3.0f -> "xxhdpi"
            density >= 2.0f -> "xhdpi"
            density >= 1.5f -> "hdpi"
            density >= 1.0f -> "mdpi"
            else -> "ldpi"
        }
    }

    /**
     * Fills the layout with one or two round pictures. An image URL that is empty or contains
     * "no_image" is replaced by the name's initials in a circle (or the placeholder when there is
     * no name either). Any other count of images leaves the layout empty; a missing layout is
     * skipped.
     */
    fun setStackImageView(context: Context, layout: LinearLayout?, images: List<ImageInfo>) {
        if (layout == null) return
        // Cleared first so a recycled or rebound layout never keeps pictures from the previous
        // item.
        layout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        if (images.size == 1) {
            // Inflated with attachToRoot false and added below, so the layout parameters come from
            // the parent without attaching the view twice.
            val binding = LayoutOneStackImageBinding.inflate(inflater, layout, false)
            showStackImage(
                context, images[0], binding.oneInstImageView, binding.oneInstCircleLayout,
                binding.instructorShortName
            )
            layout.addView(binding.root)
        } else if (images.size >= 2) {
            val binding = LayoutTwoStackImageBinding.inflate(inflater, layout, false)
            showStackImage(
                context, images[0], binding.firstImageView, binding.firstCircleLayout,
                binding.instructorShortName
            )
            showStackImage(
                context, images[1], binding.secondImageView, binding.secondCircleLayout,
                binding.secondInstructorShortName
            )
            layout.addView(binding.root)
        }
    }

    private fun showStackImage(
        context: Context, imageInfo: ImageInfo, imageView: ImageView, circleLayout: View,
        shortName: TextView
    ) {
        // The URL counts as missing when it is empty or contains the marker anywhere in the
        // string.
        val noImage = imageInfo.image.isEmpty() || imageInfo.image.contains("no_image")
        // There are three outcomes: initials when the image is missing but a name exists, the
        // bundled placeholder when both are missing, and a Glide load otherwise.
        if (noImage && imageInfo.name.isNotEmpty()) {
            // Every branch sets all three visibilities, because a reused view may still show the
            // other branch's state.
            imageView.visibility = View.GONE
            circleLayout.visibility = View.VISIBLE
            shortName.visibility = View.VISIBLE
            val circle = GradientDrawable()
            circle.shape = GradientDrawable.OVAL
            circle.setColor(ContextCompat.getColor(context, R.color.sessionInstructorGroo))
            circleLayout.background = circle
            shortName.text = getSortName(imageInfo.name)
        } else {
            imageView.visibility = View.VISIBLE
            circleLayout.visibility = View.GONE
            shortName.visibility = View.GONE
            if (noImage) {
                imageView.setImageResource(R.drawable.ic_no_image_groo)
            } else {
                Glide.with(context).load(imageInfo.image).placeholder(R.drawable.ic_no_image_groo)
                    .into(imageView)
            }
        }
    }

    /** Initials of the first two words, e.g. "Jane van Dyke" -> "JV". */
    fun getSortName(name: String): String =
        name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.substring(0, 1).uppercase(Locale.getDefault()) }

    /**
     * Field labels arrive from the server in English; the known ones (ConvertDynamicLanguageType)
     * are given in the app's language. Any other label is returned unchanged.
     */
    fun stringConvertToOtherLanguage(context: Context?, label: String?): String {
        val text = label ?: ""
        // Case is ignored in the match, and without a context the English label is returned.
        val type = ConvertDynamicLanguageType.values().firstOrNull { it.value.equals(text, true) }
            ?: return text
        val texts = context?.resources?.getStringArray(R.array.dynamicLanguageLabels) ?: return text
        // The string array is indexed by the constant's ordinal, so it must hold one translation
        // per constant in the enum's order; a shorter array throws ArrayIndexOutOfBoundsException.
        return texts[type.ordinal]
    }

    /** The site details cached as JSON by the site details call, or null before that. */
    fun getSiteDetailsInfo(): SiteDetailsInfo? {
        // No copy is kept in memory: each call reads the preference and parses the JSON again, so
        // a newer site details call shows at once, but every access costs a parse.
        val context = OFSApplication.getContext() ?: return null
        val json = PreferenceHelper.defaultPrefs(context)
            .getString(PrefConstants.SITE_DETAILS_RESPONSE, null)
        if (json.isNullOrEmpty()) return null
        return Gson().fromJson(json, SiteDetailsInfo::class.java)
    }

    /**
     * The getter is renamed because getSiteDetailsInfo() is already the function's JVM name;
     * reading the property parses the JSON each time as well.
     */
    val siteDetailsInfo: SiteDetailsInfo?
        @JvmName("cachedSiteDetailsInfo") get() = getSiteDetailsInfo()

    /**
     * Whether the profile fields still need filling in: the login's "pendingProperties" flag or
     * the cached site details say so.
     */
    fun checkRedirectToPropertiesOrHome(context: Context): Boolean {
        val pending = PreferenceHelper.defaultPrefs(context)
            .getBoolean(PrefConstants.PENDING_PROPERTIES, false)
        return pending || getSiteDetailsInfo()?.pendingProperties == true
    }

    // Contentful content lists the regions it is hidden in; the user's region is the site's.
    private fun siteRegion(): String? = OFSApplication.getContext()?.let {
        PreferenceHelper.defaultPrefs(it).getString(PrefConstants.SITE_REGION, null)
    }

    private fun isRegionAllowed(excludedRegions: List<String>?): Boolean {
        // Traced: a missing or empty excluded list allows the item. Excluded ["EU"] hides it when
        // the site region is "EU" and shows it when the region is "US". No stored region shows it.
        // The comparison is exact and case-sensitive.
        if (excludedRegions.isNullOrEmpty()) return true
        val region = siteRegion() ?: return true
        return !excludedRegions.contains(region)
    }

    fun checkArticleRegion(articleInfo: ArticleInfo): Boolean = isRegionAllowed(articleInfo.excludedRegions)

    fun checkCategoryRegion(categoryInfo: CategoryInfo): Boolean = isRegionAllowed(categoryInfo.excludedRegions)

    fun checkSubCategoryRegion(subCategoryInfo: SubCategoryInfo): Boolean =
        isRegionAllowed(subCategoryInfo.excludedRegions)

    fun checkHeadlineRegion(headlineInfo: HeadlineInfo): Boolean = isRegionAllowed(headlineInfo.excludedRegions)

    /**
     * An instructor banner is shown when it targets the user's region and site ("All" targets
     * every one) and, if it names tags or packages, one of them is among the user's active
     * package tags or names.
     */
    fun checkCMSInstructorBanner(cmsBannerInfo: CMSBannerInfo): Boolean {
        // Without an application context the banner is hidden, unlike the region checks above,
        // which default to showing content.
        val context = OFSApplication.getContext() ?: return false
        val prefs = PreferenceHelper.defaultPrefs(context)
        // A missing region or site name is read as empty, so it no longer matches a real region or
        // site, though "All" still matches.
        val region = prefs.getString(PrefConstants.SITE_REGION, null) ?: ""
        val siteName = prefs.getString(PrefConstants.SITE_NAME, null) ?: ""
        val regions = cmsBannerInfo.regionsArray
        val locations = cmsBannerInfo.locationsArray
        // Example: regions ["US", "All"] pass for any user, while regions ["EU"] hide the banner
        // from a user in "US". A null or empty list means no restriction.
        if (!regions.isNullOrEmpty() && regions.none { it == "All" || it == region }) return false
        if (!locations.isNullOrEmpty() && locations.none { it == "All" || it == siteName }) return false
        val tags = cmsBannerInfo.tagsArray.orEmpty()
        val packageNames = cmsBannerInfo.packageNameArray.orEmpty()
        // With no tags and no package names, the banner shows once region and site pass; otherwise
        // at least one exact match is needed.
        if (tags.isEmpty() && packageNames.isEmpty()) return true
        // A TypeToken keeps the element type that erasure would drop, so Gson builds a list of
        // strings.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        val userTags: List<String> = prefs.getString(PrefConstants.TAGS, null)
            ?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, listType) } ?: emptyList()
        val userPackages: List<String> = prefs.getString(PrefConstants.CMS_ACTIVE_PACKAGE_NAMES, null)
            ?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, listType) } ?: emptyList()
        // Example: banner tags ["yoga"] with user tags ["yoga", "hiit"] show the banner; one match
        // in either list is enough.
        return tags.any { it in userTags } || packageNames.any { it in userPackages }
    }

    fun snackBarMessage(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /** A snackbar with the app's own message layout on the given background colour. */
    fun snackBarPopup(
        view: View, inflater: LayoutInflater, context: Context, message: String, bgColorRes: Int
    ) {
        // Made with empty text so the built-in message shows nothing next to the inflated view.
        val snackBar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val binding = SnackbarCustomViewBinding.inflate(inflater)
        binding.message.text = message
        binding.snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, bgColorRes))
        showCustomSnackBar(snackBar, binding.root)
    }

    /** The challenges' snackbar: its own layout, background and text colours. */
    fun challengeSnackBarPopup(
        view: View, inflater: LayoutInflater, context: Context, message: String, bgColorRes: Int,
        textColorRes: Int
    ) {
        val snackBar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val binding = ChallangeSnackbarCustomViewBinding.inflate(inflater)
        binding.confirmTextView.text = message
        binding.confirmTextView.setTextColor(ContextCompat.getColor(context, textColorRes))
        binding.snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, bgColorRes))
        showCustomSnackBar(snackBar, binding.root)
    }

    private fun showCustomSnackBar(snackBar: Snackbar, content: View) {
        // The bar's own colour and padding are removed so the inflated view's background forms the
        // bar; the custom view goes in at index 0, ahead of the built-in content.
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
        snackBarLayout.setBackgroundColor(Color.TRANSPARENT)
        snackBarLayout.setPadding(0, 0, 0, 0)
        snackBarLayout.addView(content, 0)
        snackBar.show()
    }

    /** A two-button dialog; the chosen button (DialogInterface.BUTTON_*) goes to onClick. */
    fun alertDialogMultiple(
        context: Context, title: String, message: String, positiveText: String,
        negativeText: String, onClick: (Int) -> Unit
    ) {
        // One listener serves both buttons: which is DialogInterface.BUTTON_POSITIVE (-1) or
        // BUTTON_NEGATIVE (-2), and the dialog is dismissed before onClick runs.
        val listener = DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            onClick(which)
        }
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText, listener)
            .setNegativeButton(negativeText, listener)
        // An empty title is never set, so the dialog shows no title area rather than a blank one.
        if (title.isNotEmpty()) builder.setTitle(title)
        builder.show()
    }

    /** Whether any Block filter differs from its default (on Training both exercise types are on). */
    fun isFiltersApplied(filters: Map<String, Any?>, screenType: String): Boolean {
        // Any hit returns true at once. Values are compared with true or false, so a missing key
        // or a non-Boolean value never counts as applied here.
        if (filters[BlockFilterType.BookMarks.value] == true || filters[BlockFilterType.YouthSport.value] == true) {
            return true
        }
        // Other screens ignore the exercise-type keys. For example, Training with Live false gives
        // true, while the same map on another screen goes on to the list checks.
        if (screenType == BlockFeature.Training.value &&
            (filters[ExerciseType.Live.value] == false || filters[ExerciseType.TrainingLibrary.value] == false)
        ) {
            return true
        }
        val selections = listOf(
            BlockFilterType.Coaches, BlockFilterType.Athletes, BlockFilterType.Equipment,
            BlockFilterType.Sports
        )
        // Each selection counts only when it is a Collection with at least one element; a missing
        // key or a value of another type is skipped.
        if (selections.any { (filters[it.value] as? Collection<*>)?.isNotEmpty() == true }) return true
        // Training types are all included by default; one left out is a filter.
        val trainingTypes = filters[BlockFilterType.TrainingTypes.value] as? Collection<*>
        // Example: three training types with one status false give true; all true, an empty list
        // or a missing key give false.
        return trainingTypes?.any { it is TrainingTypes && !it.status } == true
    }

    /** The short name of a time zone id, e.g. "America/New_York" -> "EST" (or "EDT" in summer). */
    fun convertTimeZoneData(timezone: String?): String {
        if (timezone.isNullOrEmpty()) return ""
        // An id that java.util.TimeZone does not know falls back to GMT, whose English long name
        // is "Greenwich Mean Time", giving "GMT".
        val zone = TimeZone.getTimeZone(timezone)
        // Daylight time is judged at the moment of the call, so the same id gives a different
        // result on either side of the seasonal change.
        val name = zone.getDisplayName(zone.inDaylightTime(Date()), TimeZone.LONG, Locale.ENGLISH)
        val words = name.split(" ").filter { it.isNotEmpty() }
        return if (words.size > 1) words.joinToString("") { it.substring(0, 1) } else name
    }

    fun appInstalledOrNot(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    fun isAppInstalled(context: Context, packageName: String): Boolean = appInstalledOrNot(context, packageName)

    /**
     * Any status other than SUCCESS, such as an update being required, gives false.
     */
    fun isGoogleApiAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * The content progress record's "contentInfo": what the My List screens read back
     * (data.network.ContentInfo plus the publish date).
     */
    fun convertArticleInfoIntoJson(articleInfo: ArticleInfo): String {
        val json = JsonObject()
        json.addProperty("duration", articleInfo.duration)
        // A null instructor list is written as an empty JSON array rather than left out.
        json.add("instructor", Gson().toJsonTree(articleInfo.instructorsList ?: ArrayList<ArticleInstructorInfo>()))
        json.addProperty("videoUrl", articleInfo.videoUrl ?: "")
        json.addProperty("publishDateTime", articleInfo.publishDateTime)
        return json.toString()
    }

    /** An active package in the shape of a valid credit, for the package agreement screen. */
    fun convertActivePackagesToValidCredit(activePackages: ActivePackages): ValidCredit =
        ValidCredit(
            packageName = activePackages.packageName,
            packageID = activePackages.packageID,
            packageSubscriptionID = activePackages.packageSubscriptionID,
            packageType = activePackages.packageCategory,
            creditsRemaining = activePackages.creditsRemaining,
            expiryDate = "",
            packageAgreementAccepted = activePackages.packageAgreementAccepted,
            packageStatus = activePackages.packageStatus,
            packageStatusMsg = "",
            cancellationDate = "",
            suspensionPeriod = arrayListOf()
        )

    /**
     * One dot per page under a paged list; the dot of the first visible page is coloured once the
     * list stops scrolling, and the dots scroll along when they do not all fit.
     */
    fun createDot(
        count: Int, dotsLayout: LinearLayout, context: Context, scrollView: HorizontalScrollView,
        recyclerView: RecyclerView
    ) {
        // The count is captured when createDot runs, so a later change in the number of pages
        // needs a new createDot call.
        fun showDots(selected: Int) {
            dotsLayout.removeAllViews()
            for (i in 0 until count) {
                val dot = ImageView(context)
                dot.background = ContextCompat.getDrawable(
                    context, if (i == selected) R.drawable.introdots else R.drawable.emptydots
                )
                // mutate() gives this dot its own drawable state, so tinting it does not tint
                // other views loaded from the same resource.
                if (i == selected) dot.background?.mutate()?.setTint(Color.parseColor(ColorHelper.primaryColor))
                dotsLayout.addView(dot)
            }
            // Posted so the scroll runs after layout, when the new dot's left edge is known; with
            // count 0 there is no child and nothing scrolls.
            dotsLayout.getChildAt(selected)?.let { dot -> scrollView.post { scrollView.smoothScrollTo(dot.left, 0) } }
        }
        showDots(0)
        // A rebind creates the dots again, so the listener of the previous binding is replaced.
        (dotsLayout.tag as? RecyclerView.OnScrollListener)?.let { recyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only settled positions update the dots, which avoids a rebuild on every frame of
                // a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // The first visible item decides the dot; positions at or past count, and
                    // NO_POSITION (-1), are ignored.
                    val position = layoutManager.findFirstVisibleItemPosition()
                    if (position in 0 until count) showDots(position)
                }
            }
        }
        // The tag holds the listener so the next createDot on this layout can remove it.
        dotsLayout.tag = listener
        recyclerView.addOnScrollListener(listener)
    }

    /**
     * The Contentful delivery client for the news space: the preview API with the preview token in
     * a sandbox build, otherwise the delivery token and environment. The system property
     * "contentful.endpoint", when set, points the client at another address (a local stand-in).
     */
    fun createContentfulClient(context: Context): CDAClient {
        val resources = context.resources
        val builder = CDAClient.builder().setSpace(resources.getString(R.string.newsSpaceID))
        // Sandbox builds read draft content from the preview API, which needs the preview token;
        // other builds use the delivery token and a named environment.
        if (resources.getBoolean(R.bool.cmsSandbox)) {
            builder.setToken(resources.getString(R.string.newsPreviewToken)).preview()
        } else {
            builder.setToken(resources.getString(R.string.newsToken))
                .setEnvironment(resources.getString(R.string.newsEnvironmentID))
        }
        // Set after the mode, so this address wins over the one preview() picks.
        System.getProperty("contentful.endpoint")?.let { builder.setEndpoint(it) }
        return builder.build()
    }
}
