/*
 * A scan-and-pick screen. onCreate wires the list and the button to a ScanViewModel, whose state
 * and results LiveData drive the progress bar, the button label and the device list. Every scan
 * start goes through onScanButtonPressed, which checks permissions first and then Bluetooth. A
 * missing permission or disabled Bluetooth launches a system request; its callback comes back into
 * onScanButtonPressed on success, or cancels the screen on refusal. Picking a result while a scan
 * is running calls the same view-model method before returning the pick.
 */
package com.solvilin.client.infinitecycle.presentation.scan

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeto.prototypeapp.util.lazyViewModel
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityScanBinding
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.infinitecycle.infrastructure.sdk.scan.ScanState
import com.solvilin.client.infinitecycle.presentation.common.getDeviceProfile
import com.solvilin.client.infinitecycle.presentation.common.putBluetoothDevice
import com.solvilin.client.infinitecycle.presentation.common.putDeviceProfile
import com.solvilin.client.infinitecycle.util.activitycontracts.EnableBluetooth
import com.solvilin.client.infinitecycle.util.extensions.hasPermissionFor
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Scans for devices for the profile given by the launching intent (the ones offering its service
 * first) and returns the one picked, with the profile; a refused Bluetooth or permission returns
 * RESULT_CANCELED.
 */
class ScanActivity : AppCompatActivity() {

    private lateinit var binding: ActivityScanBinding

    /**
     * Null when the app component has no adapter. In that case ensureBluetoothIsEnabled returns
     * false without any prompt, so the scan never starts.
     */
    private val bluetoothAdapter by lazy { getAppComponent().bluetoothAdapter }

    /**
     * Built lazily on first use. The launching intent must carry a profile, or the !! throws.
     */
    private val viewModel by lazyViewModel {
        ScanViewModel(intent.getDeviceProfile()!!, getAppComponent().scanManager)
    }

    /**
     * Launchers are registered as field initializers because registration has to happen before the
     * activity starts. On success the callback runs the full check again through
     * onScanButtonPressed.
     */
    private val enableBluetooth = registerForActivityResult(EnableBluetooth()) { enabled ->
        if (enabled) onScanButtonPressed() else cancelAndFinish()
    }

    /**
     * Every requested permission must be granted. A single denial returns RESULT_CANCELED and
     * closes the screen.
     */
    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants.values.all { it }) onScanButtonPressed() else cancelAndFinish()
        }

    private lateinit var scanResultAdapter: ScanResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setContainedButton(this, binding.buttonScan)

        // Reading viewModel.targetProfile here creates the view model, so the intent's profile is
        // read during onCreate.
        scanResultAdapter = ScanResultAdapter(viewModel.targetProfile, ::onResultClicked)
        binding.recyclerViewDevices.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewDevices.adapter = scanResultAdapter
        binding.buttonScan.setOnSingleClickListener { onScanButtonPressed() }

        // LiveData delivers its latest value once the activity is started, so the views show
        // whatever state the view model already holds.
        viewModel.stateLiveData.observe(this, ::setScanState)
        viewModel.resultsLiveData.observe(this) { scanResultAdapter.submitList(it) }

        // The screen opens to find a device, so the first scan starts straight away.
        if (viewModel.stateLiveData.value == ScanState.IDLE) onScanButtonPressed()
    }

    /**
     * Only SCANNING counts as active. Every other state hides the progress bar and shows the scan
     * label.
     */
    private fun setScanState(state: ScanState) {
        val scanning = state == ScanState.SCANNING
        binding.progressBar.visibility = if (scanning) View.VISIBLE else View.GONE
        binding.buttonScan.setText(if (scanning) R.string.stop_scan else R.string.scan)
    }

    /**
     * Bluetooth must be on and the scan permissions granted first; each request comes back here
     * when granted.
     */
    private fun onScanButtonPressed() {
        // The && stops at the first failed check. A missing permission is therefore requested
        // before any Bluetooth prompt, and only one system request is open at a time.
        if (ensureScanPermissions() && ensureBluetoothIsEnabled()) {
            viewModel.onScanButtonPressed()
        }
    }

    @SuppressLint("MissingPermission")
    private fun onResultClicked(result: ScanResult) {
        // A running scan is stopped before the pick is returned, so it does not outlive the
        // screen.
        if (viewModel.stateLiveData.value == ScanState.SCANNING) viewModel.onScanButtonPressed()
        val data = Intent()
            .putDeviceProfile(viewModel.targetProfile)
            .putBluetoothDevice(result.device)
        // The result carries the profile and the device under the same keys that getDeviceProfile
        // and getBluetoothDevice read.
        setResult(RESULT_OK, data)
        finish()
    }

    private fun ensureBluetoothIsEnabled(): Boolean {
        // With no adapter this returns false with no prompt and no result, so the screen stays
        // open and idle.
        val bluetoothAdapter = bluetoothAdapter ?: return false
        if (!bluetoothAdapter.isEnabled) {
            enableBluetooth.launch(Unit)
            return false
        }
        return true
    }

    /**
     * From Android 12 scanning and connecting have their own permissions; before, a scan needs the
     * location permission.
     */
    private fun ensureScanPermissions(): Boolean {
        // The API level picks the set. For example, on API 31 both Bluetooth permissions are
        // requested together, and granting only one still fails the all() check in the callback.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Any missing permission re-requests the whole array, including permissions already
        // granted. Returning false tells the caller to wait for the callback.
        if (permissions.all { hasPermissionFor(it) }) return true
        requestPermissions.launch(permissions)
        return false
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * The up arrow finishes the screen without setting a result, so the caller sees the default
     * RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Plays the back animation pair. It sets no result.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
