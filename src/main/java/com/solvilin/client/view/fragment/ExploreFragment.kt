/*
 * Shows an explore screen whose tabs (Classes, Workshops, Private) are built from site details
 * saved as JSON in preferences and hosted in a ViewPager2 with a linked TabLayout. One result
 * launcher opens both the site change screen and the filters screen, then hands the returned
 * result on to the attached child fragments. The fields fragmentList and fragmentNameList are
 * filled together in one order, so the adapter and the tab titles share the same positions. A
 * stored "notificationType" preference picks the opening tab and is then reset to the Sessions
 * value, both on first build and each time the fragment is shown again.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.FragmentExploreBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.FiltersActivity
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.lang.reflect.Type

class ExploreFragment : Fragment() {
    private lateinit var rootView: FragmentExploreBinding
    private var title: String? = null
    /**
     * Current filter selection as key/value strings; it is sent as JSON to the filters screen and
     * replaced by the JSON that screen returns.
     */
    private lateinit var filterHashMap: LinkedHashMap<String, String>
    /**
     * Tab pages in display order; the same index in fragmentNameList holds each page's title, so
     * the two lists must always grow together.
     */
    private lateinit var fragmentList: ArrayList<Fragment>
    private lateinit var fragmentNameList: ArrayList<String>
    /**
     * Shared launcher for both child screens; the screen is told apart by the "requestCode" extra
     * in the returned Intent, not by a launch-time code.
     */
    private val exploreFragment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                // Results other than RESULT_OK, including a cancelled screen, are ignored.
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as 0, and a null Intent gives null; both fall to the
                    // else branch unless a constant equals 0.
                    when (result.data?.getIntExtra("requestCode", 0)) {
                        // result of the filters screen
                        IntentsConstants.FILTERS_CONSTANTS -> {
                            if (result.data != null) {
                                // The map is cleared first, so a result without "selectedFilters"
                                // leaves no filters selected rather than the old ones.
                                filterHashMap = linkedMapOf()
                                result.data?.getStringExtra("selectedFilters")?.let {
                                    // The TypeToken keeps the generic map type for Gson; a plain
                                    // class token would not decode into a LinkedHashMap with
                                    // string keys and values.
                                    val type: Type =
                                        object : TypeToken<LinkedHashMap<String?, String?>?>() {}.type
                                    filterHashMap = Gson().fromJson(
                                        it, type
                                    ) as LinkedHashMap<String, String>
                                }
                            }

                            // The Classes page is looked up among the attached child fragments, so
                            // the result goes to the fragment already shown, not to a new one.
                            val fragment =
                                childFragmentManager.fragments.firstOrNull { it is ClassesFragment }

                            // If the Classes tab is not attached (for example the site has no
                            // classes), the filter result is stored here but not forwarded.
                            if (fragment is ClassesFragment)
                                fragment.activityResult(
                                    result.data?.getIntExtra("requestCode", 0)!!, result.resultCode,
                                    result.data
                                )
                        }
                        // rebuild the tabs and pass the result on to the child fragments
                        IntentsConstants.SITE_CHANGE -> {
                            // The tabs are rebuilt from the site details saved for the newly
                            // chosen site; this also resets filterHashMap to an empty map.
                            initComponents(rootView)
                            activity ?: return@registerForActivityResult

                            // Each attached tab fragment gets the same request code, result code
                            // and Intent so it can reload for the new site.
                            childFragmentManager.fragments.forEach { fragment ->
                                when (fragment) {
                                    is ClassesFragment -> fragment.activityResult(
                                        result.data?.getIntExtra("requestCode", 0)!!,
                                        result.resultCode,
                                        result.data
                                    )
                                    is WorkshopsFragment -> fragment.activityResult(
                                        result.data?.getIntExtra("requestCode", 0)!!,
                                        result.resultCode,
                                        result.data
                                    )
                                    is PrivateFragment -> fragment.activityResult(
                                        result.data?.getIntExtra("requestCode", 0)!!,
                                        result.resultCode,
                                        result.data
                                    )
                                }
                            }
                        }
                        else -> {
                            LogEx.d(TAG, "else")
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while handling the result is caught and printed, so a bad extra or
                // JSON does not crash the callback.
                e.printStackTrace()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Reads back the title stored by newInstance; a missing arguments bundle leaves title
            // null.
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = FragmentExploreBinding.inflate(layoutInflater, container, false)

        // Tabs are built before click handlers are set, because the page transformer in
        // setClickEvents indexes fragmentNameList.
        initComponents(rootView)

        setClickEvents(rootView)
        return rootView.root
    }


    /**
     * Called on view creation and again after a site change; each call makes fresh tab lists, a
     * new adapter and a new TabLayoutMediator for the current site.
     */
    private fun initComponents(rootView: FragmentExploreBinding) {
        // The cast assumes the fragment is attached, which holds during onCreateView and in the
        // launcher callback.
        val activity = activity as Activity
        val prefs = PreferenceHelper.defaultPrefs(activity as Context)
        val siteCount = PreferenceHelper.checkPreference<Int>(prefs, "siteCount", null)
        val notificationType =
            PreferenceHelper.checkPreference<String>(prefs, "notificationType", null) ?: ""

        // With exactly one site there is nothing to switch to, so locationLayout and view1 are
        // hidden; a null count leaves them shown.
        if (siteCount == 1) {
            rootView.locationLayout.visibility = View.GONE
            rootView.view1.visibility = View.GONE
        }

        fragmentList = arrayListOf()
        fragmentNameList = arrayListOf()
        filterHashMap = linkedMapOf()

        rootView.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        rootView.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootView.exploreTabLayout.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        rootView.exploreTabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                activity,
                R.color.white
            )
        )
        // Unselected tab text is white with alpha 80 of 255, about a third opaque; the selected
        // tab is full white.
        rootView.exploreTabLayout.setTabTextColors(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                ), 80
            ),
            ContextCompat.getColor(activity, R.color.white)
        )
        // Swiping between pages is turned off, so the page changes only through tab taps or code
        // setting currentItem.
        rootView.viewPager2.isUserInputEnabled = false
        rootView.siteName.text = PreferenceHelper.checkPreference<String>(prefs, "siteName", null)

        val response = PreferenceHelper.checkPreference<String>(
            prefs,
            "siteDetailsResponse",
            null
        )
        // The whole SiteDetailsInfo is decoded from the cached JSON string; its explore flags
        // decide which tabs exist.
        val siteType: Type = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailsResponse: SiteDetailsInfo = Gson().fromJson(
            response,
            siteType
        ) as SiteDetailsInfo

        val appType = resources.getInteger(R.integer.appType)

        // Classes and Workshops are left out in the EtfPod app type whatever the site flags say;
        // Private depends only on its flag.
        if (siteDetailsResponse.exploreClasses && appType != AppType.EtfPod.ordinal) {
            rootView.exploreTabLayout.visibility = View.VISIBLE
            rootView.viewPager2.visibility = View.VISIBLE
            rootView.recordNotFoundLayout.visibility = View.GONE
            fragmentList.add(ClassesFragment())
            fragmentNameList.add(resources.getString(R.string.tabClasses))
        }

        if (siteDetailsResponse.exploreWorkshop && appType != AppType.EtfPod.ordinal) {
            rootView.exploreTabLayout.visibility = View.VISIBLE
            rootView.viewPager2.visibility = View.VISIBLE
            rootView.recordNotFoundLayout.visibility = View.GONE
            fragmentList.add(WorkshopsFragment())
            fragmentNameList.add(resources.getString(R.string.tabWorkshops))
        }

        if (siteDetailsResponse.explorePrivates) {
            rootView.exploreTabLayout.visibility = View.VISIBLE
            rootView.viewPager2.visibility = View.VISIBLE
            rootView.recordNotFoundLayout.visibility = View.GONE
            fragmentList.add(PrivateFragment())
            fragmentNameList.add(resources.getString(R.string.tabPrivate))
        }

        // A single tab gives no choice, so the tab strip is hidden and only that page is shown;
        // for example, a site with only explorePrivates shows the Private page without tabs.
        if (fragmentNameList.size == 1)
            rootView.exploreTabLayout.visibility = View.GONE

        // When no tab was added, the tabs, pager and filter button are hidden and the
        // empty layout is shown instead; the pager still gets an adapter with zero pages.
        if (fragmentList.isEmpty()) {
            rootView.exploreTabLayout.visibility = View.GONE
            rootView.filterButton.visibility = View.GONE
            rootView.viewPager2.visibility = View.GONE
            rootView.recordNotFoundLayout.visibility = View.VISIBLE
        }

        // The adapter is set even with zero pages so the mediator below has a pager adapter to
        // attach to.
        rootView.viewPager2.adapter = ViewPager2FragmentAdapter(this)
        // Tab titles come from fragmentNameList at the same position as the adapter's page.
        TabLayoutMediator(rootView.exploreTabLayout, rootView.viewPager2) { tab, position ->
            tab.text = fragmentNameList[position]
        }.attach()

        // Only the three ExploreNotification values select a tab; the tab whose title string
        // equals the stored value is chosen, and any other value leaves the pager on its current
        // page.
        when (notificationType) {
            ExploreNotification.Sessions.value -> {
                if (notificationType.isNotEmpty())
                    rootView.viewPager2.currentItem = fragmentNameList.indexOf(notificationType)
                else
                    rootView.viewPager2.currentItem = 0
            }
            ExploreNotification.Workshops.value -> {
                if (notificationType.isNotEmpty())
                    rootView.viewPager2.currentItem = fragmentNameList.indexOf(notificationType)
                else
                    rootView.viewPager2.currentItem = 0
            }
            ExploreNotification.Privates.value -> {
                if (notificationType.isNotEmpty())
                    rootView.viewPager2.currentItem = fragmentNameList.indexOf(notificationType)
                else
                    rootView.viewPager2.currentItem = 0
            }
        }

        // The stored value is reset to Sessions after use, so a later build does not reuse the
        // same notification target.
        PreferenceHelper.set(prefs, "notificationType", ExploreNotification.Sessions.value)
    }


    private fun setClickEvents(rootView: FragmentExploreBinding) {
        rootView.change.setOnSingleClickListener {
            // The transition override is called right after launch so the site change screen opens
            // with the custom animations.
            exploreFragment.launch(Intent(activity, SiteChangeActivity::class.java))
            activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }


        rootView.filterButton.setOnSingleClickListener {
            val intent = Intent(activity, FiltersActivity::class.java)
            // The current selection is passed as JSON so the filters screen can start with it
            // checked.
            intent.putExtra("selectedFilters", Gson().toJson(filterHashMap))
            exploreFragment.launch(intent)
            activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }


        // The transformer runs as pages move and reads the title of currentItem to decide whether
        // the filter button is shown for that page.
        rootView.viewPager2.setPageTransformer { _, _ ->
            if (fragmentNameList[rootView.viewPager2.currentItem] == resources.getString(R.string.tabClasses)) {
                // Collects the ordinals of the Classes filter sections switched on by boolean
                // resources; only whether the list is empty is used here.
                val tempArray = arrayListOf<Int>()
                val filterTemplate =
                    resources.getBoolean(R.bool.filterSessionTemplate)
                val filterInstructor =
                    resources.getBoolean(R.bool.filterInstructors)
                val filterRoom =
                    resources.getBoolean(R.bool.filterRoom)
                val filterSessionTime =
                    resources.getBoolean(R.bool.filterSessionTime)

                if (filterTemplate)
                    tempArray.add(SessionFilterViews.Sessions.ordinal)

                if (filterInstructor)
                    tempArray.add(SessionFilterViews.Instructors.ordinal)

                if (filterRoom)
                    tempArray.add(SessionFilterViews.Rooms.ordinal)

                if (filterSessionTime)
                    tempArray.add(SessionFilterViews.ClassTime.ordinal)

                // With any Classes filter flag on, the button is shown; it is hidden only when all
                // four flags are off.
                if (tempArray.isNotEmpty())
                    rootView.filterButton.visibility = View.VISIBLE
                else
                    rootView.filterButton.visibility = View.GONE


            } else if (fragmentNameList[rootView.viewPager2.currentItem] == resources.getString(R.string.tabWorkshops)) {
                // Workshops and Private pages offer no filters, so the button is hidden on them.
                rootView.filterButton.visibility = View.GONE
            } else if (fragmentNameList[rootView.viewPager2.currentItem] == resources.getString(R.string.tabPrivate)) {
                rootView.filterButton.visibility = View.GONE
            }
        }
    }


    /**
     * Replaces the selection that the filter button sends next; a later initComponents call resets
     * it to an empty map.
     */
    fun setHashMap(hashMap: LinkedHashMap<String, String>) {
        filterHashMap = hashMap
    }

    /**
     * Runs when the fragment is shown or hidden by a fragment transaction rather than on each
     * resume; only the shown case refreshes state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val reloadExplore = PreferenceHelper.checkPreference<Boolean>(
                prefs,
                "reloadExplore",
                null
            ) ?: false
            val notificationType: String = PreferenceHelper.checkPreference<String>(
                prefs, "notificationType",
                null
            ) ?: ""

            // One reload request for the explore screen fans out into a reload flag for each tab,
            // and the shared flag is cleared so it acts only once.
            if (reloadExplore) {
                PreferenceHelper.set(prefs, "reloadExplore", false)
                PreferenceHelper.set(prefs, "reloadClasses", true)
                PreferenceHelper.set(prefs, "reloadWorkshop", true)
                PreferenceHelper.set(prefs, "reloadPrivate", true)
            }

            val siteName = PreferenceHelper.checkPreference<String>(
                prefs,
                "siteName",
                null
            )

            // The site name is reread because it may have changed while the fragment was hidden.
            rootView.siteName.text = siteName

            // Child fragments are reached only while attached; each is told it is shown so it can
            // check its own reload flag set above.
            if (activity != null) {
                childFragmentManager.fragments.forEach {
                    when (it) {
                        is ClassesFragment -> it.onHiddenChanged(false)
                        is WorkshopsFragment -> it.onHiddenChanged(false)
                        is PrivateFragment -> it.onHiddenChanged(false)
                    }
                }
            }


            // Uses the same tab selection rule as initComponents, so a notification that arrives
            // while hidden opens the matching tab once shown.
            when (notificationType) {
                ExploreNotification.Sessions.value -> {
                    if (notificationType.isNotEmpty())
                        rootView.viewPager2.currentItem =
                            fragmentNameList.indexOf(notificationType)
                    else
                        rootView.viewPager2.currentItem = 0
                }
                ExploreNotification.Workshops.value -> {
                    if (notificationType.isNotEmpty())
                        rootView.viewPager2.currentItem =
                            fragmentNameList.indexOf(notificationType)
                    else
                        rootView.viewPager2.currentItem = 0
                }
                ExploreNotification.Privates.value -> {
                    if (notificationType.isNotEmpty())
                        rootView.viewPager2.currentItem =
                            fragmentNameList.indexOf(notificationType)
                    else
                        rootView.viewPager2.currentItem = 0
                }
            }

            // Reset after use, as in initComponents.
            PreferenceHelper.set(
                prefs,
                "notificationType",
                ExploreNotification.Sessions.value
            )

            LogEx.d(TAG, "ExploreFragment shown")
        } else {
            LogEx.d(TAG, "ExploreFragment hidden")
        }
    }

    /**
     * Inner class, so it reads the outer fragmentList; the list must not change while the adapter
     * is attached without a new adapter being set.
     */
    private inner class ViewPager2FragmentAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Returns the instance already held in fragmentList instead of creating a new one, so
            // callers that find tabs through childFragmentManager reach these same objects.
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            // Zero when the site has no explore tabs, which leaves the pager empty.
            return fragmentList.size
        }
    }

    companion object {
        private const val TITLE = "title"
        const val TAG = "ExploreFragment"

        /**
         * The title is put in the arguments bundle so it survives fragment recreation; onCreate
         * reads it back under the same key.
         */
        fun newInstance(title: String?): ExploreFragment {
            return ExploreFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TITLE, title)
                }

            }
        }
    }
}
