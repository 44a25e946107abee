/*
 * Shows the package purchase screen by reading launch extras into fields and passing them to a
 * BuyPackageFragment as string arguments, with list and object values converted to JSON through
 * Gson. setUpIntent must run before setupUI, because setupUI copies the fields into the fragment
 * bundle. On back, backPressed chooses a destination from the screenType extra and from shared
 * preferences ("cmsFrom", "parentBuyPackage", "reloadDigital"). It either reopens
 * BottomMenuTabsActivity on a chosen tab or finishes this activity.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.databinding.ActivityBuypackageScreenBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.fragment.BuyPackageFragment
import com.solvilin.client.view.fragment.BuyPackageScreenType
import com.solvilin.client.view.fragment.PackageFrom
import com.solvilin.client.view.fragment.cms.CMSFrom

class BuyPackageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuypackageScreenBinding
    /**
     * These default to empty strings, so the fragment bundle gets a non-null string for each key
     * even when the extra is missing.
     */
    private var pkgName= ""
    private var sessionTypeID = ""
    /**
     * Two extras write this field: "giftCardScreenType" first, then "screenType", which overrides
     * it when both are present.
     */
    private var screenType = ""
    private var tagsArray: java.util.ArrayList<String> = arrayListOf()
    /**
     * Nothing in this class reassigns this, so the fragment always receives the WithOutTabs value.
     */
    private var buyPackageScreenType = BuyPackageScreenType.WithOutTabs.value
    private var challengeInfo: BuyChallengesInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuypackageScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // read the intent extras
        setUpIntent()
        //initialize layout and setup views
        setupUI()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // This runs after super.onBackPressed(), so the default back handling starts before the
        // routing in backPressed.
        backPressed()
    }

    private fun setUpIntent() {
        intent.getStringExtra("packageName")?.let { pkgName = it }
        intent.getStringExtra("sessionTypeID")?.let { sessionTypeID = it }
        intent.getStringExtra("giftCardScreenType")?.let { screenType = it }
        // The list is reset first, so a missing "tagsArray" extra leaves an empty list rather than
        // a stale one.
        tagsArray = ArrayList()
        intent.getSerializableExtra("tagsArray")?.let {
            // This is an unchecked cast, so the extra must have been put as an ArrayList of
            // strings or this throws a ClassCastException.
            tagsArray = it as ArrayList<String>
        }
        intent.getStringExtra("screenType")?.let {
            screenType = it
        }
        intent.getSerializableExtra("challengeInfo")?.let {
            challengeInfo = it as BuyChallengesInfo
        }
    }

    private fun setupUI() {
        //Set Status bar color
        statusBarColor(this, window)

        val buyPackageFragment = BuyPackageFragment()
        val bundle = Bundle()
        bundle.putString("packageName", pkgName)
        bundle.putString("sessionTypeID", sessionTypeID)
        bundle.putString("buyPackageScreenType", buyPackageScreenType)
        // The list reaches the fragment as a JSON string, for example ["yoga","spa"], or [] when
        // no tags were passed.
        bundle.putString("tagsArray", Gson().toJson(tagsArray))
        bundle.putString("screenType", screenType)
        // Challenge info is serialized only for challenge-origin screens; in every other case the
        // bundle has no "challengeInfo" key.
        if (screenType == PackageFrom.fromChallenges.name) {
            bundle.putString("challengeInfo", Gson().toJson(challengeInfo))
        }
        buyPackageFragment.arguments = bundle
        // Adds the fragment only when none is already present under the same tag, so a recreated
        // activity keeps the restored one.
        if (supportFragmentManager.findFragmentByTag("BuyPackageFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.fragmentContainer.id, buyPackageFragment, "BuyPackageFragment").commit()
        }

    }

    /**
     * The order of checks sets the priority: the "more" origin first, then a pending deeplink,
     * then the stored parent screen.
     */
    fun backPressed() {
        if (screenType == "more") {
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", resources.getString(R.string.tabMore))
            startActivity(intent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)

        } else {
            var prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val cmsFrom: String = prefs.getString("cmsFrom", null) ?: ""
            // A deeplink entry is consumed here by clearing "cmsFrom" and flagging home and
            // digital for reload, so the next back press uses the parent-screen rules.
            if (cmsFrom == CMSFrom.Deeplink.value) {
                PreferenceHelper.set(prefs, "cmsFrom", "")
                PreferenceHelper.set(prefs, "reloadHome", true)
                PreferenceHelper.set(prefs, "reloadDigital", true)
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
                startActivity(intent)
            } else {
                // The -1 default matches no NavigatePackageType ordinal, so a missing value falls
                // through to the plain finish below.
                var parentScreen: Int =
                    prefs.getInt("parentBuyPackage", -1)
                var reloadDigital: Boolean =
                    prefs.getBoolean("reloadDigital", false)
                if (parentScreen == NavigatePackageType.Digital.ordinal) {
                    // The digital tab is reopened only when a reload is pending; otherwise
                    // finishing returns to whatever screen is below this one.
                    if (reloadDigital) {
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra("reload_screen", resources.getString(R.string.tabDigital))
                        startActivity(intent)
                    } else {
                        finish()
                        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
                    }
                } else if (parentScreen == NavigatePackageType.Home.ordinal) {
                    val intent = Intent(this, BottomMenuTabsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
                    startActivity(intent)
                } else {
                    finish()
                    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
                }

            }
        }
    }

    companion object {
        const val TAG = "BuyPackageActivity"
    }
}
