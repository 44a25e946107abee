/*
 * Shows a static information screen: it inflates its layout through view binding, puts a title
 * string into a text view while leaving the toolbar's own title empty, and paints six buttons with
 * one shared outlined rectangle style in the secondary color. The toolbar's up arrow and the
 * system back action both end in backPressed, which closes the screen with a custom back
 * animation.
 */
package com.solvilin.client.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityEvoltIndexInfoBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor

class EvoltIndexInfoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEvoltIndexInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setupUI, which reads every view through it; reading the
        // lateinit field earlier throws.
        binding = ActivityEvoltIndexInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.aboutUs.text = resources.getString(R.string.evoltIndexInfoTitle)
        setSupportActionBar(binding.toolbar)
        // Each of the six buttons gets the same drawable, with stroke and fill in the same
        // secondary color, so the 1-unit border does not contrast with the body. Color.parseColor
        // throws IllegalArgumentException if that color string cannot be parsed, which would fail
        // onCreate.
        binding.weightBtn.setRectangleOutlinedDrawable(
            strokeWidth = 1,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            fillColor = Color.parseColor(ColorHelper.secondaryColor),
            cornerRadius = 10f)
        binding.lbmBtn.setRectangleOutlinedDrawable(
            strokeWidth = 1,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            fillColor = Color.parseColor(ColorHelper.secondaryColor),
            cornerRadius = 10f)
        binding.bfmBtn.setRectangleOutlinedDrawable(
            strokeWidth = 1,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            fillColor = Color.parseColor(ColorHelper.secondaryColor),
            cornerRadius = 10f)
        binding.smmBtn.setRectangleOutlinedDrawable(
            strokeWidth = 1,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            fillColor = Color.parseColor(ColorHelper.secondaryColor),
            cornerRadius = 10f)
        binding.bfPercentBtn.setRectangleOutlinedDrawable(
            strokeWidth = 1,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            fillColor = Color.parseColor(ColorHelper.secondaryColor),
            cornerRadius = 10f)
        binding.vfBtn.setRectangleOutlinedDrawable(
            strokeWidth = 1,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            fillColor = Color.parseColor(ColorHelper.secondaryColor),
            cornerRadius = 10f)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home (up) item closes the screen, but the method still returns whatever the
            // superclass reports rather than true.
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The superclass handling runs first, then backPressed finishes and applies the back
        // animation.
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        // Calling overridePendingTransition right after finish makes the given enter and exit
        // animations replace the default ones for this close.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)

    }
}
