/*
 * Scans for Bluetooth devices, lets the user pick one and links the chosen device name to the
 * user's member record through view models. onCreate reads the screen type, wires three view
 * models and requests profile properties. It then checks Bluetooth and permissions before
 * ETFScanViewModel starts a scan whose results fill the list. The adapter reports a pick through
 * selectedBleDevice, and the link button adds a member or updates its profile. A new member then
 * triggers a client-integration update whose success opens the home screen.
 */
package com.solvilin.client.view.activity.etfpod

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.data.response.AddMemberInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.databinding.ActivityLinkHrDeviceNameBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.infinitecycle.util.activitycontracts.EnableBluetooth
import com.solvilin.client.infinitecycle.util.extensions.hasPermissionFor
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.adapters.etfpod.ETFScanResultAdapter
import com.solvilin.client.view.callbacks.EtfListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.etfpod.ETFScanViewModel
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import java.text.SimpleDateFormat

/**
 * Implements EtfListener so the scan-result adapter can call back into it; of those callbacks,
 * only selectedBleDevice has a body here.
 */
class LinkHrDeviceNameActivity : AppCompatActivity(), EtfListener {

    private lateinit var binding: ActivityLinkHrDeviceNameBinding

    private lateinit var etfScanViewModel: ETFScanViewModel

    private lateinit var etfPodViewModel: EtfPodViewModel
    private lateinit var propertiesViewModel: PropertiesViewModel

    /**
     * Ordinal of an AddHrDeviceScreenType read from the intent; it is compared with
     * FromSignUp.ordinal to decide whether a refusal or skip goes to the home screen or cancels
     * back to the caller.
     */
    private var addHrDeviceScreenType: Int = 0

    private lateinit var etfScanResultAdapter: com.solvilin.client.view.adapters.etfpod.ETFScanResultAdapter
    private lateinit var etfListener: EtfListener

    /**
     * Lazy so it is read only after setUpViewModel has created etfScanViewModel; touching it
     * earlier would hit the uninitialized lateinit.
     */
    private val bluetoothAdapter by lazy { etfScanViewModel.bluetoothAdapter }

    /**
     * Registered at construction, as the result API requires before the activity starts. When the
     * user refuses to turn Bluetooth on, a sign-up flow continues to the home screen while any
     * other entry returns RESULT_CANCELED.
     */
    private val enableBluetooth = registerForActivityResult(EnableBluetooth()) { result ->
        if (!result) {
            if (addHrDeviceScreenType == AddHrDeviceScreenType.FromSignUp.ordinal) {
                showHomeScreen()
            } else {
                cancelAndFinish()
            }

        }
    }

    /**
     * Pre-S path from startScan: only fine location is asked for, and a grant starts the scan
     * right away.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                if (addHrDeviceScreenType == AddHrDeviceScreenType.FromSignUp.ordinal) {
                    showHomeScreen()
                } else {
                    cancelAndFinish()
                }

            } else {
                // Scan

                etfScanViewModel.launchScan()
            }
        }

    /**
     * All four permissions must be granted, and a single false value in the result map counts as a
     * refusal. For example, granting scan and connect but denying fine location leaves notGranted
     * with one entry, so no scan runs.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val notGranted = result.values.filter {
                !it
            }
            if (notGranted.isEmpty()) {
                etfScanViewModel.launchScan()
            } else {
                if (addHrDeviceScreenType == AddHrDeviceScreenType.FromSignUp.ordinal) {
                    showHomeScreen()
                } else {
                    cancelAndFinish()
                }
            }

        }

    /**
     * Name of the device picked in the list; it stays empty until selectedBleDevice is called and
     * is sent as-is by the link button and the integration calls.
     */
    private var deviceName: String = ""
    /**
     * Loaded from default preferences in setUpUI. An empty member id makes the link button create
     * a member and a non-empty one makes it update; an empty stored device name selects the
     * non-patch integration call.
     */
    private var etfMemberId: String = ""
    private var etfDeviceName: String = ""

    /**
     * Filled by renderProfileData from the fetched properties; if the link button is tapped before
     * they arrive, the empty strings and 0 are sent.
     */
    private var etfClientDOB: String = ""
    private var etfClientGender: String = ""
    private var etfClientWeight: Int = 0

