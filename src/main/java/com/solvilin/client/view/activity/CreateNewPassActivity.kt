/*
 * Lets a user choose a new password, check it as they type, and then move on to the next screen.
 * Text watchers on both password fields send the current text to CreateNewPassViewModel. Its
 * LiveData outputs are observed here to recolour the underline bars, show hint or error text and
 * enable the save button. Tapping save sends both fields to the view model. A non-null result
 * message clears the passwordReset flag and chooses the next screen from the stored pending
 * policies, the pending properties flag and the site's editProfile setting.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.databinding.ActivityCreatenewpasswordScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.hideKeyboard
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.CreateNewPassViewModel

/**
 * Every observer is kept as a field and registered in setupViewModel with this activity as
 * lifecycle owner. setupUI runs first and attaches watchers that read viewModel, so nothing in
 * setupUI may change the field text before viewModel is assigned.
 */
class CreateNewPassActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupUI; every observer and listener below reads it, so none of
     * them may run before inflation.
     */
    private lateinit var binding: ActivityCreatenewpasswordScreenBinding
    /**
     * Obtained through ViewModelProvider, so the same instance outlives configuration changes such
     * as rotation.
     */
    private lateinit var viewModel: CreateNewPassViewModel

    companion object {
        const val TAG = "CreateNewPassActivity"
    }

    /**
     * Runs when createNewPassword succeeds; a null message does nothing. The next screen is picked
     * in order: pending policies first, then the properties screen when both the pending flag and
     * editProfile are set, otherwise gotoDashboard.
     */
    private val renderCreateNewPasswordInfo = Observer<String?> { info ->
        LogEx.d(TAG, "data updated $info")
        info?.let {
            Toast.makeText(this@CreateNewPassActivity, info, Toast.LENGTH_SHORT).show()
            val prefs = PreferenceHelper.defaultPrefs(this)
            PreferenceHelper.set(prefs, "passwordReset", false)

            // A missing key becomes an empty string, so the Gson parse is skipped and policiesList
            // stays empty.
            val pendingPolicies = prefs.getString("pendingPolicies", null) ?: ""
            val pendingProperties = prefs.getBoolean("pendingProperties", false)
            val isPersonalizeProfile = MethodHelper.getSiteDetailsInfo()?.editProfile ?: false

            var policiesList = ArrayList<Policies>()

            if (pendingPolicies.length > 0) {
                val listType = object : TypeToken<ArrayList<Policies?>?>() {}.type
                policiesList = Gson().fromJson(pendingPolicies, listType)
            }

            // Example: a stored value of "[]" parses to an empty list, so control falls through to
            // the properties check just as if nothing were stored.
            if (policiesList.isNotEmpty()) {

                val intent =
                    Intent(this@CreateNewPassActivity, PoliciesActivity::class.java)
                intent.putExtra("policyScreenType", PolicyScreenType.FromLogin.ordinal)
                // The raw JSON string is passed on rather than the parsed list, so
                // PoliciesActivity must parse it again.
                intent.putExtra("policiesList", pendingPolicies)
                startActivity(intent)

                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

            } else {
                // Missing site details count as editProfile false, which sends the user to
                // gotoDashboard even when properties are pending.
                if (pendingProperties && isPersonalizeProfile) {
                    val intent = Intent(this@CreateNewPassActivity, PropertiesActivity::class.java)
                    intent.putExtra("screenType", "customProperty")
                    startActivity(intent)

                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else {
                    gotoDashboard()
                }
            }
        }
    }

    /**
     * The Block app type shows an animated image loaded with Glide; other app types show the
     * progress bar. Hiding sets both views to GONE whatever the app type.
     */
    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")
        if (isLoading) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this)
                    .load(R.drawable.ic_block_loader)
                    .into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
        } else {
                binding.progressBar.visibility = View.GONE
                binding.blockImageLoader.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { error ->
        LogEx.d(TAG, "error $error")
        // errorType is used as an ordinal into NetworkErrorType. Both no-internet types show the
        // same fixed text, the four message types show the server's msg, ServerError opens the
        // logout dialog, and any other type is ignored.
        when (NetworkErrorType.values()[error.errorType]) {
            NetworkErrorType.NoInternetMessage -> Toast.makeText(
                this@CreateNewPassActivity, resources.getString(
                    R.string.noInternetLongText
                ), Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoInternetLayout -> Toast.makeText(
                this@CreateNewPassActivity, resources.getString(
                    R.string.noInternetLongText
                ), Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.LogicError ->
                Toast.makeText(
                    this@CreateNewPassActivity, error.msg, Toast.LENGTH_SHORT
                ).show()
            NetworkErrorType.NoDataMessage ->
                Toast.makeText(
                    this@CreateNewPassActivity, error.msg, Toast.LENGTH_SHORT
                ).show()
            NetworkErrorType.NoDataLayout ->
                Toast.makeText(
                    this@CreateNewPassActivity, error.msg, Toast.LENGTH_SHORT
                ).show()
            NetworkErrorType.NoResponse ->
                Toast.makeText(
                    this@CreateNewPassActivity, error.msg, Toast.LENGTH_SHORT
                ).show()
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
            else -> {
            }
        }
    }

    /**
     * The text is made red first, and the true branch keeps that colour. The false branch repaints
     * it grey, so the eight-character hint stays visible as neutral guidance instead of being
     * hidden.
     */
    private val onValidateNewPasswordErrorObserver = Observer<Boolean> { error ->
        LogEx.d(TAG, "onValidateNewPasswordError $error")
        binding.createNewPasswordLengthError.setTextColor(
            this@CreateNewPassActivity.getColorCompat(
                R.color.red
            )
        )
        if (error) {
            binding.createNewPassLine.setBackgroundColor(
                this@CreateNewPassActivity.getColorCompat(
                    R.color.red
                )
            )
            binding.createNewPasswordLengthError.visibility = View.VISIBLE
            binding.createNewPasswordLengthError.text =
                resources.getString(R.string.passMustBeAtLeastEightChar)
        } else {
            binding.createNewPassLine.setBackgroundColor(
                this@CreateNewPassActivity.getColorCompat(
                    R.color.grey16
                )
            )
            binding.createNewPasswordLengthError.visibility = View.VISIBLE
            binding.createNewPasswordLengthError.text =
                resources.getString(R.string.passMustBeAtLeastEightChar)
            binding.createNewPasswordLengthError.setTextColor(
                this@CreateNewPassActivity.getColorCompat(
                    R.color.grey64
                )
            )
        }
    }

    /**
     * Only a true value acts, by hiding the hint. A false emission changes nothing and leaves
     * whatever the error observer last drew.
     */
    private val onValidateNewPasswordObserver = Observer<Boolean> { pass ->
        LogEx.d(TAG, "onValidateNewPassword $pass")
        if (pass) {
            binding.createNewPassLine.setBackgroundColor(
                this@CreateNewPassActivity.getColorCompat(
                    R.color.grey16
                )
            )
            binding.createNewPasswordLengthError.visibility = View.GONE

        }
    }

    /**
     * Unlike the new-password hint, the mismatch text is hidden completely when there is no error.
     */
    private val onValidateConfirmNewPasswordErrorObserver = Observer<Boolean> { error ->
        LogEx.d(TAG, "onValidateConfirmNewPasswordError $error")
        if (error) {
            binding.confirmNewPassLine.setBackgroundColor(
                this@CreateNewPassActivity.getColorCompat(
                    R.color.red
                )
            )
            binding.confirmNewPasswordLengthError.visibility = View.VISIBLE
            binding.confirmNewPasswordLengthError.text = resources.getString(R.string.passNotMatch)
        } else {
            binding.confirmNewPassLine.setBackgroundColor(
                this@CreateNewPassActivity.getColorCompat(
                    R.color.grey16
                )
            )
            binding.confirmNewPasswordLengthError.visibility = View.GONE
        }
    }

    /**
     * Mirrors onValidateNewPasswordObserver for the confirm field: true restores the grey bar and
     * hides the text, false is ignored.
     */
    private val onValidateConfirmNewPasswordObserver = Observer<Boolean> { pass ->
        LogEx.d(TAG, "onValidateConfirmNewPassword $pass")
        if (pass) {
            binding.confirmNewPassLine.setBackgroundColor(
                this@CreateNewPassActivity.getColorCompat(R.color.grey16)
            )
            binding.confirmNewPasswordLengthError.visibility = View.GONE

        }
    }

    /**
     * The button's look follows the view model's verdict on both fields together. Whether a
     * disabled-styled button still takes clicks depends on setDisabledButton.
     */
    private val onValidateButtonObserver = Observer<Boolean> { isValid ->
        LogEx.d(TAG, "onValidateButton $isValid")
        if (isValid) {
            setContainedButton(this@CreateNewPassActivity, binding.btnSaveAndContinue)
        } else {
            setDisabledButton(this@CreateNewPassActivity, binding.btnSaveAndContinue)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatenewpasswordScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        setupUI()
        setupViewModel()
    }

    /**
     * Use to setup Activity UI
     */
    private fun setupUI() {

        // The password variation masks typed characters; it needs TYPE_CLASS_TEXT to take effect.
        binding.createNewPasswordTextInputEditText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.confirmNewPasswordTextInputEditText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The hint starts out visible in grey, the same state the error observer draws for a false
        // value.
        binding.createNewPasswordLengthError.visibility = View.VISIBLE
        binding.createNewPasswordLengthError.text =
            resources.getString(R.string.passMustBeAtLeastEightChar)
        binding.createNewPasswordLengthError.setTextColor(
            this@CreateNewPassActivity.getColorCompat(
                R.color.grey64
            )
        )
        binding.logOut.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Starts disabled until onValidateButton first emits true.
        setDisabledButton(this@CreateNewPassActivity, binding.btnSaveAndContinue)

        // The two thresholds form a dead band. At scrollY 200 the title shows and the toolbar gets
        // elevation 8; scrolling back to 120 changes nothing, and only below 90 is the title
        // hidden again.
        binding.nestedScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            LogEx.d(
                TAG, scrollY.toString()
            )
            if (scrollY > 170) {
                binding.toolbar.elevation = 8F
                binding.createNewPasswwordTextView.visibility = View.VISIBLE
            }
            if (scrollY < 90) {
                binding.toolbar.elevation = 0F
                binding.createNewPasswwordTextView.visibility = View.GONE
            }
        }

        binding.logOut.setOnSingleClickListener {
            // Clears every key in the default preferences, including the pending policies and
            // properties flags, before leaving.
            PreferenceHelper.defaultPrefs(application).edit().clear().apply()
            val intent: Intent
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                intent = Intent(this, BlockLandingActivity::class.java)
            } else {
                intent = Intent(this, LandingActivity::class.java)
            }
            // NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return to this
            // screen after logout.
            intent.flags =
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }

        // Editing the new password also revalidates the match and the button, because both depend
        // on this field as well as on the confirm field.
        binding.createNewPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.validateNewPassword(binding.createNewPasswordTextInputEditText.text.toString())
                viewModel.validateConfirmNewPassword(
                    binding.createNewPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
                viewModel.validateButton(
                    binding.createNewPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
            }
        })

        // validateNewPassword is not called here because the new-password text has not changed.
        binding.confirmNewPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.validateConfirmNewPassword(
                    binding.createNewPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
                viewModel.validateButton(
                    binding.createNewPasswordTextInputEditText.text.toString(),
                    binding.confirmNewPasswordTextInputEditText.text.toString()
                )
            }
        })

        // The keyboard is hidden before the request so it does not cover the loader or toasts. The
        // confirm text goes in the second argument and the new password in the third.
        binding.btnSaveAndContinue.setOnSingleClickListener {
            hideKeyboard()
            viewModel.createNewPassword(
                "",
                binding.confirmNewPasswordTextInputEditText.text.toString(),
                binding.createNewPasswordTextInputEditText.text.toString()
            )
        }
    }

    private fun setupViewModel() {
        // MyViewModelFactory receives the Application, not the activity, so the view model holds
        // no reference to this screen.
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(this.application)
        ).get(
            CreateNewPassViewModel::class.java
        )
        // Because the activity is the lifecycle owner, updates are delivered only while it is at
        // least started, and the observers are removed when it is destroyed.
        viewModel.createNewPasswordInfoLiveData.observe(
            this, renderCreateNewPasswordInfo
        )
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.onValidateNewPasswordError.observe(
            this, onValidateNewPasswordErrorObserver
        )
        viewModel.onValidateNewPassword.observe(
            this, onValidateNewPasswordObserver
        )
        viewModel.onValidateConfirmNewPasswordError.observe(
            this, onValidateConfirmNewPasswordErrorObserver
        )
        viewModel.onValidateConfirmNewPassword.observe(
            this, onValidateConfirmNewPasswordObserver
        )
        viewModel.onValidateButton.observe(this, onValidateButtonObserver)
    }

    /**
     * Sends the user to the properties screen only when both checkRedirectToPropertiesOrHome and
     * editProfile are true; otherwise it opens the tab screen for the current app type.
     */
    private fun gotoDashboard() {

        val isPersonalizeProfile = MethodHelper.getSiteDetailsInfo()?.editProfile ?: false

        //Check whether to redirect to the properties view
        if (MethodHelper.checkRedirectToPropertiesOrHome(this@CreateNewPassActivity) && isPersonalizeProfile) {
            val intent = Intent(this@CreateNewPassActivity, PropertiesActivity::class.java)
            intent.putExtra("screenType", "customProperty")
            startActivity(intent)

            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )

        } else {
            // Display Activity according to app type
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                // No flags are set and finish is not called, so this activity stays on the back
                // stack beneath the tab screen.
                startActivity(Intent(this, BlockTabsActivity::class.java))
            } else {
                startActivity(Intent(this, BottomMenuTabsActivity::class.java))
            }
        }
    }

    /**
     * super finishes this activity, and backPressed then calls finishAffinity, which also finishes
     * the activities below it in the task. Back therefore leaves the whole flow instead of
     * returning to an earlier screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Public, so other code holding this activity can trigger the same full exit.
     */
    fun backPressed() {
        finishAffinity()
    }
}
