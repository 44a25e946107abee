/*
 * Starts the flow for linking a heart-rate device. The search button checks Bluetooth permissions,
 * which are requested at runtime on Android 12 and later, and checks that the adapter is on before
 * opening LinkHrDeviceNameActivity. The launch extra is read into addHrDeviceScreenType and
 * decides what happens when the user refuses. From sign-up, the user is sent to the home screen.
 * Otherwise a settings alert is shown. Both result launchers are fields, so their callbacks resume
 * the flow after the system dialogs close.
 */
package com.solvilin.client.view.activity.etfpod

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityAddHrDeviceNameBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.alertForPermissionSettingForETFPOD
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.infinitecycle.util.activitycontracts.EnableBluetooth
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.fragment.etfpod.UnLinkDeviceBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

class AddHrDeviceIdActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAddHrDeviceNameBinding

    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        getAppComponent().bluetoothAdapter
    }
    /**
     * The screen type is kept as an ordinal Int because it travels as an Int intent extra, and all
     * checks compare it against enum ordinals.
     */
    private var addHrDeviceScreenType: Int = AddHrDeviceScreenType.FromSignUp.ordinal

    /**
     * This is registered when the activity is constructed, as activity-result registration must
     * happen before the activity starts. The answer from the enable-Bluetooth request arrives in
     * onEnableBluetoothResult.
     */
    private val enableBluetooth = registerForActivityResult(EnableBluetooth()) { enabled ->
        onEnableBluetoothResult(enabled)
    }

    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        onRequestMultiplePermissionsResult(grants)
    }

    /**
     * If Bluetooth is turned on, the flow continues to the device screen. If the user refuses, the
     * same screen-type fallback as a permission denial applies.
     */
    private fun onEnableBluetoothResult(enabled: Boolean) {
        if (enabled) {
            showDeviceScreen()
        } else {
            if (addHrDeviceScreenType == AddHrDeviceScreenType.FromSignUp.ordinal) {
                showHomeScreen()
            } else {
                alertForPermissionSettingForETFPOD(this)
            }
        }
    }

    private fun onRequestMultiplePermissionsResult(grants: Map<String, Boolean>) {
        // For example, grants of {SCAN=true, CONNECT=false} give deniedList [CONNECT], so any() is
        // true and the fallback runs.
        val deniedList: List<String> = grants.filter { it.value.not() }.map { it.key }
        if (deniedList.any()) {
            if (addHrDeviceScreenType == AddHrDeviceScreenType.FromSignUp.ordinal) {
                showHomeScreen()
            } else {
                alertForPermissionSettingForETFPOD(this)
            }
        } else {
            // A false result means either there is no adapter and nothing opens, or the enable
            // request was launched and its callback continues the flow.
            if (ensureBluetoothIsEnabled()) {
                showDeviceScreen()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddHrDeviceNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupIntent must run before setupUI, because setupUI reads addHrDeviceScreenType to
        // choose which links to show.
        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        // A missing extra yields 0, which is FromSignUp's ordinal.
        addHrDeviceScreenType = intent.getIntExtra("AddHrDeviceScreenType", 0)
    }

    fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setContainedButton(this, binding.btnSearchForDevice)
        binding.skip.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.hrDeviceImageView.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
        setCircleContainedDrawable(
            binding.hrDeviceImageLayout,
            ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 20)
        )

        if (addHrDeviceScreenType == AddHrDeviceScreenType.FromSignUp.ordinal) {
            binding.skip.visibility = View.VISIBLE
        } else {
            // The unlink link appears only outside sign-up and only when a stored device name is
            // non-empty. A missing preference becomes "" and keeps the link hidden.
            var etfDeviceBle = PreferenceHelper.defaultPrefs(
                OFSApplication.context
            ).getString(
                "etfDeviceBleName",
                null
            ) ?: ""
            if (etfDeviceBle.isNotEmpty()) {
                binding.unLinkDeviceTextView.visibility = View.VISIBLE
            }
        }
        binding.skip.setOnSingleClickListener {
            showHomeScreen()
        }

        binding.unLinkDeviceTextView.setOnSingleClickListener {
            val bottomSheetDialog = UnLinkDeviceBottomSheetDialogFragment.newInstance()
            bottomSheetDialog.show(
                supportFragmentManager, bottomSheetDialog.tag
            )
        }

        binding.btnSearchForDevice.setOnSingleClickListener {
            checkBlueToothPermission()
        }
    }

    private fun checkBlueToothPermission() {
        // Below API 31, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are not runtime permissions, so the
        // code goes straight to the adapter check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (ensureBluetoothIsEnabled()) {
                showDeviceScreen()
            }
        } else {
            requestMultiplePermissions.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        }
    }

    private fun ensureBluetoothIsEnabled(): Boolean {
        // A null adapter returns false, so the button then does nothing.
        val bluetoothAdapter = bluetoothAdapter ?: return false
        return if (bluetoothAdapter.isEnabled) {
            true
        } else {
            // This returns false because the user's answer comes later through
            // onEnableBluetoothResult.
            enableBluetooth.launch(Unit)
            false
        }
    }

    private fun showHomeScreen() {
        startActivity(Intent(applicationContext, BottomMenuTabsActivity::class.java))
        overridePendingTransition(
            R.anim.activity_in, R.anim.activity_out
        )
        // Finishing removes this screen, so Back from home does not return here.
        finish()
    }

    private fun showDeviceScreen() {
        val intent = Intent(this, LinkHrDeviceNameActivity::class.java)
        intent.putExtra("AddHrDeviceScreenType", addHrDeviceScreenType)
        // Unlike showHomeScreen, this does not finish, so this screen stays below the device
        // screen.
        startActivity(intent)
        overridePendingTransition(
            R.anim.activity_in, R.anim.activity_out
        )
    }

    /**
     * toolbar back button action
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        // The super result is returned even after the home item is handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Android back button action
     */
    override fun onBackPressed() {
        // super.onBackPressed() already closes the activity. backPressed() then applies the back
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

}
