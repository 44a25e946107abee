/*
 * Shows the result of a contactless check-in, using a success flag and a background colour passed
 * as launch extras. setUpIntent must run before setupUI, because setupUI picks which status texts
 * are visible from the flag. The system back action is swallowed, so the only way out is the
 * single button. That button writes reload flags and a status message to shared preferences,
 * returns to the home tab of BottomMenuTabsActivity and finishes this screen.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityContactLessCheckInStatusBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener

class ContactLessCheckInStatusActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContactLessCheckInStatusBinding
    /**
     * When the extra is missing this stays false, so the screen shows the not-checked-in layout.
     */
    private var contactLessCheckInStatus = false
    private var backgorundColor = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactLessCheckInStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // read the intent extras
        setUpIntent()
        //initialize layout and setup views
        setupUI()
    }
    /**
     * The body is empty and does not call super, so pressing back leaves this screen open.
     */
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    private fun setUpIntent() {
        contactLessCheckInStatus = intent.getBooleanExtra("checkInStatus", false)
        backgorundColor = intent.getIntExtra("checkInStatusColor", 0)
    }

    private fun setupUI() {
        // On success status2 is INVISIBLE and still takes up layout space; on failure status1 and
        // status3 are GONE and take up none.
        if (contactLessCheckInStatus) {
            binding.status1.visibility = View.VISIBLE
            binding.status3.visibility = View.VISIBLE
            binding.status2.visibility = View.INVISIBLE
            binding.mainLayout.setBackgroundColor(backgorundColor)
        } else {
            binding.status1.visibility = View.GONE
            binding.status3.visibility = View.GONE
            binding.status2.visibility = View.VISIBLE
            binding.mainLayout.setBackgroundColor(backgorundColor)
        }
        // The texts come from resources in both cases; the flag only changes visibility.
        binding.status1.text = resources.getString(R.string.labelContactLessCheckInStatus1)
        binding.status2.text = resources.getString(R.string.labelContactLessCheckInStatus2)
        binding.status3.text = resources.getString(R.string.labelContactLessCheckInStatus3)
        //Setup buttons style
        setContainedButton(this, binding.btnBackToHome)
        // set listener when button is clicked
        binding.btnBackToHome.setOnSingleClickListener {
            // The two branches differ only in "reloadHome": true after a successful check-in,
            // false otherwise, so the home tab is told to refresh only on success.
            if (contactLessCheckInStatus) {
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                PreferenceHelper.set(prefs, "reloadMyBooking", false)
                PreferenceHelper.set(prefs, "reloadExplore", false)
                PreferenceHelper.set(prefs, "reloadHome", true)
                PreferenceHelper.set(
                    prefs,
                    "checkInStatusMsg",
                    resources.getString(R.string.labelCheckInComplete)
                )
                // CLEAR_TOP with SINGLE_TOP brings back an existing BottomMenuTabsActivity instead
                // of stacking a new one, and finish() removes this screen.
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
                startActivity(intent)
                finish()
            } else {
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                PreferenceHelper.set(prefs, "reloadMyBooking", false)
                PreferenceHelper.set(prefs, "reloadExplore", false)
                PreferenceHelper.set(prefs, "reloadHome", false)
                PreferenceHelper.set(
                    prefs,
                    "checkInStatusMsg",
                    resources.getString(R.string.labelCheckInComplete)
                )
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
                startActivity(intent)
                finish()

            }
        }
    }

    companion object {
        const val TAG = "ContactLessCheckInStatusActivity"
    }
}