    /**
     * Order matters: the view models must exist before setUpUI requests properties and before the
     * adapter and bluetoothAdapter use them, and the scan starts only after the list adapter is
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLinkHrDeviceNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        etfListener = this
        setupIntent()
        setUpViewModel()
        setUpUI()
        setUpDeviceList()
        startScan()
        setUpClickEvents()
    }

    private fun setupIntent() {
        addHrDeviceScreenType = intent.getIntExtra("AddHrDeviceScreenType", 0)
    }

    private fun setUpUI() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        etfMemberId = prefs.getString("etfMemberId", null) ?: ""
        etfDeviceName = prefs.getString("etfDeviceBleName", null) ?: ""
        setupCall()
        val activity = this@LinkHrDeviceNameActivity
        statusBarColor(activity, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.noHrDeviceFoundLayout.visibility = View.GONE
        // The link button starts disabled and is later switched by isButtonEnableObserver.
        setDisabledButton(activity, binding.btnLinkForDevice)
        setContainedButton(activity, binding.btnTrySearchAgain)
        binding.searchLayout.setCircleContainedDrawable(activity.getColorCompat(R.color.grey3))
        binding.skip.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // From sign-up the user may skip linking, and the toolbar loses its back arrow.
        if (addHrDeviceScreenType == AddHrDeviceScreenType.FromSignUp.ordinal) {
            binding.skip.visibility = View.VISIBLE
            binding.toolbar.navigationIcon = null
        }

        binding.skip.setOnSingleClickListener {
            showHomeScreen()
        }
    }

    private fun setUpViewModel() {
        etfScanViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[ETFScanViewModel::class.java]

        // Scan results update the list; the loading flags of both the scan and pod view models
        // feed the same progress observer, so the last value from either decides whether the
        // spinner shows.
        etfScanViewModel.scanDeviceListLiveData.observe(this, renderDeviceList)

        etfScanViewModel.isViewLoading.observe(this, isViewLoadingObserver)

        etfPodViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[EtfPodViewModel::class.java]
        // Link chain: a member result starts the client-integration update, and that update's
        // success opens the home screen.
        etfPodViewModel.onAddMemberLiveData.observe(this, renderAddMemberSuccessData)
        etfPodViewModel.onUpdateClientIntegrationSuccess.observe(
            this,
            renderUpdateClientIntegrationSuccess
        )

        etfPodViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        etfPodViewModel.isButtonEnable.observe(this, isButtonEnableObserver)
        etfPodViewModel.onMessageError.observe(this, onMessageErrorObserver)

        propertiesViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[PropertiesViewModel::class.java]

        // Property loading only logs, so it never shows the spinner; its errors go to a separate
        // observer that handles fewer cases.
        propertiesViewModel.profileLiveData.observe(this, renderProfileData)
        propertiesViewModel.isViewLoading.observe(this, isPropertiesViewLoadingObserver)
        propertiesViewModel.onMessageError.observe(this, onPropertiesMessageErrorObserver)
    }

    /**
     * Requests the properties that renderProfileData turns into birthday, gender and weight.
     * Called from setUpUI before any pick, deviceName is still empty, so with a stored member and
     * device name the inequality holds and the request is made in both branches.
     */
    private fun setupCall() {
        if (etfMemberId.isNotEmpty() && etfDeviceName.isNotEmpty()) {
            if (deviceName != etfDeviceName) {
                propertiesViewModel.getProperties("editProfile")
            }

        } else {
            propertiesViewModel.getProperties("editProfile")
        }
    }

    private fun setUpDeviceList() {
        // deviceList is passed by reference; renderDeviceList refills that same list and notifies
        // the adapter, so the list must keep its identity.
        etfScanResultAdapter = ETFScanResultAdapter(this, etfListener, deviceList, etfPodViewModel)
        val mLayoutManager = LinearLayoutManager(this)
        binding.deviceRecyclerview.layoutManager = mLayoutManager
        binding.deviceRecyclerview.itemAnimator = DefaultItemAnimator()
        binding.deviceRecyclerview.adapter = etfScanResultAdapter

    }

