/*
 * Shows a member check-in card: the user's name and photo come from the default preferences, and
 * the barcode number and join date come from intent extras. onCreate inflates the binding, colours
 * the status bar, then calls setupUI to fill the views. The cross button and system back both
 * reach backPressed, which finishes with the reverse slide animation. generateBarcode turns the
 * barcode string into a Code 128 bitmap, or null when encoding fails.
 */
package com.solvilin.client.view.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.Code128Writer
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityCheckinScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getUserShortName
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.statusBarColored
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener

class BarcodeCheckinActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupUI, so every later view access sees an inflated layout.
     */
    private lateinit var binding: ActivityCheckinScreenBinding

    companion object {
        const val TAG = "BarcodeCheckinActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckinScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColored(this, window)
        setupUI()
    }

    private fun setupUI() {
        binding.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        binding.nameLayout.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        //get userinformation
        val firstName = PreferenceHelper.defaultPrefs(this).getString("firstName", null) ?: ""
        // Missing name keys become empty strings, so with neither name stored fullName below ends
        // up as a single space.
        val lastName = PreferenceHelper.defaultPrefs(this).getString("lastName", null) ?: ""
        val profileImg = PreferenceHelper.defaultPrefs(this).getString("profileImage", null) ?: ""
        //set user profile image
        if (TextUtils.isEmpty(profileImg) || profileImg.contains("/image/no_image.jpg")) {
            // The initials placeholder replaces the photo when the stored URL is empty or contains
            // /image/no_image.jpg; exactly one of the two views is visible on each branch.
            binding.profileImageView.isVisible = false
            binding.noProfileImageLayout.isVisible = true
            binding.noProfileImageLayout.setCircleContainedDrawable(
                Color.parseColor(ColorHelper.secondaryColor)
            )
            // userName is set only on the placeholder branch; the photo branch leaves it at its
            // layout default.
            binding.userName.text = (getUserShortName(firstName, lastName))
        } else {
            binding.profileImageView.isVisible = true
            binding.noProfileImageLayout.isVisible = false
            // Until the image loads, a flat secondary-colour drawable fills the photo view.
            Glide.with(this).load(profileImg)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                .into(binding.profileImageView)
        }
        binding.fullName.text = firstName + " " + lastName

        val barcodeNumber = intent?.getStringExtra("barcode")
        // Without a barcode extra, the number label and image keep their layout defaults; if
        // encoding fails, setImageBitmap receives null and the image view stays empty.
        if (barcodeNumber != null) {
            binding.barCodeNumber.text = barcodeNumber
            binding.barCodeImageView.setImageBitmap(generateBarcode(barcodeNumber))
        }

        val joinDate = intent?.getStringExtra("joinDate")
        if (joinDate != null) {
            binding.memberSinceVal.text = joinDate
        }

        binding.crossBtn.setOnSingleClickListener {
            backPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Public, so the cross button and onBackPressed share one exit path; the transition is set
     * right after finish so the close uses the back animations.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Code128Writer builds a BitMatrix 400 pixels high and at least 400 wide. BarcodeEncoder then
     * paints set cells black on white. Input the writer rejects, such as an empty string or
     * characters outside Code 128, throws IllegalArgumentException or WriterException. Both are
     * logged and give null, so the caller never sees an exception.
     */
    private fun generateBarcode(barcodeValue: String): Bitmap? {
        val writer: Code128Writer = Code128Writer()
        try {
            val bitMatrix: BitMatrix =
                writer.encode(barcodeValue, BarcodeFormat.CODE_128, 400, 400)
            val barcodeEncoder = BarcodeEncoder()
            val bitmap: Bitmap = barcodeEncoder.createBitmap(bitMatrix)
            LogEx.d(TAG, " Barcode Written")
            return bitmap
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            LogEx.d(TAG, " Barcode Not Written")
            return null
        } catch (e: WriterException) {
            e.printStackTrace()
            LogEx.d(TAG, " Barcode Not Written")
            return null
        }
    }
}
