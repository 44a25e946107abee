/*
 * Starts a ZXing barcode scan as soon as the screen is created, with orientation unlocked, camera
 * 0, no beep and no saved barcode image. The result comes back through onActivityResult. A missing
 * or empty result shows a toast and closes the screen. Otherwise the scanned text is sent as
 * "siteID", together with the checkInType taken from the launching intent, to
 * ContactLessCheckInActivity, and this screen finishes. Results the integrator does not recognise
 * are passed to super.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityQrCodeScanBinding
import com.solvilin.client.extensions.LogEx
import org.json.JSONException

class QRCodeScanActivity : AppCompatActivity() {
    companion object {
        const val TAG = "QRCodeScanActivity"
    }

    private lateinit var binding: ActivityQrCodeScanBinding
    private lateinit var qrScanIntegrator: IntentIntegrator
    /**
     * Stays empty unless the launching intent supplies "checkInType", and is forwarded unchanged
     * to the check-in screen.
     */
    var checkInType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.getStringExtra("checkInType")?.let {
            checkInType = it
        }

        qrScanIntegrator = IntentIntegrator(this)
        qrScanIntegrator.setOrientationLocked(false)
        qrScanIntegrator.setCameraId(0)
        qrScanIntegrator.setBeepEnabled(false)
        qrScanIntegrator.setBarcodeImageEnabled(false)
        // The scanner runs as a separate activity for result, so nothing else happens here until
        // onActivityResult is called.
        qrScanIntegrator.initiateScan()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result: IntentResult? =
            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for request codes that are not the scanner's, which
        // sends them to the super call below.
        result?.let {
            // A cancelled scan also comes back with null contents, so a cancel and an empty scan
            // both end here.
            if (it.contents == null || it.contents.isEmpty()) {
                // no QR data scanned
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.labelQrCodeNotFount), Toast.LENGTH_LONG
                ).show()
                finish()
                overridePendingTransition(
                    R.anim.activity_back_in,
                    R.anim.activity_back_out
                )
            } else {
                try {
                    val intent = Intent(this, ContactLessCheckInActivity::class.java)
                    intent.putExtra("siteID", result.contents)
                    intent.putExtra("checkInType", checkInType)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                    // Finishing after the start means going back from the check-in screen does not
                    // return to this scanner.
                    finish()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LogEx.e(TAG, Gson().toJson(result.contents))
                }
            }
        } ?: let {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
