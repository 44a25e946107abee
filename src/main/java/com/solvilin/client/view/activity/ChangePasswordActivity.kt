/*
 * Runs the screen where a user changes their password. Each keystroke in the three masked fields
 * is sent to ChangePassViewModel, and the observer fields below turn its LiveData results into
 * underline colours, hint labels and the submit button's style. The button sends all three raw
 * strings to the view model. A non-null success message leads to a toast, a reload flag in
 * preferences, and a jump back to the tab host activity. Most styling branches on the integer
 * resource appType compared with AppType ordinals, so Block builds get their own fonts, colours,
 * loader and button placement.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityChangepasswordScreenBinding
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getCircularStdBold
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.hideKeyboard
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.setBlockProperties
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setProperties
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.ChangePassViewModel
import com.solvilin.client.extensions.LogEx

/**
 * The text watchers read viewModel only when they fire, so it must be assigned by setupViewModel
 * in onCreate before any text change reaches them.
 */
class ChangePasswordActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupUI; any access before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityChangepasswordScreenBinding
    /**
     * Fetched through ViewModelProvider, so the same instance is reused while this activity's
     * scope lives, for example across rotation.
     */
    private lateinit var viewModel: ChangePassViewModel

    /**
     * Ignores null values. A non-null string is the success message: it is shown as a toast, then
     * this screen finishes and a tab host activity is started with a reload_screen extra and a
     * preference flag so that host can refresh.
     */
    private val renderChangePasswordInfo = Observer<String?> {
        LogEx.d(TAG, "data updated " + it)
        it?.let {
            val appType = resources.getInteger(R.integer.appType)
            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context)

            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()

            // finish() comes before startActivity, so this screen is not left in the back stack
            // behind the restarted host.
            finish()
            var intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing BottomMenuTabsActivity to the front
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Block builds replace the intent with one aimed at BlockTabsActivity, ask it to
            // reload the training day, and open the library tab; other builds set reloadHome and
            // open the home tab.
            if(appType == AppType.Block.ordinal) {
                PreferenceHelper.set(sharedPrefs, "reloadTrainingDay", true)
                intent = Intent(this, BlockTabsActivity::class.java)
                intent.putExtra("reload_screen", getResources().getString(R.string.tabLibrary))
            } else {
                PreferenceHelper.set(sharedPrefs, "reloadHome", true)
                intent.putExtra("reload_screen", getResources().getString(R.string.tabHome))
            }
            startActivity(intent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    /**
     * On true, shows only the loader for the current build type: the Glide image for Block builds,
     * the progress bar otherwise. On false, hides both, so it does not matter which one was shown.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading " + it)
        val visibility = if (it) View.VISIBLE else View.GONE

        if (it) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal)
            {
                binding.blockImageLoader.visibility = visibility
                // The drawable is reloaded through Glide each time loading starts, not once at
                // setup.
                Glide.with(this)
                    .load(R.drawable.ic_block_loader)
                    .into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = visibility
            }
        } else {
            binding.progressBar.visibility = visibility
            binding.blockImageLoader.visibility = visibility
        }
    }

    /**
     * Maps the error to user feedback: no-internet types show a fixed string, data and logic
     * errors show the message carried in the error, and ServerError opens the logout dialog
     * instead of a toast.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error " + it)
        // errorType is used as an index into NetworkErrorType.values(), so it must be a valid
        // ordinal; a value outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        val type = NetworkErrorType.values()[it.errorType]
        when (type) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {}
        }
    }

    /**
     * The hint label stays visible in both branches. On true it turns red along with the
     * underline. On false it goes grey as plain guidance, matching the initial state set in
     * setupUI.
     */
    private val onValidateNewPasswordErrorObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateNewPasswordError " + it)
        // Red is applied first and kept only by the true branch; the false branch overwrites it
        // with grey64.
        binding.newPasswordLengthError.setTextColor(getColorCompat(this, R.color.red))
        if (it) {
            binding.newPassLine.setBackgroundColor(getColorCompat(this, R.color.red))
            binding.newPasswordLengthError.visibility = View.VISIBLE
            binding.newPasswordLengthError.text = "Password must be at least 8 characters"
        } else {
            binding.newPassLine.setBackgroundColor(getColorCompat(this, R.color.grey16))
            binding.newPasswordLengthError.visibility = View.VISIBLE
            binding.newPasswordLengthError.text = "Password must be at least 8 characters"
            binding.newPasswordLengthError.setTextColor(getColorCompat(this, R.color.grey64))
        }
    }

    /**
     * Only true is handled: it hides the hint and resets the underline. A false value leaves
     * whatever the error observer last drew.
     */
    private val onValidateNewPasswordObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateNewPassword " + it)
        if (it) {
            binding.newPassLine.setBackgroundColor(getColorCompat(this, R.color.grey16))
            binding.newPasswordLengthError.visibility = View.GONE
        }
    }

    /**
     * The mismatch label is shown only on true. On false it is hidden and the underline goes back
     * to grey, unlike the new-password hint, which stays visible.
     */
    private val onValidateConfirmNewPasswordErrorObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateConfirmNewPasswordError " + it)
        if (it) {
            binding.confirmNewPassLine.setBackgroundColor(getColorCompat(this, R.color.red))
            binding.confirmNewPasswordLengthError.visibility = View.VISIBLE
            binding.confirmNewPasswordLengthError.text = "Password not match"
        } else {
            binding.confirmNewPassLine.setBackgroundColor(getColorCompat(this, R.color.grey16))
            binding.confirmNewPasswordLengthError.visibility = View.GONE
        }
    }

    /**
     * Like onValidateNewPasswordObserver, false does nothing here, leaving the error observer's
     * styling in place.
     */
    private val onValidateConfirmNewPasswordObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateConfirmNewPassword " + it)
        if (it) {
            binding.confirmNewPassLine.setBackgroundColor(getColorCompat(this, R.color.grey16))
            binding.confirmNewPasswordLengthError.visibility = View.GONE
        }
    }

    /**
     * Restyles the submit button from the view model's verdict. Block builds pass the flag to
     * setBlockLoginButton; other builds switch between the contained and disabled helpers.
     */
    private val onValidateButtonObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateButton " + it)
        if (it) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal)
                setBlockLoginButton(true,this, binding.btnChangePassword)
            else
                setContainedButton(this, binding.btnChangePassword)
        } else {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal)
                setBlockLoginButton(false,this, binding.btnChangePassword)
            else
                setDisabledButton(this, binding.btnChangePassword)
        }
    }
    /**
     * Order matters: the binding is inflated before setContentView, and setupUI runs before
     * setupViewModel, so the fields and watchers exist before any LiveData value is delivered to
     * the observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangepasswordScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)

        // Only EtfPod builds use bgColor2 for the toolbar; every other app type uses bgColor1.
        if(resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal)
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        else
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))

        // The title is blanked before setSupportActionBar so the action bar does not show the
        // activity label; the screen has its own title view.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setupUI()
        setupViewModel()


    }

    /**
     * Sets up the initial look and wiring: masked input, a grey length hint, build-specific fonts
     * and colours, a disabled-looking button, one text watcher per field, and the submit click
     * handler.
     */
    private fun setupUI() {
        // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the characters and asks
        // the keyboard for password-style input.
        binding.oldPasswordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.newPasswordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.confirmNewPasswordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD

        // Starts with the hint visible in grey, the same state the new-password error observer
        // shows for false.
        binding.newPasswordLengthError.visibility = View.VISIBLE
        binding.newPasswordLengthError.text = "Password must be at least 8 characters"
        binding.newPasswordLengthError.setTextColor(getColorCompat(this, R.color.grey64))

        // Block builds flatten the toolbar, capitalise the title and button, and use
        // Block-specific colours and fonts for both the layouts and the edit texts.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0f
            binding.title.isAllCaps = true
            binding.btnChangePassword.isAllCaps = true

            setBlockProperties(
                binding.oldPasswordTextInputLayout,
                resources.getString(R.string.placeHolderOldPassword),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this))
            setBlockProperties(
                binding.newPasswordTextInputLayout,
                resources.getString(R.string.placeHolderNewPassword),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this))
            setBlockProperties(
                binding.confirmNewPasswordTextInputLayout,
                resources.getString(R.string.placeHolderConfirmNewPassword),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this))

            setBlockProperties(
                binding.oldPasswordTextInputEditText,
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this))
            setBlockProperties(
                binding.newPasswordTextInputEditText,
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this))
            setBlockProperties(
                binding.confirmNewPasswordTextInputEditText,
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this))

            // Only Block builds set IME_ACTION_DONE on all three fields; other builds keep the
            // keyboard action from the layout.
            binding.oldPasswordTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.newPasswordTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.confirmNewPasswordTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE

            // These params replace the button's layout params from the XML: bottom-aligned and
            // centred, with top and bottom margins and side padding in dp.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            val marginTop: Float = MethodHelper.dpToPx(this, 39)
            val marginBottom: Float = MethodHelper.dpToPx(this, 24)
            val paddingStart: Float = MethodHelper.dpToPx(this, 28)
            val paddingEnd: Float = MethodHelper.dpToPx(this, 28)
            // toInt() truncates the pixel values; for example 58.5f becomes 58, not 59.
            params.setMargins(0, marginTop.toInt(), 0, marginBottom.toInt())
            binding.btnChangePassword.layoutParams = params
            binding.btnChangePassword.setPadding(paddingStart.toInt(), 0, paddingEnd.toInt(), 0)
            // The button starts in its disabled Block style until the view model reports a valid
            // form.
            setBlockLoginButton(false,this, binding.btnChangePassword)

        } else {
            setProperties(
                binding.oldPasswordTextInputLayout,
                resources.getString(R.string.placeHolderOldPassword),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this))
            setProperties(
                binding.newPasswordTextInputLayout,
                resources.getString(R.string.placeHolderNewPassword),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this))
            setProperties(
                binding.confirmNewPasswordTextInputLayout,
                resources.getString(R.string.placeHolderConfirmNewPassword),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this))

            setProperties(
                binding.oldPasswordTextInputEditText,
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56), getAvertaRegularFont(this))
            setProperties(
                binding.newPasswordTextInputEditText,
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56), getAvertaRegularFont(this))
            setProperties(
                binding.confirmNewPasswordTextInputEditText,
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56), getAvertaRegularFont(this))

            // Non-Block builds also start with the disabled style; onValidateButtonObserver
            // switches it later.
            setDisabledButton(this, binding.btnChangePassword)
        }

        // Editing the old password can only change whether the form is complete, so this watcher
        // re-checks just the button state. It reads all three fields from the views, not from s.
        binding.oldPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.validateButton(
                    binding.oldPasswordTextInputEditText.text.toString(),
                    binding.newPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
            }
            override fun afterTextChanged(s: Editable) {


            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })

        // A new-password change first checks its own rule, then re-checks the confirmation,
        // because a match depends on both fields, and finally re-checks the button.
        binding.newPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.validateNewPassword(binding.newPasswordTextInputEditText.text.toString())
                viewModel.validateConfirmNewPassword(
                    binding.newPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
                viewModel.validateButton(
                    binding.oldPasswordTextInputEditText.text.toString(),
                    binding.newPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
            }

            override fun afterTextChanged(s: Editable) {


            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

        })

        // The confirm field affects only the match check and the button, so it skips
        // validateNewPassword.
        binding.confirmNewPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.validateConfirmNewPassword(
                    binding.newPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )

                viewModel.validateButton(
                    binding.oldPasswordTextInputEditText.text.toString(),
                    binding.newPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
            }

            override fun afterTextChanged(s: Editable) {


            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

        })

        // The keyboard is hidden before the request starts. The three strings are sent as typed,
        // empty ones included; any further checking is left to changePassword.
        binding.btnChangePassword.setOnSingleClickListener {
            hideKeyboard(this)
            viewModel.changePassword(
                binding.oldPasswordTextInputEditText.text.toString(),
                binding.newPasswordTextInputEditText.text.toString(),
                binding.confirmNewPasswordTextInputEditText.text.toString()
            )
        }
    }

    /**
     * The factory receives an empty argument array. Every observer is bound to this activity's
     * lifecycle, so updates arrive only while it is at least started and stop at destroy.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(application, arrayOf<Any>())).get(
            ChangePassViewModel::class.java)
        viewModel.changePasswordInfoLiveData.observe(this, renderChangePasswordInfo)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.onValidateNewPasswordError.observe(this, onValidateNewPasswordErrorObserver)
        viewModel.onValidateNewPassword.observe(this, onValidateNewPasswordObserver)
        viewModel.onValidateConfirmNewPasswordError.observe(this,
            onValidateConfirmNewPasswordErrorObserver
        )
        viewModel.onValidateConfirmNewPassword.observe(this, onValidateConfirmNewPasswordObserver)
        viewModel.onValidateButton.observe(this, onValidateButtonObserver)

    }

    /**
     * The toolbar up arrow uses the same exit path as back, then still returns the superclass
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * backPressed runs after the superclass handling, so its reverse transition is the one applied
     * when the screen closes.
     */
    override fun onBackPressed() {
        super.onBackPressed();
        backPressed()
    }

    /**
     * Closes the screen with the same back animation used after a successful change.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        /**
         * Tag used for every LogEx.d message in this activity.
         */
        const val TAG = "ChangePasswordActivity"
    }
}
