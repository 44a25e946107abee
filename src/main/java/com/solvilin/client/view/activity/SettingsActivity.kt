/*
 * Shows the settings screen with the shared status bar color and a toolbar used as the action bar.
 * Leaving the screen, by the toolbar home button or the system back key, runs backPressed, which
 * finishes the activity with the custom back transition.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivitySettingsScreenBinding
import com.solvilin.client.extensions.statusBarColor

class SettingsActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingsScreenBinding

    companion object {
        const val TAG = "SettingsActivity"
    }

    //--------------------------------------------------------------------------------
    // Lifecycle Method(s)
    //--------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this@SettingsActivity, this@SettingsActivity.window)
        // The toolbar title is cleared before setSupportActionBar so the action bar shows no
        // default title over the screen's own layout.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        setupUI()
    }

    //--------------------------------------------------------------------------------
    // Setup Method(s)
    //--------------------------------------------------------------------------------

    private fun setupUI() {
        binding.pushNotificationsToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            // TO DO for now
        }
        binding.calendarSyncToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            // TO DO for now
        }
        binding.smsCommunicationToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            // TO DO for now
        }
        binding.emailCommunicationToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            // TO DO for now
        }
    }

    //--------------------------------------------------------------------------------
    // Navigation Action Bar (Button Click) Action(s) Method(s)
    //--------------------------------------------------------------------------------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up button; the event is still passed to the
        // superclass, whose result is returned.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed starts the default back handling, then backPressed applies the back
        // animation to the close.
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        // Plays activity_back_in and activity_back_out instead of the default exit transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
