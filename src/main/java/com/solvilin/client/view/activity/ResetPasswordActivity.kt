/*
 * Lets the user request a password reset for an email address and shows the outcome. Two layout
 * variants exist side by side in the binding, and each check of the appType integer resource
 * against AppType.Block.ordinal picks which fields, error line, loader and button styling are
 * used. Typing or the Done action sends the current email text to ResetPassViewModel's two
 * validation methods. The activity observes that ViewModel's LiveData and turns it into the error
 * line, button state, loading overlay, toasts and a success dialog whose close button returns to
 * the matching landing screen.
 */
package com.solvilin.client.view.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.databinding.ActivityResetpasswordScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.hideKeyboard
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.ResetPassViewModel

class ResetPasswordActivity : AppCompatActivity() {

    companion object {
        const val TAG: String = "ResetPasswordActivity"
    }

    /**
     * Inflated in onCreate; every render method reads views from it, so none of them may run
     * before onCreate assigns it.
     */
    private lateinit var binding: ActivityResetpasswordScreenBinding
    /**
     * Fetched through ViewModelProvider with MyViewModelFactory, so it is scoped to this activity
     * and survives configuration changes while the activity's ViewModelStore lives.
     */
    private lateinit var viewModel: ResetPassViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityResetpasswordScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(context = this,window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // setupUI installs listeners that use viewModel before setupViewModel assigns it. This
        // works only because those callbacks fire later, on user input.
        setupUI()
        setupViewModel()
    }

    private fun setupUI() {

        // In the Block variant the alternate email layout is made visible and the button starts in
        // its Block disabled style. Other variants start the button with setDisabledButton.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0f
            binding.emailAddressTextInputLayout.visibility = View.GONE
            binding.blockEmailAddressTextInputLayout.visibility = View.VISIBLE
            binding.enterTheEmail.setTextColor(getColorCompat(this, R.color.blockMidGrey1))
            setBlockLoginButton(false, context =this, binding.btnResetPassword)
        } else {
            setDisabledButton(context = this, binding.btnResetPassword)
        }

