/*
 * Hosts four tabbed fragments under a bottom navigation bar and relays filter settings between the
 * visible fragment and a separate filter screen. Fragments report their available and selected
 * filters through the listener callback, which stores both maps and tints the filter button.
 * Tapping the button sends those maps to BlockFiltersActivity. Its result replaces the selection
 * and is forwarded to the fragment of the current tab. switchFragment shows the fragment tagged
 * with a tab title, or adds a new one, and hides all others; tabName is the shared state that
 * picks the filter target and the back behaviour.
 */
package com.solvilin.client.view.activity.block

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityBlockMenuTabsBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColored
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.BlockFilterHashMapListener
import com.solvilin.client.view.fragment.block.GameDayFragment
import com.solvilin.client.view.fragment.block.RecoveryDayFragment
import com.solvilin.client.view.fragment.block.TechniqueFragment
import com.solvilin.client.view.fragment.block.TrainingDayFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

class BlockTabsActivity : AppCompatActivity(), BlockFilterHashMapListener {

    private lateinit var binding: ActivityBlockMenuTabsBinding
    /**
     * Title last passed to switchFragment. It decides which fragment class receives filter results
     * and whether back exits.
     */
    private var tabName: String = ""
    /**
     * Fragment type from the latest fragment report. It is sent to the filter screen and used to
     * judge whether any filter is active.
     */
    private var screenType: String = ""
    /**
     * Tab titles in menu order, so a title's index here equals its menu item position.
     */
    private var tabList = ArrayList<String>()
    /**
     * Filters a fragment says are available. While this map is empty, the filter button does
     * nothing.
     */
    private var filterHashMap = HashMap<String, Any>()
    /**
     * Current user selection. It is replaced both by fragment reports and by results from the
     * filter screen.
     */
    private var userSelectedFilterHashMap = HashMap<String, Any>()

    /**
     * Any result that carries a data intent is applied. A result without one leaves the selection,
     * the button and the fragments unchanged.
     */
    private val blockTabsActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data: Intent? = result.data

