/*
 * Shows one card per device profile and lets the user pick a sensor through a scan screen, then
 * connect, disconnect or remove it, open its detail screen, or start a video demo. Card buttons
 * and the scan result go to the view model, and its cycling power and heart rate LiveData come
 * back through setDeviceData, which redraws the matching card. The cardViews map is filled in
 * setupCards before observeViewModel runs, because every card update looks up its views with
 * getValue. Removing a device and each connection state update store an activity result holding a
 * connection flag for the caller.
 */
package com.solvilin.client.infinitecycle.presentation.main

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.renmeto.prototypeapp.util.lazyViewModel
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityBleScreenBinding
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.ConnectionState
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceData
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.presentation.common.textRes
import com.solvilin.client.infinitecycle.presentation.common.getBluetoothDevice
import com.solvilin.client.infinitecycle.presentation.common.getDeviceProfile
import com.solvilin.client.infinitecycle.presentation.common.getVideoUrl
import com.solvilin.client.infinitecycle.presentation.common.putConnectionStatus
import com.solvilin.client.infinitecycle.presentation.common.putDeviceProfile
import com.solvilin.client.infinitecycle.presentation.device.DeviceActivity
import com.solvilin.client.infinitecycle.presentation.scan.ScanActivity
import com.solvilin.client.infinitecycle.presentation.video.VideoActivity
import com.solvilin.client.infinitecycle.util.extensions.NA
import com.solvilin.client.infinitecycle.util.extensions.startActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

class BleActivity : AppCompatActivity() {

    companion object {
        const val TAG = "BleActivity"
    }

    private lateinit var binding: ActivityBleScreenBinding

    /**
     * A null adapter is the case checkBluetoothAdapter reports as Bluetooth being unavailable.
     */
    private val bluetoothAdapter by lazy { getAppComponent().bluetoothAdapter }

    /**
     * Keyed by profile and filled once in setupCards; getValue throws NoSuchElementException for a
     * profile with no entry.
     */
    private val cardViews: MutableMap<DeviceProfile, DeviceCardViews> = mutableMapOf()

    /**
     * Read from the launching intent on each access rather than cached.
     */
    private val url: String
        get() = intent.getVideoUrl()

    private val viewModel by lazyViewModel {
        MainViewModel(getAppComponent().bleCoordinator)
    }

