/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs are built at start from cached
 * site details and resource flags, with one fragment per tab kept in a single container. Each
 * tab's fragment is tagged with the tab title. switchFragment hides every fragment and then shows
 * the tagged one, or creates and adds it. Before the More or Digital fragment is shown, data that
 * fragments pushed back through the listener callbacks is serialized into its arguments. Deep-link
 * values arrive in onNewIntent, wait in fields and are used once by the Digital tab. Back presses
 * lead to the Home tab and then close the app.
 */
package com.solvilin.client.view.activity

import android.Manifest.permission
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivityBottomMenuTabsBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.isPermissionGranted
import com.solvilin.client.extensions.requestPermissionForReadCalendar
import com.solvilin.client.extensions.requestPermissionForWriteCalendar
import com.solvilin.client.extensions.statusBarColored
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.BookABuddyListener
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.MoreBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.fragment.BuyPackageFragment
import com.solvilin.client.view.fragment.BuyPackageScreenType
import com.solvilin.client.view.fragment.ExploreFragment
import com.solvilin.client.view.fragment.HomeFragment
import com.solvilin.client.view.fragment.MoreFragment
import com.solvilin.client.view.fragment.MyBookingsFragment
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.fragment.cms.CMSHomeFragment

/**
 * It is the Main Activity with Bottom Navigation Tab layout
 */