        binding.btnResetPassword.setOnSingleClickListener {
            hideKeyboard(this)
            // The email is read from the active variant's field at click time and passed to
            // resetPassword. Results return through the observers registered in setupViewModel.
            var email: String =""
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
               email = binding.blockEmailAddressTextInputEditText.text.toString()
            } else {
                 email = binding.emailAddressTextInputEditText.text.toString()
            }
            viewModel.resetPassword(email)
        }

        binding.emailAddressTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The default variant revalidates on every keystroke. Both the error state and the
            // button state are recomputed from the field's full text, not from the start/count
            // change.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.validateEmailValidOrNot(binding.emailAddressTextInputEditText.text.toString())
                viewModel.validateButton(binding.emailAddressTextInputEditText.text.toString())
            }
        })

        binding.blockEmailAddressTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The block layout re-validates here only once the field is cleared;
                // otherwise validation runs on the Done action
                if(s.isEmpty()){
                    viewModel.validateEmailValidOrNot(binding.blockEmailAddressTextInputEditText.text.toString())
                    viewModel.validateButton(binding.blockEmailAddressTextInputEditText.text.toString())
                }
            }
        })
        // IME actions go to onBlockEmailEditorAction, whose Boolean tells the framework whether
        // the action was consumed.
        binding.blockEmailAddressTextInputEditText.setOnEditorActionListener { _, actionId, _ ->
            onBlockEmailEditorAction(actionId)
        }

    }

    /**
     * Returns true only for IME_ACTION_DONE, after both validations have run. Any other action
     * returns false and gets the framework's default handling.
     */
    private fun onBlockEmailEditorAction(actionId: Int) : Boolean {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.validateEmailValidOrNot(binding.blockEmailAddressTextInputEditText.text.toString())
                viewModel.validateButton(binding.blockEmailAddressTextInputEditText.text.toString())
                return true
            }
            return false

    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(ResetPassViewModel::class.java)

        // Each observer is bound to this activity's lifecycle. Updates arrive only while it is at
        // least started, and the observers are removed when it is destroyed.
        viewModel.reSetPasswordInfoLiveData.observe(this, renderReSetPasswordInfoData)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.onValidateEmail.observe(this, onValidateEmailObserver)
        viewModel.onValidateButton.observe(this, onValidateButtonObserver)
    }

    private val renderReSetPasswordInfoData = Observer<ResetPasswordInfo?> {
        renderResetPasswordInfo(it)
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        renderViewLoading(it)
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        renderNetworkError(it)
    }

    private val onValidateEmailObserver = Observer<Boolean> {
        renderEmailValidation(it)
    }

    private val onValidateButtonObserver = Observer<Boolean> {
        renderButtonValidation(it)
    }

    /**
     * A null value is only logged. A non-null value toasts its message and then opens the success
     * dialog.
     */
    private fun renderResetPasswordInfo(data: ResetPasswordInfo?) {
        LogEx.d(TAG, "data updated $data")
        data?.let {
            Toast.makeText(this@ResetPasswordActivity, it.message,Toast.LENGTH_SHORT).show()
            showSuccessDialog()
        }
    }

    /**
     * While loading, the variant's indicator is shown, with the Block variant playing
     * ic_block_loader through Glide. FLAG_NOT_TOUCHABLE also makes the window ignore touches. When
     * loading ends, both indicators are hidden whatever the variant, and the flag is cleared.
     */
    private fun renderViewLoading(shouldShow: Boolean) {
        LogEx.d(TAG, "isViewLoading $shouldShow")
        if(shouldShow) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            binding.progressBar.visibility = View.GONE
            binding.blockImageLoader.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun renderNetworkError(error: NetworkErrorInfo) {
        LogEx.d(TAG, "error $error")
        // errorType is used as an index into NetworkErrorType.values(), so it must fall between 0
        // and the number of constants minus one. Otherwise get throws
        // ArrayIndexOutOfBoundsException; for example, 0 selects the first declared constant.
        val networkError = NetworkErrorType.values().get(error.errorType)
        when (networkError) {
            // No-internet shows a local string resource. The four types below show error.msg, and
            // any other constant reaches the empty else and shows nothing.
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this@ResetPasswordActivity, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this@ResetPasswordActivity, error.msg,Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this@ResetPasswordActivity, error.msg,Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this@ResetPasswordActivity, error.msg,Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                Toast.makeText(this@ResetPasswordActivity, error.msg,Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /**
     * true turns the active variant's underline red and shows the invalidEmailId text; false
     * restores grey16 and hides that text. Only the Block branch also recolours the error text.
     */
    private fun renderEmailValidation(isValidEmail: Boolean) {
        LogEx.d(TAG, "onValidateEmail $isValidEmail")
        if (isValidEmail) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockEmailLine.setBackgroundColor(getColorCompat(this, R.color.red))
                binding.blockEmailErrorTextview.setTextColor(getColorCompat(this, R.color.red))
                binding.blockEmailErrorTextview.visibility = View.VISIBLE
                binding.blockEmailErrorTextview.text = resources.getString(R.string.invalidEmailId)
            } else {
                binding.emailLine.setBackgroundColor(getColorCompat(this, R.color.red))
                binding.emailErrorTextview.visibility = View.VISIBLE
                binding.emailErrorTextview.text = resources.getString(R.string.invalidEmailId)
            }
        } else {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockEmailLine.setBackgroundColor(getColorCompat(this, R.color.grey16))
                binding.blockEmailErrorTextview.visibility = View.GONE
            } else {
                binding.emailLine.setBackgroundColor(getColorCompat(this, R.color.grey16))
                binding.emailErrorTextview.visibility = View.GONE
            }
        }
    }

    /**
     * Each variant has its own styling helpers. Block passes a flag to setBlockLoginButton, while
     * the other variant switches between setContainedButton and setDisabledButton.
     */
    private fun renderButtonValidation(shouldEnable: Boolean) {
        LogEx.d(TAG, "onValidateButton $shouldEnable")
        if (shouldEnable) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                setBlockLoginButton(true, context =this, binding.btnResetPassword)
            } else {
                setContainedButton(context = this, binding.btnResetPassword)
            }
        } else {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                setBlockLoginButton(false, context =this, binding.btnResetPassword)
            } else {
                setDisabledButton(context = this, binding.btnResetPassword)
            }
        }
    }

    //region Handle Action Bar Click
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item closes the screen with the back animation. The call still falls
        // through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * overridePendingTransition is called right after finish, so activity_back_in/out replace the
     * default exit animation.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
    //end

    private fun showSuccessDialog(){
        var intent: Intent
        // Title-less dialog with a transparent window background, so only layout_sent_email's own
        // content is drawn.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_sent_email)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnClose: ImageButton = dialog.findViewById(R.id.btnClose)
        dialog.show()
        // Attributes are copied from the window after show and set to MATCH_PARENT in both
        // directions, so the dialog fills the screen instead of wrapping its content.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window?.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = lp
        btnClose.setOnSingleClickListener {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                intent = Intent(this@ResetPasswordActivity, BlockLandingActivity::class.java)
            } else {
                intent = Intent(this@ResetPasswordActivity, LandingActivity::class.java)
            }
            // If the target landing activity is already in the task, CLEAR_TOP finishes every
            // activity above it, including this one. SINGLE_TOP then hands the intent to the
            // existing instance's onNewIntent rather than recreating it. If it is not in the task,
            // a new instance is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }

}
