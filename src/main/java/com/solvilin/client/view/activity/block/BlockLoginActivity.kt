/*
 * Login screen that posts the typed email and password through LoginViewModel, then chooses the
 * next screen from stored preferences. Edits to the email and password fields send their current
 * text back to LoginViewModel for validation, and its LiveData results color the email underline
 * and enable or disable the login button. A non-null user result starts a site-details fetch on
 * SiteDetailsViewModel, and non-null site details trigger gotoDashboard. Both view models share
 * one loading observer and one error observer. A global layout listener, guarded by
 * isKeyboardShowing, moves the form and the button when the soft keyboard opens or closes.
 */
package com.solvilin.client.view.activity.block

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.databinding.ActivityBlockLoginBinding
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.CreateNewPassActivity
import com.solvilin.client.view.activity.PoliciesActivity
import com.solvilin.client.view.activity.PolicyScreenType
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.ResetPasswordActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.LoginViewModel

import java.util.ArrayList

class BlockLoginActivity : AppCompatActivity() {

    companion object {
        const val TAG = "BlockLoginActivity"
    }

    /**
     * Assigned first in onCreate; every observer and listener below reads views through it, so
     * none of them may run before onCreate.
     */
    private lateinit var binding: ActivityBlockLoginBinding
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    /**
     * Remembers the last keyboard state the layout listener acted on, so it changes layout params
     * only on an open or close transition. Assigning layoutParams requests a new layout pass,
     * which fires the listener again; without this flag each pass would rebuild the params again.
     */
    private var isKeyboardShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        // View models are created and observed before setupUI registers the listeners that call
        // loginViewModel.
        setupViewModel()
        setupUI()
    }


    private fun setupUI() {
        // Starting position: the scroll view sits screenHeight/4.5 below the top, e.g. 1920 / 4.5
        // = 426.67, truncated to 426 px. The keyboard-closed branch below restores this same
        // value.
        val layoutParamsNestedScroll = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsNestedScroll.setMargins(0,(MethodHelper.screenHeight/4.5).toInt(),0,0)
        binding.nestedScrollView.layoutParams = layoutParamsNestedScroll
        // Runs on every layout pass of the main layout, including passes caused by the soft
        // keyboard resizing the window.
        binding.mainLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            // rect receives the part of the window not covered by system decor or the keyboard;
            // its bottom edge rises when the keyboard opens.
            binding.mainLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding.mainLayout.rootView.height

            val density = resources.displayMetrics.densityDpi
            // Height hidden below the visible frame, e.g. root 2000 px with rect.bottom 1200 gives
            // 800 px.
            val keypadHeight = screenHeight - rect.bottom

            // Gaps of up to 15% of the root height count as keyboard closed: with a 2000 px root,
            // a 300 px gap counts as closed while the 800 px gap above counts as open.
            if (keypadHeight > screenHeight * 0.15) { // keyboard is opened
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    // Layout while the keyboard is open depends on the screen density bucket.
                    // Medium, high, xhigh and 440 dpi get the compact layout; 400, 420, xxhigh,
                    // 560 and xxxhigh get it only on API 28 or lower.
                    when (density) {
                        DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_HIGH,
                        DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_440,
                        -> {
                            val layoutParamsNestedScrolls = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            // Compact top margin from integer division, e.g. 1920 / 10 = 192 px,
                            // which lifts the form above the keyboard.
                            layoutParamsNestedScrolls.setMargins(0,MethodHelper.screenHeight/10,0,0)
                            binding.nestedScrollView.layoutParams = layoutParamsNestedScrolls

                            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            // Button pinned to the parent bottom and centered, with a 84 dp top
                            // and 40 dp bottom margin converted to pixels by dpToPx.
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            layoutParams.setMargins(0,MethodHelper.dpToPx(this, 84).toInt(),0,MethodHelper.dpToPx(this, 40).toInt())
                            binding.btnLogin.layoutParams = layoutParams
                        }
                        DisplayMetrics.DENSITY_400, DisplayMetrics.DENSITY_420,
                        DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_560, DisplayMetrics.DENSITY_XXXHIGH,
                        -> {
                            // Versions up to Android P (API 28) use the compact values; newer
                            // versions keep the same values as the keyboard-closed layout.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                val layoutParamsNestedScrolls = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                layoutParamsNestedScrolls.setMargins(0,MethodHelper.screenHeight/10,0,0)
                                binding.nestedScrollView.layoutParams = layoutParamsNestedScrolls

                                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                                layoutParams.setMargins(0,MethodHelper.dpToPx(this, 84).toInt(),0,MethodHelper.dpToPx(this, 40).toInt())
                                binding.btnLogin.layoutParams = layoutParams
                            }
                            else {
                                val layoutParamsNestedScrolls = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                layoutParamsNestedScrolls.setMargins(0,(MethodHelper.screenHeight/4.5).toInt(),0,0)
                                binding.nestedScrollView.layoutParams = layoutParamsNestedScrolls

                                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                                // Bottom margin of 50 dp here, against 40 dp in the compact
                                // layout.
                                layoutParams.setMargins(0,MethodHelper.dpToPx(this, 84).toInt(),0,MethodHelper.dpToPx(this, 50).toInt())
                                binding.btnLogin.layoutParams = layoutParams
                            }
                        }
                        else -> {
                            // Densities not listed above keep the keyboard-closed layout values,
                            // so nothing moves visibly for them.
                            val layoutParamsNestedScroll = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            layoutParamsNestedScroll.setMargins(0,(MethodHelper.screenHeight/4.5).toInt(),0,0)
                            binding.nestedScrollView.layoutParams = layoutParamsNestedScroll

                            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            layoutParams.setMargins(0,MethodHelper.dpToPx(this, 84).toInt(),0,MethodHelper.dpToPx(this, 50).toInt())
                            binding.btnLogin.layoutParams = layoutParams
                        }
                    }

                }


            } else { // keyboard is closed
                // Restores the starting layout only after an open was recorded, then clears the
                // flag so later passes with the keyboard closed do nothing.
                if (isKeyboardShowing) {
                    val layoutParamsNestedScroll = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    layoutParamsNestedScroll.setMargins(0,(MethodHelper.screenHeight/4.5).toInt(),0,0)
                    binding.nestedScrollView.layoutParams = layoutParamsNestedScroll

                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams.setMargins(0,MethodHelper.dpToPx(this, 84).toInt(),0,MethodHelper.dpToPx(this, 50).toInt())
                    binding.btnLogin.layoutParams = layoutParams
                    isKeyboardShowing = false
                }
            }
        }
        // The password variation only takes effect together with TYPE_CLASS_TEXT, which is why
        // both flags are ORed.
        binding.passwordTextInputEditText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        // The button starts in its disabled look until onValidateButton emits true.
        setBlockLoginButton(false, this, binding.btnLogin)
        // ORs the underline flag onto the existing paint flags so flags already set on the text
        // view are kept.
        binding.resetPasswordTextview.paintFlags = binding.resetPasswordTextview.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.btnLogin.setOnSingleClickListener {
            // Sends the raw field text; the outcome arrives only through the userLiveData,
            // isViewLoading and onMessageError observers.
            loginViewModel.postLogin(
                binding.emailAddressTextInputEditText.text.toString(),
                binding.passwordTextInputEditText.text.toString()
            )

        }

        binding.resetPasswordTextview.setOnSingleClickListener {
            // Opens ResetPasswordActivity without finishing this screen, so the user can come back
            // to it.
            val registerIntent = Intent(this, ResetPasswordActivity::class.java)
            startActivity(registerIntent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.emailAddressTextInputEditText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only clearing the email field triggers validation here; non-empty edits are
                // validated on IME done or when the password field is touched.
                if (s.isEmpty()){
                    loginViewModel.validateEmailValidOrNot(binding.emailAddressTextInputEditText.text.toString())
                    loginViewModel.validateButton(binding.emailAddressTextInputEditText.text.toString(),binding.passwordTextInputEditText.text.toString())
                }
            }
            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.emailAddressTextInputEditText.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when(actionId) {
                // Returning true consumes the Done action; any other action returns false and
                // keeps its default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    loginViewModel.validateEmailValidOrNot(binding.emailAddressTextInputEditText.text.toString())
                    loginViewModel.validateButton(binding.emailAddressTextInputEditText.text.toString(),binding.passwordTextInputEditText.text.toString())
                    true
                }
                else -> false
            }
        }
        binding.passwordTextInputEditText.setOnTouchListener { v, event ->
            return@setOnTouchListener when (event.action) {
                // On finger lift it validates both fields, then returns false so the EditText
                // still handles the touch for focus and cursor placement.
                MotionEvent.ACTION_UP -> {
                    loginViewModel.validateEmailValidOrNot(binding.emailAddressTextInputEditText.text.toString())
                    loginViewModel.validateButton(binding.emailAddressTextInputEditText.text.toString(),binding.passwordTextInputEditText.text.toString())
                    false
                }

                else -> false
            }
        }

        binding.passwordTextInputEditText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Re-evaluates the button on every password change, using the current text of both
                // fields.
                loginViewModel.validateButton(binding.emailAddressTextInputEditText.text.toString(),binding.passwordTextInputEditText.text.toString())
            }
            override fun afterTextChanged(s: Editable) {
            }
        })


    }

    private fun setupViewModel() {
        // The provider is scoped to this activity, so the same LoginViewModel instance is returned
        // while the activity is alive, including after recreation on a configuration change.
        loginViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(LoginViewModel::class.java)
        // Observers are tied to this activity's lifecycle, so they receive values only while it is
        // at least started.
        loginViewModel.userLiveData.observe(this, renderUser)
        loginViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        loginViewModel.onMessageError.observe(this, onMessageErrorObserver)
        loginViewModel.onValidateEmail.observe(this, onValidateEmailObserver)
        loginViewModel.onValidateButton.observe(this, onValidateButtonObserver)

        siteDetailsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(SiteDetailsViewModel::class.java)
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
        // Shares the loader and error observers with LoginViewModel, so the loader shows whichever
        // view model emitted last.
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private val renderUser =
        Observer<UserInfo?> { userInfo ->
            if (userInfo != null) {
                // First step of the post-login chain; a null user is ignored and nothing
                // navigates.
                siteDetailsViewModel.getSiteDetails()
            }
        }

    private val renderSiteDetails =
        Observer<SiteDetailsInfo?> { siteDetails ->
            if (siteDetails != null) {
                LogEx.d(TAG, "Site Details " + siteDetails)
                // Second step of the chain; reaching this point with non-null site details is the
                // only path to gotoDashboard.
                gotoDashboard()
            }
        }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
            if (it) {
                binding.blockImageLoader.visibility = View.VISIBLE
                // Glide loads the loader drawable into the image view each time loading starts;
                // GONE hides it again without reserving layout space.
                Glide.with(this)
                    .load(R.drawable.ic_block_loader)
                    .into(binding.blockImageLoader)
            } else {
                binding.blockImageLoader.visibility = View.GONE
            }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error " + it)
        // errorType is used as an ordinal index into NetworkErrorType; a value outside 0 until
        // values().size throws instead of reaching the else branch.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                // Only the no-internet case uses a fixed local string; the three cases below show
                // the server-supplied msg.
                val toast = Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT)
                toast.show()
            }
            NetworkErrorType.LogicError -> {
                val toast = Toast.makeText(this, it.msg, Toast.LENGTH_SHORT)
                toast.show()
            }
            NetworkErrorType.NoDataMessage -> {
                val toast = Toast.makeText(this, it.msg, Toast.LENGTH_SHORT)
                toast.show()
            }
            NetworkErrorType.NoResponse -> {
                val toast = Toast.makeText(this, it.msg, Toast.LENGTH_SHORT)
                toast.show()
            }
            else -> {}
        }
    }

    private val onValidateEmailObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateEmail $it")
        // true means the email failed validation: the underline turns red and the error text is
        // shown. false restores the grey underline and hides the text.
        if (it) {
            binding.emailLine.setBackgroundColor(this.getColorCompat(R.color.red))
            binding.emailErrorTextview.visibility = View.VISIBLE
            binding.emailErrorTextview.text = resources.getString(R.string.invalidEmailId)
        } else {
            binding.emailLine.setBackgroundColor(this.getColorCompat(R.color.grey16))
            binding.emailErrorTextview.visibility = View.GONE
        }
    }
    /**
     * Mirrors the view model's verdict onto the button through setBlockLoginButton.
     */
    private val onValidateButtonObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateButton $it")
        if (it) {
            setBlockLoginButton(true, this, binding.btnLogin)

        } else {
            setBlockLoginButton(false, this, binding.btnLogin)
        }
    }

    /**
     * Called only for configuration changes this activity handles itself. hardKeyboardHidden
     * reports a physical keyboard; the soft keyboard is tracked by the layout listener in setupUI.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks whether a hardware keyboard is available
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show()
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show()
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, finishes explicitly and applies the back transition
        // animations.
        backPressed()
    }
    /**
     * Public, so any caller can close the screen with the reverse slide animation.
     */
    fun backPressed(){
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
    /**
     * Chooses one destination by priority: password reset first, then pending policies, then
     * pending properties, otherwise the tabs screen. This activity stays in the back stack after
     * navigating.
     */
    private fun gotoDashboard(){
        val prefs = PreferenceHelper.defaultPrefs(this)
        // A missing key becomes an empty string, which skips JSON parsing below.
        val policyListStr = prefs.getString("pendingPolicies", null)?:""
        val passwordReset = prefs.getBoolean("passwordReset", false)
        val pendingProperties = prefs.getBoolean("pendingProperties", false)
        // Taken from the shared MethodHelper.siteDetailsInfo; when that or its field is null, the
        // properties screen is never chosen.
        val editProfile = MethodHelper.siteDetailsInfo?.editProfile?:false
        val policiesList: ArrayList<Policies> = arrayListOf()
        // A stored value of "[]" parses to an empty list, so the policies branch is skipped just
        // as with a missing key.
        if (policyListStr.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Policies objects rather than untyped maps.
            val typeToken = object : TypeToken<ArrayList<Policies>>() {}.type
            val gson = Gson()
            val response: ArrayList<Policies> =
                gson.fromJson(policyListStr, typeToken)
            policiesList.addAll(response)
        }
        // Example: with passwordReset true, CreateNewPassActivity opens even when policies are
        // pending.
        if (passwordReset) {
            val intent = Intent(this@BlockLoginActivity, CreateNewPassActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
        } else if (policiesList.isNotEmpty()) {
            val intent = Intent(this@BlockLoginActivity, PoliciesActivity::class.java)
            // Passes the enum ordinal and the raw JSON string rather than the parsed list; the
            // receiver has to map and parse them back.
            intent.putExtra("policyScreenType", PolicyScreenType.FromLogin.ordinal)
            intent.putExtra("policiesList", policyListStr)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
        } else if (pendingProperties && editProfile) {
            val intent = Intent(this@BlockLoginActivity, PropertiesActivity::class.java)
            intent.putExtra("screenType", "customProperty")
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
        } else {
            val intent = Intent(this@BlockLoginActivity, BlockTabsActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
        }
    }
}