    /**
     * Registered while the field is initialised, since the Activity Result API needs registration
     * before the activity is started. A result without data, profile or device is dropped with no
     * message.
     */
    @SuppressLint("MissingPermission")
    private val scanActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data ?: return@registerForActivityResult
            val deviceProfile = data.getDeviceProfile() ?: return@registerForActivityResult
            val bluetoothDevice = data.getBluetoothDevice() ?: return@registerForActivityResult
            viewModel.onDeviceAdded(deviceProfile, bluetoothDevice)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBleScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)



        binding.toolbarBle.title = ""
        setSupportActionBar(binding.toolbarBle)

        setContainedButton(this, binding.buttonAddCyclingPower)
        setContainedButton(this, binding.buttonConnectCyclingPower)
        setContainedButton(this, binding.buttonDisconnectCyclingPower)
        setContainedButton(this, binding.buttonRemoveCyclingPower)
        setContainedButton(this, binding.buttonAddHeartRate)
        setContainedButton(this, binding.buttonConnectHeartRate)
        setContainedButton(this, binding.buttonDisconnectHeartRate)
        setContainedButton(this, binding.buttonRemoveHeartRate)
        setContainedButton(this, binding.buttonVideoDemo)

        // The error dialog does not stop setup: cards, buttons and observers are still wired, and
        // the user leaves only through the dialog's quit button.
        checkBluetoothAdapter()
        setupCards()
        setupVideoDemoButton()
        observeViewModel()
    }

    private fun checkBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            showBluetoothUnavailableError()
        }
    }

    private fun showBluetoothUnavailableError() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.critical_error)
            setMessage(R.string.bluetooth_is_not_available)
            setPositiveButton(R.string.quit) { _, _ ->
                finish()
            }
            // Not cancelable, so back or an outside tap cannot dismiss the error; quit, which
            // calls finish, is the only way out.
            setCancelable(false)
            show()
        }
    }

    private fun setupCards() {
        // Each profile value gets its views and listeners, so the map holds an entry for every
        // profile before any LiveData update arrives.
        DeviceProfile.values().forEach { profile ->
            cardViews[profile] = DeviceCardViews.getViews(profile, binding)

            setupCardButtons(profile)
        }
    }

    private fun setupCardButtons(profile: DeviceProfile) {
        val cardView = cardViews.getValue(profile)

        // Launches the scan screen for this profile; the chosen device comes back through the
        // scanActivity callback.
        cardView.buttonAdd.setOnSingleClickListener {
            Intent(this, ScanActivity::class.java).apply {
                putDeviceProfile(profile)
            }.also {
                scanActivity.launch(it)
            }
        }

        cardView.buttonConnect.setOnSingleClickListener {
            viewModel.onConnectButtonClicked(profile)
        }

        cardView.buttonDisconnect.setOnSingleClickListener {
            viewModel.onDisconnectButtonClicked(profile)
        }

        // Besides clearing the device in the view model, stores a result reporting disconnected,
        // which the caller receives once this activity finishes.
        cardView.buttonRemove.setOnSingleClickListener {
            viewModel.onDeviceRemoved(profile)
            Intent().also { data ->
                data.putConnectionStatus( false )
                setResult( RESULT_OK, data)
            }
        }

    }

    private fun setupVideoDemoButton() {
        binding.buttonVideoDemo.setOnSingleClickListener {
            startActivity<VideoActivity>{ videoDemoExtras( this@BleActivity) }
        }
    }



    private fun observeViewModel() {
        // Both streams share one handler, which picks the card from the data's profile;
        // observation is bound to this activity's lifecycle.
        viewModel.cyclingPowerLiveData.observe(this, ::setDeviceData)
        viewModel.heartRateLiveData.observe(this, ::setDeviceData)
    }

    private fun setDeviceData(deviceData: DeviceData<*>) {
        // Each update rewrites the whole card, so a card always matches the latest DeviceData for
        // its profile.
        cardViews.getValue(deviceData.profile).apply {
            setBluetoothDevice(this, deviceData.device)
            setConnectionState(this, deviceData.connectionState)
            setServiceAvailable(deviceData.profile, deviceData.serviceAvailable)
            setDeviceButtonsVisibility(this, deviceData.device, deviceData.connectionState)
            setCardViewOnClickListener(this, deviceData.profile, deviceData.device)
        }
    }

    private fun setBluetoothDevice(views: DeviceCardViews, device: BluetoothDevice?) {
        // Name and address are hidden when no device is set, and their old text is left in place.
        views.textViewDeviceName.isVisible = device != null
        views.textViewDeviceAddress.isVisible = device != null

        device?.let {
            // A null or blank Bluetooth name falls back to the text view's NA value.
            views.textViewDeviceName.text = it.name.takeUnless { name -> name.isNullOrBlank() } ?: views.textViewDeviceName.NA
            views.textViewDeviceAddress.text = it.address
        }
    }

    private fun setConnectionState(views: DeviceCardViews, connectionState: ConnectionState?) {
        views.textViewConnectionStatus.isVisible = connectionState != null
        // The spinner shows only for a transient state; a null state hides both the status text
        // and the spinner.
        views.progressBarConnectionStatus.isVisible = connectionState?.isTransient == true

        connectionState?.let {
            views.textViewConnectionStatus.setText(connectionState.textRes)
            views.progressBarConnectionStatus.isVisible = connectionState.isTransient


            // Only a state named CONNECTED reports true; every other state, transient ones
            // included, reports false. Each update replaces the stored result, so the last state
            // before finishing is what the caller receives.
            Intent().also { data ->
                if(it.name =="CONNECTED") {
                    data.putConnectionStatus( true )
                } else {
                    data.putConnectionStatus( false )
                }
                setResult( RESULT_OK, data )
            }

        }
    }

    private fun setServiceAvailable(profile: DeviceProfile, serviceAvailable: Boolean?) {
        val cardView = cardViews.getValue(profile)

        // Only cycling power and heart rate have label strings; any other profile leaves its label
        // unchanged.
        when (profile) {
            DeviceProfile.CYCLING_POWER -> setServiceAvailable(
                cardView,
                serviceAvailable,
                R.string.cycling_power_service_available,
                R.string.cycling_power_service_unavailable
            )

            DeviceProfile.HEART_RATE -> setServiceAvailable(
                cardView,
                serviceAvailable,
                R.string.heart_rate_service_available,
                R.string.heart_rate_service_unavailable
            )

            else -> {}
        }

    }

    private fun setServiceAvailable(
        views: DeviceCardViews,
        serviceAvailable: Boolean?,
        @StringRes availableTextRes: Int,
        @StringRes unavailableTextRes: Int
    ) {
        views.textViewServiceAvailable.isVisible = serviceAvailable != null

        // With null the label is hidden and its previous text and colour stay as they were.
        if (serviceAvailable == null) return

        if (serviceAvailable) {
            views.textViewServiceAvailable.setText(availableTextRes)
            views.textViewServiceAvailable.setTextColorRes(R.color.blue)
        } else {
            views.textViewServiceAvailable.setText(unavailableTextRes)
            views.textViewServiceAvailable.setTextColorRes(R.color.danger)
        }
    }

    private fun setDeviceButtonsVisibility(
        views: DeviceCardViews,
        device: BluetoothDevice?,
        connectionState: ConnectionState?,
    ) {
        // Add and Remove depend only on whether a device is set, so exactly one of them shows.
        // Connect shows only when DISCONNECTED and Disconnect only when CONNECTED; for example, a
        // device with a null or transient state shows Remove alone.
        views.buttonAdd.isVisible = device == null
        views.buttonRemove.isVisible = device != null
        views.buttonConnect.isVisible = connectionState == ConnectionState.DISCONNECTED
        views.buttonDisconnect.isVisible = connectionState == ConnectionState.CONNECTED


    }



    private fun setCardViewOnClickListener(views: DeviceCardViews, profile: DeviceProfile, device: BluetoothDevice?) {
        // The listener is replaced on every update, so the card opens the detail screen only while
        // a device is set.
        views.cardView.setOnClickListener(
            if (device != null) {
                View.OnClickListener {
                    startActivity<DeviceActivity> {
                        putDeviceProfile(profile)
                    }
                }
            } else {
                null
            }
        )
        // Needed because setOnClickListener marks the view clickable even when given null; this
        // sets it back to not clickable when there is no device.
        views.cardView.isClickable = device != null
    }




    /**
     * toolbar
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes the screen the same way as the back key, with the custom
        // transition.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Called after the default back handling so the custom exit transition is applied.
        backPressed()
    }

    fun backPressed() {
        finish()
        // Must come right after finish so the animation applies to this activity's exit.
        overridePendingTransition( R.anim.activity_back_in, R.anim.activity_back_out)
    }

}