class BottomMenuTabsActivity : AppCompatActivity(),
        SwitchFragmentListener, MoreBannerListListener, ContentBannerListListener,
        BookABuddyListener, BookABuddySessionListener {

    /**
     * Title of the tab that switchFragment last selected; onBackPressed compares it with the Home
     * title.
     */
    private var tabName: String = ""
    private lateinit var binding: ActivityBottomMenuTabsBinding
    private var mutuableTags = ""
    /**
     * Pending deep-link values set in onNewIntent; each is passed to the Digital fragment once and
     * then reset to empty.
     */
    private var articleName = ""
    private var categoryId = ""
    private var categoryName = ""
    /**
     * Copy of the "cmsFrom" preference, refreshed on each new intent; it decides whether deep-link
     * values are passed on.
     */
    private var cmsNavigation = ""
    /**
     * Read when the activity object is constructed, using the application context, so it is ready
     * before onCreate.
     */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)

    companion object{
        const val TAG = "BottomMenuTabsActivity"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomMenuTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Calendar permissions are requested unless the appType resource equals the Groo ordinal.
        if(resources.getInteger(R.integer.appType) != AppType.Groo.ordinal) {
            //CheckPermissions
            checkPermissions()
        }
        statusBarColored(this, window)
        LogEx.d(TAG, "Bottom Tab Activity onCreate")
        setupUI()

        // If no email is stored, toString on the null value gives the text "null", which becomes
        // the Crashlytics user id.
        val email = prefs.getString("email", null)
        FirebaseCrashlytics.getInstance().setUserId(email.toString())

        // Saves the screen size in pixels on MethodHelper.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        MethodHelper.screenWidth = width
        MethodHelper.screenHeight = height
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogEx.d(TAG, "Bottom Tab Activity onNewIntent called")
        // Both "newsTitle" and "cmsArticleName" fill articleName; when both extras are present,
        // "cmsArticleName" wins because it is read second.
        intent.getStringExtra("newsTitle")?.let {
            articleName = it
        }
        intent.getStringExtra("cmsArticleName")?.let {
            articleName = it
        }
        intent.getStringExtra("cmsCategoryId")?.let {
            categoryId = it
        }
        intent.getStringExtra("newsCategoryTitle")?.let {
            categoryName = it
        }
        // "reload_screen" carries a tab title and switches to that tab at once.
        intent.getStringExtra("reload_screen")?.let {
            switchFragment(it)
        }
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        cmsNavigation = prefs.getString("cmsFrom", null) ?: ""
        // For a deep link, the existing Digital fragment is removed first, and pending
        // transactions run. switchFragment then finds no tagged fragment and builds a new one with
        // the pending deep-link arguments.
        if(cmsNavigation == CMSFrom.Deeplink.value){
            if (resources.getBoolean(R.bool.isCmsNavigation))
            {
                popNewsFragment()
                supportFragmentManager.executePendingTransactions()
            }
            val tab = resources.getString(R.string.tabDigital)
            switchFragment(tab)
        }
    }

    /**
     * Created empty in setupUI. The banner and package lists are later replaced by the listener
     * callbacks.
     */
    private lateinit var tabList: ArrayList<String>
    private lateinit var moreBannersList: ArrayList<MoreBannerInfo>
    private lateinit var cmsActivePackageNames: ArrayList<String>
    private lateinit var moreCarouselBannersList: ArrayList<ArrayList<MoreBannerInfo>>

    /**
     * Builds the tab menu and shows Home first; tabList gets each title in the same order as the
     * menu items, so an index in one matches the other.
     */
    private fun setupUI() {
        tabName = resources.getString(R.string.tabHome)
        tabList = ArrayList()
        moreBannersList = ArrayList()
        cmsActivePackageNames = ArrayList()
        moreCarouselBannersList = ArrayList()

        // Needs "siteDetailsResponse" to be stored beforehand; Gson returns null for null input,
        // and the cast to SiteDetailsInfo then fails.
        val siteDetails = prefs.getString("siteDetailsResponse", null)
        val siteDetailsType = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailsResponse =
            Gson().fromJson<Any>(siteDetails, siteDetailsType) as SiteDetailsInfo

        // Two states paired with two colors: enabled and unchecked items use grey56, and enabled
        // and checked items use the secondary color.
        val colors = intArrayOf(getColorCompat(this, R.color.grey56), Color.parseColor(ColorHelper.secondaryColor))
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked))
        binding.bottomNavigation.itemTextColor = ColorStateList(states, colors)
        binding.bottomNavigation.itemIconTintList = ColorStateList(states, colors)

        val bottomNavigationMenu = binding.bottomNavigation.menu

        //Add bottom tabs
        bottomNavigationMenu.add(resources.getString(R.string.tabHome)).let {
            it.setIcon(R.drawable.ic_hometabicon)
            tabList.add(resources.getString(R.string.tabHome))
        }

        // The Explore tab appears when at least one of the three explore flags is true.
        if(siteDetailsResponse.exploreClasses || siteDetailsResponse.exploreWorkshop || siteDetailsResponse.explorePrivates) {
            bottomNavigationMenu.add(resources.getString(R.string.tabExplore)).let {
                it.setIcon(R.drawable.ic_exploretabicon)
                tabList.add(resources.getString(R.string.tabExplore))
            }
        } else { LogEx.d(TAG, "thrice is off") }

        bottomNavigationMenu.add(resources.getString(R.string.tabMyBookings)).let {
            it.setIcon(R.drawable.ic_mybookings)
            tabList.add(resources.getString(R.string.tabMyBookings))
        }

        // When the variant resource equals 2, the fourth slot can be Purchase (if buyPackage is
        // set). Otherwise it can be Digital, when both the news-feed and CMS-navigation flags are
        // true.
        if (resources.getInteger(R.integer.variant) == 2) {
            if(siteDetailsResponse.buyPackage) {
                bottomNavigationMenu.add(resources.getString(R.string.tabPurchase)).let {
                    it.setIcon(R.drawable.ic_my_packages)
                    tabList.add(resources.getString(R.string.tabPurchase))
                }
            }
        } else {
            val newsFeedAvailable = resources.getBoolean(R.bool.isNewsFeedAvailable)
            val cmsNavigation = resources.getBoolean(R.bool.isCmsNavigation)
            if(newsFeedAvailable && cmsNavigation) {
                bottomNavigationMenu.add(resources.getString(R.string.tabDigital)).let {
                    it.setIcon(R.drawable.ic_digitaltabicon)
                    tabList.add(resources.getString(R.string.tabDigital))
                }
            }
        }

        bottomNavigationMenu.add(resources.getString(R.string.tabMore)).let {
            it.setIcon(R.drawable.ic_moretabicon)
            tabList.add(resources.getString(R.string.tabMore))
        }

        // A tapped item is routed by its title, which must match a title used in createFragment
        // and tabList.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            switchFragment(item.title.toString())
        }

        switchFragment(tabName)
    }

    /**
     * Marks the matching menu item as checked and hides all fragments, then shows the fragment
     * tagged with title or creates one. For example, with Explore off, tabList is [Home,
     * MyBookings, More], so "More" checks item 2. An unknown title checks item 0 and gets a
     * HomeFragment tagged with that title.
     */
    private fun switchFragment(title: String): Boolean {
        tabName = title
        if (tabList.contains(title)) {
            val it = tabList.indexOf(title)
            binding.bottomNavigation.menu.getItem(it).isChecked = true
        } else {
            binding.bottomNavigation.menu.getItem(0).isChecked = true
        }
        // The tag is the tab title, so each tab keeps a single fragment instance that is shown and
        // hidden again instead of being rebuilt.
        val previous = supportFragmentManager.findFragmentByTag(title)
        var fragment: Fragment
        if (previous == null) {
            fragment = createFragment(title)
            when (fragment) {
                is HomeFragment, is ExploreFragment, is MyBookingsFragment -> {
                   setFromBottomMenuTab()
                }
                is BuyPackageFragment -> {
                    // The Purchase fragment is told it sits inside the tabs; its arguments are set
                    // both on creation and on every reshow.
                    val bundle = Bundle()
                    bundle.putString("buyPackageScreenType", BuyPackageScreenType.WithTabs.value)
                    fragment.arguments = bundle

                    //Status bar and binding view change
                    setFromBottomMenuTab()
                }
                is MoreFragment, is CMSHomeFragment -> {
                    when (fragment) {
                        is MoreFragment -> {
                            moreFragmentPassData(fragment)

                            //Status bar and binding view change
                            setFromBottomMenuTab()
                        }
                        is CMSHomeFragment -> {
                            cmsHomeFragmentPassData(fragment)
                        }
                    }
                }
            }
            val transaction = supportFragmentManager.beginTransaction()
            // Hides every existing fragment in the same transaction that adds the new one, so only
            // the new tab is visible.
            supportFragmentManager.fragments.forEach { transaction.hide(it) }
            transaction
                .add(binding.container.id, fragment, title)
                .commit()
        } else {
            // Each fragment is hidden in its own commit before the chosen one is shown.
            for (fragments in supportFragmentManager.fragments) {
                LogEx.d(TAG, "Hiding fragment " + fragments.tag)
                supportFragmentManager
                    .beginTransaction()
                    .hide(fragments)
                    .commit()
            }
            fragment = previous
            when (fragment) {
                is HomeFragment, is ExploreFragment, is MyBookingsFragment -> {
                    setFromBottomMenuTab()
                }
                is BuyPackageFragment -> {
                    val bundle = Bundle()
                    bundle.putString("buyPackageScreenType", BuyPackageScreenType.WithTabs.value)
                    fragment.arguments = bundle

                    //Status bar and binding view change
                    setFromBottomMenuTab()
                }
                is MoreFragment, is CMSHomeFragment -> {
                    // The More and Digital fragments get fresh arguments on every reshow, so
                    // banner and package data stored since the last visit reach them.
                    when (fragment) {
                        is MoreFragment -> {
                            moreFragmentPassData(fragment)

                            //Status bar and binding view change
                            setFromBottomMenuTab()

                            LogEx.d(TAG, "Showing fragment " + fragment.tag)
                        }
                        is CMSHomeFragment -> {
                            cmsHomeFragmentPassData(fragment)
                        }
                    }
                }
            }
            supportFragmentManager
                .beginTransaction()
                .show(fragment)
                .commit()
        }
        // Runs the commits at once, so later findFragmentByTag calls (in onNewIntent or
        // popNewsFragment) see the result.
        supportFragmentManager.executePendingTransactions()
        // Returning false from the navigation listener leaves the highlight to the isChecked calls
        // above rather than to the listener's result.
        return false
    }

    /**
     * Records Digital as the parent package type. It passes the active package names as JSON and
     * passes any pending deep-link values. A non-deep-link entry sets "cmsFrom" to Digital
     * instead.
     */
    private fun cmsHomeFragmentPassData(fragment: CMSHomeFragment) {
        val prefs = PreferenceHelper.defaultPrefs(this)
        PreferenceHelper.set(prefs, "parentBuyPackage", NavigatePackageType.Digital.ordinal)
        val bundle = Bundle()
        bundle.putString("cmsActivePackageNamesListString", Gson().toJson(cmsActivePackageNames))

        if (cmsNavigation == CMSFrom.Deeplink.value) {
            // Each value is passed only when non-empty and then cleared, so a later visit to the
            // tab does not open the same category or article again.
            categoryId.length.let {
                if(it > 0) {
                    bundle.putString("cmsCategoryId", categoryId)
                    categoryId = ""
                }
            }
            categoryName.length.let {
                if(it > 0) {
                    bundle.putString("newsCategoryTitle", categoryName)
                    categoryName = ""
                }
            }
            articleName.length.let {
                if(it > 0) {
                    bundle.putString("cmsArticleName", articleName)
                    articleName = ""
                }
            }
        } else {
            PreferenceHelper.set(prefs, "cmsFrom", CMSFrom.Digital.value)
        }
        fragment.arguments = bundle
    }

    /**
     * Serializes the latest banner list and carousel lists, as set by onSetMoreBannerList, into
     * the More fragment's arguments.
     */
    private fun moreFragmentPassData(frag: MoreFragment) {
        val bundle = Bundle()
        val moreBannersListString = Gson().toJson(moreBannersList)
        val carouselMoreBannersList = Gson().toJson(moreCarouselBannersList)
        bundle.putString("moreBannersListString", moreBannersListString)
        bundle.putString("moreCarouselBannersListString", carouselMoreBannersList)
        frag.arguments = bundle
    }

    /**
     * Maps a tab title to a new fragment by comparing it with the tab string resources; any other
     * title yields a HomeFragment.
     */
    private fun createFragment(title: String): Fragment {
        return when(title) {
            resources.getString(R.string.tabHome) -> HomeFragment.newInstance(title)
            resources.getString(R.string.tabExplore) -> ExploreFragment.newInstance(title)
            resources.getString(R.string.tabMyBookings) -> MyBookingsFragment.newInstance(title)
            resources.getString(R.string.tabPurchase) -> BuyPackageFragment.newInstance(title)
            resources.getString(R.string.tabDigital) -> CMSHomeFragment.newInstance(title)
            resources.getString(R.string.tabMore) -> MoreFragment.newInstance(title)
            else -> HomeFragment.newInstance(title)
        }
    }

    /**
     * Detaches every fragment of supportFragmentManager through manager, one commit per fragment.
     */
    private fun detach(manager: FragmentManager) {
        for (fragments in supportFragmentManager.fragments) {
            LogEx.d(TAG, "Detaching fragment " + fragments.tag)
            manager
                .beginTransaction()
                .detach(fragments)
                .commit()
        }
    }

    /**
     * Adds a new fragment under tag when none is found; otherwise it reattaches the existing one.
     */
    private fun attach(manager: FragmentManager, tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            LogEx.d(TAG, "Fragment is added now")
            val fragment = createFragment(title as String)
            manager
                .beginTransaction()
                .add(binding.container.id, fragment, tag)
                .commit()
        } else {
            LogEx.d(TAG, "Fragment is Attaching now")
            manager
                .beginTransaction()
                .attach(fragment)
                .commit();
        }
    }

    override fun onPause() { super.onPause() }
    override fun onDestroy() { super.onDestroy()
        LogEx.d(TAG, "Bottom Tab Activity onDestroy") }
    override fun onResume() { super.onResume()
        LogEx.d(TAG, "Bottom Tab Activity onResume") }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button behaves like the back button.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On Home with nothing on the back stack, the app closes: finishAffinity ends this activity
     * and the ones below it in the task. On Home with back-stack entries, one entry is popped. On
     * any other tab, the user returns to Home.
     */
    override fun onBackPressed() {
        if (tabName == resources.getString(R.string.tabHome)) {
            if(supportFragmentManager.backStackEntryCount == 0) {
                Log.d(TAG, "Close App from Home Fragment. No other frag in stack") //Finish Activity
                super.onBackPressed()
                finishAffinity()
            } else {
                Log.d(TAG, "From Content Banner - News Feed Home on Back Press")
                setFromBottomMenuTab()
                supportFragmentManager.popBackStack()
            }
        } else {
            Log.d(TAG, "Push notification back press")
            tabName = resources.getString(R.string.tabHome)
            switchFragment(tabName)
            // When the news screen was opened from Home, the Digital fragment is removed as well,
            // after Home is shown.
            if(cmsNavigation == CMSFrom.Home.value){
                Log.d(TAG, "Pop Pushed NewsFragment from stack")

                //Status bar and binding view change
                setFromBottomMenuTab()

                popNewsFragment()
            }
        }
    }

    /**
     * Re-colors the status bar and makes the bottom bar visible if the layout has it; called
     * whenever a tab fragment is shown.
     */
    private fun setFromBottomMenuTab() {
        statusBarColored(this, window)
        val bottomNavigationView =
            findViewById<BottomNavigationView>(R.id.bottom_navigation)
        if (bottomNavigationView != null) {
            bottomNavigationView.visibility = VISIBLE
        }
    }

    /**
     * Does nothing if no fragment is tagged with the Digital title; otherwise it removes that
     * fragment and pops one back-stack entry.
     */
    private fun popNewsFragment() {
        //Remove the Digital tab fragment and pop the back stack
        val cmsFragment =
            supportFragmentManager.findFragmentByTag(resources.getString(R.string.tabDigital))
        if(cmsFragment != null) {
            supportFragmentManager
                .beginTransaction().also {
                    it.remove(cmsFragment).commit()
                }
            supportFragmentManager.popBackStack()
        }
    }

    //Permissions zone
    private fun checkPermissions() {
        // Asks for one permission at a time: write access is requested only once read access is
        // already granted.
        if (!permission.READ_CALENDAR.isPermissionGranted(this)) {
            requestPermissionForReadCalendar(this)
        } else if (!permission.WRITE_CALENDAR.isPermissionGranted(this)) {
            requestPermissionForWriteCalendar(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //Communication between Activity with Fragment zone
    override fun switchTab(title: String) {
        switchFragment(title)
    }

    /**
     * Stores the lists for later; they reach MoreFragment only when switchFragment next shows it.
     */
    override fun onSetMoreBannerList(moreBannersArray: ArrayList<MoreBannerInfo>,
                                     moreCarouselBannerArry: ArrayList<ArrayList<MoreBannerInfo>>
    ) {
        this.moreBannersList = moreBannersArray
        this.moreCarouselBannersList = moreCarouselBannerArry
    }

    /**
     * Stored for later; serialized into the Digital fragment's arguments the next time that tab is
     * shown.
     */
    override fun onSetCmsActivePackageNames(cmsActivePackageNamesList: ArrayList<String>) {
        this.cmsActivePackageNames = cmsActivePackageNamesList
    }

    override fun acceptButtonClick(buddySiteID: String, buddyID: String,
                                   sessionID: String, sessionDate: String) {
        // Passes the accept action to every HomeFragment currently held by the fragment manager;
        // fragments of other types are skipped.
        for ((count : Int) in supportFragmentManager.fragments.withIndex()) {
            val childFragment =  supportFragmentManager.fragments[count]
            if (childFragment is HomeFragment) childFragment.acceptButtonClick(buddySiteID, buddyID, sessionID, sessionDate)
        }
    }

    override fun joinWaitListForBuddy(buddyID: String) {
    }

    override fun cancelBuddyClick(itemName: LinkedAccountsInfo) {
    }

    override fun showBuddyCredits(packages: java.util.ArrayList<ValidCredit>,
                                  buddyInfo: LinkedAccountsInfo) {
    }

    override fun payWithBuddyCredits(packageObj: ValidCredit?, buddyInfo: LinkedAccountsInfo,
                                     checkoutType: String) {}
}
