package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.solvilin.client.BuildConfig
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.SubscriptionViewModel

@SuppressLint("SetTextI18n")
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    private val TAG = PaymentActivity::class.java.simpleName

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private var callbackManager = CallbackManager.Factory.create()
    private val viewModel: SubscriptionViewModel by viewModels()
    private var encCardNumber = ""
    private var tokenSmallNum = ""
    private var accessToken = ""
    private var fundInstructions = ""
    private var zCert = ""
    private var isLoadingProcess = false
    private var payPalMobileClientID = BuildConfig.PAYPAL_MOBILE_CLIENT_ID


    private var isBackPressed = false
    private var fromWaitlist = false
    private var siteID = ""
    private var paymentType = ""
    private var isSameCardForAll = false
    private var claasTime = 0L

    private var isFromPurchaseSmartOption = false
    private var isSmartOptionOn = false
    private var isFixedSchedule = 0
    private lateinit var paymentActivity: ActivityResultLauncher<Intent>

    private fun handleNetworkError(error: NetworkErrorInfo) {
        LogEx.d("PaymentActivity", "error " + error)
        // errorType is an ordinal into NetworkErrorType.values(), so reordering that enum changes
        // which branch runs; a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        val errorType = NetworkErrorType.values()[error.errorType]
        when (errorType) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarMessage(binding.root, resources.getString(R.string.noInternetLongText))
            }
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE

                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)

                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.LogicError -> {
                MethodHelper.snackBarMessage(binding.root, error.msg.toString())
            }
            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarMessage(binding.root, error.msg.toString())
            }
            // Unlike the no-internet layout, the description and retry button are hidden here, so
            // this view offers no retry.
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                // These views are hidden but never made visible again in this method, so a later
                // NoInternetLayout error would still show without its description and retry
                // button.
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.NoResponse -> {
                MethodHelper.snackBarMessage(binding.root, error.msg.toString())
                // paymentType decides the follow-up: packages go to MyPackagesActivity, sessions
                // re-enable the buy button, and any other value only shows the snackbar.
                if (paymentType == PaymentType.Packages.value) {
                    startActivity(Intent(this, MyPackagesActivity::class.java))
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else if (paymentType == PaymentType.Sessions.value) {
                    setContainedButton(this, binding.btnBuy)
                }
            }
            NetworkErrorType.ServerError -> {
                // A server error signs the user out rather than showing a message.
                MethodHelper.logoutDialog(this)
            }
            NetworkErrorType.RetryPaymentUpdateCard -> {
                // With a null message no dialog is shown and the error is dropped.
                error.msg?.let { updateCardDialog(it) }
            }
            else -> {}

        }
    }

    private fun updateCardDialog(message: String) {
        val builder = AlertDialog.Builder(this@PaymentActivity)
        // Not cancelable, so the user can only leave by going to the token screen through OK.
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            val intent = Intent(this, GenerateTokenActivity::class.java)
            intent.putExtra("siteID", siteID)
            // The token screen is launched through the registered result launcher, so
            // paymentActivity must be initialised before this dialog can be confirmed, or the
            // lateinit access throws.
            paymentActivity.launch(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * unConfirmID is accepted but not read in this method.
     */
    private fun customAlertDialog(
        activity: Activity,
        getmessage: String,
        dialogType: Int,
        unConfirmID: String
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_checkout_dialog_layout)

        val message: TextView = dialog.findViewById(R.id.message)
        val title: TextView = dialog.findViewById(R.id.title)
        title.visibility = View.GONE
        val textNo: TextView = dialog.findViewById(R.id.textNo)
        val textYes: TextView = dialog.findViewById(R.id.textYes)

        textNo.text = resources.getString(R.string.labelCancelWaitlistCheckoutDialog)
        textNo.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        textYes.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        message.text = getmessage

        // Type 1 is a confirm dialog with Accept and Cancel; any other type shows a single OK
        // button.
        if (dialogType == 1) {
            textYes.text = resources.getString(R.string.labelAcceptCheckoutDialog)
            textNo.visibility = View.VISIBLE
        } else {
            textYes.text = resources.getString(R.string.labelOkCheckoutDialog)
            textNo.visibility = View.GONE
        }

        textNo.setOnSingleClickListener {
            dialog.dismiss()
        }
        textYes.setOnSingleClickListener {
            dialog.dismiss()
            // With dialogType 1 the Yes button only closes the dialog; any other type also
            // finishes this activity.
            if (dialogType != 1) {
                finish()
            }
        }

        dialog.show()
        // The transparent background can only be set once show() has created the window; if the
        // dialog has no window the method returns and the default background stays.
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