    /**
     * Stops when Bluetooth is absent or off; in the off case the enable prompt is shown and its
     * refusal is handled by enableBluetooth.
     */
    private fun startScan() {
        if (!ensureBluetoothIsEnabled()) return

        // On S and later, the Bluetooth scan and connect permissions are asked together with coarse
        // and fine location. Older versions ask only for fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestMultiplePermissions.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        } else {
            requestPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun setUpClickEvents() {
        binding.btnLinkForDevice.setOnSingleClickListener {
            // With no stored member id a member is created from the picked name and profile
            // fields. With one, only a different device name triggers a profile update; the same
            // name just shows a toast.
            if (etfMemberId.isEmpty()) {
                etfPodViewModel.addNewMember(
                    deviceName,
                    etfClientDOB,
                    etfClientGender,
                    etfClientWeight
                )
            } else {
                if (deviceName != etfDeviceName) {
                    etfPodViewModel.upDateMemberProfile(
                        deviceName,
                        etfClientDOB,
                        etfClientGender,
                        etfClientWeight
                    )
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelETFPDeviceAlreadyAdded),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        binding.btnTrySearchAgain.setOnSingleClickListener {
            // Retry only rescans and does not prompt for Bluetooth or permissions, so with the
            // adapter missing or off the tap is ignored.
            if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) return@setOnSingleClickListener
            binding.noHrDeviceFoundLayout.visibility = View.GONE
            etfScanViewModel.launchScan()
        }
    }

    /**
     * Non-cancelable dialog shown for the EtfPod error type; its only exit is Continue, which
     * opens the home screen and finishes this activity.
     */
    private fun showAlertForErrorInAcuroFitApi(activity: Activity) {
        // Initialize the AlertDialog using Builder class
        val builder = AlertDialog.Builder(activity)
        // Methods to set Alert Message
        builder.setMessage(resources.getString(R.string.labelETFErrorAccuroFitAPI))
        // Methods to Set Cancelable true or false Cancelable
        // false if user doesn't click yes or no
        // true if cancelable
        builder.setCancelable(false)
        builder.setPositiveButton(
            "Continue"
        ) { dialog, which ->

            val intent = Intent(
                applicationContext,
                BottomMenuTabsActivity::class.java
            )
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            finish()
        }
        val alert = builder.create()
        // Show the alert dialog
        alert.show()
    }

    /**
     * A null value is ignored. An empty result shows the not-found layout and hides the list and
     * link button but leaves deviceList unchanged; a non-empty one replaces the list contents
     * before notifying the adapter.
     */
    private val renderDeviceList = Observer<ArrayList<String>?> { slotList ->
        if (slotList == null) return@Observer
        if (slotList.isEmpty()) {
            binding.noHrDeviceFoundLayout.visibility = View.VISIBLE
            binding.btnLinkForDevice.visibility = View.GONE
            binding.deviceLayout.visibility = View.GONE
        } else {
            binding.btnLinkForDevice.visibility = View.VISIBLE
            binding.deviceLayout.visibility = View.VISIBLE
            binding.noHrDeviceFoundLayout.visibility = View.GONE
            deviceList.clear()
            deviceList.addAll(slotList)
            etfScanResultAdapter.notifyDataSetChanged()

        }
    }

    /**
     * With no stored device name the plain integration update is used, otherwise the patch
     * variant; both receive the picked name and the new member id as a string.
     */
    private val renderAddMemberSuccessData = Observer<AddMemberInfo?> {
        if (it == null) return@Observer
        if (etfDeviceName.isEmpty()) {
            etfPodViewModel.updateClientIntegrations(deviceName, it.memberId.toString())
        } else {
            etfPodViewModel.updateClientIntegrationsPatch(deviceName, it.memberId.toString())
        }
    }

    private val renderUpdateClientIntegrationSuccess = Observer<String?> {
        if (it == null) return@Observer
        showHomeScreen()
    }

    private val renderProfileData = Observer<ArrayList<PropertiesValue>?> { propertyList ->
        if (propertyList == null) return@Observer
        LogEx.d(TAG, "Profile Data $propertyList")

        // Each matching label overwrites its field, so if a label repeats, the last occurrence
        // wins; unknown labels are ignored, and fieldLabel is asserted non-null, so a null label
        // throws.
        var i = 0
        while (i < propertyList.size) {
            when (propertyList[i].fieldLabel!!) {
                "Birthday" -> {
                    val date = propertyList[i].fieldValue.toString()
                    if (date.isNotEmpty()) {

                        val d = getDate(date, DateFormat.DateFormat1.value)
                        // Keeps month and year only, so a birthday in March 1990 is stored as
                        // 03/1990; an empty value leaves the previous DOB in place.
                        val newDate = SimpleDateFormat("MM/yyyy").format(d)
                        etfClientDOB = newDate
                    }

                }

                "Current Weight (lbs)" -> {
                    // A decimal weight is sent as its whole pounds, for example "150.5" as 150. An
                    // empty or non-numeric value is sent as 0.
                    etfClientWeight = propertyList[i].fieldValue.toString().toDoubleOrNull()?.toInt() ?: 0

                }

                "Gender" -> {
                    val gend = propertyList[i].fieldValue.toString()
                    // Other is sent as an empty gender; any other value is lower-cased, so Female
                    // becomes female.
                    if (gend == "Other") {
                        etfClientGender = ""
                    } else {
                        etfClientGender = gend.lowercase()
                    }

                }

            }

            i++
        }


    }

    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")
        if (isLoading) binding.progressBar.visibility = View.VISIBLE else binding.progressBar.visibility = View.GONE
    }

    private val isPropertiesViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")
    }

