/*
 * Shows the live state of one Bluetooth LE device: its name, address and connection status,
 * whether the service for its profile is available, and the latest heart rate or cycling power
 * reading. The device profile comes from the launching intent, and the view model is built from it
 * on first use. onCreate inflates the binding and then starts observing, so each emission of
 * deviceDataLiveData flows through setDeviceData into the setters for each section. The connect
 * button's label and click handler are rebuilt on every connection state. One generic helper
 * renders each characteristic result as decoded text on success, or as the error message plus the
 * payload in hex on a parse failure.
 */
package com.solvilin.client.infinitecycle.presentation.device

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renmeto.prototypeapp.util.lazyViewModel
import com.solvilin.client.R
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerFeature
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerMeasurement
import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.ConnectionState
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.CyclingPowerData
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceData
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.HeartRateData
import com.solvilin.client.infinitecycle.presentation.common.convertToText
import com.solvilin.client.infinitecycle.presentation.common.getDeviceProfile
import com.solvilin.client.infinitecycle.presentation.common.textRes
import com.solvilin.client.infinitecycle.util.extensions.NA
import com.solvilin.client.infinitecycle.util.extensions.toHexString
import com.solvilin.client.databinding.ActivityDeviceBinding

class DeviceActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDeviceBinding
    /**
     * This getter reads the intent again on every access rather than caching the profile, and it
     * can return null.
     */
    private val deviceProfile get() = intent.getDeviceProfile()
    private val viewModel by lazyViewModel {
        // The `!!` throws if the intent carries no profile. The view model is created lazily, so
        // this runs at the first access of viewModel, inside observeViewModel during onCreate.
        val profile = deviceProfile!!
        val bleCoordinator = getAppComponent().bleCoordinator
        DeviceViewModel(profile, bleCoordinator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbarDevice.title = ""
        setSupportActionBar(binding.toolbarDevice)
        setContainedButton(this, binding.buttonConnect)
        // This call must come after binding is assigned, because the observer writes to binding
        // and an unassigned lateinit would throw.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Because the activity is passed as the lifecycle owner, updates arrive only while it is
        // at least started, and the observer is removed when it is destroyed.
        viewModel.deviceDataLiveData.observe(this, this::setDeviceData)
    }

    private fun setDeviceData(deviceData: DeviceData.DevicePresent<*>) {
        setDevice(deviceData.device)
        setConnectionState(deviceData.connectionState)
        setServiceAvailable(deviceData.profile, deviceData.serviceAvailable)

        // This branches on the profile from the intent, not on deviceData.profile as used above.
        // The `as?` casts yield null when serviceData has another type, and a null result hides
        // the measurement view.
        when (deviceProfile) {
            DeviceProfile.HEART_RATE -> {
                val serviceData = deviceData.serviceData as? HeartRateData
                // The heart rate branch never fills the feature view, so it is hidden here.
                // Otherwise it could keep text from an earlier state.
                binding.textViewFeature.visibility = View.GONE
                setHeartRateMeasurement(serviceData?.lastMeasurement)
            }
            DeviceProfile.CYCLING_POWER -> {
                val serviceData = deviceData.serviceData as? CyclingPowerData
                setCyclingPowerFeature(serviceData?.feature)
                setCyclingPowerMeasurement(serviceData?.lastMeasurement)
            }
            else -> {}
        }
    }

    private fun setDevice(device: BluetoothDevice) {
        // A null or empty name falls back to NA. The address is shown as reported.
        val name = device.name?.takeIf { it.isNotEmpty() } ?: binding.textViewDeviceName.NA
        binding.textViewDeviceName.text = name
        binding.textViewDeviceAddress.text = device.address
    }

    private fun setConnectionState(state: ConnectionState) {
        val text = getString(state.textRes)
        binding.textViewConnectionStatus.text = getString(R.string.status_s, text)
        // A transient state shows the progress spinner. A settled state hides it.
        binding.progressBarConnectionStatus.visibility = if (state.isTransient) {
            View.VISIBLE
        } else {
            View.GONE
        }

        setupConnectButton(state)
    }

    private fun setupConnectButton(state: ConnectionState) {
        // Only CONNECTED and DISCONNECTED show the button, each with its own label and action. Any
        // other state hides the button and drops its listener, so no handler from an earlier state
        // remains.
        when (state) {
            ConnectionState.CONNECTED -> {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonConnect.setText(R.string.disconnect)
                binding.buttonConnect.setOnClickListener { viewModel.onDisconnectClicked() }
            }
            ConnectionState.DISCONNECTED -> {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonConnect.setText(R.string.connect)
                binding.buttonConnect.setOnClickListener { viewModel.onConnectClicked() }
            }
            else -> {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonConnect.setOnClickListener(null)
            }
        }
    }

    private fun setServiceAvailable(deviceProfile: DeviceProfile, serviceAvailable: Boolean?) {
        // Any profile not listed here leaves the availability view as it was.
        when (deviceProfile) {
            DeviceProfile.HEART_RATE -> {
                setServiceAvailable(
                    serviceAvailable,
                    R.string.heart_rate_service_available,
                    R.string.heart_rate_service_unavailable
                )
            }
            DeviceProfile.CYCLING_POWER -> {
                setServiceAvailable(
                    serviceAvailable,
                    R.string.cycling_power_service_available,
                    R.string.cycling_power_service_unavailable
                )
            }
        }
    }

    private fun setServiceAvailable(
        serviceAvailable: Boolean?,
        availableTextRes: Int,
        unavailableTextRes: Int
    ) {
        // A null value means availability is unknown, so the view is hidden and nothing else is
        // set. For example, true shows the available text in the secondary color, and false shows
        // the unavailable text in the danger color.
        binding.textViewServiceAvailable.visibility = if (serviceAvailable != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (serviceAvailable == null) {
            return
        }
        if (serviceAvailable) {
            binding.textViewServiceAvailable.setText(availableTextRes)
            binding.textViewServiceAvailable.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        } else {
            binding.textViewServiceAvailable.setText(unavailableTextRes)
            binding.textViewServiceAvailable.setTextColorRes(R.color.danger)
        }
    }

    private fun setCyclingPowerFeature(result: CharacteristicResult<CyclingPowerFeature>?) {
        setCharacteristicResult(
            result = result,
            textView = binding.textViewFeature,
            successHeaderRes = R.string.cycling_power_feature,
            errorHeaderRes = R.string.cycling_power_feature_error,
            toText = { it.convertToText() }
        )
    }

    private fun setCyclingPowerMeasurement(result: CharacteristicResult<CyclingPowerMeasurement>?) {
        setCharacteristicResult(
            result = result,
            textView = binding.textViewMeasurement,
            successHeaderRes = R.string.cycling_power_measurement,
            errorHeaderRes = R.string.cycling_power_measurement_error,
            toText = { it.convertToText() }
        )
    }

    private fun setHeartRateMeasurement(result: CharacteristicResult<HeartRateMeasurement>?) {
        setCharacteristicResult(
            result = result,
            textView = binding.textViewMeasurement,
            successHeaderRes = R.string.heart_rate_measurement,
            errorHeaderRes = R.string.heart_rate_measurement_error,
            toText = HeartRateMeasurementToText
        )
    }

    /**
     * This is shared by the feature and measurement setters. The caller supplies the target view,
     * the two header strings and a converter that turns the decoded value into display text.
     */
    private fun <T> setCharacteristicResult(
        result: CharacteristicResult<T>?,
        textView: TextView,
        successHeaderRes: Int,
        errorHeaderRes: Int,
        toText: (T) -> String
    ) {
        // Any other result, including null, hides the target view.
        when (result) {
            is CharacteristicResult.Success -> {
                val header = getString(successHeaderRes)
                // The converter runs only when data is non-null, and the result goes under the
                // header on a new line, drawn in gray.
                textView.text = "$header\n${result.data?.let(toText)}"
                textView.setTextColorRes(R.color.gray)
                textView.visibility = View.VISIBLE
            }
            is CharacteristicResult.ParseError -> {
                val header = getString(errorHeaderRes)
                // On a parse failure the raw bytes are shown in hex, below the error message, so
                // the undecodable value can be inspected.
                val payload = result.payload.toHexString()
                textView.text = "$header\n${result.error.message}\n\nPayload\n$payload"
                textView.setTextColorRes(R.color.danger)
                textView.visibility = View.VISIBLE
            }
            else -> textView.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow is routed through onBackPressed so it gets the same exit
        // transition. The superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This only delegates to the superclass.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        // The superclass handles the back press first. backPressed then calls finish and sets the
        // reverse animation, which must follow finish for it to apply to this exit.
        super.onBackPressed()
        backPressed()
    }

    /**
     * This is public and also reached from the toolbar path through onBackPressed.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        /**
         * This is the tag name for this activity.
         */
        const val TAG = "DeviceActivity"
    }
}
