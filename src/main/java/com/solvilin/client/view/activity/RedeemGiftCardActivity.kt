/*
 * Lets the user type a gift card code and apply it. onCreate reads the intent, then wires the view
 * model, then builds the UI. That order is needed because the UI listeners call the lateinit view
 * model. Each text change asks the view model to validate the code, and its onValidateButton
 * result switches the Apply button style. Apply sends the code to redeemGiftCard. While loading is
 * reported, a progress bar shows and touches are blocked. Success opens BillingInfoActivity with
 * the card value, and errors become toasts or a logout dialog. Back navigation returns to
 * BottomMenuTabsActivity and reloads the More or Home tab.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.databinding.ActivityRedeemgiftcardScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel

class RedeemGiftCardActivity : AppCompatActivity() {

    companion object {
        const val TAG = "RedeemGiftCardActivity"
    }

    private lateinit var binding: ActivityRedeemgiftcardScreenBinding
    private lateinit var redeemGiftCardViewModel: RedeemGiftCardViewModel
    /**
     * Must come from the launching intent's "giftCardScreenType" extra. If the extra is absent,
     * reading it in the observer or in backPressed throws UninitializedPropertyAccessException.
     */
    private lateinit var giftCardScreenType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedeemgiftcardScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
    }

    private fun setupIntent() {
        intent.getStringExtra("giftCardScreenType")?.let { giftCardScreenType = it }
    }

    private fun setupViewModel() {
        redeemGiftCardViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application, arrayOf<Any>())
            )[RedeemGiftCardViewModel::class.java]

        // Each observer is bound to this activity's lifecycle, so it receives updates only while
        // the activity is at least started.
        redeemGiftCardViewModel.redeemGiftCardLiveData.observe(this, renderRedeemGiftCardData)
        redeemGiftCardViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        redeemGiftCardViewModel.onMessageError.observe(this, onMessageErrorObserver)
        redeemGiftCardViewModel.onValidateButton.observe(this, onValidateButtonObserver)
    }

    private fun setupUI() {
        statusBarColor(this,window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.labelRedeemGiftCard)
        setSupportActionBar(binding.toolbar)

        // Apply starts styled as disabled until the view model reports a valid code through
        // onValidateButtonObserver.
        setDisabledButton(this, binding.btnApply)
        binding.btnApply.setOnSingleClickListener {
            redeemGiftCardViewModel.redeemGiftCard(binding.giftCardTextInputEditText.text.toString())
        }
        binding.giftCardTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, deletions included, so the button state always matches the
                // field's current full text.
                redeemGiftCardViewModel.validateButton(binding.giftCardTextInputEditText.text.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Null values are ignored. SINGLE_TOP reuses a BillingInfoActivity already on top instead of
     * stacking a new one. This activity is not finished, so it stays below on the back stack.
     */
    private val renderRedeemGiftCardData = Observer<RedeemGiftCardInfo?> { redeemGiftCardData ->
        redeemGiftCardData?.let {
            if (giftCardScreenType == "more") {
                val intent = Intent(this, BillingInfoActivity::class.java)
                intent.putExtra("giftCardValue", it.giftCardValue)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )

            } else {
                val intent = Intent(this, BillingInfoActivity::class.java)
                intent.putExtra("giftCardValue", it.giftCardValue)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
            }
        }
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            // block touches while loading
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            // Touches come back only when the view model reports false, so a loading state that
            // never ends leaves the window unresponsive.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal into values(), so a number outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    it.msg, Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.LogicError -> {
                // Clearing the field fires onTextChanged, which re-validates with empty text and
                // so updates the Apply button state.
                binding.giftCardTextInputEditText.text!!.clear()
                Toast.makeText(
                    this,
                    it.msg, Toast.LENGTH_SHORT
                ).show()
            }

            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(
                    this,
                    it.msg, Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this,
                    it.msg, Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.ServerError -> {
                // A server error shows the logout dialog instead of a toast.
                MethodHelper.logoutDialog(this)
            }
            else -> {}
        }
    }

    private val onValidateButtonObserver = Observer<Boolean> {
        LogEx.d(TAG, "onValidateButton $it")
        if (it) {
            setContainedButton(this, binding.btnApply)
        } else {
            setDisabledButton(this, binding.btnApply)
        }
    }

    /**
     * The toolbar home button runs backPressed and then still falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling finishes this activity first, and backPressed then opens the
        // tab host.
        super.onBackPressed()
        backPressed()
    }

    /**
     * "more" reloads the More tab and any other value reloads Home. CLEAR_TOP with SINGLE_TOP
     * brings an existing BottomMenuTabsActivity forward, removes the activities above it, and
     * hands it the reload extra.
     */
    fun backPressed() {
        if (giftCardScreenType == "more") {
            val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", resources.getString(R.string.tabMore))
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_back_in,
                R.anim.activity_back_out
            )
        } else {
            val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_back_in,
                R.anim.activity_back_out
            )
        }
    }

}
