/*
 * Hosts the gift-card purchase flow in one fragment container, starting with GiftCardTypeFragment.
 * The giftCardScreenType extra decides where back leads from the first fragment: the More tab of
 * BottomMenuTabsActivity, or simply closing. Fragments report loading through isProgressLoading,
 * and back is ignored deeper in the stack while that flag is true.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityBuyAGiftCardBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.fragment.GiftCardTypeFragment

class BuyAGiftCardActivity : AppCompatActivity(), IsProgressLoadingListener {

    private lateinit var binding: ActivityBuyAGiftCardBinding
    /**
     * Empty when the extra is missing, so back from the first fragment just finishes.
     */
    private var screenType: String = ""
    /**
     * Written only by fragments through IsProgressLoadingListener.
     */
    private var isProgressLoader: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyAGiftCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpIntent()
        setupUI()
    }

    private fun setUpIntent() {
        screenType = intent.getStringExtra("giftCardScreenType") ?: ""
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        val giftCardTypeFragment = GiftCardTypeFragment()
        val fm = supportFragmentManager.beginTransaction()
        // The tag check stops a second GiftCardTypeFragment being added when one is already
        // present. It goes onto the back stack, so the count is 1 while it is the only screen.
        if (supportFragmentManager.findFragmentByTag("GiftCardTypeFragment") == null) {
            fm.add(binding.fragmentContainer.id, giftCardTypeFragment, "GiftCardTypeFragment")
                .addToBackStack(null).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow gets the same back handling as the system button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // A count of 1 means only the first fragment remains; popping it would leave an empty
        // container, so the activity leaves instead. This branch ignores the progress flag, while
        // deeper fragments pop only when nothing is loading.
        if (count == 1) {
            if (screenType == "more") {
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses a running BottomMenuTabsActivity and clears
                // this activity off above it. reload_screen tells it which tab to refresh.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("reload_screen", resources.getString(R.string.tabMore))
                startActivity(intent)
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            } else {
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            }
        } else if (!isProgressLoader) super.onBackPressed()
    }

    override fun isProgressLoading(isProgressLoading: Boolean) {
        isProgressLoader = isProgressLoading
    }
}
