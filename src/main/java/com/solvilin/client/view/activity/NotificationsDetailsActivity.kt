/*
 * Shows the text and time of one stored notification decoded from the intent. The activity closes
 * with the back animation whether the user taps the toolbar home item or presses the back key.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.databinding.ActivityNotificationsDetailsBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.statusBarColor

/** One stored push without a link of its own ("pushData": the row as Gson JSON): its whole text. */
class NotificationsDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationsDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.notificationsTitle)
        setSupportActionBar(binding.toolbar)
        // With no "pushData" extra, the message and time views keep their layout defaults, but the
        // toolbar title is still set.
        intent.getStringExtra("pushData")?.let {
            val notification = Gson().fromJson(it, NotificationData::class.java)
            binding.notificationMessage.text = notification.pushText
            // convertDate reformats the stored pushTime from one DateFormat pattern into the other
            // one for display.
            binding.notificationTime.text =
                notification.pushTime.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat12.value)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow takes the same closing path as the back key, and the superclass
        // handling still runs afterwards.
        if (item.itemId == android.R.id.home) backPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // backPressed runs after the default back handling so that the reverse slide animation is
        // the one shown.
        backPressed()
    }

    private fun backPressed() {
        finish()
        // The transition is overridden right after finish so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
