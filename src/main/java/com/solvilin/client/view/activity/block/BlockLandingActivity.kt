/*
 * Sets up the landing screen. On creation it builds a fixed SettingsInfo from color string
 * resources, applies it through ColorHelper, and stores it as JSON in the default preferences
 * along with a false "signupAllowed" flag. Its login button opens BlockLoginActivity. onCreate
 * inflates the binding and sets the content view before calling setupUI, because setupUI reads the
 * bound views.
 */
package com.solvilin.client.view.activity.block

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.databinding.ActivityBlockLandingBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener

class BlockLandingActivity: AppCompatActivity() {
    private lateinit var binding: ActivityBlockLandingBinding

    companion object {
        const val TAG = "BlockLandingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before setupUI touches binding.btnLogin, or reading
        // the lateinit property throws.
        binding = ActivityBlockLandingBinding.inflate((layoutInflater))
        setContentView(binding.root)

        statusBarColor(this, window = window)

        setupUI()
    }

    /**
     * Sets all texts, set onclick listeners and all materials for ui
     */
    private fun setupUI() {
        val colorString = resources.getString(R.string.primaryColorDark)
        val textColor = resources.getString(R.string.primaryTextColorDark)
        val textSelectedColor = resources.getString(R.string.secondaryColorDark)
        // Three color slots take the primary dark color and two take the secondary dark color.
        // signupAllowed is false here and is also written on its own to preferences below, so both
        // stored values agree.
        val settingsInfo = SettingsInfo(colorString,
            colorString,colorString,
            textSelectedColor, textSelectedColor,signupAllowed = false,"home","home",true,false,"0",
            "0","0")
        ColorHelper.setColors(settingsInfo,this)
        val settingsResponseJson = Gson().toJson(settingsInfo)
        LogEx.d("Colors Count :", "${settingsResponseJson})")
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        PreferenceHelper.set(prefs,"settingsResponse",settingsResponseJson)
        PreferenceHelper.set(prefs,
            "signupAllowed", false)
        binding.btnLogin.visibility = View.VISIBLE
        setBlockLoginButton(true,this,binding.btnLogin)
        binding.btnLogin.setOnSingleClickListener {
            // This activity is not finished, so pressing back on the login screen comes back here.
            val intent = Intent(this, BlockLoginActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }



}
