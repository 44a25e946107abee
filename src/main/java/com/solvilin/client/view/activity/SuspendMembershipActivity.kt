/*
 * Lets the user pick a suspension value on a seek bar, with the number shown in a label. setupUI
 * sets up the toolbar, sets both bar and label to 1 and keeps the label in step with the bar. The
 * toolbar home button and the back key both end in backPressed, which closes the screen with the
 * back transition.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivitySuspendmembershipScreenBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor

class SuspendMembershipActivity : AppCompatActivity() {

    companion object {
        const val TAG = "SuspendMembershipActivity"
    }

    private lateinit var binding: ActivitySuspendmembershipScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuspendmembershipScreenBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupUI()
    }

    private fun setupUI() {
        statusBarColor(this, window)

        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.suspendMembershipTitle)
        setSupportActionBar(binding.toolbar)

        // Bar and label are set together so that the label is right before the first drag.
        binding.seekBar.progress = 1
        binding.seekVal.text = "1"

        binding.seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for drags and programmatic changes alike, so dragging to 5 shows "5".
                binding.seekVal.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        setContainedButton(this, binding.btnConfirmSuspension)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen through backPressed and then still falls through to the
            // superclass handler.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        backPressed()
    }

    fun backPressed() {
        finish()
        // Called right after finish so that the exit uses the back-in and back-out animations
        // instead of the default.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
