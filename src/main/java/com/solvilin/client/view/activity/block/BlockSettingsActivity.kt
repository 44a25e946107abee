/*
 * Runs the settings screen: rows open billing history, policies, and change password, and a logout
 * row calls LogOutViewModel.logOut. setupViewModel observes the view model's three LiveData
 * streams: the logout result, the loading state and errors. It must run before setupUI, because
 * the logout click uses logOutViewModel. The observers are property initializers, so they exist
 * before onCreate observes them. A non-null logout result wipes the default preferences except the
 * "credentialSaveDialog" flag, which is read first and written back. It then restarts the task at
 * a landing screen chosen by app type.
 */
package com.solvilin.client.view.activity.block

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityBlockSettingsBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.BillingHistoryActivity
import com.solvilin.client.view.activity.ChangePasswordActivity
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.PoliciesAndAgreementsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.LogOutViewModel
import com.solvilin.client.viewmodel.MyViewModelFactory

/**
 * Block Settings Activity
 */
class BlockSettingsActivity: AppCompatActivity() {
    private lateinit var binding: ActivityBlockSettingsBinding
    private lateinit var logOutViewModel: LogOutViewModel
    /**
     * Holds the "credentialSaveDialog" value between reading it and restoring it after preferences
     * are cleared.
     */
    private var saveDialogFlagValue = false

    companion object {
        const val TAG = "BlockSettingsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnSingleClickListener {
            onBackPressed()
        }
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setupViewModel()
        setupUI()
    }

    /**
     * Sets up all the view model initialisations
     */
    private fun setupViewModel() {
        logOutViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(
            LogOutViewModel::class.java)
        logOutViewModel.logOutLiveData.observe(this, renderLogOutData)
        logOutViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        logOutViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Sets all texts, set onclick listeners and all materials for ui
     */
    private fun setupUI() {
        binding.billingHistoryLayout.setOnSingleClickListener {
            val intent = Intent(this, BillingHistoryActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        binding.policiesAgreementLayout.setOnSingleClickListener {
            val intent = Intent(this, PoliciesAndAgreementsActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.changePasswordLayout.setOnSingleClickListener {
            val intent = Intent(this, ChangePasswordActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.logOutLayout.setOnSingleClickListener {
            logOutViewModel.logOut()
        }
    }

    /**
     * method to set save dialog flag
     */
    private fun saveDialogFlag(value: Boolean) {
        // Writes to the same default preferences and key that renderLogOutData reads before it
        // clears them.
        LogEx.d("LoginActivity", "Site Details $value")
        val preferences = PreferenceHelper.defaultPrefs(application)
        PreferenceHelper.set(preferences, "credentialSaveDialog", value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After handling home, the method still returns the superclass result rather than
            // true.
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Default back handling runs first. Then backPressed finishes the screen and applies the
        // back animations.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Called to close / navigate from Settings Screen
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    // observer to handle response of logout service call
    private val renderLogOutData = Observer<String> { response ->
        response ?: return@Observer

        // A null response returns early, so nothing is cleared.
        val prefs = PreferenceHelper.defaultPrefs(application)

        // This must be read before the clear below, which would erase it. The default is false if
        // the key is absent.
        saveDialogFlagValue = prefs.getBoolean("credentialSaveDialog", false)

        prefs.edit().clear().apply()

        // The "ic_ble_devices" store is wiped only when the isCyclicPower resource is true. It is
        // reached through OFSApplication.context, so a null context skips it.
        if(resources.getBoolean(R.bool.isCyclicPower)){
            val cyclicPref = OFSApplication.context?.getSharedPreferences("ic_ble_devices", Context.MODE_PRIVATE)
            cyclicPref?.edit()?.clear()?.apply()
        }

        saveDialogFlag(saveDialogFlagValue)

        // The appType integer resource is compared to AppType.Block.ordinal. For example, if Block
        // is the first constant, a value of 0 sends the user to BlockLandingActivity, and any
        // other value goes to LandingActivity.
        val intent = if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            Intent(this, BlockLandingActivity::class.java)
        } else {
            Intent(this, LandingActivity::class.java)
        }
        // CLEAR_TASK with NEW_TASK removes every existing activity, so back cannot return to
        // screens opened before logout.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    // observer to handle if the background loading is in progress
    private val isViewLoadingObserver = Observer<Boolean> { status ->
        LogEx.d("ViewProfileActivity", "isViewLoading $status")
        // While loading, FLAG_NOT_TOUCHABLE makes the window ignore touches, so rows cannot be
        // tapped again during the call. The false branch clears the flag. The loader drawable is
        // reloaded with Glide each time true arrives.
        if(status){
            binding.progressBar.visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    // observer to handle network error
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {  networkErrorInfo ->
        LogEx.d("ViewProfileActivity", "error $networkErrorInfo")
        // errorType is used as an ordinal index into NetworkErrorType.values(). A value outside
        // that range throws before the when runs.
        val type = NetworkErrorType.values()[networkErrorInfo.errorType]
        when (type) {
            NetworkErrorType.ServerError -> {
                // A server error shows the logout dialog instead of a toast.
                MethodHelper.logoutDialog(this)
            }
            // Both no-internet kinds show the same fixed resource text. The remaining handled
            // kinds below show the message carried in networkErrorInfo.
            NetworkErrorType.NoInternetMessage -> Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText),
                Toast.LENGTH_SHORT
            ).show()

            NetworkErrorType.NoInternetLayout -> Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText),
                Toast.LENGTH_SHORT
            ).show()

            NetworkErrorType.LogicError -> Toast.makeText(
                this,
                networkErrorInfo.msg,
                Toast.LENGTH_SHORT
            ).show()

            NetworkErrorType.NoDataMessage -> Toast.makeText(this, networkErrorInfo.msg,
                Toast.LENGTH_SHORT).show()

            NetworkErrorType.NoDataLayout -> Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoResponse -> Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
}
