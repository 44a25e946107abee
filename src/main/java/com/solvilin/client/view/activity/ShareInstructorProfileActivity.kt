/*
 * Shows a screen for sharing an instructor profile: the launching intent supplies the instructor
 * ID, name and image URL, and DeepLinkManager builds a link for them asynchronously. onCreate must
 * call setupIntent before setupUI, because setupUI builds the message and the link from the fields
 * setupIntent fills. The link is empty until the createDeepLink callback stores it, and both share
 * buttons read it when tapped, so they send whatever it holds at that moment. The back arrow and
 * the system back both end in backPressed, which plays the back animations.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityShareInstructorProfileBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setOutlinedButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.widgets.setOnSingleClickListener

class ShareInstructorProfileActivity : AppCompatActivity() {
    private lateinit var binding: ActivityShareInstructorProfileBinding
    private var message = ""
    private var instructorName = ""
    private var instructorID = ""
    private var instructorImage = ""
    /**
     * Empty until the deep link callback assigns it, which also writes it to instructorLink.
     */
    private var link = ""

    companion object {
        const val TAG = "ShareInstructorProfileActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareInstructorProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupIntent()
        setupUI()
    }

    /**
     * Each extra is read with getSerializableExtra and stored as its toString(); a missing extra
     * leaves its field as "", which later skips the image block and leaves an empty instructorID
     * in the link parameters.
     */
    private fun setupIntent() {
        intent?.getSerializableExtra("instructorID")?.let {
            instructorID = it.toString()
        }

        intent?.getSerializableExtra("instructorName")?.let {
            // A name of 21 or more characters keeps its first 19 characters plus "...": a
            // 25-character name becomes 22 characters, while a 20-character name is kept whole.
            instructorName = if (it.toString().length > 20) {
                it.toString().subSequence(0, 19).toString().plus("...")
            } else it.toString()
        }

        intent?.getSerializableExtra("instructorProfileImage")?.let {
            instructorImage = it.toString()
        }
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.setTitle("")
        setSupportActionBar(binding.toolbar)
        setOutlinedButton(this, binding.moreOptions)
        setContainedButton(this, binding.instructorShareViaSms)
        // Alpha 20 out of 255 gives the secondary colour as a faint tint behind the name and link
        // row.
        binding.nameLinkLayout.setBackgroundColor(
            ColorUtils.setAlphaComponent(
            Color.parseColor(ColorHelper.secondaryColor), 20))

        // Must run before the title is set, since it fills message, which starts out empty.
        createInstructorProfileLink()

        // The title gets the message built before any link exists; the callback's rebuilt message,
        // which appends the URL, is only stored in the field.
        binding.instructorTitleName.text = message

        // With no image URL the image view keeps its layout default; a URL naming the server's
        // no_image file shows a local drawable instead of being downloaded.
        if (instructorImage.isNotEmpty()) {
            if (instructorImage.contains("/image/no_image.jpg")) {
                binding.instructorImageView.setImageResource(R.drawable.ic_no_image_groo)
            } else {
                Glide.with(this)
                    .load(instructorImage)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                    .into(binding.instructorImageView)
            }
        }

        // The "sms:" URI has no recipient, so the SMS app opens with only the body prefilled with
        // link.
        binding.instructorShareViaSms.setOnSingleClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("sms:")
            i.putExtra("sms_body", link)
            startActivity(i)
        }

        // Plain-text ACTION_SEND through a chooser, so the user picks any app that accepts text.
        binding.moreOptions.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, link)
            startActivity(Intent.createChooser(intent, "Share via"))
        }

        binding.instructorImageAndTextLayout.setRectangleOutlinedDrawable(2, Color.parseColor(ColorHelper.secondaryColor), getColorCompat(R.color.bgColor1), 10f)
    }

    /**
     * Builds two texts: description, passed with the image URL to createDeepLink, and message,
     * which has no space between the first string and the name. The callback then stores the URL
     * in link, shows it, and rebuilds message with a space and the URL.
     */
    private fun createInstructorProfileLink() {
        val description = resources.getString(R.string.instructurProfilteMessase1) + " " + instructorName + " " + this.resources.getString(R.string.lableInstructorProfile) + " " + this.resources.getString(R.string.app_name) + " " + this.resources.getString(R.string.lableInstructorApp)
        message = resources.getString(R.string.instructurProfilteMessase1) + instructorName + " " + this.resources.getString(R.string.lableInstructorProfile) + " " + this.resources.getString(R.string.app_name) + " " + this.resources.getString(R.string.lableInstructorApp)

        // The site ID comes from the "recentSiteID" preference and is "" when it was never saved.
        val siteID = PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("recentSiteID") ?: ""

        val params = HashMap<String, String>()
        params["instructorType"] = "explore"
        params["instructorID"] = instructorID
        params["siteID"] = siteID
        DeepLinkManager.createDeepLink(this, params, "/instructorProfile", instructorImage, description, "") { url ->
            link = url
            binding.instructorLink.text = link
            message = resources.getString(R.string.instructurProfilteMessase1) + " " + instructorName + " " + this.resources.getString(R.string.lableInstructorProfile) + " " + this.resources.getString(R.string.app_name) + " " + this.resources.getString(R.string.lableInstructorApp) + " " + url
        }
    }

    /**
     * The home arrow finishes the activity, yet the method still returns super's result rather
     * than true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * super handles the back press, then backPressed calls finish and replaces the exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