            if (data == null) {
                return@registerForActivityResult
            }
            // Reads back the same extra key this activity puts into the launching intent.
            val selectedFilterHashMap =
                data.getSerializableExtra("blockUserSelectedFilterHashMap") as HashMap<String, Any>
            val isAppliedAnyFilter =
                data.getBooleanExtra("isFiltersApplied", false)
            // The contents are replaced in place, so the next launch sends this selection back to
            // the filter screen.
            userSelectedFilterHashMap.clear()
            userSelectedFilterHashMap.putAll(selectedFilterHashMap)
            // A green outline marks active filters and grey marks none, using the same stroke and
            // radius as setupUI.
            if (isAppliedAnyFilter) {
                binding.btnFilter.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.blockGreen),
                    getColorCompat(R.color.blockBgColor1),
                    75f
                )
            } else {
                binding.btnFilter.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(R.color.grey2),
                    getColorCompat(R.color.blockBgColor1),
                    75f
                )
            }
            // Pass the filters to the first fragment matching the current tab
            for (fragment in supportFragmentManager.fragments) {
                // The break exits the fragment loop, so only the first matching fragment gets the
                // filters. Any title other than the first three, tabCoach included, targets
                // TechniqueFragment.
                when (tabName) {
                    resources.getString(R.string.tabLibrary) -> {
                        if (fragment is TrainingDayFragment) {
                            fragment.onApplyFilters(filters = selectedFilterHashMap)
                            break
                        }
                    }
                    resources.getString(R.string.tabRecovery) -> {
                        if (fragment is RecoveryDayFragment) {
                            fragment.onApplyFilters(filters = selectedFilterHashMap)
                            break
                        }
                    }
                    resources.getString(R.string.tabGame) -> {
                        if (fragment is GameDayFragment) {
                            fragment.onApplyFilters(filters = selectedFilterHashMap)
                            break
                        }
                    }
                    else -> {
                        if (fragment is TechniqueFragment) {
                            fragment.onApplyFilters(filters = selectedFilterHashMap)
                            break
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupUI and setUpClickEvents, which both read it.
        binding = ActivityBlockMenuTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        LogEx.d(TAG, "ScreenWidth " + MethodHelper.screenWidth)
        statusBarColored(this, window)
        setupUI()
        setUpClickEvents()

        // The stored email becomes the crash report user id.
        val email: String? = PreferenceHelper.defaultPrefs(this)
            .getString("email", null)
        FirebaseCrashlytics.getInstance().setUserId(email.toString())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogEx.d(TAG, "Block Tabs Activity onNewIntent called")
        // The extra names a tab title to open. Without the extra, the current tab stays as it is.
        intent.getStringExtra("reload_screen")?.let { switchFragment(it) }
    }

    private fun setupUI() {
        binding.btnFilter.setRectangleOutlinedDrawable(
            3,
            getColorCompat(R.color.grey2),
            getColorCompat(R.color.blockBgColor1),
            75f
        )
        tabName = resources.getString(R.string.tabLibrary)
        // Colors pair with states by index: enabled and unchecked gets blockMidGrey1, enabled and
        // checked gets blockBgColor2.
        val colorsList = intArrayOf(
            getColorCompat(R.color.blockMidGrey1),
            getColorCompat(R.color.blockBgColor2)
        )
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        )
        binding.bottomNavigation.itemTextColor = ColorStateList(states, colorsList)
        binding.bottomNavigation.itemIconTintList = ColorStateList(states, colorsList)

        val menu = binding.bottomNavigation.menu
        // Each menu add is paired with a tabList add to keep indexes aligned. For example, tabGame
        // is added third, so its index is 2.
        menu.add(resources.getString(R.string.tabLibrary)).setIcon(R.drawable.ic_tab_training_day)
        tabList.add(resources.getString(R.string.tabLibrary))
        menu.add(resources.getString(R.string.tabRecovery)).setIcon(R.drawable.ic_tab_recovery_day)
        tabList.add(resources.getString(R.string.tabRecovery))
        menu.add(resources.getString(R.string.tabGame)).setIcon(R.drawable.ic_tab_game_day)
        tabList.add(resources.getString(R.string.tabGame))
        menu.add(resources.getString(R.string.tabCoach)).setIcon(R.drawable.ic_tab_technique_day)
        tabList.add(resources.getString(R.string.tabCoach))

        // Tapping the already selected item re-runs switchFragment for that item's title.
        binding.bottomNavigation.setOnItemReselectedListener {
            switchFragment(it.title.toString())
        }
        // The Library tab opens first because tabName was set to it above.
        switchFragment(tabName)
    }

    private fun setUpClickEvents() {
        binding.btnFilter.setOnSingleClickListener {
            // Clicks are ignored until some fragment has reported its filters through
            // onSetBlockFilterHashMap.
            if (filterHashMap.isNotEmpty()) {
                val intent = Intent(this, BlockFiltersActivity::class.java)
                intent.putExtra("blockFilterHashMap", filterHashMap)
                intent.putExtra(
                    "blockUserSelectedFilterHashMap",
                    userSelectedFilterHashMap
                )
                intent.putExtra("screenType", screenType)
                blockTabsActivity.launch(intent)
                overridePendingTransition(R.anim.block_slide_up, R.anim.block_translate_as_it_is)
            }
        }
    }

    private fun switchFragment(tabItemTitle: String): Boolean {
        // An unknown title checks menu item 0 below, yet tabName keeps that title. createFragment
        // then falls back to TrainingDayFragment under that tag.
        tabName = tabItemTitle
        if (tabList.contains(tabItemTitle)) {
            val index = tabList.indexOf(tabItemTitle)
            binding.bottomNavigation.menu.getItem(index).isChecked = true
        } else {
            binding.bottomNavigation.menu.getItem(0).isChecked = true
        }

        // The tab title is the fragment tag, so this method creates at most one fragment per
        // title.
        val fragment = supportFragmentManager.findFragmentByTag(tabItemTitle)
        if (fragment == null) {
            supportFragmentManager.fragments.forEach {
                LogEx.d(TAG, "Hiding fragment " + it.tag)
                supportFragmentManager.beginTransaction()
                    .hide(it)
                    .commit()
            }
            val newFragment = createFragment(tabItemTitle)
            statusBarColored(this, window)
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, newFragment, tabItemTitle)
                .commit()
        } else {
            // The target is hidden here too. The show transaction is committed after these, so the
            // target ends up visible.
            supportFragmentManager.fragments.forEach {
                LogEx.d(TAG, "Hiding fragment " + it.tag)
                supportFragmentManager.beginTransaction()
                    .hide(it)
                    .commit()
            }
            statusBarColored(this, window)
            supportFragmentManager.beginTransaction()
                .show(fragment)
                .commit()
        }

        // Runs the queued transactions now, so supportFragmentManager.fragments already holds the
        // new fragment when the filter loop reads it.
        supportFragmentManager.executePendingTransactions()
        // The result is always false.
        return false
    }

    /**
     * Each fragment receives its tab title through newInstance.
     */
    private fun createFragment(tabItemTitle: String): Fragment {
        return when (tabItemTitle) {
            resources.getString(R.string.tabLibrary) -> {
                TrainingDayFragment.newInstance(tabItemTitle)
            }
            resources.getString(R.string.tabRecovery) -> {
                RecoveryDayFragment.newInstance(tabItemTitle)
            }
            resources.getString(R.string.tabGame) -> {
                GameDayFragment.newInstance(tabItemTitle)
            }
            resources.getString(R.string.tabCoach) -> {
                TechniqueFragment.newInstance(tabItemTitle)
            }
            else -> TrainingDayFragment.newInstance(tabItemTitle)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button follows the same tab-aware back logic.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // From Library, the activity and the activities below it in the task close. Any other tab
        // returns to Library first. For example, on the Game tab the first back shows Library and
        // the second exits.
        when (tabName) {
            resources.getString(R.string.tabLibrary) -> {
                super.onBackPressed()
                finishAffinity()
            }
            else -> {
                tabName = resources.getString(R.string.tabLibrary)
                switchFragment(resources.getString(R.string.tabLibrary))
            }
        }
    }

    override fun onSetBlockFilterHashMap(
        filtersMap: HashMap<String, Any>,
        userSelectedFilter: HashMap<String, Any>,
        fragType: String
    ) {
        // Both maps are refilled in place, not reassigned, so later launches and results use the
        // same objects.
        filterHashMap.clear()
        filterHashMap.putAll(filtersMap)

        userSelectedFilterHashMap.clear()
        userSelectedFilterHashMap.putAll(userSelectedFilter)

        screenType = fragType
        // Activity depends on the selection and on the reporting fragment's type together.
        val isAppliedAnyFilter =
            MethodHelper.isFiltersApplied(userSelectedFilterHashMap, screenType)
        if (isAppliedAnyFilter) {
            binding.btnFilter.setRectangleOutlinedDrawable(
                3,
                getColorCompat(R.color.blockGreen),
                getColorCompat(R.color.blockBgColor1),
                75f
            )
        } else {
            binding.btnFilter.setRectangleOutlinedDrawable(
                3,
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.blockBgColor1),
                75f
            )
        }
    }

    override fun isHideFilterButton(isFilterButtonHide: Boolean) {
        // True makes the button visible. False removes it from the layout with GONE.
        if (isFilterButtonHide) {
            binding.btnFilter.visibility = View.VISIBLE
        } else {
            binding.btnFilter.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Log tag for this activity's debug messages.
         */
        const val TAG = "BlockTabsActivity"
    }

}
