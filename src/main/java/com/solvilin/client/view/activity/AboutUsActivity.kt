/*
 * Shows an about-us screen built from site details cached as JSON in the default preferences under
 * "siteDetailsResponse". onCreate inflates the view binding and calls setupUI. setupUI parses that
 * JSON once into SiteDetailsInfo, fills or hides the logo, description, address, website, phone
 * and social sections, and attaches click handlers. The call, visit and maps handlers read the
 * text that setupUI placed in the bound views, not the parsed object. The maps handler geocodes on
 * a background thread, then returns to the UI thread to open a map app or show a toast.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityAboutusScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setCircleOutlinedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.Locale
import java.util.TimeZone

class AboutUsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before setupUI runs; as a lateinit property, reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAboutusScreenBinding

    companion object {
        const val TAG = "AbtUsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutusScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    private fun setupUI() {
        statusBarColor(this, window)
        // The integer resource appType is compared with the ordinal of AppType.EtfPod: the
        // matching build gets a bgColor2 toolbar, and every other build gets bgColor1.
        val typeApp = resources.getInteger(R.integer.appType)
        val etfPOD = AppType.EtfPod.ordinal
        if (typeApp == etfPOD)
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        else binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))

        // The toolbar title is blanked, so the visible heading comes only from the aboutUs text
        // view.
        binding.toolbar.title = ""
        binding.aboutUs.text = resources.getString(R.string.aboutUsTitle)
        setSupportActionBar(binding.toolbar)
        val preferences = PreferenceHelper.defaultPrefs(this)
        // This yields null when nothing has been cached under this key.
        val siteDetail = preferences.getString("siteDetailsResponse", null)

        // The anonymous TypeToken subclass captures the full SiteDetailsInfo type for Gson to
        // deserialize into.
        val type = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailsInfo = Gson().fromJson<SiteDetailsInfo>(siteDetail, type) as SiteDetailsInfo

        // All three action labels share the colour string held by ColorHelper.secondaryColor;
        // Color.parseColor accepts forms such as "#RRGGBB".
        binding.callUs.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.visit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.openMaps.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // When a logo URL exists, Glide loads it and shows a secondary-colour placeholder until
        // the image arrives. Otherwise the image view is hidden and a grey filled circle layout
        // takes its place.
        if (!TextUtils.isEmpty(siteDetailsInfo.siteLogo)) {
            binding.siteImageView.visibility = View.VISIBLE
            binding.noSiteImgLayout.visibility = View.GONE
            val requestBuilder: RequestBuilder<Drawable> =
                Glide.with(this).load(siteDetailsInfo.siteLogo)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
            requestBuilder.into(binding.siteImageView)
        } else {
            binding.siteImageView.visibility = View.GONE
            binding.noSiteImgLayout.setCircleContainedDrawable(getColorCompat(R.color.grey3))
            binding.noSiteImgLayout.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(siteDetailsInfo.siteDescription)) {
            binding.description.text = siteDetailsInfo.siteDescription
        } else {
            binding.description.visibility = View.GONE
        }

        // The extra isBlank check also hides the row for whitespace-only values such as "   ",
        // which TextUtils.isEmpty lets through.
        if (!TextUtils.isEmpty(siteDetailsInfo.siteAddress) && !siteDetailsInfo.siteAddress.isBlank()) {
            binding.locationName.text = siteDetailsInfo.siteAddress
        } else {
            binding.locationLayout.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(siteDetailsInfo.siteWebsite)) {
            binding.websiteName.text = siteDetailsInfo.siteWebsite
        } else {
            binding.visitLayout.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(siteDetailsInfo.sitePhone)) {
            binding.mobileNo.text = siteDetailsInfo.sitePhone
        } else {
            binding.callLayout.visibility = View.GONE
        }

        // Each social row is hidden when its URL is empty. Otherwise it is shown on a circle
        // outlined with dividerColor2 over bgColor1.
        if (TextUtils.isEmpty(siteDetailsInfo.instagramURL)) {
            binding.instaLayout.visibility = View.GONE
        } else {
            binding.instaLayout.visibility = View.VISIBLE
            binding.instaCircleLayout.setCircleOutlinedDrawable(
                4,
                getColorCompat(R.color.dividerColor2), getColorCompat(R.color.bgColor1)
            )
        }

        if (TextUtils.isEmpty(siteDetailsInfo.twitterURL)) {
            binding.twitterLayout.visibility = View.GONE
        } else {
            binding.twitterLayout.visibility = View.VISIBLE
            binding.twitterCircleLayout.setCircleOutlinedDrawable(
                4,
                getColorCompat(R.color.dividerColor2), getColorCompat(R.color.bgColor1)
            )
        }

        if (TextUtils.isEmpty(siteDetailsInfo.facebookURL)) {
            binding.fbLayout.visibility = View.GONE
        } else {
            binding.fbLayout.visibility = View.VISIBLE
            binding.fbCircleLayout.setCircleOutlinedDrawable(
                4,
                getColorCompat(R.color.dividerColor2), getColorCompat(R.color.bgColor1)
            )
        }

        // The same styling is applied again in onResume.
        setContainedButton(this, binding.btnSendFeedback)

        binding.btnSendFeedback.setOnSingleClickListener {
            // ACTION_SENDTO with a mailto URI opens only email apps, addressed to siteEmail.
            val feedbackIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${siteDetailsInfo.siteEmail}"))
            startActivity(feedbackIntent)
        }

        binding.callUs.setOnSingleClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only fills in the number in the dialler, so no call permission is
            // needed. The number comes from the mobileNo view text, not from sitePhone directly.
            callIntent.data = Uri.parse("tel:${binding.mobileNo.text}")
            startActivity(callIntent)
        }

        binding.visit.setOnSingleClickListener {
            val callIntent = Intent(Intent.ACTION_VIEW)
            // A website value without a scheme such as "example.com" is opened as an http link.
            val site = "${binding.websiteName.text}"
            callIntent.data = Uri.parse(if (Uri.parse(site).scheme == null) "http://$site" else site)
            startActivity(callIntent)
        }

        binding.openMaps.setOnSingleClickListener {
            // The address is read from the view here on the UI thread, before the worker thread
            // starts, so the thread never touches views.
            val address = "${binding.locationName.text}"
            // The Geocoder lookup blocks, so it runs on a separate thread rather than on the UI
            // thread.
            Thread { showLocationInMap(address) }.start()
        }

        // Each social row opens SocialWebViewActivity with its own URL in the "url" extra, then
        // plays the forward slide animation.
        binding.fbLayout.setOnSingleClickListener {
            val intent = Intent(this, SocialWebViewActivity::class.java)
            intent.putExtra("url", siteDetailsInfo.facebookURL)
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }

        binding.instaLayout.setOnSingleClickListener {
            val intent = Intent(this, SocialWebViewActivity::class.java)
            intent.putExtra("url", siteDetailsInfo.instagramURL)
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }

        binding.twitterLayout.setOnSingleClickListener {
            val intent = Intent(this, SocialWebViewActivity::class.java)
            intent.putExtra("url", siteDetailsInfo.twitterURL)
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }
    }

    /**
     * The toolbar's home (up) button finishes with the reverse animation, and the super result is
     * still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the button styling is refreshed when the user returns to
        // this screen.
        setContainedButton(this, binding.btnSendFeedback)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, backPressed finishes and applies the reverse
        // transition.
        backPressed()
    }

    /**
     * overridePendingTransition comes right after finish so that the back animations replace the
     * default exit animation.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }


    /**
     * Runs off the UI thread. Any exception, including an IOException from Geocoder, is caught and
     * printed, so a failed lookup shows the user nothing.
     */
    private fun showLocationInMap(address: String) {
        try {
            if (address.isNotEmpty()) {
                // maxResults is 1, so at most one match is returned and only the first is used.
                val geoList: List<Address>? = Geocoder(this, Locale.getDefault())
                    .getFromLocationName(address, 1)
                if (geoList != null && geoList.isNotEmpty()) {
                    val lat = geoList[0].latitude
                    val lng = geoList[0].longitude
                    LogEx.d("latlong", "$lat,$lng")
                    // For example, lat 48.85, lng 2.35 and the address "Main St" give
                    // "geo:48.85,2.35?q=48.85,2.35(Main St)", which drops a labelled pin at that
                    // point.
                    val uri = String.format(
                        Locale.ENGLISH,
                        "geo:$lat,$lng?q=$lat,$lng($address)"
                    )

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    // FLAG_ACTIVITY_NEW_TASK starts the map app in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Starting the activity and showing a Toast must happen on the UI thread. When
                    // resolveActivity finds no app for the geo URI, a long toast is shown instead
                    // of starting it.
                    runOnUiThread {
                        if (intent.resolveActivity(this.packageManager) != null) {
                            startActivity(intent)
                        } else {
                            Toast.makeText(
                                this,
                                "Map application not found in this device",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            } else {
                // No address given: fall back to the device's time zone id
                val tz: TimeZone = TimeZone.getDefault()
                // The short display name and the id of the default time zone are written to
                // standard output.
                println("TimeZone   ${tz.getDisplayName(false, TimeZone.SHORT)}" + " Timezon id :: " + tz.id)

                // The time zone id, for example "Europe/Paris", is geocoded as a place name so the
                // map opens near the device's region.
                val geoList: List<Address>? = Geocoder(this, Locale.getDefault())
                    .getFromLocationName(tz.id, 1)
                if (geoList != null && geoList.isNotEmpty()) {
                    val lat = geoList[0].latitude
                    val lng = geoList[0].longitude
                    LogEx.d("latlong", "$lat,$lng")
                    val uri = String.format(
                        Locale.ENGLISH,
                        "geo:$lat,$lng?q=$lat,$lng($geoList)"
                    )

                    // The same launch path as the address branch: a new task, started on the UI
                    // thread, or a toast when no app can handle it.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    runOnUiThread {
                        if (intent.resolveActivity(this.packageManager) != null) {
                            startActivity(intent)
                        } else {
                            Toast.makeText(
                                this,
                                "Map application not found in this device",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