    /**
     * Contained style when enabled, disabled style otherwise; the button's visibility is handled
     * separately by renderDeviceList.
     */
    private val isButtonEnableObserver = Observer<Boolean> {
        if (it) setContainedButton(
            this, binding.btnLinkForDevice
        ) else setDisabledButton(
            this, binding.btnLinkForDevice
        )
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { it ->
        LogEx.d(TAG, "error $it")
        val activity = this@LinkHrDeviceNameActivity

        // errorType is used as an ordinal of NetworkErrorType, so a number outside the enum's
        // range throws ArrayIndexOutOfBoundsException. Types without a branch, such as
        // NoInternetLayout, do nothing.
        val type = NetworkErrorType.values()[it.errorType]
        when (type) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(activity, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT)
                    .show()
            }

            NetworkErrorType.LogicError -> {
                Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoResponse -> {
                Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
            }

            // A server error opens the logout dialog from MethodHelper instead of a toast.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(activity)
            }

            NetworkErrorType.EtfPod -> {
                showAlertForErrorInAcuroFitApi(activity)
            }

            else -> {}
        }
    }

    private val onPropertiesMessageErrorObserver = Observer<NetworkErrorInfo> { it ->
        LogEx.d(TAG, "error $it")
        val activity = this@LinkHrDeviceNameActivity

        // Same ordinal lookup as the pod error observer, but here NoInternetLayout also shows the
        // no-internet toast. Logic, no-data, no-response and EtfPod errors show nothing.
        val type = NetworkErrorType.values()[it.errorType]
        when (type) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(activity, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT)
                    .show()
            }

            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(activity, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT)
                    .show()
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(activity)
            }

            else -> {}
        }
    }


    /**
     * Backing list shared with the adapter; as a property initializer it is created at
     * construction, before onCreate hands it to the adapter.
     */
    private val deviceList = ArrayList<String>()
    override fun onSelectItem(
        isHistoryItem: Boolean,
        etfPdSessionDataInfo: AccuroFitSessionDataInfo
    ) {

    }

    override fun onPodSlotRecyclerClick(
        isSelected: Boolean,
        podSlotInfo: PrivateInstructorTimesInfo,
        textView: TextView
    ) {

    }

    override fun onPodSlotViewClick(lastSelectedCheckboxBtn: SmoothCheckBox) {

    }

    override fun submitPodCode(siteId: String, siteData: PodSiteData) {

    }

    override fun openPodScanScreen() {

    }

    /**
     * Called by the adapter, which receives this activity as its EtfListener; the value is read
     * later by the link button and the member-result observer.
     */
    override fun selectedBleDevice(deviceBleName: String) {
        deviceName = deviceBleName
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow leaves with the back animation; this arrow is removed when
            // coming from sign-up.
            android.R.id.home -> {
                backPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Finishes first and then sets the reverse transition, which applies because the activity is
     * finishing.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Used when permission or Bluetooth is refused outside the sign-up flow, so the caller sees
     * RESULT_CANCELED.
     */
    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Returns false in two cases: the device has no Bluetooth adapter, where no prompt is shown,
     * or Bluetooth is off, after launching the enable request.
     */
    private fun ensureBluetoothIsEnabled(): Boolean {
        val bluetoothAdapter = bluetoothAdapter ?: return false
        if (!bluetoothAdapter.isEnabled) {
            enableBluetooth.launch(Unit)
            return false
        }
        return true
    }

    private fun ensureLocationPermission(): Boolean {
        val context = this
        return when {
            context.hasPermissionFor(Manifest.permission.ACCESS_FINE_LOCATION) -> true
            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) -> {
                showLocationPermissionRationale()
                false
            }
            else -> {
                requestPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                false
            }
        }
    }

    private fun showLocationPermissionRationale() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.location_permission)
            setMessage(R.string.bluetooth_scan_requires_location_permission)
            setPositiveButton(R.string.ok) { _, _ ->
                requestPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            setCancelable(false) // Block back navigation
        }.show()
    }

    /**
     * Opens BottomMenuTabsActivity and finishes this screen, so going back from home does not
     * return to it.
     */
    private fun showHomeScreen(
    ) {
        val intent = Intent(
            applicationContext,
            BottomMenuTabsActivity::class.java
        )
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        finish()
    }

    companion object {
        const val TAG = "LinkHrDeviceIdActivity"
    }
}
