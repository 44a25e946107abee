/*
 * Shows a QR scanning screen built on ZXing's CaptureManager, which drives the
 * DecoratedBarcodeView from the layout. onCreate tints the QR icon and sets up the manager from
 * the launch intent, then starts decoding. The resume, pause and destroy callbacks are forwarded
 * to the manager so the camera follows the activity lifecycle. Key presses go to the scanner view
 * first.
 */
package com.solvilin.client.view.activity.etfpod

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import com.solvilin.client.R
import com.solvilin.client.data.firebase.FirebaseRepository
import com.solvilin.client.databinding.ActivityPodScanBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable

class PodScanActivity : AppCompatActivity() {

    /**
     * This is null until onCreate creates it, so each lifecycle forward uses a safe call.
     */
    private var capture: CaptureManager? = null
    private lateinit var binding: ActivityPodScanBinding
    private lateinit var barcodeScannerView: DecoratedBarcodeView
    private lateinit var viewfinderView: ViewfinderView
    private lateinit var firebaseRepository: FirebaseRepository
    private lateinit var qrCodeImageLayout: LinearLayout
    private lateinit var qrCode: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPodScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = ""
        binding.qrPodScan.text = resources.getString(R.string.qrCodePodScanTitle)
        setSupportActionBar(binding.toolbar)
        firebaseRepository = FirebaseRepository()

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner)
        viewfinderView = findViewById(R.id.zxing_viewfinder_view)
        qrCodeImageLayout = findViewById(R.id.qrCodeImageLayout);
        qrCode = findViewById(R.id.qrCode);
        qrCode.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
        setCircleContainedDrawable(
            qrCodeImageLayout,
            ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 20)
        )
        // The manager is built after the views are found, because it needs barcodeScannerView.
        capture = CaptureManager(this, barcodeScannerView)
        capture?.apply {
            // This reads scan options from the intent and restores any saved scanner state.
            initializeFromIntent(intent, savedInstanceState)
            // When camera permission is missing, the manager shows no dialog of its own.
            setShowMissingCameraPermissionDialog(false)
            // This starts decoding. CaptureManager delivers a scan as this activity's result and
            // closes it.
            decode()
            // Inside apply, this name still resolves to the activity's viewfinderView field.
            viewfinderView.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwarding here reopens the camera preview each time the activity resumes.
        capture?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Forwarding here releases the camera while the activity is not in the foreground.
        capture?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys the scanner view handles are consumed, and all other keys fall through to default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed() closes the activity, and backPressed() then sets the back
        // transition.
        super.onBackPressed()
        backPressed()

    }

    fun backPressed() {
        finish()
        overridePendingTransition(
            R.anim.activity_back_in, R.anim.activity_back_out
        )
    }

    companion object {
        const val TAG = "PodScanActivity"

    }
}
