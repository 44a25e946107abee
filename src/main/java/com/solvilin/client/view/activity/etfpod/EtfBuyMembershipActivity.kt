/*
 * Builds a screen with two actions and themes it in the site's secondary colour at creation. The
 * buy action opens package purchase and keeps this screen in the back stack. The other button goes
 * on to heart-rate device setup in sign-up mode and closes this screen.
 */
package com.solvilin.client.view.activity.etfpod

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityEtfBuyMembershipBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Opens after an ETF pod sign-up: pod workouts need a membership, which the member can buy from
 * here, and then goes on to link a heart-rate monitor (which can be skipped).
 */
class EtfBuyMembershipActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEtfBuyMembershipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEtfBuyMembershipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    private fun setupUI() {
        statusBarColor(this, window)
        // The title is cleared before the toolbar becomes the action bar, so no default title
        // appears.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // This screen loads nothing, so the progress bar starts hidden.
        binding.progressBar.visibility = View.GONE
        setContainedButton(this, binding.btnTryagain)
        binding.etfBuyMemberShip.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.createAccountImageView.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
        // An alpha of 20 out of 255 (about 8% opacity) turns the secondary colour into a faint
        // circle behind the icon.
        setCircleContainedDrawable(
            binding.createAccountImageLayout,
            ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 20)
        )

        // This screen is not finished, so backing out of the purchase returns here.
        binding.etfBuyMemberShip.setOnSingleClickListener {
            startActivity(Intent(this, BuyPackageActivity::class.java))
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.btnTryagain.setOnSingleClickListener {
            val intent = Intent(this, AddHrDeviceIdActivity::class.java)
            // The mode is sent as the enum's ordinal, so the device screen must read it back by
            // ordinal.
            intent.putExtra("AddHrDeviceScreenType", AddHrDeviceScreenType.FromSignUp.ordinal)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            // Finishing removes this screen from the back stack, so back from device setup does
            // not come here.
            finish()
        }
    }
}
